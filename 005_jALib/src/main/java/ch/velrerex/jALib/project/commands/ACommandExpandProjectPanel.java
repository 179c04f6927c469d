package ch.velrerex.jALib.project.commands;

import ch.velrerex.jALib.commands.ACommand;
import ch.velrerex.jALib.project.gui.AProjectAndPositionPanel;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;

/**
 * Command um die verkleinerte Projektverwaltung wieder mit Projektbaum und Position anzuzeigen.<br>
 * Sitzt in der senkrechten Titelleiste des verkleinerten Panels; der Zustand wird in den
 * Properties gespeichert.
 */
public class ACommandExpandProjectPanel extends ACommand {

	/** Key fuer Resourcen */
	private static final String TOOLTIP_KEY = "TOOLTIP_EXPAND_PROJECT_PANEL";

	/** Instanz der Singleton Klasse */
	private static ACommandExpandProjectPanel mInstance = null;

	/** Panel mit Projektbaum und Position */
	private AProjectAndPositionPanel mPanel = null;

	/** Properties, in denen der Zustand gespeichert wird */
	private ALibPropertiesDAO mProperties = null;

	/**
	 * Konstruktor
	 */
	private ACommandExpandProjectPanel() {
		super("next");
		setShortDescription(TOOLTIP_KEY);
	}

	/**
	 * Liefert die Singleton-Instanz der Command-Klasse
	 * 
	 * @param pPanel Panel mit Projektbaum und Position
	 * @param pProperties Properties, in denen der Zustand gespeichert wird
	 * @return Singleton-Instanz
	 */
	public static ACommandExpandProjectPanel getInstance(AProjectAndPositionPanel pPanel, ALibPropertiesDAO pProperties) {
		if (mInstance == null) {
			mInstance = new ACommandExpandProjectPanel();
		}
		mInstance.mPanel = pPanel;
		mInstance.mProperties = pProperties;
		return mInstance;
	}

	/**
	 * Vergroessert das Panel und speichert den Zustand
	 */
	@Override
	public void doIt() {
		mPanel.buildExpandedPanel();
		mProperties.setProjectManagementCompressed(false);
		mProperties.saveProperties();
	}

	/**
	 * Verkleinert das Panel wieder
	 */
	@Override
	public void undoIt() {
		ACommandCompressProjectPanel.getInstance(mPanel, mProperties).doIt();
	}

}
