/*
 * A base Swing main window that builds a standard menu bar (file, options, language, help), an
 * optional tool bar, a center panel supplied by a subclass and a three-part status bar, then sizes
 * and places itself from a properties object. Every constructor ends in init, which registers the
 * frame globally, builds the menus before the content pane, subscribes to text resource changes
 * and only then applies the stored locale, screen size and language. When the text resource calls
 * update, textInit relabels the menus. Component events first set a shown flag and afterwards a
 * changed flag that isScreenChanged reports; closing the window goes through the abstract exit
 * check.
 */
package ch.velrerex.jALib.utils;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.commands.ACommandAbout;
import ch.velrerex.jALib.commands.ACommandDatas;
import ch.velrerex.jALib.commands.ACommandExit;
import ch.velrerex.jALib.commands.ACommandLanguage;
import ch.velrerex.jALib.commands.ACommandNew;
import ch.velrerex.jALib.commands.ACommandOpen;
import ch.velrerex.jALib.commands.ACommandOpenDefaultvalues;
import ch.velrerex.jALib.commands.ACommandSave;
import ch.velrerex.jALib.commands.ACommandSaveAs;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;
import ch.velrerex.jALib.properties.util.ALibPropertiesKeys;
import ch.velrerex.jALib.swing.AToolBarButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Subclasses supply buildMainPanel, buildMenus and exit; buildMenus and buildMainPanel are called
 * from the superclass constructor, so they run before the subclass's own field initializers and
 * constructor body.
 */
public abstract class ADefaultApplicationFrame extends JFrame implements ComponentListener, ALibPropertiesKeys, Observer {

	/**
	 * Text resource keys for the prefixes that writeCreated and writeModified put before their
	 * dates.
	 */
	private static final String CREATED_KEY = "LABEL_STATUS_CREATED";
	private static final String MODIFIED_KEY = "LABEL_STATUS_MODIFIED";

	/**
	 * Minimum frame size set in init; it equals the size chosen for SCREEN_SMALL in setScreenSize.
	 */
	protected static final int MINIMAL_WIDTH = 800;
	protected static final int MINIMAL_HEIGHT = 600;

	/**
	 * Source of the locale, the screen size mode, the stored width and height and the location;
	 * init dereferences it inside its try block, so a null here is printed and the error log shown
	 * rather than thrown.
	 */
	protected ALibPropertiesDAO mProperties = null;

	private JMenuBar mMenuBar = new JMenuBar();
	/**
	 * Stays null when the tool bar is not shown, and also while buildMenus runs, because
	 * buildMenus comes before buildContentPane; addToToolBar then throws NullPointerException.
	 */
	private JToolBar mToolBar = null;
	private boolean mShowToolBar;
	private JLabel mStatusLabel = null;
	private JLabel mCreatedLabel = null;
	private JLabel mModifiedLabel = null;

	private JMenu mMenuFile = new JMenu();
	private JMenu mMenuOption = new JMenu();
	private JMenu mMenuLanguage = new JMenu();
	private JMenu mMenuHelp = new JMenu();

	/**
	 * Controls the New, Open, Save, Save As and data items and the separator; the exit item is
	 * added either way.
	 */
	private boolean mShowProjectMenuItems;

	private JMenuItem mMenuOptionDefaults = new JMenuItem();


	/**
	 * Set on the first COMPONENT_SHOWN; moves and resizes count as changes only after that, so the
	 * sizing and placement done in init before showing does not set mScreenChanged.
	 */
	private boolean mScreenShown = false;
	private boolean mScreenChanged = false;

	protected ADefaultApplicationFrame(ALibPropertiesDAO pProperties) {
		mProperties = pProperties;
		mShowToolBar = true;
		mShowProjectMenuItems = true;
		init();
	}

	protected ADefaultApplicationFrame(ALibPropertiesDAO pProperties, boolean pShowToolBar) {
		mProperties = pProperties;
		mShowToolBar = pShowToolBar;
		mShowProjectMenuItems = true;
		init();
	}

