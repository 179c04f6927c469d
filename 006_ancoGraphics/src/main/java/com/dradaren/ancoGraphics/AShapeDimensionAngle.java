package com.dradaren.ancoGraphics;

import ch.velrerex.jALib.ATextResource;

import com.dradaren.ancoGraphics.gui.APropertyDialog;
import com.dradaren.ancoGraphics.properties.AGraphicProperties;

import java.awt.BasicStroke;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * A dimensioning angle, drawn as an arc around its anchor point together with
 * the value of the angle. An angle with 0 degrees extent is not drawn.
 * If the head type is not an arrow, circles are drawn at both ends of the arc.
 */
public class AShapeDimensionAngle extends ADefaultGraphicElement {
	/** Version number for serializeable objects. */
	static final long serialVersionUID = -2924749629983114246L;

	/*---------------------------------------------------------------------------*/
	/** Value for draw condition; draw always.  */
	public static final int PRINT_ALLWAYS         = 0;

	/** Value for draw condition; draw not if angle is 90 or 180 degrees.  */
	public static final int PRINT_NOT_IF_90_DEGREES = 1;

	/** Value for draw condition; draw not.  */
	public static final int PRINT_NOT               = 2;

	/*---------------------------------------------------------------------------*/
	/** Shape of this element. The dimension draw area. */
	private transient Arc2D         mDimensionAngle = null;

	/** Shape of this element. The circle head of this dimension. */
	private transient Ellipse2D     mCircleHead = null;
	
	/** Shape of this element. The arrow head of this dimension. */
	private transient GeneralPath     mArrowHead = null;

	/** Start point of the dimension arc.  */
	private transient Point2D mAngleStartPoint = null;

	/** End point of the dimension arc.  */
	private transient Point2D mAngleEndPoint = null;

	/** Mass number for this dimension. */
	private transient String mMassNumber;

	/** Offset of the mass number in x. */
	private transient int mMassNumberOffsetX;

	/** Offset of the mass number in y. */
	private transient int mMassNumberOffsetY;

	/*---------------------------------------------------------------------------*/
	/** Head type for dimensions lines. */
	private transient int mHeadType;

	/** Head size for dimensions lines. */
	private transient int mHeadSize;

	/*---------------------------------------------------------------------------*/
	/** Strokes for the dimension lines.   */
	private transient BasicStroke mLineStile = null;

	/** Font for the mass number.   */
	private transient Font        mFont = null;

	/** Anchor angle of this dimension. */
	private double mAngleStart = 0.0;

	/** Angle of this dimension. */
	private double mAngleExtent = 0.0;

	/*---------------------------------------------------------------------------*/
	/** Dimension head type.   */
	public static final int       ARROW = 1;
	
	/** Dimension head type.   */
	public static final int       CIRCLE = 2;

	/*---------------------------------------------------------------------------*/
	/** Margin of the mass line.   */
	private static final int      MARGIN  = 3;

	/** Factor to increase the radius of the dimension line.   */
	private static final double   RADIUS_FACTOR = 2.0;

	/** Diameter of the circle head.  */
	private static final double CIRCLE_DIAMETER = 3;

	/** Length of an arrow head.  */
	private static final int ARROW_LENGTH = 50;

	/** Angle between the main axis and one line of the arrow head.  */
	private static final double ARROW_ANGLE = Math.toRadians(18.0);

	/*---------------------------------------------------------------------------*/
	// Constructors

	/**
	 * Default constructor, using the dimension line key.
	 */
	public AShapeDimensionAngle() {
		super();
		setKey(AGraphicsConstants.KEY_DIMENSION_LINE);
	} // End of AShapeDimensionAngle()


	/**
	 * Alternative constructor, with a key value defined.
	 *
	 * @param pKey  Unique key for this shape.
	 */
	public AShapeDimensionAngle(String pKey) {
		super();
		setKey(pKey);
	} // End of AShapeDimensionAngle()


	/**
	 * Alternative constructor, with a key value and a head type defined.
	 *
	 * @param pKey       Unique key for this shape.
	 * @param pHeadType  Head type of this dimension.
	 */
	public AShapeDimensionAngle(String pKey, int pHeadType) {
		super();
		mHeadType = pHeadType;
		setKey(pKey);
	} // End of AShapeDimensionAngle()


	/**
	 * Alternative constructor, with angle and anchor point information only,
	 * using the dimension line key. Dimension angle can be zero!
	 *
	 * @param pX  Absolute x0 position.
	 * @param pY  Absolute y0 position.
	 * @param pAngleStart Angle starting value of this dimension.
	 * @param pAngleExtent Angle of this dimension line.
	 */
	public AShapeDimensionAngle(double pX, double pY, double pAngleStart, double pAngleExtent) {
		super();
		mX = pX;
		mY = pY;
		mAngleStart = pAngleStart;
		mAngleExtent = pAngleExtent;
		setKey(AGraphicsConstants.KEY_DIMENSION_LINE);
	} // End of AShapeDimensionAngle()


