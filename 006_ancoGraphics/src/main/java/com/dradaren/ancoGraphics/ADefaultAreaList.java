package com.dradaren.ancoGraphics;

import java.awt.Component;
import java.awt.geom.AffineTransform;
import java.util.Vector;

/**
 * Collection of the areas of a drawing. The drawing panel hands over its size and scale after
 * every paint, the draw list its rotation angle; from both the list places its areas on the
 * screen the way the elements are drawn: around the centre of the panel, scaled and rotated.
 * Like the element selection of {@link ADefaultDrawList} the placing ignores the drawing offset.
 *
 * @param <T> the type of the areas
 */
public class ADefaultAreaList<T extends ADefaultArea> extends Vector<T> {

	static final long serialVersionUID = 3170596364279845318L;

	/** Screen rotation of the drawing in radians. */
	private double mRotationAngle = 0d;

	/** Centre of the drawing panel in pixels. */
	private transient double mCentreX, mCentreY;

	/** Scale of the last paint; 0 until the panel has painted. */
	private transient double mScale = 0d;

	/**
	 * Constructor for an empty area list.
	 */
	public ADefaultAreaList() {
		super();
	}

	/**
	 * Turns the areas with the view.
	 * @param pAngle the absolute screen rotation angle in radians
	 */
	public void rotate(double pAngle) {
		mRotationAngle = pAngle;
		placeAreas();
	}

	/**
	 * Places the areas for the panel that has just painted. Areas added later are placed at the
	 * next paint.
	 * @param pComponent the drawing panel
	 * @param pScale the scale the panel painted with
	 */
	public void setAreas(Component pComponent, double pScale) {
		mCentreX = pComponent.getWidth() / 2;
		mCentreY = pComponent.getHeight() / 2;
		mScale = pScale;
		placeAreas();
	}

	private void placeAreas() {
		if (mScale == 0d) {
			return;
		}
		AffineTransform drawingToScreen = new AffineTransform();
		drawingToScreen.translate(mCentreX, mCentreY);
		drawingToScreen.scale(mScale, mScale);
		drawingToScreen.rotate(mRotationAngle);
		for (T area : this) {
			area.place(drawingToScreen);
		}
	}
}
