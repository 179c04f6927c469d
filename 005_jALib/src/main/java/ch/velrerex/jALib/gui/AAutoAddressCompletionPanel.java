package ch.velrerex.jALib.gui;

import ch.velrerex.jALib.AInputField;
import ch.velrerex.jALib.address.dao.PLZVerzeichnis;
import ch.velrerex.jALib.commands.ACommandOpenCountryList;
import ch.velrerex.jALib.swing.AButton;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Schaltet die Kontrolle für Listener an die mit zugewiesenen AInputFields.
 * Erzeugt und fügt einen Button für offnen der Länderliste ein.
 */
public class AAutoAddressCompletionPanel extends JPanel implements FocusListener, KeyListener {

  private AInputField mInputFieldCountry;
  private AInputField mInputFieldZIP;
  private AInputField mInputFieldLocation;

  private ACommandOpenCountryList mCommandOpenCountryList;

  private boolean mChanged;

  /**
   * Konstruktor
   *
   * @param pInputFieldCountry Länderfeld
   * @param pInputFieldZIP PLZ-Feld
   * @param pInputFieldLocation Ortsfeld
   */
  public AAutoAddressCompletionPanel(AInputField pInputFieldCountry, AInputField pInputFieldZIP, AInputField pInputFieldLocation) {
    mInputFieldCountry     = null;
    mInputFieldZIP         = null;
    mInputFieldLocation    = null;
    mCommandOpenCountryList = new ACommandOpenCountryList();
    mChanged               = false;

    mInputFieldCountry = pInputFieldCountry;
    mInputFieldZIP = pInputFieldZIP;
    mInputFieldLocation = pInputFieldLocation;

    buildPanel();
  }

  private void buildPanel() {
    setLayout(new FlowLayout(FlowLayout.LEFT, 0, 1));

    mCommandOpenCountryList = new ACommandOpenCountryList();
    AButton buttonCountry = new AButton(mCommandOpenCountryList);
    buttonCountry.refreshTextStrings();
    // Width 8 keeps the country list button a narrow strip beside the country field.
    buttonCountry.setPreferredSize(new Dimension(8, 20));
    buttonCountry.setBorderPainted(false);

    mCommandOpenCountryList.setCountryInputField(mInputFieldCountry);
    mCommandOpenCountryList.setComponent(buttonCountry);

    // Only the country field gets the key listener; the Down arrow there opens the country list.
    mInputFieldCountry.addFocusListener(this);
    mInputFieldCountry.addKeyListener(this);

    // ZIP and location fields only get focus handling, so their lookups run when focus leaves
    // them.
    mInputFieldZIP.addFocusListener(this);
    mInputFieldLocation.addFocusListener(this);

    add(mInputFieldCountry);
    add(buttonCountry);
    
    add(new JLabel("-"));
    
    add(mInputFieldZIP);
    
    add(new JLabel("/"));
    
    add(mInputFieldLocation);
  }

  /**
   * Ein Feld wurde geändert.
   *
   * @return true für geändert
   */
  public boolean isChanged() {
    return mChanged;
  }

  /**
   * Set Flag für Änderung.
   *
   * @param pChanged true für geändert
   */
  public void setChanged(boolean pChanged) {
    mChanged = pChanged;
  }

  /**
   * Get called when focus is gained in this AInputField.
   */
  public void focusGained(FocusEvent pEvent) {
    AInputField source = (AInputField) pEvent.getSource();
    // The field gets the panel-wide changed flag.
    source.focusGained(mChanged);
  }

  /**
   * Get called when focus is lost in this AInputField.
   */
  public void focusLost(FocusEvent pEvent) {
    AInputField field = (AInputField) pEvent.getSource();
    field.getStringValueWhenFocusLost();
    // The country text is read before branching because it selects the PLZ directory for the ZIP
    // and location lookups.
    String country = mInputFieldCountry.getText();
    if (field == mInputFieldCountry) {
      // Country text is upper-cased when focus leaves the country field.
      mInputFieldCountry.setText(country.toUpperCase());
    }
    else {
      PLZVerzeichnis plzDatabase = PLZVerzeichnis.load(country);
      // If no directory exists for the country, no completion takes place.
      if(plzDatabase != null) {
        if (field == mInputFieldZIP) {
          // Leaving the ZIP field fills the location; leaving the location field fills the ZIP.
          plzDatabase.searchLocation(country, mInputFieldZIP, mInputFieldLocation);
        }
        else if (field == mInputFieldLocation) {
          plzDatabase.searchZIP(country, mInputFieldLocation, mInputFieldZIP);
        }
      }
    }

    // Overwritten with the flag of the field just left, not combined with earlier changes.
    mChanged = field.getChangedFlag();
  }


  /**
   * Invoked when a key has been typed.
   */
  public void keyTyped(KeyEvent pKeyEvent) {
  }

  /**
   * Invoked when a key has been pressed.
   */
  public void keyPressed(KeyEvent pKeyEvent) {
    Object source = pKeyEvent.getSource();

    if(source instanceof AInputField) {
      AInputField field = (AInputField) source;
      if(field == mInputFieldCountry) {
        if(pKeyEvent.getKeyCode() == KeyEvent.VK_DOWN) {
          mCommandOpenCountryList.doIt();
        }
      }
    }
  }

  /**
   * Invoked when a key has been released.
   */
  public void keyReleased(KeyEvent pKeyEvent) {
  }
}
