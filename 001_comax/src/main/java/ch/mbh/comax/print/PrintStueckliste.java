/*
 * Prints the selected positions of the stock list as a ruled table, one page per call. Each print
 * run needs two kinds of call sharing the static page table. A call while mPrintMode is -1 only
 * counts the selected positions, splits them into pages and returns the page count. Later calls
 * draw the header, the grid and the rows of one page, using the index ranges recorded by that
 * first pass. create fetches the list from StockList and hands it to createPage, which does both
 * jobs depending on the mode.
 */
package ch.mbh.comax.print;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.print.APrint;
import ch.mbh.comax.dao.I_ComaxDAO;
import ch.mbh.comax.dao.I_ConstructionDAO;
import ch.mbh.comax.models.StockList;
import ch.mbh.comax.project.Position;
import ch.mbh.comax.util.ComaxConstants;

import java.awt.Color;
import java.util.ArrayList;

/**
 * Die Klasse <strong>PrintStueckliste</strong> sorgt dafür, dass die
 * ausgewählten Positionen ausgedruckt werden.
 * 
 * @see PrintDocument
 * @see APrint
 */
public class PrintStueckliste extends PrintDocument
{
	
	private static final String PRINT_PAGE_KEY = "PRINT_SEITE";

	private static final String PRINT_STOCKLIST_KEY = "comax.print.stocklist.title";

	private static final String PRINT_POSITION_KEY = "comax.print.stocklist.position";

	private static final String PRINT_COUNT_KEY = "comax.print.stocklist.count";

	private static final String PRINT_COMAX_KEY = "comax.print.stocklist.comax";

	private static final String PRINT_TYPE_KEY = "comax.print.stocklist.type";

	private static final String PRINT_SHEET_KEY = "comax.print.stocklist.sheet";

	private static final String PRINT_SHEET_WIDTH_KEY = "comax.print.stocklist.sheetWidth";

	private static final String PRINT_SHEET_LENGTH_KEY = "comax.print.stocklist.sheetLength";

	private static final String PRINT_STEEL_KEY = "comax.print.stocklist.steel";

	private static final String PRINT_DIAMETER_KEY = "comax.print.stocklist.diameter";

	private static final String PRINT_STIRRUP_SPACING_KEY = "comax.print.stocklist.stirrupSpacing";

	private static final String PRINT_STIRRUP_TYPE_KEY = "comax.print.stocklist.stirrupType";

	private static final String PRINT_STIRRUP_MEASURE_KEY = "comax.print.stocklist.stirrupMeasure";

	private static final String PRINT_STIRRUP_WIDTH_KEY = "comax.print.stocklist.stirrupWidth";

	private static final String PRINT_STIRRUP_HEIGHT_KEY = "comax.print.stocklist.stirrupHeight";

	private static final String PRINT_ANCHOR_KEY = "comax.print.stocklist.anchor";

	private static final String PRINT_ANCHOR_LENGTH_KEY = "comax.print.stocklist.anchorLength";

	private static final String PRINT_ANCHOR_LENGTH1_KEY = "comax.print.stocklist.anchorLength1";

	private static final String PRINT_HEIGHT_KEY = "comax.print.stocklist.height";

	private static final String PRINT_STIRRUP_HEIGHT1_KEY = "comax.print.stocklist.stirrupHeight1";

	private static final String PRINT_WIDTH_KEY = "comax.print.stocklist.width";

	private static final String PRINT_STIRRUP_WIDTH1_KEY = "comax.print.stocklist.stirrupWidth1";

	private static final String PRINT_PCS_KEY = "comax.print.stocklist.pcs";

	private static final String PRINT_MM_KEY = "comax.print.stocklist.mm";

	private static final String PRINT_CM_KEY = "comax.print.stocklist.cm";

	private static final java.awt.Color COLOR_PRINT_TABLE_HEADER = new java.awt.Color(240, 240, 240);

	/**
	 * Shared between the counting pass and the drawing calls. mPageIndex[p] is the list index
	 * where page p starts, and mPageIndex[mNumberOfPages] is the list size. So they must be filled
	 * by a call with mPrintMode -1 before any page is drawn.
	 */
	static int mNumberOfPages = 0;
	static int[] mPageIndex = null;
	
	/**
	 * Returns the page count for the current stock list, or 0 when there is no list; pPageIndex is
	 * zero-based.
	 */
	public static int create(int pPageIndex)
	{
		ArrayList<Position> stockList = StockList.getStockList();
		if (stockList == null) return 0;

		return createPage(stockList, pPageIndex);
	}

