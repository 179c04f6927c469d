package ch.velrerex.jALib.properties.gui;

import ch.velrerex.jALib.ATextResource;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Zeigt die Namensbestandteile des Projektdateinamens (ALibProjectKeys.PROJECTFILE_ID_*) in den
 * Listen des AFilenameConstructionDialog mit ihrem uebersetzten Text an. Die Listen halten die
 * Schluessel selbst, damit die Auswahl unabhaengig von der Sprache gespeichert wird.
 */
public class PartCellRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 1L;

	/**
	 * Liefert das Label mit dem uebersetzten Text des Schluessels.
	 */
	public Component getListCellRendererComponent(JList pList, Object pValue, int pIndex,
			boolean pIsSelected, boolean pCellHasFocus) {
		// A null entry gives an empty label instead of a lookup.
		String text = (pValue == null) ? "" : ATextResource.getText(pValue.toString());
		return super.getListCellRendererComponent(pList, text, pIndex, pIsSelected, pCellHasFocus);
	}
}
