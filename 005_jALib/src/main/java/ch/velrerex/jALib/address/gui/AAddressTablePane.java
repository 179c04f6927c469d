package ch.velrerex.jALib.address.gui;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.address.AAddress;
import ch.velrerex.jALib.address.AAddressDB;
import ch.velrerex.jALib.address.AAddressTableCellRenderer;
import ch.velrerex.jALib.address.commands.CommandAddressDialogOK;
import ch.velrerex.jALib.address.commands.CommandDeleteAddress;
import ch.velrerex.jALib.address.control.AAdressTableSelectionListener;
import ch.velrerex.jALib.address.dao.Sachbearbeiter;
import ch.velrerex.jALib.address.model.AddressTableModel;
import ch.velrerex.jALib.swing.ATitleBar;
import ch.velrerex.jALib.swing.table.SortButtonRenderer;
import ch.velrerex.jALib.swing.table.TableHeaderListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Panel displaying an address table with columns firm / salutation, firm, zip code, location.<br>
 * The table is to be used for displaying the results of address searches, a sorted list of addresses
 * or a selectable list of addresses.<br>
 * &#160;<br>
 * Table columns can be sorted by clicking on the column header.
 * Double clicking on a table row will run the default AddressDialog command 
 * ({@link ch.velrerex.jALib.address.commands.CommandAddressDialogOK CommandAddressDialogOK}).
 *
 *
 * @see ch.velrerex.jALib.address.AAddress AAddress
 * @see ch.velrerex.jALib.address.model.AddressTableModel AddressTableModel
 */
