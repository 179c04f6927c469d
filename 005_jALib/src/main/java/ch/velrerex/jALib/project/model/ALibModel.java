package ch.velrerex.jALib.project.model;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.AOwnerDialog;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.commands.ACommandDatas;
import ch.velrerex.jALib.commands.ACommandSave;
import ch.velrerex.jALib.gui.ADocumentSelectionDialog;
import ch.velrerex.jALib.project.control.ALibActionListener;
import ch.velrerex.jALib.project.dao.ADefaultProject;
import ch.velrerex.jALib.project.util.ALibProjectKeys;
import ch.velrerex.jALib.properties.dao.ALibProperties;
import ch.velrerex.jALib.undo.AUndoRedoModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Model of jALib. Handles property changes of the different classes.
 */
public abstract class ALibModel extends AUndoRedoModel implements ALibProjectKeys {

    /**
     * Local dirty flag, kept apart from the project's own changed flag; setChanged(false) clears
     * only this one.
     */
    private boolean mChanged = false;
    private ALibProperties mProperties = null;
    /**
     * Filled lazily from ALibGlobals when null, so setting it to null makes the next access fetch
     * the global project again.
     */
    private ADefaultProject mProject = null;
    private JFrame mFrame = null;
    private ALibActionListener mListener = null;
    private ADocumentSelectionDialog mDocumentSelectionDialog = null;

    /**************************************************************************************************************************
     * Konstruktor
     *************************************************************************************************************************/

    /**
     * Empty constructor.
     */
    public ALibModel() {
        super();
        // Registers itself globally before any subclass constructor has run; the most recently
        // constructed model is the one ALibGlobals holds.
        ALibGlobals.setModel(this);
    }

    /**************************************************************************************************************************
     * Methods for validation
     *************************************************************************************************************************/

    /**
     * Validates the changes of the model.
     */
    public abstract void validateChanges();

    /**************************************************************************************************************************
     * Methods for menu handling
     *************************************************************************************************************************/

    /**
     * Deletes the selected project node.
     *
     * @param pEvent The ActionEvent
     */
    public abstract void actionDeleteProjectNode(ActionEvent pEvent);

    /**
     * Creates a new project node.
     *
     * @param pEvent The ActionEvent
     */
    public abstract void actionNewProjectNode(ActionEvent pEvent);

    /**
     * Creates a new project.
     *
     * @param pEvent The ActionEvent
     */
    public abstract void actionNewProject(ActionEvent pEvent);

    /**
     * Opens an existing project.
     *
     * @param pEvent The ActionEvent
     */
    public abstract void actionOpenProject(ActionEvent pEvent);

    /**
     * Opens a project; does nothing by default.
     */
    public void openProject() {

    }

    /**
     * Opens the project from history.
     *
     * @param pPath The path to open.
     */
    public abstract void actionOpenProjectFromHistory(String pPath);

    /**
     * Closes the current project.
     *
     * @param pEvent The ActionEvent
     */
    public boolean actionCloseProject(ActionEvent pEvent) {
        return this.closeProject();
    }

    /**
     * Closes the current project.
     */
    public boolean closeProject() {

        // Falls back to the global project when none was set on this model.
        if (mProject == null) {
            mProject = (ADefaultProject) ALibGlobals.getProject();
        }

        // Returns true, so the close may go ahead, when there is no project or it has no unsaved
        // changes; no dialog is shown then.
        if (mProject != null) {
            if (mProject.isProjectChanged()) {

                // showOptionDialog returns the index of the chosen entry, so this order must stay
                // yes, no, cancel. Indexes 0, 1 and 2 match YES_OPTION, NO_OPTION and
                // CANCEL_OPTION.
                Object[] options = {
                    ATextResource.getText("OPTION_YES"), ATextResource.getText("OPTION_NO"),
                    ATextResource.getText("OPTION_CANCEL"),};
                int myOption = JOptionPane.showOptionDialog(mFrame, ATextResource.getText("QUESTION_PROJECT_CHANGED"), "Dialog",
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);

                switch(myOption) {

                case JOptionPane.YES_OPTION:

                    // Project saved on yes
                    if (this.actionSaveProject(null)) {
                        return true;
                    }
                    // A failed save falls through to the code after the switch.
                    break;

                case JOptionPane.NO_OPTION:

                    // Closes without saving; the project keeps its changed flag.
                    return true;

                case JOptionPane.CANCEL_OPTION:

                    // Returns false so the caller keeps the project open.
                    return false;

                default:

                    // Closing the dialog window returns CLOSED_OPTION (-1) and lands here.
                    break;

                }

                // Keep the changed state
                mProject.setProjectChanged(true);
                // Reached only after a failed save or a closed dialog. The close is reported as
                // not done, the changed flag stays set and the next access refetches the
                // project.
                mProject = null;
                return false;
            }
        }
        return true;
    }

