package ch.velrerex.jALib.statusMessage;

import java.awt.Color;

/**
 * Fehlermeldung in der Statuszeile; wird rot gezeichnet.
 */
public class AErrorMessage extends ABaseMessage {

	/** Textfarbe dieser Meldungsart */
	private static final Color TEXT_COLOR = new Color(200, 0, 0);

	/**
	 * Konstruktor
	 * 
	 * @param pMessageText Text der Meldung (bereits uebersetzt)
	 */
	public AErrorMessage(String pMessageText) {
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
