package ch.velrerex.jALib.commands;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.project.dao.ADefaultProject;
import ch.velrerex.jALib.project.dao.AProjectDatabase;
import ch.velrerex.jALib.project.gui.I_ProjectTreePanel;
import ch.velrerex.jALib.project.util.ALibProjectmanagerUtils;
import ch.velrerex.jALib.properties.dao.ALibProperties;

import java.io.File;

import javax.swing.JFrame;

/**
 * Dieses Command speichert das JaLibrary Projekt.
 */
public class ACommandSave extends ACommand {

	// Keys für Resourcen
	private static final String MENU_LABEL_KEY = "COMMAND_SAVE";
	private static final String MNEMONIC_KEY   = "MNEMONIC_FILE_SAVE";
	private static final String ACCELERATOR_KEY= "ACCELERATOR_FILE_SAVE";
	private static final String TOOLTIP_KEY    = "TOOLTIP_BUTTON_SAVE";

	// Singleton
	private static ACommandSave mInstance = null;

// ----- Konstruktoren --------------------------------------------

	/**
	 * Konstruktor für das Command <tt>ACommandSave</tt>.
	 */
	public ACommandSave() {
		super(ATextResource.getText(MENU_LABEL_KEY),"save");
		setNameKey(MENU_LABEL_KEY);
		setMnemonicKey(MNEMONIC_KEY);
		setAcceleratorKey(ACCELERATOR_KEY);
		setShortDescription(TOOLTIP_KEY);
	}

	/**
	 * Implementierung des Singleton-Pattern.
	 */
	public static ACommandSave getInstance() {
		if ( mInstance == null ) {
			mInstance = new ACommandSave();
		}
		return mInstance;
	}

// ----- öffentliche Methoden -------------------------------------

	public boolean saveProject() {
		// Projektbaum auslesen.
		I_ProjectTreePanel treePanel = (I_ProjectTreePanel)ALibGlobals.getProjectTreePanel();
		ADefaultProject project = (ADefaultProject)ALibGlobals.getProject();

		// Properties auslesen
		ALibProperties properties = (ALibProperties)ALibGlobals.getProperties();
		String applicationName = properties.getProgramName().trim();

		// Returns false for code 2, when the tree panel fails to save, or when an exception is
		// caught below. Every other path returns true.
		try {
			// Der Projektmanager liefert einen Status, wie das Projekt zu speichern ist.
			int returnCode = ALibProjectmanagerUtils.saveOrder(applicationName,project,project.getProjectDataPane());
			// Codes 0 and 1 save through the tree panel. Code 2 stops before the dirty flag or
			// history change. Code 4 writes the tree model straight to the project file under the
			// lock file. Other codes skip saving but still clear the flag.
			switch (returnCode) {
			case AConstants.PROJECT_MANAGER_NOT_ACTIVE:
			case AConstants.PROJECT_MANAGER_NOT_INIT:
				// Mit dem Speichern den Projektbaum speichern
				if ( !treePanel.saveProject() ) {
					return false;
				}
				break;
			case AConstants.PROJECT_CHOOSER_CANCELED:
				return false;
			case AConstants.PROJECT_SAVE:
				// Einen neuen Projektbaum übergeben
				AProjectDatabase.saveProjectTreeModel(treePanel.getProjectTree() , project.getEffectiveFile(), treePanel.getLockfile());
				break;
			default:
				break;
			}
			// The dirty flag is cleared first, then the project is added to the history, and the
			// properties are saved so the history survives a restart.
			project.setProjectChanged(false);

			// Das projekt in die Projekthistory aufnehmen
			properties.getProjectHistory().addProject(project);
			properties.saveProperties();

			String projectFileName = null;
			File projectFile = project.getEffectiveFile();
			// The same file-name fallback as for opening: only the name goes into the title, or
			// the project's toString when there is no file.
			if (projectFile != null) {
				projectFileName = projectFile.getName();
			} else {
				projectFileName = project.toString();
			}

			// Den Titel der Hauptanwendung setzen
			JFrame frame = ALibGlobals.getFrame();
			String title = properties.getApplication();
			if (projectFileName != null) {
				frame.setTitle(title + " - " + ATextResource.getText("FRAME_TITLE_PROJEKT") + " " + projectFileName);
			}
			else {
				frame.setTitle(title);
			}
		} catch (Exception ex) {
			// Errors are logged and the error log is shown, without rethrowing.
			ex.printStackTrace();
			ATrace.showErrorLog();
			return false;
		}
		return true;
	}

// ----- A_Command-Methoden ---------------------------------------

	/**
	 * Führt die Anweisungen dieses Commandos aus
	 */
	@Override
	public void doIt() {
		// The boolean result is ignored here; callers needing it use saveProject directly.
		saveProject();
	}

	/**
	 * Macht die Aktionen von doIt rückgängig, falls möglich
	 */
	@Override
	public void undoIt() {
		// NOP
	}

}
