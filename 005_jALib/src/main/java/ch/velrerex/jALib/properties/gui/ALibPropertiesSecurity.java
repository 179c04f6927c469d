/*
 * Shows one labelled row: a license-string label next to an AProductKeyPanel working on the DAO.
 * The constructor registers for text changes, creates the key panel, sets the label text, then
 * lays out the form; build must come after initComponents because it appends the key panel. The
 * security queries and focus listeners are passed straight to the key panel. Action listeners and
 * select do nothing, and save always reports success.
 */
package ch.velrerex.jALib.properties.gui;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.properties.control.ALibPropertiesActionListener;
import ch.velrerex.jALib.properties.control.ALibPropertiesFocusListener;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ALibPropertiesSecurity extends JPanel implements ALibPropertiesPanel, Observer {
	
	private ALibPropertiesDAO mProperties 		= null;
	private JLabel mLabelLicenseString 			= new JLabel();
	private AProductKeyPanel mProductKeyPanel	= null;

	public ALibPropertiesSecurity(ALibPropertiesDAO pProperties) {
		try {
			ATextResource.addObserver (this);
			mProperties = pProperties;
			initComponents();
			textInit();
			build();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	} // ALibPropertiesSecurity constructor
	
	private void build() {
		setLayout(new BorderLayout());
		add(buildMainPanel(), BorderLayout.CENTER);
	}

	private JComponent buildMainPanel() {
		// A label column at preferred width, a 4-dialog-unit gap and a 200-dialog-unit field
		// column; the row spec is empty because DefaultFormBuilder adds rows as components are
		// appended.
		FormLayout layout = new FormLayout(
			"pref 4dlu 200dlu"
			,"" //forward
		);
		DefaultFormBuilder builder = new DefaultFormBuilder(layout);
		builder.setDefaultDialogBorder();

		builder.append(mLabelLicenseString, mProductKeyPanel);
		return builder.getPanel();
	} //buildMainPanel
	
	private void initComponents () {
		// Created here, not in the field initializer, because it needs mProperties, which is only
		// set in the constructor.
		mProductKeyPanel = new AProductKeyPanel (mProperties, true);
	} //initComponents

	public void textInit() {
		mLabelLicenseString.setText (ATextResource.getText ("LABEL_PROPERTIES_SECURITY_LICENSE_STRING"));
	} //textInit

	public void update (Observable observable, Object data) {
		textInit();
	} //update

	/* Methods for security */
	
	public void setLicenseString() {
		mProductKeyPanel.setLicenseString();
	}
	
	public boolean isLicenseStringValid() {
		return mProductKeyPanel.isLicenseStringValid();
	}
	
	public void addActionListener(ALibPropertiesActionListener pActionListener) {
	}
	
	public void addFocusListener(ALibPropertiesFocusListener pFocusListener) {
		mProductKeyPanel.addFocusListener(pFocusListener);
	}
	
	public void select() {
	}
	
	public boolean save() {
		return true;
	}
	
} // ALibPropertiesSecurity
