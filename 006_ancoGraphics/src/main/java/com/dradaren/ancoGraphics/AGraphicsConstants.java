package com.dradaren.ancoGraphics;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * This interface defines all global constants in the aGraphics package.
 */
public interface AGraphicsConstants {
	/** The version number of this application. */
	public static final String VERSION = "4.0.03";

	/** The global basic class which is used to access all resources. */
	public static final Class BASIC_CLASS = AGraphicsGlobals.class;

	/** The unique prefix for action commands. */
	public static final String ACTION_COMMAND_PREFIX = "ge.";

	/** Unique key for the config menu action. */
	public static final String ACTION_TOOL_CONFIG = ACTION_COMMAND_PREFIX + "config";

	/** Unique key for the plan toggle button action. */
	public static final String ACTION_TOOL_PLAN = ACTION_COMMAND_PREFIX + "plan";

	/** Unique key for the tools toggle button action. */
	public static final String ACTION_TOOL_TOOLS = ACTION_COMMAND_PREFIX + "tools";

	/** Unique key for the line tool button action. */
	public static final String ACTION_TOOL_TOOLS_LINE = ACTION_COMMAND_PREFIX + "tools.line";

	/** Unique key for the ellipse tool button action. */
	public static final String ACTION_TOOL_TOOLS_ELLIPSE = ACTION_COMMAND_PREFIX + "tools.ellipse";

	/** Unique key for the rectangle tool button action. */
	public static final String ACTION_TOOL_TOOLS_RECTANGLE = ACTION_COMMAND_PREFIX + "tools.rectangle";

	/** Unique key for the polygon tool button action. */
	public static final String ACTION_TOOL_TOOLS_POLYGON = ACTION_COMMAND_PREFIX + "tools.polygon";

	/** Unique key for the measure toggle button action. */
	public static final String ACTION_TOOL_MEASURE = ACTION_COMMAND_PREFIX + "measure";

	/** Unique key for the text toggle button action. */
	public static final String ACTION_TOOL_TEXT = ACTION_COMMAND_PREFIX + "text";

	/** Unique key for the grid toggle button action. */
	public static final String ACTION_TOOL_GRID = ACTION_COMMAND_PREFIX + "grid";

	/** Unique key for the grid popup action. */
	public static final String ACTION_TOOL_GRID_POPUP = ACTION_COMMAND_PREFIX + "grid.popup";

	/** Unique key for the glue toggle button action. */
	public static final String ACTION_TOOL_GLUE = ACTION_COMMAND_PREFIX + "glue";

	/** Unique key for the xy view radio button action. */
	public static final String ACTION_TOOL_XY = ACTION_COMMAND_PREFIX + "planXY";

	/** Unique key for the yz view radio button action. */
	public static final String ACTION_TOOL_YZ = ACTION_COMMAND_PREFIX + "planYZ";

	/** Unique key for the xz view radio button action. */
	public static final String ACTION_TOOL_XZ = ACTION_COMMAND_PREFIX + "planXZ";

	/** Unique key for the 3D view action. */
	public static final String ACTION_TOOL_3D = ACTION_COMMAND_PREFIX + "plan3d";

	/** Unique key for the compress yz plan action. */
	public static final String ACTION_COMPRESS_YZ = ACTION_COMMAND_PREFIX + "compressYZ";

	/** Unique key for the compress xz plan action. */
	public static final String ACTION_COMPRESS_XZ = ACTION_COMMAND_PREFIX + "compressXZ";

	/** Unique key for the maximize plan action. */
	public static final String ACTION_MAXIMIZE = ACTION_COMMAND_PREFIX + "maximize";

	/** Unique key for the zoom plus button action. */
	public static final String ACTION_TOOL_ZOOM_PLUS = ACTION_COMMAND_PREFIX + "zoom.plus";

	/** Unique key for the zoom minus button action. */
	public static final String ACTION_TOOL_ZOOM_MINUS = ACTION_COMMAND_PREFIX + "zoom.minus";

	/** Unique key for the zoom region button action. */
	public static final String ACTION_TOOL_ZOOM_REGION = ACTION_COMMAND_PREFIX + "zoom.region";

