package ch.velrerex.jALib.address;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.address.dao.Sachbearbeiter;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * This class provides methods to access and maintain address data files.
 */
public class AAddressDB implements AConstants {
	/**
	 * sorting characteristics
	 */
	public static final int SORT_FIRM = 0;
	public static final int SORT_ZIP = 1;
	public static final int SORT_LOCATION = 2;
	public static final int SORT_SALUTATION = 3;
	/**
	 * sorting order
	 */
	public static final int SORT_ORDER_ASCENDING = 1;
	public static final int SORT_ORDER_DESCENDING = -1;
	private static AddressPool<AAddress> mAddressList = null;
	private static ASachbearbeiterPool<Long, Sachbearbeiter> mExpertList = null;
	private static String mAddressPath = "";
	private static String mAddressFilename = "";
	private static String mExpertFilename = "";
	private static int mSortCriterion = 0;
	private static int mSortOrder = SORT_ORDER_ASCENDING;
	private static String mOwner = "";

	/**
	 * set the name of the path containing the user data files
	 * 
	 * @param pAddressPath
	 *            is the path containing the user data files
	 */
	public static void init(String pAddressPath) {
		init("", pAddressPath, "/userAddresses", "/userExperts");
	}

	public static void init(String pOwner, String pAddressPath) {
		init(pOwner, pAddressPath, "/userAddresses", "/userExperts");
	}

	public static void init(String pOwner, String pAddressPath,
			String pAddressFilename) {
		init(pOwner, pAddressPath, pAddressFilename, "/userExperts");
	}

	public static void init(String pOwner, String pAddressPath,
			String pAddressFilename, String pExpertFilename) {
		mOwner = pOwner;
		mAddressPath = pAddressPath;
		mAddressFilename = pAddressFilename;
		mExpertFilename = pExpertFilename;
		mAddressList = null;
		mExpertList = null;
	}

	/**
	 * database initialisation with the specified parameters; currently does
	 * nothing.
	 * 
	 * @param pDatabase
	 *            the name of the database
	 * @param pHost
	 *            the name or ip address of the database server on the network
	 * @param pPort
	 *            the port of the database server on the network
	 * @param pUser
	 *            the user name to connect to the database
	 * @param pPassword
	 *            the password to the authenticate and connect to the database
	 */
	public static void init(String pDatabase, String pHost, int pPort,
			String pUser, String pPassword) {

	}

	/**
	 * persist a file containing the address and expert pool
	 * 
	 * @return true if both pools were written
	 */
	public static boolean save() {
		if (mAddressList == null) {
			NullPointerException nex = new NullPointerException(
					"mAddressList is null");
			nex.printStackTrace();
			ATrace.showErrorLog();
			return false;
		}
		if (mExpertList == null) {
			NullPointerException nex = new NullPointerException(
					"mExpertList is null");
			nex.printStackTrace();
			ATrace.showErrorLog();
			return false;
		}
		FileOutputStream fs = null;
		ObjectOutputStream os = null;
		try {
			fs = new FileOutputStream(mAddressPath + mAddressFilename + ".aca");
			os = new ObjectOutputStream(fs);
			os.writeObject(mAddressList);
			os.close();
			fs.close();
			fs = new FileOutputStream(mAddressPath + mExpertFilename + ".aca");
			os = new ObjectOutputStream(fs);
			os.writeObject(mExpertList);
			os.close();
			fs.close();
			return true;
		} catch (IOException ex) {
			System.err.println(ex.toString());
			closeQuietly(os);
			closeQuietly(fs);
			return false;
		}
	}

	public static boolean save(AddressPool<AAddress> pAddressPool,
			ASachbearbeiterPool<Long, Sachbearbeiter> pExpertPool,
			String pAddressPath) {
		if (pAddressPool == null) {
			NullPointerException nex = new NullPointerException(
					"AddressPool is null");
			nex.printStackTrace();
			ATrace.showErrorLog();
			return false;
		}
		if (pExpertPool == null) {
			NullPointerException nex = new NullPointerException(
					"pExpertPool is null");
			nex.printStackTrace();
			ATrace.showErrorLog();
			return false;
		}
		FileOutputStream fs = null;
		ObjectOutputStream os = null;
		try {
			fs = new FileOutputStream(pAddressPath + "/userAddresses" + ".aca");
			os = new ObjectOutputStream(fs);
			os.writeObject(pAddressPool);
			os.close();
			fs.close();
			fs = new FileOutputStream(pAddressPath + "/userExperts" + ".aca");
			os = new ObjectOutputStream(fs);
			os.writeObject(pExpertPool);
			os.close();
			fs.close();
			return true;
		} catch (IOException ex) {
			System.err.println(ex.toString());
			closeQuietly(os);
			closeQuietly(fs);
			return false;
		}
	}

