/*
 * Builds an extruded 3D outline. One cross-section of points in the Y/Z plane is set at the
 * inherited anchor point, and copies of it are pushed along X. The first and last sections are
 * then joined into paths or polygons that are added as child shapes. The expected order is
 * createShape, then createCrossSection with the point count, one addPoint or setCoordinate per
 * point, one or more addCrossSection calls, and finally createProfile or
 * createProfileWithPolygons. Color and line width must be set before the profile is built, because
 * the sections read them at that point.
 */
package com.dradaren.ancoGraphics.j3d.shapes;

import com.dradaren.ancoGraphics.j3d.A3dGraphicsElement;

import java.awt.Color;
import java.io.Serializable;
import java.util.Vector;

public class A3dGeneralProfile extends A3dGraphicsElement implements Serializable
{
    static final long serialVersionUID = -4426619749596822346L;

    /**
     * Holds the sections in extrusion order. It is transient, so it is null after construction or
     * deserialization until createShape runs, and addCrossSection fails before then.
     */
    private transient Vector<CrossSection> mCoordinateList = null;
    private transient CrossSection mCrossSection = null;
    /**
     * Read by every CrossSection constructor to size its coordinate array, so changing it later
     * leaves existing sections at their old size.
     */
    private int mPointCount;
    private transient int mPointIndex;
    private transient Color mColor = null;
    private transient float mLineWidth;
  
    
    public A3dGeneralProfile() 
    {
    }
  
    
    @Override
    public void createShape()
    {
        super.createShape();
        if (mCoordinateList == null)
        {
            mCoordinateList = new Vector<CrossSection>();
        }
        else
        {
            mCoordinateList.clear();
        }
        
    }
    
    
    public CrossSection createCrossSection(int pPointCount) 
    {
        // Stored before the CrossSection is constructed, because its constructor reads this count.
        mPointCount = pPointCount;
        mCrossSection = new CrossSection();
        return mCrossSection;
    }


    /**
     * On the first call, the base section becomes element 0. Each call then appends a copy of the
     * current last section, moved by pDistance along X only. Example: with a base at x=0,
     * addCrossSection(10) and then addCrossSection(5) give sections at x=0, 10 and 15.
     */
    public void addCrossSection(int pDistance)
    {
        if (mCoordinateList.isEmpty())
            mCoordinateList.add(mCrossSection);
        CrossSection crossSection = mCoordinateList.lastElement();
        mCoordinateList.add(new CrossSection(crossSection, pDistance));
    }
    
    
    public void createProfile() 
    {
        // Only the first and last sections are used; intermediate sections stay in the list and
        // are not drawn. The first section's own outline forms the end cap.
        CrossSection firstCrossSection = mCoordinateList.firstElement();
        A3dPath path = firstCrossSection.createPath();
        addShape(path);
        double[][] cFirst = firstCrossSection.getCoordinates();
        double[][] cLast  = mCoordinateList.lastElement().getCoordinates();
        
        // Each quad joins points ii and ii+1 of the first section to the same points of the last
        // section, so n points give n-1 side faces. A face appears in a view only when both of its
        // points carry that view's flag, and no face is built for the YZ view.
        for (int ii = 0; ii < mPointCount - 1; ++ii)
        {
            if ( ((int)cFirst[ii][3] & VALID_XY) != 0 && ((int)cFirst[ii + 1][3] & VALID_XY) != 0 )
            {
                path = new A3dPath();
                path.moveToXY(cFirst[ii]);
                path.lineToXY(cFirst[ii + 1]);
                path.lineToXY(cLast [ii + 1]);
                path.lineToXY(cLast[ii]);
                path.closePathXY();
                addShape(path);
            }
            
            if ( ((int)cFirst[ii][3] & VALID_XZ) != 0 && ((int)cFirst[ii + 1][3] & VALID_XZ) != 0 )
            {
                path = new A3dPath();
                path.moveToXZ(cFirst[ii]);
                path.lineToXZ(cFirst[ii + 1]);
                path.lineToXZ(cLast [ii + 1]);
                path.lineToXZ(cLast[ii]);
                path.closePathXZ();
                addShape(path);
            }
        }
    }
    

    public void createProfileWithPolygons() 
    {
        CrossSection firstCrossSection = mCoordinateList.firstElement();
        A3dPolygon polygon3d = firstCrossSection.createPolygon();
        addShape(polygon3d);
        double[][] cFirst = firstCrossSection.getCoordinates();
        double[][] cLast  = mCoordinateList.lastElement().getCoordinates();
        
        // Unlike createProfile, the cap here is a polygon, and a side face is drawn when point ii
        // alone carries the view's flag.
        for (int ii = 0; ii < mPointCount - 1; ++ii)
        {
            if ( ((int)cFirst[ii][3] & VALID_XY) != 0 )
            {
                A3dPath path = new A3dPath();
                path.moveToXY(cFirst[ii]);
                path.lineToXY(cFirst[ii + 1]);
                path.lineToXY(cLast [ii + 1]);
                path.lineToXY(cLast[ii]);
                path.closePathXY();
                addShape(path);
            }
            if ( ((int)cFirst[ii][3] & VALID_XZ) != 0 )
            {
                A3dPath path = new A3dPath();
                path.moveToXZ(cFirst[ii]);
                path.lineToXZ(cFirst[ii + 1]);
                path.lineToXZ(cLast [ii + 1]);
                path.lineToXZ(cLast[ii]);
                path.closePathXZ();
                addShape(path);
            }
        }
    }

    
    public void setColor(Color color)
    {
        mColor = color; 
    }

