package ch.velrerex.jALib.address.commands;

import ch.velrerex.jALib.address.gui.AAddressPanel;
import ch.velrerex.jALib.commands.ACommand;

/**
 * Takes the expert fields of the address panel over into its expert list, as a new expert or
 * into the selected one, and then asks the listeners of the panel to save.
 */
public class CommandSaveExpert
		extends ACommand {

	//
	// KONSTANTEN
	//
	private static final String TOOLTIP_KEY =
			"TOOLTIP_SAVE_EXPERT_COMMAND";

	//
	// ATTRIBUTE
	//
	private AAddressPanel mAddressPanel = null;

	//
	// KONSTRUKTOREN
	//

	public CommandSaveExpert(AAddressPanel pAddressPanel) {
		super("save");
		setShortDescription(TOOLTIP_KEY);
		mAddressPanel = pAddressPanel;
	}

	//
	// METHODEN
	//

	/**
	 * Both panel methods end with clearExpert, which disables the save button. This matters:
	 * AAddressDialog.saveAddress runs this command while the button is enabled, and the
	 * EXPERT_CHANGED event fired by saveExpert makes the dialog run saveAddress.
	 */
	public void doIt() {
		if (mAddressPanel.isNewExpert()) {
			mAddressPanel.insertNewExpert();
		}
		else {
			mAddressPanel.modifyExpert();
		}
		mAddressPanel.saveExpert();
	}

	public void undoIt() {
	}

}
