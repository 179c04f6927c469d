package ch.velrerex.jALib.properties.model;

import ch.velrerex.jALib.properties.control.ALibPropertiesActionListener;
import ch.velrerex.jALib.properties.control.ALibPropertiesFocusListener;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;
import ch.velrerex.jALib.properties.gui.ALibPropertiesFrame;
import ch.velrerex.jALib.utils.AUtil;

/**
 * ALibPropertiesModel ist das Modell für den
 * Eigenschaften-Dialog.
 */

public abstract class ALibPropertiesModel {

	/**
	 * Properties GUI
	 */
	protected ALibPropertiesFrame mPropertiesFrame = null;

	/**
	 * Properties-DAO
	 */
	protected ALibPropertiesDAO mProperties = null;

	/**
	 * Properties-Action-Listener
	 */
	private ALibPropertiesActionListener mActionListener = null;

	/**
	 * Konstruktor: baut den ALibPropertiesFrame mit Listenern
	 * und den zugänglichen Panels auf.
	 *
	 * @param pProperties  -  Eigenschaften-DAO
	 */
	protected ALibPropertiesModel(ALibPropertiesDAO pProperties) {

		mProperties = pProperties;

		mPropertiesFrame = ALibPropertiesFrame.getInstance(pProperties);
		mPropertiesFrame.setTitleBarIcon(AUtil.getPropertiesIcon());

		// Action-Listener
		mActionListener = createActionListener();
		// This runs inside the superclass constructor, so overrides of createActionListener,
		// createFocusListener and the hasAccessTo methods run before subclass fields are
		// initialised. The listener must be non-null and gets the frame and DAO before it is
		// registered.
		mActionListener.setGUI(mPropertiesFrame);
		mActionListener.setProperties(mProperties);
		mPropertiesFrame.addActionListener(mActionListener);

		// Focus-Listener
		ALibPropertiesFocusListener focusListener = createFocusListener();
		// The focus listener receives only the DAO, not the frame, and is kept in no field here.
		focusListener.setProperties(mProperties);
		mPropertiesFrame.addFocusListener(focusListener);

		// System Panel kommt immer
		mPropertiesFrame.addSystemPanel();

		// Print-Setup-Panel
		if (hasAccessToPrintSetupPanel()) {
			mPropertiesFrame.addPrintSetupPanel();
		}

		// Vendor-Panel
		if (hasAccessToVendorPanel()) {
			mPropertiesFrame.addVendorPanel();
		}

		// Application-Center-Panel
		if (hasAccessToApplicationCenterPanel() || mProperties.getApplicationCenterVersion() != 0) {
			// A nonzero application center version in the DAO adds this panel even when
			// hasAccessToApplicationCenterPanel returns false.
			mPropertiesFrame.addApplicationCenterPanel();
		}

	}

	/**
	 * GUI als Properties-Frame zurückgeben.
	 *
	 * @return  Properties-Frame
	 */
	protected ALibPropertiesFrame getPropertiesFrame() {
		return mPropertiesFrame;
	}

	/**
	 * Properties-Frame anzeigen.
	 */
	public void showPropertyFrame() {
		// Lays out the panels added in the constructor before the frame is shown.
		mPropertiesFrame.validate();
		mPropertiesFrame.setVisible(true);
	}

	/**
	 * Eigenschaften speichern.
	 */
	public void saveProperties() {
		mProperties.saveProperties();
	}

	/**
	 * Setze Eigenschaften verändert.
	 *
	 * @param  isChanged  -  true = Eigenschaften verändert
	 *                       false = Eigenschaften nicht verändert
	 */
	public void setChanged(boolean isChanged) {
		// The changed flag is held by the action listener, not by this model.
		mActionListener.setChanged(isChanged);
	}

	/**
	 * Erzeuge Action-Listener.
	 *
	 * @return  Action-Listener
	 */
	public abstract ALibPropertiesActionListener createActionListener();

	/**
	 * Erzeuge Focus-Listener.
	 *
	 * @return  Focus-Listener
	 */
	public abstract ALibPropertiesFocusListener createFocusListener();

	/**
	 * Hat der eingeloggte Benutzer Zugriff auf das Vendor-Panel?
	 *
	 * @return  true = hat Zugriff
	 *          false = hat keinen Zugriff
	 */
	public abstract boolean hasAccessToVendorPanel();

	/**
	 * Hat der eingeloggte Benutzer Zugriff auf das Print-Setup-Panel?
	 *
	 * @return  true = hat Zugriff
	 *          false = hat keinen Zugriff
	 */
	public abstract boolean hasAccessToPrintSetupPanel();

	/**
	 * Hat der eingeloggte Benutzer Zugriff auf das Application-Center-Panel?
	 *
	 * @return  true = hat Zugriff
	 *          false = hat keinen Zugriff
	 */
	public abstract boolean hasAccessToApplicationCenterPanel();

}
