package ch.velrerex.jALib.commands;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.gui.AKeyHelpDialog;

import java.util.ArrayList;
import java.util.Observable;

import javax.swing.JLabel;

/**
 * Command um die Tastenkombinationen anzuzeigen.
 */
public class ACommandKeyHelp extends ACommand {

	/** Konstanten */
	private static String SEPARATOR = "_sep_";
	
	/** Attribute */
	private AKeyHelpDialog mDialog = null;
	/**
	 * Parallel lists: index i of both key lists forms one row. A separator row stores SEPARATOR as
	 * its label key and the heading key as its text key.
	 */
	private ArrayList<String> mLabelKeyList = new ArrayList<String>();
	private ArrayList<String> mTextKeyList = new ArrayList<String>();
	/**
	 * Holds the labels created in doIt at the same indices as the key lists, so updateLanguage can
	 * translate them again.
	 */
	private ArrayList<JLabel> mLabelList = new ArrayList<JLabel>();
	private ArrayList<JLabel> mTextList = new ArrayList<JLabel>();

	/** Instanz der Singleton Klasse */
	private static ACommandKeyHelp mInstance = null;

	/**
	 * Konstruktor
	 */
	private ACommandKeyHelp() {
		super(ATextResource.getText("COMMAND_KEY_HELP"), false);
		setNameKey("COMMAND_KEY_HELP");
	}

	/**
	 * Liefert die Singleton-Instanz der Command-Klasse
	 * 
	 * @return Singleton-Instanz
	 */
	public static ACommandKeyHelp getInstance() {
		if (mInstance == null) {
			mInstance = new ACommandKeyHelp();
		}
		
		return mInstance;
	}
	
	/**
	 * Erzeugt einen neuen Separator.
	 * 
	 * @param pTextKey Label Key der Ueberschrift.
	 */
	public void addSeparator(String pTextKey) {
		// Both lists must grow together to keep the indices aligned.
		mLabelKeyList.add(SEPARATOR);
		mTextKeyList.add(pTextKey);
	}
	
	/**
	 * Erzeugt einen neuen Eintrag aus Tastenkombination und Text
	 * 
	 * @param pLabelKey Label Key der Tastenkombination.
	 * @param pTextKey Label Key des Tastenkombinationstexts.
	 */
	public void addText(String pLabelKey, String pTextKey) {
		mLabelKeyList.add(pLabelKey);
		mTextKeyList.add(pTextKey);
	}
	
	/**
	 * Aktion zur Anzeige des Tastenkombinationenfenster
	 */
	@Override
	public void doIt() {
		
		// The dialog is filled only on the first call. Entries added afterwards never reach the
		// dialog or the label lists.
		if (mDialog == null) {
			
			// Neuer Dialog erzeugen
			mDialog = AKeyHelpDialog.getInstance(ALibGlobals.getFrame());
	
			// ArrayList leeren
			mLabelList.clear();
			mTextList.clear();
	
			int size = mLabelKeyList.size();
			for (int ii=0; ii<size; ii++) {
				
				// Tastenkombination
				String labelKey = mLabelKeyList.get(ii);
				JLabel label = new JLabel(ATextResource.getText(labelKey));
				mLabelList.add(label);
	
				// Texterklaerung
				String textKey = mTextKeyList.get(ii);
				JLabel text = new JLabel(ATextResource.getText(textKey));
				mTextList.add(text);
	
				// Text hinzufuegen
				if (label.getText().equals(SEPARATOR)) {
					// A separator is detected by the looked-up label text equalling the marker.
					// This works only while getText returns the marker for that key.
					mDialog.addSeparator(text.getText());
				} else {
					mDialog.addText(label, text);
				}
			}
		}
		
		// Dialog anzeigen
		mDialog.showDialog();
	}

	/**
	 * Macht die ausgefuehrten Aktionen rueckgaengig
	 */
	@Override
	public void undoIt() {
	}
	
	/**
	 * Hilfsmethode zur Aktualisierung der Texte bei einem Sprachenwechsel
	 */
	private void updateLanguage() {
		
		// Texte aus den ArrayListen loesen
		int size = mLabelList.size();
		// Bounded by the created labels. Before the first doIt nothing is updated, and keys added
		// later are skipped.
		for (int ii=0; ii<size; ii++) {
			
			// Label
			String labelKey = mLabelKeyList.get(ii);
			JLabel label = mLabelList.get(ii);
			label.setText(ATextResource.getText(labelKey));
			
			// Texterklaerung
			String textKey = mTextKeyList.get(ii);
			JLabel text = mTextList.get(ii);
			text.setText(ATextResource.getText(textKey));
		}
	}
	
	/**
	 * Is called when a watched command changed.
	 */
	public void update(Observable o, Object arg) {
		
		// After the base update, every shown label is reloaded in the current language.
		super.update(o, arg);
		
		// Sprache der Texte aktualisieren
		updateLanguage();
	}

}
