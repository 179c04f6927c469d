package ch.velrerex.jALib.properties.dao;

import ch.velrerex.jALib.address.AAddress;
import ch.velrerex.jALib.print.ASpecialPageFormat;
import ch.velrerex.jALib.project.dao.AProjectHistory;

import java.awt.Color;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Property values used by jALib.
 */
public interface ALibPropertiesDAO {
	
	/**
	 * Der Farbwert, welcher in Eingabefeldern verwendet wird, sobald diese den Fokus erhalten. <br>
	 */
	static final Color DEFAULT_COLOR_FOCUS = new Color(250, 250, 150);

	/**
	 * Es werden die Properties gespeichert.
	 */
	void saveProperties();
	
	/**
	 * Alle Properties auf den Zustand der Standard-Datenbank zurücksetzen. <br>
	 */
	void initFromInitialDatabase();
	

	// ***
	
	/**
	 * Der Terminologietyp.
	 */
	void setTerminology(String terminology);
	/**
	 * Der Terminologietyp.
	 */
	String getTerminology();
	/**
	 * Ein Icon, das auf den angegebenen Terminologietyp schliessen lässt.
	 */
	ImageIcon getTerminologyIcon(String terminology);
	
	/**
	 * Der Expertentyp.
	 */
	void setExpert(String expert);
	/**
	 * Der Expertentyp.
	 */
	String getExpert();
	
	/**
	 * Die Sprache für die Menüs und dynamischen Meldungen.
	 */
	void setLocale(Locale locale);
	/**
	 * Die Sprache für die Menüs und dynamischen Meldungen.
	 */
	Locale getLocale();
	
	/**
	 * Flag, ob es sich um einen registrierten Benutzer handelt.
	 */
	void setRegistered(boolean registered);
	/**
	 * Flag, ob es sich um einen registrierten Benutzer handelt.
	 */
	boolean isRegistered();

	
	/**
	 * Die erste Adresse des Anbieters.
	 */
	AAddress getFirstVendorAddress();
	/**
	 * Die zweite Adresse des Anbieters.
	 */
	AAddress getSecondVendorAddress();
	
	/**
	 * Der Dateiname der Datei, in welcher die Kundenadressen abgespeichert werden.
	 */
	void setAddressFileName(String addressFileName);
	/**
	 * Der Dateiname der Datei, in welcher die Kundenadressen abgespeichert werden.
	 */
	String getAddressFileName();

	/**
	 * Der Name des Adressbuchbesitzers.
	 */
	void setAddressOwner(String addressOwner);
	/**
	 * Der Name des Adressbuchbesitzers.
	 */
	String getAddressOwner();

	/**
	 * Der Pfad, in welchem das Adressbuch abgespeichert wird.
	 */
	void setAddressPath(String addressPath);
	/**
	 * Der Pfad, in welchem das Adressbuch abgespeichert wird.
	 */
	String getAddressPath();

	/**
	 * Der Pfad, in welchem das globale Adressbuch abgespeichert wird. 
	 */
	void setAddressPathGlobal(String addressPathGlobal);
	/**
	 * Der Pfad, in welchem das globale Adressbuch abgespeichert wird.
	 */
	String getAddressPathGlobal();

	// ***	
	
	/**
	 * Der Pfad, in welchem die Projektdateien abgespeichert werden. <br>
	 */
	void setProjectPath(String projectPath);
	/**
	 * Der Pfad, in welchem die Projektdateien abgespeichert werden. <br>
	 */
	String getProjectPath();
	
	/**
	 * Der Pfad, in welchem die Projektdatenbank abgespeichert wird.
	 */
	void setProjectDatabasePath(String projectDatabasePath);
	/**
	 * Der Pfad, in welchem die Projektdatenbank abgespeichert wird.
	 */
	String getProjectDatabasePath();

	/**
	 * Die Regel für den Aufbau des Projektdateinamens. <br>
	 * Die ArrayList enthält die Namensbestandteile in der Reihenfolge, in welcher sie den Dateinamen bilden.
	 */
	ArrayList<String> getProjectFilenameConstruction(); 
	
