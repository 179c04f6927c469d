package com.dradaren.ancoGraphics;

import com.dradaren.ancoGraphics.gui.AFontPanel;
import com.dradaren.ancoGraphics.gui.APropertyDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import javax.swing.SwingConstants;

/**
 * Shape for text.
 */
public class AShapeText extends ADefaultGraphicElement {

	static final long serialVersionUID = -6732894079520413475L;

	private String mFontName;

	private int mFontStyle;

	private int mFontSize;

	private Color mForegroundColor = Color.black;

	private Color mBackgroundColor = null;

	private Vector<String> mTextLines = new Vector<String>();

	private boolean mIsUnderlined = false;

	private boolean mIsScalable = false;

	private boolean mHasBoundingBox = false;

	private int mHorizontalTextPosition = SwingConstants.LEFT;

    private float mBoundWidth;
    
    private float mBoundHeight;

	private transient Font mFont;

	private transient AFontPanel mFontPanel = null;

	private transient Rectangle2D.Double mBoundRect = null;

	private transient Shape mSelectionRect = null;

	private transient TextLayout mTextLayout = null;

	private transient boolean mMoveInit = false;

    /**
     * Create an empty text shape. All values can later be defined.
     */
    public AShapeText() {
        super();
        setMovable(true);
        setKey("__TEXT__");
        setLayer(LAYER_LAST);
    }
    
	/**
	 * Create the shape object and determine the smallest rectangle which can
	 * hold the defined text.
	 */
    @Override
	public void createShape() {
        super.createShape();
        if (mBoundRect == null) {
            mBoundRect = new Rectangle2D.Double(0.0, 0.0, mBoundWidth, mBoundHeight);
            setMinMaxCoordinates(mBoundRect);
        }
	}

    @Override
	public void drawElement(Graphics2D pG2D) {
		// Translate first, then rotate by the element angle relative to the screen. The last two
		// lines undo both in reverse order to restore the caller's transform.
		pG2D.translate(mX, mY);
		pG2D.rotate(mRotationAngle - mScreenRotationAngle);
		// Draw box
		if ((mBackgroundColor != null) && (mBoundRect != null)) {
		    pG2D.setColor(mBackgroundColor);
			pG2D.fill(mBoundRect);
		}
		if ((mHasBoundingBox) && (mBoundRect != null)) {
		    pG2D.setColor(Color.black);
		    pG2D.setStroke(LINE2);
			pG2D.draw(mBoundRect);
		}
		if (mTextLines != null) {
		    pG2D.setColor(mForegroundColor);
			pG2D.setFont(mFont);
			// Draw text
			float offsetX = 0f;
			float offsetY = 0f;
            int length = 0;
            float descent = 0f;
            if (mTextLayout != null) {
                descent = mTextLayout.getDescent();
                // Starting one descent above zero puts each baseline one descent above the bottom
                // of its row. For example, height 60, 3 lines and descent 4 give baselines at 16,
                // 36 and 56.
                offsetY -= descent;
                length = (int)mTextLayout.getAdvance();
            }
            int size = mTextLines.size();
            // mBoundRect must already exist here, so createShape or screenChanged has to run
            // before the first draw. With no lines the loop never runs, so the unusable height is
            // never applied.
            float lineHeight = (float)(mBoundRect.height / size);
            for (String line : mTextLines) {
                offsetY += lineHeight;
			 	pG2D.drawString(line, offsetX, offsetY);
                if (mIsUnderlined) {
                    // Every line is underlined up to the advance of the widest line, not its own
                    // width. With no layout the underline ends at x 0.
                    pG2D.drawLine((int)offsetX, (int)(offsetY + descent), length, (int)(offsetY + descent));
                }
            }
		}
		if (isSelected()) {
		    drawSelectedElement(mBoundRect.getBounds(), pG2D);
		}
		pG2D.rotate(-(mRotationAngle - mScreenRotationAngle));
		pG2D.translate(-mX, -mY);
	}

