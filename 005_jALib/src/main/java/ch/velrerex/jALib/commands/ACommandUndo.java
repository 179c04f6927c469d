package ch.velrerex.jALib.commands;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.project.model.ALibModel;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * Command um die letzte Aenderung rueckgaengig zu machen.<br>
 * Arbeitet auf dem UndoManager des AUndoRedoModel; danach folgt der Zustand (enabled) von Undo
 * und Redo dem UndoManager.
 */
public class ACommandUndo extends ACommand {

	/** Key fuer Resourcen */
	private static final String TEXT_KEY = "COMMAND_UNDO";

	/** Instanz der Singleton Klasse */
	private static ACommandUndo mInstance = null;

	/** UndoManager mit der Liste der Aenderungen */
	private UndoManager mUndoManager = null;

	/**
	 * Konstruktor
	 */
	private ACommandUndo() {
		super(ATextResource.getText(TEXT_KEY), (String) null);
		setNameKey(TEXT_KEY);
	}

	/**
	 * Liefert die Singleton-Instanz der Command-Klasse
	 * 
	 * @return Singleton-Instanz
	 */
	public static ACommandUndo getInstance() {
		if (mInstance == null) {
			mInstance = new ACommandUndo();
		}
		return mInstance;
	}

	/**
	 * Setzt den UndoManager, auf dem das Command arbeitet
	 * 
	 * @param pUndoManager UndoManager
	 */
	public void setUndoManager(UndoManager pUndoManager) {
		mUndoManager = pUndoManager;
	}

	/**
	 * Macht die letzte Aenderung rueckgaengig
	 */
	@Override
	public void doIt() {
		if (mUndoManager != null && mUndoManager.canUndo()) {
			// Die offene Aenderung abschliessen, damit sie einen Endzustand fuer Redo hat
			ALibModel model = ALibGlobals.getModel();
			if (model != null) {
				model.endLastEdit();
			}
			try {
				mUndoManager.undo();
			} catch (CannotUndoException ex) {
				ex.printStackTrace();
			}
		}
		updateEnabledStates(mUndoManager);
	}

	/**
	 * Stellt die rueckgaengig gemachte Aenderung wieder her (Redo)
	 */
	@Override
	public void undoIt() {
		if (mUndoManager != null && mUndoManager.canRedo()) {
			try {
				mUndoManager.redo();
			} catch (CannotRedoException ex) {
				ex.printStackTrace();
			}
		}
		updateEnabledStates(mUndoManager);
	}

	/**
	 * Undo und Redo folgen dem Zustand des UndoManagers
	 * 
	 * @param pUndoManager UndoManager (null: beide Commands werden deaktiviert)
	 */
	static void updateEnabledStates(UndoManager pUndoManager) {
		getInstance().setEnabled(pUndoManager != null && pUndoManager.canUndo());
		ACommandRedo.getInstance().setEnabled(pUndoManager != null && pUndoManager.canRedo());
	}

}
