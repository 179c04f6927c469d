package com.dradaren.ancoGraphics;

import com.dradaren.ancoGraphics.gui.APropertyDialog;
import com.dradaren.ancoGraphics.j3d.shapes.I_2dShape;
import com.dradaren.ancoGraphics.properties.AGraphicProperties;
import com.dradaren.ancoGraphics.utils.ATools;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.io.Serializable;

/**
 * Default implementation of the graphics interface for default shape elements.
 * Draws nothing.
 */
public class ADefaultGraphicElement implements I_GraphicElement, I_2dShape, Serializable, Cloneable
{
	protected static final String FONT_NAME_DIALOG = "Dialog";
	protected static final int FONT_SIZE = 8;
	/** PLAIN test style */
	protected static final int FONT_STYLE_PLAIN = Font.PLAIN;
	/** BOLD text style */
	protected static final int FONT_STYLE_BOLD = Font.BOLD;

	protected static final float SELECTED_LINE_WIDTH = 1;
	/** stroke for lines if selected */
	protected static final BasicStroke SELECTED_LINE =
		new BasicStroke(SELECTED_LINE_WIDTH);
	/** stroke for lines if dragging */
	protected static final BasicStroke DRAGGING_LINE =
		new BasicStroke(SELECTED_LINE_WIDTH);
	protected static final BasicStroke LINE10 = new BasicStroke(10);
	protected static final BasicStroke LINE2 = new BasicStroke(2);
	/** line size in points for thin lines */
	protected static final BasicStroke thinLine = new BasicStroke(0.5f);
	/** default color to draw elements */
	protected static final Color defaultColor = Color.black;
	/** outbound utilizes a rectangle */
	protected static final int OUTBOUND_RECT = 1;
	/** outbound utilizes a line */
	protected static final int OUTBOUND_LINE = 2;
	/** outbound utilizes a path */
	protected static final int OUTBOUND_PATH = 3;
	protected static final int OUTBOUND_USER_DEFINED = 4;

	/** layer with biggest priority ( background ) */
	public static final int LAYER_FIRST = 1;
	/** layer with very low priority ( very far in background ) */
	public static final int LAYER_VERY_LOW = 10;
	/** layer with low priority */
	public static final int LAYER_LOW = 20;
	/** layer with medium priority */
	public static final int LAYER_MEDIUM = 30;
	/** layer with high priority */
	public static final int LAYER_HIGH = 40;
	/** layer very high */
	public static final int LAYER_VERY_HIGH = 50;
	/** layer with lowest priority */
	public static final int LAYER_LAST = 100;

	/** mouse pointer north-west	*/
	protected static final int MOUSE_POINTER_NORTH_WEST = 1;
	/** mouse pointer south-west	*/
	protected static final int MOUSE_POINTER_SOUTH_WEST = 2;
	/** mouse pointer north-east	*/
	protected static final int MOUSE_POINTER_NORTH_EAST = 3;
	/** mouse pointer south-east	*/
	protected static final int MOUSE_POINTER_SOUTH_EAST = 4;
	/** mouse pointer center of object */
	protected static final int MOUSE_POINTER_CENTER = 5;

	/**
	 * Keep this value fixed, or previously serialized elements can no longer be read.
	 */
	static final long serialVersionUID = 4042474375251482495L;

	/** x-coordinate */
	protected double mX;
	/** y-coordinate */
	protected double mY;
	/**
	 * The angle is passed to Math.cos, Math.sin and rotate, so it is in radians.
	 */
	protected double mRotationAngle;

	/** identification key */
	private String mKey;
	/** is object visible */
	private boolean mVisible = true;
	/** is graphic resizeabel */
	private boolean mResizeable = false;
	/** it the object movable */
	private boolean mMovable = false;
	private boolean mRotatable = false;
	/** is object visible for printer */
	private boolean mPrintable = true;
	/** objects will be exported in a graphic format allways */
	private boolean mGraphicExport = true;
	/** layer of the element determines the draw sequence */
	private int mLayer;
	/** plan on which the elements must have to be or to drawn */
	private int mPlan = 0;
	/** extreme values if model drawing */
	private int mMinX = 0;
	private int mMaxX = 0;
	private int mMinY = 0;
	private int mMaxY = 0;

	/** level for undo action */
	private transient int mUndoLevel;

	private transient boolean mSelected;

	/** scaling factor */
	protected transient double mScale;

	private transient int mAction;

	private transient ADefaultGraphicsListener mGraphicsListener = null;

	/** actual width of associated graphic panel */
	protected transient int mScreenWidth;
	/** actual height of associated graphic panel */
	protected transient int mScreenHeight;
	/** difference between left up corner of outbound and mouse pointer */
	protected transient double mDeltaX;
	/** difference between left up corner of outbound and mouse pointer */
	protected transient double mDeltaY;
	/** type of outbound used to create outbound */
	private transient int mOutboundType;
	/** outbound values calculated in screen coordinates  */
	protected transient int mOutboundRectWidth;
	protected transient int mOutboundRectHeigth;
	/**
	 * Anchor of the dragged outline in pixels. After getGlueAnchorPoint it is relative to the
	 * screen centre.
	 */
	protected transient Point2D.Double mOutboundAnchorPt = new Point2D.Double(0, 0);

	/** stroke for thin lines */
	protected transient BasicStroke mThinLine = thinLine;
	/** stroke for lines if selected */
	protected transient BasicStroke mSelectedLineStroke = SELECTED_LINE;
	/** the color used to draw the object */
	protected transient Color mLineColor = defaultColor;
	/** component the element is drawn on */
	protected transient Component mComponent;
	/** actual x-screen offset value to drawing panel */
	protected transient int mOffsetX;
	/** actual y-screen offset value to drawing panel  */
	protected transient int mOffsetY;
	protected transient double mScreenRotationAngle;
	/** center in screen coordinates */
	private transient Point mScreenCentre = null;

