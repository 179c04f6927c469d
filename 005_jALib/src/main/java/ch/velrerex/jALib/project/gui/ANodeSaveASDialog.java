/*
 * Asks the user for a node name through one shared modal dialog and returns it, or null when
 * cancelled. Both saveAs variants create the instance on first use, owned by the Frame of that
 * first caller, and then reuse it. open clears the previous result, fills the field and refreshes
 * the texts, then blocks in setVisible(true) until OK or Cancel hides the dialog. OK accepts only
 * a non-empty name, and a key listener on the field trims text longer than
 * ALibProjectKeys.PROJECT_NODENAME_LENGTH.
 */
package ch.velrerex.jALib.project.gui;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.project.util.ALibProjectKeys;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class ANodeSaveASDialog extends JDialog implements ActionListener, KeyListener
{
  private static final String ACTION_OK = "OK";
  private static final String ACTION_CANCEL = "CANCEL";
  private JLabel mLabelNodeName = new JLabel();
  private JTextField mFieldNodeName = new JTextField("", 8);
  private JButton mButtonCancel = new JButton();
  private JButton mButtonOK = new JButton();
  private Frame mFrame = null;
  private String mNodeName = null;
  /**
   * Shared across all calls. Its owner frame is fixed when it is first created, so later callers
   * with another parent still get the first owner.
   */
  private static ANodeSaveASDialog mInstance = null;
  
  private ANodeSaveASDialog(final Frame pFrame)
  {
    // Modal, so setVisible(true) in open blocks the caller until the dialog is hidden.
    super(pFrame, "", true);
    mFrame = pFrame;
    try
    {
      initComponents();
    }
    catch(final Exception e)
    {
      e.printStackTrace();
      ATrace.showErrorLog();
    }
  }
  
  public static String saveAs(final Component pParent)
  {
    if(mInstance == null)
    {
      // If pParent is neither a Frame nor inside one, the lookup yields null and the dialog is
      // created without an owner frame.
      final Frame frame = pParent instanceof Frame ? (Frame) pParent : (Frame) (SwingUtilities.getAncestorOfClass(
          Frame.class,
          pParent));
      mInstance = new ANodeSaveASDialog(frame);
    }
    mInstance.open("");
    // Read after the modal open returns: the typed name after OK, or null after Cancel.
    return mInstance.getNodeName();
  }
  
  public static String saveAs(final Component pParent, final String pNodeName)
  {
    if(mInstance == null)
    {
      final Frame frame = pParent instanceof Frame ? (Frame) pParent : (Frame) (SwingUtilities.getAncestorOfClass(
          Frame.class,
          pParent));
      mInstance = new ANodeSaveASDialog(frame);
    }
    mInstance.open(pNodeName);
    return mInstance.getNodeName();
  }
  
  protected void initComponents() throws Exception
  {
    // The dialog listens to the field's key events so that keyReleased can enforce the length
    // limit.
    mFieldNodeName.addKeyListener(this);
    final JPanel nodenamePanel = new JPanel();
    nodenamePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 3));
    nodenamePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
    nodenamePanel.add(mLabelNodeName);
    nodenamePanel.add(mFieldNodeName);
    mButtonOK.setPreferredSize(new Dimension(100, 27));
    mButtonOK.setActionCommand(ACTION_OK);
    mButtonOK.addActionListener(this);
    // Enter in the focused window runs the OK handler; the Escape binding below runs Cancel the
    // same way.
    mButtonOK.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_OK);
    mButtonOK.getActionMap().put(ACTION_OK, new AbstractAction(ACTION_OK)
    {
      public void actionPerformed(final ActionEvent evt)
      {
        jButtonOK_actionPerformed(evt);
      }
    });
    mButtonCancel.setPreferredSize(new Dimension(100, 27));
    mButtonCancel.setActionCommand(ACTION_CANCEL);
    mButtonCancel.addActionListener(this);
    mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);
    mButtonCancel.getActionMap().put(ACTION_CANCEL, new AbstractAction(ACTION_CANCEL)
    {
      public void actionPerformed(final ActionEvent evt)
      {
        jButtonCancel_actionPerformed(evt);
      }
    });
    final JPanel buttonPanel = new JPanel();
    buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
    buttonPanel.add(mButtonOK);
    buttonPanel.add(mButtonCancel);
    final Container contentPane = getContentPane();
    contentPane.add(nodenamePanel, BorderLayout.NORTH);
    contentPane.add(buttonPanel, BorderLayout.SOUTH);
  }
  
  private void textInit()
  {
    setTitle(ATextResource.getText("LABEL_NODE_SAVE_AS"));
    mLabelNodeName.setText(ATextResource.getText("LABEL_NODE_NAME"));
    mButtonCancel.setText(ATextResource.getText("BUTTON_CANCEL"));
    mButtonOK.setText(ATextResource.getText("BUTTON_OK"));
  }
  
  private void open(final String pNodeName)
  {
    // the shared instance must not return a name from an earlier call when closed without OK
    mNodeName = null;
    mFieldNodeName.setText(pNodeName);
    mFieldNodeName.requestFocus();
    // Texts are reloaded on each open, so the shared instance picks up the current text resources.
    textInit();
    pack();
    setResizable(false);
    // Centres the dialog relative to its owner.
    setLocationRelativeTo(getParent());
    setVisible(true);
  }
  
  private String getNodeName()
  {
    return mNodeName;
  }
  
  void jButtonCancel_actionPerformed(final ActionEvent pEvent)
  {
    // Clears the result so that saveAs returns null. The shared instance can still be shown again
    // on the next open after dispose.
    mNodeName = null;
    setVisible(false);
    dispose();
  }
  
  void jButtonOK_actionPerformed(final ActionEvent pEvent)
  {
    mNodeName = mFieldNodeName.getText();
    // An empty field leaves the dialog open, so the user must type a name or cancel.
    if(mNodeName != null && mNodeName.length() > 0)
    {
      setVisible(false);
      dispose();
    }
  }
  
  public void actionPerformed(final ActionEvent pEvent)
  {
    // The source is cast to JButton; commands other than the two known ones do nothing.
    final JButton button = (JButton) pEvent.getSource();
    final String actionCommand = button.getActionCommand();
    if(actionCommand.equals(ACTION_OK))
    {
      jButtonOK_actionPerformed(pEvent);
    }
    else if(actionCommand.equals(ACTION_CANCEL))
    {
      jButtonCancel_actionPerformed(pEvent);
    }
  }
  
  public void keyPressed(final KeyEvent e)
  {
  }
  
  /**
   * Names are limited to 6 characters. After each key release a longer text is cut back to its
   * first 6 characters and a beep sounds. For example, typing a 7th character into "ABCDEF" gives
   * "ABCDEFG", which is cut back to "ABCDEF". Pasting 9 characters likewise leaves the first 6.
   */
  public void keyReleased(final KeyEvent pKeyEvent)
  {
    final String nodeName = mFieldNodeName.getText();
    if(nodeName.length() > ALibProjectKeys.PROJECT_NODENAME_LENGTH)
    {
      Toolkit.getDefaultToolkit().beep();
      mFieldNodeName.setText(nodeName.substring(0, ALibProjectKeys.PROJECT_NODENAME_LENGTH));
    }
  }
  
  public void keyTyped(final KeyEvent e)
  {
  }
}
