/*
 * Static page builder for the trace printout: init stores the line buffer and the mode,
 * setAddresses stores the fax addresses, and create draws the page with the APrint drawing calls,
 * adding a fax header block first when the mode is FAX.
 */
package ch.velrerex.jALib;

import ch.velrerex.jALib.address.AAddress;
import ch.velrerex.jALib.print.APrint;

import java.util.Vector;

/**
* The class <b>ATraceDocument</b> is a subclass of the <b>APrint</b> class.
* @see APrint
*
**/
public class ATraceDocument extends APrint {
	public static final int PRINT = 1;
	
	public static final int FAX = 2;
	
	public static final int EMAIL = 3;
	
	private static Vector mDocumentBuffer = null;
	
	private static AAddress mAddressFrom = null;
	
	private static AAddress mAddressTo = null;
	
	private static String mOwnerPath = null;
	
	private static int mDocumentMode = PRINT;
	
	public static void init(Vector pDocumentBuffer, int pDocumentMode) {
		mDocumentBuffer = pDocumentBuffer;
		mDocumentMode = pDocumentMode;
	}
	
	/**
	 * Clears the sender so that create loads it from the owner at this path the first time it is
	 * needed.
	 */
	public static void setAddresses(AAddress pAddressTo, String pOwnerPath) {
		mAddressFrom = null;
		mAddressTo = pAddressTo;
		mOwnerPath = pOwnerPath;
	}
	
	public static void setAddresses(AAddress pAddressFrom, AAddress pAddressTo) {
		mAddressFrom = pAddressFrom;
		mAddressTo = pAddressTo;
	}
	
	/**
	* Creates the trace page; in fax mode a fax header is printed first.
	* 
	**/
	public static int create(int pPageIndex) {
		// Any mode other than FAX, EMAIL included, takes the plain branch.
		if (mDocumentMode == FAX) {
		
			if (mAddressFrom == null) {
				mAddressFrom = AOwner.loadOwner(mOwnerPath).getAddressObject();
			}
			
			createFaxHeader(mAddressFrom, mAddressTo);
			
			newLine(2.0);
			drawLine();
			newLine(3.0);
			
			setFont(APrint.FONT_DIALOG_BOLD_30);
			trPrint("PRINT_FAX_TRACE", "50", (byte) 2);
			setFont(FONT_MONOSPACED_PLAIN_10);
			newLine(2.0);
			drawLine();
			
			} else {
				newLine();
				setFont(FONT_MONOSPACED_PLAIN_10);
			}
			
		newLine();
		
		if (mDocumentBuffer != null) {
			for (int ii=0; ii<mDocumentBuffer.size(); ii++) {
				// Each element must be a String or the cast fails; pPageIndex is never read, so
				// every page index gets the same content.
				String line = (String)mDocumentBuffer.elementAt(ii);
				println (line);
			}
		}
		return 1;
	}
	
}
