package ch.velrerex.jALib.swing.table;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.junit.Test;

/**
 * Sorting of table rows by a column, directly and by a click on the column header.
 */
public class SortableTableModelTest
{
	private static final Object[] COLUMNS = {"LABEL_ADR_LOCATION", "LABEL_ADR_ZIP"};

	private static SortableTableModel createModel()
	{
		SortableTableModel model = new SortableTableModel();
		model.setDataVector(new Object[][] {{"Zürich", 8001}, {"aarau", 5000}, {"Bern", 10000}}, COLUMNS);
		return model;
	}

	@Test
	public void sortingByAColumnReordersTheRowsAndMapsViewRowsToModelRows()
	{
		SortableTableModel model = createModel();
		assertArrayEquals(new int[] {0, 1, 2}, model.getIndexes());

		// Text ignores case, numbers compare by value (10000 after 8001).
		model.sortByColumn(0, true);
		assertEquals("aarau", model.getValueAt(0, 0));
		assertEquals("Zürich", model.getValueAt(2, 0));
		assertArrayEquals(new int[] {1, 2, 0}, model.getIndexes());

		model.sortByColumn(1, false);
		assertArrayEquals(new int[] {2, 0, 1}, model.getIndexes());
		assertEquals(10000, model.getValueAt(0, 1));

		// A value set through a view row lands in the mapped model row, and the sort is applied again.
		model.setValueAt(1000, 0, 1);
		assertArrayEquals(new int[] {0, 1, 2}, model.getIndexes());
		assertEquals(1000, model.getValueAt(2, 1));
	}

	@Test
	public void newDataKeepsTheSortAndAHeaderClickSortsAndReverses()
	{
		SortableTableModel model = createModel();
		JTable table = new JTable(model);
		JTableHeader header = table.getTableHeader();
		SortButtonRenderer renderer = new SortButtonRenderer();
		// A second listener replaces the first, so one click sorts once.
		header.addMouseListener(new TableHeaderListener(header, renderer));
		header.addMouseListener(new TableHeaderListener(header, renderer));

		// Columns are 75 pixels wide by default: x 10 is the first column, x 80 the second.
		click(header, 80);
		assertEquals(1, model.getSortColumn());
		assertArrayEquals(new int[] {1, 0, 2}, model.getIndexes());
		click(header, 80);
		assertArrayEquals(new int[] {2, 0, 1}, model.getIndexes());

		click(header, 10);
		assertArrayEquals(new int[] {1, 2, 0}, model.getIndexes());

		model.setDataVector(new Object[][] {{"Olten", 4600}, {"Basel", 4000}}, COLUMNS);
		assertArrayEquals(new int[] {1, 0}, model.getIndexes());
		assertEquals("Basel", model.getValueAt(0, 0));
	}

	private static void click(JTableHeader pHeader, int pX)
	{
		MouseEvent click = new MouseEvent(pHeader, MouseEvent.MOUSE_CLICKED, 0, 0, pX, 5, 1, false);
		for (java.awt.event.MouseListener listener : pHeader.getMouseListeners())
		{
			listener.mouseClicked(click);
		}
	}
}
