package com.dradaren.ancoGraphics.commands;

import ch.velrerex.jALib.commands.ACommand;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.rubberband.ARubberband;

import java.awt.Cursor;

/**
 * Drawing tool of the tools popup: sets a new rubberband of the tool as default rubberband of the
 * graphics listener and the crosshair cursor.
 *
 * @see AToolBarCommandTools
 */
abstract class ACommandTool extends ACommand {

	/**
	 * Creates the command with the icon of the tool and its tooltip.
	 *
	 * @param pName Name of the tool, also the name of its icon
	 * @param pTooltipKey Key of the tooltip
	 */
	ACommandTool(String pName, String pTooltipKey) {
		super(pName, AGraphicsConstants.BASIC_CLASS.getName(), false);

		setShortDescription(pTooltipKey);
	}

	/**
	 * @return a new rubberband of the tool
	 */
	protected abstract ARubberband createRubberband();

	/**
	 * Sets a new rubberband of the tool as default rubberband of the graphics listener.
	 */
	@Override
	public void doIt() {
		AEditor ed = AGraphicsGlobals.getEditor();
		if (ed == null) { return; }

		ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
		if (gl == null) { return; }

		ARubberband rubberband = createRubberband();
		rubberband.addGraphicsListener(gl);
		gl.setDefaultRubberband(rubberband);
		ed.getDrawingPanel().setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
	}

	public void undoIt() {
	}
}
