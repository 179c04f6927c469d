/*
 * Models a round tube as an ordered list of circular cross-sections ("slices") and turns it into
 * outline paths for three orthographic views: XY, YZ (drawn with Z across and Y up) and XZ.
 * Callers first call createShape() to get an empty list and set the sector count and diameter.
 * They then add slices with createCylinder, addCylinder and addBending; each new slice is placed
 * relative to the previous slice's centre, so the order of calls traces the tube's centreline. The
 * profile-level rotations then turn every slice about the first slice's centre. createProfile or
 * createProfile_2 marks which ring points count as visible in each view and emits the paths
 * through addShape, and createBounds derives the view rectangles from the same coordinates.
 */
package com.dradaren.ancoGraphics.j3d.shapes;

import com.dradaren.ancoGraphics.j3d.A3dGraphicsElement;

import java.awt.Color;
import java.awt.geom.Area;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.Vector;

/**
 * Only the diameter and sector count are written by serialization; the slice list, colour and line
 * width are transient, so after reading an instance back the list is null until createShape() runs
 * again.
 */
public class A3dCircleProfile extends A3dGraphicsElement implements Serializable {

    static final long serialVersionUID = -4426619749596822346L;
    
    /**
     * A single ring of the tube. Row 0 of mC is the ring's centre and rows 1..mCrossSectionSectors
     * are points on its circumference. Column 3 holds bit flags: on the centre it marks the first
     * slice of a run, and on ring points it marks the views in which that point counts as visible.
     * Because the class is an inner class, it reads the sector count, diameter and slice list of
     * its enclosing profile.
     */
    private class CircleSlice implements Cloneable {

        // Per point: X, Y, Z and visibility flags
        private double[][] mC = null;
        /**
         * Radius taken from the diameter at construction; an odd int diameter still keeps its
         * half, since 7 / 2D gives 3.5.
         */
        private double mR;
        /**
         * Only createProfile_2 reads this, to emit a filled disc for the slice; null means no
         * fill.
         */
        private Color mFillColor = null;

        // Constructor for the first CircleSlice
        private CircleSlice(double pX, double pY, double pZ, double pAngleZ) {
            // Builds the ring flat on the XZ plane around the origin with the first-slice flag
            // set, turns it about Z, and only then moves it to (pX, pY, pZ), so the rotation
            // happens about the ring's own centre.
            mC = new double[mCrossSectionSectors + 1][4];
            createCircleCoordinates(true); // true = with flags

            // rotation
            if (pAngleZ != 0D) {
                this.rotZ(pAngleZ);
            }
            // shift
            shift(pX, pY, pZ);
        }

        // Constructor for a Cylinder wiht different diameter (tapper, reducer)
        // for the first CircleSlice
        private CircleSlice(double pX, double pY, double pZ, int pDiameter,
                double pAngleZ) {
            // Same as the constructor above, but the ring radius comes from pDiameter instead of
            // the profile's diameter, which lets a run change thickness.
            mC = new double[mCrossSectionSectors + 1][4];
            createCircleCoordinates(true, pDiameter); // true = with flags

            // rotation
            if (pAngleZ != 0D) {
                this.rotZ(pAngleZ);
            }
            // shift
            shift(pX, pY, pZ);
        }

        // Constructor for all other CircleSlices
        private CircleSlice(double pX, double pY, double pZ, double pDistance,
                double pAngleX, double pAngleY, double pAngleZ) {
            // The offset along Y is applied before the rotations, so the rotations swing the
            // offset together with the ring and the ring lands pDistance away along the rotated
            // axis. Example: pDistance -50 with a Z angle of 90 degrees moves the ring's centre
            // from (0,-50,0) to (50,0,0) before the final shift.
            mC = new double[mCrossSectionSectors + 1][4];
            createCircleCoordinates(false); // false = without flags

            // rotation and shift
            shift(0D, pDistance, 0D); // First shift in vertical direction
            if (pAngleX != 0D) {
                this.rotX(pAngleX);
            }
            if (pAngleY != 0D) {
                this.rotY(pAngleY);
            }
            if (pAngleZ != 0D) {
                this.rotZ(pAngleZ);
            }
            // shift
            shift(pX, pY, pZ);
        }

        // Constructor for a Cylinder with different diameter for all other
        // CircleSlices
        private CircleSlice(double pX, double pY, double pZ, double pDistance,
                int pDiameter, double pAngleX, double pAngleY, double pAngleZ) {
            // Follows the same order of steps as the constructor above but uses pDiameter for the
            // radius. The centre flag is left clear, so this ring continues a run rather than
            // starting one.
            mC = new double[mCrossSectionSectors + 1][4];
            createCircleCoordinates(false, pDiameter); // false = without flags

            // rotation and shift
            shift(0D, pDistance, 0D); // First shift in vertical direction
            if (pAngleX != 0D) {
                this.rotX(pAngleX);
            }
            if (pAngleY != 0D) {
                this.rotY(pAngleY);
            }
            if (pAngleZ != 0D) {
                this.rotZ(pAngleZ);
            }
            // shift
            shift(pX, pY, pZ);
        }

        // Constructor for a bending
        private CircleSlice(double pSliceLenght, int pSliceNumber,
                double pSliceAngle, double pAngleZ) {
            // Builds bend slice number pSliceNumber from a ring at the origin. The ring is first
            // tilted by half a slice angle. It is then moved by the chord length along Y, and both
            // ring and offset are turned by pAngleZ + (n - 0.5) * sliceAngle. The chord therefore
            // points along the middle of this slice's arc, while the ring ends up tilted by
            // pAngleZ + n * sliceAngle in total.
            mC = new double[mCrossSectionSectors + 1][4];
            createCircleCoordinates(false); // false = without flags

            // create a bending slice at the origin
            this.rotZ(pSliceAngle / 2);
            this.shift(0D, pSliceLenght, 0D);
            this.rotZ(pAngleZ + pSliceAngle * (pSliceNumber - 0.5D));

            // move it to the center of the last slice
            double[] lastCenter = mCoordinateList.lastElement().getCenterCoordinates();
            this.shift(lastCenter);
        }

