package ch.velrerex.jALib;

import ch.velrerex.jALib.address.AAddress;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * AOwner die Eigenentümerklasse
 *
 */
public class AOwner implements Serializable {
  /** serialVersionUID. */
  final static long serialVersionUID = 2009399522003023290L;
  /** OWNER_FILENAME: Filename von Eigenentümerdatei. */
  public final static String OWNER_FILENAME = "/../addresses/owner.act";
  /** OWNER_FILENAME_OLD: Alter Filename von Eigenentümerdatei. */
  private final static String OWNER_FILENAME_OLD = "/../ancoPLUS4/data/owner.act";

  /** mAddress: Adresse des Eigentümers. */
  private AAddress mAddress = new AAddress();

  /**
   * mRegistered: Wenn true dann ist die Applikation registriert. <br> Wenn false dann ist die
   * Applikation nicht registriert.
   */
  private boolean mRegistered;

  /**
   * Konstruktor.
   */
  public AOwner() {
    // A new owner always starts unregistered; loadOwner hands out such an owner for every read
    // failure it catches.
    mRegistered = false;
  }

  /**
   * saveOwner: Speichert den Eigentümer strukturiert mit der ObjectOutputStream
   *
   * @param pHomeDir Verzeichnis wo sich die Eigentümer Datei befindet
   * @exception Exception Falls Fehler beim Schreiben auftreten
   */
  public void saveOwner(String pHomeDir) throws Exception {
    try {
      // The path is plain concatenation, so the file sits beside pHomeDir: "/app/bin" gives
      // "/app/bin/../addresses/owner.act", which is "/app/addresses/owner.act". The addresses
      // directory must already exist.
      FileOutputStream fs = new FileOutputStream(pHomeDir + OWNER_FILENAME);
      try {
        ObjectOutputStream os = new ObjectOutputStream(fs);
        // Writes the whole object graph, so AAddress has to be Serializable as well.
        os.writeObject(this);
        os.close();
      } finally {
        fs.close();
      }
    } catch (IOException ex) {
      throw ex;
    }
  }

  /**
   * loadOwner: Lade einen Eigentümer-Objekt strukturiert aus einem Datenobjekt und gibt dieses
   * Objekt zurück.
   *
   * @param pHomeDir Verzeichnis wo sich die Eigentümer Datei befindet
   * @return Eigentümer-Objekt
   */
  public static AOwner loadOwner(String pHomeDir) {
    AOwner myOwner = null;

    try {
      FileInputStream fs = new FileInputStream(pHomeDir + OWNER_FILENAME);
      try {
        ObjectInputStream is = new ObjectInputStream(fs);
        myOwner = (AOwner) is.readObject();
        is.close();
      } finally {
        fs.close();
      }
    } catch (ClassNotFoundException nfx) {
      System.err.println("ClassNotCompatible, create new owner object: " + nfx.toString());
      return new AOwner();
    } catch (IOException IOex) {
      // Any IOException on the new path, a missing file as well as a version mismatch, leads to
      // the attempt on the old path.
      try {
        // owner.act vom alten Pfad lesen und dann im neuen Verzeichnis /addresses speichern
        FileInputStream fs = new FileInputStream(pHomeDir + OWNER_FILENAME_OLD);
        try {
          ObjectInputStream is = new ObjectInputStream(fs);
          myOwner = (AOwner) is.readObject();
          is.close();
        } finally {
          fs.close();
        }
        // The old file is kept. If writing the copy fails, the owner just read is dropped and a
        // new one is returned.
        FileOutputStream fos = new FileOutputStream(pHomeDir + OWNER_FILENAME);
        try {
          ObjectOutputStream os = new ObjectOutputStream(fos);
          os.writeObject(myOwner);
          os.close();
        } finally {
          fos.close();
        }
      } catch (ClassNotFoundException oldNfx) {
        System.err.println("ClassNotCompatible, create new owner object: " + oldNfx.toString());
        return new AOwner();
      } catch (IOException oldIOex) {
        // owner war noch nicht serialisiert, neuer owner erzeugen
        return new AOwner();
      }
    }
    return myOwner;
  }

