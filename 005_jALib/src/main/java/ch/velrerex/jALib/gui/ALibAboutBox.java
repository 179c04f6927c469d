package ch.velrerex.jALib.gui;

import ch.velrerex.jALib.ABrowserControl;
import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;
import ch.velrerex.jALib.swing.AButton;
import ch.velrerex.jALib.swing.ADialog;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Listens to its own buttons and to link clicks in the text pane; both routes can end in
 * ABrowserControl.displayURL.
 */
public class ALibAboutBox extends ADialog implements ActionListener, HyperlinkListener {
  private static final String DIALOG_TITLE_KEY = "DIALOG_TITLE_ABOUT";
  private static final String BUTTON_DETAILS_KEY = "BUTTON_DETAILS";
  private static final String BUTTON_ERROR_LOG_KEY = "BUTTON_ERROR_LOG";
  private static final String DEVELOPER_HOMEPAGE = "http://www.vendor.example";
  private static final String JAVA_HOMEPAGE = "http://www.java.com/";
  private static final int IMAGE_WIDTH = 250;
  private static final int IMAGE_HEIGHT = 270;
  private static final int COMMAND_BUTTON_HEIGHT = 22;
  private static final int VENDOR_BUTTON_HEIGHT = 40;
  private static final String ACTION_OK = "OK";
  private static final String ACTION_COPYRIGHT_HOMEPAGE = "CHP";
  private static final String ACTION_DEVELOPER_HOMEPAGE = "DHP";
  private static final String ACTION_JAVA_HOMEPAGE = "JHP";
  /**
   * Both icon URLs are resolved once, at class load, relative to AConstants.RESOURCE_CLASS. A
   * missing resource leaves null here, ImageIO.read then throws in buildInfoPanel, and the
   * constructor rethrows that as a RuntimeException.
   */
  private static final URL MBH_ICON_URL = AConstants.RESOURCE_CLASS.getResource("icons/MBHSolutions.jpg");
  private static final URL JAVA_ICON_URL = AConstants.RESOURCE_CLASS.getResource("icons/javaIcon.jpg");
  private JButton mButtonOK = new JButton();
  private JButton mButtonDetails = new JButton();
  private JButton mButtonErrorLog = new JButton();
  private AButton mButtonCopyrightHomepage = null;
  private AButton mButtonDeveloperHomepage = null;
  private AButton mButtonJavaIcon = null;
  private JLabel mLabelTotalMemory = new JLabel();
  private JLabel mLabelFreeMemory = new JLabel();
  /**
   * Only the first openDialog call constructs the dialog; arguments passed to later calls are
   * ignored and the same instance is reopened.
   */
  private static ALibAboutBox mInstance = null;
  private static String mCopyrightHomepage = null;
  private String mGraphicVersion = null;
  
