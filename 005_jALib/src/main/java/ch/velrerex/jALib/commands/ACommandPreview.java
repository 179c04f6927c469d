package ch.velrerex.jALib.commands;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;

/**
 * Dieses Command erstellt eine Druckvorschau für das JaLibrary
 */
public class ACommandPreview extends ACommand {

	// Keys für Resourcen
	private static final String TEXT_KEY	= "COMMAND_PREVIEW";
	private static final String TOOLTIP_KEY	= "TOOLTIP_BUTTON_PREVIEW";

// ----- Konstruktoren --------------------------------------------

	/**
	 * Konstruktor für das Command ACommandPreview
	 */
	public ACommandPreview() {
		// The label is resolved once from TEXT_KEY, and "preview" names the icon. The preview
		// itself is delegated to ALibModel.actionPreview with a null argument, so this command
		// keeps no state of its own.
		super(ATextResource.getText(TEXT_KEY),"preview");
		setNameKey(TEXT_KEY);
		setShortDescription(TOOLTIP_KEY);
	}

// ----- Override A_Command-Methoden ------------------------------

	/**
	 * Führt die Anweisungen dieses Commandos aus
	 * Die Preview wird im ALibModel ausgeführt
	 */
	@Override
	public void doIt() {
		// Druckvorschau einleiten.
		ALibGlobals.getModel().actionPreview(null);
	}

	/**
	 * Macht die Aktionen von doIt rückgängig, falls möglich
	 */
	@Override
	public void undoIt() {
		// NOP
	}

}
