package ch.velrerex.jALib.properties.dao;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.address.AAddress;
import ch.velrerex.jALib.address.AAddressDB;
import ch.velrerex.jALib.config.AInitialDB;
import ch.velrerex.jALib.print.ASpecialPageFormat;
import ch.velrerex.jALib.project.dao.AProjectHistory;
import ch.velrerex.jALib.project.util.ALibProjectKeys;
import ch.velrerex.jALib.properties.util.ALibPropertiesKeys;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Diese Klasse verwendet als Implementierung der DAO und der DataBase
 * Connectivity. Es werden die Objekte transformiert und in einem File auf der
 * Festplatte gesichert.
 */
public class ALibProperties implements ALibPropertiesDAO, ALibPropertiesKeys, Serializable {

  /**
   * Instances are stored whole by saveProperties with Java serialization and read back by
   * loadProperties, so this UID must stay the same for existing property files to keep loading.
   * Every non-transient field, including map values and nested objects, has to be Serializable.
   * Transient and static fields are not written and come back as null, 0 or false after loading.
   */
  static final long serialVersionUID = -8385637838750925142L;

  /*
   * Wird registriert?
   */
  private boolean mIsRegistered;

  /*
   * Wer entwickelte diesen Bereich?
   */
  private String mExpert;

  /*
   * Welches Format gilt? USA, EU, CH, etc.
   */
  private String mTerminology;

  /*
   * Aktuelle Lokalisierung
   */
  private Locale mLocale;

  /*
   * Pfad zur ProjectDatabase.
   */
  private String mProjectDatabasePath;

  /*
   * Pfad zu den Projects. Falls er nicht gesetzt ist, wird projects/
   * verwendet.
   */
  private String mProjectPath;

  /*
   * Projekt Datei Namenskonstruktion
   */
  private ArrayList<String> mProjectFilenameConstruction;

  /*
   * Pfad zu den Daten. Falls er nicht gesetzt ist, wird data/
   * verwendet.
   */
  private String mDataPath;

  /*
   * Pfad zu den Exports. Falls er nicht gesetzt ist, wird export/
   * verwendet.
   */
  private String mExportPath;

  /*
   * Pfad zu den Imports. Falls er nicht gesetzt ist, wird import/
   * verwendet.
   */
  private String mImportPath;

  /*
   * Pfad zu den Adressen. Falls er nicht gesetzt ist, wird ../addresses/
   * verwendet.
   */
  private String mAddressPath;

  /*
   * Globaler Pfad zu den Adressen, hat Vorrang vor mAddressPath.
   */
  protected transient String mAddressPathGlobal;

  /*
   * Pfad zu den Logs. Falls er nicht gesetzt ist, wird ../system/log
   * verwendet.
   */
  private String mLogPath;

  /*
   * Kundenlogo FileName.
   */
  private String mCustomerLogoFileName;

  /*
   * Pfad zu den Datenbanken
   */
  private String mDatabasePath;

  /*
   * VendorAddress FileName.
   */
  private String mVendorAddressFileName;

  /*
   * VendorAddress Eigner.
   */
  private String mVendorAddressOwner;

  /*
   * Programmname mit Version
   */
  private transient String mApplication;

  /*
   * Anzahl Schirmpixels insgesamt.
   */
  private int mScreenSize;

  /*
   * Breite des Standardbildschirmes
   */
  private int mScreenWidth;

  /*
   * Höhe des Standardbildschirmes
   */
  private int mScreenHeight;

  /*
   * Location des Standardbildschirmes
   */
  private Point mScreenLocation;

  /*
   * Verzeichnis in dem alle Daten und Konfigurationen stehen
   */
  protected static transient String mHomeDir;

  /*
   * Dateiname in dem Eigenschaften ausgelagert werden
   */
  protected static transient String mPropertiesFileName;

  /*
   * PageFormat vom Hauptbildschirm
   */
  private transient PageFormat mPageFormat = null;

  /*
   * Eine Liste von cross-reference documentName : ASpecialPageFormat
   */
  private HashMap<String, ASpecialPageFormat> mPageFormatList;

  /*
   * Liste mit in Zukunft ignorierten Warnungen meldungen der Form key :
   * Object
   */
  private HashMap<String, Object> mHintSupressList;
  /**
   * Null until set; getFocusedBackground fills in the default on first read.
   */
  private Color mFocusedBackground;

  /*
   * Grösse des Papiers
   */
  private double mPaperWidth;
  private double mPaperHeight;

  /*
   * Grösse des bedruckbaren Bereiches
   */
  private double mImageableX;
  private double mImageableY;
  private double mImageableHeight;
  private double mImageableWidth;

  /*
   * Orientierung
   */
  private int mOrientation;

  /*
   * Graphikeigenschaften für Anzeige und Druck
   */
  private ALibViewableGraphicProperties mViewableGraphicProperties;
  private ALibPrintableGraphicProperties mPrintableGraphicProperties;

  /*
   * Projekt Historie
   */
  private AProjectHistory mProjectHistory = null;

  /*
   * Verwaltung des Programmstarts
   */
  private int mProgramCount;
  private long mWhenLastNews;
  /**
   * A number of months, according to its accessors.
   */
  private int mExpiryDate;

  /*
   * Verwaltung des letzten Moduls
   */
  private Map<String, String> mDefaultModuleList;
  private String mModul;
  private String mModulKey;

  /*
   * Verwaltung der Entwickler Daten
   */
  private String mDeveloperName;
  private String mDeveloperHomepage;
  private String mLicenseString;
  /**
   * Transient: the access key is not saved and is 0 after loading.
   */
  private transient long mAccessKey;

  /*
   * Offline Lizenz
   */
  private String mOfflineLicenseString;
  private Date mOfflineStartDate;
  private int mOfflineStarts;
  private int mOfflineTime;

  /*
   * Versions online oder offline
   */
  private boolean mIsOnline;

  /*
   * Plattformstart
   */
  private transient boolean mPlatformStartup;

  /*
   * Platform Bypass Application
   */
  private transient String mPlatformBypassApplication;

  /*
   * Gibt es einen Projektmanager?
   */
  private transient boolean mIsProjectManagerActive;

  /*
   * Eine downloadbare neue Version ist verfügbar?
   */
  private transient boolean mIsNewVersionDownloadable;

  /*
   * Application Center Version
   */
  private int mApplicationCenterVersion;

  /*
   * Application Center Debug
   */
  private boolean mApplicationCenterDebug;

  /*
   * Shipment Modes List
   */
  private Vector<String> mShipmentModes = null;

  /*
   * SocketConnectionTimeout
   */
  private int mSocketConnectionTimeout;

  /*
   * Project Management komprimiert
   */
  private boolean mIsProjectManagementCompressed;

  /*
   * Temporaere Variablen / Konstanten
   */

  /*
   * gibt die Standard-Bildhöhe für Viewable-Graphics an
   */
  private transient int mGraphicHeight;

  /*
   * gibt die Standard-Bildbreite für Viewable-Graphics an
   */
  private transient int mGraphicWidth;

  /*
   * gibt die Standard-Bildhöhe für Tree-Graphics an
   */
  private transient int mTreePanelHeight;

  /*
   * gibt die Standard-Bildhöhe für Print-Graphics an
   */
  private transient int mPrintPreviewHeight;

  /*
   * Die 2 VendorAdressen der Firma
   */
  private static transient AAddress mFirstVendorAddress = null;
  /**
   * Static and transient: shared across instances and loaded on demand each run.
   */
  private static transient AAddress mSecondVendorAddress = null;

  /*
   * Kundenlogo BufferedImage.
   */
  private transient BufferedImage mCustomerLogo = null;

  /*
   * Document: wenn gesetzt ermittle das Page-Format
   */
  private transient String mDocumentName;

  /*
   * Zusätzliche Argumente
   */
  private transient Map<String, String> mApplicationArguments;

  /*
   * Ausführende Klasse
   */
  private transient Class mApplicationClass;
  /**
   * Not saved; null after loading until set again.
   */
  private transient Icon mApplicationIcon;

  /*
   * Das Bild der Applikation
   */
  private transient BufferedImage mApplicationImage;

