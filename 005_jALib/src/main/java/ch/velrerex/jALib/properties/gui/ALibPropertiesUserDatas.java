package ch.velrerex.jALib.properties.gui;

import ch.velrerex.jALib.AOwner;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.address.AAddress;
import ch.velrerex.jALib.address.gui.AAddressPanel;
import ch.velrerex.jALib.properties.control.ALibPropertiesActionListener;
import ch.velrerex.jALib.properties.control.ALibPropertiesFocusListener;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

public class ALibPropertiesUserDatas extends JPanel implements ALibPropertiesPanel
                                                             , PropertyChangeListener
                                                             , Observer {
	
	private ALibPropertiesDAO mProperties = null;
	private AAddressPanel mAddressPanel = null;
	private AOwner mOwner = null;
	private AAddress mOwnerAddress = null;
	private boolean mHasChanged = false;

	public ALibPropertiesUserDatas(ALibPropertiesDAO pProperties) {
		try {
			ATextResource.addObserver(this);
			mProperties = pProperties;
			build();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	} // ALibPropertiesUserDatas constructor
	
	private void build() {
		setLayout(new BorderLayout());
		mAddressPanel = new AAddressPanel(AAddressPanel.USER_DATA);
        mAddressPanel.addPropertyChangeListener(this);
		add(mAddressPanel, BorderLayout.CENTER);
	}

	/**
	 * Creates an owner if none was loaded, replaces its address with the panel contents and writes
	 * it to the home directory. Errors are printed and leave the change flag set.
	 */
	private void getFields() {
		try {
			if (mOwner == null) {
				mOwner = new AOwner();
			}
			mOwnerAddress = mAddressPanel.getFields();
			mOwner.setAddressObject(mOwnerAddress);
			mOwner.saveOwner(mProperties.getHomeDir());
		} catch (Exception ex) {
			ex.printStackTrace();
			mHasChanged = true;
		}
	}

	public void textInit() {
	}

	public void update(Observable observable, Object data) {
		textInit();
	}

	/* Methods for user settings */
	
	public void addActionListener(ALibPropertiesActionListener pActionListener) {
	}
	
	public void addFocusListener(ALibPropertiesFocusListener pFocusListener) {
	}
	
	/**
	 * The owner is loaded only once. If loading fails, mOwner stays null, the fields are left as
	 * they are, and the next select tries again.
	 */
	public void select() {
		if (mOwner == null) {
			try {
				mOwner = AOwner.loadOwner(mProperties.getHomeDir());
			} catch (Exception ex) {
			}
		}
		if (mOwner != null) {
			mOwnerAddress = mOwner.getAddressObject();
			mAddressPanel.setFields(mOwnerAddress);
		}
	}
	
	/**
	 * Writes only after a change was seen. The flag stays set and false is returned when writing
	 * failed.
	 */
	public boolean save() {
		if (mHasChanged) {
			mHasChanged = false;
			getFields();
		}
		return !mHasChanged;
	}

	/**
	 * Any property change of the address panel counts as an edit.
	 */
	public void propertyChange (PropertyChangeEvent e) {
        mHasChanged = true;
    }
	
} // ALibPropertiesUserDatas
