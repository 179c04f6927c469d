package com.dradaren.dxf;

/**
 * ConstantsInterface for all DXFxxx classes<br>
 */
interface DXFConstants
{
	/**
	 * Each value here is written on its own line, either as a group code or as the value that
	 * follows one. The same code can mean different things depending on the entity it belongs to.
	 */
	public static final String SECTION = "SECTION";
	public static final String SECTION_END = "ENDSEC";
	public static final String SEQUENCE_END = "SEQEND";

	public static final String EOF = "EOF";

	public static final String HEADER = "HEADER";
	public static final String ENTITIES = "ENTITIES";

	public static final String LINE = "LINE";
	public static final String POINT = "POINT"; 
	public static final String CIRCLE = "CIRCLE";
	public static final String ARC = "ARC";
	public static final String TEXT = "TEXT";

	public static final String POLYLINE = "POLYLINE";
	public static final String VERTEX = "VERTEX";

	/**
	 * Group code that comes before every entity name, and also before the SECTION, ENDSEC and EOF
	 * markers.
	 */
	public static final String START = "0";
	public static final String TEXT_VALUE = "1";
	public static final String TAG = "2";
  public static final String LAYER = "8";

	// two attributes needed to define a point
	public static final String PRIM_X = "10";
	public static final String SEC_X = "11";  // optional

	public static final String PRIM_Y = "20";
	public static final String SEC_Y = "21";  // optional

  // one attribute needed to define a third dimension (e.g. circle, arc)
  public static final String CENTER = "30";

  /** attribute for the radius of a circle */
  public static final String RADIUS = "40";

  /** this and RADIUS is defined as "40" */
	public static final String TEXT_SIZE = "40";

  /** this and START_ANGLE is defined as "50" */
	public static final String TEXT_ROTATION_ANGLE = "50";
  /**
   * Same code as RADIUS and TEXT_SIZE. Its meaning comes from the entity it is written under, here
   * POLYLINE.
   */
  public static final String DEFAULT_STARTING_WIDTH = "40";
  public static final String DEFAULT_ENDING_WIDTH = "41";

  /** attribute for the start angle of an arc */
  public static final String START_ANGLE = "50";

  /** attribute for the end angle of an arc */
  public static final String END_ANGLE = "51";

  /** attribute for expressing the color as a fixed number between 0-255 */
  public static final String COLOR_FIXED = "62";

  /**
   * Written with value 1 by writeStartPolyline.
   */
  public static final String VERTICES_FOLLOW_FLAG = "66";
	
	public static final String POLYLINE_FLAGS = "70";

  // constant numbers as defined for the color attribute "62"
  public static final String COLOR_BLACK = "0";
  public static final String COLOR_RED = "1";
  public static final String COLOR_YELLOW = "2";
  public static final String COLOR_BLUE = "5";

}
