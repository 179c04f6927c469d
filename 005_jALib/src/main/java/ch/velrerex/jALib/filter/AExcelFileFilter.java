package ch.velrerex.jALib.filter;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.gui.ADocumentFileFilter;

import java.io.File;
import java.util.Locale;

import javax.swing.filechooser.FileFilter;

/**
 * Filter fuer JFileChooser: zeigt Verzeichnisse (zum Navigieren) und Excel-Dateien (*.xls).
 */
public class AExcelFileFilter extends FileFilter {

	/**
	 * Nimmt Verzeichnisse und Dateien mit der Endung .xls an (Gross-/Kleinschreibung egal).
	 * 
	 * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
	 */
	@Override
	public boolean accept(File pFile) {
		if (pFile.isDirectory()) {
			return true;
		}
		return pFile.getName().toLowerCase(Locale.ROOT).endsWith(ADocumentFileFilter.DOCUMENT_EXTENSION_XLS);
	}

	/**
	 * Liefert die Beschreibung in der aktuellen Sprache (dieselbe wie ADocumentFileFilter fuer .xls).
	 * 
	 * @see javax.swing.filechooser.FileFilter#getDescription()
	 */
	@Override
	public String getDescription() {
		return ATextResource.getText("DOCUMENT_EXTENSION_XLS");
	}
}
