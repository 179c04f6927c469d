package ch.velrerex.jALib.address.gui;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.address.AAddress;
import ch.velrerex.jALib.address.AAddressDB;
import ch.velrerex.jALib.address.AAddressException;
import ch.velrerex.jALib.address.commands.CommandAddressDialogOK;
import ch.velrerex.jALib.address.commands.CommandDeleteAddress;
import ch.velrerex.jALib.address.commands.CommandFastSearchAddress;
import ch.velrerex.jALib.address.commands.CommandNewAddress;
import ch.velrerex.jALib.address.commands.CommandSaveAddress;
import ch.velrerex.jALib.address.dao.Sachbearbeiter;
import ch.velrerex.jALib.commands.ACommand;
import ch.velrerex.jALib.commands.ACommandCloseWindow;
import ch.velrerex.jALib.gui.AFastSearchPane;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;
import ch.velrerex.jALib.swing.AButton;
import ch.velrerex.jALib.swing.AMouseDragAdapter;
import ch.velrerex.jALib.swing.ATitleBar;
import ch.velrerex.jALib.swing.AToolBarButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

/**
 * Address selection (choicer) dialog.
 * 
 * To open the dialog use <code>openDialog()</code><br>
 * <code><pre>
 * 
 * Call the dialog:
 *
 * AAddress address = AAddressDialog.openDialog(component, selectAddress);
 * if (address != null) {
 *     long radrnr = address.getRecordNumber();
 * }
 * </pre></code>
 */