	/**
	 * This is set by draw on each drawing pass.
	 */
	private transient int mCurrentPlan = 1;

	protected transient int mFontSize;
	protected transient int mFontStyle;
	protected transient String mFontName;
	protected transient float mLineWidth;

	/** reference to graphic properties */
	protected transient AGraphicProperties mGraphicProperties = null;

	/** flag indicating that the graphic element was changed */
	private transient boolean mChanged;
	private transient boolean mCloned;
	private transient boolean mCreateImage;

	/**
	 * Shared by every element, see getMediaTracker.
	 */
	private static transient MediaTracker mMediaTracker = null;

	/**
	 * The corner chosen by pick; it decides which corner is glued on drop.
	 */
	protected transient int mMousePointerLocation = MOUSE_POINTER_NORTH_WEST;

	/**
	 * These are set in pick and stay stale until the next pick.
	 */
	private transient double mWidthX;
	private transient double mWidthY;
	private transient double mHeightX;
	private transient double mHeightY;

	private transient Object mProjectNode = null;
	
	/**
	 * The outline and transform used while dragging a path outline.
	 */
	protected transient Path2D.Double mOutboundPath;
	
	protected transient AffineTransform mDragTransform = null;

 	/**
	 * Constructs a default graphic element
	 */
	public ADefaultGraphicElement()
	{
		super();
	}

	/**
	 * Draws the object into the graphics
	 * @param pG2D context of the graphics display
	 * @param pCurrentPlan plan that is currently being drawn
	 */
	public final void draw( Graphics2D pG2D, int pCurrentPlan )
	{
		// The plan is stored before delegating, so drawElement overrides can read getCurrentPlan.
		mCurrentPlan = pCurrentPlan;
		drawElement( pG2D );
	}

	/**
	 * Draws the object into the graphics
	 * @param pG2D context of the graphics display
	 */
	public void drawElement( Graphics2D pG2D )
	{
	}

	/**
	 * Fills the object into the graphics
	 * @param pG2D context of the graphics display
	 */
	public void fillElement( Graphics2D pG2D )
	{
	}

	/**
	 * Calcluates the 2D representation of the object into the graphics
	 */
	public void createShape()
	{
		// Any centre set by setDrawParameter is lost here until the next screen or paper change.
		mScreenCentre = new Point(0,0);
		mOutboundAnchorPt = new Point2D.Double(0,0);
	}

	/**
	 * Sets the new draw parameters after the size of the paper changed.
	 * @param pG2D Graphics 2D used to display the object
	 */
	public void paperChanged( Graphics2D pG2D, int pScreenWidth, int pScreenHeight, double pScale )
	{
		// The parameters are set before the hook, so overriding subclasses see the new size and
		// scale.
		setDrawParameter( pScreenWidth, pScreenHeight, pScale );
		paperChanged( pG2D );
	}

	/**
	 * Called after the size of the paper changed.
	 * @param pG2D Graphics 2D used to display the object
	 */
	protected void paperChanged( Graphics2D pG2D )
	{
		screenChanged( pG2D );
	}

	/**
	 * Takes over the component, scale and offsets after the screen changed.
	 * @param pG2D Graphics 2D used to display the object
	 */
	public void screenChanged( Component pComponent, Graphics2D pG2D, double pScale, int pOffsetX, int pOffsetY )
	{
		// pComponent must not be null; its size defines the screen centre.
		mComponent = pComponent;
		mOffsetX = pOffsetX;
		mOffsetY = pOffsetY;
		setDrawParameter( pComponent.getWidth(), pComponent.getHeight(), pScale );
		// The width is divided by the scale, so a context scaled by pScale still draws about one
		// pixel. Example: at scale 4 the stroke is 0.25.
		mSelectedLineStroke = new BasicStroke( (float) ( SELECTED_LINE_WIDTH / pScale ) );
		screenChanged( pG2D );
	}

	/**
	 * Called after the screen parameters changed.
	 * @param pG2D Graphics 2D used to display the object
	 */
	protected void screenChanged( Graphics2D pG2D )
	{
	}

	public void setDrawParameter( int pScreenWidth, int pScreenHeight, double pScale )
	{
		mScreenWidth = pScreenWidth;
		mScreenHeight = pScreenHeight;
		mScale = pScale;
		// Transient fields are not restored by deserialization and their initializers do not run,
		// so the centre and anchor may be null here. They are recreated before use.
		if( mScreenCentre == null )
		{
			mScreenCentre = new Point( 0, 0 );
		}
		// Integer halves: a width of 801 gives a centre x of 400.
		mScreenCentre.x = mScreenWidth / 2;
		mScreenCentre.y = mScreenHeight / 2;
		if( mOutboundAnchorPt == null )
		{
			mOutboundAnchorPt = new Point2D.Double(0,0);
		}
	}

	public void calculateExtremeValues( double pScale )
	{
	}

	public void resetExtremeValues()
	{
	}

	public boolean contains( double pX, double pY )
	{
		return false;
	}

	public boolean contains( Point2D p )
	{
		return false;
	}

	public boolean contains( double x, double y, double w, double h )
	{
		return false;
	}

	public boolean contains( Rectangle2D r )
	{
		return false;
	}

	public Object getBoundsObject()
	{
		return null;
	}

