package ch.velrerex.jALib.address;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

public class AddressPool<T> extends Vector<AAddress> implements Serializable {
	private static final int INITIAL_CAPACITY = 50;
	private static final int CAPACITY_INCREMENT = 10;
	static final long serialVersionUID = 6641855744172414577L;
	private long mMaxRecordNumber = 0;
	private String mOwner = "";

	public AddressPool() {
		super(INITIAL_CAPACITY, CAPACITY_INCREMENT);
	}

	/**
	* Adds the address to the tail of this address list. This is only a wrapper
	* for vector.add(AAddress), but it assigns a unique address record number.
	* An AAddressException is thrown if the address is not unique.
	*/
	public long addAddress(AAddress pAddress) throws AAddressException {
		if (pAddress.getRecordNumber() > 0) {
			// if the address is not new we search for it by record number and compare with equals()
			Iterator<AAddress> it = this.iterator();
			while (it.hasNext()) {
				AAddress address = it.next();
				if (address.getRecordNumber() == pAddress.getRecordNumber()) {
					if (address.equals(pAddress) == false) {
						AAddressException the_exception = new AAddressException(
								"address not unique");
						the_exception.setRecordNumber(address.getRecordNumber());
						throw the_exception;
					} else {
						return address.getRecordNumber();
					}
				}
			}
		} else {
			mMaxRecordNumber = getNextFreeRecordNumber();
			pAddress.setRecordNumber(mMaxRecordNumber);
		}
		this.add(pAddress);
		if (pAddress.getRecordNumber() > mMaxRecordNumber) {
			mMaxRecordNumber = pAddress.getRecordNumber();
		}
		return pAddress.getRecordNumber();
	}

	/**
	 * gets the address with the specified address record number.
	 * 
	 * @param pAddressRecord is the address record number of the desired address
	 * @return the found address, or null
	 */
	public AAddress getAddress(long pAddressRecord) {
		Iterator<AAddress> it = this.iterator();
		while (it.hasNext()) {
			AAddress address = it.next();
			if (address.getRecordNumber() == pAddressRecord) {
				return address;
			}
		}
		return null;
	}

	/**
	 * This function determines the next free record number.
	 * 
	 * @return the next free record number
	 */
	private long getNextFreeRecordNumber() {
		if (this.size() == 0) {
			return 1;
		}
		int lastRecord = this.size() - 1;
		AAddress address = this.get(lastRecord);
		long nextFreeNumber = address.getRecordNumber() + 1;
		if (getAddress(nextFreeNumber) == null) {
			return nextFreeNumber;
		} else {
			nextFreeNumber = 0;
			Iterator<AAddress> it = this.iterator();
			while (it.hasNext()) {
				address = it.next();
				final long record = address.getRecordNumber();
				if (record > nextFreeNumber) {
					nextFreeNumber = record;
				}
			}
			return nextFreeNumber + 1;
		}
	}

	/**
	 * set the user owning that address book database.
	 * 
	 * @param pOwner
	 *            is the owning user
	 */
	public void setOwner(String pOwner) {
		mOwner = pOwner;
	}

	/**
	 * test if the current user data contains reliable address data.
	 * 
	 * @return true; the given owner is only compared with itself
	 */
	public boolean testOwner(String pOwner) {
		return pOwner.equals(pOwner);
	}

	public int getPoolSize() {
		return this.size();
	}
}
