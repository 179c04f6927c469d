package ch.velrerex.jALib.statusMessage;

import java.awt.Color;

/**
 * Warnung in der Statuszeile; wird orange gezeichnet.
 */
public class AWarningMessage extends ABaseMessage {

	/** Textfarbe dieser Meldungsart */
	private static final Color TEXT_COLOR = new Color(200, 110, 0);

	/**
	 * Konstruktor
	 * 
	 * @param pMessageText Text der Meldung (bereits uebersetzt)
	 */
	public AWarningMessage(String pMessageText) {
		super(pMessageText);
	}

	/**
	 * Liefert die Textfarbe dieser Meldungsart
	 * 
	 * @return Textfarbe
	 */
	@Override
	public Color getTextColor() {
		return TEXT_COLOR;
	}
}
