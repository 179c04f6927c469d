/*
 * Lays out a Swing editor: a drawing surface in the centre with a status bar of coordinate,
 * message and status labels below it, and, unless hidden, a toolbar column on the east side. A
 * constructor stores the draw and area lists, builds the empty container, the status bar and the
 * toolbar, and then calls setDisplayMode. setDisplayMode creates the drawing panel, either 2D
 * inside a scroll pane or 3D without one. Most view calls go to whichever drawing panel is
 * current, and joinDrawingPanel hands the draw list and graphics listener to each new one. The
 * editor also observes the text resources, so a change there re-runs textInit, and construction
 * errors are printed and shown in the error log rather than thrown.
 */
package com.dradaren.ancoGraphics.gui;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.commands.ACommandKeyHelp;
import ch.velrerex.jALib.swing.AButton;

import com.dradaren.ancoGraphics.ADefaultAreaList;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.commands.ACommandConfigToolBars;
import com.dradaren.ancoGraphics.commands.ACommandEditorContextMenu;
import com.dradaren.ancoGraphics.commands.ACommandGridPopup;
import com.dradaren.ancoGraphics.commands.AToolBarCommandDelete;
import com.dradaren.ancoGraphics.commands.AToolBarCommandGlue;
import com.dradaren.ancoGraphics.commands.AToolBarCommandGrid;
import com.dradaren.ancoGraphics.commands.AToolBarCommandMeasure;
import com.dradaren.ancoGraphics.commands.AToolBarCommandRotate;
import com.dradaren.ancoGraphics.commands.AToolBarCommandTools;
import com.dradaren.ancoGraphics.commands.AToolBarCommandZoomMove;
import com.dradaren.ancoGraphics.j3d.A3dBasicPanel;
import com.dradaren.ancoGraphics.properties.ADefaultToolBarList;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;

public class AEditor extends JPanel implements MouseListener, Observer
{
  /**
   * Modes 0 to 2 make setDisplayMode build a 2D panel and modes 3 to 5 a 3D panel that receives
   * the mode; any other value falls back to 2D.
   */
  public static final int DISPLAY_MODE_XY = 0;
  public static final int DISPLAY_MODE_XZ = 1;
  public static final int DISPLAY_MODE_YZ = 2;
  public static final int DISPLAY_MODE_XYZ = 3;
  public static final int DISPLAY_MODE_XY_XZ = 4;
  public static final int DISPLAY_MODE_XY_YZ = 5;
  /**
   * The tooltip key goes to the toolbar configuration button; the angle key is read in rotate as a
   * format string that takes one integer, the current angle.
   */
  private static final String BUTTON_CONFIG_TOOLBAR_TOOLTIP_KEY = "TOOLTIP_BUTTON_CONFIG_TOOLBAR";
  private static final String INFORMATION_X_ANGLE_KEY = "INFORMATION_X_ANGLE";
  /**
   * Created with the field, so the constructors can set a toolbar list before initComponents runs
   * and buildToolBar keeps it; with a hidden toolbar it still exists but is never added to the
   * layout.
   */
  private AToolBarPanel mToolBarPanel = new AToolBarPanel();
  private AButton mButtonConfigToolbars = null;
  private JPanel mBasicPanel = null;

  /**
   * The current drawing surface, replaced on every setDisplayMode; almost every public method
   * delegates to it, so it must be built first.
   */
  private A_DrawingPanel mDrawingPanel = null;

