/*
 * Toolbar toggle command with the command name "stirrupBAH", in the TOOL_BAR_STIRRUP_SPECIAL
 * toolbar. The constructor sets the tooltip and description keys and the toolbar ID, then creates
 * the toggle button. setSelected and setEnabled forward to that button when getComponent returns
 * it. doIt and undoIt are empty, so the class carries button state only.
 */
package ch.mbh.comax.commands;

import ch.velrerex.jALib.swing.AToolBarToggleButton;
import ch.mbh.comax.properties.dao.ComaxToolBarList;
import ch.mbh.comax.util.ComaxConstants;

import com.dradaren.ancoGraphics.commands.AToolBarCommand;

/**
 * ToolBarCommandSpecialStirrupBAH
 */
public class ToolBarCommandSpecialStirrupBAH extends AToolBarCommand {

	private static final String TOOLTIP_KEY =
			"comax.gui.Command.tooltipSpecialStirrupBAH";
	private static final String DESCRIPTION_KEY =
			"comax.gui.Command.descriptionSpecialStirrupBAH";
	private static ToolBarCommandSpecialStirrupBAH mInstance = null;

	/**
	 * getInstance
	 * @return Instance of this class (singleton)
	 */
	public static ToolBarCommandSpecialStirrupBAH getInstance() {
		// Creates the instance on the first call and returns that same object afterwards.
		if (mInstance == null) {
			mInstance = new ToolBarCommandSpecialStirrupBAH();
		}
		return mInstance;
	}

	/**
	 * ToolBarCommandSpecialStirrupBAH
	 */
	public ToolBarCommandSpecialStirrupBAH() {
		super("stirrupBAH", ComaxConstants.MAIN_CLASS.getName(), false);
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
		// The cast expects an AToolBarToggleButton; with no component the call has no effect.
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
		// A present button is enabled or disabled directly, bypassing super.setEnabled; with no
		// button the base class takes the request.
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
