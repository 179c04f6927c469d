package ch.velrerex.jALib.address;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.address.gui.AAddressDialog;
import ch.velrerex.jALib.config.AInitialDB;
import ch.velrerex.jALib.properties.dao.ALibProperties;
import ch.velrerex.jALib.utils.ADefaultApplication;

import java.io.File;
import java.util.Locale;

import javax.swing.SwingUtilities;

/**
 * The part a program does to offer the address manager, as an example: the library's texts, the
 * library properties (they register themselves as the jALib globals) with the address folder as
 * the start option -ad sets it, the installation's settings, whose folder holds the postcode
 * directories, and the look and feel, as a program's start sets them; then the address manager
 * opens as a program opens it, and the address chosen with Apply is printed.
 * <p>
 * Usage: AddressManagerExample &lt;address folder&gt;; the settings are read from
 * &lt;address folder&gt;/../system/config, as in an installation.
 */
public class AddressManagerExample
{
	public static void main(String[] pArgs) throws Exception
	{
		File addresses = new File(pArgs[0]).getAbsoluteFile();
		ATextResource.setTextbundle(AConstants.FILE_TEXT_RESOURCE, Locale.ENGLISH);
		ALibProperties properties = new ALibProperties();
		properties.setAddressPathGlobal(addresses.getPath() + File.separator);
		AInitialDB.load(new File(addresses.getParentFile(), "system/config").getPath());
		ADefaultApplication.setLandF();

		SwingUtilities.invokeAndWait(() -> {
			AAddress address = AAddressDialog.openDialog(null, null);
			System.out.println("chosen: " + (address == null ? "none" : address.getRecordNumber() + " " + address.getFirm()));
		});
		System.exit(0);
	}
}
