package ch.velrerex.jALib.swing.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/**
 * Sortiert eine Tabelle mit {@link SortableTableModel} per Klick auf einen Spaltenkopf: der erste
 * Klick sortiert aufsteigend, ein weiterer Klick auf dieselbe Spalte kehrt die Richtung um.<br>
 * Waehrend die Maus gedrueckt ist, zeigt der {@link SortButtonRenderer} den Kopf gedrueckt.
 */
public class TableHeaderListener extends MouseAdapter {

	private JTableHeader mHeader = null;
	private SortButtonRenderer mRenderer = null;

	/**
	 * Konstruktor.<br>
	 * Ein Kopf soll genau einen solchen Listener haben, sonst wuerde jeder Klick mehrmals sortieren;
	 * Listener, die frueher an diesem Kopf angemeldet wurden, werden deshalb entfernt (die
	 * Adressliste meldet bei jedem Laden einen neuen an).
	 * 
	 * @param pHeader Spaltenkopf der Tabelle
	 * @param pRenderer Renderer der Spaltenkoepfe
	 */
	public TableHeaderListener(JTableHeader pHeader, SortButtonRenderer pRenderer) {
		mHeader = pHeader;
		mRenderer = pRenderer;
		for (MouseListener listener : pHeader.getMouseListeners()) {
			if (listener instanceof TableHeaderListener) {
				pHeader.removeMouseListener(listener);
			}
		}
	}

	/**
	 * Zeigt den Kopf unter der Maus gedrueckt.
	 * 
	 * @param pEvent Mausereignis
	 */
	@Override
	public void mousePressed(MouseEvent pEvent) {
		mRenderer.setPressedColumn(mHeader.columnAtPoint(pEvent.getPoint()));
		mHeader.repaint();
	}

	/**
	 * Zeigt den Kopf wieder normal.
	 * 
	 * @param pEvent Mausereignis
	 */
	@Override
	public void mouseReleased(MouseEvent pEvent) {
		mRenderer.setPressedColumn(-1);
		mHeader.repaint();
	}

	/**
	 * Sortiert nach der angeklickten Spalte. Ein Klick entsteht nur ohne Mausbewegung, das
	 * Ziehen einer Spaltenbreite sortiert also nicht.
	 * 
	 * @param pEvent Mausereignis
	 */
	@Override
	public void mouseClicked(MouseEvent pEvent) {
		JTable table = mHeader.getTable();
		int column = mHeader.columnAtPoint(pEvent.getPoint());
		if (table == null || column < 0 || !(table.getModel() instanceof SortableTableModel)) {
			return;
		}
		if (table.isEditing()) {
			table.getCellEditor().stopCellEditing();
		}
		SortableTableModel model = (SortableTableModel) table.getModel();
		int modelColumn = table.convertColumnIndexToModel(column);
		// Ascending first; the same column again reverses the direction.
		boolean ascending = (model.getSortColumn() != modelColumn) || !model.isSortAscending();
		model.sortByColumn(modelColumn, ascending);
		mHeader.repaint();
	}
}
