package ch.velrerex.jALib.gui;

import ch.velrerex.jALib.ABrowserControl;
import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.communication.AMailer;
import ch.velrerex.jALib.config.AInitialDB;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

import javax.mail.MessagingException;
import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * This dialog is used to send mails.
 * <p>

 * It can be used in two modes:
 * - with mailto command (OS-Mailer is used)
 * - with a JavaMail mechanism (more control over mail-component)
 * <p>
 * Components:
 * <ul>
 * <li> remark text area
 * <li> to field
 * <li> from field
 * <li> subject field
 * <li> attachement field
 * <li> input text area
 * <li> send button
 * <li> cancel button
 * </ul>
 *
 * Modes:
 * The mailto: mode is tried first. If no default mailer can be started, the dialog is shown
 * and the mail is sent with JavaMail. <br>
 * smtp mail server order: <br>
 * 1. smtp server in the initial file (AInitialDB) <br>
 * 2. address from /from/: fetch server name from domain: user@sample.example: server=mail.sample.example <br>
 * 3. special server in params
 */
public class AMailDialog extends JDialog
    implements Runnable, ActionListener, AConstants
{

  private static final String ACTION_SEND     = "SEND";
  private static final String ACTION_CANCEL   = "CANCEL";

  //Komponenten
  private JTextArea  mRemarkTextArea      = new JTextArea( );
  private JLabel     mLabelTo             = new JLabel( );
  private JLabel     mLabelFrom           = new JLabel( );
  private JLabel     mLabelSubject        = new JLabel( );
  private JLabel     mLabelAttachedFiles  = new JLabel( );
  private JTextField mAddressTo           = new JTextField( );
  private JTextField mAddressFrom         = new JTextField( );
  private JTextField mSubject             = new JTextField( );
  private JTextField mAttachedFiles       = new JTextField( );
  private JTextArea  mInputTextArea       = new JTextArea( );
  private JButton    mButtonSend          = new JButton( );
  private JButton    mButtonCancel        = new JButton( );

  private static AMailDialog mInstance    = null;

  //Daten
  private String mSMTPServer = null;
  private Vector mAttach     = null; // Dateien (File) fuer den Anhang

  /**
   * Open Dialog
   *
   * @param  pParent  parent comp, owner dialog
   * @param  pSMTPServer  smtp-server
   * @param  pAddressTo address to
   * @param  pAddressFrom address from
   * @param  pSubject  subject
   * @param  pText text (input text area)
   * @param  pRemark text (input remark)
   * @param  pAttach vector of file objects metaphor: "Vector containing object File"
   */
  public static void openMailDialog(Component pParent,
      String pSMTPServer,
      String pAddressTo,
      String pAddressFrom,
      String pSubject,
      String pText,
      String pRemark,
      Vector pAttach
  )
  {
    // Singleton: the owner frame is fixed by the first call, and each later call only refills the
    // fields.
    if (mInstance == null)
    {
      Frame frame = (Frame) ((pParent instanceof Frame) ? pParent : SwingUtilities.
                            getAncestorOfClass(Frame.class, pParent));
      mInstance = new AMailDialog(frame);
    }
    mInstance.open(pSMTPServer,pAddressTo, pAddressFrom, pSubject, pText, pRemark, pAttach);
  }

  /**
   * Open Dialog
   *
   * @param  pParent  parent comp, owner dialog
   * @param  pSMTPServer  smtp-server
   * @param  pAddressTo address to
   * @param  pAddressFrom address from
   * @param  pSubject  subject
   * @param  pText text (input text area)
   * @param  pRemark text (input remark)
   */
  public static void openMailDialog(Component pParent,
      String pSMTPServer,
      String pAddressTo,
      String pAddressFrom,
      String pSubject,
      String pText,
      String pRemark
  )
  {
    if (mInstance == null)
    {
      Frame frame = (Frame) ((pParent instanceof Frame) ? pParent : SwingUtilities.
                            getAncestorOfClass(Frame.class, pParent));
      mInstance = new AMailDialog(frame);
    }
    mInstance.open(pSMTPServer,pAddressTo, pAddressFrom, pSubject, pText, pRemark ,null);
  }

  /**
   * Open Dialog: with mailto command
   *
   * @param  pParent  parent comp, owner dialog
   * @param  pSMTPServer  smtp-server
   * @param  pAddressTo address to
   * @param  pAddressFrom address from
   * @param  pSubject  subject
   * @param  pText text
   */
  public static void openMailDialog(Component pParent,
      String pSMTPServer,
      String pAddressTo,
      String pAddressFrom,
      String pSubject,
      String pText
  )
  {
    if (mInstance == null)
    {
      Frame frame = (Frame) ((pParent instanceof Frame) ? pParent : SwingUtilities.
                            getAncestorOfClass(Frame.class, pParent));
      mInstance = new AMailDialog(frame);
    }
    mInstance.open(pSMTPServer,pAddressTo, pAddressFrom, pSubject, pText, null,null);
  }


  /**
   * Dialog is to be invisible. Use <code>openMailDialog</code> to open it.
   *
   * @param  pFrame  parent comp, owner dialog
   */
  private AMailDialog(Frame pFrame)
  {
    // The dialog is modal, so setVisible(true) in open blocks until Send or Cancel disposes it.
    super(pFrame, "", true); // modal dialog
    try
    {
      initComponents( );
    }
    catch (Exception ex)
    {
      ex.printStackTrace( );
    }
  }

  /**
   * Button, fields and labels are build and set.
   */
  private void initComponents( ) throws Exception
  {
    Container contentPane = getContentPane( );

    mLabelTo.setPreferredSize(new Dimension( -1, 22));
    mAddressTo.setPreferredSize(new Dimension(300, 22));
    mAttachedFiles.setEditable(false);
    mAttachedFiles.setBackground(SystemColor.control);

    mRemarkTextArea.setPreferredSize(new Dimension( -1, 50));
    mRemarkTextArea.setLineWrap(true);
    mRemarkTextArea.setWrapStyleWord(true);
    mRemarkTextArea.setEditable(false);
    mRemarkTextArea.setBackground(SystemColor.control);

    mInputTextArea.setLineWrap(true);
    mInputTextArea.setWrapStyleWord(true);

    mButtonSend.setPreferredSize(new Dimension(100, 27));
    mButtonSend.setActionCommand(ACTION_SEND);
    mButtonSend.addActionListener(this);
    // WHEN_IN_FOCUSED_WINDOW bindings are consulted after the focused component's own bindings.
    // Enter inside the text area therefore still inserts a newline, and Enter elsewhere sends.
    mButtonSend.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,
        0), ACTION_SEND);
    mButtonSend.getActionMap().put(ACTION_SEND,
        new AbstractAction(ACTION_SEND)
        {
          public void actionPerformed(ActionEvent evt)
          {
            buttonSend_actionPerformed(evt);
          }
        }
    );

    mButtonCancel.setPreferredSize(new Dimension(100, 27));
    mButtonCancel.setActionCommand(ACTION_CANCEL);
    mButtonCancel.addActionListener(this);
    // Escape anywhere in the window cancels.
    mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,
        0), ACTION_CANCEL);
    mButtonCancel.getActionMap().put(ACTION_CANCEL,
        new AbstractAction(ACTION_CANCEL)
        {
          public void actionPerformed(ActionEvent evt)
          {
            buttonCancel_actionPerformed(evt);
          }
        }
    );

    // Both grids have four rows in the same order, so each label lines up with its field.
    JPanel labelPanel = new JPanel(new GridLayout(4, 1, 0, 0));
    labelPanel.add(mLabelTo);
    labelPanel.add(mLabelFrom);
    labelPanel.add(mLabelSubject);
    labelPanel.add(mLabelAttachedFiles);
    JPanel fieldPanel = new JPanel(new GridLayout(4, 1, 0, 0));
    fieldPanel.add(mAddressTo);
    fieldPanel.add(mAddressFrom);
    fieldPanel.add(mSubject);
    fieldPanel.add(mAttachedFiles);

    JPanel nordPanel = new JPanel(new BorderLayout(10, 20));
    nordPanel.setBorder(new EmptyBorder(10, 10, 5, 10));
    nordPanel.add(mRemarkTextArea, BorderLayout.NORTH);
    nordPanel.add(labelPanel, BorderLayout.WEST);
    nordPanel.add(fieldPanel, BorderLayout.EAST);

    JScrollPane scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
        JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    scrollPane.setPreferredSize(new Dimension( -1, 300));
    scrollPane.setViewportView(mInputTextArea);

    JPanel buttonPanel = new JPanel();
    buttonPanel.add(mButtonSend);
    buttonPanel.add(mButtonCancel);

    contentPane.add(nordPanel, BorderLayout.NORTH);
    contentPane.add(scrollPane, BorderLayout.CENTER);
    contentPane.add(buttonPanel, BorderLayout.SOUTH);
  }

  /**
   *  Set all labels, buttons with text.
   */
  private void textInit( )
  {
    setTitle(ATextResource.getText("LABEL_MAIL_TITLE"));
    mLabelTo.setText(ATextResource.getText("LABEL_MAIL_TO"));
    mLabelFrom.setText(ATextResource.getText("LABEL_MAIL_FROM"));
    mLabelSubject.setText(ATextResource.getText("LABEL_MAIL_SUBJECT"));
    mLabelAttachedFiles.setText(ATextResource.getText("LABEL_MAIL_ATTACH"));
    mButtonSend.setText(ATextResource.getText("BUTTON_SEND"));
    mButtonCancel.setText(ATextResource.getText("BUTTON_CANCEL"));
  }

  /**
   * All fields are overwritten on each call, because the single instance is reused.
   */
  private void open(String pSMTPServer,
      String pAddressTo,
      String pAddressFrom,
      String pSubject,
      String pText,
      String pRemark,
      Vector pAttach)
  {
    mSMTPServer = pSMTPServer;
    mAddressTo.setText(pAddressTo);
    mAddressFrom.setText(pAddressFrom);
    mSubject.setText(pSubject);
    mInputTextArea.setText(pText);
    mRemarkTextArea.setText(pRemark);
    mAttach = pAttach;
    StringBuffer attachment = null;

    // pAttach must contain only File objects. They are shown joined by ";", for example
    // "a.txt;b.pdf".
    if(pAttach != null)
    {
      attachment = new StringBuffer();
      for (int ii = 0; ii < pAttach.size(); ii++)
      {
        File file = (File)pAttach.elementAt(ii);
        if (ii==0)
        {
          attachment.append(file.toString());
        }
        else
        {
          attachment.append(";");
          attachment.append(file.toString());
        }
      }
      mAttachedFiles.setText(attachment.toString());
    }
    else
    {
      mAttachedFiles.setText("");
    }

    // auf mailto testen
    String separator = "?";
    StringBuffer mailCommand = new StringBuffer("mailto:");

    if(pAddressTo !=null && pAddressTo.length()>0)
    {
      mailCommand.append(pAddressTo);
    }
    if(pSubject !=null && pSubject.length()>0)
    {
      mailCommand.append(separator);
      mailCommand.append("subject=");
      mailCommand.append(encodeMailtoValue(pSubject));
      separator ="&";
    }
    if(pText !=null && pText.length()>0)
    {
      mailCommand.append(separator);
      mailCommand.append("body=");
      mailCommand.append(encodeMailtoValue(pText));
      separator ="&";
    }
    if(attachment != null && attachment.length()>0)
    {
      // Backslashes in Windows paths become forward slashes for the mailto URL.
      String convertedAttachment = attachment.toString().replace( '\\', '/' );
      if(pText == null || pText.length() == 0)
      {
        mailCommand.append(separator);
        mailCommand.append("body=Filename=");
        mailCommand.append(encodeMailtoValue(convertedAttachment));
        separator ="&";
      }
      mailCommand.append(separator);
      mailCommand.append("attachment=");
      mailCommand.append("\"");
      mailCommand.append(convertedAttachment);
      mailCommand.append("\"");
      // attachment in mailto
    }

    try
    {
      // If the system mailer starts, the form is never shown and JavaMail is not used.
      ABrowserControl.openApplication(mailCommand.toString());
    }
    catch(Exception exio)
    {
      // es existiert kein default MAILER: somit Formular anzeigen
      textInit();
      pack( );
      setResizable(false);
      setLocationRelativeTo(getParent( ));
      setVisible(true);
      return;
    }
  }

  /**
   * After clicking on the send button this method or
   * the ActionPerformed event handler must be used to
   * build an EMail Message.
   * General methods are used from AMailer.
   */
  public void run()
  {
    sendMail(mSMTPServer, mAttach, mAddressTo.getText(), mAddressFrom.getText(), mSubject.getText(),
        mInputTextArea.getText());
  }

  /**
   * Sends the mail with the given values, trying each smtp server in turn.
   */
  private void sendMail(String pSMTPServer, Vector pAttach, String pAddressTo, String pAddressFrom,
      String pSubject, String pMessage)
  {
    String[] smtpServers = null ;

    smtpServers = new String[3];

    // im initial file ist der standard-server
    AInitialDB initialDB = AInitialDB.load(null); // initial file
    smtpServers[0] = initialDB.getSMTPMailServer();

    if(pAddressFrom != null && pAddressFrom.length()>0)
    {
      int index = pAddressFrom.indexOf("@");
      smtpServers[1] = "mail." + pAddressFrom.substring(index + 1);
    }
    // The explicit server is tried last; the initial-file server comes first.
    smtpServers[2] = pSMTPServer;

    int ii;
    // Null or empty entries are skipped. The first server that sends without an exception ends the
    // method; each failure is logged and the next server is tried.
    for(ii = 0; ii < smtpServers.length; ii++)
    {
      if(smtpServers[ii] != null && smtpServers[ii].length() != 0)
      {
        try
        {
          // esischt das Attach vorhanden
          if(pAttach == null)
          {
            AMailer.sendMail(smtpServers[ii],pAddressFrom,pAddressTo,pSubject,pMessage);
          }
          else
          {
            // Datei Attach
            AMailer.sendWithAttachments(smtpServers[ii],pAddressFrom,pAddressTo,pSubject,pMessage,pAttach);
          }
          // The body is printed to stdout only after a successful send.
          System.out.println("Message:\n" +pMessage );
          return ;
        }
        catch(MessagingException mex)
        {
          System.err.println("EMail messaging error: " + mex.toString());
        }
        catch(IOException ioex)
        {
          System.err.println("EMail IO error: " + ioex.toString());
        }
        catch(Exception ex)
        {
          System.err.println("Exception: " + ex.toString());
        }
      }
    }

    // Reached only when every configured server failed or none was configured; the candidates and
    // addresses are logged before the error dialog appears.
    for(int jj = 0; jj < smtpServers.length; jj++)
    {
      if(smtpServers[jj] != null && smtpServers[jj].length() != 0)
      {
        System.err.println("smtp(" + jj + "):" + smtpServers[jj]);
      }
    }
    System.err.println("from: " + pAddressFrom);
    System.err.println("to  : " + pAddressTo);
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        JOptionPane.showMessageDialog(AMailDialog.this,
                                      ATextResource.getText("ERROR_EMAIL"),
                                      ATextResource.getText("ERROR_TITLE"),
                                      JOptionPane.ERROR_MESSAGE);
      }
    });
  }

  private void buttonSend_actionPerformed(ActionEvent e)
  {
    // Sending runs off the event thread so the UI does not block. The field texts are read here on
    // the event thread before the worker starts.
    final String smtpServer = mSMTPServer;
    final Vector attach = mAttach;
    final String addressTo = mAddressTo.getText();
    final String addressFrom = mAddressFrom.getText();
    final String subject = mSubject.getText();
    final String message = mInputTextArea.getText();
    Thread mail = new Thread(new Runnable()
    {
      public void run()
      {
        sendMail(smtpServer, attach, addressTo, addressFrom, subject, message);
      }
    });
    mail.start();
    setVisible(false);
    dispose();
  }

  private void buttonCancel_actionPerformed(ActionEvent e)
  {
    setVisible(false);
    dispose();
  }

  private static String encodeMailtoValue(String pValue)
  {
    return URLEncoder.encode(pValue, StandardCharsets.UTF_8).replace("+", "%20");
  }

  public void actionPerformed(ActionEvent pEvent)
  {
    // Dispatches on the action command, so only the two buttons registered here may fire this
    // listener.
    JButton button = (JButton) pEvent.getSource();
    String actionCommand = button.getActionCommand();
    if( actionCommand.equals( ACTION_SEND ) )
    {
      buttonSend_actionPerformed(pEvent);
    }
    else if( actionCommand.equals( ACTION_CANCEL ) )
    {
      buttonCancel_actionPerformed(pEvent);
    }
  }
}
