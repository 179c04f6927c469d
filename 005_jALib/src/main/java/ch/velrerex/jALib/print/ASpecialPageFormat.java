package ch.velrerex.jALib.print;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Besonderes Seitenformat eines Dokuments, wie es im Print-Setup der Properties festgelegt und
 * unter dem Dokumentnamen in den Properties gespeichert wird.<br>
 * PageFormat und Paper sind nicht serialisierbar: Papiergroesse, bedruckbarer Bereich und
 * Ausrichtung werden deshalb beim Schreiben in eigene Felder kopiert und beim Lesen wieder in das
 * PageFormat gesetzt, so dass eine gespeicherte und wieder geladene Properties-Datei dasselbe
 * Format liefert.
 */
public class ASpecialPageFormat extends PageFormat implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Points per millimetre (72 points per inch). */
	private static final double POINTS_PER_MM = 72.0 / 25.4;

	/** Der Name des Dokuments, fuer welches das Format gilt. */
	private String mDocumentName = null;

	/** Papiergroesse in Punkten (1/72 Zoll), im Hochformat. */
	private double mWidth;
	private double mHeight;

	/** Bedruckbarer Bereich des Papiers in Punkten, im Hochformat. */
	private double mImageableX;
	private double mImageableY;
	private double mImageableWidth;
	private double mImageableHeight;

	/** Ausrichtung: PORTRAIT, LANDSCAPE oder REVERSE_LANDSCAPE. */
	private int mOrientation = PORTRAIT;

	/**
	 * Erzeugt das besondere Format eines Dokuments als Kopie eines Seitenformats.
	 *
	 * @param pDocumentName Der Name des Dokuments.
	 * @param pPageFormat Das Seitenformat, dessen Papier und Ausrichtung uebernommen werden.
	 */
	public ASpecialPageFormat(String pDocumentName, PageFormat pPageFormat) {
		super();
		mDocumentName = pDocumentName;
		setPageFormat(pPageFormat);
	}

	/**
	 * Liefert den Namen des Dokuments.
	 *
	 * @return Der Dokumentname, unter dem das Format in den Properties steht.
	 */
	public String getDocumentName() {
		return mDocumentName;
	}

	/**
	 * Liefert eine Kopie dieses Formats als gewoehnliches PageFormat, z.B. fuer den PrinterJob.
	 *
	 * @return Ein neues PageFormat mit Papier und Ausrichtung dieses Formats.
	 */
	public PageFormat getPageFormat() {
		// A plain copy, so that changes made by a page dialog reach this format only through
		// setPageFormat.
		PageFormat pageFormat = new PageFormat();
		pageFormat.setPaper(getPaper());
		pageFormat.setOrientation(getOrientation());
		return pageFormat;
	}

	/**
	 * Uebernimmt Papier und Ausrichtung eines Seitenformats.
	 *
	 * @param pPageFormat Das neue Seitenformat; null laesst das Format unveraendert.
	 */
	public void setPageFormat(PageFormat pPageFormat) {
		if (pPageFormat != null && pPageFormat != this) {
			// getPaper returns a copy, so this format shares nothing with the argument.
			setPaper(pPageFormat.getPaper());
			setOrientation(pPageFormat.getOrientation());
		}
	}

	/**
	 * Liefert Dokumentname und Seitengroesse in Millimetern in der Ausrichtung des Formats,
	 * z.B. "Rechnung 210 x 297 mm" fuer A4 hoch.
	 *
	 * @return Die Beschreibung des Formats.
	 */
	public String toString() {
		return mDocumentName + " " + Math.round(getWidth() / POINTS_PER_MM) + " x "
				+ Math.round(getHeight() / POINTS_PER_MM) + " mm";
	}

	/**
	 * Kopiert Papier und Ausrichtung in die serialisierbaren Felder und schreibt sie.
	 */
	private void writeObject(ObjectOutputStream pOut) throws IOException {
		Paper paper = getPaper();
		mWidth = paper.getWidth();
		mHeight = paper.getHeight();
		mImageableX = paper.getImageableX();
		mImageableY = paper.getImageableY();
		mImageableWidth = paper.getImageableWidth();
		mImageableHeight = paper.getImageableHeight();
		mOrientation = getOrientation();
		pOut.defaultWriteObject();
	}

	/**
	 * Liest die Felder und setzt Papier und Ausrichtung wieder in das PageFormat.
	 */
	private void readObject(ObjectInputStream pIn) throws IOException, ClassNotFoundException {
		// The non-serializable superclass was built by its no-argument constructor, i.e. with the
		// default paper, so the stored values are put back here.
		pIn.defaultReadObject();
		Paper paper = new Paper();
		paper.setSize(mWidth, mHeight);
		paper.setImageableArea(mImageableX, mImageableY, mImageableWidth, mImageableHeight);
		setPaper(paper);
		setOrientation(mOrientation);
	}
}
