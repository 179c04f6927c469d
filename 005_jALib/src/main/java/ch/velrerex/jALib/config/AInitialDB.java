package ch.velrerex.jALib.config;

import ch.velrerex.jALib.ABrowserControl;
import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.address.AAddress;
import ch.velrerex.jALib.address.AAddressDB;
import ch.velrerex.jALib.gui.APasswordDialog;
import ch.velrerex.jALib.help.AWebHelpSystem;
import ch.mbh.crypto.CryptoManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * This class holds information which can be initialized at the start-up
 * of an application.
 */
public class AInitialDB extends HashMap<String, AInitialDBRecord> implements Serializable {
	/**
	 * Changing this value makes existing init.cfg files fail to deserialize, and load then starts
	 * over with an empty database.
	 */
	static final long serialVersionUID = 2126837427612806096L;

	// property keys
	private static final String ERROR_TITLE_KEY = "ERROR_TITLE";
	private static final String ERROR_INVALID_PROPERTIES_FILE_KEY = "ERROR_INVALID_PROPERTIES_FILE";
	private static final String ERROR_INVALID_PROPERTIES_PASSWORD_KEY = "ERROR_INVALID_PASSWORD";
	private static final String MESSAGE_NEW_PASSWORD_KEY = "MESSAGE_NEW_PASSWORD";

	public static final String DEFAULT_VALUE = "Default";

	/**
	 * p0 holds the development password exactly as stored, because it is needed to build the
	 * CryptoManager; p1 to p9 hold values encrypted with that manager.
	 */
	private static final String P0_KEY = "p0";
	private static final String P1_KEY = "p1";
	private static final String P2_KEY = "p2";
	private static final String P3_KEY = "p3";
	private static final String P4_KEY = "p4";
	private static final String P5_KEY = "p5";
	private static final String P6_KEY = "p6";
	private static final String P7_KEY = "p7";
	private static final String P8_KEY = "p8";
	private static final String P9_KEY = "p9";

	/**
	 * These fields and the map entries are what init.cfg holds; the transient fields below live
	 * only in init.props.
	 */
	private String mUsageCountry; // usage country key
	private String mInternetBrowser; // internet browser
	private String mSMTPMailServer; // mail server
	private String mCustomerNumber; // customer number
	private String mVendorAddressFileName; // vendor address file name
	private String mVendorAddressOwner; // vendor address owner
	
	// Web-Help
	private Map<String, AWebHelpSystem> mWebHelpTable = null;

	// The following entries are stored as an encrypted Java-properties file.
	private transient String mEncryptedDevelopmentPassword; // encrypted development password
	/**
	 * Transient values are null after load and are filled lazily by their getters through
	 * loadProperties.
	 */
	private transient String mDistribution; // software Distribution
	private transient String mOnlineHelp; // online help site
	private transient String mOnlineUpdateDevelopment; // online update site for development
	private transient String mOnlineUpdateIntern; // online update site intern
	private transient String mOnlineUpdateExtern; // online update site extern
	private transient String mApplicationCenter; // application center productive
	private transient String mApplicationCenterTest; // application center test
	private transient String mApplicationCenterDvlp; // application center development
	private transient String mApplicationCenterBackup; // application center backup

	/**
	 * Shared by all instances and not serialized. Paths are built as mHomeDir + "/name", so the
	 * initial "" gives "/init.cfg".
	 */
	private static transient String mHomeDir = ""; // home directory for initial data base and initial properties file
	private transient Properties mProperties = null; // Communication with the initial-properties file
	private transient CryptoManager mCryptoManager = null; // encrypter/decrypter for the initial (text)file

	// Singleton instance
	private static AInitialDB mInstance = null;

	/**
	 * Returns the single instance.
	 * @return instance
	 */
	public static AInitialDB getInstance() {
		// Null until load has run once.
		return mInstance;
	}

