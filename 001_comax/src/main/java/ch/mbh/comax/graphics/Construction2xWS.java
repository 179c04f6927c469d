package ch.mbh.comax.graphics;

import com.dradaren.ancoGraphics.AShapeDimensionLine;

import java.io.Serializable;

/**
 * Bügel für 2x Breite 1x Höhe
 */
public class Construction2xWS extends A_BaseContruction implements Serializable
{

static final long serialVersionUID = 5981050647190668621L;
	
    /**
     * creates the shape of the stirrup
     */
    public void createShape()
    {
	super.createShape();
	
	try
	{
	   
	    // the width of the bending part
	    int bendingWidth = mDiameter;
	    
	    // With radius d each bend uses 2d: for d=8 the first leg is anchor + height - 16 and the
	    // middle part width - 16.
	    mBendingRadius = bendingWidth;
	    // the height of the two symmetric parts
	    int availibleHeight = mBendingRadius + mDiameter;
	    // vertical leg
	    addCylinder(mAnchorLength + mStirrupHeight - availibleHeight, 0d);
	        
	    // bending
	    addBending(mBendingRadius, 90, 0d, mBendingSectors);
	    
	    // horizontal middle part
	    addCylinder(mStirrupWidth - availibleHeight, 90d);
	    
	       
	    // vertical view
	    double z = mSheetWidth - 20;
	    double angleDiff = 0;
	    if (z > 2* mStirrupWidth)
	    {
		angleDiff = 0;
	    }
	    rotY(-90-angleDiff);
	    // The offset depends only on the diameter, not on the sheet width; d=12 gives 16.0.
	    double y = 10.0 + (mDiameter/2.0);
	    setProfiles(false,y);
	    setProfiles(true,y);
	    
        }
	catch (Exception ex)
	{
	    // The exception is printed and swallowed; segments added before it stay in the shape.
	    ex.printStackTrace();
	}
    }

    /**
     * creates the measure lines for this shape
     */
    protected void createAddinionalMeasureLines(ComaxDrawList pComaxDrawList, int pMeasuringFactor)
    {
	// Measured from 10 past the anchor z, not centred on the sheet.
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
