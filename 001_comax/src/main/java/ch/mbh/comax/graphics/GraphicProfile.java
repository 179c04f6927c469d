/*
 * Holds a list of 3D shapes with one precomputed transform per projection plane, and draws the
 * whole list in XY, YZ or XZ by applying that transform to the Graphics2D. Each draw method saves
 * the current transform and restores it afterwards, so the caller's transform is left as it was.
 * The shape list is kept as passed, so later changes to it appear in drawing.
 */
package ch.mbh.comax.graphics;

import com.dradaren.ancoGraphics.j3d.shapes.I_3dShape;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.io.Serializable;
import java.util.ArrayList;

public class GraphicProfile
implements Serializable
{
   static final long serialVersionUID = -5870256275270556837L;

   private AffineTransform mAffineTransformXY;
   private AffineTransform mAffineTransformYZ;
   private AffineTransform mAffineTransformXZ;

   private ArrayList<I_3dShape> mShapeList;

   public GraphicProfile(boolean pMirrorZ, double pRotateY, double pDeltaX, double pDeltaY, double pDeltaZ, ArrayList<I_3dShape> pShapeList)
   {
      // sz is -1 when mirroring Z; it flips both the Z offset and the Z axis in the YZ and XZ
      // transforms.
      int sz = pMirrorZ ? -1 : 1;
      mAffineTransformXY = AffineTransform.getTranslateInstance(pDeltaX, pDeltaY);
      mAffineTransformYZ = AffineTransform.getTranslateInstance(sz*pDeltaZ, pDeltaY);
      if (pRotateY == 0)
      {
         mAffineTransformXZ = AffineTransform.getTranslateInstance(pDeltaX, sz*pDeltaZ);
      }
      else
      {
         // With a rotation, the XZ view turns by pRotateY degrees about the offset point and is
         // then shifted by that offset.
         mAffineTransformXZ = AffineTransform.getRotateInstance(Math.toRadians(pRotateY), pDeltaX, sz*pDeltaZ);
         mAffineTransformXZ.translate(pDeltaX, sz*pDeltaZ);
      }
      mAffineTransformYZ.scale(sz, 1.0);
      mAffineTransformXZ.scale(1.0, sz);
      mShapeList = pShapeList;
   }

   public void drawXY(Graphics2D pG2D)
   {
      AffineTransform saveTransform = pG2D.getTransform();
      pG2D.transform(mAffineTransformXY);
      for(I_3dShape shape3d : mShapeList)
      {
         shape3d.drawXY(pG2D);
      }
      pG2D.setTransform(saveTransform);
   }

   public void drawYZ(Graphics2D pG2D)
   {
      AffineTransform saveTransform = pG2D.getTransform();
      pG2D.transform(mAffineTransformYZ);
      for(I_3dShape shape3d : mShapeList)
      {
         shape3d.drawYZ(pG2D);
      }
      pG2D.setTransform(saveTransform);
   }

   public void drawXZ(Graphics2D pG2D)
   {
      AffineTransform saveTransform = pG2D.getTransform();
      pG2D.transform(mAffineTransformXZ);
      for(I_3dShape shape3d : mShapeList)
      {
         shape3d.drawXZ(pG2D);
      }
      pG2D.setTransform(saveTransform);
   }
}
