package ch.velrerex.jALib.commands;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.project.model.ALibModel;

/**
 * Command des Optionen-Menues: oeffnet die Voreinstellungen (Properties) der Anwendung.<br>
 * Das Fenster oeffnet die Anwendung, siehe {@link ALibModel#actionProperties}.
 */
public class ACommandOpenDefaultvalues extends ACommand {

	/** Key fuer Resourcen */
	private static final String TEXT_KEY = "MENU_OPTIONS_DEFAULTS";

	/** Instanz der Singleton Klasse */
	private static ACommandOpenDefaultvalues mInstance = null;

	/**
	 * Konstruktor
	 */
	private ACommandOpenDefaultvalues() {
		super(ATextResource.getText(TEXT_KEY), "properties");
		setNameKey(TEXT_KEY);
	}

	/**
	 * Liefert die Singleton-Instanz der Command-Klasse
	 * 
	 * @return Singleton-Instanz
	 */
	public static ACommandOpenDefaultvalues getInstance() {
		if (mInstance == null) {
			mInstance = new ACommandOpenDefaultvalues();
		}
		return mInstance;
	}

	/**
	 * Oeffnet die Voreinstellungen ueber das Model
	 */
	@Override
	public void doIt() {
		ALibModel model = ALibGlobals.getModel();
		model.actionProperties(null);
	}

	/**
	 * Macht die ausgefuehrten Aktionen rueckgaengig
	 */
	@Override
	public void undoIt() {
	}

}
