package ch.velrerex.jALib.properties.commands;

import ch.velrerex.jALib.commands.ACommand;
import ch.velrerex.jALib.properties.gui.ALibPropertiesVendor;

/**
 * Command des Verkaeufer-Panels der Properties: entfernt die zweite Verkaeufer-Adresse.<br>
 * Gespeichert wird erst mit den uebrigen Verkaeufer-Daten.
 */
public class ACommandDeleteSecondAddress extends ACommand {

	/** Key fuer Resourcen */
	private static final String TOOLTIP_KEY = "BUTTON_DELETE";

	/** Panel mit den Verkaeufer-Adressen */
	private ALibPropertiesVendor mPanel = null;

	/**
	 * Konstruktor
	 * 
	 * @param pPanel Panel mit den Verkaeufer-Adressen
	 */
	public ACommandDeleteSecondAddress(ALibPropertiesVendor pPanel) {
		super("delete");
		setShortDescription(TOOLTIP_KEY);
		mPanel = pPanel;
	}

	/**
	 * Entfernt die zweite Adresse im Panel
	 */
	@Override
	public void doIt() {
		mPanel.deleteSecondAddress();
	}

	/**
	 * Macht die ausgefuehrten Aktionen rueckgaengig
	 */
	@Override
	public void undoIt() {
	}

}
