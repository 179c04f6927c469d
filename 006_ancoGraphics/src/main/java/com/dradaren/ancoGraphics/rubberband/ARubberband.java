package com.dradaren.ancoGraphics.rubberband;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * This class is used to draw rubberband-objects when doing stretching 
 */

public abstract class ARubberband {
    
    /**
     * Mouse events constants 
     **/
    public static final int MOUSE_NO_ACTION  = 0;
    public static final int MOUSE_STRETCHING = 1;
    public static final int MOUSE_MOVING     = 2;
    public static final int MOUSE_PRESSED    = 3;
    public static final int MOUSE_ENTERED    = 4;
    public static final int MOUSE_CLICKED    = 5;
    
    /**
     * Limit when stretching is treated as horizontal or vertical
     **/
    public static final double STRETCH_LIMIT       = Math.tan(Math.PI / 8);
    
    
    /**
     * Angle where the mouse is pointing to the x-axis
     **/
    private double mMouseAngle;    
    
    /**
     * Used to calculate the angle which is returned by <code>getMouseAngle()</code>
     **/
    protected double mX0 = 0, mY0 = 0,
                     mScale = 0;
    
    /**
     * The anchored point. Rigth down point when mouse is pressed the first time.
     * When move is execuited then it's top left point
     **/
    protected Point  anchorPt = new Point(0,0),
    
    /**
     * Current stretched point. Left top point when mouse is pressed the first time.
     *  When move is excuited then it's hold constant
     **/
                     stretchedPt = new Point(0,0),
    
    /**
     * Last stretched point. Left top point when mouse is pressed the first time.
     *  When move is excuited then it's hold constant last point
     **/
                     lastPt = new Point(0,0),
    
    /**
     * Point where rubberband was released. Used when mouse is dragged to create element
     **/
                     endPt = new Point(0,0);
    
    /**
     * Color to draw the lines
     **/
    protected Color mLineColor = Color.black;               
    
    /**
     * When true only a proportional stretch is allways valid
     **/
    protected boolean mStretchPropotional = false;
    
    /**
     * The component (ANCOPanel) to draw on
     **/
    protected Component mComponent;
    
    /**
     * Used to inform the user about the actual drawing dimensions
     **/
    protected ADefaultGraphicsListener mGraphicsListener = null;     
    
    /**
     * To prevent drawing the very first delete 
     **/
    private boolean firstStretch = true;
    
    /**
     * Dont draw when false
     **/
    private boolean active = false;
    
    /**
     * When true: When the ellipse is ended it will be drawn permanently
     **/
    private boolean mDefaultElement = true;
    
    /**
     * This value specifies if it is possible to draw rubber band while moving on another element.
     */
    private boolean mIsStretchingWhileMoving = false;
    
    /**
     * This border is used to stretch the element
     */
    private Rectangle mMovingBound = null;
    
    /**
     * This is just a copy of the given mouse action
     */
    private int mMouseMotionAction = ARubberband.MOUSE_NO_ACTION;
    
    /**
     * Default constructor
     */
    public ARubberband() {
        // Zero-size moving bounds. The motion action stays MOUSE_NO_ACTION, so anchor() starts a
        // plain stretch from the pressed point.
        mMovingBound = new Rectangle(0,0,0,0);
    }
    
    /**
    *   Constructor with the component to draw on
    */
    public ARubberband(Component pComponent){
    	// The motion action stays MOUSE_NO_ACTION here too, so anchor() takes the plain stretch
    	// path.
    	setComponent(pComponent);
    }
    
    /**
     * Constructor. Define the bounds of the moving element.
     */
    public ARubberband(final int pWidth, final int pHeight) {
        // The mouse point is treated as the bottom-right corner of a box of this size.
        // MOUSE_MOVING makes anchor() track that box until a click or press switches to
        // stretching.
        mMovingBound = new Rectangle(0, 0, pWidth, pHeight);
        mMouseMotionAction = MOUSE_MOVING;
    }
    
