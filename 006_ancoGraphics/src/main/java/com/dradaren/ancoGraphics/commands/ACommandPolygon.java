package com.dradaren.ancoGraphics.commands;

import ch.velrerex.jALib.commands.ACommand;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.rubberband.ARubberbandPolygon;

import java.awt.Cursor;

/**
 * Drawing tool "polygon" of the tools popup: sets a polygon rubberband and the crosshair cursor.
 * Each click sets a corner; a click on the first corner or a double click finishes the polygon.
 *
 * @see AToolBarCommandTools
 * @see ARubberbandPolygon
 */
public class ACommandPolygon extends ACommand {

	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_TOOLS_POLYGON";

	/**
	 * Creates the command with the icon ge.tools.polygon and its tooltip.
	 */
	public ACommandPolygon() {
		super(AGraphicsConstants.ACTION_TOOL_TOOLS_POLYGON, AGraphicsConstants.BASIC_CLASS.getName(), false);

		setShortDescription(TOOLTIP_KEY);
	}

	/**
	 * Sets a new polygon rubberband as default rubberband of the graphics listener.
	 */
	@Override
	public void doIt() {
		AEditor ed = AGraphicsGlobals.getEditor();
		if (ed == null) { return; }

		ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
		if (gl == null) { return; }

		ARubberbandPolygon rubberband = new ARubberbandPolygon();
		rubberband.addGraphicsListener(gl);
		gl.setDefaultRubberband(rubberband);
		ed.getDrawingPanel().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
	}

	public void undoIt() {
	}
}
