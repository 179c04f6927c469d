/*
 * Toolbar toggle command with the command name "stirrupKO", placed in the TOOL_BAR_STIRRUP_SPECIAL
 * toolbar. The constructor sets the tooltip and description keys and the toolbar ID, then creates
 * the toggle button. setSelected and setEnabled work on that button whenever getComponent returns
 * it. doIt and undoIt are empty, so the class holds no action of its own.
 */
package ch.mbh.comax.commands;

import ch.velrerex.jALib.swing.AToolBarToggleButton;
import ch.mbh.comax.properties.dao.ComaxToolBarList;
import ch.mbh.comax.util.ComaxConstants;

import com.dradaren.ancoGraphics.commands.AToolBarCommand;

/**
 * ToolBarCommandSpecialStirrupKO
 */
public class ToolBarCommandSpecialStirrupKO extends AToolBarCommand {
    private static final String TOOLTIP_KEY =
            "comax.gui.Command.tooltipSpecialStirrupKO";
    private static final String DESCRIPTION_KEY =
            "comax.gui.Command.descriptionSpecialStirrupKO";
    private static ToolBarCommandSpecialStirrupKO mInstance = null;

    /**
     * getInstance
     * @return Instance of this class (singleton)
     */
    public static ToolBarCommandSpecialStirrupKO getInstance() {
        // The first call creates the instance; every later call returns that same object.
        if (mInstance == null) {
            mInstance = new ToolBarCommandSpecialStirrupKO();
        }
        return mInstance;
    }

    /**
     * ToolBarCommandSpecialStirrupKO
     */
    public ToolBarCommandSpecialStirrupKO() {
        super("stirrupKO", ComaxConstants.MAIN_CLASS.getName(), false);
        setShortDescription(TOOLTIP_KEY);
        setLongDescription(DESCRIPTION_KEY);
        setToolBarID(ComaxToolBarList.TOOL_BAR_STIRRUP_SPECIAL);
        // Called last, after the toolbar ID and both description keys have been set.
        createToggleButton();
    }

    /**
     * setSelected
     * @param pIsSelected boolean
     */
    public void setSelected(boolean pIsSelected) {
    	// The cast expects an AToolBarToggleButton; with no component the selection is dropped and
    	// not kept for later.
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
    	// With a button present only the button changes and super.setEnabled is not called; with
    	// none the base class handles the request.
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
