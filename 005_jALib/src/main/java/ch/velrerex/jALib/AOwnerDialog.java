package ch.velrerex.jALib;

import ch.velrerex.jALib.address.AAddress;
import ch.velrerex.jALib.address.gui.AAddressPanel;
import ch.velrerex.jALib.communication.AHttpPost;
import ch.velrerex.jALib.communication.AMailer;
import ch.velrerex.jALib.print.ADocument;
import ch.velrerex.jALib.print.APrintSpooler;
import ch.velrerex.jALib.project.util.ALibProjectActionKeys;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import javax.mail.MessagingException;
import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * AOwnerDialog: Eingabedialog für Eigentümer der Applikation.
 *
 */
public class AOwnerDialog extends JDialog implements ActionListener, Runnable, ALibProjectActionKeys, Observer {
  /** ACTION_OK: Schlüssel für OK Aktion. */
  private final static String ACTION_OK = "OK";
  /** ACTION_CANCEL: Schlüssel für CANCEL Aktion. */
  private final static String ACTION_CANCEL = "CANCEL";
  /** mAddressPanel: Panel für die Adresseingabe. */
  private AAddressPanel mAddressPanel = null;

  /** mOwner: Eigentümer der Applikation. */
  private AOwner mOwner = null;
  /** mOwnerAddress: Adresse des Eigentümer (Applikations-Nutzer). */
  private AAddress mOwnerAddress = null;
  /** mRegisterAddress: Adresse für die Registrierung der Applikation. */
  private AAddress mRegisterAddress = null;

  /** mIsChanged: Wenn true dann wurde die Eigentümer-Adresse noch nicht gespeichert. */
  private boolean mIsChanged = false;
  /** mOwnerFilePath: Pfad wo die Eigentümer Datei liegt. */
  private String mOwnerFilePath = null;

  /** mButtonOnline: Button für die Online Registrierung. */
  private JButton mButtonOnline = new JButton();
  /** mButtonEMail: Button für die EMail Registrierung. */
  private JButton mButtonEMail = new JButton();
  /** mButtonPrint: Button für die Fax Registrierung. */
  private JButton mButtonPrint = new JButton();
  /** mButtonOK: Button für OK. */
  private JButton mButtonOK = new JButton();
  /** mButtonCancel: Button für CANCEL (Abbrechen). */
  private JButton mButtonCancel = new JButton();
  /** mRegistrationTitle: Registrierung Titeltext. */
  private String mRegistrationTitle;
  /** mApplication: Applikationsbezeichnung. */
  private String mApplication = null;
  /** mPageFormat: Papiergrösse für den Fax-Ausdruck. */
  private PageFormat mPageFormat = null;
  /** mFrame: Übergeordneter Frame. */
  private Frame mFrame = null;
  /** mProperties: Applikationseinstellungen. */
  private ALibPropertiesDAO mProperties = null;

  /** mRegisterOnline: Wenn true dann soll online registriert werden. */
  private boolean mRegisterOnline = false;

  /** mChangeSupport: Unterstützung wenn sich eine Einstellung geändert hat. */
  private PropertyChangeSupport mChangeSupport = new PropertyChangeSupport(this);

  /**
   * Initialisiert das AOwnerDialog-Objekt.
   *
   * @param pFrame Frame
   * @param pOwnerFilePath JFrame file path for owner address
   */
  public AOwnerDialog(Frame pFrame, String pOwnerFilePath) {
    // Modal dialog; the empty title is replaced in textInit.
    super(pFrame, "", true);
    try {
      // Text Utility dann observieren wenn sich die Sprache ändert
      ATextResource.addObserver(this);

      mFrame = pFrame;
      mOwnerFilePath = pOwnerFilePath;
      mIsChanged = false;
      // Order matters: setFields writes into mAddressPanel, which initComponents creates, and pack
      // comes last so the size fits the final texts.
      initComponents();
      textInit();
      setFields();
      pack();
    } catch (Exception e) {
      // Construction failures are only printed, so the dialog can still be shown partly built.
      e.printStackTrace();
    }
  }

