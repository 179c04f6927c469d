package com.dradaren.ancoGraphics.utils;

import java.awt.Point;
import java.awt.geom.Point2D;

public class ATools {

  /**
   * Held in screen units, as the grid spacing already multiplied by mScale.
   */
  private static double mGridSize = 0;

  /**
   * One shared instance that every getGluePoint call overwrites and returns, so callers must copy
   * any result they keep.
   */
  private static Point2D.Double mGluePoint = new Point2D.Double();
  private static double mCentreX = 0;
  private static double mCentreY = 0;
  private static double mScale = 1.;
  private static boolean mGlueEnabled = false;
  
  public static void setScreenValues(double pCentreX, double pCentreY, double pScale) {
    mCentreX = pCentreX;
    mCentreY = pCentreY;
    // Divide by the old scale before it is replaced, then multiply by the new one. For example,
    // grid 10 at scale 2 is 20, and scale 3 gives 20/2*3 = 30.
    mGridSize /= mScale;
    mScale = pScale;
    mGridSize *= mScale;
  }

  public static void setGridSize(int pGridSize) {
    mGridSize = (double)pGridSize*mScale;
  }

  public static void setGlueEnabled(boolean pGlueEnabled) {
    mGlueEnabled = pGlueEnabled;
  }
  
  /**
   * calculate a glued point
   * @param pMousePoint x, y point
   * @return glue point
   */
  public static Point2D.Double getGluePoint(Point pMousePoint) {
    // A zero grid would divide by zero below, so the point passes through unchanged.
    if (mGridSize==0 || !mGlueEnabled) {
      mGluePoint.x = pMousePoint.x;
      mGluePoint.y = pMousePoint.y;
      return mGluePoint;
    }
    
    // Snaps to the nearest grid line counted from the centre. For example, with centre 5 and grid
    // 10, x 17 gives round(1.2)=1, so 15.
    mGluePoint.x = mGridSize*(Math.round((pMousePoint.x-mCentreX)/mGridSize))+mCentreX;
    mGluePoint.y = mGridSize*(Math.round((pMousePoint.y-mCentreY)/mGridSize))+mCentreY;
    return mGluePoint;
  }
  
  /**
   * calculate a glued point
   * @param pX x coordinate
   * @param pY y coordinate
   * @return glue point
   */
  public static Point2D.Double getGluePoint(double pX, double pY) {
    if (mGridSize==0 || !mGlueEnabled) {
      mGluePoint.x = pX;
      mGluePoint.y = pY;
      return mGluePoint;
    }
    
    mGluePoint.x = mGridSize*(Math.round((pX-mCentreX)/mGridSize))+mCentreX;
    mGluePoint.y = mGridSize*(Math.round((pY-mCentreY)/mGridSize))+mCentreY;
    return mGluePoint;
  }
  
  /**
   * calculate a glued x coordinate
   * @param pX x coordinate
   * @return glued x coordinate
   */
  public static double getGluePointX(double pX) {
    if (mGridSize==0 || !mGlueEnabled) {
      mGluePoint.x = pX;
      return mGluePoint.x;
    }
    
    mGluePoint.x = mGridSize*(Math.round((pX-mCentreX)/mGridSize))+mCentreX;
    return mGluePoint.x;
  }
  
  /**
   * calculate a glued y coordinate
   * @param pY y coordinate
   * @return glued y coordinate
   */
  public static double getGluePointY(double pY) {
    if (mGridSize==0 || !mGlueEnabled) {
      mGluePoint.y = pY;
      return mGluePoint.y;
    }
    mGluePoint.y = mGridSize*(Math.round((pY-mCentreY)/mGridSize))+mCentreY;
    return mGluePoint.y;
  }
}
