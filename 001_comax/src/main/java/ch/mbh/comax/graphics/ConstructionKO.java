/*
 * Builds a bar of two equal legs joined by a cross piece, then turns it by -90 about Y and sets
 * profiles with an explicit offset. There is no createCylinder call here, so the first addCylinder
 * builds on whatever state super.createShape leaves. createAddinionalMeasureLines adds one
 * dimension line for mStirrupWidth at the stirrup's lower edge.
 */
package ch.mbh.comax.graphics;

import com.dradaren.ancoGraphics.AShapeDimensionLine;

import java.io.Serializable;

public class ConstructionKO extends A_BaseContruction
implements Serializable
{
   static final long serialVersionUID = 5981050647190668621L;

   public ConstructionKO()
   {
      super();
   }
   
   public void createShape() 
   {
      super.createShape();
      try
      {
         // Construct lines
         mBendingRadius = mDiameter;
         int u = mBendingRadius + mDiameter;
         addCylinder(mAnchorLength + mStirrupHeight - u, 180.0);
         addBending(mBendingRadius, 90, 180.0, mBendingSectors);
         // The cross piece loses u at each end for the two bends: width 200 with diameter 10 gives
         // 200 - 40 = 160.
         addCylinder(mStirrupWidth - 2*u, -90.0);
         addBending(mBendingRadius, 90, -90.0, mBendingSectors);
         addCylinder(mAnchorLength + mStirrupHeight - u, 0.0);
         rotY(-90.0);

         // Centres the profile across the sheet: sheet 300, width 200 and diameter 10 give (300 +
         // 200 - 10) / 2 = 245.
         double z0 = (mSheetWidth + mStirrupWidth - mDiameter)/2.0;
         double y0 = -mStirrupHeight;
         setProfiles(false, 0.0, y0, z0);
      }
      catch(Exception ex)
      {
         ex.printStackTrace();
      }
   }
   
   protected void createAddinionalMeasureLines(ComaxDrawList pComaxDrawList, int pMeasuringFactor)
   {
      // width
      double x0 = mAnchorPoint.z + (mSheetWidth - mStirrupWidth)/2.0;
      double x1 = x0 + mStirrupWidth;

      // height
      double y1 = mAnchorPoint.y-mStirrupHeight;

      // Measure line
      if(mDimensionLineSW == null)
      {
         // Created once and reused; only its end points change on each call.
         mDimensionLineSW = new AShapeDimensionLine(2, -1);
         mDimensionLineSW.setMassFactor(pMeasuringFactor);
      }
      mDimensionLineSW.setLine(x0, y1, x1, y1);
      pComaxDrawList.addElement(mDimensionLineSW);
   }
}