	/**
	 * Die Dateinamenerweiterung für die Projektdateien. 
	 */
	String getProjectFileExtension();
	
	// ***
	
	
	/**
	 * Der Datenpfad.
	 */
	void setDataPath(String dirPath);
	/**
	 * Der Datenpfad.
	 */
	String getDataPath();

	/**
	 * Der Pfad, in welchem die Datenbankdateien stehen.
	 */
	void setDatabasePath(String databasePath);
	/**
	 * Der Pfad, in welchem die Datenbankdateien stehen.
	 */
	String getDatabasePath();
	
	/**
	 * Der Pfad, in welchem die exportierten Dateien abgespeichert werden. <br>
	 */
	void setExportPath(String exportPath);
	/**
	 * Der Pfad, in welchem die exportierten Dateien abgespeichert werden. <br>
	 */
	String getExportPath();
	
	/**
	 * Der Pfad, aus welchem die importierten Dateien standardmässig geladen werden. <br>
	 */
	void setImportPath(String importPath);
	/**
	 * Der Pfad, aus welchem die importierten Dateien standardmässig geladen werden. <br>
	 */
	String getImportPath();
	
	/**
	 * Der Pfad der Log-Dateien. <br>
	 */
	void setLogPath(String logPath);
	/**
	 * Der Pfad der Log-Dateien. <br>
	 */
	String getLogPath();

	// ***
	
	/**
	 * Der Dateiname der Datei, in welcher das Logo des Kunden gespeichert ist. 
	 */
	void setCustomerLogoFileName(String customerLogoFileName);
	/**
	 * Der Dateiname der Datei, in welcher das Logo des Kunden gespeichert ist. 
	 */
	String getCustomerLogoFileName();
	
	/**
	 * Laden des Logos des Kunden in der angegebenen Grösse. 
	 */
	Image getCustomerLogo(int width, int height);
	
	/**
	 * Laden des Logos des Kunden. 
	 */
	BufferedImage getCustomerLogo();
	
	/**
	 * Gibt die Logodatei des aktuellen Systemkunden zurück.
	 * @throws Exception 
	 */
	File getSystemCustomerLogoFile() throws Exception;
	
	// *** Bildschirm
	
	/**
	 * Die Bildschirmgrösse (codiert als Zahl).
	 */
	void setScreenSize(int screenSize);
	/**
	 * Die Bildschirmgrösse (codiert als Zahl).
	 */
	int getScreenSize();

	/**
	 * Die Breite in Pixel. <br>
	 */
	void setScreenWidth(int screenWidth);
	/**
	 * Die Breite in Pixel. <br>
	 */
	int getScreenWidth();

	/**
	 * Die Höhe in Pixel. <br>
	 */
	void setScreenHeight(int screenHeight);
	/**
	 * Die Höhe in Pixel. <br>
	 */
	int getScreenHeight();

	/**
	 * Die Position des oberen, linken Punktes.
	 */
	void setScreenLocation(int xPosition, int yPosition);
	/**
	 * Die Position des oberen, linken Punktes.
	 */
	Point getScreenLocation();
	
	
	/**
	 * Die Papiergrösse (Breite und Höhe). <br>
	 */
	void setPaperSize(double paperWidth, double paperHeight);
	/**
	 * Die Papierbreite. <br>
	 */
	double getPaperWidth();
	/**
	 * Die Papierhöhe. <br>
	 */
	double getPaperHeight();
	/**
	 * Der Bildbereich (imageable area) der Seite.
	 */
	void setImageableArea(double imageableX, double imageableY, double imageableWidth, double imageableHeight);
	/**
	 * Die X-Koordinate des Bildbereiches (imageable area).
	 */
	double getImageableX();
	/**
	 * Die Y-Koordinate des Bildbereiches (imageable area).
	 */
	double getImageableY();
	/**
	 * Die Breite des Bildbereiches (imageable area).
	 */
	double getImageableWidth();
	/**
	 * Die Höhe des Bildbereiches (imageable area).
	 */
	double getImageableHeight();
	
