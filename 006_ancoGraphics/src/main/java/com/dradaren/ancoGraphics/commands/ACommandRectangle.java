package com.dradaren.ancoGraphics.commands;

import ch.velrerex.jALib.ATextResource;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.AShapeRectangle;
import com.dradaren.ancoGraphics.rubberband.ARubberband;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Drawing tool "rectangle" of the tools popup: sets a rectangle rubberband and the crosshair
 * cursor. The stretched rectangle is added to the drawing as an AShapeRectangle.
 *
 * @see AToolBarCommandTools
 */
public class ACommandRectangle extends ACommandTool {

	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_TOOLS_RECTANGLE";

	/**
	 * Creates the command with the icon ge.tools.rectangle and its tooltip.
	 */
	public ACommandRectangle() {
		super(AGraphicsConstants.ACTION_TOOL_TOOLS_RECTANGLE, TOOLTIP_KEY);
	}

	/**
	 * @return a new rectangle rubberband
	 */
	@Override
	protected ARubberband createRubberband() {
		return new RectangleRubberband();
	}

	/**
	 * Rubberband drawing the rectangle between the pressed point and the mouse. With Shift held
	 * it is a square.
	 */
	private static class RectangleRubberband extends ARubberband {

		RectangleRubberband() {
			mStretchPropotional = true;
		}

		public void drawLast(final Graphics g) {
			Rectangle rect = lastBounds();
			g.drawRect(rect.x, rect.y, rect.width, rect.height);
		}

		public void drawNext(final Graphics g) {
			Rectangle rect = nextBounds();
			g.drawRect(rect.x, rect.y, rect.width, rect.height);
			if (mGraphicsListener != null) {
				mGraphicsListener.writeMessage(   ATextResource.getText("INFORMATION_WIDTH")  + (int)(rect.width/mScale) + " mm "
												+ ATextResource.getText("INFORMATION_HEIGHT") + (int)(rect.height/mScale) + " mm ");
			}
		}

		/**
		 * As default element the rectangle between the anchor and the final point is added; an
		 * empty one is not added. Screen to model as in ARubberbandEllipse.end.
		 */
		public void end(final Point pFinalPoint, final ADefaultDrawList pDrawList, final boolean pIsShiftKeyDown) {
			// Leaves lastPt at the final point, so lastBounds() gives the final rectangle.
			super.end(pFinalPoint, pDrawList, pIsShiftKeyDown);
			Rectangle rect = lastBounds();
			if (isDefaultElement() && !rect.isEmpty()) {
				final double scale = pDrawList.getScale();
				final AShapeRectangle rectangle = new AShapeRectangle((rect.x - mX0) / scale - pDrawList.getOffsetX(),
																	  (rect.y - mY0) / scale - pDrawList.getOffsetY(),
																	  rect.width / scale, rect.height / scale);
				rectangle.addGraphicsListener(mGraphicsListener);
				pDrawList.addElement(rectangle);
				mComponent.repaint();
			}
		}
	}
}
