/*
 * Toolbar toggle command with the command name "stirrupB", placed in the TOOL_BAR_STIRRUP_SPECIAL
 * toolbar. The constructor sets the tooltip and description keys and the toolbar ID, then creates
 * the toggle button. setSelected and setEnabled work on that button when getComponent returns it.
 * doIt and undoIt are empty, so the class only carries button state.
 */
package ch.mbh.comax.commands;

import ch.velrerex.jALib.swing.AToolBarToggleButton;
import ch.mbh.comax.properties.dao.ComaxToolBarList;
import ch.mbh.comax.util.ComaxConstants;

import com.dradaren.ancoGraphics.commands.AToolBarCommand;

/**
 * ToolBarCommandSpecialStirrupB
 */
public class ToolBarCommandSpecialStirrupB extends AToolBarCommand {
    private static final String TOOLTIP_KEY =
            "comax.gui.Command.tooltipSpecialStirrupB";
    private static final String DESCRIPTION_KEY =
            "comax.gui.Command.descriptionSpecialStirrupB";
    private static ToolBarCommandSpecialStirrupB mInstance = null;

    /**
     * getInstance
     * @return Instance of this class (singleton)
     */
    public static ToolBarCommandSpecialStirrupB getInstance() {
        // The first call creates the instance; all later calls return that same object.
        if (mInstance == null) {
            mInstance = new ToolBarCommandSpecialStirrupB();
        }
        return mInstance;
    }

    /**
     * ToolBarCommandSpecialStirrupB
     */
    public ToolBarCommandSpecialStirrupB() {
        super("stirrupB", ComaxConstants.MAIN_CLASS.getName(), false);
        setShortDescription(TOOLTIP_KEY);
        setLongDescription(DESCRIPTION_KEY);
        // The toolbar ID is set before createToggleButton, the same order every command of this
        // kind uses.
        setToolBarID(ComaxToolBarList.TOOL_BAR_STIRRUP_SPECIAL);
        createToggleButton();
    }

    /**
     * setSelected
     * @param pIsSelected boolean
     */
    public void setSelected(boolean pIsSelected) {
    	// The cast expects an AToolBarToggleButton; with no component the call has no effect and
    	// nothing is stored.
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