	protected ADefaultApplicationFrame(ALibPropertiesDAO pProperties, boolean pShowToolBar, boolean pShowProjectMenuItems) {
		mProperties = pProperties;
		mShowToolBar = pShowToolBar;
		mShowProjectMenuItems = pShowProjectMenuItems;
		init();
	}

	/**
	 * Anything thrown inside the try, including the missing main panel error, is printed and the
	 * error log shown; the frame still gets constructed, in that case without the new content
	 * pane.
	 */
	private void init() {
		ALibGlobals.setFrame(this);

		addComponentListener(this);

		setMinimumSize(new Dimension(MINIMAL_WIDTH, MINIMAL_HEIGHT));

		try {
			// Call method to initialize all components.
			initComponents();

			// build content pane for class frame
			setContentPane(buildContentPane());

			// register for text resource changes
			ATextResource.addObserver(this);

			// set language and screen format
			Locale locale = mProperties.getLocale();
			// The bundle is set after this frame is registered as observer, and before setLanguage
			// calls ATextResource.refresh.
			ATextResource.setTextbundle(locale);
			setLocale(locale);

			// Placement also reads the stored location from mProperties, see setScreenSize.
			setScreenSize(mProperties.getScreenSize());
			setLanguage(locale.getLanguage());
		} catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	private void initComponents() throws Exception {
		// One radio item per available language, all in a single ButtonGroup so selecting one
		// clears the others. setLanguage casts every item of this menu to JRadioButtonMenuItem
		// with an ACommandLanguage action, so any other item added to this menu makes it fail.
		ButtonGroup languageGroup = new ButtonGroup();
		String[] languages = ATextResource.getPossibleLanguages();
		for (String language : languages) {
			JRadioButtonMenuItem languageMenuItem = new JRadioButtonMenuItem(new ACommandLanguage(language));
			mMenuLanguage.add(languageMenuItem);
			languageGroup.add(languageMenuItem);
		}

		// project menu items only if requested
		if (mShowProjectMenuItems) {
			// The shared command instances are bound to their menu items through setComponent; the
			// tool bar reuses the same instances.
			ACommandNew cmdNew = ACommandNew.getInstance();
			JMenuItem menuItemNew = new JMenuItem(cmdNew);
			cmdNew.setComponent(menuItemNew);
			ACommandOpen cmdOpen = ACommandOpen.getInstance();
			JMenuItem menuItemOpen = new JMenuItem(cmdOpen);
			cmdOpen.setComponent(menuItemOpen);
			ACommandSave cmdSave = ACommandSave.getInstance();
			JMenuItem menuItemSave = new JMenuItem(cmdSave);
			cmdSave.setComponent(menuItemSave);
			ACommandDatas cmdDatas = ACommandDatas.getInstance();
			JMenuItem menuItemDatas = new JMenuItem(cmdDatas);
			cmdDatas.setComponent(menuItemDatas);

			mMenuFile.add(menuItemNew);
			mMenuFile.add(menuItemOpen);
			mMenuFile.add(menuItemSave);
			// Save As is a fresh command instance added directly as an action, not a shared one
			// bound with setComponent.
			mMenuFile.add(new ACommandSaveAs());
			mMenuFile.add(menuItemDatas);
			mMenuFile.addSeparator();
		}
		mMenuFile.add(ACommandExit.getInstance());
		
		mMenuOption.add(ACommandOpenDefaultvalues.getInstance());
		
		mMenuHelp.add(ACommandAbout.getInstance());

		// build menubar
		mMenuBar.add(mMenuFile);
		mMenuBar.add(mMenuOption);
		mMenuBar.add(mMenuLanguage);
		mMenuBar.add(mMenuHelp);

		// add application specific menus
		buildMenus();

		// and place the menu in the menubar
		setJMenuBar(mMenuBar);
	}

	/**
	 * Tool bar north, main panel center, status bar south; a null main panel throws, and init
	 * catches it.
	 */
	private JComponent buildContentPane() {
		JPanel contentPane = new JPanel(new BorderLayout());

		if (mShowToolBar) {
			contentPane.add(buildToolBar(), BorderLayout.NORTH);
		}

		Component mainPanel = buildMainPanel();
		if (mainPanel == null) {
			throw new RuntimeException("main panel isn't implemented, see method buildMainPanel()");
		} else {
			contentPane.add(mainPanel, BorderLayout.CENTER);
		}
		contentPane.add(buildStatusBar(), BorderLayout.SOUTH);

		return contentPane;
	}

	/**
	 * Built whenever the tool bar is shown, even if the project menu items are hidden; the closing
	 * separator divides these buttons from components added later through addToToolBar.
	 */
	private Component buildToolBar() {
		mToolBar = new JToolBar();
		mToolBar.setFloatable(false);

		AToolBarButton buttonNew = new AToolBarButton(ACommandNew.getInstance());
		buttonNew.setMargin(new Insets(2, 2, 2, 2));
		buttonNew.setBorderPainted(false);
		AToolBarButton buttonOpen = new AToolBarButton(ACommandOpen.getInstance());
		buttonOpen.setMargin(new Insets(2, 2, 2, 2));
		buttonOpen.setBorderPainted(false);
		AToolBarButton buttonSave = new AToolBarButton(ACommandSave.getInstance());
		buttonSave.setMargin(new Insets(2, 2, 2, 2));
		buttonSave.setBorderPainted(false);
		AToolBarButton buttonDatas = new AToolBarButton(ACommandDatas.getInstance());
		buttonDatas.setMargin(new Insets(2, 2, 2, 2));
		buttonDatas.setBorderPainted(false);

		mToolBar.add(buttonNew);
		mToolBar.add(buttonOpen);
		mToolBar.add(buttonSave);
		mToolBar.add(buttonDatas);

		mToolBar.add(AUtil.getToolBarSeparator());

		return mToolBar;
	}

	protected void addToToolBar(Component pComponent) {
		mToolBar.add(pComponent);
	}

	protected JToolBar getToolBar() {
		return mToolBar;
	}

	/**
	 * The message label fills the center; the created and modified labels keep a fixed 120 pixel
	 * width on the right.
	 */
	private Component buildStatusBar() {
		mStatusLabel = new JLabel();
		mCreatedLabel = new JLabel();
		mModifiedLabel = new JLabel();

		mStatusLabel.setBorder(BorderFactory.createLoweredBevelBorder());
		mStatusLabel.setPreferredSize(new Dimension(-1, 20));
		mCreatedLabel.setBorder(BorderFactory.createLoweredBevelBorder());
		mCreatedLabel.setPreferredSize(new Dimension(120, 20));
		mModifiedLabel.setBorder(BorderFactory.createLoweredBevelBorder());
		mModifiedLabel.setPreferredSize(new Dimension(120, 20));

		JPanel datePanel = new JPanel();
		datePanel.setLayout(new BorderLayout());
		datePanel.add(mCreatedLabel, BorderLayout.WEST);
		datePanel.add(mModifiedLabel, BorderLayout.EAST);

		JPanel statusPanel = new JPanel();
		statusPanel.setLayout(new BorderLayout());
		statusPanel.add(mStatusLabel, BorderLayout.CENTER);

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(statusPanel, BorderLayout.CENTER);
		mainPanel.add(datePanel, BorderLayout.EAST);

		return mainPanel;
	}

	/**
	 * Builds the application specific main panel, placed in the center of the frame. Must not return null.
	 */
	protected abstract Component buildMainPanel();

	/**
	 * Builds the application specific menus of the menubar.
	 */
	protected abstract void buildMenus();

	/**
	 * adds a new menu to the mainmenubar
	 * 
	 * @param pComponent
	 */
	protected void addToMenuBar(Component pComponent) {
		// updateUI reapplies the look and feel to the bar after the new menu is added.
		mMenuBar.add(pComponent);
		mMenuBar.updateUI();
	}

	/**
	 * adds a new menu to the mainmenubar
	 * 
	 * @param pComponent
	 * @param pIndex
	 */
	protected void addToMenuBar(Component pComponent, int pIndex) {
		mMenuBar.add(pComponent, pIndex);
		mMenuBar.updateUI();
	}

	/**
	 * 1 gives 800x600, 2 gives 1024x745, 3 gives the primary screen size. 4 uses the stored width
	 * and height. Anything else gives the primary screen size.
	 */
	public void setScreenSize(int pScreenSize) {
		setResizable(true);

		/* set frame size */
		if (pScreenSize == SCREEN_SMALL) {
			setSize(800, 600);
		} else if (pScreenSize == SCREEN_BIG) {
			setSize(1024, 745);
		} else if (pScreenSize == SCREEN_FULLSIZE) {
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			setSize(screenSize.width, screenSize.height);
		} else if (pScreenSize == SCREEN_USER_DEFINED) {
			setSize(mProperties.getScreenWidth(), mProperties.getScreenHeight());
		} else {
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			setSize(screenSize.width, screenSize.height);
		}

		// displays on extra displays?
		int width = getWidth();
		int height = getHeight();
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice gs[] = ge.getScreenDevices();
		if (gs.length > 1) {
			for (int j = 0; j < gs.length; j++) {
				GraphicsDevice gd = gs[j];
				if (gs[j].getType() == GraphicsDevice.TYPE_RASTER_SCREEN) {
					Rectangle screenBounds = gd.getDefaultConfiguration().getBounds();
					if (screenBounds.x >= width) {
						width = width + screenBounds.width;
					}
					if (screenBounds.y >= height) {
						height = height + screenBounds.height;
					}
				}
			}
		}

		// check if points are out of the screens
		Point location = mProperties.getScreenLocation();
		// A stored coordinate beyond the limit resets the frame to 0,0 and returns before the
		// repaint; with a limit of 2304, x=2000 is kept and x=2500 is reset. Negative coordinates
		// are not checked.
		if (location.x > width) {
			setLocation(0, 0);
			return;
		}
		if (location.y > height) {
			setLocation(0, 0);
			return;
		}
		setLocation(location);
		repaint();
	}

	/**
	 * pLanguage must not be null, since equals is called on it; if no item matches, the selection
	 * stays as it was, and the text resources are refreshed in either case.
	 */
	public void setLanguage(String pLanguage) {
		// set choosen value in menu
		int menuItemCount = mMenuLanguage.getItemCount();
		for (int ii = 0; ii < menuItemCount; ii++) {
			JRadioButtonMenuItem menuItem = (JRadioButtonMenuItem) mMenuLanguage.getItem(ii);
			ACommandLanguage command = (ACommandLanguage) menuItem.getAction();
			if (pLanguage.equals(command.getLanguage())) {
				menuItem.setSelected(true);
				break;
			}
		}
		// initialize text resources
		ATextResource.refresh();
	}

	/**
	 * Initializes text-components for current language of class ATextResource.
	 */
	public void textInit() {
		// The locale is taken from ATextResource first, then the menu labels and mnemonics are
		// read by key from the current bundle.
		setLocale(ATextResource.getLocale());
		mMenuFile.setText(ATextResource.getText("MENU_FILE"));
		mMenuOption.setText(ATextResource.getText("MENU_OPTIONS"));
		mMenuOptionDefaults.setText(ATextResource.getText("MENU_OPTIONS_DEFAULTS"));
		mMenuLanguage.setText(ATextResource.getText("MENU_LANGUAGE"));
		mMenuHelp.setText(ATextResource.getText("MENU_HELP"));
		mMenuFile.setMnemonic(ATextResource.getChar("MNEMONIC_FILE"));
		mMenuOption.setMnemonic(ATextResource.getChar("MNEMONIC_OPTIONS"));
		mMenuLanguage.setMnemonic(ATextResource.getChar("MNEMONIC_LANGUAGE"));
		mMenuHelp.setMnemonic(ATextResource.getChar("MNEMONIC_HELP"));
	}

	/**
	 * Tests if the user really wants to exit the program. Called by programExit() before the program halts.
	 * 
	 * @return true if the user has definitely given his agreement to exit program, else false.
	 */
	public abstract boolean exit();

	/**
	 * Asks if user really wants to exit program and if agreement, then program halts.
	 * 
	 * @return true if the user has accepted to exit program, else false.
	 */
	public boolean programExit() {
		// The exit command runs only when the subclass's exit() agrees; otherwise the frame stays
		// open and false is returned.
		if (exit()) {
			doExit();
			return true;
		}
		return false;
	}

	private void doExit() {
		ACommandExit.getInstance().doIt();
	}

	/**
	 * Refreshes the component tree on activation and asks for program exit on closing.
	 * 
	 * @param e
	 *            the window event
	 */
	@Override
	protected void processWindowEvent(WindowEvent e) {
		// The superclass method is not called, so WindowListeners on this frame receive no events
		// and the default close operation is not applied; closing depends only on programExit.
		if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
			// apply the current look and feel to the entire window tree
			SwingUtilities.updateComponentTreeUI(this);
		} else if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			programExit();
		}
	}

	/**
	 * Get value of mMenuFile.
	 * 
	 * @return Value of mMenuFile.
	 */
	protected JMenu getFileMenu() {
		return mMenuFile;
	}

	/**
	 * Get value of mMenuOption.
	 * 
	 * @return Value of mMenuOption.
	 */
	protected JMenu getOptionMenu() {
		return mMenuOption;
	}

	/**
	 * Get value of mMenuLanguage.
	 * 
	 * @return Value of mMenuLanguage.
	 */
	protected JMenu getLanguageMenu() {
		return mMenuLanguage;
	}

	/**
	 * Get value of mMenuHelp.
	 * 
	 * @return Value of mMenuHelp.
	 */
	protected JMenu getHelpMenu() {
		return mMenuHelp;
	}

	/**
	 * Observer callback; the observable and the argument are ignored and all texts are reloaded.
	 */
	public void update(Observable pO, Object pArg) {
		textInit();
	}

	/**
	 * pMessageKey is a text resource key, not the text to show.
	 */
	public void writeStatusMessage(String pMessageKey) {
		mStatusLabel.setText(ATextResource.getText(pMessageKey));
	}

	public void clearStatusMessage() {
		mStatusLabel.setText("");
	}

	public void writeCreated(String pCreated) {
		// Builds a space, the translated created label, a space and pCreated, so pCreated "x"
		// shows as " <label> x".
		mCreatedLabel.setText(" " + ATextResource.getText(CREATED_KEY) + " " + pCreated);
	}

	public void clearCreated() {
		mCreatedLabel.setText("");
	}

	public void writeModified(String pModified) {
		mModifiedLabel.setText(" " + ATextResource.getText(MODIFIED_KEY) + " " + pModified);
	}

	public void clearModified() {
		mModifiedLabel.setText("");
	}

	/**
	 * True once the frame was moved or resized after it was first shown; nothing here resets it.
	 */
	public boolean isScreenChanged() {
		return mScreenChanged;
	}

	/* implementation of ComponentListener interface */

	public void componentHidden(ComponentEvent pEvent) {
	}

	public void componentMoved(ComponentEvent pEvent) {
		if (pEvent.getID() == ComponentEvent.COMPONENT_MOVED && mScreenShown) {
			mScreenChanged = true;
		}
	}

	public void componentResized(ComponentEvent pEvent) {
		if (pEvent.getID() == ComponentEvent.COMPONENT_RESIZED && mScreenShown) {
			mScreenChanged = true;
		}
	}

	public void componentShown(ComponentEvent pEvent) {
		if (pEvent.getID() == ComponentEvent.COMPONENT_SHOWN) {
			mScreenShown = true;
		}
	}

}
