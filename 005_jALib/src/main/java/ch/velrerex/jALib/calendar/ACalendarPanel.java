/*
 * Shows one month as a Monday-first grid of day labels and tracks a single selected day in it. Row
 * 0 of the grid holds weekday titles, rows 1 to 6 hold day numbers, and a leading column holds
 * week numbers. update(month, year) lays a month out and sets offset and lastDay, which
 * setSelected(int), getCalendarDay, update(int, ACalendarDay) and the arrow keys then use to map a
 * day number to a cell. Mouse clicks, arrow keys and select(Date) all funnel into setSelected,
 * which fires a "select" property change, and text-resource notifications relabel the titles.
 */
package ch.velrerex.jALib.calendar;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.gui.AChooseDateDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class ACalendarPanel extends JPanel implements Observer, MouseListener, FocusListener, KeyListener {

	public static final String[] MONTHS = {"JANUARY", "FEBRUARY", "MARCH", "APRIL", "MAY", "JUNE", "JULY", "AUGUST", "SEPTEMBER", "OCTOBER", "NOVEMBER", "DECEMBER"};

	public static final String[] DAYS = {"MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY", "SATURDAY", "SUNDAY"};

	private static final Border EMPTY_BORDER = BorderFactory.createEmptyBorder(1, 1, 1, 1);
	private static final Border FOCUSED_BORDER = BorderFactory.createLineBorder(Color.yellow, 1);

	public  static final String PROPERTY_CHANGE_SELECT = "select";

	/**
	 * Scratch calendar shared by select, getSelectedDate, getCalendarDay and update; each of them
	 * overwrites its fields, so it keeps no state between calls.
	 */
	private GregorianCalendar calendar;
	/**
	 * Indexed [row][column]: row 0 is the title row, and column 0 is Monday through column 6
	 * Sunday.
	 */
	private ACalendarDay[][] days;
	/**
	 * One week-number label per grid row, placed before column 0; weeks[0] sits beside the titles.
	 */
	private ACalendarDay[] weeks;
	private FocusablePanel daysGrid;
	private JLabel monthYearLabel;

	/**
	 * Blank cells before day 1 in row 1: 0 when the month starts on Monday, 6 when it starts on
	 * Sunday.
	 */
	private int offset;
	/**
	 * Number of days in the month last laid out by update.
	 */
	private int lastDay;

	/**
	 * Currently selected cell, or null when nothing is selected.
	 */
	private ACalendarDay day;

	private AChooseDateDialog parent;

	private PropertyChangeSupport mChangeSupport = new PropertyChangeSupport(this);

	/**
	 * One-based month and the year last passed to update; getSelectedDate and getCalendarDay
	 * compare against them.
	 */
	private int month;
	private int year;

	public ACalendarPanel() {

		try {
			parent = null;
			this.initComponents();
			ATextResource.addObserver(this);
		} catch (final Exception e) {
			e.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	public ACalendarPanel(final AChooseDateDialog pParent) {

		try {
			parent = pParent;
			this.initComponents();
			ATextResource.addObserver(this);
		} catch (final Exception e) {
			e.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	private void initComponents() throws Exception {

		calendar = new GregorianCalendar();

		days = new ACalendarDay[7][7];

		for(int i = 0; i < 7; i++) {
			this.days[0][i] = new ACalendarDay(ATextResource.getText(DAYS[i]), SwingConstants.RIGHT);
			if(i == 5 || i == 6) {
				this.days[0][i].setTitleDecorations(false);
			} else {
				this.days[0][i].setTitleDecorations(true);
			}
		}

		for(int i = 1; i < 7; i++) {
			for(int j = 0; j < 7; j++) {
				this.days[i][j] = new ACalendarDay(" ", SwingConstants.RIGHT);				
				this.days[i][j].setBorder(EMPTY_BORDER);
				this.days[i][j].addMouseListener(this);
				
				if(j == 5) {
					this.days[i][j].setDayType(ACalendarDay.DayType.SATURDAY);
				} else if(j == 6) {
					this.days[i][j].setDayType(ACalendarDay.DayType.SUNDAY);
				} else {
					this.days[i][j].setDayType(ACalendarDay.DayType.WORKINGDAY);
				}
			}
		}

		weeks = new ACalendarDay[7];

		for(int i = 0; i < 7; i++) {
			weeks[i] = new ACalendarDay("  ", SwingConstants.RIGHT);
			weeks[i].setBorder(EMPTY_BORDER);
		}

		// Seven rows of eight cells: a week number followed by seven days, filled in row-major
		// order by the loop below.
		daysGrid = new FocusablePanel(new GridLayout(7 , 8, 2, 2));

		daysGrid.addFocusListener(this);
		daysGrid.addKeyListener(this);

		for(int i = 0; i < 7; i++) {
			for(int j = 0; j < 7; j++) {
				if(j == 0) {
					daysGrid.add(weeks[i]);
				}
				daysGrid.add(this.days[i][j]);
			}
		}

		daysGrid.setBackground(Color.white);
		daysGrid.setBorder(BorderFactory.createLoweredBevelBorder());
		setLayout(new BorderLayout());
		add(daysGrid, BorderLayout.CENTER);
	}

	public void setDateLabelVisible(boolean pVisible) {
		if(pVisible) {
			if(monthYearLabel == null) {
				monthYearLabel = new JLabel();
				monthYearLabel.setHorizontalTextPosition(SwingConstants.CENTER);
			}
			add(monthYearLabel, BorderLayout.NORTH);
		} else {
			if(monthYearLabel != null) {
				remove(monthYearLabel);
			}
		}
	}

	/**
	 * Blank cells hold " ", which fails to parse, so they count as no selection (-1).
	 */
	private int getSelectedDay() {

		if (day == null) {
			return -1;
		}

		try {
			return Integer.parseInt(day.getText());
		} catch (final NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * The old cell is deselected even when newDay is null, but in that case day still points at
	 * it. PropertyChangeSupport fires nothing when the old and new values are equal and non-null,
	 * so re-selecting the same cell sends no event.
	 */
	private void setSelected(final ACalendarDay newDay) {

		if (day != null) {
			day.setSelected(false);
		}
		if (newDay == null) {
			return;
		}

		final ACalendarDay oldDay = day;
		day = newDay;

		day.setSelected(true);
		// getSelectedDate reads the new cell's text together with the month and year fields, so it
		// must run after day is reassigned.
		day.setDate(getSelectedDate());
		mChangeSupport.firePropertyChange(PROPERTY_CHANGE_SELECT, oldDay, newDay);
	}


	private void setSelected(final int newDay) {

		// Example: a month starting on Wednesday has offset 2; day 10 gives 11, so row 11/7+1 = 2
		// and column 11%7 = 4, the Friday of the second week.
		setSelected(days[((newDay + this.offset - 1) / 7) + 1][(newDay + this.offset - 1) % 7]);
	}

	public void select(Date date) {

		if(date == null) {
			clearSelection();
			return;
		}

		calendar.setTime(date);

		final int _day = calendar.get(GregorianCalendar.DAY_OF_MONTH);
		final int _month = calendar.get(GregorianCalendar.MONTH);
		final int _year = calendar.get(GregorianCalendar.YEAR);

		// The parent is told the year and the one-based month. The cell below is still found with
		// the offset of the month currently laid out.
		if(this.parent != null) {
			parent.setYear(_year);
			parent.setMonth(_month+1);
		}

		setSelected(_day);
	}

	public void select() {

		select(new Date());
	}

	public void clearSelection() {

		if (day != null) {
			day.setSelected(false);
			day = null;
		}
	}

	public Date getSelectedDate() {

		final int day = getSelectedDay();

		if(day < 0) {
			return null;
		}

		calendar.set(GregorianCalendar.DAY_OF_MONTH, day);
		calendar.set(GregorianCalendar.MONTH, month - 1);
		calendar.set(GregorianCalendar.YEAR, year);

		return calendar.getTime();
	}
	
	public ACalendarDay getSelectedCalendarDay() {
		day.setDate(getSelectedDate());
		return day;
	}

	/**
	 * Returns the cell only when pDate falls in the displayed month and year, tagging it with that
	 * date; otherwise null.
	 */
	public ACalendarDay getCalendarDay(Date pDate) {
		
		calendar.setTime(pDate);
		
		final int _day =    calendar.get(GregorianCalendar.DAY_OF_MONTH);
		final int _month =  calendar.get(GregorianCalendar.MONTH);
		final int _year =   calendar.get(GregorianCalendar.YEAR);
		
		if(_month + 1 == month && _year == year) {
			ACalendarDay dayLabel = days[((_day + this.offset - 1) / 7) + 1][(_day + this.offset - 1) % 7];
			dayLabel.setDate(pDate);
			return dayLabel;
		}
		
		return null;
	}

	/**
	 * recalculates the times and updates the calendar values
	 * @param pMonth
	 * @param pYear
	 */
	public void update(final int pMonth, final int pYear) {

		// Moving to another month drops the selection, so iday below is -1. Within the same month
		// the selected day number is kept and re-selected after relayout.
		if((pMonth != month) || (pYear != year)) {
			clearSelection();
		}

		month = pMonth;
		year = pYear;

		int iday = getSelectedDay();

		// Only rows 1, 5 and 6 are blanked, because a month of at least 28 days always overwrites
		// every cell of rows 2 to 4. Working-time types are reset in every row, title row
		// included.
		for(int i = 0; i < 7; i++) {

			for(int j = 0; j < 7; j++) {
				days[j][i].setWorkingTimeType(ACalendarDay.WorkingTimeType.STANDARD);
			}
			this.days[1][i].setText(" ");
			this.days[5][i].setText(" ");
			this.days[6][i].setText(" ");
			this.days[1][i].setToday(false);
			this.days[5][i].setToday(false);
			this.days[6][i].setToday(false);
			this.days[1][i].setBackground(Color.white);
			this.days[5][i].setBackground(Color.white);
			this.days[6][i].setBackground(Color.white);
			weeks[i].setText(" ");
		}

		// Pins the calendar to the first of the month so DAY_OF_WEEK below gives the weekday of
		// day 1.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.MONTH, pMonth -1);
		calendar.set(Calendar.YEAR, pYear);

		int day = -1;
		GregorianCalendar today = new GregorianCalendar();

		// Today is highlighted only when the shown month is the current month.
		if(calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH) && calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
			day = today.get(Calendar.DAY_OF_MONTH);
		}

		// weeks start on monday
		offset = calendar.get(Calendar.DAY_OF_WEEK) - 1 - 1;
		// DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so subtracting 2 gives Monday 0 to
		// Saturday 5 and Sunday -1, which moves Sunday to the last column as 6.
		if(offset == -1)
			offset = 6;
		lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

		int row = 0, col = 0;

		// When the loop ends, row is the last grid row used, and that bounds the week-number loop
		// below.
		for(int i = 0; i < lastDay; i++) {
			row = ((i + offset) / 7) + 1;
			col = (i + offset) % 7;
			days[row][col].setText(String.valueOf(i + 1));

			if(day == i + 1) {
				days[row][col].setToday(true);
			} else {
				days[row][col].setToday(false);
			}
		}

		// Week numbers follow the calendar from the week that holds day 1; weeks[0] sits in the title row and
		// stays blank.
		final GregorianCalendar weekCalendar = (GregorianCalendar) calendar.clone();

		// Works on a clone so the stepping does not move calendar. Week numbers follow the
		// calendar's locale rules for WEEK_OF_YEAR.
		for(int i = 1; i <= row; i++) {
			weeks[i].setText(String.valueOf(weekCalendar.get(Calendar.WEEK_OF_YEAR)));
			weekCalendar.add(Calendar.DAY_OF_MONTH, 7);
		}

		if (iday != -1) {
			// Clamps a kept day such as 31 to the last day of a shorter month, e.g. 30.
			if(iday > lastDay)
				iday = lastDay;
			setSelected(iday);
		}

		if(monthYearLabel != null) {
			monthYearLabel.setText(ATextResource.getText(MONTHS[pMonth - 1]) + " " + pYear);
		}
	}

	/**
	 * getRow and getCol take a zero-based day index, which is why update(int, ACalendarDay)
	 * subtracts 1 first.
	 */
	private int getRow(int dayNumber) {
		return ((dayNumber + this.offset) / 7) + 1;
	}

	private int getCol(int dayNumber) {
		return (dayNumber + this.offset) % 7;
	}

	/**
	 * updates one day with with the following parameters
	 * @param dayNumber
	 * @param pCalendarDay
	 */
	public void update(int dayNumber, ACalendarDay pCalendarDay) {

		final ACalendarDay day = days[getRow(dayNumber - 1)][getCol(dayNumber - 1)];
		day.setWorkingTimeType(pCalendarDay.getWorkingTimeType());
		day.setWorkingTimeString(pCalendarDay.getWorkingTimeString());

	}

	/**
	 * Called when the text resources change; it relabels the weekday titles and the month label
	 * without laying the month out again.
	 */
	@Override
	public void update(final Observable o, final Object arg) {

		for(int i = 0; i < 7; i++) {
			this.days[0][i].setText(ATextResource.getText(DAYS[i]));
		}

		if(monthYearLabel != null) {
			monthYearLabel.setText(ATextResource.getText(MONTHS[month - 1]) + " " + year);
		}
	}

	/**
	 * Registers PropertyChangeListener to receive events.
	 *
	 * @param pListener The listener to register.
	 */
	@Override
	public void addPropertyChangeListener(final PropertyChangeListener pListener) {

		mChangeSupport.addPropertyChangeListener(pListener);
	}

	/**
	 * Removes PropertyChangeListener from the list of listeners.
	 *
	 * @param pListener The listener to remove.
	 */
	@Override
	public void removePropertyChangeListener(final PropertyChangeListener pListener) {

		mChangeSupport.removePropertyChangeListener(pListener);
	}

	@Override
	public void mouseClicked(final MouseEvent e) {

		// Only the day cells of rows 1 to 6 register this listener, so the source is always an
		// ACalendarDay.
		final ACalendarDay day = (ACalendarDay) e.getSource();

		if (!day.getText().equals(" ")) {
			setSelected(day);
		}
		// Moves focus to the grid so the arrow keys reach keyPressed.
		daysGrid.requestFocus();
	}

	@Override
	public void mouseEntered(final MouseEvent e) {}

	@Override
	public void mouseExited(final MouseEvent e) {}

	@Override
	public void mousePressed(final MouseEvent e) {}

	@Override
	public void mouseReleased(final MouseEvent e) {}

	@Override
	public void focusGained(final FocusEvent e) {

		// Re-applies the current selection; since the old and new cells are the same, no property
		// change is fired.
		setSelected(day);
	}

	@Override
	public void focusLost(final FocusEvent e) {

		setSelected(day);
	}

	@Override
	public void keyPressed(final KeyEvent e) {

		// Vertical moves step seven days, one grid row; each guard keeps the new day within 1 to
		// lastDay.
		final int iday = getSelectedDay();

		switch(e.getKeyCode()) {
		case KeyEvent.VK_LEFT:
			if(iday > 1) {
				setSelected(iday - 1);
			}
			break;
		case KeyEvent.VK_UP:
			if(iday > 7) {
				setSelected(iday - 7);
			}
			break;
		case KeyEvent.VK_RIGHT:
			if(iday >= 1 && iday < lastDay) {
				setSelected(iday + 1);
			}
			break;
		case KeyEvent.VK_DOWN:
			if(iday <= lastDay - 7) {
				setSelected(iday + 7);
			}
			break;
		}
	}

	@Override
	public void keyReleased(final KeyEvent e) {}

	@Override
	public void keyTyped(final KeyEvent e) {}

	/**
	 * Reports itself focus-traversable so the grid can take keyboard focus and receive the key
	 * events.
	 */
	private static class FocusablePanel extends JPanel {

		public FocusablePanel(final LayoutManager layout) {

			super(layout);
		}

		@Override
		public boolean isFocusTraversable() {

			return true;
		}
	}
}