        /**
         * Uses the profile's current diameter, so changing setDiameter later does not resize rings
         * that already exist.
         */
        private void createCircleCoordinates(boolean isFirstCircle) {
            createCircleCoordinates(isFirstCircle, mDiameter);
        }
        
        /**
         * Sets the centre at the origin and places mCrossSectionSectors evenly spaced points on a
         * circle in the XZ plane with Y = 0; a diameter of 0 puts every point on the centre.
         */
        private void createCircleCoordinates(boolean isFirstCircle, int pDiameter) {
            mC[0][0] = 0D;  // center coordinate X
            mC[0][1] = 0D;  // center coordinate Y
            mC[0][2] = 0D;  // center coordinate Z
            if (isFirstCircle)
                mC[0][3] = 1D;
            else
                mC[0][3] = 0D;
            
            mR = pDiameter / 2D;  // circle radius
            // With 4 sectors delta is 90 degrees and the radius is 5, so the points are (0,0,5),
            // (5,0,0), (0,0,-5) and (-5,0,0), up to floating-point noise.
            double delta = 360D / mCrossSectionSectors;
            double alpha = 0D;

            for (int ii = 1; ii <= mCrossSectionSectors; ii++) {
                // Create the sector on XZ plane
                mC[ii][0] = mR * Math.sin(alpha);
                mC[ii][1] = 0D;
                mC[ii][2] = mR * Math.cos(alpha);
                // visible on all plans
                mC[ii][3] = VALID_XY | VALID_YZ | VALID_XZ;

                // The angle is advanced after the point is stored, so point ii uses (ii - 1) *
                // delta and point 1 always sits on +Z.
                alpha = Math.toRadians(ii * delta);
            }
        }

        // rotation on X axis
        public void rotX(double angle) {
            // angle is in radians
            double sinAngle = Math.sin(angle);
            double cosAngle = Math.cos(angle);
            double y;

            // Loops from index 0 so the centre turns along with the ring points; every rotation
            // and shift keeps centre and circumference consistent this way.
            for (int ii = 0; ii <= mCrossSectionSectors; ii++) {
                // Rotate at origin
                y = mC[ii][1] * cosAngle - mC[ii][2] * sinAngle;
                // The new Y is held in a temporary because this line still needs the old Y;
                // writing Y first would feed the rotated value into Z.
                mC[ii][2] = mC[ii][1] * sinAngle + mC[ii][2] * cosAngle;
                mC[ii][1] = y;
            }
        }
        
        // rotation on X axis, from pAnchorPoint
        public void rotX(double angle, double[] pAnchorPoint) {
            // angle is in radians
            double sinAngle = Math.sin(angle);
            double cosAngle = Math.cos(angle);
            double y;

            // Moves the anchor to the origin, rotates there, and moves back. Only Y and Z change,
            // since X is the rotation axis. The anchor array must not be one of this slice's own
            // rows, or the first subtraction would zero it.
            for (int ii = 0; ii <= mCrossSectionSectors; ii++) {
                // Shift anchor point to origin
                mC[ii][1] -= pAnchorPoint[1];
                mC[ii][2] -= pAnchorPoint[2];

                // Rotate at origin
                y = mC[ii][1] * cosAngle - mC[ii][2] * sinAngle;
                mC[ii][2] = mC[ii][1] * sinAngle + mC[ii][2] * cosAngle;
                mC[ii][1] = y;

                // Shift back
                mC[ii][1] += pAnchorPoint[1];
                mC[ii][2] += pAnchorPoint[2];
            }
        }       

        // rotation on Y axis
        public void rotY(double angle) {
            // angle is in radians
            double sinAngle = Math.sin(angle);
            double cosAngle = Math.cos(angle);
            double x;
            for (int ii = 0; ii <= mCrossSectionSectors; ii++) {
                // Rotate at origin
                x = mC[ii][2] * sinAngle + mC[ii][0] * cosAngle;
                // Same pattern as rotX: X is kept in a temporary so Z is computed from the old X.
                mC[ii][2] = mC[ii][2] * cosAngle - mC[ii][0] * sinAngle;
                mC[ii][0] = x;
            }
        }

        // rotation on Y axis from pAnchorPoint
        public void rotY(double angle, double[] pAnchorPoint) {
            // angle is in radians
            double sinAngle = Math.sin(angle);
            double cosAngle = Math.cos(angle);
            double x;

            // Rotates about the Y axis through the anchor point; only X and Z are shifted and
            // rotated.
            for (int ii = 0; ii <= mCrossSectionSectors; ii++) {
                // Shift anchor point to origin
                mC[ii][0] -= pAnchorPoint[0];
                mC[ii][2] -= pAnchorPoint[2];

                // Rotate at origin
                x = mC[ii][2] * sinAngle + mC[ii][0] * cosAngle;
                mC[ii][2] = mC[ii][2] * cosAngle - mC[ii][0] * sinAngle;
                mC[ii][0] = x;
                
                // Shift back
                mC[ii][0] += pAnchorPoint[0];
                mC[ii][2] += pAnchorPoint[2];
            }
        }

