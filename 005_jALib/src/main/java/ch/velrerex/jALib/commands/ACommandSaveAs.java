package ch.velrerex.jALib.commands;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.project.dao.ADefaultProject;
import ch.velrerex.jALib.project.gui.I_ProjectTreePanel;
import ch.velrerex.jALib.properties.dao.ALibProperties;

import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;

/**
 * Dieses Command speichert das JaLibrary Projekt.
 */
public class ACommandSaveAs extends ACommand {

	// Keys für Resourcen
	private static final String MENU_LABEL_KEY = "COMMAND_SAVE_AS";
	private static final String MNEMONIC_KEY   = "MNEMONIC_FILE_SAVE_AS";

// ----- Konstruktoren --------------------------------------------

	/**
	 * Konstruktor für das Command ACommandSaveAs
	 */
	public ACommandSaveAs() {
		super(ATextResource.getText(MENU_LABEL_KEY),"saveAs");
		setNameKey(MENU_LABEL_KEY);
		setMnemonicKey(MNEMONIC_KEY);
	}

// ----- A_Command-Methoden ---------------------------------------

	/**
	 * Führt die Anweisungen dieses Commandos aus
	 */
	@Override
	public void doIt() {
		// Projektbaum auslesen.
		I_ProjectTreePanel treePanel = (I_ProjectTreePanel)ALibGlobals.getProjectTreePanel();
		ADefaultProject project = (ADefaultProject)ALibGlobals.getProject();

		// Properties auslesen
		ALibProperties properties = (ALibProperties)ALibGlobals.getProperties();

		try {
			// The current effective file is passed in. After a true result it is read again below,
			// so the title follows the file the project has at that point.
			if (treePanel.saveProjectAs(project.getEffectiveFile())) {
				// The dirty flag, history and properties change only when the panel reports
				// success; a false result leaves everything untouched.
				project.setProjectChanged(false);

				// Das projekt in die Projekthistory aufnehmen
				properties.getProjectHistory().addProject(project);
				properties.saveProperties();

				// Den Titel der Hauptanwendung setzen
				String projectFileName = null;
				File projectFile = project.getEffectiveFile();
				if (projectFile != null) {
					projectFileName = projectFile.getName();
				}
				else {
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
			}
		} catch(IOException ioex) {
			// Only IOException is caught here; any other exception reaches the caller.
			ioex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/**
	 * Macht die Aktionen von doIt rückgängig, falls möglich
	 */
	@Override
	public void undoIt() {
		// NOP
	}

}
