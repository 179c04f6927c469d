package ch.velrerex.jALib.commands;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.address.dao.PLZVerzeichnis;

/**
 * Erstellt das Postleitzahlenverzeichnis (Deutschland) aus einer vom Anwender gewaehlten
 * Postleitzahlenliste (siehe {@link PLZVerzeichnis#create(String, java.io.File)}).
 */
public class ACommandCreatePlzDatabaseDE extends ACommand {

	/** Keys fuer Resourcen: der Name des Landes und der Tooltip */
	private static final String TEXT_KEY = "COUNTRY_ISO_D";
	private static final String TOOLTIP_KEY = "TOOLTIP_CREATE_PLZ_DATABASE";

	/** Instanz der Singleton Klasse */
	private static ACommandCreatePlzDatabaseDE mInstance = null;

	/**
	 * Konstruktor
	 */
	public ACommandCreatePlzDatabaseDE() {
		super(ATextResource.getText(TEXT_KEY), (String) null);
		setNameKey(TEXT_KEY);
		setShortDescription(TOOLTIP_KEY);
	}

	/**
	 * Liefert die Singleton-Instanz der Command-Klasse
	 * 
	 * @return Singleton-Instanz
	 */
	public static ACommandCreatePlzDatabaseDE getInstance() {
		if (mInstance == null) {
			mInstance = new ACommandCreatePlzDatabaseDE();
		}
		return mInstance;
	}

	/**
	 * Laesst die Postleitzahlenliste waehlen und erstellt daraus das Verzeichnis
	 */
	@Override
	public void doIt() {
		// Die Dialoge erscheinen ueber dem Button des Commands
		PLZVerzeichnis.createFromUserFile(getComponent(), "DE");
	}

	/**
	 * Macht die ausgefuehrten Aktionen rueckgaengig
	 */
	@Override
	public void undoIt() {
	}

}