  /**
   * setAddressObject: Setzt das Adress-Objekt.
   * 
   * @param pAddress Adressobjekt
   */
  public void setAddressObject(AAddress pAddress) {
    // The delegating getters below all dereference mAddress, so a null here makes each of them
    // throw NullPointerException.
    mAddress = pAddress;
  }

  /**
   * getAddressObject: Gibt das Adress-Objekt vom Besitzer zurück.
   * 
   * @return Besitzer-Adresse
   */
  public AAddress getAddressObject() {
    return mAddress;
  }

  /**
   * setRegistered: Setzt ob Applikation registriert ist. <br> Wenn true dann ist die Applikation
   * registriert. <br> Wenn false dann ist die Applikation nicht registriert.
   * 
   * @param pRegistered Registriert ja oder nein
   */
  public void setRegistered(boolean pRegistered) {
    mRegistered = pRegistered;
  }

  /**
   * isRegistered: Gibt zurück ob Applikation registriert ist. <br> Wenn true dann ist die
   * Applikation registriert. <br> Wenn false dann ist die Applikation nicht registriert.
   * 
   * @return Applikation ist registriert ja oder nein
   */
  public boolean isRegistered() {
    return mRegistered;
  }

  // OWNER--------------------------------------------------------

  /**
   * getFirm: Gibt die Firmenbezeichnung des Eigentümers zurück.
   * 
   * @return Eigentümer Firma
   */
  public String getFirm() {
    return mAddress.getFirm();
  }

  /**
   * getFirstFirmExtension: Gibt den 1. Firmenzusatz des Eigentümer zurück.
   * 
   * @return Eigentümer 1. Firmenzusatz
   */
  public String getFirstFirmExtension() {
    return mAddress.getFirstFirmExtension();
  }

  /**
   * getSecondFirmExtension: Gibt den 2. Firmenzusatz des Eigentümer zurück.
   * 
   * @return Eigentümer 2. Firmenzusatz
   */
  public String getSecondFirmExtension() {
    return mAddress.getSecondFirmExtension();
  }

  /**
   * getCustomer: Gibt den Vornamen des Eigentümers zurück.
   * 
   * @return Eigentümer Vorname
   */
  public String getCustomer() {
    return mAddress.getName();
  }

  /**
   * getCustomerSurename: Gibt den Nachnamen des Eigentümers zurück.
   * 
   * @return Eigentümer Nachname
   */
  public String getCustomerSurename() {
    return mAddress.getSurname();
  }

  /**
   * getAddress: Gibt die Strassenbezeichnung des Eigentümers zurück.
   * 
   * @return Eigentümer Strasse
   */
  public String getAddress() {
    return mAddress.getAddress();
  }

  /**
   * getZIP: Gibt die Postleitzahl des Eigentümers zurück.
   * 
   * @return Eigentümer PLZ
   */
  public String getZIP() {
    return mAddress.getZIP();
  }

  /**
   * getLocation: Gibt den Ort des Eigentümers zurück.
   * 
   * @return Eigentümer Ort
   */
  public String getLocation() {
    return mAddress.getLocation();
  }

  /**
   * getCountry: Gibt das Herkunftsland des Eigentümers zurück.
   * 
   * @return Eigentümer Land
   */
  public String getCountry() {
    return mAddress.getCountry();
  }

  /**
   * getPhone: Gibt die Telefonnummer des Eigentümers zurück.
   * 
   * @return Eigentümer Telefon
   */
  public String getPhone() {
    return mAddress.getPhone();
  }

  /**
   * getFax: Gibt die Faxnummer des Eigentümers zurück.
   * 
   * @return Eigentümer Fax
   */
  public String getFax() {
    return mAddress.getFax();
  }

  /**
   * getEmail: Gibt die e-Mail Adresse des Eigentümers zurück.
   * 
   * @return Eigentümer EMail
   */
  public String getEmail() {
    return mAddress.getFirstMail();
  }

  /**
   * getInternet: Gibt die Internet Adresse des Eigentümers zurück.
   * 
   * @return Eigentümer Internet
   */
  public String getInternet() {
    return mAddress.getInternet();
  }

  /**
   * getExpert: Gibt den Eigentümerfachzusatz zurück.
   * 
   * @return Eigentümer Fachzusatz
   */
  public String getExpert() {
    return mAddress.getExpert();
  }
}
