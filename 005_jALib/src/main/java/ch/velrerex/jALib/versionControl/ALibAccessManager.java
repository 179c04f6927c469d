package ch.velrerex.jALib.versionControl;

import ch.velrerex.jALib.AOwner;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.address.AAddress;
import ch.velrerex.jALib.communication.AHttpPost;
import ch.velrerex.jALib.config.AInitialDB;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.Observable;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Handles all licence relevant activities, including contact to the mALibBase
 * ApplicationCenter Server.
 */
public class ALibAccessManager extends Observable {

	/*
	 * Strings sent from the server to indicate several application states.
	 */
	private static final String SERVER_RESPONSE_ACCESS_KEY = "accessKey";
	private static final String SERVER_RESPONSE_EXPIRY_DATE = "expiryDate";
	private static final String SERVER_RESPONSE_OFFLINE_STARTS = "offlineStarts";
	private static final String SERVER_RESPONSE_OFFLINE_TIME = "offlineTime";
	private static final String SERVER_RESPONSE_UNKNOWN_USER = "unknownUser";
	private static final String SERVER_RESPONSE_HARDWARE_LOCKED = "hardwareLocked";
	private static final String SERVER_RESPONSE_TEST_CONNECTION = "testConnection";
	private static final String HARDWARE_INFO_NOTFOUND = "nfd";

	/**
	 * Represents the only instance of the ALibAccessManager
	 */
	private static ALibAccessManager mInstance = null;

	/* The properties */
	private ALibPropertiesDAO mProperties = null;

	/* The basis access key, dependent on the registration */
	private String mBasisAccessKey = null;

	/* The flag indicating, weather the observer has been notified or not */
	private boolean mIsNotified = false;

	/* The e-mail address of the owner */
	private String mUserEMail = null;

	/**
	 * Gets the only instance of ALibAccessManager.
	 * @return The only instance.
	 */
	public static ALibAccessManager getInstance() {
		// Created on first use.
		if(mInstance == null) {
			mInstance = new ALibAccessManager();
		}

		return mInstance;
	}

	/**
	 * Gets the basis version access key the program has handed to
	 * setAccessKey. ALibSecurity accepts only this release code.
	 * @return The basis access key, <code>null</code> before setAccessKey.
	 */
	public String getBasisAccessKey() {
		return mBasisAccessKey;
	}