public class AAddressDialog extends JDialog implements AConstants, ActionListener, FocusListener,
        PropertyChangeListener, Runnable {

    // key values to load texts from text resource
    /** Dialog title */
    private static final String LABEL_ADR_TITLE_KEY = "LABEL_ADR_TITLE";
    private static final String ERROR_TITLE_KEY = "ERROR_TITLE";
    private static final String ERROR_FIRM_NOT_VALID_KEY = "ERROR_FIRM_NOT_VALID";
    private static final String ERROR_USER_NOT_VALID_KEY = "ERROR_USER_NOT_VALID";
    private static final String ERROR_FILL_MANDATORY_FIELDS_KEY = "ERROR_FILL_MANDATORY_FIELDS";
    private static final String QUESTION_TITLE_KEY = "QUESTION_TITLE";
    private static final String QUESTION_DELETE_ADDRESS_KEY = "QUESTION_DELETE_ADDRESS";
    private static final String QUESTION_ADDRESS_CHANGED_KEY = "QUESTION_ADDRESS_CHANGED";

    // Constants
    /** Modus: address normal edit mode. */
    public static final int ADDRESS_SAVE = 0;
    /** Modus: address no edit mode, get only address number. */
    public static final int ADDRESS_NOT_SAVE = 1;
    private static final String ACTION_OK = "OK";
    private static final String ACTION_CANCEL = "CANCEL";

    // Cursor
    private static final Cursor CURSOR_WAIT = new Cursor(Cursor.WAIT_CURSOR);
    private static final Cursor CURSOR_DEFAULT = new Cursor(Cursor.DEFAULT_CURSOR);

    // GUI-components button
    /** ToolBar-Button 'Neu'. */
    private AToolBarButton mButtonNew = null;
    /** ToolBar-Button 'Speichern'. */
    private AToolBarButton mButtonSave = null;
    /** ToolBar-Button 'Suchen'. */
    private AToolBarButton mButtonSearch = null;
    /** ToolBar-Button 'Löschen'. */
    private AToolBarButton mButtonDelete = null;
    /**
     * Button 'OK'.
     */
    private JButton mButtonOK = null;
    /**
     * Button 'Cancel'.
     */
    private JButton mButtonCancel = new JButton();

    // GUI-components others
    /** Command of the OK button. */
    private CommandAddressDialogOK mCommandOK = null;
    /** Command to save the current address. */
    private CommandSaveAddress mCommandSaveAddress = null;
    /** Command to delete the current address. */
    private CommandDeleteAddress mCommandDeleteAddress = null;
    /** Command to create new address information. */
    private CommandNewAddress mCommandNewAddress = null;
    private int mMode = ADDRESS_SAVE;
    /** Address flag to test is an address valid (false) or not (true). */
    private boolean mTestAddress = false;
    /** Parent-frame for the dialog. */
    private Frame mFrame = null;

    /** List with experts. */
    private Vector<Sachbearbeiter> mExpertList = null;

    // GUI-components Container
    /** Address panel. */
    private AAddressPanel mAddressPanel = null;
    /** Pane to hold the table with the addresses. */
    private AAddressTablePane mAddressTablePane = null;

    /**
     * Access instance.
     */
    private static AAddressDialog mInstance = null;

    /** True once the constructor has completed its initialisation. */
    private boolean mInitialized = false;

    // ===============================================================================================
    /**
     * Constructor of the AAddressDialog
     *
     * @param pFrame the parent-frame of the dialog
     * @param pOwner Name (Client) of the database user
     * @param pAddressDBPath the path where to load the address database.
     */
    public AAddressDialog(Frame pFrame, String pOwner, String pAddressDBPath) {
        super(pFrame, "", true);
        try {
            mFrame = pFrame;
            AAddressDB.init(pOwner, pAddressDBPath);
            initComponents();
            textInit();
            pack();
            mInitialized = true;
        } catch (Exception ex) {
            // Any failure in initialisation is only printed; the constructor still returns,
            // possibly with components missing.
            ex.printStackTrace();
        }
    }

    // ===============================================================================================
    /**
     * Constructor of the AddressDialog
     *
     * @param pFrame the parent-frame of the dialog
     * @param pOwner Name (Client) of the database user
     * @param pAddressDBPath the path where to load the address database.
     * @param pAddressFilename
     */
    public AAddressDialog(Frame pFrame, String pOwner, String pAddressDBPath, String pAddressFilename) {
        // Create the GUI
        super(pFrame, "", true);
        try {
            mFrame = pFrame;
            // pFrame must be non-null here, since its locale selects the text bundle that
            // textInit() reads; a null frame ends in the catch below.
            ATextResource.setTextbundle(
                "resources.ALibResource", pFrame.getLocale());
            AAddressDB.init(pOwner, pAddressDBPath, pAddressFilename);
            initComponents();
            textInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // ===============================================================================================
    /**
     * Constructor of the AddressDialog
     *
     * @param pFrame the parent-frame of the dialog
     */
    public AAddressDialog(Frame pFrame, String pOwner, String pAddressDBPath, String pAddressFilename, int pAddressTypeMode) {
        // Create the GUI
        super(pFrame, "", true);
        try {
            mFrame = pFrame;
            ATextResource.setTextbundle(
                "resources.ALibResource", pFrame.getLocale());
            AAddressDB.init(pOwner, pAddressDBPath, pAddressFilename);
            initComponents();
            textInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // ===============================================================================================
    /**
     * Open a AAddressDialog to choice an address.
     *
     * @param pParent Parent frame or component from which the dialog is displayed.
     * @param pSelectAddress address to select in the address dialog
     * @return the selected address, or <code>null</code> if canceled
     */
    public static AAddress openDialog(Component pParent, AAddress pSelectAddress) {
        // One dialog instance is kept for all calls; later calls reuse it and only start a fresh
        // database load.
        if (mInstance == null) {
            // The parent itself when it is a Frame, otherwise its nearest Frame ancestor, which
            // may be null.
            Frame lFrame = pParent instanceof Frame
                ? (Frame) pParent
                : (Frame) SwingUtilities.getAncestorOfClass(Frame.class, pParent);
            ALibPropertiesDAO lProperties = (ALibPropertiesDAO) ALibGlobals.getProperties();
            // The first opening always uses owner "default" and the global address path from the
            // library properties.
            AAddressDialog lDialog = new AAddressDialog(lFrame, "default", lProperties.getAddressPathGlobal());
            if (!lDialog.mInitialized) { lDialog.dispose(); return null; }
            mInstance = lDialog;
        } else {
            // The reload runs on the calling thread and finishes before open() shows the dialog.
            mInstance.run();
        }
        return mInstance.open(pSelectAddress);
    }

    // ===============================================================================================
    /**
     * Open the AAddressDialog to choice an address.
     *
     * @param pSelectAddress address to select in the address dialog
     * @return the selected address, or <code>null</code> if canceled
     */
    private AAddress open(AAddress pSelectAddress) {
        setAddress(pSelectAddress);
        // The dialog is modal, so this call blocks until it is disposed or hidden; only then is
        // the selection read back as the result.
        setVisible(true);
        return getAddress();
    }

    // ===============================================================================================
    /**
     * Reload the address database.
     */
    private void loadDatabase() {
        // run() executes on a new thread each call, so the table refresh and owner check happen
        // off the calling thread and may finish after the dialog is shown.
        Thread lAddressDB = new Thread(this);
        lAddressDB.start();
    }

    // ===============================================================================================
    /**
     * Initialize the GUI-components.
     *
     * @exception java.lang.Exception if an error occur initialize all gui components.
     */
    private void initComponents() throws Exception {
        // GUI dialog
        setUndecorated(true);

        // ------------------------------------------------------------------
        // Title bar
        ATitleBar lTitleBar = new ATitleBar(LABEL_ADR_TITLE_KEY);
        lTitleBar.addCommand(new ACommandCloseWindow(this));
        lTitleBar.setBackground(COLOR_TITLE_FRAME_BACKGROUND);
        lTitleBar.paintTitleInverse(true);
        lTitleBar.setOpaque(false);
        // The dialog is undecorated, so the title bar, with this adapter as mouse and motion
        // listener, is what the user drags it by.
        AMouseDragAdapter lMouseDrag = new AMouseDragAdapter(this);
        lTitleBar.addMouseListener(lMouseDrag);
        lTitleBar.addMouseMotionListener(lMouseDrag);

        // ------------------------------------------------------------------
        setLocation(50, 10);
        setResizable(false);
        // Create the Buttons
        // Button OK
        mCommandOK = CommandAddressDialogOK.getInstance();
        mButtonOK = new JButton(mCommandOK);
        mButtonOK.setPreferredSize(new Dimension(100, 27));
        mButtonOK.setActionCommand(ACTION_OK);
        // WHEN_IN_FOCUSED_WINDOW makes Enter resolve to the "OK" key from any component in the
        // dialog, not only when the button has focus.
        mButtonOK.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_OK);
        mCommandOK.setComponent(mButtonOK);
        // OK starts disabled; focusGained() on the fast search field disables it again.
        setOKButtonEnabled(false);

        // Button Cancel
        mButtonCancel.setPreferredSize(new Dimension(100, 27));
        mButtonCancel.setActionCommand(ACTION_CANCEL);
        mButtonCancel.addActionListener(this);
        // Escape anywhere in the dialog resolves to the "CANCEL" key, which the action map below
        // routes to the same cancel handler as the button.
        mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);
        mButtonCancel.getActionMap().put(ACTION_CANCEL, new AbstractAction(ACTION_CANCEL) {
			public void actionPerformed(ActionEvent evt) { buttonCancel_actionPerformed(evt); } });

        // Create the panels
        // Create Address panel - AAddressPanel
        mAddressPanel = new AAddressPanel();
        // The dialog reacts to "addressChanged", "countryChanged" and "expertChanged" from this
        // panel in propertyChange().
        mAddressPanel.addPropertyChangeListener(this);
        
        // Create Address table panel - AAddressTablePane
        mAddressTablePane = new AAddressTablePane(mAddressPanel);
        
        // Create the input panel
        JPanel lInputPanel = new JPanel();
        lInputPanel.setLayout(new BorderLayout());
        lInputPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
        lInputPanel.add(mAddressPanel, BorderLayout.NORTH);
        lInputPanel.add(mAddressTablePane, BorderLayout.SOUTH);

        // Create the panel for the OK-/Cancel-Buttons
        JPanel lListButtonPanel = new JPanel();
        lListButtonPanel.add(mButtonOK);
        lListButtonPanel.add(mButtonCancel);

        // Load the address database
        loadDatabase();

        // Create the main panel
        JPanel lMainPanel = new JPanel();
        lMainPanel.setLayout(new BorderLayout());
        lMainPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
            // buildToolBar() creates the new, delete and save buttons and their commands;
            // textInit() and setVisible() use them, so it must run before both.
            lMainPanel.add(buildToolBar(), BorderLayout.NORTH);
        lMainPanel.add(lInputPanel, BorderLayout.CENTER);
        lMainPanel.add(lListButtonPanel, BorderLayout.SOUTH);

        JPanel lBorderPanel = new JPanel();
        lBorderPanel.setLayout(new BorderLayout());
        lBorderPanel.setBorder(
                BorderFactory.createBevelBorder(
                    BevelBorder.RAISED, Color.lightGray, Color.darkGray));
        lBorderPanel.add(lTitleBar, BorderLayout.NORTH);
        lBorderPanel.add(lMainPanel, BorderLayout.CENTER);

        Container lContentPane = getContentPane();
        lContentPane.add(lBorderPanel);
    }

    // ---------------------------------------------------------------------------------------
    private Component buildToolBar() {
        JToolBar lToolBar = new JToolBar();
        // Height 29 matches the search pane's maximum height.
        lToolBar.setPreferredSize(new Dimension(-1, 29));
        lToolBar.setFloatable(false);
        lToolBar.setOrientation(JToolBar.HORIZONTAL);

        // New button
        mCommandNewAddress = CommandNewAddress.getInstance();
        mButtonNew = new AToolBarButton(mCommandNewAddress);
        mButtonNew.setMargin(new Insets(2,2,2,0));
        mButtonNew.setBorderPainted(false);

        // Delete button
        mCommandDeleteAddress = CommandDeleteAddress.getInstance();
        mButtonDelete = new AToolBarButton(mCommandDeleteAddress);
        mButtonDelete.setMargin(new Insets(2,2,2,0));
        mButtonDelete.setBorderPainted(false);
        mCommandDeleteAddress.setComponent(mButtonDelete);

        // Save button
        mCommandSaveAddress = CommandSaveAddress.getInstance();
        mButtonSave = new AToolBarButton(mCommandSaveAddress);
        mButtonSave.setMargin(new Insets(2,2,2,0));
        mButtonSave.setBorderPainted(false);
        mCommandSaveAddress.setComponent(mButtonSave);

        // Create fast search search panel - AFastSearchPane
        JTextField lFastSearchTextField = new JTextField();
        lFastSearchTextField.addFocusListener(this);
        CommandFastSearchAddress lCmdFastSearch = 
            new CommandFastSearchAddress(lFastSearchTextField, mAddressTablePane);
        AFastSearchPane lFastSearchPane = new AFastSearchPane(lFastSearchTextField, lCmdFastSearch);
        lFastSearchPane.setBackground(lToolBar.getBackground());
        // JToolBar lays out with a BoxLayout, which honours the maximum size, so the search pane
        // stays at most 244 by 29 pixels instead of taking the remaining width.
        lFastSearchPane.setMaximumSize(new Dimension(244, 29));
        lFastSearchPane.setBorder(BorderFactory.createEmptyBorder(2,0,0,0));

        // Build the tool bar
        lToolBar.add(mButtonNew);
        lToolBar.add(mButtonDelete);
        lToolBar.add(mButtonSave);
            lToolBar.add(Box.createHorizontalStrut(5));
        lToolBar.add(lFastSearchPane);

        return lToolBar;
    }

    // ---------------------------------------------------------------------------------------
    /**
     * Initialize the text strings.
     */
    private void textInit() {
        // Title
        setTitle(ATextResource.getText(LABEL_ADR_TITLE_KEY));
        // Buttons
        mButtonNew.refreshTextStrings();
        mButtonDelete.refreshTextStrings();
        mButtonSave.refreshTextStrings();
        mButtonOK.setText(ATextResource.getText("BUTTON_APPLY"));
        mButtonCancel.setText(ATextResource.getText("BUTTON_CANCEL"));
    }

    // ===============================================================================================
    /**
     * Redefine the setVisible() to initial and display the dialog.
     */
    public void setVisible(boolean pIsVisible) {
        // The OK, save, delete and new commands come from getInstance() and are shared, so they
        // are bound to this dialog on every call, for showing and hiding alike.
        mCommandOK.setAAddressDialog(this);
        mCommandSaveAddress.setAAddressDialog(this);
        mCommandDeleteAddress.setAAddressDialog(this);
        mCommandNewAddress.setAAddressDialog(this);
        // The table is refreshed before every show so rows saved or deleted since the last opening
        // appear.
        mAddressTablePane.refreshTable();
        super.setVisible(pIsVisible);
    }

    // ===============================================================================================
    /**
     * Return the current selected address of the address table
     * 
     * @return the current selected address <tt>AAddress</tt> instance
     */
    public AAddress getAddress() {
        return mAddressTablePane.getSelectedAddress();
    }
    
    // ===============================================================================================
    /**
     * Return the address-recordnumber to an selected address
     * <b>Important:</b>
     * <br>The test-address with the address-recordnumber 0 (null) is not
     * allowed as valid address !
     * 
     * @return the address-recordnumber to an selected address
     */
    public long getRecordNumber() {
        // 0 is returned both when nothing is selected and for the test address; neither counts as
        // a valid address.
        long rnr = 0;
        AAddress address = mAddressTablePane.getSelectedAddress();
        if (address != null) {
            rnr = address.getRecordNumber();
        }
        return rnr;
    }

    // ===============================================================================================
    /**
     * Set the dialog-address (filter criteria) by the addresses record number.
     * Activate the address as default selection in the address table.
     * 
     * @param pRecordNumber the record number of the address
     */
    public void setAddress(long pRecordNumber) {
        // Looks the address up by record number and selects it with expert id 0.
        setAddress(AAddressDB.search(pRecordNumber), 0);
    }

    // ===============================================================================================
    /**
     * Set the dialog-address (filter criteria).
     * Activate the address as default selection in the address table.
     * <br>A test-address (address recordnumber = 0) can set the same way
     * as a real address !<br>
     * The <tt>null</tt> value will clear the current address information
     * and create an test-session (no address selected).
     * 
     * @param pAddress address or <tt>null</tt> if currently not exists
     */
    public void setAddress(AAddress pAddress) {
        setAddress(pAddress, 0);
    }

    // ===============================================================================================
    /**
     * Set the dialog-address (filter criteria).
     * Activate the address as default selection in the address table.
     * <br>A test-address (address recordnumber = 0) can set the same way
     * as a real address !<br>
     * The <tt>null</tt> value will clear the current address information
     * and create an test-session (no address selected).
     * 
     * @param pAddress address or <tt>null</tt> if currently not exists
     * @param pSachbearbeiterId
     */
    public void setAddress(AAddress pAddress, long pSachbearbeiterId) {
        // null enters test mode: selection and fields are cleared, delete and save are disabled,
        // and the changed flag is reset so askForSaving() does not prompt.
        if (pAddress == null) {
            // testmode
            mTestAddress = true;
            // Remove the address-selection in address table and set new empty address
            setDeleteAddressButtonEnabled(false);
            setSaveAddressButtonEnabled(false);
            mAddressTablePane.clearSelection();
            mAddressPanel.setFields(new AAddress());
            mAddressPanel.setValueChanged(false);
        } else {
            // live-mode
            mTestAddress = false;
            setDeleteAddressButtonEnabled(true);
            // Save stays disabled for a live address until a property change reports an edit.
            setSaveAddressButtonEnabled(false);
            // Set the table selection to the address
            mAddressTablePane.selectAddressAndScrollToVisible(pAddress,pSachbearbeiterId);
        }
    }

    // ===============================================================================================
    /**
     * Set the dialog address filter-criteria to default.
     * 
     * @param pSachbearbeiterId
     * @param pAddressNumber
     */
    public void selectAddressAndSachbearbeiter(long pSachbearbeiterId, long pAddressNumber) {
        // Like setAddress(long), but also selects the given expert with the address.
        setAddress(AAddressDB.search(pAddressNumber), pSachbearbeiterId);
    }

    // ===============================================================================================
    /**
     * Set the address' sachbearbeiter selection to default.
     * 
     * @param pSachbearbeiter
     */
    public void selectSachbearbeiter(Sachbearbeiter pSachbearbeiter) {
        mAddressPanel.selectedExpert(pSachbearbeiter);
    }

    // ===============================================================================================
    /**
     * Get current selection of a sachbearbeiter.
     * 
     * @return current selected sachbearbeiter
     */
    public Sachbearbeiter getSelectedSachbearbeiter() {
        return mAddressPanel.getSelectedExpert();
    }

    // ===============================================================================================
    /**
     * Displays a <tt>AExpertListDialog</tt> to select a sachbearbeiter object.
     *
     * @param pAddress
     * @return the selected sachbearbeiter
     */
    public Sachbearbeiter chooseSachbearbeiter(AAddress pAddress) {
        if (pAddress != null) {
            long lAdresseId = pAddress.getRecordNumber();
            Collection<Sachbearbeiter> lExperten = AAddressDB.getExpertListValues();
            // Only a stored address (record number above 0) with a non-null expert collection is
            // searched; otherwise null is returned without a dialog.
            if (lAdresseId > 0 && lExperten != null) {
                // The list is reused across calls and cleared first, so it holds only the experts
                // found for this address.
                if (mExpertList == null) {
                    mExpertList = new Vector<Sachbearbeiter>();
                } else {
                    mExpertList.clear();
                }
                for (Sachbearbeiter lExperte : lExperten) {
                    // An expert qualifies when its address id equals this record number and it is
                    // not marked deleted. Example: address 42 with experts for 42, 42 (deleted)
                    // and 7 yields one entry.
                    if (lAdresseId == lExperte.getAdressId()) {
                        if (!lExperte.isDeleted()) {
                            mExpertList.add(lExperte);
                        }
                    }
                }
                // With no matching experts no dialog is opened and null is returned.
                if (!mExpertList.isEmpty()) {
                    return AExpertListDialog.openDialog(mFrame, mExpertList);
                }
            }
        }
        return null;
    }

    // ===============================================================================================
    /**
     * Set the AAddressDialog-modus.
     * 
     * @param pMode the new mode of the dialog
     */
    public void setMode(int pMode) {
        mMode = pMode;
    }

    // ===============================================================================================
    /**
     * Set the status (enabled) of the address-delete-button.
     */
    public void setDeleteAddressButtonEnabled(boolean isEnabled) {
        mButtonDelete.setEnabled(isEnabled);
    }

    // ===============================================================================================
    /**
     * Set the status (enabled) of the save-address-button.
     */
    public void setSaveAddressButtonEnabled(boolean isEnabled) {
        mButtonSave.setEnabled(isEnabled);
    }

    // ===============================================================================================
    /**
     * Set the status (enabled) of the OK-button.
     */
    private void setOKButtonEnabled(boolean isEnabled) {
        mCommandOK.setEnabled(isEnabled);
    }

    // ===============================================================================================
    /**
     * Event listener to the cancel-button of the dialog.
     */
    void buttonCancel_actionPerformed(ActionEvent event) {
        // Clearing the selection before dispose() means the address read back by open() after the
        // modal wait reflects no selection, which openDialog documents as null on cancel.
        setAddress((AAddress) null);
        dispose();
    }

    // ===============================================================================================
    /**
     * Create a new address in the address database.
     */
    public void newAddress() {
        mAddressTablePane.clearSelection();
        mAddressPanel.setFields(new AAddress());
        // The blank address puts the dialog in test mode, so delete and save start disabled.
        mTestAddress = true;
        setDeleteAddressButtonEnabled(false);
        setSaveAddressButtonEnabled(false);
    }

    // ===============================================================================================
    /**
     * Remove the current address from the database.
     */
    public void deleteAddress() {
        AAddress lAddress = mAddressTablePane.getSelectedAddress();
        if (lAddress != null) {
            Object[] options =
                { ATextResource.getText("OPTION_YES"), ATextResource.getText("OPTION_NO")};
            int wahl =
                JOptionPane.showOptionDialog(
                    this,
                    ATextResource.getText(QUESTION_DELETE_ADDRESS_KEY),
                    ATextResource.getText(QUESTION_TITLE_KEY),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    options,
                    options[0]);
            // Index 0 is the first option, OPTION_YES; closing the prompt gives
            // JOptionPane.CLOSED_OPTION (-1) and is treated like No.
            if (wahl == 0) {
                // The database is saved and the form reset only when removal reports success.
                if (AAddressDB.removeAddress(lAddress)) {
                    AAddressDB.save();
                    mAddressTablePane.refreshTable();
                    newAddress();
                }
            }
            // Runs whatever the answer, so a following askForSaving() does not prompt for this
            // address.
            mAddressPanel.setValueChanged(false);
        }
    }
    
    // ===============================================================================================
    /**
     * Copy the address informations to the database-container.
     */
    public boolean saveAddress() {
        // If the expert save button is enabled, save the pending expert first
        AButton lInsertExpertButton = mAddressPanel.getSaveExpertButton(); 
        // A pending expert is written first, while its save button is still enabled, so it is not
        // lost when the address is stored.
        if (lInsertExpertButton != null) {
            if (lInsertExpertButton.isEnabled()) {
                ACommand lCmdInsertExpert = lInsertExpertButton.getCommand();
                lCmdInsertExpert.doIt();
            }
        }

        // An invalid address returns false, which keeps quitDialog() from disposing the dialog.
        if (!mAddressPanel.isAddressValid()) { return false; }
        // In ADDRESS_NOT_SAVE mode nothing is written, yet true is returned so the dialog still
        // closes.
        if (mMode == ADDRESS_SAVE) {
            // Save the address
            AAddress lAddress = mAddressPanel.getAddress();
            if (lAddress != null) {
                // Record number 0 marks an address not yet in the database; it is added before the
                // panel fields are copied onto it.
                if (lAddress.getRecordNumber() == 0) {
                    try { 
                        AAddressDB.addAddress(lAddress); // new address
                    } catch(AAddressException aex) {
                        // A failed add is reported in the error log and the method returns false.
                        aex.printStackTrace();
                        ATrace.showErrorLog();
                        return false;
                    }
                }
                mAddressPanel.fillAddress(lAddress);                   // fill the changed from the panel-fields
                AAddressDB.save();
    
                mAddressPanel.requestNextFocus();
                mAddressPanel.setValueChanged(false);
                // update ui
                mAddressTablePane.refreshTable();
                // Reselects the stored address with expert id 0, the same id the single-argument
                // setAddress uses.
                mAddressTablePane.selectAddress(lAddress, 0);
                setDeleteAddressButtonEnabled(true);
                setSaveAddressButtonEnabled(false);
            }
        }
        return true;
    }

    // ===============================================================================================
    /**
     * Ask the user to save current address, if something changed.
     * 
     * @return true if it's not necessary to save address informations.
     */
    private boolean askForSaving() {
        // The prompt appears only when the panel reports edits; answering No or closing the prompt
        // returns true, so the caller closes without saving.
        if (mAddressPanel.isValueChanged()) {
            int lAntwort =
                JOptionPane.showConfirmDialog(
                    this,
                    ATextResource.getText(QUESTION_ADDRESS_CHANGED_KEY),
                    ATextResource.getText(QUESTION_TITLE_KEY),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            if (lAntwort == JOptionPane.YES_OPTION) {
                // Save the address informations
                return saveAddress();
            }
        }
        return true;
    }
    
    // ===============================================================================================
    /**
     * Quit dialog immediately, save entries if required. 
     */
    public void quitDialog() {
        // Disposes only when nothing changed, the user declines saving, or the save succeeds.
        if (askForSaving()) { dispose(); }        
    }
    
    // ===============================================================================================
    /**
     * Process window events. Overrides <code>JDialog#processWindowEvent()</code> to
     * intercept {@link java.awt.event.WindowEvent#WINDOW_CLOSING WINDOW_CLOSING}.
     * @param e a Window Event
     */
    protected void processWindowEvent(WindowEvent e) {
        // Only WINDOW_CLOSING is acted on and the event is not passed to super, so registered
        // window listeners receive no window events and closing depends on askForSaving().
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            quitDialog();
        }
    }

    // ===============================================================================================
    /**
     * Event listener to buttons of the dialog.
     * @param pEvent the generic action event
     */
    public void actionPerformed(ActionEvent pEvent) {
        Object lSource = pEvent.getSource();
        if (lSource instanceof JButton) {
            JButton lButton = (JButton) lSource;
            if (lButton == mButtonOK) {
                // Nothing to do, the OK button is handled by its command
            } else if (lButton == mButtonCancel) {
                buttonCancel_actionPerformed(pEvent);
            }
        }
    }

    // ===============================================================================================
    /**
     * Load the address database.
     */
    public void run() {
        // Load the database
        mAddressTablePane.refreshTable();
        // Runs on the loader thread; if the owner test fails, an error is shown over the parent
        // frame and the dialog drops to test mode.
        if (!AAddressDB.testOwner()) {
            String lMessage = ATextResource.getText(ERROR_USER_NOT_VALID_KEY);
            String lTitle = ATextResource.getText(ERROR_TITLE_KEY);
            JOptionPane.showMessageDialog(mFrame, lMessage, lTitle, JOptionPane.ERROR_MESSAGE);
            // Clear the address selection
            setAddress((AAddress) null);
        }
    }

    // ===============================================================================================
    /**
     * Handle a change was made.
     * <br>The 'save' buttons will be activated.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        String lPropertyName = evt.getPropertyName();    
        if (lPropertyName.equals("addressChanged")) {
            // Edits only enable saving; nothing is written until saveAddress() runs.
            setSaveAddressButtonEnabled(true);

        } else if (lPropertyName.equals("countryChanged")) {
            setSaveAddressButtonEnabled(true);

        } else if (lPropertyName.equals("expertChanged")) { // automatic save expert data
            // An expert change triggers a full save at once, including validation and the
            // pending-expert step; the boolean result is not used.
            saveAddress();
        }        
    }

    // ===============================================================================================
    /**
     * Disable the OK button when the fast search field gains the focus.
     * @param evt focus event
     */
    public void focusGained(FocusEvent evt) {
        // Fires only for the fast search field, the one component this listener is added to;
        // focusLost() does not re-enable the button.
        setOKButtonEnabled(false);
    }

    /**
     * {@inheritDoc}
     */
    public void focusLost(FocusEvent evt) {
    }

}
