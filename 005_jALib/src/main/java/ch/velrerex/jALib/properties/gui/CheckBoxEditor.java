package ch.velrerex.jALib.properties.gui;

import ch.velrerex.jALib.module.ModuleManager;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;

/**
 * Editor der Spalte Default der Modul-Tabelle in ALibPropertiesModules. Ein angeklicktes Modul
 * wird beim ModuleManager zum Default seiner Gruppe; die anderen Module der Gruppe verlieren das
 * Flag. Jede Gruppe behaelt ein Default-Modul: ein Klick auf das aktuelle Default-Modul aendert
 * nichts.
 */
class CheckBoxEditor extends DefaultCellEditor {

	private static final long serialVersionUID = 1L;

	/** Die Tabelle, die nach einem Wechsel neu gezeichnet wird. */
	private JTable mTable = null;

	/** Der ModuleManager, der die Default-Module verwaltet. */
	private ModuleManager mModuleManager = null;

	/** Die Zeile, die gerade editiert wird. */
	private int mRow = -1;

	/**
	 * Creates the editor.
	 *
	 * @param pCheckBox The check box used for editing.
	 */
	CheckBoxEditor(JCheckBox pCheckBox) {
		super(pCheckBox);
		pCheckBox.setMargin(ALibPropertiesModules.DEFAULT_CHECKBOX_MARGIN);
	}

	/**
	 * Sets the table to repaint after the default module changed.
	 *
	 * @param pTable The module table.
	 */
	void setTable(JTable pTable) {
		mTable = pTable;
	}

	/**
	 * Sets the module manager that holds the default modules.
	 *
	 * @param pModuleManager The module manager whose table rows are shown.
	 */
	void setModuleManager(ModuleManager pModuleManager) {
		mModuleManager = pModuleManager;
	}

	/**
	 * Remembers the edited row and returns the check box.
	 */
	public Component getTableCellEditorComponent(JTable pTable, Object pValue, boolean pIsSelected,
			int pRow, int pColumn) {
		mRow = pRow;
		return super.getTableCellEditorComponent(pTable, pValue, pIsSelected, pRow, pColumn);
	}

	/**
	 * Makes the module of the edited row the default of its group and ends editing.
	 */
	public boolean stopCellEditing() {
		JCheckBox checkBox = (JCheckBox) getComponent();
		// Unchecking the current default is undone, because ModuleManager has no way to leave a
		// group without a default.
		checkBox.setSelected(true);
		if (mModuleManager != null && mRow >= 0) {
			// Updates the default flags of all rows of the group in place.
			mModuleManager.setDefaultModule(mRow);
		}
		boolean stopped = super.stopCellEditing();
		if (mTable != null) {
			mTable.repaint();
		}
		return stopped;
	}
}
