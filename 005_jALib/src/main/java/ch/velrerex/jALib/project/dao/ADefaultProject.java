package ch.velrerex.jALib.project.dao;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.AInputField;
import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.AOwner;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.address.dao.Land;
import ch.velrerex.jALib.project.gui.ADefaultProjectDialog;
import ch.velrerex.jALib.project.gui.AProjectDataPanel;
import ch.velrerex.jALib.project.util.ALibProjectKeys;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**  
  <p>Default-Implementierung eines Projekts mit den Standard-Projektdaten.</p>

 */
public abstract class ADefaultProject implements ASimpleProject, Serializable
{
	/**
	 * Stored projects can only be read back while this value and the set of non-transient fields
	 * stay compatible.
	 */
	static final long   serialVersionUID       = 731595203604256354L;
	/**
	 * Text resource keys for the error messages in testProjectName. ERROR_TITLE_KEY is the title
	 * of all three.
	 */
	public static final String ERROR_TITLE_KEY                       = "ERROR_TITLE";
	public static final String ERROR_NO_PROJECTNAME_KEY              = "ERROR_NO_PROJECTNAME";
	public static final String ERROR_PROJECT_EXIST_KEY               = "ERROR_PROJECT_EXIST";
	public static final String ERROR_FILL_MANDATORY_FIELDS_KEY       = "ERROR_FILL_MANDATORY_FIELDS";

	public static final String OBJECT_POOL_KEY_ULTRA10_SPECIAL_LENGTH  = "ultra10Length";
	public static final String OBJECT_POOL_KEY_ANCOPLUS_COLOR_MANAGER  = "ancoplusColorManager";
	// Felder
	private String mProjectName;
	private String mBuildingPart;
	private String mProjectNumber;
	private String mCountry;
	/**
	 * 0 marks an unset country id; see getAddressCountryId.
	 */
	private int    mCountryId;
	private String mZIP;
	private String mLocation;
	private String mPlanNumber;
	private String mListNumber;
	private int    mNumberOfLists;
	private String mExpert;
	private String mDeliveryDate;
	private String mDate;
	private String mChangedDate;
	private int    mProjectTypeId;
	private int    mProjectArtId;
	private int    mProjectStatusId;
	/**
	 * The pool is not transient and is serialized with the project. Every stored value must be
	 * serializable itself, or writing the project fails with NotSerializableException.
	 */
	private Map<String, Object> mObjectPool;	

	// Andere Felder
	private transient long   mProjectId;
	private transient String mProjectPath;
	private transient ADefaultProjectDialog mProjectDialog      = null;
	private transient Frame  mFrame    = null;
	private transient String mFullProjectName;
	// Felder zur Übernahme der Daten bei Negativauswahl
	private transient String mSaveProjectName;
	private transient String mSaveBuildingPart;
	private transient String mSaveProjectNumber;
	private transient String mSaveListNumber;
	private transient String mSavePlanNumber;
	private transient boolean mIsBuildingPartVisible   = true; // default
	private transient boolean mIsProjectNumberVisible  = true; // default
	private transient boolean mIsPlanNumberVisible     = true; // default
	private transient boolean mIsListNumberVisible     = true; // default
	private transient boolean mIsNumberOfListsVisible  = true; // default
	private transient boolean mIsDeliveryDateVisible   = true; // default
	private transient int     mDialogMode;
	private transient ArrayList<String> mFilenameParts  = null;
	private transient boolean mIsFilenameChanged  = false;
	private transient boolean mIsFilenameValid    = false;
	private transient File    mEffectiveFile = null;
	private transient String  mProgramName;
	private transient String  mFileExtension;
	private transient boolean mIsProjectChanged   = false;
	private transient boolean mIsProjectManagerActive = false; // Default
	private transient AProjectDataPanel mProjectDataPane  = null;
	//---------------------------------------------------------------
	/**
	 * <p>Constructor for a default Project without any attributes.</p>
	 * @param pProperties Die Properties mit Projekt-Pfad und Aufbau des Projekt-Namens
	 */
	//---------------------------------------------------------------
	public ADefaultProject(ALibPropertiesDAO pProperties)
	{
		mProjectPath       = pProperties.getProjectPath();
		mFilenameParts     = pProperties.getProjectFilenameConstruction();
		mProjectName       = "";
		mCountry           = "";
		mZIP               = "";
		mLocation          = "";
		mBuildingPart      = "";
		mProjectNumber     = "";
		mPlanNumber        = "";
		mListNumber        = "";
		mNumberOfLists     = 1;
		mDeliveryDate      = "";
		// The creation date is kept as text in the AConstants.DATE_FORMATTER format, taken at
		// construction. mChangedDate stays null until set.
		mDate              = new String(AConstants.DATE_FORMATTER.format(new Date()));
		mProjectTypeId     = ALibProjectKeys.DEFAULT_PROJECT_TYPE_ID;
		mProjectArtId      = ALibProjectKeys.DEFAULT_PROJECT_ART_ID;
		mProjectStatusId   = ALibProjectKeys.DEFAULT_PROJECT_STATUS_ID;

		try
		{
			// Any exception while loading the owner leaves the expert empty. A null owner leaves
			// it null.
			AOwner owner = AOwner.loadOwner(pProperties.getHomeDir());
			  
			// Surname first, separated by one space.
			if (owner != null)  mExpert = owner.getCustomerSurename() + " " + owner.getCustomer();    
		}
		catch (Exception ex) { mExpert = ""; }
		
		// This call runs last, so the defaults above are set when the instance is handed over.
		// Fields of a subclass are not yet initialized at this point.
		ALibGlobals.setProject(this);
	} // end of Default Constructor
	//---------------------------------------------------------------

