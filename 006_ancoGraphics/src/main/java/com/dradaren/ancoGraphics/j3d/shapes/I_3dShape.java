/*
 * Contract for a cloneable 3D shape drawn in three orthographic views, with its stroke rescaled
 * through setScale and screenChanged.
 */
package com.dradaren.ancoGraphics.j3d.shapes;

import java.awt.Graphics2D;

public interface I_3dShape 
    extends Cloneable
{
    void drawXY(Graphics2D pG2D);

    void drawYZ(Graphics2D pG2D);

    void drawXZ(Graphics2D pG2D);
  
    void screenChanged(Graphics2D pG2D);
  
    void setScale(double pScale);

    Object clone() throws CloneNotSupportedException;
}
