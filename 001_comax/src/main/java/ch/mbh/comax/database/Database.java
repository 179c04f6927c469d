package ch.mbh.comax.database;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.filter.AExcelFileFilter;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;
import ch.mbh.comax.dao.ComaxDAO;
import ch.mbh.comax.dao.I_ComaxDAO;
import ch.mbh.comax.dao.I_ComaxTypeDAO;
import ch.mbh.comax.dao.I_ConstructionDAO;
import ch.mbh.comax.graphics.A_BaseComaxType;
import ch.mbh.comax.graphics.A_BaseContruction;
import ch.mbh.comax.properties.dao.ComaxProperties;
import ch.mbh.comax.rules.I_Rule;
import ch.mbh.comax.util.ComaxComparator;
import ch.mbh.comax.util.ComaxGlobals;
import ch.mbh.comax.util.ComaxTypeComparator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

/**
 * Database of the Comax application. The database has GUI-related data for the
 * construction tables, beton types and rules. The database is written and read
 * as a serialisable object. The database can be imported from an Excel sheet.
 * The creations rules for the constructions is executed by rule-classes
 */
public class Database implements Serializable {

  /**
   * Changing this value, or changing the fields incompatibly, makes an existing ComaxDB.cmx fail
   * to read with an IOException, and loadDatabase then falls back to a fresh Excel import.
   */
  static final long serialVersionUID = 8854380972364929098L;

  // Resources
  private static final String DESCRIPTION_TEXT_KEY = "comax.gui.ConstructionDialog.description";
  private static final String TYPE_TEXT_KEY = "comax.gui.ConstructionDialog.type";

  private static final String CLASS_COMAX_TYPE = "ComaxType";
  private static final String CLASS_CONSTRUCTION = "Construction";
  private static final String CLASS_RULE = "Rule";

  // Import constants
  private static final String IMPORT_KEY_VERSION = "VERSION";
  private static final String IMPORT_KEY_COMAX_TYPE = "COMAX_TYPE";
  private static final String IMPORT_KEY_CONSTRUCTION = "CONST";
  private static final String IMPORT_KEY_COMAX = "COMAX";
  public static final String RULE_DELIMITER = ";";
  public static final String PARAMETER_DELIMITER = ",";

  private String mDatabaseVersion;

  private HashMap<String, I_ComaxTypeDAO> mComaxTypeTable = new HashMap<String, I_ComaxTypeDAO>();
  private HashMap<String, I_ConstructionDAO> mConstructionTable = new HashMap<String, I_ConstructionDAO>();
  private HashMap<String, I_ComaxDAO> mComaxTable = new HashMap<String, I_ComaxDAO>();

  /*
   * List of all existing sheet widths in the database.
   */
  private TreeSet<Integer> mSheetWidth = new TreeSet<Integer>();
  /*
   * List of all existing steel diameters in the database.
   */
  private TreeSet<Integer> mSteelDiameters = new TreeSet<Integer>();
  /*
   * List of all existing stirrup spacings in the database.
   */
  private TreeSet<Integer> mStirrupSpacing = new TreeSet<Integer>();

  /*
   * List of all existing stirrup heights in the database.
   */
  private TreeSet<Integer> mStirrupHeight = new TreeSet<Integer>();
  /*
   * List of all existing stirrup widths in the database.
   */
  private TreeSet<Integer> mStirrupWidth = new TreeSet<Integer>();
  /*
   * List of all existing anchor lengths in the database.
   */
  private TreeSet<Integer> mAnchorLength = new TreeSet<Integer>();

  /** Sorted list of beton types. */
  private transient ArrayList<I_ComaxTypeDAO> mComaxTypeList = null;

  /** List of Comax-constructions. */
  private transient ArrayList<I_ConstructionDAO> mConstructionList = null;

  /** Sorted list of Comax-codes. */
  private transient ArrayList<I_ComaxDAO> mComaxList = null;

  /** Name of the file containing this database. */
  private static transient String mDatabaseFile = null;

  /**
   * Writes this database instance into the database-file defined in the
   * properties. The name of the database-file is "ComaxDB.cmx".
   */
  public void saveDatabase() {

    // Uses the same file name that loadDatabase reads.
    this.saveDatabase("ComaxDB.cmx");
  }