	//---------------------------------------------------------------
	/**
	 * Constructor for a default Project without any attributes.
	 * @param pProjectPath  Der Initial-Pfad für die Data-Files
	 * @param pFilenameParts Der Aufbau des Projekt-Namens
	 */
	//---------------------------------------------------------------
	public ADefaultProject(String pProjectPath, ArrayList<String> pFilenameParts)
	{
		mProjectPath       = pProjectPath;
		mFilenameParts     = pFilenameParts;
		mProjectName       = "";
		// Unlike the properties constructor, which starts with an empty country, this one defaults
		// to "CH" and sets the expert to empty.
		mCountry           = "CH"; // Default-Land
		mZIP               = "";
		mLocation          = "";
		mBuildingPart      = "";
		mProjectNumber     = "";
		mPlanNumber        = "";
		mListNumber        = "";
		mNumberOfLists     = 1;
		mDeliveryDate      = "";
		mExpert            = "";
		mDate              = new String(AConstants.DATE_FORMATTER.format(new Date()));
		mProjectTypeId     = ALibProjectKeys.DEFAULT_PROJECT_TYPE_ID;
		mProjectArtId      = ALibProjectKeys.DEFAULT_PROJECT_ART_ID;
		mProjectStatusId   = ALibProjectKeys.DEFAULT_PROJECT_STATUS_ID;
		
		// Globals rufen
		ALibGlobals.setProject(this);
	} // end of Default Constructor
	//---------------------------------------------------------------

	//---------------------------------------------------------------
	/**
	 * Öffnet den Dialog zur Auswahl eines Projekt-Namens
	 * <p>Der Name wird in {@link #mEffectiveFile} gespeichert.</p>
	 * @return true falls ein Name gewählt wurde, sonst false
	 * @see ASimpleProject#openProjectSaveDialog()
	 */
	//---------------------------------------------------------------
	public boolean openProjectSaveDialog()
	{
		return openProjectSaveDialog(null);
	}
	//---------------------------------------------------------------

	//---------------------------------------------------------------
	/**
	 * <p>Öffnet den Dialog zur Auswahl eines Projekt-Namens. Falls eine Datei selektiert ist, muss diese als Parameter
	 * mitgegeben werden. Der Name wird in {@link #mEffectiveFile} gespeichert.</p>
	 * @param pSelectedFile Die selektierte Datei, sonst null
	 * @return true falls ein Name gewählt wurde, sonst false
	 * @see ASimpleProject#openProjectSaveDialog(java.io.File)
	 */
	//---------------------------------------------------------------
	public boolean openProjectSaveDialog(File pSelectedFile)
	{
		// Projekt-Speicherungs-Dialog öffnen
		if (mEffectiveFile == null || pSelectedFile != null)
		{
			// Falls workingfile nicht gesetzt ist Default setzen
			if (mEffectiveFile == null) mEffectiveFile = new File(getFileName());

			// A file passed in takes precedence over the current one for the initial name and
			// directory shown.
			File projectFile = null;

			// Nur die initialen Werte setzen
			if (pSelectedFile != null) projectFile = pSelectedFile;
			else                       projectFile = mEffectiveFile;

			FileDialog fd = new FileDialog(ALibGlobals.getFrame(), ATextResource.getText("DIALOG_TITLE_SAVE_PROJECT"), FileDialog.SAVE);
			fd.setFile(projectFile.getName());
			fd.setDirectory(projectFile.getParent());
			fd.setVisible(true);

			// FileDialog returns a null file name when the user cancels. The effective file is
			// then cleared, so the next call opens the dialog again.
			if (fd.getFile() == null)
			{
				mEffectiveFile = null;
				return false;
			}

			mEffectiveFile = new File(fd.getDirectory(), fd.getFile());

			// Falls keine entsprechende Endung vorhanden ist, wird sie hinzugefügt
			String fileName = mEffectiveFile.toString();

			// The extension is appended when the chosen name lacks it. Example with extension
			// ".prj": "/data/Haus" becomes "/data/Haus.prj", while "/data/Haus.prj" stays
			// unchanged.
			if (!fileName.endsWith(mFileExtension)) mEffectiveFile = new File(fileName + mFileExtension);

			if (mEffectiveFile != null && mEffectiveFile.exists())
			{
				Object [] options = { ATextResource.getText("OPTION_UPDATE"), ATextResource.getText("OPTION_CANCEL") };
				int n = JOptionPane.showOptionDialog(mFrame, ATextResource.getText("QUESTION_PROJECT_OVERWRITE"), "Dialog", 
													JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, 
													options, options[0]);
				// Only the first option keeps the file. The second option and closing the dialog
				// both clear the effective file and return false.
				if (n == JOptionPane.YES_OPTION)  return true;
				else
				{
					mEffectiveFile = null;
					return false;
				}
			}
		} // Ende Test auf Speicherungsdialog

		// Also reached when the dialog was skipped, which happens when a file is already set and
		// null is passed, and when the chosen file does not exist yet.
		return true;
	} // Ende open-Projekt-Save-Dialog
	//---------------------------------------------------------------

	//---------------------------------------------------------------
	/**
	 * <p>Erzeugt den Projekt-Dialog für die primären Daten - {@link ADefaultProjectDialog}.</p>
	 * <p>Die Daten stehen anschliessend in Dialog zur Auswahl.</p>
	 * @return true falls die Aktion erfolgreich war, sonst false
	 * @see ASimpleProject#openProjectDataDialog()
	 */
	//---------------------------------------------------------------
	public boolean openProjectDataDialog()
	{
		mDialogMode     = ADefaultProjectDialog.DIALOG_MODE_UPDATE; // Default-Mode

		// Each call builds a new dialog and panel. These replace the ones from earlier calls,
		// including one created by getProjectDataPane.
		mProjectDialog = new ADefaultProjectDialog(mFrame, mDialogMode, mIsProjectManagerActive);
		// The panel must be assigned before the init methods run, because both add their fields to
		// mProjectDataPane.
		mProjectDataPane   = mProjectDialog.getProjectDataPanel();
		initDefaultProjectDialogComponents();
		// Projekt-spezifische Komponenten der abgeleiteten Klasse
		initProjectDialogComponents();
		// Subclass fields come after the default fields. finalInitialization must follow once all
		// fields have been added.
		mProjectDataPane.finalInitialization();

		// Grösse an den Inhalt anpassen
		mProjectDialog.pack();

		// pack has run after all fields exist, so the size fits the complete content. The result
		// of showIt is returned unchanged.
		return mProjectDialog.showIt(this);
	} // Ende openProjectDataDialog
	//---------------------------------------------------------------

