/*
 * Finds plug-in modules by scanning every META-INF/MANIFEST.MF visible to the class loader. For
 * each key listed in "Module-Key" it builds one ApplicationModule, provided "Module-Parents" names
 * this application, and puts it into the map handed in by the caller. It then marks default
 * modules from the properties' default list and may make the initial module its group's default.
 * Finally it hands all module names to the text resource as variants. load holds the shared map's
 * lock for the whole run, so other code synchronizing on that map waits until loading is finished.
 * load can be called directly, or run on this thread through run.
 */
package ch.velrerex.jALib.module;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipException;

/**
 * Searches and loads calculation plugin
 */
public class ModuleInitializer extends Thread {
	/**
	 * Resource path searched on the class path. Its length is also used by getManifest to derive
	 * the jar path.
	 */
	private static final String MANIFEST = "META-INF/MANIFEST.MF";
	/**
	 * Map owned by the caller, keyed by module key, and filled in place.
	 */
	private Map<String, ApplicationModule> mModuleList = null;
	private String mApplicationName = null;
	private String mInitialModuleName = null;
	private ALibPropertiesDAO mProperties = null;

	/**
	 * Constructor
	 * @param pModuleList module list
	 * @param pApplicationName appl name
	 * @param pInitialModuleName module name
	 * @param pProperties properties
	 */
	public ModuleInitializer(Map<String, ApplicationModule> pModuleList,
			String pApplicationName, String pInitialModuleName,
			ALibPropertiesDAO pProperties) {
		this.mModuleList = pModuleList;
		this.mApplicationName = pApplicationName;
		this.mInitialModuleName = pInitialModuleName;
		this.mProperties = pProperties;
	}

	/**
	 * Thread invokes load 
	 * @see java.lang.Thread#run()
	 */
	public void run() {
		load();
	}

