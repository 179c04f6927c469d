package ch.velrerex.jALib.address;

import ch.velrerex.jALib.address.dao.Land;

import java.io.Serializable;

/**
 * This class provides methods to accept, store, and read contact and adresses
 * data of firms, experts, and cars.
 */
public class AAddress
		implements
			Serializable,
			Comparable<AAddress> {
	static final long serialVersionUID = 2910751014427774115L;
	private long mRecordNumber;
	private int mChiccoAdressid;
	private String mChiccoAdressnummer;
	private String mKey;
	private String mFirmSalutation;
	private String mFirm;
	private String mFirstFirmExtension;
	private String mSecondFirmExtension;
	private String mName;
	private String mSurname;
	private String mNameExtension;
	private String mExpert;
	private String mKZ;
	private String mAddress;
	private String mZIP;
	private String mLocation;
	private String mCountry;
	private int mCountryId;
	private String mCountryISO;
	private String mPhone;
	private String mHandy;
	private String mFax;
	private String mFirstMail;
	private String mSecondMail;
	private String mSMTPServer;
	private String mInternet;
	private String mLanguage;
	private String mInternetLink1;
	private String mInternetLink2;
	private boolean mChiccoVerified = false;

	/**
	 * Sets a record number (primary key) of the address record. The record
	 * number is uniquely assigned by the address pool.
	 * 
	 * @param pRecordNumber
	 *            is the record number to be set as primary key of the address
	 *            record
	 */
	public void setRecordNumber(long pRecordNumber) {
		mRecordNumber = pRecordNumber;
	}

	/**
	 * Gets the record number (primary key) of the address record.
	 * 
	 * @return the record number of the address
	 */
	public long getRecordNumber() {
		return mRecordNumber;
	}

	/**
	 * @return the chiccoAdressId
	 */
	public int getChiccoAdressid() {
		return mChiccoAdressid;
	}

	/**
	 * @param chiccoAdressId
	 *            the chiccoAdressId to set
	 */
	public void setChiccoAdressid(int chiccoAdressId) {
		mChiccoAdressid = chiccoAdressId;
	}

	/**
	 * @return the chiccoAdressnummer
	 */
	public String getChiccoAdressnummer() {
		return mChiccoAdressnummer;
	}

	/**
	 * @param chiccoAdressnummer
	 *            the chiccoAdressnummer to set
	 */
	public void setChiccoAdressnummer(String chiccoAdressnummer) {
		mChiccoAdressnummer = chiccoAdressnummer;
	}

	/**
	 * Sets a key for identical address data from external sources.
	 * 
	 * @param pKey
	 *            is the key of the address
	 */
	public void setKey(String pKey) {
		mKey = pKey;
	}

	/**
	 * Gets a key for identical address data from external sources.
	 * 
	 * @return the key of the address
	 */
	public String getKey() {
		return mKey;
	}

	/**
	 * Sets the address of the receipient, for instance as "Sehr geehrte Frau"
	 * or "Mit freundlichen Grüssen".
	 * 
	 * @param pFirmSalutation
	 *            is the salutation of the address
	 */
	public void setFirmSalutation(String pFirmSalutation) {
		mFirmSalutation = pFirmSalutation;
	}

	/**
	 * Gets the address of the receipient.
	 * 
	 * @return the address of the receipient
	 */
	public String getFirmSalutation() {
		if (mFirmSalutation == null) {
			return "";
		}
		return mFirmSalutation;
	}

	/**
	 * Sets a firm's or organisation's name.
	 * 
	 * @param pFirm
	 *            is the name of the firm of the address
	 */
	public void setFirm(String pFirm) {
		mFirm = pFirm;
	}

	/**
	 * Gets the firm's or organisation's name.
	 * 
	 * @return the name of the firm of the address
	 */
	public String getFirm() {
		if (mFirm == null) {
			return "";
		}
		return mFirm;
	}

	/**
	 * Sets the firm's name extension.
	 * 
	 * @param pFirmExtension
	 *            is the name extension of the firm of the address
	 */
	public void setFirstFirmExtension(String pFirmExtension) {
		mFirstFirmExtension = pFirmExtension;
	}

	/**
	 * Gets the firm's name extension.
	 * 
	 * @return the name extension of the firm of the address
	 */
	public String getFirstFirmExtension() {
		return mFirstFirmExtension;
	}

	/**
	 * Sets the firm's name extension.
	 * 
	 * @param pFirmExtension
	 *            is the name extension of the firm of the address
	 */
	public void setSecondFirmExtension(String pFirmExtension) {
		mSecondFirmExtension = pFirmExtension;
	}

	/**
	 * Gets the firm's name extension.
	 * 
	 * @return the name extension of the firm of the address
	 */
	public String getSecondFirmExtension() {
		return mSecondFirmExtension;
	}

	/**
	 * Sets the first name part of the person.
	 * 
	 * @param pName
	 *            is the first name part of the person
	 */
	public void setName(String pName) {
		mName = pName;
	}

	/**
	 * Gets the first name part of the person.
	 * 
	 * @return the first name part of the person
	 */
	public String getName() {
		return mName;
	}

	/**
	 * Sets the surname of the person.
	 * 
	 * @param pSurname
	 *            is the surname of the person
	 */
	public void setSurname(String pSurname) {
		mSurname = pSurname;
	}

	/**
	 * Gets the surname of the person.
	 * 
	 * @return the surname of the person
	 */
	public String getSurname() {
		return mSurname;
	}

	/**
	 * Sets a name extension of the address like "gen.".
	 * 
	 * @param pNameExtension
	 *            is the name extension of the address
	 */
	public void setNameExtension(String pNameExtension) {
		mNameExtension = pNameExtension;
	}

	/**
	 * Gets the name extension of the address like "gen.".
	 * 
	 * @return the name extension of the address
	 */
	public String getNameExtension() {
		return mNameExtension;
	}

	/**
	 * Sets an additional identifier of the Expert most of all expressed as an
	 * insurance identity number.
	 * 
	 * @param pExpert
	 *            is the additional expert identifier
	 */
	public void setExpert(String pExpert) {
		mExpert = pExpert;
	}

	/**
	 * Gets an additional identifier of the Expert most of all expressed as an
	 * insurance identity number.
	 * 
	 * @return the additional identifer of the expert
	 */
	public String getExpert() {
		return mExpert;
	}

	/**
	 * Sets an additional attribute letter to the car driven by the expert.
	 * 
	 * @param pKZ
	 *            is the additional attribute letter of the car driven by the
	 *            expert
	 */
	public void setKZ(String pKZ) {
		mKZ = pKZ;
	}

	/**
	 * Gets an additional attribute letter to the car driven by the expert.
	 * 
	 * @return the additional attribute letter of the car driven by the expert
	 */
	public String getKZ() {
		return mKZ;
	}

	/**
	 * Sets an appropriate address relating to the 'first' classified name
	 * extension of the firm.
	 * 
	 * @param pAddress
	 *            is the 'first' classified address of the firm
	 */
	public void setAddress(String pAddress) {
		mAddress = pAddress;
	}

	/**
	 * Gets an appropriate address relating to the 'first' classified name
	 * extension of the firm.
	 * 
	 * @return the 'first' classified address of the firm
	 */
	public String getAddress() {
		return mAddress;
	}

	/**
	 * Sets a number representing a zone within a postal location which
	 * identifies the postal mail dispatch of an address.
	 * 
	 * @param pZIP
	 *            is the numeric postal identifier
	 */
	public void setZIP(String pZIP) {
		mZIP = pZIP;
	}

	/**
	 * Gets a number representing a zone within a postal location which
	 * identifies the postal mail dispatch of an address.
	 * 
	 * @return the numeric postal identifier
	 */
	public String getZIP() {
		if (mZIP == null) {
			return "";
		}
		return mZIP;
	}

	/**
	 * Sets a localised zone within a country which identifies the physical
	 * location of an address.
	 * 
	 * @param pLocation
	 *            is the physical location of an address within a country
	 */
	public void setLocation(String pLocation) {
		mLocation = pLocation;
	}

	/**
	 * Gets a localised zone within a country which identifies the physical
	 * location of an address.
	 * 
	 * @return the physical location of an address within a country
	 */
	public String getLocation() {
		if (mLocation == null) {
			return "";
		}
		return mLocation;
	}

	/**
	 * Sets the country of the address.
	 * 
	 * @param pCountry
	 *            is the name of the country of the address
	 */
	public void setCountry(String pCountry) {
		mCountry = pCountry;
	}

	/**
	 * Gets the country of the address.
	 * 
	 * @return the name of the country of the address
	 */
	public String getCountry() {
		if (mCountry == null || mCountry.length() == 0) {
			return "";
		}
		return mCountry;
	}

	/**
	 * Gets the ISO country code of the address.
	 * 
	 * @return the ISO country code of the address
	 */
	public String getCountryISO() {
		if (mCountryId == 0) {
			return mCountryISO;
		}
		return Land.getCountryCode(mCountryId);
	}

	/**
	 * Sets the ISO country code of the address.
	 * 
	 * @param countryISO
	 *            the ISO country code of the address
	 */
	public void setCountryISO(String countryISO) {
		mCountryId = Land.getLandId(countryISO);
		mCountryISO = countryISO;
	}

	/**
	 * Sets the phone number of the firm's headquarters; if the firm has more
	 * than one phone number then set the leading phone number including the
	 * appropriate international country code.
	 * 
	 * @param pPhone
	 *            is the firm's phone number
	 */
	public void setPhone(String pPhone) {
		mPhone = pPhone;
	}

	/**
	 * Gets the phone number of the firm's headquarters.
	 * 
	 * @return the firm's phone number
	 */
	public String getPhone() {
		return mPhone;
	}

	/**
	 * Sets the phone number of the mobile handhold station.
	 * 
	 * @param pHandy
	 *            is the leading phone number of the mobile station
	 */
	public void setHandy(String pHandy) {
		mHandy = pHandy;
	}

	/**
	 * Gets the phone number of the mobile handhold station.
	 * 
	 * @return the leading phone number of the mobile station
	 */
	public String getHandy() {
		return mHandy;
	}

	/**
	 * Sets a real fax phone number including the optional fax addendum like
	 * "(ATTN: John Doe)" and the appropriate international country code.
	 * 
	 * @param pFax
	 *            is a fax number
	 */
	public void setFax(String pFax) {
		mFax = pFax;
	}

	/**
	 * Gets a real fax phone number including the optional fax addendum.
	 * 
	 * @return a fax number
	 */
	public String getFax() {
		return mFax;
	}

	/**
	 * Sets an first verified email address for proper communication with the
	 * firm or organisation.
	 * 
	 * @param pFirstMail
	 *            is the first verified email address of the firm
	 */
	public void setFirstMail(String pFirstMail) {
		mFirstMail = pFirstMail;
	}

	/**
	 * Gets an email address for proper communication with the firm or
	 * organisation.
	 * 
	 * @return the first verified email address of the firm
	 */
	public String getFirstMail() {
		return mFirstMail;
	}

	/**
	 * Sets an second verified email address for proper communication with the
	 * firm or organisation.
	 * 
	 * @param pSecondMail
	 *            is the second verified email address of the firm
	 */
	public void setSecondMail(String pSecondMail) {
		mSecondMail = pSecondMail;
	}

	/**
	 * Gets an second email address for proper communication with the firm or
	 * organisation.
	 * 
	 * @return the second verified email address of the firm
	 */
	public String getSecondMail() {
		return mSecondMail;
	}

	/**
	 * Sets an name of a SMTP gateway sending the verified email.
	 * 
	 * @param pSMTPServer
	 *            is used to set the SMTP gateway
	 */
	public void setSMTPServer(String pSMTPServer) {
		mSMTPServer = pSMTPServer;
	}

	/**
	 * Gets a name of a SMTP gateway sending the verified email.
	 * 
	 * @return the SMTP gateway
	 */
	public String getSMTPServer() {
		return mSMTPServer;
	}

	/**
	 * Sets an URL pointing to the world wide web access of the firm.
	 * 
	 * @param pInternet
	 *            is used to point to a world wide web site
	 */
	public void setInternet(String pInternet) {
		mInternet = pInternet;
	}

	/**
	 * Gets an URL pointing to the world wide web access of the firm.
	 * 
	 * @return the URL of the world wide web site
	 */
	public String getInternet() {
		return mInternet;
	}

	/**
	 * Sets the leading language of the communication with the receipient of the
	 * address.
	 * 
	 * @param pLanguage
	 *            is the leading language of the address
	 */
	public void setLanguage(String pLanguage) {
		mLanguage = pLanguage;
	}

	/**
	 * Gets the leading language of the communication with the receipient of the
	 * address.
	 * 
	 * @return the leading language of the address
	 */
	public String getLanguage() {
		return mLanguage;
	}

	/**
	 * Sets an additional website parameterized with the email address, this may
	 * be used to furnish the receipient with online-service informations.
	 * 
	 * @param pInternetLink1
	 *            is an informal link to the address word wide web pages
	 */
	public void setInternetLink1(String pInternetLink1) {
		mInternetLink1 = pInternetLink1;
	}

	/**
	 * Gets an additional website parameterized with the email address, this may
	 * be used to furnish the receipient with online-service informations.
	 * 
	 * @return the informal link to the address word wide web pages
	 */
	public String getInternetLink1() {
		return mInternetLink1;
	}

	/**
	 * Sets an additional website parameterized with the email address, this may
	 * be used to furnish the receipient with any dedicated kind of information
	 * relating to the address.
	 * 
	 * @param pInternetLink2
	 *            is an informal link to the address word wide web pages
	 */
	public void setInternetLink2(String pInternetLink2) {
		mInternetLink2 = pInternetLink2;
	}

	/**
	 * Gets an additional website parameterized with the email address, this may
	 * be used to furnish the receipient with any dedicated kind of information
	 * relating to the address.
	 * 
	 * @return the informal link to the address word wide web pages
	 */
	public String getInternetLink2() {
		return mInternetLink2;
	}

	public boolean isChiccoVerified() {
		return mChiccoVerified;
	}

	public void setChiccoVerified(boolean chiccoVerified) {
		mChiccoVerified = chiccoVerified;
	}

	public final int compareTo(AAddress pAddress) {
		if (AAddressDB.getSortCriterion() == AAddressDB.SORT_SALUTATION) {
			return AAddressDB.getSortOrder()
					* getFirmSalutation().compareTo(pAddress.getFirmSalutation());
		} else if (AAddressDB.getSortCriterion() == AAddressDB.SORT_FIRM) {
			return AAddressDB.getSortOrder()
					* getFirm().toLowerCase()
							.compareTo(pAddress.getFirm().toLowerCase());
		} else if (AAddressDB.getSortCriterion() == AAddressDB.SORT_ZIP) {
			return AAddressDB.getSortOrder()
					* (getZIP().compareTo(pAddress.getZIP()));
		} else {
			return AAddressDB.getSortOrder()
					* (getLocation().compareTo(pAddress.getLocation()));
		}
	}

	/**
	 * Compares two Addresses by salutation, firm's name, ZIP and location; a
	 * field that is empty in this address is not compared.
	 * 
	 * @param pAddress
	 *            is the address to be compared to this address
	 * @return true if the two addresses compare to the same address
	 */
	public boolean equals(AAddress pAddress) {
		if (mFirmSalutation != null && mFirmSalutation.length() > 0
				&& mFirmSalutation.equals(pAddress.mFirmSalutation) == false) {
			return false;
		}
		if (mFirm != null && mFirm.length() > 0
				&& mFirm.equals(pAddress.mFirm) == false) {
			return false;
		}
		if (mZIP != null && mZIP.length() > 0
				&& mZIP.equals(pAddress.mZIP) == false) {
			return false;
		}
		if (mLocation != null && mLocation.length() > 0
				&& mLocation.equals(pAddress.mLocation) == false) {
			return false;
		}
		return true;
	}

	public String toString() {
		if (mFirstFirmExtension != null && mFirstFirmExtension.length() > 0) {
			return mFirm + ", " + mFirstFirmExtension;
		} else {
			return mFirm;
		}
	}
}
