package ch.velrerex.jALib.commands;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.project.gui.I_ProjectTreePanel;
import ch.velrerex.jALib.utils.AUtil;

import javax.swing.Icon;

/**
 * Command um den ausgewaehlten Knoten (Position) aus der Struktur zu loeschen.<br>
 * Das Loeschen, mit Rueckfrage, macht das Projekt-Panel; es meldet "delNode" an seine Listener.
 */
public class ACommandDeleteProjectNode extends ACommand {

	/** Key fuer Resourcen */
	private static final String TEXT_KEY = "COMMAND_DELETE_PROJECT_NODE";

	/**
	 * Konstruktor
	 * 
	 * @param pHasIcon Icon setzen wenn true
	 */
	public ACommandDeleteProjectNode(boolean pHasIcon) {
		super(ATextResource.getText(TEXT_KEY), (String) null);
		setNameKey(TEXT_KEY);
		if (pHasIcon) {
			// Das Icon ist optional: fehlt es, bleibt das Command ohne Icon
			Icon icon = AUtil.loadIconResource("delete");
			if (icon != null) {
				setSmallIcon(icon);
			}
		}
	}

	/**
	 * Loescht den ausgewaehlten Projekt-Knoten nach Rueckfrage
	 */
	@Override
	public void doIt() {
		I_ProjectTreePanel treePanel = (I_ProjectTreePanel) ALibGlobals.getProjectTreePanel();
		if (treePanel != null) {
			treePanel.deleteProjectNode();
		}
	}

	/**
	 * Macht die ausgefuehrten Aktionen rueckgaengig
	 */
	@Override
	public void undoIt() {
	}

}