    /**
     * Saves the current project.
     *
     * @param pEvent The ActionEvent
     */
    public boolean actionSaveProject(ActionEvent pEvent) {
        // Saving is done by the shared command instance; the event is unused.
        return ACommandSave.getInstance().saveProject();
    }

    /**
     * Saves the current project as ... (to a new file).
     *
     * @param pEvent The ActionEvent
     */
    public abstract void actionSaveProjectAs(ActionEvent pEvent);

    /**
     * Updates the current project.
     *
     * @param pEvent The ActionEvent
     */
    public abstract void actionUpdateProjectDatas(ActionEvent pEvent);

    /**
     * Shows the page setup dialog and stores the chosen page format.
     *
     * @param pEvent The ActionEvent
     */
    public void actionPrintSetup(ActionEvent pEvent) {
        // Needs setProperties to have been called first.
        PageFormat pageFormat = mProperties.getPageFormat();
        PrinterJob printJob = PrinterJob.getPrinterJob();
        // If the user cancels, pageDialog returns the given format unchanged, so the old format is
        // stored again.
        pageFormat = printJob.pageDialog(pageFormat);
        mProperties.setPageFormat(pageFormat);
        mProperties.saveProperties();
    }

    /**
     * Prints the current project.
     *
     * @param pEvent The ActionEvent
     */
    public abstract void actionPrint(ActionEvent pEvent);

    /**
     * Previews the current project.
     *
     * @param pEvent The ActionEvent
     */
    public abstract void actionPreview(ActionEvent pEvent);

    /**
     * Sent the current project as Fax or e-mail.
     *
     * @param pEvent The ActionEvent
     */
    public abstract void actionSendProject(ActionEvent pEvent);

    /**
     * Handles the print option selected in the combo box.
     *
     * @param pOption The selected print option.
     */
    public abstract void actionComboPrintOption(String pOption);

    /**
     * Registration.
     *
     * @param pEvent The ActionEvent
     * @param pListener The property change listener for automatic data transfer in the project datas.
     *
     */
    public void actionRegistration(ActionEvent pEvent, PropertyChangeListener pListener) {

        // Frame and properties must already be set. The listener is attached before the dialog is
        // shown so that events fired while it is open reach it.
        AOwnerDialog ownerDialog = new AOwnerDialog(mFrame, mProperties.getHomeDir(), mProperties);
        ownerDialog.addPropertyChangeListener(pListener);
        ownerDialog.setPageFormat(mProperties.getPageFormat());
        ownerDialog.setRegisterAddress(mProperties.getFirstVendorAddress());
        ownerDialog.setApplication(mProperties.getApplication());
        ownerDialog.setVisible(true);
    }

    /**
     * Applications exit.
     *
     * @param pEvent The ActionEvent
     */
    public abstract void actionExit(ActionEvent pEvent);

    /**
     * Applications properties.
     *
     * @param pEvent The ActionEvent
     */
    public abstract void actionProperties(ActionEvent pEvent);

    /**
     * Sets the language for ATextResource.
     *
     * @param pLanguage The language to set.
     */
    public void actionLanguage(String pLanguage) {
        // Keeps the current country (terminology) and changes only the language. The locale
        // returned by setTextbundle is stored and saved at once.
        Locale locale = ATextResource.getLocale();
        String terminology = locale.getCountry();
        mProperties.setLocale(ATextResource.setTextbundle(pLanguage, terminology));
        mProperties.saveProperties();
    }

    /**
     * Sets the terminology for ATextResource.
     *
     * @param pTerminology The terminology to set.
     */
    public void actionTerminology(String pTerminology) {

        // Keeps the current language and changes only the country. Unlike a language change, this
        // marks the model changed.
        Locale locale = ATextResource.getLocale();
        String language = locale.getLanguage();
        mProperties.setLocale(ATextResource.setTextbundle(language, pTerminology));
        mProperties.setTerminology(pTerminology);
        mProperties.saveProperties();
        // Needs a project, from setProject or ALibGlobals, or marking it changed fails.
        this.setChanged(true);
    }