	private static int createPage(ArrayList<Position> pStockList, int pPageNumber)
	{
		setFont(APrint.FONT_ARIAL_BOLD_10);
		newLine();
		trPrint(PRINT_STOCKLIST_KEY);
		newLine(0.5);

		createProjectHeader(null, ComaxConstants.ACTION_PRINT_STUECKLISTE);
		createFooter(false);

		newLine();

		setFont(APrint.FONT_ARIAL_BOLD_9);

		int stockListSize = pStockList.size();
		// tableSize is the number of table rows makeTable reserves for the page width 184; the
		// three header rows count toward it.
		int tableSize = makeTable(184);
		int tableHeaderSize = 3;

		// Column x offsets are running sums of the widths, giving 0, 15, 30, 48, 60, 72, 87, 99,
		// 111, 123, 135, 147, 159 and 171, so the last column is 13 wide within the 184 total.
		int posNumber = 0;
		int count = posNumber + 15;
		int comaxType = count + 15;
		int sheetWidth = comaxType + 18;
		int sheetLength = sheetWidth + 12;
		int stirrupType = sheetLength + 12;
		int steelDiameter = stirrupType + 15;
		int stirrupSpacing = steelDiameter + 12;
		int stirrupWidth = stirrupSpacing + 12;
		int stirrupHeight = stirrupWidth + 12;
		int anchorLength = stirrupHeight + 12;
		int anchorLength1 = anchorLength + 12;
		int stirrupHeight1 = anchorLength1 + 12;
		int stirrupWidth1 = stirrupHeight1 + 12;

		// Counting pass: nothing is drawn, only page start indices are recorded and the page count
		// is returned.
		if (mPrintMode == -1) {
			mNumberOfPages = 1;
			// With zero or one entries the array still needs two slots, for the start of page 0
			// and the end sentinel.
			if (stockListSize <= 1)
				mPageIndex = new int[2];
			else
				mPageIndex = new int[stockListSize];
			mPageIndex[0] = 0;

			int row = tableHeaderSize;
			for (int index = 0; index < stockListSize; index++) {
				Position position = pStockList.get(index);
				if ((position != null) && position.isSelected())
				{
					row = row + 1;
					// Only selected, non-null positions take a row. With tableSize 40, rows 4 to
					// 40 hold 37 positions, so the 38th selected one makes row 41. Its list index
					// then becomes the start of the next page, and row restarts at 4 because that
					// position already sits on the new page.
					if (row > tableSize) {
						mPageIndex[mNumberOfPages] = index;
						row = tableHeaderSize + 1;
						mNumberOfPages++;
					}
				}
			}
			// Sentinel end index, so that the last page's loop bound mPageIndex[pPageNumber + 1]
			// exists.
			mPageIndex[mNumberOfPages] = stockListSize;
			return mNumberOfPages;
		}

		// Shades the three header rows before the grid lines are drawn over them.
		fillTable(0, 0, 184, 3, COLOR_PRINT_TABLE_HEADER);

        drawTable(0, 0, 184, tableSize);
		drawTable(3, 0, 184, 0);
        drawTable(0, count, 0, tableSize);
        drawTable(0, comaxType, 0, tableSize);
        drawTable(0, sheetWidth, 0, tableSize);
        // Dividers starting at row 1 with height tableSize - 1 leave row 0 open across the
        // neighbouring columns, so a group title such as the sheet label can span both sheet
        // columns.
        drawTable(1, sheetLength, 0, tableSize - 1);
        drawTable(0, stirrupType, 0, tableSize);
        drawTable(0, steelDiameter, 0, tableSize);
        drawTable(0, stirrupSpacing, 0, tableSize);
        drawTable(1, stirrupWidth, 0, tableSize - 1);
        drawTable(1, stirrupHeight, 0, tableSize - 1);
        drawTable(0, anchorLength, 0, tableSize);
        drawTable(1, anchorLength1, 0, tableSize - 1);
        drawTable(0, stirrupHeight1, 0, tableSize);
        drawTable(0, stirrupWidth1, 0, tableSize);

        // Header row 0 holds the column or group titles, row 1 the sub-titles and row 2 the units.
        trPrint(PRINT_POSITION_KEY, 0, posNumber);
        trPrint(PRINT_COUNT_KEY, 0, count);
        trPrint(PRINT_COMAX_KEY, 0, comaxType);
        // The sheet title sits at sheetLength - 2, just left of the divider between the two sheet
        // columns, so it straddles the open top cell.
        trPrint(PRINT_SHEET_KEY, 0, sheetLength - 2, (byte) 2);
        trPrint(PRINT_STIRRUP_TYPE_KEY, 0, stirrupType);
        trPrint(PRINT_STEEL_KEY, 0, steelDiameter);
        trPrint(PRINT_TYPE_KEY, 1, comaxType);
        trPrint(PRINT_SHEET_WIDTH_KEY, 1, sheetWidth);
        trPrint(PRINT_SHEET_LENGTH_KEY, 1, sheetLength);
        trPrint(PRINT_DIAMETER_KEY, 1, steelDiameter);
        trPrint(PRINT_TYPE_KEY, 1, stirrupType);
        trPrint(PRINT_STIRRUP_SPACING_KEY, 1, stirrupSpacing);
        trPrint(PRINT_STIRRUP_WIDTH_KEY, 1, stirrupWidth);
        trPrint(PRINT_STIRRUP_HEIGHT_KEY, 1, stirrupHeight);
        trPrint(PRINT_ANCHOR_LENGTH_KEY, 1, anchorLength);
        trPrint(PRINT_ANCHOR_LENGTH1_KEY, 1, anchorLength1);
        trPrint(PRINT_STIRRUP_HEIGHT1_KEY, 1, stirrupHeight1);
        trPrint(PRINT_STIRRUP_WIDTH1_KEY, 1, stirrupWidth1);
        trPrint(PRINT_PCS_KEY, 2, count);
        trPrint(PRINT_MM_KEY, 2, sheetWidth);
        trPrint(PRINT_CM_KEY, 2, sheetLength);
        trPrint(PRINT_MM_KEY, 2, steelDiameter);
        trPrint(PRINT_CM_KEY, 2, stirrupSpacing);
        trPrint(PRINT_CM_KEY, 2, stirrupHeight);
        trPrint(PRINT_CM_KEY, 2, stirrupWidth);
        trPrint(PRINT_CM_KEY, 2, anchorLength);
        trPrint(PRINT_CM_KEY, 2, anchorLength1);
        trPrint(PRINT_CM_KEY, 2, stirrupHeight1);
        trPrint(PRINT_CM_KEY, 2, stirrupWidth1);

		setFont(APrint.FONT_ARIAL_PLAIN_9);

		int row = tableHeaderSize;
		// Draws only the list slice from this page's start index up to the next page's start
		// index, as recorded by the counting pass.
		int indexOfNextPage = mPageIndex[pPageNumber + 1];
		for (int index = mPageIndex[pPageNumber]; (index < stockListSize) && (index < indexOfNextPage); index++) {
			Position position = pStockList.get(index);
			// Skips entries in the same way the counting pass did, so rows match the recorded page
			// breaks.
			if ((position == null) || !position.isSelected())
				continue;

			I_ComaxDAO comax = position.getComax();
			I_ConstructionDAO construction = comax.getConstruction();

			trPrint(position.getPositionName(), row, posNumber);
			print(APrint.FORMAT0000.format(position.getNumberOfPositions()), row, count);

			// The type text is looked up as a resource under the type's key prefixed with
			// comax.print.type.
			String key = "comax.print.type." + comax.getComaxType().getKey();
			print(ATextResource.getText(key), row, comaxType);
			print(APrint.FORMAT0000.format(comax.getSheetWidth()), row, sheetWidth);
			// Lengths are divided by 10 to match the cm unit printed in the header, while sheet
			// width and steel diameter stay in mm; e.g. 2450 prints as 245.
			print(APrint.FORMAT0000.format(comax.getSheetLength() / 10), row, sheetLength);
			print(APrint.FORMAT0000.format(comax.getSteelDiameter()), row, steelDiameter);
			print(APrint.FORMAT0000.format(comax.getStirrupSpacing() / 10), row, stirrupSpacing);
			print(construction.getKey(), row, stirrupType);
			print(APrint.FORMAT0000.format(comax.getStirrupWidth() / 10), row, stirrupWidth);
			print(APrint.FORMAT0000.format(comax.getStirrupHeight() / 10), row, stirrupHeight);
			print(APrint.FORMAT0000.format(comax.getAnchorLength() / 10), row, anchorLength);
			// The L1, H1 and B1 cells stay empty unless the construction marks that dimension as
			// visible.
			if (construction.isVisibleL1())
				print(APrint.FORMAT0000.format(comax.getAnchorLength1() / 10), row, anchorLength1);
			if (construction.isVisibleH1())
				print(APrint.FORMAT_0.format(comax.getStirrupHeight1() / 10.0), row, stirrupHeight1);
			if (construction.isVisibleB1())
				print(APrint.FORMAT_0.format(comax.getStirrupWidth1() / 10.0), row, stirrupWidth1);

			row = row + 1;
		}
		newLine(0.0);
		// Page label shows a one-based page number over the total, e.g. page index 0 of 3 as 1/3.
		print(ATextResource.getText(PRINT_PAGE_KEY) + (pPageNumber + 1) + "/" + mNumberOfPages, "100", (byte) 3);
		return mNumberOfPages;
	}

}