	public Rectangle getBounds()
	{
		return null;
	}

	public Rectangle2D getBounds2D()
	{
		return null;
	}

	public boolean rotationSensorContains( double pX, double pY )
	{
		return false;
	}

	protected void drawSelectedElement( Object pOutbound, Graphics2D pG2D )
	{
		pG2D.setColor( AGraphicsConstants.COLOR_SELECT );
		pG2D.setStroke( mSelectedLineStroke );
		Rectangle outbound = null;
		// Rectangle coordinates are truncated to int. Outbound types not listed here draw nothing.
		if( pOutbound instanceof Rectangle )
		{
			outbound = (Rectangle) pOutbound;
			pG2D.drawRect( (int) outbound.getX(), (int) outbound.getY(), outbound.width, outbound.height );
		}
		else if( pOutbound instanceof Line2D )
		{
			Line2D axis = (Line2D) pOutbound;
			pG2D.draw( axis );
		}
		else if( pOutbound instanceof Arc2D )
		{
			Arc2D arc = (Arc2D) pOutbound;
			pG2D.draw( arc );
		}
		else if( pOutbound instanceof Ellipse2D )
		{
			Ellipse2D circle = (Ellipse2D) pOutbound;
			pG2D.draw( circle );
		}
	}

	/**
	 * Creates a shape that is used to draw going in the direction where
	 * the mouse cursor is moved.
	 */
	private Shape createDragPath( double pDistanceX, double pDistanceY )
	{
		// The translation is concatenated onto mDragTransform, and drag resets it to identity
		// before each call. Subtracting the grab delta keeps the picked point under the pointer.
		mDragTransform.translate( pDistanceX - mDeltaX, pDistanceY - mDeltaY );
		return mDragTransform.createTransformedShape( mOutboundPath );
	}

	public void pick( int pMouseX, int pMouseY, double pScale, Component pComponent )
	{
		double rx = 0;
		double ry = 0;
		Object bounds = getBoundsObject();
		if( bounds instanceof Path2D )
		{
			double x0 = mScreenWidth / ( 2.0 * mScale ) + mOffsetX;
			double y0 = mScreenHeight / ( 2.0 * mScale ) + mOffsetY;
			mOutboundPath = (Path2D.Double) bounds;
			Rectangle rect = mOutboundPath.getBounds();
			System.out.println( "pick() x=" + rect.x + " y=" + rect.y );
			mDragTransform = AffineTransform.getRotateInstance( 0.0 );
			mDragTransform.rotate( - mRotationAngle );
			mOutboundPath = (Path2D.Double) mDragTransform.createTransformedShape( mOutboundPath );
			bounds = mOutboundPath.getBounds();
			((Rectangle) bounds).x = rect.x;
			((Rectangle) bounds).y = rect.y;
		}
		if( bounds instanceof Path2D )
		{
			mOutboundType = OUTBOUND_PATH;
			mOutboundPath = (Path2D.Double) bounds;
			mDragTransform = AffineTransform.getRotateInstance( 0.0 );
			double mouseX = ( pMouseX - mScreenWidth / 2 ) / mScale;
			double mouseY = ( pMouseY - mScreenHeight / 2 ) / mScale;
			Rectangle2D rect = mOutboundPath.getBounds2D();
			rx = rect.getX();
			ry = rect.getY();
			mDeltaX = mouseX - rx;
			mDeltaY = mouseY - ry;
			mOutboundRectWidth = (int) ( rect.getWidth() * pScale );
			mOutboundRectHeigth = (int) ( rect.getHeight() * pScale );
			mOutboundAnchorPt.x = pMouseX - mDeltaX;
			mOutboundAnchorPt.y = pMouseY - mDeltaY;
			System.out.println( "pick() dX=" + mDeltaX + " rx=" + rect.getX() );
			pMouseX = (int) mouseX;
			pMouseY = (int) mouseY;
		}
		else if( bounds instanceof Rectangle )
		{
			mOutboundType = OUTBOUND_RECT;
			Rectangle rect = (Rectangle) bounds;
			// This is the outline's top-left corner in pixels. Example: rect.x 10, offset 0, scale
			// 2, centre x 400 gives rx 420. A mouse at 430 then gives mDeltaX 10, so the grab
			// point stays 10 pixels right of the corner while dragging.
			rx = ( rect.x + mOffsetX ) * pScale + mScreenCentre.x;
			ry = ( rect.y + mOffsetY ) * pScale + mScreenCentre.y;
			mDeltaX = pMouseX - (int) rx;
			mDeltaY = pMouseY - (int) ry;
			mOutboundRectWidth = (int) ( rect.width * pScale );
			mOutboundRectHeigth = (int) ( rect.height * pScale );
			mOutboundAnchorPt.x = pMouseX - mDeltaX;
			mOutboundAnchorPt.y = pMouseY - mDeltaY;
		}
		else if( bounds instanceof Line2D )
		{
			mOutboundType = OUTBOUND_LINE;
			Line2D line = (Line2D) getBoundsObject();
			rx = ( line.getX1() + mOffsetX ) * pScale + mScreenCentre.x;
			ry = ( line.getY1() + mOffsetY ) * pScale + mScreenCentre.y;
			mDeltaX = pMouseX - (int) ( ( line.getX1() + mOffsetX ) * pScale + mScreenCentre.x );
			mDeltaY = pMouseY - (int) ( ( line.getY1() + mOffsetY ) * pScale + mScreenCentre.y );
			// The width and height here are signed line deltas, so they are negative for lines
			// that run left or up.
			mOutboundRectWidth = (int) ( ( line.getX2() - line.getX1() ) * pScale );
			mOutboundRectHeigth = (int) ( ( line.getY2() - line.getY1() ) * pScale );
			mOutboundAnchorPt.x = pMouseX  - mDeltaX;
			mOutboundAnchorPt.y = pMouseY - mDeltaY;
		}
		else
		{
			// No corner or help lines are set up for other bounds types, and mMousePointerLocation
			// keeps its previous value.
			mOutboundType = OUTBOUND_USER_DEFINED;
			return;
		}
		
		// These are the rotated width edge (mWidthX, mWidthY) and height edge (-mHeightX,
		// mHeightY), in pixels. Example: at angle 0 with a 100 x 50 outline, NE is (rx+100, ry),
		// SW is (rx, ry+50) and SE is (rx+100, ry+50).
		mWidthX = mOutboundRectWidth * Math.cos( mRotationAngle );
		mWidthY = mOutboundRectWidth * Math.sin( mRotationAngle );
		mHeightX = mOutboundRectHeigth * Math.sin( mRotationAngle );
		mHeightY = mOutboundRectHeigth * Math.cos( mRotationAngle );

		double distanceNorthWest = Point.distance( rx, ry, pMouseX, pMouseY );
		double distanceNorthEast = Point.distance( rx + mWidthX, ry + mWidthY, pMouseX, pMouseY );
		double distanceSouthWest = Point.distance( rx - mHeightX, ry + mHeightY, pMouseX, pMouseY );
		double distanceSouthEast = Point.distance( rx + mWidthX - mHeightX, ry + mWidthY + mHeightY
				, pMouseX, pMouseY );
		double minDistance = Math.min( Math.min( distanceNorthWest, distanceNorthEast ),
				Math.min( distanceSouthWest, distanceSouthEast ) );
		// If corners are equally near, the order of these tests decides the winner: NW first, then
		// SE, then NE, then SW.
		if( minDistance == distanceNorthWest )
		{
			mMousePointerLocation = MOUSE_POINTER_NORTH_WEST;
		}
		else if( minDistance == distanceSouthEast )
		{
			mMousePointerLocation = MOUSE_POINTER_SOUTH_EAST;
		}
		else if( minDistance == distanceNorthEast )
		{
			mMousePointerLocation = MOUSE_POINTER_NORTH_EAST;
		}
		else
		{
			mMousePointerLocation = MOUSE_POINTER_SOUTH_WEST;
		}

		// pComponent must be displayable, because AWT getGraphics returns null otherwise.
		Graphics2D g2D = (Graphics2D) pComponent.getGraphics();

		drawHelpLines( g2D );
		g2D.dispose();
	}