    @Override
	protected void screenChanged(Graphics2D pG2D) {
		double scale = 1.0;
		if (!mIsScalable) {
			scale = getScale();
			// Non-scalable text divides the stored size by the scale, and the int cast truncates.
			// Size 12 at scale 2.0 gives 6, and size 13 also gives 6.
			int fontSize = (int) (mFontSize / scale);
			mFont = new Font(mFontName, mFontStyle, fontSize);
		}
		else {
            mFont = new Font(mFontName, mFontStyle, mFontSize);			
		}
		if (mBoundRect == null) {
		    // For scalable text the scale stays 1.0, so the stored width and height are used
		    // unchanged.
		    mBoundRect = new Rectangle2D.Double(0.0, 0.0, mBoundWidth / scale, mBoundHeight / scale);
		}
        else {
            mBoundRect.width = mBoundWidth / scale;
            mBoundRect.height = mBoundHeight / scale;
        }
		// Skipped while moveInit runs, so the bounds it has just measured with the unscaled font
		// are not replaced by a measurement made with the scaled font.
		if (!mMoveInit) {
		    try {
    		    if ((mTextLines != null) && (mTextLines.size() > 0)) {
    		        FontRenderContext context = pG2D.getFontRenderContext();
    		        int size = mTextLines.size();
    		        mTextLayout = null;
    		        // Use the layout of the widest line
    		        for (String line : mTextLines) {
    		            // Empty lines are skipped because TextLayout rejects an empty string. If
    		            // all lines are empty, no layout is kept and the previous bounds stay.
    		            if (line.length() > 0) {
    		                TextLayout layout = new TextLayout(line, mFont, context);
    		                if ((mTextLayout == null) || (layout.getAdvance() > mTextLayout.getAdvance())) {
    		                    mTextLayout = layout;
                        }
    		            }
                    }
    		        if (mTextLayout != null) {
                        mBoundWidth = mTextLayout.getAdvance();
                        // Width is the widest line's advance. Height is the line count times that
                        // line's ascent, with no descent, so 3 lines with ascent 10 give a height
                        // of 30. This overwrites the scaled size set just above.
                        mBoundHeight = size * mTextLayout.getAscent();
                        mBoundRect.width = mBoundWidth;
                        mBoundRect.height = mBoundHeight;
                    }
    		    }
		    }
		    catch (ArrayIndexOutOfBoundsException ex) {}
		}
	}

    /**
     * Allow inputting and changing the text.
     * 
     * @param pFrame
     *            Application's main frame.
     */
    @Override
	public void showProperties(Frame pFrame) {
		if (mFontPanel == null) {
			// The panel is created once and reused; later calls only reselect the stored font.
			mFontPanel = new AFontPanel(pFrame, mFontName, mFontStyle, mFontSize, true);
		}
		else {
			mFontPanel.selectFont(mFontName, mFontStyle, mFontSize);
		}
		// Show defined text
		mFontPanel.setTextLines(mTextLines);
		mFontPanel.setAttributes(mIsUnderlined, mIsScalable, mHasBoundingBox, mForegroundColor,
		                         mBackgroundColor, (int)Math.toDegrees(mRotationAngle));
        boolean isOK = APropertyDialog.showDialog(pFrame, mFontPanel);
        if (isOK) {
        	setChanged(true);
    		mFont = mFontPanel.getSelectedFont();
			mFontName = mFont.getName();
			mFontStyle = mFont.getStyle();
			mFontSize = mFont.getSize();
			// Get defined text
			mFontPanel.updateTextLines(mTextLines);
			mIsUnderlined = mFontPanel.isUnderlined();
			mIsScalable = mFontPanel.isScalable();
			mHasBoundingBox = mFontPanel.hasBoundingBox();
			mForegroundColor = mFontPanel.getForegroundColor();
			mBackgroundColor = mFontPanel.getBackgroundColor();
			mRotationAngle = Math.toRadians(mFontPanel.getRotationAngle());
        }
		else {
        	setChanged(false);
		}
	}
	
    /**
     * Create a copy of this object.
     * 
     * @return Copy of this object.
     */
    @Override
    public Object clone() {
        AShapeText shapeText = (AShapeText) super.clone();
        // The clone gets its own vector, so later line edits on one shape do not reach the other.
        // Strings are immutable, so the elements can be shared.
        shapeText.mTextLines = new Vector<String>();
        if (mBoundRect != null) {
            shapeText.mBoundRect = (Rectangle2D.Double) mBoundRect.clone();
        }
        for (String textLine : mTextLines) {
            shapeText.mTextLines.add(textLine);
        }
        return shapeText;
    }
    
	@Override
	public boolean isErasable() {
		return true;
	}

	/**
	 * Check if element contains specified point.
	 * 
	 * @param pX
	 *            X-coordinate (relative, not scaled).
	 * @param pY
	 *            Y-coordinate (relative, not scaled).
	 */
    @Override
	public boolean contains(double pX, double pY) {
		// Check if point pX, pY is within element
		setSelectionSensor();
		if ((mSelectionRect != null)
			&& (mSelectionRect.contains(pX - mOffsetX, pY - mOffsetY))) {
		    return true;
		}
		else {
		    return false;
		}
	}