	/**
	 * Loads the calculation plugin
	 */
	public void load() {
		// The lock is held across scanning, default marking and variant publishing, so readers
		// never see a half-filled map.
		synchronized (mModuleList) {
			String keyString = null;
			int index = 0;
			try {
				// Which jars are scanned depends on the class loader that loaded AConstants.
				ClassLoader classloader = AConstants.class.getClassLoader();
				for (Enumeration<?> resources = classloader.getResources(MANIFEST); resources
						.hasMoreElements();) {
					URL url = (URL) resources.nextElement();
					// A failure in one manifest, such as an unknown class, is printed and the scan
					// continues with the next URL.
					try {
					Manifest manifest = getManifest(url);
					if (manifest == null) {
						continue;
					}
					Attributes atrributes = manifest.getMainAttributes();
					// The attribute may list several keys separated by ';'. For example, "A;B"
					// builds two modules from the same attributes that differ only in key and icon
					// name.
					keyString = atrributes.getValue("Module-Key");
					if (keyString != null && keyString.length() > 0) {
						String[] keys = keyString.split(";");
						for (int ii = 0; ii < keys.length; ii++) {
							ApplicationModule module = createApplicationModule(
									keys[ii], atrributes);
							if (module != null) {
								// A later module with the same key replaces an earlier one.
								mModuleList.put(module.getModuleKey(), module);
							}
						}
					}
					} catch (Exception exc) {
						exc.printStackTrace();
					}
				}
				
				
				// Values in the default list may be module keys or module names. Keys are tried
				// first.
				Map<String, String> defaultModuleList = this.mProperties.getDefaultModuleList();
				if (defaultModuleList != null) {
					String defaultModuleKey = null;
					ApplicationModule defaultModule = null;

					for (Iterator<Map.Entry<String, String>> entryIterator = defaultModuleList
							.entrySet().iterator(); entryIterator.hasNext();) {
						Map.Entry<String, String> defaultEntry = entryIterator
								.next();
						// A key hit marks the module directly. On a name hit, defaultModuleKey is
						// switched to the module's real key.
						defaultModuleKey = defaultEntry.getValue();
						defaultModule = this.mModuleList.get(defaultModuleKey);
						if (defaultModule != null) {
							defaultModule.setDefaultModule(true);
						} else {
							for (Iterator<Map.Entry<String, ApplicationModule>> ii = this.mModuleList
									.entrySet().iterator(); ii.hasNext();) {
								Map.Entry<String, ApplicationModule> moduleEntry = ii
										.next();
								ApplicationModule module = moduleEntry
										.getValue();
								if (module.getModuleName().equals(
										defaultModuleKey)) {
									defaultModule = module;
									defaultModuleKey = module.getModuleKey();
									break;
								}
							}
							if (defaultModule != null) {
								defaultModule.setDefaultModule(true);
							} else {
								// A value that matches no key and no name is set to null through
								// the entry, which writes into the properties' map.
								defaultEntry.setValue(null);
							}
						}
					}
			    	
					// defaultModule is whatever the last default entry resolved to. Its name
					// becomes the current module only when none is set yet.
					String currentModule = mProperties.getModul();
					if (defaultModule != null && currentModule == null) {
						mProperties.setModul(defaultModule.getModuleName());
					}
				}

				// The initial module is searched by name, not by key. It becomes its group's
				// default only if the properties hold no default for that group. It becomes the
				// current module only if none is set.
				if (mInitialModuleName != null) {
					ApplicationModule initialModule = null;
					for (Iterator<Map.Entry<String, ApplicationModule>> ii = mModuleList
							.entrySet().iterator(); ii.hasNext();) {
						Map.Entry<String, ApplicationModule> moduleEntry = ii
								.next();
						ApplicationModule module = moduleEntry
								.getValue();
						if (module.getModuleName().equals(mInitialModuleName)) {
							initialModule = module;
							break;
						}
					}
					if (initialModule != null) {
						String group = initialModule.getGroup();
						String moduleName = mProperties
								.getDefaultModule(group);
						if (moduleName == null) {
							mProperties.setDefaultModule(mInitialModuleName,
									group);
							initialModule.setDefaultModule(true);
							String currentModule = mProperties.getModul();
							if (currentModule == null) {
								mProperties.setModul(mInitialModuleName);
							}
						}
					}
				}
				// The array is sized to the map and filled in the map's iteration order.
				String[] variants = new String[mModuleList.size()];
				index = 0;
				for (Iterator<Map.Entry<String, ApplicationModule>> ii = mModuleList
						.entrySet().iterator(); ii.hasNext(); index++) {
					Map.Entry<String, ApplicationModule> moduleEntry = ii
							.next();
					ApplicationModule module = moduleEntry
							.getValue();
					variants[index] = module.getModuleName();
				}
				ATextResource.setPossibleVariants(variants);
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		}
	}

	/**
	 * Reads from the "MANIFEST" of the calculation plugin "MainAttributes" 
	 * @param pManifestFileName name of the file
	 * @return Manifest of the jar file
	 * @throws IOException io exception
	 */
	private Manifest getManifest(URL pManifestFileName) throws IOException {
		// Example: "file:/C:/app/mod.jar!/META-INF/MANIFEST.MF" loses "!/" plus the 20-character
		// MANIFEST suffix, giving "file:/C:/app/mod.jar". Cutting at the first separator then
		// drops "file:". URL escapes such as "%20" are decoded, a literal '+' is kept.
		String urlStrManifest = pManifestFileName.getFile();
		String urlStrJar = urlStrManifest.substring(0, urlStrManifest.length()
				- MANIFEST.length() - 2);
		urlStrJar = urlStrJar.replace("/", File.separator);
		urlStrJar = urlStrJar.replace("\\", File.separator);
		int index = urlStrJar.indexOf(File.separator);
		urlStrJar = urlStrJar.substring(index, urlStrJar.length());
		urlStrJar = URLDecoder.decode(urlStrJar.replace("+", "%2B"), "UTF-8");
		JarFile jarFile = null;
		// A ZipException or a missing file returns null so the caller skips that entry. Other
		// IOExceptions propagate to the caller, which skips that manifest.
		try {
			jarFile = new JarFile(urlStrJar);
		} catch (ZipException ex) {
			System.err.println("ModuleInitializer.getManifest()"
					+ ex.getMessage());
			return null;
		} catch (FileNotFoundException ex) {
			return null;
		}
		try {
			return jarFile.getManifest();
		} finally {
			jarFile.close();
		}
	}

	
	/**
	 * "MAIN" Methode. Reads the the attributes from the manifest file 
	 * @param pModuleKey key of manifest file
	 * @param pAttributes attributes of manifest file
	 * @return apllication module
	 * @throws Exception execption
	 */
	private ApplicationModule createApplicationModule(String pModuleKey,
			Attributes pAttributes) throws Exception {
		// Without "Module-Parents" the manifest yields no module for this key.
		String parentsString = pAttributes.getValue("Module-Parents");
		if (parentsString == null || parentsString.length() <= 0) {
			return null;
		}
		String[] parents = parentsString.split(";");
		for (int ii = 0; ii < parents.length; ii++) {
			String application = parents[ii];
			// Parents are compared exactly (case-sensitive) with this application's name. The
			// first match builds the module.
			if (application != null && application.equals(mApplicationName)) {
				String moduleName = pAttributes.getValue("Module-Name");
				// Without "Module-Name" no module is built and the method ends up returning null.
				if (moduleName != null) {
					String moduleClassName = pAttributes
							.getValue("Module-Class");
					// "Module-Class" must name a class with a no-argument constructor that is an
					// ApplicationModule. Otherwise the exception skips this manifest.
					Class moduleClass = Class.forName(moduleClassName);
					ApplicationModule module = (ApplicationModule) moduleClass
							.newInstance();
					module.setModuleKey(pModuleKey);
					module.setModuleName(moduleName);
					module.setClassName(moduleClassName);
					module.setNameKey(pAttributes.getValue("Module-Title-Id"));
					module.setShortDescription(pAttributes
							.getValue("Module-Description-Id"));
					module.setGroup(pAttributes.getValue("Module-Group"));
					
					module.setGroupId(pAttributes.getValue("Module-Group-Id"));
					
					module.setVersion(pAttributes.getValue("Module-Version"));
					// The icon name comes from the key. For example, key "X" gives "X.gif".
					module.setIcon(pModuleKey + ".gif");
					module.setResources(pAttributes.getValue("Module-Resources"));
					module.setCountry(pAttributes.getValue("Module-Country"));
					// textInit runs only after all attributes have been set on the module.
					module.textInit();
					return module;
				}
			}
		}
		return null;
	}
}
