package com.dradaren.ancoGraphics.commands;

import ch.velrerex.jALib.commands.ACommand;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.rubberband.ARubberbandEllipse;

import java.awt.Cursor;

/**
 * Drawing tool "ellipse" of the tools popup: sets an ellipse rubberband and the crosshair cursor.
 * The stretched ellipse is added to the drawing as an AShapeEllipse (with Shift held a circle).
 *
 * @see AToolBarCommandTools
 * @see ARubberbandEllipse
 */
public class ACommandEllipse extends ACommand {

	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_TOOLS_ELLIPSE";

	/**
	 * Creates the command with the icon ge.tools.ellipse and its tooltip.
	 */
	public ACommandEllipse() {
		super(AGraphicsConstants.ACTION_TOOL_TOOLS_ELLIPSE, AGraphicsConstants.BASIC_CLASS.getName(), false);

		setShortDescription(TOOLTIP_KEY);
	}

	/**
	 * Sets a new ellipse rubberband as default rubberband of the graphics listener.
	 */
	@Override
	public void doIt() {
		AEditor ed = AGraphicsGlobals.getEditor();
		if (ed == null) { return; }

		ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
		if (gl == null) { return; }

		ARubberbandEllipse rubberband = new ARubberbandEllipse();
		rubberband.addGraphicsListener(gl);
		gl.setDefaultRubberband(rubberband);
		ed.getDrawingPanel().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
	}

	public void undoIt() {
	}
}