  /**
   * Initialisiert das AOwnerDialog-Objekt.
   *
   * @param pFrame Frame
   * @param pOwnerFilePath JFrame file path for owner address
   * @param pProperties Applications properties
   */
  public AOwnerDialog(Frame pFrame, String pOwnerFilePath, ALibPropertiesDAO pProperties) {
    super(pFrame, "", true);
    try {
      // Text Utility dann observieren wenn sich die Sprache ändert
      ATextResource.addObserver(this);

      mFrame = pFrame;
      mOwnerFilePath = pOwnerFilePath;
      // With the other constructor mProperties stays null and the registered flag is written only
      // to the owner file.
      mProperties = pProperties;
      mIsChanged = false;
      initComponents();
      textInit();
      setFields();
      pack();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * initComponents: Erstelle Dialog-Komponenten.
   *
   * @exception Exception Falls wärend des Aufbaus ein Fehler entsteht
   */
  private void initComponents() throws Exception {
    this.setResizable(false);
    // OK Button
    mButtonOK.setActionCommand(ACTION_OK);
    mButtonOK.addActionListener(this);
    // WHEN_IN_FOCUSED_WINDOW makes Enter trigger OK anywhere in the dialog, not only while the
    // button has focus.
    mButtonOK.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_OK);
    mButtonOK.getActionMap().put(ACTION_OK, new AbstractAction(ACTION_OK) {
      public void actionPerformed(ActionEvent evt) {
        buttonOK_actionPerformed(evt);
      }
    });

    // Cancel Button
    mButtonCancel.setActionCommand(ACTION_CANCEL);
    mButtonCancel.addActionListener(this);
    // Escape triggers Cancel anywhere in the dialog, the same way Enter triggers OK.
    mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);
    mButtonCancel.getActionMap().put(ACTION_CANCEL, new AbstractAction(ACTION_CANCEL) {
      public void actionPerformed(ActionEvent evt) {
        buttonCancel_actionPerformed(evt);
      }
    });

    // Text Ressource
    mRegistrationTitle = ATextResource.getText("LABEL_REGISTRATION_TITLE");
    mAddressPanel = new AAddressPanel(1);
    Container contentPane = this.getContentPane();
    contentPane.add(mAddressPanel, BorderLayout.CENTER);
    contentPane.add(buildButtonPanel(), BorderLayout.SOUTH);

    // Button Listener
    mButtonPrint.addActionListener(this);
    mButtonEMail.addActionListener(this);
    mButtonOnline.addActionListener(this);
  }

  /**
   * textInit: Setzt die Text-Komponenten in der entsprechenden Sprache.
   */
  private void textInit() {
    setTitle(ATextResource.getText("LABEL_OWNER_TITLE"));
    mButtonOK.setText(ATextResource.getText("BUTTON_SAVE"));
    mButtonCancel.setText(ATextResource.getText("BUTTON_CANCEL"));
    mButtonPrint.setText(ATextResource.getText("BUTTON_PRINT_FAX"));
    mButtonEMail.setText(ATextResource.getText("BUTTON_EMAIL"));
    mButtonOnline.setText(ATextResource.getText("BUTTON_ONLINE"));
    mRegistrationTitle = ATextResource.getText("LABEL_REGISTRATION_TITLE");
  }

  /**
   * Diese Methode wird vom Observable-Objekt aufgerufen (ATextResource). <br> Ändere einige Texte,
   * Labels, Tabellenköpfe etc. für die Anzeige in der aktuellen Sprache. <br>
   *
   * @see java.util.Observable#notifyObservers()
   */
  public void update(Observable observable, Object arg) {
    textInit();
  }

  /**
   * buildButtonPanel: Erschaffe das Panel für die Eigentümer-Buttons.
   *
   * @return Button Panel
   */
  private JComponent buildButtonPanel() {
    // Erschaffe das Eigentümer Button Panel
    FormLayout layout = new FormLayout("65dlu 4dlu 65dlu 0:grow 65dlu 4dlu 65dlu", "pref 2dlu 25dlu");
    PanelBuilder builder = new PanelBuilder(layout);

    // Insets are top 40, left 10, bottom 10, right 10.
    builder.setBorder(new EmptyBorder(40, 10, 10, 10));
    CellConstraints cc = new CellConstraints();

    // The separator spans columns 1 to 3, above the two registration buttons.
    builder.addSeparator(mRegistrationTitle, cc.xywh(1, 1, 3, 1));
    builder.add(mButtonPrint, cc.xy(1, 3));
    builder.add(mButtonOnline, cc.xy(3, 3));
    builder.add(mButtonOK, cc.xy(5, 3));
    builder.add(mButtonCancel, cc.xy(7, 3));
    return builder.getPanel();
  }

