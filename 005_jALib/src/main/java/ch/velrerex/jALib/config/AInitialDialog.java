/*
 * Shows a modal dialog that makes the user pick the country where the program is mainly used, and
 * keeps it open until a real country is chosen. The constructor stores the configuration path
 * before building the components, because building them loads the AInitialDB whose keys fill the
 * country combo box. The OK button and the window-close event both end in exitForm. exitForm
 * stores and saves the country and disposes the dialog only when the selection is neither empty
 * nor "Default". textInit positions the dialog and loads its texts from ATextResource.
 */
package ch.velrerex.jALib.config;

import ch.velrerex.jALib.ATextResource;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * Dialog, in welchem der Benutzer das Land ausw&auml;hlt, in dem er das
 * Programm haupts&auml;chlich verwendet. Der Dialog l&auml;sst sich erst
 * schliessen, wenn ein Land gew&auml;hlt wurde.
 */
public class AInitialDialog extends JDialog {

  /**
   * Loaded while the components are built; on a valid exit it receives the chosen country and is
   * saved.
   */
  private AInitialDB              mInitialDB;
  private String                  mConfigPath;
  private Thread                  mThread = null;

  private JComboBox<String>              jComboBoxUserCountry;
  private JTextArea               jTextAreaComment;
  private JButton                 jButtonOK;
  private JLabel                  jLabelUserCountry;

  /**
   * Konstruktor
   *
   * @param pFrame Hauptfenster
   * @param pConfigPath Pfad zur Konfigurationsdatei
   */
  public AInitialDialog(Frame pFrame, String pConfigPath) {
    // Modal with an empty title, so showing the dialog blocks the caller until exitForm disposes
    // it.
    super(pFrame, "", true);
    mConfigPath = pConfigPath;
    initComponents();
    textInit();
  }

  /**
   * Erzeuge GUI-Elemente
   */
  private void initComponents() {
    jTextAreaComment = new JTextArea();
    jLabelUserCountry = new JLabel();
    // The combo box is created only after the database is loaded, because its entries come from
    // the database keys.
    jComboBoxUserCountry = null;
    jButtonOK = new JButton();

    // With no layout manager, the setBounds calls below give each component its absolute position.
    getContentPane().setLayout(null);

    // Closing the window does nothing on its own; windowClosing hands the decision to exitForm,
    // which ignores the close while no valid country is selected.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    setResizable(false);
    addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent pEvent) {
        exitForm(pEvent);
      }
    });

    jTextAreaComment.setBackground(new Color(204, 204, 204));
    jTextAreaComment.setLineWrap(true);
    getContentPane().add(jTextAreaComment);
    jTextAreaComment.setBounds(20, 30, 350, 50);

    jLabelUserCountry.setBackground(new Color(204, 204, 204));
    getContentPane().add(jLabelUserCountry);
    jLabelUserCountry.setBounds(20, 110, 130, 25);

    mInitialDB = AInitialDB.load(mConfigPath);

    String[] keyTable = mInitialDB.getKeys();
    // With no keys, the combo box offers only "Default", and OK cannot be enabled.
    if(keyTable != null) {
      jComboBoxUserCountry = new JComboBox<String>(keyTable);
    }
    else {
      jComboBoxUserCountry = new JComboBox<String>();
      jComboBoxUserCountry.addItem("Default");
    }
    // Preselects the placeholder so the user has to make a deliberate choice before OK turns on.
    jComboBoxUserCountry.setSelectedItem("Default");
    jComboBoxUserCountry.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent pEvent) {
        jComboBoxUserCountryItemStateChanged(pEvent);
      }
    });
    getContentPane().add(jComboBoxUserCountry);
    jComboBoxUserCountry.setBounds(160, 110, 210, 25);

    jButtonOK.setText("OK");
    jButtonOK.setEnabled(false);
    jButtonOK.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent pEvent) {
        jButtonOKActionPerformed(pEvent);
      }
    });
    getContentPane().add(jButtonOK);
    jButtonOK.setBounds(280, 170, 81, 25);

    pack();
  }

  private void jComboBoxUserCountryItemStateChanged(ItemEvent pEvent) {
    String country = (String) jComboBoxUserCountry.getSelectedItem();
    // Uses the same test as exitForm, so OK is enabled exactly when pressing it would close the
    // dialog.
    if( (country != null) && (country.length() > 0) && (!country.equals("Default")) ) {
      jButtonOK.setEnabled(true);
    }
    else {
      jButtonOK.setEnabled(false);
    }
  }

  private void jButtonOKActionPerformed(ActionEvent pEvent) {
    // Passes null because exitForm never reads its event argument.
    exitForm(null);
  }

  private void exitForm(WindowEvent evt) {
    String country = (String) jComboBoxUserCountry.getSelectedItem();
    // On an invalid selection the method simply returns, leaving the modal dialog open.
    if( (country != null) && (country.length() > 0) && (!country.equals("Default")) ) {
      mInitialDB.setUsageCountry(country);
      mInitialDB.save();
      setVisible(false);
      dispose();
    }
  }

  public void textInit() {
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    // Places the top-left corner at a third of the screen; on a 1920x1080 screen that is (640,
    // 360). The later setSize replaces the size that pack computed.
    setLocation(dim.width / 3, dim.height / 3);
    setSize(400, 300);

    jTextAreaComment.setText(ATextResource.getText("LABEL_INITIAL_COMMENT"));
    jLabelUserCountry.setText(ATextResource.getText("LABEL_INITIAL_USER_COUNTRY"));
  }

  @Override
  public void setLocale(Locale pLocale) {
    // Only switches the text bundle; the visible texts change on the next textInit call.
    ATextResource.setTextbundle("resources.ALibResource", pLocale);
  }

}
