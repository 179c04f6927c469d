package ch.velrerex.jALib.address.model;

import ch.velrerex.jALib.address.AAddress;
import ch.velrerex.jALib.swing.table.SortableTableModel;

/**
 * a table model for Addresses
 *
 */
public class AddressTableModel extends SortableTableModel {
	
	/**
	 * Kept beside the superclass data so column 1 can be read back as an AAddress by model row.
	 */
	private Object[][] mTableList = null;

	@Override
	public boolean isCellEditable(final int pRow, final int pCol) {
		return false;
	}
	
	@Override
	public Class<?> getColumnClass(final int pCol) {
		
		if (pCol == 1)
			return AAddress.class;
		else
			return String.class;
	}

	@Override
	public void setDataVector(final Object[][] pDataVector, final Object[] pColumnIdentifiers) {
		
		super.setDataVector(pDataVector, pColumnIdentifiers);
		mTableList = pDataVector;
	}

	/**
	 * returns address of a row in the Table
	 */
	public AAddress getSelectedAddress(final int pSelectedRow) {
		
		try {
			if (pSelectedRow < 0)
				return null;
			
			// Maps the view row to its model row; an out-of-range row, unset data or a non-address
			// cell ends in the catch and yields null.
			final int[] filter = getIndexes();
			final int effRow = filter[pSelectedRow];
			return (AAddress) mTableList[effRow][1];
		} catch (final Exception ex) {
			return null;
		}
	}

	/**
	 * tries to return a row representing an Address with given recordNumber
	 */	
	public int getRowOfAddress(final AAddress pAddress) {
		
		if ((pAddress == null) || (pAddress.getRecordNumber() <= 0)) {
			return -1;
		}
		
		final long id = pAddress.getRecordNumber();
		// Returns the displayed (sorted) row, the one the table selects; getIndexes maps it to
		// the model row.
		final int[] filter = getIndexes();
		
		for (int row = 0; row < filter.length; row++) {
			final Object address = mTableList[filter[row]][1];
			if (address instanceof AAddress) {
				if (id == ((AAddress) address).getRecordNumber()) {
					return row;
				}
			}
		}
		return -1;
	}
}
