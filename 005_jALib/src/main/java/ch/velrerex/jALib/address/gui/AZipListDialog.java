package ch.velrerex.jALib.address.gui;

import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.address.model.AZipListRenderer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Undecorated modal popup below its parent; the chosen row is kept in a static field and returned
 * by openDialog().
 */
public class AZipListDialog
  extends JDialog
  implements MouseListener,                      // action on single click
             KeyListener,                        // action on pressing <RETURN>
             ListSelectionListener {
  // Constants
  private static final int LIST_WIDTH = 200;
  
  
  // Components
  private JList<Object>                mZIPList = null;
  private static String[]              mSelectedZip = null;
  private static AZipListDialog        mInstance = null;


  
  /**
   * Builds the ZIP list dialog.
   */
  private AZipListDialog() {
    super(new Frame(), "", true);
    try {
      initComponents();
    } // try
    catch(Exception ex) {
      ex.printStackTrace();
      ATrace.showErrorLog();
    } // catch
  } // AZipListDialog()
 
  
  
  /**
   * Opens the dialog, displaying a list of zip codes for a particular location.
   * @param pParent
   * @param pZipList
   * @return Selected zip 
   * @post Dialog opened
   */
  public static String[] openDialog(Component pParent, Object[] pZipList) {
    if (mInstance == null) {
      mInstance = new AZipListDialog();
    } // if
    mInstance.open(pParent, pZipList);
    // Null after Escape or leaving the list; otherwise the row selected when the dialog closed,
    // the first one by default.
    return mSelectedZip;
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
   * @param pZipList
   */
  private void open(Component pParent, Object[] pZipList) {
    Point parentPosition = pParent.getLocationOnScreen();
    int x = parentPosition.x;
    // Placed directly below the parent, left edges aligned.
    int y = parentPosition.y + pParent.getHeight();
    setLocation(x, y);
    mZIPList.setListData(pZipList);
    int listSize = pZipList.length;
    mZIPList.setVisibleRowCount(listSize);
    // Needs at least one entry: for an empty array getCellBounds() returns null. The preferred
    // height covers all rows, so no scrolling is needed.
    int listHeight = mZIPList.getCellBounds(0, listSize-1).height;
    mZIPList.setPreferredSize(new Dimension(LIST_WIDTH, listHeight));
    mZIPList.setSelectedIndex(0);
    // Only allowed while the dialog is not displayable; it precedes pack(), and dispose() in the
    // close handlers makes the dialog non-displayable again for the next open.
    setUndecorated(true);
    pack();
    super.setVisible(true);
  } // open()
  

  
  /**
   * Building the GUI.
   */
  private void initComponents() throws Exception {
    setSize(100, 300);
    
    // Zip code list:
    mZIPList = new JList<Object>();
    mZIPList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    mZIPList.addListSelectionListener(this);
    mZIPList.addKeyListener(this);
    mZIPList.addMouseListener(this);
    mZIPList.setCellRenderer(new AZipListRenderer());
    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new BorderLayout());
    mainPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    mainPanel.add(mZIPList, BorderLayout.CENTER);
    
    Container contentPane = getContentPane();
    contentPane.add(mainPanel);
    
  } // initComponents()




  /**
   * See interface MouseListener.
   * Single click: Closes the dialog and transfers the selected zip code back to the main window.
   * Leaving the list closes the dialog without transferring a zip code.
   */
  public void mouseClicked(MouseEvent pEvent) {
    dispose();
  } // mouseClicked()
  public void mousePressed(MouseEvent pEvent) { }
  public void mouseReleased(MouseEvent pEvent) { }
  public void mouseEntered(MouseEvent pEvent) { }
  public void mouseExited(MouseEvent pEvent) {
    // Moving the pointer out of the list cancels, like Escape.
    mSelectedZip = null;
    dispose();
  } // mouseExited()
  
  
  
  /**
   * See interface KeyListener.
   * <Return>: Closes the dialog.
   * Selected zip code list row will be transferred back to the main window. 
   */
  public void keyTyped(KeyEvent e) { }
  public void keyPressed(KeyEvent pKeyEvent) {
    // Enter:
    if (pKeyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
      dispose();
    } // if
    // Escape:
    else if (pKeyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
      mSelectedZip = null;
      dispose();
    } // else if
  } // keyPressed()  
  public void keyReleased(KeyEvent e) { }

  
  /**
   * See interface ListSelectionListener: Valuechanged
   */
  public void valueChanged(ListSelectionEvent pEvent) {
    // List entries must be String arrays; a cleared selection yields null.
    mSelectedZip = (String[]) mZIPList.getSelectedValue();
  } // valueChanged()

  
  
} // class AZipListDialog