  /**
   * Writes this database instance into the database-file defined in the
   * properties.
   * 
   * @param pFileName The name of the database-file
   */
  public void saveDatabase(String pFileName) {

    try {
      ALibPropertiesDAO properties = (ALibPropertiesDAO) ALibGlobals.getProperties();
      // The database path is concatenated directly, so it must end with a file separator. The name
      // is stored in a static field shared by all instances.
      mDatabaseFile = properties.getDatabasePath() + pFileName;
      FileOutputStream fs = new FileOutputStream(mDatabaseFile);
      try {
        ObjectOutputStream os = new ObjectOutputStream(fs);
        os.writeObject(this);
        os.close();
      }
      finally {
        fs.close();
      }
    }
    catch (IOException ex) {
      System.err.println(ex.toString());
    }
  }

  /**
   * Reads the database instance from the database-file defined in the
   * properties. If the database file cannot be read, it fills a new database
   * from an import file selected by the user and writes it into a new
   * database file.
   */
  public static Database loadDatabase() {

    String databaseFilename = "ComaxDB.cmx";
    ComaxProperties properties = (ComaxProperties) ALibGlobals.getProperties();
    mDatabaseFile = properties.getDatabasePath() + databaseFilename;

    /*
     * Try to load the database from database file. If the database file does not
     * exist, import the database from the import file and save it to the
     * database file.
     */
    Database myDatabase = null;
    try {
      FileInputStream fs = new FileInputStream(mDatabaseFile);
      try {
      ObjectInputStream is = new ObjectInputStream(fs);
      // Any IOException, including a corrupt or incompatible file, leads to the import branch
      // below rather than returning null.
      myDatabase = (Database) is.readObject();
      ComaxGlobals.setDatabase(myDatabase);
      is.close();
      }
      finally {
        fs.close();
      }
    }
    catch (ClassNotFoundException ex) {
      System.err.println("ClassNotFoundEx: " + ex.toString());
      return null;
    }
    catch (IOException ex) {
      System.err.println("IOException: " + ex.toString());
      /*
       * No database was found. Import the database from the import file and
       * write it to the new database file.
       */
      myDatabase = new Database();
      ComaxGlobals.setDatabase(myDatabase);

      myDatabase.importDatabase();
      // A cancelled import leaves the version null: nothing is saved, so the next start asks again.
      if (myDatabase.getDatabaseVersion() != null) {
        myDatabase.saveDatabase(databaseFilename);
      }
    }
    properties.setDatabaseVersion(myDatabase.getDatabaseVersion());
    // The lists are transient and null after deserialisation, so they must be rebuilt after both
    // loading and importing; the getters return null until then.
    myDatabase.buildSortedLists();
    return myDatabase;
  }

