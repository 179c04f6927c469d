package ch.velrerex.jALib.properties.gui;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.commands.ACommandCloseWindow;
import ch.velrerex.jALib.module.ModuleManager;
import ch.velrerex.jALib.project.control.ALibActionListener;
import ch.velrerex.jALib.properties.control.ALibPropertiesActionListener;
import ch.velrerex.jALib.properties.control.ALibPropertiesFocusListener;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;
import ch.velrerex.jALib.swing.AMouseDragAdapter;
import ch.velrerex.jALib.swing.ATitleBar;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

/**
 * Undecorated properties window kept as a single instance. Each property panel is a card in
 * mPropertiesPane, reached from the command tree by a string key. Enter saves and Escape cancels
 * from anywhere in the window. The frame observes the text resource so that its labels follow
 * language changes.
 */
public class ALibPropertiesFrame extends JFrame implements ActionListener, Observer
{
  /** The key of the title. */
  public static final String TITLE_KEY                         = "LABEL_PROPERTIES_TITLE";

  /** The key for the system panel. */
  public static final String SYSTEM_TITLE_KEY                  = "LABEL_PROPERTIES_SYSTEM_TITLE";

  /** The key for the file panel. */
  private static final String FILES_TITLE_KEY                  = "LABEL_PROPERTIES_FILES_TITLE";

  /** The key for the userdata panel. */
  private static final String USER_DATAS_TITLE_KEY             = "LABEL_PROPERTIES_USER_DATAS_TITLE";

  /** The key for the security panel. */
  private static final String SECURITY_TITLE_KEY               = "LABEL_PROPERTIES_SECURITY_TITLE";

  /** The key for the vendor panel. */
  private static final String VENDOR_TITLE_KEY                 = "LABEL_PROPERTIES_VENDOR_TITLE";

  /** The key for the modules panel. */
  private static final String MODULES_TITLE_KEY                = "LABEL_PROPERTIES_MODULES_TITLE";

  /** The key for the print-setup panel. */
  private static final String PRINTSETUP_TITLE_KEY             = "LABEL_PROPERTIES_PRINTSETUP_TITLE";

  /** The key for the application-center panel. */
  private static final String APPLICATIONCENTER_TITLE_KEY      = "LABEL_PROPERTIES_APPLICATIONCENTER_TITLE";

  /** The key for the root-text. */
  private static final String ROOT_PROPERTY_TEXT_KEY           = "LABEL_PROPERTIES_ROOT_TEXT";

  /** The key of this panel. */
  public static final String ROOT_PROPERTY_KEY                 = "0";

  /** Standard width of the window. */
  private static final int WIDTH   = 790;

  /** Standard height of the window. */
  private static final int HEIGHT  = 600;

  /** Command index for the save button. */
  public static final int ACTION_BUTTON_SAVE   = 10001;

  /** Accelerator for the save button. */
  private static final String ACTION_SAVE         = String.valueOf(ACTION_BUTTON_SAVE);

  /** Command index for the cancel button. */
  public static final int ACTION_BUTTON_CANCEL = 10002;

  /** Accelerator for the cancel button. */
  private static final String ACTION_CANCEL       = String.valueOf(ACTION_BUTTON_CANCEL);

  /** For Singleton pattern. */
  private static ALibPropertiesFrame mInstance = null;

  /** The listener for changes in the properties. */
  private ALibPropertiesActionListener mActionListener = null;

  /** The listener for focus events in the properties. */
  private ALibPropertiesFocusListener mFocusListener = null;

  /** The system properties of the application. */
  private ALibPropertiesSystem mSystemDefaults = null;

  /** The filelocation in properties of the application. */
  private ALibPropertiesFiles mFilesDefaults = null;

  /** The security panel of the application. */
  private ALibPropertiesSecurity mSecurityDefaults = null;

  /** The user data of the application. */
  private ALibPropertiesUserDatas mUserDatas = null;

  /** The vendor specific properties of the application. */
  private ALibPropertiesVendor mVendorDefaults = null;

  /** The modules properties of the application. */
  private ALibPropertiesModules mModuleDefaults = null;

  /** The print setup properties of the application. */
  private ALibPropertiesPrintSetup mPrintSetup = null;

  /** The application center properties of the application. */
  private ALibPropertiesApplicationCenter mApplicationCenterDefaults = null;

  /** The data access object to get the properties from and to save. */
  private ALibPropertiesDAO mProperties = null;

  /** The tree which shows appropriate command tree. */
  private APropertiesCommandTreePanel mPropertiesCommandTreePanel = null;

