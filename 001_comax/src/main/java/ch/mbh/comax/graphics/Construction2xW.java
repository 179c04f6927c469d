/*
 * Builds a stirrup from one straight rod whose length is the anchor length plus the stirrup
 * height, then places its profile twice, once plain and once mirrored, at the same offset.
 */
package ch.mbh.comax.graphics;

import java.io.Serializable;

/**
 * Bügel für 2x Breite
 */
public class Construction2xW extends A_BaseContruction implements Serializable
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
	    addCylinder(mAnchorLength + mStirrupHeight, 0d);
	    // Half the free sheet margin plus half a bar: sheet 300, width 200 and diameter 10 give
	    // 55.
	    double z1 = (mSheetWidth - mStirrupWidth + mDiameter)/2.0;
	    setProfiles(false,z1);
	    setProfiles(true,z1);
	   
	}
	catch (Exception ex)
	{
	    ex.printStackTrace();
	}
	
    }
  
}
