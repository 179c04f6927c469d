/*
 * Builds one straight bar of length mAnchorLength + mStirrupHeight, with no bends and no dimension
 * lines of its own.
 */
package ch.mbh.comax.graphics;

import java.io.Serializable;

public class ConstructionW extends A_BaseContruction
implements Serializable
{
   static final long serialVersionUID = 5981050647190668621L;

   public ConstructionW()
   {
      super();
   }
   
   public void createShape() 
   {
      super.createShape();
      try
      {
         // Construct lines
         addCylinder(mAnchorLength + mStirrupHeight, 0.0);

         // Profile offset is 10 plus half the diameter, so 15 for diameter 10.
         double z0 = 10 + mDiameter/2.0;
         setProfiles(z0);
      }
      catch(Exception ex)
      {
         ex.printStackTrace();
      }
   }
}
