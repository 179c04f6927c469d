package ch.velrerex.jALib.address.dao;

import ch.velrerex.jALib.ATextResource;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Diese Klasse ist fuer die Verwaltung der Länder zuständig.
 */
public class Land implements Serializable, Comparable<ch.velrerex.jALib.address.dao.Land> {

  //
  // KONSTANTEN
  //
  private static final String ISOCODE_PREFIX = "COUNTRY_ISO_";

  /**
   * Key of the fallback Land used when nothing matches.
   */
  private static final int DEFAULT_LAND_ID = 1; //Schweiz

  //
  // ATTRIBUTE
  //
  private int landId;

  /**
   * Short code that getLandId(String) and the text key in toString() are built from. It can differ
   * from isoCode, for example "UK" against "GB".
   */
  private String countryCode;

  /**
   * Two-letter code compared with the locale country in getDefaultLand().
   */
  private String isoCode;

  private String dialCode;

  private String bezeichnung;

  private boolean fromChicco = false;

  // Cache
  private transient static Map<Integer, Land> mLandList = null;

  /**
   * Built once by getLandList(). A later load() does not refresh it.
   */
  private transient static Vector<Land> mLandTable = null;

  //
  // KONSTRUKTOREN
  //

  public Land(int pLandId, String pCountryCode, String pIsoCode,
              String pDialCode) {
    landId = pLandId;
    countryCode = pCountryCode;
    isoCode = pIsoCode;
    dialCode = pDialCode;
  }

  //
  // METHODEN
  //

  public static void load() {
    // The keys are not contiguous, for example 5 is followed by 8. Each key equals the landId of
    // its entry.
    mLandList = new HashMap<Integer, Land>();
    mLandList.put(1, new Land(1, "CH", "CH", "+41"));
    mLandList.put(2, new Land(2, "D", "DE", "+49"));
    mLandList.put(3, new Land(3, "I", "IT", "+39"));
    mLandList.put(4, new Land(4, "FL", "LI", "+41"));
    mLandList.put(5, new Land(5, "L", "LU", "+352"));
    mLandList.put(8, new Land(8, "NL", "NL", "+31"));
    mLandList.put(9, new Land(9, "B", "BE", "+32"));
    mLandList.put(10, new Land(10, "F", "FR", "+33"));
    mLandList.put(11, new Land(11, "A", "AT", "+43"));
    mLandList.put(12, new Land(12, "DK", "DK", "+45"));
    mLandList.put(17, new Land(17, "SG", "SG", "+65"));
    mLandList.put(19, new Land(19, "UK", "GB", "+44"));
    mLandList.put(23, new Land(23, "TW", "TW", "+886"));
    mLandList.put(25, new Land(25, "E", "ES", "+34"));
    mLandList.put(27, new Land(27, "USA", "US", "+1"));
    mLandList.put(28, new Land(28, "PL", "PL", "+48"));
    mLandList.put(29, new Land(29, "SL", "LK", "+94"));
    mLandList.put(30, new Land(30, "S", "SE", "+46"));
    mLandList.put(32, new Land(32, "TH", "TH", "+66"));
    mLandList.put(34, new Land(34, "H", "HU", "+36"));
    mLandList.put(35, new Land(35, "SA", "ZA", "+27"));
    mLandList.put(37, new Land(37, "BG", "BG", "+359"));

  }

  /**
   * The vector is sorted on every call, because the display names that compareTo() uses depend on
   * the current locale.
   */
  public static Vector<Land> getLandList() {

    if (null == mLandList) {
      load();
    }

    if (null == mLandTable) {
      mLandTable = new Vector<Land> ();
      Collection<Land> laender = mLandList.values();
      for (Land land : laender) {
        mLandTable.add(land);
      }
    }

    Collections.sort(mLandTable);

    return mLandTable;
  }

  public static Land getLand(int pLandId) {
    if (null == mLandList) {
      load();
    }
    return mLandList.get(pLandId);
  }

  /**
   * Gets-Methode von <code>bezeichnung</code>
   *
   * @return <code>String</code>,Das Attribut Bezeichnung
   */
  public String getBezeichnung() {
    return bezeichnung;
  }

  /**
   * Sets-Methode von <code>bezeichnung</code>
   *
   * @param pBezeichnung <code>String</code>,Das Attribut Bezeichnung
   */
  public void setBezeichnung(String pBezeichnung) {
    bezeichnung = pBezeichnung;
  }

  /**
   * Gets-Methode von <code>dialCode</code>
   *
   * @return <code>String</code>,Das Attribut dialCode
   */
  public String getDialCode() {
    return dialCode;
  }

  /**
   * Sets-Methode von <code>dialCode</code>
   *
   * @param pDialCode <code>String</code>,Das Attribut dialCode
   */
  public void setDialCode(String pDialCode) {
    dialCode = pDialCode;
  }

  /**
   * Gets-Methode von <code>fromChicco</code>
   *
   * @return <code>boolean</code>,Das Attribut fromChicco
   */
  public boolean isFromChicco() {
    return fromChicco;
  }

  /**
   * Sets-Methode von <code>fromChicco</code>
   *
   * @param pFromChicco <code>boolean</code>,Das Attribut fromChicco
   */
  public void setFromChicco(boolean pFromChicco) {
    fromChicco = pFromChicco;
  }

