package ch.velrerex.jALib.calendar;

import ch.velrerex.jALib.ATextResource;

import java.awt.Color;
import java.awt.Font;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.Border;

/**
 * Eine Zelle des {@link ACalendarPanel}: Wochentagstitel, Wochennummer oder Tag des Monats.<br>
 * Ein Tag zeigt seine Tagesart (Wochenende rot), den heutigen Tag (Rahmen) und die Selektion
 * (inverse Farben). Arbeitszeit-Art und -Text werden mitgefuehrt; der Text erscheint zusammen mit
 * dem Datum im Tooltip.
 */
public class ACalendarDay extends JLabel {

	/** Art des Tages */
	public enum DayType {
		WORKINGDAY, SATURDAY, SUNDAY
	}

	/** Art der Arbeitszeit eines Tages */
	public enum WorkingTimeType {
		STANDARD
	}

	private static final Color COLOR_TEXT = Color.black;
	private static final Color COLOR_WEEKEND = new Color(200, 0, 0);
	private static final Color COLOR_TITLE_BACKGROUND = new Color(212, 227, 255);
	private static final Color COLOR_SELECTED_BACKGROUND = new Color(0, 0, 150);
	private static final Color COLOR_SELECTED_TEXT = Color.white;
	private static final Border TODAY_BORDER = BorderFactory.createLineBorder(COLOR_WEEKEND, 1);

	private DayType mDayType = DayType.WORKINGDAY;
	private WorkingTimeType mWorkingTimeType = WorkingTimeType.STANDARD;
	private String mWorkingTimeString = null;
	private Date mDate = null;
	private boolean mSelected = false;
	private boolean mToday = false;

	/** Rahmen, den der Aufrufer gesetzt hat; wird nach "heute" wiederhergestellt */
	private Border mNormalBorder = null;

	/**
	 * Konstruktor
	 * 
	 * @param pText Text der Zelle (Tagesnummer, Titel oder Leerzeichen)
	 * @param pHorizontalAlignment horizontale Ausrichtung, eine der SwingConstants (z.B. RIGHT)
	 */
	public ACalendarDay(String pText, int pHorizontalAlignment) {
		super(pText, pHorizontalAlignment);
		setForeground(COLOR_TEXT);
	}

	/**
	 * Macht die Zelle zum Titel einer Wochentagsspalte: fett auf hinterlegtem Grund.
	 * 
	 * @param pWorkingDay true fuer einen Werktag (schwarze Schrift), false fuer das Wochenende
	 *        (rote Schrift)
	 */
	public void setTitleDecorations(boolean pWorkingDay) {
		setOpaque(true);
		setBackground(COLOR_TITLE_BACKGROUND);
		setFont(getFont().deriveFont(Font.BOLD));
		setForeground(pWorkingDay ? COLOR_TEXT : COLOR_WEEKEND);
	}

	/**
	 * Setzt die Tagesart; Samstage und Sonntage werden rot geschrieben.
	 * 
	 * @param pDayType Tagesart
	 */
	public void setDayType(DayType pDayType) {
		mDayType = pDayType;
		updateColors();
	}

	/**
	 * Setzt die Art der Arbeitszeit
	 * 
	 * @param pWorkingTimeType Arbeitszeit-Art
	 */
	public void setWorkingTimeType(WorkingTimeType pWorkingTimeType) {
		mWorkingTimeType = pWorkingTimeType;
	}

	/**
	 * Liefert die Art der Arbeitszeit
	 * 
	 * @return Arbeitszeit-Art
	 */
	public WorkingTimeType getWorkingTimeType() {
		return mWorkingTimeType;
	}

	/**
	 * Setzt den Arbeitszeit-Text, der im Tooltip des Tages erscheint
	 * 
	 * @param pWorkingTimeString Arbeitszeit als Text, z.B. "08:00 - 17:00"; null fuer keinen
	 */
	public void setWorkingTimeString(String pWorkingTimeString) {
		mWorkingTimeString = pWorkingTimeString;
		updateToolTip();
	}

	/**
	 * Liefert den Arbeitszeit-Text
	 * 
	 * @return Arbeitszeit als Text oder null
	 */
	public String getWorkingTimeString() {
		return mWorkingTimeString;
	}

	/**
	 * Markiert den Tag als selektiert (inverse Farben) oder hebt die Markierung auf
	 * 
	 * @param pSelected true fuer selektiert
	 */
	public void setSelected(boolean pSelected) {
		mSelected = pSelected;
		updateColors();
	}

	/**
	 * Setzt das Datum, fuer das die Zelle gerade steht; es erscheint im Tooltip.
	 * 
	 * @param pDate Datum oder null
	 */
	public void setDate(Date pDate) {
		mDate = pDate;
		updateToolTip();
	}

	/**
	 * Setzt den Text der Zelle. Eine neue Tagesnummer gehoert zu einem anderen Datum, deshalb wird
	 * das gesetzte Datum verworfen.
	 * 
	 * @param pText Text der Zelle
	 */
	@Override
	public void setText(String pText) {
		super.setText(pText);
		// Also runs from the JLabel constructor, before this class's fields are initialised.
		mDate = null;
		updateToolTip();
	}

	/**
	 * Markiert den Tag als heutigen Tag (Rahmen) oder hebt die Markierung auf
	 * 
	 * @param pToday true fuer den heutigen Tag
	 */
	public void setToday(boolean pToday) {
		if (pToday == mToday) {
			return;
		}
		mToday = pToday;
		if (pToday) {
			mNormalBorder = getBorder();
			setBorder(TODAY_BORDER);
		} else {
			setBorder(mNormalBorder);
		}
	}

	/**
	 * Setzt Vorder- und Hintergrund nach Selektion und Tagesart.
	 */
	private void updateColors() {
		// Day cells are transparent on the white grid unless they are selected.
		setOpaque(mSelected);
		if (mSelected) {
			setBackground(COLOR_SELECTED_BACKGROUND);
			setForeground(COLOR_SELECTED_TEXT);
		} else if (mDayType == DayType.WORKINGDAY) {
			setForeground(COLOR_TEXT);
		} else {
			setForeground(COLOR_WEEKEND);
		}
		repaint();
	}

	/**
	 * Baut den Tooltip aus Datum und Arbeitszeit-Text.
	 */
	private void updateToolTip() {
		StringBuilder toolTip = new StringBuilder();
		if (mDate != null) {
			toolTip.append(DateFormat.getDateInstance(DateFormat.FULL, ATextResource.getLocale()).format(mDate));
		}
		if (mWorkingTimeString != null && mWorkingTimeString.length() > 0) {
			if (toolTip.length() > 0) {
				toolTip.append(": ");
			}
			toolTip.append(mWorkingTimeString);
		}
		setToolTipText(toolTip.length() > 0 ? toolTip.toString() : null);
	}
}
