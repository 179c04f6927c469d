package ch.velrerex.jALib.properties.gui;

import ch.velrerex.jALib.AInputField;
import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.address.AAddressDB;
import ch.velrerex.jALib.config.AInitialDB;
import ch.velrerex.jALib.properties.control.ALibPropertiesActionListener;
import ch.velrerex.jALib.properties.control.ALibPropertiesFocusListener;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;
import ch.velrerex.jALib.utils.AUtil;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.FileDialog;
import java.awt.Image;
import java.io.File;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.filechooser.FileSystemView;

/**
 * Configuration options for import folder, export folder, location of the address database and logfile folder.
 */
public class ALibPropertiesFiles extends JPanel implements ALibPropertiesPanel, Observer {
	// TEXT CONSTANTS ///////////////////////////////////////////////////////////////////////////////
	private static final String LABEL_PROPERTIES_FILES_PATH_PROJECT_KEY = "LABEL_PROPERTIES_FILES_PATH_PROJECT";
	private static final String LABEL_PROPERTIES_FILES_PROJECT_FILENAME_KEY = "LABEL_PROPERTIES_FILES_PROJECT_FILENAME";
	private static final String LABEL_PROPERTIES_FILES_PATH_EXPORT_KEY = "LABEL_PROPERTIES_FILES_PATH_EXPORT";
	private static final String LABEL_PROPERTIES_FILES_PATH_IMPORT_KEY = "LABEL_PROPERTIES_FILES_PATH_IMPORT";
	private static final String LABEL_PROPERTIES_FILES_PATH_ADDRESS_KEY = "LABEL_PROPERTIES_FILES_PATH_ADDRESS";
	private static final String LABEL_PROPERTIES_FILES_ADDRESS_INFO_KEY = "LABEL_PROPERTIES_FILES_PATH_ADDRESS_INFO";
	private static final String LABEL_PROPERTIES_FILES_PATH_DATABASE_KEY = "LABEL_PROPERTIES_FILES_PATH_DATABASE";
	private static final String LABEL_PROPERTIES_FILES_PATH_LOGFILE_KEY = "LABEL_PROPERTIES_FILES_PATH_LOGFILE";
	private static final String LABEL_PROPERTIES_FILES_PATH_BROWSER_KEY = "LABEL_PROPERTIES_FILES_PATH_BROWSER";
	private static final String LABEL_PROPERTIES_FILES_MAILSERVER_KEY = "LABEL_PROPERTIES_FILES_MAILSERVER";
	private static final String LABEL_PROPERTIES_FILES_CUSTOMERLOGO_KEY = "LABEL_PROPERTIES_FILES_CUSTOMERLOGO";
	private static final String LABEL_PROPERTIES_FILES_CUSTOMERLOGO_FILE_KEY = "LABEL_PROPERTIES_FILES_CUSTOMERLOGO_FILE";
	private static final String FILE_CHOOSER_DIALOG_TITLE_KEY = "DIALOG_TITLE_OPEN_PATH";
	
	/**
	 * Offered in the customer logo chooser.
	 */
	private static final String[] IMAGE_FORMATS = {"gif", "png"};
	// SelectionFileter for Filechooser application files
	private static final String[] APPLICATION_FORMATS = {"exe"};
	
	// Length of the standard inputFields
	private static final int INPUT_FIELD_LENGTH = 20;
	
	// ATTRIBUTES ///////////////////////////////////////////////////////////////////////////////////
	/** DAO for the properties.*/
	private ALibPropertiesDAO mProperties = null;
	
	/**
	 * Null until the first select().
	 */
	private AInitialDB mInitialDB = null;
	
	// Project path
	private JLabel jLabelProject = new JLabel();
	private AInputField inputFieldProject = null;
	private JButton jButtonProject = new JButton();
	
	private JLabel jLabelProjectFileName = new JLabel();
	private AInputField inputFieldProjectFileName = null;
	private JButton jButtonProjectFileName = new JButton();
	
