package com.dradaren.ancoGraphics;

import ch.velrerex.jALib.ATextResource;

import com.dradaren.ancoGraphics.gui.APropertyDialog;

import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

/**
 * The AShapeImage-class is a Graphic-Element showing an Image. The path to the
 * image-file must be specified as a relative path to the package where this class
 * is loaded from.
 */
public class AShapeImage extends ADefaultGraphicElement {

	static final long serialVersionUID = -5953928410745069022L;

	// width and height in pixels
	private int mWidth;
	private int mHeight;
	
	// name and package to load the image from
	private String mResourceClassName;
	private String mImageFileName;
	
	// the anchor location (e.g. top/left, center, bottom/right ...)
    private int mAnchorLocation = MOUSE_POINTER_CENTER;

    /**
     * These fields are transient and so are not serialized. createShape and paperChanged rebuild
     * the bounds, the scaled image and the temporary position and size.
     */
    private transient Rectangle2D.Double mImageBounds = null;
    private transient BufferedImage mBufferedImage = null;
    private transient Image mImage = null;
    
    private transient int mTmpX;
    private transient int mTmpY;
    private transient int mTmpWidth;
    private transient int mTmpHeight;
    
    private transient MediaTracker mMediaTracker = null;
    private transient boolean mImageNotFound = false;
    
    /**
     * AShapeImage Constructor
     * 
     * @param pX			x-position (center of the image)
     * @param pY			y-position (center of the image)
     * @param pWidth		the width of the image in pixel
     * @param pHeight		the height of the image in pixel
     * @param pResourceClassName	the fully qualified name of the class the image is loaded relative to
     * @param pImageFileName		like "/image/Picture.gif"
     */
	public AShapeImage(double pX, double pY, int pWidth, int pHeight, 
			String pResourceClassName, String pImageFileName) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
		mResourceClassName = pResourceClassName;
		mImageFileName = pImageFileName;
		
