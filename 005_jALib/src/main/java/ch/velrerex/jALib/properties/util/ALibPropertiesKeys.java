/*
 * Collects constants for the properties dialog and the wider library: int keys that tag the
 * actions and focus events of the dialog's panels, JAR manifest attribute names, screen size
 * codes, A4 page geometry in points, terminology, norm, language and country codes, relative path
 * fragments and a list of default shipment mode labels. Because they are interface fields, all of
 * them are implicitly public, static and final, and any implementing class can use them
 * unqualified. The int, double and String values are compile-time constants, so the compiler
 * copies them into every class that uses them, and those classes must be recompiled after a value
 * changes.
 */
package ch.velrerex.jALib.properties.util;

/**
 * ALibPropertiesKeys liefert die Properties-Keys (Actions, Focus).
 */

public interface ALibPropertiesKeys {


   /**
    * System-Panel Action-Keys (90xx).
    */

   public static final int ACTION_SYSTEM_PROJECTPATH             = 9010;
   /**
    * The action keys rise by one from 9010 through 9033 across all four panels, so every value is
    * distinct. A new key should take 9034 or above, because a switch on the key rejects duplicate
    * case labels.
    */
   public static final int ACTION_SYSTEM_PROJECTFILE             = 9011;
   public static final int ACTION_SYSTEM_EXPORTPATH              = 9012;
   public static final int ACTION_SYSTEM_IMPORTPATH              = 9013;
   public static final int ACTION_SYSTEM_ADDRESSPATH             = 9014;
   public static final int ACTION_SYSTEM_DATABASEPATH            = 9015;
   public static final int ACTION_SYSTEM_LOGPATH                 = 9016;
   public static final int ACTION_SYSTEM_INTERNETBROWSER         = 9017;
   public static final int ACTION_SYSTEM_CUSTOMER_LOGO           = 9018;
   public static final int ACTION_SYSTEM_USER_COUNTRY            = 9019;
   public static final int ACTION_SYSTEM_RESET_HINTS             = 9020;


   /**
    * Vendor-Panel Action-Keys (90xx).
    */

   public static final int ACTION_VENDOR_ADR_SELECT              = 9021;
   /**
    * The Vendor keys fill 9021 to 9027, directly after the last System key, 9020.
    */
   public static final int ACTION_VENDOR_ADR_DELETE              = 9022;
   public static final int ACTION_VENDOR_ADR_UPDATE              = 9023;
   public static final int ACTION_VENDOR_ADR_FIRST               = 9024;
   public static final int ACTION_VENDOR_ADR_SECOND              = 9025;
   public static final int ACTION_VENDOR_SAVE_INTERNET           = 9026;
   public static final int ACTION_VENDOR_LICENSE_STRING_CALC     = 9027;


   /**
    * Print-Setup-Panel Action-Keys (90xx).
    */

   public static final int ACTION_PRINTSETUP_DOCUMENTS           = 9028;
   /**
    * The Print-Setup keys fill 9028 to 9032, and the single Application-Center key that follows
    * takes 9033.
    */
   public static final int ACTION_PRINTSETUP_DELETE              = 9029;
   public static final int ACTION_PRINTSETUP_UPDATE              = 9030;
   public static final int ACTION_PRINTSETUP_INSERT              = 9031;
   public static final int ACTION_PRINTSETUP_SPECIALFORMAT       = 9032;


   /**
    * Application-Center-Panel Action-Keys (90xx).
    */

   public static final int ACTION_APPLICATIONCENTER_DEBUG        = 9033;


   /**
    * System-Panel Focus-Keys (1xx).
    */

   public static final int FOCUS_SYSTEM_PROJECTPATH              = 117;
   /**
    * The focus keys run from 117 through 129 without gaps, far below the 90xx action range, so a
    * focus key never equals an action key. Mail server, application code and the three license
    * strings have focus keys but no matching action key.
    */
   public static final int FOCUS_SYSTEM_EXPORTPATH               = 118;
   public static final int FOCUS_SYSTEM_IMPORTPATH               = 119;
   public static final int FOCUS_SYSTEM_ADDRESSPATH              = 120;
   public static final int FOCUS_SYSTEM_DATABASEPATH             = 121;
   public static final int FOCUS_SYSTEM_LOGPATH                  = 122;
   public static final int FOCUS_SYSTEM_INTERNETBROWSER          = 123;
   public static final int FOCUS_SYSTEM_MAILSERVER               = 124;
   public static final int FOCUS_SYSTEM_CUSTOMER_LOGO            = 125;
   public static final int FOCUS_SYSTEM_APPLICATION_CODE         = 126;
   public static final int FOCUS_SYSTEM_LICENSE_STRING_1         = 127;
   public static final int FOCUS_SYSTEM_LICENSE_STRING_2         = 128;
   public static final int FOCUS_SYSTEM_LICENSE_STRING_3         = 129;