	public void drag( int pMouseX, int pMouseY )
	{
		Graphics g = mComponent.getGraphics();
		if( g != null )
		{
			try
			{
				Graphics2D g2D = (Graphics2D) g;
				g2D.setStroke( DRAGGING_LINE );
				// XOR mode makes every figure drawn twice in the same place vanish again. So the
				// outline is drawn once at the old anchor to erase the previous frame and once at
				// the new anchor, and the help lines are drawn before and after the move for the
				// same reason.
				g.setXORMode( mComponent.getBackground() );
				
				// This erases the help lines left at the previous anchor. The call after the
				// branches draws them at the new anchor.
				drawHelpLines( g2D );

				if( mOutboundType == OUTBOUND_PATH )
				{
					g2D.setColor( AGraphicsConstants.COLOR_SELECT );
			    	// The pointer is converted to model units around the panel centre, matching
			    	// the scaled and translated context below.
			    	double mouseX = ( pMouseX - mScreenWidth / 2 ) / mScale;
			    	double mouseY = ( pMouseY - mScreenHeight / 2 ) / mScale;
					double x0 = mScreenWidth / ( 2.0 * mScale ) + mOffsetX;
					double y0 = mScreenHeight / ( 2.0 * mScale ) + mOffsetY;
					g2D.scale( mScale, mScale );
					g2D.translate( x0, y0 );
					g2D.draw( mOutboundPath );
					
					Rectangle2D rect = mOutboundPath.getBounds2D();
					mDragTransform.setToRotation( 0.0 );
					mOutboundPath = (Path2D.Double) createDragPath( mouseX - rect.getX(), mouseY - rect.getY() );
					g2D.draw( mOutboundPath );
					mOutboundAnchorPt.x = pMouseX - mDeltaX;
					mOutboundAnchorPt.y = pMouseY - mDeltaY;
					// Scale and translation are undone so the help lines drawn next use pixel
					// coordinates again.
					g2D.translate( - x0, - y0 );
					g2D.scale( 1.0 / mScale, 1.0 / mScale );
				}
				else if( mOutboundType == OUTBOUND_RECT )
				{
					g2D.setColor( AGraphicsConstants.COLOR_SELECT );
					g2D.translate( mOutboundAnchorPt.x, mOutboundAnchorPt.y );
					// The rotation pivots about the anchor, so the rectangle turns around its
					// north-west corner. Rotate and translate are undone in reverse order, which
					// restores the original transform before the anchor moves.
					g2D.rotate( mRotationAngle );
					g.drawRect( 0, 0, mOutboundRectWidth, mOutboundRectHeigth );
					g2D.rotate( - mRotationAngle );
					g2D.translate( - mOutboundAnchorPt.x, - mOutboundAnchorPt.y );
					mOutboundAnchorPt.x = pMouseX - mDeltaX;
					mOutboundAnchorPt.y = pMouseY - mDeltaY;
					g2D.translate( mOutboundAnchorPt.x, mOutboundAnchorPt.y );
					g2D.rotate( mRotationAngle );
					g.drawRect( 0, 0, mOutboundRectWidth, mOutboundRectHeigth );
					g2D.rotate( - mRotationAngle );
					g2D.translate( - mOutboundAnchorPt.x, - mOutboundAnchorPt.y );
				}
				else if( mOutboundType == OUTBOUND_LINE )
				{
					g2D.setColor( AGraphicsConstants.COLOR_SELECT );
					// The line is drawn from the anchor along its signed deltas.
					g.drawLine( (int) mOutboundAnchorPt.x, (int) mOutboundAnchorPt.y ,
						(int) ( mOutboundAnchorPt.x + mOutboundRectWidth ),
						(int) ( mOutboundAnchorPt.y + mOutboundRectHeigth ) );
					mOutboundAnchorPt.x = pMouseX - mDeltaX;
					mOutboundAnchorPt.y = pMouseY - mDeltaY;
					g.drawLine( (int) mOutboundAnchorPt.x, (int) mOutboundAnchorPt.y ,
						(int) ( mOutboundAnchorPt.x + mOutboundRectWidth ),
						(int) ( mOutboundAnchorPt.y + mOutboundRectHeigth ) );
				}

				drawHelpLines( g2D );
			}
			finally
			{
				g.dispose();
			}
		}
	}

