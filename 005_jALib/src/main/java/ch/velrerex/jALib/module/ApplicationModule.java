package ch.velrerex.jALib.module;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.commands.ACommand;
import ch.velrerex.jALib.utils.AUtil;

import javax.swing.Icon;

/**
 * Basisklasse eines Berechnungs-Moduls (Plug-in).<br>
 * Ein Modul wird im Manifest seines Jars mit den Attributen "Module-*" beschrieben; der
 * ModuleInitializer erzeugt es ueber den Konstruktor ohne Argumente und setzt die Werte aus dem
 * Manifest. Als Command wird es als Menue-Eintrag (Radio-Button) der Modul-Gruppe angezeigt;
 * die Auswahl fuehrt {@link #doIt()} des Moduls aus.
 */
public abstract class ApplicationModule extends ACommand {

	/** Endung der Modul-Icons */
	private static final String ICON_EXTENSION = ".gif";

	/** Schluessel des Moduls (Module-Key), z.B. "DIN1045-1_DE" */
	private String mModuleKey = null;

	/** Name des Moduls (Module-Name), z.B. "DIN1045-1" */
	private String mModuleName = null;

	/** Klasse des Moduls (Module-Class) */
	private String mClassName = null;

	/** Gruppe des Moduls (Module-Group) */
	private String mGroup = null;

	/** Schluessel der Gruppe fuer die Anzeige (Module-Group-Id) */
	private String mGroupId = null;

	/** Version des Moduls (Module-Version) */
	private String mVersion = null;

	/** Land des Moduls (Module-Country) */
	private String mCountry = null;

	/** true, wenn das Modul das voreingestellte seiner Gruppe ist */
	private boolean mIsDefaultModule = false;

	/** true, wenn das Modul das aktive seiner Gruppe ist */
	private boolean mIsActive = false;

	/**
	 * Konstruktor; die Werte setzt der ModuleInitializer aus dem Manifest
	 */
	public ApplicationModule() {
		super((String) null, (String) null);
	}

	/**
	 * Gibt die Resourcen des Moduls frei, wenn es nicht mehr das aktive ist
	 */
	public abstract void clearUp();

	public String getModuleKey() {
		return mModuleKey;
	}

	public void setModuleKey(String pModuleKey) {
		mModuleKey = pModuleKey;
	}

	public String getModuleName() {
		return mModuleName;
	}

	public void setModuleName(String pModuleName) {
		mModuleName = pModuleName;
	}

	public void setClassName(String pClassName) {
		mClassName = pClassName;
	}

	public String getGroup() {
		return mGroup;
	}

	public void setGroup(String pGroup) {
		mGroup = pGroup;
	}

	public String getGroupId() {
		return mGroupId;
	}

	public void setGroupId(String pGroupId) {
		mGroupId = pGroupId;
	}

	public String getVersion() {
		return mVersion;
	}

	public void setVersion(String pVersion) {
		mVersion = pVersion;
	}

	public void setCountry(String pCountry) {
		mCountry = pCountry;
	}

	public boolean isDefaultModule() {
		return mIsDefaultModule;
	}

	public void setDefaultModule(boolean pIsDefaultModule) {
		mIsDefaultModule = pIsDefaultModule;
	}

	public boolean isActive() {
		return mIsActive;
	}

	public void setActive(boolean pIsActive) {
		mIsActive = pIsActive;
	}

	/**
	 * Setzt das Icon des Moduls. Es wird zuerst beim Modul (Verzeichnis icons/ neben der
	 * Modul-Klasse) gesucht, dann in der jALib.
	 * 
	 * @param pIconFileName Dateiname des Icons, z.B. "DIN1045-1_DE.gif"
	 */
	public void setIcon(String pIconFileName) {
		if (pIconFileName == null) {
			return;
		}
		String iconName = pIconFileName;
		if (iconName.endsWith(ICON_EXTENSION)) {
			iconName = iconName.substring(0, iconName.length() - ICON_EXTENSION.length());
		}
		Icon icon = AUtil.loadIconResource(iconName, getClass().getName());
		if (icon == null) {
			icon = AUtil.loadIconResource(iconName);
		}
		if (icon != null) {
			setSmallIcon(icon);
		}
	}

	/**
	 * Meldet das Text-Bundle des Moduls (Module-Resources) bei den Textresourcen an, damit die
	 * Schluessel des Moduls (Titel, Beschreibung) aufgeloest werden.
	 * 
	 * @param pResources Basisname des Bundles, z.B. "resources.DinResource"
	 */
	public void setResources(String pResources) {
		if (pResources != null && pResources.length() > 0) {
			ATextResource.addResource(pResources);
		}
	}

}
