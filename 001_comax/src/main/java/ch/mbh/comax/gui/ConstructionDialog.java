/*
 * Shows a shared dialog where the user picks one construction from a grid of buttons, and returns
 * the pick to the caller. openDialog builds the single instance on first use, then calls open,
 * which clears the previous result, relabels, packs, centres and shows the dialog. A click on a
 * construction button stores its construction and disposes the dialog. Cancel or Escape disposes
 * it with the result left null. Hovering over a button shows its description, and text resource
 * changes relabel the cancel button.
 */
package ch.mbh.comax.gui;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.swing.ADialog;
import ch.mbh.comax.dao.I_ConstructionDAO;
import ch.mbh.comax.database.Database;
import ch.mbh.comax.util.ComaxConstants;
import ch.mbh.comax.util.ComaxGlobals;
import ch.mbh.comax.util.ConstructionComparator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

@SuppressWarnings("serial")
public class ConstructionDialog extends ADialog
        implements ComaxConstants, ActionListener, KeyListener, MouseListener, Observer
{
    private static final String LABEL_TITLE_KEY   = "comax.gui.ConstructionDialog.title";
    private static final String BUTTON_CANCEL_KEY = "BUTTON_CANCEL";
    private static final String ACTION_CANCEL     = "cancel";
    
    private JTextArea mDescreptionArea = new JTextArea();
    private JButton mButtonCancel = new JButton();

    /**
     * Result of the current open() call: null until a construction button is clicked, and reset by
     * every open().
     */
    private I_ConstructionDAO mSelectedConstruction = null;
    
    /**
     * Becomes true only after the whole constructor setup has succeeded; openDialog checks it to
     * discard a half-built dialog.
     */
    private boolean mInitialised = false;
    
    /**
     * Kept after being disposed, so later calls reuse it and its button grid instead of reading
     * the database again.
     */
    private static ConstructionDialog mInstance = null;
    
// ******************************************************************************************
// Constructor and initialising
// ******************************************************************************************
    
    private ConstructionDialog(Frame pFrame)
    {
        super(pFrame, LABEL_TITLE_KEY, COMAX_ICON);
        
        // A failure while building leaves mInitialised false, so openDialog returns null instead
        // of passing on an exception.
        try
        {
            initComponents();
            textInit();
            // Registers for text resource changes, which reach update and relabel the cancel
            // button.
            ATextResource.addObserver(this);
            mInitialised = true;
        }
        catch (Exception pE)
        {
            pE.printStackTrace();
            ATrace.showErrorLog();
        }
    }
    
// *****************************************************************************************
// Opening (Singleton)
// *****************************************************************************************
    
    public static I_ConstructionDAO openDialog(Component pParent)
    {
        // A failed first build is not cached, so the next call tries to build the dialog again.
        if(mInstance == null)
        {
            // Uses pParent itself when it is a Frame, otherwise its nearest Frame ancestor;
            // getAncestorOfClass gives null when there is none.
            Frame frame = (pParent instanceof Frame) ?
                    (Frame)pParent : (Frame) SwingUtilities.getAncestorOfClass(Frame.class, pParent);
            ConstructionDialog dialog = new ConstructionDialog(frame);
            if(!dialog.mInitialised)
            {
                dialog.dispose();
                return null;
            }
            mInstance = dialog;
        }
        
        return mInstance.open();        
    }
    
    private I_ConstructionDAO open()
    {
        // Cleared first so that a cancel or a window close returns null rather than the pick from
        // an earlier opening.
        mSelectedConstruction = null;
        textInit();
        pack();
        setLocationRelativeTo(getParent());
        setVisible(true);
        
        // Read only after setVisible returns, so a pick reaches the caller only when setVisible
        // blocks until the dialog is disposed, as a modal dialog does.
        return mSelectedConstruction;
    }

// ******************************************************************************************
// Initialising
// ******************************************************************************************
    
    protected void initComponents() throws Exception
    {
        mButtonCancel.addActionListener(this);
        mButtonCancel.setPreferredSize(new Dimension(100,27));
        mButtonCancel.setActionCommand(ACTION_CANCEL);
        // Binds Escape for the whole window, not just the focused cancel button, to the same
        // cancel handling as a click.
        mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
            .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);
        mButtonCancel.getActionMap()
            .put(ACTION_CANCEL, new AbstractAction(ACTION_CANCEL)
        {
            public void actionPerformed(ActionEvent evt)
            {
                buttonCancel_actionPerformed(evt);
            }
        });
        
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
        buttonPanel.setBorder(new EmptyBorder(0, 0, 10, 0));
        buttonPanel.add(mButtonCancel);
        
        Database database = ComaxGlobals.getDatabase();
        ArrayList<I_ConstructionDAO> list = database.getSortedConstructionList();
        // Sorted again in dialog order, which sets the order of the buttons in the grid.
        Collections.sort(list, new ConstructionComparator(I_ConstructionDAO.ORDER_MODE_DIALOG));

        JPanel constructionPanel = new JPanel();
        // Zero rows with five columns means rows are added as needed: twelve constructions fill
        // three rows of five, five and two.
        GridLayout gridLayout = new GridLayout(0,5);
        constructionPanel.setLayout(gridLayout);
        
        for (I_ConstructionDAO constr : list)
        {
            ConstructionButton button = new ConstructionButton(constr);            
            // Clicks pick the construction, and mouse entry and exit drive the description area;
            // the key listener methods do nothing.
            button.addActionListener(this);
            button.addKeyListener(this);
            button.addMouseListener(this);
            constructionPanel.add(button);            
        }
        
        mDescreptionArea.setLineWrap(true);
        mDescreptionArea.setWrapStyleWord(true);
        mDescreptionArea.setEditable(false);
        // Fixes the preferred height at 100 pixels so that wrapped description text does not
        // change the packed size.
        mDescreptionArea.setPreferredSize(new Dimension(-1, 100));

        JPanel mainPanel = getMainPanel();
        mainPanel.setLayout(new BorderLayout());
        
        mainPanel.add(constructionPanel, BorderLayout.NORTH);
        mainPanel.add(mDescreptionArea, BorderLayout.CENTER);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
    }
    
