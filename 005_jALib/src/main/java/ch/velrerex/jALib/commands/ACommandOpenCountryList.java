package ch.velrerex.jALib.commands;

import ch.velrerex.jALib.AInputField;
import ch.velrerex.jALib.gui.ACountryListDialog;

import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Command fuer die Laenderauswahl zu einem Landfeld.<br>
 * Oeffnet die (modale) Laenderliste ACountryListDialog unter dem Landfeld und schreibt das
 * gewaehlte Land als Laendercode (z.B. "CH", "D") in das Feld.
 */
public class ACommandOpenCountryList extends ACommand implements PropertyChangeListener {

	/** Key fuer Resourcen */
	private static final String TOOLTIP_KEY = "TOOLTIP_OPEN_COUNTRY_LIST";

	/** Eingabefeld, in das das Land geschrieben wird */
	private AInputField mCountryInputField = null;

	/**
	 * Konstruktor
	 */
	public ACommandOpenCountryList() {
		super("countryList");
		setShortDescription(TOOLTIP_KEY);
	}

	/**
	 * Setzt das Eingabefeld fuer das Land
	 * 
	 * @param pCountryInputField Eingabefeld
	 */
	public void setCountryInputField(AInputField pCountryInputField) {
		mCountryInputField = pCountryInputField;
	}

	/**
	 * Oeffnet die Laenderliste unter dem Landfeld
	 */
	@Override
	public void doIt() {
		if (mCountryInputField == null) {
			return;
		}
		ACountryListDialog dialog = ACountryListDialog.getInstance();
		if (mCountryInputField.isShowing()) {
			Point location = mCountryInputField.getLocationOnScreen();
			dialog.setLocation(location.x, location.y + mCountryInputField.getHeight());
		}
		// Der Dialog ist modal und wird von allen Landfeldern geteilt: nur solange er fuer dieses
		// Feld offen ist, nimmt dieses Command die Wahl entgegen.
		dialog.addPropertyChangeListener(this);
		try {
			dialog.setVisible(true);
		} finally {
			dialog.removePropertyChangeListener(this);
		}
	}

	/**
	 * Uebernimmt den in der Laenderliste gewaehlten Laendercode in das Landfeld.
	 */
	public void propertyChange(PropertyChangeEvent pEvent) {
		if (ACountryListDialog.COUNTRY_CHANGED.equals(pEvent.getPropertyName()) && pEvent.getNewValue() != null) {
			mCountryInputField.setText(pEvent.getNewValue().toString());
		}
	}

	/**
	 * Macht die ausgefuehrten Aktionen rueckgaengig
	 */
	@Override
	public void undoIt() {
	}

}
