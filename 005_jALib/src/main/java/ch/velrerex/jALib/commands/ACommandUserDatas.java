package ch.velrerex.jALib.commands;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.AOwnerDialog;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.project.model.ALibModel;
import ch.velrerex.jALib.properties.dao.ALibProperties;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Dieses Command startet den Dialog für die Grunddaten des Anwenders
 */
public class ACommandUserDatas extends ACommand implements PropertyChangeListener {

	// Keys für Resourcen
	private static final String TEXT_KEY	= "COMMAND_USER_DATAS";
	private static final String TOOLTIP_KEY	= "TOOLTIP_BUTTON_USER_DATAS";

// ----- Konstruktoren --------------------------------------------

	/**
	 * Konstruktor für das Command ACommandUserDatas
	 */
	public ACommandUserDatas() {
		super(ATextResource.getText(TEXT_KEY),"userDatas");
		setNameKey(TEXT_KEY);
		setShortDescription(TOOLTIP_KEY);
	}

	/*
	 * Konstruktor für die Subklassen
	 */
	public ACommandUserDatas(String pName,String pIconName, String pResourceClassName) {
		// This constructor sets no name key or tooltip, so subclasses must supply their own if
		// needed.
		super(pName,pIconName,pResourceClassName);
	}

// ----- Override A_Command-Methoden ------------------------------

	/**
	 * Führt die Anweisungen dieses Commandos aus
	 */
	@Override
	public void doIt() {
		ALibProperties properties = (ALibProperties)ALibGlobals.getProperties();

		// Benutzerdaten öffnen
		AOwnerDialog ownerDialog = new AOwnerDialog(ALibGlobals.getFrame(),properties.getHomeDir(),properties);
		// Registered before setVisible, so events fired while the dialog is open reach
		// propertyChange. Each doIt creates a new dialog and registers again.
		ownerDialog.addPropertyChangeListener(this);
		ownerDialog.setPageFormat(properties.getPageFormat());
		ownerDialog.setRegisterAddress(properties.getFirstVendorAddress());
		ownerDialog.setApplication(properties.getApplication());
		ownerDialog.setVisible(true);
	}

	/**
	 * Macht die Aktionen von doIt rückgängig, falls möglich
	 */
	@Override
	public void undoIt() {
		// NOP
	}

// ----- PropertyChangeListener-Methoden --------------------------

	public void propertyChange(PropertyChangeEvent pEvent) {
		// Only three registration properties are forwarded to the model, which is fetched per
		// event; every other property name is ignored.
		String property = pEvent.getPropertyName();

		// Model auslesen
		ALibModel model = ALibGlobals.getModel();
		if (property.equals("regFax")) {
			// Registrierung über Faxanforderung an Verkäufer
			model.propertyChangeFaxRegistration(pEvent);
		} else if (property.equals("regHttp")) {
			// Registrierung über Http
			model.propertyChangeHttpRegistration(pEvent);
		} else if (property.equals("regEmail")) {
			// Registrierung über E-Mail an Verkäufer
			model.propertyChangeEMailRegistration(pEvent);
		}
	}
}
