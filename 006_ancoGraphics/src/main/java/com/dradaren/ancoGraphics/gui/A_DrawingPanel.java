/*
 * Base class for drawing panels. It declares abstract hooks that each subclass must supply:
 * drawing and area data, scale, selection, escape, screen reset and scroll sizing. It also gives
 * no-op or fixed defaults for 3D mode, rotation, zoom, compress and maximize state, which
 * subclasses may override. It holds overlay buttons built from commands, placed at fixed pixel
 * bounds and hit-tested against mouse events. The create methods must run before the matching
 * getters or test methods are used, since those fields start null. Its ComponentListener callbacks
 * do nothing here.
 */
package com.dradaren.ancoGraphics.gui;

import ch.velrerex.jALib.commands.ACommand;

import com.dradaren.ancoGraphics.ADefaultAreaList;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.commands.ACommandMaximizeDrawingPanel;
import com.dradaren.ancoGraphics.j3d.A3dDimension;
import com.dradaren.ancoGraphics.j3d.A3dGraphicsElement;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

public abstract class A_DrawingPanel extends JPanel implements ComponentListener {
    /**
     * Size in pixels of each overlay button. The compress buttons are offset by one button size
     * from the top-left corner, where the maximize buttons sit.
     */
    public static final int GRAPHIC_BUTTON_WIDTH = 18;
    public static final int GRAPHIC_BUTTON_HEIGHT = 18;
    
    private AGraphicsButton mButtonCompressYZ = null;
    private AGraphicsButton mButtonCompressXZ = null;
    private AGraphicsButton mButtonExpand3d = null;
    
    private AGraphicsButton mButtonMaximizeXY = null;
    private AGraphicsButton mButtonMaximizeYZ = null;
    private AGraphicsButton mButtonMaximizeXZ = null;

    public void textInit() {}

    public abstract void refresh();

    public abstract void addGraphicsListener(final ADefaultGraphicsListener pGraphicsListener);

    public abstract void setDrawList(final ADefaultDrawList pDrawList);

    public abstract void setAreaList(final ADefaultAreaList<?> pAreaList);
    
    public abstract void setScale(double pScale);
    
    public abstract double getScale();

    public int getWidth() {
        return super.getWidth();
    }

    public int getHeight() {
        return super.getHeight();
    }

    /**
     * Null by default, so callers must cope with a panel that has no room dimension.
     */
    public A3dDimension getRoomDimension() {
        return null;
    }
    
    public boolean is3dMode() {
        return false;
    }

    public void setResizable(boolean isResizable) {}

    public boolean isResizable() {
        return false;
    }

    public AGraphicsButton getButtonCompressYZ() {
        return mButtonCompressYZ;
    }

    public void createButtonCompressYZ(final ACommand pCompressCommand) {
        mButtonCompressYZ = new AGraphicsButton(pCompressCommand);
        // Bounds start at x=1, y=18, one button height below the maximize slot at 1,1.
        mButtonCompressYZ.setBounds(1, GRAPHIC_BUTTON_HEIGHT, GRAPHIC_BUTTON_WIDTH, GRAPHIC_BUTTON_HEIGHT);
    }

    public AGraphicsButton getButtonCompressXZ() {
        return mButtonCompressXZ;
    }

    public void createButtonCompressXZ(final ACommand pCompressCommand) {
        mButtonCompressXZ = new AGraphicsButton(pCompressCommand);
        // Bounds start at x=18, y=1, one button width right of the maximize slot.
        mButtonCompressXZ.setBounds(GRAPHIC_BUTTON_WIDTH, 1, GRAPHIC_BUTTON_WIDTH, GRAPHIC_BUTTON_HEIGHT);
    }
    
    public void createButtonMaximize() {
        // Each maximize command gets this panel and one plan constant. All three share the command
        // id and the same bounds, so they occupy the same corner slot.
        mButtonMaximizeXY = new AGraphicsButton(new ACommandMaximizeDrawingPanel("ge.maximize", this, A3dGraphicsElement.PLAN_XY));
        mButtonMaximizeYZ = new AGraphicsButton(new ACommandMaximizeDrawingPanel("ge.maximize", this, A3dGraphicsElement.PLAN_YZ));
        mButtonMaximizeXZ = new AGraphicsButton(new ACommandMaximizeDrawingPanel("ge.maximize", this, A3dGraphicsElement.PLAN_XZ));
        mButtonMaximizeXY.setBounds(1, 1, GRAPHIC_BUTTON_WIDTH, GRAPHIC_BUTTON_HEIGHT);
        mButtonMaximizeYZ.setBounds(1, 1, GRAPHIC_BUTTON_WIDTH, GRAPHIC_BUTTON_HEIGHT);
        mButtonMaximizeXZ.setBounds(1, 1, GRAPHIC_BUTTON_WIDTH, GRAPHIC_BUTTON_HEIGHT);
    }
    
