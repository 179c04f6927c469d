package ch.velrerex.jALib.versionControl;

import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;

import java.time.YearMonth;

/**
 * The licence logic of the library.<br>
 * A licence string is a release code followed by the encoded expiry date. The
 * expiry date is given as MMYY (e.g. 1299 = December 2099) and encoded as five
 * letters: the four digits as 'A'..'J' and a check letter 'K'..'Z'.<br>
 * A release code is accepted only if it equals the basis version key the
 * running program has handed to {@link ALibAccessManager#setAccessKey}; the
 * access bits of the licence are that decimal number. Every other release code
 * gives the access key 0.
 */
public final class ALibSecurity {

	/* Number of characters of the encoded expiry date */
	private static final int DATE_LENGTH = 5;

	/* The expiry date (MMYY) read by setExpiryDate, 0 if none */
	private static int mExpiryDate = 0;

	/**
	 * No instances
	 */
	private ALibSecurity() {
	}

	/**
	 * Encodes an expiry date for the end of a licence string.
	 * @param pExpiryDate The expiry date as MMYY, e.g. 1299 for December 2099
	 * @return The encoded date, or <code>null</code> for an invalid date
	 */
	public static String encryptExpiryDate(int pExpiryDate) {
		int month = pExpiryDate / 100;

		// Four digits at most, month 1..12, any year 00..99 (= 2000..2099)
		if((pExpiryDate < 0) || (pExpiryDate > 9999) || (month < 1) || (month > 12)) {
			return null;
		}

		String digits = String.format("%04d", pExpiryDate);
		StringBuilder encoded = new StringBuilder(DATE_LENGTH);

		for(int ii = 0; ii < digits.length(); ii++) {
			encoded.append((char) ('A' + (digits.charAt(ii) - '0')));
		}
		encoded.append(checkLetter(digits));

		return encoded.toString();
	}

	/**
	 * Reads the expiry date from a licence string; it is then returned by
	 * {@link #getExpiryDate()}.
	 * @param pLicence The licence string (release code + encoded date)
	 */
	public static synchronized void setExpiryDate(String pLicence) {
		mExpiryDate = decodeExpiryDate(pLicence);
	}

	/**
	 * Gets the expiry date read by the last {@link #setExpiryDate(String)}, for
	 * display.
	 * @return The expiry date as month/year, e.g. "01/2026", or
	 * <code>null</code> if the licence was not well-formed
	 */
	public static synchronized String getExpiryDate() {
		if(mExpiryDate == 0) {
			return null;
		}
		return String.format("%02d/%d", mExpiryDate / 100, 2000 + (mExpiryDate % 100));
	}

	/**
	 * Tells whether the licence stored in the properties has expired. A licence
	 * is valid up to the end of the month of its expiry date; a missing or
	 * malformed licence counts as expired.
	 * @param pProperties The properties holding the licence string
	 * @return true if the licence has expired
	 */
	public static boolean isLicenceExpired(ALibPropertiesDAO pProperties) {
		int expiryDate = decodeExpiryDate(pProperties.getLicenseString());

		if(expiryDate == 0) {
			return true;
		}

		YearMonth expiryMonth = YearMonth.of(2000 + (expiryDate % 100), expiryDate / 100);
		return YearMonth.now().isAfter(expiryMonth);
	}

	/**
	 * Tests a licence string and gives its access bits.
	 * @param pLicence The licence string (release code + encoded date)
	 * @return The access bits of a well-formed licence whose release code is the
	 * basis version key of the running program, otherwise 0
	 */
	public static long testKey(String pLicence) {
		if(decodeExpiryDate(pLicence) == 0) {
			return 0;
		}

		String releaseCode = pLicence.substring(0, pLicence.length() - DATE_LENGTH);
		String basisKey = ALibAccessManager.getInstance().getBasisAccessKey();

		// Only the basis key of the program is accepted; no other key is made or known here.
		if((basisKey == null) || !basisKey.equals(releaseCode)) {
			return 0;
		}

		try {
			return Long.parseLong(releaseCode);
		} catch(NumberFormatException ex) {
			return 0;
		}
	}

	/**
	 * Reads the expiry date from the end of a licence string.
	 * @param pLicence The licence string
	 * @return The expiry date as MMYY, or 0 if the licence is not well-formed
	 */
	private static int decodeExpiryDate(String pLicence) {
		// At least one character of release code before the date
		if((pLicence == null) || (pLicence.length() <= DATE_LENGTH)) {
			return 0;
		}

		String encoded = pLicence.substring(pLicence.length() - DATE_LENGTH);
		StringBuilder digits = new StringBuilder(DATE_LENGTH - 1);

		for(int ii = 0; ii < DATE_LENGTH - 1; ii++) {
			char letter = encoded.charAt(ii);

			if((letter < 'A') || (letter > 'J')) {
				return 0;
			}
			digits.append((char) ('0' + (letter - 'A')));
		}

		if(encoded.charAt(DATE_LENGTH - 1) != checkLetter(digits.toString())) {
			return 0;
		}

		int expiryDate = Integer.parseInt(digits.toString());
		int month = expiryDate / 100;

		return ((month >= 1) && (month <= 12)) ? expiryDate : 0;
	}

	/**
	 * Computes the check letter of the four date digits.
	 * @param pDigits The date as four digits
	 * @return A letter 'K'..'Z'
	 */
	private static char checkLetter(String pDigits) {
		int sum = 0;

		for(int ii = 0; ii < pDigits.length(); ii++) {
			sum += (ii + 1) * (pDigits.charAt(ii) - '0');
		}

		return (char) ('K' + (sum % 16));
	}
}