   /**
    * Manifest Keys.
    */

   public static final String MANIFEST_VERSION                   = "Manifest-Version";
   /**
    * Manifest-Version, Class-Path, Main-Class and the Specification and Implementation title,
    * version and vendor names are standard JAR manifest attributes, so java.util.jar.Attributes
    * can look them up. The other names are outside that standard and mean only what the code that
    * reads them makes of them.
    */
   public static final String MANIFEST_CLASS_PATH                = "Class-Path";
   public static final String MANIFEST_MAIN_CLASS                = "Main-Class";
   public static final String MANIFEST_SPECIFICATION_TITLE       = "Specification-Title";
   public static final String MANIFEST_SPECIFICATION_VERSION     = "Specification-Version";
   public static final String MANIFEST_SPECIFICATION_VENDOR      = "Specification-Vendor";
   public static final String MANIFEST_IMPLEMENTATION_TYPE       = "Implementation-Type";
   public static final String MANIFEST_IMPLEMENTATION_TITLE      = "Implementation-Title";
   public static final String MANIFEST_IMPLEMENTATION_VERSION    = "Implementation-Version";
   public static final String MANIFEST_IMPLEMENTATION_GROUP      = "Implementation-Group";
   public static final String MANIFEST_IMPLEMENTATION_VENDOR     = "Implementation-Vendor";
   public static final String MANIFEST_IMPLEMENTATION_URL        = "Implementation-URL";
   public static final String MANIFEST_IMPLEMENTATION_START_ICON = "Implementation-Start-Icon";
   public static final String MANIFEST_IMPLEMENTATION_ICON       = "Implementation-Icon";
   public static final String MANIFEST_IMPLEMENTATION_TITLE_ID   = "Implementation-Title-Id";
   public static final String MANIFEST_IMPLEMENTATION_TITLE_COLOUR     = "Implementation-Title-Colour";
   public static final String MANIFEST_IMPLEMENTATION_DESCRIPTION_ID   = "Implementation-Description-Id";
   public static final String MANIFEST_IMPLEMENTATION_PICTURE          = "Implementation-Picture";
   public static final String MANIFEST_IMPLEMENTATION_RESOURCES        = "Implementation-Resources";
   public static final String MANIFEST_IMPLEMENTATION_PATH             = "Implementation-Path";
   public static final String MANIFEST_IMPLEMENTATION_COUNTRIES        = "Implementation-Countries";
   public static final String MANIFEST_IMPLEMENTATION_LANGUAGES        = "Implementation-Languages";

   /**
    * The string is the attribute name exactly as it appears in the manifest, so its spelling and
    * hyphen must match the manifest entry.
    */
   public static final String MANIFEST_PLATFORM_STARTUP                = "Platform-Startup";


   /**
    * The Module- names form a separate group. Several of them mirror Implementation- names
    * (Title-Id, Description-Id, Resources, Version), so code that reads both groups must use the
    * right prefix.
    */
   public static final String MANIFEST_MODULE_KEY                = "Module-Key";
   public static final String MANIFEST_MODULE_NAME               = "Module-Name";
   public static final String MANIFEST_MODULE_VENDOR             = "Module-Vendor";
   public static final String MANIFEST_MODULE_PARENTS            = "Module-Parents";
   public static final String MANIFEST_MODULE_CLASS              = "Module-Class";
   public static final String MANIFEST_MODULE_TITLE_ID           = "Module-Title-Id";
   public static final String MANIFEST_MODULE_DESCRIPTION_ID     = "Module-Description-Id";
   public static final String MANIFEST_MODULE_GROUP              = "Module-Group";
   public static final String MANIFEST_MODULE_GROUP_ID           = "Module-Group-Id";
   public static final String MANIFEST_MODULE_VERSION            = "Module-Version";
   public static final String MANIFEST_MODULE_RESOURCES          = "Module-Resources";
   public static final String MANIFEST_MODULE_COUNTRY            = "Module-Country";


   /**
    * Screen size keys.
    */

   public static final int SCREEN_SMALL          = 1;
   /**
    * The screen size codes start at 1 and rise by one, so 0 matches no size. SCREEN_USER_DEFINED,
    * 4, is the highest.
    */
   public static final int SCREEN_BIG            = 2;
   public static final int SCREEN_FULLSIZE       = 3;
   public static final int SCREEN_USER_DEFINED   = 4;