  private ALibAboutBox(Frame pFrame, BufferedImage pInfoImage, String pProduct, String pProductVersion, String pDatabaseVersion, String pGraphicVersion, String pCopyrightName, String pCopyrightHomepage, BufferedImage pCopyrightImage, String pExpiryDate, boolean pIsRegistered) {
    // The title is the localized prefix followed directly by the product name, with no separator
    // added. The cast requires the global properties object to be an ALibPropertiesDAO.
    super(pFrame, ATextResource.getText(DIALOG_TITLE_KEY) + pProduct, 
        ((ALibPropertiesDAO) ALibGlobals.getProperties()).getApplicationIcon());
    // Window events are enabled so that processWindowEvent receives WINDOW_CLOSING even though no
    // WindowListener is registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    try {
      // Both fields must be set before buildInfoPanel runs, since it reads mGraphicVersion for the
      // text and adjusts mCopyrightHomepage for the link.
      mCopyrightHomepage = pCopyrightHomepage;
      mGraphicVersion = pGraphicVersion;
      JComponent infoPanel = buildInfoPanel(pInfoImage, pProduct, pProductVersion, pDatabaseVersion, pCopyrightName, pCopyrightImage, pExpiryDate, pIsRegistered);
      // Must follow buildInfoPanel, which is the only place that creates mButtonJavaIcon and
      // mButtonDeveloperHomepage, the buttons this method adds.
      buildMainPanel(pInfoImage, infoPanel);
      textInit();
    }
    catch (Exception e) {
      e.printStackTrace();
      // Any build failure, such as an unreadable icon, leaves as an unchecked exception.
      // openDialog then throws before assigning mInstance, so it stays null and the next call
      // tries again.
      throw new RuntimeException(e);
    }
  }
  
  public static void openDialog(Component pParent, BufferedImage pInfoImage, String pProductName, String pProductVersion, String pDatabaseVersion, String pGraphicVersion, String pCopyrightName, String pCopyrightHomepage) {
    if (mInstance == null) {
      Frame frame;
      
      if (pParent instanceof Frame)
        frame = (Frame) pParent;
      else
        frame = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, pParent);
      
      mInstance = new ALibAboutBox(frame, pInfoImage, pProductName, pProductVersion, pDatabaseVersion, pGraphicVersion, pCopyrightName, pCopyrightHomepage, null, null, true);
    }
    
    mInstance.open();
  }
  
  /**
   * Lets the caller show a licence state: a non-null expiry date adds an "Expiration date" line,
   * and pIsRegistered false adds "Demoversion".
   */
  public static void openDialog(Component pParent, BufferedImage pInfoImage, String pProductName, String pProductVersion, String pDatabaseVersion, String pGraphicVersion, String pCopyrightName, String pCopyrightHomepage, String pExpiryDate, boolean pIsRegistered) {
    if (mInstance == null) {
      Frame frame;
      
      if (pParent instanceof Frame)
        frame = (Frame) pParent;
      else
        frame = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, pParent);
      
      mInstance = new ALibAboutBox(frame, pInfoImage, pProductName, pProductVersion, pDatabaseVersion, pGraphicVersion, pCopyrightName, pCopyrightHomepage, null, pExpiryDate, pIsRegistered);
    }
    
    mInstance.open();
  }
 
  public static void openDialog(Component pParent, BufferedImage pInfoImage, String pProductName, String pProductVersion, String pDatabaseVersion, String pGraphicVersion, String pCopyrightName, String pCopyrightHomepage, BufferedImage pCopyrightImage) {
    if (mInstance == null) {
      Frame frame;
      
      if (pParent instanceof Frame)
        frame = (Frame) pParent;
      else
        frame = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, pParent);
      
      mInstance = new ALibAboutBox(frame, pInfoImage, pProductName, pProductVersion, pDatabaseVersion, pGraphicVersion, pCopyrightName, pCopyrightHomepage, pCopyrightImage, null, true);
    }

    mInstance.open();
  }
  
  private void buildMainPanel(BufferedImage pInfoImage, JComponent pInfoPanel) {
    setResizable(false);
    JLabel imageLabel = new JLabel();
    // A width of -1 keeps the aspect ratio while scaling to IMAGE_HEIGHT; for example, a 500x540
    // image becomes 250x270.
    imageLabel.setIcon(new ImageIcon(pInfoImage.getScaledInstance(-1, IMAGE_HEIGHT, Image.SCALE_DEFAULT)));
    mButtonOK.addActionListener(this);
    mButtonOK.setActionCommand(ACTION_OK);
    // Enter anywhere in the window fires the OK action. The action-map entry below calls
    // buttonOK_actionPerformed directly rather than going through actionPerformed.
    mButtonOK.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
      .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_OK);
    mButtonOK.getActionMap().put(ACTION_OK, new AbstractAction(ACTION_OK) {
      public void actionPerformed(ActionEvent evt) {
        buttonOK_actionPerformed(evt);
      }
   });
    mButtonErrorLog.addActionListener(this);
    // These two buttons get no action command, so JButton reports their label text as the command;
    // actionPerformed therefore tells them apart by identity, after the string checks.
    mButtonDetails.addActionListener(this);
    mButtonOK.setPreferredSize(new Dimension(100, COMMAND_BUTTON_HEIGHT));

    JPanel commandPanel = new JPanel();
    // With the row count fixed at 1, GridLayout ignores the column count and makes one column per
    // component, so the three buttons below sit in 3 equal-width cells, each as wide as the widest
    // label.
    commandPanel.setLayout(new GridLayout(1, 2, 10, 0));
    commandPanel.add(mButtonErrorLog);
    commandPanel.add(mButtonDetails);
    commandPanel.add(mButtonOK);
    
    JPanel southPanel = new JPanel();
    southPanel.setLayout(new BorderLayout());
    southPanel.setBorder(new EmptyBorder(50, 10, 20, 10));
    southPanel.add(commandPanel, BorderLayout.EAST);
    JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 0));
    buttonPanel.add(mButtonJavaIcon);
    
    if (mButtonCopyrightHomepage != null)
      buttonPanel.add(mButtonCopyrightHomepage);
    
    buttonPanel.add(mButtonDeveloperHomepage);
    JPanel centerPanel = new JPanel();
    centerPanel.setLayout(new BorderLayout());
    centerPanel.setBorder(new EmptyBorder(10, 0, 0, 0));
    centerPanel.add(buttonPanel, BorderLayout.WEST);
    JPanel infoPanel = new JPanel();
    infoPanel.setLayout(new BorderLayout());
    infoPanel.add(imageLabel, BorderLayout.WEST);
    infoPanel.add(pInfoPanel, BorderLayout.CENTER);
    JPanel dialogPanel = getMainPanel();
    dialogPanel.setLayout(new BorderLayout());
    dialogPanel.add(infoPanel, BorderLayout.NORTH);
    dialogPanel.add(centerPanel, BorderLayout.CENTER);
    dialogPanel.add(southPanel, BorderLayout.SOUTH);
  }
 
  private JComponent buildInfoPanel(BufferedImage pImage, String pProduct, String pProductVersion, String pDatabaseVersion, String pGraphicVersion, String pCopyrightName, BufferedImage pCopyrightImage, String pExpiryDate, boolean pIsRegistered) {
    ImageIcon copyrightIcon = null;
    
    if (pCopyrightImage != null) {
      mButtonCopyrightHomepage = new AButton();
      copyrightIcon = new ImageIcon(pCopyrightImage.getScaledInstance(-1, VENDOR_BUTTON_HEIGHT, Image.SCALE_DEFAULT));
      mButtonCopyrightHomepage.setIcon(copyrightIcon);
      mButtonCopyrightHomepage.setPreferredSize(new Dimension(-1, VENDOR_BUTTON_HEIGHT));
    }
    
    mButtonCopyrightHomepage.setActionCommand(ACTION_COPYRIGHT_HOMEPAGE);
    mButtonCopyrightHomepage.addActionListener(this);
    mButtonCopyrightHomepage.setBorderPainted(false);
    ImageIcon developerIcon = null;
    String developerName = null;
    
    try {
      BufferedImage bi = ImageIO.read(AConstants.class.getResource("icons/MBHSolutions.jpg"));
      developerIcon = new ImageIcon(bi.getScaledInstance(-1, VENDOR_BUTTON_HEIGHT, Image.SCALE_DEFAULT));
      developerName = "Example Software Co.";
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    
    mButtonDeveloperHomepage.setIcon(developerIcon);
    mButtonDeveloperHomepage.setPreferredSize(new Dimension(-1, VENDOR_BUTTON_HEIGHT));
    mButtonDeveloperHomepage.setActionCommand(ACTION_DEVELOPER_HOMEPAGE);
    mButtonDeveloperHomepage.addActionListener(this);
    mButtonDeveloperHomepage.setBorderPainted(false);
    String osVersion = System.getProperty("os.name") + System.getProperty("os.version");
    String javaVersion = System.getProperty("java.version");
    FormLayout layout = new FormLayout("pref 10dlu pref 3dlu pref", "pref 2dlu pref 2dlu pref 2dlu pref 2dlu pref 2dlu pref 2dlu pref 2dlu pref 2dlu pref 2dlu pref 2dlu pref 2dlu pref 2dlu pref 2dlu pref 2dlu pref 2dlu pref 2dlu pref 2dlu pref 2dlu pref");
    PanelBuilder builder = new PanelBuilder(layout);
    builder.setBorder(new EmptyBorder(10, 10, 10, 10));
    CellConstraints cc = new CellConstraints();
    int row = 1;
    builder.addLabel("Product:", cc.xy(3, row));
    builder.addLabel(pProduct, cc.xy(5, row));
    row += 2;
    builder.addLabel("Product Version:", cc.xy(3, row));
    builder.addLabel(pProductVersion, cc.xy(5, row));
    if (pDatabaseVersion != null) {
      row += 2;
      builder.addLabel("Database Version:", cc.xy(3, row));
      builder.addLabel(pDatabaseVersion, cc.xy(5, row));
    }
    if (pGraphicVersion != null) {
      row += 2;
      builder.addLabel("Graphic Editor Version:", cc.xy(3, row));
      builder.addLabel(pGraphicVersion, cc.xy(5, row));
    }
    row += 2;
    builder.addLabel("Java Version:", cc.xy(3, row));
    builder.addLabel(javaVersion, cc.xy(5, row));
    row += 2;
    builder.addLabel("Operating System:", cc.xy(3, row));
    builder.addLabel(osVersion, cc.xy(5, row));
    if (!pIsRegistered) {
      row += 2;
      builder.addLabel("Demoversion", cc.xy(3, row));
    }
    if (pExpiryDate != null) {
      row += 2;
      builder.addLabel("Expiration date:", cc.xy(3, row));
      builder.addLabel(pExpiryDate, cc.xy(5, row));
    }
    row += 4;
    builder.addLabel("Total memory:", cc.xy(3, row));
    builder.add(mLabelTotalMemory, cc.xy(5, row));
    row += 2;
    builder.addLabel("Free memory:", cc.xy(3, row));
    builder.add(mLabelFreeMemory, cc.xy(5, row));
    
    return builder.getPanel();
  }
 
  /**
   * Creates the logo buttons as a side effect, for buildMainPanel to place, and returns a
   * read-only HTML pane with the product facts. Any failure reading the bundled icons propagates
   * to the constructor.
   */
  private JComponent buildInfoPanel(BufferedImage pImage, String pProduct, String pProductVersion, String pDatabaseVersion, String pCopyrightName, BufferedImage pCopyrightImage, String pExpiryDate, boolean pIsRegistered) throws Exception {
    mButtonJavaIcon = new AButton();
    BufferedImage bi = ImageIO.read(JAVA_ICON_URL);
    ImageIcon javaIcon = new ImageIcon(bi.getScaledInstance(-1, VENDOR_BUTTON_HEIGHT, Image.SCALE_DEFAULT));
    mButtonJavaIcon.setIcon(javaIcon);
    // The preferred width comes from the scaled icon; for example, a 120x60 image scaled to 40
    // pixels high gives an 80x40 button.
    mButtonJavaIcon.setPreferredSize(new Dimension(javaIcon.getIconWidth(), VENDOR_BUTTON_HEIGHT));
    mButtonJavaIcon.setActionCommand(ACTION_JAVA_HOMEPAGE);
    mButtonJavaIcon.addActionListener(this);
    
    if (pCopyrightImage != null) {
      mButtonCopyrightHomepage = new AButton();
      ImageIcon copyrightIcon = new ImageIcon(pCopyrightImage.getScaledInstance(-1, VENDOR_BUTTON_HEIGHT, Image.SCALE_DEFAULT));
      mButtonCopyrightHomepage.setIcon(copyrightIcon);
      mButtonCopyrightHomepage.setPreferredSize(new Dimension(copyrightIcon.getIconWidth(), VENDOR_BUTTON_HEIGHT));
      mButtonCopyrightHomepage.setActionCommand(ACTION_COPYRIGHT_HOMEPAGE);
      mButtonCopyrightHomepage.addActionListener(this);
    }
    
    mButtonDeveloperHomepage = new AButton();
    bi = ImageIO.read(MBH_ICON_URL);
    ImageIcon developerIcon = new ImageIcon(bi.getScaledInstance(-1, VENDOR_BUTTON_HEIGHT, Image.SCALE_DEFAULT));
    mButtonDeveloperHomepage.setIcon(developerIcon);
    mButtonDeveloperHomepage.setPreferredSize(new Dimension(developerIcon.getIconWidth(), VENDOR_BUTTON_HEIGHT));
    mButtonDeveloperHomepage.setActionCommand(ACTION_DEVELOPER_HOMEPAGE);
    mButtonDeveloperHomepage.addActionListener(this);
    JEditorPane textArea = new JEditorPane();
    textArea.setContentType("text/html");
    textArea.setEditable(false);
    // Makes links in the HTML clickable; hyperlinkUpdate handles them because the pane is not
    // editable.
    textArea.addHyperlinkListener(this);
    
    if (mCopyrightHomepage != null && !mCopyrightHomepage.startsWith("http://") && !mCopyrightHomepage.startsWith("https://"))
      mCopyrightHomepage = "http://" + mCopyrightHomepage;
    
    String osVersion = System.getProperty("os.name") + System.getProperty("os.version");
    String javaVersion = System.getProperty("java.version");
    String comment = "<HTML><font face=\"Arial\"><FONT SIZE=-1>";
    comment += pProduct + "<BR><BR>";
    comment += "Version: " + pProductVersion;
    // The database version shares the version line, separated by a slash.
    if (pDatabaseVersion != null)
      comment += " / " + pDatabaseVersion;
    comment += "<BR><BR>";
    if (mGraphicVersion != null)
      comment += "Graphic Editor Version: " + mGraphicVersion + "<BR>";
    comment += "Operating System: " + osVersion + "<BR>";
    comment += "Java Version: " + javaVersion + "<BR>";
    if (pExpiryDate != null)
      comment += "Expiration date: " + pExpiryDate + "<BR>";
    if (!pIsRegistered)
      comment += "Demoversion<BR>";
    if (pCopyrightName != null) {
      comment += "<BR>Copyright (c)2002 - 2008 by " + pCopyrightName + ". All rights reserved.<BR>";
      comment += "Visit <a href=\"" + mCopyrightHomepage + "\">" + mCopyrightHomepage + "</a><BR>";
    }
    comment += "<BR>This product includes software developed by the<BR>";
    comment += "Example Software Co. <a href=\"" + DEVELOPER_HOMEPAGE + "\">" + DEVELOPER_HOMEPAGE + "</a><BR><BR>";
    // The localized text is appended as is, so any HTML markup in the resource is rendered.
    comment += ATextResource.getText("LABEL_SUN_COPYRIGHT");
    comment += "</font></HTML>";
    textArea.setText(comment);
    
    return textArea;
  }
  
  private void open() {
    // The figures are refreshed on every open, not only at construction, because the instance is
    // reused.
    updateMemoryStatus();
    pack();
    setResizable(false);
    setLocationRelativeTo(getParent());
    setVisible(true);
  }
  
  private void textInit() {
    mButtonOK.setText("OK");
    mButtonDetails.setText(ATextResource.getText(BUTTON_DETAILS_KEY));
    mButtonErrorLog.setText(ATextResource.getText(BUTTON_ERROR_LOG_KEY));
  }
  
  /**
   * Runtime returns longs, and the loop halves both values while total exceeds Integer.MAX_VALUE,
   * keeping their ratio. For example, a total of 6,000,000,000 and free of 1,000,000,000 take two
   * shifts and become 1,500,000,000 and 250,000,000. The labels then show bytes divided by that
   * power of two, with no unit.
   */
  public void updateMemoryStatus() {
    Runtime r = Runtime.getRuntime();
    long free = r.freeMemory();
    long total = r.totalMemory();
    
    while (total > Integer.MAX_VALUE) {
      total >>= 1;
      free >>= 1;
    }

    mLabelTotalMemory.setText(String.valueOf(total));
    mLabelFreeMemory.setText(String.valueOf(free));
  }
  
  private void buttonOK_actionPerformed(ActionEvent e) {
    // After dispose, a later openDialog can show the kept instance again, since setVisible
    // recreates the native window.
    setVisible(false);
    dispose();
  }
  
  @Override
  protected void processWindowEvent(WindowEvent e) {
    // Closing through the title bar disposes the dialog as OK does, and the event still goes to
    // super so the usual window handling runs.
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
      dispose();
    
    super.processWindowEvent(e);
  }

  public void actionPerformed(ActionEvent pEvent) {
    // Commands are matched as strings first; failures while opening any of the three homepages are
    // swallowed, so the dialog stays open and nothing is reported.
    JButton button = (JButton) pEvent.getSource();
    String actionCommand = button.getActionCommand();

    if (actionCommand.equals(ACTION_OK))
      buttonOK_actionPerformed(pEvent);
    else if (actionCommand.equals(ACTION_COPYRIGHT_HOMEPAGE)) {
      try {
        ABrowserControl.displayURL(mCopyrightHomepage);
      }
      catch (Exception ex) {
        // a browser failure is ignored
      }
    }
    else if (actionCommand.equals(ACTION_DEVELOPER_HOMEPAGE)) {
      try {
        ABrowserControl.displayURL(DEVELOPER_HOMEPAGE);
      }
      catch (Exception ex) {
        // a browser failure is ignored
      }
    }
    else if (actionCommand.equals(ACTION_JAVA_HOMEPAGE)) {
      try {
        ABrowserControl.displayURL(JAVA_HOMEPAGE);
      }
      catch (Exception ex) {
        // a browser failure is ignored
      }
    }
    else if (button == mButtonDetails)
      ALibAboutDetailsDialog.openDialog(this);
    else if (button == mButtonErrorLog)
      ATrace.showErrorLog();
  }

  public void hyperlinkUpdate(HyperlinkEvent pEvent) {
    // Only activation, a click, opens a link; ENTERED and EXITED hover events are ignored. Unlike
    // the logo buttons, a failure here is printed and the error log is shown.
    if (pEvent.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      System.out.println("hyperlinkUpdate() url=" + pEvent.getURL());
      
      try {
        ABrowserControl.displayURL(pEvent.getURL());
      }
      catch (Exception ex) {
        ex.printStackTrace();
        ATrace.showErrorLog();
      }
    }
  }
}