        // rotation on Z axis
        public void rotZ(double angle) {
            // angle is in radians
            double sinAngle = Math.sin(angle);
            double cosAngle = Math.cos(angle);
            double x;

            for (int ii = 0; ii <= mCrossSectionSectors; ii++) {
                // Rotate at origin
                x = mC[ii][0] * cosAngle - mC[ii][1] * sinAngle;
                // Y is computed from the old X held before X is overwritten.
                mC[ii][1] = mC[ii][0] * sinAngle + mC[ii][1] * cosAngle;
                mC[ii][0] = x;
            }
        }

        // rotation on Z axis from pAnchorPoint 
        public void rotZ(double angle, double[] pAnchorPoint) {
            // angle is in radians
            double sinAngle = Math.sin(angle);
            double cosAngle = Math.cos(angle);
            double x;

            // Rotates about the Z axis through the anchor point; only X and Y are shifted and
            // rotated.
            for (int ii = 0; ii <= mCrossSectionSectors; ii++) {
                // Shift anchor point to origin
                mC[ii][0] -= pAnchorPoint[0];
                mC[ii][1] -= pAnchorPoint[1];

                // Rotate at origin
                x = mC[ii][0] * cosAngle - mC[ii][1] * sinAngle;
                mC[ii][1] = mC[ii][0] * sinAngle + mC[ii][1] * cosAngle;
                mC[ii][0] = x;

                // Shift back
                mC[ii][0] += pAnchorPoint[0];
                mC[ii][1] += pAnchorPoint[1];
            }
        }

        /**
         * Reads only the first three entries, so a full row of mC with its flag column can be
         * passed as the offset.
         */
        private void shift(double[] pT) {
            shift(pT[0], pT[1], pT[2]);
        }

        /**
         * Includes index 0, so the centre moves with the ring; the flag column is left untouched.
         */
        private void shift(double pX, double pY, double pZ) {
            for (int ii = 0; ii <= mCrossSectionSectors; ii++) {
                mC[ii][0] += pX;
                mC[ii][1] += pY;
                mC[ii][2] += pZ;
            }
        }

        /**
         * Returns the live array, not a copy; writes through it change this slice.
         */
        public double[][] getCoordinates() {
            return mC;
        }

        /**
         * The returned row also carries the centre flag in column 3.
         */
        public double[] getCenterCoordinates() {
            return mC[0];
        }

        public double[] getSectorCoordinates(int pSector) {
            return mC[pSector];
        }

        /**
         * Tests bit 1 of the centre's flag, which only the two first-slice constructors set to 1.
         */
        private boolean isFirstSlice() {
            return (((int) mC[0][3] & 1) != 0);
        }
        
        
        /**
         * Finds, for each axis, the smallest distance of any ring point from the centre, rounded
         * to 5 decimals. A point farther than that minimum along X loses its YZ flag, along Y its
         * XZ flag, and along Z its XY flag. Each flag is cleared both here and in the matching row
         * of pFC, the first slice's array, so the first slice ends up holding the AND over every
         * slice that filter() visits.
         */
        private void setVisibility(double[][] pFC) {
            double minDistanceX = Math.abs(mC[1][0] - mC[0][0]);
            double minDistanceY = Math.abs(mC[1][1] - mC[0][1]);
            double minDistanceZ = Math.abs(mC[1][2] - mC[0][2]);
            for (int ii = 2; ii <= mCrossSectionSectors; ii++) {
                minDistanceX = Math.min(minDistanceX, Math.abs(mC[ii][0] - mC[0][0]));
                minDistanceY = Math.min(minDistanceY, Math.abs(mC[ii][1] - mC[0][1]));
                minDistanceZ = Math.min(minDistanceZ, Math.abs(mC[ii][2] - mC[0][2]));
            }
            // Rounding lets points whose offset differs only by noise, such as 5 * sin(pi) ≈
            // 6e-16, compare equal to a true 0.
            minDistanceX = round(minDistanceX);
            minDistanceY = round(minDistanceY);
            minDistanceZ = round(minDistanceZ);
            
            
            // For the flat 4-sector ring of radius 5: the X offsets are 0, 5, 0, 5, so points 2
            // and 4 lose YZ. The Z offsets are 5, 0, 5, 0, so points 1 and 3 lose XY. Every Y
            // offset is 0, so no point loses XZ.
            for (int ii = 1; ii <= mCrossSectionSectors; ii++) {
                if (round(Math.abs(mC[ii][0] - mC[0][0])) > minDistanceX) {
                    // The double flag is cast to int for the bit operation; the result is widened
                    // back to double when it is stored.
                    mC[ii][3] = ((int) mC[ii][3]) & (~VALID_YZ);
                    pFC[ii][3] = ((int) pFC[ii][3]) & (~VALID_YZ);
                }
                if (round(Math.abs(mC[ii][1] - mC[0][1])) > minDistanceY) {
                    mC[ii][3] = ((int) mC[ii][3]) & (~VALID_XZ);
                    pFC[ii][3] = ((int) pFC[ii][3]) & (~VALID_XZ);
                }
                if (round(Math.abs(mC[ii][2] - mC[0][2])) > minDistanceZ) {
                    mC[ii][3] = ((int) mC[ii][3]) & (~VALID_XY);
                    pFC[ii][3] = ((int) pFC[ii][3]) & (~VALID_XY);
                }
            }            
        }
        
