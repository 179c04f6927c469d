/*
 * Builds a single bar of two legs joined by a crossing, then turns it by -90 about Y and calls
 * setProfiles with no arguments. There is no createCylinder call here, so the first addCylinder
 * builds on the state that super.createShape leaves. createAddinionalMeasureLines adds one
 * dimension line for mStirrupWidth at the stirrup's lower edge, centred on the sheet.
 */
package ch.mbh.comax.graphics;

import com.dradaren.ancoGraphics.AShapeDimensionLine;

import java.io.Serializable;

public class ConstructionS1 extends A_BaseContruction
implements Serializable
{
   static final long serialVersionUID = 6858439008956514875L;

   public ConstructionS1()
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
         // Each leg is shortened by u for its bend: anchor 100, height 200 and diameter 10 give
         // 100 + 200 - 20 = 280.
         addCylinder(mAnchorLength + mStirrupHeight - u, 0.0);
         addBending(mBendingRadius, 90, 0.0, mBendingSectors);
         addCylinder(mStirrupWidth - 2*u, 90.0);
         addBending(mBendingRadius, 90, 90.0, mBendingSectors);
         addCylinder(mAnchorLength + mStirrupHeight - u, 180.0);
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
         mDimensionLineSW = new AShapeDimensionLine(2, -1);
         mDimensionLineSW.setMassFactor(pMeasuringFactor);
      }
      mDimensionLineSW.setLine(x0, y1, x1, y1);
      pComaxDrawList.addElement(mDimensionLineSW);
   }
}
