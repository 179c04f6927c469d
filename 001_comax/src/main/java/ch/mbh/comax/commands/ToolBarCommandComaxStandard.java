/*
 * Toolbar toggle command with the command name "comaxStandard", in the TOOL_BAR_COMAX_TYPES
 * toolbar alongside the "comaxQL" and "comaxQQ" commands. The constructor sets the tooltip and
 * description keys and the toolbar ID before creating the toggle button. setSelected and
 * setEnabled act on that button when getComponent returns it. doIt and undoIt are empty.
 */
package ch.mbh.comax.commands;

import ch.velrerex.jALib.swing.AToolBarToggleButton;
import ch.mbh.comax.properties.dao.ComaxToolBarList;
import ch.mbh.comax.util.ComaxConstants;

import com.dradaren.ancoGraphics.commands.AToolBarCommand;

/**
 * ToolBarCommandComaxStandard
 */
public class ToolBarCommandComaxStandard extends AToolBarCommand {
    private static final String TOOLTIP_KEY =
            "comax.gui.Command.tooltipComaxStandard";
    /**
     * The key is passed exactly as written, so it must match the entry in the text resources.
     */
    private static final String DESCRIPTION_KEY =
            "comax.gui.Command.descriptionComaxStanbdard";
    private static ToolBarCommandComaxStandard mInstance = null;

    /**
     * Lazily creates one shared instance on the first call and returns it afterwards.
     */
    public static ToolBarCommandComaxStandard getInstance() {
        if (mInstance == null) {
            mInstance = new ToolBarCommandComaxStandard();
        }
        return mInstance;
    }

    /**
     * ToolBarCommandComaxStandard
     */
    public ToolBarCommandComaxStandard() {
        super("comaxStandard", ComaxConstants.MAIN_CLASS.getName(), false);
        setShortDescription(TOOLTIP_KEY);
        setLongDescription(DESCRIPTION_KEY);
        setToolBarID(ComaxToolBarList.TOOL_BAR_COMAX_TYPES);
        createToggleButton();
    }

    /**
     * setSelected
     * @param pIsSelected boolean
     */
    public void setSelected(boolean pIsSelected) {
    	// The cast expects an AToolBarToggleButton; with no component the selection is dropped.
    	AToolBarToggleButton tb = (AToolBarToggleButton) getComponent();
        if (tb != null) {
            tb.setSelected(pIsSelected);
        }
    }

    /**
     * setEnabled
     * @param pIsEnabled boolean
     */
    @Override
    public void setEnabled(boolean pIsEnabled) {
        // A present button is enabled or disabled directly and super.setEnabled is skipped;
        // without one the base class handles it.
        AToolBarToggleButton tb = (AToolBarToggleButton) getComponent();
        if (tb == null) {
            super.setEnabled(pIsEnabled);
        } else {
            tb.setEnabled(pIsEnabled);
        }
    }

    public void doIt() {
    }

    public void undoIt() {
    }
}