        /**
         * Builds the outline of this slice for one view, taking the ring that ended the previous
         * direction change (pLastBending) into account. Sector visibility is read from the first
         * slice's flags, which filter() has reduced to the combined result. The polygon between
         * the two rings hides points of this slice that fall inside it.
         */
        private A3dPath drawSliceSector(CircleSlice pFirst, CircleSlice pLastBending, int pPlan) {
            A3dPath path = new A3dPath();
            A2dPath path2d = null;
            // The view picks which coordinate is drawn across and which up: XY uses (x, y), YZ
            // uses (z, y) and XZ uses (x, z), matching the bounds set in createBounds.
            int iX = 0, iY = 1;
            
            // 2 = XY plan, 4 = YZ plan, 8 = XZ plan
            switch (pPlan) {
                case VALID_XY:
                    iX = 0;
                    iY = 1;
                    path2d = path.getPathXY();
                    break;
                case VALID_YZ:
                    iX = 2; 
                    iY = 1;
                    path2d = path.getPathYZ();
                    break;
                case VALID_XZ:
                    iX = 0; 
                    iY = 2;
                    path2d = path.getPathXZ();
                    break;
            }
           
            
            // Both arrays are live coordinates of other slices; this method only reads them.
            double[][] cLB = pLastBending.getCoordinates();    // last coordinate before the bending   
            double[][] cf = pFirst.getCoordinates();        // the begining of the entire cylinder
            
            
            // create the area over the slice (w/o front side) for the exception checking
            Path2D.Double areaPath = new Path2D.Double();
            // first point is one of the last points before the bending, therefore this point should be closed
            boolean isFirst = true;     
            // Joins each sector visible in this view on the last bending ring to the same sector
            // on this ring, zigzagging between the two rings to form the polygon used for the
            // inside test below.
            for (int nn = 1; nn <= mCrossSectionSectors; nn++) {    
                if (((int) cf[nn][3] & pPlan) != 0) {
                    if (isFirst) {
                        areaPath.moveTo(cLB[nn][iX], cLB [nn][iY]);
                        areaPath.lineTo(mC[nn][iX], mC[nn][iY]);    // line on current plan
                        isFirst = false;
                    }
                    else {
                        areaPath.lineTo(mC[nn][iX], mC[nn][iY]);    // line on current plan
                        areaPath.lineTo(cLB[nn][iX], cLB [nn][iY]);
                    }
                }
            }
            // Closing matters because Area needs a closed shape for contains to mean "inside". With
            // no visible sector the path stays empty, and so does the area.
            if (!isFirst) {
                areaPath.closePath();
            }
            // Built from the closed polygon; points inside it are treated as hidden behind the
            // tube between the two rings.
            Area area = new Area(areaPath);
            
            
            double[] cFirst = null;  
            isFirst = true;
            int lastValidIndex = 0;
            // Keeps a sector if the first slice marks it visible in this view or if it lies
            // outside the hidden area.
            for (int nn = 1; nn <= mCrossSectionSectors; nn++) {
                if (((int) cf[nn][3] & pPlan) != 0 || 
                        !(area.contains(mC[nn][iX], mC[nn][iY]))) {
                    if (isFirst) {
                        cFirst = mC[nn]; 
                        path2d.moveTo(mC[nn][iX], mC[nn][iY]);
                        isFirst = false;
                    }
                    else {
                        // A line is drawn only when the previous sector was kept and was outside
                        // the area. Otherwise the pen jumps, which leaves a gap across hidden
                        // stretches.
                        if (nn == (lastValidIndex + 1)) {
                            path2d.lineTo(mC[nn][iX], mC[nn][iY]);
                        }
                        else {
                            path2d.moveTo(mC[nn][iX], mC[nn][iY]);
                        }
                    }
                    // Only points outside the area can start a line to the next sector; a visible
                    // point inside the area is reached by moveTo and ends nothing.
                    if (!area.contains(mC[nn][iX], mC[nn][iY])) {
                        lastValidIndex = nn;
                    }
                }
            }

            // Returns to the first kept point to close the loop. This relies on at least one
            // sector having been kept, because cFirst is only set inside the loop.
            path2d.lineTo(cFirst[iX], cFirst[iY]);
            return path;
        }

        /**
         * Masks the ring points' flags with pFlag, so a bit can only be cleared here and never
         * set; the centre's first-slice flag is not touched.
         */
        private void setVisibility(int pFlag) {
            for (int ii = 1; ii <= mCrossSectionSectors; ii++) {
                mC[ii][3] = ((int) mC[ii][3]) & pFlag;
            }
        }
        
        /**
         * Rounds to 5 decimals; for example 3.5355339 becomes 3.53553.
         */
        private double round(double value) {
            return (double)Math.round(value * 100000d) / 100000d;
        }

        private void setFillColor(Color pFillColor) {
            mFillColor = pFillColor;
        }
        
        private Color getFillColor() {
            return mFillColor;
        }
        
        @Override
        public Object clone() throws CloneNotSupportedException {
            // super.clone() copies only references, so each row is cloned to let the copy be
            // rotated or shifted without moving the original ring; the fill colour stays shared.
            CircleSlice newCycl = (CircleSlice) super.clone();
            // copy the coordinates so the clone can be transformed on its own
            if (mC != null) {
                newCycl.mC = new double[mC.length][];
                for (int ii = 0; ii < mC.length; ii++) {
                    newCycl.mC[ii] = mC[ii].clone();
                }
            }
            return newCycl;
        }
    }

    
    /**
     * Slices in the order they were added. The first element is the reference for the profile
     * rotations, for filter() and for the bounds seed. The last element is the attach point for
     * addCylinder, addBending, fillCylinder and setCicleVisibility.
     */
    private transient Vector<CircleSlice> mCoordinateList = null;
    /**
     * Default ring diameter; rings created without their own diameter, bends included, read it at
     * construction time.
     */
    private int mDiameter;
    /**
     * Number of points per ring and the upper bound of every per-sector loop; it must be set
     * before any slice is built, since it sizes each coordinate array.
     */
    private int mCrossSectionSectors;
    private transient Color mColor = null;
    private transient float mLineWidth;

    public A3dCircleProfile() {
        super();
    }