  /** The layout switching between the different property panels. */
  private CardLayout mPropertiesPaneLayout = new CardLayout();

  /** A panel to hold the different property panels. */
  private JPanel mPropertiesPane = new JPanel();

  /** The save button to save the properties. */
  private JButton mButtonSave = new JButton();

  /** The cancel button to quit the properties window. */
  private JButton mButtonCancel = new JButton();

  /** The title bar of the frame. */
  private ATitleBar mFrameTitleBar = null;

  /** The title bar of the properties panel. */
  private ATitleBar mPropertiesPaneTitleBar = null;

  /** Explainations about the autostructure principe of properties. */
  private JTextArea mRootPropertyText = new JTextArea();

  /**
  * The constructor.
  */
  protected ALibPropertiesFrame(ALibPropertiesDAO pProperties)
  {
    mProperties = pProperties;
    try
    {
      // Registers this frame so that update() re-runs textInit() whenever the text resource
      // changes.
      ATextResource.addObserver(this);
      initComponents();
      textInit();
    }
    catch (Exception ex)
    {
      // Construction errors are printed and shown in the error log rather than thrown, so the
      // caller can get back a partly built frame.
      ex.printStackTrace();
      ATrace.showErrorLog();
    }

  }

  /**
  * Gets the single instance of the properties frame.
  *
  * @return   The properties frame.
  */
  public static ALibPropertiesFrame getInstance(ALibPropertiesDAO pProperties)
  {
    // pProperties is used only when the instance is first created. Later calls return the existing
    // frame and ignore the argument.
    if (mInstance == null)
    {
      mInstance = new ALibPropertiesFrame(pProperties);
    }
    return mInstance;
  }

  /**
  * Force a new properties frame to be generated.
  */
  public static void forceNewPropertiesFrame()
  {
    // The next getInstance() builds a new frame. The current frame is not disposed here.
    mInstance = null;
  }

  /**
  * Initialize and add the components.
  *
  * @exception Exception
  */
  private void initComponents() throws Exception
  {
    // Initialize the component of this frame.
    setUndecorated(true);

    // The frame has no native decoration, so this title bar supplies the close command, and the
    // drag adapter below lets the user move the window.
    mFrameTitleBar = new ATitleBar(TITLE_KEY);
    mFrameTitleBar.addCommand(new ACommandCloseWindow(this));
    mFrameTitleBar.setBackground(AConstants.COLOR_TITLE_FRAME_BACKGROUND);
    mFrameTitleBar.paintTitleInverse(true);
    mFrameTitleBar.setOpaque(false);

    AMouseDragAdapter mouseDragAdapter = new AMouseDragAdapter(this);
    mFrameTitleBar.addMouseListener(mouseDragAdapter);
    mFrameTitleBar.addMouseMotionListener(mouseDragAdapter);

    setSize(WIDTH, HEIGHT);
    // Centers the window on the screen. For example, on a 1024x768 screen the location is
    // ((1024-790)/2, (768-600)/2) = (117, 84). The clamped size only affects the position: the
    // frame stays 790x600, and on a smaller screen that axis is placed at 0.
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = this.getSize();
    if (frameSize.height > screenSize.height)
    {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width)
    {
      frameSize.width = screenSize.width;
    }
    setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);


    mPropertiesPaneTitleBar = new ATitleBar();
    mPropertiesCommandTreePanel = new APropertiesCommandTreePanel(this);

    mRootPropertyText.setLineWrap(true);
    mRootPropertyText.setWrapStyleWord(true);
    mRootPropertyText.setEditable(false);
    mRootPropertyText.setBackground(SystemColor.control);

    JPanel rootPropertyPanel = new JPanel();
    rootPropertyPanel.setLayout(new BorderLayout());
    rootPropertyPanel.add(mRootPropertyText, BorderLayout.CENTER);

    mPropertiesPane.setLayout(mPropertiesPaneLayout);
    // The root card is added first, so CardLayout shows it until another panel is selected.
    mPropertiesPane.add(ROOT_PROPERTY_KEY, rootPropertyPanel);

    JPanel propertiesPanel = new JPanel();
    propertiesPanel.setLayout(new BorderLayout());
    propertiesPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
    propertiesPanel.add(mPropertiesPaneTitleBar, BorderLayout.NORTH);
    propertiesPanel.add(mPropertiesPane, BorderLayout.CENTER);

