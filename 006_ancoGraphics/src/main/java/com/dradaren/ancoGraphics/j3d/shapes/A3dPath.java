/*
 * Builds one 3D polyline as three parallel 2D paths, one per orthographic view: XY uses (x, y), YZ
 * uses (z, y) and XZ uses (x, z). The plain moveTo, lineTo and closePath act on all three views.
 * The per-view variants take a four-element point whose last element holds visibility flags, so
 * each view can be built separately. Drawing, filling and stroking come from A3dShape, where init
 * registers the three paths.
 */
package com.dradaren.ancoGraphics.j3d.shapes;

import com.dradaren.ancoGraphics.j3d.A3dGraphicsElement;

import java.io.Serializable;

public class A3dPath
    extends A3dShape
    implements Serializable
{
    static final long serialVersionUID = -6978829770225914688L;
    protected A2dPath mPathXY = null;
    protected A2dPath mPathYZ = null;
    protected A2dPath mPathXZ = null;
    

    public A3dPath()
    {
        // Must run before any path call, since the three paths are null until then.
        init();
    }
    
    
    protected void init()
    {    
        mPathXY = new A2dPath();
        mPathYZ = new A2dPath();
        mPathXZ = new A2dPath();

        // Passes these same instances to the base class, so the points added here are exactly what
        // drawXY, drawYZ and drawXZ render.
        setShapes(mPathXY, mPathYZ, mPathXZ);
    }

    
    public final void moveTo(double[] pC)
    {
        moveTo(pC[0], pC[1], pC[2]);
    }
    
    
    public final void moveTo(double pX, double pY, double pZ)
    {
        mPathXY.moveTo(pX, pY);
        mPathYZ.moveTo(pZ, pY);
        mPathXZ.moveTo(pX, pZ);
    }
    
   
    public final boolean moveToXY(double[] pC)
    {
        // The flag is stored as a double and cast to int before masking. The boolean result tells
        // the caller whether to continue that view's outline.
        if (((int)pC[3] & A3dGraphicsElement.VALID_XY) != 0)
        {
            mPathXY.moveTo(pC[0], pC[1]);
            return true;
        }
        return false;
    }
    
    
    public final boolean moveToYZ(double[] pC)
    {
        if (((int)pC[3] & A3dGraphicsElement.VALID_YZ) != 0)
        {
            mPathYZ.moveTo(pC[2], pC[1]);
            return true;
        }
        return false;
    }
    
    
    public final boolean moveToXZ(double[] pC)
    {
        if (((int)pC[3] & A3dGraphicsElement.VALID_XZ) != 0)
        {
            mPathXZ.moveTo(pC[0], pC[2]);
            return true;
        }
        return false;
    }
    
    
    public final void lineTo(double[] pC)
    {
        lineTo(pC[0], pC[1], pC[2]);
    }
    
    
    public final void lineTo(double pX, double pY, double pZ)
    {
        mPathXY.lineTo(pX, pY);
        mPathYZ.lineTo(pZ, pY);
        mPathXZ.lineTo(pX, pZ);
    }
    
   
    /**
     * Unlike the moveTo variants, the per-view lineTo and closePath calls skip the flag test, so
     * callers check visibility once at the start point.
     */
    public final void lineToXY(double[] pC)
    {
        mPathXY.lineTo(pC[0], pC[1]);
    }
    
    
    public final void lineToYZ(double[] pC)
    {
        mPathYZ.lineTo(pC[2], pC[1]);
    }
    
    
    public final void lineToXZ(double[] pC)
    {
        mPathXZ.lineTo(pC[0], pC[2]);
    }
    
    
    public final void closePath()
    {
        mPathXY.closePath();
        mPathYZ.closePath();
        mPathXZ.closePath();
    }
    
    
    public final void closePathXY()
    {
        mPathXY.closePath();
    }
    

    
    public final void closePathYZ()
    {
        mPathYZ.closePath();
    }
    
    
    
    public final void closePathXZ()
    {
        mPathXZ.closePath();
    }
    

    @Override
    public void reset()
    {
        mPathXY.reset();
        mPathYZ.reset();
        mPathXZ.reset();
    }


    public A2dPath getPathXY()
    {
        return mPathXY;
    }


    public A2dPath getPathYZ()
    {
        return mPathYZ;
    }


    public A2dPath getPathXZ()
    {
        return mPathXZ;
    }
}