    /**
     * Must run before any slice is added, since the create and add methods call the list directly;
     * calling it again discards every slice.
     */
    @Override
    public void createShape() {
        super.createShape();
        
        if (mCoordinateList == null) {
            mCoordinateList = new Vector<CircleSlice>();
        } else {
            mCoordinateList.clear();
        }

    }

    /**
     * Create a simple cylinder
     */
    public void createCylinder(double pX, double pY, double pZ,
            int pLenght, double pAngleZ) throws Exception {
        // Guards only against 0. Without this check the coordinate arrays would hold just the
        // centre and every sector loop would do nothing.
        if (mCrossSectionSectors == 0) {
            throw new Exception(
                    "Number of cross section sectors not defined --> setCrossSectionSectors(int)");
        }
        // First circle slice
        double angleZ = Math.toRadians(pAngleZ);
        // The Z angle is given in degrees. Two slices are added: the start ring at (pX, pY, pZ)
        // and a ring pLenght below it along the rotated Y axis. Example: start (0,100,0), length
        // 50, angle 0 ends at (0,50,0); with angle 90 it ends at (50,100,0).
        mCoordinateList.add(new CircleSlice(pX, pY, pZ, angleZ));

        // All other circle slices
        mCoordinateList.add(new CircleSlice(pX, pY, pZ, -pLenght, 0D, 0D,
                angleZ));
    }   

    /**
     * Create a calibrated cylinder
     */
    public void createCylinder(double pX, double pY, double pZ, int pLenght, 
            int pDiameter, double pAngleZ) throws Exception {
        if (mCrossSectionSectors == 0) {
            throw new Exception(
                    "Number of cross section sectors not defined --> setCrossSectionSectors(int)");
        }
        // First circle slice
        double angleZ = Math.toRadians(pAngleZ);
        // Both rings of this cylinder use pDiameter instead of the profile diameter.
        mCoordinateList.add(new CircleSlice(pX, pY, pZ, pDiameter, angleZ));

        // All other circle slices
        mCoordinateList.add(new CircleSlice(pX, pY, pZ, -pLenght, pDiameter, 0D, 0D, angleZ));
    }
    
    /**
     * Append a cylinder to the last circle slice.
     *
     * @param pLenght
     */
    public void addCylinder(int pLenght, double pAngleZ)
            throws Exception {
        // With no slices yet, the cylinder starts at the element's anchor point instead of at a
        // previous ring.
        if (mCoordinateList.isEmpty()) {
            createCylinder(mAnchorPoint.x, mAnchorPoint.y, mAnchorPoint.z, pLenght, pAngleZ);
            return;
        }
        // The angle is applied about the origin before the shift, so it sets the absolute
        // direction of the new segment and is not added to the previous segment's angle.
        double angleZ = Math.toRadians(pAngleZ);

        double[] lastCenter = mCoordinateList.lastElement().getCenterCoordinates();
        mCoordinateList.add(new CircleSlice(lastCenter[0], lastCenter[1],
                lastCenter[2], -pLenght, 0D, 0D, angleZ));
    }    

    /**
     * Append a cylinder with its own diameter to the last circle slice.
     *
     * @param pLenght
     */
    public void addCylinder(int pLenght, int pDiameter, double pAngleZ)
            throws Exception {
        if (mCoordinateList.isEmpty()) {
            createCylinder(mAnchorPoint.x, mAnchorPoint.y, mAnchorPoint.z, pLenght, pDiameter, pAngleZ);
            return;
        }
        double angleZ = Math.toRadians(pAngleZ);

        double[] lastCenter = mCoordinateList.lastElement().getCenterCoordinates();
        mCoordinateList.add(new CircleSlice(lastCenter[0], lastCenter[1],
                lastCenter[2], -pLenght, pDiameter, 0D, 0D, angleZ));
    }    
    
    /**
     * 
     * @param pBendingRadius
     * @param pBendingAngle
     * @param pAngleZ   Angle of rotation (Z axis) before sweeping 
     * @param pBendingSectors
     * @throws Exception
     */
    public void addBending(int pBendingRadius, int pBendingAngle, double pAngleZ,
                            int pBendingSectors)  throws Exception {
        // Unlike the cylinder methods, this checks the bend sector count, not the cross-section
        // count; it also needs a slice already in the list.
        if (pBendingSectors == 0) {
            throw new Exception(
                    "Number of bending sectors not defined --> setBendingSectors(int)");
        }
        double angleZ = Math.toRadians(pAngleZ);
        double sliceAngle = Math.toRadians((double) pBendingAngle / pBendingSectors);
        // The step is the chord 2r * sin(sliceAngle / 2) with r = pBendingRadius + mDiameter / 2.
        // Example: radius 10, diameter 4, a 90 degree bend in 3 sectors gives 30-degree slices and
        // a chord of 24 * sin(15°) ≈ 6.21.
        double distance = ((2D * pBendingRadius) + mDiameter) * Math.sin(sliceAngle / 2D);
        // Each bend slice is placed from the centre of the slice added just before it, so the
        // slices must be added in order from 1 upwards.
        for (int ii = 1; ii <= pBendingSectors; ii++) {
            mCoordinateList.add(new CircleSlice(-distance, ii, sliceAngle, angleZ));
        }
    }

    /**
     * Rotate the coordinate system on X axis. The first circle slice serves as 
     * a reference. 
     * @param pAngleX 
     */
    public void rotX(double pAngleX) {
        double angle  = Math.toRadians(pAngleX);
        CircleSlice first = mCoordinateList.firstElement();
        // The centre is copied because the first slice's own centre would otherwise be the anchor
        // while it is being rotated; subtracting the anchor from itself would zero it mid-loop and
        // shift every following point.
        double[] center = first.getCenterCoordinates().clone();
        for (CircleSlice slice : mCoordinateList) {
            slice.rotX(angle, center);
        }
    }

