package com.dradaren.ancoGraphics.commands;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.rubberband.ARubberbandSelection;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Zooms into a region: the user spans a selection rectangle, and releasing the mouse zooms the
 * editor to it. Ctrl+Shift with the left mouse button starts it as well.
 */
public class AToolBarCommandZoomRegion extends AToolBarCommand {

	/** singleton-instance of the AToolBarCommandZoomRegion command */
	private static AToolBarCommandZoomRegion mInstance = null;

	/**
	 * Get the singleton-instance of the AToolBarCommandZoomRegion
	 * @return the singleton-instance of AToolBarCommandZoomRegion
	 */
	public static AToolBarCommandZoomRegion getInstance(){
		if (mInstance == null){
			mInstance = new AToolBarCommandZoomRegion();
		}
		return mInstance;
	}

	/**
	 * Constructor for this class
	 */
	private AToolBarCommandZoomRegion(){
		super(AGraphicsConstants.ACTION_TOOL_ZOOM_REGION, false);
		this.setShortDescription("TOOLTIP_BUTTON_ZOOM_REGION");
		this.setLongDescription("DESCRIPTION_BUTTON_ZOOM_REGION");
		this.setToolBarID("0");
		this.createButton();
	}

	/**
	 * Installs a new selection rubberband at the graphics listener; the next press anchors it.
	 */
	@Override
	public void doIt(){
		doIt(AGraphicsGlobals.getGraphicsListener());
	}

	/**
	 * Installs a new selection rubberband at the given graphics listener, the one of the view the
	 * gesture started in; the next press anchors it.
	 * @param gl the graphics listener of the view
	 */
	public void doIt(ADefaultGraphicsListener gl){
		AEditor ed = AGraphicsGlobals.getEditor();
		if(ed == null){
			return;
		}
		if(gl == null){
			return;
		}
		gl.setRubberband(new ZoomSelection());
	}

	@Override
	public void undoIt(){
	}

	/**
	 * Selection that zooms the editor to the selected region when it ends.
	 */
	private static class ZoomSelection extends ARubberbandSelection {

		/**
		 * Ends the rubberband; a valid selection is zoomed to.
		 */
		@Override
		public void end(final Point pFinalPoint, final ADefaultDrawList pDrawList, final boolean pIsShiftKeyDown) {
			// Taken before super.end, which snaps the final point when shift is down.
			boolean isValid = isSelectionValid();
			Rectangle region = nextBounds();
			super.end(pFinalPoint, pDrawList, pIsShiftKeyDown);
			AEditor ed = AGraphicsGlobals.getEditor();
			if (isValid && ed != null) {
				ed.zoomRegion(region);
			}
		}

		/**
		 * The crosshair shows in the view the selection belongs to.
		 */
		@Override
		public void setComponent(Component pComponent) {
			super.setComponent(pComponent);
			if (pComponent != null) {
				pComponent.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
			}
		}

		/**
		 * The crosshair set for the selection goes when the listener drops the rubberband, for
		 * a zoom as well as for a plain click or an escape.
		 */
		@Override
		public void setActive(boolean pActive) {
			super.setActive(pActive);
			if (!pActive && mComponent != null) {
				mComponent.setCursor(Cursor.getDefaultCursor());
			}
		}
	}
}
