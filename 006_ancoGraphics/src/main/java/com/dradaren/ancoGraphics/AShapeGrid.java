package com.dradaren.ancoGraphics;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * The grid of the drawing panel. The draw list paints it before its elements. The grid lines run
 * through the centre of the panel in steps of the grid size, so they meet the points that
 * gluing snaps to (see <code>ATools.getGluePoint</code>). A grid size of 0 switches it off.
 */
public class AShapeGrid extends ADefaultGraphicElement {
	static final long serialVersionUID = -2519870213436917342L;

	/** Grid size in mm, 0 = off. */
	private int mGridSize = 0;

	/**
	 * Constructor of a switched off grid.
	 */
	public AShapeGrid() {
		super();
		setKey(AGraphicsConstants.KEY_GRID);
		setPrintable(false);
		setGraphicExport(false);
	}

	/**
	 * Sets the distance of the grid lines.
	 * @param pGridSize distance in mm, 0 switches the grid off
	 */
	public void setGridSize(int pGridSize) {
		mGridSize = Math.max(0, pGridSize);
	}

	/**
	 * @return true, if the grid is switched on
	 */
	@Override
	public boolean isVisible() {
		return super.isVisible() && (mGridSize > 0);
	}

	/**
	 * Draws the grid lines into the visible part of the panel. The graphics must already be
	 * scaled and translated like for the elements, and {@link #screenChanged} must have been
	 * called with the current screen values.
	 * @param pG2D the graphics of the drawing panel
	 */
	public void drawGrid(Graphics2D pG2D) {
		if (!isVisible() || mScale <= 0) {
			return;
		}
		Rectangle2D area = pG2D.getClipBounds();
		if (area == null) {
			// Without a clip the whole panel is visible.
			double halfWidth = mScreenWidth / (2.0 * mScale);
			double halfHeight = mScreenHeight / (2.0 * mScale);
			area = new Rectangle2D.Double(-halfWidth - mOffsetX, -halfHeight - mOffsetY, 2 * halfWidth, 2 * halfHeight);
		}
		double step = mGridSize;
		// The panel centre lies at drawing point (-offsetX, -offsetY).
		double firstX = -mOffsetX + step * Math.ceil((area.getMinX() + mOffsetX) / step);
		double firstY = -mOffsetY + step * Math.ceil((area.getMinY() + mOffsetY) / step);

		pG2D.setColor(AGraphicsConstants.COLOR_GRID);
		// Divided by the scale, so the lines keep their width on the screen.
		pG2D.setStroke(new BasicStroke((float) (AGraphicsConstants.LINE_GRID.getLineWidth() / mScale)));
		Line2D.Double line = new Line2D.Double();
		for (double x = firstX; x <= area.getMaxX(); x += step) {
			line.setLine(x, area.getMinY(), x, area.getMaxY());
			pG2D.draw(line);
		}
		for (double y = firstY; y <= area.getMaxY(); y += step) {
			line.setLine(area.getMinX(), y, area.getMaxX(), y);
			pG2D.draw(line);
		}
	}
}
