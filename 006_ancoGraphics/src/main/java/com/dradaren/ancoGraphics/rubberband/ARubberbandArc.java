package com.dradaren.ancoGraphics.rubberband;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.Arc2D;

/**
 * Rubberband which draws an arc and a line to the center of the component
 */

public class ARubberbandArc extends ARubberband 
{
	/**
    * The Arc
    **/
    private Arc2D mArc = null;
    
    /**
    * When true the arc is drawn, otherwise only the line to the center
    **/
    private boolean mArcActive = false;
    
    /**
    * Default constructor
    **/
    public ARubberbandArc() {
    	mArc = new Arc2D.Double();
    	// Arc rubberbands allow stretching while moving by default.
    	setStretchingWhileMoving(true);
    }
    
    public ARubberbandArc(Component pComponent){
    	super(pComponent);
    	mArc = new Arc2D.Double();
    	setStretchingWhileMoving(true);
    }
    
    public void init(Point pPoint, Component pComponent, int pMouseAction){
    	// MOUSE_ENTERED draws only the centre line; every other action adds the arc.
    	if (pMouseAction == MOUSE_ENTERED) {
        	mArcActive = false;
        }
        else {
        	mArcActive = true;
        }
        // Square bounds of side mY0 (half the component height), centred on the component. For
        // example, 800x600 gives (250,150,300,300) around (400,300). This relies on anchor()
        // setting mY0 first.
        mArc.setArc( (pComponent.getWidth()-mY0)/2.0, mY0/2.0,
                     mY0, mY0,
                      0.0, 0.0, Arc2D.PIE );
    }
    
    /**
    * Draws Lines to the last stretched point on screen. The arc is drawn only if it is active
    */
    public void drawLast(final Graphics g){
      Graphics2D g2D = (Graphics2D)g;
        if (mArcActive) {
            // Both points are measured from the arc centre. If the sweep from the anchor exceeds
            // 180 degrees, the points are swapped so the shorter arc is drawn.
            mArc.setAngles(anchorPt.x, anchorPt.y, lastPt.x, lastPt.y);
            // Use the shorter arc
            if (mArc.getAngleExtent() > 180) {
            	mArc.setAngles(lastPt.x, lastPt.y, anchorPt.x, anchorPt.y);
            }
            g2D.draw(mArc);
        }
        // The line ends at (mX0, mY0), the centre the arc is built around.
        g.drawLine(lastPt.x, lastPt.y, (int)mX0, (int)mY0);
    }

    /**
    * Draws to the next stretched point on screen
    */
    public void drawNext(final Graphics g){
      Graphics2D g2D = (Graphics2D)g;
      if (mArcActive) {
          mArc.setAngles(anchorPt.x, anchorPt.y, stretchedPt.x, stretchedPt.y);
            if (mArc.getAngleExtent() > 180) {
              mArc.setAngles(stretchedPt.x, stretchedPt.y, anchorPt.x, anchorPt.y);
            }
            g2D.draw(mArc);
      }
      g.drawLine(stretchedPt.x, stretchedPt.y, (int)mX0, (int)mY0);
    }
  
    /**
    * Returns the width of the arc's bounds
    */
    public double getWidth(){
        return mArc.getWidth();
    }
    
    /**
    * Returns the height of the arc's bounds
    */
    public double getHeight() {
        return mArc.getHeight();
    }
    
    /**
    *   Returns the angle where the ARC starts from horizontal mouse last stretched position 
      *   when the arc is completely stretched successfully.
      */
    public double getStartAngle() {
        // Reflects the last setAngles() call, so after end() it holds the values for the final
        // point.
        return mArc.getAngleStart();
    }
  
    /**
    * Returns the overhanging angle range of the arc which has completely been performed by 
      * stretching the mouse successfully
      */
    public double getExtentAngle() {
        return mArc.getAngleExtent();
    }
}
