/*
 * Wraps one double-precision Java2D path so it can serve as a single 2D view of a 3D shape.
 * Callers build the outline with moveTo, lineTo and closePath, and render it with drawElement or
 * fillElement. Every java.awt.Shape query (containment, bounds, intersection, path iteration) is
 * answered by the wrapped path.
 */
package com.dradaren.ancoGraphics.j3d.shapes;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;

public class A2dPath
    implements Serializable, I_2dShape
{
    static final long serialVersionUID = -6978829770225914688L;
    /**
     * Created once in the constructor and never replaced, so reset empties this same path
     * instance.
     */
    private Path2D.Double mPath2D = null;
    

    public A2dPath()
    {
        mPath2D = new Path2D.Double();
    }
    
    
    public void drawElement(Graphics2D pG2D)
    {
        pG2D.draw(mPath2D);
    }
    
    /**
     * Fills with whatever paint the caller has already set on the graphics context; this method
     * picks no color.
     */
    public void fillElement(Graphics2D pG2D)
    {
        pG2D.fill(mPath2D);
    }
    
    public final void moveTo(double x, double y)
    {
        mPath2D.moveTo(x, y);
    }
    
    public final void lineTo(double x, double y)
    {
        mPath2D.lineTo(x, y);
    }
    
    public final void closePath()
    {
        mPath2D.closePath();    
    }
    
    public final void reset()
    {
        mPath2D.reset();
    }


	public boolean contains(Point2D p) {
		return mPath2D.contains(p);
	}


	public boolean contains(Rectangle2D r) {
		return mPath2D.contains(r);
	}


	public boolean contains(double x, double y) {
		return mPath2D.contains(x, y);
	}


	public boolean contains(double x, double y, double w, double h) {
		return mPath2D.contains(x, y, w, h);
	}


	public Rectangle getBounds() {
		return mPath2D.getBounds();
	}


	public Rectangle2D getBounds2D() {
		return mPath2D.getBounds2D();
	}


	public PathIterator getPathIterator(AffineTransform at) {
		return mPath2D.getPathIterator(at);
	}


	public PathIterator getPathIterator(AffineTransform at, double flatness) {
		return mPath2D.getPathIterator(at, flatness);
	}


	public boolean intersects(Rectangle2D r) {
		return mPath2D.intersects(r);
	}


	public boolean intersects(double x, double y, double w, double h) {
		return mPath2D.intersects(x, y, w, h);
	}
}
