package ch.velrerex.jALib.commands;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;

/**
 * Dieses Command erstellt einen Ausdruck des Inhalts des JaLibrary
 */
public class ACommandPrint extends ACommand {

	// Keys für Resourcen
	private static final String TEXT_KEY	= "COMMAND_PRINT";
	private static final String TOOLTIP_KEY	= "TOOLTIP_BUTTON_PRINT";
	private static final String MNEMONIC_KEY= "MNEMONIC_FILE_NEW";

// ----- Konstruktoren --------------------------------------------

	/**
	 * Konstruktor für das Command ACommandPrint
	 */
	public ACommandPrint() {
		// The label is resolved once from TEXT_KEY, and "print" names the icon. This is not a
		// singleton, and printing is delegated to ALibModel.actionPrint with a null argument, so
		// no state is kept here.
		super(ATextResource.getText(TEXT_KEY),"print");
		setNameKey(TEXT_KEY);
		setMnemonicKey(MNEMONIC_KEY);
		setShortDescription(TOOLTIP_KEY);
	}

// ----- Override A_Command-Methoden ------------------------------

	/**
	 * Führt die Anweisungen dieses Commandos aus
	 * Der Druck wird im ALibModel ausgeführt
	 */
	@Override
	public void doIt() {
		// Druckvorgang einleiten.
		ALibGlobals.getModel().actionPrint(null);
	}

	/**
	 * Macht die Aktionen von doIt rückgängig, falls möglich
	 */
	@Override
	public void undoIt() {
		// NOP
	}

}
