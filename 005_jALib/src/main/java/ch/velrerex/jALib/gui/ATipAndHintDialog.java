/*
 * Shows a dialog of tip texts, looked up from resource keys, with a check box to stop showing the
 * hint and a row of buttons built from OPTION_ codes. One instance is shared by all callers
 * through static fields. The showDialog methods open it at once for a single key, unless that key
 * is already in the supplied suppression map, and read the result back from static fields set when
 * a button is pressed. The getInstance methods only prepare it through initThread, against the map
 * held in the application properties; running the returned instance then shows it. Pressing any
 * button with the box ticked adds the first hint key to the stored map and saves all properties.
 */
package ch.velrerex.jALib.gui;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;
import ch.velrerex.jALib.swing.AButton;
import ch.velrerex.jALib.swing.ADialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class ATipAndHintDialog extends ADialog implements ActionListener, Runnable {

    public static final int OPTION_OK     = 1;
    public static final int OPTION_CANCEL = 2;
    public static final int OPTION_DELETE = 3;
    public static final int OPTION_SAVE   = 4;
    public static final int OPTION_APPLY  = 5;

    private static final String ACTION_OK = "OK";

    private static final int TEXTAREA_WIDTH  = 450;
    private static final int TEXTAREA_HEIGHT = 150;

    private static final Icon TIPS_ICON = new ImageIcon(AConstants.RESOURCE_CLASS.getResource("icons/tips.gif"));

    private JLabel mLabelTipAndHint = new JLabel();
    private JTextArea mTextTipAndHint = new JTextArea();
    private JCheckBox mDisableTipAndHint = new JCheckBox();

    private AButton[] mButtonList = null;

    /**
     * Option code for each button, at the same index as in mButtonList; jButtonOK_actionPerformed
     * maps a clicked button back through it.
     */
    private int[] mOptions = null;

    private HashMap<String, Object> mHintsSupressList = null;
    /**
     * Hint texts shown together; only the first key is ever checked against, or added to, the
     * suppression map.
     */
    private String[] mHintKeys = null;

    /**
     * Shared by all callers: the single dialog, plus the results of the last close, which
     * showDialog reads back. Buttons are built once, from the options of whichever call first
     * creates the instance, so option arrays passed later do not change them.
     */
    private static ATipAndHintDialog mInstance = null;
    private static boolean mIsHintSupressed = false;
    private static int mOption = OPTION_OK;
    /**
     * Set by initThread when the first key is not suppressed; run shows the dialog only when it is
     * true.
     */
    private boolean mStartThread = false;

    private ATipAndHintDialog (Frame pFrame) {
        super(pFrame, "LABEL_TIP_AND_HINT_TITLE", TIPS_ICON);
        try {
            initComponents(null);
        } catch (Exception e) {
            e.printStackTrace();
            ATrace.showErrorLog();
        }
    }

    private ATipAndHintDialog (Frame pFrame, int[] pOptions) {
        super(pFrame, "LABEL_TIP_AND_HINT_TITLE", TIPS_ICON);
        try {
            initComponents(pOptions);
        } catch (Exception e) {
            e.printStackTrace();
            ATrace.showErrorLog();
        }
    }

    /**
     * Returns true only when the check-box tick in this call added the key; a key already in
     * pHintsSupressList returns false without showing anything.
     */
    public static boolean showDialog(Component pParent, String pHintKey, HashMap<String, Object> pHintsSupressList) {
        if (mInstance == null) {
            Frame frame = (pParent instanceof Frame) ? (Frame)pParent : (Frame)SwingUtilities.getAncestorOfClass(Frame.class, pParent);
            mInstance = new ATipAndHintDialog(frame);
        }
        mIsHintSupressed = false;
        mInstance.open(null, pHintKey, pHintsSupressList);
        return mIsHintSupressed;
    }

    /**
     * Returns the option code of the pressed button. mOption is not reset here, so a suppressed
     * key, or a close that matches no button, returns the code from an earlier call (OPTION_OK at
     * first).
     */
    public static int showDialog(Component pParent, int[] pOptions, String pHintKey,
                                 HashMap<String, Object> pHintsSupressList)
    {
        if (mInstance == null) {
            Frame frame = (pParent instanceof Frame) ? (Frame)pParent : (Frame)SwingUtilities.getAncestorOfClass(Frame.class, pParent);
            mInstance = new ATipAndHintDialog(frame, pOptions);
        }
        mInstance.open(pOptions, pHintKey, pHintsSupressList);
        return mOption;
    }

    /**
     * Same as the three-argument form with pShowOneTime false. The dialog is only prepared; the
     * caller runs the returned Runnable to show it.
     */
    public static ATipAndHintDialog getInstance(Component pParent, String[] pHintKeys) {
        if (mInstance == null) {
            Frame frame = (pParent instanceof Frame) ? (Frame)pParent : (Frame)SwingUtilities.getAncestorOfClass(Frame.class, pParent);
            mInstance = new ATipAndHintDialog(frame);
        }
        mInstance.initThread(pHintKeys, false);
        return mInstance;
    }

    public static ATipAndHintDialog getInstance (Component pParent, String[] pHintKeys, boolean pShowOneTime) {
        if (mInstance == null) {
            Frame frame = (pParent instanceof Frame) ? (Frame)pParent : (Frame)SwingUtilities.getAncestorOfClass(Frame.class, pParent);
            mInstance = new ATipAndHintDialog(frame);
        }
        mInstance.initThread(pHintKeys, pShowOneTime);
        return mInstance;
    }

    /**
     * A null array yields a single OK button. An unknown code still gets a button, but none of the
     * cases sets its text key.
     */
    protected void initComponents(int[] pOptions) throws Exception {
        if (pOptions == null) {
           pOptions    = new int[1];
           pOptions[0] = OPTION_OK;
        }
        mOptions = pOptions;

        JPanel buttonPanel = new JPanel();
        Border buttonBorder = BorderFactory.createEmptyBorder(10, 0, 10, 0);
        buttonPanel.setBorder(buttonBorder);
        mButtonList = new AButton[pOptions.length];
        for (int ii = 0; ii < pOptions.length; ii++) {
            AButton button = new AButton();
            button.setPreferredSize(new Dimension(80, 21));
            button.addActionListener(this);
            mButtonList[ii] = button;
            buttonPanel.add(button);
            switch (pOptions[ii]) {
                case OPTION_OK    : button.setTextKey("BUTTON_OK"); break;
                case OPTION_CANCEL: button.setTextKey("BUTTON_CANCEL"); break;
                case OPTION_DELETE: button.setTextKey("BUTTON_DELETE"); break;
                case OPTION_SAVE  : button.setTextKey("BUTTON_SAVE"); break;
                case OPTION_APPLY : button.setTextKey("BUTTON_APPLY"); break;
            }
            // Every button gets ACTION_OK, so each one closes the dialog and maps to its own entry
            // in mOptions. Only the first button is bound to Enter.
            button.setActionCommand(ACTION_OK);
            // Enter anywhere in the focused window acts as the first button, that is the first
            // entry of pOptions: OK for {OPTION_OK, OPTION_CANCEL}.
            if (ii == 0) {
                button.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_OK);
                button.getActionMap().put(ACTION_OK, new AbstractAction(ACTION_OK) {
                    public void actionPerformed(ActionEvent evt) {
                        jButtonOK_actionPerformed(evt);
                    }
                });
            }
        }
        // The check box shares this listener, but its events are ignored, so a tick only records
        // the choice until a button is pressed.
        mDisableTipAndHint.addActionListener(this);
        mDisableTipAndHint.setFocusable(false);
        mTextTipAndHint.setLineWrap(true);
        mTextTipAndHint.setWrapStyleWord(true);
        mTextTipAndHint.setEditable(false);
        mTextTipAndHint.setTabSize(2);
        // Matching the label background makes the read-only area look like plain text.
        mTextTipAndHint.setBackground(mLabelTipAndHint.getBackground());


        JScrollPane scrollPane = new JScrollPane(mTextTipAndHint);
        scrollPane.setPreferredSize(new Dimension(TEXTAREA_WIDTH, TEXTAREA_HEIGHT));
        JPanel textPanel = new JPanel();
        textPanel.setLayout(new BorderLayout());
        textPanel.setBorder(new EmptyBorder(10, 10, 5, 10));
        textPanel.add(scrollPane, BorderLayout.NORTH);
        textPanel.add(mDisableTipAndHint, BorderLayout.WEST);

        JPanel mainPanel = getMainPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(textPanel, BorderLayout.NORTH);
        mainPanel.add(buttonPanel, BorderLayout.CENTER);
    }

    /**
     * Texts are looked up from resources on every open, not once at construction. Hint texts are
     * appended with no separator, so any line breaks between hints must come from the resource
     * texts themselves.
     */
    private void textInit() {
        mTextTipAndHint.setText(null);
        for (int ii = 0; ii < mHintKeys.length; ii++)
            mTextTipAndHint.append(ATextResource.getText(mHintKeys[ii]));
        mDisableTipAndHint.setText(ATextResource.getText("LABEL_TIP_AND_HINT_SUPRESS"));
        for (int ii = 0; ii < mButtonList.length; ii++) {
            AButton button = mButtonList[ii];
            button.setText(ATextResource.getText(button.getTextKey()));
        }
    }

    private void initThread(String[] pHintKeys, boolean pShowOneTime) {
        System.out.println("initThread() flag=" + pShowOneTime);
        // Null or empty keys return early and leave mStartThread and mHintKeys as the previous
        // call set them.
        if (pHintKeys == null || pHintKeys.length <= 0)
            return;

        // Here the suppression map comes from the application properties, unlike showDialog, which
        // uses the caller's map. jButtonOK_actionPerformed adds to whichever map was stored last.
        ALibPropertiesDAO properties = (ALibPropertiesDAO)ALibGlobals.getProperties();
        mHintsSupressList = properties.getHintSupressList();
        if (mHintsSupressList.containsKey(pHintKeys[0]))
            mStartThread = false;
        else {
          // With pShowOneTime the box is ticked in advance, so pressing any button suppresses the
          // hint. It then appears at most once, unless the user unticks the box.
          if (pShowOneTime) {
              mDisableTipAndHint.setSelected(true);
              System.out.println("initThread() set selected");
          } else
              mDisableTipAndHint.setSelected(false);
          mHintKeys = pHintKeys;

          //Minimum height of the TextArea
          int minHeight = (pHintKeys.length + 2) * 20;
          if (minHeight < TEXTAREA_HEIGHT)
              minHeight = TEXTAREA_HEIGHT;
          mStartThread = true;
        }
    }

    /**
     * pHintsSupressList must not be null, since containsKey is called on it. Storing it lets
     * jButtonOK_actionPerformed add the key to the caller's own map.
     */
    private void open(int[] pOptions, String pHintKey, HashMap<String, Object>pHintsSupressList) {
        if (pHintsSupressList.containsKey(pHintKey))
            return;
        String[] hintKeys = new String[1];
        hintKeys[0] = pHintKey;
        mHintKeys = hintKeys;
        mHintsSupressList = pHintsSupressList;
        textInit();
        pack();
        setResizable( false );
        setLocationRelativeTo(getParent());
        setVisible(true);
    }

    /**
     * Meant to run after getInstance. Unless the preceding initThread found an unsuppressed first
     * key, it does nothing.
     */
    public void run() {
        if (!mStartThread)
            return;
        //Minimum height of the TextArea
        int minHeight = (mHintKeys.length + 2) * 12;
        if (minHeight < TEXTAREA_HEIGHT)
            minHeight = TEXTAREA_HEIGHT;
        textInit();
        pack();
        setResizable( false );
        setLocationRelativeTo(getParent());
        setVisible(true);
    }

    void jButtonOK_actionPerformed(ActionEvent pEvent) {
        if (mDisableTipAndHint.isSelected()) {
            // The key is stored with a null value; only its presence matters, because every check
            // uses containsKey.
            mHintsSupressList.put(mHintKeys[0], null);
            mIsHintSupressed = true;
            //Saving hints requires to save all properties !!!!!!
            ALibPropertiesDAO properties = (ALibPropertiesDAO)ALibGlobals.getProperties();
            // The save runs at once, inside the button handler, before the dialog closes.
            properties.saveProperties();
            // Unticked so that the next showDialog starts clear; initThread sets the box itself in
            // any case.
            mDisableTipAndHint.setSelected(false);
        }
        // The pressed button is found by identity; a source that matches no button leaves mOption
        // at its previous value.
        Object source = pEvent.getSource();
        // assign the clicked button to mOption
        for (int ii = 0; ii < mButtonList.length; ii++) {
            if (source == mButtonList[ii]) {
                mOption = mOptions[ii];
                break;
            }
        }
        setVisible(false);
        // The instance stays in mInstance after dispose, and a later open or run packs and shows
        // it again.
        dispose();
    }

    /** @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent) */
    public void actionPerformed(ActionEvent pEvent) {
        Object source = pEvent.getSource();

        // JCheckBox is not a JButton subclass, so check-box events end here.
        if (source instanceof JButton) {
            JButton button  = (JButton)source;
            String actionCommand = button.getActionCommand();
            if (actionCommand.equals(ACTION_OK))
                jButtonOK_actionPerformed(pEvent);
        }
    }
}
