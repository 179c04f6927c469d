package com.dradaren.ancoGraphics.j3d.shapes;

import java.io.Serializable;

/**
 * A closed 3D polygon kept as three closed 2D outlines, one per view: XY as (x, y), YZ as (z, y)
 * and XZ as (x, z), the same axis mapping as A3dPath and A3dLine.<br>
 * Unlike a cross section path, every corner is drawn in every view, because the polygon has no
 * visibility bits.
 */
public class A3dPolygon
	extends A3dShape
	implements Serializable
{
	static final long serialVersionUID = 5526414683170216452L;

	/** Corner coordinates; the three arrays have the same length. */
	private double[] mX = null;
	private double[] mY = null;
	private double[] mZ = null;

	private A2dPath mPolygonXY = null;
	private A2dPath mPolygonYZ = null;
	private A2dPath mPolygonXZ = null;


	/**
	 * Creates the polygon from its corners. The outlines are built by createPolygons().
	 *
	 * @param pX x coordinates of the corners
	 * @param pY y coordinates of the corners
	 * @param pZ z coordinates of the corners
	 */
	public A3dPolygon(double[] pX, double[] pY, double[] pZ)
	{
		mX = pX;
		mY = pY;
		mZ = pZ;

		mPolygonXY = new A2dPath();
		mPolygonYZ = new A2dPath();
		mPolygonXZ = new A2dPath();
		setShapes(mPolygonXY, mPolygonYZ, mPolygonXZ);
	}


	/**
	 * (Re)builds the three closed outlines from the corners. With no corner the outlines stay
	 * empty; calling it again replaces the earlier outlines.
	 */
	public void createPolygons()
	{
		reset();
		int count = Math.min(mX.length, Math.min(mY.length, mZ.length));
		if (count == 0)
		{
			return;
		}

		mPolygonXY.moveTo(mX[0], mY[0]);
		mPolygonYZ.moveTo(mZ[0], mY[0]);
		mPolygonXZ.moveTo(mX[0], mZ[0]);
		for (int ii = 1; ii < count; ++ii)
		{
			mPolygonXY.lineTo(mX[ii], mY[ii]);
			mPolygonYZ.lineTo(mZ[ii], mY[ii]);
			mPolygonXZ.lineTo(mX[ii], mZ[ii]);
		}
		mPolygonXY.closePath();
		mPolygonYZ.closePath();
		mPolygonXZ.closePath();
	}


	/**
	 * Empties the three outlines; the corners are kept.
	 */
	@Override
	public void reset()
	{
		mPolygonXY.reset();
		mPolygonYZ.reset();
		mPolygonXZ.reset();
	}
}
