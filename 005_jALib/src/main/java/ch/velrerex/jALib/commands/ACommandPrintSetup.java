package ch.velrerex.jALib.commands;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.project.model.ALibModel;

/**
 * Command fuer die Seiteneinrichtung des Standard-Drucks.<br>
 * Der Seitendialog und das Speichern des Formats geschehen in {@link ALibModel#actionPrintSetup}.
 */
public class ACommandPrintSetup extends ACommand {

	/** Key fuer Resourcen (derselbe wie der Button in ALibPropertiesPrintSetup) */
	private static final String TEXT_KEY = "BUTTON_PRINT_SETUP";

	/** Instanz der Singleton Klasse */
	private static ACommandPrintSetup mInstance = null;

	/**
	 * Konstruktor
	 */
	private ACommandPrintSetup() {
		super(ATextResource.getText(TEXT_KEY), (String) null);
		setNameKey(TEXT_KEY);
	}

	/**
	 * Liefert die Singleton-Instanz der Command-Klasse
	 * 
	 * @return Singleton-Instanz
	 */
	public static ACommandPrintSetup getInstance() {
		if (mInstance == null) {
			mInstance = new ACommandPrintSetup();
		}
		return mInstance;
	}

	/**
	 * Zeigt den Seitendialog ueber das Model
	 */
	@Override
	public void doIt() {
		ALibModel model = ALibGlobals.getModel();
		model.actionPrintSetup(null);
	}

	/**
	 * Macht die ausgefuehrten Aktionen rueckgaengig
	 */
	@Override
	public void undoIt() {
	}

}
