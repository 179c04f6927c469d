package ch.velrerex.jALib.address.dao;

import ch.velrerex.jALib.AInputField;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.address.gui.AZipListDialog;
import ch.velrerex.jALib.config.AInitialDB;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Postleitzahlenverzeichnis eines Landes: Zuordnung PLZ &lt;-&gt; Ort.<br>
 * Jedes Land hat eine UTF-8-Textdatei <code>plz_&lt;ISO&gt;.txt</code> (z.B. plz_CH.txt) im
 * Konfigurationsverzeichnis ({@link AInitialDB#getConfigDir()}), eine Zeile je PLZ und Ort,
 * getrennt durch einen Tabulator. Die Datei wird ueber die Hersteller-Einstellungen
 * (ACommandCreatePlzDatabaseCH/DE/AT) aus einer Postleitzahlenliste erstellt. Geladene
 * Verzeichnisse werden je Land zwischengespeichert.
 */
public class PLZVerzeichnis {

	private static final String FILE_PREFIX = "plz_";
	private static final String FILE_EXTENSION = ".txt";

	// Keys für Resourcen
	private static final String TITLE_KEY = "TITLE_CREATE_PLZ_DATABASE";
	private static final String MESSAGE_CREATED_KEY = "MESSAGE_PLZ_DATABASE_CREATED";
	private static final String ERROR_KEY = "ERROR_PLZ_DATABASE";
	private static final String MESSAGE_TITLE_KEY = "MESSAGE_TITLE";
	private static final String ERROR_TITLE_KEY = "ERROR_TITLE";

	/** Geladene Verzeichnisse je ISO-Code */
	private static Map<String, PLZVerzeichnis> mDirectories = new HashMap<String, PLZVerzeichnis>();

	/** ISO-Code des Landes */
	private String mCountry;

	/** Eintraege {PLZ, Ort} */
	private List<String[]> mEntries;

	private PLZVerzeichnis(String pCountry, List<String[]> pEntries) {
		mCountry = pCountry;
		mEntries = pEntries;
	}

	/**
	 * Laedt alle im Konfigurationsverzeichnis vorhandenen Verzeichnisse neu.
	 */
	public static void load() {
		mDirectories.clear();
		File[] files = new File(AInitialDB.getConfigDir()).listFiles();
		if (files != null) {
			for (File file : files) {
				String name = file.getName();
				if (name.startsWith(FILE_PREFIX) && name.endsWith(FILE_EXTENSION)) {
					load(name.substring(FILE_PREFIX.length(), name.length() - FILE_EXTENSION.length()));
				}
			}
		}
	}

	/**
	 * Liefert das Verzeichnis eines Landes.
	 * 
	 * @param pCountry Landeskennzeichen ("CH", "D", "A") oder ISO-Code ("DE", "AT")
	 * @return das Verzeichnis, oder null, wenn es fuer dieses Land keines gibt
	 */
	public static PLZVerzeichnis load(String pCountry) {
		String country = toIsoCode(pCountry);
		if (country == null) {
			return null;
		}
		PLZVerzeichnis directory = mDirectories.get(country);
		if (directory == null) {
			File file = getFile(country);
			if (!file.isFile()) {
				return null;
			}
			try {
				directory = new PLZVerzeichnis(country, read(file));
				mDirectories.put(country, directory);
			} catch (IOException ex) {
				System.err.println("PLZ directory not readable: " + file + ": " + ex);
				return null;
			}
		}
		return directory;
	}

	/**
	 * Erstellt das Verzeichnis eines Landes aus einer Postleitzahlenliste und speichert es dort,
	 * wo {@link #load(String)} es findet. Die Liste hat das Format des Verzeichnisses: eine
	 * UTF-8-Textdatei mit einer PLZ und einem Ort je Zeile, getrennt durch einen Tabulator.
	 * 
	 * @param pCountry Landeskennzeichen oder ISO-Code
	 * @param pListFile die Postleitzahlenliste
	 * @return das neue Verzeichnis
	 * @throws IOException wenn die Liste nicht gelesen oder das Verzeichnis nicht geschrieben
	 *             werden kann, oder die Liste keine Postleitzahlen enthaelt
	 */
	public static PLZVerzeichnis create(String pCountry, File pListFile) throws IOException {
		String country = toIsoCode(pCountry);
		if (country == null) {
			throw new IOException("invalid country: " + pCountry);
		}
		List<String[]> entries = read(pListFile);
		if (entries.isEmpty()) {
			throw new IOException("no postal codes in " + pListFile);
		}
		try (BufferedWriter writer = Files.newBufferedWriter(getFile(country).toPath(), StandardCharsets.UTF_8)) {
			for (String[] entry : entries) {
				writer.write(entry[0] + '\t' + entry[1]);
				writer.newLine();
			}
		}
		PLZVerzeichnis directory = new PLZVerzeichnis(country, entries);
		mDirectories.put(country, directory);
		return directory;
	}

	/**
	 * Laesst den Anwender eine Postleitzahlenliste waehlen und erstellt daraus das Verzeichnis
	 * des Landes (siehe {@link #create(String, File)}). Das Ergebnis wird gemeldet.
	 * 
	 * @param pParent Komponente, ueber der die Dialoge erscheinen
	 * @param pCountry Landeskennzeichen oder ISO-Code
	 */
	public static void createFromUserFile(Component pParent, String pCountry) {
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(ATextResource.getText(TITLE_KEY) + " - " + pCountry);
		if (chooser.showOpenDialog(pParent) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		try {
			PLZVerzeichnis directory = create(pCountry, chooser.getSelectedFile());
			JOptionPane.showMessageDialog(pParent,
					String.format(ATextResource.getText(MESSAGE_CREATED_KEY), directory.mEntries.size(), directory.mCountry),
					ATextResource.getText(MESSAGE_TITLE_KEY), JOptionPane.INFORMATION_MESSAGE);
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(pParent, ATextResource.getText(ERROR_KEY) + "\n" + ex.toString(),
					ATextResource.getText(ERROR_TITLE_KEY), JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Sucht den Ort zur PLZ. Ein Treffer wird in das Ortsfeld geschrieben; bei mehreren Treffern
	 * waehlt der Anwender einen in der PLZ-Liste, es sei denn, das Ortsfeld enthaelt bereits einen
	 * davon. Ohne Treffer bleibt das Ortsfeld unveraendert.
	 * 
	 * @param pCountry Land aus dem Landfeld; nur das Land dieses Verzeichnisses wird gesucht
	 * @param pZIP das PLZ-Feld
	 * @param pLocation das Ortsfeld
	 */
	public void searchLocation(String pCountry, AInputField pZIP, AInputField pLocation) {
		if (!mCountry.equals(toIsoCode(pCountry))) {
			return;
		}
		String[] hit = choose(search(0, pZIP.getText()), 1, pLocation);
		if (hit != null) {
			pLocation.setText(hit[1]);
		}
	}

	/**
	 * Sucht die PLZ zum Ort (Gross-/Kleinschreibung egal). Ein Treffer wird in das PLZ-Feld
	 * geschrieben; bei mehreren Treffern waehlt der Anwender einen in der PLZ-Liste, es sei denn,
	 * das PLZ-Feld enthaelt bereits einen davon. Ohne Treffer bleibt das PLZ-Feld unveraendert.
	 * 
	 * @param pCountry Land aus dem Landfeld; nur das Land dieses Verzeichnisses wird gesucht
	 * @param pLocation das Ortsfeld
	 * @param pZIP das PLZ-Feld
	 */
	public void searchZIP(String pCountry, AInputField pLocation, AInputField pZIP) {
		if (!mCountry.equals(toIsoCode(pCountry))) {
			return;
		}
		String[] hit = choose(search(1, pLocation.getText()), 0, pZIP);
		if (hit != null) {
			pZIP.setText(hit[0]);
			pLocation.setText(hit[1]);
		}
	}

	/**
	 * Alle Eintraege, deren Spalte pColumn (0 PLZ, 1 Ort) gleich dem Wert ist.
	 */
	private List<String[]> search(int pColumn, String pValue) {
		List<String[]> hits = new ArrayList<String[]>();
		String value = pValue == null ? "" : pValue.trim();
		if (value.length() > 0) {
			for (String[] entry : mEntries) {
				if (entry[pColumn].equalsIgnoreCase(value)) {
					hits.add(entry);
				}
			}
		}
		return hits;
	}

	/**
	 * Waehlt unter den Treffern: den, dessen Spalte pColumn schon im Zielfeld steht, sonst den
	 * einzigen, sonst den in der PLZ-Liste (unter dem Zielfeld) gewaehlten.
	 * 
	 * @return der gewaehlte Eintrag, oder null
	 */
	private static String[] choose(List<String[]> pHits, int pColumn, AInputField pTarget) {
		String current = pTarget.getText() == null ? "" : pTarget.getText().trim();
		for (String[] hit : pHits) {
			if (hit[pColumn].equalsIgnoreCase(current)) {
				return hit;
			}
		}
		if (pHits.size() == 1) {
			return pHits.get(0);
		}
		if (pHits.size() > 1 && pTarget.isShowing()) {
			return AZipListDialog.openDialog(pTarget, pHits.toArray());
		}
		return null;
	}

	/**
	 * ISO-Code zu einem Landeskennzeichen ("D" -&gt; "DE"); unbekannte Codes bleiben wie sie sind.
	 * 
	 * @return der Code in Grossbuchstaben, oder null, wenn er leer ist oder nicht nur aus
	 *         Buchstaben besteht
	 */
	private static String toIsoCode(String pCountry) {
		if (pCountry == null) {
			return null;
		}
		String code = pCountry.trim().toUpperCase();
		if (!code.matches("[A-Z]{1,3}")) {
			return null;
		}
		int landId = Land.getLandId(code);
		return landId > 0 ? Land.getLand(landId).getIsoCode() : code;
	}

	private static File getFile(String pIsoCode) {
		return new File(AInitialDB.getConfigDir(), FILE_PREFIX + pIsoCode + FILE_EXTENSION);
	}

	/**
	 * Liest eine Liste mit PLZ und Ort je Zeile, getrennt durch einen Tabulator.
	 */
	private static List<String[]> read(File pFile) throws IOException {
		List<String[]> entries = new ArrayList<String[]>();
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(new FileInputStream(pFile), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] entry = parseLine(line);
				if (entry != null) {
					entries.add(entry);
				}
			}
		}
		return entries;
	}

	/**
	 * @return {PLZ, Ort}, oder null fuer eine Zeile ohne PLZ und Ort
	 */
	private static String[] parseLine(String pLine) {
		String line = pLine.trim();
		int index = line.indexOf('\t');
		if (index <= 0) {
			return null;
		}
		String zip = line.substring(0, index).trim();
		String location = line.substring(index + 1).trim();
		if (location.length() == 0) {
			return null;
		}
		return new String[] { zip, location };
	}
}
