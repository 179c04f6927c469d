package ch.velrerex.jALib.commands;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.project.dao.ADefaultProject;
import ch.velrerex.jALib.project.model.ALibModel;
import ch.velrerex.jALib.properties.dao.ALibProperties;

import javax.swing.JFrame;

/**
 * Command um ein neues Projekt zu erstellen.
 */
public class ACommandNew extends ACommand {

	/** Konstanten */
	private static final String MENU_LABEL_KEY = "COMMAND_NEW";
	private static final String MNEMONIC_KEY = "MNEMONIC_FILE_NEW";
	private static final String ACCELERATOR_KEY = "ACCELERATOR_FILE_NEW";
	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_NEW";

	/** Instanz der Singleton Klasse */
	private static ACommandNew mInstance = null;

	/**
	 * Konstruktor
	 */
	public ACommandNew() {
		super(ATextResource.getText(MENU_LABEL_KEY), "new");
		setNameKey(MENU_LABEL_KEY);
		setMnemonicKey(MNEMONIC_KEY);
		setAcceleratorKey(ACCELERATOR_KEY);
		setShortDescription(TOOLTIP_KEY);
	}

	/**
	 * Liefert die Singleton-Instanz der Command-Klasse
	 * 
	 * @return Singleton-Instanz
	 */
	public static ACommandNew getInstance() {
		if (mInstance == null) {
			mInstance = new ACommandNew();
		}
		return mInstance;
	}
	
	/**
	 * Erzeuge ein neues Datamodel
	 */
	@Override
	public void doIt() {
		
		// Referenz der Applikation erfragen
		JFrame frame = ALibGlobals.getFrame();
		
		// Properties erfragen
		ALibProperties properties = (ALibProperties) ALibGlobals.getProperties();
		// The title is reset to the application name alone, since the new project has no file yet.
		String title = properties.getApplication();

		// Titel setzen
		frame.setTitle(title);
		
		// Model der Datenhaltung erzeugen
		ALibModel model = ALibGlobals.getModel();
		// Order matters: the global project is read only after it was replaced here. Reading it
		// earlier would register the old project with the model.
		model.actionNewProject(null);
		
		ADefaultProject project = (ADefaultProject) ALibGlobals.getProject();

		// Neues Model im 'Model' registrieren
		model.setProject(project);
	}

	/**
	 * Macht die ausgefuehrten Aktionen rueckgaengig
	 */
	@Override
	public void undoIt() {
	}

}