	/** Unique key for the default zoom button action. */
	public static final String ACTION_TOOL_ZOOM_DEFAULT = ACTION_COMMAND_PREFIX + "zoom.default";

	/** Unique key for the move toggle button action. */
	public static final String ACTION_TOOL_MOVE = ACTION_COMMAND_PREFIX + "move";

	/** Unique key for the horizontal reflection button action. */
	public static final String ACTION_TOOL_REFLECT_HORIZONTAL = ACTION_COMMAND_PREFIX + "reflectHorizontal";

	/** Unique key for the vertical reflection button action. */
	public static final String ACTION_TOOL_REFLECT_VERTICAL = ACTION_COMMAND_PREFIX + "reflectVertical";

	/** Unique key for the rotate toggle button action. */
	public static final String ACTION_TOOL_ROTATIONS = ACTION_COMMAND_PREFIX + "rotations";

	/** Unique key for the rotate right button action. */
	public static final String ACTION_TOOL_ROTATE_RIGHT = ACTION_COMMAND_PREFIX + "rotateRight";

	/** Unique key for the rotate left button action. */
	public static final String ACTION_TOOL_ROTATE_LEFT = ACTION_COMMAND_PREFIX + "rotateLeft";

	/** Unique key for the rotate user defined action. */
	public static final String ACTION_TOOL_ROTATE_USER_DEFINED = ACTION_COMMAND_PREFIX + "rotateUserDefined";

	/** Unique key for the rotate reset action. */
	public static final String ACTION_TOOL_ROTATE_RESET = ACTION_COMMAND_PREFIX + "rotateReset";

	/** Unique key for the undo context menu action. */
	public static final String ACTION_CONTEXT_UNDO = ACTION_COMMAND_PREFIX + "undo";

	/** Unique key for the redo context menu action. */
	public static final String ACTION_CONTEXT_REDO = ACTION_COMMAND_PREFIX + "redo";

	/** Unique key for the delete context menu action. */
	public static final String ACTION_CONTEXT_DELETE = ACTION_COMMAND_PREFIX + "delete";

	/** Unique key for the rotate context menu action. */
	public static final String ACTION_CONTEXT_ROTATE = ACTION_COMMAND_PREFIX + "rotate";

	/** Unique key for the properties context menu action. */
	public static final String ACTION_CONTEXT_PROPERTIES = ACTION_COMMAND_PREFIX + "properties";

	/** Unique key for the OK button in the property dialog. */
	public static final String ACTION_PROPERTIES_DIALOG_OK = "120";

	/** Unique key for the CANCEL button in the property dialog. */
	public static final String ACTION_PROPERTIES_DIALOG_CANCEL = "121";

	/** Array of parameters for line interruption of selection. */
	public static final float[] SEL_DASH = {10.0F, 4.0F, 2.0F, 4.0F};

	/** Line parameters for selection lines. */
	public static final BasicStroke LINE_SELECT = new BasicStroke(1.0F, 
																  BasicStroke.CAP_BUTT, 
																  BasicStroke.JOIN_MITER, 
																  10.0F, 
																  SEL_DASH, 
																  0.0F);

	/** Parameter for line interruption of dot line. */
	public static final float[] DOT_DASH = {10.0F, 4.0F, 4.0F};

	/** Line parameters for help dot lines.  */
	public static final BasicStroke dotLine = new BasicStroke(1.0F, 
															   BasicStroke.CAP_BUTT, 
															   BasicStroke.JOIN_MITER, 
															   10.0F, 
															   DOT_DASH, 
															   0.0F);

	/** Line parameters for thin lines.  */
	public static final BasicStroke thinLine = new BasicStroke(0.5F);

	/** Line parameters for fat lines.  */
	public static final BasicStroke fatLine = new BasicStroke(2.0F);

	/** Line width for the draw tool lines.  */
	public static final float LINE_TOOLS = 1.0F;

	/** Line width for the dimension lines.  */
	public static final float LINE_DIMENSIONS = 0.3F;

	/** Default factory fill color. */
	public static final Color fillColor = new Color(200, 200, 200);

	/** Default color for selection. */
	public static final Color COLOR_SELECT = Color.green;

	/** Default color for help lines. */
	public static final Color COLOR_HELP_LINES = Color.magenta;

