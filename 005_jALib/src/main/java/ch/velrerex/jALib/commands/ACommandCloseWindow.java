package ch.velrerex.jALib.commands;

import ch.velrerex.jALib.ATextResource;

import java.awt.Component;

/**
 * Command um das aktuelle Fenster zu schliessen.
 */
public class ACommandCloseWindow extends ACommand {

	/** Konstanten */
	private static final String COMMAND_KEY = "COMMAND_CLOSE";

	/** Parent Komponente */
	private Component mParent = null;

	/** Instanz der Singleton Klasse */
	private static ACommandCloseWindow mInstance = null;

	/**
	 * Konstruktor
	 * 
	 * @param pParent
	 */
	public ACommandCloseWindow(Component pParent) {
		super(ATextResource.getText(COMMAND_KEY), "close");
		setNameKey(COMMAND_KEY);
		mParent = pParent;
	}

	/**
	 * Liefert die Singleton-Instanz der Command-Klasse
	 * 
	 * @param pParent Parent-Komponente
	 * @return Singleton-Instanz
	 */
	public static ACommandCloseWindow getInstance(Component pParent) {
		// Singleton: the parent is fixed by the first call only. Later calls return that instance
		// and ignore their pParent argument.
		if (mInstance == null) {
			mInstance = new ACommandCloseWindow(pParent);
		}
		return mInstance;
	}

	/**
	 * Schliesst das aktuelle Fenster. 
	 */
	@Override
	public void doIt() {
		// With a null parent this does nothing. The window is only hidden, not disposed, so it can
		// be shown again.
		if (mParent != null) {
			mParent.setVisible(false);
		}
	}

	/**
	 * Macht die ausgefuehrten Aktionen rueckgaengig
	 */
	@Override
	public void undoIt() {
	}

}
