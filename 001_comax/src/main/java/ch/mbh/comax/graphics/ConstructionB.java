package ch.mbh.comax.graphics;

import com.dradaren.ancoGraphics.AShapeDimensionLine;

import java.io.Serializable;

/**
 * Bügel für Breite Höhe Breite- (Breite -2d) Höhe
 */
public class ConstructionB extends A_BaseContruction implements Serializable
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
	    
	    // Two bends of 2d each come off the width, so d=10 leaves width - 40 for the middle part.
	    mBendingRadius = bendingWidth;
	    // the height of the two symmetric parts
	    int availibleHeight = mBendingRadius + mDiameter;
	    // vertical leg
	    addCylinder(mAnchorLength + mStirrupHeight - availibleHeight, 0d);
	        
	    // bending
	    addBending(mBendingRadius, 90, 0d, mBendingSectors);
	    
	    // horizontal middle part
	    addCylinder(mStirrupWidth - (2*availibleHeight), 90d);

	    // bending
	    addBending(mBendingRadius, 90, 90, mBendingSectors);

	    // vertical leg
	    addCylinder(mAnchorLength + mStirrupHeight - availibleHeight, 180d);

       
	    // vertical view
	    rotY(-90);
	    // Example: sheet 300, width 200, d=10 give 300 - (200 - 10 - 20)/2 = 215.0.
	    double y = mSheetWidth - ((mStirrupWidth - mDiameter -20)/2.0);
	    // Only a negative offset is replaced, by (20 + d)/2, e.g. 15.0 for d=10; zero is kept.
	    if (y < 0)
	    {
		y = (20 + mDiameter) / 2.0;
	    }
	    setProfiles(y);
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
	double z1 = 0;
	// Two sheets plus 20, e.g. 320 for sheet 150; a width of 200 then centres the measure at 60.
	int totalWidth = 2* mSheetWidth + 20;
	// When the stirrup plus 20 is wider, the measure starts 10 past the anchor instead of being
	// centred.
	if (totalWidth < (mStirrupWidth + 20))
	{
	    z1 = mAnchorPoint.z + 10;
	}
	else
	{
	    z1 = mAnchorPoint.z + (totalWidth - mStirrupWidth) / 2.0;
	}
	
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