	/**
	 * retrieve and load file containing the address and expert pool
	 */
	public static void load() {
		FileInputStream fs = null;
		ObjectInputStream is = null;
		// set when an existing pool file could not be read
		boolean unreadable = false;
		try {
			// for deserializing the address.pool
			fs = new FileInputStream(mAddressPath + mAddressFilename + ".aca");
			is = openPoolStream(fs);
			mAddressList = (AddressPool<AAddress>)is.readObject();
		} catch (ClassNotFoundException ex) {
			// no address.pool, create a new vector
			mAddressList = new AddressPool<AAddress>();
			unreadable = true;
			System.err.println("ClassNotFoundEx: " + ex.toString());
		} catch (FileNotFoundException fex) {
			// no address.pool, create a new vector
			mAddressList = new AddressPool<AAddress>();
		} catch (IOException ex) {
			// read failure, create a new vector
			mAddressList = new AddressPool<AAddress>();
			unreadable = true;
			System.err.println("IOException: " + ex.toString());
		} catch (Exception ex) {
			// read failure, create a new vector
			mAddressList = new AddressPool<AAddress>();
			unreadable = true;
			System.err.println("Exception: " + ex.toString());
		}
		closeQuietly(is);
		closeQuietly(fs);
		if (unreadable) {
			keepUnreadable(mAddressPath + mAddressFilename + ".aca");
		}
		unreadable = false;

		try {
			// for deserializing the expert.pool
			fs = new FileInputStream(mAddressPath + mExpertFilename + ".aca");
			is = openPoolStream(fs);
			mExpertList = (ASachbearbeiterPool<Long, Sachbearbeiter>)is.readObject();
		} catch (ClassNotFoundException ex) {
			// no expert.pool, create a new vector
			mExpertList = new ASachbearbeiterPool<Long, Sachbearbeiter>();
			unreadable = true;
			System.err.println("ClassNotFoundEx: " + ex.toString());
		} catch (FileNotFoundException fex) {
			// no expert.pool, create a new vector
			mExpertList = new ASachbearbeiterPool<Long, Sachbearbeiter>();
		} catch (IOException ex) {
			// read failure, create a new vector
			mExpertList = new ASachbearbeiterPool<Long, Sachbearbeiter>();
			unreadable = true;
			System.err.println("IOException: " + ex.toString());
		} catch (Exception ex) {
			// read failure, create a new vector
			mExpertList = new ASachbearbeiterPool<Long, Sachbearbeiter>();
			unreadable = true;
			System.err.println("Exception: " + ex.toString());
		}
		closeQuietly(is);
		closeQuietly(fs);
		if (unreadable) {
			keepUnreadable(mAddressPath + mExpertFilename + ".aca");
		}

		if (mAddressList == null) {
			NullPointerException nex = new NullPointerException(
					"mAddressList is null");
			nex.printStackTrace();
			ATrace.showErrorLog();
		}
		if (mExpertList == null) {
			NullPointerException nex = new NullPointerException(
					"mExpertList is null");
			nex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/**
	 * open a stream reading a pool file which only resolves classes of the
	 * java platform and of this library
	 */
	private static ObjectInputStream openPoolStream(FileInputStream pStream)
			throws IOException {
		return new ObjectInputStream(pStream) {
			protected Class<?> resolveClass(ObjectStreamClass pDesc)
					throws IOException, ClassNotFoundException {
				String name = pDesc.getName();
				int dims = 0;
				while (dims < name.length() && name.charAt(dims) == '[') {
					dims++;
				}
				if (dims > 0) {
					if (dims >= name.length() || name.charAt(dims) != 'L') {
						return super.resolveClass(pDesc);
					}
					name = name.substring(dims + 1, name.length() - 1);
				}
				if (!name.startsWith("java.")
						&& !name.startsWith("ch.velrerex.jALib.")) {
					throw new InvalidClassException(name,
							"class not permitted in pool file");
				}
				return super.resolveClass(pDesc);
			}
		};
	}

	/**
	 * rename a pool file that could not be read to the same name with ".save"
	 * appended, so that the empty pool that replaces it is not saved over its
	 * data
	 */
	private static void keepUnreadable(String pFilename) {
		if (!new File(pFilename).renameTo(new File(pFilename + ".save"))) {
			System.err.println("Can't keep unreadable file: " + pFilename);
		}
	}

	/**
	 * close the specified stream if present, ignoring close errors
	 */
	private static void closeQuietly(Closeable pStream) {
		if (pStream != null) {
			try {
				pStream.close();
			} catch (IOException ex) {
			}
		}
	}

	/**
	 * load the address and expert database
	 * 
	 * @param pAddressPath
	 *            is the path containing the user data files
	 */
	public static void load(String pAddressPath) {
		mAddressPath = pAddressPath;
		load();
	}

	/**
	 * Get the pool of addresses.
	 * 
	 * @return the address pool, or null if not loaded
	 */
	public static AddressPool<AAddress> getAddressPool() {
		return mAddressList;
	}

	/**
	 * Get the pool of experts.
	 * 
	 * @return the expert pool, or null if not loaded
	 */
	public static ASachbearbeiterPool<Long, Sachbearbeiter> getExpertPool() {
		return mExpertList;
	}

	/**
	 * search will look into the mAddressList for a match on the id specified.
	 * 
	 * @param pAddressRecord
	 *            is the address record number to be searched on
	 * @return the address found on the specified identifier
	 */
	public static AAddress search(long pAddressRecord) {
		if (pAddressRecord == 0) {
			return null;
		}
		if (mAddressList == null) {
			load();
		}
		Iterator<AAddress> iterator = mAddressList.iterator();
		while (iterator.hasNext()) {
			AAddress address = iterator.next();
			if (address.getRecordNumber() == pAddressRecord) {
				return address;
			}
		}
		return null;
	}

	/**
	 * get the address for the specified address record number.
	 * 
	 * @param pAddressRecord
	 *            is the address record number
	 * @return the addres for the record number specified
	 */
	public static AAddress getAddress(long pAddressRecord) {
		AAddress theAddress = null;
		if (pAddressRecord == 0) {
			return null;
		}
		if (mAddressList == null) {
			load();
		}
		return mAddressList.getAddress(pAddressRecord);
	}

	/**
	 * add the specified address to the address list.
	 */
	public static long addAddress(AAddress pAddress) throws AAddressException {
		if (mAddressList == null)
			load();
		try {
			return mAddressList.addAddress(pAddress);
		} catch (AAddressException aex) {
			throw aex;
		}
	}

	/**
	 * remove the specified address from the address list.
	 */
	public static boolean removeAddress(AAddress pAddress) {
		if (mAddressList == null) {
			load();
		}
		if (mAddressList != null) {
			return mAddressList.remove(pAddress);
		}
		return false;
	}

	/**
	 * get the address list sorted by the current sort criterion.
	 * 
	 * @return the sorted list of all addresses
	 */
	public static AddressPool<AAddress> getAddressList() {
		if (mAddressList == null) {
			load();
		}
		Collections.sort(mAddressList);
		return mAddressList;
	}

	private static Object[][] createAddressTable(
			AbstractList<AAddress> pAddressList) {
		Collections.sort(pAddressList);
		final int listSize = pAddressList.size();
		Object[][] addressTable = new Object[listSize][4];
		for (int ii = 0; ii < listSize; ii++) {
			AAddress address = pAddressList.get(ii);
			addressTable[ii][0] = address.getFirmSalutation();
			addressTable[ii][1] = address;
			addressTable[ii][2] = address.getZIP();
			addressTable[ii][3] = address.getLocation();
		}
		return addressTable;
	}

	/**
	 * create a table containing all addresses.
	 * 
	 * @return the table of all addresses
	 */
	public static Object[][] getAddressTable() {
		if (mAddressList == null) {
			load();
		}
		if (mAddressList == null) {
			return null;
		}
		return createAddressTable(mAddressList);
	}

	/**
	 * create a table containing all addresses meeting the specified parameter.
	 * 
	 * @return the table of the matching addresses
	 */
	public static Object[][] getAddressTable(String pFirmSalutation,
			String pFirm, String pZIP, String pLocation) {
		if (mAddressList == null) {
			load();
		}
		if (mAddressList == null) {
			return null;
		}
		boolean isConditionValid = false;
		if (pFirmSalutation == null) {
			pFirmSalutation = "";
		} else {
			isConditionValid = true;
		}
		if (pFirm == null) {
			pFirm = "";
		} else {
			isConditionValid = true;
		}
		if (pZIP == null) {
			pZIP = "";
		} else {
			isConditionValid = true;
		}
		if (pLocation == null) {
			pLocation = "";
		} else {
			isConditionValid = true;
		}
		if (isConditionValid == false) {
			return createAddressTable(mAddressList);
		}
		final int listSize = mAddressList.size();
		ArrayList<AAddress> searchList = new ArrayList<AAddress>(listSize);
		for (int ii = 0; ii < listSize; ii++) {
			AAddress address = mAddressList.get(ii);
			if (!address.getFirmSalutation().startsWith(pFirmSalutation)) {
				continue;
			}
			if (!address.getFirm().startsWith(pFirm)) {
				continue;
			}
			if (!address.getZIP().startsWith(pZIP)) {
				continue;
			}
			if (!address.getLocation().startsWith(pLocation)) {
				continue;
			}
			searchList.add(address);
		}
		return createAddressTable(searchList);
	}

	/**
	 * create a table containing all addresses meeting the specified parameter.
	 * 
	 * @return the table of the matching addresses
	 */
	public static Object[][] getAddressTable(String pSearchString) {
		if (mAddressList == null) {
			load();
		}
		if (mAddressList == null) {
			return null;
		}
		boolean isConditionValid = false;
		if (pSearchString == null) {
			pSearchString = "";
		} else {
			isConditionValid = true;
		}
		if (isConditionValid == false) {
			return createAddressTable(mAddressList);
		}
		pSearchString = pSearchString.toLowerCase();
		final int listSize = mAddressList.size();
		ArrayList<AAddress> searchList = new ArrayList<AAddress>(listSize);
		Iterator<AAddress> iterator = mAddressList.iterator();
		while (iterator.hasNext()) {
			AAddress address = iterator.next();
			if (!address.getFirmSalutation().toLowerCase()
					.startsWith(pSearchString)
					&& !address.getFirm().toLowerCase().startsWith(
							pSearchString)
					&& !address.getZIP().toLowerCase().startsWith(pSearchString)
					&& !address.getLocation().toLowerCase().startsWith(
							pSearchString)) {
				continue;
			}
			searchList.add(address);
		}
		return createAddressTable(searchList);
	}

	/**
	 * add the specified sachbearbeiter to the expert list.
	 */
	public static long addExpert(AAddress pAddress, Sachbearbeiter pExpert) {
		if (mAddressList == null || mExpertList == null) {
			load();
		}
		try {
			pExpert.setAdressId(pAddress.getRecordNumber());
			return mExpertList.addExpert(pExpert);
		} catch (AAddressException aex) {
			aex.printStackTrace();
			ATrace.showErrorLog();
			return 0;
		}
	}

	/**
	 * check if the specified sachbearbeiter belongs to the address specified.
	 * 
	 * @param pExpert
	 *            is the expert to look for
	 * @param pAddressId
	 *            is the record number of the address
	 * @return true if the expert belongs to the address
	 */
	public static boolean containsExpert(Sachbearbeiter pExpert,
			long pAddressId) {
		if (mAddressList == null || mExpertList == null) {
			load();
		}
		return mExpertList.containsExpert(pExpert, pAddressId);
	}

	/**
	 * Get an Expert by its record number.
	 * @param pSachbearbeiterId
	 *            is the record number of the expert
	 * @return the expert found, or null
	 */
	public static Sachbearbeiter getExpert(long pSachbearbeiterId) {
		if (pSachbearbeiterId == 0) {
			return null;
		}
		if (mExpertList == null) {
			load();
		}
		return mExpertList.getExpert(pSachbearbeiterId);
	}

	/**
	 * Get a collection of experts.
	 * @return the experts, or null if the expert pool is not loaded
	 */
	public static Collection<Sachbearbeiter> getExpertListValues() {
		if (mExpertList != null) {
			return mExpertList.values();
		}
		return null;
	}

	/**
	 * specifies the sorting criterion for the address list.
	 * 
	 * @param pSortCriterion
	 *            determines the address field used to sort the list
	 */
	public static void setSortCriterion(int pSortCriterion) {
		mSortCriterion = pSortCriterion;
	}

	/**
	 * gets the sorting criterion of the address list.
	 * 
	 * @return the address field used to sort the list
	 */
	public static int getSortCriterion() {
		return mSortCriterion;
	}

	/**
	 * specifies the sorting order of the address list.
	 * 
	 * @param pSortOrder
	 *            determines the sorting order to be used to sort the list
	 */
	public static void setSortOrder(int pSortOrder) {
		mSortOrder = pSortOrder;
	}

	/**
	 * gets the sorting order of the address list.
	 * 
	 * @return the sorting order to be used to sort the list
	 */
	public static int getSortOrder() {
		return mSortOrder;
	}

	/**
	 * test if the current user data contains reliable address data.
	 * 
	 * @return true if the current user data owns address data of the specified
	 *         user
	 */
	public static boolean testOwner() {
		if (mAddressList != null) {
			return mAddressList.testOwner(mOwner);
		}
		return false;
	}
}