// *****************************************************************************************
// Label filling
// *****************************************************************************************
    
    private void textInit()
    {
        mButtonCancel.setText(ATextResource.getText(BUTTON_CANCEL_KEY));
    }
    
// *****************************************************************************************
// Events
// *****************************************************************************************
    
    private void buttonCancel_actionPerformed(ActionEvent pEvent)
    {
        // Leaves mSelectedConstruction untouched, so open() returns null.
        dispose();
    }

    @Override
    public void actionPerformed(ActionEvent pEvent)
    {
        Object source = pEvent.getSource();
        
        if(source instanceof ConstructionButton)
        {
           ConstructionButton button = (ConstructionButton)source; 
           mSelectedConstruction = button.getConstruction();
           dispose();
        }
        else if(source == mButtonCancel)
        {
            buttonCancel_actionPerformed(pEvent);
        }
    }

    @Override
    public void keyTyped(KeyEvent arg0)
    {
    }

    @Override
    public void keyPressed(KeyEvent arg0)
    {
    }

    @Override
    public void keyReleased(KeyEvent arg0)
    {
    }

    @Override
    public void mouseClicked(MouseEvent arg0)
    {
    }

    @Override
    public void mousePressed(MouseEvent arg0)
    {
    }

    @Override
    public void mouseReleased(MouseEvent arg0)
    {
    }

    @Override
    public void mouseEntered(MouseEvent pEvent)
    {
        // This cast holds because the mouse listener is added only to ConstructionButtons.
        ConstructionButton button = (ConstructionButton) pEvent.getSource();
        mDescreptionArea.setText(button.getDescription());
    }

    @Override
    public void mouseExited(MouseEvent arg0)
    {
        mDescreptionArea.setText(null);
    }

    @Override
    public void update(Observable arg0, Object arg1)
    {
        // Only the cancel label is refreshed; the construction buttons keep the text set when they
        // were created.
        textInit();
    }

}
