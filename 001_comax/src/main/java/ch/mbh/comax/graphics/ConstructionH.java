package ch.mbh.comax.graphics;

import com.dradaren.ancoGraphics.AShapeDimensionLine;

import java.io.Serializable;

/**
 * Bügel für Höhe
 */
public class ConstructionH extends A_BaseContruction implements Serializable
{
static final long serialVersionUID = 2094221931155449756L;

    /**
     * creates the shape of the stirrup
     */
    public void createShape()
    {
	super.createShape();
	try
	{
	    // half of the width of the symmetric part
	    int halfWidth = mStirrupWidth/2;
	
	    // Uses half of the full width: width 200 and d=10 give radius 90.
	    mBendingRadius  = halfWidth - mDiameter;
	    addCylinder(mAnchorLength + mStirrupHeight - halfWidth, 0d);
	    addBending(mBendingRadius, 180,0d,6);
	    // Integer halving: a height of 301 gives 150 - halfWidth.
	    addCylinder(mStirrupHeight/2 - halfWidth, 180d);
	    
	    rotY(-90);
	    
	    double y = 10.0 + (mDiameter/2.0);
	    setProfiles(y);	    
      }
	catch (Exception ex)
	{
	    ex.printStackTrace();
	}
    }
    
	/**
	 * Draws the width measure at the stirrup bottom, anchor y - height, and reuses one line object across calls.
	 */
	protected void createAddinionalMeasureLines(ComaxDrawList pComaxDrawList, int pMeasuringFactor)
    {
	
	// The measure starts 10 past the anchor z; the profile sits at 10 + d/2.
	double z1 = mAnchorPoint.z + 10;
	double z2 = z1 + mStirrupWidth;
	
	double y = mAnchorPoint.y - mStirrupHeight;
	
	if (mDimensionLineSW == null)
	{
	    mDimensionLineSW = new AShapeDimensionLine(2, -1);
	    mDimensionLineSW.setMassFactor(pMeasuringFactor);
	}
	mDimensionLineSW.setLine(z1, y, z2, y);
	pComaxDrawList.addElement(mDimensionLineSW);
    }

}