public class AAddressTablePane extends JPanel
implements Runnable,                             // asynchronously select and scroll to visible rows
           MouseListener,                        // handler for double click 
           Observer {                            // ATextResource.addObserver()
  // Constants
  private static final int    WIDTH                          = 600;
  private static final int    HEIGHT                         = 260;
                                                 // table columns as displayed
  public static final int     COLUMN_NUMBER_FIRM_SALUTATION  = 0;
  public static final int     COLUMN_NUMBER_FIRM             = 1;
  public static final int     COLUMN_NUMBER_ZIP              = 2;
  public static final int     COLUMN_NUMBER_LOCATION         = 3;
  public static final int     NUMBER_OF_COLUMNS              = 4;
                                                 // localised text keys
  private static final String TABLE_TITLE_KEY                = "LABEL_ADR_LIST";
  private static final String HEADER_FIRM_SALUTATION_KEY     = "LABEL_ADR_FIRM_SALUTATION";
  private static final String HEADER_FIRM_KEY                = "LABEL_ADR_FIRM";
  private static final String HEADER_ZIP_KEY                 = "LABEL_ADR_ZIP";
  private static final String HEADER_LOCATION_KEY            = "LABEL_ADR_LOCATION";
  
  // Components
  private JTable              mAddressTable                  = null;
  private Object[][]          mAddressList                   = null;
  private String[]            mTableHeader                   = null;
  private AddressTableModel   mTableModel                    = null;
  private ListSelectionModel  mSelectionModel                = null;
  private SortButtonRenderer  mSortButtonRenderer            = null;
  private TableHeaderListener mTableHeaderListener           = null;
  private AAdressTableSelectionListener mTableSelectionListener = null;
  private AAddressPanel       mAddressPanel                  = null;
  
  private ATitleBar           mAddressTableTitle = new ATitleBar(TABLE_TITLE_KEY);
  private AAddress            mSelectedAddress               = null;
  private Sachbearbeiter      mSelectedSachbearbeiter        = null;
  private boolean             mTableIsLoading = false;     
  
  /**
   * Builds an address table JTable object.
   * The empty table displays the message "Please wait".
   */
  public AAddressTablePane(AAddressPanel pAddressPanel) {
    // Set panel to be called if a table row is selected once the selection listener is active.
    mAddressPanel = pAddressPanel;
    // Update text if a new language is selected.
    ATextResource.addObserver(this);
    // Create the GUI
    initComponents();
  }
  
  
  /**
   * Creates the table with its column headings and layout and adds the mouse and selection listeners.
   * Includes setting / initializing JTable, TableModel, SortButtonRenderer, ListSelectionModel, JScrollPane and layout.
   * If table will not display initial items, a 'Loading...' message row is added.
   */
  private void initComponents() {
    // Table data and column header:
    // The keys of the column headers are static fields of this class.
    // If no list is currently loaded, fill in at least a 'wait message' 
    // and, if applicable, a column header.
    if (mAddressList == null) {
      // With no data yet, a single placeholder row with a wait message in the firm column gives
      // the model its four columns, which setTableList() later expects to find.
      mAddressList = new Object[1][AAddressTablePane.NUMBER_OF_COLUMNS];
      mAddressList[0][AAddressTablePane.COLUMN_NUMBER_FIRM] = "Bitte warten...";
    }
    buildTableHeader();
    mSortButtonRenderer = new SortButtonRenderer();
    
    // Table model, initialised with the header and list:
    mTableModel = new AddressTableModel();
    // The header array holds text keys, not display text; it is passed again with every data load
    // so the columns keep these identifiers.
    mTableModel.setDataVector(mAddressList, mTableHeader);

    // Table:
    // The TableHeaderListener and column header renderers are added by setTableList().
    mAddressTable = new JTable(mTableModel);
    // Column order must stay fixed because the COLUMN_NUMBER_* constants index the columns as
    // displayed.
    mAddressTable.getTableHeader().setReorderingAllowed(false);
    // Cell renderer 
    mAddressTable.setDefaultRenderer(Object.class, new AAddressTableCellRenderer());
    mAddressTable.setSelectionBackground(AConstants.COLOR_SELECTION_BACKGROUND);
    mAddressTable.setShowHorizontalLines(false);

    // Mouse listener for double click handling
    mAddressTable.addMouseListener(this);

    // Table selection listener and/or selection model:
    // Disable column selection so the only selection possible is of complete rows 
    // (one row only, no multiple selections).
    mAddressTable.setColumnSelectionAllowed(false);
    mAddressTable.setRowSelectionAllowed(true);

    // Table selection listener:
    // AAddressTableSelectionListener updates the AAddressPanel address entry screen with the selected data.
    mTableSelectionListener = new AAdressTableSelectionListener(this);
    ListSelectionModel listSelectionModel = mAddressTable.getSelectionModel();
    // Single selection, so getSelectedRow() identifies the one chosen address.
    listSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    listSelectionModel.addListSelectionListener(mTableSelectionListener);

    // Table in scroll pane incl. height and scroll mode:
    final JScrollPane scrollPane = new JScrollPane(mAddressTable);
    scrollPane.setPreferredSize(new Dimension(WIDTH, HEIGHT));
    
    // Panel (this):
    setLayout(new BorderLayout(5, 5));
    setBorder(new EmptyBorder(5, 5, 5, 5));
    add(mAddressTableTitle, BorderLayout.NORTH);
    add(scrollPane, BorderLayout.CENTER);

    // Use the simple scroll mode, which repaints the whole view when scrolling.
    if (mAddressTable.getParent() instanceof JViewport) {
      JViewport viewport = (JViewport) (mAddressTable.getParent());
      viewport.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
    } 
    
  } // initComponents()


  
  /**
   * Reloads all addresses into the table.
   * A thread waiting to select an address is notified once the list is loaded.
   */
  public void refreshTable() {
    // The table's monitor is held for the whole load, so run() cannot read the model part way
    // through; notify() wakes one thread waiting in run().
    synchronized(mAddressTable) {
      mTableIsLoading = true;
      setTableList(AAddressDB.getAddressTable());
      mAddressTable.notify();
      mTableIsLoading = false;
    }
  } // refreshTable()
  


  /**
   * Fills the table model with the addresses matching the fast search string.
   * @param pFastSearchString
   */
  public void refreshTable(String pFastSearchString) {
    // Unlike refreshTable(), this overload takes no monitor and notifies no waiting thread.
    setTableList(AAddressDB.getAddressTable(pFastSearchString));
  } // refreshTable()
  


  /**
   * Fills the table model with the addresses matching the given search criteria.
   * @param pFirmSalutation
   * @param pFirm
   * @param pZIP
   * @param pLocation
   */
  public void refreshTable(String pFirmSalutation,
                           String pFirm,
                           String pZIP,
                           String pLocation) {
    setTableList(AAddressDB.getAddressTable(pFirmSalutation, 
                                            pFirm,
                                            pZIP,
                                            pLocation));
  } // refreshTable()
  

  
  /**
   * Fills the table model with the supplied address list.
   * @param pAddressList
   */
  private void setTableList(final Object[][] pAddressList) {
    mAddressList = pAddressList;
    // Column widths and header renderers are set again on every load, as replacing the data vector
    // can make the table recreate its columns and lose these settings.
    mTableModel.setDataVector(mAddressList, mTableHeader);

    // Define cell widths, set the column header renderer as chosen and add the TableHeaderListener.
    TableColumn   tableColumn = null;
    TableColumnModel tableColumnModel = mAddressTable.getColumnModel();
    // Assumes the model has at least NUMBER_OF_COLUMNS columns; getColumn() throws otherwise.
    for (int i = 0; i < NUMBER_OF_COLUMNS; i++) {
      tableColumn = tableColumnModel.getColumn(i);
      switch (i) {
        case COLUMN_NUMBER_FIRM_SALUTATION:
          tableColumn.setHeaderRenderer(mSortButtonRenderer);
          // Equal minimum and maximum fix this column at 100 pixels; the zip column may shrink but
          // never grows past 100, and the location column takes the remaining width.
          tableColumn.setMinWidth(100);
          tableColumn.setMaxWidth(100);
          break;
        case COLUMN_NUMBER_FIRM:
          tableColumn.setHeaderRenderer(mSortButtonRenderer);
          tableColumn.setPreferredWidth(200);
          break;
        case COLUMN_NUMBER_ZIP:
          tableColumn.setHeaderRenderer(mSortButtonRenderer);
          tableColumn.setMaxWidth(100);
          break;
        case COLUMN_NUMBER_LOCATION:
          tableColumn.setHeaderRenderer(mSortButtonRenderer);
          break; 
      } // switch
    } // for
    JTableHeader th = mAddressTable.getTableHeader();
    if (mTableHeaderListener == null) {
      mTableHeaderListener = new TableHeaderListener(th, mSortButtonRenderer);
      th.addMouseListener(mTableHeaderListener);
    } // if

  } // setTableList()
  
  
  
  /**
   * Sets the text keys of the table header titles.
   */
  private void buildTableHeader() {
                                        // If not used already, set table header 
                                        // titles for all columns.
    if (mTableHeader == null) {
      // The array is created once and refilled, so repeated calls keep the same header instance.
      mTableHeader = new String[NUMBER_OF_COLUMNS];
    } // if
    mTableHeader[COLUMN_NUMBER_FIRM_SALUTATION] = HEADER_FIRM_SALUTATION_KEY;
    mTableHeader[COLUMN_NUMBER_FIRM]            = HEADER_FIRM_KEY;
    mTableHeader[COLUMN_NUMBER_ZIP]             = HEADER_ZIP_KEY;
    mTableHeader[COLUMN_NUMBER_LOCATION]        = HEADER_LOCATION_KEY;

  } // buildTableHeader()



  /**
   * Returns the address of the row which is currently selected in the table.
   * @return Selected address
   */
  public AAddress getSelectedAddress() {
    // getSelectedRow() returns -1 when no row is selected; that value is passed to the model
    // unchanged.
    int selectedRow = mAddressTable.getSelectedRow();
    return mTableModel.getSelectedAddress(selectedRow);
  } // getSelectedAddress()

  
  
  /**
   * Copies the contents of the selected row to the relevant text fields of the AddressPanel.
   * The 'OK' and 'Delete' commands are enabled.
   * @pre   row >= 0
   * @post  Textfields are filled
   */
  public void setSelectedAddress(int pSelectedRow) {
    // Expects a valid model row; the OK and Delete commands are enabled whatever the panel does
    // with the address.
    mAddressPanel.setFields(mTableModel.getSelectedAddress(pSelectedRow));
    CommandAddressDialogOK.getInstance().setEnabled(true);
    CommandDeleteAddress.getInstance().setEnabled(true);
  } // setSelectedAddress()



  public void clearSelection() {
    mAddressTable.clearSelection();
    CommandAddressDialogOK.getInstance().setEnabled(false);
  } // clearSelection()
  
  
  
  /**
   * Erstellt ein ListSelectionEvent und stösst damit die Verarbeitung der Selektionsaktion an, 
   * welche die Selektion der Tabelle anhand des selektierten Items macht.
   * @param pAddress
   * @param pSachbearbeiterId
   */
  public void selectAddress(
      final AAddress pAddress, 
      final long pSachbearbeiterId) {
    Sachbearbeiter selectedExpert = null;
    // The expert is looked up only for a non-null address and a positive id; otherwise, and when
    // the address is not in the table, no expert is passed to the panel.
    if (pAddress != null && pSachbearbeiterId > 0) {
      selectedExpert = AAddressDB.getExpert(pSachbearbeiterId);
    } // if
    // get row index of address
    int rowToSelect = mTableModel.getRowOfAddress(pAddress);
    if (rowToSelect >= 0) {
      mAddressTable.setRowSelectionInterval(rowToSelect, rowToSelect);
      if (selectedExpert != null) {
        mAddressPanel.selectedExpert(selectedExpert);
      } // if
    } // if
  } // selectAddress()



  /**
   * Remembers the address and expert and selects the address in a separate thread,
   * scrolling it into view once the table has been loaded.
   * @param pAddress
   * @param pSachbearbeiterId
   */
  public void selectAddressAndScrollToVisible(
      final AAddress pAddress, 
      final long pSachbearbeiterId) {
    // These fields are read later by run() on another thread; a second call before that thread
    // runs replaces them, so only the last address is selected.
    mSelectedAddress = pAddress;
    mSelectedSachbearbeiter = null;
    if (mSelectedAddress != null && pSachbearbeiterId > 0) {
      mSelectedSachbearbeiter = AAddressDB.getExpert(pSachbearbeiterId);
    } // if
    // A new thread per call waits for the load; selection and scrolling are then run on the event thread.
    Thread select = new Thread(this);
    select.start();
  } // selectAddressAndScrollToVisible()



  /** 
   * See interface Runnable.
   */
  public void run() {
    synchronized(mAddressTable) {
      // Waits only if a load is flagged as running; refreshTable() releases the wait with
      // notify(). An interrupt ends the wait and the selection proceeds with the current model.
      if (mTableIsLoading) {
        try {
          mAddressTable.wait();
        } // try
        catch(InterruptedException iex) {
        }
      } // if
      // get row index of address
      final AAddress selectedAddress = mSelectedAddress;
      final Sachbearbeiter selectedExpert = mSelectedSachbearbeiter;
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          int rowToSelect = mTableModel.getRowOfAddress(selectedAddress);
          // A negative row means the address is not in the current list; nothing is selected and
          // the expert is left unchanged.
          if (rowToSelect >= 0) {
            mAddressTable.setRowSelectionInterval(rowToSelect, rowToSelect);
            scrollToVisible(rowToSelect);
            if (selectedExpert != null) {
              mAddressPanel.selectedExpert(selectedExpert);
            } // if
          } // if
        }
      });
    } // synchronized
  } // run()


  
  /** 
   * Scrolls the table so that the given row and about three rows below it are visible.
   * @param rowIndex Index of the row in the table.
   */
  private void scrollToVisible(int rowIndex) {
    if (!(mAddressTable.getParent() instanceof JViewport)) {
      return;
    } 
    JViewport viewport = (JViewport) mAddressTable.getParent();
    // The cell rectangle is in table coordinates; subtracting the view position turns it into
    // viewport coordinates, and adding three row heights targets the area below the row. Example:
    // row height 16, row 10 at y 160, view at y 100: 160 + 48 - 100 = 108.
    Rectangle rect = mAddressTable.getCellRect(rowIndex, 0, true);
    Point pt = viewport.getViewPosition();
    int rowOffset = 0;
    // Only a real row gets the three-row lookahead; a negative index scrolls to the bare cell
    // rectangle.
    if (rowIndex >= 0) {
      rowOffset = 3;
    } // if
    rect.setLocation(rect.x - pt.x, rect.y + rowOffset*rect.height - pt.y);
    viewport.scrollRectToVisible(rect);
  }


  
  /** 
   * See interface MouseListener.
   */
  public void mouseClicked(MouseEvent pEvent) {
    // Handles double clicks only.
    if (pEvent.getClickCount() == 1) {
      // Nothing
    } // if
    else if (pEvent.getClickCount() == 2) {
      // Only exactly two clicks run the OK command; a third click in the same sequence reports
      // count 3 and is ignored.
      CommandAddressDialogOK.getInstance().doIt();
    } // else if
  } // mouseClicked()
  public void mousePressed(MouseEvent pEvent) { }
  public void mouseReleased(MouseEvent pEvent) { }
  public void mouseEntered(MouseEvent pEvent) { }
  public void mouseExited(MouseEvent pEvent) { }
  
  

  /**
   * See interface Observer.
   * No action is taken on text updates.
   */
  public void update(Observable pObservable, Object pObject) {
  } // update()

  
  
} // class
