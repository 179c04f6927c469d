/*
 * Toolbar toggle command with the command name "stirrupW", placed in the TOOL_BAR_STIRRUP_SPECIAL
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
 * ToolBarCommandSpecialStirrupW
 */
public class ToolBarCommandSpecialStirrupW extends AToolBarCommand {
    private static final String TOOLTIP_KEY =
            "comax.gui.Command.tooltipSpecialStirrupW";
    private static final String DESCRIPTION_KEY =
            "comax.gui.Command.descriptionSpecialStirrupW";
    private static ToolBarCommandSpecialStirrupW mInstance = null;

    /**
     * getInstance
     * @return  Instance of this class (singleton)
     */
    public static ToolBarCommandSpecialStirrupW getInstance() {
        // Lazily creates one shared instance on the first call and returns it on every later call.
        if (mInstance == null) {
            mInstance = new ToolBarCommandSpecialStirrupW();
        }
        return mInstance;
    }

    /**
     * ToolBarCommandSpecialStirrupW
     */
    public ToolBarCommandSpecialStirrupW() {
        super("stirrupW", ComaxConstants.MAIN_CLASS.getName(), false);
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
    	// With a button present only the button is enabled or disabled and super.setEnabled is
    	// skipped; with none the base class handles it.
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
