/*
 * Shows the configured application-center database as one colored HTML link in a read-only editor
 * pane, and lets the user switch to another database. textInit reads the version number from the
 * global properties, picks a color and a translated label for it, and refills the four labels
 * offered as choices. Clicking the link opens a choice dialog and tests a connection for the
 * chosen index through the access manager. Only if that test succeeds is the index stored, saved
 * and redrawn. Because the panel observes the text resource, the link is rebuilt whenever the
 * texts change.
 */
package ch.velrerex.jALib.gui;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;
import ch.velrerex.jALib.versionControl.ALibAccessManager;

import java.awt.Component;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class ApplicationCenterDatabasePanel extends JEditorPane
	implements HyperlinkListener, Observer {
	
	private static final String LABEL_DATABASE_VERSION_KEY = "LABEL_PROPERTIES_APPLICATIONCENTER_DATABASE";
	private static final String LABEL_DATABASE_VERSION_PROD_KEY = "LABEL_PROPERTIES_APPLICATIONCENTER_PROD";
	private static final String LABEL_DATABASE_VERSION_TEST_KEY = "LABEL_PROPERTIES_APPLICATIONCENTER_TEST";
	private static final String LABEL_DATABASE_VERSION_DVLP_KEY = "LABEL_PROPERTIES_APPLICATIONCENTER_DVLP";
	private static final String LABEL_DATABASE_VERSION_BACKUP_KEY = "LABEL_PROPERTIES_APPLICATIONCENTER_BACKUP";
	private static final String LABEL_DATABASE_VERSION_CHOOSER_KEY = "LABEL_PROPERTIES_APPLICATIONCENTER_CHOOSER";
	private static final String DATABASE_VERSION_CHOOSER_TITLE_KEY = "QUESTION_TITLE";
	private static final String CHANGE_PPSLIGHT_VERSION = "changePPSLightVersion";
	
	/**
	 * Labels in index order 0 production, 1 test, 2 development, 3 backup. That index is the
	 * version number kept in the properties and passed to testConnection. The array is filled by
	 * textInit.
	 */
	private Object[] mPossibleVersions =  new String[4];
	
	/**
	 * Component whose cursor turns to the wait cursor while a connection is tested.
	 */
	private Component mComponent = null;
	
	/**
	 * Constructor
	 * @param pComponent comp
	 */
	public ApplicationCenterDatabasePanel(Component pComponent) {
		super();
		mComponent = pComponent;
		
		// HTML content is needed for the anchor to render as a link. A non-editable pane is needed
		// for Swing's HTML kit to deliver hyperlink events.
		this.setContentType("text/html");
		this.setEditable(false);
		this.addHyperlinkListener(this);

		// Any later notification from the text resource calls update, which rebuilds the link text
		// and the choice labels.
		ATextResource.addObserver(this);
		textInit();
	}

	/**
	 * Builds the link text for the current database version
 	 */
	public void textInit() {
		String fontColor = null;
		String dbVersion = null;
			
		String comment = "<" + "HTML><font face=\"Arial\">" + "<FONT SIZE=-1>";

		ALibPropertiesDAO properties = (ALibPropertiesDAO) ALibGlobals
				.getProperties();

		
		// 0 gives red production, 1 gives green test and 3 gives black backup. 2 and any other
		// number fall through to blue development.
		if (properties.getApplicationCenterVersion() == 0) {
			fontColor = "#FF0000";  
			dbVersion = ATextResource.getText(LABEL_DATABASE_VERSION_PROD_KEY);
		} else if (properties.getApplicationCenterVersion() == 1) {
			fontColor = "#00cc00";
			dbVersion = ATextResource.getText(LABEL_DATABASE_VERSION_TEST_KEY);
		} else if (properties.getApplicationCenterVersion() == 3) {
			fontColor = "#000000";
			dbVersion = ATextResource.getText(LABEL_DATABASE_VERSION_BACKUP_KEY);
		} else { 
			fontColor = "#0000ff";
			dbVersion = ATextResource.getText(LABEL_DATABASE_VERSION_DVLP_KEY);
		}
		
		// hyperlinkUpdate never reads the href, so activating this link in any way opens the
		// chooser.
		comment = comment + "<font color=\"" + fontColor + "\"><a href=\"" + 
		 			CHANGE_PPSLIGHT_VERSION + "\">" 
		 			+ dbVersion +  "</a>";
		
		comment = comment + "</font>" +"</HTML>";

		setText(comment);
		

		// Rebuilt on every call, so the chooser shows labels in the current language after an
		// update.
		mPossibleVersions[0] = ATextResource.getText(LABEL_DATABASE_VERSION_PROD_KEY);
		mPossibleVersions[1] = ATextResource.getText(LABEL_DATABASE_VERSION_TEST_KEY);
		mPossibleVersions[2] = ATextResource.getText(LABEL_DATABASE_VERSION_DVLP_KEY);
		mPossibleVersions[3] = ATextResource.getText(LABEL_DATABASE_VERSION_BACKUP_KEY);
	}
	
	
	/**
	 * Is called when hyperlink is clicked on
	 * @see javax.swing.event.HyperlinkListener#hyperlinkUpdate(javax.swing.event.HyperlinkEvent)
	 */
	public void hyperlinkUpdate(HyperlinkEvent pEvent) {

		// Only a click (ACTIVATED) is handled. Hover events (ENTERED, EXITED) are ignored.
		if (pEvent.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			ALibPropertiesDAO properties = (ALibPropertiesDAO) ALibGlobals.getProperties();
			
			// The stored version number indexes mPossibleVersions to preselect its label. The
			// dialog returns the chosen label, or null when cancelled.
			Object selectedValue = JOptionPane.showInputDialog(null,
					ATextResource.getText(LABEL_DATABASE_VERSION_CHOOSER_KEY), 
					ATextResource.getText(DATABASE_VERSION_CHOOSER_TITLE_KEY),
					JOptionPane.INFORMATION_MESSAGE, null, mPossibleVersions, mPossibleVersions[properties
							.getApplicationCenterVersion()]);

			if (selectedValue != null) {
				// The chosen label is mapped back to its index by equals. For example, picking the
				// backup label gives ii = 3.
				for (int ii = 0; ii < this.mPossibleVersions.length; ii++) {
					if (selectedValue.equals(this.mPossibleVersions[ii])) {
						this.mComponent.setCursor(AConstants.CURSOR_WAIT);
						
						// A failed test leaves the properties and the shown link unchanged. The
						// cursor is reset below in both cases.
						if (ALibAccessManager.getInstance().testConnection(ii)) {
							properties.setApplicationCenterVersion(ii);
							properties.saveProperties();
			    		    textInit();
						}
							
						this.mComponent.setCursor(AConstants.CURSOR_DEFAULT);
						break;
					}
				}
			}
		}
	}

	/**
	 * Observer method
	 * @param pO o
	 * @param pArg arg
	 */
	public void update(Observable pO, Object pArg) {
		// The observable and the argument are ignored. Every notification simply re-renders.
		textInit();
	}
	
}