    /**
    *  Initialise the Rubberband
    *  @param pPoint The pressed mouse position 
    *  @param pComponent The Component where the rubberband is used
     * @param pMouseAction Actual mouse action
    */
    public void init(Point pPoint, Component pComponent, int pMouseAction) {
    }

    /**
     * Sets the rubber band-action on or off. At the beginning when there is no aktive rubber
     * band it shall be set to inaktive 
     * @param pActive If true the rubberband is on
    */
    public void setActive(boolean pActive) {
        active = pActive;
    }
    
    /**
     * Add a listener to get graphics events
     */
    public void addGraphicsListener(ADefaultGraphicsListener pGraphicsListener) {
        mGraphicsListener = pGraphicsListener;
    }
    
    /**
    * When this value is true: If the ellipse is finished then the last drawn ellipse 
    * will be kept and drawn permanently
    */
    public void setDefaultElement(boolean pDefaultElement) {
        mDefaultElement = pDefaultElement;
    }
    
    /**
    * Gibt zurück ob die Ellipsen fix sein sollen. Also nach der Erstellung permanent gezeichnet werden.
    */
    public boolean isDefaultElement() {
        return mDefaultElement;
    }
        
    /**
    * Use this component to draw on
    */
    public void setComponent(Component pComponent) {
        mComponent = pComponent;
    }
    
    /**
    * Returnes true if the rubberband is in the state when it should stretch the element on screen
    * @return Return true if the rubberband shall react on mouse move
    */
    public boolean isActive() {
        return active;
    }
        
    /**
    * Anchor of this element
    */
    public Point getAnchor(){
        return anchorPt;
    }
    
    /**
    * Returns the actual stretched point 
    */
    public Point getStretched(){
        return stretchedPt;
    }
    
    /**
    * Returns the last stretched point
    */
    public Point getLast(){
        return lastPt;
    }
    
    /**
    * Returns the last point where the element was released
    */
    public Point getEnd(){
        return endPt;
    }
    
    /**
    * Anchors the rubberband at the given mouse-position from which it stretches
    * @param pMousePt
     * @param pMouseAction
    * @param pDrawList
    */
    public void anchor(final Point pMousePt, final int pMouseAction, final ADefaultDrawList pDrawList) {
        // Reset so the next stretch() or move() draws without erasing first. In XOR mode, erasing
        // an outline that was never drawn would paint it instead.
        firstStretch = true;
        // Component centre, used for the mouse angle and by subclasses. The integer division
        // happens before widening, e.g. width 801 gives 400.0.
        mX0 = mComponent.getWidth() / 2;
        mY0 = mComponent.getHeight() / 2;
        mScale = pDrawList.getScale();
        // Must run after mX0/mY0 are set, because ARubberbandArc.init sizes its arc from mY0.
        init(pMousePt, mComponent, pMouseAction);
        // Screen y grows downwards, so the angle grows clockwise on screen. It stays in -180..180
        // until getMouseAngle() maps it.
        mMouseAngle = Math.toDegrees(Math.atan2(pMousePt.y - mY0, pMousePt.x - mX0));
        
        if (mMouseMotionAction == MOUSE_MOVING) {
        	// Keeps the mouse at the bottom-right corner of the moving box, e.g. mouse (200,150)
        	// with a 40x30 box gives anchor (160,120).
        	anchorPt.x = pMousePt.x - mMovingBound.width;
            anchorPt.y = pMousePt.y - mMovingBound.height;
            
            if (pMouseAction == MOUSE_ENTERED) {
            	// Drag-Modus beginnen
            	mMovingBound.x = anchorPt.x;
            	// Align the box with the new anchor so move() erases and redraws it from the same
            	// place.
            	mMovingBound.y = anchorPt.y;
            }
            
            else if (pMouseAction == MOUSE_CLICKED || pMouseAction == MOUSE_PRESSED) {
            	// Stretch-Modus beginnen
                mIsStretchingWhileMoving = true;
                // Permanent switch: later anchor() calls take the stretching branch, and the
                // stretch grows from the box's top-left corner held in anchorPt.
                mMouseMotionAction = MOUSE_STRETCHING;
                // Stretched and last start out equal, so checkStretched() stays false until the
                // mouse moves.
                stretchedPt.x = lastPt.x = pMousePt.x;
                stretchedPt.y = lastPt.y = pMousePt.y;
            }            
        } else if (mMouseMotionAction == MOUSE_STRETCHING) {
            // Von mouseMove wurde zu mousePressed gewechselt -> Totales Stretchen starten
            stretchedPt.x = pMousePt.x;
            // Anchor and last point are kept; only the stretched end jumps to the press position.
            stretchedPt.y = pMousePt.y;
        } else {
        	// Fresh zero-size band: anchor, stretched and last all sit at the press point.
        	stretchedPt.x = lastPt.x = anchorPt.x = pMousePt.x;
            stretchedPt.y = lastPt.y = anchorPt.y = pMousePt.y;
        }
    }
    