	/**
	 * Dabei handelt es sich um das Java-Objekt "PageFormat", welches z.B. von PrinterJob.setPageable(Pageable document, PageFormat format) verwendet werden kann.
	 */
	void setPageFormat(PageFormat pageFormat);
	/**
	 * Dabei handelt es sich um das Java-Objekt "PageFormat", welches z.B. von PrinterJob.setPageable(Pageable document, PageFormat format) verwendet werden kann.
	 */
	PageFormat getPageFormat();
	
	/**
	 * Lesen des Papierformats für das angegebene Dokument. 
	 */
	PageFormat getPageFormat(String documentName);
	/**
	 * Initialisieren des Papierformats für das angegebene Dokument. 
	 */
	void initPageFormat(String documentName);
	/**
	 * Initialisieren des Papierformats. 
	 */
	void initPageFormat();
	
	/**
	 * Hinzufügen eines speziellen Papierformats für ein Dokument bzw. Dialogfenster. <br>
	 */
	void addSpecialPageFormat(ASpecialPageFormat specialPageFormat);
	/**
	 * Lesen des speziellen Papierformats für das angegebene Dokument bzw. Dialogfenster. <br>
	 */
	ASpecialPageFormat getSpecialPageFormat(String documentName);
	
	/**
	 * Löschen des speziellen Papierformats mit dem angegebenen Namen des Dokumentes. 
	 */
	void removeSpecialPageFormat(String documentName);
	
	/**
	 * Lesen aller speziellen Papierformate der Dokumente bzw. Dialogfenster. <br>
	 */
	ASpecialPageFormat[] getAllSpecialPageFormat();

	
	// ***

	/**
	 * Das Heimatverzeichnis von <b>jALib</b>.
	 */
	String getHomeDir();
	
	/**
	 * Setzen des Heimatverzeichnisses von <b>jALib</b>. <br>
	 */
	void setHomeDir(String jarHomeDir);
	
	
	/**
	 * Der Applikationsname.  
	 */
	void setApplication(String application);
	/**
	 * Der Applikationsname.  
	 */
	String getApplication();
	
	/**
	 * Die aktuelle Version des Programms. <br>
	 */
	String getProgramVersion();
	
	/**
	 * Der Programmname. 
	 */
	String getProgramName();
	
	/**
	 * Das Konfigurationsverzeichnis von <b>jALib</b>.
	 */
	String getConfigDir();

	// ***
	
	/**
	 * Die Lizenznummer.
	 */
	void setLicenseString(String licenseString);
	/**
	 * Die Lizenznummer.
	 */
	String getLicenseString();

	/**
	 * Die Historie der bisherigen Projekte. <br>
	 */
	void setProjectHistory(AProjectHistory projectHistory);
	/**
	 * Die Historie der bisherigen Projekte. <br>
	 */
	AProjectHistory getProjectHistory();
	
	/**
	 * Die Anzahl Male, die das Programm gestartet wurde. 
	 */
	void setProgramCount(int programCount);
	/**
	 * Die Anzahl Male, die das Programm gestartet wurde. 
	 */
	int getProgramCount();
	
	/**
	 * Der Zeitpunkt der letzten News. 
	 */
	void setWhenLastNews(long whenLastNews);
	/**
	 * Der Zeitpunkt der letzten News. 
	 */
	long getWhenLastNews();
	
	/**
	 * Das Ablaufdatum der Lizenz. 
	 */
	void setExpiryDate(int expiryDate);

	/**
	 * Das Ablaufdatum der Lizenz. 
	 */
	int getExpiryDate();
	
	/**
	 * Stored as a long, like the access bits returned by getAccessBitUserIntern and
	 * getAccessBitUserDevelopment; the setter and getter form one property.
	 */
	void setAccessKey(long accessKey);
	long getAccessKey();
	
	// ***

	/**
	 * Die Lizenznummer für den Offline-Betrieb.
	 */
	String getOfflineLicenseString();
	
