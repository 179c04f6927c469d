package ch.velrerex.jALib.utils;

import ch.velrerex.jALib.AConstants;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Some common conversions and other Utility methods.
 */
public class AUtil {

	/**
	 * The icon for toolbar separators
	 */
	private static ImageIcon mToolBarSeparatorIcon;

	/**
	 * Constructor
	 */
	private AUtil() {
		// Nothing to do
	}

	/**
	 * Produces a relative URI from a relativ filename.
	 * @param path The relative filename using the current operation system
	 * convention.
	 * @return The URI as a String
	 */
	static public final String filenameToURI(String path) {

		/* Translate the filename to the URI format */
		path = path.replace(File.separatorChar, '/');

		/*
		 * Drive letters on Win forms: /X:; required, because many implementations
		 * analyze everything up to the first colon as an URL protocol.
		 * Drive letters are case-insensitive, so we output upper-case letters.
		 */
		if(path.length() >= 2 && (path.charAt(1) == ':')) {
			// Both letter cases pass this test, so "c:/dir" and "C:/dir" each get a leading slash,
			// e.g. "C:/dir/a.txt" becomes "/C:/dir/a.txt".
			char firstChar = Character.toUpperCase(path.charAt(0));

			if(firstChar >= 'A' && firstChar <= 'Z') {
				path = "/" + path;
			}
		}

		return path;
	}

	/**
	 * Gets the URL for a local file
	 * @param file teh File
	 * @return the URL
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	static public final URL fileToURL(File file) throws MalformedURLException,
			IOException {
		// The canonical path is absolute with "." and ".." resolved, so the URL does not depend on
		// the current directory.
		return new URL("file", "", filenameToURI(file.getCanonicalPath()));
	}

	/**
	 * Ensures that a URL has the desired extension (i.e. if the URL does not
	 * end with the given extension, the extension is appended)
	 * @param url the URL
	 * @param desiredExtension the desired extension
	 * @return The input URL, with the extension added if necessary
	 */
	static public final URL fixURLExtension(URL url, String desiredExtension) {
		// getFile() includes any query string, so the test and the appended text both apply to
		// path plus query.
		if(!url.getFile().endsWith(desiredExtension)) {
			try {
				// Resolving the extended file part against the URL itself keeps protocol and host,
				// e.g. "file:/a/b" with ".xml" gives "file:/a/b.xml".
				url = new URL(url, url.getFile() + desiredExtension);
			} catch(java.net.MalformedURLException e) {
				// Wrapped as unchecked so callers need no throws clause for a case the extended
				// URL is not expected to hit.
				throw new AUnexpectedException(e);
			}
		}

		return url;
	}

	/**
	 * Gets the separator for a toolbar
	 * @return separator
	 */
	static public JLabel getToolBarSeparator() {
		// The icon is loaded once and shared, while the return below builds a new JLabel per call because
		// a Swing component can have only one parent.
		if(mToolBarSeparatorIcon == null) {
			mToolBarSeparatorIcon = loadIconResource("toolBarSeparator", null,
					"toolBarSeparator");
		}

		return new JLabel(mToolBarSeparatorIcon);
	}

	/**
	 * Gets an icon representing properties
	 * @return The icon
	 */
	static public ImageIcon getPropertiesIcon() {
		// Unlike the separator icon, these getters load the resource again on every call.
		return loadIconResource("properties", null, "properties");
	}

	/**
	 * Gets an icon representing a project
	 * @return The icon
	 */
	static public ImageIcon getProjectIcon() {
		return loadIconResource("project", null, "project");
	}

	/**
	 * Gets an icon representing a position
	 * @return The icon
	 */
	static public ImageIcon getPositionIcon() {
		return loadIconResource("position", null, "position");
	}

	/**
	 * Gets an icon representing an address
	 * @return The icon
	 */
	static public ImageIcon getAddressIcon() {
		return loadIconResource("address", null, "address");
	}

	/**
	 * Gets an icon indicating expert mode
	 * @return The icon
	 */
	static public ImageIcon getExpertIcon() {
		return loadIconResource("expert", null, "expert");
	}

	/**
	 * Gets an icon indicating an open procedure
	 * @return The icon
	 */
	static public ImageIcon getOpenIcon() {
		return loadIconResource("open", null, "open");
	}

	/**
	 * Gets an icon used on a button for new requests
	 * @return The icon
	 */
	static public ImageIcon getNewIcon() {
		return loadIconResource("new", null, "new");
	}

	/**
	 * Gets the help icon
	 * @return The icon
	 */
	static public ImageIcon getHelpIcon() {
		return loadIconResource("help", null, "help");
	}

	/**
	 * Loads a resource containing an image
	 * @param pImageName Name of the icon, without extension
	 * @return The ImageIcon, or <i>null</i> if the icon can't be foung
	 */
	static public ImageIcon loadIconResource(String pImageName) {
		return loadIconResource(pImageName, null, pImageName);
	}