		setMovable(true);
		setResizeable(true);
		setKey ("__IMAG__");
		setLayer(LAYER_MEDIUM);
	}
	
    /**
     * AShapeImage Constructor
     * 
     * @param pX			x-position (center of the image)
     * @param pY			y-position (center of the image)
     * @param pWidth		the width of the image in pixel
     * @param pHeight		the height of the image in pixel
     * @param pBufferedImage		a buffered image loaded elsewhere
     */
    public AShapeImage(double pX, double pY, int pWidth, int pHeight,
    		BufferedImage pBufferedImage) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
		mBufferedImage = pBufferedImage;

		setMovable(true);
		setResizeable(true);
		setKey ("__IMAG__");
		setLayer(LAYER_MEDIUM);
    }
    
	/**
	 * Creates the shape of the graphic element.
	 */
	public void createShape () {
		super.createShape();
		// A load that failed once is not retried. The shape then keeps only what super.createShape
		// set up.
		if (mImageNotFound) return;
		if (mBufferedImage == null) {
			try {
				// load the image relative to the resource class
		        Class resourceClass = Class.forName(mResourceClassName);
		        // A missing resource gives a null URL. ImageIO.read rejects that with an
		        // exception, so this path ends in the catch below.
		        mBufferedImage = ImageIO.read(resourceClass.getResource(mImageFileName));
			} catch (Exception ex) {
				mImageNotFound = true;
				System.out.println("Image exception:" + ex.getMessage());
				return;
			}	
			
			// When a tracker is present, it blocks until the image is fully loaded. An interrupt
			// ends the wait early and is ignored.
			mMediaTracker = getMediaTracker();
			if (mMediaTracker != null) {
				mMediaTracker.addImage(mBufferedImage, 0);
				try {
					mMediaTracker.waitForAll();
				} catch (InterruptedException iex) {}
			}
		}
		
		// The image is scaled once, to the stored pixel size. A negative width or height makes AWT
		// derive it from the other value to keep the aspect ratio. The bounds start empty and get
		// their position in paperChanged.
		mImage = mBufferedImage.getScaledInstance(mWidth, mHeight, java.awt.Image.SCALE_AREA_AVERAGING);
		mImageBounds = new Rectangle2D.Double();		
		setMinMaxCoordinates(mImageBounds);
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
		double scale = getScale();
		// The pixel size is divided by the scale so the image keeps its pixel size at any zoom,
		// e.g. 200 px at scale 2.0 gives 100. The int cast truncates.
		mTmpWidth = (int)(mWidth / scale);
		mTmpHeight = (int)(mHeight / scale);

		// An element stored with another anchor is moved once to centre anchoring. Its mX/mY are
		// treated as the top-left corner and shifted by half the size.
		if (mAnchorLocation != MOUSE_POINTER_CENTER) {
			mAnchorLocation = MOUSE_POINTER_CENTER;
			mX += mTmpWidth / 2;
			mY += mTmpHeight / 2;
		}
		// mX/mY is the centre, so the top-left corner lies half the size back, e.g. mX 300 and
		// width 100 give mTmpX 250. Integer halving drops half a unit on odd sizes.
		mTmpX = (int) (mX - mTmpWidth / 2);
		mTmpY = (int) (mY - mTmpHeight / 2);
		if (mImageBounds == null) mImageBounds = new Rectangle2D.Double(mTmpX, mTmpY, mTmpWidth, mTmpHeight);
		else mImageBounds.setRect(mTmpX, mTmpY, mTmpWidth, mTmpHeight);
		setMinMaxCoordinates(mImageBounds);
	}
	
	/**
	 * Draws this graphic element.
	 * Only if the graphic element is visible, this method is called.
	 * @param	pG2D	The Graphics2D graphic object 
	 */
	public void drawElement (Graphics2D pG2D) {
		pG2D.drawImage(mImage, mTmpX, mTmpY, mTmpWidth, mTmpHeight, null);
		if (isSelected()) drawSelectedElement (mImageBounds.getBounds(), pG2D);
	}
	
	/**
	 * Tells if this graphic element can be erased.
	 * This method is overridden by the derived class
	 * @return	True to erase, False to not erase
	 */
	public boolean isErasable(){
		return true;
	}
	
	/**
	 * Gives the information if this graphic element on the x/y-coordinate is visible.
	 * (visible or invisible can be set, outside of this method)
	 * This also depends on the current layer of the graphic element !
	 * @param	pX		x coordinate where the graphic element should be tested for containing 
	 * @param	pY		y coordinate where the graphic element should be tested for containing 
	 * @return	True if this graphic element is on the position X/Y
	 */
	public boolean contains (double pX, double pY) {
		// The bounds are in element coordinates, so the element offset is removed from the point
		// first.
		double x = pX - mOffsetX;
		double y = pY - mOffsetY;
		return mImageBounds.contains(x, y);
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
		return mImageBounds.getBounds();
	}
	
    /**
	 * Prepares the display of the help lines.
	 * The Graphics2D element must be set before the method is called via setGraphics2D(...)
	 * @param	g2D	The Graphics2D graphic object 
     */
    protected void drawHelpLines(Graphics2D g2D) {
    	// This makes the help lines use the same anchor as the image before the base class draws
    	// them.
    	mMousePointerLocation = mAnchorLocation;
    	super.drawHelpLines(g2D);
    }
    
    /**
     * dropping the graphic element
     * @param	pMousePoint		The current mouse position during dropping
     * @return	a Point2D.Double with the position where the element was dropped
     */
	public Point2D.Double drop (Point pMousePoint) {
		mOutboundAnchorPt = getGlueAnchorPoint(pMousePoint);
		double scale = getScale();
		// The dropped point becomes the top-left corner, and mX/mY must hold the centre, so half
		// the size is added. E.g. x 400 at scale 2, offset 0 and width 100 give mX 250 and mTmpX
		// 200.
		setX((mOutboundAnchorPt.x / scale) - mOffsetX + mTmpWidth / 2);
		setY((mOutboundAnchorPt.y / scale) - mOffsetY + mTmpHeight / 2);
		mTmpX = (int) (mX - mTmpWidth / 2);
		mTmpY = (int) (mY - mTmpHeight / 2);			
		mImageBounds.setRect(mTmpX, mTmpY, mTmpWidth, mTmpHeight);
		setMinMaxCoordinates(mImageBounds);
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
			// Dialog values are truncated to whole pixels.
			mWidth = (int) APropertyDialog.getInputOne();
			mHeight = (int) APropertyDialog.getInputTwo();
			// paperChanged does not use the Graphics2D, so null is passed. The call recomputes the
			// displayed size and bounds from the new values.
			screenChanged (null);
			setChanged(true);
		} else setChanged(false);
	}
	
	/**
	 * Provides the information about this graphic element.
	 * @return	a string with the complete graphic.
	 */
	public String toString (){
		return ATextResource.getText("INFORMATION_WIDTH") + mWidth + " pixel,  " +
		ATextResource.getText("INFORMATION_HEIGHT") + mHeight + " pixel";
	}
}
