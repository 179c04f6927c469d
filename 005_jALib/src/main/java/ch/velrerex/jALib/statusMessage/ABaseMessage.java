package ch.velrerex.jALib.statusMessage;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextLayout;

/**
 * Basisklasse einer Statusmeldung des {@link AStatusMessageManager}.<br>
 * Eine Meldung haelt ihren Text, ihre Farbe und Schrift sowie das Layout, das die Scroll-Panels
 * beim ersten Zeichnen messen und hier ablegen.
 */
public abstract class ABaseMessage {

	/** Schrift aller Statusmeldungen; die Scroll-Panels messen damit Hoehe und Laenge */
	public static final Font MESSAGE_FONT = new Font("Dialog", Font.PLAIN, 12);

	/** Text der Meldung */
	private String mMessageText = null;

	/** Layout des Texts, null solange das Panel die Meldung noch nicht gemessen hat */
	private TextLayout mTextLayout = null;

	/**
	 * Konstruktor
	 * 
	 * @param pMessageText Text der Meldung (bereits uebersetzt)
	 */
	protected ABaseMessage(String pMessageText) {
		// TextLayout does not accept an empty string, so a missing text becomes a single blank.
		mMessageText = (pMessageText == null || pMessageText.length() == 0) ? " " : pMessageText;
	}

	/**
	 * Liefert den Text der Meldung
	 * 
	 * @return Text der Meldung
	 */
	public String getMessageText() {
		return mMessageText;
	}

	/**
	 * Liefert die Farbe, in der die Meldung gezeichnet wird; sie zeigt die Art der Meldung an.
	 * 
	 * @return Textfarbe
	 */
	public abstract Color getTextColor();

	/**
	 * Liefert die Schrift der Meldung. Alle Arten verwenden {@link #MESSAGE_FONT}, weil die
	 * Panels die Textlaenge mit dieser Schrift messen.
	 * 
	 * @return Schrift
	 */
	public Font getTextFont() {
		return MESSAGE_FONT;
	}

	/**
	 * Liefert das gemessene Layout des Texts
	 * 
	 * @return Layout oder null, wenn die Meldung noch nicht gemessen wurde
	 */
	public TextLayout getTextLayout() {
		return mTextLayout;
	}

	/**
	 * Setzt das gemessene Layout des Texts
	 * 
	 * @param pTextLayout Layout des Texts
	 */
	public void setTextLayout(TextLayout pTextLayout) {
		mTextLayout = pTextLayout;
	}
}