    /**
     * 
     * @param pAngleY 
     */
    public void rotY(double pAngleY) {
        // Same as rotX, turning every slice about the Y axis through the first slice's centre; the
        // angle is in degrees.
        double angle  = Math.toRadians(pAngleY);
        CircleSlice first = mCoordinateList.firstElement();
        double[] center = first.getCenterCoordinates().clone();
        for (CircleSlice slice : mCoordinateList) {
            slice.rotY(angle, center);
        }
    }    

    /**
     * 
     * @param pAngleZ 
     */
    public void rotZ(double pAngleZ) {
        // Same as rotX, turning every slice about the Z axis through the first slice's centre; the
        // angle is in degrees.
        double angle  = Math.toRadians(pAngleZ);
        CircleSlice first = mCoordinateList.firstElement();
        double[] center = first.getCenterCoordinates().clone();
        for (CircleSlice slice : mCoordinateList) {
            slice.rotZ(angle, center);
        }
    }    

    
    /**
     * create a profile from the defined circle slices (mCoordinateList)
     */
    public void createProfile() {
        // Mask the lines ( XY is the highest priority )
        filter();
        
        A3dPath path = null; 
        
        // Builds one path per sector index. In each view the path starts at that sector's point on
        // the first slice and runs through the same sector on every later slice, giving lines
        // along the length of the tube.
        for (int ii = 1; ii <= mCrossSectionSectors; ii++) {
            path = new A3dPath();
            path.setColor(mColor);
            path.setLineWidth(mLineWidth);
                        
            // XY plan
            for (CircleSlice slice : mCoordinateList) {
                // A slice flagged as first starts a new run with moveTo; if that call returns
                // false, the walk for this view and sector stops at once.
                if (!slice.isFirstSlice()) {
                    path.lineToXY(slice.getSectorCoordinates(ii));
                }
                else if (!path.moveToXY(slice.getSectorCoordinates(ii))) break;
            }  
            
            // YZ plan
            for (CircleSlice slice : mCoordinateList) {
                if (!slice.isFirstSlice()) {
                    path.lineToYZ(slice.getSectorCoordinates(ii));
                }
                else if (!path.moveToYZ(slice.getSectorCoordinates(ii))) break;
            }
            
            // XZ plan
            for (CircleSlice slice : mCoordinateList) {
                if (!slice.isFirstSlice()) {
                    path.lineToXZ(slice.getSectorCoordinates(ii));
                }
                else if (!path.moveToXZ(slice.getSectorCoordinates(ii))) break;
            }
            // The three views of the sector share one A3dPath object.
            addShape(path);
        }  
        
        // Adds the end rings and the outlines at direction changes after the lengthwise lines.
        drawSlices();
    }
    
    /**
     * create a profile from the defined circle slices (mCoordinateList)
     */
    public void createProfile_2() {
        // Create one path for each slice
        A3dPath path = null; 
        // Draws, in this order: a closed ring for every slice in all three views; the lengthwise
        // lines as createProfile does; and a filled disc for each slice that has a fill colour.
        // The rings are built before filter() narrows the flags, and drawSlices() is not called
        // here.
        for (CircleSlice circle : mCoordinateList) {
            path = new A3dPath();
            path.setColor(mColor);
            path.setLineWidth(mLineWidth);
            boolean pathValid = false;
            
            // XY plan
            for (int ii = 1; ii<= mCrossSectionSectors; ii++) {
                if (ii == 1) {
                    if (path.moveToXY(circle.getSectorCoordinates(ii))) {
                        pathValid = true;
                    }
                    else break;
                }                
                else {
                        path.lineToXY(circle.getSectorCoordinates(ii));
                }
            }
            if (pathValid) {
                path.closePathXY();
            }
            pathValid = false;   
            
            // YZ plan
            for (int ii = 1; ii<= mCrossSectionSectors; ii++) {
                if (ii == 1) {
                    if (path.moveToYZ(circle.getSectorCoordinates(ii))) {
                        pathValid = true;
                    }
                    else break;
                }
                else {
                    path.lineToYZ(circle.getSectorCoordinates(ii));
                }
            }
            if (pathValid) {
                path.closePathYZ();
            }
            pathValid = false;  
            
            // XZ plan
            for (int ii = 1; ii<= mCrossSectionSectors; ii++) {
                if (ii == 1) {
                    if (path.moveToXZ(circle.getSectorCoordinates(ii))) {
                        pathValid = true;
                    }
                    else break;
                }
                else {
                    path.lineToXZ(circle.getSectorCoordinates(ii));
                }
            }
            if (pathValid) {
                path.closePathXZ();
            }
            // The ring path is added even when none of the three views started, because the moveTo
            // calls returned false.
            addShape(path);
        }
        // -----------------------------------------------------------------------------------------
        // Mask the lines ( XY is the highest priority )
        filter();
        
        // Runs after filter(), so these lines use the reduced visibility flags.
        for (int ii = 1; ii <= mCrossSectionSectors; ii++) {
            path = new A3dPath();
            path.setColor(mColor);
            path.setLineWidth(mLineWidth);
            
            // XY plan
            for (CircleSlice slice : mCoordinateList) {
                if (!slice.isFirstSlice()) {
                    path.lineToXY(slice.getSectorCoordinates(ii));
                }
                else if (!path.moveToXY(slice.getSectorCoordinates(ii))) break;
            }  
            
            // YZ plan 
            for (CircleSlice slice : mCoordinateList) {
                if (!slice.isFirstSlice()) {
                    path.lineToYZ(slice.getSectorCoordinates(ii));
                }
                else if (!path.moveToYZ(slice.getSectorCoordinates(ii))) break;
            }
            
            // XZ plan            
            for (CircleSlice slice : mCoordinateList) {
                if (!slice.isFirstSlice()) {
                    path.lineToXZ(slice.getSectorCoordinates(ii));
                }
                else if (!path.moveToXZ(slice.getSectorCoordinates(ii))) break;
            }
            addShape(path);
        }  
        
        // -----------------------------------------------------------------------------------------
        // Create fill slices (inside of a cylinder)
        for (CircleSlice slice : mCoordinateList) {
            // Only slices given a colour through fillCylinder produce a filled disc, traced
            // through all ring points in 3D and closed.
            if (slice.getFillColor() != null) {
                path = new A3dPath();
                path.setColor(mColor);
                path.setFillColor(slice.getFillColor());
                path.setLineWidth(mLineWidth);
                
                for (int ii = 1; ii <= mCrossSectionSectors; ii++) {
                    if (ii == 1) {
                        path.moveTo(slice.getSectorCoordinates(ii));
                    }
                    else {
                        path.lineTo(slice.getSectorCoordinates(ii));
                    }                    
                }
                path.closePath();
                addShape(path);
            }
        }
    }
    
