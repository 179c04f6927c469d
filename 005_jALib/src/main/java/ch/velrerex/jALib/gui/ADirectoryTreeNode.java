package ch.velrerex.jALib.gui;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Knoten des Verzeichnisbaums von {@link ADirectoryTreePane}.<br>
 * Der Wurzelknoten erhaelt seine Kinder beim Erzeugen; ein Verzeichnisknoten (Benutzerobjekt ist
 * ein File) laedt seine Kinder erst mit {@link #ensureChildrenAreLoaded()}, also wenn er zum
 * ersten Mal aufgeklappt wird.
 */
public class ADirectoryTreeNode extends DefaultMutableTreeNode {

	/** Sortiert Verzeichnisse vor Dateien, innerhalb davon nach Namen ohne Gross-/Kleinschreibung */
	private static final Comparator<File> NAME_ORDER = Comparator.comparing((File f) -> !f.isDirectory())
			.thenComparing(File::getName, String.CASE_INSENSITIVE_ORDER);

	private final FileSystemView mFileSystemView;
	private final boolean mDirectoriesOnly;
	private boolean mChildrenLoaded = false;

	/**
	 * Konstruktor
	 * 
	 * @param pUserObject Benutzerobjekt: ein File fuer Verzeichnisse und Dateien, sonst z.B. der
	 *        Text des unsichtbaren Wurzelknotens
	 * @param pChildren Kinder, die sofort angehaengt werden; null, wenn sie spaeter aus dem
	 *        Verzeichnis geladen werden
	 * @param pFileSystemView Sicht auf das Dateisystem (Kinder, Traversierbarkeit)
	 * @param pDirectoriesOnly true, wenn nur Verzeichnisse angezeigt werden
	 */
	public ADirectoryTreeNode(Object pUserObject, File[] pChildren, FileSystemView pFileSystemView, boolean pDirectoriesOnly) {
		super(pUserObject);
		mFileSystemView = pFileSystemView;
		mDirectoriesOnly = pDirectoriesOnly;
		if (pChildren != null) {
			addChildren(pChildren);
		}
	}

	/**
	 * Liefert das Verzeichnis (oder die Datei) dieses Knotens.
	 * 
	 * @return das File des Knotens oder null fuer den Wurzelknoten
	 */
	public File getDirectory() {
		Object userObject = getUserObject();
		return (userObject instanceof File) ? (File) userObject : null;
	}

	/**
	 * Laedt die Kinder eines Verzeichnisknotens beim ersten Aufruf; spaetere Aufrufe tun nichts.
	 */
	public void ensureChildrenAreLoaded() {
		if (mChildrenLoaded) {
			return;
		}
		File directory = getDirectory();
		if (directory != null) {
			// true hides hidden files, as the pane does for its top level.
			addChildren(mFileSystemView.getFiles(directory, true));
		}
		mChildrenLoaded = true;
	}

	/**
	 * Ein Verzeichnis gilt als Ast, auch solange seine Kinder nicht geladen sind; so zeigt der Baum
	 * den Aufklapp-Griff.
	 * 
	 * @return true fuer Dateien und fuer geladene Knoten ohne Kinder
	 */
	@Override
	public boolean isLeaf() {
		File directory = getDirectory();
		if (!mChildrenLoaded && directory != null) {
			return !mFileSystemView.isTraversable(directory).booleanValue();
		}
		return getChildCount() == 0;
	}

	/**
	 * Haengt die Dateien sortiert als Kinder an; Dateien entfallen, wenn nur Verzeichnisse
	 * gezeigt werden.
	 * 
	 * @param pFiles Dateien und Verzeichnisse
	 */
	private void addChildren(File[] pFiles) {
		File[] files = pFiles.clone();
		Arrays.sort(files, NAME_ORDER);
		for (File file : files) {
			if (mDirectoriesOnly && !mFileSystemView.isTraversable(file).booleanValue()) {
				continue;
			}
			add(new ADirectoryTreeNode(file, null, mFileSystemView, mDirectoriesOnly));
		}
		mChildrenLoaded = true;
	}
}
