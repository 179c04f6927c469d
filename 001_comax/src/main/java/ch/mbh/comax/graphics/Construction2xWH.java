package ch.mbh.comax.graphics;

import com.dradaren.ancoGraphics.AShapeDimensionLine;

import java.io.Serializable;

/**
 * Bügel für 2x Breite 2x Höhe
 */
public class Construction2xWH extends A_BaseContruction implements Serializable
{
static final long serialVersionUID = 5981050647190668621L;
	
    /**
     * creates the shape of the stirrup
     */
    public void createShape()
    {
	super.createShape();
	
	boolean doMirror = false;
	
	try
	{
	   
	    // the width of the bending part
	    int bendingWidth = mDiameter;
	    
	    // A radius of one diameter makes each bend take 2d off its straight neighbours; d=10 gives
	    // availibleHeight 20.
	    mBendingRadius = bendingWidth;
	    // the height of the two symmetric parts
	    int availibleHeight = mBendingRadius + mDiameter;
	    // vertical leg
	    addCylinder(mAnchorLength + mStirrupHeight - availibleHeight, 0d);
	        
	    // bending
	    addBending(mBendingRadius, 90, 0d, mBendingSectors);
	    
	    // horizontal middle part
	    addCylinder(mStirrupWidth - availibleHeight, 90d);
	    
	    // tilt slightly when the spacing does not exceed the width
	    if (mStirrupSpacing <= mStirrupWidth)
	    {
		// Applied after all segments and before setProfiles, so both profiles get the 5° tilt;
		// with spacing above the width nothing is rotated.
		rotY(-5);
	    }
	   
	    // vertical view
	    double y = 10.0 + (mDiameter/2.0);
	    setProfiles(doMirror,y);
	    doMirror = true;
	    setProfiles(doMirror,y);
	    
        }
	catch (Exception ex)
	{
	    ex.printStackTrace();
	}
    }

    /**
     * creates the measure lines for this shape
     */
    protected void createAddinionalMeasureLines(ComaxDrawList pComaxDrawList, int pMeasuringFactor)
    {
	// Starts half a diameter before mFirstX and runs mStirrupWidth along x at the bottom of the
	// stirrup.
	double x1 = mAnchorPoint.x + mFirstX - (mDiameter/2.0);
	double x2 = x1 + mStirrupWidth;
	double y = mAnchorPoint.y - mStirrupHeight;

	if (mDimensionLineSW == null)
	{
	    // Built only on the first call; later calls move its end points and keep the first
	    // measuring factor.
	    mDimensionLineSW = new AShapeDimensionLine(1, -1);
	    mDimensionLineSW.setMassFactor(pMeasuringFactor);
	}
	mDimensionLineSW.setLine(x1, y, x2, y);
	pComaxDrawList.addElement(mDimensionLineSW);
	
    }
    
}