   /**
    * PDF Document keys (Masse in Punkt, 1/72 Zoll).
    */

   public static final double PAGE_A4SIZE_WIDTH          = 595.27559;  // (21.0cm * 72pt) / 2.54
   public static final double PAGE_A4SIZE_HEIGHT         = 841.88976;  // (29.7cm * 72pt) / 2.54
   /**
    * The image box leaves the same margin on each side: 1.5 + 18.5 = 20.0 cm leaves 1.0 cm of the
    * 21.0 cm width, and 1.0 + 27.7 = 28.7 cm leaves 1.0 cm of the 29.7 cm height. One centimetre
    * is 72 / 2.54 ≈ 28.34646 points, which is exactly PAGE_A4SIZE_IMAGE_Y.
    */
   public static final double PAGE_A4SIZE_IMAGE_X        = 42.51969;   // (1.5cm * 72pt) / 2.54
   public static final double PAGE_A4SIZE_IMAGE_Y        = 28.34646;   // (1.0cm * 72pt) / 2.54
   public static final double PAGE_A4SIZE_IMAGE_WIDTH    = 524.40945;  // (18.5cm * 72pt) / 2.54
   public static final double PAGE_A4SIZE_IMAGE_HEIGHT   = 785.19685;  // (27.7cm * 72pt) / 2.54


   /**
    * Terminologie-Liste.
    */

   public static final String TERMINOLOGY_CH   = "CH";
   /**
    * TERMINOLOGY_CH holds the same string as COUNTRY_CH and NORM_COUNTRY_CH, so a plain string
    * comparison cannot tell which list a value came from.
    */
   public static final String TERMINOLOGY_DE   = "DE";
   public static final String TERMINOLOGY_GB   = "GB";
   public static final String TERMINOLOGY_AT   = "AT";
   public static final String TERMINOLOGY_IT   = "IT";
   public static final String TERMINOLOGY_FR   = "FR";


   /**
    * Normen-Liste.
    */

   public static final String NORM_ZULASSUNG       = "ZUL";
   public static final String NORM_SIA162          = "SIA162";
   public static final String NORM_SIA262          = "SIA262";
   public static final String NORM_DIN1045_1       = "DIN1045-1";

   /**
    * The three norm countries use the same strings as COUNTRY_CH, COUNTRY_DE and COUNTRY_AT, so a
    * country code can be compared with them directly.
    */
   public static final String NORM_COUNTRY_CH      = "CH";
   public static final String NORM_COUNTRY_DE      = "DE";
   public static final String NORM_COUNTRY_AT      = "AT";

   /**
    * Sprachen-Liste.
    */

   public static final String LANGUAGE_D        = "de";
   /**
    * The language codes are lower-case two-letter strings, unlike the upper-case country codes
    * below, which matches the way java.util.Locale writes languages and countries.
    */
   public static final String LANGUAGE_F        = "fr";
   public static final String LANGUAGE_I        = "it";
   public static final String LANGUAGE_E        = "en";
   public static final String LANGUAGE_HU       = "hu";
   public static final String LANGUAGE_BG       = "bg";
   public static final String LANGUAGE_ES       = "es";
   public static final String LANGUAGE_NL       = "nl";
   public static final String LANGUAGE_PL       = "pl";

   /**
    * LANGUAGES lists all nine language constants in declaration order. Any index into it depends
    * on that order, so a new language is safest appended at the end.
    */
   public static final String[] LANGUAGES  = {
      LANGUAGE_D
     ,LANGUAGE_F
     ,LANGUAGE_I
     ,LANGUAGE_E
     ,LANGUAGE_HU
     ,LANGUAGE_BG
     ,LANGUAGE_ES
     ,LANGUAGE_NL
     ,LANGUAGE_PL
   };

   /**
    * These nine codes are all two upper-case letters, unlike the COUNTRY_CODE_ values below, which
    * use one to three letters.
    */
   public static final String COUNTRY_CH   = "CH";
   public static final String COUNTRY_DE   = "DE";
   public static final String COUNTRY_AT   = "AT";
   public static final String COUNTRY_FR   = "FR";
   public static final String COUNTRY_IT   = "IT";
   public static final String COUNTRY_HU   = "HU";
   public static final String COUNTRY_BG   = "BG";
   public static final String COUNTRY_ES   = "ES";
   public static final String COUNTRY_GB   = "GB";

   /**
    * COUNTRY_CODES holds all nine COUNTRY_ values but places GB sixth, ahead of HU, BG and ES, so
    * its order differs from the declarations. Positions in the array follow this array order.
    */
   public static final String[] COUNTRY_CODES = {
      COUNTRY_CH
     ,COUNTRY_DE
     ,COUNTRY_AT
     ,COUNTRY_FR
     ,COUNTRY_IT
     ,COUNTRY_GB
     ,COUNTRY_HU
     ,COUNTRY_BG
     ,COUNTRY_ES
   };