    /**
     *      Count the distance between the sectors of a circle.
     *      If for a particular axis the distance is different from others
     *      (e.g. XY plan), then the sector is not visible on this plan.
     */
    private void filter() {
        // The first slice's array is passed to every slice, including the first itself, so its
        // flags collect the clears from every slice.
        double[][] firstCoordinates = mCoordinateList.firstElement().getCoordinates();
        for (CircleSlice slice : mCoordinateList) {
            slice.setVisibility(firstCoordinates);
        }
    }
    
    
    /**
     * Draw a profile by slices 
     */
    private void drawSlices() {
        // Walks the slices once. The first and last get a full ring outline. Each slice in between
        // is tested, view by view, for a change in the direction in which the centres move; where
        // one is found, the silhouette from drawSliceSector is added. The slice where the last
        // change happened is shared across all three views as the start of the next silhouette.
        CircleSlice first = null;
        CircleSlice last = null;
        CircleSlice next = null; 
        CircleSlice slice = null;
        CircleSlice lastBending = null;
        boolean isBegin = false;
        boolean isEnd = false;
        
        // Declared outside the loop, so when the neighbours are equal on the tested axes a view
        // keeps the direction found at an earlier slice.
        int directionXY = 0;
        int directionXZ = 0;
        int directionYZ = 0;
        double[] c0, c1, c2;
        
        int listSize = mCoordinateList.size();
        // With two slices both are drawn as rings, and with one slice only that ring is drawn.
        for (int ii = 0; ii < listSize; ii++) {
            slice = mCoordinateList.get(ii);
            if (ii == 0) {
                first = slice;
                isBegin = true;
                lastBending = slice;
            }
            else if (ii == (listSize - 1)) {
                isEnd = true;
            }
            else {
                last = mCoordinateList.get(ii - 1);
                next = mCoordinateList.get(ii + 1);
                isBegin = false;  
                isEnd = false;
            }   
            
            // Draw the slices
            if (isBegin || isEnd) {
                // End rings are traced through every sector in 3D and closed, whatever their
                // visibility flags say.
                A3dPath path = new A3dPath();
                path.setColor(mColor);
                path.setLineWidth(mLineWidth);

                for (int jj = 1; jj <= mCrossSectionSectors; jj++) {
                    if (jj == 1) {
                        path.moveTo(slice.getSectorCoordinates(jj));
                    } 
                    else {
                        path.lineTo(slice.getSectorCoordinates(jj));
                    }
                }
                path.closePath();  
                addShape(path);
            }
            // Draw the bendings
            else {

                // Centres of the previous, current and next slices.
                c0 = last.getCoordinates()[0];
                c1 = slice.getCoordinates()[0];
                c2 = next.getCoordinates()[0];
                // Plan XY
                if ((c0[2] != c1[2]) && (c2[2] != c1[2])) {
                    // XY is tested only when Z changes on both sides of this slice. Direction is
                    // -1 if the previous centre is greater in X or Y, and +1 if it is smaller.
                    // Example: c0 (0,10,5), c1 (0,8,3), c2 (0,9,1) gives -1, then c2's larger Y
                    // flags a change.
                    if ((c0[0] > c1[0]) || (c0[1] > c1[1])) {
                        directionXY = -1;
                    }
                    else if ((c0[0] < c1[0]) || (c0[1] < c1[1])) {
                        directionXY = 1;
                    }  

                    // A change means the next centre moves in the opposite sense to the one just
                    // recorded.
                    boolean changeDirection = false;
                    if (((c1[0] < c2[0]) || (c1[1] < c2[1])) && (directionXY == -1)) {
                        changeDirection = true;
                    }
                    else if (((c1[0] > c2[0]) || (c1[1] > c2[1])) && (directionXY == 1)) {
                        changeDirection = true;
                    } 
                    
                    // Updating lastBending here also moves the start point used by the XZ and YZ
                    // checks further down in this same pass.
                    if (changeDirection) {
                        A3dPath path = slice.drawSliceSector(first, lastBending, VALID_XY);
                        addShape(path);                    
                        lastBending = slice;                       
                    }                    
                }
                // Plan XZ
                if ((c0[1] != c1[1]) && (c2[1] != c1[1])) {
                    // Same test for XZ, applied when Y changes on both sides; X and Z give the
                    // direction.
                    if ((c0[0] > c1[0]) || (c0[2] > c1[2])) {
                        directionXZ = -1;
                    }
                    else if ((c0[0] < c1[0]) || (c0[2] < c1[2])) {
                        directionXZ = 1;
                    }

                    boolean changeDirection = false;
                    if (((c1[0] < c2[0]) || (c1[2] < c2[2])) && (directionXZ == -1)) {
                        changeDirection = true;
                    }
                    else if (((c1[0] > c2[0]) || (c1[2] > c2[2])) && (directionXZ == 1)) {
                        changeDirection = true;
                    }

                    if (changeDirection) {
                        A3dPath path = slice.drawSliceSector(first, lastBending, VALID_XZ);  
                        addShape(path);
                        lastBending = slice;
                    }
                }
                // Plan YZ
                if ((c0[0] != c1[0]) && (c2[0] != c1[0])) {
                    // Same test for YZ, applied when X changes on both sides; Y and Z give the
                    // direction.
                    if ((c0[1] > c1[1]) || (c0[2] > c1[2])) {
                        directionYZ = -1;
                    }
                    else if ((c0[1] < c1[1]) || (c0[2] < c1[2])) {
                        directionYZ = 1;
                    }  
                    
                    boolean changeDirection = false;
                    if (((c1[1] < c2[1]) || (c1[2] < c2[2])) && (directionYZ == -1)) {
                        changeDirection = true;
                    }
                    else if (((c1[1] > c2[1]) || (c1[2] > c2[2])) && (directionYZ == 1)) {
                        changeDirection = true;
                    }                    
                    
                    if (changeDirection) {
                        A3dPath path = slice.drawSliceSector(first, lastBending, VALID_YZ); 
                        addShape(path);
                        lastBending = slice; 
                    }
                }
            }
        }
    }  
    
