/*
 * Builds a two-row form with a button for resetting usage hints and a combo box for the user
 * country. initComponents first initialises AAddressDB from the DAO's address settings, then loads
 * the initial configuration from the config directory, fills the combo with its keys and
 * preselects the stored usage country. Both controls carry action-command codes for a registered
 * listener, and changeUserCountry writes the chosen country back and saves it at once. Texts come
 * from ATextResource and are reloaded on each notification.
 */
package ch.velrerex.jALib.properties.gui;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.address.AAddressDB;
import ch.velrerex.jALib.config.AInitialDB;
import ch.velrerex.jALib.properties.control.ALibPropertiesActionListener;
import ch.velrerex.jALib.properties.control.ALibPropertiesFocusListener;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel for system properties:
 * <p><br></p>
 * <ul>
 * <li>Button for reset of usage hints.</li>
 * <li>Dropdown for usage country.</li>
 * </ul>
 * <p><br></p>
 */
public class ALibPropertiesSystem extends JPanel implements ALibPropertiesPanel, Observer {
	
	private ALibPropertiesDAO mProperties = null;
	private AInitialDB mInitialDB = null;
	
	private JLabel mLabelResetHints = new JLabel();
	private JButton mButtonResetHints = new JButton();
	private JLabel mLabelUserCountry = new JLabel();
	private JComboBox mComboBoxUserCountry = null;
	
	public ALibPropertiesSystem(ALibPropertiesDAO pProperties) {
		try {
			ATextResource.addObserver (this);
			mProperties = pProperties;
			initComponents();
			textInit();
			build();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	} // ALibPropertiesSystem constructor
	
	private void initComponents() {
		AAddressDB.init(mProperties.getAddressOwner()
		                , mProperties.getAddressPath()
		                , mProperties.getAddressFileName());
		mInitialDB = AInitialDB.load(mProperties.getConfigDir());
		String[] keyTable = mInitialDB.getKeys();
		// A null key table gives an empty combo box, so getSelectedItem later returns null.
		if (keyTable != null) {
			mComboBoxUserCountry = new JComboBox<>(keyTable);
		} else {
			mComboBoxUserCountry = new JComboBox<>();
		}
		String userCountry = mInitialDB.getUsageCountry(); 
		// A country that is not among the keys leaves the selection unchanged, because the combo
		// box is not editable.
		if (userCountry != null) {
			mComboBoxUserCountry.setSelectedItem(userCountry);
		}
		// The preselection above happens before any action listener is attached, so building the
		// panel never triggers a country change.
		mComboBoxUserCountry.setActionCommand(String.valueOf(ACTION_SYSTEM_USER_COUNTRY));
        mButtonResetHints.setActionCommand(String.valueOf(ACTION_SYSTEM_RESET_HINTS));
	} //initComponents

	private void build() {
		setLayout(new BorderLayout());
		add(buildMainPanel(), BorderLayout.CENTER);
	}

	private JComponent buildMainPanel() {
		FormLayout layout = new FormLayout(
				"pref 4dlu 100dlu"
			,"" //forward
		);
		DefaultFormBuilder builder = new DefaultFormBuilder(layout);
		builder.setDefaultDialogBorder();
		// Each append fills the label and field columns of one row; nextLine starts the next row.
		builder.append(mLabelResetHints, mButtonResetHints);
		builder.nextLine();
		builder.append(mLabelUserCountry, mComboBoxUserCountry);
		builder.nextLine();
		return builder.getPanel();
	} //buildMainPanel
	
	public void textInit() {
		mLabelResetHints.setText(ATextResource.getText("LABEL_PROPERTIES_SYSTEM_RESET_HINTS_LABEL"));
		mLabelUserCountry.setText(ATextResource.getText("LABEL_PROPERTIES_SYSTEM_USER_COUNTRY"));
		mButtonResetHints.setText(ATextResource.getText("LABEL_PROPERTIES_SYSTEM_RESET_HINTS_BUTTON"));
	}
	
	public void update(Observable observable, Object data) {
		textInit();
	}
	
	/**
	 * Saves immediately, separately from save(); it returns false without writing when there is no
	 * configuration or the selection is null or empty.
	 */
	public boolean changeUserCountry() {
		String userCountry = (String) mComboBoxUserCountry.getSelectedItem();
		if (mInitialDB != null && userCountry != null && userCountry.length() > 0) {
			mInitialDB.setUsageCountry(userCountry);
			mInitialDB.save();
			return true;
		} else {
			return false;
		}
	}
	
	public void addActionListener(ALibPropertiesActionListener pActionListener) {
		mComboBoxUserCountry.addActionListener(pActionListener);
		mButtonResetHints.addActionListener(pActionListener);
	}
	
	public void addFocusListener(ALibPropertiesFocusListener pFocusListener) {
	}
	
	public void select() {
	}
	
	/**
	 * Always true, because the country is already saved by changeUserCountry and the reset button
	 * acts through its listener.
	 */
	public boolean save() {
		return true;
	}
	
} // ALibPropertiesSystem
