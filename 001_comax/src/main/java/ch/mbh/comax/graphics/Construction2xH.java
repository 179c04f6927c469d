package ch.mbh.comax.graphics;

import com.dradaren.ancoGraphics.AShapeDimensionLine;

import java.io.Serializable;

/**
 * Bügel für 2 x H
 */
public class Construction2xH extends A_BaseContruction implements Serializable
{
static final long serialVersionUID = 5981050647190668621L;
	
// stirrup size effective for this construction	
private transient int mStirrupWidthEff;

    /**
     * creates the shape of the stirrup
     */
    public void createShape()
    {
	// Any exception from here on is printed and swallowed, so the shape keeps only the segments
	// added before it.
	super.createShape();
	
	boolean doMirror = false;
	
	try
	{
	    // Integer division: a width of 215 gives 205/2 = 102, and halfWidth below becomes 51.
	    mStirrupWidthEff   = (mStirrupWidth - 10)/2;
	    // half of the width of the symmetric part
	    int halfWidth = mStirrupWidthEff/2;
	
	    // The 180° bend spans halfWidth, so its radius is halfWidth less one diameter; d=10 gives
	    // 41.
	    mBendingRadius = halfWidth - mDiameter;
	    // vertical leg
	    addCylinder(mAnchorLength + mStirrupHeight - halfWidth, 0d);
	
	    // bending
	    addBending(mBendingRadius, 180, 0d,6);
	   
	    // vertical leg
	    addCylinder(mStirrupHeight/2 - halfWidth, 180d);
	    
	
	    // vertical view
	    rotY(-90);
	    double y = (mSheetWidth - mStirrupWidth + mDiameter)/2.0;
	    // The same profile is placed twice at the same offset, first unmirrored, then mirrored.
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
     * creates the measure lines
     */
    protected void createAddinionalMeasureLines(ComaxDrawList pComaxDrawList, int pMeasuringFactor)
    {
	double z1 = mAnchorPoint.z + (mSheetWidth - mStirrupWidth) / 2.0;
	double z2 = z1 + mStirrupWidth;
	double y3 = mAnchorPoint.y - mStirrupHeight;

	if (mDimensionLineSW == null)
	{
	    mDimensionLineSW = new AShapeDimensionLine(2, -1);
	    mDimensionLineSW.setMassFactor(pMeasuringFactor);
	}
	mDimensionLineSW.setLine(z1, y3, z2, y3);
	pComaxDrawList.addElement(mDimensionLineSW);
    }

}
