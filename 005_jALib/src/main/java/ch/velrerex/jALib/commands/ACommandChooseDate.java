package ch.velrerex.jALib.commands;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.AInputField;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.gui.AChooseDateDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import javax.swing.SwingUtilities;

/**
 * Command fuer die Datumsauswahl zu einem Eingabefeld.<br>
 * Oeffnet den Kalender (AChooseDateDialog) mit dem Datum des Felds (sonst heute) und schreibt
 * das gewaehlte Datum im Format {@link AConstants#DATE_FORMATTER} (dd.MM.yyyy) in das Feld.
 */
public class ACommandChooseDate extends ACommand {

	/** Key fuer Resourcen (derselbe wie der Titel des Kalenders) */
	private static final String TEXT_KEY = "LABEL_DATE_CHOOSER_TITLE";

	/** Eingabefeld, in das das Datum geschrieben wird */
	private AInputField mDateInputField = null;

	/** Kalender-Dialog, wird beim ersten Aufruf erstellt */
	private AChooseDateDialog mDialog = null;

	/**
	 * Konstruktor
	 */
	public ACommandChooseDate() {
		super(ATextResource.getText(TEXT_KEY), "calendar");
		setNameKey(TEXT_KEY);
		setShortDescription(TEXT_KEY);
	}

	/**
	 * Setzt das Eingabefeld fuer das Datum
	 * 
	 * @param pDateInputField Eingabefeld
	 */
	public void setDateInputField(AInputField pDateInputField) {
		mDateInputField = pDateInputField;
	}

	/**
	 * Oeffnet den Kalender und uebernimmt das gewaehlte Datum in das Eingabefeld
	 */
	@Override
	public void doIt() {
		if (mDateInputField == null) {
			return;
		}

		// Datum des Felds vorschlagen, sonst das heutige
		Date date = parseDate(mDateInputField.getText());
		if (date == null) {
			date = new Date();
		}

		Date selectedDate = getDialog().select(date);
		if (selectedDate != null) {
			String text;
			synchronized (AConstants.DATE_FORMATTER) {
				text = AConstants.DATE_FORMATTER.format(selectedDate);
			}
			// Das Feld bekommt den Focus: verliert es ihn wieder, uebernimmt der Focus-Listener
			// den Wert wie bei einer Eingabe von Hand
			mDateInputField.setText(text);
			mDateInputField.requestFocusInWindow();
		}
	}

	/**
	 * Liest das Datum aus dem Text des Felds
	 * 
	 * @param pText Text im Format dd.MM.yyyy
	 * @return das Datum, oder null wenn der Text kein Datum im Bereich des Kalenders ist
	 */
	private Date parseDate(String pText) {
		if (pText == null || pText.trim().length() == 0) {
			return null;
		}
		try {
			Date date;
			synchronized (AConstants.DATE_FORMATTER) {
				date = AConstants.DATE_FORMATTER.parse(pText.trim());
			}
			// Der Kalender zeigt nur die Jahre FIRST_YEAR bis LAST_YEAR
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			int year = calendar.get(Calendar.YEAR);
			if (year < AChooseDateDialog.FIRST_YEAR || year > AChooseDateDialog.LAST_YEAR) {
				return null;
			}
			return date;
		} catch (ParseException ex) {
			return null;
		}
	}

	/**
	 * Liefert den Kalender-Dialog zum Fenster des Eingabefelds
	 * 
	 * @return der Dialog
	 */
	private AChooseDateDialog getDialog() {
		Window window = SwingUtilities.getWindowAncestor(mDateInputField);
		// Neuer Dialog, wenn das Feld inzwischen in einem anderen Fenster liegt
		if (mDialog != null && mDialog.getOwner() != window) {
			mDialog.dispose();
			mDialog = null;
		}
		if (mDialog == null) {
			if (window instanceof Dialog) {
				mDialog = new AChooseDateDialog((Dialog) window, TEXT_KEY);
			} else {
				mDialog = new AChooseDateDialog((Frame) (window instanceof Frame ? window : null), TEXT_KEY);
			}
		}
		mDialog.setLocationRelativeTo(mDateInputField);
		return mDialog;
	}

	/**
	 * Macht die ausgefuehrten Aktionen rueckgaengig
	 */
	@Override
	public void undoIt() {
	}

}
