package ch.velrerex.jALib.address.gui;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.address.dao.Sachbearbeiter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Modal single-instance dialog; the chosen expert is kept in a static field and returned by
 * openDialog() once the dialog closes.
 */
public class AExpertListDialog
  extends JDialog
  implements MouseListener,                      // action on click
             KeyListener,                        // action on pressing <RETURN>
             ActionListener,                     // action on pressing 'OK' or 'Cancel'
             ListSelectionListener {             // for navigation in list
  // Constants
  private static final String  DIALOG_TITLE_KEY       = "LABEL_ADR_EXPERT_LIST_TITLE";
  private static final String  BUTTON_OK_KEY          = "BUTTON_OK";
  private static final String  BUTTON_CANCEL_KEY      = "BUTTON_CANCEL";
  private static final int     WIDTH                  = 300;
  private static final int     HEIGHT                 = 100;
  private static final String  ACTION_OK         = "OK";
  private static final String  ACTION_CANCEL     = "CANCEL";

  
  // Components
  private JList<Sachbearbeiter>               mExpertList   = null;
  private static Sachbearbeiter               mSelectedExpert = null;
  private static AExpertListDialog            mInstance     = null;
  private JButton  mButtonOK     = new JButton();
  private JButton  mButtonCancel = new JButton();

  
  /**
   * Builds the expert list dialog.
   */
  private AExpertListDialog() {
    // Modal with a hidden owner frame, so open() blocks until the dialog is disposed or hidden;
    // the title is set on every open by textInit().
    super(new Frame(), "", true);
    try {
      initComponents();
    } // try
    catch(Exception ex) {
      ex.printStackTrace();
      ATrace.showErrorLog();
    } // catch
  } // AExpertListDialog()

  
  
  /**
   * Opens the dialog, displaying a list of experts.
   * @param pParent
   * @param pExpertDataList
   * @return Selected expert, or null if the dialog was cancelled
   */
  public static Sachbearbeiter openDialog(Component pParent, Vector<Sachbearbeiter> pExpertDataList) {
    // Created once and reused; each open replaces the list data.
    if (mInstance == null) {
      mInstance = new AExpertListDialog();
    } // if
    mInstance.open(pParent, pExpertDataList);
    // Returned after the modal dialog closes: the last selected entry after OK, Enter or a click,
    // null after Cancel, Escape or the window's close button.
    return mSelectedExpert;
  } // openDialog()

  
  
  /**
   * Closes the dialog.
   */
  public static void closeDialog() {
    if (mInstance != null) {
      mInstance.setVisible(false);
    } // if
  } // closeDialog()

  

  /**
   * Sets the dialog's position, parametres and list data, then opens the dialog.
   * @param pParent
   * @param pExpertDataList
   */
  private void open(Component pParent, Vector<Sachbearbeiter> pExpertDataList) {
    Point parentPosition = pParent.getLocationOnScreen();
    // The dialog's top-left corner is placed at the parent's centre. Example: parent at (200, 100)
    // sized 400 x 300 gives (400, 250).
    int x = parentPosition.x + pParent.getWidth()/2;
    int y = parentPosition.y + pParent.getHeight()/2;
    setLocation(x, y);
    mExpertList.setListData(pExpertDataList);
    int listSize = 5;
    mExpertList.setVisibleRowCount(listSize);
    // Selecting the first entry fires valueChanged(), so OK without further choice returns the
    // first expert; with an empty list nothing is selected and the previous static value stays.
    mExpertList.setSelectedIndex(0);
    textInit();
    pack();
    super.setVisible(true);
  } // open()

  
  
  /**
   * Building the GUI.
   */
  private void initComponents() throws Exception {
    setSize(100, 300);
    
    // Button ok:
    mButtonOK.setPreferredSize(new Dimension(100, 27));
    mButtonOK.setActionCommand(ACTION_OK);
    mButtonOK.addActionListener(this);
    // Enter and Escape are bound for the whole window here and also handled by the list's key
    // listener; both paths give the same result.
    mButtonOK.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), 
                                                                 ACTION_OK);
    mButtonOK.getActionMap().put(ACTION_OK, new AbstractAction(ACTION_OK) {
      public void actionPerformed(ActionEvent evt) {
        buttonOK_actionPerformed(evt);
      } // actionPerformed
    }); // anonymous AbstractAction

    // Button cancel:
    mButtonCancel.setPreferredSize(new Dimension(100, 27));
    mButtonCancel.setActionCommand(ACTION_CANCEL);
    mButtonCancel.addActionListener(this);
    mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), 
                                                                     ACTION_CANCEL);
    mButtonCancel.getActionMap().put(ACTION_CANCEL, new AbstractAction(ACTION_CANCEL) {
      public void actionPerformed(ActionEvent evt) {
        buttonCancel_actionPerformed(evt);
      } // actionPerformed
    }); // anonymous AbstractAction

    // Closing the window discards the selected expert, as Cancel does.
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent pEvent) {
        mSelectedExpert = null;
      } // windowClosing
    }); // anonymous WindowAdapter

    JPanel listButtonPanel = new JPanel();
    listButtonPanel.add(mButtonOK);
    listButtonPanel.add(mButtonCancel);

    // Expert list:
    mExpertList = new JList<Sachbearbeiter>();
    mExpertList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    mExpertList.addListSelectionListener(this);
    mExpertList.addKeyListener(this);
    mExpertList.addMouseListener(this);
    JScrollPane scrollPane = new JScrollPane(mExpertList);
    scrollPane.setPreferredSize(new Dimension(WIDTH, HEIGHT));

    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new BorderLayout());
    mainPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    mainPanel.add(scrollPane, BorderLayout.CENTER);
    mainPanel.add(listButtonPanel, BorderLayout.SOUTH);

    Container contentPane = getContentPane();
    contentPane.add(mainPanel);
    
  } // initComponents()


  
  /**
   * Sets or refreshes all text fields within the GUI to the chosen language.
   */
  private void textInit() {
    setTitle(ATextResource.getText(DIALOG_TITLE_KEY));
    mButtonOK.setText(ATextResource.getText(BUTTON_OK_KEY));
    mButtonCancel.setText(ATextResource.getText(BUTTON_CANCEL_KEY));
  } // textInit()


  
  /**
   * Action 'OK' button: Closes the dialog.
   * The selected expert will be transferred back to the main window.
   */
  void buttonOK_actionPerformed(ActionEvent pEvent) {
    // Leaves mSelectedExpert as set by the last selection change.
    dispose();
  } // buttonOK_actionPerformed()

  
  
  /**
   * Action 'Cancel' button: Closes the dialog without transferring the selected expert.
   */
  void buttonCancel_actionPerformed(ActionEvent pEvent) {
    mSelectedExpert = null;
    dispose();
  } // buttonCancel_actionPerformed()

  
  
  /**
   * See interface MouseListener.
   * Single click: Closes the dialog.
   * The selected expert will be transferred back to the main window.
   */
  public void mouseClicked(MouseEvent pEvent) {
    // Any click closes the dialog; the list updates its selection on press, so the clicked entry
    // is the one returned.
    dispose();
  } // mouseClicked()
  public void mousePressed(MouseEvent e) { }
  public void mouseReleased(MouseEvent e) { }
  public void mouseEntered(MouseEvent e) { }
  public void mouseExited(MouseEvent pEvent) {
  } // mouseExited() 
  
  
  
  /**
   * See interface KeyListener.
   */
  public void keyTyped(KeyEvent e) { }
  public void keyPressed(KeyEvent pKeyEvent) {
    // Enter:
    if (pKeyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
      // selected expert will be transferred back to the main window
      dispose();
    } // if
    // Escape:
    else if (pKeyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
      // the selected expert is discarded
      mSelectedExpert = null;
      dispose();
    } // else if
  } // keyPressed()  
  public void keyReleased(KeyEvent e) { }

  
  
  /**
   * See interface ListSelectionListener: Valuechanged
   */
  public void valueChanged(ListSelectionEvent pEvent) {
    // Null when the selection is cleared.
    mSelectedExpert = mExpertList.getSelectedValue();
  } // valueChanged()


  
  /**
   * See interface ActionListener: ActionPerformed
   */
  public void actionPerformed(ActionEvent pEvent) {
    Object source = pEvent.getSource();
    if (source instanceof JButton) {
      JButton button = (JButton)source;
      if (button == mButtonOK) {
        buttonOK_actionPerformed(pEvent);
      } // if
      else if (button == mButtonCancel) {
        buttonCancel_actionPerformed(pEvent);
      } // if
    } // if
  } // actionPerformed()
  
  
} // class
