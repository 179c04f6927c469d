package com.dradaren.ancoGraphics.rubberband;

import ch.velrerex.jALib.ATextResource;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AShapeEllipse;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * This class is used to draw and store ellipses in the scene
 */

public class ARubberbandEllipse extends ARubberband {
	
	/**
    * The drawn ellipse
    **/
    private Rectangle mRect = null;
		
	/**
    * Start angle of the drawn arc
    **/
    private final int startAngle = 0;
    
    /**
    * Angular extent of the drawn arc (the full ellipse)
    **/
    private final int endAngle = 360;
    
    /**
    * Default contructor
    **/
    public ARubberbandEllipse(){
    	// With Shift held, the ellipse is then constrained to a circle.
    	mStretchPropotional = true;
    }
    
    /**
    *   Constructor with the component to draw on
    */
    public ARubberbandEllipse(Component pComponent){
    	super(pComponent);
    	mStretchPropotional = true;
    }
	
    /**
    * Erzeugt die Ellipse mit dem Anchor- und dem last-Punkt als	linke obere Ecke 
    * des umschreibenden Rechtecks der Ellipse.
    */
    public void drawLast(final Graphics g){    	
    	// Also leaves mRect at the erased bounds, which end() reads afterwards.
    	mRect = lastBounds();
       		g.drawArc(mRect.x, mRect.y, mRect.width, mRect.height, startAngle, endAngle);
    }
    
    /**
    * Erzeugt aus den übergebenen Punkten eine Ellipse mit dem Anchor- und dem next-Punkt als
    * linke obere- (bzw. untere) und rechte untere (bzw. obere) Ecke des umschreibenden 
    * Rechtecks der Ellipse.
    */
    public void drawNext(final Graphics g){
        mRect = nextBounds();
        g.drawArc(mRect.x, mRect.y, mRect.width, mRect.height, startAngle, endAngle);
        if (mGraphicsListener != null) {
            // Pixels are converted to millimetres through the scale taken in anchor(), e.g. 120 px
            // at scale 4 shows 30 mm.
            mGraphicsListener.writeMessage(   ATextResource.getText("INFORMATION_WIDTH")  + (int)(mRect.width/mScale) + " mm "
                                            + ATextResource.getText("INFORMATION_HEIGHT") + (int)(mRect.height/mScale) + " mm ");
        }
    }
    
    public void stretch(Point pNext, final boolean pIsShiftKeyDown){
        super.stretch(pNext, pIsShiftKeyDown);
    }
    
    /**
    * Alles, was dazugehört, wenn das Element nicht mehr gezeichnet wird. In diesem Fall wird ein
    * neues Element eingefügt. 
    */
    public void end(Point pLastPt, final ADefaultDrawList pDrawList, final boolean pIsShiftKeyDown){
        // Must come first, because its drawLast() call sets mRect to the final bounds used below.
        // With null graphics, mRect keeps the last drawNext() bounds.
        super.end(pLastPt, pDrawList, pIsShiftKeyDown);
        if (isDefaultElement()) {
            final double scale = pDrawList.getScale();
            // Screen to model: take the position relative to the component centre, divide by
            // scale, then subtract the list offset. For example, x 500, centre 400, scale 2 and
            // offset 10 give 40.
            final AShapeEllipse ellipse = new AShapeEllipse((mRect.x-mX0)/scale-pDrawList.getOffsetX(),
                                                    (mRect.y-mY0)/scale-pDrawList.getOffsetY(),
                                                    mRect.width/scale, mRect.height/scale);
            ellipse.addGraphicsListener(mGraphicsListener);
            pDrawList.addElement(ellipse);
            // Repaint so the new element appears once the XOR outline is gone.
            mComponent.repaint();
        }
    }    
}
