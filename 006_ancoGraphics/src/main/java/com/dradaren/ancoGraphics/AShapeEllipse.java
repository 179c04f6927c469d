package com.dradaren.ancoGraphics;

import ch.velrerex.jALib.ATextResource;

import com.dradaren.ancoGraphics.gui.APropertyDialog;

import java.awt.BasicStroke;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;

/**
 * A standard ellipse drawing element. It can be selected near its outline
 * only, within the selection range.
 */
public class AShapeEllipse extends ADefaultGraphicElement {
	/** Version number for serializeable objects. */
	static final long serialVersionUID = 1978731613667950247L;

	/** The selection range for the drawing element. */
	private static final int   SELECTION_RANGE = 10;

	/** Shape of this element. */
	private transient Ellipse2D.Double  mEllipse = null;

	/** Inner circle of this element. Used for hit detection. */
	private transient Ellipse2D         mInnerCircle = null;

	/** Actual radius of the selection range for this instance. */
	private transient double		    mSelectionRange = SELECTION_RANGE;

	/** Width of this element. */
	private double mWidth;

	/** Height of this element. */
	private double mHeight;

	/*---------------------------------------------------------------------------*/
	// Constructors

	/**
	 * Constructor to create an instance of an ellipse shape.
	 *
	 * @param pX the x position of the ellipse
	 * @param pY the y position of the ellipse
	 * @param pWidth the width of the ellipse
	 * @param pHeight the height of the ellipse
	 */
	public AShapeEllipse(double pX, double pY, double pWidth, double pHeight) {
		super();
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
		setMovable(true);
		setResizeable(true);
		setKey(AGraphicsConstants.KEY_TOOLS_ELLIPSE);
		setLayer(LAYER_MEDIUM);
	} // End of AShapeEllipse()


	/*---------------------------------------------------------------------------*/
	/**
	 * Method to draw this shape, with actual attributes.
	 *
	 * @param pG2D  The graphics context for drawing this element.
	 */
	@Override
	public void drawElement(Graphics2D pG2D) {
		pG2D.setColor(mLineColor);
		// The stroke always uses LINE_TOOLS, not the line width from the properties.
		pG2D.setStroke(new BasicStroke((float) (AGraphicsConstants.LINE_TOOLS / getScale())));
		pG2D.draw(mEllipse);

		// The selection marker follows the integer bounding rectangle, not the ellipse outline.
		if (isSelected()) drawSelectedElement(mEllipse.getBounds(), pG2D);
	} // End of drawElement()


	/*---------------------------------------------------------------------------*/
	/**
	 * Method to calculate the screen coordinates of this instance. 
	 *
	 * @param pG2D  The graphics context for the text layout.
	 */
	@Override
	protected void screenChanged(Graphics2D pG2D) {
		// The selection range is divided by the scale. For example, range 10 at scale 2 gives 5.
		mSelectionRange = (double) SELECTION_RANGE / getScale();
	} // End of screenChanged()


	/*---------------------------------------------------------------------------*/
	/**
	 * Method create actual shape of the element.
	 */
	@Override
	public void createShape() {
		super.createShape();
		// mX and mY are the top-left corner of the ellipse's bounding frame, not its centre.
		mEllipse = new Ellipse2D.Double(mX, mY, mWidth, mHeight);
		mInnerCircle = new Ellipse2D.Double(); // Inner circle for hit detection
		setMinMaxCoordinates(mEllipse);
	} // End of createShape()


	/*---------------------------------------------------------------------------*/
	/**
	 * Method to check if pX/ pY are inside standing area.
	 *
	 * @param pX  X-value where hit occured.
	 * @param pY  Y-value where hit occured.
	 *
	 * @return  Boolean value true, if this object contains pX/ pY, false otherwise.
	 */
	@Override
	public boolean contains(double pX, double pY) {
		// A hit counts only in a band of width mSelectionRange inside the outline. For example, a
		// 100 x 60 ellipse with range 10 has an 80 x 40 inner ellipse. If either size is at most
		// twice the range, the inner ellipse is empty and the whole interior counts as a hit.
		if (mEllipse.contains(pX - mOffsetX, pY - mOffsetY)) {
			// Hit inside ellipse; only a hit near the outline counts
			mInnerCircle.setFrame(mEllipse.getX() + mSelectionRange, mEllipse.getY() + mSelectionRange,
								   mEllipse.getWidth() - (2.0 * mSelectionRange), mEllipse.getHeight() - (2.0 * mSelectionRange));
			return !mInnerCircle.contains(pX - mOffsetX, pY - mOffsetY);
		}
		else return false;
	} // End of contains()


	/*---------------------------------------------------------------------------*/
	/**
	 * Method to get the object describing the element draw bounds of this shape.
	 *
	 * @return  The bounds object of this element.
	 */
	@Override
	public Object getBoundsObject() {
		return mEllipse.getBounds();
	} // End of getBoundsObject();

	/**
	 * Method to check if this element can be erased.
	 *
	 * @return  True, this element is always erasable.
	 */
	@Override
	public boolean isErasable() {
		return true;
	}

	/*---------------------------------------------------------------------------*/
	/**
	 * Method to drop this element at the glue anchor point of the mouse point.
	 *
	 * @param pMousePoint  The mouse point where the element is dropped.
	 *
	 * @return  The anchor point where the element was dropped.
	 */
	@Override
	public Point2D.Double drop(Point pMousePoint) {
		// The anchor point is divided by the scale and reduced by the offset before the frame is
		// moved. The extremes are recomputed from the moved frame.
		mOutboundAnchorPt = getGlueAnchorPoint(pMousePoint);
		setX(mOutboundAnchorPt.x / getScale() - mOffsetX);
		setY(mOutboundAnchorPt.y / getScale() - mOffsetY);

		mEllipse.x = mX;
		mEllipse.y = mY;

		setMinMaxCoordinates(mEllipse);		// Minimum and maximum coordinates of this shape.

		return mOutboundAnchorPt;
	} // End of drop()


	/*---------------------------------------------------------------------------*/
	/**
	 * Method to show properties of an element.
	 * 
	 * @param pFrame  The main frame.
	 */
	@Override
	public void showProperties(Frame pFrame) {
		boolean changed = APropertyDialog.showDialog(pFrame, 
													 "LABEL_ELEMENT_PROPERTIES_WIDTH", mWidth, 
													 "LABEL_ELEMENT_PROPERTIES_HEIGHT", mHeight);
		if (changed) {
			mWidth = APropertyDialog.getInputOne();
			mHeight = APropertyDialog.getInputTwo();
			mEllipse.width = mWidth;
			mEllipse.height = mHeight;
			setMinMaxCoordinates(mEllipse);		// Minimum and maximum coordinates of this shape.
			setChanged(true);
		}
		else setChanged(false);
	} // End of showProperties()


	/*---------------------------------------------------------------------------*/
	/**
	 * Method to get a string with a description of this ellipse.
	 *
	 * @return  The description string.
	 */
	@Override
	public String toString() {
		// Sizes are truncated to whole numbers, for example a width of 12.9 is shown as 12.
		return 	ATextResource.getText("INFORMATION_WIDTH") + (int) mEllipse.width + " mm,  " + 
				ATextResource.getText("INFORMATION_HEIGHT") + (int) mEllipse.height + " mm";
	} // End of toString()

} // End of class AShapeEllipse
