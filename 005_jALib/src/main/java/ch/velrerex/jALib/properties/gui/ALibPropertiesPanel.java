package ch.velrerex.jALib.properties.gui;

import ch.velrerex.jALib.properties.control.ALibPropertiesActionListener;
import ch.velrerex.jALib.properties.control.ALibPropertiesFocusListener;
import ch.velrerex.jALib.properties.util.ALibPropertiesKeys;

/**
 * Schnittstelle aller Karten des Properties-Fensters (ALibPropertiesFrame).<br>
 * Ein Panel wird mit ALibPropertiesFrame.addPropertyPanel() als Karte eingefuegt und im
 * Befehlsbaum (APropertiesCommandTreePanel) unter seinem Titel-Schluessel eingetragen.
 * Implementierende Klassen muessen Components sein, denn der Frame fuegt sie direkt in sein
 * CardLayout ein. Die Action- und Focus-Keys stehen ueber ALibPropertiesKeys direkt zur Verfuegung.
 */
public interface ALibPropertiesPanel extends ALibPropertiesKeys {

	/**
	 * Setzt alle Texte des Panels aus den Textresourcen; wird beim Einfuegen und bei jedem
	 * Sprachwechsel aufgerufen.
	 */
	void textInit();

	/**
	 * Registriert den Listener fuer die Aktionen (Action-Keys 90xx) der Komponenten dieses Panels.
	 *
	 * @param pActionListener Der Listener des Properties-Fensters, kann null sein.
	 */
	void addActionListener(ALibPropertiesActionListener pActionListener);

	/**
	 * Registriert den Listener fuer Fokuswechsel der Eingabefelder (Focus-Keys 1xx) dieses Panels.
	 *
	 * @param pFocusListener Der Listener des Properties-Fensters, kann null sein.
	 */
	void addFocusListener(ALibPropertiesFocusListener pFocusListener);

	/**
	 * Wird aufgerufen, wenn dieses Panel im Befehlsbaum ausgewaehlt und seine Karte angezeigt wird.
	 * Hier werden die gespeicherten Werte in das Formular geladen.
	 */
	void select();

	/**
	 * Uebernimmt die Eingaben dieses Panels; wird beim Speichern des Properties-Fensters fuer jede
	 * Karte aufgerufen.
	 *
	 * @return false, wenn nicht gespeichert werden kann; das Fenster bleibt dann offen.
	 */
	boolean save();
}
