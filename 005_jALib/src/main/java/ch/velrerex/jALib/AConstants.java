package ch.velrerex.jALib;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * ALib constants.
 */
public interface AConstants
{
    /** The version of the applications. */
    public final static String JALIB_VERSION = "2.4.12";

    /** The copyright date for the presentation module. */
    public final static String COPYRIGHT_DATE = "(c)2002 - 2008";

    /**
     * The fully-qualified name of the resource file.
     * <em>All text fields must be obtained via an</em>
     * {@link ch.velrerex.jALib.ATextResource ATextResource} object. <em>All icon files are defined in jALib.</em>
     **/
    public final static String FILE_TEXT_RESOURCE = "resources.ALibResource";

    /** The directory containing the icons. */
    public final static String FILE_ICONS = "icons/";

    /** The filename extension used for the flat file with address data. */
    public final static String ADDRESS_FILE_EXTENSION = ".aca";

    /** The filename extension used for a lock file. */
    public final static String LOCKFILE_EXTENSION = ".lck";

    /**
     * The filename of the file in the address directory storing all the addresses for
     * a specific user/computer.
     */
    public final static String FILE_ADDRESS_DB = "/userAddresses";

    /**
     * The filename of the file in the address directory storing all the experts for
     * a specific user/computer.
     */
    public final static String FILE_EXPERT_DB = "/userExperts";

    /**
     * The filename of the file in the initial project directory storing all the initial project
     * parameters.
     */
    public final static String FILE_INITIAL_DB = "/init.cfg";

    /**
     * The filename of the file in the initial project directory storing the name/value pairs
     * for the initial project parameters stored in the file {@link ch.velrerex.jALib.AConstants#FILE_INITIAL_DB}.
     */
    public final static String FILE_INITIAL_PROPERTIES = "/init.props";

    /**
     * The filename of the file in the user home directory storing the last used
     * heat balance .
     */
    public final static String FILE_PEB_PARAMETERS = "/.pbep";

    /**
     * The name of the default project opened/saved when the application is started or when the user open
     * a new project.
     */
    public final static String DEFAULT_PROJECT_NAME = "DEFAULT_PROJECT_NAME";

    /** The class used to access resources. */
    public final static Class RESOURCE_CLASS = AConstants.class;

    /** The Standard Date Formatter */
    public final static SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("dd.MM.yyyy");

    /** Formatter for displaying values with a resolution of 3 digits */
    public final static DecimalFormat FORMAT_000 = new DecimalFormat("#0.000");

    /** Font Dialog Bold 11 Pt */
    public final static Font FONT_DIALOG_BOLD_11 = new Font("Dialog", Font.BOLD, 11);

    /** Font Dialog Bold 12 Pt */
    public final static Font FONT_DIALOG_BOLD_12 = new Font("Dialog", Font.BOLD, 12);

    /** WAIT CURSOR */
    public final static Cursor CURSOR_WAIT = new Cursor(Cursor.WAIT_CURSOR);

    /** DEFAULT CURSOR */
    public final static Cursor CURSOR_DEFAULT = new Cursor(Cursor.DEFAULT_CURSOR);

    /** Background color for selected tables */
    public final static Color COLOR_SELECTION_BACKGROUND = new Color(0, 0, 150);

    /** Background color for list elements */
    public final static Color COLOR_LIST_SELECTION_BACKGROUND = new Color(200, 220, 255);

    /** Background color for title bars */
    public final static Color COLOR_TITLE_BAR_BACKGROUND = new Color(212, 227, 255);

    /** Background color for title frames */
    public final static Color COLOR_TITLE_FRAME_BACKGROUND = new Color(70, 115, 255);

    /** The fax key. */
    public final static int IMAGE_FAX = 0;

    /** The selectable key. */
    public final static Icon SELECTABLE_ICON = new ImageIcon(AConstants.RESOURCE_CLASS.getResource(FILE_ICONS + "selectable.gif"));

    /** The separator between toolbar buttons. */
    public final static Icon TOOLBAR_SEPARATOR = new ImageIcon(AConstants.RESOURCE_CLASS.getResource(FILE_ICONS + "toolBarSeparator.gif"));

    /** Access: User is a program developer or maintenance manager */
    public final static String USER_DRADAREN = "dradaren";

    /** Access: User is a program or project manager */
    public final static String USER_DEFAULT = "default";

    /** The user's name in the {@link ch.velrerex.jALib.properties.dao.ALibPropertiesDAO ALibPropertiesDAO} object. */
    public final static String APPLICATION_NAME_KEY = "applicationName";

    /** The key to the PPSLight address file. */
    public final static String ADDRESS_PATHNAME_KEY = "addressPathname";

    /** The key to the last project stored in the assisted setup values dialog. */
    public final static String PROJECT_ID_KEY = "projectId";

    /** The key to the PPSLight project file. */
    public final static String PROJECT_PATHNAME_KEY = "projectPathname";

    /** The key to the PPSLight project file extension. */
    public final static String PROJECT_FILEEXTENSION_KEY = "fileExtension";

    /** The key to the name of the PPSLight project. */
    public final static String PROJECT_NAME_KEY = "projectName";

    /** The key to the number of the PPSLight project. */
    public final static String PROJECT_NUMBER_KEY = "projectNumber";

