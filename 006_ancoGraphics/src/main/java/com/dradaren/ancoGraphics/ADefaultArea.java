package com.dradaren.ancoGraphics;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * One area of a drawing, for example a place where an element may be dropped. The area is a
 * rectangle in drawing coordinates (mm); its list places it on the screen after every paint
 * (see {@link ADefaultAreaList#setAreas(java.awt.Component, double)}), so a graphics listener can
 * test screen points against it in its <code>checkAreas</code> hook.
 */
public class ADefaultArea {

	/** Identification of the area. */
	private String mKey;

	/** The area in drawing coordinates. */
	private Rectangle2D mBounds;

	/** The area on the screen; null until the list has placed it. */
	private Shape mScreenShape = null;

	/**
	 * Constructor.
	 * @param pKey identification of the area
	 * @param pX left edge in drawing coordinates
	 * @param pY top edge in drawing coordinates
	 * @param pWidth width in drawing units
	 * @param pHeight height in drawing units
	 */
	public ADefaultArea(String pKey, double pX, double pY, double pWidth, double pHeight) {
		mKey = pKey;
		mBounds = new Rectangle2D.Double(pX, pY, pWidth, pHeight);
	}

	/**
	 * @return the identification of the area
	 */
	public String getKey() {
		return mKey;
	}

	/**
	 * Places the area on the screen.
	 * @param pDrawingToScreen transform from drawing to screen coordinates
	 */
	void place(AffineTransform pDrawingToScreen) {
		mScreenShape = pDrawingToScreen.createTransformedShape(mBounds);
	}

	/**
	 * Tests a screen point, e.g. the position of a mouse event.
	 * @param pScreenPoint point in screen coordinates
	 * @return true, if the placed area contains the point; false before the first placing
	 */
	public boolean contains(Point2D pScreenPoint) {
		return (mScreenShape != null) && mScreenShape.contains(pScreenPoint);
	}
}
