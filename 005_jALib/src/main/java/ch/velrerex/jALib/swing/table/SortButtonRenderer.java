package ch.velrerex.jALib.swing.table;

import ch.velrerex.jALib.ATextResource;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer fuer Spaltenkoepfe einer Tabelle mit {@link SortableTableModel}.<br>
 * Jeder Kopf ist ein Button mit dem uebersetzten Text seines Schluessels; die Spalte, nach der
 * sortiert ist, zeigt einen Pfeil nach oben (aufsteigend) oder unten (absteigend). Waehrend die
 * Maus auf einem Kopf gedrueckt ist, erscheint er gedrueckt (siehe {@link TableHeaderListener}).
 */
public class SortButtonRenderer extends JButton implements TableCellRenderer {

	private static final Icon ICON_ASCENDING = new ArrowIcon(true);
	private static final Icon ICON_DESCENDING = new ArrowIcon(false);

	/** Spalte (Ansicht), auf der die Maus gerade gedrueckt ist, -1 fuer keine */
	private int mPressedColumn = -1;

	/**
	 * Konstruktor
	 */
	public SortButtonRenderer() {
		setMargin(new Insets(0, 0, 0, 0));
		setHorizontalTextPosition(SwingConstants.LEFT);
	}

	/**
	 * Merkt sich die Spalte, auf der die Maus gedrueckt ist.
	 * 
	 * @param pColumn Spalte der Ansicht oder -1 nach dem Loslassen
	 */
	public void setPressedColumn(int pColumn) {
		mPressedColumn = pColumn;
	}

	/**
	 * Liefert den Button fuer einen Spaltenkopf.
	 * 
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable pTable, Object pValue, boolean pIsSelected,
			boolean pHasFocus, int pRow, int pColumn) {
		// The column identifiers are text keys, as with ButtonRenderer.
		setText(pValue == null ? "" : ATextResource.getText(pValue.toString()));
		if (pTable != null && pTable.getTableHeader() != null) {
			setFont(pTable.getTableHeader().getFont());
		}
		Icon icon = null;
		if (pTable != null && pTable.getModel() instanceof SortableTableModel) {
			SortableTableModel model = (SortableTableModel) pTable.getModel();
			if (model.getSortColumn() >= 0 && model.getSortColumn() == pTable.convertColumnIndexToModel(pColumn)) {
				icon = model.isSortAscending() ? ICON_ASCENDING : ICON_DESCENDING;
			}
		}
		setIcon(icon);
		boolean pressed = (pColumn == mPressedColumn);
		getModel().setArmed(pressed);
		getModel().setPressed(pressed);
		return this;
	}

	/**
	 * Kleines Dreieck als Sortierpfeil.
	 */
	private static class ArrowIcon implements Icon {

		private static final int SIZE = 7;

		private final boolean mUp;

		/**
		 * @param pUp true fuer einen Pfeil nach oben
		 */
		ArrowIcon(boolean pUp) {
			mUp = pUp;
		}

		public void paintIcon(Component pComponent, Graphics pGraphics, int pX, int pY) {
			pGraphics.setColor(pComponent.isEnabled() ? Color.darkGray : Color.gray);
			int top = pY + (SIZE - 4) / 2;
			int[] xs = {pX, pX + SIZE - 1, pX + (SIZE - 1) / 2};
			int[] ys = mUp ? new int[] {top + 4, top + 4, top} : new int[] {top, top, top + 4};
			pGraphics.fillPolygon(xs, ys, 3);
		}

		public int getIconWidth() {
			return SIZE;
		}

		public int getIconHeight() {
			return SIZE;
		}
	}
}
