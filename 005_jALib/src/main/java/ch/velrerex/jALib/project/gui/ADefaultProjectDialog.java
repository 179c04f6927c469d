/*
 * Collects project attributes in an AProjectDataPanel and reports whether the user confirmed them
 * with a valid project name. showIt binds a project, has it fill its fields, then shows the dialog
 * and returns mIsProjectnameOK once setVisible(true) comes back. OK asks the project to test its
 * name and, only on success, reads the fields back and disposes. Cancel, the window close box and
 * setVisible(false) all clear the flag.
 */
package ch.velrerex.jALib.project.gui;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.project.dao.ADefaultProject;
import ch.velrerex.jALib.swing.ADialog;
import ch.velrerex.jALib.utils.AUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

/**
 *
 * This dialog is the default dialog that can be used for
 * saving a JProject or updating a JProject attributes
 *
 */
public class ADefaultProjectDialog extends ADialog implements ActionListener, KeyListener
{
  private static final String TITLE_SAVE_KEY = "LABEL_PROJECT_SAVE_TITLE";
  private static final String TITLE_UPDATE_KEY = "LABEL_PROJECT_UPDATE_TITLE";
  private static final String BUTTON_OK_KEY = "BUTTON_OK";
  private static final String BUTTON_CANCEL_KEY = "BUTTON_CANCEL";
  private static final String ACTION_OK = "OK";
  private static final String ACTION_CANCEL = "CANCEL";
  
  public static final int DIALOG_MODE_UPDATE = 1;
  public static final int DIALOG_MODE_SAVE = 2;
  
  private ADefaultProject mProject = null;
  /**
   * Result of the last interaction: true only after OK passed the project's name test, and false
   * after every cancel path.
   */
  private boolean mIsProjectnameOK;
  private AProjectDataPanel mProjectDataPanel = null;
  private JButton mButtonCancel = new JButton();
  private JButton mButtonOK = new JButton();
  private int mDialogMode;
  
  public ADefaultProjectDialog(final Frame pFrame, final int pDialogMode, final boolean pIsProjectManagerActive)
  {
    // Any mode other than DIALOG_MODE_SAVE selects the update title key, not only
    // DIALOG_MODE_UPDATE.
    super(pFrame, pDialogMode == DIALOG_MODE_SAVE ? TITLE_SAVE_KEY : TITLE_UPDATE_KEY, AUtil.getProjectIcon());
    try
    {
      mDialogMode = pDialogMode;
      mProjectDataPanel = new AProjectDataPanel(pIsProjectManagerActive);
      initComponents();
      textInit();
    }
    catch(final Exception e)
    {
      // A failure while building is not thrown to the caller, so the dialog may lack its buttons;
      // the stack trace is printed and the error log shown instead.
      e.printStackTrace();
      ATrace.showErrorLog();
    }
  }
  
  public ADefaultProjectDialog(final int pDialogMode, final boolean pIsProjectManagerActive)
  {
    // This constructor creates only the data panel. It does not run initComponents or textInit, so
    // no buttons are laid out or labelled.
    super();
    try
    {
      mDialogMode = pDialogMode;
      mProjectDataPanel = new AProjectDataPanel(pIsProjectManagerActive);
    }
    catch(final Exception e)
    {
      e.printStackTrace();
      ATrace.showErrorLog();
    }
  }
  
  public AProjectDataPanel getProjectDataPanel()
  {
    return mProjectDataPanel;
  }
  