    JPanel mainPanel = new JPanel();
    mainPanel.setLayout(new BorderLayout());
    mainPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.lightGray, Color.darkGray));

    mainPanel.add(mFrameTitleBar, BorderLayout.NORTH);
    mainPanel.add(mPropertiesCommandTreePanel, BorderLayout.WEST);
    mainPanel.add(propertiesPanel, BorderLayout.CENTER);
    mainPanel.add(buildButtonPanel(), BorderLayout.SOUTH);

    Container contentPane = getContentPane();
    contentPane.add(mainPanel);
  }

  /**
  * Builds the panel containing the buttons to save or cancel.
  *
  * @return   The panel with the buttons to save or cancel.
  */
  private JPanel buildButtonPanel()
  {

    mButtonSave.setPreferredSize(new Dimension(100, 27));
    mButtonSave.setActionCommand(ACTION_SAVE);
    // WHEN_IN_FOCUSED_WINDOW lets Enter save whichever child has focus. The key binding calls the
    // save handler through the action map, while mouse clicks go through actionPerformed().
    mButtonSave.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_SAVE);
    mButtonSave.addActionListener(this);
    mButtonSave.getActionMap().put(ACTION_SAVE, new AbstractAction(ACTION_SAVE) {
      public void actionPerformed(ActionEvent evt) {
        buttonSave_actionPerformed(evt);
      }
    });

    mButtonCancel.setPreferredSize(new Dimension(100, 27));
    mButtonCancel.setActionCommand(ACTION_CANCEL);
    // Escape closes the window without saving, the same as the cancel button.
    mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);
    mButtonCancel.addActionListener(this);
    mButtonCancel.getActionMap().put(ACTION_CANCEL, new AbstractAction(ACTION_CANCEL) {
      public void actionPerformed(ActionEvent evt) {
        buttonCancel_actionPerformed(evt);
      }
    });

    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 10, 10));
    buttonPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
    buttonPanel.add(mButtonSave);
    buttonPanel.add(mButtonCancel);
    return buttonPanel;
  }

  /**
  * Initializes all texts. Where used, the text can be localized with help of the
  * text resource.
  */
  public void textInit()
  {

    // Runs at construction and again on every text resource change, so every label set here must
    // be read from ATextResource.
    setTitle(ATextResource.getText(TITLE_KEY));
    mButtonSave.setText(ATextResource.getText("BUTTON_SAVE"));
    mButtonCancel.setText(ATextResource.getText("BUTTON_CANCEL"));
    mRootPropertyText.setText(ATextResource.getText(ROOT_PROPERTY_TEXT_KEY));
  }

  /**
  * Show the matching properties panel.
  *
  * @param  pPropertiesPanelTitle The title of the panel to show.
  * @param  pPropertiesPanelKey The key of the panel to show.
  */
  public void setPropertiesPanelVisible(String pPropertiesPanelTitle, String pPropertiesPanelKey)
  {
    // The title is passed as a key, not as display text. The panel key must be ROOT_PROPERTY_KEY
    // or a key made by addPropertyPanel, because CardLayout ignores unknown names.
    mPropertiesPaneTitleBar.setTitleKey(pPropertiesPanelTitle);
    mPropertiesPaneLayout.show(mPropertiesPane, pPropertiesPanelKey);
  }

	/**
	* Adds a property panel.
	*
	* @param	 pTitle The title of this panel.
  * @param	 pPropertyPanel The property panel to add.
  * @param  pNeedsPassword True if a password is needed to show this panel.
	*/
	public void addPropertyPanel(String pTitle, ALibPropertiesPanel pPropertyPanel, boolean pNeedsPassword)
	{
    // The parent "root" places the panel at the top level of the command tree.
    addPropertyPanel(pTitle, "root", pPropertyPanel, pNeedsPassword);
  }

	/**
	* Adds a property panel.
	*
	* @param	 pTitle The title of this panel.
  * @param	 pPropertyPanel The property panel to add.
	*/
	public void addPropertyPanel(String pTitle, ALibPropertiesPanel pPropertyPanel)
	{
    addPropertyPanel(pTitle, "root", pPropertyPanel, false);
  }

	/**
	* Adds a property panel.
	*
	* @param	 pTitle the title for this item.
  * @param  pPropertyPanel The property panel to add.
  * @param  pParent The name of the parent.
	*/
	public void addPropertyPanel(String pTitle, String pParent, ALibPropertiesPanel pPropertyPanel)
	{
    addPropertyPanel(pTitle, pParent, pPropertyPanel, false);
  }

	/**
	* Adds a property panel.
	*
	* @param	 pTitle the title for this item.
  * @param  pPropertyPanel The property panel to add.
  * @param  pParent The name of the parent.
  * @param  pNeedsPassword True if a password is needed to show this panel.
	*/
	public void addPropertyPanel(String pTitle, String pParent, ALibPropertiesPanel pPropertyPanel, boolean pNeedsPassword)
	{
    // The listeners are taken as they are now. A panel added before they are registered receives
    // null, which is why the add*Panel methods wait for both listeners.
    pPropertyPanel.textInit();
    pPropertyPanel.addActionListener(mActionListener);
    pPropertyPanel.addFocusListener(mFocusListener);
    // The card key is the panel's hash code as a string. It must be unique among the cards, and
    // the tree stores the same key so that it can call setPropertiesPanelVisible().
    String key = String.valueOf(pPropertyPanel.hashCode());
    mPropertiesPane.add(key, (Component) pPropertyPanel);
    mPropertiesCommandTreePanel.addPropertiesPanel(pTitle, pParent, pPropertyPanel, key, pNeedsPassword);
  }

  /**
  * Registers a new action listener for property changes.
  *
  * The added listener will be registered only, if there are no other listeners
  * registered. So, changing a listener is not possible, yet.
  *
  * @param  pPropertiesActionListener The new listener.
  * @see    ALibPropertiesActionListener
  */
  public void addActionListener(ALibPropertiesActionListener pPropertiesActionListener)
  {
    // Only the first listener is kept, and later calls have no effect. The project listener is
    // linked only at that moment, so if ALibGlobals has none yet, it is never linked.
    if (mActionListener == null)
    {
      mActionListener = pPropertiesActionListener;
      ALibActionListener projectActionListener = ALibGlobals.getActionListener();
      if (projectActionListener != null)
      {
        mActionListener.addPropertyChangeListener(projectActionListener);
      }
    }
  }

  /**
  * Registers a new focus listener.
  *
  * @param  pFocusListener The new listener.
  * @see    ALibPropertiesFocusListener
  */
  public void addFocusListener(ALibPropertiesFocusListener pFocusListener)
  {
    // Unlike the action listener, this one is replaced on every call. Panels that were already
    // added keep the previous listener.
    mFocusListener = pFocusListener;
  }

  /**
  * Add a new system-panel from the standard library.
  */
  public void addSystemPanel()
  {
    // The system panels are added only after both listeners are set, and only once. The files and
    // user-data panels use SYSTEM_TITLE_KEY as their parent, so a parent is named by its title
    // key.
    if ((mFocusListener != null) && (mActionListener != null) && (mSystemDefaults == null))
    {
      mSystemDefaults = new ALibPropertiesSystem(mProperties);
      addPropertyPanel(SYSTEM_TITLE_KEY, mSystemDefaults);

      mFilesDefaults = new ALibPropertiesFiles(mProperties);
      addPropertyPanel(FILES_TITLE_KEY, SYSTEM_TITLE_KEY, mFilesDefaults);

      mUserDatas = new ALibPropertiesUserDatas(mProperties);
      addPropertyPanel(USER_DATAS_TITLE_KEY, SYSTEM_TITLE_KEY, mUserDatas);
    }
  }

  /**
  * Add a new modules panel to the properties.
  *
  * @param  pModuleManager The module manager to get the modules from.
  */
  public void addModulesPanel(ModuleManager pModuleManager)
  {
    if ((mFocusListener != null) && (mActionListener != null) && (mModuleDefaults == null))
    {
      mModuleDefaults = new ALibPropertiesModules(mProperties);
      // The module manager is set before the panel is registered, so the table rows are already
      // loaded when the panel becomes a card.
      mModuleDefaults.setModuleManager(pModuleManager);
      addPropertyPanel(MODULES_TITLE_KEY, mModuleDefaults);
    }
  }

  /**
  * Add a new vendor panel to the properties.
  */
  public void addVendorPanel()
  {
    if ((mFocusListener != null) && (mActionListener != null) && (mVendorDefaults == null))
    {
      mVendorDefaults = new ALibPropertiesVendor(this, mProperties);
      // The vendor panel is the only standard panel that needs a password before it is shown.
      addPropertyPanel(VENDOR_TITLE_KEY, mVendorDefaults, true);
    }
  }

  /**
  * Add a new print setup panel to the properties.
  */
  public void addPrintSetupPanel()
  {
    if ((mFocusListener != null) && (mActionListener != null) && (mPrintSetup == null))
    {
      mPrintSetup = new ALibPropertiesPrintSetup(this, mProperties);
      mPrintSetup.setFormats();
      addPropertyPanel(PRINTSETUP_TITLE_KEY, SYSTEM_TITLE_KEY, mPrintSetup);
    }
  }

  /**
  * Add a new application center panel to the properties.
  */
  public void addApplicationCenterPanel()
  {
    if ((mFocusListener != null) && (mActionListener != null) && (mApplicationCenterDefaults == null))
    {
      mApplicationCenterDefaults = new ALibPropertiesApplicationCenter(mProperties);
      addPropertyPanel(APPLICATIONCENTER_TITLE_KEY, mApplicationCenterDefaults);
    }
  }

  /**
  * Gets the system property panel.
  *
  * @return   The system property panel.
  */
  public ALibPropertiesSystem getSystemProperyPanel()
  {
    return mSystemDefaults;
  }

  /**
  * Gets the files location property panel.
  *
  * @return   The files location property panel.
  */
  public ALibPropertiesFiles getFilesProperyPanel()
  {
    return mFilesDefaults;
  }


  /**
  * Gets the vendor property panel.
  *
  * @return   The vendor property panel.
  */
  public ALibPropertiesVendor getVendorProperyPanel()
  {
    return mVendorDefaults;
  }

  /**
  * Gets the print setup property panel.
  *
  * @return   The print setup property panel.
  */
  public ALibPropertiesPrintSetup getPrintSetupPanel()
  {
    return mPrintSetup;
  }

  /**
  * Gets the properties.
  *
  * @return   The properties data access object.
  */
  public ALibPropertiesDAO getProperties()
  {
    return mProperties;
  }

  public void calculateLicenseString()
  {
    // Requires addVendorPanel() to have run first; otherwise mVendorDefaults is null.
    mVendorDefaults.calculateLicenseString();
  }

  /**
  * Called when frame is shown.
  *
  * @param  pShow true should be shown.
  */
  public void setVisible(boolean pShow)
  {
    if (mSecurityDefaults != null)
    {
      mSecurityDefaults.setLicenseString();
    }
    super.setVisible(pShow);
  }

  /**
  * Sets the icon for this properties dialog.
  *
  * @param  pIcon The icon to show.
  */
  public void setTitleBarIcon(Icon pIcon)
  {
    mFrameTitleBar.setIcon(pIcon);
  }

  /**
  * Do the save and exit action.
  */
  public void saveAndExit()
  {
    // Check all components of the property primaries
    Component[] components = mPropertiesPane.getComponents();
    // Panels are saved in card order, and the first one that returns false stops the loop. Panels
    // before it have already run save(), but the properties are not written and the window stays
    // open. The root card is skipped because it is not an ALibPropertiesPanel.
    for (int ii = 0; ii < components.length; ii++)
    {
      Component comp = components[ii];
      if (comp instanceof ALibPropertiesPanel)
      {
        ALibPropertiesPanel propertiesPanel = (ALibPropertiesPanel) comp;
        if (!propertiesPanel.save())
        {
          return;
        }
      }
    }

    if ((mSecurityDefaults != null) && (mSecurityDefaults.isLicenseStringValid()))
    {
      mProperties.saveProperties();
      dispose();
    }
    else
    {
      mProperties.saveProperties();
      dispose();
    }
  }

  /**
  * Exit the window and dispose all content of this dialog.
  */
  public void exitFromProperties()
  {
    dispose();
  }

  protected void processWindowEvent(WindowEvent e)
  {
    // A window-closing event discards changes, exactly like Cancel.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
    {
      exitFromProperties();
    }
  }

  /**
  * Indicates the event of the buttonSave.
  *
  * @param  pEvent The action event.
  */
  private void buttonSave_actionPerformed(ActionEvent pEvent)
  {
    // When an action listener is registered, saving is left to its exit(). saveAndExit() runs
    // directly only when no listener is registered.
    if (mActionListener != null)
    {
      mActionListener.exit();
    }
    else
    {
      saveAndExit();
    }
  }

  /**
  * Indicates the event of the buttonCancel.
  *
  * @param  pEvent The action event.
  */
  private void buttonCancel_actionPerformed(ActionEvent pEvent)
  {
    exitFromProperties();
  }

  public void actionPerformed(ActionEvent pEvent)
  {
    // The cast holds because this frame is registered as a listener only on the two buttons.
    JButton button = (JButton) pEvent.getSource();
    if (button == mButtonSave)
    {
      buttonSave_actionPerformed(pEvent);
    }
    else if (button == mButtonCancel)
    {
      buttonCancel_actionPerformed(pEvent);
    }
  }

  public void update(Observable pObservable, Object pObject)
  {
    textInit();
  }
}
