/*
 * Shows a borderless wait dialog, with either a clock animation or a progress bar, while other
 * work goes on. One instance is shared through static methods and keeps the type and title it was
 * created with. Each open resets the flags and starts a new thread whose run packs and shows the
 * modal dialog, so the blocking setVisible holds that thread rather than the caller. Progress and
 * finish updates are posted to the event thread. Cancel or Escape sets the canceled flag, fires a
 * CANCELED property change that interrupts the thread given to setThread, and closes the dialog;
 * mIsClosed covers a close that arrives before the show.
 */
package ch.velrerex.jALib.gui;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.commands.ACommandCloseWindow;
import ch.velrerex.jALib.swing.AMouseDragAdapter;
import ch.velrerex.jALib.swing.ATitleBar;
import ch.velrerex.jALib.utils.AUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class AWaitDialog extends JDialog implements Runnable, ActionListener, PropertyChangeListener {

    private static final String CANCEL_BUTTON_KEY = "BUTTON_CANCEL";
    private static final String CLOSE_BUTTON_KEY  = "BUTTON_CLOSE";
    private static final String ACTION_CANCEL = "CANCEL";

    public static final String CANCELED = "canceled";

    private static final int DIALOG_TYPE_WATCH    = 1;
    private static final int DIALOG_TYPE_PROGRESS = 2;
    private static final int WIDTH  = 300;
    private static final int HEIGHT = 200;

    /**
     * Created by the first show call; later calls of any show method reuse it with that first
     * call's type and title.
     */
    private static AWaitDialog mInstance = null;
    private JLabel mWaitMessage = null;
    private JButton mButtonCancel = new JButton();
    private JProgressBar mProgressBar = null;

    private PropertyChangeSupport mChangeSupport = new PropertyChangeSupport(this);
    /**
     * volatile because the event thread sets it while other threads read it through isCanceled.
     */
    private volatile boolean isCanceled = false;
    /**
     * The thread interrupted on cancel; it is set by setThread and never cleared.
     */
    private Thread mThread = null;
    /** Set by close, reset by open: a dialog that shows only after close is closed at once. */
    private volatile boolean mIsClosed = false;

    /**
     * Modal, with an empty title; any visible title comes from the ATitleBar added in
     * initComponents.
     */
    private AWaitDialog(Frame pFrame, int pDialogType, String pTitleKey) {
        super(pFrame, "", true);
        try {
            initComponents(pDialogType, pTitleKey);
            // componentShown is delivered on the event thread, so this dispose and the one queued
            // by close both run there.
            addComponentListener(new ComponentAdapter() {
                public void componentShown(ComponentEvent e) {
                    if (mIsClosed) dispose();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ATrace.showErrorLog();
        }
    }

    /**
     * Creates the clock-type dialog only if no instance exists; an existing progress-type one is
     * reused, bar included.
     */
    public static AWaitDialog showDialog(Component pParent, String pWaitMessageKey) {
        if (mInstance == null) {
            Frame frame = (pParent instanceof Frame) ? (Frame)pParent : (Frame)SwingUtilities.getAncestorOfClass(Frame.class, pParent);
            mInstance = new AWaitDialog(frame, DIALOG_TYPE_WATCH, null);
        }
        mInstance.open(pWaitMessageKey);
        return mInstance;
    }

    public static AWaitDialog showProgressDialog(Component pParent) {
        if (mInstance == null) {
            Frame frame = (pParent instanceof Frame) ? (Frame)pParent : (Frame)SwingUtilities.getAncestorOfClass(Frame.class, pParent);
            mInstance = new AWaitDialog(frame, DIALOG_TYPE_PROGRESS, null);

        }
        // This form leaves the message from the previous open in place.
        mInstance.open();
        return mInstance;
    }

    public static AWaitDialog showProgressDialog(Component pParent, String pWaitMessageKey) {
        if (mInstance == null) {
            Frame frame = (pParent instanceof Frame) ? (Frame)pParent : (Frame)SwingUtilities.getAncestorOfClass(Frame.class, pParent);
            mInstance = new AWaitDialog(frame, DIALOG_TYPE_PROGRESS, null);

        }
        mInstance.open(pWaitMessageKey);
        return mInstance;
    }

    public static AWaitDialog showProgressDialog(Component pParent, String pDialogTitleKey, String pWaitMessageKey) {
        if (mInstance == null) {
            Frame frame = (pParent instanceof Frame) ? (Frame)pParent : (Frame)SwingUtilities.getAncestorOfClass(Frame.class, pParent);
            mInstance = new AWaitDialog(frame, DIALOG_TYPE_PROGRESS, pDialogTitleKey);

        }
        mInstance.open(pWaitMessageKey);
        return mInstance;
    }

    /**
     * Does nothing when no dialog was ever created.
     */
    public static void closeDialog() {
        if (mInstance == null) return;
        mInstance.close();
    }

    private void open() {
        // Flags are reset before the thread starts, so a close after this call is still honoured,
        // even one that comes before the dialog shows.
        isCanceled = false;
        mIsClosed = false;
        mButtonCancel.setText(ATextResource.getText(CANCEL_BUTTON_KEY));
        // A new thread for each open; the modal setVisible in run blocks it until the dialog
        // closes.
        Thread waitDialog = new Thread(this);
        waitDialog.start();
    }

    private void open(String pWaitMessageKey) {
        isCanceled = false;
        mIsClosed = false;
        mButtonCancel.setText(ATextResource.getText(CANCEL_BUTTON_KEY));
        mWaitMessage.setText(ATextResource.getText(pWaitMessageKey));
        Thread waitDialog = new Thread(this);
        waitDialog.start();
    }

    /**
     * A dialog not yet showing is closed as soon as its thread shows it.
     */
    private void close() {
        mIsClosed = true;
        // On the event thread, like the dispose in componentShown, so two disposes never meet.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // mIsClosed is checked again because an open between close and this run resets it,
                // and the new showing must then stay open.
                if (mIsClosed && isShowing()) dispose();
            }
        });
    }

    protected void initComponents(int pDialogType, String pTitleKey) throws Exception {
        // pack in run later replaces this size with the preferred size of the contents.
        setSize(WIDTH, HEIGHT);
        setUndecorated(true);

        //Title if text input is not null
        ATitleBar titleBar = null;
        // Without a title key the undecorated dialog has no title bar, no drag handling and no
        // close command.
        if (pTitleKey != null) {
            titleBar = new ATitleBar(pTitleKey);
            titleBar.addCommand(new ACommandCloseWindow(this));
            titleBar.setBackground(AConstants.COLOR_TITLE_FRAME_BACKGROUND);
            titleBar.paintTitleInverse(true);
            titleBar.setOpaque(false);
            AMouseDragAdapter mouseDragAdapter = new AMouseDragAdapter(this);
            titleBar.addMouseListener(mouseDragAdapter);
            titleBar.addMouseMotionListener(mouseDragAdapter);
        }

        mWaitMessage = new JLabel();

        mButtonCancel.setPreferredSize(new Dimension(100, 27));
        mButtonCancel.setActionCommand(ACTION_CANCEL);
        mButtonCancel.addActionListener(this);
        // Escape anywhere in the focused window acts as the button.
        mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);
        mButtonCancel.getActionMap().put(ACTION_CANCEL, new AbstractAction(ACTION_CANCEL) {
            public void actionPerformed(ActionEvent evt) {
                buttonCancel_actionPerformed(evt);
            }
        });
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(mButtonCancel);

        JPanel componentPanel = new JPanel();
        componentPanel.setLayout(new BorderLayout(10,10));
        componentPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        componentPanel.add(mWaitMessage, BorderLayout.CENTER);
        componentPanel.add(buttonPanel, BorderLayout.SOUTH);
        // Only the progress type has a bar; with the clock type mProgressBar stays null, which the
        // progress methods check for.
        if (pDialogType == DIALOG_TYPE_WATCH) {
            ImageIcon animation = AUtil.loadIconResource("uhr0151");
            JLabel image = new JLabel(animation);
            componentPanel.add(image, BorderLayout.NORTH);
        } else {
            mProgressBar = new JProgressBar();
            mProgressBar.setStringPainted(true);
            mProgressBar.setPreferredSize(new Dimension(200, 20));
            componentPanel.add(mProgressBar, BorderLayout.NORTH);
        }

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.setBorder(BorderFactory.createLineBorder(Color.black));
        mainPanel.add(componentPanel, BorderLayout.CENTER);

        if (titleBar != null)
           mainPanel.add(titleBar, BorderLayout.NORTH);

        Container contentPane = getContentPane();
        contentPane.add(mainPanel, BorderLayout.CENTER);
    }

    /**
     * Started from open on its own thread.
     */
    public void run() {
        pack();
        setResizable( false );
        setLocationRelativeTo(getParent());
        setVisible( true );
    }

    /**
     * No effect on the clock type. The minimum is always 0.
     */
    public void setMaxProgressLevel(int pMaximumProgressLevel) {
        if (mProgressBar != null) {
            mProgressBar.setMinimum(0);
            mProgressBar.setMaximum(pMaximumProgressLevel);
        }
    }

    public void showProgressLevel(final int pProgressLevel, final String pProgressMessage) {
        // The bar shows one more than the given level, so a zero-based step count fits: with a
        // maximum of 10, level 9 fills the bar.
        final int level = pProgressLevel + 1;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (mProgressBar != null)
                    mProgressBar.setValue(level);
                // The message is set for both dialog types.
                mWaitMessage.setText(pProgressMessage);
            }
        });
    }

    public void setProcessFinished(final String pProgressMessage) {
        // change title of button
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                mWaitMessage.setText(pProgressMessage);
                // After this the button reads Close, yet pressing it still takes the cancel path:
                // it sets the flag, fires the event and interrupts the thread.
                mButtonCancel.setText(ATextResource.getText(CLOSE_BUTTON_KEY));
            }
        });
    }

    /**
     * Registers the dialog as its own listener so that a cancel interrupts pThread; later calls
     * replace the thread without adding a second listener.
     */
    public void setThread(Thread pThread) {
        mThread = pThread;
        // add a listener to the list of receivers
        setPropertyChangeListener(this);
    }

    private void buttonCancel_actionPerformed(ActionEvent e) {
        // The flag is set before the event is fired, so an interrupted thread that checks
        // isCanceled already sees true.
        isCanceled = true;
        mChangeSupport.firePropertyChange(CANCELED, null, null);
        // closeDialog closes the shared instance, which is this dialog.
        closeDialog();
    }

    /** @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent) */
    public void actionPerformed(ActionEvent pEvent) {
        buttonCancel_actionPerformed(pEvent);
    }

    /**
     * false when no dialog was ever created; otherwise the flag stays true until the next open.
     */
    public static boolean isCanceled() {
      if (mInstance != null)
          return mInstance.isCanceled;
      return false;
    }

    @Override
    public void addPropertyChangeListener (PropertyChangeListener pPropertyChangeListener) {
      // Listeners go to mChangeSupport, the one that fires CANCELED, rather than to the
      // component's own support.
      mChangeSupport.addPropertyChangeListener(pPropertyChangeListener);
    }

    @Override
    public void removePropertyChangeListener (PropertyChangeListener pPropertyChangeListener) {
      mChangeSupport.removePropertyChangeListener(pPropertyChangeListener);
    }

    // to make sure we don't add multiple listeners
    public void setPropertyChangeListener(PropertyChangeListener pPropertyChangeListener) {
      // PropertyChangeSupport keeps duplicates, so removing first keeps repeated calls from
      // registering the listener twice.
      mChangeSupport.removePropertyChangeListener(pPropertyChangeListener);
      mChangeSupport.addPropertyChangeListener(pPropertyChangeListener);
    }

    public void propertyChange (PropertyChangeEvent pPropertyChangeEvent) {
        // firePropertyChange with null old and new values is still delivered, since only equal
        // non-null values are skipped. Only a thread given to setThread is interrupted; without
        // one, a cancel just sets the flag and closes the dialog.
        if (pPropertyChangeEvent.getPropertyName().equals(CANCELED)) {     //$NON-NLS-1$
            // send a signal to the waiting thread
            if (mThread != null) {
               mThread.interrupt();
            }
            return;
        }
    }
}