	/**
	 * Die Lizenznummer für den Offline-Betrieb.
	 */
	void setOfflineLicenseString(String offlineLicenseString);
	/**
	 * Das Startdatum des Offline-Betriebs.
	 */
	Date getOfflineStartDate();
	/**
	 * Setzen des Startdatums des Offline-Betriebs.
	 */
	void setOfflineStartDate();
	
	/**
	 * Paired setter and getter for the offline start count. It sits beside getOfflineStartDate and
	 * setOfflineStartDate, which take no argument and carry the offline start date.
	 */
	void setOfflineStarts(int offlineStarts);
	int getOfflineStarts();
	
	/**
	 * Paired setter and getter for the offline time, kept as an int and apart from the start date
	 * above.
	 */
	void setOfflineTime(int offlineTime);
	int getOfflineTime();
	
	/**
	 * Flag, ob es sich um einen OnlineUser handelt.
	 */
	void setOnline(boolean online);
	/**
	 * Flag, ob es sich um einen OnlineUser handelt.
	 */
	boolean isOnline();
	
	/**
	 * Flag, ob beim Platform-Startup ein spezifisches Programm gestartet werden soll.
	 */
	void setPlatformStartup(boolean platformStartup);
	/**
	 * Flag, ob beim Platform-Startup ein spezifisches Programm gestartet werden soll.
	 */
	boolean isPlatformStartup();
	/**
	 * Setzen des Programmnamens für den Platform-Bypass.
	 */
	void setPlatformBypassApplication(String platformBypassApplication);
	/**
	 * Lesen des Programmnamens für den Platform-Bypass.
	 */
	String getPlatformBypassApplication();
	
	
	/**
	 * Flag, ob der Projektmanager aktiv ist. <br>
	 */
	void setProjectManagerActive(boolean projectManagerActive);
	/**
	 * Flag, ob der Projektmanager aktiv ist. <br>
	 */
	boolean isProjectManagerActive();
	
	
	/**
	 * Flag, ob eine neue Version heruntergeladen werden kann. 
	 */
	void setNewVersionDownloadable(boolean newVersionDownloadable);
	/**
	 * Flag, ob eine neue Version heruntergeladen werden kann. 
	 */
	boolean isNewVersionDownloadable();
	
	// *** Hintsverwaltung
	
	/**
	 * Der Dokumentname (das Modul). 
	 */
	void setDocumentName(String documentName);
	/**
	 * Der Dokumentname (das Modul). 
	 */
	String isDocumentName();
	
	/**
	 * Die persistente HashMap mit den Hinweisdialogen, welche nicht mehr angezeigt werden sollen. 
	 */
	HashMap<String, Object> getHintSupressList();

	/**
	 * Counterpart of getHintSupressList; the persistent map of suppressed hint dialogs is the one
	 * reset here.
	 */
	void clearHintSupressList();
	
	/** 
	 * Default-Settings für eine Applikation. 
	 */
	void setDefaultModule(String pModuleName, String pModuleGroup);
	/** 
	 * Default-Settings für eine Applikation. 
	 */
	String getDefaultModule(String pModuleGroup);
	
	/** 
	 * Liste mit allen Defaults für alle Applikationen. 
	 */
	Map<String, String> getDefaultModuleList();

	// *** Für die Applikationszentrale
	
	/**
	 * Der Modulname. 
	 */
	void setModul(String modul);
	/**
	 * Der Modulname. 
	 */
	String getModul();
	
	/**
	 * Der key als String. 
	 */
	void setModulKey(String _modulKey);
	/**
	 * Der key als String. 
	 */
	String getModulKey();

	
	
	/**
	 * Die Homepage des Herstellers. 
	 */
	String getDeveloperHomepage();
	/**
	 * Die Homepage des Herstellers. 
	 */
	void setDeveloperHomepage(String developerHomepage);

	/**
	 * Der Name des Herstellers. 
	 */
	String getDeveloperName();
	/**
	 * Der Name des Herstellers. 
	 */
	void setDeveloperName(String developerName);

