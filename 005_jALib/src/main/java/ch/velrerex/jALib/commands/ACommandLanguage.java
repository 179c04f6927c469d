package ch.velrerex.jALib.commands;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.project.model.ALibModel;

/**
 * Command des Sprachen-Menues: setzt die Sprache der Anwendung.<br>
 * Fuer jede moegliche Sprache gibt es ein eigenes Command; der Text ist der Name der Sprache
 * (Schluessel "LANGUAGE_" plus Sprachcode in Grossbuchstaben, z.B. "LANGUAGE_DE").
 */
public class ACommandLanguage extends ACommand {

	/** Praefix des Schluessels fuer den Namen der Sprache */
	private static final String TEXT_KEY_PREFIX = "LANGUAGE_";

	/** Sprachcode, z.B. "de" */
	private String mLanguage = null;

	/**
	 * Konstruktor
	 * 
	 * @param pLanguage Sprachcode (ISO 639), z.B. "de"
	 */
	public ACommandLanguage(String pLanguage) {
		super(ATextResource.getText(TEXT_KEY_PREFIX + pLanguage.toUpperCase()), (String) null);
		mLanguage = pLanguage;
		setNameKey(TEXT_KEY_PREFIX + pLanguage.toUpperCase());
	}

	/**
	 * @return der Sprachcode dieses Commands
	 */
	public String getLanguage() {
		return mLanguage;
	}

	/**
	 * Setzt die Sprache ueber das Model
	 */
	@Override
	public void doIt() {
		ALibModel model = ALibGlobals.getModel();
		model.actionLanguage(mLanguage);
	}

	/**
	 * Macht die ausgefuehrten Aktionen rueckgaengig
	 */
	@Override
	public void undoIt() {
	}

}
