package ch.velrerex.jALib.address.commands;

import ch.velrerex.jALib.address.gui.AAddressPanel;
import ch.velrerex.jALib.commands.ACommand;

/**
 * Starts the input of a new expert in the address panel: the expert fields are cleared and the
 * list selection is removed, so the next save adds a new expert.
 */
public class CommandNewExpert
		extends ACommand {

	//
	// KONSTANTEN
	//
	private static final String TOOLTIP_KEY =
			"TOOLTIP_NEW_EXPERT_COMMAND";

	//
	// ATTRIBUTE
	//
	private AAddressPanel mAddressPanel = null;

	//
	// KONSTRUKTOREN
	//

	public CommandNewExpert(AAddressPanel pAddressPanel) {
		super("new");
		setShortDescription(TOOLTIP_KEY);
		mAddressPanel = pAddressPanel;
	}

	//
	// METHODEN
	//

	/**
	 * clearExpert puts the panel in "new expert" state and disables the save button until name and
	 * surname are filled.
	 */
	public void doIt() {
		mAddressPanel.clearExpert();
	}

	public void undoIt() {
	}

}