  /**
   * Erzeugt eine Property mit Standardwerten
   */
  public ALibProperties() {
    super();
    // The default locale is replaced right after by initFromInitialDatabase. That method reads
    // from getConfigDir(), so the static mHomeDir must already be set before an instance is built.
    // The constructor also registers this instance in ALibGlobals.
    mLocale = Locale.getDefault();

    /*
     * Paper
     */
    mPaperWidth = PAGE_A4SIZE_WIDTH;
    // Default paper size and printable area in points. The area leaves 42.51969 pt on the left and
    // 595.27559 − 42.51969 − 524.40945 = 28.34645 pt on the right. It leaves 28.34646 pt at the
    // top and 841.88976 − 28.34646 − 785.19685 = 28.34645 pt at the bottom.
    mPaperHeight = PAGE_A4SIZE_HEIGHT;
    mImageableX = PAGE_A4SIZE_IMAGE_X;
    mImageableY = PAGE_A4SIZE_IMAGE_Y;
    mImageableHeight = PAGE_A4SIZE_IMAGE_HEIGHT;
    mImageableWidth = PAGE_A4SIZE_IMAGE_WIDTH;

    /*
     * Hochformat
     */
    mOrientation = PageFormat.PORTRAIT;

    /*
     * Initialisiere die Defaultwerte
     */
    initFromInitialDatabase();

    /*
     * Klasse festlegen
     */
    ALibGlobals.setProperties(this);
  } // end of public ALibProperties

  /**
   * Speichert sich selber in einem File auf der Festplatte
   */
  public void saveProperties() {
    try {
      /*
       * Ausgabestream öffnen
       */
      FileOutputStream fs = new FileOutputStream(mHomeDir + mPropertiesFileName);
      try {
      // Writes this object and everything it references to mHomeDir + mPropertiesFileName. Errors
      // are only printed, so the caller cannot tell whether the file was written.
      ObjectOutputStream os = new ObjectOutputStream(fs);

      /*
       * Objekt speichern
       */
      os.writeObject(this);
      os.close();
      } finally {
        fs.close();
      }
    } // end of try
    catch (IOException ex) {
      /*
       * Grosser Fehler...
       */
      System.err.println(ex.toString());
    } // end of catch
  } // end of public void saveProperties

  /**
   * Dies ist die einzige Methode um Singletons zu verwenden
   * 
   * @param pHomeDir
   *          Verzeichnis in dem sich die Config und die anderen
   *          Verzeichnisse befinden
   * @param pPropertiesFileName
   *          Propertiesfilename
   * @return Initialisiertes System
   * @exception Exception
   *              Falls der Eintrag im lokalen Property-File nicht
   *              gefunden werden kann
   */
  public static Object loadProperties(String pHomeDir, String pPropertiesFileName) throws Exception {
    try {
      // Pass-through; the boolean overload does the work.
      return loadProperties(pHomeDir, pPropertiesFileName, false);
    } // end of try
    catch (Exception ex) {
      /*
       * Weiter geben
       */
      throw ex;
    } // end of catch
  } // end of public static Object loadProperties

  public static Object loadProperties(String pHomeDir, String pPropertiesFileName, Boolean pTakeInitValues)
      throws Exception {
    try {
      // pTakeInitValues is unboxed here, so passing null throws NullPointerException.
      return loadProperties(pHomeDir, pPropertiesFileName, pTakeInitValues.booleanValue());
    } // end of try
    catch (Exception ex) {
      /*
       * Weiter geben
       */
      throw ex;
    } // end of catch
  } // end of public static Object loadProperties

  /**
   * Dies ist die einzige Methode um Singletons zu verwenden
   * 
   * @param pHomeDir
   *          Verzeichnis in dem sich die Config und die anderen
   *          Verzeichnisse befinden
   * @param pPropertiesFileName
   *          Propertiesfilename
   * @param pTakeInitValues
   *          <code>true</code> falls die Initialbetrag temporär
   *          übernommen werden sollen
   * @return Das System, das letztmals gespeichert wurde
   */
  public static Object loadProperties(String pHomeDir, String pPropertiesFileName, boolean pTakeInitValues)
      throws Exception {
    /*
     * Sichere die lokale Hauptstruktur
     */
    mHomeDir = pHomeDir;
    mPropertiesFileName = pPropertiesFileName;

    Object dao = null;

    try {
      /*
       * Basisdaten einlesen
       */
      FileInputStream fs = new FileInputStream(mHomeDir + mPropertiesFileName);
      try {
      ObjectInputStream is = new ObjectInputStream(fs);
      // Deserialization does not run the ALibProperties constructor. The self-registration in
      // ALibGlobals does not happen for a loaded object, which is why setProperties is called
      // explicitly below. Transient fields such as mPageFormat, mApplication and mAccessKey also
      // start out empty.
      dao = is.readObject();

      /*
       * Default-Database nachladen
       */
      if (pTakeInitValues) {
        /*
         * Parameter nachladen
         */
        ALibProperties myProperties = (ALibProperties) dao;
        myProperties.initFromInitialDatabase();
      } // end of if

      /*
       * Stream schliessen
       */
      is.close();
      } finally {
        fs.close();
      }
    } // end of try
    catch (ClassNotFoundException cnfex) {
      /*
       * Fehler!
       */
      System.err.println("ClassNotFoundEx: " + cnfex.toString());
      throw cnfex;
    } // end of catch
    catch (IOException ioex) {
      /*
       * Fehler!
       */
      System.err.println("IOException: " + ioex.toString());
      throw ioex;
    } // end of catch
    catch (NoClassDefFoundError ncdfer) {
      /*
       * Fehler!
       */
      System.err.println("NoClassDefFoundEr: " + ncdfer.toString());
      // Every failure is logged and rethrown unchanged. The Error is caught too, so a class
      // missing from the classpath is logged before it propagates.
      throw ncdfer;
    } // end of catch

    /*
     * Klasse festlegen
     */
    ALibGlobals.setProperties(dao);

    /*
     * Sichern
     */
    return dao;
  } // end of public static Object loadProperties

  /**
   * Verifiziert, dass es sich um ein Propertyfile handelt
   */
  public static boolean testPropertyFile(File pPropertyFile) {
    try {
      /*
       * Basisdaten einlesen
       */
      FileInputStream fs = new FileInputStream(pPropertyFile);
      try {
      // Constructing the ObjectInputStream only reads and checks the stream header. True therefore
      // means the file is a Java serialization stream, not that it holds an ALibProperties.
      ObjectInputStream is = new ObjectInputStream(fs);

      /*
       * Stream schliessen
       */
      is.close();
      } finally {
        fs.close();
      }
      return true;
    } // end of try
    catch (NoClassDefFoundError ncdfe) {
      /*
       * Fehler!
       */
      return false;
    } // end of catch
    catch (Exception ex) {
      /*
       * Fehler!
       */
      ex.printStackTrace();
      // Any exception, including a missing file, gives false after printing the trace.
      // NoClassDefFoundError above gives false without any output.
      return false;
    } // end of catch
  } // end of public static boolean testPropertyFile

  /*
   * ###############################################################
   * Versions
   * ###############################################################
   */

  /**
   * Uebertraegt die Terminologie aus der Initialdatenbank in die Properties
   */
  public void initFromInitialDatabase() {
    // Only the country comes from the initial database; the language is always the JVM default.
    AInitialDB initialDB = AInitialDB.load(getConfigDir());

    /*
     * Sprache, Land holen
     */
    String terminologie = initialDB.getTerminologie();
    String language = Locale.getDefault().getLanguage();

    /*
     * Land anwenden
     */
    if (terminologie != null) {
      mLocale = new Locale(language, terminologie);
      setTerminology(terminologie);
    } // end of if
    else {
      // A missing terminology falls back to "CH", so with JVM default language "de" the locale
      // becomes de_CH. The terminology field is set in both branches.
      terminologie = "CH";
      mLocale = new Locale(language, terminologie);
      setTerminology(terminologie);
    } // end of else
  } // end of public void initFromInitialDatabase()

  /** Sets <code>mTerminology</code> to pTerminology. */
  public void setTerminology(String pTerminology) {
    this.mTerminology = pTerminology;
  } // end of public void setTerminology(String p)

  /** Returns <code>mTerminology</code>. */
  public String getTerminology() {
    return this.mTerminology;
  } // end of public String getTerminology()

  /** Returns the ImageIcon of a Terminology */
  public ImageIcon getTerminologyIcon(String pTerminology) {
    // The resource path is relative to the package of ATextResource. For example, terminology "CH"
    // gives icons/flag_CH.gif, so a flag image must exist there for every terminology passed in.
    StringBuffer iconFile = new StringBuffer();
    iconFile.append("icons/");
    iconFile.append("flag_");
    iconFile.append(pTerminology);
    iconFile.append(".gif");

    /*
     * Hole Ressourcenaus der Klasse und nicht vom der Werkzeugumgebung
     */
    Class theClass = ATextResource.class;

    // getResource returns null when the flag file is not found.
    return new ImageIcon(theClass.getResource(iconFile.toString()));
  } // end of public ImageIcon getTerminologyIcon(String pTerminology)

