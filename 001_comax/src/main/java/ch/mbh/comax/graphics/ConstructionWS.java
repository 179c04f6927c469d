/*
 * Builds an L-shaped bar: a leg of mAnchorLength + mStirrupHeight - u, a 90 bend and a run of
 * mStirrupWidth - u. It is turned by -90 about Y, with profiles offset by 10 plus half the
 * diameter. One dimension line shows mStirrupWidth.
 */
package ch.mbh.comax.graphics;

import com.dradaren.ancoGraphics.AShapeDimensionLine;

import java.io.Serializable;

public class ConstructionWS extends A_BaseContruction
implements Serializable
{
   static final long serialVersionUID = 5981050647190668621L;

   public ConstructionWS()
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
         rotY(-90.0);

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
      double x0 = mAnchorPoint.z + 10.0;
      double x1 = x0 + mStirrupWidth;

      // height
      double y1 = mAnchorPoint.y - mStirrupHeight;

      // Measure line
      if(mDimensionLineSW == null)
      {
         // Built on the first call and reused after that.
         mDimensionLineSW = new AShapeDimensionLine(2, -1);
         mDimensionLineSW.setMassFactor(pMeasuringFactor);
      }
      mDimensionLineSW.setLine(x0, y1, x1, y1);
      pComaxDrawList.addElement(mDimensionLineSW);
   }
}
