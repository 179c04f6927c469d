/*
 * Builds a bar of one leg, one 90 bend and one run of mStirrupWidth - u, and adds a dimension line
 * for the width. The bar is tilted by -5 about Y only when mStirrupSpacing is at most
 * mStirrupWidth.
 */
package ch.mbh.comax.graphics;

import com.dradaren.ancoGraphics.AShapeDimensionLine;

import java.io.Serializable;

public class ConstructionWH extends A_BaseContruction
implements Serializable
{
   static final long serialVersionUID = 5981050647190668621L;
   
   public ConstructionWH()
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
         addCylinder(mAnchorLength + mStirrupHeight - u, 0.0);
         addBending(mBendingRadius, 90, 0.0, mBendingSectors);
         addCylinder(mStirrupWidth - u, 90.0);
         // Equal values count as close: spacing 200 with width 200 tilts the bar, while 201 with
         // 200 leaves it unrotated.
         if (mStirrupSpacing <= mStirrupWidth)
         {
            // when Bü-spacing <= Bügelbreite: kinked rod
            rotY(-5.0);
         }
         
         double z0 = 10 + mDiameter/2.0;
         setProfiles(z0);
      }
      catch(Exception ex)
      {
         ex.printStackTrace();
      }
   }

   protected void createAddinionalMeasureLines(ComaxDrawList pComaxDrawList, int pMeasuringFactor)
   {
      // width
      double x0 = mAnchorPoint.x + mFirstX - mDiameter/2.0;
      double x1 = x0 + mStirrupWidth;

      // height
      double y1 = mAnchorPoint.y-mStirrupHeight;

      // Measure line
      if(mDimensionLineSW == null)
      {
         mDimensionLineSW = new AShapeDimensionLine(1, -1);
         mDimensionLineSW.setMassFactor(pMeasuringFactor);
      }
      mDimensionLineSW.setLine(x0, y1, x1, y1);
      pComaxDrawList.addElement(mDimensionLineSW);
   }
}
