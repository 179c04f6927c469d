/*
 * Reads a JAR manifest and exposes its main attributes through string getters, one per standard or
 * custom attribute name. The stream constructor parses the given stream directly. The class
 * constructor finds the manifest next to the class's own resource URL, parses it into a second
 * instance and keeps only that instance's main attributes, so the Manifest this object extends
 * stays empty. The getters return null for absent attributes, and isRunnableFromPlatform turns its
 * flag into a boolean.
 */
package ch.velrerex.jALib.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.jar.Attributes;
import java.util.jar.Manifest;

public class AManifest extends Manifest {

	private static final String MANIFEST_PATH = "/META-INF/MANIFEST.MF";

	// Standard Attributes
	public static final String MANIFEST_VERSION = "Manifest-Version";
	public static final String MANIFEST_CLASS_PATH = "Class-Path";
	public static final String MANIFEST_MAIN_CLASS = "Main-Class";

	// Extension Identification Attributes
	public static final String MANIFEST_IMPLEMENTATION_TYPE = "Implementation-Type";
	public static final String MANIFEST_IMPLEMENTATION_TITLE = "Implementation-Title";
	public static final String MANIFEST_IMPLEMENTATION_VERSION = "Implementation-Version";
	public static final String MANIFEST_IMPLEMENTATION_VENDOR = "Implementation-Vendor";
	public static final String MANIFEST_IMPLEMENTATION_URL = "Implementation-URL";
	public static final String MANIFEST_IMPLEMENTATION_ICON = "Implementation-Icon";
	public static final String MANIFEST_IMPLEMENTATION_TITLE_ID = "Implementation-Title-Id";
	public static final String MANIFEST_IMPLEMENTATION_DESCRIPTION_ID = "Implementation-Description-Id";
	public static final String MANIFEST_IMPLEMENTATION_PICTURE = "Implementation-Picture";
	public static final String MANIFEST_IMPLEMENTATION_RESOURCES = "Implementation-Resources";

	// Specific Attributes
	public static final String MANIFEST_PLATFORM_STARTUP = "Platform-Startup";

	/**
	 * Main attribute section that every getter reads; both constructors set it.
	 */
	private Attributes mAttributes = null;

	/**
	 * Reads manifest from a stream. Be aware that close stream clients are responsible.
	 * 
	 * @param pIS
	 *            the manifest-stream
	 * @throws IOException
	 */
	public AManifest(InputStream pIS) throws IOException {
		super(pIS);
		mAttributes = this.getMainAttributes();
	}

	/**
	 * Reads the manifest located at the same path as the given class.
	 * 
	 * @param pClass
	 *            the class to derive manifest url
	 * @throws IOException
	 */
	public AManifest(Class pClass) throws IOException {
		// If the class resource URL ends with /a/b/C.class, that suffix is replaced by
		// /META-INF/MANIFEST.MF, so inside a jar the jar's own manifest is read, and from a
		// directory the one under that class-path root.
		String className = "/" + pClass.getName().replace('.', '/') + ".class";
		String pathToThisClass = pClass.getResource(className).toString();
		String manifestPath = pathToThisClass.substring(0, pathToThisClass.lastIndexOf(className)) + MANIFEST_PATH;
		InputStream manifestStream = new URL(manifestPath).openStream();
		AManifest manifest;
		try {
			manifest = new AManifest(manifestStream);
		} finally {
			// The stream is closed even when parsing fails; the IOException still propagates to
			// the caller.
			manifestStream.close();
		}
		mAttributes = manifest.getMainAttributes();
	}

	public String getVersion() {
		return mAttributes.getValue(MANIFEST_VERSION);
	}

	public String getClassPath() {
		return mAttributes.getValue(MANIFEST_CLASS_PATH);
	}

	public String getMainClass() {
		return mAttributes.getValue(MANIFEST_MAIN_CLASS);
	}

	public String getImplementationType() {
		return mAttributes.getValue(MANIFEST_IMPLEMENTATION_TYPE);
	}

	public String getImplementationTitle() {
		return mAttributes.getValue(MANIFEST_IMPLEMENTATION_TITLE);
	}

	public String getImplementationVendor() {
		return mAttributes.getValue(MANIFEST_IMPLEMENTATION_VENDOR);
	}

	public String getImplementationVersion() {
		return mAttributes.getValue(MANIFEST_IMPLEMENTATION_VERSION);
	}

	public String getImplementationURL() {
		return mAttributes.getValue(MANIFEST_IMPLEMENTATION_URL);
	}

	public String getImplementationIcon() {
		return mAttributes.getValue(MANIFEST_IMPLEMENTATION_ICON);
	}

	public String getImplementationTitleKey() {
		return mAttributes.getValue(MANIFEST_IMPLEMENTATION_TITLE_ID);
	}

	public String getImplementationDescriptionKey() {
		return mAttributes.getValue(MANIFEST_IMPLEMENTATION_DESCRIPTION_ID);
	}

	public String getImplementationPicture() {
		return mAttributes.getValue(MANIFEST_IMPLEMENTATION_PICTURE);
	}

	public String getImplementationResource() {
		return mAttributes.getValue(MANIFEST_IMPLEMENTATION_RESOURCES);
	}

	public boolean isRunnableFromPlatform() {
		// Boolean.valueOf yields true only for "true" in any letter case; a missing attribute or
		// any other text gives false.
		String startupString = mAttributes.getValue(MANIFEST_PLATFORM_STARTUP);
		if (startupString != null) {
			return Boolean.valueOf(startupString);
		}
		return false;
	}
}
