/*
 * A Swing panel for editing vendor settings kept in an AInitialDB: named user-country records (a
 * country code, up to two vendor addresses, a module and a terminology choice), a block of
 * distribution, help, update and application-center entries, and a license string check. The
 * constructor builds the form and fills its texts from ATextResource, and registers as an Observer
 * there so texts are re-read on each notification. Values are loaded only when select() runs
 * setValues(), which also initialises AAddressDB and replaces mInitialDB; the record and save
 * methods dereference mInitialDB, so they need select() to have run first. An item listener keeps
 * mUserCountry equal to the last selected or committed combo entry, and saveVendorAddresses uses
 * it as the record key. Most controls share one external action listener, attached through
 * addActionListener, and are told apart by their action command strings.
 */
package ch.velrerex.jALib.properties.gui;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.address.AAddress;
import ch.velrerex.jALib.address.AAddressDB;
import ch.velrerex.jALib.address.gui.AAddressDialog;
import ch.velrerex.jALib.commands.ACommandCreatePlzDatabaseAT;
import ch.velrerex.jALib.commands.ACommandCreatePlzDatabaseCH;
import ch.velrerex.jALib.commands.ACommandCreatePlzDatabaseDE;
import ch.velrerex.jALib.config.AInitialDB;
import ch.velrerex.jALib.properties.commands.ACommandDeleteSecondAddress;
import ch.velrerex.jALib.properties.control.ALibPropertiesActionListener;
import ch.velrerex.jALib.properties.control.ALibPropertiesFocusListener;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;
import ch.velrerex.jALib.swing.AButton;
import ch.velrerex.jALib.versionControl.ALibSecurity;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class ALibPropertiesVendor
extends    JPanel
implements ALibPropertiesPanel,
           Observer {
  //
  // Private constants
  //

  private static final String[] mNormCountryList = {"CH", "DE", "AT"};
  /**
   * Module values offered for a record; selectUserCountry preselects the stored one and
   * saveVendorAddresses stores the current selection.
   */
  private static final String[] mModulList       = {"ZUL", "SIA162", "SIA262"};
  /**
   * Placeholder entry that setValues appends after all stored keys and selects; selecting it means
   * no stored record is shown, and the editable combo lets a new name be typed in its place.
   */
  private static final String   USER_COUNTRY_NEW = "<neu>";

  //
  // Private attributes
  //

  private String             mUserCountry      = USER_COUNTRY_NEW;
  /**
   * Address picked for slot 0 of the current record; null means none, and saveVendorAddresses then
   * stores record number 0 for a new entry.
   */
  private AAddress           mFirstAddress     = null;
  /**
   * Address picked for slot 1; cleared by deleteSecondAddress and stored like the first address.
   */
  private AAddress           mSecondAddress    = null;
  private boolean            mChanged          = false;
  private JFrame             mFrame            = null;
  /**
   * Replaced by a fresh load on every select(); it stays null until then, so the record and save
   * methods must not run before select().
   */
  private AInitialDB         mInitialDB        = null;
  /**
   * Created lazily on the first address button press and then reused by both setFirstAddress and
   * setSecondAddress.
   */
  private AAddressDialog     mAddressDialog    = null;
  private ALibPropertiesDAO  mProperties       = null;
  JComboBox                  jComboBoxUserCountry
                                               = new JComboBox();
  JComboBox                  jComboBoxCountryCodes
                                               = new JComboBox(COUNTRY_CODES);
  JComboBox                  jComboBoxNormCountry
                                               = new JComboBox(mNormCountryList);
  JComboBox                  jComboBoxModul    = new JComboBox(mModulList);
  JButton                    jButtonDelete     = new JButton();
  JButton                    jButtonUpdate     = new JButton();
  JButton                    jButtonFirstAddress
                                               = new JButton("...");
  JButton                    jButtonSecondAddress
                                               = new JButton("...");
  /**
   * Left null here because its command object takes this panel; buildConfigPanel creates it.
   */
  JButton                    jButtonDeleteSecondAddress
                                               = null;
  JButton                    jButtonSaveInternet
                                               = new JButton();
  JLabel                     jLabelAddressFilename 
                                               = new JLabel();
  /**
   * Fixed suffix shown next to the filename field; textInit does not change it.
   */
  JLabel                     jLabelAddressFileExtension
                                               = new JLabel(".aca");
  JLabel                     jLabelAddressOwner
                                               = new JLabel();
  JLabel                     jLabelUserCountry = new JLabel();
  JLabel                     jLabelTerminologie= new JLabel();
  JLabel                     jLabelModul       = new JLabel();
  JLabel                     jLabelFirst       = new JLabel();
  JLabel                     jLabelSecond      = new JLabel();
  JLabel                     jLabelInternetDistribution
                                               = new JLabel();
  JLabel                     jLabelOnlineHelp  = new JLabel();
  JLabel                     jLabelOnlineUpdateExtern
                                               = new JLabel();
  JLabel                     jLabelOnlineUpdateIntern
                                               = new JLabel();
  JLabel                     jLabelOnlineUpdateDevelopment
                                               = new JLabel();
  JLabel                     jLabelApplicationCenterProd
                                               = new JLabel();
  JLabel                     jLabelApplicationCenterTest
                                               = new JLabel();
  JLabel                     jLabelApplicationCenterDvlp
                                               = new JLabel();
  JLabel                     jLabelApplicationCenterBackup
                                               = new JLabel();
  JLabel                     jLabelApplicationCenterDebug
                                               = new JLabel();
  JLabel                     jLabelCreatePlzDB = new JLabel();
  JTextField                 jTextAddressFilename
                                               = new JTextField();
  JTextField                 jTextFieldFirst   = new JTextField();
  JTextField                 jTextAddressOwner = new JTextField();
  JTextField                 jTextFieldSecond  = new JTextField();
  JTextField                 jTextFieldInternetDistribution
                                               = new JTextField();
  JTextField                 jTextFieldOnlineHelp
                                               = new JTextField();
  JTextField                 jTextFieldUpdateExtern
                                               = new JTextField();
  JTextField                 jTextFieldUpdateIntern
                                               = new JTextField();
  JTextField                 jTextFieldUpdateDevelopment
                                               = new JTextField();
  JTextField                 jTextFieldApplicationCenterProd
                                               = new JTextField();
  JTextField                 jTextFieldApplicationCenterTest
                                               = new JTextField();
  JTextField                 jTextFieldApplicationCenterDvlp
                                               = new JTextField();
  JTextField                 jTextFieldApplicationCenterBackup
                                               = new JTextField();
  private JCheckBox          mCheckBoxApplicationCenterDebug
                                               = new JCheckBox();
  private JLabel             mLabelReleaseCode = new JLabel();
  private JLabel             mLabelLicenseString
                                               = new JLabel();
  private JButton            mButtonCalculateLicenseString
                                               = new JButton();
  /**
   * Read by calculateLicenseString as the first part of the license string.
   */
  private JTextField         mTextFieldReleaseCode
                                               = new JTextField();
  /**
   * Parsed as an int by calculateLicenseString; text that does not parse counts as 0.
   */
  private JTextField         mTextFieldExpiryDate
                                               = new JTextField();
  /**
   * Created in buildConfigPanel; calculateLicenseString asks it to refresh after the license
   * string in mProperties changes.
   */
  private AProductKeyPanel   mProductKeyPanel  = null;

  //**************************************************************************************
  // Constructor 
  //**************************************************************************************

  public ALibPropertiesVendor(JFrame pFrame, ALibPropertiesDAO pProperties) {
    super();
    // Any exception during construction is only printed, so the panel can be left partly built
    // without the caller being told.
    try {
      // Registering makes update() call textInit whenever ATextResource notifies its observers.
      ATextResource.addObserver(this);
      mFrame = pFrame;
      mProperties = pProperties;
      initComponents();
      // Runs after initComponents because it sets text on the components placed in the layout.
      textInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void initComponents()
    throws Exception {
    // Keeps mUserCountry in step with the combo, including a name typed into the editable combo
    // once it becomes the selected item.
    jComboBoxUserCountry.addItemListener(
      new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
          jComboBoxUserCountry_itemStateChanged(e);
        }
      });
    // Each control gets a distinct numeric command string; because addActionListener attaches the
    // same listener to all of them, this string is what identifies the source.
    jComboBoxUserCountry.setActionCommand(String.valueOf(9021));
    jButtonDelete.setActionCommand(String.valueOf(9022));
    jButtonUpdate.setActionCommand(String.valueOf(9023));
    jButtonFirstAddress.setActionCommand(String.valueOf(9024));
    jButtonSecondAddress.setActionCommand(String.valueOf(9025));
    jButtonSaveInternet.setActionCommand(String.valueOf(9026));
    mButtonCalculateLicenseString.setActionCommand(String.valueOf(9027));
    mCheckBoxApplicationCenterDebug.setActionCommand(String.valueOf(9033));
    // Both address fields only show the firm of an address picked through the dialog buttons, so
    // they are not editable by hand.
    jTextFieldFirst.setEditable(false);
    jTextFieldSecond.setEditable(false);
    setLayout(new BorderLayout());
    setBorder(new EmptyBorder(10, 10, 10, 10));
    add(buildConfigPanel(), BorderLayout.CENTER);
  } 

  private JPanel buildConfigPanel() {
    
    // The two "..." buttons and the delete button are kept to a small 20 by 20 square.
    jButtonFirstAddress.setPreferredSize(new Dimension(20, 20));
    jButtonSecondAddress.setPreferredSize(new Dimension(20, 20));
    jButtonDeleteSecondAddress = new JButton(
                                 new ACommandDeleteSecondAddress(this));
    jButtonDeleteSecondAddress.setPreferredSize(new Dimension(20, 20));
    // Product key panel backed by the same properties object; calculateLicenseString refreshes it.
    mProductKeyPanel = new AProductKeyPanel(mProperties, false);
    // Left-aligned row with 8 pixels between the three postal-code database buttons, each built
    // from a shared command instance.
    JPanel createPlzButtons = new JPanel(new FlowLayout(FlowLayout.LEFT, 8, 0));
    createPlzButtons.add(
         new AButton(ACommandCreatePlzDatabaseCH.getInstance()));
    createPlzButtons.add(
         new AButton(ACommandCreatePlzDatabaseDE.getInstance()));
    createPlzButtons.add(
         new AButton(ACommandCreatePlzDatabaseAT.getInstance()));
    // 13 columns: labels in 2, fields from 4 (spanning 4 to 6, or 4 to 9 to reach the growing
    // column 9), the 50dlu column 8 for the country code combo and file suffix, and 11 and 13 for
    // the small buttons. Components sit on even rows; the odd rows are spacers, with 10dlu gaps at
    // rows 13 and 39 separating the record block, the internet block and the database row.
    FormLayout      layout  = new FormLayout(
                              "0dlu pref 5dlu pref 2dlu pref 5dlu 50dlu 0:grow 0dlu pref 0dlu pref",
                              "0dlu pref 1dlu pref 1dlu pref 1dlu pref 1dlu pref 1dlu pref 10dlu pref 1dlu pref 1dlu pref 1dlu pref 1dlu pref 1dlu pref 1dlu pref 1dlu pref 1dlu pref 1dlu pref 1dlu pref 1dlu pref 1dlu pref 1dlu pref 10dlu pref");
    PanelBuilder    builder = new PanelBuilder(layout);
    
    builder.setBorder(new EmptyBorder(0, 0, 0, 0));
    CellConstraints cc = new CellConstraints();
    builder.add(jLabelUserCountry,   cc.xy(2, 2));
    builder.add(jLabelFirst,         cc.xy(2, 4));
    builder.add(jLabelSecond,        cc.xy(2, 6));
    builder.add(jLabelTerminologie,  cc.xy(2, 8));
    builder.add(jLabelModul,         cc.xy(2, 10));

    // Spans columns 4 to 6, leaving column 8 free for the country code combo on the same row.
    builder.add(jComboBoxUserCountry,cc.xywh(4, 2, 3, 1));
    // Spans columns 4 to 9, so it reaches the growing column and widens with the panel.
    builder.add(jTextFieldFirst,     cc.xywh(4, 4, 6, 1));
    builder.add(jTextFieldSecond,    cc.xywh(4, 6, 6, 1));
    builder.add(jComboBoxNormCountry,cc.xywh(4, 8, 3, 1));
    builder.add(jComboBoxModul,      cc.xywh(4, 10, 3, 1));
    builder.add(jButtonDelete,       cc.xy(4, 12));
    builder.add(jButtonUpdate,       cc.xy(6, 12));
    
    // Column 11 lies past the growing column, so these buttons stay at the right edge next to
    // their fields.
    builder.add(jButtonFirstAddress, cc.xy(11, 4));
    builder.add(jButtonSecondAddress,cc.xy(11, 6));
    builder.add(jButtonDeleteSecondAddress, cc.xy(13, 6));
    builder.add(jComboBoxCountryCodes,cc.xy(8, 2));

    builder.add(jLabelAddressFilename, cc.xy(2, 14));
    builder.add(jLabelAddressOwner,    cc.xy(2, 16));
    builder.add(jLabelInternetDistribution,cc.xy(2, 18));
    builder.add(jLabelOnlineHelp,          cc.xy(2, 20));
    builder.add(jLabelOnlineUpdateExtern,  cc.xy(2, 22));
    builder.add(jLabelOnlineUpdateIntern,  cc.xy(2, 24));
    builder.add(jLabelOnlineUpdateDevelopment,
                                           cc.xy(2, 26));
    builder.add(jLabelApplicationCenterProd,
                                           cc.xy(2, 28));
    builder.add(jLabelApplicationCenterTest,
                                           cc.xy(2, 30));
    builder.add(jLabelApplicationCenterDvlp,
                                           cc.xy(2, 32));
    builder.add(jLabelApplicationCenterBackup,
                                           cc.xy(2, 34));
    builder.add(jLabelApplicationCenterDebug,
                                           cc.xy(2, 36));
    builder.add(jLabelCreatePlzDB,         cc.xy(2, 40));
    builder.add(jTextAddressFilename,  cc.xywh(4, 14, 3, 1));
    builder.add(jTextAddressOwner,     cc.xywh(4, 16, 3, 1));
    builder.add(jTextFieldInternetDistribution,
                                       cc.xywh(4, 18, 6, 1));
    builder.add(jTextFieldOnlineHelp,  cc.xywh(4, 20, 6, 1));
    builder.add(jTextFieldUpdateExtern,cc.xywh(4, 22, 6, 1));
    builder.add(jTextFieldUpdateIntern,cc.xywh(4, 24, 6, 1));
    builder.add(jTextFieldUpdateDevelopment,
                                       cc.xywh(4, 26, 6, 1));
    builder.add(jTextFieldApplicationCenterProd,
                                       cc.xywh(4, 28, 6, 1));
    builder.add(jTextFieldApplicationCenterTest,
                                       cc.xywh(4, 30, 6, 1));
    builder.add(jTextFieldApplicationCenterDvlp,
                                       cc.xywh(4, 32, 6, 1));
    builder.add(jTextFieldApplicationCenterBackup,
                                       cc.xywh(4, 34, 6, 1));
    builder.add(mCheckBoxApplicationCenterDebug,
                                       cc.xywh(4, 36, 6, 1));
    builder.add(jButtonSaveInternet,      cc.xy(4, 38));
    builder.add(jLabelAddressFileExtension,cc.xy(8, 14));
    // Spans columns 3 to 9 so the button row lines up with the fields above it.
    builder.add(createPlzButtons,          cc.xywh(3, 40, 7, 1));
    return builder.getPanel();
  }

  //
  // Private methods
  //

  /**
   * Set values of the properties panel
   */
  private void setValues() {
    // The address store is initialised from the properties before loading, using the same owner,
    // path and file name that the address dialog is later created with.
    AAddressDB.init(mProperties.getAddressOwner(),
                    mProperties.getAddressPath(),
                    mProperties.getAddressFileName());
    // A new load on every call discards any changes held only in the previous mInitialDB instance.
    mInitialDB = AInitialDB.load(mProperties.getConfigDir());
    String[] keyTable = mInitialDB.getKeys();
    // The list is always cleared; stored keys are added only when non-null.
    jComboBoxUserCountry.removeAllItems();
    if (keyTable != null) {
      for (int ii = 0; ii < keyTable.length; ii++) {
        jComboBoxUserCountry.addItem(keyTable[ii]);
      }
    }
    // The placeholder always ends up as the last item and selected, so through the item listener
    // mUserCountry equals the placeholder after this method.
    jComboBoxUserCountry.addItem(USER_COUNTRY_NEW);
    jComboBoxUserCountry.setSelectedItem(USER_COUNTRY_NEW);
    // Editable so the user can type a new user-country name, which saveVendorAddresses then adds
    // as a new record.
    jComboBoxUserCountry.setEditable(true);
    // Any exception while filling these fields is swallowed, leaving the remaining fields with
    // their earlier text.
    try {
      jTextAddressFilename.setText(mInitialDB.getVendorAddressFileName());
      jTextAddressOwner.setText(mInitialDB.getVendorAddressOwner());
      jTextFieldInternetDistribution.setText(mInitialDB.getDistribution());
      jTextFieldOnlineHelp.setText(mInitialDB.getOnlineHelp());
      jTextFieldUpdateExtern.setText(mInitialDB.getOnlineUpdateExtern());
      jTextFieldUpdateIntern.setText(mInitialDB.getOnlineUpdateIntern());
      jTextFieldUpdateDevelopment.setText(mInitialDB.getOnlineUpdateDevelopment());
      jTextFieldApplicationCenterProd.setText(mInitialDB.getApplicationCenterProd());
      jTextFieldApplicationCenterTest.setText(mInitialDB.getApplicationCenterTest());
      jTextFieldApplicationCenterDvlp.setText(mInitialDB.getApplicationCenterDvlp());
      jTextFieldApplicationCenterBackup.setText(mInitialDB.getApplicationCenterBackup());
      // The debug flag comes from mProperties, not from mInitialDB, and saveInternetValues does
      // not write it back.
      mCheckBoxApplicationCenterDebug.setSelected(mProperties.getApplicationCenterDebug());
    }
    catch (Exception ex) {
    }
  }

  /**
   * Called by the constructor and by update(), so every label and button text comes from
   * ATextResource keys and follows a text resource change.
   */
  public void textInit() {
    jLabelAddressFilename.setText(
         ATextResource.getText("LABEL_PROPERTIES_VENDOR_ADDRESS_FILENAME"));
    jLabelAddressOwner.setText(
         ATextResource.getText("LABEL_PROPERTIES_VENDOR_ADDRESS_OWNER"));
    jButtonDelete.setText(
           ATextResource.getText("BUTTON_DELETE"));
    jButtonUpdate.setText(
           ATextResource.getText("BUTTON_SAVE"));
    jLabelFirst.setText(
         ATextResource.getText("LABEL_PROPERTIES_VENDOR_FIRST"));
    jLabelSecond.setText(
         ATextResource.getText("LABEL_PROPERTIES_VENDOR_SECOND"));
    jLabelUserCountry.setText(
         ATextResource.getText("LABEL_PROPERTIES_VENDOR_USER_COUNTRY"));
    jLabelTerminologie.setText(
         ATextResource.getText("LABEL_PROPERTIES_VENDOR_NORM_COUNTRY"));
    jLabelModul.setText(
         ATextResource.getText("LABEL_PROPERTIES_VENDOR_MODUL"));
    jLabelInternetDistribution.setText(
         ATextResource.getText("LABEL_PROPERTIES_VENDOR_DISTRIBUTION"));
    jLabelOnlineHelp.setText(
         ATextResource.getText("LABEL_PROPERTIES_VENDOR_ONLINEHELP"));
    jLabelOnlineUpdateExtern.setText(
         ATextResource.getText("LABEL_PROPERTIES_VENDOR_ONLINEUPDATE_EXTERN"));
    jLabelOnlineUpdateIntern.setText(
         ATextResource.getText("LABEL_PROPERTIES_VENDOR_ONLINEUPDATE_INTERN"));
    jLabelOnlineUpdateDevelopment.setText(
         ATextResource.getText("LABEL_PROPERTIES_VENDOR_ONLINEUPDATE_DVLP"));
    jLabelApplicationCenterProd.setText(
         ATextResource.getText("LABEL_PROPERTIES_VENDOR_APPLICATIONCENTER_PROD"));
    jLabelApplicationCenterTest.setText(
         ATextResource.getText("LABEL_PROPERTIES_VENDOR_APPLICATIONCENTER_TEST"));
    jLabelApplicationCenterDvlp.setText(
         ATextResource.getText("LABEL_PROPERTIES_VENDOR_APPLICATIONCENTER_DVLP"));
    jLabelApplicationCenterBackup.setText(
         ATextResource.getText("LABEL_PROPERTIES_VENDOR_APPLICATIONCENTER_BACKUP"));
    jLabelApplicationCenterDebug.setText(
         ATextResource.getText("LABEL_PROPERTIES_APPLICATIONCENTER_DEBUG"));
    jButtonSaveInternet.setText(
         ATextResource.getText("BUTTON_SAVE"));
    jLabelCreatePlzDB.setText(
         ATextResource.getText("LABEL_PROPERTIES_VENDOR_PLZ_DATABASE"));
  }

  //
  // Interface Observer
  //

  public void update(Observable observable, Object arg) {
    // The arguments are ignored; any notification re-reads all texts.
    textInit();
  }

  /**
   * Select user country
   */
  public void selectUserCountry() {
    // Fields and addresses are cleared first so that the placeholder or a null selection leaves
    // them empty.
    jTextFieldFirst.setText("");
    jTextFieldSecond.setText("");
    mFirstAddress = null;
    mSecondAddress = null;
    // Reading the selection after the fields are cleared; a typed name that is not a stored key
    // still reaches the lookups below.
    String userCountry = (String)jComboBoxUserCountry.getSelectedItem();
    if (userCountry == null ||
        userCountry.equals(USER_COUNTRY_NEW)) {
        return;
    }
    // The stored country code is selected in the code combo without a null check, unlike module
    // and terminology below.
    String item = mInitialDB.getCountryCode(userCountry);
    jComboBoxCountryCodes.setSelectedItem(item); 
    // Index 0 and 1 are the two address slots of a record; each text field is filled only when
    // that slot holds an address.
    mFirstAddress = mInitialDB.getAddress(userCountry, 0);
    if (mFirstAddress != null) {
      jTextFieldFirst.setText(mFirstAddress.getFirm());
    }
    mSecondAddress = mInitialDB.getAddress(userCountry, 1);
    if (mSecondAddress != null) {
      jTextFieldSecond.setText(mSecondAddress.getFirm());
    }
    // Module and terminology are changed only for non-null stored values; otherwise the combos
    // keep the previous record's selection.
    item = mInitialDB.getModul(userCountry);
    if (item != null) {
      jComboBoxModul.setSelectedItem(item); 
    }
    item = mInitialDB.getTerminologie(userCountry);
    if (item != null) {
      jComboBoxNormCountry.setSelectedItem(item); 
    }
  } 

  /**
   * Remove record if selected userCountry is not USER_COUNTRY_NEW
   * @return true if a record was deleted, false otherwise
   */
  public boolean removeRecord() {
    String userCountry = (String)jComboBoxUserCountry.getSelectedItem();
    // The placeholder never names a stored record, so nothing is removed.
    if (userCountry.equals(USER_COUNTRY_NEW)) {
      return false;
    }
    // The UI is updated only when remove returns a non-null value; this method does not call
    // mInitialDB.save(), so the removal is written out by a later save.
    if (mInitialDB.remove(userCountry) != null) {
      jTextFieldFirst.setText("");
      jTextFieldSecond.setText("");
      jComboBoxUserCountry.removeItem(userCountry);
      // Selecting the placeholder also resets mUserCountry through the item listener.
      jComboBoxUserCountry.setSelectedItem(USER_COUNTRY_NEW);
      return true;
    }
    return false;
  }

  /**
   * Save vendor addresses by saving InitialDB
   * @return true 
   */
  public boolean saveVendorAddresses() {
    // mUserCountry is new when no combo item equals it; the loop checks every item. For example,
    // typing a fresh name and committing it sets mUserCountry to that name, and if the list does
    // not contain it this takes the new-entry branch.
    boolean newEntry = true;
    for (int ii = 0; ii < jComboBoxUserCountry.getItemCount(); ii++) {
       String userCountry = (String)jComboBoxUserCountry.getItemAt(ii);
       if (userCountry.equals(mUserCountry)) {
         newEntry = false;
       }
    }
    if (newEntry) {
      // Record numbers of the two addresses; 0 stands for an empty slot.
      long[] addressList = {0, 0};
      if (mFirstAddress != null) {
        addressList[ 0 ] = mFirstAddress.getRecordNumber();
      }
      if (mSecondAddress != null) {
        addressList[ 1 ] = mSecondAddress.getRecordNumber();
      }
      mInitialDB.put(mUserCountry,
                     (String)jComboBoxCountryCodes.getSelectedItem(),
                     addressList,
                     (String)jComboBoxModul.getSelectedItem(),
                     (String)jComboBoxNormCountry.getSelectedItem());
      // The new key is appended after the placeholder and the form returns to the placeholder with
      // both address fields cleared.
      jComboBoxUserCountry.addItem(mUserCountry);
      jComboBoxUserCountry.setSelectedItem(USER_COUNTRY_NEW);
      jTextFieldFirst.setText("");
      jTextFieldSecond.setText("");
    }
    else {
      // Existing records get the address objects themselves, which may be null, plus the current
      // combo selections.
      mInitialDB.setFirstAddress(mUserCountry, mFirstAddress);
      mInitialDB.setSecondAddress(mUserCountry, mSecondAddress);
      mInitialDB.setModul(mUserCountry,
                          (String)jComboBoxModul.getSelectedItem());
      mInitialDB.setTerminologie(mUserCountry,
                                 (String)jComboBoxNormCountry.getSelectedItem());
      mInitialDB.setCountryCode(mUserCountry,
                                (String)jComboBoxCountryCodes.getSelectedItem());
    }
    // Both branches end in a save of the whole mInitialDB, which also writes any earlier
    // removeRecord; the method always returns true.
    mInitialDB.save();
    return true;
  }

  /**
   * Set first address
   */
  public void setFirstAddress() {
    // The dialog keeps the owner, path and file name from the first press; later changes to the
    // properties do not reach it.
    if (mAddressDialog == null) {
       mAddressDialog = new AAddressDialog(mFrame,
                                mProperties.getAddressOwner(),
                                mProperties.getAddressPath(),
                                mProperties.getAddressFileName());
    }
    mAddressDialog.setVisible(true);
    // The assignment happens before the null test, so a null result also clears mFirstAddress
    // while the text field keeps its previous text.
    if ((mFirstAddress = mAddressDialog.getAddress()) != null) {
      jTextFieldFirst.setText(mFirstAddress.getFirm());
    }
  } 

  /**
   * Set second address
   */
  public void setSecondAddress() {
    if (mAddressDialog == null) {
       mAddressDialog = new AAddressDialog(mFrame,
                                mProperties.getAddressOwner(),
                                mProperties.getAddressPath(),
                                mProperties.getAddressFileName());
    }
    mAddressDialog.setVisible(true);
    // Same pattern as setFirstAddress: a null result clears mSecondAddress but leaves the text
    // field unchanged.
    if ((mSecondAddress = mAddressDialog.getAddress()) != null) {
      jTextFieldSecond.setText(mSecondAddress.getFirm());
    }
  } 

  /**
   * Delete second address
   */
  public void deleteSecondAddress() {
    // Only clears the in-memory choice; it reaches mInitialDB when saveVendorAddresses runs.
    mSecondAddress = null;
    jTextFieldSecond.setText("");
  } 

  /** 
   * Calculate License String
   */
  public void calculateLicenseString() {
    // The current license string and expiry date are saved and written back at the end on every
    // path, so mProperties holds the computed string only while the key panel and ALibSecurity are
    // updated.
    String saveLicenseString = mProperties.getLicenseString();
    int    saveExpiryDate    = mProperties.getExpiryDate();
    String releaseCode       = mTextFieldReleaseCode.getText();
    int    expiryDate        = 0;
    try {
      // Text that does not parse leaves expiryDate at 0, which is still passed to
      // encryptExpiryDate.
      expiryDate = Integer.parseInt(mTextFieldExpiryDate.getText());
    }
    catch (Exception ex) {
    }
    String encryptedDate = ALibSecurity.encryptExpiryDate(expiryDate);
    // The license string is the release code followed by the encrypted expiry date.
    String licenseString = releaseCode + encryptedDate;
    // A null encrypted date is tested first; testKey returning 0 counts as rejection of the
    // combined string.
    if (encryptedDate != null &&
        ALibSecurity.testKey(licenseString) != 0) {
      mProperties.setLicenseString(licenseString);
      mProductKeyPanel.setLicenseString();
      ALibSecurity.setExpiryDate(licenseString);
      JOptionPane.showMessageDialog(new JFrame(),
                                    ATextResource.getText("MESSAGE_EXPIRY_DATE") +
                                    ALibSecurity.getExpiryDate(),
                                    ATextResource.getText("MESSAGE_TITLE"),
                                    JOptionPane.INFORMATION_MESSAGE);
    }
    else {
      // The error message tells which part failed: the expiry date, or the release code when the
      // date encrypted fine but the key test failed.
      if (encryptedDate == null) {
        JOptionPane.showMessageDialog(new JFrame(),
                                      ATextResource.getText("ERROR_EXPIRY_DATE_INVALID"),
                                      ATextResource.getText("ERROR_TITLE"),
                                      JOptionPane.ERROR_MESSAGE);
      }
      else {
        JOptionPane.showMessageDialog(new JFrame(),
                                      ATextResource.getText("ERROR_RELEASE_CODE_INVALID"),
                                      ATextResource.getText("ERROR_TITLE"),
                                      JOptionPane.ERROR_MESSAGE);
      }
       // On failure the key panel is refreshed against an empty license string before the saved
       // values are restored.
       mProperties.setLicenseString("");
       mProductKeyPanel.setLicenseString();
    }
    mProperties.setLicenseString(saveLicenseString);
    mProperties.setExpiryDate(saveExpiryDate);
  } 

  /** 
   * Save internet values
   */
  public void saveInternetValues() {
     // Writes every text field of the internet block back to mInitialDB and then saves the whole
     // database.
     mInitialDB.setVendorAddressFileName(jTextAddressFilename.getText());
     mInitialDB.setVendorAddressOwner(jTextAddressOwner.getText());
     mInitialDB.setDistribution(jTextFieldInternetDistribution.getText());
     mInitialDB.setOnlineHelp(jTextFieldOnlineHelp.getText());
     mInitialDB.setOnlineUpdateExtern(jTextFieldUpdateExtern.getText());
     mInitialDB.setOnlineUpdateIntern(jTextFieldUpdateIntern.getText());
     mInitialDB.setOnlineUpdateDevelopment(jTextFieldUpdateDevelopment.getText());
     mInitialDB.setApplicationCenterProd(jTextFieldApplicationCenterProd.getText());
     mInitialDB.setApplicationCenterTest(jTextFieldApplicationCenterTest.getText());
     mInitialDB.setApplicationCenterDvlp(jTextFieldApplicationCenterDvlp.getText());
     mInitialDB.setApplicationCenterBackup(jTextFieldApplicationCenterBackup.getText());
     mInitialDB.save();
  }

  /**
   * Add action listener
   * @param pActionListener
   */
  public void addActionListener(ALibPropertiesActionListener pActionListener) {
    // One listener serves all these controls; the delete-second-address button is not included
    // because it carries its own command object.
    jComboBoxUserCountry.addActionListener(pActionListener);
    jButtonDelete.addActionListener(pActionListener);
    jButtonUpdate.addActionListener(pActionListener);
    jButtonFirstAddress.addActionListener(pActionListener);
    jButtonSecondAddress.addActionListener(pActionListener);
    jButtonSaveInternet.addActionListener(pActionListener);
    mButtonCalculateLicenseString.addActionListener(pActionListener);
    mCheckBoxApplicationCenterDebug.addActionListener(pActionListener);
  }

  /**
   * Add focus listener
   * @param pFocusListener
   */
  public void addFocusListener(ALibPropertiesFocusListener pFocusListener) {
  }

  /**
   * Remember the selected user country
   * @param pEvent
   */
    void jComboBoxUserCountry_itemStateChanged(ItemEvent pEvent) {
    // Only SELECTED events are used; the DESELECTED event for the previous item is ignored, so
    // mUserCountry always holds the most recently selected entry.
    if (pEvent.getStateChange() == ItemEvent.SELECTED) {
      mUserCountry = (String)jComboBoxUserCountry.getSelectedItem();
    }
  }

  //
  // Interface ALibPropertiesPanel
  //

  public void select() {
    // Each selection of this panel reloads everything from disk through setValues.
    setValues();
  }

  /**
   * Returns true without writing anything; this panel's data is saved through saveVendorAddresses
   * and saveInternetValues.
   */
  public boolean save() {
    return(true);
  }
}
