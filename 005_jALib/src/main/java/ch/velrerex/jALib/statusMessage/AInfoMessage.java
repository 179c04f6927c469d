package ch.velrerex.jALib.statusMessage;

import java.awt.Color;

/**
 * Information in der Statuszeile; wird schwarz gezeichnet.
 */
public class AInfoMessage extends ABaseMessage {

	/** Textfarbe dieser Meldungsart */
	private static final Color TEXT_COLOR = new Color(0, 0, 0);

	/**
	 * Konstruktor
	 * 
	 * @param pMessageText Text der Meldung (bereits uebersetzt)
	 */
	public AInfoMessage(String pMessageText) {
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