    /**
     * Sets the screen size for tables.
     *
     * @param pScreenSize The new screen size.
     */
    public void actionScreenSize(int pScreenSize) {
        // Stored immediately, without marking the project changed.
        mProperties.setScreenSize(pScreenSize);
        mProperties.saveProperties();
    }

    /**
     * Applications recommendation mail.
     *
     * @param pEvent The ActionEvent
     */
    public abstract void actionRecommend(ActionEvent pEvent);

    /**
     * Applications Hints dialog box.
     *
     * @param pEvent The ActionEvent
     */
    public abstract void actionHints(ActionEvent pEvent);

    /**
     * Applications help dialog box.
     *
     * @param pEvent The ActionEvent
     */
    public abstract void actionHelp(ActionEvent pEvent);

    /**
     * Applications hot key dialog box.
     *
     * @param pEvent The ActionEvent
     */
    public abstract void actionFunctionKeys(ActionEvent pEvent);

    /**
     * Applications Data Sheets dialog box.
     *
     * @param pEvent The ActionEvent
     */
    public void actionDataSheets(ActionEvent pEvent) {
        // Default root is the data sheets folder under the home directory, with a trailing slash.
        this.actionDataSheets(pEvent, mProperties.getHomeDir() + "/dataSheets/");
    }

    /**
     * Applications Data Sheets dialog box.
     *
     * @param pEvent The ActionEvent.
     * @param pDocumentRootPath The root path of the documents.
     */
    public void actionDataSheets(ActionEvent pEvent, String pDocumentRootPath) {

        // The dialog is built once, so a root path passed on any later call is ignored.
        if (mDocumentSelectionDialog == null) {
            mDocumentSelectionDialog = new ADocumentSelectionDialog(mFrame, pDocumentRootPath);
        }
        mDocumentSelectionDialog.showDialog();
    }

    /**
     * Applications update.
     */
    public abstract void actionUpdate(ActionEvent pEvent);

    /**
     * Applications about dialog box.
     *
     * @param pEvent The ActionEvent
     */
    public abstract void actionAbout(ActionEvent pEvent);

    /**
     * Applications about project version upgrade.
     *
     * @param pEvent The ActionEvent
     */
    public abstract void actionVersionUpgrade(ActionEvent pEvent);

    /**************************************************************************************************************************
     * Methods for PropertyChanges
     *************************************************************************************************************************/

    /**
     * Gets event from project manager.
     *
     * @param pEvent The PropertyChangeEvent
     */
    public abstract void propertyChangeNewNode(PropertyChangeEvent pEvent);

    /**
     * Gets event from project manager.
     *
     * @param pEvent The PropertyChangeEvent
     */
    public abstract void propertyChangeSelectNode(PropertyChangeEvent pEvent);

    /**
     * Gets event from project manager.
     *
     * @param pEvent The PropertyChangeEvent
     */
    public abstract void propertyChangeUnselectNode(PropertyChangeEvent pEvent);

    /**
     * Gets event from project manager.
     *
     * @param pEvent The PropertyChangeEvent
     */
    public abstract void propertyChangeDeleteNode(PropertyChangeEvent pEvent);

    /**
     * Gets event from project manager.
     *
     * @param pEvent The PropertyChangeEvent
     */
    public abstract void propertyChangeUpdateNode(PropertyChangeEvent pEvent);

    /**
     * Gets event from project manager.
     *
     * @param pEvent The PropertyChangeEvent
     */
    public abstract void propertyChangeRenameNode(PropertyChangeEvent pEvent);

    /**
     * Gets event from project manager.
     *
     * @param pEvent The PropertyChangeEvent
     */
    public abstract void propertyChangeCopyNode(PropertyChangeEvent pEvent);

    /**
     * Gets event from address manager.
     *
     * @param pEvent The PropertyChangeEvent
     */
    public abstract void propertyChangeSelectAddress(PropertyChangeEvent pEvent);

    /**
     * Gets event from address manager.
     *
     * @param pEvent The PropertyChangeEvent
     */
    public void propertyChangeSelectProject(PropertyChangeEvent pEvent) {

        // The event's new value must be an ADefaultProject, or this cast fails.
        ADefaultProject project = (ADefaultProject) pEvent.getNewValue();
        ACommandDatas commandDatas = ACommandDatas.getInstance(project);
        commandDatas.doIt();
    }

