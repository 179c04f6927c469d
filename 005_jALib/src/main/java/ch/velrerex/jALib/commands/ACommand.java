package ch.velrerex.jALib.commands;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.utils.AUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Basisklasse aller Commands.<br>
 * Ein Command ist eine Action: Menues und Buttons werden damit erzeugt, ein ActionEvent fuehrt
 * {@link #doIt()} aus. Name, Beschreibungen, Mnemonic und Accelerator werden als Schluessel der
 * Textresourcen gehalten und bei jedem Sprachwechsel neu gesetzt.
 */
public abstract class ACommand extends AbstractAction implements Observer {

	/** Suffix des Icons fuer den selektierten Zustand */
	private static final String SELECTED_ICON_SUFFIX = "_selected";

	/** Name des Commands (Text oder Schluessel, wie im Konstruktor uebergeben) */
	private String mName = null;

	/** Schluessel der Texte */
	private String mNameKey = null;
	private String mShortDescriptionKey = null;
	private String mLongDescriptionKey = null;
	private String mMnemonicKey = null;
	private String mAcceleratorKey = null;

	/** Icon fuer den selektierten Zustand */
	private Icon mSmallSelectedIcon = null;

	/** Komponente, an die das Command gebunden ist */
	private Component mComponent = null;

	/**
	 * Konstruktor fuer ein Command ohne Namen
	 * 
	 * @param pIconName Name des Icons (ohne Endung)
	 */
	public ACommand(String pIconName) {
		this(null, pIconName, (String) null);
	}

	/**
	 * Konstruktor fuer ein Command ohne Icon
	 * 
	 * @param pName Name des Commands (ein angezeigter Text, kein Icon-Name)
	 * @param pHasSelectedIcon ohne Icon wird auch keines fuer den selektierten Zustand geladen
	 */
	public ACommand(String pName, boolean pHasSelectedIcon) {
		this(pName, (String) null, (String) null);
	}

	/**
	 * Konstruktor
	 * 
	 * @param pName Name des Commands
	 * @param pIconName Name des Icons (ohne Endung)
	 */
	public ACommand(String pName, String pIconName) {
		this(pName, pIconName, (String) null);
	}

	/**
	 * Konstruktor
	 * 
	 * @param pName Name des Commands
	 * @param pIconName Name des Icons (ohne Endung)
	 * @param pResourceClassName Klasse, relativ zu der das Icon geladen wird (null: jALib)
	 */
	public ACommand(String pName, String pIconName, String pResourceClassName) {
		super(pName);
		mName = pName;
		if (pIconName != null) {
			setSmallIcon(AUtil.loadIconResource(pIconName, pResourceClassName));
		}
		ATextResource.addObserver(this);
	}

	/**
	 * Konstruktor
	 * 
	 * @param pName Name des Commands; ist auch der Name des Icons
	 * @param pResourceClassName Klasse, relativ zu der das Icon geladen wird (null: jALib)
	 * @param pHasSelectedIcon true, wenn ein Icon fuer den selektierten Zustand geladen wird
	 */
	public ACommand(String pName, String pResourceClassName, boolean pHasSelectedIcon) {
		this(pName, pName, pResourceClassName);
		if (pHasSelectedIcon && pName != null) {
			setSmallSelectedIcon(AUtil.loadIconResource(pName + SELECTED_ICON_SUFFIX, pResourceClassName));
		}
	}

	/**
	 * Fuehrt das Command aus
	 */
	public abstract void doIt();

	/**
	 * Macht das Command rueckgaengig
	 */
	public abstract void undoIt();

	/**
	 * Ein ActionEvent fuehrt das Command aus.
	 */
	public void actionPerformed(ActionEvent pEvent) {
		doIt();
	}

	/**
	 * Sprachwechsel: die Texte neu setzen.
	 */
	public void update(Observable pObservable, Object pArg) {
		textInit();
	}

	/**
	 * Setzt die Texte aus den Schluesseln in der aktuellen Sprache.
	 */
	public void textInit() {
		if (mNameKey != null) {
			putValue(NAME, ATextResource.getText(mNameKey));
		}
		if (mShortDescriptionKey != null) {
			putValue(SHORT_DESCRIPTION, ATextResource.getText(mShortDescriptionKey));
		}
		if (mLongDescriptionKey != null) {
			putValue(LONG_DESCRIPTION, ATextResource.getText(mLongDescriptionKey));
		}
		if (mMnemonicKey != null) {
			putValue(MNEMONIC_KEY, Integer.valueOf(Character.toUpperCase(ATextResource.getChar(mMnemonicKey))));
		}
		if (mAcceleratorKey != null) {
			putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(ATextResource.getText(mAcceleratorKey)));
		}
	}

	public String getName() {
		return mName;
	}

	/**
	 * Setzt den Namen, der als Text angezeigt wird.
	 */
	public void setName(String pName) {
		mName = pName;
		putValue(NAME, pName);
	}

	public String getNameKey() {
		return mNameKey;
	}

	public void setNameKey(String pNameKey) {
		mNameKey = pNameKey;
		textInit();
	}

	/**
	 * @return der Schluessel des Tooltips
	 */
	public String getShortDescription() {
		return mShortDescriptionKey;
	}

	public void setShortDescription(String pShortDescriptionKey) {
		mShortDescriptionKey = pShortDescriptionKey;
		textInit();
	}

	/**
	 * @return der Schluessel der Beschreibung
	 */
	public String getLongDescription() {
		return mLongDescriptionKey;
	}

	public void setLongDescription(String pLongDescriptionKey) {
		mLongDescriptionKey = pLongDescriptionKey;
		textInit();
	}

	public void setMnemonicKey(String pMnemonicKey) {
		mMnemonicKey = pMnemonicKey;
		textInit();
	}

	public void setAcceleratorKey(String pAcceleratorKey) {
		mAcceleratorKey = pAcceleratorKey;
		textInit();
	}

	public Icon getSmallIcon() {
		return (Icon) getValue(SMALL_ICON);
	}

	public void setSmallIcon(Icon pIcon) {
		putValue(SMALL_ICON, pIcon);
	}

	public Icon getSmallSelectedIcon() {
		return mSmallSelectedIcon;
	}

	public void setSmallSelectedIcon(Icon pIcon) {
		mSmallSelectedIcon = pIcon;
	}

	public Component getComponent() {
		return mComponent;
	}

	public void setComponent(Component pComponent) {
		mComponent = pComponent;
	}
}
