package ch.velrerex.jALib.address;

/**
 * Thrown by the address and expert pools when a record cannot be added, e.g. because it is not
 * unique. It carries the record number of the conflicting record.
 */
public class AAddressException extends Exception {
	static final long serialVersionUID = 7302954617294438811L;
	private long mRecordNumber = 0;

	/**
	 * @param pMessage
	 *            describes the reason
	 */
	public AAddressException(String pMessage) {
		super(pMessage);
	}

	/**
	 * Sets the record number of the record that caused the exception.
	 * 
	 * @param pRecordNumber
	 *            is the record number of the conflicting record
	 */
	public void setRecordNumber(long pRecordNumber) {
		mRecordNumber = pRecordNumber;
	}

	/**
	 * The message names the conflicting record, so it shows in the error log.
	 */
	@Override
	public String getMessage() {
		if (mRecordNumber > 0) {
			return super.getMessage() + " (record " + mRecordNumber + ")";
		}
		return super.getMessage();
	}
}