	/**
	 * Determines the anchor point where to drop the object in the graphics
	 * panel.
	 */
	public Point2D.Double drop( Point pMousePoint )
	{
		return getGlueAnchorPoint( pMousePoint );
	}

	/**
	 * Determines the anchor point of the object depending on the distance of the
	 * mouse pointer to th objects position las, and after a drop nearest gluing
	 * point.
	 */
	public Point2D.Double getGlueAnchorPoint( Point pMousePoint )
	{
		double anchorX = 0;
		double anchorY = 0;
		// Whichever corner pick chose is the one passed to the glue functions. The corner offset
		// is then subtracted again so the anchor stays the north-west corner. Example: for NE with
		// mWidthX 100 and an x of 200 after the delta, x 300 is glued, and the result minus 100
		// becomes the anchor. An unknown location leaves anchor 0,0.
		switch( mMousePointerLocation )
		{
			case MOUSE_POINTER_NORTH_WEST:
				anchorX = ATools.getGluePointX( pMousePoint.x - mDeltaX );
				anchorY = ATools.getGluePointY( pMousePoint.y - mDeltaY );
				break;
			case MOUSE_POINTER_SOUTH_WEST:
				anchorX = ATools.getGluePointX( pMousePoint.x - mDeltaX - mHeightX ) + mHeightX;
				anchorY = ATools.getGluePointY( pMousePoint.y - mDeltaY + mHeightY ) - mHeightY;
				break;
			case MOUSE_POINTER_NORTH_EAST:
				anchorX = ATools.getGluePointX( pMousePoint.x - mDeltaX + mWidthX ) - mWidthX;
				anchorY = ATools.getGluePointY( pMousePoint.y - mDeltaY + mWidthY ) - mWidthY;
				break;
			case MOUSE_POINTER_SOUTH_EAST:
				anchorX = ATools.getGluePointX( pMousePoint.x - mDeltaX + mWidthX - mHeightX ) - mWidthX + mHeightX;
				anchorY = ATools.getGluePointY( pMousePoint.y - mDeltaY + mWidthY + mHeightY ) - mWidthY - mHeightY;
				break;
			case MOUSE_POINTER_CENTER:
				anchorX = ATools.getGluePointX( pMousePoint.x - mDeltaX + ( mWidthX - mHeightX ) / 2.0 ) - ( mWidthX - mHeightX ) / 2.0;
				anchorY = ATools.getGluePointY( pMousePoint.y - mDeltaY + ( mWidthY + mHeightY ) / 2.0 ) - ( mWidthY + mHeightY ) / 2.0;
				break;
		}
		// The returned anchor is relative to the screen centre, not the panel origin. It is the
		// shared mOutboundAnchorPt object itself, so later drags overwrite it.
		mOutboundAnchorPt.x = anchorX - getScreenCentre().x;
		mOutboundAnchorPt.y = anchorY - getScreenCentre().y;
		return mOutboundAnchorPt;
	}

	/**
	 * Draws help lines
	 */
	protected void drawHelpLines( Graphics2D g2D )
	{
		int helpLineX = 0;
		int helpLineY = 0;
		double anchorX = 0;
		double anchorY = 0;
		// This uses the same corner offsets as getGlueAnchorPoint. The lines therefore mark the
		// glue point of the corner the pointer grabbed: a full-width horizontal line, a
		// full-height vertical line and a short segment to the exact corner.
		switch( mMousePointerLocation )
		{
			case MOUSE_POINTER_NORTH_WEST:
				anchorX = mOutboundAnchorPt.x;
				anchorY = mOutboundAnchorPt.y;
				break;
			case MOUSE_POINTER_SOUTH_WEST:
				anchorX = mOutboundAnchorPt.x - mHeightX;
				anchorY = mOutboundAnchorPt.y + mHeightY;
				break;
			case MOUSE_POINTER_NORTH_EAST:
				anchorX = mOutboundAnchorPt.x + mWidthX;
				anchorY = mOutboundAnchorPt.y + mWidthY;
				break;
			case MOUSE_POINTER_SOUTH_EAST:
				anchorX = mOutboundAnchorPt.x + mWidthX - mHeightX;
				anchorY = mOutboundAnchorPt.y + mWidthY + mHeightY;
				break;
			case MOUSE_POINTER_CENTER:
				anchorX = mOutboundAnchorPt.x + ( mWidthX - mHeightX ) / 2.0;
				anchorY = mOutboundAnchorPt.y + ( mWidthY + mHeightY ) / 2.0;
				break;
		}
		helpLineX = (int) ATools.getGluePointX( anchorX );
		helpLineY = (int) ATools.getGluePointY( anchorY );
		g2D.setColor( AGraphicsConstants.COLOR_HELP_LINES );
		g2D.drawLine( 0, helpLineY, mScreenWidth, helpLineY );
		g2D.drawLine( helpLineX, 0, helpLineX, mScreenHeight );
		g2D.drawLine( helpLineX, helpLineY, (int) anchorX, (int) anchorY );
	}

