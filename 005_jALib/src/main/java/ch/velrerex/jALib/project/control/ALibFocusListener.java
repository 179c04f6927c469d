package ch.velrerex.jALib.project.control;

import ch.velrerex.jALib.AInputField;
import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.project.model.ALibModel;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

/**
 * Controller for the focus changes and keys of the AInputFields of an application.
 * <p>The fields are registered with {@link #addComponent(AInputField)}. The field that loses the
 * focus is passed to {@link #evaluateField(AInputField)}, which the application implements. The
 * function keys F2 to F5 are passed to the keyPressedF2..F5 methods of the ALibModel held by
 * ALibGlobals, after the content of the current field has been evaluated.</p>
 * <p>The constructor does not register the listener in ALibGlobals: an application registers its
 * project focus listener itself (ALibGlobals.setFocusListener), which ACommandNewProjectNode uses.</p>
 */
public abstract class ALibFocusListener implements FocusListener, KeyListener {

	/** The field which has (or last had) the focus. */
	protected AInputField mCurrentFocus = null;

	/** The registered fields, in the order they were added. */
	private ArrayList<AInputField> mFieldList = new ArrayList<AInputField>();

	/**
	 * Changed flag handed to a field when it gains the focus. A change reported with setChanged is
	 * passed on to the model at once, so the flag stays true only without a model.
	 */
	private boolean mChanged = false;

	/** True while a function key (F1..F12) is held down. */
	private boolean mFunctionKeyPressed = false;

	/** True while the current field has the focus. */
	private boolean mHasFocus = false;

	/** True while the content of the current field was not yet evaluated. */
	private boolean mEvaluationPending = false;

	/**
	 * Creates a new instance.
	 */
	public ALibFocusListener() {
	}

	/**
	 * Handles the DEL key in an AInputField. The text field deletes as usual in any case.
	 *
	 * @return true if the key was handled.
	 */
	protected abstract boolean actionDelete();

	/**
	 * Handles the ESC key in an AInputField.
	 *
	 * @return true if the field gets back the content it had when it gained the focus.
	 */
	protected abstract boolean actionEscape();

	/**
	 * Evaluates the field that lost the focus, e.g. stores its value in the model.
	 *
	 * @param pField The field that lost the focus.
	 */
	protected abstract void evaluateField(AInputField pField);

	/**
	 * Registers a field: this listener gets its focus and key events.
	 *
	 * @param pField The field to register.
	 */
	public void addComponent(AInputField pField) {
		if (mFieldList.contains(pField)) return;
		mFieldList.add(pField);
		pField.addFocusListener(this);
		pField.addKeyListener(this);
	}

	/**
	 * Remembers the field that gained the focus and starts its editing.
	 */
	public void focusGained(FocusEvent pEvent) {
		Object source = pEvent.getSource();
		if (source instanceof AInputField) {
			mCurrentFocus = (AInputField) source;
			mHasFocus = true;
			focusGained();
		}
	}

	/**
	 * Evaluates the field that lost the focus.
	 */
	public void focusLost(FocusEvent pEvent) {
		Object source = pEvent.getSource();
		if (source instanceof AInputField) {
			if (source == mCurrentFocus) {
				mHasFocus = false;
				mEvaluationPending = false;
			}
			evaluateField((AInputField) source);
		}
	}

	/**
	 * Starts the editing of the current field again, as if it had just gained the focus: its
	 * content becomes the value it is compared with when it loses the focus. Nothing happens when
	 * the field does not hold the focus any more.
	 */
	public void focusGained() {
		if (mCurrentFocus != null && mHasFocus) {
			mEvaluationPending = true;
			mCurrentFocus.focusGained(mChanged);
		}
	}

	/**
	 * Evaluates the current field if it has not lost the focus yet, e.g. before a command uses the
	 * values of the fields.
	 */
	public void lastFieldLosesFocus() {
		if (mCurrentFocus != null && mEvaluationPending) {
			mEvaluationPending = false;
			evaluateField(mCurrentFocus);
		}
	}

	/**
	 * Moves the focus to the registered field with the given field ID. Of several fields with the
	 * same ID (e.g. an expanded and a compressed form) the one which is showing gets it.
	 *
	 * @param pFieldID The field ID (AInputField.getFieldID) of the field.
	 */
	public void setFocus(int pFieldID) {
		for (AInputField field : mFieldList) {
			if (field.getFieldID() == pFieldID && field.isShowing()) {
				field.requestFocusInWindow();
				return;
			}
		}
	}

	/**
	 * Handles ESC, DEL and the function keys. F2..F5 evaluate the current field and go to the
	 * model's keyPressedF2..F5.
	 */
	public void keyPressed(KeyEvent pKeyEvent) {
		int keyCode = pKeyEvent.getKeyCode();
		mFunctionKeyPressed = isFunctionKey(keyCode);

		switch (keyCode) {
			case KeyEvent.VK_ESCAPE:
				Object source = pKeyEvent.getSource();
				if (actionEscape() && source instanceof AInputField) {
					AInputField field = (AInputField) source;
					if (field.getLastValue() != null) field.setText(field.getLastValue());
				}
			break;

			case KeyEvent.VK_DELETE:
				actionDelete();
			break;

			case KeyEvent.VK_F2:
			case KeyEvent.VK_F3:
			case KeyEvent.VK_F4:
			case KeyEvent.VK_F5:
				ALibModel model = ALibGlobals.getModel();
				if (model == null) return;

				// The value typed into the current field must reach the model before the action.
				lastFieldLosesFocus();
				focusGained();

				if (keyCode == KeyEvent.VK_F2)      model.keyPressedF2(pKeyEvent);
				else if (keyCode == KeyEvent.VK_F3) model.keyPressedF3(pKeyEvent);
				else if (keyCode == KeyEvent.VK_F4) model.keyPressedF4(pKeyEvent);
				else                                model.keyPressedF5(pKeyEvent);
			break;

			default:
			break;
		}
	}

	/**
	 * Clears the function key state when the function key is released.
	 */
	public void keyReleased(KeyEvent pKeyEvent) {
		if (isFunctionKey(pKeyEvent.getKeyCode())) {
			mFunctionKeyPressed = false;
		}
	}

	/**
	 * Typed characters are handled by the fields themselves.
	 */
	public void keyTyped(KeyEvent pKeyEvent) {
	}

	/**
	 * Tells whether the key being pressed is a function key, so that subclasses skip it.
	 *
	 * @return true while a function key is pressed.
	 */
	public boolean isFunctionKeyPressed() {
		return mFunctionKeyPressed;
	}

	/**
	 * Sets the changed flag of the fields. A change (true) is passed on to the model held by
	 * ALibGlobals: it marks itself and the project as changed and validates the changes.
	 *
	 * @param pChanged true if the evaluated field was changed.
	 */
	public void setChanged(boolean pChanged) {
		mChanged = pChanged;
		if (pChanged) {
			ALibModel model = ALibGlobals.getModel();
			if (model != null) {
				model.setChanged(true);
				model.validateChanges();
				// The change is now held by the model; the next field starts unchanged.
				mChanged = false;
			}
		}
	}

	private static boolean isFunctionKey(int pKeyCode) {
		return pKeyCode >= KeyEvent.VK_F1 && pKeyCode <= KeyEvent.VK_F12;
	}
}