	/**
	 * Sets the access key and starts a background request for a licence to the
	 * application center.
	 * @param pProperties The properties, containing the base folder
	 * @param pKeyString The old access key including the encrypted expiry date.
	 * Can be <code>null</code>.
	 * @param pUnregisteredBasisVersionKey The basis version access key for
	 * unregistered users
	 * @param pRegisteredBasisVersionKey The basis version access key for regular
	 * users
	 */
	public void setAccessKey(ALibPropertiesDAO pProperties,
			String pKeyString, String pRegisteredBasisVersionKey,
			String pUnregisteredBasisVersionKey) {
		mProperties = pProperties;
		
		/* Depending on registration, select the basis versions key */
		if(pProperties.isRegistered()) {
			// The registration state at call time decides which basis key all later fallbacks use.
			mBasisAccessKey = pRegisteredBasisVersionKey;
		} else {
			mBasisAccessKey = pUnregisteredBasisVersionKey;
		}
		
		/* Expiry date used for the locally built key */
		int defaultExpiryDate = 1299;

		/*
		 * Build a local key first. The server is contacted afterwards in a
		 * separate thread; if that does not work, the offline licence is used.
		 */
		String licenseString = null;
		long accessKey = 0;
	
		if (licenseString != null && licenseString.length() != 0) {
			pKeyString = licenseString;
		} else {
			//If no new key has been submitted - use the mBasisAccessKey
			if (pKeyString == null) {
				pKeyString = mBasisAccessKey;
			}
			//Add the expiry date to the key
			pKeyString += ALibSecurity.encryptExpiryDate(defaultExpiryDate);
			pProperties.setLicenseString(pKeyString);
		}
		
		//Check if the key is valid
		accessKey = ALibSecurity.testKey(pKeyString);

		// A test result of 0 marks an invalid key; invalid or expired keys fall back to the basis
		// key.
		if ((accessKey == 0) || (ALibSecurity.isLicenceExpired(pProperties))) {
			//The key is not valid or the expiry date is exceeded
			pKeyString = mBasisAccessKey;
			pKeyString += ALibSecurity.encryptExpiryDate(defaultExpiryDate);
			accessKey = ALibSecurity.testKey(pKeyString);

			pProperties.setLicenseString(pKeyString);
		}

		pProperties.setAccessKey(accessKey);
		
		/* delete all observers (important for a change of the application
		 * center while running) */
		deleteObservers();
		// Reset so components registering now learn that no result has been delivered yet.
		mIsNotified = false;

		// The messages of the check come from the jALib texts, which no jALib window may have
		// added yet at start.
		ATextResource.addResource("resources.ALibResource");

		// Contacting the server runs off the caller's thread, and observers are notified from this
		// thread, not the Swing event thread.
		final Thread t = new Thread() {

			@Override
			public void run() {
				Map<String, String> response = null;
				StringBuffer msgBuffer = null;
				int applicationCenterVersion = mProperties.getApplicationCenterVersion();
				
				try {
					/* Assure we have a valid email address */
					AOwner owner = AOwner.loadOwner(mProperties.getHomeDir());
					AAddress ownerAddress = owner.getAddressObject();
					mUserEMail = ownerAddress.getFirstMail();
	
					// Without an email address the server is never contacted.
					if((mUserEMail == null) || (mUserEMail.length() <= 0)) {
						System.err
								.println("ALibAccessManager.setSpecialAccessKey() offline (no email address)");
						setOfflineMode();

						return;
					}

					/* Create the string for the HttpPost */
					msgBuffer = new StringBuffer();
					msgBuffer.append("email=");
					msgBuffer.append(mUserEMail);
					msgBuffer.append("&name=");
					msgBuffer.append(ownerAddress.getName());
					msgBuffer.append("&surname=");
					msgBuffer.append(ownerAddress.getSurname());
					msgBuffer.append("&lang=");
					msgBuffer.append(ATextResource.getLocale().getLanguage());
					msgBuffer.append("&os=");
					msgBuffer.append(System.getProperty("os.name"));
					msgBuffer.append("&host=");
					msgBuffer.append(getHostName());
					msgBuffer.append("&hardware=");
					msgBuffer.append(getHardwareInformation());
					msgBuffer.append("&application=");
					msgBuffer.append(mProperties.getProgramName().trim());
					
					response = sendMessage(applicationCenterVersion, msgBuffer);
				} catch(Exception ex) {
					// A message starting with "0500" goes offline at once, without trying the
					// production center.
					if(ex.getMessage() != null && ex.getMessage().startsWith("0500")) {
						ex.printStackTrace();
						System.err
								.println("ALibAccessManager.setSpecialAccessKey() offline (internal server error)");
						setOfflineMode();
						return;
					}

					//The productive application center has already been used
					if (applicationCenterVersion == 0) {
						ex.printStackTrace();
						System.err
								.println("ALibAccessManager.setSpecialAccessKey() offline (no connection)");
						setOfflineMode();
						return;
					}

					//If the connection to the selected application center failed, try the productive center
					applicationCenterVersion = 0;
					mProperties.setApplicationCenterVersion(applicationCenterVersion);
					mProperties.saveProperties();
					
					try {
						response = sendMessage(applicationCenterVersion, msgBuffer);
					} catch (Exception exp) {
						//Connection to production application center failed
						exp.printStackTrace();
						System.err.println("ALibAccessManager.setSpecialAccessKey() offline (no connection after switching to productive)");
						setOfflineMode();
						return;
					}
				}
				// Reached only with a response from one of the two attempts.
				mProperties.setOnline(true);
				mProperties.saveProperties();
				
				/* get the answer from the server and parse it */
				String message = parseServerResponse(response);
				// Observers are notified after parsing so they read the updated properties.
				notifyComponents();

				/*
				 * Open an information for the user, if the server wants to tell
				 * something to him.
				 */
				if(message != null) {
					// The dialog is shown on the Swing event thread.
					SwingUtilities.invokeLater(new Runnable() {

						public void run() {
							JOptionPane.showMessageDialog(new JFrame(),
									message, ATextResource
											.getText("MESSAGE_TITLE"),
									JOptionPane.INFORMATION_MESSAGE);
						}
					});
				}
			}
		};

		t.start();
	}

