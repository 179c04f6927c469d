package com.dradaren.ancoGraphics.rubberband;

import ch.velrerex.jALib.ATextResource;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.AShapeLine;

import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;

/**
 * Rubberband for polygons. The first press sets the first corner; from then on the band follows
 * the mouse (also without a pressed button) and every click or release after a stretch adds a
 * corner. A click on the first corner closes the polygon, a double click ends it.<br>
 * As default element each edge is added to the draw list as an AShapeLine with the key
 * KEY_TOOLS_POLYGON; there is no polygon shape of its own.
 */
public class ARubberbandPolygon extends ARubberband {

	/**
	 * Distance in pixels within which a corner counts as the first corner (closes the polygon) or
	 * as the last one (not added twice).
	 */
	private static final int CLOSE_DISTANCE = 5;

	/**
	 * Corners set so far, in screen coordinates. The band runs from the last corner, held in
	 * anchorPt, to the mouse.
	 */
	private final ArrayList<Point> mCorners = new ArrayList<Point>();

	/**
	 * True from the first press until the polygon is finished.
	 */
	private boolean mIsAnchored = false;

	/**
	 * Default constructor
	 */
	public ARubberbandPolygon() {
		super();
		// The band follows the mouse between the clicks.
		setStretchingWhileMoving(true);
	}

	/**
	 * The first press anchors the polygon. Later presses keep the band at the last corner; they
	 * only restart the XOR drawing, because the listener repaints the panel on every press.
	 */
	public void anchor(final Point pMousePt, final int pMouseAction, final ADefaultDrawList pDrawList) {
		if (!mIsAnchored) {
			mCorners.clear();
			super.anchor(pMousePt, pMouseAction, pDrawList);
			mIsAnchored = true;
			return;
		}
		final Point anchor = new Point(anchorPt);
		final Point stretched = new Point(stretchedPt);
		final Point last = new Point(lastPt);
		super.anchor(pMousePt, pMouseAction, pDrawList);
		// Restored so the band stays at the last corner and a click still counts as stretched.
		anchorPt.setLocation(anchor);
		stretchedPt.setLocation(stretched);
		lastPt.setLocation(last);
	}

	/**
	 * Stretches only once the first corner is set.
	 */
	public void stretch(final Point pNext, final boolean pIsShiftKeyDown) {
		if (mIsAnchored) {
			super.stretch(pNext, pIsShiftKeyDown);
		}
	}

	/**
	 * Adds the point as next corner.
	 * @return True if the point closes the polygon on its first corner (at least three corners
	 *         set); the polygon is then finished.
	 */
	public boolean next(final Point pNext, final ADefaultDrawList pDrawList, final boolean pIsShiftKeyDown) {
		if (!mIsAnchored) {
			return false;
		}
		// Draws the band to the point, snapped when Shift is held.
		stretch(pNext, pIsShiftKeyDown);
		final Point corner = new Point(stretchedPt);
		if (mCorners.isEmpty()) {
			mCorners.add(new Point(anchorPt));
		}
		if (mCorners.size() >= 3 && corner.distance(mCorners.get(0)) <= CLOSE_DISTANCE) {
			finish(pDrawList, true);
			return true;
		}
		mCorners.add(corner);
		// The band drawn to the corner is now an edge of the polygon; the next band starts at the
		// corner. Stretched equals last, so the click that follows this release does not count as
		// stretched.
		anchorPt.setLocation(corner);
		lastPt.setLocation(corner);
		return false;
	}

	/**
	 * Ends the polygon (double click): the final point is added as last corner, unless it lies on
	 * the last one. Three and more corners give a closed polygon, two a single edge.
	 */
	public void end(final Point pFinalPoint, final ADefaultDrawList pDrawList, final boolean pIsShiftKeyDown) {
		super.end(pFinalPoint, pDrawList, pIsShiftKeyDown);
		if (mIsAnchored) {
			if (mCorners.isEmpty()) {
				mCorners.add(new Point(anchorPt));
			}
			if (endPt.distance(mCorners.get(mCorners.size() - 1)) > CLOSE_DISTANCE) {
				mCorners.add(new Point(endPt));
			}
		}
		finish(pDrawList, mCorners.size() >= 3);
	}

	/**
	 * Erases the polygon with the band to the last stretched point (XOR).
	 */
	public void drawLast(final Graphics g) {
		drawCorners(g);
		g.drawLine(anchorPt.x, anchorPt.y, lastPt.x, lastPt.y);
	}

	/**
	 * Draws the polygon with the band to the actual stretched point and shows the band length.
	 */
	public void drawNext(final Graphics g) {
		drawCorners(g);
		g.drawLine(anchorPt.x, anchorPt.y, stretchedPt.x, stretchedPt.y);
		if (mGraphicsListener != null) {
			mGraphicsListener.writeMessage(ATextResource.getText("INFORMATION_LENGTH")
										   + (int)(anchorPt.distance(stretchedPt) / mScale) + " mm");
		}
	}

	/**
	 * Draws the edges between the corners set so far.
	 */
	private void drawCorners(final Graphics g) {
		for (int ii = 1; ii < mCorners.size(); ii++) {
			final Point from = mCorners.get(ii - 1);
			final Point to = mCorners.get(ii);
			g.drawLine(from.x, from.y, to.x, to.y);
		}
	}

	/**
	 * Adds the edges as lines (default element only) and makes the rubberband ready for a new
	 * polygon. Screen to model as in ARubberbandEllipse.end.
	 * @param pIsClosed True to add the edge from the last corner back to the first
	 */
	private void finish(final ADefaultDrawList pDrawList, final boolean pIsClosed) {
		mIsAnchored = false;
		final int count = mCorners.size();
		if (isDefaultElement() && count >= 2) {
			final double scale = pDrawList.getScale();
			final int edges = pIsClosed ? count : count - 1;
			for (int ii = 0; ii < edges; ii++) {
				final Point from = mCorners.get(ii);
				final Point to = mCorners.get((ii + 1) % count);
				final AShapeLine line = new AShapeLine((from.x - mX0) / scale - pDrawList.getOffsetX(),
													   (from.y - mY0) / scale - pDrawList.getOffsetY(),
													   (to.x - mX0) / scale - pDrawList.getOffsetX(),
													   (to.y - mY0) / scale - pDrawList.getOffsetY(),
													   AShapeLine.TYPE_FULL_LINE, AGraphicsConstants.LINE_TOOLS);
				line.setKey(AGraphicsConstants.KEY_TOOLS_POLYGON);
				line.addGraphicsListener(mGraphicsListener);
				pDrawList.addElement(line);
			}
		}
		if (mGraphicsListener != null) {
			mGraphicsListener.clearMessage();
		}
		// Removes the XOR drawing and shows the new lines.
		mComponent.repaint();
	}
}