    /**
    * Only when mouse move executed when button stays unpressed
     * @param pMousePt The point where the mouse was moved to
    */
    public void move(final Point pMousePt) {
        Graphics g = mComponent.getGraphics();
        // With null graphics nothing is drawn, and the box position is not updated either.
        if (g != null) {
            try {
                g.setColor(mLineColor);
                // XOR: drawing the same rectangle twice restores the background. The first
                // drawRect erases the previous outline and the second draws the new one.
                g.setXORMode(mComponent.getBackground());
                if (firstStretch) {
                    firstStretch = false;
                }
                else {
                    g.drawRect(mMovingBound.x, mMovingBound.y, mMovingBound.width, mMovingBound.height);
                }
                // Same bottom-right-corner rule as in anchor().
                mMovingBound.x = pMousePt.x - mMovingBound.width;
                mMovingBound.y = pMousePt.y - mMovingBound.height;
                g.drawRect(mMovingBound.x, mMovingBound.y, mMovingBound.width, mMovingBound.height);
            }
            finally {
                // Graphics from getGraphics() must be disposed; finally ensures this even on
                // exceptions.
                g.dispose();
            }
        }
    }
    
    /**
     * Stretches to the given point on the screen
     * @param pNext The point on the screen where the stretched object shall be drawn to
    */
    public void stretch(final Point pNext, final boolean pIsShiftKeyDown) {
        // Save the old end before overwriting it, because drawLast() uses lastPt to erase the
        // previous outline.
        lastPt.x = stretchedPt.x;
        lastPt.y = stretchedPt.y;
        if (pIsShiftKeyDown) {
            // Changes pNext in place, so the caller's Point is snapped as well.
            limitStretchedValues(pNext);
        }
        stretchedPt.x = pNext.x;
        stretchedPt.y = pNext.y;
        Graphics g = mComponent.getGraphics();
        if (g != null) {
            try {
                g.setColor(mLineColor);
                g.setXORMode(mComponent.getBackground());
                if (firstStretch) {
                    firstStretch = false;
                }
                else {
                    // drawLast and drawNext must give identical shapes for the same point,
                    // otherwise the XOR erase leaves traces.
                    drawLast(g);
                }
                drawNext(g);
            }
            finally {
                g.dispose();
            }        
            // Updated only when graphics were available; otherwise the angle keeps its earlier
            // value.
            mMouseAngle = Math.toDegrees(Math.atan2(stretchedPt.y - mY0, stretchedPt.x - mX0));
        }
    }

    /**
    * Handles the next point. The base implementation does nothing.
    * @param pNext The next point
     * @param pDrawList
     * @param pIsShiftKeyDown
    * @return Always false in the base implementation
    */
    public boolean next(final Point pNext, final ADefaultDrawList pDrawList, final boolean pIsShiftKeyDown) {
        return false;
    }
    
