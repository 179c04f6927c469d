/*
 * Shows a modal dialog in which the user picks tools by ticking check boxes supplied by an
 * ADefaultToolBarList, and reports whether the choice was applied. showDialog builds one shared
 * instance on first use. On each call it asks the list for a fresh tool panel, puts it in the
 * scroll pane and shows the dialog, blocking until the dialog is disposed. Check box events record
 * each touched box in mCheckBoxList under its name. OK hands that map to the list, Default resets
 * the boxes to the list's defaults, and Cancel discards the changes. Title and button texts are
 * reloaded whenever ATextResource notifies its observers.
 */
package com.dradaren.ancoGraphics.gui;

import ch.velrerex.jALib.ATextResource;

import com.dradaren.ancoGraphics.properties.ADefaultToolBarList;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * The dialog is its own listener for its three buttons. It also serves as the action and mouse
 * listener object passed to the list when the tool panel is built, and as observer of text
 * changes.
 */
public class AToolSelectionDialog extends JDialog implements ActionListener, MouseListener, Observer {
    private static final String ACTION_OK = "OK";
    private static final String ACTION_CANCEL = "CANCEL";
    private static final String ACTION_DEFAULT = "DEFAULT";
    private JButton mButtonOK = new JButton();
    private JButton mButtonCancel = new JButton();
    private JButton mButtonDefault = new JButton();

    private JTextArea mDescriptionArea = new JTextArea();

    private JScrollPane mScrollPane = null;

    private JPanel mToolListPanel = null;

    private ADefaultToolBarList mToolBarList = null;

    /**
     * Check boxes keyed by name, touched since the panel was last built, or every box after
     * Default. It is cleared on each showDialog and on Default, so OK sends only these entries to
     * the list.
     */
    private HashMap<String,JCheckBox> mCheckBoxList = new HashMap<String,JCheckBox>();

    /**
     * One dialog is reused by every showDialog call. It is created with the first caller's frame,
     * so later parents don't change its owner.
     */
    private static AToolSelectionDialog mInstance = null;

    /**
     * Result of the last session, returned by showDialog after the modal dialog closes. Being
     * static, it keeps the previous value if opening fails with an exception.
     */
    private static boolean mReturnFlag = false;
    
