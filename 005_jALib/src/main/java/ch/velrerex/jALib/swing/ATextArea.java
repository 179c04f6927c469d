package ch.velrerex.jALib.swing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Mehrzeiliger Text als Liste von Zeilen, wie ihn APrint.print(ATextArea, int, int) Zeile um
 * Zeile in eine Tabelle druckt. Der Text wird an den Zeilenumbruechen (\n, \r\n oder \r) in Zeilen
 * aufgeteilt; leere Zeilen bleiben erhalten, damit die Zeilennummern im Ausdruck stimmen.
 */
public class ATextArea implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Die Zeilen des Textes, ohne Zeilenumbrueche. */
	private List<String> mLines = new ArrayList<String>();

	/**
	 * Erzeugt die Zeilenliste aus einem Text.
	 *
	 * @param pText Der Text; null ergibt eine leere Liste.
	 */
	public ATextArea(String pText) {
		if (pText != null) {
			// The limit -1 keeps trailing empty lines, e.g. "a\n\nb" gives "a", "" and "b".
			String[] lines = pText.split("\r\n|\r|\n", -1);
			for (int ii = 0; ii < lines.length; ii++) {
				mLines.add(lines[ii]);
			}
		}
	}

	/**
	 * Liefert die Anzahl Zeilen.
	 *
	 * @return Die Anzahl Zeilen.
	 */
	public int size() {
		return mLines.size();
	}

	/**
	 * Liefert den Text einer Zeile.
	 *
	 * @param pLine Die Zeilennummer, ab 0.
	 * @return Der Text der Zeile ohne Zeilenumbruch.
	 */
	public String getText(int pLine) {
		return mLines.get(pLine);
	}
}