	/** Export path label.*/
	private JLabel jLabelExport = new JLabel();
	/** Export path input field.*/
	private AInputField inputFieldExport = null;
	/** Export path button.*/
	private JButton jButtonExport = new JButton();
	
	/** Import path label.*/
	private JLabel jLabelImport = new JLabel();
	/** Import path input field.*/
	private AInputField inputFieldImport = null;
	/** Import path button.*/
	private JButton jButtonImport = new JButton();
	
	/** Address path label.*/
	private JLabel jLabelAddress = new JLabel();
	/** Address path input field.*/
	private AInputField inputFieldAddress = null;
	/** Address path button.*/
	private JButton jButtonAddress = new JButton();
	/** Static information about address.*/
	private JTextArea jTextAreaAddressInformation = new JTextArea();
	
	/** Database path label.*/
	private JLabel jLabelDatabase = new JLabel();
	/** Database path input field.*/
	private AInputField inputFieldDatabase = null;
	/** Database path button.*/
	private JButton jButtonDatabase = new JButton();
	
	/** Logfile path label.*/
	private JLabel jLabelLogfile = new JLabel();
	/** Logfile path input field.*/
	private AInputField inputFieldLogfile = null;
	/** Logfile path button.*/
	private JButton jButtonLogfile = new JButton();
	
	/** Internet browser label */
	private JLabel jLabelInternetBrowser = new JLabel();
	/** Internet browser path input field */
	private AInputField inputFieldInternetBrowser = null;
	/** Internet browser path button */
	private JButton jButtonInternetBrowser = new JButton();
    
	/** SMTP Mail Server label */
	private JLabel jLabelSMTPMailServer = new JLabel();
	/** SMTP Mail Server input field */
	private AInputField inputFieldSMTPMailServer = null;
	
	/** Customer Logo Image label */
	private JLabel mLabelCustomerLogo = new JLabel();
	/** Customer Logo Image */
	private JLabel mCustomerLogoImage = new JLabel();
	/** Customer Logo Filepath label */
	private JLabel mLabelCustomerLogoFile = new JLabel();
	/** Customer Logo Filepath input field */
	private AInputField mInputFieldCustomerLogoFile = null;
	/** Customer Logo Filepath button */
	private JButton mButtonCustomerLogoFile = new JButton();
    
