/*
 * Keeps a class-wide catalogue of four salutation forms keyed by id, built lazily on first use.
 * Each form shows either its own stored text or the localized text for its resource key. getAnrede
 * and getAnredeList both call load when the map is still null. getAnredeList builds its vector
 * once from the map's values and then returns that same object on every call.
 */
package ch.velrerex.jALib.address.dao;

import ch.velrerex.jALib.ATextResource;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Diese Klasse ist für die Verwaltung der Anredeformen zuständig.
 */
public class Anrede implements Serializable {

  //
  // KONSTANTEN
  //
  private static final String ANREDE_FIRMA = "ANREDE_FIRMA";

  private static final String ANREDE_HERR = "ANREDE_HERR";
  private static final String ANREDE_FRAU = "ANREDE_FRAU";
  private static final String ANREDE_INGENIEUR = "ANREDE_INGENIEUR";

  /**
   * Id 2 is the entry that load creates with the ANREDE_HERR key.
   */
  public static final int DEFAULT_ANREDE_ID = 2;

  //
  // ATTRIBUTE
  //
  private int mAnredeId;
  /**
   * toString uses this only when mIsFromChicco is true. The constructor leaves it unset, so it
   * must come from setBezeichnung.
   */
  private String mBezeichnung;
  private String mBezeichnungKey;
  private String mKurzbezeichnung;
  private String mLangbezeichung;
  private int mSprachcode;
  private boolean mIsFromChicco = false;

  /**
   * Static, so shared by every instance and not part of serialized state. It stays null until load
   * runs.
   */
  private transient static Map<Integer, Anrede> mAnredeList = null;

  private transient static Vector<Anrede> mAnredeTable = null;

  //
  // KONSTRUKTOREN
  //
  public Anrede(int pAnredeId, String pBezeichnungKey) {
    mAnredeId = pAnredeId;
    mBezeichnungKey = pBezeichnungKey;
  }

  //
  // METHODEN
  //
  public static void load() {
    // Calling load again replaces the map with fresh objects but leaves mAnredeTable as it was, so
    // the vector keeps the earlier instances.
    mAnredeList = new HashMap<Integer, Anrede>();
    mAnredeList.put(1, new Anrede(1, ANREDE_FIRMA));
    mAnredeList.put(2, new Anrede(2, ANREDE_HERR));
    mAnredeList.put(3, new Anrede(3, ANREDE_FRAU));
    mAnredeList.put(4, new Anrede(4, ANREDE_INGENIEUR));
  }

  public static Vector<Anrede> getAnredeList() {
    if (null == mAnredeList) {
      load();
    }

    if (null == mAnredeTable) {
      mAnredeTable = new Vector<Anrede> ();
      Collection<Anrede> anreden = mAnredeList.values();
      for (Anrede anrede : anreden) {
        mAnredeTable.add(anrede);
      }
    }
    return mAnredeTable;
  }

  public static Anrede getAnrede(int pAnredeId) {
    if (null == mAnredeList) {
      load();
    }
    // Returns null for any id outside 1 to 4, such as 0 or 5.
    return mAnredeList.get(pAnredeId);
  }

  public int getAnredeId() {
    return mAnredeId;
  }

  public void setAnredeId(int anredeId) {
    mAnredeId = anredeId;
  }

  public String getBezeichnung() {
    return mBezeichnung;
  }

  public void setBezeichnung(String bezeichnung) {
    mBezeichnung = bezeichnung;
  }

  public String getKurzbezeichnung() {
    return mKurzbezeichnung;
  }

  public void setKurzbezeichnung(String kurzbezeichnung) {
    mKurzbezeichnung = kurzbezeichnung;
  }

  public String getLangbezeichung() {
    return mLangbezeichung;
  }

  public void setLangbezeichung(String langbezeichung) {
    mLangbezeichung = langbezeichung;
  }

  public int getSprachcode() {
    return mSprachcode;
  }

  public void setSprachcode(int sprachcode) {
    mSprachcode = sprachcode;
  }

  public boolean isFromChicco() {
    return mIsFromChicco;
  }

  public void setFromChicco(boolean isFromChicco) {
    mIsFromChicco = isFromChicco;
  }

  public String toString() {
    // Entries made by load keep the flag false, so they print the text for their key. For example,
    // id 3 prints the text for ANREDE_FRAU.
    return mIsFromChicco ? mBezeichnung :
        ATextResource.getText(mBezeichnungKey);
  }

}
