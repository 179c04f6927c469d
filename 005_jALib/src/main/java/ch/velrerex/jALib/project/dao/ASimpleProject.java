package ch.velrerex.jALib.project.dao;

import java.io.File;

/**
 * <p>Die minimalen Daten und Dialoge eines Projekts.</p>
 * <p>AProjectDataPanel zeigt und liest die Projektdaten über diese Schnittstelle; die
 * Auftragsdaten (Bauteil, Plan, Listen ...) kommen nur mit ADefaultProject dazu.</p>
 */
public interface ASimpleProject {

	/**
	 * Öffnet den Dialog zur Auswahl eines Projekt-Namens.
	 * @return true falls ein Name gewählt wurde, sonst false
	 */
	public boolean openProjectSaveDialog();

	/**
	 * Öffnet den Dialog zur Auswahl eines Projekt-Namens mit der selektierten Datei als Vorgabe.
	 * @param pSelectedFile Die selektierte Datei, sonst null
	 * @return true falls ein Name gewählt wurde, sonst false
	 */
	public boolean openProjectSaveDialog(File pSelectedFile);

	/**
	 * Öffnet den Dialog mit den Projektdaten.
	 * @return true falls die Aktion erfolgreich war, sonst false
	 */
	public boolean openProjectDataDialog();

	/**
	 * Setzt den Projektnamen.
	 * @param pProjectName Der Name des Projekts
	 */
	public void setProjectName(String pProjectName);

	/**
	 * @return Der Name des Projekts
	 */
	public String getProjectName();

	/**
	 * Setzt die Projektnummer.
	 * @param pProjectNumber Die Nummer des Projekts
	 */
	public void setProjectNumber(String pProjectNumber);

	/**
	 * @return Die Nummer des Projekts
	 */
	public String getProjectNumber();

	/**
	 * Setzt das Land der Projektadresse.
	 * @param pCountryId Die Id des Landes
	 */
	public void setAddressCountryId(int pCountryId);

	/**
	 * @return Die Id des Landes der Projektadresse
	 */
	public int getAddressCountryId();

	/**
	 * Setzt die PLZ der Projektadresse.
	 * @param pZIP Die PLZ
	 */
	public void setAddressZIP(String pZIP);

	/**
	 * @return Die PLZ der Projektadresse
	 */
	public String getAddressZIP();

	/**
	 * Setzt den Ort der Projektadresse.
	 * @param pLocation Der Ort
	 */
	public void setAddressLocation(String pLocation);

	/**
	 * @return Der Ort der Projektadresse
	 */
	public String getAddressLocation();

	/**
	 * Setzt das Erstelldatum des Projekts.
	 * @param pDate Das Erstelldatum
	 */
	public void setDate(String pDate);

	/**
	 * @return Das Erstelldatum des Projekts
	 */
	public String getDate();

	/**
	 * @return Das Datum der letzten Änderung
	 */
	public String getChangedDate();

	/**
	 * Setzt den Projekttyp (Index in ALibProjectKeys.PROJECT_TYPES).
	 * @param pProjectTypeId Der Projekttyp
	 */
	public void setProjectTypeId(int pProjectTypeId);

	/**
	 * @return Der Projekttyp (Index in ALibProjectKeys.PROJECT_TYPES)
	 */
	public int getProjectTypeId();

	/**
	 * Setzt die Projektart (Index in ALibProjectKeys.PROJECT_ARTS).
	 * @param pProjectArtId Die Projektart
	 */
	public void setProjectArtId(int pProjectArtId);

	/**
	 * @return Die Projektart (Index in ALibProjectKeys.PROJECT_ARTS)
	 */
	public int getProjectArtId();

	/**
	 * Setzt den Projektstatus (Index in ALibProjectKeys.PROJECT_STATUS).
	 * @param pProjectStatusId Der Projektstatus
	 */
	public void setProjectStatusId(int pProjectStatusId);

	/**
	 * @return Der Projektstatus (Index in ALibProjectKeys.PROJECT_STATUS)
	 */
	public int getProjectStatusId();
}