  /**
   * Lets the user choose an Excel file and fills the database tables from its
   * first sheet.
   */
  private void importDatabase() {

    // Get the excel page
    ALibPropertiesDAO properties = (ALibPropertiesDAO) ALibGlobals.getProperties();
    String importPath = properties.getImportPath();
    // An empty import path is turned into null so the file chooser opens in the user's default
    // directory.
    if (importPath != null && importPath.length() == 0) {
      importPath = null;
    }

    JFileChooser fileChooser = new JFileChooser(importPath);
    fileChooser.setDialogTitle(ATextResource.getText("LABEL_SELECT_DATABASE_IMPORTFILE_TITLE"));
    fileChooser.setMultiSelectionEnabled(false);
    AExcelFileFilter excelFilter = new AExcelFileFilter();
    fileChooser.addChoosableFileFilter(excelFilter);

    File excelFile = null;
    // If the user cancels, the tables stay empty and the version stays null; loadDatabase then
    // saves nothing.
    if (fileChooser.showOpenDialog(ALibGlobals.getFrame()) == JFileChooser.APPROVE_OPTION) {
      excelFile = fileChooser.getSelectedFile();
      FileInputStream is = null;
      try {
        is = new FileInputStream(excelFile);
        POIFSFileSystem fs = new POIFSFileSystem(is);
        HSSFWorkbook workbook = new HSSFWorkbook(fs);

        HSSFSheet sheet = workbook.getSheetAt(0);
        int lastRowNum = sheet.getLastRowNum();

        boolean isOK = true;
        HSSFRow row = null;
        HSSFCell cell = null;

        // From here on importPath is the directory of the chosen file; construction icons are
        // loaded from it as "Construction<key>.jpg".
        importPath = excelFile.getParent() + File.separator;

        String comaxTypeClassBody = A_BaseComaxType.class.getName();
        // Builds the class name from the package of A_BaseComaxType plus the key, e.g. key "A"
        // gives "ch.mbh.comax.graphics.ComaxTypeA"; the class needs a public no-argument
        // constructor.
        comaxTypeClassBody = comaxTypeClassBody.replaceFirst("A_BaseComaxType", CLASS_COMAX_TYPE);

        String constructionClassBody = A_BaseContruction.class.getName();
        constructionClassBody = constructionClassBody.replaceFirst("A_BaseContruction",
            CLASS_CONSTRUCTION);

        /*
         * Read the database table records from the excel sheet. Read all
         * initial rows from the excel sheet. The check of the first cell is
         * taken to skip / cancel the reading of all deactivated / corrupt rows.
         */
        for (int rowIndex = sheet.getFirstRowNum(); rowIndex <= lastRowNum; rowIndex++) {

          row = sheet.getRow(rowIndex);
          if (row != null) {
            // Columns are counted from the row's first non-empty cell, so the whole layout may
            // start in any column: description, symbol, key or version, then the type-specific
            // fields.
            short cellNumber = row.getFirstCellNum();

            String description = getStringValue(row, cellNumber);
            // Rows whose first cell starts with '#' are treated as switched off and skipped.
            if (description != null && description.charAt(0) != '#') {

              /*
               * Row seems to be OK. Check if second cell is available too.
               */
              cell = row.getCell((short) (cellNumber + 1));
              if (cell != null) {

                String keyOrVersion = null;
                try {
                  // The pre-increments step through the columns in order, so the order of the
                  // setter calls below must match the column order in the sheet.
                  String symbol = getStringValue(row, ++cellNumber);

                  keyOrVersion = getStringValue(row, ++cellNumber);
                  if (symbol != null && keyOrVersion != null) {

                    System.out.println("importDatabase() symbol=" + symbol + " key=" + keyOrVersion);

                    /*
                     * Database version
                     */
                    if (symbol.equals(IMPORT_KEY_VERSION)) {
                      mDatabaseVersion = keyOrVersion;
                    }
                    /*
                     * Beton type
                     */
                    else if (symbol.equals(IMPORT_KEY_COMAX_TYPE)) {
                      Class<?> comaxTypeClass = Class.forName(comaxTypeClassBody + keyOrVersion);
                      I_ComaxTypeDAO comaxType = (I_ComaxTypeDAO) comaxTypeClass.newInstance();
                      comaxType.setKey(keyOrVersion);
                      comaxType.setRules(createRules(getStringValue(row, ++cellNumber)));
                      comaxType.setStandardLengths(getStringValue(row, ++cellNumber));
                      comaxType.setDefaultArticleNumber(getStringValue(row, ++cellNumber));
                      comaxType.setDefaultLength(getIntegerValue(row, ++cellNumber));
                      comaxType.setDefaultHeight(getIntegerValue(row, ++cellNumber));
                      mComaxTypeTable.put(keyOrVersion, comaxType);
                    }
                    /*
                     * Construction table
                     */
                    else if (symbol.equals(IMPORT_KEY_CONSTRUCTION)) {
                      Class<?> constructionClass = Class.forName(constructionClassBody
                          + keyOrVersion);
                      I_ConstructionDAO construction = (I_ConstructionDAO) constructionClass.newInstance();
                      construction.setKey(keyOrVersion);
                      construction.setRules(createRules(getStringValue(row, ++cellNumber)));
                      construction.setStirrupWidth(getStringValue(row, ++cellNumber));
                      construction.setSheetCount(getIntegerValue(row, ++cellNumber));
                      construction.setVisibleH1(getBoolValue(row, ++cellNumber));
                      construction.setVisibleL1(getBoolValue(row, ++cellNumber));
                      construction.setVisibleB1(getBoolValue(row, ++cellNumber));
                      construction.setVisibleB(getBoolValue(row, ++cellNumber));
                      construction.setListOrderNumber(getIntegerValue(row, ++cellNumber));
                      construction.setDialogOrderNumber(getIntegerValue(row, ++cellNumber));

                      // Text keys are the prefix plus the key, e.g. key "A" gives
                      // "comax.gui.ConstructionDialog.descriptionA".
                      construction.setDescriptionTextKey(DESCRIPTION_TEXT_KEY + keyOrVersion);
                      construction.setTypeTextKey(TYPE_TEXT_KEY + keyOrVersion);
                      construction.setImageIcon(new ImageIcon(importPath + CLASS_CONSTRUCTION
                          + keyOrVersion + ".jpg"));

                      mConstructionTable.put(keyOrVersion, construction);
                    }

                    // ************************************************************
                    // Comax code
                    // *************************************************************
                    else if (symbol.equals(IMPORT_KEY_COMAX)) {
                      // A repeated COMAX key stops the whole import at this row; tables keep the
                      // rows read before it.
                      if (mComaxTable.containsKey(keyOrVersion)) {
                        System.err.println("Duplicate key:" + keyOrVersion);
                        return;
                      }
                      ComaxDAO comax = new ComaxDAO();
                      comax.setKey(keyOrVersion);

                      comax.setRule(createRule(getStringValue(row, ++cellNumber)));
                      // The type key must match a COMAX_TYPE row that appears earlier in the
                      // sheet.
                      I_ComaxTypeDAO comaxType = mComaxTypeTable.get(getStringValue(row,
                          ++cellNumber));
                      comax.setComaxTypeKey(comaxType.getKey());
                      comax.setConstructionKey(getStringValue(row, ++cellNumber));

                      int intParam = getIntegerValue(row, ++cellNumber);
                      comax.setSheetWidth(intParam);
                      // Only positive values are offered as choices; zero or negative values are
                      // stored on the code but not collected. The TreeSet keeps them unique and
                      // ascending.
                      if (intParam > 0) {
                        mSheetWidth.add(intParam);
                      }

                      intParam = getIntegerValue(row, ++cellNumber);
                      comax.setSteelDiameter(intParam);
                      if (intParam > 0) {
                        mSteelDiameters.add(intParam);
                      }

                      intParam = getIntegerValue(row, ++cellNumber);
                      comax.setStirrupSpacing(intParam);
                      if (intParam > 0) {
                        mStirrupSpacing.add(intParam);
                      }
                      intParam = getIntegerValue(row, ++cellNumber);
                      comax.setStirrupHeight(intParam);
                      if (intParam > 0) {
                        mStirrupHeight.add(intParam);
                      }
                      intParam = getIntegerValue(row, ++cellNumber);
                      comax.setStirrupWidth(intParam);
                      if (intParam > 0) {
                        mStirrupWidth.add(intParam);
                      }
                      intParam = getIntegerValue(row, ++cellNumber);
                      comax.setAnchorLength(intParam);
                      if (intParam > 0) {
                        mAnchorLength.add(intParam);
                      }
                      comax.setPerforation(getIntegerValue(row, ++cellNumber));
                      comax.setPacking(getIntegerValue(row, ++cellNumber));

                      comax.setWeight(getDoubleValue(row, ++cellNumber));

                      mComaxTable.put(keyOrVersion, comax);
                    }
                  }

                }

                catch (NumberFormatException nex) {
                  System.err.println(nex.getMessage() + " key=" + keyOrVersion);
                  isOK = false;
                }
              }
            }
          }
        }
      }
      catch (Exception ex) {
        // Any other exception, such as an unknown class or a type key with no earlier COMAX_TYPE
        // row, ends the import here; rows read so far stay and loadDatabase still saves them.
        ex.printStackTrace();
        ATrace.showErrorLog();
      }
      finally {
        if (is != null) {
          try {
            is.close();
          }
          catch (IOException ex) {
            System.err.println(ex.toString());
          }
        }
      }
    }
  }