  /**
   * @return String
   */
  public static String getDefaultCountryCode() {
    // Looks up the default Land by locale, then returns its countryCode. Under a German locale
    // this gives "D" for id 2.
    return getDefaultLand().getCountryCode();
  }

  /**
   * Gets-Methode von <code>countryCode</code>
   *
   * @return <code>String</code>,Das Attribut countryCode
   */
  public String getCountryCode() {
    return countryCode;
  }

  /**
   * @param pLandId int
   * @return String
   */
  public static String getCountryCode(int pLandId) {
    // 0 stands for "no country" and is mapped to DEFAULT_LAND_ID, so 0 returns "CH". Other ids
    // must be keys from load(), because land is dereferenced without a check.
    if (0 == pLandId) {
      pLandId = DEFAULT_LAND_ID;
    }
    if (null == mLandList) {
      load();
    }
    Land land = mLandList.get(pLandId);
    return land.getCountryCode();
  }

  /**
   * Sets-Methode von <code>countryCode</code>
   *
   * @param pCountryCode <code>String</code>,Das Attribut countryCode
   */
  public void setCountryCode(String pCountryCode) {
    countryCode = pCountryCode;
  }

  /**
   * @return String
   */
  public String getIsoCode() {
    return isoCode;
  }

  /**
   * Sets-Methode von <code>isoCode</code>
   *
   * @param pCode <code>String</code>,Das Attribut isoCode
   */
  public void setIsoCode(String pCode) {
    isoCode = pCode;
  }

  /**
   * Diese Methode liefert den defaultmaessigen Linkwert fuer das Feld   Land   abhaengig
   * vom Land der eingestellten Locale
   * @return Int
   */
  public static int getDefaultLandId() {
    // Under locale de_DE the result is 2. A country missing from load() gives 1.
    return getDefaultLand().getLandId();
  }

  /**
   * Gets-Methode von <code>landId</code>
   *
   * @return <code>int</code>,Das Attribut landId
   */
  public int getLandId() {
    return landId;
  }

  /**
   * @param pCountryCode String
   * @return int
   */
  public static int getLandId(String pCountryCode) {

    // An empty or null code falls back to the locale country. If that is empty too, the result is
    // DEFAULT_LAND_ID without a lookup.
    if ( (null == pCountryCode) || (pCountryCode.length() == 0)) {
      pCountryCode = ATextResource.getLocale().getCountry();
      if ( (null == pCountryCode) || (pCountryCode.length() == 0)) {
        return DEFAULT_LAND_ID;
      }
      Land land = getDefaultLand();
      return land.getIsoCode().equals(pCountryCode) ? land.getLandId() : 0;
    }

    if (null == mLandList) {
      load();
    }

    Collection<Land> laender = mLandList.values();
    // The input is upper-cased and compared with countryCode, not isoCode. "ch" gives 1, "usa"
    // gives 27, and "US" gives 0.
    String countryCode = pCountryCode.toUpperCase();
    for (Land land : laender) {
      if (land.getCountryCode().equals(countryCode)) {
        return land.getLandId();
      }
    }

    // 0 means no match, the same value getCountryCode(int) treats as "no country".
    return 0; // Link zum Land nicht gefunden
  }

  /**
   * Sets-Methode von <code>landId</code>
   *
   * @param pLandId <code>int</code>,Das Attribut landId
   */
  public void setLandId(int pLandId) {
    landId = pLandId;
  }

  /**
   * Diese Methode liefert das defaultmaessige Land abhaengig
   * vom Land der eingestellten Locale
   * @return Land
   */
  private static Land getDefaultLand() {
    if (null == mLandList) {
      load();
    }

    // Compared with isoCode. A locale without a country gives "", which matches no entry.
    String isoCode = ATextResource.getLocale().getCountry();

    Collection<Land> laender = mLandList.values();
    for (Land land : laender) {
      if (land.getIsoCode().equals(isoCode)) {
        return land;
      }
    }
    // Falls back to the entry under key 1.
    return mLandList.get(DEFAULT_LAND_ID); //default swiss
  }

  /**
   * Erstellt einen einheitlichen Vergleichsstring
   * @return String
   */
  private String compareString() {
    // Lower-cases the display name and folds ä, ö and ü to a, o and u, so "Ö" sorts together with
    // "o". Other accented letters are left unchanged.
    String country = toString();
    return country.toLowerCase().replace('ä', 'a').replace('ö', 'o').replace(
        'ü', 'u');
  }

  /**
   * Vergleichsfuntion fuer den Textvergleich innerhalb der Laender
   *
   * @param pLand Land
   * @return int
   */
  public int compareTo(Land pLand) {
    // The order depends on toString(), so it follows the text of the current locale rather than
    // the codes.
    return compareString().compareTo(pLand.compareString());
  }

  public String toString() {
    // The key is built from countryCode, so Land 19 looks up "COUNTRY_ISO_UK", not
    // "COUNTRY_ISO_GB".
    return fromChicco ? bezeichnung :
        ATextResource.getText(ISOCODE_PREFIX + countryCode);
  }

}
