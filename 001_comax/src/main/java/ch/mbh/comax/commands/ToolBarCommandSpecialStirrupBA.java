/*
 * Toolbar toggle command with the command name "stirrupBA", in the TOOL_BAR_STIRRUP_SPECIAL
 * toolbar. The constructor sets the tooltip and description keys and the toolbar ID, then creates
 * the toggle button. setSelected and setEnabled forward to that button when getComponent returns
 * it. doIt and undoIt are empty.
 */
package ch.mbh.comax.commands;

import ch.velrerex.jALib.swing.AToolBarToggleButton;
import ch.mbh.comax.properties.dao.ComaxToolBarList;
import ch.mbh.comax.util.ComaxConstants;

import com.dradaren.ancoGraphics.commands.AToolBarCommand;

/**
 * ToolBarCommandSpecialStirrupBA
 */
public class ToolBarCommandSpecialStirrupBA extends AToolBarCommand {

	private static final String TOOLTIP_KEY =
			"comax.gui.Command.tooltipSpecialStirrupBA";
	private static final String DESCRIPTION_KEY =
			"comax.gui.Command.descriptionSpecialStirrupBA";
	private static ToolBarCommandSpecialStirrupBA mInstance = null;

	/**
	 * getInstance
	 * @return Instance of this class (singleton)
	 */
	public static ToolBarCommandSpecialStirrupBA getInstance() {
		// Creates the instance on the first call and returns the same object from then on.
		if (mInstance == null) {
			mInstance = new ToolBarCommandSpecialStirrupBA();
		}
		return mInstance;
	}

	/**
	 * ToolBarCommandSpecialStirrupBA
	 */
	public ToolBarCommandSpecialStirrupBA() {
		super("stirrupBA", ComaxConstants.MAIN_CLASS.getName(), false);
		setShortDescription(TOOLTIP_KEY);
		setLongDescription(DESCRIPTION_KEY);
		setToolBarID(ComaxToolBarList.TOOL_BAR_STIRRUP_SPECIAL);
		createToggleButton();
	}

	/**
	 * setSelected
	 * @param pIsSelected boolean
	 */
	public void setSelected(boolean pIsSelected) {
		// The cast expects an AToolBarToggleButton; with no component yet the selection is ignored
		// and not kept for later.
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
		// Exactly one target changes: the button if it exists, otherwise the base class via
		// super.setEnabled.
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