	/**
	 *	This method could be overridden to change the graphic shape
	 *	if a project node content was changed.
	 */
	public void update()
	{
		createShape();
	}

	public void update( Object pObject )
	{
	}

	public void setCurrentPlan( int pCurrentPlan )
	{
		mCurrentPlan = pCurrentPlan;
	}

	public int getCurrentPlan()
	{
		return mCurrentPlan;
	}

	public void setPlan( int pPlan )
	{
		mPlan = pPlan;
	}

	public int getPlan()
	{
		return mPlan;
	}

	public void setColor( Color pColor )
	{
		mLineColor = pColor;
	}

	public void setFontSize( int pFontSize )
	{
		mFontSize = pFontSize;
	}

	public void setFontStyle( int pFontStyle )
	{
		mFontStyle = pFontStyle;
	}

	public void setFontName( String pFontName )
	{
		mFontName = pFontName;
	}

	public void setLineWidth( float pLineWidth )
	{
		mLineWidth = pLineWidth;
	}

	public void delete()
	{
	}

	public void moveInit( int pMouseX, int pMouseY, double pScale, Component pComponent )
	{
		// createShape resets the screen centre to 0,0. The screenChanged call after it is what
		// restores the real centre, so the order must stay.
		createShape();
		// The offsets are forced to 0, and the selected stroke is rebuilt for pScale.
		Graphics2D initG2D = (Graphics2D) pComponent.getGraphics();
		screenChanged( pComponent, initG2D, pScale, 0, 0 );
		if( initG2D != null )
		{
			initG2D.dispose();
		}
		Object bound = getBoundsObject();
		if( bound != null && bound instanceof Shape )
		{
			Shape shape = (Shape) bound;
			mOutboundRectWidth = (int) ( pScale * shape.getBounds().width );
			mOutboundRectHeigth = (int) ( pScale * shape.getBounds().height );
		}
		else
		{
				// Bounds that are not a Shape get a fixed 200 x 10 placeholder box.
				mOutboundRectWidth = 200;
				mOutboundRectHeigth = 10;
		}
		// The box hangs from the pointer by its top-left corner.
		mOutboundAnchorPt.x = pMouseX;
		mOutboundAnchorPt.y = pMouseY;

		Graphics g = mComponent.getGraphics();
		if( g != null )
		{
			try
			{
				Graphics2D g2D = (Graphics2D) g;
				g.setXORMode( mComponent.getBackground() );
				g2D.setColor( AGraphicsConstants.COLOR_SELECT );
				g2D.setStroke( DRAGGING_LINE );
				g.drawRect( (int) mOutboundAnchorPt.x, (int) mOutboundAnchorPt.y
					, mOutboundRectWidth, mOutboundRectHeigth );
			}
			finally
			{
				g.dispose();
			}
		}
	}

	public void move( int pMouseX, int pMouseY )
	{
		Graphics g = mComponent.getGraphics();
		if( g != null )
		{
			try
			{
				Graphics2D g2D = (Graphics2D) g;
				g.setXORMode( mComponent.getBackground() );
				g2D.setColor( AGraphicsConstants.COLOR_SELECT );
				g2D.setStroke( DRAGGING_LINE );
				g2D.translate( mOutboundAnchorPt.x, mOutboundAnchorPt.y );
				g2D.rotate( mRotationAngle );
				// This erases the rectangle from moveInit or from the previous move, which were
				// drawn in XOR mode.
				g.drawRect( 0, 0, mOutboundRectWidth, mOutboundRectHeigth );
				g2D.rotate( - mRotationAngle );
				g2D.translate( - mOutboundAnchorPt.x, - mOutboundAnchorPt.y );
				mOutboundAnchorPt.x = pMouseX;
				mOutboundAnchorPt.y = pMouseY;
				g2D.translate( mOutboundAnchorPt.x, mOutboundAnchorPt.y );
				g2D.rotate( mRotationAngle );
				// The last translate and rotate are not undone because the graphics is disposed
				// right after.
				g.drawRect( 0, 0, mOutboundRectWidth, mOutboundRectHeigth );
			}
			finally
			{
				g.dispose();
			}
		}
	}

	public void rotate( int pMouseX, int pMouseY )
	{
	}

	public void rotate( int pAngle )
	{
	}

	public void rotateScreen( double pAngle )
	{
		mScreenRotationAngle = pAngle;
	}

	public void reflectHorizontal()
	{
	}

	public void reflectVertical()
	{
	}

	public void showProperties( Frame pFrame )
	{
		APropertyDialog.showDialog( pFrame, toString() );
	}

	public void setKey( String pKey )
	{
		mKey = pKey;
	}

	public String getKey()
	{
		return mKey;
	}

	public void setVisible( boolean pVisible )
	{
		mVisible = pVisible;
	}

	public boolean isVisible()
	{
		return mVisible;
	}

