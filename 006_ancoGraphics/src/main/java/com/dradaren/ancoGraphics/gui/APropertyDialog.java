package com.dradaren.ancoGraphics.gui;

import ch.velrerex.jALib.AInputField;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.swing.ADialog;

import com.dradaren.ancoGraphics.AGraphicsConstants;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
 * To show a simple message dialog without any Input.
 */
public class APropertyDialog extends ADialog implements ActionListener, FocusListener, Observer {
  private static final String LABEL_TITLE_KEY = "LABEL_ELEMENT_PROPERTIES_TITLE";

  // Labels from resources
  private static final String LABEL_BUTTON_OK_KEY = "BUTTON_OK";
  private static final String LABEL_BUTTON_CANCEL_KEY = "BUTTON_CANCEL";

  // Icons
  private static final Icon PROPERTIES_ICON = new ImageIcon(AGraphicsConstants.BASIC_CLASS.getResource("icons/ge.properties.gif"));

  // Actions
  private static final String ACTION_OK = "OK";
  private static final String ACTION_CANCEL = "CANCEL";

  // fields for displayed text
  private JLabel mLabelImageIcon = new JLabel();
  private JLabel mLabelOne = new JLabel();
  private JLabel mLabelTwo = new JLabel();
  private AInputField mInputOne = new AInputField(0.0, 6, "#0");
  private AInputField mInputTwo = new AInputField(0.0, 6, "#0");

  // buttons
  private JButton mButtonOK = new JButton();
  private JButton mButtonCancel = new JButton();
  /**
   * The caller's array, written in place on OK. It stays null until the dialog is set up from
   * arrays.
   */
  private double[] mFieldValues = null;
  /**
   * Shared by both cached dialogs. It is true only after OK and is reset to false on every open().
   */
  private static boolean mReturnFlag = false;
  /**
   * Two cached dialogs: mInstance for the label and value dialogs, mInstanceSpecial for dialogs
   * showing a caller's APropertyPanel.
   */
  private static APropertyDialog mInstance = null;
  private static APropertyDialog mInstanceSpecial = null;
  // true: show Cancel Button false: show only OK Button
  private static boolean mIsInputEnabled = false;
  private APropertyPanel mPropertyPanel = null;
  private JPanel mButtonPanel = new JPanel();
  private JPanel mImagePanel = new JPanel();
  private JPanel mMainPanel = null;

  /**
   * Constructor is private - use static methods to show dialogs
   */
  private APropertyDialog(final Frame pFrame) {
    super(pFrame, LABEL_TITLE_KEY, PROPERTIES_ICON);
    setResizable(false);
    try {
      initComponents();
      initText();
      // Registers for language changes so that update() can relabel the buttons.
      ATextResource.addObserver(this);
    } catch (Exception lException) {
      lException.printStackTrace();
    }
  }

  /**
   * Constructor is private - use static methods to show dialogs
   */
  private APropertyDialog(final Frame pFrame, final APropertyPanel pPropertyPanel, final Object pObject) {
    super(pFrame, LABEL_TITLE_KEY, PROPERTIES_ICON);
    setResizable(false);
    try {
      // Assigned before initComponents() so the supplied panel is kept, rather than replaced by a
      // new empty one at the null check there.
      mPropertyPanel = pPropertyPanel;
      // Fills mImagePanel before the layout is built. mImagePanel and mLabelImageIcon are
      // initialised with the fields, so they already exist here.
      replaceAdditionalPanel(pObject);

      initComponents();
      initText();
      ATextResource.addObserver(this);
    } catch (Exception lException) {
      lException.printStackTrace();
    }
  }

  public static void createInstance(final Component pParent, final boolean pIsInputEnabled) {
    // The Cancel button is added only while a dialog is built, so a cached dialog is reused only
    // when its input mode matches. A change of mode builds a new dialog.
    if (mInstance == null || mIsInputEnabled != pIsInputEnabled) {
      mIsInputEnabled = pIsInputEnabled;
      Frame lFrame = (pParent instanceof Frame) ? (Frame) pParent : (Frame) SwingUtilities.getAncestorOfClass(Frame.class, pParent);

      mInstance = new APropertyDialog(lFrame);
    }
    // A reused dialog drops the array of an earlier n-field caller, so OK writes into it no more.
    mInstance.mFieldValues = null;
  }

