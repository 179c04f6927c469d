/*
 * Builds the application's properties model as one shared instance. The constructor passes the DAO
 * to the base class, then adds the system panel and a user panel, titled from the text resources,
 * to the frame the base class holds. The print setup, vendor and application center panel checks
 * all return false, and each listener factory returns a new listener on every call.
 */
package ch.mbh.comax.properties.model;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.properties.control.ALibPropertiesActionListener;
import ch.velrerex.jALib.properties.control.ALibPropertiesFocusListener;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;
import ch.velrerex.jALib.properties.model.ALibPropertiesModel;
import ch.mbh.comax.properties.dao.ComaxProperties;
import ch.mbh.comax.properties.gui.PropertiesUserPanel;

public class PropertiesModel extends ALibPropertiesModel {
    private PropertiesUserPanel mPropertiesUserPanel = null;
    
    /**
     * Set on the first getInstance call and kept for the rest of the run.
     */
    private static PropertiesModel mInstance = null;

    /*
     * Private constructor for singleton pattern (see getInstance())
     */   
    private PropertiesModel(ALibPropertiesDAO pProperties) {
        super(pProperties);

        // The cast throws ClassCastException unless the DAO is a ComaxProperties, which the user
        // panel needs.
        ComaxProperties properties = (ComaxProperties) pProperties;
        
        // add system panel
        this.mPropertiesFrame.addSystemPanel();

        // add application dependent panels
        // user panel
        this.mPropertiesUserPanel = new PropertiesUserPanel(properties);
        this.mPropertiesFrame.addPropertyPanel(ATextResource.getText("comax.gui.PropertiesUserPanel.title"),
                                               this.mPropertiesUserPanel);
    }
    
    /*
     * Singleton pattern
     */
    public static PropertiesModel getInstance(ALibPropertiesDAO pProperties) {
        if (mInstance == null) {
            // Only the first call's DAO is used; arguments to later calls are ignored.
            mInstance = new PropertiesModel(pProperties);
        }
        return mInstance;
    }
    
    /*
     * Access roles: none of the optional panels is available
     */
    @Override
    public boolean hasAccessToPrintSetupPanel() {
        return false;
    }

    @Override
    public boolean hasAccessToVendorPanel() {
        return false;
    }

    @Override
    public boolean hasAccessToApplicationCenterPanel() {
        return false;
    }

    /**
     * connects all actions
     */
    @Override
    public ALibPropertiesActionListener createActionListener() {
        return new ALibPropertiesActionListener();
    }

    public ALibPropertiesFocusListener createFocusListener() {
        return new ALibPropertiesFocusListener();
    }
}