	/**
	 * Sends a message to the application center server.
	 * @param pVersion The version (0=productive, 1=test, 3=backup, otherwise
	 * development)
	 * @param pMessage The message
	 * @return the Name-Value pairs received from the server
	 * @throws Exception if an exception occurs on client side
	 */
	@SuppressWarnings("deprecation")
	private Map<String, String> sendMessage(int pVersion, StringBuffer pMessage) throws Exception {
		AInitialDB initialDB = AInitialDB.load(mProperties.getConfigDir());
		String host = null;
		 
		// 0 is production, 1 test, 3 backup; any other value, 2 included, selects development.
		switch(pVersion) {
			case 0: {
				/* Use the mALibBase application center */
				host = initialDB.getApplicationCenterProd();
				break;
			}
	
			case 1: {
				/* Use the mALibBase application center test server */
				host = initialDB.getApplicationCenterTest();
				break;
			}

			case 3: {
				/* Use the mALibBase backup server */
				host = initialDB.getApplicationCenterBackup();
				break;
			}
	
			default: {
				/* Use the development server */
				host = initialDB.getApplicationCenterDvlp();
			}
		}
	 
		return AHttpPost.sendHttpPost(host,
				"/applicationCenter/accessManager/client/getAccessKey.php",
				pMessage.toString(),
				mProperties.getSocketConnectionTimeout(),
				mProperties.getApplicationCenterDebug());
	}

	/**
	 * Sets the application to offline mode. The offline starts are decreased
	 * and, if the offline limits are not reached, the offline licence is used.
	 */
	private void setOfflineMode() {

		/*
		 * Decrease the number of offline starts and test, if we are still allowed
		 * to start.
		 */
		int offlineStarts = mProperties.getOfflineStarts() - 1;

		/*
		 * Remaining offline time: offline start date plus the allowed number of
		 * offline days, minus the current time.
		 */
		long offlineTimeMillis = mProperties.getOfflineStartDate().getTime()
				- System.currentTimeMillis()
				+ (((long) mProperties.getOfflineTime() * 24 * 60 * 60) * 1000);

		String offlineLicenseString = mProperties.getOfflineLicenseString();

		// The decremented count is tested, so a stored count of 1 already allows no further
		// offline start.
		if(offlineStarts > 0 && offlineTimeMillis > 0) {

			/*
			 * Get the current offline key. If still valid set current key and
			 * decrease the offline starts.
			 */
			long accessKey = ALibSecurity.testKey(offlineLicenseString);

			// An invalid offline key leaves properties unchanged, skips the saved decrement and
			// sends no notification.
			if(accessKey > 0) {
				mProperties.setLicenseString(offlineLicenseString);
				mProperties.setAccessKey(accessKey);
				mProperties.setOfflineStarts(offlineStarts);
				mProperties.setOnline(false);
				mProperties.saveProperties();
				System.err
						.println("ALibAccessManager.setOfflineMode(): starts="
								+ offlineStarts + " time=" + offlineTimeMillis);
				notifyComponents();
			}
		} else {

			/*
			 * The offline limits are reached.
			 */
			if(offlineLicenseString != null
					&& !offlineLicenseString.equals(mProperties
							.getLicenseString())) {
			}
			System.err
					.println("ALibAccessManager.setOfflineMode() offline limits are reached: starts="
							+ offlineStarts + " time=" + offlineTimeMillis);
			// Observers are notified with the licence unchanged and read the state from the
			// properties.
			notifyComponents();
		}
	}

	/**
	 * return the name of the Host (computer)
	 * @return the host name
	 */
	private String getHostName() {
		try {
			InetAddress localMachine = InetAddress.getLocalHost();
			return localMachine.getHostName();
		} catch(UnknownHostException uhe) {
			// An empty name goes into the request when the local host cannot be resolved.
			return "";
		}
	}