  /**
   * addPropertyChangeListener: Registriere einen Listener für einen gebundenen Parameter, wenn ein
   * PropertyChange fired wird.
   *
   * @param listener Empfänger des PropertyChange, wird über Änderungen informiert
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    mChangeSupport.addPropertyChangeListener(listener);
  }

  /**
   * setFields: Setzt die Eigentümer Werte in die Eingabefelder.
   */
  private void setFields() {

    // Wenn owner nicht in der Applikation geladen wurde versuche einen neuen zu laden.
    if (mOwner == null) {
      try {
        // Exceptions are swallowed; if mOwner stays null the panel keeps its blank fields and
        // getFields creates an owner later.
        mOwner = AOwner.loadOwner(mOwnerFilePath);
      } catch (Exception ex) {}
    }

    // Lade die owner Adresse in das Adresseingabefeld
    if (mOwner != null) {
      mOwnerAddress = mOwner.getAddressObject();
      mAddressPanel.setFields(mOwnerAddress);
    }
  }

  /**
   * getFields: Übernimmt die Feldeinträge als Eigentümer-Adresse.
   */
  private void getFields() {
    if (mOwner == null) {
      mOwner = new AOwner();
    }
    // The panel's address is attached to mOwner only in isEntryValid, after the mandatory check
    // passes.
    mOwnerAddress = mAddressPanel.getFields();
  }

  /**
   * setRegisterAddress: Setze die Registrierungs Adresse.
   * 
   * @param pRegisterAddress Registrierungsadresse
   */
  public void setRegisterAddress(AAddress pRegisterAddress) {
    mRegisterAddress = pRegisterAddress;
  }

  /**
   * setPageFormat: Setze die Fax-Ausdruck Papiergrösse.
   * 
   * @param pPageFormat Seitengrösse
   */
  public void setPageFormat(PageFormat pPageFormat) {
    mPageFormat = pPageFormat;
  }

  /**
   * setApplication: Setze den Namen der Applikation die registriert werden soll.
   * 
   * @param pApplication Applikationbezeichnung
   */
  public void setApplication(String pApplication) {
    mApplication = pApplication;
  }

