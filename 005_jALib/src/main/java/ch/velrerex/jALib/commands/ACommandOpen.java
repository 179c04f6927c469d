/*
 * Opens a project in the main window, either from a given file name or as the project manager
 * directs. openProject asks the shared model to close the current project, deletes the project
 * lock, loads through the tree panel, and on success sets the frame title and passes the project
 * to the model before opening it there. getInstance lazily creates a shared object, and doIt calls
 * openProject with null.
 */
package ch.velrerex.jALib.commands;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.project.dao.ADefaultProject;
import ch.velrerex.jALib.project.gui.I_ProjectTreePanel;
import ch.velrerex.jALib.project.model.ALibModel;
import ch.velrerex.jALib.project.util.ALibProjectmanagerUtils;
import ch.velrerex.jALib.properties.dao.ALibProperties;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Dieses Command übernimmt das Öffnen eines Projekts.
 */
public class ACommandOpen extends ACommand {

	// Keys für Resourcen
	private static final String MENU_LABEL_KEY = "COMMAND_OPEN";
	private static final String MNEMONIC_KEY   = "MNEMONIC_FILE_OPEN";
	private static final String ACCELERATOR_KEY= "ACCELERATOR_FILE_OPEN";
	private static final String TOOLTIP_KEY    = "TOOLTIP_BUTTON_OLD";

	// Singleton
	private static ACommandOpen mInstance = null;

// ----- Konstruktoren --------------------------------------------

	/**
	 * Konstruktor für das Command <tt>ACommandOpen</tt>.
	 */
	public ACommandOpen() {
		super(ATextResource.getText(MENU_LABEL_KEY),"open");
		setNameKey(MENU_LABEL_KEY);
		setMnemonicKey(MNEMONIC_KEY);
		setAcceleratorKey(ACCELERATOR_KEY);
		setShortDescription(TOOLTIP_KEY);
	}

	/**
	 * Implementierung des Singleton-Pattern.
	 */
	public static ACommandOpen getInstance() {
		// Created on the first call; later calls return the same object.
		if ( mInstance == null ) {
			mInstance = new ACommandOpen();
		}
		return mInstance;
	}


	public void openProject(String pProjectFileName) {
		ALibProperties properties	= (ALibProperties)ALibGlobals.getProperties();
		String applicationName		= properties.getProgramName().trim();
		JFrame frame				= ALibGlobals.getFrame();

		try {
			ALibModel dataModel = ALibGlobals.getModel();
			// A false result ends the method before the lock is deleted or anything is loaded.
			if ( !dataModel.actionCloseProject(null)
			) {
				// Projekt nicht geschlossen.
				return;
			}

			// Projektverzeichnis auslesen und das LockFile löschen.
			I_ProjectTreePanel treePanel = (I_ProjectTreePanel)ALibGlobals.getProjectTreePanel();
			treePanel.deleteProjectLocking();

			// Wartesymbol wird angezeigt.
			frame.setCursor(AConstants.CURSOR_WAIT);

			// ok stays false for an unlisted return code or a failed load, so the title and model
			// are then left unchanged.
			boolean ok = false;
			ADefaultProject project = null;
			if ( pProjectFileName != null ) {
				// A given file name skips the project manager entirely.
				ok = treePanel.loadProject(new File(pProjectFileName),properties.getProgramName(),properties,ALibGlobals.getFileExtension());
				project = treePanel.getProject();
			} else {
				// Der Projektmanager liefert einen Status, wie das Projekt zu laden ist.
				int returnCode = ALibProjectmanagerUtils.openOrder(applicationName);
				switch (returnCode) {
				case AConstants.PROJECT_MANAGER_NOT_ACTIVE :
				case AConstants.PROJECT_MANAGER_NOT_INIT :
					ok = treePanel.loadProject(properties.getProgramName(),properties,ALibGlobals.getFileExtension());
					project = treePanel.getProject();
					break;
				case AConstants.PROJECT_OPEN :
					// Projektdateinamen auslesen.
					pProjectFileName = ALibProjectmanagerUtils.getOrderFilename();
					// The project id from the project manager is set only after the file loaded
					// successfully.
					if (treePanel.loadProject(new File(pProjectFileName),properties.getProgramName(),properties,ALibGlobals.getFileExtension())) {
						long projectId = ALibProjectmanagerUtils.getProjectId();
						project = treePanel.getProject();
						project.setProjectId(projectId);
						ok = true;
					}
					break;
				default :
					break;
				}
			}

			if (ok) {
				String projectFileName = null;
				// Without an effective file, the project's toString is shown instead; e.g. a file
				// named books.dat gives the title "<application> - <FRAME_TITLE_PROJEKT text>
				// books.dat".
				File projectFile = project.getEffectiveFile();
				if (projectFile != null) {
					projectFileName = projectFile.getName();
				} else {
					projectFileName = project.toString();
				}

				// Den Titel der Hauptanwendung setzen
				String title = properties.getApplication();
				if (projectFileName != null) {
					frame.setTitle(title + " - " + ATextResource.getText("FRAME_TITLE_PROJEKT") + " " + projectFileName);
				}
				else {
					frame.setTitle(title);
				}

				// Projekt dem Modell übergeben.
				dataModel.setProject(project);

				// Projekt im Modell öffnen, Ansichten aktualiseren.
				dataModel.openProject();
			}
		} catch (Exception ex) {
			// The cursor is reset before the modal error dialog so the wait cursor does not stay
			// up while it is shown; the return still runs the finally block.
			frame.setCursor(AConstants.CURSOR_DEFAULT);
			ex.printStackTrace();
			JOptionPane.showMessageDialog(frame, ex.toString(), applicationName, JOptionPane.ERROR_MESSAGE);
			return;
		} finally {
			// Runs on every path, including the early return after a refused close.
			frame.setCursor(AConstants.CURSOR_DEFAULT);
		}
	}


// ----- A_Command-Methoden ---------------------------------------

	/**
	 * Führt die Anweisungen dieses Commandos aus
	 */
	@Override
	public void doIt() {
		openProject(null);
	}

	/**
	 * Macht die Aktionen von doIt rückgängig, falls möglich
	 */
	@Override
	public void undoIt() {
		// NOP
	}

}