  /*
   * ###############################################################
   * Entwickler
   * ###############################################################
   */

  /** Sets <code>mExpert</code> to pExpert. */
  public void setExpert(String pExpert) {
    this.mExpert = pExpert;
  } // end of public void setExpert(String p)

  /** Returns <code>mExpert</code>. */
  public String getExpert() {
    return this.mExpert;
  } // end of public String getExpert()

  /** Sets <code>mLocale</code> to pLocale. */
  public void setLocale(Locale pLocale) {
    this.mLocale = pLocale;
  } // end of public void setLocale(Locale p)

  /** Returns <code>mLocale</code>. */
  public Locale getLocale() {
    return this.mLocale;
  } // end of public Locale getLocale()

  /**
   * Wird das Programm registriert?
   * 
   * @param pIsRegistered
   *          <code>true</code> falls das Programm registriert wird,
   *          ansonsten <code>false</code>
   */
  public void setRegistered(boolean pIsRegistered) {
    mIsRegistered = pIsRegistered;
  } // end of public void setRegistered(boolean p)

  /** Returns <code>mIsRegistered</code>. */
  public boolean isRegistered() {
    return mIsRegistered;
  } // end of public boolean isRegistered

  /*
   * ################################################################
   * Vendor Adresse und Pfade
   * ################################################################
   */

  /**
   * Die erste Vendor-Adresse
   */
  public AAddress getFirstVendorAddress() {
    // The vendor addresses are static: they are loaded once per JVM and shared by all instances,
    // including ones loaded from file. The address path, owner and file name used for
    // AAddressDB.init are those of the instance that makes the first call.
    if (mFirstVendorAddress == null) {
      /*
       * Adressen provozieren
       */
      AAddressDB.init(mVendorAddressOwner, this.getAddressPath(), mVendorAddressFileName);

      /*
       * Übertragen vom Initialfile
       */
      AInitialDB initialDB = AInitialDB.load(this.getConfigDir());
      mFirstVendorAddress = initialDB.getAddress(0);
    }

    /*
     * Absicherung, dass die Adressdaten übergeben werden
     */
    if (mFirstVendorAddress == null) {
      // The first address is never null. When the initial database has no entry 0, a placeholder
      // reading "address not found" is returned and cached, so later calls do not retry.
      mFirstVendorAddress = new AAddress();
      mFirstVendorAddress.setFirm("address not found");
      mFirstVendorAddress.setName("address not found");
    }

    /*
     * Übertragen Initialdaten
     */
    return mFirstVendorAddress;
  }

  /**
   * Die zweite Vendor-Adresse
   */
  public AAddress getSecondVendorAddress() {
    // There is no placeholder here, so this may return null. Each call repeats the initialisation
    // while the address stays null.
    if (mSecondVendorAddress == null) {
      /*
       * Adressen provozieren
       */
      AAddressDB.init(mVendorAddressOwner, this.getAddressPath(), mVendorAddressFileName);

      /*
       * Übertragen vom Initialfile
       */
      AInitialDB initialDB = AInitialDB.load(this.getConfigDir());
      mSecondVendorAddress = initialDB.getAddress(1);
    }

    /*
     * Übertragen Initialdaten
     */
    return mSecondVendorAddress;
  }

  /**
   * Sichert den Namen des AddressFiles
   */
  public void setAddressFileName(String pVendorAddressFileName) {
    mVendorAddressFileName = pVendorAddressFileName;
  } // end of public void setAddressFileName(String p)

  /** Returns <code>mVendorAddressFileName</code>. */
  public String getAddressFileName() {
    return mVendorAddressFileName;
  } // end of public String getAddressFileName()

  /**
   * Sichert den Namen des Vendors
   */
  public void setAddressOwner(String pVendorAddressOwner) {
    mVendorAddressOwner = pVendorAddressOwner;
  } // end of public void setAddressOwner(String p)

  /** Returns <code>mVendorAddressOwner</code>. */
  public String getAddressOwner() {
    return mVendorAddressOwner;
  } // end of public String getAddressOwner()

  /**
   * Sichert den lokalen Pfad zu den Adressen.<br>
   * 
   * @param pAddressPath
   *          Pfad zu den Adressen ( <b>optional</b> ). Default:
   *          <code>/../addresses/</code>
   */
  public void setAddressPath(String pAddressPath) {
    // Used only when no global address path is set. Null or "" makes getAddressPath fall back to
    // mHomeDir + "/../addresses/", e.g. /opt/app/../addresses/ for home /opt/app.
    mAddressPath = pAddressPath;
  } // end of public void setAddressPath(String p)

  /**
   * Der Pfad zu den Adressen wird ermittelt.<br>
   * <br>
   * 
   * @return Der gefundene Adresspfad (ohne FileName)
   */
  public String getAddressPath() {
    /*
     * Pfad rekonstruieren
     */
    if ((mAddressPathGlobal != null) && (mAddressPathGlobal.length() > 0)) {
      /*
       * Die Globale Defintition ist ausschlaggebend
       */
      return mAddressPathGlobal;
    } // end of if
    else if ((mAddressPath == null) || (mAddressPath.length() <= 0)) {
      /*
       * Die Defaultwerte
       */
      return mHomeDir + "/../addresses/";
    } // end of else if

    /*
     * Dann muss der Pfad gefunden werden!
     */
    return mAddressPath;
  } // end of public String getAddressPath()

  /*
   * Globaler Adresspfad
   */
  public void setAddressPathGlobal(String pAddressPathGlobal) {
    // The global path is transient. It overrides mAddressPath only for the current run and must be
    // set again after every load.
    mAddressPathGlobal = pAddressPathGlobal;
  } // end of public void setAddressPathGlobal(String pAddressPathGlobal)

  /*
   * Globaler Adresspfad
   */
  public String getAddressPathGlobal() {
    return mAddressPathGlobal;
  } // end of public String getAddressPathGlobal()

  /*
   * ################################################################
   * Projektpfade
   * ################################################################
   */

  /** gibt den Pfad zur ProjectDatabase zurück */
  public String getProjectDatabasePath() {
    return mProjectDatabasePath;
  } // end of public String getProjectDatabasePath()

  /** Sets <code>mProjectDatabasePath</code> to pProjectDatabasePath. */
  public void setProjectDatabasePath(String pProjectDatabasePath) {
    this.mProjectDatabasePath = pProjectDatabasePath;
  } // end of public void setProjectDatabasePath(String p)

  /**
   * Sichert den lokalen Pfad zu den Projekten.<br>
   * <br>
   * 
   * @param pProjectPath
   *          Pfad zu den Projekten ( <b>optional</b> ). Default:
   *          <code>/projects/</code>
   */
  public void setProjectPath(String pProjectPath) {
    // Null and "" both mean the default; getProjectPath then returns mHomeDir + "/projects/".
    mProjectPath = pProjectPath;
  } // end of public void setProjectPath(String p)

  /**
   * Der Pfad zu den Projekten wird ermittelt.<br>
   * <br>
   * 
   * @return Der gefundene Projektpfad (ohne FileName)
   */
  public String getProjectPath() {
    /*
     * Pfad rekonstruieren
     */
    if ((mProjectPath == null) || (mProjectPath.length() <= 0)) {
      /*
       * Die Defaultwerte
       */
      return mHomeDir + "/projects/";
    } // end of if

    /*
     * Dann muss der Pfad gefunden werden!
     */
    return mProjectPath;
  } // end of public String getProjectPath()

  /** Returns <code>mProjectFilenameConstruction</code>. */
  public ArrayList<String> getProjectFilenameConstruction() {
    // Filled once by copying the default construction, so the constant array itself is never
    // changed. The caller gets the live list, and changes to it are saved with the properties.
    if (mProjectFilenameConstruction == null) {
      /*
       * Standard Filekonstruktion zusammenbauen
       */
      mProjectFilenameConstruction = new ArrayList<String>();
      for (int ii = 0; ii < ALibProjectKeys.DEFAULT_PROJECTFILE_CONSTRUCTION.length; ii++) {
        mProjectFilenameConstruction.add(ALibProjectKeys.DEFAULT_PROJECTFILE_CONSTRUCTION[ii]);
      } // end of for
    } // end of if

    return mProjectFilenameConstruction;
  } // end of public ArrayList<String> getProjectFilenameConstruction()

  /*
   * ################################################################
   * Datenpfade
   * ################################################################
   */

  /**
   * Extension der Projektfiles, hier keine
   */
  public String getProjectFileExtension() {
    // Always null.
    return null;
  } // end of public String getProjectFileExtension()