	/*---------------------------------------------------------------------------*/
	/**
	 * Method to draw this shape, with actual attributes;
	 *
	 * @param pG2D  The graphics context for drawing this element.
	 */
	@Override
	public void drawElement(Graphics2D pG2D) {
		// A zero extent returns before any drawing, so neither the label nor the circle heads
		// appear. Otherwise createShape() and screenChanged() must already have run, or the arc,
		// font, label and end points are still null.
		if (mAngleExtent == 0.0)  return; // nothing to draw
		pG2D.setColor(mLineColor);
		// The width is divided by the scale. For example, line width 2 at scale 4 gives a stroke
		// of 0.5.
		pG2D.setStroke(new BasicStroke((float) (mLineWidth / getScale())));
		drawArc(pG2D);
		// Every head type other than ARROW draws circles, including the unset value 0.
		if (mHeadType != ARROW) {
			// Draw circles
			double diameter = CIRCLE_DIAMETER / getScale();
			// The circle is framed around the origin so that translating to an end point centres
			// it there. For example, diameter 3 at scale 2 gives 1.5.
			mCircleHead.setFrame(-diameter / 2, -diameter / 2,
				diameter, diameter);
			// The start and end points are relative to the anchor, because the arc is built around
			// (0, 0). Each translate is undone in reverse order, so the transform ends where it
			// started.
			pG2D.translate(mX, mY);	
			pG2D.translate(mAngleStartPoint.getX(), mAngleStartPoint.getY());	
			pG2D.draw(mCircleHead);
			pG2D.translate(-mAngleStartPoint.getX(), -mAngleStartPoint.getY());	
			pG2D.translate(mAngleEndPoint.getX(), mAngleEndPoint.getY());	
			pG2D.draw(mCircleHead);
			pG2D.translate(-mAngleEndPoint.getX(), -mAngleEndPoint.getY());	
			pG2D.translate(-mX, -mY);	
		}
	} // End of drawElement()


	/*---------------------------------------------------------------------------*/
	/**
	 * Method to create the actual shapes of the element and set it movable
	 * on the dimension layer.
	 */
	@Override
	public void createShape() {
		super.createShape();
		mDimensionAngle = new Arc2D.Double();
		mCircleHead = new Ellipse2D.Double();
		setMovable(true);
		setLayer(LAYER_VERY_HIGH);
	} // End of createShape()

 
	/*---------------------------------------------------------------------------*/
	/**
	 * Method to draw the arc of this dimension/ angle.
	 *
	 * @param pG2D  The graphics context for drawing the arc.
	 */
	private void drawArc(Graphics2D pG2D) {
		pG2D.setFont(mFont);
		// The arc and the label offsets are relative to the anchor. The selection marker is also
		// drawn in this translated space, before the translation is undone.
		pG2D.translate(mX, mY);
		pG2D.draw(mDimensionAngle);
		pG2D.drawString(mMassNumber, mMassNumberOffsetX, mMassNumberOffsetY);

		if (isSelected()) drawSelectedElement(mDimensionAngle, pG2D);

		pG2D.translate(-mX, -mY);
	} // End of drawArc()


	/*---------------------------------------------------------------------------*/
	/**
	 * Method to calculate the arc, font and mass number position for the current scale. 
	 *
	 * @param pG2D  The graphics context for the text layout.
	 */
	@Override
	protected void screenChanged(Graphics2D pG2D) {
		mLineStile = new BasicStroke((float) (mLineWidth / getScale()));
		mFont = new Font(mFontName, mFontStyle, (int) (mFontSize / getScale()));

		// The label shows the absolute extent, rounded to a whole number. For example, -45.4 gives
		// "45°".
		mMassNumber = AGraphicsConstants.FORMAT0.format(Math.abs(mAngleExtent)) + "\u00b0";
		// The radius grows with the font size so the label fits beside the arc. For example, font
		// size 10 at scale 1 gives radius 20.
		double radius = RADIUS_FACTOR * mFontSize / getScale();
		double advance = 0;
		double ascent = 0;
		// If TextLayout throws ArrayIndexOutOfBoundsException, the half width and half ascent both
		// fall back to 5.
		try {
			FontRenderContext context = pG2D.getFontRenderContext();
			TextLayout layout = new TextLayout(mMassNumber, mFont, context);
			advance = layout.getAdvance() / 2;
			ascent = layout.getAscent() / 2;
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			advance = 5;
			ascent = 5;
		}

		// The label sits on the bisector of the arc. Arc2D angles run counterclockwise on screen,
		// and screen y points down, which is why the y offset negates the sine.
		double massAngle = Math.toRadians(mAngleStart + mAngleExtent / 2);
		// Subtracting the half advance centres the text on the bisector, and adding the half
		// ascent centres it around the baseline. For example, start 0, extent 90, radius 20,
		// advance 10 and ascent 4 give x = (int)(30 · 0.707 − 10) = 11 and y = (int)(−30 · 0.707 +
		// 4) = −17.
		mMassNumberOffsetX = (int) (((radius + advance) * Math.cos(massAngle)) - advance);
		mMassNumberOffsetY = (int) ((-(radius + advance) * Math.sin(massAngle)) + ascent);

		// With PIE closure, contains() reports hits anywhere inside the wedge, not only on the arc
		// line.
		mDimensionAngle.setArcByCenter(0, 0, radius, mAngleStart, mAngleExtent, Arc2D.PIE);
		mAngleStartPoint = mDimensionAngle.getStartPoint();
		mAngleEndPoint = mDimensionAngle.getEndPoint();
	} // End of screenChanged()


