/*
 * Asks, in a modal yes/no dialog, whether news should be shown, with a checkbox to stop asking in
 * future. One shared instance is created on the first showDialog call and reused. Each call runs
 * open, which resets the answer and the checkbox, reloads the texts and shows the dialog. Because
 * the dialog is modal, showDialog returns only after it is hidden. The caller then reads showNews
 * and disableNewsInFuture. Yes and No can come from button clicks, which actionPerformed
 * dispatches by action command, or from window-wide Enter and Escape bindings. Both paths set
 * mShowNews, then hide and dispose the dialog.
 */
package ch.velrerex.jALib.gui;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class AAskForNewsDialog extends JDialog implements ActionListener {

    /**
     * Action commands set on the two buttons and compared in actionPerformed to tell Yes from No.
     */
    private static final String ACTION_YES = "YES";
    private static final String ACTION_NO = "NO";

    private JLabel mLabelQuestion = new JLabel();
    private JCheckBox mDisableQuestion = new JCheckBox();
    private JButton mButtonYes = new JButton();
    private JButton mButtonNo = new JButton();
    private Frame mFrame = null;
    private boolean mShowNews = false;

    /**
     * Shared dialog, bound to the frame found on the first showDialog call; later calls ignore
     * their parent argument.
     */
    private static AAskForNewsDialog mInstance = null;

    private AAskForNewsDialog(Frame pFrame) {
        super(pFrame, "", true);
        mFrame = pFrame;
        
        // A failure while building the dialog is printed and shown through ATrace rather than
        // thrown, so an instance still results.
        try {
            initComponents();
        }
        catch(Exception e) {
            e.printStackTrace();
            ATrace.showErrorLog();
        }
    }

    public static AAskForNewsDialog showDialog(Component pParent) {
      if(mInstance == null) {
          // A non-frame parent is replaced by its nearest enclosing Frame, which may be null when
          // there is none.
          Frame frame = (pParent instanceof Frame) ? (Frame) pParent : 
                                                     (Frame) SwingUtilities.getAncestorOfClass(Frame.class,pParent);
          mInstance = new AAskForNewsDialog(frame);
      }
      // Blocks until the user answers, so the returned instance already holds the result.
      mInstance.open();
      return mInstance;
    }
    
    /**
     * Component initialization.
     * 
     * @throws Exception der Fehler
     */
    protected void initComponents() throws Exception {
        
        mButtonYes.setPreferredSize(new Dimension(100,27));
        mButtonYes.setActionCommand(ACTION_YES);
        mButtonYes.addActionListener(this);
        // Pressing RETURN initiates Yes
        mButtonYes.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
            put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "YES");
        // Bound in the WHEN_IN_FOCUSED_WINDOW map, so Enter answers Yes wherever focus is inside
        // the dialog; Escape does the same for No below.
        mButtonYes.getActionMap().put("YES",
            new AbstractAction("YES") {
                public void actionPerformed(ActionEvent evt) {
                    jButtonYes_actionPerformed(evt);
                }
            });
        
        mButtonNo.setPreferredSize(new Dimension(100,27));
        mButtonNo.setActionCommand(ACTION_NO);
        mButtonNo.addActionListener(this);
        // Pressing ESCAPE initiates No
        mButtonNo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).
            put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "NO");
        mButtonNo.getActionMap().put("NO",
                new AbstractAction("NO") {
                    public void actionPerformed(ActionEvent evt) {
                        jButtonNo_actionPerformed(evt);
                    }
                });

        // Checkbox events do reach actionPerformed, but it ignores every source that is not a
        // JButton; the checkbox state is read only through isSelected.
        mDisableQuestion.addActionListener(this);
        mDisableQuestion.setFocusable(false); 
       
        JPanel textPanel = new JPanel();
        // Two rows: the question on top, the checkbox below.
        textPanel.setLayout(new GridLayout(2,1));
        textPanel.setBorder(new EmptyBorder(10,10,5,10));
        textPanel.add(mLabelQuestion);
        textPanel.add(mDisableQuestion);
        
        JPanel buttonPanel = new JPanel();
        Border buttonBorder = BorderFactory.createEmptyBorder(20, 0, 20, 0);
        buttonPanel.setBorder(buttonBorder);
        buttonPanel.add(mButtonYes);
        buttonPanel.add(mButtonNo);
        
        Container contentPane = getContentPane();
        contentPane.add(textPanel,BorderLayout.NORTH);
        contentPane.add(buttonPanel,BorderLayout.CENTER);
    }
    
    private void textInit() {
        // Texts are reloaded on every open, so a language change takes effect the next time the
        // dialog is shown.
        setTitle(ATextResource.getText("LABEL_ASK_FOR_NEWS"));
        mLabelQuestion.setText(ATextResource.getText("QUESTION_ASK_FOR_NEWS"));
        mDisableQuestion.setText(ATextResource.getText("LABEL_ASK_FOR_NEWS_DISABLED"));
        mButtonNo.setText(ATextResource.getText("BUTTON_NO"));
        mButtonYes.setText(ATextResource.getText("BUTTON_YES"));   
    }

    private void open() {
        // Reset on each open so a Yes from an earlier call does not carry over; closing the window
        // without answering leaves it false.
        mShowNews = false;
        mDisableQuestion.setSelected(false);
        textInit();
        pack();
        setResizable(false);
        setLocationRelativeTo(getParent());
        setVisible(true);   
    }

    public boolean showNews() {
        // Meaningful only after showDialog has returned; true only when Yes was chosen.
        return mShowNews;
    }
    
    public boolean disableNewsInFuture() {
        // Reports the checkbox on its own, regardless of whether Yes or No was chosen.
        return mDisableQuestion.isSelected();
    }
    
    /**
     * Button Nein click.
     * 
     * @param pEvent das Ereignis
     */
    void jButtonNo_actionPerformed(ActionEvent pEvent) {
        mShowNews = false;
        setVisible(false);
        dispose();
    }

    /**
     * Button Ja click.
     * 
     * @param pEvent das Ereignis
     */
   void jButtonYes_actionPerformed(ActionEvent pEvent) {
        mShowNews = true;
        setVisible(false);
        dispose();
    }

    /**
     * Action Listener.
     * 
     * @param pEvent das Ereignis
     */
    
    public void actionPerformed(ActionEvent pEvent) {
        // Clicks on both buttons arrive here through the shared listener; the action command
        // decides which handler runs.
        Object source = pEvent.getSource();

        if(source instanceof JButton) {
            JButton button = (JButton) source;
            String actionCommand = button.getActionCommand();
            if(actionCommand.equals(ACTION_YES)) {
                jButtonYes_actionPerformed(pEvent);
            } 
            else if(actionCommand.equals(ACTION_NO)) {
                jButtonNo_actionPerformed(pEvent);
            }
        }
    }

}
