package ch.velrerex.jALib.properties.gui;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.print.ASpecialPageFormat;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renderer der beiden Listen im Print-Setup der Properties (ALibPropertiesPrintSetup): die
 * Dokumentliste haelt Dokumentnamen (String), die Formatliste ASpecialPageFormat. Der Dokumentname
 * wird uebersetzt; bei einem Format folgt die Seitengroesse in Millimetern in seiner Ausrichtung,
 * z.B. "Rechnung  (297 x 210 mm)" fuer A4 quer.
 */
public class PrintFormatCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	/** Points per millimetre (72 points per inch). */
	private static final double POINTS_PER_MM = 72.0 / 25.4;

	/**
	 * Liefert das Label mit dem Text des Dokuments oder des Formats.
	 */
	public Component getListCellRendererComponent(JList pList, Object pValue, int pIndex,
			boolean pIsSelected, boolean pCellHasFocus) {
		String text = "";
		if (pValue instanceof ASpecialPageFormat) {
			ASpecialPageFormat pageFormat = (ASpecialPageFormat) pValue;
			// getWidth and getHeight already follow the orientation, so landscape shows the
			// longer side first.
			text = ATextResource.getText(pageFormat.getDocumentName())
					+ "  (" + Math.round(pageFormat.getWidth() / POINTS_PER_MM)
					+ " x " + Math.round(pageFormat.getHeight() / POINTS_PER_MM) + " mm)";
		} else if (pValue != null) {
			text = ATextResource.getText(pValue.toString());
		}
		return super.getListCellRendererComponent(pList, text, pIndex, pIsSelected, pCellHasFocus);
	}
}
