package ch.mbh.comax.graphics;

import com.dradaren.ancoGraphics.AShapeDimensionLine;

import java.io.Serializable;

/**
 * Bügel für Breite Höhe Breite Breite-(2d) 
 */
public class ConstructionBK extends A_BaseContruction implements Serializable
{
static final long serialVersionUID = 5981050647190668621L;

    // size of the vertical middle leg
    private transient int mStirrupWidth1;
    
    // object for the dimension
    private transient AShapeDimensionLine mDimensionLineSW1 = null;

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
	
	    // A radius of one diameter makes each bend take 2d; the lower part loses three such
	    // amounts, so d=10 shortens it by 60.
	    mBendingRadius = mDiameter;
	    // the height of the two symmetric parts
	    int availibleHeight = mBendingRadius + mDiameter;
	    // vertical leg
	    addCylinder(mStirrupWidth1 - availibleHeight, 90d);
	        
	    // bending
	    addBending(mBendingRadius, 90, 90, mBendingSectors);
	    
	    // first horizontal part
	    addCylinder(mAnchorLength + mStirrupHeight - (2*availibleHeight), 180d);

	    // bending
	    addBending(mBendingRadius, 90, 180d, mBendingSectors);
	    
	    // horizontal middle part
	    addCylinder(mStirrupWidth - (2*availibleHeight), -90);

	    // bending
	    addBending(mBendingRadius, 90, -90, mBendingSectors);
	    
	    // lower horizontal part
	    addCylinder(mAnchorLength + mStirrupHeight - (3*availibleHeight), 0d);

	    // bending
	    addBending(mBendingRadius, 90, 0d, mBendingSectors);
	    
	    // vertical right part
	    addCylinder(mStirrupWidth - (2*availibleHeight), 90d);
	    
	    // vertical view
	    rotY(-90);
	    // Example: width 1 100, sheet 300, width 200 give -(100 - 250) = 150.0.
	    double y1 = -(mStirrupWidth1 - (mSheetWidth + mStirrupWidth) / 2.0);
	    // d/2 is integer division: d=9 gives -(height - 4).
	    double z1 = -(mStirrupHeight - mDiameter/2);
	    setProfiles(false,0,z1,y1);	    
	    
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
 	
	// Centred on the sheet: sheet 300 and width 200 start 50 past the anchor z.
	double z1 = mAnchorPoint.z + (mSheetWidth - mStirrupWidth) / 2.0;
	double z2 = z1 + mStirrupWidth;
	// Width 1 is transient and set only in createShape, so it reads 0 here until createShape has
	// run; SW1 is drawn from z2 back to z3.
	double z3 = z2 - mStirrupWidth1;
	
	double y1 = mAnchorPoint.y - mStirrupHeight;
	double y2 = mAnchorPoint.y + mAnchorLength;	
	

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
	// The overall width is measured at anchor-length height y2; SW1 sits at the bottom, y1.
	mDimensionLineSW.setLine(z1, y2, z2, y2);
	pComaxDrawList.addElement(mDimensionLineSW);

   }
}