    /** The key to the date of the last modification to the PPSLight project. */
    public final static String PROJECT_DATE_KEY = "projectDate";

    /** The key to the building part of the PPSLight project. */
    public final static String PROJECT_BUILDINGPART_KEY = "projectBuildingPart";

    /** The key to the expert in the PPSLight database. */
    public final static String PROJECT_EXPERT_KEY = "projectExpert";

    /** The key to the building delivery date in the PPSLight database. */
    public final static String PROJECT_DELIVERY_DATE_KEY = "projectDeliveryDate";

    /** The key to the delivery address variable in the PPSLight database. */
    public final static String DELIVERY_ADDRESS_KEY = "deliveryAddress";

    /** The key to the contractor address variable in the PPSLight database. */
    public final static String CONTRACTOR_ADDRESS_KEY = "contractorAddress";

    /** Registration of the user. */
    public final static String USER_REGISTERED_KEY = "isRegistered";

    /** Return code: PPSLight was not active */
    public final static int PROJECT_MANAGER_NOT_ACTIVE = 0;

    /** Return code: PPSLight was not initialized */
    public final static int PROJECT_MANAGER_NOT_INIT = 1;

    /** Return code: Project chooser was canceled */
    public final static int PROJECT_CHOOSER_CANCELED = 2;

    /** Return code: Project was opened */
    public final static int PROJECT_OPEN = 3;

    /** Return code: Project was saved */
    public final static int PROJECT_SAVE = 4;

    /** The key to the translation resource. */
    public final static String OBSERVABLE_TEXT_RESOURCE = "textResource";

    /** The key to the access manager. */
    public final static String OBSERVABLE_ACCESS_MANAGER = "accessManager";

    /** Application Center: Productive system */
    public final static int APPLICATION_CENTER_PRODUCTIV = 0;

    /** Application Center: Test system */
    public final static int APPLICATION_CENTER_TEST = 1;

    /** Application Center: Development system */
    public final static int APPLICATION_CENTER_DEVELOPMENT = 2;

    /** Application Center: Backup system */
    public final static int APPLICATION_CENTER_BACKUP = 3;

    /** Application Center: Base directory */
    public final static String APPLICATION_CENTER_PAGE = "/applicationCenter/";

    /** Application Center: Production web page */
    public final static String PRODUCTION_SERVER_PAGE = APPLICATION_CENTER_PAGE + "PPSLight/client/";

    /**
     * The argument passed to the program which contains the <code>PowerProjecter.cmd</code> filename<br/>
     * The file should look like:<br/>
     * applicationName&ltcommand-line-argument-if-any&gt|String<br/>
     * addressPathname&ltname-of-pathname-address-file&gt|String<br/>
     * projectId&ltlast-project-stored-the-assisted-setup-dialog-values&gt|String<br/>
     * <code>key1</code><code>value1</code><br/>
     * <code>keyN</code><code>valueN</code><br/>
     * Keys numbered by integers<br/>
     * value1=[<code>name1</code>, <code>number1</code>, <code>date</code>, <code>buildingPart</code>, <code>pathname1</code>, <code>FileExtension</code>]
     **/
    public final static String APL_ARGUMENT = "-spf";

    /**
     * The argument passed to the program which contains the code the defines which program
     * should be instantiated.
     **/
    public final static String PRM_ARGUMENT = "-prm";

    /**
     * The argument passed to the program which contains the name of the new release
     * version number.
     **/
    public final static String NEW_VERSION_ARGUMENT = "-nv";

    /** The argument passed to the program which contains the language code. */
    public final static String LANGUAGE_ARGUMENT = "-l";

    /**
     * The argument passed to the program which contains the list of language
     * codes. These are available for the user to select.
     **/
    public final static String LANGUAGES_ARGUMENT = "-L";

    /** The argument passed to the program which contains the country code. */
    public final static String COUNTRY_ARGUMENT = "-c";

    /** The argument passed to the program which contains the starting HOME directory. */
    public final static String HOMEDIR_ARGUMENT = "-hd";

    /** The argument passed to the program which contains the starting PROJECT directory. */
    public final static String PROJECTDIR_ARGUMENT = "-pd";

    /** The argument passed to the program which contains the starting ADDRESS directory. */
    public final static String ADDRESSDIR_ARGUMENT = "-ad";

    /** The argument passed to the program which specifies that the user is or is not registered. */
    public final static String REGISTRATION_ARGUMENT = "-reg";

    /**
     * The argument passed to the program which specifies the application name
     * to instantiate (used for testing purpose).
     */
    public final static String BYPASS_APPLICATION_ARGUMENT = "-ap";

    /** The identifier for a Windows based system. */
    public final static String WIN_ID = "Windows";

    /** The path to a Windows based system's browser function. */
    public final static String WIN_PATH = "rundll32";

    /** The flag to display a url. */
    public final static String WIN_FLAG = "url.dll,FileProtocolHandler";

    /** The identifier for a Unix based system. */
    public final static String UNIX_ID = "UNIX";

    /** The path to a Unix based system's browser function. */
    public final static String UNIX_PATH = "netscape";

    /** The flag to display a url. */
    public final static String UNIX_FLAG = "-remote openURL";

    /** The Macintosh identifier */
    public final static String MAC_ID = "Mac";
}