	/**
	 * Returns a String with some hardware information, unique to this
	 * computer/harddisk. The String holds the serial number of the hd (on
	 * Windows-Plattforms) or the output of the hw command (on UNIX-Plattforms).
	 * @return a hardware identifier String, the host name if no serial number
	 * was found, or "nfd" on error.
	 */
	private String getHardwareInformation() {

		// Resolved relative to the home directory, and also used as the folder the Windows script
		// changes into.
		String path = mProperties.getHomeDir() + "/../system/bin"
				+ File.separatorChar;
		String[] cmd = null;
		File scriptFile = null;

		String os = System.getProperty("os.name");
		if(os != null) {
			if(os.startsWith("Windows")) {
				try {
					FileOutputStream fos;
					String script = path + "hw.bat";
					scriptFile = new File(script);
					// The batch script is written here and deleted in the finally block after it
					// runs.
					fos = new FileOutputStream(script);
					BufferedWriter bw = new BufferedWriter(
							new OutputStreamWriter(fos));
					bw.write("cd \"" + path + "\"");
					bw.newLine();
					bw.write("mbhScan.exe");
					bw.flush();
					bw.close();
					String[] c = {script};
					cmd = c;
				} catch(Exception ex) {
					// Nothing to do
				}
			} else if(os.startsWith("UNIX")) {
				// On other systems cmd stays null; exec then throws, and the caller returns "nfd".
				String[] c = {"/bin/sh", "-c", "hw"};
				cmd = c;
			} else if(os.startsWith("Mac")) {
			}
		}
		try {
			return parseHardwareInformation(cmd);
		} catch(Exception ex) {
			return HARDWARE_INFO_NOTFOUND;
		} finally {
			if(scriptFile != null && scriptFile.exists()) {
				scriptFile.delete();
			}
		}
	}

	/**
	 * Runs the command and parses the hardware information from its output.
	 * Throws an IOException on any error.
	 * @param pCommand - The command as an String-Array suitable for
	 * Runtime.exec(String[])
	 * @return the Hardware Information from the output or the host name, if no
	 * information exists.
	 * @throws IOException on any error.
	 */
	private String parseHardwareInformation(String[] pCommand)
			throws IOException {
		String line;
		int index;
		// Only standard output is read, and the process is not waited for.
		Process p = Runtime.getRuntime().exec(pCommand);
		BufferedReader input = new BufferedReader(new InputStreamReader(p
				.getInputStream()));
		while((line = input.readLine()) != null) {
			// The serial is the text after the first colon, trimmed, and needs at least 8
			// characters, e.g. "Seriennummer: 1234-ABCD" gives "1234-ABCD".
			if(line.trim().startsWith("Seriennummer")) {
				index = line.indexOf(":") + 1;
				String hwInfo = line.substring(index).trim();
				if(hwInfo.length() >= 8) {
					input.close();
					return hwInfo;
				}
			}
		}
		input.close();
		// The host name stands in when no usable serial appears in the output.
		return getHostName();
	}

	/**
	 * Parses the server response.
	 * @param pServerResponse The response from the server. Is given as a Map of
	 * key-value pairs.
	 * @return Returns a message contained in the response
	 */
	private String parseServerResponse(Map<String, String> pServerResponse) {
		String encryptedExpiryDate = null;
		boolean isAccessKeyValid = false;
		boolean isExpiryDateValid = false;

		/*
		 * 1. Check, if the user is unknown (i.e. not a valid one for this
		 * version). In this case do nothing.
		 */
		String unknownUser = pServerResponse.get(SERVER_RESPONSE_UNKNOWN_USER);

		// An unknown user stops all processing, so offline limits and licence stay as they were.
		if(unknownUser != null) {
			return null;
		}

		/* 2. Get the access key */
		String accessKeyString = pServerResponse.get(SERVER_RESPONSE_ACCESS_KEY);

		if(accessKeyString != null) {
			isAccessKeyValid = true;
		}

		/* 3. Get the expiry date */
		String expiryDate = pServerResponse.get(SERVER_RESPONSE_EXPIRY_DATE);

		if(expiryDate != null) {
			// Non-numeric values throw NumberFormatException, which the calling thread does not
			// catch, so notifyComponents is skipped.
			encryptedExpiryDate = ALibSecurity.encryptExpiryDate(Integer
					.parseInt(expiryDate));
			isExpiryDateValid = true;
		}

		/*
		 * 4. Get offline starts and offline number of days.
		 */
		String offlineStarts = pServerResponse.get(SERVER_RESPONSE_OFFLINE_STARTS);

		// The offline limits set here are written to storage by this method only when step 7
		// reaches saveProperties.
		if(offlineStarts != null) {
			mProperties.setOfflineStarts(Integer.parseInt(offlineStarts));
		}

		String offlineTime = pServerResponse.get(SERVER_RESPONSE_OFFLINE_TIME);

		if(offlineTime != null) {
			mProperties.setOfflineTime(Integer.parseInt(offlineTime));
		}

		/*
		 * 5. Check, if the Hardware has been locked.
		 */
		String hardwareLocked = pServerResponse.get(SERVER_RESPONSE_HARDWARE_LOCKED);

		if(hardwareLocked != null) {
			System.out.println("parseServerResponse() hardware locked --> eMail");
			// A locked hardware response ends parsing before any key is processed; the message
			// format gets the owner's email address.
			return String.format(ATextResource.getText("MESSAGE_EMAIL_CONFIRMATION"), mUserEMail);
		}
		
		/*
		 * 6. Check, if this is only a test connection.
		 */
		String testConnection = pServerResponse.get(SERVER_RESPONSE_TEST_CONNECTION);

		if(testConnection != null) {
			// The test value is returned as the message, which testConnection counts as success.
			return testConnection;
		}

		/*
		 * 7. Generate key out of the access and expiry date.
		 */
		if(isAccessKeyValid && isExpiryDateValid) {
			// The server licence is stored as both current and offline licence before it is
			// tested.
			String licenseString = accessKeyString + encryptedExpiryDate;
			mProperties.setLicenseString(licenseString);
			mProperties.setOfflineLicenseString(licenseString);

			long accessKey = ALibSecurity.testKey(licenseString);

			// On failure the current licence reverts to the basis key, but the offline licence
			// keeps the server string.
			if((accessKey == 0) || (ALibSecurity.isLicenceExpired(mProperties))) {
				encryptedExpiryDate = ALibSecurity
				.encryptExpiryDate(1299);

				mProperties.setLicenseString(mBasisAccessKey + encryptedExpiryDate);
			} else {
				// Restarts the offline-day window only when a valid server key was accepted.
				mProperties.setOfflineStartDate();
				mProperties.setAccessKey(accessKey);
				mProperties.saveProperties();
			}
		}

		return null;
	}

