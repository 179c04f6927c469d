package ch.velrerex.jALib.gui;

import ch.velrerex.jALib.ABrowserControl;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.io.File;

/**
 * Gegenstueck zu {@link AHtmlReaderDialog} fuer PDF-Hilfedokumente.<br>
 * Swing kann PDF nicht darstellen; das Dokument wird deshalb dem PDF-Leser des Systems uebergeben
 * (wie in ACommandOpenPdfDocument).
 */
public final class APdfReaderDialog {

	/**
	 * Keine Instanzen: die Klasse bietet nur {@link #showDialog}.
	 */
	private APdfReaderDialog() {
	}

	/**
	 * Zeigt das PDF-Dokument im PDF-Leser des Systems.
	 * 
	 * @param pParent Komponente, deren Fenster waehrend des Starts den Wartecursor zeigt (darf null sein)
	 * @param pPdfDocument Pfad des PDF-Dokuments
	 * @param pLink Kapitelzielmarke; ein externer Leser laesst sich beim Oeffnen nicht dorthin
	 *        steuern, sie wird deshalb nicht verwendet
	 * @param pConnectionMode Verbindungsart (wie bei AHtmlReaderDialog); ohne eigenes Fenster gibt es
	 *        keinen Titel, an den sie angehaengt wuerde
	 * @return true, wenn das Dokument existiert und der Leser gestartet werden konnte
	 */
	public static boolean showDialog(Component pParent, String pPdfDocument, String pLink, String pConnectionMode) {
		if (pPdfDocument == null) {
			return false;
		}
		File document = new File(pPdfDocument);
		if (!document.isFile()) {
			return false;
		}
		if (pParent != null) {
			pParent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
		try {
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
				Desktop.getDesktop().open(document);
			} else {
				ABrowserControl.openApplication(document.getAbsolutePath());
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		} finally {
			if (pParent != null) {
				pParent.setCursor(Cursor.getDefaultCursor());
			}
		}
	}
}
