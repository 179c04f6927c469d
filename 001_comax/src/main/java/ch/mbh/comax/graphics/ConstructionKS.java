/*
 * Builds a bar in two runs and adds one dimension line for its width. The first run starts 2u
 * below the anchor and goes leg, bend, crossing, bend, leg. The second run starts mStirrupWidth -
 * g/2 across and mAnchorLength down, with legs of mAnchorLength - u and a crossing of the same
 * length as the first. Both runs are then turned by -90 about Y before setProfiles.
 */
package ch.mbh.comax.graphics;

import com.dradaren.ancoGraphics.AShapeDimensionLine;

import java.io.Serializable;

public class ConstructionKS extends A_BaseContruction
implements Serializable
{
   static final long serialVersionUID = 5981050647190668621L;

   public ConstructionKS()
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
         // g is twice the diameter. It shortens both crossings and offsets the second run's start:
         // width 200 with diameter 10 gives a crossing of 200 - 40 - 20 = 140.
         int g = 2*mDiameter;
         double x = mAnchorPoint.x;
         double y = mAnchorPoint.y-2*u;
         double z = mAnchorPoint.z;
         // Each leg is 3u shorter: one u for its bend and 2u for the start lowered by 2u (y above).
         createCylinder(x, y, z, mAnchorLength + mStirrupHeight - u - 2*u, 0.0);
         addBending(mBendingRadius, 90, 0.0, mBendingSectors);
         addCylinder(mStirrupWidth - 2*u - g, 90.0);
         addBending(mBendingRadius, 90, 90.0, mBendingSectors);
         addCylinder(mAnchorLength + mStirrupHeight - u - 2*u, 180.0);
         
         x = mAnchorPoint.x + mStirrupWidth - g/2;
         y = mAnchorPoint.y - mAnchorLength;
         z = mAnchorPoint.z;
         createCylinder(x, y, z, mAnchorLength - u, 180.0);
         addBending(mBendingRadius, 90, 180.0, mBendingSectors);
         addCylinder(mStirrupWidth - 2*u - g, -90.0);
         addBending(mBendingRadius, 90, -90.0, mBendingSectors);
         addCylinder(mAnchorLength - u, 0.0);
         rotY(-90.0);

         setProfiles();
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
         // Built only on the first call, so the factor passed then is kept.
         mDimensionLineSW = new AShapeDimensionLine(2, -1);
         mDimensionLineSW.setMassFactor(pMeasuringFactor);
      }
      mDimensionLineSW.setLine(x0, y1, x1, y1);
      pComaxDrawList.addElement(mDimensionLineSW);
   }
}
