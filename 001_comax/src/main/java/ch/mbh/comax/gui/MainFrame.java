/*
 * Main application window. It takes the program properties, registers itself as the global frame
 * and with the access manager, and shows itself. buildMainPanel runs initComponents, which creates
 * the print combo box, the toolbar, the project tree, the position and parameter panels and a
 * graphics editor for the current position, and then places them in a form grid. Choosing a
 * position hands it to the focus listener, to the editor as a draw list and to both panels, so
 * addFocusListener must run before any position is set. waitForAccessKey parks a background thread
 * on the frame's monitor until update reports the access manager, then carries on in the event
 * thread.
 */
package ch.mbh.comax.gui;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.commands.ACommandPreview;
import ch.velrerex.jALib.commands.ACommandPrint;
import ch.velrerex.jALib.commands.ACommandUserDatas;
import ch.velrerex.jALib.project.gui.AProjectAndPositionPanel;
import ch.velrerex.jALib.project.gui.AProjectTreePanel;
import ch.velrerex.jALib.project.gui.I_ProjectTreePanel;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;
import ch.velrerex.jALib.swing.AButton;
import ch.velrerex.jALib.swing.AComboBox;
import ch.velrerex.jALib.swing.AFocusTraversal;
import ch.velrerex.jALib.swing.AToolBarButton;
import ch.velrerex.jALib.utils.ADefaultApplicationFrame;
import ch.velrerex.jALib.versionControl.ALibAccessManager;
import ch.velrerex.jALib.versionControl.I_AccessKeyObserver;
import ch.mbh.comax.commands.CommandDxfExport;
import ch.mbh.comax.control.ComaxActionListener;
import ch.mbh.comax.control.ComaxFocusListener;
import ch.mbh.comax.control.ComaxGraphicsListener;
import ch.mbh.comax.graphics.ComaxDrawList;
import ch.mbh.comax.project.Position;
import ch.mbh.comax.project.Project;
import ch.mbh.comax.properties.dao.ComaxProperties;
import ch.mbh.comax.util.ComaxConstants;

import com.dradaren.ancoGraphics.gui.AEditor;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Observable;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

