package ch.velrerex.jALib.swing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Mehrzeiliger Text als Liste von Zeilen, wie ihn APrint.print(ATextArea, int, int) Zeile um
 * Zeile in eine Tabelle druckt.
 */
public class ATextArea implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Die Zeilen des Textes, ohne Zeilenumbrueche. */
	private List<String> mLines = new ArrayList<String>();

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