  /**
   * Standard-Pfad für Daten
   * 
   * @param pDataPath
   *          Pfad zu den Daten ( <b>optional</b> ). Default:
   *          <code>/data/</code>
   */
  public void setDataPath(String pDataPath) {
    // Null and "" both mean the default mHomeDir + "/data/".
    mDataPath = pDataPath;
  } // end of public void setDataPath(String p)

  /**
   * Der Pfad zu den Daten wird ermittelt.<br>
   * 
   * @return Der gefundene Datenpfad (ohne FileName)
   */
  public String getDataPath() {
    /*
     * Pfad rekonstruieren
     */
    if ((mDataPath == null) || (mDataPath.length() <= 0)) {
      /*
       * Die Defaultwerte
       */
      return mHomeDir + "/data/";
    } // end of if

    /*
     * Dann muss der Pfad gefunden werden!
     */
    return mDataPath;
  } // end of public String getDataPath()

  /** Sets <code>mDatabasePath</code> to pDatabasePath. */
  public void setDatabasePath(String pDatabasePath) {
    // Null and "" fall back to the same directory as getDataPath, mHomeDir + "/data/".
    this.mDatabasePath = pDatabasePath;
  } // end of public void setDatabasePath(String p)

  /**
   * Der Pfad zu den Datenbanken wird ermittelt.<br>
   * 
   * @return Der gefundene Datenbank-Pfad (ohne FileName)
   */
  public String getDatabasePath() {
    /*
     * Pfad rekonstruieren
     */
    if ((mDatabasePath == null) || (mDatabasePath.length() <= 0)) {
      /*
       * Die Defaultwerte
       */
      return mHomeDir + "/data/";
    } // end of if

    /*
     * Dann muss der Pfad gefunden werden!
     */
    return mDatabasePath;
  } // end of public String getDatabasePath()

  /** Sets <code>mExportPath</code> to pExportPath. */
  public void setExportPath(String pExportPath) {
    // Null and "" fall back to mHomeDir + "/export/".
    this.mExportPath = pExportPath;
  } // end of public void setExportPath(String p)

  /**
   * Der Pfad zu den Exports wird ermittelt.<br>
   * 
   * @return Der gefundene Export-Pfad (ohne FileName)
   */
  public String getExportPath() {
    /*
     * Pfad rekonstruieren
     */
    if ((mExportPath == null) || (mExportPath.length() <= 0)) {
      /*
       * Die Defaultwerte
       */
      return mHomeDir + "/export/";
    } // end of if

    /*
     * Dann muss der Pfad gefunden werden!
     */
    return mExportPath;
  } // end of public String getExportPath()

  /** Sets <code>mImportPath</code> to pImportPath. */
  public void setImportPath(String pImportPath) {
    // Null and "" fall back to mHomeDir + "/import/".
    this.mImportPath = pImportPath;
  } // end of public void setImportPath(String p)

  /**
   * Der Pfad zu den Imports wird ermittelt.<br>
   * 
   * @return Der gefundene Import-Pfad (ohne FileName)
   */
  public String getImportPath() {
    /*
     * Pfad rekonstruieren
     */
    if ((mImportPath == null) || (mImportPath.length() <= 0)) {
      /*
       * Die Defaultwerte
       */
      return mHomeDir + "/import/";
    } // end of if

    /*
     * Dann muss der Pfad gefunden werden!
     */
    return mImportPath;
  } // end of public String getImportPath()

  /**
   * Sichert den globalen Pfad zum LogFile.<br>
   * <br>
   * 
   * @param pLogPath
   *          Pfad zum Error-File ( <b>optional</b> ). Default:
   *          <code>/../system/log</code>
   */
  public void setLogPath(String pLogPath) {
    // Null and "" fall back to mHomeDir + "/../system/log", which has no trailing separator,
    // unlike the other defaults.
    mLogPath = pLogPath;
  } // end of public void setLogPath(String p)

  /**
   * Der Pfad zum Logfile wird ermittelt.<br>
   * <br>
   * 
   * @return Der gefundene Logfilepfad (ohne FileName)
   */
  public String getLogPath() {
    /*
     * Pfad rekonstruieren
     */
    if ((mLogPath == null) || (mLogPath.length() <= 0)) {
      /*
       * Die Defaultwerte
       */
      return mHomeDir + "/../system/log";
    } // end of if

    /*
     * Dann muss der Pfad gefunden werden!
     */
    return mLogPath;
  } // end of public String getLogPath()

  /**
   * Sichert den Pfad zum Kundenlogo und legt eine PNG-Kopie unter
   * <code>/../system/images</code> ab.<br>
   * 
   * @param pCustomerLogoFileName
   *          Pfad zum Kundenlogofile
   */
  public void setCustomerLogoFileName(String pCustomerLogoFileName) {
    // The name is stored even if the image cannot be read. The PNG copy in the system images
    // directory is written only when reading succeeds. An unreadable file or unsupported format
    // ends in the error dialog rather than an exception, and the cached logo is cleared either
    // way.
    mCustomerLogoFileName = pCustomerLogoFileName;
    try {
      /*
       * Gegebene Datei einlesen
       */
      BufferedImage logo = ImageIO.read(new File(mCustomerLogoFileName));
      // The target name comes from getSystemCustomerLogoFile, so the chosen file needs an
      // extension for this to succeed.
      ImageIO.write(logo, "png", this.getSystemCustomerLogoFile());
    } // end of try
    catch (Exception ex) {
      /*
       * CF
       */
      JOptionPane.showMessageDialog(null, "Invalide filename: " + pCustomerLogoFileName);
    } // end of catch
    /*
     * Triggert Neueinlesen
     */
    mCustomerLogo = null;
  } // end of public void setCustomerLogoFileName(String p)

  /**
   * Der Pfad zum Kundenlogofile wird ermittelt.<br>
   * <br>
   * 
   * @return Der gesetzte Kundenlogofilename oder das Bildverzeichnis
   */
  public String getCustomerLogoFileName() {
    /*
     * Pfad rekonstruieren
     */
    if ((mCustomerLogoFileName == null) || (mCustomerLogoFileName.length() <= 0)) {
      /*
       * Die Defaultwerte
       */
      File imagePath = new File(mHomeDir + "/../system/images");
      // The images directory is created only here, in the default branch. Nothing is stored in
      // mCustomerLogoFileName, so the default is recomputed on each call.
      if (!imagePath.exists()) {
        /*
         * Alles erledigen um am Laufen zu bleiben
         */
        imagePath.mkdir();
      } // end of if
      /*
       * Hier nicht abspeichern, da nichts in mCustomerLogoFileName steht
       */
      return imagePath.getPath();
    } // end of if

    /*
     * Dann muss der Pfad gefunden werden!
     */
    return mCustomerLogoFileName;
  } // end of public String getCustomerLogoFileName()

  /**
   * Holt den standard Kundenlogo mit einer ausdrücklichen Grössenangabe. Wenn der
   * Logo breiter als hoch ist wird die Breite verwendet, ansonsten die Höhe.
   * 
   * @param pWidth
   *          Erzwungene Breite
   * @param pHeight
   *          Erzwungene Höhe
   */
  public Image getCustomerLogo(int pWidth, int pHeight) {
    Image image = null;

    // Read lazily from the PNG copy, not from the file the user chose. If reading throws, null is
    // returned and the next call tries again.
    if (mCustomerLogo == null) {
      try {
        /*
         * Von der systempixel holen
         */
        mCustomerLogo = ImageIO.read(this.getSystemCustomerLogoFile());
      } // end of try
      catch (Exception ex) {
        /*
         * Kein Bild
         */
        mCustomerLogo = null;
        return null;
      } // end of catch
    } // end of if

    /*
     * Abmessungen des Bildes
     */
    int height = mCustomerLogo.getHeight();
    int width = mCustomerLogo.getWidth();
    // The longer side gets the forced size, and -1 keeps the aspect ratio. A 400x100 logo with
    // pWidth 200 becomes 200x50; a square logo is scaled by height.
    if (width > height) {
      /*
       * Die Breite wird eingesetzt
       */
      image = mCustomerLogo.getScaledInstance(pWidth, -1, Image.SCALE_AREA_AVERAGING);
    } // end of if
    else {
      /*
       * Ansonsten die Höhe
       */
      image = mCustomerLogo.getScaledInstance(-1, pHeight, Image.SCALE_AREA_AVERAGING);
    } // end of else

    /*
     * Zuweisen
     */
    return image;
  } // end of public Image getCustomerLogo(int pWidth, int pHeight)

