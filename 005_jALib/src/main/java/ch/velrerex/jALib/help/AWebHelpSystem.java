package ch.velrerex.jALib.help;

import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.properties.util.ALibPropertiesKeys;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Throughwebhelpsystem can be requested.
 */
public class AWebHelpSystem implements ALibPropertiesKeys, Serializable {
	static final long serialVersionUID = 8924820586005337190L;

	/**
	 * The position of a code is the L value sent to the web help. For example, "de" gives 0, "fr"
	 * 2 and "it" 9. "en" appears twice, and the first match wins, so it gives 1.
	 */
	private static final String[] WEB_LANGUAGE_CODES = { "de", "en", "fr",
			"xx", "xx", "hu", "bg", "xx", "xx", "it", "en" };

	//ID, KEY, APPLICATION, MODULE, DESCRIPTION
	private static final String[][] DEFAULT_HELP_IDS = {
		
		//SIA262
		{"174","Vser","ancoSAN","SIA262","Servicelast"},
		{"173","ae","ancoSAN","SIA262","Ankerdistanz"},
		{"172","type","ancoSAN","SIA262","Typen"},
		{"171","heff","ancoSAN","SIA262","effektive Deckenstaerke"},
		{"269","mounting","ancoSAN","SIA262","Montagehilfe"},
		{"180","ohAsSIA","ancoSAN","SIA262","Online Hilfe"},
		
		//DIN1045-1
		{"170","hm","ancoPLUS","DIN1045-1","statische Hoehe"},
		{"169","stuetze","ancoPLUS","DIN1045-1","Stuetzenmasse"},
		{"168","VRd","ancoPLUS","DIN1045-1","Durchstanzlast"},
		{"167","Q","ancoPLUS","DIN1045-1","Nutzlast"},
		{"166","beta","ancoPLUS","DIN1045-1","Lasterhoehung"},
		{"165","beton","ancoPLUS","DIN1045-1","Betonqualität"},
		{"164","rho","ancoPLUS","DIN1045-1","Bewehrung"},
		{"163","LF","ancoPLUS","DIN1045-1","Distanz bis Fundamentrand"},
		{"162","anker","ancoPLUS","DIN1045-1","Ankerdurchmesser"},
		{"161","minimize","ancoPLUS","DIN1045-1","erweiterte Eingabemöglichkeit"},
		{"160","do","ancoPLUS","DIN1045-1","Deckenstaerke"},
		{"179","ohApDIN","ancoPLUS","DIN1045-1","Online Hilfe"},
		
		//SIA262
		{"159","article03","ancoPLUS","SIA262","Artikel 03"},
		{"158","pc","ancoPLUS","SIA262","Vorfabrizierte Stütze"},
		{"157","msg","ancoPLUS","SIA262","Spannung unter Stahlpilz"},
		{"156","ke","ancoPLUS","SIA262","Exzentrizitätsfaktor"},
		{"155","qd","ancoPLUS","SIA262","Nutzlast"},
		{"154","d/e","ancoPLUS","SIA262","Bewehrung"},
		{"153","Lxy","ancoPLUS","SIA262","Max. Spannweite"},
		{"152","LFxy","ancoPLUS","SIA262","Distanz bis Fundamentrand"},
		{"151","cu/cup","ancoPLUS","SIA262","Untere Betondeckung"},
		{"150","cs","ancoPLUS","SIA262","Eindringtiefe der Stütze"},
		{"178","ohApSIA","ancoPLUS","SIA262","Online Hilfe"}
	};
		
	private String mKey;
	private int mID;
	
	private String mApplication;
	private String mModule;
	private String mDescription;
	
	/**
	 * Constructor
	 * @param pKey key
	 * @param pID id
	 * @param pApplication appl
	 * @param pModule mod
	 * @param pDescription descr 
	 */
	private AWebHelpSystem(String pKey, String pID, 
			String pApplication, String pModule, String pDescription) {
		this.mKey = pKey;
		// The ID column must hold a decimal integer, or parseInt throws NumberFormatException.
		this.mID = Integer.parseInt(pID);
		this.mApplication = pApplication;
		this.mModule = pModule;
		this.mDescription = pDescription;
	}
	
	/**
	 * Builds the help table from the default help ids
	 */
	public static Map<String, AWebHelpSystem> create() {
		// The KEY column must be unique across all rows of DEFAULT_HELP_IDS.
		Map<String, AWebHelpSystem> helpTable = new HashMap<String, AWebHelpSystem>();
		for (int ii = 0; ii < DEFAULT_HELP_IDS.length; ii++) {
			
			AWebHelpSystem helpInfo = new AWebHelpSystem(
					DEFAULT_HELP_IDS[ii][1],
					DEFAULT_HELP_IDS[ii][0],
					DEFAULT_HELP_IDS[ii][2],
					DEFAULT_HELP_IDS[ii][3],
					DEFAULT_HELP_IDS[ii][4]);
			// A duplicate key makes create return null instead of a partial table, so callers get
			// either every entry or none.
			if (helpTable.containsKey(helpInfo.getKey())) {
				Exception ex = new Exception("Dublicate key:"
					+ helpInfo.getKey());
				ex.printStackTrace();
				ATrace.showErrorLog();
				return null;
			}
			helpTable.put(helpInfo.getKey(), helpInfo);
		}		
		return helpTable;
	}
	
	/**
	 * Calculates the languageid which is used by the web help. 
	 * @param pLocale locale
	 * @return parameters 
	 */
	public String getPhpCommand(Locale pLocale) {
		// 999 is past the end of WEB_LANGUAGE_CODES, so it means the locale's language was not
		// found.
		int languageCode = 999;
		String language = pLocale.getLanguage();
		for (int ii = 0; ii < WEB_LANGUAGE_CODES.length; ii++) {
			if (WEB_LANGUAGE_CODES[ii].equals(language)) {
				languageCode = ii;
				break;
			}
		}
		if (languageCode >= WEB_LANGUAGE_CODES.length) {
			return null;
		} else {
			// Example: ID 174 with a German locale gives "/index.php?id=174&L=0".
			return (String.format("/index.php?id=%d&L=%d",
				new Object[] {Integer.valueOf(mID), Integer.valueOf(languageCode)}));
		}
	}
	
    /**
     * @return Returns the application.
     */
    public String getApplication() {
        return mApplication;
    }
    /**
     * @param pApplication The application to set.
     */
    public void setApplication(String pApplication) {
        mApplication = pApplication;
    }
    /**
     * @return Returns the description.
     */
    public String getDescription() {
        return mDescription;
    }
    /**
     * @param pDescription The description to set.
     */
    public void setDescription(String pDescription) {
        mDescription = pDescription;
    }
    /**
     * @return Returns the id.
     */
    public int getID() {
        return mID;
    }
    /**
     * @param pID The id to set.
     */
    public void setID(int pID) {
        mID = pID;
    }
    /**
     * @return Returns the key.
     */
    public String getKey() {
        return mKey;
    }
    /**
     * @param pKey The key to set.
     */
    public void setKey(String pKey) {
        mKey = pKey;
    }
    /**
     * @return Returns the module.
     */
    public String getModule() {
        return mModule;
    }
    /**
     * @param pModule The module to set.
     */
    public void setModule(String pModule) {
        mModule = pModule;
    }
}
