package ch.velrerex.jALib.swing.table;

import ch.velrerex.jALib.ATextResource;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

/**
 * Tabellenmodell, das seine Zeilen nach einer Spalte sortiert anzeigt.<br>
 * Die Daten selbst bleiben in ihrer Reihenfolge; {@link #getIndexes()} bildet jede angezeigte
 * Zeile auf ihre Zeile in den Daten ab, und getValueAt/setValueAt arbeiten mit angezeigten
 * Zeilen. Nach jeder Aenderung der Daten wird die zuletzt gewaehlte Sortierung neu angewendet.
 * Zahlen werden numerisch verglichen, alles andere als Text in der Reihenfolge der Sprache.
 */
public class SortableTableModel extends DefaultTableModel {

	/** Spalte, nach der sortiert ist (Modellspalte), -1 fuer unsortiert */
	private int mSortColumn = -1;

	private boolean mSortAscending = true;

	/** Angezeigte Zeile -> Datenzeile; null, wenn nach einer Aenderung neu aufzubauen */
	private int[] mIndexes;

	/**
	 * Liefert die Abbildung der angezeigten Zeilen auf die Datenzeilen:
	 * <code>getIndexes()[viewRow]</code> ist die Zeile in den Daten.
	 * 
	 * @return Abbildung mit einem Eintrag je Zeile
	 */
	public int[] getIndexes() {
		int rowCount = getRowCount();
		if (mIndexes == null || mIndexes.length != rowCount) {
			mIndexes = sortedIndexes(rowCount);
		}
		return mIndexes;
	}

	/**
	 * Sortiert die Zeilen nach einer Spalte. Gleiche Werte behalten ihre Reihenfolge.
	 * 
	 * @param pColumn Modellspalte
	 * @param pAscending true fuer aufsteigend, false fuer absteigend
	 */
	public void sortByColumn(int pColumn, boolean pAscending) {
		mSortColumn = pColumn;
		mSortAscending = pAscending;
		mIndexes = sortedIndexes(getRowCount());
		// Goes straight to the listeners: the override below would discard the new order.
		super.fireTableChanged(new TableModelEvent(this));
	}

	/**
	 * Liefert die Spalte, nach der sortiert ist.
	 * 
	 * @return Modellspalte oder -1, wenn nicht sortiert
	 */
	public int getSortColumn() {
		return mSortColumn;
	}

	/**
	 * Liefert die Sortierrichtung.
	 * 
	 * @return true fuer aufsteigend
	 */
	public boolean isSortAscending() {
		return mSortAscending;
	}

	/**
	 * Liefert den Wert einer angezeigten Zeile.
	 * 
	 * @see javax.swing.table.DefaultTableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(int pRow, int pColumn) {
		return super.getValueAt(getIndexes()[pRow], pColumn);
	}

	/**
	 * Setzt den Wert einer angezeigten Zeile.
	 * 
	 * @see javax.swing.table.DefaultTableModel#setValueAt(java.lang.Object, int, int)
	 */
	@Override
	public void setValueAt(Object pValue, int pRow, int pColumn) {
		super.setValueAt(pValue, getIndexes()[pRow], pColumn);
	}

	/**
	 * Jede Aenderung der Daten (neue Daten, Zeilen eingefuegt oder geloescht, Werte geaendert)
	 * verwirft die Abbildung; sie wird mit der aktuellen Sortierung neu aufgebaut, bevor die
	 * Listener die Tabelle neu lesen.
	 * 
	 * @see javax.swing.table.AbstractTableModel#fireTableChanged(javax.swing.event.TableModelEvent)
	 */
	@Override
	public void fireTableChanged(TableModelEvent pEvent) {
		mIndexes = null;
		if (mSortColumn < 0 || pEvent.getFirstRow() == TableModelEvent.HEADER_ROW) {
			super.fireTableChanged(pEvent);
		} else {
			super.fireTableChanged(new TableModelEvent(this));
		}
	}

	/**
	 * Baut die Abbildung fuer die aktuelle Sortierung.
	 * 
	 * @param pRowCount Anzahl Zeilen
	 * @return angezeigte Zeile -> Datenzeile
	 */
	private int[] sortedIndexes(int pRowCount) {
		Integer[] rows = new Integer[pRowCount];
		for (int i = 0; i < pRowCount; i++) {
			rows[i] = i;
		}
		if (mSortColumn >= 0 && mSortColumn < getColumnCount()) {
			Collator collator = Collator.getInstance(ATextResource.getLocale());
			collator.setStrength(Collator.SECONDARY);
			Comparator<Integer> order = (pRow1, pRow2) -> compareValues(super.getValueAt(pRow1, mSortColumn),
					super.getValueAt(pRow2, mSortColumn), collator);
			// Arrays.sort on objects is stable, so equal values keep their data order.
			Arrays.sort(rows, mSortAscending ? order : order.reversed());
		}
		int[] indexes = new int[pRowCount];
		for (int i = 0; i < pRowCount; i++) {
			indexes[i] = rows[i];
		}
		return indexes;
	}

	/**
	 * Vergleicht zwei Zellwerte: leere Zellen zuerst, Zahlen numerisch, sonst der Text nach den
	 * Regeln der Sprache (ohne Gross-/Kleinschreibung).
	 * 
	 * @param pValue1 erster Wert
	 * @param pValue2 zweiter Wert
	 * @param pCollator Textvergleich der aktuellen Sprache
	 * @return negativ, 0 oder positiv
	 */
	private static int compareValues(Object pValue1, Object pValue2, Collator pCollator) {
		if (pValue1 == null || pValue2 == null) {
			return (pValue1 == null ? 0 : 1) - (pValue2 == null ? 0 : 1);
		}
		if (pValue1 instanceof Number && pValue2 instanceof Number) {
			return Double.compare(((Number) pValue1).doubleValue(), ((Number) pValue2).doubleValue());
		}
		// toString may give null (e.g. an address without a firm name); that counts as empty text.
		String text1 = pValue1.toString();
		String text2 = pValue2.toString();
		return pCollator.compare(text1 == null ? "" : text1, text2 == null ? "" : text2);
	}
}
