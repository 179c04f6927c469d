package ch.velrerex.jALib.properties.gui;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer der Spalte Default der Modul-Tabelle in ALibPropertiesModules. Der Zustand wird aus den
 * Zeilen des ModuleManagers gelesen, denn dieser setzt beim Wechsel des Default-Moduls die Flags
 * aller Module derselben Gruppe neu.
 */
class CheckBoxRenderer extends JCheckBox implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	/** Die Zeilen der Tabelle, wie sie ModuleManager.buildTableList() liefert. */
	private Vector<Vector<Object>> mTableList = null;

	/**
	 * Creates the renderer with the margin of the module table.
	 */
	CheckBoxRenderer() {
		setMargin(ALibPropertiesModules.DEFAULT_CHECKBOX_MARGIN);
		setBorderPainted(false);
	}

	/**
	 * Sets the rows of the table.
	 *
	 * @param pTableList The rows; must be the instance the table model holds.
	 */
	void setTableList(Vector<Vector<Object>> pTableList) {
		mTableList = pTableList;
	}

	/**
	 * Returns the check box showing the default flag of the row.
	 */
	public Component getTableCellRendererComponent(JTable pTable, Object pValue, boolean pIsSelected,
			boolean pHasFocus, int pRow, int pColumn) {
		Object value = pValue;
		if (mTableList != null && pRow < mTableList.size()) {
			value = mTableList.get(pRow).get(ALibPropertiesModules.COLUMN_NUMBER_DEFAULT);
		}
		setSelected(Boolean.TRUE.equals(value));
		setBackground(pIsSelected ? pTable.getSelectionBackground() : pTable.getBackground());
		setForeground(pIsSelected ? pTable.getSelectionForeground() : pTable.getForeground());
		return this;
	}
}