  public static void createInstance(final Component pParent, final APropertyPanel pPropertyPanel, final Object pObject) {
    // The panel dialog is built once, and later calls only swap its panels. mIsInputEnabled is
    // set for its Cancel button and then restored, because it holds the mode of mInstance for the
    // next check in createInstance(Component, boolean).
    if (mInstanceSpecial == null) {
      boolean lIsInputEnabled = mIsInputEnabled;
      mIsInputEnabled = true;
      Frame lFrame = (pParent instanceof Frame) ? (Frame) pParent : (Frame) SwingUtilities.getAncestorOfClass(Frame.class, pParent);

      mInstanceSpecial = new APropertyDialog(lFrame, pPropertyPanel, pObject);
      mIsInputEnabled = lIsInputEnabled;
    } else {
      mInstanceSpecial.replacePropertyPanel(pPropertyPanel);
      mInstanceSpecial.replaceAdditionalPanel(pObject);
    }
  }

  /**
   * Show a message only dialog to the user with a short information.
   * 
   * @param pParent
   *          Component to which the dialog position is related.
   * @param pLabelText
   *          Message to show but no input
   * @return true if OK pressed, false if CANCEL pressed.
   */
  public static boolean showDialog(final Component pParent, final String pLabelText) {
    // Dropping the cached dialog forces a new one, so no rows, image or field array from an
    // earlier call carry over.
    mInstance = null;
    createInstance(pParent, false);
    mInstance.initComponents(pLabelText);
    mInstance.open();
    // The flag is read as soon as open() returns. The result is meaningful only if open() returns
    // after OK, Cancel or closing has hidden the dialog.
    return mReturnFlag;
  }

  /**
   * Show a simple dialog with an Input field to the user with a short information.
   * The parameter mode input field is for user input.
   * 
   * @param pParent
   *          Component to which the dialog position is related.
   * @param pLabelText
   *          Message to Label input field
   * @param pFieldValue
   *          Value shown int the input field
   * @return true if OK pressed, false if CANCEL pressed.
   */
  public static boolean showDialog(final Component pParent, final String pLabelText, final double pFieldValue) {
    createInstance(pParent, true);
    mInstance.initComponents(pLabelText, pFieldValue);
    mInstance.open();
    return mReturnFlag;
  }

  /**
   * Show a simple dialog with an Input field to the user with a short information.
   *  The parameter mode input field is for user input.
   *    	
   * @param pParent Component to which the dialog position is related.
   * @param pLocation Dialog will be shown at that location.
   * @param pLabelText Message to Label input field.
   * @param pFieldValue Value shown int the input field
   * @return true if OK pressed, false if CANCEL pressed.
   */
  public static boolean showDialog(final Component pParent,
                                   final Point pLocation,
                                   final String pLabelText,
                                   final double pFieldValue) {
    createInstance(pParent, true);
    mInstance.initComponents(pLabelText, pFieldValue);
    mInstance.setLocation(pLocation);
    mInstance.open();
    return mReturnFlag;
  }

  /**
   * Show a message only dialog with an Input field to the user with a short information.
   *  The parameter mode input field has no user input.
   *    	
   * @param pParent Component to which the dialog position is related.
   * @param pLabelText Message to Label input field
   * @param pFieldValue Value shown in the input field
   */
  public static void showMessage(final Component pParent, final String pLabelText, final double pFieldValue) {
    createInstance(pParent, false);
    mInstance.initComponents(pLabelText, pFieldValue);
    mInstance.open();
    return;
  }

  /**
   * Show a message only dialog with an Input field to the user with a short information.
   *  The parameter mode input field has no user input.
   *    	
   * @param pParent Component to which the dialog position is related.
   * @param pLabelText Message to Label input field
   * @param pFieldValue Value shown in the input field
   */
  public static void showMessage(final Component pParent, final String pLabelText, final String pFieldValue) {
    createInstance(pParent, false);
    mInstance.initComponents(pLabelText, pFieldValue);
    mInstance.open();
  }

  /**
   * Show a simple dialog with two Input fields to the user with a short information.
   * 
   * @param pParent
   *          Component to which the dialog position is related.
   * @param pLabelOne
   *          Message to Label one.
   * @param pFieldValueOne
   *          Value shown int the first input field.
   * @param pLabelTwo
   *          Message to Label two.
   * @param pFieldValueTwo
   *          Value shown int the second input field.
   * @return true if OK pressed, false if CANCEL pressed.
   */
  public static boolean showDialog(final Component pParent,
                                   final String pLabelOne,
                                   final double pFieldValueOne,
                                   final String pLabelTwo,
                                   final double pFieldValueTwo) {
    createInstance(pParent, true);
    mInstance.initComponents(pLabelOne, pFieldValueOne, pLabelTwo, pFieldValueTwo);
    mInstance.open();
    return mReturnFlag;
  }

