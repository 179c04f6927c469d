package com.dradaren.ancoGraphics;

import ch.velrerex.jALib.ATextResource;

import com.dradaren.ancoGraphics.gui.APropertyDialog;

import java.awt.BasicStroke;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * The AShapeRectangle-class is a Graphic-Element showing a Rectangle.
 * A Graphic-Element is a "paper-element", that means, all values are drawn in milimeter
 * relative to the paper information.
 * */
public class AShapeRectangle extends ADefaultGraphicElement {
	static final long  serialVersionUID    = 1274076399146059376L;

	// helper contants
	private static final int SELECTION_RANGE = 10;
	
    private transient Rectangle2D.Double mRect = null;
	private transient Rectangle2D mInnerRectangle = null;
	/**
	 * This default is used until the first screenChanged sets the range from the scale. mStroke
	 * stays null until then.
	 */
	private transient double mSelectionRange = SELECTION_RANGE;
	private transient BasicStroke mStroke = null;
	
	private double mWidth;
	private double mHeight;
    
    /**
     * AShapeRectangle Constructor
     * 
     * @param pX		x-position
     * @param pY		y-position
     * @param pWidth	width
     * @param pHeight	height
     */
	public AShapeRectangle(double pX, double pY, double pWidth, double pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;

		setMovable(true);
		setResizeable(true);
		setKey ("__RECT__");
		setLayer(LAYER_MEDIUM);
	}
	
	/**
	 * Creates the shape of the graphic element.
	 */
	public void createShape () {
		super.createShape();
		mRect = new Rectangle2D.Double (mX, mY, mWidth, mHeight);
		// contains reuses this rectangle, so no rectangle is allocated for each hit test.
		mInnerRectangle = new Rectangle2D.Double();
		setMinMaxCoordinates(mRect);
	}

	/**
	 * Draws this graphic element.
	 * Only if the graphic element is visible, this method is called.
	 * @param	pG2D	The Graphics2D graphic object 
	 */
	public void drawElement (Graphics2D pG2D) {
		pG2D.setColor(mLineColor);
		pG2D.setStroke(mStroke);
		pG2D.draw(mRect);
		if (isSelected()) drawSelectedElement (mRect.getBounds(), pG2D);
	}
	
	/**
	 * This method is called when the screen has changed, for example,
	 * scaling has changed.
	 * @param	pG2D	The Graphics2D graphic object 
	 */
	protected void screenChanged (Graphics2D pG2D) {
		// get the actual scale-value
		double scale = getScale();
		// This keeps the selection band at 10 and the stroke at 1 on screen. E.g. at scale 2.0 the
		// band is 5 and the stroke 0.5 in element units.
		mSelectionRange = SELECTION_RANGE / scale;
		mStroke = new BasicStroke((float) (1f / scale));
	}
	
	/**
	 * Tells if this graphic element can be erased.
	 * This method is overridden by the derived class
	 * @return	True to erase, False to not erase
	 */
	public boolean isErasable(){
		return true;
	}
	
	/** Declares if a shape is selectable, that means,
	 * when the mouse is pressed above the shape.
	 * @param	pX		x coordinate where the graphic element should be tested for containing 
	 * @param	pY		y coordinate where the graphic element should be tested for containing 
	 * @return True if it can be selected by the mouse
	 */
	public boolean contains (double pX, double pY){
		// test for rectangle
		if (mRect.contains(pX - mOffsetX, pY - mOffsetY)) {
			// test for inner rectangle
			mInnerRectangle.setRect(
				mRect.getX() + mSelectionRange,
				mRect.getY() + mSelectionRange, 
				mRect.getWidth() - 2 * mSelectionRange, 
				mRect.getHeight() - 2 * mSelectionRange);
			// Only the border band of width mSelectionRange selects the rectangle. E.g. a 100x60
			// rectangle with band 5 leaves an inner 90x50 area that does not select. If the
			// rectangle is narrower than twice the band, the inner size is negative, so contains
			// is false and the whole rectangle selects.
			return !mInnerRectangle.contains(pX - mOffsetX, pY - mOffsetY);
		}
		return false;
	}
	
	/**
	 * Returns an object with its bounds, depending on the derived class.
	 * It should always return the "biggest" object-size of this graphic element.<br/>
	 * Either a Rectangle2D.Double or a Line2D.Double are possible returns.<br/>
	 * e.g. Returns a Rectangle2D.Double so that the height is maxY - minY and 
	 * the width is maxX - minX
	 * @return	an object with anchor points or null if no points exist.
	 */
	public Object getBoundsObject() {
		return mRect.getBounds();
	}
	
    /**
     * dropping the graphic element
     * @param	pMousePoint		The current mouse position during dropping
     * @return	a Point2D.Double with the position where the element was dropped
     */
	public Point2D.Double drop (Point pMousePoint) {
		mOutboundAnchorPt = getGlueAnchorPoint(pMousePoint);
		setX(mOutboundAnchorPt.x / getScale() - mOffsetX);
		setY(mOutboundAnchorPt.y / getScale() - mOffsetY);
		// Here mX/mY are the top-left corner, so only the position moves and the size stays.
		mRect.x = mX;
		mRect.y = mY;
		setMinMaxCoordinates(mRect);
		return mOutboundAnchorPt;
	}            

	/**
	 * Shows the properties-dialog of the graphic.
	 * @param	pFrame		The frame-class, if the graphic should be showed modal
	 */
	public void showProperties (Frame pFrame) {
		boolean changed = APropertyDialog.showDialog(pFrame, "LABEL_ELEMENT_PROPERTIES_WIDTH", mWidth,
		"LABEL_ELEMENT_PROPERTIES_HEIGHT", mHeight);
		if (changed) {
			mWidth = APropertyDialog.getInputOne();
			mHeight = APropertyDialog.getInputTwo();
			// The size changes in place while the top-left corner stays fixed.
			mRect.width = mWidth;
			mRect.height = mHeight;
			setMinMaxCoordinates(mRect);
			setChanged(true);
		} else setChanged(false);
	}	
	
	/**
	 * Provides the information about this graphic element.
	 * @return	a string with the complete graphic.
	 */
	public String toString (){
		// Sizes are truncated to whole millimetres.
		return ATextResource.getText("INFORMATION_WIDTH") + (int) mRect.width + " mm,  " +
		ATextResource.getText("INFORMATION_HEIGHT") + (int) mRect.height + " mm";
	}	
	}
