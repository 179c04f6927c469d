/*
 * Starts an application. initialize parses command-line options, chooses the locale, loads a
 * properties object through a reflective static loadProperties call and fills it from the jar
 * manifest and the options. It then sets up tracing, redirects System.err to the log file and
 * applies the look and feel. The parsed file argument stays in a static field for getArgFileName,
 * and a static frame object decides programExit and isRunning. The other helpers read a project
 * file into a map, build a path map from properties, or pass new and open to the command
 * singletons.
 */
package ch.velrerex.jALib.utils;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.ATraceDocument;
import ch.velrerex.jALib.commands.ACommandNew;
import ch.velrerex.jALib.commands.ACommandOpen;
import ch.velrerex.jALib.config.AInitialDB;
import ch.velrerex.jALib.config.AInitialDialog;
import ch.velrerex.jALib.project.dao.ADefaultProject;
import ch.velrerex.jALib.project.dao.AProjectDatabase;
import ch.velrerex.jALib.project.dao.AddressNode;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;
import ch.velrerex.jALib.properties.util.ALibPropertiesKeys;
import ch.velrerex.jALib.versionControl.ALibAccessManager;

import com.jgoodies.looks.Options;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;

import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class ADefaultApplication implements AConstants, ALibPropertiesKeys{

	/**
	 * Only a JFrame here counts for programExit and isRunning; any other value, or null, is
	 * treated as having no window.
	 */
	protected static Object mFrameObject= null;

	/**
	 * Holds the last non-option argument seen by initialize, or null if there was none.
	 */
	private static String mFileName = null;

  	/**
  	 * Runs in this order: argument parsing, locale setup, properties loading, text bundle,
  	 * manifest data, then the other settings. It throws to the caller if even a fallback
  	 * properties object cannot be created, or if any later step fails.
  	 */
  	public static ALibPropertiesDAO initialize(String[] args,
                                                 String pPropertiesFileName,
                                                 Class<?> pProperiesClass,
                                                 Class pApplicationClass,
                                                 String pTextResourceFilename,
                                                 String pRegisteredBasisVersionKey,
                                                 String pUnregisteredBasisVersionKey,
                                                 int pTraceLevel
                                                 ) throws Exception {

		String Heimatverzeichnis = "";
		String Projektverzeichnis = null;
		String Adressverzeichnis = null;
		boolean isRegistered = false;
		String KeyString = null;
		boolean platformStartup = false;
		boolean isProjectManagerActive = false;
	    String platformBypassApplication = null;
		boolean isNewVersionDownloadable = false;
	    String sprache = null;
		String sprachen = null;
	    String land = null;
    Map<String,String> arguments = null;
	
		// Known flags take their value from the next argument and skip it; -reg, -spf, -prm and
		// -nv are switches.
		for (int i=0; i < args.length; i++) {
			if (args[i].equals("-hd")) {
				i += 1;
				Heimatverzeichnis = args[i];
			} else if (args[i].equals("-pd")) {
				i += 1;
				Projektverzeichnis = args[i];
			} else if (args[i].equals("-ad")) {
				i += 1;
				Adressverzeichnis = args[i];
			} else if (args[i].equals("-reg")) {
				isRegistered = true;
			} else if (args[i].equals("-k")) {
				i += 1;
				KeyString = args[i];
			} else if (args[i].equals("-spf")) {
				platformStartup = true;
			} else if (args[i].equals("-prm")) {
				isProjectManagerActive = true;
			} else if (args[i].equals("-ap")) {
				i += 1;
				platformBypassApplication = args[i];
			} else if (args[i].equals("-nv")) {
				isNewVersionDownloadable = true;
			} else if (args[i].equals("-l")) {
				i += 1;
				sprache = args[i];
			} else if (args[i].equals("-L")) {
				i += 1;
				sprachen = args[i];
			} else if (args[i].equals("-c")) {
				i += 1;
				land = args[i];
	        } else {
	        	// Unknown options go into arguments. A following non-option becomes the option's
	        	// value and is skipped, a following option gives null, and an option in last place
	        	// is not stored. A non-option counts as the file name only in last place. For -v
	        	// -x a b.txt this gives {-v=null, -x=a} and the file name b.txt.
	        	String arg = args[i];
	        	if (arg.startsWith("-")){
		        if (arguments == null) arguments = new HashMap<>();
	        	if (i+1 <= args.length-1){
		        	String value = args[i+1];
		        	if (value.startsWith("-"))
		        		arguments.put(arg, null);
		            else{
				        arguments.put(arg, value);
		        		i++;
		            }
	        	}
	        } else {
	        	if (i == args.length-1){
			        mFileName = args[i];
	            }
	        }
	      }
		}

	      // Without -L, or with a * in it, all LANGUAGES are allowed; otherwise only the comma
	      // list is, so de,fr allows de and fr.
	      if (sprachen == null || sprachen.contains("*")) {
	      	ATextResource.setPossibleLocaleValues(COUNTRY_CODES, LANGUAGES);
	      } else {
		      ATextResource.setPossibleLocaleValues(COUNTRY_CODES, sprachen.split(","));
	      }
	      ATextResource.setDefaultLocaleValues("CH", "de");

	      Locale locale = null;
	      ALibPropertiesDAO properties = null;
	      AInitialDB initialDB = null;
	      try {
            // loadProperties must be a public static method taking (String, String, Boolean),
            // because it is invoked with no target object.
            Method load = pProperiesClass.getMethod("loadProperties", String.class, String.class, Boolean.class);
	        // Without -l and -c, the locale comes from the config at the home directory's
	        // ../system/config. An empty usage country loads with true, Default shows
	        // AInitialDialog first and then loads with true, and any other value loads with false.
	        if (sprache == null && land == null) {
		       initialDB = AInitialDB.load(Heimatverzeichnis+"/../system/config");
		       String userCountry = initialDB.getUsageCountry();
	           if(userCountry==null || userCountry.length()==0){
                 properties = (ALibPropertiesDAO)load.invoke((Object[])null, Heimatverzeichnis, pPropertiesFileName, true);
	           }else if (userCountry.equals("Default")) {
		 	    	 AInitialDialog aDialog = new AInitialDialog(new JFrame(),Heimatverzeichnis+"/../system/config");
			      	 aDialog.setVisible(true);

                     properties = (ALibPropertiesDAO)load.invoke((Object[])null, Heimatverzeichnis, pPropertiesFileName, true);

			         String userLang = System.getProperty("user.language");

			         boolean isLanguageOK = false;
			         int numOfLanguages = LANGUAGES.length;
			         for (int i=0; i < numOfLanguages; i++) {
			         	if (userLang.equals(LANGUAGES[i])) {
			         		isLanguageOK = true;
			         		break;
			         	}
			         }
			         if (!isLanguageOK) userLang = "en";

	    	        locale= properties.getLocale();
	                // Only the language changes. A loaded de_CH with JVM language fr becomes fr_CH
	                // if LANGUAGES contains fr, and en_CH if it does not.
	                Locale localeLanguage = new Locale(userLang, locale.getCountry(), locale.getVariant());
	                properties.setLocale(localeLanguage);
		        } else {
                     properties = (ALibPropertiesDAO)load.invoke((Object[])null, Heimatverzeichnis, pPropertiesFileName, false);
		        }
	            locale = properties.getLocale();
	        } else {
	           // When -l or -c is given, the locale comes from those values and the config is not
	           // read here.
	           locale = ATextResource.setTextbundle(sprache, land);
                properties = (ALibPropertiesDAO)load.invoke((Object[])null, Heimatverzeichnis, pPropertiesFileName, false);
		    }
	      } catch(Exception ex){
            // On any loading error, a no-argument instance of the properties class is used
            // instead; if creating it also fails, that exception is rethrown.
            System.out.println("initialize()"+ex.getMessage());
            try {
                properties=(ALibPropertiesDAO)pProperiesClass.newInstance();
                locale = properties.getLocale();
            } catch (Exception iaex){
                throw iaex;
            }
          }


	      // Loads the application's own text bundle for the chosen locale and stores the locale
	      // that this call returns.
	      locale = ATextResource.setTextbundle(pTextResourceFilename, locale);
	      properties.setLocale(locale);

	      try {
            AManifest mf = new AManifest(pApplicationClass);
            String Applikation = mf.getImplementationTitle();
            String Version     = mf.getImplementationVersion();

		    properties.setApplication(Applikation + " " + Version);
		    properties.setDeveloperName( mf.getImplementationVendor() );
		    properties.setDeveloperHomepage( mf.getImplementationURL() );
		    properties.setApplicationArguments(arguments);
        	properties.setApplicationClass(pApplicationClass);

		    // With -ap, the properties are returned here, which skips the access key, paths,
		    // tracing, log redirection and look and feel.
		    if (platformBypassApplication != null) {
		    	properties.setPlatformBypassApplication(platformBypassApplication);
		        return properties;
		    }

			ALibAccessManager.getInstance().setAccessKey(properties, KeyString, pRegisteredBasisVersionKey, pUnregisteredBasisVersionKey);

		    properties.setHomeDir(Heimatverzeichnis);

			if ((Projektverzeichnis != null) ) {
			  properties.setProjectPath(Projektverzeichnis);
			}

			if (Adressverzeichnis != null) {
			  properties.setAddressPathGlobal(Adressverzeichnis);
			}

			if (isRegistered) {
			   properties.setRegistered(isRegistered);
			}

			properties.setPlatformStartup(platformStartup);

			properties.setProjectManagerActive(isProjectManagerActive);

			properties.setNewVersionDownloadable(isNewVersionDownloadable);

			// Loaded here only when the startup branch above did not load it, for example when -l
			// or -c was given.
			if (initialDB == null) initialDB = AInitialDB.load(Heimatverzeichnis+"/../system/config");
			properties.setAddressFileName(initialDB.getVendorAddressFileName());
			properties.setAddressOwner(initialDB.getVendorAddressOwner());
			// Title and version are trimmed and joined without a space, so title App with version
			// 3.1 gives /App3.1.log under the log path.
			String logFilename = "/"+ Applikation.trim() + Version.trim() + ".log";

			ATrace.init(pTraceLevel, Applikation + Version, properties.getLogPath() + logFilename, properties.getPageFormat());

			if (properties.getAddressFileName() != null &&
		        properties.getAddressOwner()    != null
		    ) {

			  ATraceDocument.setAddresses(properties.getFirstVendorAddress(), properties.getHomeDir());
			}

			// Truncates the log file and sends all later System.err output there, including the
			// error messages from setLandF and getProjectAndAddresses.
			FileOutputStream fs = new FileOutputStream(properties.getLogPath() + logFilename, false);
			PrintStream ps = new PrintStream(fs);
			System.setErr(ps);

			// The look and feel is applied only when -spf was not given.
			if ( platformStartup == false ) setLandF();
			
			return properties;

		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * Applies the JGoodies options from the default settings, then the theme for the selected look
	 * and feel. Plastic is tested first with instanceof because it extends MetalLookAndFeel, and
	 * the Metal branch needs the exact class. A failure to install the look and feel is only
	 * printed to System.err.
	 */
	public static void setLandF() {
		Options.setDefaultIconSize(new Dimension(18, 18));
		
		ALookAndFeelSettings lfSettings = ALookAndFeelSettings.createDefault();
		UIManager.put("jgoodies.popupDropShadowEnabled", lfSettings.isPopupDropShadowEnabled());
		Options.setUseNarrowButtons(lfSettings.isUseNarrowButtons());
		Options.setTabIconsEnabled(lfSettings.isTabIconsEnabled());
		
      LookAndFeel selectedLaf = lfSettings.getSelectedLookAndFeel();
		if (selectedLaf instanceof PlasticLookAndFeel) {
			PlasticLookAndFeel.setPlasticTheme(lfSettings.getSelectedTheme());
			PlasticLookAndFeel.setTabStyle(lfSettings.getPlasticTabStyle());
			PlasticLookAndFeel.setHighContrastFocusColorsEnabled(lfSettings.isPlasticHighContrastFocusEnabled());
		} else if (selectedLaf.getClass() == MetalLookAndFeel.class) {
			MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
		}

		try { UIManager.setLookAndFeel(selectedLaf);
		} catch (Exception e) {
			System.err.println("Can't set look & feel:" + e);
		}
	}

	public static String getArgFileName() {
		return mFileName;
	}

	public static Map<String, String> getProjectManagerInformation(String[] args){
		return null;
	}
	
	/**
	 * Returns the address and project paths, the file extension, and isRegistered as the text true
	 * or false; returns null for null properties.
	 */
	protected static Map<String,String> getProjectManagerInformation(ALibPropertiesDAO pProperties) {

	    if (pProperties != null) {
	      Map<String,String> pathList = new HashMap<>();

	      pathList.put("addressPathname", pProperties.getAddressPath());
	      pathList.put("projectPathname", pProperties.getProjectPath());
	      pathList.put("fileExtension", pProperties.getProjectFileExtension());
	      pathList.put("isRegistered", Boolean.valueOf(pProperties.isRegistered()).toString());
	      return pathList;
	    } else {
	      return null;
	    }
	}
	
	/**
	 * Returns the value that follows the first -hd, or null if -hd does not occur.
	 */
	protected static String getHomeDirectory(String[] args){
		
		String heimatverzeichnis = null;
		
		for (int i=0; i < args.length; i++) {
			if (args[i].equals("-hd")) {
				i += 1;
				heimatverzeichnis = args[i];
				break;
			}
		}
		return heimatverzeichnis;
	}

	/**
	 * Reads a project file into a map of project fields plus the record numbers of the default
	 * delivery and contractor addresses. Any failure is printed and makes the method return null.
	 */
	public static Map<String,Object> getProjectAndAddresses(File pProjectFile){

		try {
			Map<String,Object> projectAndAddresses = new HashMap<>();

			DefaultTreeModel projectTreeModel = AProjectDatabase.getProjectTreeModel(pProjectFile);

			DefaultMutableTreeNode root = (DefaultMutableTreeNode) projectTreeModel.getRoot();
			Object rootObject = root.getUserObject();
			ADefaultProject project = (ADefaultProject)rootObject;

			String projectName = project.getProjectName();
			String projectFilename = pProjectFile.getName();
			// An empty project name falls back to the file name without its last extension:
			// job.prj gives job, and a name with no dot is kept whole.
			if (projectName == null || projectName.length() == 0) {
				int k = projectFilename.lastIndexOf(".");
				projectName = k < 0 ? projectFilename : projectFilename.substring(0, k);
			}

			projectAndAddresses.put("projectName", projectName);
			projectAndAddresses.put("projectNumber", project.getProjectNumber());
			projectAndAddresses.put("projectDate", project.getDate());
			projectAndAddresses.put("projectBuildingPart", project.getBuildingPart());
			projectAndAddresses.put("projectExpert", project.getExpert());
			projectAndAddresses.put("projectDeliveryDate", project.getDeliveryDate());

			int childCount = root.getChildCount();

			// Only direct children of the root are checked. Only address nodes with a positive
			// record number and one of the two default IDs are stored, as Long values, and a later
			// match overwrites an earlier one.
			for (int i = 0; i < childCount; i++) {
				DefaultMutableTreeNode leaf = (DefaultMutableTreeNode)root.getChildAt(i);
				Object leafObject = leaf.getUserObject();

				if (leafObject instanceof AddressNode) {
					AddressNode addressNode = (AddressNode)leafObject;
					if (addressNode.getRecordNumber() > 0) {
						if(addressNode.getAddressID().equals("DEFAULT_LIEFERADRESSE")) {
							projectAndAddresses.put("deliveryAddress", Long.valueOf(addressNode.getRecordNumber()));
						}else if(addressNode.getAddressID().equals("DEFAULT_BAUUNTERNEHMER")) {
							projectAndAddresses.put("contractorAddress", Long.valueOf(addressNode.getRecordNumber()));
						}
					}
				}
			}

			return projectAndAddresses;
		} catch (Exception ex) {
    		System.err.println("Can't load project: " + pProjectFile.getName() + " exeption:" + ex.toString());
		}

		return null;
	}

	public static void newOrder() {
		ACommandNew.getInstance().doIt();
	}

	public static void openOrder(String pFilename) {
       ACommandOpen.getInstance().openProject(pFilename);
	}

	public static void openProjectChooser(String pApplicationName) {
	}

	/**
	 * Allows exit unless the frame is a JFrame that is still displayable, that is, not yet
	 * disposed.
	 */
	public static boolean programExit(){
		if (mFrameObject != null && mFrameObject instanceof JFrame) {
			if (((JFrame)mFrameObject).isDisplayable()) return false;
		}
		return true;
	}

	/**
	 * A displayable frame is restored from its iconified state, raised, and true is returned; in
	 * all other cases false is returned.
	 */
	public static boolean isRunning(){
		if (mFrameObject != null && mFrameObject instanceof JFrame) {
			JFrame frame = (JFrame)mFrameObject;
			if (frame.isDisplayable()) {
				frame.setState(JFrame.NORMAL);
				frame.toFront();
				return true;
			}
		}
		return false;
	}
}
