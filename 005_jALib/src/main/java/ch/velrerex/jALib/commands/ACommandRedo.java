package ch.velrerex.jALib.commands;

import ch.velrerex.jALib.ATextResource;

import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

/**
 * Command um die zuletzt rueckgaengig gemachte Aenderung wiederherzustellen.<br>
 * Arbeitet auf dem UndoManager des AUndoRedoModel; danach folgt der Zustand (enabled) von Undo
 * und Redo dem UndoManager.
 */
public class ACommandRedo extends ACommand {

	/** Key fuer Resourcen */
	private static final String TEXT_KEY = "COMMAND_REDO";

	/** Instanz der Singleton Klasse */
	private static ACommandRedo mInstance = null;

	/** UndoManager mit der Liste der Aenderungen */
	private UndoManager mUndoManager = null;

	/**
	 * Konstruktor
	 */
	private ACommandRedo() {
		super(ATextResource.getText(TEXT_KEY), (String) null);
		setNameKey(TEXT_KEY);
	}

	/**
	 * Liefert die Singleton-Instanz der Command-Klasse
	 * 
	 * @return Singleton-Instanz
	 */
	public static ACommandRedo getInstance() {
		if (mInstance == null) {
			mInstance = new ACommandRedo();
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
	 * Stellt die zuletzt rueckgaengig gemachte Aenderung wieder her
	 */
	@Override
	public void doIt() {
		if (mUndoManager != null && mUndoManager.canRedo()) {
			try {
				mUndoManager.redo();
			} catch (CannotRedoException ex) {
				ex.printStackTrace();
			}
		}
		ACommandUndo.updateEnabledStates(mUndoManager);
	}

	/**
	 * Macht das Wiederherstellen rueckgaengig (Undo)
	 */
	@Override
	public void undoIt() {
		if (mUndoManager != null && mUndoManager.canUndo()) {
			try {
				mUndoManager.undo();
			} catch (CannotUndoException ex) {
				ex.printStackTrace();
			}
		}
		ACommandUndo.updateEnabledStates(mUndoManager);
	}

}
