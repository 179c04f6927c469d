/*
 * Shows a single shared modal dialog that lists key bindings in a form above a Close button.
 * getInstance builds the dialog once and resolves its owning Frame from the caller. The
 * constructor lays out an empty form, and callers fill its rows with addSeparator and addText
 * before calling showDialog. showDialog reloads the localized title and button text, sizes the
 * window and blocks until Close or Escape disposes it; update reapplies the same text when an
 * observed object reports a change.
 */
package ch.velrerex.jALib.gui;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class AKeyHelpDialog extends JDialog implements ActionListener, Observer {
  private static final String ACTION_CLOSE = "CLOSE";
  private JButton mButtonClose = new JButton();
  private DefaultFormBuilder mFormBuilder = null;
  /**
   * Created on the first getInstance call and then kept, so rows added through addText build up
   * across uses instead of being rebuilt each time.
   */
  private static AKeyHelpDialog mInstance = null;

  private AKeyHelpDialog(Frame pFrame) {
    super(pFrame, "", true);

    try {
      initComponents();
    }
    catch (Exception e) {
      e.printStackTrace();
      ATrace.showErrorLog();
    }
  }

  /**
   * Only the first call's parent decides the owner. If that parent is neither a Frame nor inside
   * one, the owner is null and Swing falls back to its shared hidden frame.
   */
  public static AKeyHelpDialog getInstance(Component pParent) {
    if (mInstance == null) {
      Frame frame;

      if (pParent instanceof Frame)
        frame = (Frame) pParent;
      else
        frame = (Frame) SwingUtilities.getAncestorOfClass(Frame.class, pParent);

      mInstance = new AKeyHelpDialog(frame);
    }

    return mInstance;
  }

  protected void initComponents() throws Exception {
    mButtonClose.setPreferredSize(new Dimension(100, 27));
    mButtonClose.setActionCommand(ACTION_CLOSE);
    mButtonClose.addActionListener(this);
    // Escape is bound in the window-wide input map so it closes the dialog wherever focus sits,
    // through the action registered just below.
    mButtonClose.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
        KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CLOSE);

    mButtonClose.getActionMap().put(ACTION_CLOSE, new AbstractAction(ACTION_CLOSE) {
      public void actionPerformed(ActionEvent evt) {
        jButtonClose_actionPerformed(evt);
      }
    });

    JPanel buttonPanel = new JPanel();
    Border buttonBorder = BorderFactory.createEmptyBorder(10, 0, 10, 0);
    buttonPanel.setBorder(buttonBorder);
    buttonPanel.add(mButtonClose);
    Container contentPane = getContentPane();
    contentPane.add(buildTextPanel(), BorderLayout.CENTER);
    contentPane.add(buttonPanel, BorderLayout.SOUTH);
  }

  private void textInit() {
    setTitle(ATextResource.getText("LABEL_KEY_HELP_DIALOG"));
    mButtonClose.setText(ATextResource.getText("BUTTON_CLOSE"));
  }

  public void showDialog() {
    textInit();
    pack();
    setResizable(false);
    setLocationRelativeTo(getParent());
    setVisible(true);
  }

  private JComponent buildTextPanel() {
    // The row spec is empty because DefaultFormBuilder appends rows one by one as addSeparator and
    // addText are called.
    FormLayout layout = new FormLayout("pref 10dlu pref 10dlu", "");
    mFormBuilder = new DefaultFormBuilder(layout);
    mFormBuilder.setDefaultDialogBorder();

    return mFormBuilder.getPanel();
  }

  /**
   * Relies on mFormBuilder, which buildTextPanel sets during construction; nextLine moves the
   * builder on so the next entry starts on a fresh row.
   */
  public void addSeparator(String pText) {
    mFormBuilder.appendSeparator(pText);
    mFormBuilder.nextLine();
  }

  public void addText(JLabel pLabel, JLabel pText) {
    mFormBuilder.append(pLabel, pText);
    mFormBuilder.nextLine();
  }

  /**
   * Reached both from the button's listener and from the Escape action; dispose ends the modal
   * wait in showDialog.
   */
  void jButtonClose_actionPerformed(ActionEvent pEvent) {
    dispose();
  }

  public void actionPerformed(ActionEvent pEvent) {
    Object source = pEvent.getSource();

    if (source instanceof JButton) {
      JButton button = (JButton) source;
      String actionCommand = button.getActionCommand();

      if (actionCommand.equals(ACTION_CLOSE))
        jButtonClose_actionPerformed(pEvent);
    }
  }

  public void update(Observable observable, Object arg) {
    textInit();
  }
}