    /**
    * Rubber band stops drawing on screen
     * @param pFinalPoint Rubber band ends on this point
     * @param pDrawList
     * @param pIsShiftKeyDown
    */
    public void end(final Point pFinalPoint, final ADefaultDrawList pDrawList, final boolean pIsShiftKeyDown){
        if (pIsShiftKeyDown) {
            // Snaps pFinalPoint in place, by the same rule as in stretch().
            limitStretchedValues(pFinalPoint);
        }
        // lastPt becomes the final point before drawLast(), so the XOR pass is drawn at the final
        // point. It removes the outline when that point equals the last stretched point.
        lastPt.x = endPt.x = pFinalPoint.x;
        lastPt.y = endPt.y = pFinalPoint.y;
        Graphics g = mComponent.getGraphics();
        if (g != null) {
            try {
                g.setXORMode(mComponent.getBackground());            
                drawLast(g);
            }
            finally {
                g.dispose();
            }
        }        
        if (mGraphicsListener != null) {
            // Clears the size message that subclasses write while stretching.
            mGraphicsListener.clearMessage();
        }
    }
    
    /**
    * Draws Lines to the actual stretched point on screen
    */
    public abstract void drawNext(final Graphics g);

    /**
    * Draws Lines to the last stretched point on screen (Unstretch)
    */
    public abstract void drawLast(final Graphics g);
    
    /**
    * Limit the stretched values so the rubberband can only stretch: 
    * <li>
    * <ul> vertically
    * <ul> horizontally
    * <ul> diagonal
    * </li>
     * @param pPoint The point (return variable). Will be the point where stretched to after the method
    */
    private void limitStretchedValues(Point pPoint) {
        // Distances from the anchor. STRETCH_LIMIT is tan(22.5°), about 0.414.
        int dx = Math.abs(pPoint.x - anchorPt.x);
        int dy = Math.abs(pPoint.y - anchorPt.y);
        
        // Proportional: the larger distance is cut down to the smaller one, giving square bounds.
        // Example: dx 30, dy 10 moves x to anchor ±10.
        if (mStretchPropotional) {
            if (dx > dy) {
                if (anchorPt.x < pPoint.x) {
                    pPoint.x = anchorPt.x + dy;
                }
                else {
                    pPoint.x = anchorPt.x - dy;
                }
            }
            else {
                if (anchorPt.y < pPoint.y) {
                    pPoint.y = anchorPt.y + dx;
                }
                else {
                    pPoint.y = anchorPt.y - dx;
                }
            }
        }
        else {
            // dy is less than 22.5 deg to dx => Horizontal stretch
            if (dy < (double)dx * STRETCH_LIMIT) {
                // Example: dx 100, dy 30. Since 30 < 41.4, the band stays on the anchor's row.
                pPoint.y = anchorPt.y;
            }
            // dy is less than dx => Diagonal stretch from 22.5 deg till 45 deg
            else if (dy < dx) {
                if (anchorPt.y < pPoint.y) {
                    // Between 22.5° and 45° the smaller distance is raised to the larger one, e.g.
                    // dx 100, dy 60 becomes dy 100.
                    pPoint.y = anchorPt.y + dx;
                }
                else {
                    pPoint.y = anchorPt.y - dx;
                }            
            }
            // dx is less than 22.5 deg to dy => Vertical stretch
            else if (dx < (double)dy * STRETCH_LIMIT) {
                pPoint.x = anchorPt.x;
            }
            // dx is less than dy => Diagonal stretch from 22.5 deg till 45 deg
            else {
                // dx == dy lands here and leaves the point unchanged.
                if (anchorPt.x < pPoint.x) {
                    pPoint.x = anchorPt.x + dy;
                }
                else {
                    pPoint.x = anchorPt.x - dy;
                }
            }
        }
    }     
    