	/**
	 * Defines if graphic is resizable.
	 * @param pResizeable
	 */
	public void setResizeable( boolean pResizeable )
	{
		mResizeable = pResizeable;
	}

	/**
	 * Returns if graphic is resizable.
	 */
	public boolean isResizeable()
	{
		return mResizeable;
	}

	public void setMovable( boolean pMovable )
	{
		mMovable = pMovable;
	}

	public boolean isMovable()
	{
		return mMovable;
	}

	public void setLayer( int pLayer )
	{
		mLayer = pLayer;
	}

	public int getLayer()
	{
		return mLayer;
	}

	public void markAsDeleted()
	{
		// The undo level always ends up zero or negative. Example: 3 and -3 both give -3.
		mUndoLevel = -1 * Math.abs( mUndoLevel );
		setSelected( false );
		setVisible( false );
	}

	public final boolean setSelected( boolean pUnselect, double pX, double pY )
	{
		// With pUnselect false an existing selection is kept; a hit can only select, never
		// deselect. Only movable, visible elements become selected.
		if( pUnselect )
		{
			mSelected = false;
		}
		if( mMovable && mVisible && contains( pX, pY ) )
		{
			mSelected = true;
		}
		return mSelected;
	}

	public final boolean setSelected( boolean pUnselect, MouseEvent pEvent )
	{
		if( pUnselect )
		{
			mSelected = false;
		}
		if( mMovable && mVisible )
		{
			// Pixels are converted to model units around the panel centre; offsets are not
			// applied. Example: width 800, x 500, scale 2 gives 50. mComponent must have been set
			// by screenChanged.
			double x = ( pEvent.getX() - mComponent.getWidth() / 2 ) / mScale;
			double y = ( pEvent.getY() - mComponent.getHeight() / 2 ) / mScale;
			if( contains( x, y ) )
			{
				mSelected = true;
			}
		}
		return mSelected;
	}

	public final void setSelected( boolean pSelect )
	{
		mSelected = pSelect;
	}

	public boolean isSelected()
	{
		return mSelected;
	}

	/**
	 * Tests if the specified mouse point is inside this object's boundary.
	 * @param pEvent mouse event
	 */
	public final boolean containsMousePointer( MouseEvent pEvent )
	{
		// The conversion is the same as in setSelected; mComponent and a non-zero mScale are
		// required.
		double x = ( pEvent.getX() - mComponent.getWidth() / 2 ) / mScale;
		double y = ( pEvent.getY() - mComponent.getHeight() / 2 ) / mScale;
		return contains( x, y );
	}

	public double getScale()
	{
		return mScale;
	}

	public Point getScreenCentre()
	{
		return mScreenCentre;
	}

	public void setX( double pX )
	{
		mX = pX;
	}

	public void setY( double pY )
	{
		mY = pY;
	}

	public Point2D.Double getOutboundAnchorPt()
	{
		return mOutboundAnchorPt;
	}

	public void setRotatable( boolean pRotatable )
	{
		mRotatable = pRotatable;
	}

	public boolean isRotatable()
	{
		return mRotatable;
	}
	
	/**
	 * Set if graphic is clearly printable.
	 * 
	 * @param pPrintable <code>true</code> graphic will be printed, <code>false</code> graphic will not be printed.
	 */
	public void setPrintable( boolean pPrintable )
	{
		mPrintable = pPrintable;
	}

	/**
	 * Returns if graphic is clearly printable.
	 * 
	 * @return <code>true</code> graphic will be printed, <code>false</code> graphic will not be printed.
	 */
	public boolean isPrintable()
	{
		return mPrintable;
	}

	/**
	 * When eraising drawing, the current graphic object is
	 * ereasable or not.
	 * @return <code>true</code> if object is erasable
	 */
	public boolean isErasable()
	{
		return false;
	}

	public void setScale( double pScale )
	{
		mScale = pScale;
	}

	/**
	 * Tests if the object is rotatable and the specified mouse point is inside its rotation sensor.
	 * @param pEvent mouse event
	 */
	public boolean isRotatable( MouseEvent pEvent )
	{
		if( mRotatable )
		{
			double x = ( pEvent.getX() - mComponent.getWidth() / 2 ) / mScale;
			// Model coordinates are computed as in containsMousePointer.
			double y = ( pEvent.getY() - mComponent.getHeight() / 2 ) / mScale;
			if( rotationSensorContains( x, y ) )
			{
				return true;
			}
		}
		return false;
	}

	public void setChanged( boolean pIsChanged )
	{
		mChanged = pIsChanged;
	}

	public boolean isChanged()
	{
		return mChanged;
	}

	public void setCloned( boolean pIsCloned )
	{
		mCloned = pIsCloned;
	}

	public boolean isCloned()
	{
		return mCloned;
	}

	/**
	 * Set if graphic shall be exported to a graphic format if a screen shot
	 * is saved. Default is <code>true</code>.
	 * 
	 * @param pGraphicExport <code>true</code> the object will be exported in
	 * 	a graphic format
	 */
	public void setGraphicExport( boolean pGraphicExport )
	{
		mGraphicExport = pGraphicExport;
	}

	/**
	 * Returns if the graphic shall be exported to a graphic format.
	 * Default is <code>true</code>.
	 * 
	 * @see #setGraphicExport
	 */
	public boolean isGraphicExport()
	{
		return mGraphicExport;
	}

	/**
	 * Sets the flag telling a screen capture that this object shall 
	 * be drawn as an independent image.
	 */
	public void setCreateImage( boolean pCreateImage )
	{
		mCreateImage = pCreateImage;
	}

