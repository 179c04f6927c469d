/*
 * Builds a stirrup with one 90-degree bend: a vertical leg, a bend whose radius comes from the
 * MinWidth1 rule, and a horizontal leg as long as the second stirrup width from the DAO. The
 * result is turned into the vertical view and placed once. The measure method marks that width
 * along z at the stirrup bottom.
 */
package ch.mbh.comax.graphics;

import ch.mbh.comax.rules.RuleMinWidth1;

import com.dradaren.ancoGraphics.AShapeDimensionLine;

import java.io.Serializable;

/**
 * Bügel für doppelte Bewhrungsquerschnitt: Breite Höhe bei rechter Schenkelverlvängerung
 */
public class ConstructionBA extends A_BaseContruction implements Serializable
{
    // number of sectors used to calculate the bending
    public static final int BENDING_SECTORS = 12;
    private transient AShapeDimensionLine mDimensionLineSW1 = null;
    
    static final long serialVersionUID = 5981050647190668621L;
    
    /**
     * creates the shape of the stirrup
     */
    public void createShape()
    {
	super.createShape();
	System.out.println("ConstructionBA.createShape() d=" + mDiameter);
	
	try
	{
	    RuleMinWidth1 rule = (RuleMinWidth1) getRule("MinWidth1");
	
	    // Integer arithmetic, product first: role 4 and diameter 10 give radius 20.
	    mBendingRadius  = (rule.getBendingRole() * mDiameter/2);
	    // Overwrites the inherited width, so the measure line below also uses this value.
	    mStirrupWidth = mComaxDAO.getStirrupWidth1();
	    
	    // Each leg is shortened by radius plus diameter so the bend fits within the stated size.
	    int bendingWidth = mBendingRadius + mDiameter;

	    addCylinder(mAnchorLength + mStirrupHeight - bendingWidth, 0d);
	   
	    addBending(mBendingRadius, 90,0d,BENDING_SECTORS);
			    
	    addCylinder(mStirrupWidth - bendingWidth, 90);

	    // vertical view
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
     * creates the measure lines for this shape
     */
    protected void createAddinionalMeasureLines(ComaxDrawList pComaxDrawList, int pMeasuringFactor)
    {
	
	double z1 = mAnchorPoint.z + 10;
	double z2 = z1 + mStirrupWidth;
	
	double y = mAnchorPoint.y - mStirrupHeight;
	
	if (mDimensionLineSW1 == null)
	{
	    mDimensionLineSW1 = new AShapeDimensionLine(2, -1);
	    mDimensionLineSW1.setMassFactor(pMeasuringFactor);
	}
	mDimensionLineSW1.setLine(z1, y, z2, y);
	pComaxDrawList.addElement(mDimensionLineSW1);
    }
}