    /**
    * Check if mouse was stretched
    * @return True if the mouse button is pressed and the actual position is different to the last position
    */
    public boolean checkStretched() {
        // Exact integer equality, so any one-pixel move counts as stretched.
        if (lastPt.distance(stretchedPt) == 0) {
            return false;
        }
        return true;
    }
            
    /**
    * Gibt die Bemassungen der Ellipse zurück. Also deren Lage mit der linken, 
    * oberen Ecke und die Breite und Höhe. 
    */
    public Rectangle nextBounds(){
        // Normalised so width and height are never negative, e.g. anchor (50,40) and stretched
        // (20,70) give (20,40,30,30).
        return new Rectangle((stretchedPt.x < anchorPt.x) ? stretchedPt.x : anchorPt.x, 
                             (stretchedPt.y < anchorPt.y) ? stretchedPt.y : anchorPt.y, 
                             Math.abs(stretchedPt.x-anchorPt.x), Math.abs(stretchedPt.y-anchorPt.y));
    }
    
    /**
    * Gibt die Bemassungen der Ellipse zurück. Also deren Lage mit der linken, 
    * oberen Ecke und die Breite und Höhe. 
    */
    public Rectangle lastBounds(){
        return new Rectangle((lastPt.x < anchorPt.x) ? lastPt.x : anchorPt.x, 
                             (lastPt.y < anchorPt.y) ? lastPt.y : anchorPt.y, 
                             Math.abs(lastPt.x-anchorPt.x), Math.abs(lastPt.y-anchorPt.y));
    }
    
    /**
     * Square bounds from the anchor to the actual stretched point, using the larger side
     * @return The square bounds
     */
    public Rectangle getBoundsSquare(){
        // The larger side wins, and the square grows from the anchor towards the stretched point,
        // e.g. anchor (50,40) and stretched (20,50) give (20,40,30,30).
        int side = Math.max(Math.abs(stretchedPt.x-anchorPt.x), Math.abs(stretchedPt.y-anchorPt.y));
        return new Rectangle((stretchedPt.x < anchorPt.x) ? anchorPt.x - side : anchorPt.x, 
                             (stretchedPt.y < anchorPt.y) ? anchorPt.y - side : anchorPt.y, 
                              side, side);
    }
    
    /**
     * Square bounds from the anchor to the last stretched point, using the larger side
     * @return The square bounds
     */
    public Rectangle lastBoundsSquare(){
        int side = Math.max(Math.abs(lastPt.x-anchorPt.x), Math.abs(lastPt.y-anchorPt.y));
        return new Rectangle((lastPt.x < anchorPt.x) ? anchorPt.x - side : anchorPt.x, 
                             (lastPt.y < anchorPt.y) ? anchorPt.y - side : anchorPt.y, 
                             side, side);
    }
        
    /**
     * This value specifies if it is possible to draw rubber band while moving on another element.
     * @param pIsStretchingWhileMoving
     */
    public void setStretchingWhileMoving(boolean pIsStretchingWhileMoving) {
    	mIsStretchingWhileMoving = pIsStretchingWhileMoving;
    }
    
    /**
     * This value specifies if it is possible to draw rubber band while moving on another element.
     */
    public boolean isStretchingWhileMoving() {
        return mIsStretchingWhileMoving;
    }
    
    /**
     * Fast access flag for mouse motion action
     */
    public int getMouseMotionAction() {
        return mMouseMotionAction;
    }
    
    /**
     * Angle where the mouse is pointing from rubberband-center to the x-axis
     * @return The angle from 0 - 360 degrees
     **/
    public double getMouseAngle() {
        // Maps atan2's -180..180 to 0..360, e.g. -90 becomes 270.
        if (mMouseAngle < 0) {
            return mMouseAngle + 360;
        }
        else {
            return mMouseAngle;
        }
    }
}