	/**
	 * Loads a resource containing an image (the class used for resource
	 * retrieval will be the given or otherwise the one defined by
	 * RESOURCE_CALSS)
	 * @param pImageName Name of the icon, without extension
	 * @param pResourceClassName Name of the resource class (Alternatively use
	 * the variant without the resource class). If <code>null</code> is given
	 * the class defined by RESOURCE_CALSS will be used.
	 * @return The ImageIcon, or <i>null</i> if the icon can't be foung
	 */
	static public ImageIcon loadIconResource(String pImageName,
			String pResourceClassName) {
		return loadIconResource(pImageName, pResourceClassName, pImageName);
	}

	/**
	 * Loads a resource containing an image (the class used for resource
	 * retrieval will be the given or otherwise the one defined by
	 * RESOURCE_CALSS)
	 * @param pImageName Name of the icon, without extension
	 * @param pResourceClassName Name of the resource class (Alternatively use
	 * the variant without the resource class). If <code>null</code> is given
	 * the class defined by RESOURCE_CALSS will be used.
	 * @param pDescription Description text for the image
	 * @return The ImageIcon, or <i>null</i> if the icon can't be foung
	 */
	static public ImageIcon loadIconResource(String pImageName,
			String pResourceClassName, String pDescription) {
		// Lookup order: configured location before the fixed "icons/" location, and gif before png
		// within each; the first hit wins.
		URL imgURL;
		try {

			/* Get a reference to the class to be used for resource retrieval */
			Class<?> resourceClass = AConstants.RESOURCE_CLASS;

			// An unknown class name throws ClassNotFoundException, which the catch below turns
			// into a placeholder icon.
			if(pResourceClassName != null) {
				resourceClass = Class.forName(pResourceClassName);
			}

			/* (a) Specified class, specified image location, gif format */
			imgURL = resourceClass.getResource(imageName(pImageName, ".gif",
					false));

			if(imgURL != null) {
				// The description always gets a trailing space appended.
				return new ImageIcon(imgURL, pDescription + " ");
			}

			/* (b) Specified class, specified image location, png format */
			imgURL = resourceClass.getResource(imageName(pImageName, ".png",
					false));

			if(imgURL != null) {
				return new ImageIcon(imgURL, pDescription + " ");
			}

			/* (c) Specified class, default image location, gif format */
			imgURL = resourceClass.getResource(imageName(pImageName, ".gif",
					true));

			if(imgURL != null) {
				return new ImageIcon(imgURL, pDescription + " ");
			}

			/* (d) Specified class, default image location, png format */
			imgURL = resourceClass.getResource(imageName(pImageName, ".png",
					true));

			if(imgURL != null) {
				return new ImageIcon(imgURL, pDescription + " ");
			}
			// Null is returned only when no variant exists; callers must handle it.
			System.out.println("Icon for " + pImageName + " not found");

			return null;
		} catch(Exception ex) {
			System.out.println("Exception in loadIconResource");
			ex.printStackTrace();

			// ImageIcon(String) treats the argument as a file name, so the exception path never
			// returns null.
			return new ImageIcon(pDescription);
		}
	}

	/**
	 * Gets the name of an image file (without current directory but including
	 * predefined image directory)
	 * @param pName image name without extension
	 * @param pImageExtension image extension
	 * @param defaultLocation true for default image location
	 * @return the name
	 */
	static protected String imageName(String pName, String pImageExtension,
			boolean defaultLocation) {
		// The fixed location ignores the property; "imageLocation" affects only the first lookups
		// and needs its own trailing slash, e.g. "img/" gives "img/help.png".
		String imageLocation = "icons/";

		if(!defaultLocation) {
			imageLocation = System.getProperty("imageLocation", "icons/");
		}

		return imageLocation + pName + pImageExtension;
	}

	/**
	 * Removes all characters which are not valid in a Java identifier. Used
	 * mainly to build filenames.
	 * @param text the Text
	 * @return the text without the invalid characters
	 */
	static public final String stripJunk(String text) {

		/* Count the leading valid characters */
		int len = text.length();
		int pos = 0;
		int i = 0;

		// An all-valid input, including the empty string, is returned as the same instance without
		// copying.
		while(i < len && Character.isJavaIdentifierPart(text.charAt(i))) {
			i++;
			pos++;
		}

		if(pos == len) {
			return text;
		}

		StringBuffer buf = new StringBuffer(len);

		for(int j = 0; j < pos; j++) {
			buf.append(text.charAt(j));
		}

		// Starts after pos because the character at pos already failed the test, e.g. "my file-1"
		// becomes "myfile1".
		for(int j = (pos + 1); j < len; j++) {
			char c = text.charAt(j);

			if(Character.isJavaIdentifierPart(c)) {
				buf.append(c);
			}
		}

		return buf.toString();
	}

