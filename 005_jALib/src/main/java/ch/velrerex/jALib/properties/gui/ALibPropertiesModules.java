/*
 * Shows the modules of a module manager as a six-column table inside a scroll pane, and serves as
 * one of the properties panels. The constructor registers the panel with the text resource and
 * builds the table over an empty list. setModuleManager then fills the table from the manager's
 * table list and hands the manager to the checkbox editor. Each setTableList call rebuilds the
 * header and reapplies column widths, renderer and editor, while textInit and update only relabel
 * the headers. The listener hooks and select do nothing, and save always reports success.
 */
package ch.velrerex.jALib.properties.gui;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.module.ModuleManager;
import ch.velrerex.jALib.properties.control.ALibPropertiesActionListener;
import ch.velrerex.jALib.properties.control.ALibPropertiesFocusListener;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ALibPropertiesModules extends JPanel implements ALibPropertiesPanel, Observer
{

  /**
   * Column indexes used by buildTableHeader as insert positions and by the switch in setTableList;
   * that loop calls getColumn for 0 to NUMBER_OF_COLUMNS - 1, so the column model must hold at
   * least six columns.
   */
  public static final int COLUMN_NUMBER_NAME = 0;
  public static final int COLUMN_NUMBER_DEFAULT = 1;
  public static final int COLUMN_NUMBER_ACTIVE = 2;
  public static final int COLUMN_NUMBER_GROUP = 3;
  public static final int COLUMN_NUMBER_DESCRIPTION = 4;
  public static final int COLUMN_NUMBER_VERSION = 5;
  public static final int NUMBER_OF_COLUMNS = 6;

  private static final String HEADER_NAME_KEY = "LABEL_PROPERTIES_MODULES_NAME";
  private static final String HEADER_DEFAULT_KEY = "LABEL_PROPERTIES_MODULES_DEFAULT";
  private static final String HEADER_ACTIVE_KEY = "LABEL_PROPERTIES_MODULES_ACTIVE";
  private static final String HEADER_GROUP_KEY = "LABEL_PROPERTIES_MODULES_GROUP";
  private static final String HEADER_DESCRIPTION_KEY = "LABEL_PROPERTIES_MODULES_DESCRIPTION";
  private static final String HEADER_VERSION_KEY = "LABEL_PROPERTIES_MODULES_VERSION";

  public static final Insets DEFAULT_CHECKBOX_MARGIN = new Insets(0, 20, 0, 0);

  private JTable mModuleTable;
  private TableModel mTableModel = null;
  private CheckBoxRenderer mCheckBoxRenderer = null;
  private CheckBoxEditor mCheckBoxEditor = null;
  private CellRenderer mCellRenderer = null;

  private ALibPropertiesDAO mProperties = null;
  private ModuleManager mModuleManager = null;

  private Vector<String> mListHeader = null;
  private Vector<Vector<Object>> mTableList = null;

  public ALibPropertiesModules(ALibPropertiesDAO pProperties)
  {
    try
    {
      ATextResource.addObserver(this);
      mProperties = pProperties;
      initComponents();
      textInit();
    }
    catch (Exception ex)
    {
      // A failure while building is only printed, so the constructor always returns, possibly with
      // a partly built table.
      ex.printStackTrace();
    }

  }

  private void initComponents() throws Exception
  {

    // Create cell renderers
    mCheckBoxRenderer = new CheckBoxRenderer();
    mCheckBoxEditor = new CheckBoxEditor(new JCheckBox());
    mCellRenderer = new CellRenderer();

    mTableModel = new TableModel();

    mModuleTable = new JTable(mTableModel);
    mModuleTable.getTableHeader().setReorderingAllowed(false);
    mModuleTable.setRowSelectionAllowed(false);
    mModuleTable.setColumnSelectionAllowed(false);
    mModuleTable.setShowHorizontalLines(false);
    mModuleTable.setGridColor(Color.gray);
    // Serves every column whose class resolves to Object and that has no renderer of its own;
    // setTableList gives the default column mCheckBoxRenderer instead.
    mModuleTable.setDefaultRenderer(Object.class, mCellRenderer);

    // Give the checkbox editor its table
    mCheckBoxEditor.setTable(mModuleTable);

    JScrollPane scrollPane = new JScrollPane(mModuleTable);

    // panel properties
    setLayout(new BorderLayout());
    setBorder(new EmptyBorder(5, 0, 0, 0));
    add(scrollPane, BorderLayout.CENTER);

    // Starts with an empty list so the table has its six columns before any module manager is set;
    // a null list is replaced by an empty Vector.
    setTableList(null);
  }

  /**
  * Builds the table header from the localized texts.
  */
  private void buildTableHeader()
  {
    if (mListHeader == null)
    {
      mListHeader = new Vector<>();
    }
    // Needed because the adds below insert by index; without clearing, a second call would leave
    // twelve entries, with the new texts at 0 to 5 and the old ones shifted to 6 to 11.
    mListHeader.clear();

    // Vector.add(index, element) inserts, so the calls must run in ascending order 0 to 5; adding
    // index 1 to an empty vector would throw ArrayIndexOutOfBoundsException.
    mListHeader.add(COLUMN_NUMBER_NAME, ATextResource.getText(HEADER_NAME_KEY));
    mListHeader.add(COLUMN_NUMBER_DEFAULT, ATextResource.getText(HEADER_DEFAULT_KEY));
    mListHeader.add(COLUMN_NUMBER_ACTIVE, ATextResource.getText(HEADER_ACTIVE_KEY));
    mListHeader.add(COLUMN_NUMBER_GROUP, ATextResource.getText(HEADER_GROUP_KEY));
    mListHeader.add(COLUMN_NUMBER_DESCRIPTION, ATextResource.getText(HEADER_DESCRIPTION_KEY));
    mListHeader.add(COLUMN_NUMBER_VERSION, ATextResource.getText(HEADER_VERSION_KEY));
  }

  private void setTableList(Vector<Vector<Object>> pTableList)
  {
    mTableList = pTableList;
    buildTableHeader();
    if (mTableList == null)
    {
      mTableList = new Vector<Vector<Object>>();
    }

    // The columns are configured only after this call, since the loop reads whatever column model
    // the table holds once the new data is set.
    mTableModel.setDataVector(mTableList, mListHeader);
    // The renderer gets the same list reference the model was given.
    mCheckBoxRenderer.setTableList(mTableList);

    TableColumnModel columnModel = mModuleTable.getColumnModel();
    for (int ii = 0; ii < NUMBER_OF_COLUMNS; ii++)
    {
      TableColumn column = columnModel.getColumn(ii);
      switch (ii)
      {
        case COLUMN_NUMBER_NAME:
          {
            column.setPreferredWidth(100);
            column.setMaxWidth(150);
            break;
          }
        // Only this column gets the checkbox editor; the active column is only narrowed to 45
        // pixels and keeps the general renderer.
        case COLUMN_NUMBER_DEFAULT:
          {
            column.setCellRenderer(mCheckBoxRenderer);
            column.setCellEditor(mCheckBoxEditor);
            column.setMaxWidth(45);
            break;
          }
        case COLUMN_NUMBER_ACTIVE:
          {
            column.setMaxWidth(45);
            break;
          }
        case COLUMN_NUMBER_GROUP:
          {
            column.setPreferredWidth(100);
            column.setMaxWidth(100);
            break;
          }
        case COLUMN_NUMBER_DESCRIPTION:
          {
            column.setPreferredWidth(150);
            break;
          }
        case COLUMN_NUMBER_VERSION:
          {
            column.setResizable(true);
            break;
          }
        default:
          break;
      }
    }
  }

  public void setModuleManager(ModuleManager pModuleManager)
  {
    mModuleManager = pModuleManager;
    mCheckBoxEditor.setModuleManager(pModuleManager);
    // pModuleManager must be non-null because buildTableList is called on it; a null result yields
    // an empty table.
    setTableList(pModuleManager.buildTableList());
  }

  public void textInit()
  {
    // Refreshes the header texts in mListHeader and the column headers; the table data is not set again.
    buildTableHeader();
    TableColumnModel columnModel = mModuleTable.getColumnModel();
    // Bounded by both counts so neither the column model nor the header vector is indexed out of
    // range.
    for (int ii = 0; ii < columnModel.getColumnCount() && ii < mListHeader.size(); ii++)
    {
      columnModel.getColumn(ii).setHeaderValue(mListHeader.get(ii));
    }
    // Repaints the header so the new labels show at once.
    mModuleTable.getTableHeader().repaint();
  }

  /**
   * The frame's addPropertyPanel calls this and addFocusListener for every panel; this panel
   * ignores both listeners.
   */
  public void addActionListener(ALibPropertiesActionListener pActionListener)
  {
  }

  public void addFocusListener(ALibPropertiesFocusListener pFocusListener)
  {
  }

  /**
  * Does nothing for this panel.
  */
  public void select()
  {
  }

  /**
  * Save the settings done from this panel.
  *
  * @return true if a save is possible, otherwise false.
  */
  public boolean save()
  {
    // Always true, so the frame's saveAndExit never stops at this panel.
    return true;
  }

  /**
  * Called on update direction text-resource => observer.
  *
  * @param  pObservable The observed text-resource-object.
  * @param  pObject     The object to handle.
  */
  public void update(Observable pObservable, Object pObject)
  {
    // Relabels the headers whenever the text resource notifies its observers.
    textInit();
  }

}
