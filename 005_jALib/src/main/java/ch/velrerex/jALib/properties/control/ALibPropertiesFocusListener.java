/*
 * Applies a value typed into a properties panel field when that field loses focus. focusLost casts
 * the event source to AInputField and passes it to evaluateField, which picks the target by the
 * field's ID. Most IDs go to a setter on the properties DAO, while the internet browser and mail
 * server are written to an AInitialDB loaded from the DAO's config directory. Any exception in
 * that step is printed and the error log is shown rather than passed on.
 */
package ch.velrerex.jALib.properties.control;

import ch.velrerex.jALib.AInputField;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.config.AInitialDB;
import ch.velrerex.jALib.project.control.ALibFocusListener;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;
import ch.velrerex.jALib.properties.util.ALibPropertiesKeys;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/** 
 * Controller for focus changes in panels of the properties component.
 */ 
public class ALibPropertiesFocusListener
extends ALibFocusListener

implements  ALibPropertiesKeys,
			FocusListener { 

	private final static int		INITIAL_CAPACITY    = 30;
	private		boolean             mChanged            = false;
	/**
	 * Must be set through the DAO constructor or setProperties before focus events arrive; a null
	 * value makes the DAO cases throw, and evaluateField catches that exception.
	 */
	private ALibPropertiesDAO       mProperties         = null;                         
    private AInputField             mCurrentFocus       = null;
                                                        
	/**                                                 
	 * Creates a new instance of PropertiesFocusListener	
	 */                                                 
	public ALibPropertiesFocusListener() {
	}                                                   
                                                        
	/**                                                 
	 * Creates a new instance of PropertiesFocusListener	
	 *                                                  
	 * @param pProperties                                  
	 */                                                 
	public ALibPropertiesFocusListener(ALibPropertiesDAO pProperties) {
		mProperties = pProperties;   
	}                                

	/** 
	 * Sets the properties. 
	 */ 
	public void setProperties(ALibPropertiesDAO pProperties) { 
		mProperties = pProperties; 
	} 

    /**
     * Implementation of the hook method.
     */
    @Override
    protected boolean actionEscape() {
        return false;
    }

    /**
     * Implementation of the hook method.
     */
    @Override
    protected boolean actionDelete() {
        return false;
    }
                                                        
    /**
     * Evaluates the field that lost the focus.
     */
    @Override
    protected void evaluateField(AInputField pField) {
        
        try {
            // An ID with no case falls to default, and nothing is written.
            int theFieldID = pField.getFieldID();
            AInitialDB initialDB = null;

            switch (theFieldID) {
                case FOCUS_SYSTEM_PROJECTPATH:
                    // getStringValueWhenFocusLost supplies the field's text; the DAO setter is
                    // only given the value here, and nothing in this listener saves the DAO.
                    mProperties.setProjectPath(pField.getStringValueWhenFocusLost());
                break;
                
                case FOCUS_SYSTEM_EXPORTPATH:
                    mProperties.setExportPath(pField.getStringValueWhenFocusLost());
                break;
                
                case FOCUS_SYSTEM_IMPORTPATH:
                    mProperties.setImportPath(pField.getStringValueWhenFocusLost());
                break;
                
                case FOCUS_SYSTEM_ADDRESSPATH:
                    mProperties.setAddressPath(pField.getStringValueWhenFocusLost());
                break;
                
                case FOCUS_SYSTEM_DATABASEPATH:
                    mProperties.setDatabasePath(pField.getStringValueWhenFocusLost());
                break;
                
                case FOCUS_SYSTEM_LOGPATH:
                    mProperties.setLogPath(pField.getStringValueWhenFocusLost());
                break;
                
                case FOCUS_SYSTEM_INTERNETBROWSER:
                    // These two values are kept in the initial DB, not in the DAO. Each focus loss
                    // loads it fresh from the config directory, changes one value and saves it
                    // back, even when the text is unchanged.
                    initialDB = AInitialDB.load(mProperties.getConfigDir());
                    initialDB.setInternetBrowser(pField.getStringValueWhenFocusLost());
                    initialDB.save();
                break;
                
                case FOCUS_SYSTEM_MAILSERVER:
                    initialDB = AInitialDB.load(mProperties.getConfigDir());
                    initialDB.setSMTPMailServer(pField.getStringValueWhenFocusLost());
                    initialDB.save();
                break;
                
                case FOCUS_SYSTEM_CUSTOMER_LOGO:
                    mProperties.setCustomerLogoFileName(pField.getStringValueWhenFocusLost());
                break;
                
                case 126:
                    pField.getStringValueWhenFocusLost();
                break;
                
                case 127:
                    pField.getStringValueWhenFocusLost();
                break;
                
                case 128:
                    pField.getStringValueWhenFocusLost();
                break;
                
                case 129:
                    pField.getStringValueWhenFocusLost();
                break;
        
                default:
                break;
            }
        } catch (Exception ex) {
            // The exception stops at this listener, so the focus change goes on and the value is
            // not stored.
            ex.printStackTrace();
            ATrace.showErrorLog();
        }
    }
    
	/**                                                      
	 * Evaluates the input field that lost the focus.
	 */                                                     
	@Override
	public void focusLost(FocusEvent event) {
		// The cast is outside evaluateField's try block, so every component this listener is
		// attached to must be an AInputField; otherwise a ClassCastException reaches the caller.
		evaluateField((AInputField)event.getSource());
	} 
}
