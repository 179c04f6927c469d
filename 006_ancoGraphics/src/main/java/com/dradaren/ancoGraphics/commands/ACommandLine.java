package com.dradaren.ancoGraphics.commands;

import ch.velrerex.jALib.ATextResource;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.AShapeLine;
import com.dradaren.ancoGraphics.rubberband.ARubberband;

import java.awt.Graphics;
import java.awt.Point;

/**
 * Drawing tool "line" of the tools popup: sets a line rubberband and the crosshair cursor. The
 * stretched line is added to the drawing as an AShapeLine.
 *
 * @see AToolBarCommandTools
 */
public class ACommandLine extends ACommandTool {

	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_TOOLS_LINE";

	/**
	 * Creates the command with the icon ge.tools.line and its tooltip.
	 */
	public ACommandLine() {
		super(AGraphicsConstants.ACTION_TOOL_TOOLS_LINE, TOOLTIP_KEY);
	}

	/**
	 * @return a new line rubberband
	 */
	@Override
	protected ARubberband createRubberband() {
		return new LineRubberband();
	}

	/**
	 * Rubberband drawing a line from the pressed point to the mouse. With Shift held the line
	 * snaps to horizontal, vertical or diagonal.
	 */
	private static class LineRubberband extends ARubberband {

		public void drawLast(final Graphics g) {
			g.drawLine(anchorPt.x, anchorPt.y, lastPt.x, lastPt.y);
		}

		public void drawNext(final Graphics g) {
			g.drawLine(anchorPt.x, anchorPt.y, stretchedPt.x, stretchedPt.y);
			if (mGraphicsListener != null) {
				mGraphicsListener.writeMessage(ATextResource.getText("INFORMATION_LENGTH")
											   + (int)(anchorPt.distance(stretchedPt) / mScale) + " mm");
			}
		}

		/**
		 * As default element the line from the anchor to the final point is added; a line of
		 * length zero is not added. Screen to model as in ARubberbandEllipse.end.
		 */
		public void end(final Point pFinalPoint, final ADefaultDrawList pDrawList, final boolean pIsShiftKeyDown) {
			super.end(pFinalPoint, pDrawList, pIsShiftKeyDown);
			if (isDefaultElement() && !anchorPt.equals(endPt)) {
				final double scale = pDrawList.getScale();
				final AShapeLine line = new AShapeLine((anchorPt.x - mX0) / scale - pDrawList.getOffsetX(),
													   (anchorPt.y - mY0) / scale - pDrawList.getOffsetY(),
													   (endPt.x - mX0) / scale - pDrawList.getOffsetX(),
													   (endPt.y - mY0) / scale - pDrawList.getOffsetY(),
													   AShapeLine.TYPE_FULL_LINE, AGraphicsConstants.LINE_TOOLS);
				line.addGraphicsListener(mGraphicsListener);
				pDrawList.addElement(line);
				mComponent.repaint();
			}
		}
	}
}
