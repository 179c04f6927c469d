package ch.velrerex.jALib.swing;

import javax.swing.JToolBar;

/**
 * Fest eingebaute, senkrechte Werkzeugleiste, wie sie die Grafik-Werkzeugleisten
 * (ADefaultToolBarList, AToolBarPanel) nebeneinander zeigen.<br>
 * Sie laesst sich nicht abreissen; die Buttons zeigen ihren Rahmen nur unter der Maus.
 */
public class AToolBar extends JToolBar {

	/**
	 * Konstruktor fuer eine senkrechte Werkzeugleiste
	 */
	public AToolBar() {
		super(JToolBar.VERTICAL);
		// The panel lays the bars out itself and rebuilds them on resize, so they stay docked.
		setFloatable(false);
		setRollover(true);
	}
}
