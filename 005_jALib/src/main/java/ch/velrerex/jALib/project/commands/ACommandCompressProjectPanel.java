package ch.velrerex.jALib.project.commands;

import ch.velrerex.jALib.commands.ACommand;
import ch.velrerex.jALib.project.gui.AProjectAndPositionPanel;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;

/**
 * Command um die Projektverwaltung (Projektbaum und Position) auf einen schmalen Streifen zu
 * verkleinern.<br>
 * Sitzt in der Titelleiste des Projektbaums; der Zustand wird in den Properties gespeichert, so
 * dass die Anwendung beim naechsten Start wieder verkleinert beginnt.
 */
public class ACommandCompressProjectPanel extends ACommand {

	/** Key fuer Resourcen */
	private static final String TOOLTIP_KEY = "TOOLTIP_COMPRESS_PROJECT_PANEL";

	/** Instanz der Singleton Klasse */
	private static ACommandCompressProjectPanel mInstance = null;

	/** Panel mit Projektbaum und Position */
	private AProjectAndPositionPanel mPanel = null;

	/** Properties, in denen der Zustand gespeichert wird */
	private ALibPropertiesDAO mProperties = null;

	/**
	 * Konstruktor
	 */
	private ACommandCompressProjectPanel() {
		super("previous");
		setShortDescription(TOOLTIP_KEY);
	}

	/**
	 * Liefert die Singleton-Instanz der Command-Klasse
	 * 
	 * @param pPanel Panel mit Projektbaum und Position
	 * @param pProperties Properties, in denen der Zustand gespeichert wird
	 * @return Singleton-Instanz
	 */
	public static ACommandCompressProjectPanel getInstance(AProjectAndPositionPanel pPanel, ALibPropertiesDAO pProperties) {
		if (mInstance == null) {
			mInstance = new ACommandCompressProjectPanel();
		}
		mInstance.mPanel = pPanel;
		mInstance.mProperties = pProperties;
		return mInstance;
	}

	/**
	 * Verkleinert das Panel und speichert den Zustand
	 */
	@Override
	public void doIt() {
		mPanel.buildCompressedPanel();
		mProperties.setProjectManagementCompressed(true);
		mProperties.saveProperties();
	}

	/**
	 * Vergroessert das Panel wieder
	 */
	@Override
	public void undoIt() {
		ACommandExpandProjectPanel.getInstance(mPanel, mProperties).doIt();
	}

}
