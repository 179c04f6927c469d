package ch.velrerex.jALib;

import ch.velrerex.jALib.address.AAddress;
import ch.velrerex.jALib.print.APrint;

import java.util.Date;

/**
* The class <b>AOwnerRegistrationDocument</b> is a subclass of the <b>APrint</b> class.
* It creates the registration form that the owner of the application faxes to
* the vendor: a fax header from the owner to the vendor, the application and
* the owner's address, the date and a line for the signature.
* @see APrint
* @see AOwnerDialog
*
**/
public class AOwnerRegistrationDocument extends APrint {

	/** Tab of the labels (percent of the page width) */
	private static final String TAB_LABEL = "10";

	/** Tab of the values (percent of the page width) */
	private static final String TAB_VALUE = "40";

	private static AAddress mOwnerAddress = null;

	private static AAddress mVendorAddress = null;

	private static String mApplication = null;

	/**
	 * Sets the addresses of the fax.
	 * @param pOwnerAddress The owner of the application (sender)
	 * @param pVendorAddress The vendor the registration goes to (receiver)
	 */
	public static void setAddresses(AAddress pOwnerAddress, AAddress pVendorAddress) {
		mOwnerAddress = pOwnerAddress;
		mVendorAddress = pVendorAddress;
	}

	/**
	 * Sets the name of the application to be registered.
	 * @param pApplication The application name
	 */
	public static void setApplication(String pApplication) {
		mApplication = pApplication;
	}

	/**
	* Creates the registration page.
	* @return The number of pages (1)
	**/
	public static int create() {
		createFaxHeader(mOwnerAddress, mVendorAddress);

		newLine(2.0);
		drawLine();
		newLine(3.0);

		setFont(APrint.FONT_DIALOG_BOLD_30);
		trPrint("PRINT_FAX_REGISTRATION", TAB_50, ORIENTATION_CENTER);
		setFont(FONT_DIALOG_PLAIN_12);
		newLine(2.0);
		drawLine();
		newLine(2.0);

		printRow("PRINT_REGISTRATION_APPLICATION", mApplication);
		newLine();

		if (mOwnerAddress != null) {
			printRow("LABEL_ADR_FIRM", mOwnerAddress.getFirm());
			printRow("LABEL_ADR_FIRST_FIRMEXTENSION", mOwnerAddress.getFirstFirmExtension());
			printRow("LABEL_ADR_NAME", mOwnerAddress.getName());
			printRow("LABEL_ADR_SURNAME", mOwnerAddress.getSurname());
			printRow("LABEL_ADR_ADDRESS", mOwnerAddress.getAddress());
			printRow("LABEL_ADR_ZIP_LOCATION", mOwnerAddress.getZIP() + " " + mOwnerAddress.getLocation());
			printRow("LABEL_ADR_COUNTRY", mOwnerAddress.getCountry());
			printRow("LABEL_ADR_PHONE", mOwnerAddress.getPhone());
			printRow("LABEL_ADR_FAX", mOwnerAddress.getFax());
			printRow("LABEL_ADR_FIRST_EMAIL", mOwnerAddress.getFirstMail());
		}

		newLine(2.0);
		printRow("PRINT_DATUM", AConstants.DATE_FORMATTER.format(new Date()));
		newLine(3.0);
		printRow("PRINT_REGISTRATION_SIGNATURE", "______________________________");

		return 1;
	}

	/**
	 * Prints a line with the text of the label key and the value.
	 */
	private static void printRow(String pLabelKey, String pValue) {
		trPrint(pLabelKey, TAB_LABEL);
		println(pValue, TAB_VALUE);
	}
}
