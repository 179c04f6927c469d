package ch.mbh.comax.graphics;

import com.dradaren.ancoGraphics.AShapeDimensionLine;

import java.io.Serializable;

/**
 * Bügel für Kasten Höhe
 */
public class ConstructionKH extends A_BaseContruction implements Serializable
{
	static final long serialVersionUID = 5981050647190668621L;
	
    // size of the vertical middle leg
    private transient int mStirrupWidth1;
    private transient int mStirrupHeight1;
    
    // object for the first dimension
    private transient AShapeDimensionLine  mDimensionLineSW1 = null;
   
    // object for the second dimension
    private transient AShapeDimensionLine  mDimensionLineSH1 = null;
	
  
    /**
     * creates the shape of the stirrup
     */
    public void createShape()
    {
	super.createShape();
	  
	try
	{
	   // values for stirrup at the right side
	    mStirrupWidth1 = mComaxDAO.getStirrupWidth1();
	    // Transient and set only here, so the measure lines read 0 for width 1 and height 1 until
	    // createShape has run on this instance.
	    mStirrupHeight1 = mComaxDAO.getStirrupHeight1();
	
	    // the width of the bending part
	    int bendingWidth = mDiameter;
	
	    // With radius d each bend takes 2d; the last leg is anchor length + height 1 - 2d, so
	    // height 1 sets its length.
	    mBendingRadius = bendingWidth;
	    // the height of the two symmetric parts
	    int availibleHeight = mBendingRadius + mDiameter;
	    // horizontal upper part
	    addCylinder(mStirrupWidth1 - availibleHeight, 90d);
	        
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
	    addCylinder(mAnchorLength + mStirrupHeight1 - availibleHeight, 0d);
	    
	    // vertical view
	    rotY(-90);
	    // Example: width 1 100, sheet 300, width 200 give -(100 - 250) = 150.0.
	    double y = -(mStirrupWidth1 - (mSheetWidth + mStirrupWidth) / 2.0);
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
    
    double z0 = mAnchorPoint.z;
    double z1 = z0 + (mSheetWidth - mStirrupWidth) / 2.0;
    double z2 = z1 + mStirrupWidth;
    // z3 lies width 1 in from the right end z2; SW1 is drawn from z2 back to z3.
    double z3 = z2 - mStirrupWidth1;
    
    double y0 = mAnchorPoint.y;
    double y1 = y0 - mStirrupHeight;
    double y2 = y0 + mAnchorLength;	
    // SH1 runs from the anchor down by height 1 at the anchor's z.
    double y3 = y0 - mStirrupHeight1;	


    if (mDimensionLineSW1 == null)
    {
        mDimensionLineSW1 = new AShapeDimensionLine(2, -1);
        mDimensionLineSW1.setMassFactor(pMeasuringFactor);
    }
    mDimensionLineSW1.setLine(z2, y1, z3, y1);
    pComaxDrawList.addElement(mDimensionLineSW1);

    if (mDimensionLineSW == null)
    {
        mDimensionLineSW = new AShapeDimensionLine(2, 1);
        mDimensionLineSW.setMassFactor(pMeasuringFactor);
    }
    mDimensionLineSW.setLine(z1, y2, z2, y2);
    pComaxDrawList.addElement(mDimensionLineSW);
	
    if (mDimensionLineSH1 == null)
    {
        mDimensionLineSH1 = new AShapeDimensionLine(2, -1);
        mDimensionLineSH1.setMassFactor(pMeasuringFactor);
    }
    mDimensionLineSH1.setLine(z0, y0, z0, y3);
    pComaxDrawList.addElement(mDimensionLineSH1);
    }
}
