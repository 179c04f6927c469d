package com.dradaren.ancoGraphics.rubberband;

import ch.velrerex.jALib.ATextResource;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.AShapeDimensionLine;

import java.awt.Graphics;
import java.awt.Point;

/**
 * Rubberband of the measure tool: a line from the pressed point to the mouse. When it ends, a
 * dimension line with the key KEY_DIMENSION_LINE_TOOL is added to the drawing.<br>
 * With Shift held the line snaps to horizontal, vertical or diagonal.
 */
public class ARubberbandDimensionLine extends ARubberband {

	/**
	 * Default constructor
	 */
	public ARubberbandDimensionLine() {
		super();
	}

	/**
	 * Erases the line to the last stretched point (XOR).
	 */
	public void drawLast(final Graphics g) {
		g.drawLine(anchorPt.x, anchorPt.y, lastPt.x, lastPt.y);
	}

	/**
	 * Draws the line to the actual stretched point and shows its length.
	 */
	public void drawNext(final Graphics g) {
		g.drawLine(anchorPt.x, anchorPt.y, stretchedPt.x, stretchedPt.y);
		if (mGraphicsListener != null) {
			// Pixels are converted to millimetres through the scale taken in anchor().
			mGraphicsListener.writeMessage(ATextResource.getText("INFORMATION_LENGTH")
										   + (int)(anchorPt.distance(stretchedPt) / mScale) + " mm");
		}
	}

	/**
	 * Ends the stretching. As default element a dimension line from the anchor to the final point
	 * is added to the draw list; a line of length zero is not added.
	 */
	public void end(final Point pFinalPoint, final ADefaultDrawList pDrawList, final boolean pIsShiftKeyDown) {
		// Sets endPt, snapped when Shift is held.
		super.end(pFinalPoint, pDrawList, pIsShiftKeyDown);
		if (isDefaultElement() && !anchorPt.equals(endPt)) {
			// Screen to model as in ARubberbandEllipse.end: relative to the component centre,
			// divided by the scale, minus the list offset.
			final double scale = pDrawList.getScale();
			final AShapeDimensionLine dimensionLine = new AShapeDimensionLine(AGraphicsConstants.KEY_DIMENSION_LINE_TOOL);
			dimensionLine.setLine((anchorPt.x - mX0) / scale - pDrawList.getOffsetX(),
								  (anchorPt.y - mY0) / scale - pDrawList.getOffsetY(),
								  (endPt.x - mX0) / scale - pDrawList.getOffsetX(),
								  (endPt.y - mY0) / scale - pDrawList.getOffsetY());
			dimensionLine.addGraphicsListener(mGraphicsListener);
			pDrawList.addElement(dimensionLine);
			mComponent.repaint();
		}
	}
}