    /**
     * Create a rotated and translated rectangle for selection.
     */
    private void setSelectionSensor() {
        // Permanently set the selection sensor for this object
        AffineTransform at = AffineTransform.getRotateInstance(mScreenRotationAngle);
        // Uses the same frame as drawElement, with the screen rotation applied outside it. The
        // sensor is rebuilt on every contains call.
        at.translate(mX, mY);
        at.rotate(mRotationAngle);
        at.rotate(-mScreenRotationAngle);
        mSelectionRect = at.createTransformedShape(mBoundRect);
	}

	/**
	 * Fetch the bounds object for this graphic element.
	 * 
	 * @return Bounds object for specified element.
	 */
    @Override
	public Object getBoundsObject() {
	    Rectangle bounds = mBoundRect.getBounds();
		// Size comes from the unrotated bound rectangle, and the origin from the element position
		// truncated to int.
		bounds.x = (int) mX;
		bounds.y = (int) mY;
		return bounds;
	}

	@Override
	public void setFontName(String pFontName) {
		mFontName = pFontName;
	}

	@Override
	public void setFontSize(int pFontSize) {
	    mFontSize = pFontSize;
	}

	@Override
	public void setFontStyle(int pFontStyle) {
		mFontStyle = pFontStyle;
	}

	/**
	 * Change the foreground color.
	 * 
	 * @param pForegroundColor
	 *            New foreground color (text color).
	 */
	public void setForegroundColor(Color pForegroundColor) {
		mForegroundColor = pForegroundColor;
	}

	/**
	 * Set the position of the text (LEFT, CENTER, RIGHT).
	 * 
	 * @param pTextPosition
	 *            New text position.
	 */
	public void setHorizontalTextPosition(int pTextPosition) {
		mHorizontalTextPosition = pTextPosition;
	}

	/**
	 * Add a string of the multi line text.
	 * 
	 * @param pTextLine
	 *            Text string to be added to the shape.
	 */
	public void addTextLine(String pTextLine) {
		mTextLines.add(pTextLine);
	}

    /**
     * Initialize the moving of a graphics object. For a text this is done
     * simply by determining size of the selection rectangle.
     *
     * @param pMouseX
     *            X coordinate of mouse click.
     * @param pMouseY
     *            Y coordinate of mouse click.
     * @param pScale
     *            Current draw scale.
     */
    @Override
    public void moveInit(int pMouseX, int pMouseY, double pScale,
                           Component pComponent) {
        // Set the width and height of our bounding rectangle using the font metrics.
        Graphics2D g2D = (Graphics2D) pComponent.getGraphics();
        // Measured with the stored, unscaled size, unlike screenChanged.
        Font font = new Font(mFontName, mFontStyle, mFontSize);
        try {
            // Starting at 10 means lines narrower than 10 never change the size. All-empty text
            // still gets a box 10 wide and the line count times 10 high.
            float advance = 10f;
            float ascent = 10f;
            FontRenderContext context = g2D.getFontRenderContext();
            int size = mTextLines.size();
            for (String line : mTextLines) {
                if (line.length() > 0) {
                    TextLayout layout = new TextLayout(line, font, context);
                    if (layout.getAdvance() > advance) {
                        advance = layout.getAdvance();
                        ascent = layout.getAscent();
                    }
                }
            }
            mBoundWidth = advance;
            mBoundHeight = size * ascent;
        }
        catch (ArrayIndexOutOfBoundsException ex) {}
        finally {
            g2D.dispose();
        }
        // The flag is true only during super.moveInit, so any screenChanged within that call keeps
        // these bounds.
        mMoveInit = true;
        super.moveInit(pMouseX, pMouseY, pScale, pComponent);
        mMoveInit = false;
    }

    /**
     * Drop the selected element onto the specified anchor point.
     * 
     * @param pMousePoint
     *            Point where element was 'dropped'.
     */
    @Override
    public Point2D.Double drop(Point pMousePoint) {
        mOutboundAnchorPt = getGlueAnchorPoint(pMousePoint);
        // The screen point is divided by the scale and shifted back by the grab offset.
        setX(mOutboundAnchorPt.x / getScale() - mOffsetX);
        setY(mOutboundAnchorPt.y / getScale() - mOffsetY);
        return mOutboundAnchorPt;
    }

	@Override
	public String toString() {
		String firstLine = "";
		if ((mTextLines != null) && (mTextLines.size() >= 1)) {
			firstLine = mTextLines.get(0);
		}
		return "text: " + firstLine;
	}

}