  public static void showMessage(final Component pParent,
                                 final String pLabelOne,
                                 final double pFieldValueOne,
                                 final String pLabelTwo,
                                 final double pFieldValueTwo) {
    createInstance(pParent, false);
    mInstance.initComponents(pLabelOne, pFieldValueOne, pLabelTwo, pFieldValueTwo);
    mInstance.open();
    return;
  }

  /**
   * Show a dialog with <code>n</code> labels and <code>n</code> Input fields with labels
   * 
   * @param pParent
   *          the parent component of the dialog
   * @param pLabels
   *          string list
   * @param pFieldValues
   *          values for input fields you get it back after little changes (input values)
   * @return true for OK and false for cancel
   */
  public static boolean showDialog(final Component pParent, final String[] pLabels, final double[] pFieldValues) {
    // A fresh dialog per call, so mFieldValues and the image area start empty before pFieldValues
    // is attached.
    mInstance = null;
    createInstance(pParent, true);
    mInstance.initComponents(pLabels, pFieldValues, null);
    mInstance.open();
    return mReturnFlag;
  }

  /**
   * Show a dialog with one to n Labels and one to n Input fields. The Icon is only to show information and will
   * not changed back to user.
   * 
   * @param pParent
   *          the parent component of the dialog
   * @param pLabels
   *          string list
   * @param pFieldValues
   *          values for input fields you get it back after little changes (input values)
   * @param pImageIcon
   *          icon to show in the dialog
   * @return true for OK and false for cancel
   */
  public static boolean showDialog(final Component pParent, final String[] pLabels, final double[] pFieldValues, final ImageIcon pImageIcon) {
    createInstance(pParent, true);
    mInstance.initComponents(pLabels, pFieldValues, pImageIcon);
    mInstance.open();
    return mReturnFlag;
  }

  /**
   * Show a message dialog with <code>n</code> labels and <code>n</code> Input fields with labels
   * 
   * @param pParent
   *          the parent component of the dialog
   * @param pLabels
   *          string list
   * @param pFieldValues
   *          values for input fields you get it back after little changes (input values)
   */
  public static void showMessage(final Component pParent, final String[] pLabels, final double[] pFieldValues) {
    createInstance(pParent, false);
    mInstance.initComponents(pLabels, pFieldValues, null);
    mInstance.open();
    return;
  }

  /**
   * Show a dialog with one to n Labels and one to n Input fields not editable. The Icon is only to show
   * information and will not changed back to user.
   * 
   * @param pParent
   *          the parent component of the dialog
   * @param pLabels
   *          string list
   * @param pFieldValues
   *          values for input fields you get it back after little changes (input values)
   * @param pImageIcon
   *          icon to show in the dialog
   */
  public static void showMessage(final Component pParent, final String[] pLabels, final double[] pFieldValues, final ImageIcon pImageIcon) {
    createInstance(pParent, false);
    mInstance.initComponents(pLabels, pFieldValues, pImageIcon);
    mInstance.open();
    return;
  }

  /**
   * Show a simple dialog with <code>n</code> fields in
   * APropertyPanel.
   * 
   * @param pParent
   *          the parent component of the dialog
   * @param pPropertyPanel
   *          panel with fields e.g. <rectangle, polygon,...>
   * @return true for OK and false for cancel
   */
  public static boolean showDialog(final Component pParent, final APropertyPanel pPropertyPanel) {
    createInstance(pParent, pPropertyPanel, null);
    mInstanceSpecial.open();
    return mReturnFlag;
  }

  /**
   * Show a simple dialog with <code>n</code> fields in APropertyPanel. Additional ImageIcon to show.
   * 
   * @param pParent
   *          the parent component of the dialog
   * @param pPropertyPanel
   *          panel with fields e.g. <rectangle, polygon,...>
   * @param pImageIcon
   *          shown below the fields
   * @return true for OK and false for cancel
   */
  public static boolean showDialog(final Component pParent, final APropertyPanel pPropertyPanel, final ImageIcon pImageIcon) {
    createInstance(pParent, pPropertyPanel, pImageIcon);
    mInstanceSpecial.open();
    return mReturnFlag;
  }

