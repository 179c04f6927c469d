package ch.velrerex.jALib.swing;

import ch.velrerex.jALib.ATextResource;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renderer fuer Combo-Boxen und Listen, deren Eintraege Textschluessel sind: angezeigt wird der
 * uebersetzte Text der aktuellen Sprache, ausgewaehlt bleibt der Schluessel.
 */
public class AComboBoxTextTranslater extends DefaultListCellRenderer {

	/**
	 * Liefert die Zelle mit dem uebersetzten Text des Schluessels.
	 * 
	 * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
	 */
	@Override
	public Component getListCellRendererComponent(JList<?> pList, Object pValue, int pIndex, boolean pIsSelected,
			boolean pCellHasFocus) {
		// A null entry (empty combo box) gives an empty cell instead of a lookup.
		Object text = (pValue == null) ? "" : ATextResource.getText(pValue.toString());
		return super.getListCellRendererComponent(pList, text, pIndex, pIsSelected, pCellHasFocus);
	}
}
