package ch.velrerex.jALib.commands;

import ch.velrerex.jALib.ABrowserControl;
import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;

import java.awt.Component;
import java.io.File;

/**
 * A shared instance whose document must be set through setDocumentInfo before doIt runs. The file
 * name is looked up from a text resource key each time.
 */
public class ACommandOpenPdfDocument extends ACommand {

	// Keys für Resourcen
	private static final String TOOLTIP_KEY	= "TOOLTIP_COMMAND_OPEN_PDF_DOCUMENT";

	private String mTitleKey			= null;
	private String mDocumentNameKey		= null;
	private String mDocumentPath		= null;

	// Singleton
	private static ACommandOpenPdfDocument mInstance = null;

// ----- Konstruktoren --------------------------------------------

	/**
	 * Konstruktor für das Command ACommandOpenPdfDocument
	 */
	public ACommandOpenPdfDocument() {
		// There is no label yet; the three-argument setDocumentInfo supplies the name key later.
		super(null,"pdf-icon",AConstants.RESOURCE_CLASS.getName());
		setShortDescription(TOOLTIP_KEY);
	}

	/**
	 * Implementierung des Singleton-Pattern
	 */
	public static ACommandOpenPdfDocument getInstance() {
		if ( mInstance == null ) {
			mInstance = new ACommandOpenPdfDocument();
		}
		return mInstance;
	}

	/**
	 * Setzt Titel, Dokumentennamen und Pfad des zu öffnenden Dokuments.
	 */
	public void setDocumentInfo(String pTitleKey, String pDocumentNameKey, String pDocumentPath) {
		mTitleKey			= pTitleKey;
		mDocumentNameKey	= pDocumentNameKey;
		mDocumentPath		= pDocumentPath;
		setNameKey(mTitleKey);
	}

	/**
	 * This overload leaves the title key and the component label unchanged.
	 */
	public void setDocumentInfo(String pDocumentNameKey, String pDocumentPath) {
		mDocumentNameKey	= pDocumentNameKey;
		mDocumentPath		= pDocumentPath;
	}

	/**
	 * Aktiviert die Komponente nur bei gültigem Dokumentennamen.
	 * Liefert false, wenn keine Komponente vorhanden ist.
	 */
	private boolean setVisibility() {
		Component component	= getComponent();
		if ( component != null ) {
			// The item is disabled when the key is null or unknown to the resources, so doIt is
			// never offered for an unresolvable name.
			if ( mDocumentNameKey != null
				 && ATextResource.isKeyValid(mDocumentNameKey)
			) {
				component.setEnabled(true);
			} else {
				component.setEnabled(false);
			}
			return true;
		}
		return false;
	}

	/**
	 * Setzt die Sichtbarkeit und initialisiert die Texte
	 */
	@Override
	public void textInit() {
		// The superclass text is initialised only once a component exists.
		if ( setVisibility() ) {
			super.textInit();
		}
	}

// ----- A_Command-Methoden ---------------------------------------

	/**
	 * Führt die Anweisungen dieses Commandos aus
	 */
	@Override
	public void doIt() {
		File documentToOpen	= null;

		// Dokumentenname bauen
		documentToOpen = new File(mDocumentPath,ATextResource.getText(mDocumentNameKey));
		System.out.println("ACommandOpenPdfDocument() key=" + mDocumentNameKey + " name=" + documentToOpen.toString());

		// Überprüfen ob Dokument existiert...
		if (documentToOpen.exists()) {
			try {
				ABrowserControl.openApplication(documentToOpen.toString());
			} catch (Exception e) {
				e.printStackTrace();
				ATrace.showErrorLog();
			}
		}
	}

	/**
	 * Macht die Aktionen von doIt rückgängig, falls möglich.
	 */
	@Override
	public void undoIt() {
		// NOP
	}


}