  /**
   * Show a simple dialog with <code>n</code> fields in APropertyPanel. Additional JPanel to show as image.
   * 
   * @param pParent
   *          the parent component of the dialog
   * @param pPropertyPanel
   *          panel with fields e.g. <rectangle, polygon,...>
   * @param pPanel
   *          shown below the fields
   * @return true for OK and false for cancel
   */
  public static boolean showDialog(final Component pParent, final APropertyPanel pPropertyPanel, final JPanel pPanel) {
    createInstance(pParent, pPropertyPanel, pPanel);
    mInstanceSpecial.open();
    return mReturnFlag;
  }

  /**
   * Initialize Label without input field. One Label row
   * 
   * @param pPropertyString
   *          property string
   */
  private void initComponents(final String pPropertyString) {
    mLabelOne.setText(ATextResource.getText(pPropertyString));
    // remove old panel and initialize new
    mPropertyPanel.removeAllFields();
    // A label-only row. The right column gets no field, so nothing from this row is read back on
    // OK.
    mPropertyPanel.addRow(mLabelOne, null);

    mPropertyPanel.setVisibility();
    mLabelImageIcon.setIcon(null);
  }

  /**
   * Initialize Label for input and input field. One Label and one input row
   * 
   * @param pLabelText
   *          Property label
   * @param pFieldValue
   *          Value to input
   */
  private void initComponents(final String pLabelText, final double pFieldValue) {
    // Set Labels and value for input field
    mLabelOne.setText(ATextResource.getText(pLabelText));
    mInputOne.setValue(pFieldValue);
    mInputOne.setEnabled(mIsInputEnabled);
    mInputOne.addFocusListener(this);

    // remove old panel and initialize new
    mPropertyPanel.removeAllFields();
    mPropertyPanel.addRow(mLabelOne, mInputOne);

    mPropertyPanel.setVisibility();
    mLabelImageIcon.setIcon(null);
  }
  
  private void initComponents(final String pLabelText, final String pFieldValue) {
    // Set Labels and value for input field
    mLabelOne.setText(ATextResource.getText(pLabelText));
    mInputOne.setValue(pFieldValue);
    mInputOne.setEnabled(mIsInputEnabled);
    mInputOne.addFocusListener(this);

    // remove old panel and initialize new
    mPropertyPanel.removeAllFields();
    mPropertyPanel.addRow(mLabelOne, mInputOne);

    mPropertyPanel.setVisibility();
    mLabelImageIcon.setIcon(null);
  }

  /**
   * Initialize 2 Labels for input and 2 for input fields. Two Labels and two input rows
   * 
   * @param pLabelOne
   *          Property label
   * @param pFieldValueOne
   *          Value for first input
   * @param pLabelTwo
   *          Property label
   * @param pFieldValueTwo
   *          Value for second input
   */
  private void initComponents(final String pLabelOne, final double pFieldValueOne, final String pLabelTwo, final double pFieldValueTwo) {
    // Set Labels and value for input fields
    mLabelOne.setText(ATextResource.getText(pLabelOne));
    mInputOne.setValue(pFieldValueOne);
    mInputOne.setEnabled(mIsInputEnabled);
    mInputOne.addFocusListener(this);

    mLabelTwo.setText(ATextResource.getText(pLabelTwo));
    mInputTwo.setValue(pFieldValueTwo);
    mInputTwo.setEnabled(mIsInputEnabled);
    mInputTwo.addFocusListener(this);

    // remove old panel and initialize new
    mPropertyPanel.removeAllFields();
    mPropertyPanel.addRow(mLabelOne, mInputOne);
    mPropertyPanel.addRow(mLabelTwo, mInputTwo);

    mPropertyPanel.setVisibility();
    mLabelImageIcon.setIcon(null);
  }

  /**
   * Initialize n Labels for input and n for input fields
   * 
   * @param pLabels
   *          Array of Property labels
   * @param pFieldValues
   *          Array of Values for input fields
   * @param pImageIcon
   *          Icon to show in the dialog
   */
  private void initComponents(final String[] pLabels, final double[] pFieldValues, final ImageIcon pImageIcon) {
    // Kept so that OK can write the edited values back into the caller's array.
    mFieldValues = pFieldValues;

    // The label count sets the number of rows, so pFieldValues must be at least that long. An
    // empty array leaves the panel hidden through setVisibility().
    int lNumberOfFields = pLabels.length;

    mPropertyPanel.removeAllFields();
    for (int ii = 0; ii < lNumberOfFields; ii++) {
      JLabel lLabel = new JLabel(ATextResource.getText(pLabels[ii]));
      AInputField lInputField = new AInputField(pFieldValues[ii], 5, "#0");
      lInputField.setEnabled(mIsInputEnabled);
      lInputField.addFocusListener(this);
      mPropertyPanel.addRow(lLabel, lInputField);
    }

    mPropertyPanel.setVisibility();
    mLabelImageIcon.setIcon(pImageIcon);
    // Adding the same label again does not duplicate it, because Container.add first removes a
    // component from its current parent. With a null icon the label stays but shows nothing.
    mImagePanel.add(mLabelImageIcon);
  }

