package com.dradaren.ancoGraphics.rubberband;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Rubberband drawing a selection rectangle (in XOR mode, like all rubberbands), e.g. for zooming
 * into a region.
 */
public class ARubberbandSelection extends ARubberband {

	/**
	 * Smallest width and height in pixels of a selection. Anything smaller is taken as a click.
	 */
	private static final int MIN_SELECTION_SIZE = 5;

	/**
	 * Default constructor
	 */
	public ARubberbandSelection() {
		super();
	}

	/**
	 * Draws the rectangle from the anchor to the last stretched point (unstretch).
	 */
	public void drawLast(final Graphics g) {
		Rectangle rect = lastBounds();
		g.drawRect(rect.x, rect.y, rect.width, rect.height);
	}

	/**
	 * Draws the rectangle from the anchor to the actual stretched point.
	 */
	public void drawNext(final Graphics g) {
		Rectangle rect = nextBounds();
		g.drawRect(rect.x, rect.y, rect.width, rect.height);
	}

	/**
	 * Tells whether the rectangle stretched so far is big enough to be a selection.
	 * @return true, if width and height reach the minimal selection size
	 */
	public boolean isSelectionValid() {
		Rectangle rect = nextBounds();
		return (rect.width >= MIN_SELECTION_SIZE) && (rect.height >= MIN_SELECTION_SIZE);
	}
}
