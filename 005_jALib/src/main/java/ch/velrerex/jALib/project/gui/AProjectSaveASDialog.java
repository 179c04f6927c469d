/*
 * Lets the user pick a directory and file name for a project and reports whether to save. saveAs
 * finds the owning Frame and hands it to the project. It then builds a modal dialog whose
 * constructor shows it and blocks until it is hidden, and afterwards returns mSaveIt. Both text
 * fields are read-only: the path changes only through a directory chooser, and the file name only
 * through the project's own save dialog. Save writes the path into the project and closes only if
 * the project's name test passes.
 */
package ch.velrerex.jALib.project.gui;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.project.dao.ADefaultProject;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Dialog zum definieren eines Projekteintrages.
 *
 */
public class AProjectSaveASDialog extends JDialog
{
  private JLabel mLabelPathName = new JLabel();
  private JTextField mFieldPathName = new JTextField();
  private JButton mButtonPathName = new JButton();
  private JLabel mLabelFileName = new JLabel();
  private JTextField mFieldFileName = new JTextField();
  private JButton mButtonFileName = new JButton();
  private JButton mButtonCancel = new JButton();
  private JButton mButtonSave = new JButton();
  private Frame mFrame = null;
  private String mDirectory = null;
  private ADefaultProject mProject = null;
  /**
   * Stays false unless Save passed the name test, so Cancel and the window close box both make
   * saveAs return false.
   */
  private boolean mSaveIt = false;
  
  private AProjectSaveASDialog(final Frame pFrame, final ADefaultProject pProject)
  {
    // Modal with an empty title; textInit sets the real title before the dialog is shown.
    super(pFrame, "", true);
    mFrame = pFrame;
    mProject = pProject;
    try
    {
      initComponents();
      textInit();
      pack();
      setResizable(false);
      setLocationRelativeTo(getParent());
      // Because the dialog is modal, this call returns only after the dialog is hidden, so
      // construction ends with the user's choice already made.
      setVisible(true);
    }
    catch(final Exception e)
    {
      e.printStackTrace();
      ATrace.showErrorLog();
    }
  }
  
  public static boolean saveAs(final Component pParent, final ADefaultProject pProject)
  {
    final Frame frame = pParent instanceof Frame ? (Frame) pParent : (Frame) (SwingUtilities.getAncestorOfClass(
        Frame.class,
        pParent));
    // The frame may be null when pParent has no Frame ancestor.
    pProject.setFrame(frame);
    final AProjectSaveASDialog chooser = new AProjectSaveASDialog(frame, pProject);
    return chooser.saveIt();
  }
  
  protected void initComponents() throws Exception
  {
    mLabelPathName.setPreferredSize(new Dimension(80, 25));
    // Starts from the project's current path and name; the user changes them only through the
    // "..." buttons.
    mFieldPathName.setText(mProject.getProjectPath());
    mFieldPathName.setEditable(false);
    mFieldPathName.setPreferredSize(new Dimension(300, 25));
    mButtonPathName.setPreferredSize(new Dimension(25, 25));
    mButtonPathName.setText("...");
    mButtonPathName.addActionListener(new ActionListener()
    {
      public void actionPerformed(final ActionEvent e)
      {
        buttonPathName_actionPerformed(e);
      }
    });
    mLabelFileName.setPreferredSize(new Dimension(80, 25));
    mFieldFileName.setText(mProject.toString());
    mFieldFileName.setEditable(false);
    mFieldFileName.setPreferredSize(new Dimension(300, 25));
    mButtonFileName.setPreferredSize(new Dimension(25, 25));
    mButtonFileName.setText("...");
    mButtonFileName.addActionListener(new ActionListener()
    {
      public void actionPerformed(final ActionEvent e)
      {
        buttonFileName_actionPerformed(e);
      }
    });
    final JPanel pathnamePanel = new JPanel();
    pathnamePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 3));
    pathnamePanel.add(mLabelPathName);
    pathnamePanel.add(mFieldPathName);
    pathnamePanel.add(mButtonPathName);
    final JPanel filenamePanel = new JPanel();
    filenamePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 3, 0));
    filenamePanel.add(mLabelFileName);
    filenamePanel.add(mFieldFileName);
    filenamePanel.add(mButtonFileName);
    mButtonSave.setPreferredSize(new Dimension(100, 27));
    mButtonCancel.setPreferredSize(new Dimension(100, 27));
    mButtonCancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(final ActionEvent e)
      {
        jButtonCancel_actionPerformed(e);
      }
    });
    mButtonSave.addActionListener(new ActionListener()
    {
      public void actionPerformed(final ActionEvent e)
      {
        jButtonSave_actionPerformed(e);
      }
    });
    final JPanel buttonPanel = new JPanel();
    final Border buttonBorder = BorderFactory.createEmptyBorder(20, 0, 20, 0);
    buttonPanel.setBorder(buttonBorder);
    buttonPanel.add(mButtonSave);
    buttonPanel.add(mButtonCancel);
    final Container contentPane = getContentPane();
    contentPane.add(pathnamePanel, BorderLayout.NORTH);
    contentPane.add(filenamePanel, BorderLayout.CENTER);
    contentPane.add(buttonPanel, BorderLayout.SOUTH);
  }
  
  public void textInit()
  {
    setTitle(ATextResource.getText("LABEL_PROJECT_SAVE_AS"));
    mLabelPathName.setText(ATextResource.getText("LABEL_PROJECT_PATHNAME"));
    mLabelFileName.setText(ATextResource.getText("LABEL_PROJECT_FILENAME"));
    mButtonCancel.setText(ATextResource.getText("BUTTON_CANCEL"));
    mButtonSave.setText(ATextResource.getText("BUTTON_SAVE"));
  }
  
  void buttonPathName_actionPerformed(final ActionEvent pEvent)
  {
    // Verzeichnis auswaehlen
    final JFileChooser fileChooser = new JFileChooser(mProject.getProjectPath());
    fileChooser.setMultiSelectionEnabled(false);
    fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    // Only the approve result takes the selected directory.
    if(fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
    {
      // A trailing separator is appended, e.g. choosing /tmp/work gives /tmp/work/ where the
      // separator is '/'.
      mFieldPathName.setText(fileChooser.getSelectedFile().getPath() + File.separatorChar);
    }
  }
  
  private boolean saveIt()
  {
    return mSaveIt;
  }
  
  void buttonFileName_actionPerformed(final ActionEvent pEvent)
  {
    // The field is refreshed from the project's toString only when its save dialog reports
    // success; otherwise the previous name stays.
    if(mProject.openProjectSaveDialog())
    {
      mFieldFileName.setText(mProject.toString());
    }
  }
  
  void jButtonCancel_actionPerformed(final ActionEvent pEvent)
  {
    mSaveIt = false;
    setVisible(false);
    dispose();
  }
  
  void jButtonSave_actionPerformed(final ActionEvent pEvent)
  {
    // The path is stored before the name test so that the test sees the chosen directory. If the
    // test fails, the new path stays in the project and the dialog remains open.
    mProject.setProjectPath(mFieldPathName.getText());
    if(!(mProject.testProjectName()))
    {
      return;
    }
    mSaveIt = true;
    setVisible(false);
    dispose();
  }
}