@SuppressWarnings("serial")
public class MainFrame extends ADefaultApplicationFrame
        implements ComaxConstants, I_AccessKeyObserver
{
    // *****************************************************************************************
    // Constants
    // *****************************************************************************************

    public static final String    SAVE_CHANGES_KEY = "comax.gui.MainFrame.saveChanges";

    /**
     * Lower bound on the window size, applied in initComponents.
     */
    protected static final int    MINIMAL_WIDTH    = 1024;
    protected static final int    MINIMAL_HEIGHT   = 750;

    // *****************************************************************************************
    // Fields
    // *****************************************************************************************

    private ComaxDrawList         mDrawList        = null;
    private boolean               mProjectChanged  = false;
    /**
     * Set by update when the access manager reports. It is checked under the frame's lock, so a
     * report that arrives before waitForAccessKey starts waiting is not lost.
     */
    private boolean               mIsNotified      = false;
    /**
     * Refers to this frame, so the anonymous thread and runnable can use it as their lock and wait
     * target.
     */
    private MainFrame             mThisFrame       = this;

    /**
     * These component fields are created in initComponents and stay null until buildMainPanel has
     * run it.
     */
    private AProjectTreePanel     mProjectTreePanel;
    private PositionPanel         mPositionPanel;
    private ParameterPanel        mParameterPanel;

    private AEditor               mGraphicsEditor;
    private AComboBox             mComboBoxPrint;

    private ComaxFocusListener    mFocusListener;

    // Tool bar buttons
    private AToolBarButton        mButtonPrint     = null;
    private AToolBarButton        mButtonPreview   = null;

    // *****************************************************************************************
    // Constructor and initialising
    // *****************************************************************************************

    public MainFrame(ALibPropertiesDAO pProperties)
    {
        super(pProperties);

        try
        {
            // Registers the frame globally before it is shown.
            ALibGlobals.setFrame(this);
            ALibAccessManager.addComponent(this);

            setVisible(true);
        }
        catch (Exception pE)
        {
            pE.printStackTrace();
            ATrace.showErrorLog();
        }
    }

    /**
     * Builds all components. It runs only from buildMainPanel, which catches and logs any
     * exception, such as a failed read of the icon resource.
     */
    private void initComponents() throws Exception
    {
        setMinimumSize(new Dimension(MINIMAL_WIDTH, MINIMAL_HEIGHT));

        // The current global project node must be a Position, or this cast throws.
        Position position = (Position) ALibGlobals.getProjectNode();

        BufferedImage bi = ImageIO.read(MAIN_CLASS.getResource("icons/ComaxIcon.gif"));
        setIconImage(bi);

        // Created before buildToolBar because the toolbar adds this combo box.
        mComboBoxPrint = new AComboBox(PRINT_OPTIONS);
        mComboBoxPrint.setActionCommandId(ACTION_COMBOBOX_PRINT_OPTION);
        ((ComaxProperties)mProperties).setPrintOption(ACTION_PRINT_STUECKLISTE);
        // The items are text keys, which PrintOptionCellRenderer shows as translated text.
        mComboBoxPrint.setSelectedItem("comax.print.stocklist.title");
        PrintOptionCellRenderer cellRenderer = new PrintOptionCellRenderer();
        mComboBoxPrint.setRenderer(cellRenderer);

        buildToolBar();

        Project project = new Project(mProperties);
        project.setFileExtension(".cmx");
        project.setProgramName(mProperties.getProgramName());

        mProjectTreePanel = new AProjectTreePanel(project, false, false);
        mProjectTreePanel.createDefaultProjectNodeName();

        mPositionPanel = new PositionPanel(position);
        mParameterPanel = new ParameterPanel((ComaxProperties)mProperties);

        // Tab order follows the order of adding: the position panel's fields first, then the
        // parameter panel's, cycling within this frame.
        AFocusTraversal policy = new AFocusTraversal();
        mPositionPanel.addFocusableComponents(policy);
        mParameterPanel.addFocusableComponents(policy);
        setFocusTraversalPolicy(policy);
        setFocusCycleRoot(true);

        // The editor starts on the current position's draw list; setDefaultPosition and
        // setSelectedPosition swap it later.
        mDrawList = position.getDrawList();
        
        mGraphicsEditor = new AEditor(mDrawList, null, null, 3, true);
        mGraphicsEditor.setLocale(ATextResource.getLocale());
        mGraphicsEditor.setRelations(0.7, 0.5);
        mGraphicsEditor.setScrollBarsEnabled(false);
        mGraphicsEditor.setCoordinatesDisabled(true);
        mGraphicsEditor.setContextMenuDisabled(true);

    }

    /**
     * Builds the ToolBar with all buttons.
     */
    private void buildToolBar()
    {
        // Order in the toolbar: DXF export, separator, print, preview, print option combo box,
        // separator.
        JToolBar toolBar = getToolBar();

        AButton dxfExportButton = new AButton(new CommandDxfExport());
        dxfExportButton.setMargin(new Insets(2, 2, 2, 2));
        dxfExportButton.setBorderPainted(false);

        mButtonPrint = new AToolBarButton(new ACommandPrint());
        mButtonPrint.setMargin(new Insets(2, 2, 2, 2));
        mButtonPrint.setBorderPainted(false);

        mButtonPreview = new AToolBarButton(new ACommandPreview());
        mButtonPreview.setMargin(new Insets(2, 2, 2, 2));
        mButtonPreview.setBorderPainted(false);

        Icon imageToolBarSeparator = new ImageIcon(MAIN_CLASS
                .getResource("icons/toolBarSeparator.gif"));

        toolBar.add(dxfExportButton);
        toolBar.add(new JLabel(imageToolBarSeparator));
        toolBar.add(mButtonPrint);
        toolBar.add(mButtonPreview);
        toolBar.add(mComboBoxPrint);
        toolBar.add(new JLabel(imageToolBarSeparator));

        // Fill the 'rest of the ToolBar' with glue items
        toolBar.add(Box.createGlue());
        toolBar.add(Box.createGlue());
    }

    private void buildAccessKeyDependentComponents()
    {
        mProperties.getAccessKey();
    }

    public void waitForAccessKey()
    {
        // The wait happens on a background thread so that the caller returns at once.
        Thread t = new Thread()
        {
            public void run()
            {
                synchronized (mThisFrame)
                {
                    // The flag is checked while holding the same lock that update takes before it
                    // sets the flag and notifies, so the notify cannot fall between the check and
                    // the wait.
                    if (!mThisFrame.isNotified())
                    {
                        try
                        {
                            // An interrupt ends the wait just as a notify does, and the thread
                            // carries on either way.
                            mThisFrame.wait();
                        }
                        catch (InterruptedException e)
                        {
                        }
                    }
                    // The components are built in the event thread, where Swing components must be
                    // touched.
                    EventQueue.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            buildAccessKeyDependentComponents();
                        }
                    });
                }
            }
        };
        t.start();
    }

    /**
     * Builds the user data menu item and inserts it, after a separator, into the file menu.
     */
    public void buildMenus()
    {
        ACommandUserDatas cmdUserDatas = new ACommandUserDatas();
        JMenuItem menuItemUserDatas = new JMenuItem(cmdUserDatas);
        cmdUserDatas.setComponent(menuItemUserDatas);

        JMenu fileMenu = getFileMenu();
        // The separator goes at index 5 and the user data item right after it at index 6, so the
        // file menu needs at least five entries already.
        fileMenu.add(new JSeparator(), 5);
        fileMenu.insert(menuItemUserDatas, 6);

        // Their results are discarded; these getters are called only for their effect.
        getOptionMenu();
        getLanguageMenu();
        getHelpMenu();
    }

    // ***************************************************************************************
    // Label filling
    // ***************************************************************************************

    public void textInit()
    {
        super.textInit();
    }

    public void changeTextStrings()
    {
        textInit();
        mProjectTreePanel.textInit();
        mPositionPanel.textInit();
        mGraphicsEditor.textInit();
    }

    
    public Component buildMainPanel()
    {
        PanelBuilder builder = null;

        try
        {
            // Must run before the layout below, which uses the panels and the editor that it
            // creates.
            initComponents();
            AProjectAndPositionPanel projectPanel = new AProjectAndPositionPanel(mProjectTreePanel,
                    mPositionPanel, mProperties);

            // Eleven columns and six rows. The project panel takes column 1 over all six rows,
            // column 2 is a 5dlu gap, and the right-hand area spans columns 3 to 11, with the last
            // column taking any extra width.
            FormLayout layout = new FormLayout(
                    "pref 5dlu 3dlu pref 5dlu 3dlu pref 5dlu 3dlu pref 0:grow", // col
                    "0dlu pref fill:pref:grow(0.5) 5dlu pref 13px"); // row

            builder = new PanelBuilder(layout);
            CellConstraints cc = new CellConstraints();

            builder.add(projectPanel, cc.xywh(1, 1, 1, 6));

            // The editor fills rows 2 and 3, the second being the growing row. The parameter panel
            // sits in row 5 after the 5dlu gap in row 4, and row 6 is a fixed 13px strip.
            builder.add(mGraphicsEditor, cc.xywh(3, 2, 9, 2));
            builder.add(mParameterPanel, cc.xywh(3, 5, 9, 1));
        }
        catch (Exception pE)
        {
            pE.printStackTrace();
            ATrace.showErrorLog();
        }

        // On any failure an empty panel is returned, so the caller always gets a component.
        return builder != null ? builder.getPanel() : new JPanel();
    }

    public void setDefaultPosition(Position pPosition)
    {
        // mFocusListener must already have been set through addFocusListener, or this line throws.
        mFocusListener.setPosition(pPosition);
        mDrawList = pPosition.getDrawList();
        mGraphicsEditor.setDrawList(mDrawList);

        mPositionPanel.setPosition(pPosition);
        mParameterPanel.setPosition(pPosition);
    }
    
    public void setSelectedPosition(Position pPosition)
    {
        // Performs the same steps as setDefaultPosition.
        mFocusListener.setPosition(pPosition);
        mDrawList = pPosition.getDrawList();
        mGraphicsEditor.setDrawList(mDrawList);

        mPositionPanel.setPosition(pPosition);
        mParameterPanel.setPosition(pPosition);
    }

    public void getFields(Position pPosition)
    {
        mParameterPanel.getFields(pPosition);
        mPositionPanel.getFields(pPosition);
    }
    
    
    public PositionPanel getPositionPanel(){
        return mPositionPanel;
    }
    
    public AProjectTreePanel getProjectTreePanel()
    {
        return mProjectTreePanel;
    }

    public ParameterPanel getParameterPanel()
    {
        return mParameterPanel;
    }

    public String getPrintPreviewMenuTitle()
    {
        // The combo box holds text keys, so the selected key is translated here.
        String printTextKey = (String) mComboBoxPrint.getSelectedItem();
        return ATextResource.getText(printTextKey);
    }

    public boolean exit()
    {
        return true;
    }

    // ***************************************************************************************
    // Access key notification
    // ***************************************************************************************

    public boolean isNotified()
    {
        return mIsNotified;
    }

    public void setNotified(boolean notified)
    {
        mIsNotified = notified;
    }

    public void update(Observable arg0, Object arg1)
    {
        // Only an argument whose text is "accessManager" wakes the waiting thread; any other
        // notification goes to the superclass handling.
        String source = arg1.toString();

        if (source.equals("accessManager"))
        {
            synchronized (mThisFrame)
            {
                // The flag is set and the notify sent under the lock that the waiting thread holds
                // while checking, so the wake-up counts whether it comes before the wait or during
                // it.
                mThisFrame.setNotified(true);
                mThisFrame.notify();
            }
        }
        else
        {
            super.update(arg0, arg1);
        }
    }

    public void addFocusListener(ComaxFocusListener pFocusListener)
    {
        // Kept for the position setters, which pass each new position to it. mPositionPanel must
        // already exist, so buildMainPanel has to run first.
        mFocusListener = pFocusListener;
        mPositionPanel.addFocusListener(pFocusListener);
    }
    
    public void addActionListener(ComaxActionListener pActionListener)
    {
        // Uses the tree panel registered in ALibGlobals rather than mProjectTreePanel.
        I_ProjectTreePanel projectTreePanel = (I_ProjectTreePanel) ALibGlobals.getProjectTreePanel();

        projectTreePanel.addPropertyChangeListener(pActionListener);
    }

    public void addGraphicsListener(ComaxGraphicsListener pGraphicsListener)
    {
        mGraphicsEditor.addGraphicsListener(pGraphicsListener);
    }
    
    protected void processWindowEvent(WindowEvent e)
    {
        if (e.getID() == WindowEvent.WINDOW_ACTIVATED)
        {
            // Deferred so the reset runs after the activation event has been handled; the null
            // check covers an activation before initComponents has created the editor.
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    if (mGraphicsEditor != null)
                    {
                        mGraphicsEditor.resetScreen();
                    }
                }
            });
        }
        // Always passed on, so normal window handling still happens.
        super.processWindowEvent(e);
    }

    // ***************************************************************************************
    // Inner classes
    // ***************************************************************************************

    /**
     * Renders the print options and shows the text of each text key instead of the key.
     */
    class PrintOptionCellRenderer extends JLabel implements ListCellRenderer
    {
        public PrintOptionCellRenderer()
        {
            // Opaque so that the background colours set below are actually painted.
            setOpaque(true);
        }

        public Component getListCellRendererComponent(JList list, Object value, int index,
                boolean isSelected, boolean cellHasFocus)
        {
            String text = "";
            // With a null value, the text stays as the previous call set it.
            if (value != null)
            {
                text = value.toString();
                setText(ATextResource.getText(text));
            }

            // Forced to enabled, so the colour choice below depends only on isSelected.
            setEnabled(true);

            if (isSelected && isEnabled())
            {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            }
            else
            {
                setBackground(list.getBackground());
                setForeground(list.getForeground());
            }

            return this;
        }
    }
}