	/** Default factory background color. */
	public static final Color backgroundColor = Color.white;

	/** Default color for the grid lines. */
	public static final Color COLOR_GRID = new Color(220, 220, 220);

	/** Default line parameters for grid lines.  */
	public static final BasicStroke LINE_GRID = new BasicStroke(0.5F);

	/** Head type for dimensions lines. */
	public static final int DIMENSION_HEAD_TYPE_ARROW = 1;

	/** Head type for dimensions lines. */
	public static final int DIMENSION_HEAD_TYPE_CIRCLE = 2;

	/** Head size for dimensions lines. */
	public static final int DIMENSION_HEAD_SIZE_SMALL = 1;

	/** Head size for dimensions lines. */
	public static final int DIMENSION_HEAD_SIZE_MEDIUM = 2;

	/** Head size for dimensions lines. */
	public static final int DIMENSION_HEAD_SIZE_BIG = 3;

	/** Font size for the export title. */
	public static final int EXPORT_TITLE_FONT_SIZE = 40;

	/** Font for the export title. */
	public static final Font EXPORT_TITLE_FONT = new Font("Dialog", Font.PLAIN, EXPORT_TITLE_FONT_SIZE);

	/** Font for messages. */
	public static final Font MESSAGE_FONT = new Font("Dialog", Font.PLAIN, 10);

	/** Font for toolbar separators. */
	public static final Font TOOLBAR_SEPARATOR_FONT = new Font("Dialog", Font.BOLD, 9);

	/** Grid value constants. */
	public static final int GRID_0 = 0;

	/** Grid value constants. */
	public static final int GRID_1 = 10;

	/** Grid value constants. */
	public static final int GRID_2 = 20;

	/** Grid value constants. */
	public static final int GRID_3 = 25;

	/** Grid value constants. */
	public static final int GRID_4 = 50;

	/** Grid value constants. */
	public static final int GRID_5 = 75;

	/** Grid value constants. */
	public static final int GRID_6 = 100;

	/** Grid value constants. */
	public static final int GRID_7 = 150;

	/** Grid value constants. */
	public static final int GRID_8 = 200;

	/** Formatter for the unique id of an object. */
	public static final SimpleDateFormat OBJECTID_FORMAT = new SimpleDateFormat("HHmmssSSS");

	/** Formatter for double values. */
	public static final DecimalFormat FORMAT0 = new DecimalFormat("#0");

	/** Formatter for double values. */
	public static final DecimalFormat FORMAT_0 = new DecimalFormat("#0.0");

	/** Unique key for the grid. */
	public static final String KEY_GRID = "__GRID__";

	/** Unique key for the dimension line. */
	public static final String KEY_DIMENSION_LINE = "__DIM__";

	/** Unique key for the dimension line. */
	public static final String KEY_DIMENSION_LINE_TOOL = "__DIMT__";

	/** Unique key for the selection. */
	public static final String KEY_SELECTION = "__SEL__";

	/** Unique key for the rectangle tool. */
	public static final String KEY_TOOLS_RECT = "__RECT__";

	/** Unique key for the line tool. */
	public static final String KEY_TOOLS_LINE = "__LINE__";

	/** Unique key for the ellipse tool. */
	public static final String KEY_TOOLS_ELLIPSE = "__ELLI__";

	/** Unique key for the circle tool. */
	public static final String KEY_TOOLS_CIRCLE = "__CIRC__";

	/** Unique key for the images. */
	public static final String KEY_TOOLS_IMAGE = "__IMAG__";

	/** Unique key for the polygon tool. */
	public static final String KEY_TOOLS_POLYGON = "__POLY__";

	/** Unique key for the text tool. */
	public static final String KEY_TOOLS_TEXT = "__TEXT__";

	/** Basic name of the default resource file. */
	public static final String FILE_TEXT_RESOURCE = "resources.GraphicsResource";

	/** Basic path to the icon directory.  */
	public static final String FILE_GRAPHICS_ICONS = "icons/";

	/** Icon for DXF export.  */
	public static final Icon DXF_ICON = new ImageIcon(BASIC_CLASS.getResource(FILE_GRAPHICS_ICONS + "dxfExport.gif"));
}