  /**
   * This method generates a rule-class and set its parameter. If the rule
   * contains no parameter, null is returned.
   * 
   * @return Rule-class where its parameter is already handled.
   * @param pRuleString The string of the rule which comes from the database
   */
  private I_Rule createRule(String pRuleString) throws Exception {

    // A string without '(' yields null rather than a rule; a null string throws.
    int index = pRuleString.indexOf("(");
    if (index == -1) {
      /*
       * TODO: Rule without parameters
       */
      return null;
    }
    String ruleName = pRuleString.substring(0, index);
    String ruleClassName = I_Rule.class.getName();
    ruleClassName = ruleClassName.replaceFirst("I_Rule", CLASS_RULE + ruleName);

    Class<?> ruleClass = Class.forName(ruleClassName);
    I_Rule rule = (I_Rule) ruleClass.newInstance();
    String parameterString = pRuleString.substring(index + 1, pRuleString.length() - 1);
    rule.setParameter(parameterString);

    return rule;
  }

  /**
   * This method generates all rule-classes and set its parameter. Rules
   * without a parameter list are skipped.
   * 
   * @return A map of all rules keyed by rule name, or null if there is none
   * @param pRuleString The rule-string from the database (delimiter is ';')
   */
  private Map<String, I_Rule> createRules(String pRuleString) throws Exception {

    // An empty string still splits into one empty piece, which has no '(' and yields a null map; a
    // null string throws. A repeated rule name keeps the last one.
    String[] ruleStrings = pRuleString.split(RULE_DELIMITER);
    if (ruleStrings != null && ruleStrings.length > 0) {
      Map<String, I_Rule> ruleList = null;
      for (String ruleString : ruleStrings) {
        int index = ruleString.indexOf("(");
        if (index != -1) {
          String ruleName = ruleString.substring(0, index);
          String ruleClassName = I_Rule.class.getName();
          // Rule "Foo(1,2)" loads class "ch.mbh.comax.rules.RuleFoo" and gets parameter "1,2";
          // pieces are not trimmed, so a space after the ';' ends up in the class name.
          ruleClassName = ruleClassName.replaceFirst("I_Rule", CLASS_RULE + ruleName);

          Class<?> ruleClass = Class.forName(ruleClassName);
          I_Rule rule = (I_Rule) ruleClass.newInstance();
          // Drops the '(' and the last character, whatever it is, so a rule must end directly with
          // ')'.
          String parameterString = ruleString.substring(index + 1, ruleString.length() - 1);
          rule.setParameter(parameterString);

          if (ruleList == null) {
            ruleList = new HashMap<String, I_Rule>();
          }
          ruleList.put(ruleName, rule);
        }
      }
      return ruleList;
    }
    return null;
  }