	//---------------------------------------------------------------
	/** 
	 * <p>Liefert das Panel für die Projekt-spezifischen Daten.</p>
	 * <p>Das Panel wird bei Bedarf erzeugt. Ebenfalls wird der zum Panel gehörende Dialog erzeugt, die
	 * Daten gelesen und gesetzt.</p>
	 * @return Das {@link ch.velrerex.jALib.project.gui.AProjectDataPanel} für die direkte Einbettung in einen anderen Dialog.
	 */ 
	//---------------------------------------------------------------
	public AProjectDataPanel getProjectDataPane()
	{	
		// Nur einmal erzeugen
		if (mProjectDataPane == null)
		{
			// The panel is created only once and without a frame, for embedding in another dialog.
			// If openProjectDataDialog ran earlier, its panel is reused instead.
			mDialogMode       = ADefaultProjectDialog.DIALOG_MODE_UPDATE; // Default-Mode
			mProjectDialog  = new ADefaultProjectDialog(mDialogMode, mIsProjectManagerActive);
			mProjectDataPane    = mProjectDialog.getProjectDataPanel();
			initDefaultProjectDialogComponents();
			
			// Projekt-spezifische Komponenten der abgeleiteten Klasse
			initProjectDialogComponents();
		    mProjectDataPane.finalInitialization();
		}
	
		// Die Personaliendaten immer setzen
		mProjectDialog.setFields(this);
	
		// setFields has just run on every call, so a reused panel shows the current project
		// values.
		return mProjectDataPane;
	} // Ende getProjectDataPane

	//---------------------------------------------------------------
	/**
	 * Initialisiert die Standard-Komponenten des Dialogs. Dieser Default-Dialog enthält sowohl die
	 * Kundendaten, als auch die notwendigen Auftrags-Daten. Felder, die Teil des Dateinamens sind, werden
	 * als Pflichtfelder gesetzt.
	 */
	//---------------------------------------------------------------
	private void initDefaultProjectDialogComponents()
	{
		boolean mandatory = false;
		
		System.out.println("initDefaultProjectDialogComponents() plan visible:" + mIsPlanNumberVisible);
				
		// A count of zero or below is raised to 1 before the fields are built, e.g. 0 or -3
		// becomes 1.
		if (mNumberOfLists <= 0) mNumberOfLists = 1;
		  
		if (mIsProjectManagerActive)
			mProjectDataPane.setProjectDatasViewable();
		else
			mProjectDataPane.setProjectDatasEditable(AProjectDataPanel.DATA_MODE_UPDATE);

		// Auf Pflicht testen
		mandatory = mFilenameParts.contains("LABEL_PROJECT_NAME");
		// A field is mandatory exactly when its label is listed in mFilenameParts, so every part
		// of the file name must be filled. The project name field is always added, whatever the
		// visibility flags say.
		mProjectDataPane.addProjectName(mandatory);
			
		// Sichtbare Felder erscheinen lassen
		if (mIsProjectNumberVisible) 
		{
			// Auf Pflicht testen
			mandatory = mFilenameParts.contains("LABEL_PROJECT_NUMBER");
			mProjectDataPane.addProjectNumber(mandatory);
		}
			  
		// Address ist nicht pflicht
		mProjectDataPane.addProjectAddress(false);
		  
		if (mIsBuildingPartVisible) 
		{
			// Auf Pflicht testen
			mandatory = mFilenameParts.contains("LABEL_ORDER_BUILDING_PART");
			mProjectDataPane.addOrderBuildingPart(mandatory);
		}
		
		if (mIsListNumberVisible) 
		{		
			// Auf Pflicht testen
			mandatory = mFilenameParts.contains("LABEL_ORDER_LIST_NUMBER");
			mProjectDataPane.addOrderListNumber(mandatory);
		}
		  
		if (mIsNumberOfListsVisible) 
		{
			// Number of lists and delivery date are never mandatory, since they are no file name
			// parts.
			mProjectDataPane.addOrderNumberOfLists();
		}
		
		if (mIsPlanNumberVisible) 
		{
			// Auf Pflicht testen
			mandatory = mFilenameParts.contains("LABEL_ORDER_PLAN_NUMBER");
			mProjectDataPane.addOrderPlanNumber(mandatory);
		}
		
		// Mitarbeiter muss immer auswählbar sein
		mProjectDataPane.addOrderExpert();
		
		if (mIsDeliveryDateVisible) 
		{
			mProjectDataPane.addOrderDeliveryDate();
		}
		
		// Creation date, type, art and status are always added, whatever the visibility flags say.
		mProjectDataPane.addOrderCreationDate();

		mProjectDataPane.addProjectType();
		mProjectDataPane.addProjectArt();
		mProjectDataPane.addProjectStatus();
	} // Ende initDefaultProjectDialogComponents
	//---------------------------------------------------------------

	//---------------------------------------------------------------
	/**
	 * Initialisiert die Projekt-spezifischen Komponenten des Dialogs.
	 */
	//---------------------------------------------------------------
	protected abstract void initProjectDialogComponents();
	  