  /**
   * isEntryValid: Es wird geprüft ob alle Pflichtfelder ausgefüllt sind.
   *
   * @return true wenn alle Pflichtfelder ausgefüllt sind
   */
  private boolean isEntryValid() {
    // Besides checking, this saves the owner file on success, so OK and every registration path
    // write the address to disk before anything is sent.
    getFields();
    // Mandatory are firm, street, ZIP and location; an empty string counts as missing, a string of
    // blanks passes.
    if ((mOwnerAddress.getFirm() == null) || (mOwnerAddress.getFirm().length() == 0)
        || (mOwnerAddress.getAddress() == null) || (mOwnerAddress.getAddress().length() == 0)
        || (mOwnerAddress.getZIP() == null) || (mOwnerAddress.getZIP().length() == 0)
        || (mOwnerAddress.getLocation() == null) || (mOwnerAddress.getLocation().length() == 0)) {
      JOptionPane.showMessageDialog(this, ATextResource.getText("ERROR_FILL_MANDATORY_FIELDS"),
          ATextResource.getText("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
      // The dialog stays open when validation fails, because every caller disposes only on true.
      return false;
    }

    try {
      mOwner.setAddressObject(mOwnerAddress);
      mOwner.saveOwner(mOwnerFilePath);
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(this, ATextResource.getText("ERROR_SAVE_DATA") + "\n" + ex.toString(),
          ATextResource.getText("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
      return false;
    }
    return true;
  }

  // sendMail-------------------------------------------------------------------

  /**
   * getRegistrationMessage: Erstelle einen Registrierungstext.
   * 
   * @return Registrierungstext
   */
  private String getRegistrationMessage() {
    // Null fields appear as the text "null" through string concatenation; the surname is written
    // before the name on one line.
    StringBuffer msgBuffer = new StringBuffer();
    msgBuffer.append("Programm Registrierung\n");
    msgBuffer.append("Programm: " + mApplication + "\n\n");
    msgBuffer.append("Benutzer:\n");
    msgBuffer.append(mOwnerAddress.getFirm() + "\n");
    msgBuffer.append(mOwnerAddress.getFirstFirmExtension() + "\n");
    msgBuffer.append(mOwnerAddress.getSurname() + " ");
    msgBuffer.append(mOwnerAddress.getName() + "\n");
    msgBuffer.append(mOwnerAddress.getAddress() + "\n");
    msgBuffer.append(mOwnerAddress.getZIP() + " " + mOwnerAddress.getLocation() + "\n");
    msgBuffer.append("Tel: " + mOwnerAddress.getPhone() + "\n");
    msgBuffer.append("Fax: " + mOwnerAddress.getFax() + "\n");
    return msgBuffer.toString();
  }

  // sendHttpMessage------------------------------------------------------------

  /**
   * getHttpMessage: Erstelle einen Online Registrierungstext. <br>
   *
   * @return Online Registrierungstext
   */
  private String getHttpMessage() {
    StringBuffer msgBuffer = new StringBuffer();
    msgBuffer.append("firma=");
    msgBuffer.append(mOwnerAddress.getFirm());

    msgBuffer.append("&firmenzusatz=");
    msgBuffer.append(mOwnerAddress.getFirstFirmExtension());

    msgBuffer.append("&name=");
    msgBuffer.append(mOwnerAddress.getName());

    msgBuffer.append("&vorname=");
    msgBuffer.append(mOwnerAddress.getSurname());

    msgBuffer.append("&strasse=");
    msgBuffer.append(mOwnerAddress.getAddress());

    msgBuffer.append("&plz=");
    msgBuffer.append(mOwnerAddress.getZIP());

    msgBuffer.append("&ort=");
    msgBuffer.append(mOwnerAddress.getLocation());

    msgBuffer.append("&land=");
    msgBuffer.append(mOwnerAddress.getCountry());

    msgBuffer.append("&telefon=");
    msgBuffer.append(mOwnerAddress.getPhone());

    msgBuffer.append("&handy=");
    msgBuffer.append(mOwnerAddress.getHandy());

    msgBuffer.append("&fax=");
    msgBuffer.append(mOwnerAddress.getFax());

    msgBuffer.append("&mail=");
    msgBuffer.append(mOwnerAddress.getFirstMail());

    msgBuffer.append("&regdate=");
    // The registration date is the moment the message is built, formatted by
    // AConstants.DATE_FORMATTER.
    msgBuffer.append(AConstants.DATE_FORMATTER.format(new Date()));

    msgBuffer.append("&application=");
    msgBuffer.append(mApplication);

    msgBuffer.append("&os=");
    // The os value is name and version joined by one space.
    msgBuffer.append(System.getProperty("os.name") + " ");
    msgBuffer.append(System.getProperty("os.version"));

    // Carriage Return Line Feed für Anfang Auth
    msgBuffer.append("\r\n");

    msgBuffer.append("&auth=");
    msgBuffer.append("AUTH_TOKEN_PLACEHOLDER");

    return msgBuffer.toString();
  }

  // Implement Runnable---------------------------------------------------------

  /**
   * Online- und EMail-Registrierung bedienen. <br>
   */
  public void run() {
    // mRegisterOnline is set before Thread.start, which makes the value visible to the new thread.
    if (mRegisterOnline) {
      sendHttpRegistration();
    } else {
      sendMailRegistration();
    }
  }

  /**
   * sendMailRegistration: Sende die EMail Registrierung.
   */
  private synchronized void sendMailRegistration() {
    String subject = "Programm Registrierung";

    try {
      AMailer.sendMail(mRegisterAddress.getSMTPServer(), mOwnerAddress.getFirstMail(),
          mRegisterAddress.getFirstMail(), subject, getRegistrationMessage());
      // Reached only when sendMail returns normally; then owner file, properties and listeners are
      // updated in that order.
      mOwner.setRegistered(true);
      mOwner.saveOwner(mOwnerFilePath);
      if (mProperties != null) {
        mProperties.setRegistered(true);
        mProperties.saveProperties();
      }
      // With old and new both null PropertyChangeSupport always fires; listeners tell the route
      // apart by name: regEmail, regHttp or regFax.
      mChangeSupport.firePropertyChange("regEmail", null, null);
      System.out.println("Message:\n" + getRegistrationMessage());
      // Skips the diagnostics below, which every caught failure falls through to.
      return;
    } catch (MessagingException mex) {
      System.out.println("EMail messaging error: " + mex.toString());
    } catch (IOException ioex) {
      System.out.println("EMail IO error: " + ioex.toString());
    } catch (Exception ex) {
      System.out.println("Owner IO error: " + ex.toString());
    }
    System.out.println("smtp: " + mRegisterAddress.getSMTPServer());
    System.out.println("from: " + mOwnerAddress.getFirstMail());
    System.out.println("to  : " + mRegisterAddress.getFirstMail());
    JOptionPane.showMessageDialog(this, ATextResource.getText("ERROR_EMAIL"), ATextResource
        .getText("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
  }

  /**
   * sendHttpRegistration: Sende die Online Registrierung.
   */
  private synchronized void sendHttpRegistration() {
    try {
      // Posts to the host held in the register address's internet field, with the timeout from the
      // properties, or the default timeout (0) when the dialog was built without them.
      AHttpPost.sendHttpPost(mRegisterAddress.getInternet(), "/registration/register.php",
          getHttpMessage(), mProperties != null ? mProperties.getSocketConnectionTimeout() : 0);
      mOwner.setRegistered(true);
      mOwner.saveOwner(mOwnerFilePath);
      if (mProperties != null) {
        mProperties.setRegistered(true);
        mProperties.saveProperties();
      }
      mChangeSupport.firePropertyChange("regHttp", null, null);

      // Runs on a worker thread, so the result dialog is queued on the event thread and parented
      // to a new frame because this dialog is already disposed.
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          JOptionPane.showMessageDialog(new JFrame(), ATextResource
              .getText("MESSAGE_ONLINE_REGISTRATION_OK"), ATextResource
              .getText("MESSAGE_TITLE"), JOptionPane.INFORMATION_MESSAGE);
        }
      });
    } catch (final Exception ex) {
      System.out.println("sendHttpRegistration() exception=" + ex.getMessage());
      ex.printStackTrace();
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          JOptionPane.showMessageDialog(new JFrame(), ATextResource
              .getText("ERROR_SEND_HTTP_POST")
              + ex.getMessage(), ATextResource.getText("ERROR_TITLE"),
              JOptionPane.ERROR_MESSAGE);
        }
      });
    }
  }