  /**
   * Holt den standard Kundenlogo.
   */
  public BufferedImage getCustomerLogo() {
    // Same lazy read as above; null stays cached only until the next call retries.
    if (mCustomerLogo == null) {
      try {
        /*
         * Von der systempixel holen
         */
        mCustomerLogo = ImageIO.read(this.getSystemCustomerLogoFile());
      } // end of try
      catch (Exception ex) {
        /*
         * Kein Bild
         */
        mCustomerLogo = null;
      } // end of catch
    } // end of if

    /*
     * Zuweisen
     */
    return mCustomerLogo;
  } // end of public BufferedImage getCustomerLogo()

  /**
   * Die PNG-Kopie des Kundenlogos im Systemverzeichnis
   */
  public File getSystemCustomerLogoFile() throws Exception {
    try {
      /*
       * Lese seinen Namen
       */
      File customerFile = new File(mCustomerLogoFileName);
      // The extension is cut at the last dot, so "firm.logo.jpg" becomes "firm.logo.png" under
      // mHomeDir/../system/images. A name without a dot makes substring(0, -1) throw, and a null
      // name throws from the File constructor; both reach the caller.
      String fileName = customerFile.getName();

      /*
       * Abtrennen der Extension
       */
      int index = fileName.lastIndexOf(".");
      String newFileName = fileName.substring(0, index) + ".png";

      /*
       * Konstruiere den neuen Namen
       */
      return new File(mHomeDir + "/../system/images" + "/" + newFileName);
    } // end of try
    catch (Exception ex) {
      /*
       * Weiter geben
       */
      throw ex;
    } // end of catch
  } // end of public File getSystemCustomerLogoFile()

  /*
   * ###############################################################
   * Grafik
   * ###############################################################
   */

  /** Sets <code>mScreenSize</code> to pScreenSize. */
  public void setScreenSize(int pScreenSize) {
    this.mScreenSize = pScreenSize;
  } // end of public void setScreenSize(int p)

  /** Returns <code>mScreenSize</code>. */
  public int getScreenSize() {
    return this.mScreenSize;
  } // end of public int getScreenSize()

  /**
   * Sichert die Template-Breite der angepassten Graphiks
   * 
   * @param pScreenWidth
   *          Breite der Graphik
   */
  public void setScreenWidth(int pScreenWidth) {
    mScreenWidth = pScreenWidth;
  } // end of public void setScreenWidth(int p)

  /**
   * Breite des Standardbildschirmes
   */
  public int getScreenWidth() {
    return mScreenWidth;
  } // end of public int getScreenWidth()

  /**
   * Sichert die Template-Hoehe der angepassten Graphiks
   * 
   * @param pScreenHeight
   *          Hoehe der Graphik
   */
  public void setScreenHeight(int pScreenHeight) {
    mScreenHeight = pScreenHeight;
  } // end of public void setScreenHeight(int p)

  /**
   * Höhe des Standardbildschirmes
   */
  public int getScreenHeight() {
    return mScreenHeight;
  } // end of public int getScreenHeight()

  /**
   * Die letzte Location.
   * 
   * @param pX
   *          X Koordinate
   * @param pY
   *          Y Koordinate
   */
  public void setScreenLocation(int pX, int pY) {
    if (mScreenLocation == null) {
      mScreenLocation = new Point(pX, pY);
    } // end of if
    // The existing Point is updated in place, so a Point already obtained from getScreenLocation
    // reflects later calls.
    mScreenLocation.setLocation(pX, pY);
  } // end of public void setScreenLocation(int p)

  /**
   * Die Location des Standardbildschirmes.
   */
  public Point getScreenLocation() {
    // A missing location yields (0,0), and that Point is kept.
    if (mScreenLocation == null) {
      mScreenLocation = new Point();
    } // end of if
    return mScreenLocation;
  } // end of public Point getScreenLocation()

  /**
   * Grösse des Papiers in pt.
   * 
   * @param pWidth
   *          Breite des Papiers
   * @param pHeight
   *          Hoehe des Papiers
   */
  public void setPaperSize(double pWidth, double pHeight) {
    mPaperWidth = pWidth;
    mPaperHeight = pHeight;
  } // end of public void setPaperSize(double pWidth, double pHeight)

  /**
   * Breite des Standardpapiers
   */
  public double getPaperWidth() {
    return mPaperWidth;
  } // end of public double getPaperWidth()

  /**
   * Hoehe des Standardpapiers.
   */
  public double getPaperHeight() {
    return mPaperHeight;
  } // end of public double getPaperHeight()

  /**
   * Bedruckbarer Bereich des Papiers.
   * 
   * @param pX
   *          X-Koordinate des Bereiches
   * @param pY
   *          Y-Koordinate des Bereiches.
   * @param pWidth
   *          Breite des Bereiches
   * @param pHeight
   *          Hoehe des Bereiches.
   */
  public void setImageableArea(double pX, double pY, double pWidth, double pHeight) {
    mImageableX = pX;
    mImageableY = pY;
    mImageableWidth = pWidth;
    mImageableHeight = pHeight;
  } // end of public void setImageableArea(double pX, double pY, double pWidth,
    // double pHeight)

  /**
   * Horizontale Koordinate
   */
  public double getImageableX() {
    return mImageableX;
  } // end of public double getImageableX()

  /**
   * Vertikale Koordinate
   */
  public double getImageableY() {
    return mImageableY;
  } // end of public double getImageableY()

  /**
   * Breite des druckbaren Bereiches
   */
  public double getImageableWidth() {
    return mImageableWidth;
  } // end of public double getImageableWidth()

  /*
   * Hoehe des druckbaren Bereiches.
   */
  public double getImageableHeight() {
    return mImageableHeight;
  } // end of public double getImageableHeight()

  /**
   * Initialisiere die PageFormat mit dem PageFormat des Systems
   */
  public void setPageFormat(PageFormat pPageFormat) {
    // mPageFormat is transient, so paper size, printable area and orientation are copied into the
    // persisted fields. getPageFormat rebuilds from those fields after a restart.
    mPageFormat = pPageFormat;

    /*
     * Paper type
     */
    Paper paper = mPageFormat.getPaper();
    this.setPaperSize(paper.getWidth(), paper.getHeight());
    this.setImageableArea(paper.getImageableX(), paper.getImageableY(), paper
        .getImageableWidth(), paper.getImageableHeight());
    mOrientation = mPageFormat.getOrientation();
  } // end of public void setPageFormat(PageFormat p)

  /**
   * Page Format des Hauptfensters.
   */
  public PageFormat getPageFormat() {
    // Rebuilt from the persisted fields whenever nothing is cached, for example after loading or
    // after getPageFormat(String) found no document format.
    if (mPageFormat == null) {
      mPageFormat = new PageFormat();

      /*
       * Paper type
       */
      Paper paper = mPageFormat.getPaper();
      paper.setSize(mPaperWidth, mPaperHeight);
      paper.setImageableArea(mImageableX, mImageableY, mImageableWidth, mImageableHeight);
      mPageFormat.setPaper(paper);

      /*
       * Querformat?
       */
      if ((mOrientation == PageFormat.LANDSCAPE) && (mPaperWidth > mPaperHeight)) {
        /*
         * Wechsle auf Hochformat
         */
        mOrientation = PageFormat.PORTRAIT;
      } // end of if
      // A landscape setting on paper wider than it is high is switched to portrait before this
      // call, and that change stays in mOrientation.
      mPageFormat.setOrientation(mOrientation);
    } // end of if

    /*
     * Return optimales Fomat
     */
    return mPageFormat;
  } // end of public PageFormat getPageFormat()

  /**
   * Hole das PageFormat aufgrund eines Document-Names
   * 
   * @param pDocumentName
   *          Der Name des Dokumente, zu dem ein PageFormat gesucht wird
   * @return Das PageFormat falls gefunden, ansonsten das Standard-PageFormat
   */
  public PageFormat getPageFormat(String pDocumentName) {
    /*
     * Im PageFormat suchen
     */
    ASpecialPageFormat specialPageFormat = this.getSpecialPageFormat(pDocumentName);
    // When no format is found, the cache is cleared so the default is rebuilt from the stored
    // fields instead of reusing the previous document's format. When one is found, it replaces the
    // cache, so getPageFormat() returns this document's format until the next lookup.
    if (specialPageFormat == null) {
      /*
       * Nicht gefunden
       */
      mPageFormat = null;
      return this.getPageFormat();
    } // end of if

    /*
     * Gefunden lade das definierte PageFormat
     */
    mPageFormat = specialPageFormat.getPageFormat();
    return mPageFormat;
  } // end of public PageFormat getPageFormat(String pDocumentName)