  /**
   * This method reads the "truth-value" of a cell in the excel-sheet. If the
   * cell value is 1 true is returned.
   * 
   * @param pRow The row of the cell which should be used to get the
   *          "truth-value"
   * @param pCellNumber The number of the cell which contains the "truth-value"
   * @return The "truth-value"
   * @throws NumberFormatException If the cell value cannot be transformed into
   *           an integer value
   */
  private boolean getBoolValue(HSSFRow pRow, short pCellNumber) throws NumberFormatException {

    // Only exactly 1 counts as true; 0, 2 or a blank cell do not, and a numeric 1.9 is truncated
    // to 1 and counts as true.
    if (getIntegerValue(pRow, pCellNumber) == 1) {
      return true;
    }
    return false;
  }

  /**
   * This method reads the value of a cell in the excel-sheet as a string-value.
   * Returns null if the cell is blank.
   * 
   * @param pRow The row of the cell
   * @param pCellNumber The number of the cell
   * @throws NumberFormatException If the cell value cannot be transformed into
   *           a string-value
   */
  private String getStringValue(HSSFRow pRow, short pCellNumber) throws NumberFormatException {

    int type = 0;
    try {
      HSSFCell cell = pRow.getCell(pCellNumber);
      type = cell.getCellType();
      switch (type) {
        case HSSFCell.CELL_TYPE_NUMERIC:
          // Numeric cells are truncated to int first so that 3.0 becomes "3" and not "3.0", and
          // 12.7 becomes "12".
          String value = String.valueOf(((int) cell.getNumericCellValue()));
          return value.trim();
        case HSSFCell.CELL_TYPE_STRING:
          value = cell.getStringCellValue();
          return value.trim();
        // A blank cell gives null, but a cell that does not exist makes getCell return null and
        // ends up as a NumberFormatException.
        case HSSFCell.CELL_TYPE_BLANK:
          return null;
        default:
          throw new NumberFormatException("NumberFormatException(String): row=" + pRow.getRowNum()
              + " col=" + pCellNumber + " type=" + type);
      }
    }
    catch (Exception ex) {
      throw new NumberFormatException(ex.getMessage() + " row=" + pRow.getRowNum() + " col="
          + pCellNumber + " type=" + type);
    }
  }

