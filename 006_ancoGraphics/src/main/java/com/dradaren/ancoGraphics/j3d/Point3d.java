package com.dradaren.ancoGraphics.j3d;

import java.io.Serializable;

/*************************************************************************************************************
 * Alternative to Point2D in 3 dimensions. By default the x/y/z parameters are set to the origin of coordinates:
 * x = 0, y = 0, z = 0.
 * This class is used by the <code>A3dGraphicsElement</code> class for the anchor point.
 */
public class Point3d implements Serializable
{
	static final long serialVersionUID = -5415629609377976928L;

	/** The x coordinate in 3D. The value is initialized to the value "0".*/
	public double x;
	/** The y coordinate in 3D. The value is initialized to the value "0". */
	public double y;
	/** The z coordinate in 3D. The value is initialized to the value "0". */
	public double z;

	/** Constructor for <code>Point3d()</code>. The default values for the coordinates x,
	 * y and z are set to "0". */
	public Point3d()
	{
		this(0, 0, 0);  
	}

	/** Constructor for <code>Point3d()</code>. The x, y, z coordinates are set separatedly.
	 * @param pX the x coordinate 
	 * @param pY the y coordinate 
	 * @param pZ the z coordinate 
	 */
	public Point3d(double pX, double pY, double pZ)  
	{
		x = pX;
		y = pY;
		z = pZ;
	}

	/** Constructor for <code>Point3d()</code>. The x, y, z coordinates are set to the values of the passed Point3d.
	 * @param p3dPoint Point3d with the coordinates
	 */
	public Point3d(Point3d p3dPoint)  
	{
		x = p3dPoint.x;
		y = p3dPoint.y;
		z = p3dPoint.z;
	}

	public double distance(double px, double py, double pz)
	{
		// Builds a temporary point for each call.
		return distance(new Point3d(px, py, pz));
	}
	
	public double distance(Point3d p3d)
	{
		// Euclidean distance. Example: from (0, 0, 0) to (3, 4, 12) it is sqrt(9 + 16 + 144) = 13.
		return Math.sqrt(Math.pow(x - p3d.x, 2) + Math.pow(y - p3d.y, 2) + Math.pow(z - p3d.z, 2));
	}

	@Override
	public boolean equals(Object o)
	{
		if (!(o instanceof Point3d))
			return false;
		Point3d p3d = (Point3d)o;
		// Exact double comparison: 0.0 equals -0.0, and a point with a NaN coordinate never equals
		// anything.
		return x == p3d.x && y == p3d.y && z == p3d.z;
	}

	@Override
	public int hashCode()
	{
		// Adding 0.0 maps -0.0 to 0.0, so points that are equal share a hash code.
		int h = Double.valueOf(x + 0.0).hashCode();
		h = 31 * h + Double.valueOf(y + 0.0).hashCode();
		h = 31 * h + Double.valueOf(z + 0.0).hashCode();
		return h;
	}

	@Override
	public String toString()
	{
		return "A3dPoint x=" + x + " y=" + y + " z=" + z;
	}
} // class Point3d