  /**
   * Initialisiere das PageFormat für ausgewähltes Document
   * 
   * @param pDocumentName
   *          Der Name des Dokumente, zu dem ein PageFormat gesucht wird
   */
  public void initPageFormat(String pDocumentName) {
    this.getPageFormat(pDocumentName);
  } // end of public void initPageFormat(String pDocumentName)

  /**
   * Initialisiere das PageFormat für ausgewähltes Document
   */
  public void initPageFormat() {
    // mDocumentName is transient and null until setDocumentName is called; a null name finds no
    // special format and leads to the default.
    mPageFormat = this.getPageFormat(mDocumentName);
  } // end of public void initPageFormat()

  /**
   * Fügt ein SpecialPageFormat hinzu
   * 
   * @param pSpecialPageFormat
   *          Aktuelle Einstellung
   */
  public void addSpecialPageFormat(ASpecialPageFormat pSpecialPageFormat) {
    /*
     * Erzeuge ev. die Liste
     */
    if (mPageFormatList == null) {
      // Entries are keyed by document name; adding a second format with the same name replaces the
      // first.
      mPageFormatList = new HashMap<String, ASpecialPageFormat>();
    } // end of if

    /*
     * Integriere das SpecialPageFormat und ersetze allenfalls das bisherige
     * PageFormat
     */
    mPageFormatList.put(pSpecialPageFormat.getDocumentName(), pSpecialPageFormat);
  } // end of public void addSpecialPageFormat(ASpecialPageFormat pSpecialPageFormat)

  /**
   * Hole das SpecialPageFormat eines bestimmtes Documents
   * 
   * @param pDocumentName
   *          Der Name des Dokumente, zu dem ein PageFormat gesucht wird
   * @return Das ASpecialPageFormat falls gefunden, ansonsten null
   */
  public ASpecialPageFormat getSpecialPageFormat(String pDocumentName) {
    /*
     * Sonderfall für keine mapList
     */
    if (mPageFormatList == null) {
      return null;
    } // end of if

    /*
     * Suche es mit dem schlüssel
     */
    /*
     * Rückgabewert
     */
    return mPageFormatList.get(pDocumentName);
  } // end of public ASpecialPageFormat getSpecialPageFormat(String
    // pDocumentName)

  /**
   * Entfernt das SpecialPageFormat unter Name pDocumentName
   * 
   * @param pDocumentName
   *          Der Name des Documents, zu dem das Pageformat aufgehoben werden soll
   */
  public void removeSpecialPageFormat(String pDocumentName) {
    /*
     * Sonderfall für keine mapList
     */
    if (mPageFormatList == null) {
      return;
    } // end of if
    mPageFormatList.remove(pDocumentName);
  } // end of public void removeSpecialPageFormat(String pDocumentName)

  /**
   * Liefert eine aktuelle Liste der einbezogenen Formaten
   * 
   * @return Ein Array von ASpecialPageFormat zurück
   */
  public ASpecialPageFormat[] getAllSpecialPageFormat() {
    /*
     * Sonderfall für keine mapList
     */
    if (mPageFormatList != null) {
      // Returns null when nothing was ever added, but an empty array once all entries were
      // removed; callers must handle both.
      return mPageFormatList.values().toArray(new ASpecialPageFormat[] {});
    } // end of if

    /*
     * Default-Kleinfall
     */
    return null;
  } // end of public ASpecialPageFormat[] getAllSpecialPageFormat()

  /*
   * ###############################################################
   * Management
   * ###############################################################
   */

  /**
   * Hole die HashMap <key:Catstring, value:SupressObjekt> der zu
   * ignorierenden User-Warnungen
   */
  public HashMap<String, Object> getHintSupressList() {
    /*
     * Erzeuge eine Hashmap
     */
    if (mHintSupressList == null) {
      // Created on first access. The caller gets the live map, and entries put there are saved
      // with the properties.
      mHintSupressList = new HashMap<String, Object>();
    } // end of if
    return mHintSupressList;
  } // end of public HashMap<String, Object> getHintSupressList()

  /**
   * Lösche nur die aktuelle Liste der supressList
   */
  public void clearHintSupressList() {
    // Removes the entries but keeps the map instance.
    if (mHintSupressList != null) {
      mHintSupressList.clear();
    } // end of if
  } // end of public void clearHintSupressList()

  /**
   * Hole das Verzeichnis, das das Programm enthält.
   * 
   * @return Der Name des Start-Verzeichnisses
   */
  public String getHomeDir() {
    return mHomeDir;
  } // end of String getHomeDir()

  /** Sets <code>mHomeDir</code> to pHomeDir. */
  public void setHomeDir(String pHomeDir) {
    // mHomeDir is static, so this changes the home directory, and every path derived from it, for
    // all instances.
    this.mHomeDir = pHomeDir;
  } // end of public void setHomeDir(String p)

  /** Sets <code>mApplication</code> to pApplication. */
  public void setApplication(String pApplication) {
    this.mApplication = pApplication;
  } // end of public void setApplication(String p)

  /** Returns <code>mApplication</code>. */
  public String getApplication() {
    return this.mApplication;
  } // end of public String getApplication()

  /** Returns the version part of <code>mApplication</code>. */
  public String getProgramVersion() {
    if (mApplication != null) {
      // For "Tool 1.0" the index is 4, so the version is " 1.0" with its leading space and the
      // name is "Tool". Without an inner space, both methods return the whole string.
      int ii = mApplication.trim().lastIndexOf(' ');
      if (ii <= 0) {
        /*
         * Noch feststellen
         */
        return mApplication;
      } // end of if
      else {
        /*
         * Der letzte Teil
         */
        return mApplication.substring(ii);
      } // end of else
    } // end of if

    /*
     * Keine Version
     */
    return null;
  } // end of public String getProgramVersion()

  /** Returns the name part of <code>mApplication</code>. */
  public String getProgramName() {
    if (mApplication != null) {
      // Same split as getProgramVersion; the name is everything before the last space.
      int ii = mApplication.trim().lastIndexOf(' ');
      if (ii <= 0) {
        /*
         * Noch feststellen
         */
        return mApplication;
      } // end of if
      else {
        /*
         * Der erste Teil
         */
        return mApplication.substring(0, ii);
      } // end of else
    } // end of if

    /*
     * Kein Name
     */
    return null;
  } // end of public String getProgramName()

  /**
   * Das Homedir + ConfigDir
   * 
   * @return Das Verzeichnis, in dem die Installationskonstanten sind (
   *         config/ ).
   */
  public String getConfigDir() {
    // For example, home /opt/app gives /opt/app/../system/config.
    return mHomeDir + "/../system/config";
  } // end of public String getConfigDir()

  /*
   * ###############################################################
   * Lizenzierung
   * ###############################################################
   */

  /**
   * Der LicenseString für die automatische Lizenzierung
   * 
   * @param pLicenseString
   */
  public void setLicenseString(String pLicenseString) {
    mLicenseString = pLicenseString;
  } // end of public void setLicenseString(String pLicenseString)

  /**
   * Der LicenseString für die automatische Lizenzierung
   */
  public String getLicenseString() {
    return mLicenseString;
  } // end of public String getLicenseString()

  /*
   * ###############################################################
   * Statiken
   * ###############################################################
   */

  /**
   * Der zu verwendende ProjektHistory
   * 
   * @param pProjectHistory
   */
  public void setProjectHistory(AProjectHistory pProjectHistory) {
    mProjectHistory = pProjectHistory;
  } // end of public void setProjectHistory(AProjectHistory p)

  /**
   * Projekt Historie
   */
  public AProjectHistory getProjectHistory() {
    if (mProjectHistory == null) {
      // Created empty on first access and saved with the properties from then on.
      mProjectHistory = new AProjectHistory();
    }
    return mProjectHistory;
  } // end of public AProjectHistory getProjectHistory()

  /** Sets <code>mProgramCount</code> to pProgramCount. */
  public void setProgramCount(int pProgramCount) {
    this.mProgramCount = pProgramCount;
  } // end of public void setProgramCount(int p)

  /** Returns <code>mProgramCount</code>. */
  public int getProgramCount() {
    return this.mProgramCount;
  } // end of public int getProgramCount()

  /**
   * Wann wurde das letzte mal Nachricht eingeholt
   * 
   * @param pWhenLastNews
   */
  public void setWhenLastNews(long pWhenLastNews) {
    mWhenLastNews = pWhenLastNews;
  } // end of public void setWhenLastNews(long pWhenLastNews)