	/**
	 * Saves initial data base.
	 */
	@SuppressWarnings("resource") // These resources are closed in the finally clause
	public void save() {
		// Writes init.cfg first, then init.props; an IOException while writing init.cfg skips the
		// properties file.
		FileOutputStream fs = null;
		ObjectOutputStream os = null;

		try {
			fs = new FileOutputStream(mHomeDir + "/init.cfg");
			os = new ObjectOutputStream(fs);
			os.writeObject(this);
			os.close();
			fs.close();
			storeProperties();
		} catch (IOException ex) {
			System.err.println(ex.toString());
		} finally {
			// Closing again here only matters when an exception left a stream open; a second close
			// is harmless.
			try {
				if (fs != null)
					fs.close();
				if (os != null)
					os.close();
			} catch (IOException ex) {
			}
		}
	}

	/**
	 * Loads the initial data base.
	 * @param pHomeDir home directory, initial data base is located there
	 * @return instance
	 */
	@SuppressWarnings("resource") // This resource is closed
	public static AInitialDB load(String pHomeDir) {
		// A null argument keeps the directory set by an earlier call.
		if (pHomeDir != null)
			mHomeDir = pHomeDir;
		FileInputStream fs = null;
		try {
			fs = new FileInputStream(mHomeDir + "/init.cfg");
			// Only classes accepted by isAcceptedClass may be resolved. A rejected class raises
			// InvalidClassException, an IOException, so the branch below returns an empty
			// database.
			ObjectInputStream is = new ObjectInputStream(fs) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (!isAcceptedClass(desc.getName())) {
						throw new InvalidClassException(desc.getName(), "class not permitted in initial database");
					}
					return super.resolveClass(desc);
				}
			};
			// Both catch branches replace the instance, so after load mInstance is never null.
			mInstance = (AInitialDB)is.readObject();
			is.close();
		} catch (ClassNotFoundException ex) {
			System.err.println("class of initial database not compatible, create new one: " + ex);

			mInstance = new AInitialDB();
		} catch (IOException ex) {
			System.err.println("initial database not found: " + mHomeDir + "/init.cfg");
			System.err.println(ex.getMessage());

			mInstance = new AInitialDB();
		} finally {
			try {
				if (fs != null)
					fs.close();
			} catch (IOException ex) {
			}
		}
		return mInstance;
	}

	/**
	 * Checks whether a class may occur in the initial data base file.
	 * @param pName class name as given in the stream
	 * @return true if the class belongs to the initial data base types
	 */
	private static boolean isAcceptedClass(String pName) {
		// Array descriptors are unwrapped before the package check. For example
		// "[[Ljava.lang.String;" becomes "java.lang.String", and "[J" is a primitive array and is
		// accepted.
		String name = pName;
		boolean isArray = false;
		while (name.startsWith("[")) {
			name = name.substring(1);
			isArray = true;
		}
		if (isArray) {
			if (name.length() == 1) return true; // array of primitives
			if (name.startsWith("L") && name.endsWith(";")) name = name.substring(1, name.length() - 1);
		}
		// Any class under these three package prefixes passes.
		return name.startsWith("java.lang.") || name.startsWith("java.util.") || name.startsWith("ch.velrerex.jALib.");
	}

	/**
	 * Reads the initial properties file from the home directory.
	 * @return true, wenn das Property-File gelesen werden konnte
	 */
	private boolean readPropertiesFile() {
		@SuppressWarnings("resource") // This resource is closed in the finally clause
		FileInputStream fs = null;

		try {
			// Leaves mProperties loaded but not decrypted, so a later loadProperties returns at
			// its first check.
			File propertiesFile = new File(mHomeDir + "/init.props");
			if (propertiesFile.canRead()) {
				fs = new FileInputStream( propertiesFile);
				mProperties = new Properties();
				mProperties.load(fs);
				return true;
			}
		} catch (Exception ex) {
			System.err.println(ex.toString());
		} finally {
			try {
				fs.close();
			} catch (Exception ex) {
			}
		}
		return false;
	}

	/**
	 * Loads encrypted information from a flat-file by using the the specified home-directory path (=String) from the serializable part of this class.
	 * @exception Exception failure
	 */
	@SuppressWarnings("resource") // This resource is closed in the finally clause
	private void loadProperties() throws Exception {
		// properties already loaded
		if (mProperties != null) return;

		FileInputStream fs = null;
		try {
			// An empty or unreadable file shows a dialog and returns without throwing. mProperties
			// stays null, so the next getter call tries again.
			File propertiesFile = new File(mHomeDir + "/init.props");
			if (propertiesFile.length() == 0 || !propertiesFile.canRead()) {
				JOptionPane.showMessageDialog(ALibGlobals.getFrame(), ATextResource.getText(ERROR_INVALID_PROPERTIES_FILE_KEY),
						ATextResource.getText(ERROR_TITLE_KEY), JOptionPane.ERROR_MESSAGE);
				return;
			}
			fs = new FileInputStream( propertiesFile);
			mProperties = new Properties();
			mProperties.load(fs);

			// Must follow the load because createCryptoManager reads p0 from mProperties.
			if (mCryptoManager == null) createCryptoManager();

			// Once these are loaded, a getter that still sees null does not reload, because
			// mProperties is no longer null.
			mDistribution = mCryptoManager.decrypt( mProperties.getProperty(P1_KEY));
			mOnlineHelp = mCryptoManager.decrypt( mProperties.getProperty(P2_KEY));
			mOnlineUpdateDevelopment = mCryptoManager.decrypt( mProperties.getProperty(P3_KEY));
			mOnlineUpdateIntern = mCryptoManager.decrypt( mProperties.getProperty(P4_KEY));
			mOnlineUpdateExtern = mCryptoManager.decrypt( mProperties.getProperty(P5_KEY));
			mApplicationCenter = mCryptoManager.decrypt( mProperties.getProperty(P6_KEY));
			mApplicationCenterTest = mCryptoManager.decrypt( mProperties.getProperty(P7_KEY));
			mApplicationCenterDvlp = mCryptoManager.decrypt( mProperties.getProperty(P8_KEY));
			mApplicationCenterBackup = mCryptoManager.decrypt( mProperties.getProperty(P9_KEY));
		} catch (Exception ex) {
			System.err.println(ex.toString());
			// Rethrown after logging so getters report the failure to their callers.
			throw ex;
		} finally {
			try {
				fs.close();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Stores encrypted information in a properties text-file.
	 */
	@SuppressWarnings("resource") // This resource is closed in the finally clause
	private void storeProperties() {
		FileOutputStream fs = null;
		try {
			// Fills unset values from the file first, so the rewrite below does not lose them.
			if (mEncryptedDevelopmentPassword == null)
				loadProperties();
			if (mProperties == null)
				mProperties = new Properties();
			// Set before createCryptoManager, which reads p0 back from mProperties when it builds
			// the manager.
			mProperties.setProperty(P0_KEY, mEncryptedDevelopmentPassword);
			if (mCryptoManager == null)
				createCryptoManager();
			// Null fields are not written; their keys keep whatever mProperties already held.
			if (mDistribution != null)
				mProperties.setProperty(P1_KEY, mCryptoManager.encrypt(mDistribution));
			if (mOnlineHelp != null)
				mProperties.setProperty(P2_KEY, mCryptoManager.encrypt(mOnlineHelp));
			if (mOnlineUpdateDevelopment != null)
				mProperties.setProperty(P3_KEY, mCryptoManager.encrypt(mOnlineUpdateDevelopment));
			if (mOnlineUpdateIntern != null)
				mProperties.setProperty(P4_KEY, mCryptoManager.encrypt(mOnlineUpdateIntern));
			if (mOnlineUpdateExtern != null)
				mProperties.setProperty(P5_KEY, mCryptoManager.encrypt(mOnlineUpdateExtern));
			if (mApplicationCenter != null)
				mProperties.setProperty(P6_KEY, mCryptoManager.encrypt(mApplicationCenter));
			if (mApplicationCenterTest != null)
				mProperties.setProperty(P7_KEY, mCryptoManager.encrypt(mApplicationCenterTest));
			if (mApplicationCenterDvlp != null)
				mProperties.setProperty(P8_KEY, mCryptoManager.encrypt(mApplicationCenterDvlp));
			if (mApplicationCenterBackup != null)
				mProperties.setProperty(P9_KEY, mCryptoManager.encrypt(mApplicationCenterBackup));
			// Opening the stream truncates init.props, so it is opened only after every property is set.
			fs = new FileOutputStream(mHomeDir + "/init.props");
			mProperties.store( fs, "initial properties");
		} catch (Exception ex) {
			System.err.println(ex.toString());
		} finally {
			try {
				if (fs != null)
					fs.close();
			} catch (IOException ex) {
			}
		}
	}

	/**
	 * Creates a new {@link CryptoManager}
	 * @exception Exception wenn etwas schief geht
	 */
	private void createCryptoManager() throws Exception {
		// Also overwrites the password field with the value from the file.
		mEncryptedDevelopmentPassword = mProperties.getProperty(P0_KEY);

		String errorMessageKey = null;

		// A missing p0, or a SecurityException from CryptoManager, both end in the same dialog and
		// a thrown SecurityException.
		if (mEncryptedDevelopmentPassword != null) {
			try {
				String pbeParametersFilename = mHomeDir + "/.pbep";
				mCryptoManager = CryptoManager.getInstance(mEncryptedDevelopmentPassword, pbeParametersFilename);					
			} catch (SecurityException sex) {
				errorMessageKey = ERROR_INVALID_PROPERTIES_PASSWORD_KEY;
			}
		} else {
			errorMessageKey = ERROR_INVALID_PROPERTIES_PASSWORD_KEY;
		}
		if (errorMessageKey != null) {
			JOptionPane.showMessageDialog(ALibGlobals.getFrame(), ATextResource.getText(errorMessageKey),
					ATextResource.getText(ERROR_TITLE_KEY), JOptionPane.ERROR_MESSAGE);
			throw new SecurityException("invalid password");
		}
	}
	
	/**
	 * Checks permission for an access to development and manager functions.
	 * @return boolean <code>true</code> if access is permitted
	 */
	public boolean isAccessPermitted() {
		// Without a readable init.props this is first use: the entered password becomes the new
		// development password and access is granted. Otherwise the entry must equal the decrypted
		// p0.
		try {
			String userPassword = null;
			String pbeParametersFilename = mHomeDir + "/.pbep";
			if (!readPropertiesFile()) {
				// Cancelling returns false without the error dialog.
				if ((userPassword = APasswordDialog.showDialog(new JFrame(), MESSAGE_NEW_PASSWORD_KEY, true)) == null) {
					return false;
				}
				CryptoManager cm = new CryptoManager(pbeParametersFilename);
				// Must be set before storeProperties, which otherwise calls loadProperties and
				// would show the missing-file dialog.
				mEncryptedDevelopmentPassword = cm.encrypt(userPassword); // 'userPassword' equals new development password
				storeProperties();
				return true;
			}
			else {
				if ((userPassword = APasswordDialog.showDialog(new JFrame())) == null) {
					return false;
				}
				mEncryptedDevelopmentPassword = mProperties.getProperty(P0_KEY);
				if (mEncryptedDevelopmentPassword != null) {
					CryptoManager cm = new CryptoManager(pbeParametersFilename);
					String developmentPassword = cm.decrypt(mEncryptedDevelopmentPassword);
					// Every mismatch, missing p0 or SecurityException falls through to the error
					// dialog below.
					if (developmentPassword != null && developmentPassword.equals(userPassword))
						return true;
				}
			}
		} catch (SecurityException sex) {
			System.err.println(sex.getMessage());
		}
		JOptionPane.showMessageDialog(ALibGlobals.getFrame(), ATextResource.getText(ERROR_INVALID_PROPERTIES_PASSWORD_KEY),
				ATextResource.getText(ERROR_TITLE_KEY), JOptionPane.ERROR_MESSAGE);
		return false;
	}

	/**
	 * Returns the directory where configuration data are stored.
	 * @return directory as String.
	 */
	public static String getConfigDir() {
		return mHomeDir;
	}

	/**
	 * Sets country key for address and texts.
	 * @param pUsageCountry country key
	 */
	public void setUsageCountry(String pUsageCountry) {
		mUsageCountry = pUsageCountry;
	}

	/**
	 * Returns country key for address database.
	 * @return code
	 */
	public String getUsageCountry() {
		return mUsageCountry;
	}

	/**
	 * Sets path and name of the internet browser.
	 * @param pInternetBrowser path and name of browser
	 */
	public void setInternetBrowser(String pInternetBrowser) {
		mInternetBrowser = pInternetBrowser;
	}

	/**
	 * Returns path and name of the internet browser.
	 * @return path and name of browser
	 */
	public String getInternetBrowser() {
		return mInternetBrowser;
	}

	/**
	 * Sets name of SMTP mail server to use for sending e-mails.
	 * @param pSMTPMailServer name of SMTP mail server
	 */
	public void setSMTPMailServer(String pSMTPMailServer) {
		mSMTPMailServer = pSMTPMailServer;
	}

	/**
	 * Returns name of SMTP mail server to use for sending e-mails.
	 * @return name of SMTP mail server
	 */
	public String getSMTPMailServer() {
		return mSMTPMailServer;
	}

	/**
	 * Sets encoded string for the development password.
	 * @param pDevelopmentPassword
	 */
	public void setDevelopmentPassword(String pDevelopmentPassword) {
		mEncryptedDevelopmentPassword = pDevelopmentPassword;
	}

	/**
	 * Returns encoded string for the development password.
	 * @return password
	 * @exception Exception Falls etwas schief geht beim Dekodieren
	 */
	public String getDevelopmentPassword() throws Exception {
		// Returns the stored, still encrypted form from p0.
		if (mEncryptedDevelopmentPassword == null) loadProperties();
		return mEncryptedDevelopmentPassword;
	}

	/**
	 * Sets URL for the software distribution.
	 * @param pDistribution
	 */
	public void setDistribution(String pDistribution) {
		mDistribution = pDistribution;
	}

	/**
	 * Returns URL for the software distribution.
	 * @return path + file
	 * @exception Exception Falls etwas schief geht beim Dekodieren
	 */
	public String getDistribution() throws Exception {
		if (mDistribution == null) loadProperties();
		return mDistribution;
	}

	/**
	 * Sets URL for on-line help.
	 * @param pOnlineHelp
	 */
	public void setOnlineHelp(String pOnlineHelp) {
		mOnlineHelp = pOnlineHelp;
	}

	/**
	 * Returns URL for on-line help.
	 * @return path
	 * @exception Exception Falls etwas schief geht beim Dekodieren
	 */
	public String getOnlineHelp() throws Exception {
		if (mOnlineHelp == null) loadProperties();
		return mOnlineHelp;
	}

	/**
	 * Sets URL for on-line software update.
	 * @param pOnlineUpdateDevelopment
	 */
	public void setOnlineUpdateDevelopment(String pOnlineUpdateDevelopment) {
		mOnlineUpdateDevelopment = pOnlineUpdateDevelopment;
	}

	/**
	 * Returns URL for on-line software update.
	 * @return path
	 * @exception Exception Falls etwas schief geht beim Dekodieren
	 */
	public String getOnlineUpdateDevelopment() throws Exception {
		if (mOnlineUpdateDevelopment == null) loadProperties();
		return mOnlineUpdateDevelopment;
	}

	/**
	 * Sets URL for intern on-line software update.
	 * @param pOnlineUpdateIntern
	 */
	public void setOnlineUpdateIntern(String pOnlineUpdateIntern) {
		mOnlineUpdateIntern = pOnlineUpdateIntern;
	}

	/**
	 * Returns URL for intern on-line software update.
	 * @return path
	 * @exception Exception Falls etwas schief geht beim Dekodieren
	 */
	public String getOnlineUpdateIntern() throws Exception {
		if (mOnlineUpdateIntern == null) loadProperties();
		return mOnlineUpdateIntern;
	}

	/**
	 * Sets URL for extern on-line software update.
	 * @param pOnlineUpdateExtern
	 */
	public void setOnlineUpdateExtern(String pOnlineUpdateExtern) {
		mOnlineUpdateExtern = pOnlineUpdateExtern;
	}

	/**
	 * Returns URL for extern on-line software update.
	 * @return path
	 * @exception Exception Falls etwas schief geht beim Dekodieren
	 */
	public String getOnlineUpdateExtern() throws Exception {
		if (mOnlineUpdateExtern == null) loadProperties();
		return mOnlineUpdateExtern;
	}

	/**
	 * Sets URL for productive Applicatios Center (Update Service).
	 * @param pApplicationCenter
	 */
	public void setApplicationCenterProd(String pApplicationCenter) {
		mApplicationCenter = pApplicationCenter;
	}

	/**
	 * Returns URL for productive Applicatios Center (Update Service).
	 * @return path
	 * @exception Exception Falls etwas schief geht beim Dekodieren
	 */
	public String getApplicationCenterProd() throws Exception {
		if (mApplicationCenter == null) loadProperties();
		return mApplicationCenter;
	}
	
	/**
	 * Sets URL for test Applications Center (Update Service).
	 * @param pApplicationCenterTest
	 */
	public void setApplicationCenterTest(String pApplicationCenterTest) {
		mApplicationCenterTest = pApplicationCenterTest;
	}

	/**
	 * Returns URL for test Applications Center (Update Service).
	 * @return path
	 * @exception Exception Falls etwas schief geht beim Dekodieren
	 */
	public String getApplicationCenterTest() throws Exception {
		if (mApplicationCenterTest == null) loadProperties();
		return mApplicationCenterTest;
	}

	/**
	 * Sets URL for development Applications Center (Update Service).
	 * @param pApplicationCenterDvlp
	 */
	public void setApplicationCenterDvlp(String pApplicationCenterDvlp) {
		mApplicationCenterDvlp = pApplicationCenterDvlp;
	}

	/**
	 * Returns URL for development Applications Center (Update Service).
	 * @return path
	 * @exception Exception Falls etwas schief geht beim Dekodieren
	 */
	public String getApplicationCenterDvlp() throws Exception {
		if (mApplicationCenterDvlp == null) loadProperties();
		return mApplicationCenterDvlp;
	}

	/**
	 * Sets URL for backup Applications Center (Update Service).
	 * @param pApplicationCenterBackup
	 */
	public void setApplicationCenterBackup(String pApplicationCenterBackup) {
		mApplicationCenterBackup = pApplicationCenterBackup;
	}

	/**
	 * Returns URL for backup Applications Center (Update Service).
	 * @return path
	 * @exception Exception Falls etwas schief geht beim Dekodieren
	 */
	public String getApplicationCenterBackup() throws Exception {
		if (mApplicationCenterBackup == null) loadProperties();
		return mApplicationCenterBackup;
	}

	/**
	 * Returns vendor address file name.
	 * @return name
	 */
	public String getVendorAddressFileName() {
		return mVendorAddressFileName;
	}

	/**
	 * Sets vendor address file name.
	 * @param vendorAddressFileName name
	 */
	public void setVendorAddressFileName(String vendorAddressFileName) {
		mVendorAddressFileName = vendorAddressFileName;
	}

	/**
	 * Returns vendor address owner.
	 * @return owner
	 */
	public String getVendorAddressOwner() {
		return mVendorAddressOwner;
	}

	/**
	 * Sets vendor address owner.
	 * @param vendorAddressOwner owner
	 */
	public void setVendorAddressOwner(String vendorAddressOwner) {
		mVendorAddressOwner = vendorAddressOwner;
	}

	/**
	 * Puts data for one application country to record.
	 * @param pUserCountry country key = user country code
	 * @param pCountryCode code for country in real world
	 * @param pAddresses list of record numbers for basic addresses
	 * @param pModul first module
	 * @param pTerminologie terminology to display
	 */
	public void put(String pUserCountry, String pCountryCode,
			long[] pAddresses, String pModul, String pTerminologie) {
		// The array is stored by reference, so later setFirstAddress and setSecondAddress calls
		// write into the caller's array. An existing record for the same key is replaced.
		AInitialDBRecord record = new AInitialDBRecord();
		record.setCountryCode(pCountryCode);
		record.setAddresses(pAddresses);
		record.setModul(pModul);
		record.setTerminologie(pTerminologie);
		super.put(pUserCountry, record);
	}

	/**
	 * Returns record number of default address.
	 * @param pAddressIndex index of address
	 * @return record number of default address
	 */
	public long getAddressRecordNumber(int pAddressIndex) {
		// 0L is returned when no usage country or record exists; this matches the value records
		// use for "no address".
		if (mUsageCountry != null) {
			AInitialDBRecord record = super.get(mUsageCountry);
			if (record != null) {
				return record.getAddresse(pAddressIndex);
			}
		}
		return 0L;
	}

	/**
	 * Returns selected default address.
	 * @param pAddressNumber number of address
	 * @return address
	 */
	public AAddress getAddress(int pAddressNumber) {
		return getAddress(mUsageCountry, pAddressNumber);
	}

	/**
	 * Returns selected default address.
	 * @param pUserCountry country key
	 * @param pAddressNumber number of address
	 * @return address
	 */
	public AAddress getAddress(String pUserCountry, int pAddressNumber) {
		if (pUserCountry != null) {
			AInitialDBRecord record = super.get(pUserCountry);
			if (record != null) {
				long recNr = record.getAddresse(pAddressNumber);
				// Address numbers outside the record's array give record number 0L, which is
				// passed to the search unchanged.
				return AAddressDB.search(recNr);
			}
		}
		return null;
	}

	/**
	 * Sets first address for this country.
	 * @param pUserCountry country key
	 * @param pAddress first (main) address
	 */
	public void setFirstAddress(String pUserCountry, AAddress pAddress) {
		if (pUserCountry != null) {
			AInitialDBRecord record = super.get(pUserCountry);
			if (record != null) {
				record.setFirstAddress(pAddress);
			}
		}
	}

	/**
	 * Sets second address for this country.
	 * @param pUserCountry country key
	 * @param pAddress second address
	 */
	public void setSecondAddress(String pUserCountry, AAddress pAddress) {
		if (pUserCountry != null) {
			AInitialDBRecord record = super.get(pUserCountry);
			if (record != null) {
				record.setSecondAddress(pAddress);
			}
		}
	}

	/**
	 * Returns default modul for current country.
	 * @return modul
	 */
	public String getModul() {
		return getModul(mUsageCountry);
	}

	/**
	 * Returns default modul for selected country.
	 * @param pUserCountry country key
	 * @return modul
	 */
	public String getModul(String pUserCountry) {
		if (pUserCountry != null) {
			AInitialDBRecord record = super.get(pUserCountry);
			if (record != null) {
				return record.getModul();
			}
		}
		return null;
	}

	/**
	 * Sets default modul for this country.
	 * @param pUserCountry country key
	 * @param pModul default modul
	 */
	public void setModul(String pUserCountry, String pModul) {
		if (pUserCountry != null) {
			AInitialDBRecord record = super.get(pUserCountry);
			if (record != null) {
				record.setModul(pModul);
			}
		}
	}

	/**
	 * Returns default terminology for current country.
	 * @return terminology
	 */
	public String getTerminologie() {
		return getTerminologie(mUsageCountry);
	}

	/**
	 * Returns default terminology for selected country.
	 * @param pUserCountry country key
	 * @return terminology
	 */
	public String getTerminologie(String pUserCountry) {
		if (pUserCountry != null) {
			AInitialDBRecord record = super.get(pUserCountry);
			if (record != null) {
				return record.getTerminologie();
			}
		}
		return null;
	}

	/**
	 * Sets default terminology for this country.
	 * @param pUserCountry country key
	 * @param pTerminologie default terminology
	 */
	public void setTerminologie(String pUserCountry, String pTerminologie) {
		if (pUserCountry != null) {
			AInitialDBRecord record = super.get(pUserCountry);
			if (record != null) {
				record.setTerminologie(pTerminologie);
			}
		}
	}

	/**
	 * Returns country code (real world) for application country key.
	 * @param pUserCountry application country key
	 * @return country code
	 */
	public String getCountryCode(String pUserCountry) {
		if (pUserCountry != null) {
			AInitialDBRecord record = super.get(pUserCountry);
			if (record != null) {
				return record.getCountryCode();
			}
		}
		return null;
	}

	/**
	 * Set country code for country key.
	 * @param pUserCountry country key
	 * @param pCountryCode country code
	 */
	public void setCountryCode(String pUserCountry, String pCountryCode) {
		if (pUserCountry != null) {
			AInitialDBRecord record = super.get(pUserCountry);
			if (record != null) {
				record.setCountryCode(pCountryCode);
			}
		}
	}

	/**
	 * Returns keys.
	 * @return keys
	 */
	public String[] getKeys() {
		Set<String> keySet = super.keySet();
		if (keySet != null) {
			// Order follows the HashMap and is unspecified. keySet never returns null, so an array
			// is always returned.
			return keySet.toArray(new String[0]);
		}
		return null;
	}

	/**
	 * Removes record.
	 * @param pUserCountry country key
	 * @return true if record was found and deleted
	 */
	public boolean removeRecord(String pUserCountry) {
		// True only when the key existed with a record; an unknown key leaves the map unchanged.
		if (super.remove(pUserCountry) != null) return true;
		return false;
	}

	/**
	 * Returns php command if this command is found in web help.
	 * @param pHelpLink link to a web help topic
	 * @param pLocale locale for text resources
	 * @return command
	 */
	public String getPhpCommand(String pHelpLink, Locale pLocale) {
		// Built once and saved at once, so the table is serialized into init.cfg. If creation
		// yields null, nothing is saved and the next call tries again.
		if (mWebHelpTable == null) {
			mWebHelpTable = AWebHelpSystem.create();
			if (mWebHelpTable == null) return null;
			save(); // save table in initial data base
		}
		AWebHelpSystem webHelp = mWebHelpTable.get(pHelpLink);
		if (webHelp != null) {
			return webHelp.getPhpCommand(pLocale);
		}
		return null;
	}

	/**
	 * Clears internal hash table of web help system.
	 */
	public void clearWebHelpTable() {
		// The next getPhpCommand rebuilds and saves the table.
		mWebHelpTable = null; // new creation possible
	}

	/**
	 * Calls browser displaying an URL.
	 * @param pUrl www-address
	 * @return true if URL could be displayed
	 */
	public boolean callWeb(String pUrl) {
		return callWeb( ALibGlobals.getFrame(), pUrl);
	}

	/**
	 * Calls browser displaying an URL.
	 * @param pFrame parent frame
	 * @param pUrl www-address
	 * @return true if URL could be displayed with browser
	 */
	public boolean callWeb(JFrame pFrame, String pUrl) {
		String urlString = null;
		if (pUrl.startsWith("http://") || pUrl.startsWith("https://")) {
			urlString = pUrl;
		} else {
			urlString = "http://" + pUrl;
		}
		// An unreachable URL returns false without a dialog; the browser is only started after a
		// successful connect.
		try {
			URL url = new URL(urlString);
			URLConnection con = url.openConnection();
			con.connect();
			if (con instanceof HttpURLConnection)
				((HttpURLConnection) con).disconnect();
		} catch (Exception ex) {
			return false;
		}
		try {
			// An empty or null browser setting falls back to ABrowserControl; otherwise the
			// configured command is run with the URL appended after a space.
			if ((mInternetBrowser == null) || (mInternetBrowser.length() == 0)) {
				ABrowserControl.displayURL(urlString);
			} else {
				Runtime.getRuntime().exec(mInternetBrowser + " " + urlString);
			}
			return true;
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(pFrame, ATextResource.getText("ERROR_BROWSER_NOT_DEFINED"),
					ATextResource.getText(ERROR_TITLE_KEY), JOptionPane.ERROR_MESSAGE);
		}
		return false;
	}
}
