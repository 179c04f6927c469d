/*
 * Lets the user pick a date in a calendar panel and returns it. Month and year combo boxes control
 * the page shown by ACalendarPanel. Any change to either box lands in itemStateChanged, which
 * turns the selected indices into a month number and a year and calls calendarPanel.update. The
 * previous and next buttons only move the combo-box indices, so they go through the same path.
 * select preselects a date, clears okClicked and shows the dialog; once setVisible returns, it
 * yields the panel's selected date when OK was pressed and null otherwise. The dialog observes
 * ATextResource, so a language change redraws the combo boxes and reloads the button texts.
 */
package ch.velrerex.jALib.gui;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.calendar.ACalendarPanel;
import ch.velrerex.jALib.swing.ADialog;
import ch.velrerex.jALib.utils.AUtil;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class AChooseDateDialog extends ADialog implements ItemListener, ActionListener, Observer {

  private static final String DIALOG_TITLE_KEY = "LABEL_DATE_CHOOSER_TITLE";

  /**
   * Loaded once per class from the resources next to AConstants.RESOURCE_CLASS and shared by every
   * dialog instance.
   */
  private static final Icon CALENDAR_ICON = new ImageIcon(AConstants.RESOURCE_CLASS.getResource("icons/calendar.gif"));

  /**
   * Year bounds of the year combo box; a year's combo index is its value minus FIRST_YEAR.
   */
  public static final int FIRST_YEAR = 1900;
  public static final int LAST_YEAR = 2100;

  private JComboBox month;
  private JComboBox year;

  private JButton ok;
  private JButton cancel;

  private JButton nextMonth;
  private JButton previousMonth;

  /**
   * Set only by the OK button; select clears it before showing, so a cancelled or closed dialog
   * leaves it false.
   */
  private boolean okClicked;

  private ACalendarPanel calendarPanel;

  /**
   * Every constructor builds the dialog, loads its texts and registers with ATextResource, so a
   * language change updates every open instance.
   */
  public AChooseDateDialog(Dialog owner, String title) {
    super(owner, DIALOG_TITLE_KEY, CALENDAR_ICON);
    construct();
    textInit();
    ATextResource.addObserver(this);
  }

  public AChooseDateDialog(Dialog owner) {
    super(owner, CALENDAR_ICON);
    construct();
    textInit();
    ATextResource.addObserver(this);
  }

  public AChooseDateDialog(Frame owner, String title) {
    super(owner, DIALOG_TITLE_KEY, CALENDAR_ICON);
    construct();
    textInit();
    ATextResource.addObserver(this);
  }

  public AChooseDateDialog(Frame owner) {
    super(owner, CALENDAR_ICON);
    construct();
    textInit();
    ATextResource.addObserver(this);
  }
  
  private void construct() {
    calendarPanel = new ACalendarPanel(this);

    calendarPanel.setBorder(new EmptyBorder(0, 10, 0, 10));

    ok = new JButton();
    ok.addActionListener(this);
    ok.setPreferredSize(new Dimension(80, 20));

    cancel = new JButton();
    cancel.addActionListener(this);
    cancel.setPreferredSize(new Dimension(80, 20));

    JPanel buttons = new JPanel();
    buttons.add(ok);
    buttons.add(cancel);

    JPanel mainPanel = getMainPanel();
    mainPanel.setLayout(new BorderLayout());
    mainPanel.add(buildMonthYearPanel(), BorderLayout.NORTH);
    mainPanel.add(calendarPanel, BorderLayout.CENTER);
    mainPanel.add(buttons, BorderLayout.SOUTH);
  
    // Packs after the month/year bar, the calendar and the buttons are all added, so the computed
    // size covers them all.
    pack();
    setResizable(false);
  }

  private JComponent buildMonthYearPanel() {
    
    month = new JComboBox<>(ACalendarPanel.MONTHS);
    month.addItemListener(this);
    month.setRenderer(new MonthComboBoxCellRenderer());
    month.setPreferredSize(new Dimension(70, 20));
    
    year = new JComboBox<String>();

    // Fills the box with 201 entries, "1900" to "2100", in order, which keeps index and year
    // offset by FIRST_YEAR.
    for(int i = FIRST_YEAR; i <= LAST_YEAR; i++) {
      year.addItem(Integer.toString(i));
    }

    year.addItemListener(this);
    year.setPreferredSize(new Dimension(50, 20));

    ImageIcon imageNextMonth = AUtil.loadIconResource("next");
    nextMonth = new JButton();
    nextMonth.setIcon(imageNextMonth);
    nextMonth.addActionListener(this);
    nextMonth.setPreferredSize(new Dimension(20, 20));
    nextMonth.setBorderPainted(false);

    ImageIcon imagePreviousMonth = AUtil.loadIconResource("previous");
    previousMonth = new JButton();
    previousMonth.setIcon(imagePreviousMonth);
    previousMonth.addActionListener(this);
    previousMonth.setPreferredSize(new Dimension(20, 20));
    previousMonth.setBorderPainted(false);


    // Nine columns: the four controls sit in even columns 2, 4, 6 and 8, separated by gap columns;
    // the single content row 2 lies between 2dlu gaps.
    FormLayout layout = new FormLayout("2dlu pref 5dlu max(50dlu;pref) 2dlu max(50dlu;pref) 5dlu pref 2dlu", "2dlu pref 2dlu");
    PanelBuilder builder = new PanelBuilder(layout);
    builder.setBorder(new EmptyBorder(0, 0, 0, 0));

    CellConstraints cc = new CellConstraints();

    builder.add(previousMonth, cc.xy(2, 2));
    builder.add(month, cc.xy(4, 2));
    builder.add(year, cc.xy(6, 2));
    builder.add(nextMonth, cc.xy(8, 2));

    return builder.getPanel();
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();

    if(source == nextMonth) {
      int monthIndex = month.getSelectedIndex();

      // From the last month, moves to the first month of the next year; at the last month of 2100
      // it does nothing.
      if(monthIndex == ACalendarPanel.MONTHS.length - 1) {
        int yearIndex = year.getSelectedIndex();
        if(yearIndex + 1 >= year.getItemCount()) {
          return;
        }
        monthIndex = 0;
        yearIndex = yearIndex + 1;
        // The month changes before the year, so the calendar is briefly updated to month 1 of the
        // old year before the year change updates it again.
        month.setSelectedIndex(monthIndex);
        year.setSelectedIndex(yearIndex);
      }
      else {
        monthIndex = monthIndex + 1;
        month.setSelectedIndex(monthIndex);
      }
    }
    else if(source == previousMonth) {
      int monthIndex = month.getSelectedIndex();

      if(monthIndex == 0) {
        int yearIndex = year.getSelectedIndex();
        // Mirrors the next-month case: from month 1 of 1900 there is nowhere to go back to.
        if(yearIndex <= 0) {
          return;
        }
        monthIndex = ACalendarPanel.MONTHS.length - 1;
        yearIndex = yearIndex - 1;
        month.setSelectedIndex(monthIndex);
        year.setSelectedIndex(yearIndex);
      }
      else {
        monthIndex = monthIndex - 1;
        month.setSelectedIndex(monthIndex);
      }
    }
    else if(source == ok) {
      okClicked = true;
      setVisible(false);
    }
    else {
      // Any other source, in practice Cancel, hides the dialog without setting okClicked.
      setVisible(false);
    }
  }

  public void itemStateChanged(ItemEvent e) {
    // Turns zero-based indices into calendar values; month index 5 with year index 124 gives month
    // 6 of 2024.
    calendarPanel.update(month.getSelectedIndex() + 1, year.getSelectedIndex() + FIRST_YEAR);
  }

  public Date select(Date date) {
    calendarPanel.select(date);
    // Cleared before showing so that an OK from an earlier call does not count now.
    okClicked = false;
    setVisible(true);

    if(!okClicked) {
      return null;
    }
    else {
      return calendarPanel.getSelectedDate();
    }
  }

  public Date select() {
    return select(new Date());
  }

  public void setMonth(int pMonth) {
    // Takes a month number from 1 upward; 6 selects index 5. This fires itemStateChanged and
    // redraws the calendar.
    month.setSelectedIndex(pMonth - 1);
  }

  public void setYear(int pYear) {
    // Expects a year from 1900 to 2100; 2024 selects index 124.
    year.setSelectedIndex(pYear - FIRST_YEAR);
  }

  private void textInit() {
    ok.setText(ATextResource.getText("BUTTON_OK"));
    cancel.setText(ATextResource.getText("BUTTON_CANCEL"));
  }

  public void update(Observable o, Object arg) {
    // Redraws both combo boxes so their entries are rendered again under the new language, then
    // reloads the OK and Cancel texts.
    month.updateUI();
    year.updateUI();
    this.textInit();
  }
}