	/*---------------------------------------------------------------------------*/
	/**
	 * Method to calculate the paper coordinates of this instance. 
	 *
	 * @param pG2D  The graphics context for the text layout.
	 */
	@Override
	protected void paperChanged(Graphics2D pG2D) {
		screenChanged(pG2D);
	} // End of paperChanged()


	/*---------------------------------------------------------------------------*/
	/**
	 * Method to calculate extreme values of the shape.
	 *
	 * @param pScale  The current scale of the graphics context.
	 */
	@Override
	public void calculateExtremeValues(double pScale) {
		// This uses the given scale, not getScale(), and needs createShape() to have run first.
		double radius = RADIUS_FACTOR * mFontSize / pScale;
		mDimensionAngle.setArcByCenter(0, 0, radius, mAngleStart, mAngleExtent, Arc2D.PIE);
		mAngleStartPoint = mDimensionAngle.getStartPoint();
		mAngleEndPoint = mDimensionAngle.getEndPoint();

		// The extremes cover the whole wedge, which holds the anchor and the curve, and the label.
		Rectangle2D bounds = mDimensionAngle.getBounds2D();
		Font font = new Font(mFontName, mFontStyle, (int) (mFontSize / pScale));
		String massNumber = AGraphicsConstants.FORMAT0.format(Math.abs(mAngleExtent)) + "\u00b0";
		double advance = 5;
		double ascent = 5;
		double descent = 0;
		try {
			TextLayout layout = new TextLayout(massNumber, font, new FontRenderContext(null, false, false));
			advance = layout.getAdvance() / 2;
			ascent = layout.getAscent() / 2;
			descent = layout.getDescent();
		}
		catch (ArrayIndexOutOfBoundsException ex) {
			// Keep the same fallback sizes as screenChanged().
		}
		double massAngle = Math.toRadians(mAngleStart + mAngleExtent / 2);
		double labelX = (int) (((radius + advance) * Math.cos(massAngle)) - advance);
		double labelY = (int) ((-(radius + advance) * Math.sin(massAngle)) + ascent);
		bounds.add(new Rectangle2D.Double(labelX, labelY - 2 * ascent, 2 * advance, 2 * ascent + descent));

		setMinMaxX((int) Math.floor(mX + bounds.getMinX()), (int) Math.ceil(mX + bounds.getMaxX()));
		setMinMaxY((int) Math.floor(mY + bounds.getMinY()), (int) Math.ceil(mY + bounds.getMaxY()));
	} // End of calculateExtremeValues()


	/*---------------------------------------------------------------------------*/
	/**
	 * Method to reset the extreme values of the shape.
	 */
	@Override
	public void resetExtremeValues() {
		setMinX(0);
		setMaxX(0);
		setMinY(0);
		setMaxY(0);
	} // End of resetExtremeValues()


	/*---------------------------------------------------------------------------*/
	/**
	 * Method to set arc coordinates of this dimension/ angle.
	 * 
	 * @param pX       The x value of the anchor point.
	 * @param pY       The y value of the anchor point.
	 * @param pAngleStart Angle starting value of the dimension.
	 * @param pAngleExtent Apex angle of the dimension.
	 */
	public void setArc(double pX, double pY, double pAngleStart, double pAngleExtent) {
		// The shapes are not rebuilt here. New values show only after the next screenChanged() or
		// calculateExtremeValues().
		mX = pX;
		mY = pY;
		mAngleStart = pAngleStart;
		mAngleExtent = pAngleExtent;
	} // End of setArc()


	/*---------------------------------------------------------------------------*/
	/**
	 * Method to set angle of this dimension.
	 * 
	 * @param pAngle  The exernal value of this dimension.
	 */
	public void setAngle(double pAngle) {
		mAngleExtent = pAngle;
	} // End of setAngle()


