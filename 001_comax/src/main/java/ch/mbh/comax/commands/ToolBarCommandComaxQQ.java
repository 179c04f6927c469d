/*
 * Toolbar toggle command with the command name "comaxQQ", in the TOOL_BAR_COMAX_TYPES toolbar. The
 * constructor sets the tooltip and description keys and the toolbar ID, then creates the toggle
 * button. setSelected and setEnabled forward to that button when getComponent returns it. doIt and
 * undoIt are empty, so the command holds no action of its own.
 */
package ch.mbh.comax.commands;

import ch.velrerex.jALib.swing.AToolBarToggleButton;
import ch.mbh.comax.properties.dao.ComaxToolBarList;
import ch.mbh.comax.util.ComaxConstants;

import com.dradaren.ancoGraphics.commands.AToolBarCommand;

/**
 * ToolBarCommandComaxQQ
 */
public class ToolBarCommandComaxQQ extends AToolBarCommand {
    private static final String TOOLTIP_KEY =
            "comax.gui.Command.tooltipComaxQQ";
    private static final String DESCRIPTION_KEY =
            "comax.gui.Command.descriptionComaxQQ";
    private static ToolBarCommandComaxQQ mInstance = null;

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static ToolBarCommandComaxQQ getInstance() {
        if (mInstance == null) {
            mInstance = new ToolBarCommandComaxQQ();
        }
        return mInstance;
    }

    /**
     * ToolBarCommandComaxQQ
     */
    public ToolBarCommandComaxQQ() {
        super("comaxQQ", ComaxConstants.MAIN_CLASS.getName(), false);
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
        // Does nothing when there is no component yet, and the requested selection is then not
        // remembered.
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
    	// Either the button alone is enabled or disabled, or, with no button, the base class
    	// receives the call; never both.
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
