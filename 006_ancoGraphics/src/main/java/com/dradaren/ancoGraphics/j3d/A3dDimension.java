package com.dradaren.ancoGraphics.j3d;

/**
 * Like <code>java.awt.Dimension</code>, with a depth as third size. Holds the room of the 3D
 * views in pixels: width and height of the XY view, depth of the YZ (or XZ) view.
 */
public class A3dDimension
{
	private int mWidth;
	private int mHeight;
	private int mDepth;

	/**
	 * Constructor.
	 * @param pWidth the width
	 * @param pHeight the height
	 * @param pDepth the depth
	 */
	public A3dDimension(int pWidth, int pHeight, int pDepth)
	{
		mWidth = pWidth;
		mHeight = pHeight;
		mDepth = pDepth;
	}

	/** @return the width */
	public int getWidth()
	{
		return mWidth;
	}

	/** @param pWidth the new width */
	public void setWidth(int pWidth)
	{
		mWidth = pWidth;
	}

	/** @return the height */
	public int getHeight()
	{
		return mHeight;
	}

	/** @param pHeight the new height */
	public void setHeight(int pHeight)
	{
		mHeight = pHeight;
	}

	/** @return the depth */
	public int getDepth()
	{
		return mDepth;
	}

	/** @param pDepth the new depth */
	public void setDepth(int pDepth)
	{
		mDepth = pDepth;
	}
}