	/**
	 * Die Versionsnummer der Applikationszentrale. 
	 */
	void setApplicationCenterVersion(int applicationCenterVersion);
	
	/**
	 * Die Versionsnummer der Applikationszentrale. 
	 */
	int getApplicationCenterVersion();
	
	/**
	 * Setzen des Debug-Modus für die Applikationszentrale. 
	 */
	void setApplicationCenterDebug(boolean applicationCenterDebug);
	
	/**
	 * Lesen des Debug-Modus für die Applikationszentrale. 
	 */
	boolean getApplicationCenterDebug();
	
	/**
	 * Das Accessbit für interne Benutzer. 
	 */
	long getAccessBitUserIntern();
	
	/**
	 * Das Accessbit für Entwickler.
	 */
	long getAccessBitUserDevelopment();
	
	/**
	 * Die Grafikeinstellungen für die Bildschirmansicht. 
	 */
	ALibViewableGraphicProperties getViewableGraphicProperties();
	/**
	 * Setter for the screen graphic settings; it pairs with getViewableGraphicProperties directly
	 * above.
	 */
	void setViewableGraphicProperties(final ALibViewableGraphicProperties viewableGraphicProperties);
	
	/**
	 * Die Grafikeinstellungen für den Druck. 
	 */
	ALibPrintableGraphicProperties getPrintableGraphicProperties();

	/** 
	 * Die Argumente einer Applikation. 
	 */
	Map<String, String> getApplicationArguments();
	/** 
	 * Die Argumente einer Applikation. 
	 */
	void setApplicationArguments(Map<String, String> applicationArguments);

	/** 
	 * Die Klasse der Applikation. 
	 */
	Class getApplicationClass();
	/** 
	 * Die Klasse der Applikation. 
	 */
	void setApplicationClass(Class applicationClass);

	
	
	/**
	 * Setter for the print graphic settings. It is declared apart from its getter
	 * getPrintableGraphicProperties, but both form one property.
	 */
	void setPrintableGraphicProperties(final ALibPrintableGraphicProperties printableGraphicProperties);
	
	
	/**
	 * The shipment modes are exchanged as a Vector of strings, and the setter takes a list of the
	 * same type.
	 */
	Vector<String> getShipmentModeList();
	void setShipmentModeList(final Vector<String> shipmentModeList);
	
	
	// ***

	/** 
	 * Das Verbindungs-Timeout für Socketverbindungen. 
	 */
	int getSocketConnectionTimeout();
	/** 
	 * Das Verbindungs-Timeout für Socketverbindungen. 
	 */
	void setSocketConnectionTimeout(int socketConnectionTimeout);
	
	
	// ***

	/** 
	 * Flag, ob alle Projektfiles komprimiert werden sollen oder nicht.
	 */
	boolean isProjectManagementCompressed();
	/** 
	 * Flag, ob alle Projektfiles komprimiert werden sollen oder nicht.
	 */
	void setProjectManagementCompressed(boolean projectManagementCompressed);
	
	
	// ***

	/**
	 * Setzen der Hintergrundfarbe eines Eingabefeldes, sobald sich der Fokus in diesem befindet. <br>
	 */
	void setFocusedBackground(Color focusedBackground);
	/**
	 * Die Hintergrundfarbe eines Eingabefeldes, sobald sich der Fokus in diesem befindet. <br>
	 */
	Color getFocusedBackground();
	
	
	// ***

	/**
	 * Ein Icon, das auf die aktuelle Applikation schliessen lässt.
	 */
	void setApplicationIcon(Icon applicationIcon);
	/**
	 * Ein Icon, das auf die aktuelle Applikation schliessen lässt.
	 */
	Icon getApplicationIcon();

	
	/**
	 * Ein Bild, das auf die aktuelle Applikation schliessen lässt. <br>
	 */
	void setApplicationImage(BufferedImage applicationImage);
	/**
	 * Ein Bild, das auf die aktuelle Applikation schliessen lässt. <br>
	 */
	BufferedImage getApplicationImage();

	
	
	/**
	 * Ausgabe der Daten. 
	 */
	String toString();
	
}