    public AGraphicsButton getButtonMaximizeXY() {
        return mButtonMaximizeXY;
    }
    
    public AGraphicsButton getButtonMaximizeYZ() {
        return mButtonMaximizeYZ;
    }
    
    public AGraphicsButton getButtonMaximizeXZ() {
        return mButtonMaximizeXZ;
    }
    
    public boolean testButtonCompressYZ(MouseEvent pEvent) {
        // Throws on a null field if createButtonCompressYZ has not been called; the same holds for
        // the other test methods and their create methods.
        return mButtonCompressYZ.contains(pEvent.getX(), pEvent.getY());
    }

    public boolean testButtonCompressXZ(MouseEvent pEvent) {
        return mButtonCompressXZ.contains(pEvent.getX(), pEvent.getY());
    }
    
    public boolean testButtonMaximizeXY(MouseEvent pEvent) {
        return mButtonMaximizeXY.contains(pEvent.getX(), pEvent.getY());
    }
    
    public boolean testButtonMaximizeYZ(MouseEvent pEvent) {
        return mButtonMaximizeYZ.contains(pEvent.getX(), pEvent.getY());
    }
    
    public boolean testButtonMaximizeXZ(MouseEvent pEvent) {
        return mButtonMaximizeXZ.contains(pEvent.getX(), pEvent.getY());
    }

    /**
     * The defaults report the normal state: not compressed and not maximized in any plan.
     */
    public boolean isCompressedYZ() {
        return false;
    }

    public boolean isCompressedXZ() {
        return false;
    }
    
    public boolean isMaximizedXY() {
        return false;
    }
    
    public boolean isMaximizedYZ() {
        return false;
    }
    
    public boolean isMaximizedXZ() {
        return false;
    }
    
    /**
     * True by default, and setNeedsScaleRefresh does nothing here. Only a subclass that overrides
     * both can ever turn the refresh off.
     */
    public boolean needsScaleRefresh() {
        return true;
    }

    public void setNeedsScaleRefresh(boolean pNeedsScaleRefresh) {}

    public void setRelations(double pWidthXY, double pHeightXY) {}
        
    public void setScrollBarsEnabled(boolean pEnabled) {}

    public void updateUI() {
        super.updateUI();
    }
    
    // 3D - specific
    public void rotate(int pAngle) {}
    
    /**
     * Hooks around an action identified by an int code; empty by default.
     */
    public void beforeAction(int pAction) {}
    
    public void afterAction(int pAction) {}
    
    /**
     * Zero means no rotation unless a subclass tracks an angle.
     */
    public int getRotationAngle() {
        return 0;
    }
    
    public void resetRotationAngle() {}
    
    public void setScreenRotationPlan(int pScreenRotationPlan) {}
    
    public abstract void unselectGraphicElements();
    
    public abstract void escapeGraphicAction();
    
    public abstract void clearSelection();

    // zoom methods
    public void zoomPlus(MouseEvent pMouseEvent) {}

    public void zoomMinus(MouseEvent pMouseEvent) {}

    public void zoomRegion(Rectangle2D pRegion) {}

    public abstract void resetScreen();

    /**
     * A panel without zoom reports 0.0 rather than a neutral factor of 1.
     */
    public double getZoomFactor() {return 0.0;}
    
    public abstract Dimension getPanelSize();

    public void viewPortResized() {}
    
    public abstract void scrollVisibleRect(int pX, int pY);
    
    // methods for scollable
    public abstract void setMaxUnitIncrement(int pMaxUnitIncrement);
                
    /**
     * These match the javax.swing.Scrollable signatures, but this class does not declare that
     * interface. A subclass that adds it gets the methods from here.
     */
    public abstract java.awt.Dimension getPreferredScrollableViewportSize();
    
    public abstract int getScrollableBlockIncrement(java.awt.Rectangle pVisibleRect, int pOrientation, int pDirection);
        
    public abstract int getScrollableUnitIncrement(java.awt.Rectangle pVisibleRect, int pOrientation, int pDirection);

    public abstract boolean getScrollableTracksViewportHeight();
    
    public abstract boolean getScrollableTracksViewportWidth();

    // end methods for scollable
    
    public void setToolTip(String pToolTipID) {}
    
    // ComponentListener interface methods
    public void componentResized(java.awt.event.ComponentEvent pEvent) {}
    
    /**
     * Empty callbacks, like componentResized above; subclasses override the ones they need.
     */
    public void componentHidden(java.awt.event.ComponentEvent pEvent) {}
    
    public void componentMoved(java.awt.event.ComponentEvent pEvent) {}
    
    public void componentShown(java.awt.event.ComponentEvent pEvent) {}
}
