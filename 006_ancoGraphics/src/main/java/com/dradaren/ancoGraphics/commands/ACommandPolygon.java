package com.dradaren.ancoGraphics.commands;

import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.rubberband.ARubberband;
import com.dradaren.ancoGraphics.rubberband.ARubberbandPolygon;

/**
 * Drawing tool "polygon" of the tools popup: sets a polygon rubberband and the crosshair cursor.
 * Each click sets a corner; a click on the first corner or a double click finishes the polygon.
 *
 * @see AToolBarCommandTools
 * @see ARubberbandPolygon
 */
public class ACommandPolygon extends ACommandTool {

	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_TOOLS_POLYGON";

	/**
	 * Creates the command with the icon ge.tools.polygon and its tooltip.
	 */
	public ACommandPolygon() {
		super(AGraphicsConstants.ACTION_TOOL_TOOLS_POLYGON, TOOLTIP_KEY);
	}

	/**
	 * @return a new polygon rubberband
	 */
	@Override
	protected ARubberband createRubberband() {
		return new ARubberbandPolygon();
	}
}
