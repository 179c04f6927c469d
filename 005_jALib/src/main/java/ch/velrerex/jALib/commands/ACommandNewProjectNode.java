package ch.velrerex.jALib.commands;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.project.control.ALibFocusListener;
import ch.velrerex.jALib.project.model.ALibModel;
import ch.velrerex.jALib.utils.AUtil;

import javax.swing.Icon;

/**
 * Command um einen neuen Knoten in der Struktur zu erstellen.
 */
public class ACommandNewProjectNode extends ACommand {

	/**
	 * Konstruktor
	 */
	public ACommandNewProjectNode() {
		super(ATextResource.getText("COMMAND_NEW_PROJECT_NODE"), false);
		setNameKey("COMMAND_NEW_PROJECT_NODE");
	}
	
	/**
	 * Konstruktor
	 * 
	 * @param pHasIcon Icon setzen wenn true
	 */
	public ACommandNewProjectNode(boolean pHasIcon) {
		super(ATextResource.getText("COMMAND_NEW_PROJECT_NODE"), false);
		setNameKey("COMMAND_NEW_PROJECT_NODE");
		if (pHasIcon) {
			// The icon is optional. If the resource cannot be loaded, the command keeps no small
			// icon.
			Icon icon = AUtil.loadIconResource("savePosition");
			if (icon != null) {
				setSmallIcon(icon);
			}
		}
	}

	/**
	 * Erzeugt einen neuen Projekt-Knoten
	 */
	@Override
	public void doIt() {
		// Order matters: the last edited field is committed before the node is created. Focus
		// moves to field 2 only after the model action, so the changed value is registered.
		ALibFocusListener focusListener = ALibGlobals.getFocusListener();
		
		// Ggf. den letzten unuebergebenen Feldinhalt uebergeben
		focusListener.lastFieldLosesFocus();
		
		// Feld wechseln, damit der Focus gewechselt wird
		focusListener.focusGained();
		
		// Feldobjekt setzen, welches anschliessend den Focus bekommt
		focusListener.setFocus(1);
		
		// Model-Instanz ueber die globalen Variablen erfragen
		ALibModel model = ALibGlobals.getModel();
		
	    // Command ausfuehren
		model.actionNewProjectNode(null);
		
		// Feld wechseln, damit der geaenderte Wert im Model registriert wird
		focusListener.setFocus(2);
	}    

	/**
	 * Macht die ausgefuehrten Aktionen rueckgaengig
	 */
	@Override
	public void undoIt() {
	}

}
