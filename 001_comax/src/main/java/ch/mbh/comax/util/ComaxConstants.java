/*
 * Gathers the application's shared constants: file and resource paths, default names and values,
 * numeric ids for actions, focus and input fields, command strings, number and date formats, and
 * access-right bit flags. Every field of an interface is implicitly public, static and final, and
 * the object-valued ones are built when the interface is first initialized.
 */
package ch.mbh.comax.util;

import ch.mbh.comax.Comax;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public interface ComaxConstants
{
    // Files and directories
    String FILE_EXTENSION       = ".cmx";
	String FILE_PROPERTIES      = "/data/properties.cmx";
    String FILE_INITIAL_DB      = "/init.cfg";
    String FILE_ICONS           = "icons/"; // for comax icons
    String FILE_TEXT_RESOURCE   = "resources.ComaxResource";
    String FILE_DATABASE        = "ComaxDB";
    
    Class  MAIN_CLASS   = Comax.class;
    /**
     * Resolved against the Comax class's package, since the path has no leading slash; if the icon
     * is absent, getResource returns null and initializing this interface fails.
     */
    Icon   COMAX_ICON   = new ImageIcon(MAIN_CLASS.getResource(FILE_ICONS+"ComaxIcon.gif"));
    
    // default values
	String DEFAULT_PROJECT_NAME =  "DEFAULT_PROJECT_NAME";
    String DEFAULT_LIEFERADR    =  "DEFAULT_LIEFERADRESSE";
    String DEFAULT_BAUUNTERNEHMER = "DEFAULT_BAUUNTERNEHMER";
    String DEFAULT_POSITION_NAME_START = "<";
    String DEFAULT_POSITION_NAME_END = ">";
    int    DEFAULT_POSITIONNAME_LENGTH = 6;
    String DEFAULT_COMAX_TYPE   = "QP";
    String DEFAULT_DXF_LAYER_NAME = "COMAX";
    Color  DEFAULT_COLOR_FOCUS  = new Color(177, 255, 226);   
    
    String GUI_TYPE_PREFIX_KEY             = "comax.gui.type.";
    
    String PRINT_TYPE_PREFIX_KEY = "comax.print.type.";
    
    /**
     * RuleTestStirrupWidth requires the stirrup width plus this distance to stay within the sheet
     * width.
     */
    int MIN_SHEET_DISTANCE = 20;
    
    int MIN_DIFF_SHEET_STIRRUP = 20;

    // select user
    String USER_BETOMAX                = "betomax";
    String USER_DEFAULT                = "default";
    
    // focus list (mapping unique values)
    int FOCUS_POSITION_NAME        =  0;
    int FOCUS_POSITION_NUMBER      = 1;
    int FOCUS_POSITION_FE_NUMBER   = 2;
    int FOCUS_POSITION_FE_ENDDATE  = 3;
    
    // Action
    int ACTION_COMBOBOX_COMAX_TYPE         = 1;
    int ACTION_COMBOBOX_CONSTRUCTION       = 2;
    int ACTION_COMBOBOX_ARTICLE_NUMBER     = 3;
    int ACTION_COMBOBOX_SHEET_WIDTH        = 4;
    int ACTION_COMBOBOX_SHEET_LENGTH       = 5;
    int ACTION_COMBOBOX_STEEL_DIAMETER     = 6;
    int ACTION_COMBOBOX_STIRRUP_WIDTH      = 7;
    int ACTION_COMBOBOX_STIRRUP_HEIGHT     = 8;
    int ACTION_COMBOBOX_STIRRUP_SPACING    = 9;
    int ACTION_COMBOBOX_ANCHOR_LENGTH      = 10;

    int ACTION_COMBOBOX_PRINT_OPTION   = 20;
    
    int ACTION_PRINT_CURRENT_DOCUMENT  = 50;
    int ACTION_PRINT_TITELBLATT        = 51;
    int ACTION_PRINT_TOTAL             = 52;
    int ACTION_PRINT_REGISTRATION      = 53;
    int ACTION_PRINT_STUECKLISTE       = 54;
    
    // positions
    int INPUT_FIELD_STIRRUP_WIDTH1         = 1;
    int INPUT_FIELD_STIRRUP_HEIGHT1        = 2;
    int INPUT_FIELD_ANCHOR_LENGTH1         = 3;

    // PRINT 
    String PRINT_OPTION_STUECKLISTE        = "comax.print.stocklist.title";
    /**
     * Array elements can be reassigned by any code that reads this field, so callers must treat it
     * as read-only.
     */
    String[] PRINT_OPTIONS               = {PRINT_OPTION_STUECKLISTE};
    
    // commands
    String COMMAND_COMAX_STANDARD          = "comaxStandard";
    String COMMAND_COMAX_QQ                = "comaxQQ";
    String COMMAND_COMAX_QL                = "comaxQL";
    String COMMAND_STIRRUP_S1              = "stirrupS1";
    String COMMAND_STIRRUP_HH              = "stirrupHH";
    String COMMAND_STIRRUP_H               = "stirrupH";
    String COMMAND_STIRRUP_WH              = "stirrupWH";
    String COMMAND_SPECIAL_STIRRUP_W       = "stirrupW";
    String COMMAND_SPECIAL_STIRRUP_WS      = "stirrupWS";
    String COMMAND_SPECIAL_STIRRUP_KO      = "stirrupKO";
    String COMMAND_SPECIAL_STIRRUP_K       = "stirrupK";
    String COMMAND_SPECIAL_STIRRUP_KH      = "stirrupKH";
    String COMMAND_SPECIAL_STIRRUP_B       = "stirrupB";
    String COMMAND_SPECIAL_STIRRUP_BA      = "stirrupBA";
    String COMMAND_SPECIAL_STIRRUP_BAH     = "stirrupBAH";
    String COMMAND_SPECIAL_STIRRUP_KHS     = "stirrupKHS";
    String COMMAND_SPECIAL_STIRRUP_KS      = "stirrupKS";
    
    int IMAGE_BETOMAX                        = 0;
    int IMAGE_CUSTOMER                       = 1;

    // format
    DecimalFormat    FORMAT_000                = new DecimalFormat("#0.000"); 
    DecimalFormat    FORMAT_00                 = new DecimalFormat("#0.00"); 
    SimpleDateFormat DATE_FORMATTER            = new SimpleDateFormat("dd.MM.yyyy");
    /**
     * kk counts hours 1 to 24, so midnight prints as 24.
     */
    SimpleDateFormat DATE_AND_TIME_FORMATTER   = new SimpleDateFormat("dd.MM.yyyy kk.mm");
    
    //    ACCESS RIGHTS (bit flags):
    //    ==========================
    //    start application                 (    1)
    //    view default user                 ( 4096)
    //    view default initializing         ( 8192)
    //    view default database             (16384)
    //    view default licensing            (32768)
    //    produktion                        (65536)
    //    development                       (268435456)

    // access rights of the basic version
    String ACCESS_BASIC_VERSION = "40970";

    /**
     * Each flag is a single bit, so rights combine by OR and are tested by AND: rights 4097 hold
     * start application and default user, since 4097 & 4096 and 4097 & 1 are nonzero.
     */
    long ACCESS_START_APPLICATION            = 1L;
    long ACCESS_DEFAULT_USER                 = 4096L;
    long ACCESS_DEFAULT_INITIALIZING         = 8192L;
    long ACCESS_DEFAULT_DATABASE             = 16384L;
    long ACCESS_DEFAULT_LICENSING            = 32768L;
    long ACCESS_PRODUKTION                   = 65536L;
    long ACCESS_DEVELOPMENT                  = 268435456L;
    
    
}