  /**
   * This method reads the value of a cell in the excel-sheet as an integer.
   * 
   * @param pRow The row of the cell
   * @param pCellNumber The number of the cell
   * @throws NumberFormatException If the cell value cannot be transformed into
   *           an integer value
   */
  private int getIntegerValue(HSSFRow pRow, short pCellNumber) throws NumberFormatException {

    try {
      HSSFCell cell = pRow.getCell(pCellNumber);
      int type = cell.getCellType();
      switch (type) {
        case HSSFCell.CELL_TYPE_NUMERIC:
          // Truncates toward zero, e.g. 2.9 gives 2; string cells are parsed untrimmed, so " 5"
          // fails.
          return (int) cell.getNumericCellValue();
        case HSSFCell.CELL_TYPE_STRING:
          return Integer.parseInt(cell.getStringCellValue());
        default:
          throw new NumberFormatException("NumberFormatException(Integer): row=" + pRow.getRowNum()
              + " col=" + pCellNumber);
      }
    }
    catch (Exception ex) {
      throw new NumberFormatException(ex.getMessage() + " row=" + pRow.getRowNum() + " col="
          + pCellNumber);
    }
  }

  /**
   * This method reads the value of a cell in the excel-sheet as a double.
   * 
   * @param pRow The row of the cell
   * @param pCellNumber The number of the cell
   * @throws NumberFormatException If the cell value cannot be transformed into
   *           a double value
   */
  private double getDoubleValue(HSSFRow pRow, short pCellNumber) throws NumberFormatException {

    try {
      HSSFCell cell = pRow.getCell(pCellNumber);
      int type = cell.getCellType();
      switch (type) {
        case HSSFCell.CELL_TYPE_NUMERIC:
          return cell.getNumericCellValue();
        case HSSFCell.CELL_TYPE_STRING:
          return Double.parseDouble(cell.getStringCellValue());
        default:
          throw new NumberFormatException("NumberFormatException(Double): row=" + pRow.getRowNum()
              + " col=" + pCellNumber);
      }
    }
    catch (Exception ex) {
      throw new NumberFormatException(ex.getMessage() + " row=" + pRow.getRowNum() + " col="
          + pCellNumber);
    }
  }

  /**
   * The lists are snapshots of the tables; changes made to the tables later show up only after
   * this runs again. The construction list keeps HashMap order.
   */
  private void buildSortedLists() {

    mComaxTypeList = new ArrayList<I_ComaxTypeDAO>(mComaxTypeTable.values());
    /*
     * Sort the beton type list according to its order number
     */
    Collections.sort(mComaxTypeList, new ComaxTypeComparator());

    mConstructionList = new ArrayList<I_ConstructionDAO>(mConstructionTable.values());

    mComaxList = new ArrayList<I_ComaxDAO>(mComaxTable.values());
    /*
     * Sort Comax-codes according to its description
     */
    Collections.sort(mComaxList, new ComaxComparator());
  }

  public I_ComaxTypeDAO getComaxType(String pKey) {

    return mComaxTypeTable.get(pKey);
  }

  /**
   * Returns the live map, not a copy; changes made by callers change this database and are saved
   * with it.
   */
  public Map<String, I_ComaxTypeDAO> getComaxTypeTable() {

    return mComaxTypeTable;
  }

  public ArrayList<I_ComaxTypeDAO> getSortedComaxTypeList() {

    return mComaxTypeList;
  }

  public I_ConstructionDAO getConstruction(String pKey) {

    return mConstructionTable.get(pKey);
  }

  public Map<String, I_ConstructionDAO> getConstructionTable() {

    return mConstructionTable;
  }

  public ArrayList<I_ConstructionDAO> getSortedConstructionList() {

    return mConstructionList;
  }

  public Map<String, I_ComaxDAO> getComaxTable() {

    return mComaxTable;
  }

  public ArrayList<I_ComaxDAO> getSortedComaxList() {

    return mComaxList;
  }

  /**
   * Returns the live set in ascending order; changes made by callers change this database.
   */
  public Set<Integer> getSheetWidthList() {

    return mSheetWidth;
  }

  public Set<Integer> getSteelDiameterList() {

    return mSteelDiameters;
  }

  public Set<Integer> getStirrupSpacingList() {

    return mStirrupSpacing;
  }

  public Set<Integer> getStirrupHeightList() {

    return mStirrupHeight;
  }

  public Set<Integer> getStirrupWidthList() {

    return mStirrupWidth;
  }

  public Set<Integer> getAnchorLengthList() {

    return mAnchorLength;
  }

  public String getDatabaseVersion() {

    return mDatabaseVersion;
  }
}
