package com.dradaren.ancoGraphics.commands;

import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.rubberband.ARubberband;
import com.dradaren.ancoGraphics.rubberband.ARubberbandEllipse;

/**
 * Drawing tool "ellipse" of the tools popup: sets an ellipse rubberband and the crosshair cursor.
 * The stretched ellipse is added to the drawing as an AShapeEllipse (with Shift held a circle).
 *
 * @see AToolBarCommandTools
 * @see ARubberbandEllipse
 */
public class ACommandEllipse extends ACommandTool {

	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_TOOLS_ELLIPSE";

	/**
	 * Creates the command with the icon ge.tools.ellipse and its tooltip.
	 */
	public ACommandEllipse() {
		super(AGraphicsConstants.ACTION_TOOL_TOOLS_ELLIPSE, TOOLTIP_KEY);
	}

	/**
	 * @return a new ellipse rubberband
	 */
	@Override
	protected ARubberband createRubberband() {
		return new ARubberbandEllipse();
	}
}