    /**
     * Gets event from properties.
     *
     * @param pEvent The PropertyChangeEvent
     */
    public abstract void propertyChangeProperties(PropertyChangeEvent pEvent);

    /**
     * Gets events from e-Mail registration dialog .
     *
     * @param pEvent The PropertyChangeEvent
     */
    public abstract void propertyChangeEMailRegistration(PropertyChangeEvent pEvent);

    /**
     * Gets events from Fax registration dialog .
     *
     * @param pEvent The PropertyChangeEvent
     */
    public abstract void propertyChangeFaxRegistration(PropertyChangeEvent pEvent);

    /**
     * Gets events from http registration dialog .
     *
     * @param pEvent The PropertyChangeEvent
     */
    public abstract void propertyChangeHttpRegistration(PropertyChangeEvent pEvent);

    /**************************************************************************************************************************
     * Keyactions
     *************************************************************************************************************************/

    /**
     * Keyaction function F2 for copy element.
     *
     * @param pKeyEvent The KeyEvent to fire.
     */
    public abstract void keyPressedF2(KeyEvent pKeyEvent);

    /**
     * Keyaction function F3 for cut element.
     *
     * @param pKeyEvent The KeyEvent to fire.
     */
    public abstract void keyPressedF3(KeyEvent pKeyEvent);

    /**
     * Keyaction function F4 to search the element in the tree.
     *
     * @param pKeyEvent The KeyEvent to fire.
     */
    public abstract void keyPressedF4(KeyEvent pKeyEvent);

    /**
     * Keyaction function F5 to paste the element in the tree.
     *
     * @param pKeyEvent The KeyEvent to fire.
     */
    public abstract void keyPressedF5(KeyEvent pKeyEvent);

    /***************************************************************************************************************************
     * Handles the state of the project and properties
     **************************************************************************************************************************/

    /**
     * Sets the model as changed and signals it in the ALibProject.
     *
     * @param pIsChanged Model is changed (or resetted).
     */
    public void setChanged(boolean pIsChanged) {
        // Only true is passed on to the project; false clears just the local flag. Use
        // resetChanged to clear both.
        mChanged = pIsChanged;
        if (pIsChanged) {
            // A project must be available here, either set or global; otherwise marking it changed
            // fails.
            if (mProject == null) {
                mProject = (ADefaultProject) ALibGlobals.getProject();
            }
            // Set this dirty
            mProject.setProjectChanged(true);
        }
    }

    /**
     * Sets the model as resetted.
     */
    public void resetChanged() {
        // Clears both the local flag and the project's flag, and, like setChanged, needs a project
        // to be available.
        mChanged = false;
        if (mProject == null) {
            mProject = (ADefaultProject) ALibGlobals.getProject();
        }
        // Set this clean
        mProject.setProjectChanged(false);
    }

    /**
     * Gets the model as changed or not.
     *
     * @return true if application datas are changed.
     */
    public boolean isChanged() {
        return mChanged;
    }

    /**
     * Sets the ALibProperties.
     *
     * @param pProperties ALibProperties - properties
     */
    public void setProperties(ALibProperties pProperties) {
        mProperties = pProperties;
    }

    /**
     * Gets the ALibProperties.
     *
     * @return ALibProperties - properties
     */
    public ALibProperties getProperties() {
        return mProperties;
    }

    /**
     * Sets the ALibProject.
     *
     * @param pProject ALibProject
     */
    public void setProject(ADefaultProject pProject) {
        // Null is accepted; the next state change then fetches the global project again.
        mProject = pProject;
    }

    /**
     * Sets the ALibActionListener.
     *
     * @param pListener The ALibActionListener
     */
    public void setListener(ALibActionListener pListener) {
        mListener = pListener;
    }

    /**
     * Gets the ALibActionListener.
     *
     * @return ALibActionListener - effective action listener
     */
    public ALibActionListener getListener() {
        return mListener;
    }

    /**
     * Sets the main frame of the application.
     *
     * @param pFrame The effective application main frame
     */
    public void setFrame(JFrame pFrame) {
        mFrame = pFrame;
    }

    /**
     * Gets the main frame.
     *
     * @return JFrame - The appropriate frame
     */
    public JFrame getFrame() {
        return mFrame;
    }
}
