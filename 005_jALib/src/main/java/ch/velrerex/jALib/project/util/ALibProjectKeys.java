/*
 * Holds the shared constants for naming project files and for classifying projects. The field IDs
 * name the parts a project file name may be built from, with a delimiter character between them.
 * The forbidden and replacement characters keep field values from bringing in that delimiter or a
 * path separator. Three key arrays list project types, arts and statuses, each with its undefined
 * key at position 0 and a matching default ID.
 */
package ch.velrerex.jALib.project.util;

/**
 * Constant definitions for project keys. 
 */
public interface ALibProjectKeys {
	
	public final static int		PROJECT_NODENAME_LENGTH						= 6;
	public final static String	PROJECTFILE_ID_PROJECTNAME  			    = "LABEL_PROJECT_NAME";
	public static final String	PROJECTFILE_ID_PROJECTNUMBER 				= "LABEL_PROJECT_NUMBER";
	public static final String	PROJECTFILE_ID_BUILDINGPART 				= "LABEL_ORDER_BUILDING_PART";
	public static final String	PROJECTFILE_ID_LISTNUMBER 					= "LABEL_ORDER_LIST_NUMBER";
	public static final String	PROJECTFILE_ID_PLANNUMBER 					= "LABEL_ORDER_PLAN_NUMBER";

	/**
	 * Lists all five field IDs; the order here, with the building part second, differs from the
	 * declaration order above, and DEFAULT_PROJECTFILE_CONSTRUCTION below equals its first two
	 * entries.
	 */
	public static final String [] PROJECTFILE_CONSTRUCTION_SOURCE	= {	PROJECTFILE_ID_PROJECTNAME,
																		PROJECTFILE_ID_BUILDINGPART,
																		PROJECTFILE_ID_PROJECTNUMBER,
																		PROJECTFILE_ID_LISTNUMBER,
																		PROJECTFILE_ID_PLANNUMBER };
	
	public static final String [] DEFAULT_PROJECTFILE_CONSTRUCTION	= { PROJECTFILE_ID_PROJECTNAME,
																		PROJECTFILE_ID_BUILDINGPART };
	
	/**
	 * The delimiter is also the first entry of PROJECTFILE_FORBIDDEN_CHARS, so the two must change
	 * together.
	 */
	public static final char	PROJECTFILE_PART_DELIMITER 				= '_';
	public static final char [] PROJECTFILE_FORBIDDEN_CHARS 			= { '_', '/' , '\\' }; // project file name separator NOT allowed in project field values !
	/**
	 * The replacement must not appear in PROJECTFILE_FORBIDDEN_CHARS, or a replaced value would
	 * still contain a forbidden character, nor be a character that file names refuse.
	 */
	public static final char	PROJECTFILE_REPLACED_CHAR 				= '-';

	public static final String	PROJECT_TYPE_UNDEFINED_KEY					= "PROJECT_TYPE_UNDEFINED";
	public static final String	PROJECT_TYPE_KEY_1							= "PROJECT_TYPE_EINFAMILIENHAUS";
	public static final String	PROJECT_TYPE_KEY_2							= "PROJECT_TYPE_MEHRFAMILIENHAUS";
	public static final String	PROJECT_TYPE_KEY_3							= "PROJECT_TYPE_UEBERBAUUNG";
	public static final String	PROJECT_TYPE_KEY_4							= "PROJECT_TYPE_BUEROGEBAEUDE";
	public static final String	PROJECT_TYPE_KEY_5							= "PROJECT_TYPE_BRUECKE";
	public static final String	PROJECT_TYPE_KEY_6							= "PROJECT_TYPE_TUNNEL";
	/**
	 * Position 0 holds the undefined key; read as an index, DEFAULT_PROJECT_TYPE_ID of 0 picks
	 * PROJECT_TYPE_UNDEFINED_KEY.
	 */
	public static final String[] PROJECT_TYPES								= {	PROJECT_TYPE_UNDEFINED_KEY,
																			PROJECT_TYPE_KEY_1,
																			PROJECT_TYPE_KEY_2,
																			PROJECT_TYPE_KEY_3,
																			PROJECT_TYPE_KEY_4,
																			PROJECT_TYPE_KEY_5,
																			PROJECT_TYPE_KEY_6 };
	public static final int		DEFAULT_PROJECT_TYPE_ID						= 0;	

	public static final String	PROJECT_ART_UNDEFINED_KEY					= "PROJECT_ART_UNDEFINED";
	public static final String	PROJECT_ART_KEY_1						    = "PROJECT_ART_NEUBAU";
	public static final String	PROJECT_ART_KEY_2							= "PROJECT_ART_RENOVATION";
	public static final String	PROJECT_ART_KEY_3							= "PROJECT_ART_UMBAU";
	/**
	 * Read as an index, DEFAULT_PROJECT_ART_ID of 1 picks PROJECT_ART_KEY_1 rather than the
	 * undefined key at position 0; inserting a key before it would shift what the default picks.
	 */
	public static final String[] PROJECT_ARTS								= {	PROJECT_ART_UNDEFINED_KEY, 
																			PROJECT_ART_KEY_1,
																			PROJECT_ART_KEY_2,
																			PROJECT_ART_KEY_3 };
	public static final int		DEFAULT_PROJECT_ART_ID						= 1;

	public static final String	PROJECT_STATUS_UNDEFINED_KEY				= "PROJECT_STATUS_UNDEFINED";
	public static final String	PROJECT_STATUS_KEY_1						= "PROJECT_STATUS_SUBMISSION";
	public static final String	PROJECT_STATUS_KEY_2						= "PROJECT_STATUS_PLANUNG";
	public static final String	PROJECT_STATUS_KEY_3						= "PROJECT_STATUS_AUSFUEHRUNG";
	public static final String	PROJECT_STATUS_KEY_4						= "PROJECT_STATUS_ABGESCHLOSSEN";
	/**
	 * Read as an index, DEFAULT_PROJECT_STATUS_ID of 1 picks PROJECT_STATUS_KEY_1; the array has
	 * five entries, so valid indices run from 0 to 4.
	 */
	public static final String[] PROJECT_STATUS								= {	PROJECT_STATUS_UNDEFINED_KEY,
																			PROJECT_STATUS_KEY_1,
																			PROJECT_STATUS_KEY_2,
																			PROJECT_STATUS_KEY_3,
																			PROJECT_STATUS_KEY_4 };
	public static final int		DEFAULT_PROJECT_STATUS_ID					= 1;	

}
