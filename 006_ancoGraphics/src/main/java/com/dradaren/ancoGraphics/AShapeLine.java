package com.dradaren.ancoGraphics;

import ch.velrerex.jALib.ATextResource;

import com.dradaren.ancoGraphics.gui.APropertyDialog;

import java.awt.BasicStroke;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * The AShapeLine-class is a Graphic-Element showing a line. That means, it consists of
 * an X1/Y1 and an X2/Y2 value.<br/>
 * The line-type can be one of the following:<br/>
<pre>
TYPE_FULL_LINE (=0)
  			 1234567890
TYPE_POINT_LINE (=1)
				...---...---...---...---...---
TYPE_POINT_POINT_LINE (=2)
				.....-----.....-----.....-----
TYPE_LINE_LINE (=3)
				-----------------------------
TYPE_POINT_POINT (=4)
				.............................
</pre>
The line-width can be one of the following:<br/>
<pre>
WIDTH_DEFAULT --> total system line width (=1.0f)
WIDTH_03 --> 0.3 of system line width
WIDTH_05 --> 0.5 of system line width
WIDTH_10 --> 1.0 of system line width
WIDTH_15 --> 1.5 of system line width
WIDTH_20 --> 2.0 of system line width
</pre>
For more details, look at the Java descriptions of the "BasicStroke()" class.<br/>
A Graphic-Element is a "paper-element", that means, all values are drawn in milimeter
relative to the paper information.
  */
public class AShapeLine extends ADefaultGraphicElement {
	static final long  serialVersionUID    = 2363407099980813066L;

	// the different line-types
	public static final int TYPE_FULL_LINE = 0;
	public static final int TYPE_POINT_LINE = 1;
	public static final int TYPE_POINT_POINT_LINE = 2;
	public static final int TYPE_LINE_LINE = 3;
	public static final int TYPE_POINT_POINT = 4;
	
	public static final float WIDTH_DEFAULT = 1.0f;
	public static final float WIDTH_03 = 0.3f;
	public static final float WIDTH_05 = 0.5f;
	public static final float WIDTH_10 = 1.0f;
	public static final float WIDTH_15 = 1.5f;
	public static final float WIDTH_20 = 2.0f;

	// the line information
	private transient Line2D.Double mLine = null;

	// the line-format information
	private transient BasicStroke mBasicStroke = null;
    
	// the x/y positions  --> x1/x2 = mX,mY
	private double mX2;
	private double mY2;
	
	// line-width and line-type
	private float mLineWidth = WIDTH_DEFAULT;
	private int mLineType = TYPE_FULL_LINE;

	/**
     * AShapeLine Constructor without coordinates.
	 */
	public AShapeLine () {
		super();
		setKey ("__LINE__");
	}
	
    /**
     * AShapeLine Constructor using the default line-type and the default line-width.
     * 
     * @param pX1		x-position (first point A)
     * @param pY1		y-position (first point A)
     * @param pX2		x-position (second point B)
     * @param pY2		y-position (second point B)
     */
	public AShapeLine(double pX1, double pY1, double pX2, double pY2) {
		mX = pX1;
		mY = pY1;
		mX2 = pX2;
		mY2 = pY2;
		
		setMovable(true);
		setResizeable(true);
		setKey ("__LINE__");
		setLayer(LAYER_MEDIUM);
	}
	
    /**
     * AShapeLine Constructor
     * 
     * @param pX1		x-position (first point A)
     * @param pY1		y-position (first point A)
     * @param pX2		x-position (second point B)
     * @param pY2		y-position (second point B)
     * @param pLineType	the line-type, see TYPE_...
     * @param pLineWidth	the width of the line in comparison to the system-information, see WIDTH_...
     */
	public AShapeLine (double pX1, double pY1, double pX2, double pY2, int pLineType, float pLineWidth) {
		mX = pX1;
		mY = pY1;
		mX2 = pX2;
		mY2 = pY2;
		mLineType = pLineType;
		mLineWidth = pLineWidth;

		setMovable (true);
		setResizeable(true);
		setKey ("__LINE__");
		setLayer (LAYER_MEDIUM);
	}

	/**
	 * Creates the shape of the graphic element.
	 */
	public void createShape () {
		super.createShape();
		// mLine must exist before drop, contains, setLine, showProperties or toString, because
		// they all read it.
		mLine = new Line2D.Double (mX, mY, mX2, mY2);
		setMinMaxCoordinates(mLine.getBounds());
	}

	/**
	 * Draws this graphic element.
	 * Only if the graphic element is visible, this method is called.
	 * @param	pG2D	The Graphics2D graphic object 
	 */
	public void drawElement (Graphics2D pG2D) {
		pG2D.setColor(mLineColor);
		pG2D.setStroke (mBasicStroke);
		pG2D.draw(mLine);
		if (isSelected()) drawSelectedElement (mLine, pG2D);
	}

	/**
	 * This method is called when the screen has changed, for example,
	 * scaling has changed. By default, the paperChanged method is called.
	 * @param	pG2D	The Graphics2D graphic object 
	 */
	protected void screenChanged (Graphics2D pG2D) {
		paperChanged(pG2D);
	}
	