  protected void initComponents() throws Exception
  {
    final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Places the top-left corner at one third of the screen size, e.g. a 1920x1080 screen gives
    // location (640, 360).
    setLocation(screenSize.width / 3, screenSize.height / 3);
    mButtonOK.setPreferredSize(new Dimension(100, 27));
    mButtonOK.setActionCommand(ACTION_OK);
    mButtonOK.addActionListener(this);
    // Enter anywhere in the focused window fires OK through the action map, in addition to
    // clicking the button.
    mButtonOK.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_OK);
    mButtonOK.getActionMap().put(ACTION_OK, new AbstractAction(ACTION_OK)
    {
      public void actionPerformed(final ActionEvent evt)
      {
        buttonOK_actionPerformed(evt);
      }
    });
    mButtonCancel.setPreferredSize(new Dimension(100, 27));
    mButtonCancel.setActionCommand(ACTION_CANCEL);
    mButtonCancel.addActionListener(this);
    // Likewise, Escape anywhere in the focused window runs the Cancel handler.
    mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);
    mButtonCancel.getActionMap().put(ACTION_CANCEL, new AbstractAction(ACTION_CANCEL)
    {
      public void actionPerformed(final ActionEvent evt)
      {
        buttonCancel_actionPerformed(evt);
      }
    });
    final JPanel buttonPanel = new JPanel();
    final Border buttonBorder = BorderFactory.createEmptyBorder(20, 0, 20, 0);
    buttonPanel.setBorder(buttonBorder);
    buttonPanel.add(mButtonOK);
    buttonPanel.add(mButtonCancel);
    final JPanel dialogPanel = getMainPanel();
    dialogPanel.setLayout(new BorderLayout());
    dialogPanel.add(mProjectDataPanel, BorderLayout.NORTH);
    dialogPanel.add(buttonPanel, BorderLayout.SOUTH);
  }
  
  public void textInit()
  {
    mButtonCancel.setText(ATextResource.getText(BUTTON_CANCEL_KEY));
    mButtonOK.setText(ATextResource.getText(BUTTON_OK_KEY));
  }
  
  public void setProject(final ADefaultProject pProject)
  {
    mProject = pProject;
  }
  
  /**
   * Binds the project and has it fill its fields without showing the dialog; pProject must not be
   * null because it is dereferenced at once.
   */
  public void setFields(final ADefaultProject pProject)
  {
    mProject = pProject;
    mProject.setDefaultFields();
    mProject.setFields();
  }
  
  public boolean showIt(final ADefaultProject pProject)
  {
    mProject = pProject;
    mProject.setDefaultFields();
    mProject.setFields();
    // The flag returned next is whatever the OK, Cancel or close handlers left in it by the time
    // setVisible returns.
    setVisible(true);
    return mIsProjectnameOK;
  }
  
  void buttonCancel_actionPerformed(final ActionEvent pEvent)
  {
    mIsProjectnameOK = false;
    dispose();
  }
  
  void buttonOK_actionPerformed(final ActionEvent pEvent)
  {
    // A failed name test returns early with the flag false and the dialog still open, so the user
    // can correct the name. The project's fields are read back only after the test passes.
    mIsProjectnameOK = mProject.testProjectName();
    if(!mIsProjectnameOK)
    {
      return;
    }
    mProject.getDefaultFields();
    mProject.getFields();
    dispose();
  }
  
  protected void processWindowEvent(final WindowEvent pEvent)
  {
    super.processWindowEvent(pEvent);
    // The close box counts as Cancel: the flag is cleared after the default window handling has
    // run.
    if(pEvent.getID() == WindowEvent.WINDOW_CLOSING)
    {
      mIsProjectnameOK = false;
      dispose();
    }
  }
  
  public void setVisible(final boolean pIsVisible)
  {
    if(!pIsVisible)
    {
      // Any request to hide clears the result and disposes before the superclass hides the window.
      mIsProjectnameOK = false;
      dispose();
    }
    super.setVisible(pIsVisible);
  }
  
  public void actionPerformed(final ActionEvent pEvent)
  {
    // The source is cast to JButton, and the action command picks the OK or Cancel handler; any
    // other command is ignored.
    final JButton button = (JButton) pEvent.getSource();
    final String actionCommand = button.getActionCommand();
    if(actionCommand.equals(ACTION_OK))
    {
      buttonOK_actionPerformed(pEvent);
    }
    else if(actionCommand.equals(ACTION_CANCEL))
    {
      buttonCancel_actionPerformed(pEvent);
    }
  }
  
  /**
   * These KeyListener methods are empty, because keys are handled by the input and action maps set
   * in initComponents.
   */
  public void keyPressed(final KeyEvent pEvent)
  {
  }
  
  public void keyReleased(final KeyEvent pEvent)
  {
  }
  
  public void keyTyped(final KeyEvent pEvent)
  {
  }
}
