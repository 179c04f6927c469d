package ch.velrerex.jALib.swing.table;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Sorting of table rows by a column.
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

		// New data are sorted as before.
		model.setDataVector(new Object[][] {{"Basel", 4000}, {"Olten", 4600}}, COLUMNS);
		assertArrayEquals(new int[] {1, 0}, model.getIndexes());
	}
}