	//---------------------------------------------------------------
	/**
	 * Fügt einen Key-Value-Pair dem Objekt-Pool hinzu.
	 *   
	 * @param pKey Der Eindeutige Key im Projekt
	 * @param pObject Das Projekt-spezifische Object
	 * @return Das Object, welches eventuell ersetzt worden ist
	 * 
	 * @see #getObjectFromPool(String)
	 */
	//---------------------------------------------------------------
	public Object putObjectToPool(String pKey, Object pObject)
	{
		// The pool is created on the first put. A project that never stored anything keeps a null
		// pool, also after serialization, and getObjectFromPool handles that.
		if (mObjectPool == null)
			mObjectPool = new HashMap<String, Object>();
		
		// Returns the value previously stored under the key, or null if there was none. HashMap
		// also accepts a null key and null values.
		return mObjectPool.put(pKey, pObject);
	} // end of putObjectToPool
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Liefert das unter dem pKey gespeicherte Object.
	 * 
	 * @param pKey Der Eindeutige Key im Projekt
	 * @return Das unter dem pKey gespeicherte Object bei nicht vorhandener Property <code> null </code>
	 * 
	 * @see #putObjectToPool(String, Object)
	 */
	//---------------------------------------------------------------
	public Object getObjectFromPool(String pKey)
	{
		if (mObjectPool == null)
			return null;
		
		// null comes back both for a missing key and for a key stored with a null value.
		return mObjectPool.get(pKey);
	} // end of getObjectFromPool
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Method to manage the synchronisation between the label and the component.
	 * <p>Adds a label and a component to the appropriate Panel. PLEASE make sure that a component is
	 * provided for each label.</p>
	 * <p>Any field provided by this method is not mandatory.</p>
	 *
	 * @param pLabel The new label for a field.
	 * @param pTextField The new component for the field.
	 **/
	//---------------------------------------------------------------
	public void projectDialogAddField(JLabel pLabel, AInputField pTextField) 
	{ 
		// Requires mProjectDataPane, so both overloads work from initProjectDialogComponents or
		// once a panel exists. Before that the call fails with a NullPointerException.
		mProjectDataPane.addField(pLabel, pTextField, false); 
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Method to manage the synchronisation between the label and the component.
	 * <p>Adds a label and a component to the appropriate Panel. PLEASE make sure that a component is
	 * provided for each label.</p>
	 *
	 * @param pLabel The new label for a field.
	 * @param pTextField The new component for the field.
	 * @param pIsMandatory If true, the field is mandatory otherwise not.
	 **/
	//---------------------------------------------------------------
	public void projectDialogAddField(JLabel pLabel, AInputField pTextField, boolean pIsMandatory) 
	{ 
		mProjectDataPane.addField(pLabel, pTextField, pIsMandatory); 
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Setzt die Daten-Komponenten der im Default-Dialog bereits definierten Felder.
	 */
	//---------------------------------------------------------------
	public void setDefaultFields()
	{
		// Same precondition: a panel must have been created by openProjectDataDialog or
		// getProjectDataPane.
		mProjectDataPane.setFields(this);
	} // Ende setDefaultFields
	//---------------------------------------------------------------
	  
	//---------------------------------------------------------------
	/**
	 * Get the data from the components and set the primary fields.
	 */
	//---------------------------------------------------------------
	public void getDefaultFields()
	{			
		// Same precondition as setDefaultFields. The values go from the panel into this project
		// through the panel's getFields.
		mProjectDataPane.getFields(this);
	} // Ende getDefaultFields
	//---------------------------------------------------------------

	//---------------------------------------------------------------
	/**
	 * Save the important filename-parts.
	 */
	//---------------------------------------------------------------
	private void saveFileNameParts()
	{
		// The saved-copy fields are only filled here. resetFilename copies them back, so it has
		// nothing to restore before this method has run once.
		mSaveProjectName   = mProjectName;
		mSaveProjectNumber = mProjectNumber;
		mSaveBuildingPart  = mBuildingPart;
		mSaveListNumber    = mListNumber;
		mSavePlanNumber    = mPlanNumber;
		// Aktuelle Werte setzen
		mProjectName       = mProjectDataPane.getProjectName();
		mProjectNumber     = mProjectDataPane.getProjectNumber();
		mBuildingPart      = mProjectDataPane.getOrderBuildingPart();
		mListNumber        = mProjectDataPane.getOrderListNumber();
		mPlanNumber        = mProjectDataPane.getOrderPlanNumber();
	} // end of saveFileNameParts
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Test the parts of the filename.
	 */
	//---------------------------------------------------------------
	private void testFilenameParts()
	{
		// Both flags are computed from scratch on each call. With an empty part list the name
		// counts as valid and unchanged. Entries other than the five labels handled below are
		// ignored.
		mIsFilenameChanged = false;
		mIsFilenameValid   = true;
		
		// Teste alle Optionen
		for (String part : mFilenameParts)
		{
			if (part.equals("LABEL_PROJECT_NAME"))
			{
				// While the project manager is active the project name is neither required nor
				// compared, because toString leaves it out of the file name in that mode. The same
				// holds for the project number below.
				if (mIsProjectManagerActive == false)
				{
			    	if (mProjectName == null || mProjectName.length() == 0)
			    		mIsFilenameValid = false;
					else
					{
						// The comparison uses the copy taken in saveFileNameParts, so this may
						// only run after it. Example: saved "Haus"/"A" and entered "Haus"/"B"
						// leave the name valid and mark it as changed.
						if (!mSaveProjectName.equals(mProjectName))
							mIsFilenameChanged = true;
					}			    	
				}
			}
			else if (part.equals("LABEL_ORDER_BUILDING_PART"))
			{
		    	if (mBuildingPart == null || mBuildingPart.length() == 0)
		    		mIsFilenameValid = false;
				else
				{
					if (!mSaveBuildingPart.equals(mBuildingPart))
						mIsFilenameChanged = true;
				}
			}
			else if (part.equals("LABEL_PROJECT_NUMBER"))
			{
				if (mIsProjectManagerActive == false)
				{
			    	if (mProjectNumber == null || mProjectNumber.length() == 0)
			    		mIsFilenameValid = false;
					else
					{
						if (!mSaveProjectNumber.equals(mProjectNumber))
							mIsFilenameChanged = true;
					}		    	
				}
			}
			else if (part.equals("LABEL_ORDER_LIST_NUMBER"))
			{
		    	if (mListNumber == null || mListNumber.length() == 0)
		    		mIsFilenameValid = false;
				else
				{
					if (!mSaveListNumber.equals(mListNumber))
						mIsFilenameChanged = true;
				}
			}
			else if (part.equals("LABEL_ORDER_PLAN_NUMBER"))
			{
		    	if (mPlanNumber == null || mPlanNumber.length() == 0)
		    		mIsFilenameValid = false;
				else
				{
					if (!mSavePlanNumber.equals(mPlanNumber))
						mIsFilenameChanged = true;
				}
			}
		} // end of for-loop
	} // end testFilenameParts
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Reset all filename parts.
	 */
	//---------------------------------------------------------------
	private void resetFilename()
	{			
		// Restores the values copied in saveFileNameParts, which undoes the panel values loaded
		// there.
		mProjectName       = mSaveProjectName;
		mProjectNumber     = mSaveProjectNumber;
		mBuildingPart      = mSaveBuildingPart;
		mListNumber        = mSaveListNumber;
		mPlanNumber        = mSavePlanNumber;    	
	} // end resetFilename
	//---------------------------------------------------------------

	//---------------------------------------------------------------
	/**
	 * Method tests the entered project data.
	 * The mandatory fields must be filled, the filename parts must not be empty and,
	 * if the filename has changed, a project with this name must not exist.
	 *
	 * @return boolean If the data are valid then true otherwise false.
	 */
	//---------------------------------------------------------------
	public boolean testProjectName()
	{
		AProjectDataPanel dataPanel = mProjectDialog.getProjectDataPanel();
		// Test the mandatory components
		if (dataPanel.validateMandatoryComponents() == false)
		{			
			JOptionPane.showMessageDialog(mFrame, ATextResource.getText(ERROR_FILL_MANDATORY_FIELDS_KEY), ATextResource.getText(ERROR_TITLE_KEY), JOptionPane.ERROR_MESSAGE);		
			return false;
		} // end of mandatory component test
		else if (dataPanel.getProjectName() != null && dataPanel.getOrderBuildingPart() != null)
		{
			// saveFileNameParts first keeps a copy of the current name parts, then loads the
			// values typed into the panel into the fields. This way testFilenameParts and
			// projectExists see the entered values. Every path below then calls resetFilename, so
			// this method leaves the project fields as they were. Copying the dialog data into the
			// project is done by getFields or getDefaultFields.
			saveFileNameParts();
			// Test Filename parts
			testFilenameParts();
			
			// Wrong Filenameparts were choosen - send a warning message
			if (mIsFilenameValid == false) 
			{			
				JOptionPane.showMessageDialog(mFrame, ATextResource.getText(ERROR_NO_PROJECTNAME_KEY), ATextResource.getText(ERROR_TITLE_KEY), JOptionPane.ERROR_MESSAGE);		
				resetFilename();
				return false;
			}
			
			// projectExists builds its path from the entered values, so it must run before
			// resetFilename. An existing file only blocks when a name part changed, so saving a
			// project again under its own unchanged name is accepted.
			if (mIsFilenameChanged && projectExists())
			{
				// A project with this name already exists - send a warning message
				JOptionPane.showMessageDialog(mFrame, ATextResource.getText(ERROR_PROJECT_EXIST_KEY), ATextResource.getText(ERROR_TITLE_KEY), JOptionPane.ERROR_MESSAGE);		
				resetFilename();
				return false;
			}
			else 
				resetFilename(); // Project does not exist and that's o.k.
		} 
		
		return true;
	} // end testProjectName
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * This method tests whether a project file is set.
	 *
	 * @return boolean TRUE if the process may continue without interruption
	 */
	//---------------------------------------------------------------
	public boolean testProjectFile()
	{
	    // True exactly when an effective file is set, either by openProjectSaveDialog or by
	    // setEffectiveFile.
	    if(  mEffectiveFile != null)    return true;
	
	    return false;
	} // end of testProjectFile.
	//---------------------------------------------------------------

	//---------------------------------------------------------------
	/**
	 * Tests whether a project file with the current filename already exists.
	 *
	 * @return boolean Falls die Datei nicht neu war TRUE
	 */
	//---------------------------------------------------------------
	private boolean projectExists()
	{
		// Checks the path built by getFileName from the current field values, not mEffectiveFile.
		File newFile = new File(getFileName());
		  
		boolean existingFile = false;
		if (newFile.exists()) existingFile = true;
		  
		return existingFile;
	} // end of projectExists
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Transfers all data from the project object into the components of the dialog.
	 */
	//---------------------------------------------------------------
	public abstract void setFields();
	//---------------------------------------------------------------

	//---------------------------------------------------------------
	/**
	 * Transfers all data of the components of the dialog into the project object.
	 */
	//---------------------------------------------------------------
	public abstract void getFields();
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Frame für die Grafik.
	 * @param pFrame Das übergebene Frame
	 */
	//---------------------------------------------------------------
	public void setFrame(Frame pFrame) 
	{ 
		this.mFrame = pFrame; 
	}
	//---------------------------------------------------------------

	//---------------------------------------------------------------
	/**
	 * Name der Projekt.
	 * @param pProjectName Der Name des Projekt
	 */
	//---------------------------------------------------------------
	public void setProjectName(String pProjectName)
	{
		this.mProjectName = pProjectName;
	}
	//---------------------------------------------------------------

	//---------------------------------------------------------------
	/**
	 * Ermittle Projektname.
	 * @return mProjectName Der Name des Projekts
	 */
	//---------------------------------------------------------------
	public String getProjectName()
	{
		return mProjectName;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Bauteil des Projekt.
	 * @param pBuildingPart  Der Name des Bauteils des Projekts
	 */
	//---------------------------------------------------------------
	public void setBuildingPart(String pBuildingPart)
	{
		this.mBuildingPart = pBuildingPart;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Ermittle Bauteil des Projekts.
	 * @return mBuildingPart Der Name des Bauteils des Projekts
	 */
	//---------------------------------------------------------------
	public String getBuildingPart()
	{
		return mBuildingPart;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Projektnummer des Kunden.
	 * @param pProjectNumber Die Projektnummer des Kunden
	 */
	//---------------------------------------------------------------
	public void setProjectNumber(String pProjectNumber)
	{
		this.mProjectNumber = pProjectNumber;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Ermittle Projektnummer des Kunden.
	 * @return mProjectNumber Die Projektnummer des Kunden
	 */
	//---------------------------------------------------------------
	public String getProjectNumber()
	{
		return mProjectNumber;
	}
	//---------------------------------------------------------------

	//---------------------------------------------------------------
	/**
	 * Länder-ID des Kunden für die Meldeliste. 
	 * @param pCountryId Die Länder-ID des Kunden
	 */
	//---------------------------------------------------------------
	public void setAddressCountryId(int pCountryId)
	{
		this.mCountryId = pCountryId;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Ermittle Länder-ID für den Kunden. Ist keine gesetzt, wird die Default-Länder-ID übernommen.
	 * @return mCountryId Die Länder-ID des Kunden
	 */
	//---------------------------------------------------------------
	public int getAddressCountryId()
	{
		 // Zero means unset. The first read replaces it with Land.getDefaultLandId() and keeps
		 // that value, so a later change of the default no longer affects this project.
		 if (mCountryId == 0) this.mCountryId = Land.getDefaultLandId();
		return mCountryId;
	}
	//---------------------------------------------------------------
			
	//---------------------------------------------------------------
	/**
	 * Postleitzahl des Kunden für die Meldeliste. 
	 * @param pZIP Die Postleitzahl des Kunden
	 */
	//---------------------------------------------------------------
	public void setAddressZIP(String pZIP)
	{
		this.mZIP = pZIP;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Ermittle ZIP für den Kunden für die Meldeliste.
	 * @return mZIP Die Postleitzahl des Kunden
	 */
	//---------------------------------------------------------------
	public String getAddressZIP()
	{
		return mZIP;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Ort des Kunden für die Meldeliste. 
	 * @param pLocation Der Ort der Postleitzahl des Kunden
	 */
	//---------------------------------------------------------------
	public void setAddressLocation(String pLocation)
	{
		this.mLocation = pLocation;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Ermittle Ort für den Kunden für die Meldeliste.
	 * @return mLocation Der Ort der Postleitzahl des Kunden
	 */
	//---------------------------------------------------------------
	public String getAddressLocation()
	{
		return mLocation;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Plannummer des Projekts.
	 * @param pPlanNumber Die Nummer des Plans des Projekts
	 */
	//---------------------------------------------------------------
	public void setPlanNumber(String pPlanNumber)
	{
		this.mPlanNumber = pPlanNumber;
	}
    //---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Ermittle Plannummer des Projekts. 
	 * @return mPlanNumber Die Nummer des Plans des Projekts
	 */
	//---------------------------------------------------------------
	public String getPlanNumber()
	{
		 return mPlanNumber;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Nummer der Liste innerhalb des Plans.
	 * @param pListNumber Die Nummer der Liste innerhalb des Plans
	 */
	//---------------------------------------------------------------
	public void setListNumber(String pListNumber)
	{
		this.mListNumber = pListNumber;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Ermittle Listennummer innerhalb des Plans.
	 * @return mListNumber Die Nummer der Liste innerhalb des Plans
	 */
	//---------------------------------------------------------------
	public String getListNumber()
	{
		return mListNumber;
	}
	//---------------------------------------------------------------

	//---------------------------------------------------------------
	/**
	 * Anzahl der benötigten Listen.
	 * @param pNumberOfLists Die Anzahl der Listen
	 */
	//---------------------------------------------------------------
	public void setNumberOfLists(int pNumberOfLists)
	{
		this.mNumberOfLists = pNumberOfLists;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Ermittle Anzahl der benötigten Listen.
	 * @return mNumberOfLists Die Anzahl der Listen
	 */
	//---------------------------------------------------------------
	public int getNumberOfLists()
	{
		return mNumberOfLists;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Liefertermin.
	 * @param pDeliveryDate Der Liefertermin
	 */
	//---------------------------------------------------------------
	public void setDeliveryDate(String pDeliveryDate)
	{
		this.mDeliveryDate = pDeliveryDate;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Ermittle Liefertermin.
	 * @return mDeliveryDate Der Liefertermin
	 */
	//---------------------------------------------------------------
	public String getDeliveryDate()
	{
		return mDeliveryDate;
	}
	//---------------------------------------------------------------

	//---------------------------------------------------------------
	/**
	 * Mitarbeiter oder Bearbeiter der Liste.
	 * @param pExpert Der Mitarbeiter oder Bearbeiter
	 */
	//---------------------------------------------------------------
	public void setExpert(String pExpert)
	{
		this.mExpert = pExpert;
	} // end setExpert
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Ermittle Mitarbeiter oder Bearbeiter der Liste.
	 * @return mExpert Der Mitarbeiter oder Bearbeiter
	 */
	//---------------------------------------------------------------
	public String getExpert()
	{
		return mExpert;
	} // end getExpert
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Datenbank-ID des Projekts.
	 * @param pProjectId Die Datenbank-ID für das Projekt
	 */
	//---------------------------------------------------------------
	public void setProjectId(long pProjectId)
	{
		this.mProjectId = pProjectId;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Ermittle Datenbank-ID des Projekts.
	 * @return mProjectId Die Datenbank-ID für das Projekt
	 */
	//---------------------------------------------------------------
	public long getProjectId()
	{
		return mProjectId;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Pfad für das Projekt.
	 * @param pProjectPath  Der initiale Pfad für Im- und Export
	 */
	//---------------------------------------------------------------
	public void setProjectPath(String pProjectPath)
	{
		this.mProjectPath = pProjectPath;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Ermittle den Pfad für das Projekt, immer mit abschliessendem Trennzeichen.
	 * @return mProjectPath Der initiale Pfad für Im- und Export
	 */
	//---------------------------------------------------------------
	public String getProjectPath()
	{
		// A null path is returned as null. Otherwise a missing separator is added, e.g. "/data"
		// becomes "/data/", so callers can append a file name directly.
		if (mProjectPath == null) return mProjectPath;
		if (mProjectPath.endsWith(File.separator)) return mProjectPath;
		else                                       return mProjectPath + File.separator;
	}
	//---------------------------------------------------------------

	//---------------------------------------------------------------
	/**
	 * Baue die Teile des Projekt-Namens auf.
	 * @param pFilenameParts Die einzelnen Elemente, welche den Projektnamen zusammen bauen
	 */
	//---------------------------------------------------------------
	public void setFilenameParts(ArrayList pFilenameParts)
	{
		// Raw type: the list may only hold Strings. toString and testFilenameParts iterate it as
		// String and fail with ClassCastException otherwise.
		this.mFilenameParts = pFilenameParts;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Name des Projekts mit Pfad und Extension zurückliefern.
	 * @return Der Name des Projekts mit Projekt-Pfad und Programm-Extension
	 */
	//---------------------------------------------------------------
	public String getFileName()
	{
		// Example: path "/data", parts giving "Haus_A" and extension ".prj" result in
		// "/data/Haus_A.prj".
		return getProjectPath() + this.toString() + mFileExtension;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Liefere die aktuelle Datei für das Projekt.
	 * @return mEffectiveFile Die aktuelle Datei für das Projekt
	 */
	//---------------------------------------------------------------
	public File getEffectiveFile()
	{
		return mEffectiveFile;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Setzte die Datei für das Projekt.
	 * @param pEffectiveFile Die Datei für das im Import/Export verwendete Projekt
	 */
	//---------------------------------------------------------------
	public void setEffectiveFile(File pEffectiveFile)
	{
		this.mEffectiveFile = pEffectiveFile;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Liefere den Namen des Programms.
	 * @return mProgramName Der Name des Programms
	 */
	//---------------------------------------------------------------
	public String getProgramName()
	{
		return mProgramName;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Setzte den Programnamen.
	 * @param pProgramName Der Name des aktuellen Programms
	 */
	//---------------------------------------------------------------
	public void setProgramName(String pProgramName)
	{
		this.mProgramName = pProgramName;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Liefere die Extension für das Projekt.
	 * @return mFileExtension Die Extension für das Projekt
	 */
	//---------------------------------------------------------------
	public String getFileExtension()
	{
		return mFileExtension;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Setzte die Extension für das Projekt.
	 * @param pFileExtension Die Dateiendung für das aktuelle Projekt
	 */
	//---------------------------------------------------------------
	public void setFileExtension(String pFileExtension)
	{
		this.mFileExtension = pFileExtension;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Setzte das Erstelldatum für das Projekt.
	 * @param pDate Setzt das Erstelldatum des Projekts
	 */
	//---------------------------------------------------------------
	public void setDate(String pDate)
	{
		this.mDate = pDate;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Retourniert das Erstelldatum für das Projekt.
	 * @return mDate Das Erstelldatum des Projekts
	 */
	//---------------------------------------------------------------
	public String getDate()
	{
		return mDate;
	}
	//---------------------------------------------------------------

	//---------------------------------------------------------------
	/**
	 * Setzte das Datum der letzten Änderung.
	 * @param pChangedDate The date of the last project change
	 */
	//---------------------------------------------------------------
	public void setChangedDate(String pChangedDate)
	{
		this.mChangedDate = pChangedDate;
	} // end setChangedDate
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Retourniert das Datum der letzten Änderung.
	 * @return mChangedDate The date of the last project change
	 */
	//---------------------------------------------------------------
	public String getChangedDate()
	{
		return mChangedDate;
	} // end getChangedDate
	//---------------------------------------------------------------

	//---------------------------------------------------------------
	/**
	 * Setzte die Projekttyp-ID.
	 * @param pProjectTypeId Die ID des Projekttyp
	 */
	//---------------------------------------------------------------
	public void setProjectTypeId(int pProjectTypeId)
	{
		this.mProjectTypeId = pProjectTypeId;
	} // end setProjectTypeId
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Ermittle die Projekttyp-ID.
	 * @return mProjectTypeId Die ID des Projekttyp
	 */
	//---------------------------------------------------------------
	public int getProjectTypeId()
	{
		return mProjectTypeId; 
	} // end getProjectTypeId
	//---------------------------------------------------------------

	//---------------------------------------------------------------
	/**
	 * Setzte die Projektart-ID.
	 * @param pProjectArtId Die ID der Projektart
	 */
	//---------------------------------------------------------------
	public void setProjectArtId(int pProjectArtId)
	{
		this.mProjectArtId = pProjectArtId;
	} // end setProjectArtId
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Ermittle die ID der Projektart.
	 * @return mProjectArtId Die ID der Projektart
	 */
	//---------------------------------------------------------------
	public int getProjectArtId()
	{
		return mProjectArtId;
	} // end getProjectArtId
	//---------------------------------------------------------------

	//---------------------------------------------------------------
	/**
	 * Setzt die ID des Projekt-Status.
	 * @param pProjectStatusId Die Status-ID des Projekts
	 */
	//---------------------------------------------------------------
	public void setProjectStatusId(int pProjectStatusId)
	{
		this.mProjectStatusId = pProjectStatusId;
	} // end setProjectStatusId
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Liefert die ID des Projekt-Status.
	 * @return  mProjectStatusId Die ID des Projekt-Status
	 */
	//---------------------------------------------------------------
	public int getProjectStatusId()
	{
		return mProjectStatusId;
	} // end getProjectStatusId
	//---------------------------------------------------------------

	//---------------------------------------------------------------
	/**
	 * Übernimmt den Projekt-Pfad und den Aufbau des Projekt-Namens aus den Properties.
	 * @param pProperties Properties abstraktions Objekt
	 */
	//---------------------------------------------------------------
	public void setProperties(ALibPropertiesDAO pProperties)
	{
		// Only the path and the file name construction are replaced. The other project data stays
		// as it is.
		mProjectPath       = pProperties.getProjectPath();
		mFilenameParts     = pProperties.getProjectFilenameConstruction();
	} // Ende setProperties
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Setzt die Sichtbarkeit des Bauteils.
	 * @param pIsVisible Toggle für die Sichtbarkeit des Bauteils
	 */
	//---------------------------------------------------------------
	public void setBuildingPartVisible(boolean pIsVisible)
	{
		this.mIsBuildingPartVisible = pIsVisible;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Setzt die aktive Projektnummer.
	 * @param pIsVisible Toggle für die Sichtbarkeit der Projektnummer
	 */
	//---------------------------------------------------------------
	public void setProjectNumberVisible(boolean pIsVisible)
	{
		this.mIsProjectNumberVisible = pIsVisible;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Setzt die aktive Plannummer.
	 * @param pIsVisible Toggle für die Sichtbarkeit der Plannummer
	 */
	//---------------------------------------------------------------
	public void setPlanNumberVisible(boolean pIsVisible)
	{
		this.mIsPlanNumberVisible = pIsVisible;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Setzt die aktive Listennummer.
	 * @param pIsVisible Toggle für die Sichtbarkeit der Listennummer
	 */
	//---------------------------------------------------------------
	public void setListNumberVisible(boolean pIsVisible)
	{
		this.mIsListNumberVisible = pIsVisible;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Setzt die aktive Anzahl der Listen.
	 * @param pIsVisible Toggle für die Sichtbarkeit der Anzahl der Listen
	 */
	//---------------------------------------------------------------
	public void setNumberOfListsVisible(boolean pIsVisible)
	{
		this.mIsNumberOfListsVisible = pIsVisible;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Setzt die Sichtbarkeit des Liefertermins.
	 * @param pIsVisible Toggle für die Sichtbarkeit des Liefertermins
	 */
	//---------------------------------------------------------------
	public void setDeliveryDateVisible(boolean pIsVisible)
	{
		this.mIsDeliveryDateVisible = pIsVisible;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Teilt dem Projekt-Objekt mit, ob es verändert worden ist.
	 * @param pProjectChanged Toggle für die Änderung des Projekts
	 */
	//---------------------------------------------------------------
	public void setProjectChanged(boolean pProjectChanged)
	{
		this.mIsProjectChanged = pProjectChanged;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Ermittelt ob das Projekt-Objekt verändert worden ist.
	 * @return Ist das Projekt verändert
	 */
	//---------------------------------------------------------------
	public boolean isProjectChanged() { return mIsProjectChanged; }
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Zeigt an ob der Projektmanager aktiviert ist.
	 * @param pIsProjectManagerActive Teilt mit ob der Projektmanager aktiv ist
	 */
	//---------------------------------------------------------------
	public void setProjectManagerActive(boolean pIsProjectManagerActive) 
	{ 
		this.mIsProjectManagerActive = pIsProjectManagerActive; 
	}
	//---------------------------------------------------------------

	//---------------------------------------------------------------
	/**
	 * Zeigt an ob der Projektmanager aktiv ist.
	 * @return Ist der Manager aktiv
	 */
	//---------------------------------------------------------------
	public boolean isProjectManagerActive()
	{
		return this.mIsProjectManagerActive;
	}
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Erzeuge die Standard Dateinamenskonstruktion.
	 * @return Die Standard-Konstruktion für die Dateibezeichnung
	 */
	//---------------------------------------------------------------
	private ArrayList<String> createDefaultFilenameConstruction()
	{
		ArrayList<String> parts = new ArrayList<String>(2);
		parts.add("LABEL_PROJECT_NAME");
		parts.add("LABEL_ORDER_BUILDING_PART");
		return parts;
	}
	//---------------------------------------------------------------
   
	//---------------------------------------------------------------
	/**
	 * Liefert den kompletten Projektname.
	 * @return Der komplette Projektnamen als String
	 */
	//---------------------------------------------------------------
	@Override
	public String toString()
	{
		// toString also builds the file name, because getFileName and projectExists use its
		// result. Changing the joining or skipping rules changes which file a project is saved to
		// and which existing file blocks a name. Every call also overwrites mFullProjectName.
		if (mIsProjectManagerActive)
		{
			mFullProjectName = ATextResource.getText("DEFAULT_ORDER_NAME");
		}
		else
		{
			mFullProjectName = ATextResource.getText("DEFAULT_PROJECT_NAME");
		}
		
		StringBuffer text = new StringBuffer();
		      
		if (mFilenameParts != null)
		      {
			// Stringaufbau anhand den definierten Optionen
			for (String part : mFilenameParts)
			{
				// Project name and project number are skipped while the project manager is active.
				// testFilenameParts ignores them in that mode as well. Building part, list number
				// and plan number always count.
				if (!mIsProjectManagerActive && part.equals("LABEL_PROJECT_NAME"))
				{
					String projectName = getProjectName();
					if (projectName != null && projectName.length() > 0)
					{
						// Parts are joined with '_' in the order of mFilenameParts, and null or
						// empty values are left out without a separator. Example: with parts
						// [LABEL_PROJECT_NAME, LABEL_ORDER_BUILDING_PART], name "Haus" and
						// building part "A" give "Haus_A", and an empty name gives "A".
						if (text.length() > 0) text.append('_');
						text.append(  replaceForbiddenChars(projectName));
					}				
				}
				else if (part.equals("LABEL_ORDER_BUILDING_PART"))
				{
					if (mBuildingPart != null && mBuildingPart.length() > 0)
					{
						if (text.length() > 0) text.append('_');
						text.append(replaceForbiddenChars(mBuildingPart));
					}
				}
				else if (!mIsProjectManagerActive && part.equals("LABEL_PROJECT_NUMBER"))
				{
					if (mProjectNumber != null && mProjectNumber.length() > 0)
					{
						if (text.length() > 0) text.append('_');
						text.append(  replaceForbiddenChars(mProjectNumber));
					}
				}	
				else if (part.equals("LABEL_ORDER_LIST_NUMBER"))
				{
					if (mListNumber != null && mListNumber.length() > 0)
					{
						if (text.length() > 0) text.append('_');
						text.append(  replaceForbiddenChars(mListNumber));
					}
				}
				else if (part.equals("LABEL_ORDER_PLAN_NUMBER"))
				{
					if (mPlanNumber != null && mPlanNumber.length() > 0)
					{
						if (text.length() > 0) text.append('_');
						text.append(replaceForbiddenChars(mPlanNumber));
					}
				}
			} // end of for
		}
		
		// The localized default chosen above remains only when no part added anything. That is the
		// order default while the project manager is active and the project default otherwise.
		if (text.length() > 0) mFullProjectName = text.toString(); 		  

		return mFullProjectName;
	} // end toString
	//---------------------------------------------------------------
	
	//---------------------------------------------------------------
	/**
	 * Ersetzt alle verbotenen Zeichen durch '-'.
	 * @param pString Der komplette Projektnamen als String
	 * @return Der Projektname ohne verbotene Zeichen
	 */
	//---------------------------------------------------------------
	private String replaceForbiddenChars(String pString)
	{
		String tmpString = pString;
		// Each entry of PROJECTFILE_FORBIDDEN_CHARS is replaced by '-' wherever it occurs, one
		// entry after another. An input containing none of them comes back unchanged.
		for (int ii = 0; ii < ALibProjectKeys.PROJECTFILE_FORBIDDEN_CHARS.length; ii++)
			tmpString = tmpString.replace(ALibProjectKeys.PROJECTFILE_FORBIDDEN_CHARS[ii], ALibProjectKeys.PROJECTFILE_REPLACED_CHAR);
		
		return tmpString;		
	} // end replaceForbiddenChars
	//---------------------------------------------------------------

} // end of Class
//-------------------------------------------------------------------
