package ch.velrerex.jALib.commands;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.project.model.ALibModel;

/**
 * Command des Hilfe-Menues: zeigt die Informationen zur Anwendung (About-Box).<br>
 * Die Anzeige selbst ist Sache der Anwendung, siehe {@link ALibModel#actionAbout}.
 */
public class ACommandAbout extends ACommand {

	/** Key fuer Resourcen */
	private static final String TEXT_KEY = "COMMAND_ABOUT";

	/** Instanz der Singleton Klasse */
	private static ACommandAbout mInstance = null;

	/**
	 * Konstruktor
	 */
	private ACommandAbout() {
		super(ATextResource.getText(TEXT_KEY), (String) null);
		setNameKey(TEXT_KEY);
	}

	/**
	 * Liefert die Singleton-Instanz der Command-Klasse
	 * 
	 * @return Singleton-Instanz
	 */
	public static ACommandAbout getInstance() {
		if (mInstance == null) {
			mInstance = new ACommandAbout();
		}
		return mInstance;
	}

	/**
	 * Oeffnet die About-Box ueber das Model
	 */
	@Override
	public void doIt() {
		ALibModel model = ALibGlobals.getModel();
		model.actionAbout(null);
	}

	/**
	 * Macht die ausgefuehrten Aktionen rueckgaengig
	 */
	@Override
	public void undoIt() {
	}

}
