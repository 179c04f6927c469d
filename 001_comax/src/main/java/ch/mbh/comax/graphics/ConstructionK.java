package ch.mbh.comax.graphics;

import com.dradaren.ancoGraphics.AShapeDimensionLine;

import java.io.Serializable;

/**
 * Bügel für Kasten
 */

public class ConstructionK extends A_BaseContruction implements Serializable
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
	
	    // A radius of one diameter makes each bend use 2d; d=10 leaves width - 20 for the open
	    // part and width - 40 for the parts between two bends.
	    mBendingRadius = bendingWidth;
	    // the height of the two symmetric parts
	    int availibleHeight = mBendingRadius + mDiameter;
	    // horizontal upper part
	    addCylinder(mStirrupWidth - availibleHeight, 90d);
	        
	    // bending
	    addBending(mBendingRadius, 90, 90, mBendingSectors);
	    
	    // vertical part
	    addCylinder(mAnchorLength + mStirrupHeight - (2*availibleHeight), 180d);

	    // bending
	    addBending(mBendingRadius, 90, 180d, mBendingSectors);
	    
	    // horizontal lower part
	    addCylinder(mStirrupWidth - (2*availibleHeight), -90);

	    // bending
	    addBending(mBendingRadius, 90, -90d, mBendingSectors);
	    
	    // vertical part
	    addCylinder(mAnchorLength + mStirrupHeight - (3*availibleHeight), 0d);

	    // bending
	    addBending(mBendingRadius, 90, 0d, mBendingSectors);
	    
	    // horizontal middle part
	    addCylinder(mStirrupWidth - (2*availibleHeight), 90d);
	    
	    // vertical view
	    rotY(-90);
	    // Sheet 300 and width 200 give 50.0, the same offset the measure line uses for z1.
	    double y = (mSheetWidth - mStirrupWidth)/2.0;
	    // d/2 is integer division: d=9 gives -(height - 4).
	    double z = -(mStirrupHeight - mDiameter/2);
	    setProfiles(false,0,z,y);	    
	    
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
    
	double z1 = mAnchorPoint.z + (mSheetWidth - mStirrupWidth) / 2.0;
	double z2 = z1 + mStirrupWidth;
	
	// The width measure runs at the top, one anchor length above the anchor point.
	double y = mAnchorPoint.y + mAnchorLength;	


	if (mDimensionLineSW == null)
	{
	    mDimensionLineSW = new AShapeDimensionLine(2, 1);
	    mDimensionLineSW.setMassFactor(pMeasuringFactor);
	}
	mDimensionLineSW.setLine(z1, y, z2, y);
	pComaxDrawList.addElement(mDimensionLineSW);
   }

}
