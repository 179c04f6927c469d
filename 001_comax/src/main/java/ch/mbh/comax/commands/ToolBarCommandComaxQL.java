/*
 * Toolbar toggle command with the command name "comaxQL", placed in the TOOL_BAR_COMAX_TYPES
 * toolbar. The constructor sets the tooltip and description keys and the toolbar ID, then creates
 * the toggle button. setSelected and setEnabled work on that button whenever getComponent returns
 * it. doIt and undoIt are empty, so this class only carries button state.
 */
package ch.mbh.comax.commands;

import ch.velrerex.jALib.swing.AToolBarToggleButton;
import ch.mbh.comax.properties.dao.ComaxToolBarList;
import ch.mbh.comax.util.ComaxConstants;

import com.dradaren.ancoGraphics.commands.AToolBarCommand;

/**
 * ToolBarCommandComaxQL
 */
public class ToolBarCommandComaxQL extends AToolBarCommand {
    private static final String TOOLTIP_KEY =
            "comax.gui.Command.tooltipComaxQL";
    private static final String DESCRIPTION_KEY =
            "comax.gui.Command.descriptionComaxQL";
    private static ToolBarCommandComaxQL mInstance = null;

    /**
     * Lazily creates one shared instance on the first call and returns it afterwards.
     */
    public static ToolBarCommandComaxQL getInstance() {
        if (mInstance == null) {
            mInstance = new ToolBarCommandComaxQL();
        }
        return mInstance;
    }

    /**
     * ToolBarCommandComaxQL
     */
    public ToolBarCommandComaxQL() {
        super("comaxQL", ComaxConstants.MAIN_CLASS.getName(), false);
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
        // The cast expects the component to be an AToolBarToggleButton; with no component the
        // selection is dropped and not stored for later.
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
        // With a button present only the button changes and super.setEnabled is skipped; with none
        // the base class handles the call.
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