	/**
	 * Returns the create image flag.
	 * 
	 * @see #setCreateImage
	 */
	public boolean isCreateImage()
	{
		return mCreateImage;
	}

	/**
	 * Sets an identifier of the action the graphic element reports to the
	 * graphic panel.
	 * 
	 * @param pAction action identifier
	 */
	public void setAction( int pAction )
	{
		mAction = pAction;
	}

	public int getAction()
	{
		return mAction;
	}

	public void addGraphicsListener( ADefaultGraphicsListener pGraphicsListener )
	{
		mGraphicsListener = pGraphicsListener;
	}

	public void setGraphicProperties( AGraphicProperties pGraphicProperties )
	{
		mGraphicProperties = pGraphicProperties;
	}

	/**
	 * Returns the shared media tracker, created for the current component on
	 * first use; <code>null</code> while no component is known.
	 */
	public MediaTracker getMediaTracker()
	{
		// The tracker is static, so all elements share one instance bound to the first component
		// seen.
		if( mMediaTracker == null && mComponent != null )
		{
			mMediaTracker = new MediaTracker( mComponent );
		}
		return mMediaTracker;
	}

	/**
	 * Returns -1 if this object precedes pGe,
	 * returns 0 if mLayer of both objects are equal
	 * returns +1 if this object follows pGe
	 */
	public final int compareTo( I_GraphicElement pGe )
	{
		// Only the layer is compared. Equal layers give 0, and ascending order puts LAYER_FIRST
		// before LAYER_LAST.
		if( mLayer < pGe.getLayer() )
		{
			return -1;
		}
		if( mLayer > pGe.getLayer() )
		{
			return 1;
		}
		return 0;
	}

	public double getX()
	{
		return mX;
	}

	public double getY()
	{
		return mY;
	}

	public void setMinX( int pMinX )
	{
		mMinX = pMinX;
	}

	public int getMinX()
	{
		return mMinX;
	}

	public void setMinY( int pMinY )
	{
		mMinY = pMinY;
	}

	public int getMinY()
	{
		return mMinY;
	}

	public void setMaxX( int pMaxX )
	{
		mMaxX = pMaxX;
	}

	public int getMaxX()
	{
		return mMaxX;
	}

	public void setMaxY( int pMaxY )
	{
		mMaxY = pMaxY;
	}

	public int getMaxY()
	{
		return mMaxY;
	}

	public void setMinZ( int pMinZ )
	{
	}

	public int getMinZ()
	{
		return 0;
	}

	public void setMaxZ( int pMaxZ )
	{
	}

	public int getMaxZ()
	{
		return 0;
	}

	public void setMinMaxX( int pX1, int pX2 )
	{
		// The bounds are the same whichever argument order is used.
		mMinX = Math.min( pX1, pX2 );
		mMaxX = Math.max( pX1, pX2 );
	}

	public void setMinMaxY( int pY1, int pY2 )
	{
		mMinY = Math.min( pY1, pY2 );
		mMaxY = Math.max( pY1, pY2 );
	}

	public void setMinMaxCoordinates( RectangularShape pShape, double pScaleFactor )
	{
		// Division by the scale truncates toward zero. Example: 25.7 at scale 2 gives 12, and
		// -25.7 gives -12.
		mMinX = (int) ( pShape.getMinX() / pScaleFactor );
		mMaxX = (int) ( pShape.getMaxX() / pScaleFactor );
		mMinY = (int) ( pShape.getMinY() / pScaleFactor );
		mMaxY = (int) ( pShape.getMaxY() / pScaleFactor );
	}

	public void setMinMaxCoordinates( RectangularShape pShape )
	{
		setMinMaxCoordinates( pShape, 1 );
	}

	public Object clone()
	{
		Object newObject = null;
		try
		{
			// Object.clone copies fields shallowly, so the copy shares the anchor point, strokes,
			// component and path with this element. mCloned is set on this element after copying,
			// so the copy keeps the value this element had before.
			newObject = super.clone();
			mCloned = true;
		}
		catch( CloneNotSupportedException ex )
		{
			// Because the class implements Cloneable, this is not reached in practice.
			ex.printStackTrace();
		}

		return newObject;
	}

	/**
	 * Associates this graphic element with an opbect from the project tree.
	 * 
	 * @param pProjectNode project tree node
	 */
	public void setProjectNode( Object pProjectNode )
	{
		mProjectNode = pProjectNode;
	}

	/**
	 * Returns the project tree node associated with this element.
	 * 
	 * @return project tree node object
	 */
	public Object getProjectNode()
	{
		return mProjectNode;
	}

	public String toString()
	{
		return "default 2d graphic element";
	}


	/**
	 * The default element has no area; always returns <code>false</code>.
	 */
	public boolean intersects( double x, double y, double w, double h )
	{
		return false;
	}
                                                                                
	/**
	 * The default element has no area; always returns <code>false</code>.
	 * @param r the specified <code>Rectangle2D</code>
	 */
	public boolean intersects( Rectangle2D r )
	{
		return false;
	}

	/**
	 * The default element has no outline; always returns <code>null</code>.
	 * @param   at an optional <code>AffineTransform</code>
	 */
	public PathIterator getPathIterator( AffineTransform at )
	{
		return null;
	}
                                                                                
	/**
	 * The default element has no outline; always returns <code>null</code>.
	 * @param   at an optional <code>AffineTransform</code>
	 * @param flatness the maximum distance that the line segments used to
	 * approximate the curved segments are allowed to deviate from any
	 * point on the original curve
	 */
	public PathIterator getPathIterator( AffineTransform at, double flatness )
	{
		return null;
	}
}
