package com.dradaren.ancoGraphics;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * One area of a drawing, for example a place where an element may be dropped. The area is a
 * rectangle in drawing coordinates (mm); its list places it on the screen after every paint
 * (see {@link ADefaultAreaList#setAreas(java.awt.Component, double)}), so a graphics listener can
 * test screen points against it in its <code>checkAreas</code> hook.
 */
public class ADefaultArea {

	/** The area in drawing coordinates. */
	private Rectangle2D mBounds;

	/** The area on the screen; null until the list has placed it. */
	private Shape mScreenShape = null;

	/**
	 * Places the area on the screen.
	 * @param pDrawingToScreen transform from drawing to screen coordinates
	 */
	void place(AffineTransform pDrawingToScreen) {
		mScreenShape = pDrawingToScreen.createTransformedShape(mBounds);
	}
}