	/**
	 * Converts a relative URI into the equivalent filename.
	 * @param path The relative URI.
	 * @return The filename as a String using the operating system for file
	 * separation
	 */
	static public final String URIToFilename(String path) {

		/*
		 * 1. Drive letters on Win form: <code>/X:</code>; required, because many
		 * implementations analyze everything up to the first colon as an URL
		 * protocol.
		 * 
		 * Drive letters are case-insensitive, so we output upper-case letters.
		 */
		if((path.length() >= 3) && (path.charAt(0) == '/')
				&& (path.charAt(2) == ':')) {
			// Reverses filenameToURI: "/C:/dir/a.txt" becomes "C:\dir\a.txt" when the separator is
			// a backslash.
			char driveLetter = Character.toUpperCase(path.charAt(1));

			if(driveLetter >= 'A' && driveLetter <= 'Z') {
				path = path.substring(1);
			}
		}

		/* 2. Translate filename */
		path = path.replace('/', File.separatorChar);

		return path;
	}

	/**
	 * Converts a local URL into a File
	 * @param url The URL
	 * @return The file
	 * @throws MalformedURLException
	 */
	static public final File URLToFile(URL url) throws MalformedURLException {
		if(!"file".equals(url.getProtocol())) {
			throw new MalformedURLException("URL protocol must be 'file'.");
		}

		// The file part is not percent-decoded here, so "%20" stays in the resulting name.
		return new File(URIToFilename(url.getFile()));
	}

	/**
	 * Reduces a URL to a very short name (i.e. only the file name without path)
	 * @param url The URL to shorten
	 * @return The short name
	 */
	static public final String URLToShortName(URL url) {
		String name = url.getFile();
		// Without a slash lastIndexOf gives -1 and the whole string is returned; a trailing slash
		// gives an empty string.
		return name.substring(name.lastIndexOf('/') + 1);
	}

	/**
	 * Replaces a serialVersionUI consisting of a long (8 bytes). First it is
	 * checked, whether the Original serial value is present at the given
	 * position.
	 * @param pFile The file in which the serialVersionUI has to be updated.
	 * @param pOldVersionUID The old serialVersionUI.
	 * @param pNewVersionUID The new serialVersionUI.
	 * @param pPos The position where to look for the old serialVersionUI.
	 * @return true if the serialVersionUI has been correctly updated.
	 */
	public static boolean replaceSerialVersionUID(File pFile, long pOldVersionUID,
			long pNewVersionUID, int pPos) {
		boolean retValue = false;

		try {
			// The mapped buffer uses ByteBuffer's default big-endian order, the order in which
			// Java serialization writes a long.
			FileChannel fc = new RandomAccessFile(pFile, "rw").getChannel();
			try {
			MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_WRITE, 0,
					(int) fc.size());
			mbb.load();

			mbb.rewind();

			// Absolute getLong ignores the position set by rewind; a pPos closer than 8 bytes to
			// the end throws IndexOutOfBoundsException, which the IOException handler does not
			// catch.
			if(mbb.getLong(pPos) == pOldVersionUID) {
				mbb.putLong(pPos, pNewVersionUID);
				mbb.force();
				retValue = true;
			}

			} finally {
				fc.close();
			}
		} catch(IOException ioex) {
		// Nothing to do
		}

		return retValue;
	}

	/**
	 * Replaces a serialVersionUI consisting of a long (8 bytes). The serial
	 * value is searched using the class name. The expected pattern is CLASSNAME
	 * directly followed by the 8 bytes containing the serial value.
	 * @param pFile The file in which the serialVersionUI has to be updated.
	 * @param pOldVersionUID The old serialVersionUI.
	 * @param pNewVersionUID The new serialVersionUI.
	 * @param pClassName The class name used to find the old serialVersionUI.
	 * @return true if the serialVersionUI has been correctly updated.
	 */
	public static boolean replaceSerialVersionUID(File pFile, long pOldVersionUID,
			long pNewVersionUID, String pClassName) {
		System.out.println("replaceSerialVersionUID()");

		boolean retValue = false;

		try {
			FileChannel fc = new RandomAccessFile(pFile, "rw").getChannel();
			try {
			MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_WRITE, 0,
					(int) fc.size());
			mbb.load();

			mbb.rewind();

			int pos = 0;
			int classNameLength = pClassName.length();
			int end = mbb.limit() - classNameLength;

			// Each byte is cast to char, and negative bytes sign-extend, so only class names of
			// characters below 128 can match.
			for(int mbbPos = 0; mbbPos <= end; mbbPos++) {
				int nameIndex = 0;

				while(nameIndex < classNameLength) {
					if((char) mbb.get(mbbPos + nameIndex) == pClassName
							.charAt(nameIndex)) {
						nameIndex++;
					} else {
						nameIndex = 0;
						break;
					}
				}

				// A mismatch resets nameIndex to 0, so this holds only after the full name
				// matched; an empty class name never matches.
				if(nameIndex > 0) {

					// Class name found. Check for old serial value
					pos = mbbPos + nameIndex;

					// Only the first occurrence followed by the old value is replaced; a name in
					// the last 7 bytes makes getLong throw an unchecked exception.
					if(mbb.getLong(pos) == pOldVersionUID) {
						mbb.putLong(pos, pNewVersionUID);
						mbb.force();
						retValue = true;
						break;
					}
				}
			}

			} finally {
				fc.close();
			}

			return retValue;
		} catch(IOException ioex) {
			System.err.println("replaceSerialVersionUID() Exception");
			ioex.printStackTrace();
		}

		return retValue;
	}
}