	/*---------------------------------------------------------------------------*/
	/**
	 * Method to get angle of this dimension.
	 * 
	 * @return  The value of this dimension.
	 */
	public double getAngle() {
		return mAngleExtent;
	} // End of getAngle()


	/*---------------------------------------------------------------------------*/
	/**
	 * Method to set location of this dimension/ angle.
	 * 
	 * @param pX       The x value of the anchor point.
	 * @param pY       The y value of the anchor point.
	 */
	public void setLocation(double pX, double pY) {
		mX = pX;
		mY = pY;
	} // End of setLocation()


	/*---------------------------------------------------------------------------*/
	/**
	 * Method to set the type of the head of the dimension (display element) this
	 * value can be used to change the type of an existing dimension.
	 *
	 * Use one of the (internal) class constant values for the parameter:
	 * - CIRCLE
	 * - ARROW
	 *
	 * @param pHeadType  New dimension head type.
	 */
	public void setHeadType(int pHeadType) {
		mHeadType = pHeadType;
	} // End of setHeadType()


	/*---------------------------------------------------------------------------*/
	/**
	 * Method to set the draw condition of the dimension (display element).
	 *
	 * Use one of the (internal) class constant values for the parameter:
	 * - PRINT_ALLWAYS
	 * - PRINT_NOT_IF_90_DEGREES
	 * - PRINT_NOT
	 *
	 * @param pPrintCondition  New dimension Print Condition.
	 */
	public void setPrintCondition(int pPrintCondition) {
		// PRINT_NOT_IF_90_DEGREES tests the extent at the time of this call, with exact equality,
		// so a later angle change does not update printability. Unknown values leave printability
		// as it was.
		switch (pPrintCondition) {
			case PRINT_ALLWAYS:
				setPrintable(true);
				break;

			case PRINT_NOT_IF_90_DEGREES:
				if ((Math.abs(mAngleExtent) == 90.0) || (Math.abs(mAngleExtent) == 180.0)) {
					setPrintable(false);
				}
				else {
					setPrintable(true);
				}
				break;

			case PRINT_NOT:
				setPrintable(false);
				break;

			default: break;
		}
	} // End of setPrintCondition()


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
		// The hit point is moved into the arc's anchor-relative coordinates, including the
		// offsets.
		if (mDimensionAngle.contains(pX - mX - mOffsetX, pY - mY - mOffsetY)) return true;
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
		return mDimensionAngle;
	} // End of getBoundsObject()


	/*---------------------------------------------------------------------------*/
	/**
	 * Set all parameters concerning the draw appearance for this shape.
	 *
	 * @param pGraphicProperties  The new graphic properties for this graphic element.
	 */
	@Override
	public void setGraphicProperties(AGraphicProperties pGraphicProperties) {
		// The head type and size from the properties replace any head type passed to the
		// constructor.
		mGraphicProperties = pGraphicProperties;
		mLineColor = mGraphicProperties.getDimensionLineColor();
		mFontSize = mGraphicProperties.getDimensionFontSize();
		mFontStyle = mGraphicProperties.getDimensionFontStyle();
		mFontName = mGraphicProperties.getDimensionFontName();
		mLineWidth = mGraphicProperties.getDimensionLineWidth();
		mHeadType = mGraphicProperties.getDimensionHeadType();
		mHeadSize = mGraphicProperties.getDimensionHeadSize();
	} // End of setGraphicProperties()


	/*---------------------------------------------------------------------------*/
	/**
	 * Method to show properties of an element.
	 * 
	 * @param pFrame  The main frame.
	 */
	@Override
	public void showProperties(Frame pFrame) {
		// Only resizeable elements can be edited. Others get a read-only message. Cancelling
		// clears the changed flag.
		if (isResizeable()) {
			boolean changed = APropertyDialog.showDialog(pFrame, "LABEL_ELEMENT_PROPERTIES_ANGLE", mAngleExtent);
			if (changed) {
				mAngleExtent = APropertyDialog.getInputOne();
				setChanged(true);
			}
			else setChanged(false);
		}
		else {
			APropertyDialog.showMessage(pFrame, 
										"LABEL_ELEMENT_PROPERTIES_ANGLE", 
										String.valueOf(mAngleExtent));
		}
	} // End of showProperties()


	/*---------------------------------------------------------------------------*/
	/**
	 * Method to get a string with a description of this dimension.
	 *
	 * @return  The description string.
	 */
	@Override
	public String toString() {
		// Before screenChanged() has run, mMassNumber is null, and the text ends in "null".
		return ATextResource.getText("INFORMATION_ANGLE") + mMassNumber;
	} // End of toString()

} // End of class AShapeDimensionAngle