    /**
     * Marks the current last slice; only createProfile_2 turns the colour into a filled shape.
     */
    public void fillCylinder(Color fillColor) {
        CircleSlice lastCircle = mCoordinateList.lastElement();
        lastCircle.setFillColor(fillColor);
    }

    /**
     * Applies to the current last slice only; call it right after adding the slice it is meant
     * for.
     */
    public void setCicleVisibility(int pFlag) {
        CircleSlice lastCircle = mCoordinateList.lastElement();
        lastCircle.setVisibility(pFlag);
    }

    /**
     * Seeds the box with the first centre, then widens it by every ring point of every slice. It
     * sets one rectangle per view using the same axis pairs as drawSliceSector, and stores the int
     * extents.
     */
    public final synchronized void createBounds() {
        double[][] c = null;
        double x1, x2, y1, y2, z1, z2;
        double x, y, z;
        
        // Set default = center point of first circle slice
        double[][] c1 = mCoordinateList.firstElement().getCoordinates();
        // Without any slice, firstElement throws, so this needs at least one slice.
        x1 = x2 = c1[0][0];
        y1 = y2 = c1[0][1];
        z1 = z2 = c1[0][2];

        // Check all values from all circles
        for (CircleSlice circle : mCoordinateList) {
            c = circle.getCoordinates();
           
            for (int ii = 1; ii <= mCrossSectionSectors; ii++) {
                x = c[ii][0];
                y = c[ii][1];
                z = c[ii][2];

                if (x < x1) {
                    x1 = x;
                }
                if (y < y1) {
                    y1 = y;
                }
                if (z < z1) {
                    z1 = z;
                }
                if (x > x2) {
                    x2 = x;
                }
                if (y > y2) {
                    y2 = y;
                }
                if (z > z2) {
                    z2 = z;
                }
            }
        }

        // The YZ rectangle takes Z across and Y up, matching how the YZ view is drawn.
        this.getAttributeXY().setBounds(new Rectangle2D.Double(x1, y1, x2 - x1, y2 - y1));
        this.getAttributeYZ().setBounds(new Rectangle2D.Double(z1, y1, z2 - z1, y2 - y1));
        this.getAttributeXZ().setBounds(new Rectangle2D.Double(x1, z1, x2 - x1, z2 - z1));

        // The int cast truncates toward zero, so a minimum of -3.7 becomes -3 and a maximum of 3.7
        // becomes 3.
        mMinX = (int) x1;
        mMaxX = (int) x2;
        mMinY = (int) y1;
        mMaxY = (int) y2;
        mMinZ = (int) z1;
        mMaxZ = (int) z2;
    }    
    public void setColor(Color color) {
        mColor = color;
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
    }    
    
    public int getDiameter() {
        return mDiameter;
    }

    /**
     * Affects only rings built after this call; existing slices keep the radius they were built
     * with.
     */
    public void setDiameter(int diameter) {
        mDiameter = diameter;
    }

    public int getCrossSectionSectors() {
        return mCrossSectionSectors;
    }

    /**
     * Set the number of sectors for cross section.
     *
     * @param sectors
     */
    public void setCrossSectionSectors(int sectors) {
        // Must be set before the first cylinder; changing it after slices exist leaves their
        // arrays at the old size while the loops use the new count.
        mCrossSectionSectors = sectors;
    }

    /**
     * Gives the copy its own list holding a deep copy of each slice's coordinates, so transforming
     * the copy leaves the original's rings where they are.
     */
    @Override
    public Object clone() {
        A3dCircleProfile newProfile = null;
        try {
            newProfile = (A3dCircleProfile)super.clone();
            
            if (mCoordinateList != null) {
                newProfile.mCoordinateList = new Vector<CircleSlice>();
                
                for (CircleSlice slice : mCoordinateList) {
                    newProfile.mCoordinateList.add((CircleSlice)slice.clone());
                }
            }
        } catch (CloneNotSupportedException ex) {
            // On failure the error is only printed, and null is returned.
            ex.printStackTrace();
        }
        return newProfile;
    }   
}
