package ch.velrerex.jALib.commands;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.config.AInitialDB;
import ch.velrerex.jALib.gui.AHtmlReaderDialog;
import ch.velrerex.jALib.gui.APdfReaderDialog;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Command um ein Help-Document anzuzeigen.
 */
public class ACommandHelpLink extends ACommand {

	/** Konstanten */
	private static final String TOOLTIP_KEY = "TOOLTIP_HELP_COMMAND";
	/**
	 * Mode suffix handed to the reader dialogs. Only the offline mode is used in this class.
	 */
	private static final String CON_MODE_ONLINE = "_ONLINE";
	private static final String CON_MODE_OFFLINE = "_OFFLINE";

	/** Attribute */
	private String mHelpLink = null;
	private String mDocument = null;
	private AInitialDB mInitialDB = null;
	/**
	 * Set to true after the first failed online attempt and never reset. From then on this
	 * instance goes straight to offline help.
	 */
	private boolean mIsOffline = false;

	/** Instanz der Singleton Klasse */
	private static ACommandHelpLink mInstance = null;

	/**
	 * Konstruktor
	 */
	public ACommandHelpLink() {
		super("helpLink");
		setShortDescription(TOOLTIP_KEY);
	}

	/**
	 * Konstruktor
	 * 
	 * @param pDocument Name des Dokuments
	 * @param pHelpLink Kapitelzielmarke
	 */
	public ACommandHelpLink(String pDocument, String pHelpLink) {
		super("helpLink");
		setShortDescription(TOOLTIP_KEY);
		mDocument = pDocument;
		mHelpLink = pHelpLink;
	}

	/**
	 * Konstruktor
	 * 
	 * @param pCommandTextKey Command Bezeichnung
	 * @param pDocument Name des Dokuments
	 * @param pHelpLink Kapitelzielmarke
	 */
	public ACommandHelpLink(String pCommandTextKey, String pDocument, String pHelpLink) {
		super(ATextResource.getText(pCommandTextKey), false);
		setNameKey(pCommandTextKey);
		mDocument = pDocument;
		mHelpLink = pHelpLink;
	}

	/**
	 * Zeigt ein Hilfedokument an.
	 */
	public static void showHelp(String pDocument, String pHelpLink) {
		// All showHelp calls share one lazily created instance, so the offline flag carries over
		// between calls.
		if (mInstance == null) {
			mInstance = new ACommandHelpLink();
		}
		mInstance.setDocumentAndLink(pDocument, pHelpLink);
		mInstance.doIt();
	}

	/**
	 * Setzt das Dokument und die Kapitelzielmarke
	 * 
	 * @param pDocument Name des Dokuments
	 * @param pHelpLink Kapitelzielmarke
	 */
	public void setDocumentAndLink(String pDocument, String pHelpLink) {
		mDocument = pDocument;
		mHelpLink = pHelpLink;
	}

	/**
	 * Zeigt die Online Hilfedokumente im Standardbrowser an
	 * 
	 * @param pProperties Properties der Applikation
	 * @return True wenn die Hilfe angezeigt werden konnte, sonst false
	 */
	private boolean showOnlineHelp(ALibPropertiesDAO pProperties) {
		boolean rc = true;
		try {

			// Initiale Datenbank bei Bedarf laden
			if (mInitialDB == null) {
				// The initial database is loaded once and cached. A load failure is caught below
				// and counts as an online failure.
				mInitialDB = AInitialDB.load(pProperties.getConfigDir());
			}

			// Online Hilfe erfragen
			String urlString = mInitialDB.getOnlineHelp();
			if (urlString == null) {
				showErrorMessage();
				rc = false;
			} else {

				// PHP Befehl zur Anzeige der Hilfe erfragen
				String phpCommand = mInitialDB.getPhpCommand(mHelpLink, pProperties.getLocale());
				// On a null command the web help table is cleared and the lookup is tried exactly
				// once more. A second null shows the error dialog.
				if (phpCommand == null) {

					// Tabelle loeschen und ein zweites mal versuchen
					mInitialDB.clearWebHelpTable();
					phpCommand = mInitialDB.getPhpCommand(mHelpLink, pProperties.getLocale());
					if (phpCommand == null) {
						showErrorMessage();
						rc = false;
					}
				}
				// rc is still true only if both the base URL and the command were found. They are
				// joined directly, with no separator added.
				if (rc) {
					// URL zusammensetzen
					urlString = urlString + phpCommand;

					// Hilfe im Browser anzeigen
					rc = mInitialDB.callWeb(urlString);

				}
			}
		} catch (Exception ex) {
			// Any exception yields false, so doIt falls back to offline help.
			ex.printStackTrace();
			rc = false;
		}
		return rc;
	}

	/**
	 * Zeigt die Offline Hilfedokumente an
	 * 
	 * @param pProperties Properties der Applikation
	 */
	private void showOfflineHelp(ALibPropertiesDAO pProperties) {
		// Exceptions here are caught and reported with an error message. mDocument must be set, and names not
		// ending in .html or .pdf show nothing.
		try {

			// Verzeichnis ermitteln
			String document = pProperties.getHomeDir() + "/doc/" + mDocument;

			// HTML Dokument anzeigen
			if (mDocument.endsWith(".html")) {

				// Dokument ermitteln
				if (!document.startsWith("file:///")) {
					// Ensures the path is given as a file URL before the anchor is added.
					document = "file:///" + document;
				}

				// Sprachenkuerzel anhaengen
				String htmlLink = document.replaceFirst("\\.html$", "_" + pProperties.getLocale().getLanguage()
						+ ".html" + "#" + mHelpLink);

				// The language code and anchor are inserted before the extension. For example,
				// "guide.html", language "de" and link "intro" give ".../doc/guide_de.html#intro".
				AHtmlReaderDialog.showDialog(new JFrame(), htmlLink, CON_MODE_OFFLINE);

			} else if (mDocument.endsWith(".pdf")) {

				// PDF Dokument anzeigen
				String pdfFile = document.replaceFirst("\\.pdf$", "_" + pProperties.getLocale().getLanguage() + ".pdf");
				// For example, "guide.pdf" with language "de" gives "guide_de.pdf". The help link
				// is passed separately as the target.
				APdfReaderDialog.showDialog(new JFrame(), pdfFile, mHelpLink, CON_MODE_OFFLINE);

			}
		} catch (Exception ex) {
			ex.printStackTrace();
			showErrorMessage();
		}
	}

	/**
	 * Fehlermeldung bei Fehlern in der Hilfe ausgeben
	 */
	private void showErrorMessage() {
		JOptionPane.showMessageDialog(null, ATextResource.getText("ERROR_HELP_SYSTEM"),
				ATextResource.getText("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Zeigt das Hilfedokument an
	 */
	@Override
	public void doIt() {
		boolean rc = true;

		// Konfigurationsparameter erfragen
		ALibPropertiesDAO properties = (ALibPropertiesDAO) ALibGlobals.getProperties();

		// If online help fails, offline help is shown at once and all later calls stay offline.
		if (mIsOffline == true) {
			showOfflineHelp(properties);
		} else {
			rc = showOnlineHelp(properties);
			if (!rc) {
				showOfflineHelp(properties);
				mIsOffline = true;
			}
		}

	}

	/**
	 * Macht die ausgefuehrten Aktionen rueckgaengig
	 */
	@Override
	public void undoIt() {
	}

}
