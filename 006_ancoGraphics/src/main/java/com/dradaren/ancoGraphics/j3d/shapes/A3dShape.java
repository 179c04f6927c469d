/*
 * Shared drawing code for 3D shapes held as three 2D views, which a subclass supplies through
 * setShapes. Each drawXY, drawYZ or drawXZ call fills that view in the fill color, if one is set,
 * and then outlines it in the line color with the current stroke. screenChanged rebuilds the
 * stroke from the line width and the scale given to setScale.
 */
package com.dradaren.ancoGraphics.j3d.shapes;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.io.Serializable;

public abstract class A3dShape 
    implements I_3dShape, Serializable
{
    static final long serialVersionUID = 1009162416766534358L;
    
    /**
     * Null until setShapes is called, so drawing before that throws NullPointerException.
     */
    protected I_2dShape mShapeXY = null;
    protected I_2dShape mShapeYZ = null;
    protected I_2dShape mShapeXZ = null;
    
    private Color mColor = null;
    private Color mFillColor = null;
    private float mLineWidth;
    /**
     * Transient, so after deserialization it is null and drawing keeps the context's stroke until
     * screenChanged runs.
     */
    private transient BasicStroke mBasicStroke = new BasicStroke(1.0f);
    private transient double mScale;


    public abstract void reset();
    
    
    public void setShapes(I_2dShape pShapeXY, I_2dShape pShapeYZ, I_2dShape pShapeXZ)
    {
        mShapeXY = pShapeXY;
        mShapeYZ = pShapeYZ;
        mShapeXZ = pShapeXZ;
    }
    
    
    private void setColor(Graphics2D pG2D)
    {
        if (mColor != null)
            pG2D.setColor(mColor);
    }
  
  
    private void setStroke(Graphics2D pG2D) 
    {
        if (mBasicStroke != null)
            pG2D.setStroke(mBasicStroke);
    }
  
  
    public void drawXY(Graphics2D pG2D) 
    {
        // The fill is painted first so the outline lands on top of it; a null fill color skips the
        // fill.
        if (mFillColor != null)
        {
            pG2D.setColor(mFillColor);
            mShapeXY.fillElement(pG2D);
        }
        setColor(pG2D);
        setStroke(pG2D);
        mShapeXY.drawElement(pG2D);
    }
  
  
    public void drawYZ(Graphics2D pG2D) 
    {
        if (mFillColor != null)
        {
            pG2D.setColor(mFillColor);
            mShapeYZ.fillElement(pG2D);
        }
        setColor(pG2D);
        setStroke(pG2D);
        mShapeYZ.drawElement(pG2D);
    }
  
  
    public void drawXZ(Graphics2D pG2D) 
    {
        if (mFillColor != null)
        {
            pG2D.setColor(mFillColor);
            mShapeXZ.fillElement(pG2D);
        }
        setColor(pG2D);
        setStroke(pG2D);
        mShapeXZ.drawElement(pG2D);
    }
  
  
    public void screenChanged(Graphics2D pG2D) 
    {
        // Example: width 3 with scale 2 gives a 1.5 stroke. While the scale is still 0, the width
        // becomes infinite or NaN.
        mBasicStroke = new BasicStroke(mLineWidth / (float) mScale);
    }

    
    public void setScale(double pScale)
    {
        mScale = pScale;
    }
 
     
    @Override
    public Object clone() throws CloneNotSupportedException 
    {
        return super.clone();
    }

  
  
    public Color getColor()
    {
        return mColor;
    }


    public void setColor(Color pColor)
    {
        mColor = pColor;
    }


    public void setFillColor(Color pFillColor)
    {
        mFillColor = pFillColor;
    }


    public float getLineWidth()
    {
        return mLineWidth;
    }


    public void setLineWidth(float pLineWidth)
    {
        mLineWidth = pLineWidth;
    }
}
