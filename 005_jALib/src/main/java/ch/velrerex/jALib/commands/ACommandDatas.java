package ch.velrerex.jALib.commands;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.project.dao.ADefaultProject;
import ch.velrerex.jALib.project.gui.AProjectTreePanel;
import ch.velrerex.jALib.properties.dao.ALibProperties;

import java.io.File;
import java.util.Observable;

import javax.swing.JFrame;

/**
 * Command um die Projektdaten anzuzeigen und zu bearbeiten.
 */
public class ACommandDatas extends ACommand {

	/** Konstanten */
	private static final String MENU_LABEL_KEY = "COMMAND_DATAS";
	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_DATA";

	/** Referenz zu der Project-Klasse */
	private ADefaultProject mProject = null;

	/** Instanz der Singleton Klasse */
	private static ACommandDatas mInstance = null;

	/**
	 * Konstruktor
	 */
	public ACommandDatas() {
		super(ATextResource.getText(MENU_LABEL_KEY), "project");
		setNameKey(MENU_LABEL_KEY);
		setShortDescription(TOOLTIP_KEY);
	}

	/**
	 * Konstruktor
	 * 
	 * @param pProject Referenz zu der Project-Klasse
	 */
	public ACommandDatas(ADefaultProject pProject) {
		super(ATextResource.getText(MENU_LABEL_KEY), "project");
		setNameKey(MENU_LABEL_KEY);
		setShortDescription(TOOLTIP_KEY);
		mProject = pProject;
	}
	
	/**
	 * Liefert die Singleton-Instanz der Command-Klasse
	 * 
	 * @return Singleton-Instanz
	 */
	public static ACommandDatas getInstance() {
		// The shared instance is reset to no project on every call, so doIt falls back to the
		// global project. A project set earlier through getInstance(pProject) is dropped here.
		if (mInstance == null) {
			mInstance = new ACommandDatas();
		}
		
		// Referenz auf null setzen,
		// damit die Projekt-Instanz aus den globalen Variablen gelesen wird
		mInstance.mProject = null;

		return mInstance;
	}
	
	/**
	 * Liefert die Singleton-Instanz der Command-Klasse
	 * 
	 * @param pProject Referenz zu der Project-Klasse
	 * @return Singleton-Instanz
	 */
	public static ACommandDatas getInstance(ADefaultProject pProject) {
		// Always built with the no-argument constructor and then given the project. Callers share
		// one instance, so the last caller's project wins.
		if (mInstance == null) {
			mInstance = new ACommandDatas();
		}
		
		// Referenz auf das Projekt speichern
		mInstance.mProject = pProject;
		
		return mInstance;
	}
	
	/**
	 * Setzt den Text in der Titelzeile der Hauptanwendung
	 * 
	 * @param pProject Referenz zu der Project-Klasse
	 */
	private void setFrameTitle(ADefaultProject pProject) {
		
		// Dateinamen ermitteln
		String projectFileName = null;
		// Uses the file name when the project has an effective file, otherwise the project's
		// toString. A null project leaves the name null, and the title becomes the application
		// name alone.
		if (pProject != null) {
			File projectFile = pProject.getEffectiveFile();
			if (projectFile != null) {
				projectFileName = projectFile.getName();
			} else {
				projectFileName = pProject.toString();
			}
		}
		
		// Referenz der Applikation erfragen
		JFrame frame = ALibGlobals.getFrame();
		
		// Properties erfragen
		ALibProperties properties = (ALibProperties) ALibGlobals.getProperties();
		String title = properties.getApplication();

		// Titel setzen
		if (projectFileName != null) {
			// Layout is application name, " - ", the FRAME_TITLE_PROJEKT text, a space, then the
			// file name. For example, "App", a text "X" and "a.prj" give "App - X a.prj".
			frame.setTitle(
					title + 
					" - " + 
					ATextResource.getText("FRAME_TITLE_PROJEKT") + " " +
					projectFileName
					);
		} else {
			frame.setTitle(title);
		}
	}

	/**
	 * Is called when a watched object changed.
	 */
	public void update(Observable o, Object arg) {
		// Reads the global project rather than mProject, so the title follows the current project
		// even when this instance holds a different one.
		super.update(o, arg);
		
		// Neues Projekt erfragen
		ADefaultProject project = (ADefaultProject) ALibGlobals.getProject();

		// Titel anpassen
		setFrameTitle(project);
	}

	/**
	 * Oeffnet den Dialog zur Bearbeitung der Projektdaten
	 */
	@Override
	public void doIt() {
		
		// Projekt-Instanz ueber die globalen Variablen erfragen
		// wenn noch nicht gesetzt
		if (mProject == null) {
			// Once filled from the globals, mProject is kept until getInstance is called again.
			// The global project must be set at this point, because it is dereferenced on the next
			// line.
			mProject = (ADefaultProject) ALibGlobals.getProject();
		}
		
		// Referenz der Applikation erfragen
		mProject.setFrame(ALibGlobals.getFrame());
		
		// Dialog zum Einlesen von Projektdaten oeffnen
		boolean changed = mProject.openProjectDataDialog();
		// The title is only rebuilt when the dialog reports a change.
		if (changed) {
			setFrameTitle(mProject);
			// Projektknoten im Baum nachfuehren, das Projekt ist geaendert
			((AProjectTreePanel) ALibGlobals.getProjectTreePanel()).changeProject(mProject);
		}

	}

	/**
	 * Macht die ausgefuehrten Aktionen rueckgaengig
	 */
	@Override
	public void undoIt() {
	}

}