   /**
    * Country-Code.
    */

   public static final String COUNTRY_CODE_CH   = "CH";
   /**
    * The COUNTRY_CODE_ values form a different scheme from COUNTRY_CODES: COUNTRY_CODE_D is "D"
    * while COUNTRY_DE is "DE". Values from the two sets must therefore not be compared with each
    * other.
    */
   public static final String COUNTRY_CODE_D    = "D";
   public static final String COUNTRY_CODE_I    = "I";
   public static final String COUNTRY_CODE_FL   = "FL";
   public static final String COUNTRY_CODE_L    = "L";
   public static final String COUNTRY_CODE_NL   = "NL";
   public static final String COUNTRY_CODE_B    = "B";
   public static final String COUNTRY_CODE_F    = "F";
   public static final String COUNTRY_CODE_A    = "A";
   public static final String COUNTRY_CODE_H    = "H";
   public static final String COUNTRY_CODE_DK   = "DK";
   public static final String COUNTRY_CODE_SG   = "SG";
   public static final String COUNTRY_CODE_UK   = "UK";
   public static final String COUNTRY_CODE_TW   = "TW";
   public static final String COUNTRY_CODE_E    = "E";
   public static final String COUNTRY_CODE_USA  = "USA";
   public static final String COUNTRY_CODE_PL   = "PL";
   public static final String COUNTRY_CODE_SL   = "SL";
   public static final String COUNTRY_CODE_S    = "S";
   public static final String COUNTRY_CODE_TH   = "TH";
   public static final String COUNTRY_CODE_UAE  = "UAE";
   public static final String COUNTRY_CODE_SA   = "SA";
   public static final String COUNTRY_CODE_OM   = "OM";

   /**
    * Besides CH, BG is the only value that this list shares with COUNTRY_CODES.
    */
   public static final String COUNTRY_CODE_BG   = "BG";
   /**
    * COUNTRY_CODE_ES holds "E", the same string as COUNTRY_CODE_E, so the two compare equal and a
    * string switch cannot use both as separate case labels.
    */
   public static final String COUNTRY_CODE_ES   = "E";

   /**
    * The PATHNAME_ fragments differ in their slashes: PATHNAME_DATA has none, while PATHNAME_DOC
    * and PATHNAME_ADDRESSES both start and end with one. Callers must add separators to match each
    * fragment.
    */
   public static final String PATHNAME_DATA     = "data";
   public static final String PATHNAME_DOC      = "/doc/";
   public static final String PATHNAME_ADDRESSES   = "/addresses/";

   /**
    * Each PATH_ fragment starts with a slash. When such a fragment is appended to a directory
    * path, one that starts with "/.." ends one level up, so PATH_ADDRESSES lands beside that
    * directory rather than inside it.
    */
   public static final String PATH_PARENT    = "/..";
   public static final String PATH_PROJECTS  = "/projects/";
   public static final String PATH_EXPORTS   = "/export/";
   public static final String PATH_IMPORTS   = "/import/";
   public static final String PATH_DATA      = "/data/";
   public static final String PATH_DATA_SHEETS      = "/dataSheets/";
   public static final String PATH_ADDRESSES = "/../addresses/";
   public static final String PATH_SYSTEM    = "/../system/";
   /**
    * PATH_LOG joins two constants, so it is itself a compile-time constant, "/../system/log".
    * PATH_SYSTEM ends in a slash, so the suffixes need none, and the four results have no trailing
    * slash.
    */
   public static final String PATH_LOG       = PATH_SYSTEM + "log";
   public static final String PATH_IMAGES    = PATH_SYSTEM + "images";
   public static final String PATH_CONFIG    = PATH_SYSTEM + "config";
   public static final String PATH_BIN       = PATH_SYSTEM + "bin";

   /**
    * Holds only the bare name "properties", with no dot and no extension.
    */
   public static final String FILE_BODY_PROPERTIES    = "properties";

   /**
    * Standard-Versandarten.
    */

   public static final String[] DEFAULT_SHIPMENT_MODES = {
      "DPD"
     ,"SPEDI"
     ,"KURIER 8"
     ,"KURIER 9"
     ,"KURIER 10"
     ,"KURIER 11"
     ,"KURIER 12"
     ,"NIGHTLINE 8"
     ,"NIGHTLINE 10"
     ,"NIGHTLINE 12"
     ,"NEXTDAY"
   };

}