  private JLabel coordinateField = new JLabel();
  private JLabel messageField = new JLabel();
  private JLabel statusField = new JLabel();
  private JPanel statusBarPanel = new JPanel();
  /**
   * Loaded in buildStatusBar; writeStatus shows it beside the status text and clearStatus removes
   * it.
   */
  private ImageIcon statusImage = null;
  /**
   * Null while the 3D layout is active, which getVisibleRect uses to choose its source.
   */
  private JScrollPane mScrollPane = null;
  /**
   * Stays null until addGraphicsListener; kept so panels built later and lists set later receive
   * it, and isShiftKeyDown and setShiftKeyDown require it.
   */
  private ADefaultGraphicsListener mGraphicsListener = null;
  private ADefaultDrawList mDrawList = null;
  private ADefaultAreaList mAreaList = null;
  /**
   * Mouse position of the last context menu request, in the coordinates of the event's component,
   * read back by the menu's items through the getters.
   */
  private int mPopupLocationX;
  private int mPopupLocationY;
  /**
   * When set, writeCoordinates and showPanelContextMenu return at once without effect.
   */
  private boolean mIsCoordinatesDisabled = false;
  private boolean mIsContextMenuDisabled = false;

  /**
   * The simple editor has only the scroll pane with a 2D panel, with no status bar, toolbar or
   * draw list, and it is not registered with AGraphicsGlobals.
   */
  public static AEditor createSimpleEditor() {
    return new AEditor();
  }

