/*
 * Defines the contract that every drawable element implements: property flags, a plan and layer
 * placement, geometry changes, drawing, mouse handling and bounding values. One interaction state
 * is held as an int from the ACTION_ codes, which the setAction and getAction methods exchange.
 * Mouse-driven changes arrive through pick, move, drag, drop and rotate with integer screen
 * coordinates, while screenChanged and paperChanged pass in the current graphics context and
 * scale.
 */
package com.dradaren.ancoGraphics.utils;

import com.dradaren.ancoGraphics.properties.AGraphicProperties;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

/**
 * Extending Comparable lets collections of elements be sorted, but the ordering itself is left to
 * each implementation.
 */
public abstract interface I_GraphicElement extends Comparable<I_GraphicElement> {
  
  //Actions
  public static final int ACTION_NONE = 0;
  /**
   * The action codes are distinct ints counting up from ACTION_NONE, so a value can be matched
   * against them in a switch.
   */
  public static final int ACTION_SELECT = 1;
  public static final int ACTION_DRAG = 2;
  public static final int ACTION_MOVE = 3;
  public static final int ACTION_ROTATE = 4;
  public static final int ACTION_RESIZE = 5;
  
  // property setter/getter
  // -----------------------
  public void setKey(String pName);
  public String getKey();
  public void setVisible(boolean pVisible);
  public boolean isVisible();
  public void setPrintable(boolean pPrintable);
  public boolean isPrintable();
  public void setResizeable(boolean pResizeable);
  public boolean isResizeable();
  public void setSelected(boolean pSelected);
  public boolean isSelected();
  /**
   * Unlike the one-argument setter, this overload also takes a position in model units, and
   * returns a boolean result.
   */
  public boolean setSelected(boolean pUnselect, double pX, double pY);
  public boolean isErasable();
  public void setCreateImage(boolean pCreateImage);
  public boolean isCreateImage();
  public void setGraphicExport(boolean pGraphicExport);
  public boolean isGraphicExport();
  public void setRotatable(boolean pRotatable);
  public boolean isRotatable();
  /**
   * This overload takes the mouse event, so the answer may depend on where the pointer is, unlike
   * the no-argument form.
   */
  public boolean isRotatable(MouseEvent pEvent);
  public void setMovable(boolean pMovable);
  public boolean isMovable();
  public void setChanged(boolean pValue);
  public boolean isChanged();
  public void setCloned(boolean pValue);
  public boolean isCloned();
  public void setGraphicProperties(AGraphicProperties pProperties);
  public double getScale();
  public void setPlan(int pPlan);
  public int getPlan();
  public void setCurrentPlan(int pPlan);
  public int getCurrentPlan();
  public void setLayer(int pLayer);
  public int getLayer();
  /**
   * Nothing in the int signature limits pAction to the ACTION_ codes above.
   */
  public void setAction(int pAction);
  public int getAction();
  
  public void markAsDeleted();
  public void delete();
  
  
  public void setProjectNode(Object pNode);
  public Object getProjectNode();
  
  public void update();
  public void update(Object pObject);
  /**
   * The return type is Object, so callers must cast the copy back to an element type.
   */
  public Object clone();
  
  
  // geometric methods
  // -----------------------
  
  /**
   * includes the calculations for the size, position ...
   * uses the values from the AGraphicProperties Object
   */
  public void createShape();
  public void reflectHorizontal();
  public void reflectVertical();
  public void rotate(int pAngle);
  public void rotateScreen(double pAngle);
  /**
   * The rotation here is an int, while rotateScreen takes a double angle.
   */
  public void draw(Graphics2D pGraphics2D, int pRotation);
  
  
  // event handler methods
  // -----------------------
  public void screenChanged(Component pComponent, Graphics2D pGraphics2D, double pScale, 
                            int pOffsetX, int pOffsetY);
  /**
   * Receives the screen size and a scale but no Component, unlike screenChanged.
   */
  public void paperChanged(Graphics2D pGraphics2D, int pScreenWidth, int pScreenHeight, double pScale);

  public boolean containsMousePointer(MouseEvent event);
  public void pick(int pMouseX, int pMouseY, double pScale, Component pComponent);
  /**
   * Each of these takes int screen coordinates, while drop alone returns a double-precision point.
   */
  public void move(int pX, int pY);
  public void drag(int pX, int pY);
  public Point2D.Double drop(Point pGluePoint);
  /**
   * This overload differs from rotate(int pAngle) only by its second int parameter.
   */
  public void rotate(int pX, int pY);
  
  // misc
  // -----------------------
  public void showProperties(Frame pFrame);
  
  // get the extreme coordinates
  public void resetExtremeValues();
  /**
   * The scale here is a double, while the bounds below are exchanged only as ints.
   */
  public void calculateExtremeValues(double pScale);
  /**
   * Bounds come in X, Y and Z pairs, each with its own setter and getter.
   */
  public void setMinX(int pX);
  public int getMinX();
  public void setMinY(int pY);
  public int getMinY();
  public void setMaxX(int pX);
  public int getMaxX();
  public void setMaxY(int pY);
  public int getMaxY();
  public void setMinZ(int pZ);
  public int getMinZ();
  public void setMaxZ(int pZ);
  public int getMaxZ();
}
