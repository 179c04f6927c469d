package ch.velrerex.jALib.commands;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.project.dao.AProjectDatabase;
import ch.velrerex.jALib.project.gui.I_ProjectTreePanel;
import ch.velrerex.jALib.project.model.ALibModel;
import ch.velrerex.jALib.properties.dao.ALibProperties;
import ch.velrerex.jALib.properties.util.ALibPropertiesKeys;
import ch.velrerex.jALib.utils.ADefaultApplicationFrame;

import javax.swing.JFrame;

/**
 * Command um die Hauptanwendung zu schliessen.
 */
public class ACommandExit extends ACommand {

	/** Instanz der Singleton Klasse */

	private static ACommandExit mInstance = null;

	/**
	 * Konstruktor
	 */
	public ACommandExit() {
		super(ATextResource.getText("COMMAND_EXIT"), false);
		setNameKey("COMMAND_EXIT");
	}

	/**
	 * Liefert die Singleton-Instanz der Command-Klasse
	 * 
	 * @return Singleton-Instanz
	 */
	public static ACommandExit getInstance() {
		if (mInstance == null) {
			mInstance = new ACommandExit();
		}
		return mInstance;
	}

	/**
	 * Speichert geaenderte Fensterdimensionen und schliesst die Anwendung,
	 * sofern das Projekt geschlossen werden konnte.
	 */
	@Override
	public void doIt() {
		boolean rc;

		// Exit-Werte ermitteln
		ALibProperties properties = (ALibProperties) ALibGlobals.getProperties();

		// Referenz der Applikation erfragen
		JFrame frame = ALibGlobals.getFrame();

		// Groessaenderung des Hauptfensters
		if (frame instanceof ADefaultApplicationFrame) {
			ADefaultApplicationFrame mainFrame = (ADefaultApplicationFrame) frame;
			// Window geometry is written and saved only for an ADefaultApplicationFrame that
			// reports a change. Other frame types leave the properties untouched.
			if (mainFrame.isScreenChanged()) {
				properties.setScreenWidth(mainFrame.getWidth());
				properties.setScreenHeight(mainFrame.getHeight());
				properties.setScreenSize(ALibPropertiesKeys.SCREEN_USER_DEFINED);
				properties.setScreenLocation(mainFrame.getLocation().x, mainFrame.getLocation().y);
				properties.saveProperties();
			}
		}

		// Model-Instanz ueber die globalen Variablen erfragen
		ALibModel model = ALibGlobals.getModel();

		// Projekt schliessen
		rc = model.closeProject();
		// If the project could not be closed, the method returns with the application open and the
		// lock file kept.
		if (rc) {

			// Lockfile loeschen
			I_ProjectTreePanel treePanel = (I_ProjectTreePanel) ALibGlobals.getProjectTreePanel();
			// The lock file is removed only when a project tree panel is registered.
			if (treePanel != null) {
				AProjectDatabase.deleteProjectLocking(treePanel.getLockfile());
			}

			// Applikation schliessen
			// Wenn als Desktop-Anwendeung gestartet, nur das Hauptfenster schliessen,
			// sonst das Porgramm verlassen
			if (properties.isPlatformStartup()) {
				// Under platform startup only the main frame is disposed and the process keeps
				// running. Otherwise the JVM exits with status 0.
				frame.dispose();
			} else {
				System.exit(0);
			}
		}
	}

	/**
	 * Macht die ausgeführten Aktionen rueckgaengig
	 */
	@Override
	public void undoIt() {
	}

}
