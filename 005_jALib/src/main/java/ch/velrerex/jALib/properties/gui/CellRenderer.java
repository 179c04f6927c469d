package ch.velrerex.jALib.properties.gui;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.module.ApplicationModule;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer der Text-Spalten der Modul-Tabelle in ALibPropertiesModules: ein Modul wird mit seinem
 * Namen gezeigt, Texte (Gruppe, Beschreibung) werden als Schluessel der Textresourcen uebersetzt.
 * Eine Version, die kein Schluessel ist, erscheint unveraendert.
 */
class CellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	/**
	 * Sets the text of the cell from its value.
	 */
	protected void setValue(Object pValue) {
		if (pValue instanceof ApplicationModule) {
			setText(((ApplicationModule) pValue).getModuleName());
		} else if (pValue != null) {
			// The text is looked up on every paint, so a language change shows after a repaint.
			setText(ATextResource.getText(pValue.toString()));
		} else {
			setText("");
		}
	}
}