  private AEditor() {
    try
    {
      buildSimpleEditorPanel();

      // The resources are added before this editor becomes an observer, so textInit only reacts to
      // later changes.
      ATextResource.addResource("resources.GraphicsResource");
      ATextResource.addObserver(this);
    }
    catch(Exception ex) {
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
  }

  /**
   * Uses display mode XY with the toolbar shown; without a toolbar list, buildToolBar creates the
   * default one.
   */
  public AEditor(ADefaultDrawList pDrawList) {
    try
    {
      initComponents(pDrawList, null, DISPLAY_MODE_XY, false);

      ATextResource.addResource("resources.GraphicsResource");
      AGraphicsGlobals.setEditor(this);
      ATextResource.addObserver(this);
    }
    catch(Exception ex) {
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
  }

  /**
   * As the one-list constructor, but the area list is also handed to the drawing panel.
   */
  public AEditor(ADefaultDrawList pDrawList, ADefaultAreaList pAreaList)
  {
    try
    {
      initComponents(pDrawList, pAreaList, DISPLAY_MODE_XY, false);

      ATextResource.addResource("resources.GraphicsResource");
      AGraphicsGlobals.setEditor(this);
      ATextResource.addObserver(this);
    }
    catch(Exception ex) {
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
  }

  public AEditor(ADefaultDrawList pDrawList, ADefaultAreaList pAreaList, ADefaultToolBarList pToolBarList)
  {
    try
    {
      // Set before initComponents so buildToolBar keeps this list instead of creating the default
      // one.
      mToolBarPanel.setToolBarList(pToolBarList);
      initComponents(pDrawList, pAreaList, DISPLAY_MODE_XY, false);

      ATextResource.addResource("resources.GraphicsResource");
      AGraphicsGlobals.setEditor(this);
      ATextResource.addObserver(this);
    }
    catch(Exception ex) {
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
  }

  /**
   * The only constructor that chooses the display mode and can hide the toolbar; with pHideToolBar
   * set, buildToolBar never runs, so the configuration button stays null.
   */
  public AEditor(ADefaultDrawList pDrawList, ADefaultAreaList pAreaList, ADefaultToolBarList pToolBarList, int pDisplayMode, boolean pHideToolBar)
  {
    try
    {
      mToolBarPanel.setToolBarList(pToolBarList);
      initComponents(pDrawList, pAreaList, pDisplayMode, pHideToolBar);

      ATextResource.addResource("resources.GraphicsResource");
      AGraphicsGlobals.setEditor(this);
      ATextResource.addObserver(this);
    }
    catch(Exception ex) {
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
  }

  /**
   * Unlike buildEditorPanel, this builds the drawing panel at once and gives the scroll pane a 200
   * by 200 preferred size; no status bar is added.
   */
  private void buildSimpleEditorPanel() throws Exception
  {
    mDrawingPanel = new ADrawingPanel(this);
    mDrawingPanel.setBackground(new Color(192, 192, 192));
    mScrollPane = new JScrollPane();
    mScrollPane.setBorder(BorderFactory.createEmptyBorder());
    mScrollPane.setPreferredSize(new Dimension(200, 200));
    mScrollPane.setViewportView(mDrawingPanel);
    /* Register ADrawingPanel as ComponentListener */
    mScrollPane.addComponentListener(mDrawingPanel);

    // We build now the Editor Panel
    mBasicPanel = new JPanel();
    mBasicPanel.setLayout(new BorderLayout());
    mBasicPanel.setBorder(BorderFactory.createLoweredBevelBorder());
    mBasicPanel.add(mScrollPane, BorderLayout.CENTER);

    setLayout(new BorderLayout());
    add(mBasicPanel, BorderLayout.CENTER);
  }

  /**
   * Only the bordered container; setDisplayMode later fills its centre with the drawing panel and
   * its south side with the status bar.
   */
  private void buildEditorPanel() throws Exception
    {
    // We build now the Editor Panel
    mBasicPanel = new JPanel();
    mBasicPanel.setLayout(new BorderLayout());
    mBasicPanel.setBorder(BorderFactory.createLoweredBevelBorder());

    setLayout(new BorderLayout());
    add(mBasicPanel, BorderLayout.CENTER);
  }

  /**
   * Coordinates sit at the west, 140 pixels wide, the status at the east, 100 wide, and the
   * message fills the centre width; all are 20 pixels high. Clicks on the status label reach
   * mouseClicked, which may open the grid popup.
   */
  private void buildStatusBar() throws Exception
  {
    coordinateField.setFont(AGraphicsConstants.MESSAGE_FONT);
    coordinateField.setPreferredSize(new Dimension(140, 20));
    coordinateField.setBorder(BorderFactory.createLoweredBevelBorder());

    messageField.setFont(AGraphicsConstants.MESSAGE_FONT);
    messageField.setPreferredSize(new Dimension(-1, 20));
    messageField.setBorder(BorderFactory.createLoweredBevelBorder());

    statusField.setFont(AGraphicsConstants.MESSAGE_FONT);
    statusField.setPreferredSize(new Dimension(100, 20));
    statusField.setBorder(BorderFactory.createLoweredBevelBorder());
    statusField.addMouseListener(this);
    statusField.setIconTextGap(1);

    // create status bar
    statusBarPanel.setLayout( new BorderLayout() );
    statusBarPanel.add(coordinateField, BorderLayout.WEST);
    statusBarPanel.add(messageField, BorderLayout.CENTER);
    statusBarPanel.add(statusField, BorderLayout.EAST);

    // The icon is resolved relative to AGraphicsConstants.BASIC_CLASS.
    String lSelectableIconName = "icons/selectable.gif";
    statusImage = new ImageIcon(AGraphicsConstants.BASIC_CLASS.getResource(lSelectableIconName));
  }

  private void buildToolBar() throws Exception
  {
     // Build the editor bar
    mToolBarPanel.setEditor(this);
    // Without a list of the caller the default tools are shown; their list must exist before
    // addGraphicsListener hands the listener on to the tool buttons.
    if (mToolBarPanel.getToolBarList() == null)
      mToolBarPanel.setToolBarList(new ADefaultToolBarList());
    // The configuration button sits above the tool panel and triggers the toolbar configuration
    // command.
    mButtonConfigToolbars = new AButton();
    Class theClass = com.dradaren.ancoGraphics.AGraphicsConstants.class;
    mButtonConfigToolbars.setIcon(new ImageIcon(theClass.getResource("icons/ge.config.gif")));
    mButtonConfigToolbars.setPreferredSize(new Dimension(-1, 24));
    ACommandConfigToolBars commandConfigToolBars = ACommandConfigToolBars.getInstance();
    mButtonConfigToolbars.addActionListener(commandConfigToolBars);
    mButtonConfigToolbars.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    mButtonConfigToolbars.setToolTipTextKey(BUTTON_CONFIG_TOOLBAR_TOOLTIP_KEY);

    JPanel toolPanel = new JPanel();
    toolPanel.setLayout(new BorderLayout());
    toolPanel.add(mButtonConfigToolbars, BorderLayout.NORTH);
    toolPanel.add(mToolBarPanel,  BorderLayout.CENTER);
    add(toolPanel, BorderLayout.EAST);

    // Lets the toolbar panel follow resizes of the whole editor.
    addComponentListener(mToolBarPanel);

    // The context menu command is created here, before showPanelContextMenu and the context
    // component methods ask for its instance.
    ACommandEditorContextMenu.createInstance();

    // Some Actions
    setActionDeleteEnabled(false);
    // Initial command states: delete and rotate disabled, move enabled.
    setActionRotateEnabled(false);
    setActionMoveEnabled(true);

    // Adds the editor's zoom, move and draw key descriptions, as text keys, to the shared key
    // help.
    ACommandKeyHelp commandKeyHelp = ACommandKeyHelp.getInstance();
    commandKeyHelp.addSeparator("GRAPHIC_FUNCTION_KEYS_SEPARATOR");
    commandKeyHelp.addText("GRAPHIC_FUNCTION_KEYS_LABEL_ZOOM_PLUS", "GRAPHIC_FUNCTION_KEYS_TEXT_ZOOM_PLUS");
    commandKeyHelp.addText("GRAPHIC_FUNCTION_KEYS_LABEL_ZOOM_MINUS", "GRAPHIC_FUNCTION_KEYS_TEXT_ZOOM_MINUS");
    commandKeyHelp.addText("GRAPHIC_FUNCTION_KEYS_LABEL_ZOOM_REGION", "GRAPHIC_FUNCTION_KEYS_TEXT_ZOOM_REGION");
    commandKeyHelp.addText("GRAPHIC_FUNCTION_KEYS_LABEL_MOVE", "GRAPHIC_FUNCTION_KEYS_TEXT_MOVE");
    commandKeyHelp.addText("GRAPHIC_FUNCTION_KEYS_LABEL_DRAW", "GRAPHIC_FUNCTION_KEYS_TEXT_DRAW");
  }

  /**
   * Builds a new 2D drawing panel inside a new scroll pane, replacing the current one. The panel
   * listens to the scroll pane's resizes, and the current draw and area lists and the graphics
   * listener are passed on to it.
   */
  public void add2dComponents()
  {
    mDrawingPanel = new ADrawingPanel(this);
    mDrawingPanel.setBackground(new Color(192, 192, 192));
    mScrollPane = new JScrollPane();
    mScrollPane.setBorder(BorderFactory.createEmptyBorder());
    mScrollPane.setViewportView(mDrawingPanel);
    /* Register ADrawingPanel as ComponentListener */
    mScrollPane.addComponentListener(mDrawingPanel);

    // Lists are handed over before joinDrawingPanel so the new panel has its data when the draw
    // list is pointed at it.
    mDrawingPanel.setDrawList(mDrawList);
    mDrawingPanel.setAreaList(mAreaList);
    joinDrawingPanel();

    // We build now the Editor Panel
    mBasicPanel.removeAll();
  	// removeAll dropped the previous surface and the status bar; the same status bar panel is
  	// added again below the new scroll pane.
  	mBasicPanel.add(mScrollPane, BorderLayout.CENTER);
  	mBasicPanel.add(statusBarPanel, BorderLayout.SOUTH);
  }

  /**
   * The 3D panel is placed directly into the basic panel without a scroll pane. The display mode
   * is passed through to it, the lists and the graphics listener as to the 2D panel.
   */
  public void add3dComponents(int pDisplayMode)
  {
    // The 3D panel receives the display mode; clearing the scroll pane makes getVisibleRect ask
    // the panel itself.
    mDrawingPanel = new A3dBasicPanel(this, pDisplayMode);
    mDrawingPanel.setBackground(new Color(192, 192, 192));
    mScrollPane = null;
    mDrawingPanel.setDrawList(mDrawList);
    mDrawingPanel.setAreaList(mAreaList);
    joinDrawingPanel();

    // We build now the Editor Panel
    mBasicPanel.removeAll();
    // No scroll pane here: the panel fills the centre directly.
    mBasicPanel.add(mDrawingPanel, BorderLayout.CENTER);
    mBasicPanel.add(statusBarPanel, BorderLayout.SOUTH);
  }

  /**
   * A new drawing panel, e.g. after the 3d button, takes over from the one it replaces: the draw
   * list draws for it and the graphics listener hears its mouse.
   */
  private void joinDrawingPanel()
  {
    // During construction the listener is still null, so the listener link is made later by
    // addGraphicsListener; here only the new panel is given it.
    if (mDrawList != null)
      mDrawList.setDrawingPanel(mDrawingPanel);
    if (mGraphicsListener != null)
      mDrawingPanel.addGraphicsListener(mGraphicsListener);
  }

  /**
   * Order matters: the lists are stored before setDisplayMode reads them, and the status bar is
   * built before add2dComponents or add3dComponents adds it to the layout.
   */
  private void initComponents(ADefaultDrawList pDrawList, ADefaultAreaList pAreaList, int pDisplayMode, boolean pHideToolBar) throws Exception
  {
    mDrawList = pDrawList;
    mAreaList = pAreaList;

    buildEditorPanel();
    buildStatusBar();
    if (!pHideToolBar)
      buildToolBar();
    setDisplayMode(pDisplayMode);
  }

  /**
   * Both toolbar refreshes go straight to the toolbar panel.
   */
  public void repaintToolBars()
  {
    mToolBarPanel.repaintToolBars();
  }

  public void refreshToolBars()
  {
    mToolBarPanel.refreshToolBars();
  }

  public ADefaultToolBarList getToolBarList()
    {
    return mToolBarPanel.getToolBarList();
  }

  /**
   * The configuration button exists only if buildToolBar ran, so toolbar texts are refreshed only
   * for an editor with a toolbar.
   */
  public void textInit()
  {
    mDrawingPanel.textInit();

    if (mButtonConfigToolbars != null)
    {
      mButtonConfigToolbars.refreshTextStrings();
      mToolBarPanel.textInit();
    }
  }

  /**
   * A null listener is ignored. The listener is linked to the editor, the current drawing panel,
   * the toolbar actions and the draw list's property changes; later panels get it through
   * joinDrawingPanel.
   */
  public void addGraphicsListener(ADefaultGraphicsListener pGraphicsListener)
  {
    if (pGraphicsListener == null)
      return;

    mGraphicsListener = pGraphicsListener;
    pGraphicsListener.setEditor(this);

    mDrawingPanel.addGraphicsListener(pGraphicsListener);
    mToolBarPanel.addEditorToolBarActionListener(pGraphicsListener);

    if (mDrawList != null)
    {
      mDrawList.addPropertyChangeListener(pGraphicsListener);
    }
  }

  /**
   * These three setters change the command objects returned by getInstance, not a state held by
   * this editor.
   */
  public void setActionRotateEnabled(boolean pIsEnabled)
  {
    AToolBarCommandRotate command = AToolBarCommandRotate.getInstance();
    command.setEnabled(pIsEnabled);
  }

  public void setActionDeleteEnabled(boolean pIsEnabled) {
    AToolBarCommandDelete command = AToolBarCommandDelete.getInstance();
    command.setEnabled(pIsEnabled);
  }

  public void setActionMoveEnabled(boolean pIsEnabled) {
    AToolBarCommandZoomMove command = AToolBarCommandZoomMove.getInstance();
    command.setActionMoveEnabled(pIsEnabled);
  }

  /**
   * Passing null stores no list and only detaches the listener from the previous list. Every call also unselects the grid
   * and glue commands and clears the status and the message.
   */
  public void setDrawList(ADefaultDrawList pDrawList)
  {
    // Detaches the listener from the old list before the new one replaces it.
    if (mDrawList != null)
      mDrawList.removePropertyChangeListener(mGraphicsListener);
    mDrawList = pDrawList;

    if (mDrawingPanel != null)
    {
      mDrawingPanel.setDrawList(pDrawList);
    }

    if (pDrawList != null)
    {
      pDrawList.setDrawingPanel(mDrawingPanel);
      // Removing before adding keeps the listener registered once when the same list is set again.
      pDrawList.removePropertyChangeListener(mGraphicsListener);
      pDrawList.addPropertyChangeListener(mGraphicsListener);
    }

    // A new list resets grid and glue to unselected.
    AToolBarCommandGrid.getInstance().setSelected(false);
    AToolBarCommandGlue.getInstance().setSelected(false);
    clearStatus();
    clearMessage();
  }

  public ADefaultDrawList getDrawList()
  {
    return mDrawList;
  }

  /**
   * The scale also converts pixels to millimetres in writeCoordinates.
   */
  public void setScale(double pScale)
  {
    mDrawingPanel.setScale(pScale);
  }

  public double getScale()
  {
    return mDrawingPanel.getScale();
  }

  /**
   * Zoom, reset and scroll calls pass straight to the current drawing panel.
   */
  public void zoomPlus(MouseEvent pMouseEvent)
  {
    mDrawingPanel.zoomPlus(pMouseEvent);
  }

  public void zoomMinus(MouseEvent pMouseEvent)
  {
    mDrawingPanel.zoomMinus(pMouseEvent);
  }

  public void zoomRegion(Rectangle2D pRegion)
  {
    mDrawingPanel.zoomRegion(pRegion);
  }

  public void resetScreen()
  {
    mDrawingPanel.resetScreen();
  }

  public double getZoomFactor()
    {
    return mDrawingPanel.getZoomFactor();
  }

  /**
   * Walks the parents up from the drawing panel; if none is a Frame the loop ends with c null, so
   * null is returned.
   */
  public Frame findFrame()
  {
    // Find the enclosing frame
    Component c;
    for (c = mDrawingPanel; c != null; c = c.getParent())
    {
      if (c instanceof Frame)
        break;
    }

    return (Frame)c;
  }

  /**
   * Returns the drawing panel itself, not a size.
   */
  public Component getSizeOfDrawingPanel()
  {
    return mDrawingPanel;
  }

  /**
   * Reports the viewport rectangle of the scroll pane rather than the visible area of this panel.
   * The 3D layout has no scroll pane, so there the visible area of the drawing panel is reported.
   */
  @Override
  public Rectangle getVisibleRect()
  {
    // Here the 3D layout is active.
    if (mScrollPane == null)
      return mDrawingPanel.getVisibleRect();
    return mScrollPane.getViewport().getViewRect();
  }

  public void scrollVisibleRect(int pDeltaX, int pDeltaY)
  {
    mDrawingPanel.scrollVisibleRect(pDeltaX, pDeltaY);
  }

  /**
   * The click position is stored before the menu opens so its items can read it through
   * getPanelContextLocationX and getPanelContextLocationY.
   */
  public void showPanelContextMenu(MouseEvent pMouseEvent)
  {
    // Wir wollen das öffnen dieses Menüs global verhindern können
    if (mIsContextMenuDisabled == true)
      return;

    mPopupLocationX = pMouseEvent.getX();
    mPopupLocationY = pMouseEvent.getY();

    ACommandEditorContextMenu commandContextMenu = ACommandEditorContextMenu.getInstance();
    commandContextMenu.showPanelContextMenu(pMouseEvent);
    }

  public JPopupMenu getPanelContextMenu()
  {
    ACommandEditorContextMenu commandContextMenu = ACommandEditorContextMenu.getInstance();
    return commandContextMenu.getPanelContextMenu();
  }

  public void addPanelContextComponent(Component pComponent)
  {
    ACommandEditorContextMenu commandContextMenu = ACommandEditorContextMenu.getInstance();
    commandContextMenu.addPanelContextComponent(pComponent);
  }

  public void addPanelContextComponent(Action pAction)
  {
    ACommandEditorContextMenu commandContextMenu = ACommandEditorContextMenu.getInstance();
    commandContextMenu.addPanelContextComponent(pAction);
  }

  public int getPanelContextLocationX()
  {
    return mPopupLocationX;
  }

  public int getPanelContextLocationY()
  {
    return mPopupLocationY;
  }

  public JPanel getDrawingPanel()
  {
    return mDrawingPanel;
  }

  /**
   * The origin lies at the centre of pComponent and y grows downwards. Example: width 400, height
   * 300, event at (300, 50), scale 2 gives x = (300 - 200) / 2 = 50 and y = (50 - 150) / 2 = -50,
   * shown as " x / y = 50 / -50 mm"; the casts truncate toward zero.
   */
  public void writeCoordinates(MouseEvent pEvent, Component pComponent)
  {
    // Wir wollen das Anzeigen der Koordinaten global verhindern können
    if (mIsCoordinatesDisabled == true)
      return;

    int x = (int)((pEvent.getX() - pComponent.getWidth() / 2.0) / mDrawingPanel.getScale());
    int y = (int)((pEvent.getY() - pComponent.getHeight() / 2.0) / mDrawingPanel.getScale());

    coordinateField.setText(" x / y = " + x + " / " + y + " mm");
  }

  public void clearCoordinates()
  {
    coordinateField.setText("");
  }

  public void setCoordinatesDisabled(boolean pIsCoordinatesDisabled)
  {
    mIsCoordinatesDisabled = pIsCoordinatesDisabled;
  }

  public void setContextMenuDisabled(boolean pIsContextMenuDisabled)
  {
    mIsContextMenuDisabled = pIsContextMenuDisabled;
  }

  /**
   * The message uses the angle read back after rotating, not pAngle.
   */
  public void rotate(int pAngle)
  {
    mDrawingPanel.rotate(pAngle);
    writeMessage(String.format(ATextResource.getText(INFORMATION_X_ANGLE_KEY), Integer.valueOf(getRotationAngle())));
    }

  /**
   * beforeAction and afterAction pass the action code on to the drawing panel without checking it.
   */
  public void beforeAction(int pAction)
  {
    mDrawingPanel.beforeAction(pAction);
  }

  public void afterAction(int pAction)
  {
    mDrawingPanel.afterAction(pAction);
  }

  public int getRotationAngle()
  {
    return mDrawingPanel.getRotationAngle();
  }

  /**
   * Also clears the angle message written by rotate.
   */
  public void resetRotationAngle()
  {
    mDrawingPanel.resetRotationAngle();
    clearMessage();
  }

  public void setScreenRotationPlan(int pScreenRotationPlan) {
    mDrawingPanel.setScreenRotationPlan(pScreenRotationPlan);
  }

  public void writeMessage(String pMessage)
  {
    messageField.setText(pMessage);
  }

  /**
   * Setting null leaves the message label empty, as clearMessage does with an empty string.
   */
  public void unselectGraphicElements()
  {
    mDrawingPanel.unselectGraphicElements();
    messageField.setText(null);
  }

  public void clearMessage()
  {
      messageField.setText("");
  }

  /**
   * The icon is shown for any text, even an empty one; only clearStatus removes it.
   */
  public void writeStatus(String pStatus)
  {
      statusField.setText(pStatus);
      statusField.setIcon( statusImage );
  }

  public void clearStatus()
  {
      statusField.setText("");
      statusField.setIcon(null);
  }

  public void clearSelection()
  {
      mDrawingPanel.clearSelection();
  }

  /**
   * Runs the delete command directly, without a toolbar click.
   */
  public void deleteSelectedElement()
  {
    AToolBarCommandDelete.getInstance().doIt();
  }

  public void escapeGraphicAction()
  {
    mDrawingPanel.escapeGraphicAction();
  }

  /**
   * Unselects both the tools and the measure commands.
   */
  public void unselectToolButton()
  {
    AToolBarCommandTools commandTools = AToolBarCommandTools.getInstance();
    commandTools.setSelected(false);

    AToolBarCommandMeasure commandMeasure = AToolBarCommandMeasure.getInstance();
    commandMeasure.setSelected(false);
  }

  public void unselectGridButton()
  {
    AToolBarCommandGrid commandGrid = AToolBarCommandGrid.getInstance();
    commandGrid.setSelected(false);
  }

  public Component registerSelectedButton(String pKey)
  {
    return mToolBarPanel.registerSelectedButton(pKey);
  }

  public void setDrawingPanelToolTip(String pToolTipID)
  {
    mDrawingPanel.setToolTip(pToolTipID);
  }

  /**
   * Each call builds a new drawing panel; this class carries over only the draw list, area list
   * and graphics listener, so other view state lives on the replaced panel.
   */
  public void setDisplayMode(int pDisplayMode)
  {
    switch (pDisplayMode)
      {
      case DISPLAY_MODE_XY:
        add2dComponents();
        break;
      case DISPLAY_MODE_XZ:
        add2dComponents();
        break;
      case DISPLAY_MODE_YZ:
        add2dComponents();
        break;
      case DISPLAY_MODE_XYZ:
        add3dComponents(pDisplayMode);
        break;
      case DISPLAY_MODE_XY_XZ:
        add3dComponents(pDisplayMode);
        break;
      case DISPLAY_MODE_XY_YZ:
        add3dComponents(pDisplayMode);
        break;
      default:
        add2dComponents();
          // create drawing2dPanel
          break;
      }
  }

  /**
   * @see javax.swing.JComponent#repaint()
   */
  @Override
  public void repaint()
  {
    // The null check covers calls made before a drawing panel has been built.
    if (mDrawingPanel != null)
    {
      mDrawingPanel.refresh();
    }
    super.repaint();
  }

  public void setRelations(double pWidthXY, double pHeightXY)
  {
    mDrawingPanel.setRelations(pWidthXY, pHeightXY);
  }

  /**
   * @param pEnabled ScrollBars enabled
   */
  public void setScrollBarsEnabled(boolean pEnabled) {
    mDrawingPanel.setScrollBarsEnabled(pEnabled);
  }

  /**
   * @param isResizable resize enabled
   */
  public void setResizable(boolean isResizable) {
    mDrawingPanel.setResizable(isResizable);
  }

  /**
   * Needs addGraphicsListener to have run, since the shift state lives in the graphics listener.
   */
  public boolean isShiftKeyDown() {
    return mGraphicsListener.isShiftKeyDown();
  }

  public void setShiftKeyDown(boolean pIsShiftKeyDown) {
    mGraphicsListener.setShiftKeyDown(pIsShiftKeyDown);
  }

  /***************************************************************************/
  /******************** Implementation of Observer ***************************/
  /***************************************************************************/

  public void update(Observable o, Object arg)
  {
    // Any notification from the text resources re-reads all texts; the argument is not used.
    textInit();
  }


  /****************************************************************************/
  /***************** Implementation of MouseListener **************************/
  /****************************************************************************/
  public void mouseClicked(MouseEvent pEvent)
  {
    // Only the status label registers this editor as mouse listener; a click opens the grid popup
    // only while the grid command is selected.
    final Object source = pEvent.getSource();

    if (source instanceof JLabel)
    {
      final JLabel label = (JLabel)source;

      if (label == statusField)
      {
        // set the grid popup
        AToolBarCommandGrid commandGrid = AToolBarCommandGrid.getInstance();

        if (commandGrid.isSelected())
        {
          ACommandGridPopup gridPopup = ACommandGridPopup.getInstance();
          gridPopup.showPopup(label);
        }
      }
    }
  }

  /**
   * Required by MouseListener; the other mouse events need no handling.
   */
  public void mouseEntered(MouseEvent pEvent)
  {
  }

  public void mouseExited(MouseEvent e)
  {
  }


  public void mousePressed(MouseEvent e)
  {

  }

  public void mouseReleased(MouseEvent e)
    {

  }

}