  /* Anfang der Button Methoden */

  /**
   * buttonOK_actionPerformed: OK Button wurde gedrückt, schaue ob die Eingaben in Ordnung sind
   * dann schliesse den Dialog.
   *
   * @param e ActionEvent
   * @see #isEntryValid
   */
  void buttonOK_actionPerformed(ActionEvent e) {
    if (isEntryValid()) {
      dispose();
    }
  }

  /**
   * buttonCancel_actionPerformed: CANCEL Button wurde gedrückt, brich ab.
   *
   * @param e ActionEvent
   */
  void buttonCancel_actionPerformed(ActionEvent e) {
    // Falls sich was geändert hat dann frage ob die Änderungen gespeichert werden sollen
    if (mIsChanged) {
      Object[] options = {ATextResource.getText("OPTION_YES"), ATextResource.getText("OPTION_NO")};
      int choice = JOptionPane.showOptionDialog(this, ATextResource
          .getText("QUESTION_CHANGE_VALUES"), "Dialog", JOptionPane.YES_NO_OPTION,
          JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
      // Yes saves and closes only if the entries are valid and saved; No, or closing the question,
      // falls through to dispose without saving.
      if (choice == JOptionPane.YES_OPTION) {
        if (isEntryValid()) {
          dispose();
        }
        return;
      }
    }
    dispose();
  }

  /**
   * buttonEMail_actionPerformed: Registrierungs Email Button wurde gedrückt. <br> Erstelle einen
   * Text dieser wird per Email verschickt.
   *
   * @param pEvent ActionEvent
   */
  void buttonEMail_actionPerformed(ActionEvent pEvent) {
    // Dialog closes right after the thread starts; the result is reported from that thread.
    if (isEntryValid()) {
      mRegisterOnline = false;
      // Erschaffe einen separaten Thread um den Mail-Eintrag zu verschicken.
      Thread mail = new Thread(this);
      mail.start();
      dispose();
    }
  }

  /**
   * buttonPrint_actionPerformed: Registrierungs Fax Button wurde gedrückt. <br> Fülle den
   * Fax-PageFormat mit Daten, diese werden dann per Fax gesendet.
   *
   * @param pEvent ActionEvent
   */
  void buttonPrint_actionPerformed(ActionEvent pEvent) {
    // Printing runs synchronously on the event thread; registration is marked only when the
    // spooler reports the page printed, otherwise the dialog stays open.
    if (isEntryValid()) {
      try {
        // Übergebe die Fax-Adressen dem Fax-Dokument
        AOwnerRegistrationDocument.setAddresses(mOwnerAddress, mRegisterAddress);
        // Übergebe den Namen der Programmes für welches registriert wird
        AOwnerRegistrationDocument.setApplication(mApplication);
        // Erschaffe denn Fax und speichere gleich nachher im Prooperties
        ARegistrationPrintable theDocument = new ARegistrationPrintable(mPageFormat);
        theDocument.setNumberOfPages(1);
        APrintSpooler printSpooler = new APrintSpooler(this);
        printSpooler.addFirstDocument(theDocument);
        printSpooler.printOut();
        if (printSpooler.isPrinted()) {
          mOwner.setRegistered(true);
          mOwner.saveOwner(mOwnerFilePath);
          if (mProperties != null) {
            mProperties.setRegistered(true);
            mProperties.saveProperties();
          }
          mChangeSupport.firePropertyChange("regFax", null, null);
          this.dispose();
        }
        // Called whether or not printing succeeded.
        printSpooler.interrupt();
      } catch (Exception ex) {
        ex.printStackTrace();
      } finally {
        // Hauptfenster nach Druckverfahren nicht mehr minimiert
        mFrame.setState(Frame.NORMAL);
      }
    }
  }

  /**
   * buttonOnline_actionPerformed: Registrierungs Online Button wurde gedrückt. <br> Erstelle einen
   * Text dieser wird online verschickt.
   *
   * @param pEvent ActionEvent
   */
  void buttonOnline_actionPerformed(ActionEvent pEvent) {
    if (isEntryValid()) {
      // Disposing before the thread starts does not affect it; the flag is still set before start.
      dispose();
      mRegisterOnline = true;
      // Erschaffe einen separaten Thread um den Online-Eintrag zu verschicken.
      Thread online = new Thread(this);
      online.start();
    }
  }

  /**
   * processWindowEvent: Das Fenster hat ein Event. <br> Wenn das Fenster geschlossen wird dann
   * frage ev. ob die Änderungen gespeichert werden sollen.
   *
   * @param e WindowEvent
   */
  protected void processWindowEvent(WindowEvent e) {
    // Default handling runs first; closing is then treated like Cancel, including the save
    // question.
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      // Falls sich was geändert hat dann frage ob die Änderungen gespeichert werden sollen
      if (mIsChanged) {
        Object[] options = {ATextResource.getText("OPTION_YES"), ATextResource.getText("OPTION_NO")};
        int choice = JOptionPane.showOptionDialog(this, ATextResource
            .getText("QUESTION_CHANGE_VALUES"), "Dialog", JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        if (choice == JOptionPane.YES_OPTION) {
          if (isEntryValid()) {
            dispose();
          }
          return;
        }
      }
      dispose();
    }
  }

  /**
   * actionPerformed: Ein Button wurde gedrückt. Verteile die Arbeit an die eigentlichen
   * action-Methoden.
   *
   * @param pEvent ActionEvent
   */
  public void actionPerformed(ActionEvent pEvent) {
    // The cast relies on only JButtons registering this listener, which holds for the buttons in
    // initComponents.
    JButton button = (JButton) pEvent.getSource();
    if (button == mButtonOK) {
      buttonOK_actionPerformed(pEvent);
    } else if (button == mButtonCancel) {
      buttonCancel_actionPerformed(pEvent);
    } else if (button == mButtonEMail) {
      buttonEMail_actionPerformed(pEvent);
    } else if (button == mButtonPrint) {
      buttonPrint_actionPerformed(pEvent);
    } else if (button == mButtonOnline) {
      buttonOnline_actionPerformed(pEvent);
    }
  }

  /**
   * ARegistrationPrintable: Bereitet das zu druckende Eigentümer-Dokument vor.
   *
   */
  public class ARegistrationPrintable extends ADocument {

    /**
     * Konstruktor.
     *
     * @param pPageFormat Seitenformat des Ausdruckes
     */
    public ARegistrationPrintable(PageFormat pPageFormat) {
      setPageFormat(pPageFormat);
      // Document analysis is switched off for the registration page.
      setAnalyseIt(false);
    }

    /**
     * Creates the requested AOwnerRegistrationDocument via <CODE>AOwnerRegistrationDocument</CODE>
     * <code>create</code> method.
     *
     * @param pPageIndex
     *          index of the page to be created
     * @return created document page
     */
    public int createDocument(int pPageIndex) {
      // The page index is ignored; only one page is requested, by setNumberOfPages(1).
      return AOwnerRegistrationDocument.create();
    }
  }
}