    public void setLineWidth(float lineWidth)
    {
        mLineWidth = lineWidth;
    }

    public int getPointCount()
    {
        return mPointCount;
    }

    public void setPointCount(int pPointCount)
    {
        mPointCount = pPointCount;
    }

    
    public class CrossSection 
    {
        /**
         * One row per point: x, y, z, and the visibility flags stored as a double, which readers
         * cast back to int before masking.
         */
        private double[][] mC = null;
        private int mIndex;
        
        private CrossSection() 
        {
            mC = new double[mPointCount][4];
            mIndex = 0;
        }

        /**
         * Copies every row with only x moved by pLength; y, z and the flags are kept.
         */
        private CrossSection(CrossSection pCrossSection, int pLength) 
        {
            mC = new double[mPointCount][4];
            double[][] c = pCrossSection.getCoordinates();
            for (int ii = 0; ii < mPointCount; ++ii)
            {
                mC[ii][0] = c[ii][0] + pLength;
                mC[ii][1] = c[ii][1];
                mC[ii][2] = c[ii][2];
                mC[ii][3] = c[ii][3];
            }
            mIndex = 0;
        }

        public void addPoint(double pY, double pZ)
        {
            addPoint(pY, pZ, true);
        }

        public void addPoint(double pY, double pZ, boolean pIsVisible)
        {
            // Visibility bits: 0x02 = XY view, 0x04 = YZ view, 0x08 = XZ view
            int visibility;
            if (pIsVisible)
              visibility = VALID_XY | VALID_YZ | VALID_XZ;
            else
                visibility = VALID_YZ;
            
            // Coordinates are offsets from the inherited anchor point, and x is fixed at the
            // anchor's x. Each call fills the next row, so calling it more than mPointCount times
            // throws ArrayIndexOutOfBoundsException.
            mC[mIndex][0] = mAnchorPoint.x;
            mC[mIndex][1] = mAnchorPoint.y + pY;
            mC[mIndex][2] = mAnchorPoint.z + pZ;
            mC[mIndex][3] = visibility;
            ++mIndex;
        }

        public void setCoordinate(int pIndex, double pY, double pZ)
        {
            // Overwrites the row at the given index without moving mIndex, and marks the point
            // visible in all three views.
            mC[pIndex][0] = mAnchorPoint.x;
            mC[pIndex][1] = mAnchorPoint.y + pY;
            mC[pIndex][2] = mAnchorPoint.z + pZ;
            mC[pIndex][3] = VALID_XY | VALID_YZ | VALID_XZ;
        }

        public double[][] getCoordinates() 
        {
            return mC;
        }

        private void shift(double[] pT)
        {
            shift(pT[0], pT[1], pT[2]);
        }


        private void shift(double pX, double pY, double pZ)
        {
            for (int ii = 0; ii < mPointCount; ++ii)
            {
                mC[ii][0] += pX;
                mC[ii][1] += pY;
                mC[ii][2] += pZ;
            }
        }

        
        public A3dPath createPath() 
        {
            A3dPath path = new A3dPath();
            path.setColor(mColor);
            path.setLineWidth(mLineWidth);
            
            // Each view's outline starts only if point 0 carries that view's flag, and otherwise
            // that whole view is skipped. The flags of the later points are not checked.
            boolean doIt = path.moveToXY(mC[0]);
            if (doIt)
            {
                for (int ii = 1; ii < mPointCount; ++ii)
                {
                    path.lineToXY(mC[ii]);
                }
                path.closePathXY();
            }

            doIt = path.moveToYZ(mC[0]);
            if (doIt)
            {
                for (int ii = 1; ii < mPointCount; ++ii)
                {
                    path.lineToYZ(mC[ii]);
                }
                path.closePathYZ();
            }

            doIt = path.moveToXZ(mC[0]);
            if (doIt)
            {   
                for (int ii = 1; ii < mPointCount; ++ii)
                {
                    path.lineToXZ(mC[ii]);
                }
                path.closePathXZ();
            }
            return path;
        }


        public A3dPolygon createPolygon() 
        {
            // Uses the array length, which matches the point count at construction. The flags are
            // dropped, so hidden points are included too.
            int size = mC.length;
            double[] x = new double[size];
            double[] y = new double[size];
            double[] z = new double[size];
            for (int ii = 0; ii < size; ++ii)
            {
                x[ii] = mC[ii][0];
                y[ii] = mC[ii][1];
                z[ii] = mC[ii][2];
            }
            A3dPolygon polygon = new A3dPolygon(x, y, z);
            polygon.setColor(mColor);
            polygon.setLineWidth(mLineWidth);
            polygon.createPolygons();
            return polygon;
        }

        
    }

}
