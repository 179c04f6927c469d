/*
 * Builds the bent-bar geometry for one shape, plus the dimension lines drawn for it. createShape
 * runs the base setup and reads a second width from mComaxDAO. It then traces three runs, each
 * started by createCylinder at its own point and continued by addBending and addCylinder with
 * headings 0, 90, 180 and -90, before turning everything by -90 about Y and calling setProfiles.
 * createAddinionalMeasureLines uses mStirrupWidth1, so it shows that width only after createShape
 * has set it.
 */
package ch.mbh.comax.graphics;

import com.dradaren.ancoGraphics.AShapeDimensionLine;

import java.io.Serializable;

public class ConstructionKHS extends A_BaseContruction
implements Serializable
{
   static final long serialVersionUID = 5981050647190668621L;

   /**
    * Transient, so it is not serialized; createShape reloads it on each call.
    */
   private transient int mStirrupWidth1;
   
   private transient AShapeDimensionLine mDimensionLineSW1 = null;

   public ConstructionKHS()
   {
      super();
   }
   
   public void createShape() 
   {
      super.createShape();
      try
      {
         mStirrupWidth1 = mComaxDAO.getStirrupWidth1();

         // Construct lines
         mBendingRadius = mDiameter;
         // u is the room one bend takes: radius plus diameter, which is 2*mDiameter, so 20 for
         // diameter 10.
         int u = mBendingRadius + mDiameter;
         int g = 2*mDiameter;
         double x = mAnchorPoint.x;
         double y = mAnchorPoint.y-2*u;
         double z = mAnchorPoint.z;
         // The run loses u for its bend plus 2u for the start lowered by 2u (y above). With diameter 10
         // that is 3*20 = 60.
         createCylinder(x, y, z, mAnchorLength + mStirrupHeight - u - 2*u, 0.0);
         addBending(mBendingRadius, 90, 0.0, mBendingSectors);
         addCylinder(mStirrupWidth1 - u, 90.0);

         // The second run starts g/2 + d/2 to the side and g above the lowest point; with diameter
         // 10 that is 15 across and 20 up.
         x = mAnchorPoint.x + g/2 + mDiameter/2;
         y = mAnchorPoint.y - mAnchorLength - mStirrupHeight + g;
         z = mAnchorPoint.z;
         createCylinder(x, y, z, mStirrupWidth - 2*u - g, 90.0);
         addBending(mBendingRadius, 90, 90.0, mBendingSectors);
         addCylinder(mAnchorLength + mStirrupHeight - u - 2*u - g, 180.0);
         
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
      double x2 = x0 + mStirrupWidth1;
      double y1 = mAnchorPoint.y-mStirrupHeight;
      double y0 = mAnchorPoint.y+mAnchorLength;

      // Measure line of the first stirrup width
      if(mDimensionLineSW1 == null)
      {
         // Built once, so the measuring factor from the first call stays; later calls only move
         // its end points.
         mDimensionLineSW1 = new AShapeDimensionLine(2, -1);
         mDimensionLineSW1.setMassFactor(pMeasuringFactor);
      }
      mDimensionLineSW1.setLine(x0, y1, x2, y1);
      pComaxDrawList.addElement(mDimensionLineSW1);

      if(mDimensionLineSW == null)
      {
         mDimensionLineSW = new AShapeDimensionLine(2, 1);
         mDimensionLineSW.setMassFactor(pMeasuringFactor);
      }
      mDimensionLineSW.setLine(x0, y0, x1, y0);
      pComaxDrawList.addElement(mDimensionLineSW);
   }
}
