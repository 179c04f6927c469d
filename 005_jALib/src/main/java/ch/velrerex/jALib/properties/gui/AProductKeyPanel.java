package ch.velrerex.jALib.properties.gui;

import ch.velrerex.jALib.AInputField;
import ch.velrerex.jALib.properties.control.ALibPropertiesFocusListener;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;
import ch.velrerex.jALib.properties.util.ALibPropertiesKeys;
import ch.velrerex.jALib.versionControl.ALibSecurity;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Zeigt den Produktschluessel (LicenseString der Properties: Zugriffsschluessel gefolgt vom
 * verschluesselten Ablaufdatum) in vier Feldern an, z.B. im Sicherheits-Panel der Properties.
 * Der Schluessel wird in vier moeglichst gleich lange Teile zerlegt; die eingegebenen Teile werden
 * ohne Trennzeichen wieder zusammengesetzt, so dass auch ein ganzer, ins erste Feld eingefuegter
 * Schluessel gilt. Ob ein Schluessel gilt, entscheidet ALibSecurity.
 */
public class AProductKeyPanel extends JPanel implements ALibPropertiesKeys {

	private static final long serialVersionUID = 1L;

	/** Anzahl Felder des Schluessels. */
	private static final int NUMBER_OF_PARTS = 4;

	/** Breite eines Feldes in Zeichen. */
	private static final int FIELD_COLUMNS = 6;

	/** Die Properties mit dem LicenseString. */
	private ALibPropertiesDAO mProperties = null;

	/** Die Felder der Schluesselteile, mit den Focus-Keys 126 bis 129. */
	private AInputField[] mFields = new AInputField[NUMBER_OF_PARTS];

	/**
	 * Erzeugt das Panel und zeigt den gespeicherten Schluessel.
	 *
	 * @param pProperties Die Properties mit dem LicenseString.
	 * @param pEditable true, wenn ein neuer Schluessel eingegeben werden darf.
	 */
	public AProductKeyPanel(ALibPropertiesDAO pProperties, boolean pEditable) {
		mProperties = pProperties;
		int[] fieldIDs = {
			FOCUS_SYSTEM_APPLICATION_CODE,
			FOCUS_SYSTEM_LICENSE_STRING_1,
			FOCUS_SYSTEM_LICENSE_STRING_2,
			FOCUS_SYSTEM_LICENSE_STRING_3
		};
		setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
		for (int ii = 0; ii < NUMBER_OF_PARTS; ii++) {
			if (ii > 0) {
				add(new JLabel("-"));
			}
			mFields[ii] = new AInputField("", FIELD_COLUMNS);
			mFields[ii].setFieldID(fieldIDs[ii]);
			mFields[ii].setEditable(pEditable);
			add(mFields[ii]);
		}
		setLicenseString();
	}

	/**
	 * Zeigt den LicenseString der Properties in den Feldern an.
	 */
	public void setLicenseString() {
		String licenseString = mProperties.getLicenseString();
		if (licenseString == null) {
			licenseString = "";
		}
		// Parts of equal length, the last one shorter: 14 characters give 4, 4, 4 and 2.
		int partLength = (licenseString.length() + NUMBER_OF_PARTS - 1) / NUMBER_OF_PARTS;
		for (int ii = 0; ii < NUMBER_OF_PARTS; ii++) {
			int begin = Math.min(ii * partLength, licenseString.length());
			int end = Math.min(begin + partLength, licenseString.length());
			mFields[ii].setValue(licenseString.substring(begin, end));
		}
	}

	/**
	 * Prueft den eingegebenen Schluessel. Ein gueltiger, nicht abgelaufener Schluessel wird als
	 * LicenseString in die Properties uebernommen; bei einem ungueltigen bleiben die Properties
	 * unveraendert.
	 *
	 * @return true, wenn der Schluessel gilt und nicht abgelaufen ist.
	 */
	public boolean isLicenseStringValid() {
		StringBuilder key = new StringBuilder();
		for (int ii = 0; ii < NUMBER_OF_PARTS; ii++) {
			key.append(mFields[ii].getText().trim());
		}
		if (key.length() == 0) {
			return false;
		}
		String saveLicenseString = mProperties.getLicenseString();
		// The expiry check reads the licence from the properties, so the key is set before it.
		mProperties.setLicenseString(key.toString());
		boolean valid = ALibSecurity.testKey(key.toString()) != 0
				&& !ALibSecurity.isLicenceExpired(mProperties);
		if (!valid) {
			mProperties.setLicenseString(saveLicenseString);
		}
		return valid;
	}

	/**
	 * Registriert die Felder beim Focus-Listener der Properties.
	 *
	 * @param pFocusListener Der Listener; null wird ignoriert.
	 */
	public void addFocusListener(ALibPropertiesFocusListener pFocusListener) {
		if (pFocusListener != null) {
			for (int ii = 0; ii < NUMBER_OF_PARTS; ii++) {
				pFocusListener.addComponent(mFields[ii]);
			}
		}
	}
}
