/*
 * Turns numeric action commands from the properties frame into calls on its panels and on the
 * properties DAO, then saves and notifies listeners when something changed. actionPerformed parses
 * the command, falling back to a button's own command, and hands it to evaluateActionCommand,
 * whose switch sets mChanged. After the switch, a set flag triggers saveProperties and a
 * chgProperties event that carries the registered command set. setGUI and a DAO must be supplied
 * before events arrive, since the cases dereference both. registerActionCommand fills the command
 * set between saves, and mSaved tells it when to start a new one.
 */
package ch.velrerex.jALib.properties.control;

import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;
import ch.velrerex.jALib.properties.gui.ALibPropertiesFrame;
import ch.velrerex.jALib.properties.util.ALibPropertiesKeys;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashSet;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;

/** 
 * Controller for actions invoked by the properties component. 
 */ 
public class ALibPropertiesActionListener 
extends         AbstractAction 
implements      ALibPropertiesKeys, 
                ActionListener { 

	/**
	 * Per-command flag: the switch sets it and the end of evaluateActionCommand clears it. A true
	 * value set earlier through setChanged makes the next command save even if its case sets
	 * nothing.
	 */
	private boolean                         mChanged                        = false; 
	/**
	 * Set after each chgProperties event so the next registerActionCommand starts a fresh set
	 * instead of adding to the one already reported.
	 */
	private boolean                         mSaved                          = false; 
	private ALibPropertiesDAO               mProperties                     = null; 
	private ALibPropertiesFrame           	mPropertiesFrame                = null; 
    /**
     * Events are fired with an old value of null, and PropertyChangeSupport delivers any event
     * whose old value is null, so each fire reaches the listeners even when the set is unchanged.
     */
    private PropertyChangeSupport           mChangeSupport                  = new PropertyChangeSupport(this); 
    /**
     * A HashSet, so registering the same command twice reports it once; the same instance is
     * passed to listeners on every event and is later cleared and refilled.
     */
    private HashSet<Integer>                mActionCommandList              = new HashSet<Integer>(); 

	/**
	 * Creates a new instance of PropertiesActionListener 
	 */ 
	public ALibPropertiesActionListener() { 
	} 

	/**
	 * Creates a new instance of PropertiesActionListener  
	 * 
	 * @param pProperties  
	 */ 
	public ALibPropertiesActionListener(ALibPropertiesDAO pProperties) { 
		mProperties = pProperties;  
	} 

	/** 
	* Sets the GUI form to react on user interation. 
	*/ 
	public void setGUI(ALibPropertiesFrame pPropertiesFrame) { 
		mPropertiesFrame = pPropertiesFrame; 
	} 

	/** 
	* Sets the properties. 
	*/ 
	public void setProperties(ALibPropertiesDAO pProperties) { 
		mProperties = pProperties; 
	} 

	/** 
	* Reacts on user activities. 
	* The numerical action command is read from the event. If it can't be parsed
	* and the source is a button, the button's action command is used instead.
	*/
	@Override
	public void actionPerformed(ActionEvent pEvent) { 
		int actionCommand = -1; 
		// Separates a parse failure from an exception thrown inside evaluateActionCommand; without
		// it, a failing handler on a button would be run a second time through the fallback.
		boolean parsed = false; 
		try { 
			// A null or non-numeric command throws NumberFormatException before parsed is set.
			actionCommand = Integer.parseInt(pEvent.getActionCommand()); 
			parsed = true; 
			evaluateActionCommand(actionCommand, pEvent); 
		} catch (Exception ex) { 
			// For a button, the fallback evaluates the button's own command. It is used only when
			// the event's command could not be parsed.
			Object source = pEvent.getSource(); 
			if (!parsed && source instanceof JButton) { 
				JButton button = (JButton)source; 
				try { 
					actionCommand = Integer.parseInt(button.getActionCommand()); 
					evaluateActionCommand(actionCommand, pEvent); 
				} catch (Exception ex2) { 
					// Both traces are printed, the first from the event's command and the second
					// from the button's, before the error log is shown.
					ex.printStackTrace(); 
					ex2.printStackTrace(); 
                    ATrace.showErrorLog();
				} 
			} else { 
				// Reached when the event's command was not a number and the source is not a
				// button, or when the handler of a parsed command threw.
				ex.printStackTrace(); 
                ATrace.showErrorLog();
			} 
		} 
	} 

	/** 
	* Evaluates the numerical action command of a user action and saves the
	* properties if they were changed.
	*/
    private void evaluateActionCommand(int pCommand, ActionEvent pEvent) {
        // The files panel cases always mark a change, while user country and vendor delete and
        // update mark one only when the panel reports success. Vendor select, format insertion,
        // the print setup call, save and cancel mark none.
        switch (pCommand) {
            case ACTION_SYSTEM_PROJECTPATH:                       
                mPropertiesFrame.getFilesProperyPanel().getProjectPath();                        
                mChanged = true;                                
            break;                                              
            case ACTION_SYSTEM_PROJECTFILE:                       
                mPropertiesFrame.getFilesProperyPanel().getProjectFileNameConstruction();                        
                mChanged = true;                                
            break;                                              
            case ACTION_SYSTEM_EXPORTPATH:                       
                mPropertiesFrame.getFilesProperyPanel().getExportPath();                        
                mChanged = true;                                
            break;                                              
            case ACTION_SYSTEM_IMPORTPATH:                       
                mPropertiesFrame.getFilesProperyPanel().getImportPath();                        
                mChanged = true;                                
            break;                                              
            case ACTION_SYSTEM_ADDRESSPATH:                        
                mPropertiesFrame.getFilesProperyPanel().getAddressPath();                        
                mChanged = true;                                
            break;                                              
            case ACTION_SYSTEM_DATABASEPATH:                       
                mPropertiesFrame.getFilesProperyPanel().getDatabasePath();                       
                mChanged = true;                                
            break;                                              
            case ACTION_SYSTEM_LOGPATH:                            
                mPropertiesFrame.getFilesProperyPanel().getLogPath();                            
                mChanged = true;                                
            break;                                              
            case ACTION_SYSTEM_INTERNETBROWSER:                            
                mPropertiesFrame.getFilesProperyPanel().getInternetBrowser();                            
                mChanged = true;                                
            break;                                              
            case ACTION_SYSTEM_CUSTOMER_LOGO:                      
                mPropertiesFrame.getFilesProperyPanel().getCustomerLogo();                      
                mChanged = true;                                
            break;                                              
            case ACTION_SYSTEM_USER_COUNTRY:                    
                if (mPropertiesFrame.getSystemProperyPanel().changeUserCountry()) {
                    mChanged = true;                                
                }
            break;                                              
            case ACTION_SYSTEM_RESET_HINTS:                        
                mProperties.clearHintSupressList();                            
                mChanged = true;                                
            break;                                              
            case ACTION_VENDOR_ADR_SELECT:                       
                mPropertiesFrame.getVendorProperyPanel().selectUserCountry();                        
            break;                                              
            case ACTION_VENDOR_ADR_DELETE:                     
                if (mPropertiesFrame.getVendorProperyPanel().removeRecord()) {                        
                    mChanged = true;                                
                }
            break;                                              
            case ACTION_VENDOR_ADR_UPDATE:                        
                if (mPropertiesFrame.getVendorProperyPanel().saveVendorAddresses()) {
                    mChanged = true;                                
                }
            break;                                              
            case ACTION_VENDOR_ADR_FIRST:                      
                mPropertiesFrame.getVendorProperyPanel().setFirstAddress();                       
                mChanged = true;                                
            break;                                              
            case ACTION_VENDOR_ADR_SECOND:                      
                mPropertiesFrame.getVendorProperyPanel().setSecondAddress();                       
                mChanged = true;                                
            break;                                              
            case ACTION_VENDOR_SAVE_INTERNET:                      
                mPropertiesFrame.getVendorProperyPanel().saveInternetValues();                       
                mChanged = true;                                
            break;                                              
            case 9027:                  
                mPropertiesFrame.calculateLicenseString();
            break;                                              
            case ACTION_PRINTSETUP_DELETE:                        
                mPropertiesFrame.getPrintSetupPanel().removeFormat();
                mChanged = true;                                
            break;                                              
            case ACTION_PRINTSETUP_INSERT:                         
                mPropertiesFrame.getPrintSetupPanel().insertFormat();
            break;                                              
            case ACTION_PRINTSETUP_SPECIALFORMAT:                     
                mPropertiesFrame.getPrintSetupPanel().callPrintSetup(); 
            break;                                              
            case ACTION_APPLICATIONCENTER_DEBUG:                     
                // Only a JCheckBox source carries the new debug state; from any other source this
                // case does nothing and no save follows.
                Object source = pEvent.getSource();
                if (source instanceof JCheckBox) {
                    JCheckBox checkBox = (JCheckBox)source;
                    mProperties.setApplicationCenterDebug(checkBox.isSelected());
                    mChanged = true;
                } 
            break;                                              
            case ALibPropertiesFrame.ACTION_BUTTON_SAVE:                                
                // exit fires its own event and sets mSaved; mChanged stays false here, so the
                // block below adds no second save or event unless setChanged(true) was called
                // earlier.
                exit();                                         
            break;                                              
            case ALibPropertiesFrame.ACTION_BUTTON_CANCEL:                            
                // Cancel closes the frame without firing an event or marking a change.
                mPropertiesFrame.exitFromProperties();                            
            break;                                              
            default:                                            ; 
        }                                                       
        // Example: ACTION_SYSTEM_LOGPATH sets mChanged, so the properties are saved, listeners get
        // the current command set and mSaved becomes true. ACTION_PRINTSETUP_INSERT leaves
        // mChanged false and nothing is saved.
        if (mChanged) {                                         
            mProperties.saveProperties();                    
            mChangeSupport.firePropertyChange("chgProperties", null, mActionCommandList);                                  
            mSaved = true;                                      
        }					                    
        // Reset on every path so the next command is judged on its own.
        mChanged = false;                                       
    }

	/** 
	 * Executes exit from properties. 
	 */ 
	public void exit() { 
		// Saving is left to the frame's saveAndExit; this method only notifies listeners and marks
		// the set as reported.
		mPropertiesFrame.saveAndExit(); 
		mChangeSupport.firePropertyChange("chgProperties", null, mActionCommandList); 
		mSaved = true; 
	} 

	/** 
	 * Sets changed flag. 
	 *  
	 * @param pChanged changed or not. 
	 */ 
	public void setChanged(boolean pChanged) { 
		// Lets other code mark a change so the next evaluated command saves and fires, because
		// evaluateActionCommand clears the flag only after checking it.
		mChanged = pChanged;  
	} 

	/** 
	 * Returns changed status. 
	 *  
	 * @return changed or not. 
	 */ 
	public boolean isChanged() { 
		return mChanged;  
	} 

	/** 
	 * Registers an action command to be reported with the next property change
	 * event. The list is cleared first if the properties were saved since.
	 *  
	 * @param pActionCommand the action command to register. 
	 */ 
	public void registerActionCommand(int pActionCommand) { 
		// Example: registering 5, 7 and 5 gives {5, 7} for the next event; registering 9 after
		// that event first clears the set, giving {9}.
		if (mSaved) { 
			mActionCommandList.clear(); 
			mSaved = false; 
		} 
		mActionCommandList.add(pActionCommand); 
	} 

	/**
	 * Registers an object implementing the PropertyChangeListner interface to
	 * receive property change events fired by this class.
	 *
	 * @param l the listener to record property changes.
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// Overrides AbstractAction's own listener registration, so listeners added here are kept
		// by mChangeSupport and receive the chgProperties events fired by this class.
		mChangeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removes this object from this class's list of property change listeners.
	 *
	 * @param l the listener to remove.
	 */
	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {
		mChangeSupport.removePropertyChangeListener(l);
	}

}
