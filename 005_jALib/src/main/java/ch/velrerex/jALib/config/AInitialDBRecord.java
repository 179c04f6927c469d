/*
 * Holds one country's entry in the initial database: module code, terminology code, real-world
 * country code and an array of address record numbers, where slot 0 is the first address, slot 1
 * the second, and 0 marks no address.
 */
package ch.velrerex.jALib.config;

import ch.velrerex.jALib.address.AAddress;

import java.io.Serializable;

/**
 * Data base record for lists with country dependent data.
 */
class AInitialDBRecord implements Serializable {
	static final long serialVersionUID = -8358158409864762171L;

	private long mAddresses[]; // number of address
	private String mModul; // modul code
	private String mTerminologie; // terminology code
	private String mCountryCode; // country code

	// Setters and getters
	
	public void setAddresses(long[] pAddresses) {
		mAddresses = pAddresses;
	}

	/**
	 * An index at or past the array end returns 0 instead of throwing; a negative index or an
	 * unset array still throws.
	 */
	public long getAddresse(int pAddressNumber) {
		if (pAddressNumber < mAddresses.length) {
			return mAddresses[pAddressNumber];
		}
		return 0L;
	}

	public void setFirstAddress(AAddress pAddress) {
		// Leaves nothing set when no array was given yet.
		if (mAddresses != null) {
			if (pAddress != null) {
				mAddresses[0] = pAddress.getRecordNumber();
			} else {
				mAddresses[0] = 0L;
			}
		}
	}

	/**
	 * Needs an array of at least two slots.
	 */
	public void setSecondAddress(AAddress pAddress) {
		if (pAddress != null) {
			mAddresses[1] = pAddress.getRecordNumber();
		} else {
			mAddresses[1] = 0L;
		}
	}
	
	public void setModul(String pModul) {
		mModul = pModul;
	}

	public String getModul() {
		return mModul;
	}

	public void setTerminologie(String pTerminologie) {
		mTerminologie = pTerminologie;
	}

	public String getTerminologie() {
		return mTerminologie;
	}

	public String getCountryCode() {
		return mCountryCode;
	}

	public void setCountryCode(String countryCode) {
		mCountryCode = countryCode;
	}
}