	/**
	 * Give this graphic element the possibility to adjust certain parameters when
	 * the user changes between paper and screen view.
	 * DO NOT PERFORM ANY TIME-EXPENSIVE CALCULATIONS, IF YES, IN CASE OF DOUBT, USE THE METHOD
	 * screenChanged !!!!!
	 * @param	pG2D	The Graphics2D graphic object 
	 */
	protected void paperChanged (Graphics2D pG2D) {
		// get the actual scale-value
		double scale = getScale();
			
		// prepare the line stroke depending on the type of lines
		float point = (float)(3.0/scale);
		float line = (float)(10.0/scale);
		float space = (float)(5.0/scale);
		float[] dash = null;
		// Dash lengths are divided by the scale so the pattern keeps its screen size at any zoom.
		// E.g. at scale 2.0 the point is 1.5, the line 5 and the space 2.5.
		switch (mLineType) {
			case TYPE_FULL_LINE : 
				// A solid line needs no dash array, so this case returns before the shared stroke
				// below. Here the width is divided by the scale.
				mBasicStroke = new BasicStroke ((float)(mLineWidth/scale));
				return;
			case TYPE_POINT_LINE : 
				dash = new float[4];
				dash[0] = point;
				dash[1] = space;
				dash[2] = line;
				dash[3] = space;
				break;
			case TYPE_POINT_POINT_LINE : 
				dash = new float[6];
				dash[0] = point;
				dash[1] = space;
				dash[2] = point;
				dash[3] = space;
				dash[4] = line;
				dash[5] = space;
				break;
			case TYPE_LINE_LINE : 
				dash = new float[2];
				dash[0] = line;
				dash[1] = space;
				break;
			case TYPE_POINT_POINT : 
				dash = new float[2];
				dash[0] = point;
				dash[1] = space;
				break;
		}
		// A type outside TYPE_... leaves dash null, which BasicStroke draws as a solid line. A
		// dash phase of 0 starts the pattern at the first point, and 10.0f is the miter limit.
		mBasicStroke = new BasicStroke((float)(mLineWidth/scale), BasicStroke.CAP_BUTT,
								BasicStroke.JOIN_MITER, 10.0f, dash, 0.0f);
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
		// ptSegDist measures to the segment, not to the infinite line, so points beyond either end
		// do not hit. The 50.0 tolerance is in element coordinates and is not scaled.
		if (mLine.ptSegDist (pX - mOffsetX, pY - mOffsetY) < 50.0) return true;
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
	public Object getBoundsObject(){
		return mLine;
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

		// The line keeps its direction and length: the first point moves to the drop position and
		// the second follows by the same vector. E.g. (10,10)-(40,30) dropped at (100,50) becomes
		// (100,50)-(130,70).
		double width = mLine.x2 - mLine.x1;
		double height = mLine.y2 - mLine.y1;
		mLine.x1 = mX;
		mLine.y1 = mY;
		mLine.x2 = mLine.x1 + width;
		mLine.y2 = mLine.y1 + height;
		mX2 = mLine.x2;
		mY2 = mLine.y2;
		setMinMaxCoordinates(mLine.getBounds());
		return mOutboundAnchorPt;
	}            

	/**
	 * Shows the properties-dialog of the graphic.
	 * @param	pFrame		The frame-class, if the graphic should be showed modal
	 */
	public void showProperties (Frame pFrame) {
		double oldLength = Point2D.distance(mLine.x1, mLine.y1, mLine.x2, mLine.y2);
		boolean changed = APropertyDialog.showDialog(pFrame, "LABEL_ELEMENT_PROPERTIES_LENGTH_MM", oldLength);
		if (changed) {
			double newLength = APropertyDialog.getInputOne();
			// The second point moves along the line while the first point stays fixed. E.g.
			// changing the length from 50 to 100 doubles both coordinate differences.
			mX2 = mX + (mX2-mX) * (newLength/oldLength);
			mY2 = mY + (mY2-mY) * (newLength/oldLength);
			mLine.x2 = mX2;
			mLine.y2 = mY2;
			setMinMaxCoordinates(mLine.getBounds());
			setChanged(true);
		} else setChanged(false);
	}
	
	/**
	 * Sets the line-coordinates
	 * @param	pX1	The x-value of the first point of the line
	 * @param	pY1	The y-value of the first point of the line
	 * @param	pX2	The x-value of the second point of the line
	 * @param	pY2	The y-value of the second point of the line
	 * @param	pLineType	The line-type, see TYPE_...
	 * @param	pLineWidth	The width of the line, compared to the general line-width, see WIDTH_...
	 */
	public void setLine (double pX1, double pY1, double pX2, double pY2, int pLineType, float pLineWidth) {
		mX = pX1;
		mY = pY1;
		mX2 = pX2;
		mY2 = pY2;
		// The new type and width reach the stroke only on the next paperChanged.
		mLineType = pLineType;
		mLineWidth = pLineWidth;
		
		mLine.setLine(pX1, pY1, pX2, pY2);
		setMinMaxCoordinates(mLine.getBounds());
	}

    /**
     * Gets the line-type
     * @return	the line-type #
     */
	public int getLineType() {
		return mLineType;
	}

	/**
     * Sets the line-type, see TYPE_...
     * This method should only be used with caution !
     * The line-type should normally not be changed for more than one time.
     * @param  lineType the line-type
     */
	public void setLineType(int lineType) {
		// This value is read only by paperChanged, so the stroke changes on its next run.
		mLineType = lineType;
	}

	/**
     * Gets the line-width
     * @return	the line-width
     */
	public float getLineWidth() {
		return mLineWidth;
	}

	/**
     * Sets the line-width (example: WIDTH = 1.0f), see WIDTH_...
     * This method should only be used with caution !
     * The line-width should normally not be changed for more than one time.
     * @param  lineWidth the line-width compared to the default width of the whole system
     */
	public void setLineWidth(float lineWidth) {
		// This value is read only by paperChanged, so the stroke changes on its next run.
		mLineWidth = lineWidth;
	}
	
	/**
	 * Provides the information about this graphic element.
	 * @return	a string with the complete graphic.
	 */
	public String toString (){
		// The length is truncated to whole millimetres.
		return ATextResource.getText("INFORMATION_LENGTH") + (int) Point2D.distance(mLine.x1, mLine.y1, mLine.x2, mLine.y2) + " mm";
	}	
}