    private AToolSelectionDialog(Frame frame) {
        // Modal, with an empty title until initText sets it.
        super(frame, "", true);
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        setResizable(false);
        try {
            initComponents();
            initText();

        	// Registers for text changes so that update can reload the title and button labels.
        	ATextResource.addObserver(this);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean showDialog(Component pParent, ADefaultToolBarList pToolBarList) {
        if (mInstance == null) {
            // The owner is the parent itself if it is a Frame, else its nearest Frame ancestor,
            // which is null when there is none.
            Frame frame = (pParent instanceof Frame)?
                    (Frame)pParent :
                    (Frame)SwingUtilities.getAncestorOfClass(Frame.class, pParent);
            mInstance = new AToolSelectionDialog(frame);
        }
        try {
            // The panel is rebuilt on every call. A null list argument keeps the list from the
            // previous call.
            mInstance.initToolPanel(pToolBarList);
            // Because the dialog is modal, this returns only after OK or Cancel has set
            // mReturnFlag and disposed the dialog.
            mInstance.open();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        
        return mReturnFlag;
    }

    /*
     * Component initialization
     */
    private void initComponents() {
        mButtonOK.setPreferredSize(new Dimension(100, 27));
        mButtonOK.setActionCommand(ACTION_OK);
        mButtonOK.addActionListener(this);
        // Enter anywhere in the focused dialog runs OK through the action map, as well as a click.
        mButtonOK.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_OK);
        mButtonOK.getActionMap().put(ACTION_OK, new AbstractAction(ACTION_OK) {
                public void actionPerformed(ActionEvent evt) {
                    buttonOK_actionPerformed(evt);
                }
            });

        mButtonCancel.setPreferredSize(new Dimension(100, 27));
        mButtonCancel.setActionCommand(ACTION_CANCEL);
        mButtonCancel.addActionListener(this);
        // Escape maps to Cancel in the same way.
        mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);
        mButtonCancel.getActionMap().put(ACTION_CANCEL, new AbstractAction(ACTION_CANCEL) {
                public void actionPerformed(ActionEvent evt) {
                    buttonCancel_actionPerformed(evt);
                }
            });

        mButtonDefault.setPreferredSize(new Dimension(100, 27));
        mButtonDefault.setActionCommand(ACTION_DEFAULT);
        mButtonDefault.addActionListener(this);
        // Default has an action map entry but no keystroke, so it is reached only by clicking.
        mButtonDefault.getActionMap().put(ACTION_DEFAULT, new AbstractAction(ACTION_DEFAULT) {
                public void actionPerformed(ActionEvent evt) {
                    buttonDefault_actionPerformed(evt);
                }
            });

        JPanel tablePanel = new JPanel();
        tablePanel.setLayout(new FlowLayout());
        mScrollPane = new JScrollPane();
        // Fixed 300 by 400 viewport; its content is set later by initToolPanel.
        mScrollPane.setPreferredSize(new Dimension(300, 400));
        tablePanel.add(mScrollPane);

        Border buttonBorder = BorderFactory.createEmptyBorder(5, 0, 5, 0);
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBorder(buttonBorder);
        buttonPanel.add(mButtonDefault);
        buttonPanel.add(mButtonOK);
        buttonPanel.add(mButtonCancel);

        
        mDescriptionArea.setPreferredSize(new Dimension(300,100));
        mDescriptionArea.setLineWrap(true);
        mDescriptionArea.setWrapStyleWord(true);
        mDescriptionArea.setEditable(false);
        mDescriptionArea.setBackground(mButtonCancel.getBackground());
        
        Container contentPane = getContentPane();
        contentPane.add(tablePanel, BorderLayout.NORTH);
        contentPane.add(mDescriptionArea, BorderLayout.CENTER);
        contentPane.add(buttonPanel, BorderLayout.SOUTH);
    }

    private void initToolPanel(ADefaultToolBarList pToolBarList) {
        if (pToolBarList != null) {
            mToolBarList = pToolBarList;
        }
        
        // Cleared so that changes recorded in an earlier session are not sent again on OK.
        mCheckBoxList.clear();
        
        // Replaces the viewport content with the panel the list builds, handing this dialog over
        // in both listener roles.
        mToolListPanel = mToolBarList.getToolListPanel(this, this);
        mScrollPane.setViewportView(mToolListPanel);
        mScrollPane.revalidate();
    }
    
    private void open() {
        // pack uses the preferred sizes set in initComponents: the 300x400 scroll pane above the
        // 300x100 description, with the button row below.
        pack();
        setResizable(false);
        setLocationRelativeTo(getParent());
        setVisible(true);
    }

    public void initText() {
        setTitle(ATextResource.getText("LABEL_TOOL_SELECTION_TITLE"));
        mButtonOK.setText(ATextResource.getText("BUTTON_OK"));
        mButtonCancel.setText(ATextResource.getText("BUTTON_CANCEL"));
        mButtonDefault.setText(ATextResource.getText("BUTTON_DEFAULT"));
    }
    
    /**
     * Buttons are told apart by action command and check boxes by component name; events from any
     * other source are ignored. A check box named OK, CANCEL or DEFAULT is routed like that
     * button.
     */
    public void actionPerformed(ActionEvent pEvent) {
        String key = null;
        JCheckBox checkBox = null;
        
        Object source = pEvent.getSource();
        if (source instanceof JButton) {
            JButton button = (JButton)source;
            key = button.getActionCommand();
        }
        else if (source instanceof JCheckBox) {
            checkBox = (JCheckBox)source;
            key = checkBox.getName();
        }
        else {
            return;
        }
        if (key.equals(ACTION_OK)) {
        	buttonOK_actionPerformed(pEvent);
        }
        else if (key.equals(ACTION_CANCEL)) {
        	buttonCancel_actionPerformed(pEvent);
        }
        else if (key.equals(ACTION_DEFAULT)) {
            buttonDefault_actionPerformed(pEvent);
        }
        else {
            // Toggling the same box again only overwrites its entry, so each name appears once.
            mCheckBoxList.put(key, checkBox);
        }
    }
     
    /**
     * Visits each JPanel child of the tool panel and takes the first JCheckBox in it. It ticks the
     * box when its name is in the default set and records it. As a result, a following OK sends
     * every box, not only touched ones. Example: with defaults {a, c} and boxes a, b, c, the boxes
     * a and c are ticked, b is cleared, and all three are in mCheckBoxList.
     */
    void buttonDefault_actionPerformed(ActionEvent pEvent) {
        HashSet defaultSelectionList = mToolBarList.getDefaultValues();
        
        mCheckBoxList.clear();
        
        Component[] subPanels = mToolListPanel.getComponents();
        
        Component[] components;
        JPanel subPanel;
        JCheckBox checkBox;
        for (int ii = 0; ii < subPanels.length; ii++) {
            if (subPanels[ii] instanceof JPanel) {
                subPanel = (JPanel)subPanels[ii];
                components = subPanel.getComponents();
                for (int jj = 0; jj < components.length; jj++) {
                    if (components[jj] instanceof JCheckBox) {
                        checkBox = (JCheckBox)components[jj];
                        if (defaultSelectionList.contains(checkBox.getName())) {
                            checkBox.setSelected(true);
                        }
                        else {
                            checkBox.setSelected(false);
                        }
                        mCheckBoxList.put(checkBox.getName(), checkBox);
                        // Only the first check box of each sub-panel is handled.
                        break;
                    }
                }
            }
        }
        
        mScrollPane.revalidate();
    }
    
    void buttonOK_actionPerformed(ActionEvent pEvent) {
        // The list judges the recorded boxes, and its answer becomes the value showDialog returns.
        mReturnFlag = mToolBarList.updatePropertyList(mCheckBoxList);
        dispose();
    }
    
    void buttonCancel_actionPerformed(ActionEvent pEvent) {
        // Cancel always reports false and asks the list to clear its tool panel.
        mReturnFlag = false;
        mToolBarList.clearToolListPanel();
        dispose();
    }
    
    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent pEvent) {
        // The hovered panel's name serves as the text resource key of its description.
        JPanel toolPanel = (JPanel)pEvent.getSource();
        mDescriptionArea.setText(ATextResource.getText(toolPanel.getName()));
    }

    public void mouseExited(MouseEvent e) {
        // Empties the description when the pointer leaves a panel.
        mDescriptionArea.setText("");
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    /**
     * Runs on a text change: reloads this dialog's labels, then the list's strings.
     */
    public void update(Observable o, Object arg) {
        initText();
        mToolBarList.refreshTextStrings();
    }
}