	// CONSTRUCTORS /////////////////////////////////////////////////////////////////////////////////
	/**
	 * Creates a new ALibPropertiesFiles  object.
	 *
	 * @param pProperties Interface to access the properties.
	 */
	public ALibPropertiesFiles(ALibPropertiesDAO pProperties) {
		// The observer is registered before the components exist, and an exception here is only
		// printed. The panel can therefore end up partly built.
		try {
			ATextResource.addObserver(this);
			mProperties = pProperties;
			initComponents();
			textInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// GENERAL PURPOSE METHODS //////////////////////////////////////////////////////////////////////
	/**
	 * Initialize the GUI.
	 *
	 * @throws Exception When the initialization fails.
	 */
	private void initComponents() throws Exception {
		// Set the layout.
		this.setLayout(new BorderLayout());
		// Set the save address information.
		jTextAreaAddressInformation.setWrapStyleWord(true);
		jTextAreaAddressInformation.setLineWrap(true);
		jTextAreaAddressInformation.setEditable(false);
		// Init the inputFields and set the default values.
		inputFieldProject = new AInputField(mProperties.getProjectPath(), INPUT_FIELD_LENGTH);
		inputFieldProjectFileName = new AInputField("", INPUT_FIELD_LENGTH);
		inputFieldExport = new AInputField(mProperties.getExportPath(), INPUT_FIELD_LENGTH);
		inputFieldImport = new AInputField(mProperties.getImportPath(), INPUT_FIELD_LENGTH);
		inputFieldAddress = new AInputField(mProperties.getAddressPath(), INPUT_FIELD_LENGTH);
		inputFieldDatabase = new AInputField(mProperties.getDatabasePath(), INPUT_FIELD_LENGTH);
		inputFieldLogfile = new AInputField(mProperties.getLogPath(), INPUT_FIELD_LENGTH);
		// The browser and SMTP fields start empty and are filled from the initial database in
		// select().
		inputFieldInternetBrowser = new AInputField("", INPUT_FIELD_LENGTH);
		inputFieldSMTPMailServer = new AInputField("", INPUT_FIELD_LENGTH);
        mInputFieldCustomerLogoFile = new AInputField (mProperties.getCustomerLogoFileName(), INPUT_FIELD_LENGTH);
		
        inputFieldProjectFileName.setEditable(false);
		// Must follow the creation of inputFieldProjectFileName, because it writes into that
		// field. The field is read-only and filled only from the filename construction.
		setProjectFileNameConstruction();
		
		// Must follow the creation of mInputFieldCustomerLogoFile. If no image can be built, the
		// logo label stays without an icon.
		setCustomerLogo();
		
		// Set the ID to all the components.
		inputFieldProject.setFieldID(FOCUS_SYSTEM_PROJECTPATH);
		inputFieldExport.setFieldID(FOCUS_SYSTEM_EXPORTPATH);
		inputFieldImport.setFieldID(FOCUS_SYSTEM_IMPORTPATH);
		inputFieldAddress.setFieldID(FOCUS_SYSTEM_ADDRESSPATH);
		inputFieldDatabase.setFieldID(FOCUS_SYSTEM_DATABASEPATH);
		inputFieldLogfile.setFieldID(FOCUS_SYSTEM_LOGPATH);
        inputFieldInternetBrowser.setFieldID(FOCUS_SYSTEM_INTERNETBROWSER);
        inputFieldSMTPMailServer.setFieldID(FOCUS_SYSTEM_MAILSERVER);
        mInputFieldCustomerLogoFile.setFieldID(FOCUS_SYSTEM_CUSTOMER_LOGO);
		// Set the actionCommands.
		jButtonProject.setActionCommand(String.valueOf(ACTION_SYSTEM_PROJECTPATH));
		jButtonProjectFileName.setActionCommand(String.valueOf(ACTION_SYSTEM_PROJECTFILE));
		jButtonExport.setActionCommand(String.valueOf(ACTION_SYSTEM_EXPORTPATH));
		jButtonImport.setActionCommand(String.valueOf(ACTION_SYSTEM_IMPORTPATH));
		jButtonAddress.setActionCommand(String.valueOf(ACTION_SYSTEM_ADDRESSPATH));
		jButtonDatabase.setActionCommand(String.valueOf(ACTION_SYSTEM_DATABASEPATH));
		jButtonLogfile.setActionCommand(String.valueOf(ACTION_SYSTEM_LOGPATH));
		jButtonInternetBrowser.setActionCommand(String.valueOf(ACTION_SYSTEM_INTERNETBROWSER));
        mButtonCustomerLogoFile.setActionCommand(String.valueOf(ACTION_SYSTEM_CUSTOMER_LOGO));
		// Set the icons.
		ImageIcon openIcon = AUtil.getOpenIcon();
		jButtonProject.setIcon(openIcon);
		jButtonProjectFileName.setIcon(openIcon);
		jButtonExport.setIcon(openIcon);
		jButtonImport.setIcon(openIcon);
		jButtonAddress.setIcon(openIcon);
		jButtonDatabase.setIcon(openIcon);
		jButtonLogfile.setIcon(openIcon);
		jButtonInternetBrowser.setIcon(openIcon);
		mButtonCustomerLogoFile.setIcon(openIcon);
		// Add the components.
		this.add(buildMainPanel(), BorderLayout.CENTER);
	}
	
	/**
	 * Builds the main panel.
	 *
	 * @return Component (main panel).
	 */
	private JComponent buildMainPanel() {
		// Five columns: label, gap, growing input field, 1dlu gap, 20px button. Rows are left
		// empty here because the builder appends them row by row.
		FormLayout layout = new FormLayout("pref 4dlu pref:grow 1dlu 20px", "");
		DefaultFormBuilder builder = new DefaultFormBuilder(layout);
		builder.setDefaultDialogBorder();
	
		// Project folder
		builder.append(jLabelProject, inputFieldProject, jButtonProject);
		builder.nextLine();
		// Project filename construction
		builder.append(jLabelProjectFileName, inputFieldProjectFileName, jButtonProjectFileName);
		builder.nextLine();
		// Export folder
		builder.append(jLabelExport, inputFieldExport, jButtonExport);
		builder.nextLine();
		// Import folder
		builder.append(jLabelImport, inputFieldImport, jButtonImport);
		builder.nextLine();
		// Address folder
		builder.append(jLabelAddress, inputFieldAddress, jButtonAddress);
		builder.nextLine();
		// Description of address source
		String addressPathGlobal = mProperties.getAddressPathGlobal();
		// This is decided once, when the panel is built. select() re-checks the same value on
		// every call to lock or unlock the address row, but it never adds or removes this info
		// row.
		if (addressPathGlobal!=null && addressPathGlobal.length()>0) {
			builder.append("", jTextAreaAddressInformation);
			builder.nextLine();
		}
		// Database folder
		builder.append(jLabelDatabase, inputFieldDatabase, jButtonDatabase);
		builder.nextLine();
		// Logfile folder
		builder.append(jLabelLogfile, inputFieldLogfile, jButtonLogfile);
		builder.nextLine();
		// Internet browser
		builder.append(jLabelInternetBrowser, inputFieldInternetBrowser, jButtonInternetBrowser);
		builder.nextLine();
		// SMTP MailServer
		builder.append(jLabelSMTPMailServer, inputFieldSMTPMailServer);
		builder.nextLine();
		// Customer Logo Image
		builder.append(mLabelCustomerLogo, mCustomerLogoImage);
		builder.nextLine();
		// Customer Logo Image file name
		builder.append(mLabelCustomerLogoFile, mInputFieldCustomerLogoFile, mButtonCustomerLogoFile);
		builder.nextLine();
		return builder.getPanel();
	}
	
	/**
	 * Sets all texts on the panel.
	 */
	public void textInit() {
		jLabelProject.setText(ATextResource.getText(LABEL_PROPERTIES_FILES_PATH_PROJECT_KEY));
		jLabelProjectFileName.setText(ATextResource.getText(LABEL_PROPERTIES_FILES_PROJECT_FILENAME_KEY));
		jLabelExport.setText(ATextResource.getText(LABEL_PROPERTIES_FILES_PATH_EXPORT_KEY));
		jLabelImport.setText(ATextResource.getText(LABEL_PROPERTIES_FILES_PATH_IMPORT_KEY));
		jLabelAddress.setText(ATextResource.getText(LABEL_PROPERTIES_FILES_PATH_ADDRESS_KEY));
		// Set even when the info row is not shown, so the text is ready if the row exists.
		jTextAreaAddressInformation.setText(ATextResource.getText(LABEL_PROPERTIES_FILES_ADDRESS_INFO_KEY));
		jLabelDatabase.setText(ATextResource.getText(LABEL_PROPERTIES_FILES_PATH_DATABASE_KEY));
		jLabelLogfile.setText(ATextResource.getText(LABEL_PROPERTIES_FILES_PATH_LOGFILE_KEY));
		jLabelInternetBrowser.setText(ATextResource.getText(LABEL_PROPERTIES_FILES_PATH_BROWSER_KEY));
		jLabelSMTPMailServer.setText(ATextResource.getText(LABEL_PROPERTIES_FILES_MAILSERVER_KEY));
		mLabelCustomerLogo.setText(ATextResource.getText(LABEL_PROPERTIES_FILES_CUSTOMERLOGO_KEY));
		mLabelCustomerLogoFile.setText(ATextResource.getText(LABEL_PROPERTIES_FILES_CUSTOMERLOGO_FILE_KEY));
	}

	/**
	 * Gets called if changes happened in ATextResource
	 *
	 * @param pObservable Observed object.
	 * @param pObject     Object with parameters.
	 */
	public void update(Observable pObservable, Object pObject) {
		// Called on every text change so that the labels follow the current language.
		textInit();
	}
	
	/**
	 * Shows the DirectoryChooser.
	 *
	 * @param pCurrentPath Current selected path.
	 * @return Path selected in the DirectoryChooser.
	 */
	private String callDirectoryChooser(String pCurrentPath) {
        String selectedPath = null;

		// An empty path becomes null, so JFileChooser opens in the user's default directory
		// instead of the current working directory.
		if (pCurrentPath!=null && pCurrentPath.length()==0) {
			pCurrentPath = null;
		}
		
		JFileChooser fileChooser = new JFileChooser(pCurrentPath, FileSystemView.getFileSystemView());
        
		fileChooser.setMultiSelectionEnabled(false);
        // Files are selectable too. Picking a file yields its parent folder, and a name that is
        // neither an existing file nor a directory yields null.
        fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        fileChooser.setDialogTitle(ATextResource.getText(FILE_CHOOSER_DIALOG_TITLE_KEY));
		// Closing the window also returns CANCEL_OPTION, so it leaves the current value unchanged.
		if (fileChooser.showOpenDialog(this)==JFileChooser.APPROVE_OPTION) {
			File path = fileChooser.getSelectedFile();
            if (path.isDirectory()) {
                selectedPath = path.toString();
            } else if (path.isFile()) {
				selectedPath = path.getParent().toString();
			}
		}
        return selectedPath;
	}
	

    /**
     * Shows a file dialog to select a file with one of the given extensions.
     * @param pCurrentPath The current path of the selected file
     * @param pFileExtension The file extensions offered in the dialog
     * @return The chosen file, or null if none was chosen
     */
    private String callFileChooser(String pCurrentPath, String[] pFileExtension) {
        String result = null;
        if(pCurrentPath != null && pCurrentPath.length()==0) {
            pCurrentPath = null;
        }
		FileDialog fd = new FileDialog(ALibGlobals.getFrame(), ATextResource.getText("DIALOG_TITLE_OPEN_FILE"), FileDialog.LOAD);
		String extensions = null;
		boolean firstExtension = true;
		// Builds a pattern from the extensions, e.g. {"gif", "png"} gives "*.gif; *.png" and
		// {"exe"} gives "*.exe". With an empty array the pattern stays null.
		for (String ext : pFileExtension) {
			if (firstExtension) {
				extensions = "*." + ext;
				firstExtension = false;
			} else {
				extensions += "; *." + ext;
			}
		}
		// The pattern is offered as the initial file name, not as a FilenameFilter.
		fd.setFile(extensions);
        
        if(pCurrentPath != null) {
            File currentFile = new File(pCurrentPath);
            fd.setDirectory(currentFile.getParent());
        }
        
        // A LOAD FileDialog is modal, so this blocks until the user closes it.
        fd.setVisible(true);
        
        // getFile() is null when the dialog was cancelled, and the method then returns null.
        if(fd.getFile() != null) {
            File selectedFile = new File(fd.getDirectory(), fd.getFile());
            result = selectedFile.toString();
        }
        return result;
    }

	/**
	 * Invokes the DirectoryChooser for the project path selection.
	 */
	public void getProjectPath() {
		String projectPath = null;
		// The field and the property are updated together, and only when a path was chosen.
		// Cancelling leaves both unchanged.
		if ((projectPath = callDirectoryChooser(inputFieldProject.getText()))!=null) {
			inputFieldProject.setText(projectPath);
			mProperties.setProjectPath(projectPath);
		}
	}
	
	/**
	 * Build the project filename using file name construction options.
	 */
	public void getProjectFileNameConstruction() {
		// The displayed construction is rebuilt only when the dialog returns true.
		if (AFilenameConstructionDialog.showDialog(this, mProperties)) {
			setProjectFileNameConstruction();
		}
	}
	
	/**
	 * Set the value of inputFieldProjectFileName.
	 */
	private void setProjectFileNameConstruction() {
		// Each entry is used as a text key and rendered as "<text>", joined by "-". For example,
		// keys A and B give "<text of A>-<text of B>", and an empty list gives an empty field.
		ArrayList idArray = mProperties.getProjectFilenameConstruction();
		StringBuffer fileName = new StringBuffer();
		for (int ii=0; ii<idArray.size(); ii++) {
			if (ii>0) {
				fileName.append("-");
			}
			fileName.append("<");
			// Labels are resolved when this runs; textInit() does not call this method.
			fileName.append(ATextResource.getText((String)idArray.get(ii)));
			fileName.append(">");
		}
		inputFieldProjectFileName.setText(fileName.toString());
	}

	/**
	 * Invokes the DirectoryChooser for the export path selection.
	 */
	public void getExportPath() {
		String exportPath = null;
		if ((exportPath = callDirectoryChooser(inputFieldExport.getText()))!=null) {
			inputFieldExport.setText(exportPath);
			mProperties.setExportPath(exportPath);
		}
	}
	
	/**
	 * Invokes the DirectoryChooser for the import path selection.
	 */
	public void getImportPath() {
		String importPath = null;
		if ((importPath = callDirectoryChooser(inputFieldImport.getText()))!=null) {
			inputFieldImport.setText(importPath);
			mProperties.setImportPath(importPath);
		}
	}
	
	/**
	 * Invokes the DirectoryChooser for the address path selection.
	 */
	public void getAddressPath() {
		String addressPath = null;
		if ((addressPath = callDirectoryChooser(inputFieldAddress.getText()))!=null) {
			inputFieldAddress.setText(addressPath);
			mProperties.setAddressPath(addressPath);
		}
	}
	
	/**
	 * Invokes the DirectoryChooser for the database path selection.
	 */
	public void getDatabasePath() {
		String databasePath = null;
		if ((databasePath = callDirectoryChooser(inputFieldDatabase.getText()))!=null) {
			inputFieldDatabase.setText(databasePath);
			mProperties.setDatabasePath(databasePath);
		}
	}
	
	/**
	 * Invokes the DirectoryChooser for the Logfile path selection.
	 */
	public void getLogPath() {
		String logPath = null;
		if ((logPath = callDirectoryChooser(inputFieldLogfile.getText()))!=null) {
			inputFieldLogfile.setText(logPath);
			mProperties.setLogPath(logPath);
		}
	}
	
	/**
	 * Invokes the FileChooser for the Browser selection.
	 */
	public void getInternetBrowser() {
		String browserPath = null;
		if ((browserPath = callFileChooser(inputFieldInternetBrowser.getText(), APPLICATION_FORMATS))!=null) {
			inputFieldInternetBrowser.setText(browserPath);
			// mInitialDB is only assigned in select(), so this relies on the panel having been
			// selected once. The browser path goes to the initial database and is saved at once,
			// unlike the other paths, which go to mProperties.
			mInitialDB.setInternetBrowser(browserPath);
            mInitialDB.save();
		}
	}

	/**
	 * Invokes the FileChooser for the Customer Logo path selection.
	 */
	public void getCustomerLogo() {
		String customerLogo = null;
		if ((customerLogo = callFileChooser(mInputFieldCustomerLogoFile.getText(), IMAGE_FORMATS))!=null) {
			mInputFieldCustomerLogoFile.setText(customerLogo);
			mProperties.setCustomerLogoFileName(customerLogo);
            // Redrawn after the new file name is stored, because the image is read back from
            // mProperties.
            setCustomerLogo();
		}
	}
    
    /**
     * Builds the logo image and displays it in mCustomerLogoImage
     * calls getCustomerLogo() from properties and applies the 
     * image icon to mCustomerLogoImage
     * @see  ALibPropertiesDAO#getCustomerLogo(int, int)
     */
    private void setCustomerLogo() {
        // create Image from path and fileName specified in mProperties
        // and put it in mCustomerLogoImage.
        Image image = mProperties.getCustomerLogo(50,50);
        // A null image leaves any previous icon in place.
        if (image != null) {
            mCustomerLogoImage.setIcon(new ImageIcon(image));
        }
    }
	
	/**
	 * Adds an actionListener to the interacting components.
	 *
	 * @param pActionListener Actionlistener to be added.
	 */
	public void addActionListener(ALibPropertiesActionListener pActionListener) {
		jButtonProject.addActionListener(pActionListener);
		jButtonProjectFileName.addActionListener(pActionListener);
		jButtonExport.addActionListener(pActionListener);
		jButtonImport.addActionListener(pActionListener);
		jButtonAddress.addActionListener(pActionListener);
		jButtonDatabase.addActionListener(pActionListener);
		jButtonLogfile.addActionListener(pActionListener);
		jButtonInternetBrowser.addActionListener(pActionListener);
		mButtonCustomerLogoFile.addActionListener(pActionListener);
	}
	
	/**
	 * Adds all inputfields to the pFocusListener.
	 *
	 * @param pFocusListener Focus listener for the inputfields.
	 */
	public void addFocusListener(ALibPropertiesFocusListener pFocusListener) {
		// Registers only the editable fields; the read-only project filename field is left out.
		try {
			pFocusListener.addComponent(inputFieldProject);
			pFocusListener.addComponent(inputFieldExport);
			pFocusListener.addComponent(inputFieldImport);
			pFocusListener.addComponent(inputFieldAddress);
			pFocusListener.addComponent(inputFieldDatabase);
			pFocusListener.addComponent(inputFieldLogfile);
			pFocusListener.addComponent(inputFieldInternetBrowser);
			pFocusListener.addComponent(inputFieldSMTPMailServer);
			pFocusListener.addComponent(mInputFieldCustomerLogoFile);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}
	
	/**
	 * {@inheritDoc}
	 *
	 * @see ch.velrerex.jALib.properties.gui.ALibPropertiesPanel#select()
	 */
	public void select() {
		// Map the initial database if it is not already initialized.
		if (mInitialDB==null) {
			// Runs only on the first select; later calls reuse the loaded mInitialDB. The address
			// database is initialised before the initial database is loaded.
			AAddressDB.init(mProperties.getAddressOwner(), mProperties.getAddressPath(), mProperties.getAddressFileName());
			mInitialDB = AInitialDB.load(mProperties.getConfigDir());
		}
		// Get and display the saved values.
		inputFieldInternetBrowser.setValue(mInitialDB.getInternetBrowser());
		inputFieldSMTPMailServer.setValue(mInitialDB.getSMTPMailServer());
		// Show address.
		String addressPathGlobal = mProperties.getAddressPathGlobal();
		// A non-empty global address path locks the address folder field and its button.
		if (addressPathGlobal!=null && addressPathGlobal.length()>0) {
			inputFieldAddress.setEditable(false);
			inputFieldAddress.setEnabled(false);
			jButtonAddress.setEnabled(false);
		}
		else {
			inputFieldAddress.setEditable(true);
			inputFieldAddress.setEnabled(true);
			jButtonAddress.setEnabled(true);
		}
	}
	
	// CALLBACK - METHODS //////////////////////////////////////////////////////////////////////////
	
	/**
	 * {@inheritDoc}
	 *
	 * @see ch.velrerex.jALib.properties.gui.ALibPropertiesPanel#save()
	 */
	public boolean save() {
		// Nothing is collected here; each chosen path has already been passed to mProperties or
		// the initial database.
		return true;
	}
	
}