  /**
   * Wann wurde das letzte mal Nachricht eingeholt
   */
  public long getWhenLastNews() {
    return mWhenLastNews;
  } // end of public long getWhenLastNews()

  /**
   * Verfaelldatum des Programas in Monaten.
   * 
   * @param pExpiryDate
   */
  public void setExpiryDate(int pExpiryDate) {
    this.mExpiryDate = pExpiryDate;
  } // end of public void setExpiryDate(int)

  /**
   * Verfaelldatum des Programas in Monaten.
   */
  public int getExpiryDate() {
    return mExpiryDate;
  } // end of public int getExpiryDate()

  /**
   * Zugangscode, um das Produkt zusätzlich abzusichern
   * 
   * @param pAccessKey
   */
  public void setAccessKey(long pAccessKey) {
    mAccessKey = pAccessKey;
  } // end of public void setAccessKey(long pAccessKey)

  /**
   * Zugangscode, um das Produkt zusätzlich abzusichern
   */
  public long getAccessKey() {
    return mAccessKey;
  } // end of public long getAccessKey()

  /**
   * Offline-Lizenz.
   */
  public String getOfflineLicenseString() {
    return mOfflineLicenseString;
  } // end of public String getOfflineLicenseString()

  /**
   * Offline-Lizenz.
   */
  public void setOfflineLicenseString(String offlineLicenseString) {
    mOfflineLicenseString = offlineLicenseString;
  } // end of public void setOfflineLicenseString(String offlineLicenseString)

  /**
   * Das Datum, an dem der Oflinemode zum letzten mal initialisiert wurde.
   */
  public Date getOfflineStartDate() {
    if (mOfflineStartDate == null) {
      // The first read stamps the current time, which is kept and saved; setOfflineStartDate
      // resets it to now.
      mOfflineStartDate = new Date();
    } // end of if
    return mOfflineStartDate;
  } // end of public Date getOfflineStartDate()

  /**
   * Das Datum, an dem der letzte Offlinestart erfolgte
   */
  public void setOfflineStartDate() {
    mOfflineStartDate = new Date();
  } // end of public void setOfflineStartDate()

  /**
   * Anzahl der Offlinestarts seit Beginn.
   * 
   * @param pOfflineStarts
   */
  public void setOfflineStarts(int pOfflineStarts) {
    mOfflineStarts = pOfflineStarts;
  } // end of public void setOfflineStarts(int pOfflineStarts)

  /**
   * Anzahl der Offlinestarts seit Beginn
   */
  public int getOfflineStarts() {
    return mOfflineStarts;
  } // end of public int getOfflineStarts()

  /**
   * Anzahl der Mindestbenutzungszeit seit Beginn.
   */
  public void setOfflineTime(int pOfflineTime) {
    mOfflineTime = pOfflineTime;
  } // end of public void setOfflineTime(int pOfflineTime)

  /**
   * Anzahl der Mindestbenutzungszeit seit Beginn.
   */
  public int getOfflineTime() {
    return mOfflineTime;
  } // end of public int getOfflineTime()

  /**
   * Online-Version <code>true</code>, <code>false</code> fuer
   * Offlineversion.
   */
  public void setOnline(boolean isOnline) {
    mIsOnline = isOnline;
  } // end of public void setOnline(boolean isOnline)

  /**
   * Online-Version <code>true</code>, <code>false</code> fuer
   * Offlineversion.
   */
  public boolean isOnline() {
    return mIsOnline;
  } // end of public boolean isOnline()

  /**
   * Das System ist im Auslieferungszustand ( Mandantendatenbank gelöscht
   * ).
   * 
   * @param pPlatformStartup
   *          <code>true</code>, falls das Plattformmanagementsystem
   *          aufgerufen werden soll
   */
  public void setPlatformStartup(boolean pPlatformStartup) {
    mPlatformStartup = pPlatformStartup;
  } // end of public void setPlatformStartup(boolean pPlatformStartup)

  /**
   * Das System ist im Auslieferungszustand ( Mandantendatenbank gelöscht
   * )
   * 
   * @return <code>true</code>, falls das Plattformmanagementsystem
   *         aufgerufen werden soll
   */
  public boolean isPlatformStartup() {
    return mPlatformStartup;
  } // end of public boolean isPlatformStartup()

  /**
   * Setzt einen externen Namen für das zu startende Programm
   * 
   * @param pPlatformBypassApplication
   *          Ausführbares File in Classpath
   */
  public void setPlatformBypassApplication(String pPlatformBypassApplication) {
    mPlatformBypassApplication = pPlatformBypassApplication;
  } // end of public void setPlatformBypassApplication(String
    // pPlatformBypassApplication)

  /**
   * Holt den externen Namen für das zu startende Programm
   * 
   * @return Ausführbares File in Classpath
   */
  public String getPlatformBypassApplication() {
    return mPlatformBypassApplication;
  } // end of public String getPlatformBypassApplication()

  /**
   * Ist der ProjectManager aktiviert?
   * 
   * @param pProjectManagerActive
   *          Aktiverungsstatus
   */
  public void setProjectManagerActive(boolean pProjectManagerActive) {
    mIsProjectManagerActive = pProjectManagerActive;
  } // end of public void setProjectManagerActive(boolean pProjectManagerActive)

  /**
   * Ist der ProjectManager aktiviert?
   * 
   * @return isProjectManagerActive
   */
  public boolean isProjectManagerActive() {
    return mIsProjectManagerActive;
  } // end of public boolean isProjectManagerActive()

  /**
   * Ist eine neue Version downloadbar?
   * 
   * @param pNewVersionDownloadable
   */
  public void setNewVersionDownloadable(boolean pNewVersionDownloadable) {
    mIsNewVersionDownloadable = pNewVersionDownloadable;
  } // end of public void setNewVersionDownloadable(boolean pNewVersionDownloadable)

  /**
   * Gibt es eine neue Version?
   */
  public boolean isNewVersionDownloadable() {
    return mIsNewVersionDownloadable;
  } // end of public boolean isNewVersionDownloadable()

  /**
   * Setzt den Namen für das Document
   * 
   * @param pDocumentName
   */
  public void setDocumentName(String pDocumentName) {
    mDocumentName = pDocumentName;
  } // end of public void setDocumentName(String pDocumentName)

  /**
   * Hole den Namen für das Document
   */
  public String isDocumentName() {
    return mDocumentName;
  } // end of public String isDocumentName()

  /**
   * Setze das letzte Default-Modul mit Angabe seiner Gruppe.
   * 
   * @param pModuleName
   *          Beliebiger String
   * @param pModuleGroup
   *          Beliebiger String
   */
  public void setDefaultModule(String pModuleName, String pModuleGroup) {
    if (mDefaultModuleList == null) {
      // The map goes from group to module name, while the parameters come as name, then group. A
      // later call for the same group replaces the module.
      mDefaultModuleList = new HashMap<String, String>(3);
    }
    mDefaultModuleList.put(pModuleGroup, pModuleName);
  } // end of public void setDefaultModule(String pModuleName, String pModuleGroup)

  /**
   * Das letzte Default-Modul dieser Gruppe
   * 
   * @param pModuleGroup
   *          Beliebiger String
   */
  public String getDefaultModule(String pModuleGroup) {
    if (mDefaultModuleList != null) {
      return mDefaultModuleList.get(pModuleGroup);
    } // end of if

    /*
     * Keines gefunden
     */
    return null;
  } // end of public String getDefaultModule(String pModuleGroup)

  /**
   * Das letzte Default-Modul
   */
  public Map<String, String> getDefaultModuleList() {
    // Null until setDefaultModule has been called at least once.
    return mDefaultModuleList;
  } // end of public Map<String, String> getDefaultModuleList()

  /**
   * Das letzte gestartete Modul
   * 
   * @param pModul
   */
  public void setModul(String pModul) {
    mModul = pModul;
  } // end of public void setModul(String pModul)

  /**
   * Das letzte gestartete Modul
   */
  public String getModul() {
    return mModul;
  } // end of public String getModul()

  /**
   * Das letzte gestartete Modul mit seinem Schlüssel
   * 
   * @param pModulKey
   *          Name der Klasse des gestarteten Moduls
   */
  public void setModulKey(String pModulKey) {
    mModulKey = pModulKey;
  } // end of public void setModulKey(String)

  /**
   * Das letzte gestartete Modul mit seinem Schlüssel
   */
  public String getModulKey() {
    return mModulKey;
  } // end of public String getModulKey()

  /**
   * Der Homepage-String des Lizenznehmers dieses Programms
   */
  public String getDeveloperHomepage() {
    return mDeveloperHomepage;
  } // end of public String getDeveloperHomepage()

