/*
 * Holds a 3D line segment as three prebuilt 2D lines, one per orthographic view. Each draw call
 * renders the matching view's line with the line's own color and a stroke derived from the current
 * scale.
 */
package com.dradaren.ancoGraphics.j3d.shapes;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.io.Serializable;

public class A3dLine
    implements I_3dShape, Serializable
{
    static final long serialVersionUID = 1161891768482106103L;
    private Line2D.Double mLineXY = new Line2D.Double();
    private Line2D.Double mLineYZ = new Line2D.Double();
    private Line2D.Double mLineXZ = new Line2D.Double();
    
    private Color mColor = null;
    private float mLineWidth;
    private transient BasicStroke mBasicStroke = null;
    private transient double mScale;


    public A3dLine() 
    {
    }

  
    public A3dLine(double pX1, double pY1, double pZ1, double pX2, double pY2, double pZ2) 
    {
        mLineXY.x1 = pX1;
        mLineXY.y1 = pY1;
        mLineXY.x2 = pX2;
        mLineXY.y2 = pY2;

        // The YZ view puts z on the horizontal axis and y on the vertical one, the same as
        // A3dPath's YZ path.
        mLineYZ.x1 = pZ1;
        mLineYZ.y1 = pY1;
        mLineYZ.x2 = pZ2;
        mLineYZ.y2 = pY2;
    
        mLineXZ.x1 = pX1;
        mLineXZ.y1 = pZ1;
        mLineXZ.x2 = pX2;
        mLineXZ.y2 = pZ2;
    }
  
  
    private void setColor(Graphics2D pG2D)
    {
        if (mColor != null)
            pG2D.setColor(mColor);
    }
  
  
    private void setStroke(Graphics2D pG2D) 
    {
        // Stays null until screenChanged runs, so until then the line uses the stroke already set
        // on the context.
        if (mBasicStroke != null)
            pG2D.setStroke(mBasicStroke);
    }
  
  
    public void drawXY(Graphics2D pG2D) 
    {
        setColor(pG2D);
        setStroke(pG2D);
        pG2D.draw(mLineXY);
    }
  
  
    public void drawYZ(Graphics2D pG2D) 
    {
        setColor(pG2D);
        setStroke(pG2D);
        pG2D.draw(mLineYZ);
    }
  
  
    public void drawXZ(Graphics2D pG2D) 
    {
        setColor(pG2D);
        setStroke(pG2D);
        pG2D.draw(mLineXZ);
    }
  
  
    public void screenChanged(Graphics2D pG2D) 
    {
        // Divides the stored width by the scale last passed to setScale: width 2 with scale 4
        // gives a stroke of 0.5. While the scale is still 0, the float division yields an infinite
        // or NaN width.
        mBasicStroke = new BasicStroke(mLineWidth / (float) mScale);

    }

    
    public void setScale(double pScale)
    {
        mScale = pScale;
    }
 
     
    @Override
    public Object clone() throws CloneNotSupportedException 
    {
        // Object.clone makes a shallow copy, so the clone shares the three Line2D objects with
        // this line.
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


    public float getLineWidth()
    {
        return mLineWidth;
    }


    public void setLineWidth(float pLineWidth)
    {
        mLineWidth = pLineWidth;
    }
}
