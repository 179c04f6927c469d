/*
 * Builds one stirrup shape from two rods, each started at its own point with createCylinder and
 * continued with addBending and addCylinder. The first is a hook with a 180-degree bend, sized by
 * the second anchor length and height. The second is an L with a 90-degree bend, sized by the
 * second width and the main height plus anchor length. The measure method dimensions both widths,
 * the second height and the second anchor length. It reads the second-set fields that createShape
 * fills, so createShape must run first.
 */
package ch.mbh.comax.graphics;

import ch.mbh.comax.rules.RuleMinWidth1;

import com.dradaren.ancoGraphics.AShapeDimensionLine;

import java.io.Serializable;

/**
 * Bügel für Breite Höhe Breite- (Breite -4d) Breite- (Breite -2d) Ausbeulung
 */
public class ConstructionBAD extends A_BaseContruction implements Serializable
{

static final long serialVersionUID = 5981050647190668621L;
	
	// values for stirrup at the right side
    private transient int mStirrupWidth1;
    private transient int mStirrupHeight1;
    private transient int mAnchorLength1;
    
    private transient AShapeDimensionLine mDimensionLineSW1 = null;
    private transient AShapeDimensionLine mDimensionLineSH1 = null;
    private transient AShapeDimensionLine mDimensionLineAL1 = null;
      
// stirrup width effective for this construction
private transient int mStirrupWidthEff;
    
      
    /**
     * creates the shape of the stirrup
     */
    public void createShape()
    {
	super.createShape();
	
	try
	{
	    // Integer math: width 210 gives (210 - 10) / 2 = 100, so the half width is 50.
	    mStirrupWidthEff   = (mStirrupWidth - 10)/2;
	    // half of the width of the symmetric part
	    int halfWidth = mStirrupWidthEff/2;
	
	    // Half width 50 and diameter 10 give a hook radius of 40; this value is replaced before
	    // the second rod is built.
	    mBendingRadius = halfWidth - mDiameter;
	    
	    //vertikal
	    mAnchorLength1 = mComaxDAO.getAnchorLength1();
	    mStirrupHeight1 = mComaxDAO.getStirrupHeight1();
	    
	    double x = mAnchorPoint.x;
	    // The hook's start is shifted by the difference between the second and the main anchor
	    // length.
	    double y = mAnchorPoint.y - mAnchorLength + mAnchorLength1;
	    double z = mAnchorPoint.z;
	    
	    // Shortened by the half width to leave room for the 180-degree bend.
	    createCylinder(x,y,z,mAnchorLength1 + mStirrupHeight1 - halfWidth, 0d);
	    
	    addBending(mBendingRadius, 180, 0d,6);
	    
	    addCylinder(mStirrupHeight1/2 - halfWidth, 180d);

	    // right leg, bending radius from the MinWidth1 rule
	    RuleMinWidth1 rule = (RuleMinWidth1) getRule("MinWidth1");
	    // Only the second rod uses this radius, because the hook is already built.
	    mBendingRadius  = (rule.getBendingRole() * mDiameter/2);
	    
	    mStirrupWidth1 = mComaxDAO.getStirrupWidth1();
	    
	    int bendingWidth = mBendingRadius + mDiameter;
	    
	    // Sets the second rod's x to the main width minus the second width minus half a bar,
	    // measured from the anchor.
	    x = mAnchorPoint.x + mStirrupWidth - mStirrupWidth1 - mDiameter/2;
	    // Starts below the anchor by anchor length plus height, raised half a diameter.
	    y = mAnchorPoint.y - mAnchorLength- mStirrupHeight+mDiameter/2;
	    z = mAnchorPoint.z;
	    
	    // Shortened by radius plus diameter so the 90-degree bend fits within the second width.
	    createCylinder(x,y,z,mStirrupWidth1 - bendingWidth, 90d);
	
	    addBending(mBendingRadius, 90,90,ConstructionBA.BENDING_SECTORS);
	    
	    // vertikal leg
	    addCylinder(mStirrupHeight - bendingWidth + mAnchorLength, 180d);
	    	   
	    rotY(-90);

	    setProfiles();	    

       }
	catch (Exception ex)
	{
	    ex.printStackTrace();
	}
    }
    
    
   protected void createAddinionalMeasureLines(ComaxDrawList pComaxDrawList, int pMeasuringFactor)
    {
    
    // Centres the main width in the sheet: sheet 300 and width 210 give anchor z plus 45.
    double z1 = mAnchorPoint.z + (mSheetWidth - mStirrupWidth) / 2.0;
    double z2 = z1 + mStirrupWidth;
    // The second width is measured back from the right end, z2.
    double z3 = z2 - mStirrupWidth1;
    
    // The main width line sits at the larger of the two anchor lengths above the anchor.
    double y1 = mAnchorPoint.y + Math.max(mAnchorLength, mAnchorLength1);
    double y2 = mAnchorPoint.y - mStirrupHeight;
    double y3 = mAnchorPoint.y - mStirrupHeight1;
    double y4 = mAnchorPoint.y + mAnchorLength1;

    // Each line object is created once and then only repositioned on later calls.
    if (mDimensionLineSW1 == null)
    {
        mDimensionLineSW1 = new AShapeDimensionLine(2, -1);
        mDimensionLineSW1.setMassFactor(pMeasuringFactor);
    }
    mDimensionLineSW1.setLine(z3, y2, z2, y2);
    pComaxDrawList.addElement(mDimensionLineSW1);

    if (mDimensionLineSW == null)
    {
        mDimensionLineSW = new AShapeDimensionLine(2, 1);
        mDimensionLineSW.setMassFactor(pMeasuringFactor);
    }
    mDimensionLineSW.setLine(z1, y1, z2, y1);
    pComaxDrawList.addElement(mDimensionLineSW);

    if (mDimensionLineSH1 == null)
    {
        mDimensionLineSH1 = new AShapeDimensionLine(2, -1);
        mDimensionLineSH1.setMassFactor(pMeasuringFactor);
    }
    // Second height runs down and second anchor length runs up, both along the anchor's z.
    mDimensionLineSH1.setLine(mAnchorPoint.z, mAnchorPoint.y, mAnchorPoint.z, y3);
    pComaxDrawList.addElement(mDimensionLineSH1);

    if (mDimensionLineAL1 == null)
    {
        mDimensionLineAL1 = new AShapeDimensionLine(2, -1);
        mDimensionLineAL1.setMassFactor(pMeasuringFactor);
    }
    mDimensionLineAL1.setLine(mAnchorPoint.z, mAnchorPoint.y, mAnchorPoint.z, y4);
    pComaxDrawList.addElement(mDimensionLineAL1);
    }
    

}