  /**
   * Der Homepage-String des Lizenznehmers dieses Programms
   * 
   * @param developerHomepage
   */
  public void setDeveloperHomepage(String developerHomepage) {
    mDeveloperHomepage = developerHomepage;
  } // end of public void setDeveloperHomepage(String developerHomepage)

  /**
   * Der Name des Lizenznehmers dieses Programms
   */
  public String getDeveloperName() {
    return mDeveloperName;
  } // end of public String getDeveloperName()

  /**
   * Der Name des Lizenznehmers dieses Programms
   * 
   * @param developerName
   */
  public void setDeveloperName(String developerName) {
    mDeveloperName = developerName;
  } // end of public void setDeveloperName(String developerName)

  /** Sets <code>mApplicationCenterVersion</code> to pApplicationCenterVersion. */
  public void setApplicationCenterVersion(int pApplicationCenterVersion) {
    this.mApplicationCenterVersion = pApplicationCenterVersion;
  } // end of public void setApplicationCenterVersion(int p)

  /** Returns <code>mApplicationCenterVersion</code>. */
  public int getApplicationCenterVersion() {
    return this.mApplicationCenterVersion;
  } // end of public int getApplicationCenterVersion()

  /** Sets <code>mApplicationCenterDebug</code> to pApplicationCenterDebug. */
  public void setApplicationCenterDebug(boolean pApplicationCenterDebug) {
    this.mApplicationCenterDebug = pApplicationCenterDebug;
  } // end of public void setApplicationCenterDebug(boolean p)

  /** Returns <code>mApplicationCenterDebug</code>. */
  public boolean getApplicationCenterDebug() {
    return this.mApplicationCenterDebug;
  } // end of public boolean getApplicationCenterDebug()

  /**
   * Der Zugriffscode für jedermann
   */
  public long getAccessBitUserIntern() {
    // Both access-bit methods return the same constant.
    return 0x11111111L;
  } // end of public long getAccessBitUserIntern()

  /**
   * Der Zugriffscode für jedermann
   */
  public long getAccessBitUserDevelopment() {
    return 0x11111111L;
  } // end of public long getAccessBitUserDevelopment()

  /*
   * ###############################################################
   * Template Responsible
   * ###############################################################
   */

  /**
   * Der ViewableGraphicProperty für das Projekt
   * 
   * @return Das Objekt das die Graphikeigenschaften enthält
   */
  public ALibViewableGraphicProperties getViewableGraphicProperties() {
    return mViewableGraphicProperties;
  } // end of public ALibViewableGraphicProperties getViewableGraphicProperties()

  /**
   * Der ViewableGraphicProperty für das Projekt
   * 
   * @param pViewableGraphicProperties
   *          Das Objekt das die Graphikeigenschaften enthält
   */
  public void setViewableGraphicProperties(ALibViewableGraphicProperties pViewableGraphicProperties) {
    mViewableGraphicProperties = pViewableGraphicProperties;
  } // end of public void setViewableGraphicProperties(
    // ALibViewableGraphicProperties pViewableGraphicProperties)

  /**
   * Der PrintableGraphicProperty für das Projekt
   * 
   * @return Das Objekt das die Graphikeigenschaften enthält
   */
  public ALibPrintableGraphicProperties getPrintableGraphicProperties() {
    return mPrintableGraphicProperties;
  } // end of public ALibPrintableGraphicProperties getPrintableGraphicProperties()

  /**
   * Der PrintableGraphicProperty für das Projekt
   * 
   * @param pPrintableGraphicProperties
   *          Das Objekt das die Graphikeigenschaften enthält
   */
  public void setPrintableGraphicProperties(ALibPrintableGraphicProperties pPrintableGraphicProperties) {
    mPrintableGraphicProperties = pPrintableGraphicProperties;
  } // end of public void setPrintableGraphicProperties(
    // ALibPrintableGraphicProperties pPrintableGraphicProperties)

  /** Returns <code>mApplicationArguments</code>. */
  public Map<String, String> getApplicationArguments() {
    return this.mApplicationArguments;
  } // end of public Map<String, String> getApplicationArguments()

  /** Sets <code>mApplicationArguments</code> to arguments. */
  public void setApplicationArguments(Map<String, String> arguments) {
    this.mApplicationArguments = arguments;
  } // end of public void setApplicationArguments(Map<String, String> p)

  /** Returns <code>mApplicationClass</code>. */
  public Class getApplicationClass() {
    return this.mApplicationClass;
  } // end of public Class getApplicationClass()

  /** Sets <code>mApplicationClass</code> to applicationClass. */
  public void setApplicationClass(Class applicationClass) {
    this.mApplicationClass = applicationClass;
  } // end of public void setApplicationClass(Class p)

  /** Shipment Modes List */
  public Vector<String> getShipmentModeList() {
    if (mShipmentModes == null) {
      // Filled in order from DEFAULT_SHIPMENT_MODES on first access. The whole properties object
      // is then written to disk at once, so this getter needs mHomeDir and mPropertiesFileName to
      // be set.
      mShipmentModes = new Vector<String>(DEFAULT_SHIPMENT_MODES.length);
      for (int ii = 0; ii < DEFAULT_SHIPMENT_MODES.length; ii++) {
        /*
         * Die definierten Defaultwerte eintragen
         */
        mShipmentModes.add(ii, DEFAULT_SHIPMENT_MODES[ii]);
      } // end of for

      /*
       * Und sofort speichern
       */
      saveProperties();
    }
    return mShipmentModes;
  }

  /** Shipment Modes List */
  public void setShipmentModeList(Vector<String> shipmentModeList) {
    mShipmentModes = shipmentModeList;
  } // end of public void setShipmentModeList(Vector<String> p)

  /** Returns <code>mSocketConnectionTimeout</code>. */
  public int getSocketConnectionTimeout() {
    return this.mSocketConnectionTimeout;
  } // end of public int getSocketConnectionTimeout()

  /** Sets <code>mSocketConnectionTimeout</code> to socketConnectionTimeout. */
  public void setSocketConnectionTimeout(int socketConnectionTimeout) {
    this.mSocketConnectionTimeout = socketConnectionTimeout;
  } // end of public void setSocketConnectionTimeout(int p)

  /*
   * Ist das Projectmanagement komprimiert?
   */
  public boolean isProjectManagementCompressed() {
    return mIsProjectManagementCompressed;
  } // end of public boolean isProjectManagementCompressed()

  /*
   * Ist das Projectmanagement komprimiert?
   */
  public void setProjectManagementCompressed(boolean pIsProjectManagementCompressed) {
    mIsProjectManagementCompressed = pIsProjectManagementCompressed;
  } // end of public void setProjectManagementCompressed(boolean pIsProjectManagementCompressed)

  /**
   * Setze die Hintergrundfarbe des aktiven Feldes
   * 
   * @param pColor
   *          Der spezielle Hintergrund für aktive Felder
   */
  public void setFocusedBackground(Color pColor) {
    mFocusedBackground = pColor;
  } // end of public void setFocusedBackground(Color pColor)

  /**
   * Hole die Hintergrundfarbe des aktiven Feldes
   */
  public Color getFocusedBackground() {
    if (mFocusedBackground == null) {
      // The default is stored in the field, so it is saved on the next saveProperties and stays
      // even if DEFAULT_COLOR_FOCUS changes later.
      mFocusedBackground = DEFAULT_COLOR_FOCUS;
    } // end of if
    return mFocusedBackground;
  } // end of public Color getFocusedBackground()

  /**
   * Setze das Icon der Applikation
   */
  public void setApplicationIcon(Icon pIcon) {
    mApplicationIcon = pIcon;
  } // end of public void setApplicationIcon(Icon pIcon)

  /**
   * Hole das Icon der Applikation
   */
  public Icon getApplicationIcon() {
    return mApplicationIcon;
  } // end of public Icon getApplicationIcon()

  /**
   * Setze das Bild der Applikation.
   */
  public void setApplicationImage(BufferedImage pImage) {
    mApplicationImage = pImage;
  } // end of public void setApplicationImage(BufferedImage pImage)

  /**
   * Hole das Bild der Applikation
   */
  public BufferedImage getApplicationImage() {
    return mApplicationImage;
  } // end of public BufferedImage getApplicationImage()

  /**
   * Der Applikationsname mit Version
   */
  @Override
  public String toString() {
    // mApplication is transient, so this returns null after loading until setApplication is
    // called.
    return this.getApplication();
  } // end of public String toString()
} // end of public class ALibProperties