  /**
   * Initialize Property Panel and Buttons.
   */
  private void initComponents() throws Exception {
    // position dialog on screen
    Dimension lDim = Toolkit.getDefaultToolkit().getScreenSize();
    // Example: on a 1920 by 1080 screen the top-left corner goes to 480, 360.
    setLocation(lDim.width / 4, lDim.height / 3);

    // OK button
    mButtonOK.setPreferredSize(new Dimension(120, 27));
    mButtonOK.setActionCommand(ACTION_OK);
    mButtonOK.addActionListener(this);
    // KeyBinding for Enter
    mButtonOK.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_OK);
    mButtonOK.getActionMap().put(ACTION_OK, new AbstractAction(ACTION_OK) {
      public void actionPerformed(ActionEvent evt) {
        buttonOK_actionPerformed(evt);
      }
    });

    // Cancel button
    mButtonCancel.setPreferredSize(new Dimension(120, 27));
    mButtonCancel.setActionCommand(ACTION_CANCEL);
    mButtonCancel.addActionListener(this);
    // KeyBinding for Escape
    mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);
    mButtonCancel.getActionMap().put(ACTION_CANCEL, new AbstractAction(ACTION_CANCEL) {
      public void actionPerformed(ActionEvent evt) {
        buttonCancel_actionPerformed(evt);
      }
    });

    Border tButtonBorder = BorderFactory.createEmptyBorder(10, 0, 5, 0);
    mButtonPanel.setLayout(new FlowLayout());
    mButtonPanel.setBorder(tButtonBorder);

    // initialize button panel
    mButtonPanel.add(mButtonOK);
    // This is decided once per instance from the shared mIsInputEnabled. Without Cancel, Escape
    // does nothing either, because a WHEN_IN_FOCUSED_WINDOW binding only works while its button is
    // inside the dialog.
    if (mIsInputEnabled) mButtonPanel.add(mButtonCancel);

    if (mPropertyPanel == null) mPropertyPanel = new APropertyPanel();
    // add panels
    mMainPanel = getMainPanel();
    mMainPanel.setLayout(new BorderLayout());
    mMainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
    mMainPanel.add(mPropertyPanel, BorderLayout.NORTH);
    mMainPanel.add(mImagePanel, BorderLayout.CENTER);
    mMainPanel.add(mButtonPanel, BorderLayout.SOUTH);
  }

  /**
   * Replace APropertyPanel.
   * 
   * @param pPropertyPanel
   */
  private void replacePropertyPanel(final APropertyPanel pPropertyPanel) {
    mPropertyPanel = pPropertyPanel;
    // The layout is rebuilt later on the event thread, while mPropertyPanel already refers to the
    // new panel. Removing and re-adding all three keeps the order: fields north, extra panel
    // centre, buttons south. open() has packed the old layout by then, so the dialog is packed
    // again to fit the new panel.
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        mMainPanel.removeAll();
        mMainPanel.add(mPropertyPanel, BorderLayout.NORTH);
        mMainPanel.add(mImagePanel, BorderLayout.CENTER);
        mMainPanel.add(mButtonPanel, BorderLayout.SOUTH);
        mMainPanel.updateUI();
        pack();
      }
    });
  }

  /**
   * Replace panel below the fields.
   * 
   * @param pObject
   *          Component to be shown : ImageIcon, JPanel
   */
  private void replaceAdditionalPanel(final Object pObject) {
    mImagePanel.removeAll();
    // Null clears the area. An object that is neither ImageIcon nor JPanel also leaves it empty.
    if (pObject != null) {
      if (pObject instanceof ImageIcon) {
        mLabelImageIcon.setIcon((ImageIcon) pObject);
        mImagePanel.add(mLabelImageIcon);
      } else if (pObject instanceof JPanel) {
        mImagePanel.add((JPanel) pObject);
      }
    }
  }

  /**
   * Open the dialog.
   */
  private void open() {
    // Reset before showing, so every way of closing other than OK, including the window close box,
    // reports false.
    mReturnFlag = false;
    mButtonOK.setSelected(false);
    mButtonCancel.setSelected(false);
    // pack() follows the content update so the window size fits the current rows and extra panel.
    mMainPanel.updateUI();
    pack();
    setResizable(false);
    setLocationRelativeTo(getParent());
    this.setVisible(true);
  }

  /**
   * Get text values.
   */
  public void initText() {
    mButtonOK.setText(ATextResource.getText(LABEL_BUTTON_OK_KEY));
    mButtonCancel.setText(ATextResource.getText(LABEL_BUTTON_CANCEL_KEY));
  }

  /**
   * Get values back from input fields.
   */
  public static double getInputOne() {
    // Reads from mInstance, not from the panel dialog, so it is valid only after a one- or
    // two-field dialog. Before any such dialog exists, mInstance is null.
    return mInstance.mInputOne.getDoubleValue();
  }

  public static double getInputTwo() {
    return mInstance.mInputTwo.getDoubleValue();
  }

  /**
   * Action event detected for mButtonCancel or mButtonOK.
   */
  public void actionPerformed(final ActionEvent pEvent) {
    // Only the two buttons register this listener, so the source is a JButton. The command string
    // decides between OK and Cancel.
    JButton lButton = (JButton) pEvent.getSource();
    String lActionCommand = lButton.getActionCommand();
    if (lActionCommand.equals(ACTION_OK)) {
      buttonOK_actionPerformed(pEvent);
    } else if (lActionCommand.equals(ACTION_CANCEL)) {
      buttonCancel_actionPerformed(pEvent);
    }
  }

  /**
   * Action Listener for mButtonOK. The contect of the property fields will be stored.
   * 
   * @param pEvent
   *          ActionEvent
   */
  void buttonOK_actionPerformed(final ActionEvent pEvent) {
    mReturnFlag = true;
    // Null or empty mFieldValues means there is nothing to write back.
    if (mFieldValues != null) {
      if (mFieldValues.length > 0) {
        ArrayList<JTextField> lFieldList = mPropertyPanel.getValues();
        int lSize = lFieldList.size();
        for (int ii = 0; ii < lSize; ii++) {
          Object lObject = lFieldList.get(ii);
          if (lObject instanceof AInputField) {
            AInputField lInputField = (AInputField) lObject;
            // Values are copied by position: the i-th text field of the panel goes into the i-th
            // array slot. This holds because the n-field setup adds exactly one field per row, in
            // array order. The caller's array is changed in place, and only on OK.
            mFieldValues[ii] = lInputField.getDoubleValue();
          }
        }
      }
    }

    setVisible(false);
  }

  /**
   * Action Listener for mButtonCancel. The contect of the property fields will not be stored.
   * 
   * @param pEvent
   *          ActionEvent
   */
  void buttonCancel_actionPerformed(final ActionEvent pEvent) {
    mReturnFlag = false;
    setVisible(false);
  }

  /**
   * Update the text of GUI components if user has changed the language.
   */
  public void update(final Observable pObservable, final Object pValue) {
    initText();
  }

  /**
   * Handle window events; closing the window is treated as cancel.
   */
  @Override
  protected void processWindowEvent(final WindowEvent pEvent) {
    // Closing the window counts as Cancel. super.processWindowEvent is not called, so the dialog
    // is hidden only through the cancel path, and registered WindowListeners receive no events.
    if (pEvent.getID() == WindowEvent.WINDOW_CLOSING) {
      // Cancel is returned
      buttonCancel_actionPerformed(null);
    }
  }

  /**
   * Invoked when a component gains the keyboard focus.
   */
  public void focusGained(final FocusEvent pEvent) {
    Object lObject = pEvent.getSource();
    // Only AInputField sources are handled; any other source is ignored.
    if (lObject instanceof AInputField) {
      AInputField lInputField = (AInputField) lObject;
      lInputField.focusGained(false);
    }
  }

  /**
   * Invoked when a component loses the keyboard focus.
   */
  public void focusLost(final FocusEvent pEvent) {
    Object lObject = pEvent.getSource();
    if (lObject instanceof AInputField) {
      AInputField lInputField = (AInputField) lObject;
      lInputField.getDoubleValueWhenFocusLost();
    }
  }
}// class
