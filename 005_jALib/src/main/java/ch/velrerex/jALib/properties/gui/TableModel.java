package ch.velrerex.jALib.properties.gui;

import javax.swing.table.DefaultTableModel;

/**
 * Datenmodell der Modul-Tabelle in ALibPropertiesModules. Die Zeilen liefert
 * ModuleManager.buildTableList() (Spalten siehe ALibPropertiesModules.COLUMN_NUMBER_*). Nur die
 * Spalte Default ist editierbar; Default und Aktiv sind Boolean-Spalten.
 */
class TableModel extends DefaultTableModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Only the default flag can be changed in the table; the active module is chosen in the
	 * module menu.
	 */
	public boolean isCellEditable(int pRow, int pColumn) {
		return pColumn == ALibPropertiesModules.COLUMN_NUMBER_DEFAULT;
	}

	/**
	 * The two flag columns are Boolean, so JTable shows the active flag as a check box too.
	 */
	public Class<?> getColumnClass(int pColumn) {
		if (pColumn == ALibPropertiesModules.COLUMN_NUMBER_DEFAULT
				|| pColumn == ALibPropertiesModules.COLUMN_NUMBER_ACTIVE) {
			return Boolean.class;
		}
		return Object.class;
	}
}
