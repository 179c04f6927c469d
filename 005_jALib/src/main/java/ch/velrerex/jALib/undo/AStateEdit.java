package ch.velrerex.jALib.undo;

import ch.velrerex.jALib.ATextResource;

import javax.swing.undo.StateEdit;
import javax.swing.undo.StateEditable;

/**
 * StateEdit, dessen Name ein Schluessel der Textresourcen ist.<br>
 * Der Name wird bei jeder Abfrage in der aktuellen Sprache gebildet: der Text des Schluessels,
 * gefolgt vom optionalen Wert (z.B. dem Namen der geaenderten Position).
 */
@SuppressWarnings("serial")
public class AStateEdit extends StateEdit {

	/** Schluessel des Namens */
	private String mNameKey = null;

	/** Wert, der an den Namen angehaengt wird */
	private String mValue = null;

	/**
	 * Konstruktor; speichert den Zustand vor der Aenderung
	 * 
	 * @param pObject Objekt, dessen Zustand gespeichert wird
	 */
	public AStateEdit(StateEditable pObject) {
		super(pObject);
	}

	/**
	 * Konstruktor; speichert den Zustand vor der Aenderung
	 * 
	 * @param pObject Objekt, dessen Zustand gespeichert wird
	 * @param pNameKey Schluessel des Namens der Aenderung
	 */
	public AStateEdit(StateEditable pObject, String pNameKey) {
		this(pObject, pNameKey, null);
	}

	/**
	 * Konstruktor; speichert den Zustand vor der Aenderung
	 * 
	 * @param pObject Objekt, dessen Zustand gespeichert wird
	 * @param pNameKey Schluessel des Namens der Aenderung
	 * @param pValue Wert, der an den Namen angehaengt wird
	 */
	public AStateEdit(StateEditable pObject, String pNameKey, String pValue) {
		super(pObject, pNameKey);
		mNameKey = pNameKey;
		mValue = pValue;
	}

	/**
	 * @return der Name der Aenderung in der aktuellen Sprache
	 */
	@Override
	public String getPresentationName() {
		if (mNameKey == null) {
			return super.getPresentationName();
		}
		String name = ATextResource.getText(mNameKey);
		if (mValue != null && mValue.length() > 0) {
			name = name + " " + mValue;
		}
		return name;
	}

}
