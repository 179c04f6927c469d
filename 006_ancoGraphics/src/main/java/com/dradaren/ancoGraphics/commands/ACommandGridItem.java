/*
 * Holds one grid interval. Running the command applies that interval to the current draw list and
 * to ATools, stores it in the viewable graphic properties, reports it on the status line, and
 * repaints the drawing panel.
 */
package com.dradaren.ancoGraphics.commands;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.commands.ACommand;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.properties.AGraphicProperties;
import com.dradaren.ancoGraphics.utils.ATools;

/**
 * Command to change the grid size.<br>
 * <br>
 * Has interval size as value.
 *
 * @see ATools#setGridSize(int)
 * @see AGraphicProperties#setGridSize(int)
 *
 */
public class ACommandGridItem extends ACommand {
	
	private int mGridSize = 0;
	

	public ACommandGridItem(String pName, int pGridSize) {
		super(pName, false);
		
		setNameKey(pName);
		mGridSize = pGridSize;
	}


	public void setGridSize(int pGridSize) {
		mGridSize = pGridSize;
	}


	@Override
	public void doIt() {
		AEditor ed = AGraphicsGlobals.getEditor();
		// If there is no editor or graphics listener, the command returns without changing
		// anything.
		if (ed == null) { return; }
		
		ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
		if (gl == null) { return; }
		
		gl.getDrawList().changeGridSize(mGridSize);
		ATools.setGridSize(mGridSize);
		// Zero turns the grid off and clears the status without updating the properties, so they
		// keep the last nonzero size; 10, for example, shows "<grid text>: 10 mm".
		if (mGridSize == 0) {
			ed.clearStatus();
		}
		else {
			AGraphicProperties props = gl.getDrawList().getViewableGraphicProperties();
			props.setGridSize(mGridSize);
			
			ed.writeStatus(ATextResource.getText("STATUS_MESSAGE_GRID") + ": " + mGridSize + " mm");
		}
		ed.getDrawingPanel().repaint();
	}
	

	public void undoIt() {
	}
}
