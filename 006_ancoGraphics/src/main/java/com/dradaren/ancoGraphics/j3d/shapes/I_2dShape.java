/*
 * A java.awt.Shape that can also draw its outline or fill itself onto a graphics context.
 */
package com.dradaren.ancoGraphics.j3d.shapes;

import java.awt.Graphics2D;
import java.awt.Shape;

public interface I_2dShape 
    extends Shape
{
  public void drawElement(Graphics2D pG2D);
  public void fillElement(Graphics2D pG2D);
}
