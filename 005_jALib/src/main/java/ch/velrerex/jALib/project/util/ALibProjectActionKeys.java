package ch.velrerex.jALib.project.util;

/**
 * ALibProjectActionKeys liefert die numerischen Action-Commands (80xx) des Projekt-Managers.
 * <p>Ein Action-Command wird als Zahl im Text gesetzt (z.B. <code>String.valueOf(8012)</code>) und
 * vom ALibActionListener an die passende action-Methode des ALibModel weitergegeben.</p>
 * Sibling: ALibPropertiesKeys (90xx).
 */
public interface ALibProjectActionKeys {

	/**
	 * Projekt-Actions (80xx).
	 */

	public static final int ACTION_NEW_PROJECT                   = 8001;
	public static final int ACTION_OPEN_PROJECT                  = 8002;
	public static final int ACTION_CLOSE_PROJECT                 = 8003;
	public static final int ACTION_SAVE_PROJECT                  = 8004;
	public static final int ACTION_SAVE_PROJECT_AS               = 8005;
	public static final int ACTION_UPDATE_PROJECT_DATAS          = 8006;
	public static final int ACTION_NEW_PROJECT_NODE              = 8007;
	public static final int ACTION_DELETE_PROJECT_NODE           = 8008;
	public static final int ACTION_PRINT_SETUP                   = 8009;
	public static final int ACTION_PRINT                         = 8010;
	public static final int ACTION_PREVIEW                       = 8011;
	/**
	 * Menu item of the project history (AProjectHistory). The name of the item holds the path of
	 * the project file.
	 */
	public static final int ACTION_OPEN_PROJECT_FROM_HISTORY     = 8012;
	public static final int ACTION_SEND_PROJECT                  = 8013;
	public static final int ACTION_REGISTRATION                  = 8014;
	public static final int ACTION_PROPERTIES                    = 8015;
	public static final int ACTION_EXIT                          = 8016;


	/**
	 * Hilfe-Actions (80xx).
	 */

	public static final int ACTION_HELP                          = 8017;
	public static final int ACTION_FUNCTION_KEYS                 = 8018;
	public static final int ACTION_HINTS                         = 8019;
	public static final int ACTION_RECOMMEND                     = 8020;
	public static final int ACTION_DATA_SHEETS                   = 8021;
	public static final int ACTION_UPDATE                        = 8022;
	public static final int ACTION_VERSION_UPGRADE               = 8023;
	public static final int ACTION_ABOUT                         = 8024;


	/**
	 * Action command id (AComboBox.setActionCommandId) of the print option combo box in the tool
	 * bar. Its selection is passed to ALibModel.actionComboPrintOption. Comax sets the same value
	 * as ComaxConstants.ACTION_COMBOBOX_PRINT_OPTION.
	 */
	public static final int ACTION_COMBO_PRINT_OPTION            = 20;

}