	/**
	 * Notifies all components.
	 */
	private void notifyComponents() {
		// Uses the same lock as addComponent, so registering an observer and reading mIsNotified
		// cannot interleave with a notification.
		synchronized(mInstance)	 {
			setChanged();
			notifyObservers("accessManager");
			//Indicate, that the observer has been notified
			mIsNotified = true;
		}
	}

	/**
	 * Adds a component as an observer of the ApplicationCenter.
	 * @param pAccessKeyObserver The component to be observed.
	 */
	public static void addComponent(I_AccessKeyObserver pAccessKeyObserver) {
		synchronized(getInstance())	 {
			getInstance().addObserver(pAccessKeyObserver);
			// A component registering after the result was sent learns that it already happened.
			pAccessKeyObserver.setNotified(getInstance().mIsNotified);
		}
	}
	/**
	 * Test the connection to the online Application Center.
	 * @param pDatabaseVersion The database version to be used.
	 * @return Returns a value indicating, if the connection succeeded.
	 */
	@SuppressWarnings("deprecation")
	public boolean testConnection(int pDatabaseVersion) {
		try {
			String host = null;
			AInitialDB initialDB = AInitialDB.load(mProperties.getConfigDir());
			if(pDatabaseVersion == 0) {
				/* Use the malibBase application center */
				host = initialDB.getApplicationCenterProd();
			} else if(pDatabaseVersion == 1)	{
				/* Use the malibBase application center tets server */
				host = initialDB.getApplicationCenterTest();
			} else	if(pDatabaseVersion == 3) {
				/* Use the malibBase backup */
				host = initialDB.getApplicationCenterBackup();
			} else	{
				/* Use the development server */
				host = initialDB.getApplicationCenterDvlp();
			}
			
			StringBuffer msgBuffer = new StringBuffer();
			msgBuffer.append("email=");
			msgBuffer.append(mUserEMail);

			/* send the request to the server */
			Map<String, String> response = AHttpPost.sendHttpPost(host,
				"/applicationCenter/accessManager/client/testConnection.php",
				msgBuffer.toString(),
				mProperties.getSocketConnectionTimeout(),
				mProperties.getApplicationCenterDebug());
			// Only a non-null message counts as success, such as the test connection or hardware
			// locked responses.
			if (parseServerResponse(response) != null) {
				return true;
			}
		} catch(Exception ex) {
			ex.printStackTrace();
			
		}
		// The failure dialog is shown from the calling thread.
		JOptionPane.showMessageDialog(new JFrame(), ATextResource
				.getText("ERROR_APPLICATION_CENTER_NO_CONNECTION"),
				ATextResource.getText("MESSAGE_TITLE"),
				JOptionPane.INFORMATION_MESSAGE);
		return false;
	}
}
