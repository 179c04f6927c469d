/*
 * Routes the mouse, wheel, toolbar-action and popup events of one drawing component to one of
 * three targets, checked in this order: the active rubberband, then the selected graphic element,
 * then the panning mode. When none of these applies, a press searches the draw list for an element
 * to select. The shared fields mRubberband, mSelectedElement, mIsDraggedModeOn and
 * mDraggingCounter carry one gesture from press through drag and release to click. Subclasses
 * supply the end-of-gesture callbacks and may override the empty hooks. setEditor and
 * setDrawingPanel must be called before events arrive, because most handlers use mEditor and
 * mComponent without null checks.
 */
package com.dradaren.ancoGraphics;

import ch.velrerex.jALib.swing.AButton;
import ch.velrerex.jALib.swing.AToolBarToggleButton;

import com.dradaren.ancoGraphics.commands.AToolBarCommandTools;
import com.dradaren.ancoGraphics.commands.AToolBarCommandZoomMinus;
import com.dradaren.ancoGraphics.commands.AToolBarCommandZoomMove;
import com.dradaren.ancoGraphics.commands.AToolBarCommandZoomPlus;
import com.dradaren.ancoGraphics.commands.AToolBarCommandZoomRegion;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.rubberband.ARubberband;
import com.dradaren.ancoGraphics.rubberband.ARubberbandPolygon;
import com.dradaren.ancoGraphics.rubberband.ARubberbandSelection;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public abstract class ADefaultGraphicsListener
                        implements MouseListener, MouseMotionListener, MouseWheelListener, ActionListener, PropertyChangeListener, PopupMenuListener, Cloneable {

// ----------------------------------------------------------------------------
// Class constants.
// ----------------------------------------------------------------------------
protected static final Color SELECTED_BACKGROUND_COLOR = new Color(230, 230, 230);
/**
 * mouseExited sets these codes only while the left button is held. It checks west, north, east and
 * south in that order, so leaving through a corner at (-3,-2) records DRAG_OUTSIDE_WEST.
 */
private static final int DRAG_INSIDE = 0;
private static final int DRAG_OUTSIDE_WEST = 1;
private static final int DRAG_OUTSIDE_EAST = 2;
private static final int DRAG_OUTSIDE_NORTH = 3;
private static final int DRAG_OUTSIDE_SOUTH = 4;

// ----------------------------------------------------------------------------
// Instance variables of this class.
// ----------------------------------------------------------------------------

// Lists ----------------------------------------------------------------------
protected ADefaultDrawList  mDrawList = null;
/**
 * The two-argument constructor takes this list from its caller, the one-argument constructor
 * creates a new one, and the no-argument constructor leaves both lists null.
 */
protected ADefaultAreaList  mAreaList = null;


// Graphic variables ----------------------------------------------------------
protected Component mComponent = null;

// Rubberbands ----------------------------------------------------------------
/**
 * Rubberband für rechteckige Positionierung.
 */
protected ARubberband mRubberbandRect = null;

/**
 * Rubberband für kreisförmige Positionierung.
 */
protected ARubberband mRubberbandCircle = null;

/**
 * Rubberband für bogenförmige Positionierung.
 */
protected ARubberband mRubberbandArc = null;

// Drag'n'rotate --------------------------------------------------------------
private I_GraphicElement   mSelectedElement = null;

// Editor ---------------------------------------------------------------------
private AEditor mEditor = null;

// Rubberbands ----------------------------------------------------------------
private ARubberband mRubberband = null;

// GUI ------------------------------------------------------------------------
private Frame mFrame = null;
/**
 * Holds the source of the last toolbar or menu action so that resetCurrentAction can deselect the
 * control that started a rubberband.
 */
private Object mCurrentButton = null;

// Dragging -------------------------------------------------------------------
private int     mDraggedStartPointX;
/**
 * Recorded in mousePressed only while panning mode is on; mouseDragged scrolls by the offset from
 * this point.
 */
private int     mDraggedStartPointY;
private boolean mIsDraggedModeOn = false;

/**
 * Set only through setShiftKeyDown and read only by mouseMoved; dragging and releasing use the
 * event's own shift flag instead.
 */
private boolean mIsShiftKeyDown = false;
private int mDraggingLocation = DRAG_INSIDE;
/**
 * Reset on every press and click and incremented on each drag event. isDraggingValid needs more
 * than 5, so a press followed by 5 drag events still counts as a click and 6 counts as a drag.
 */
private int mDraggingCounter = 0;

/**
 * Stays null until the pointer first enters the component.
 */
private Point mMouseEntryPoint = null;

// ----------------------------------------------------------------------------
// Constructors.
// ----------------------------------------------------------------------------
public ADefaultGraphicsListener() {
}


/**
 * Both list-taking constructors register this instance with AGraphicsGlobals; the no-argument
 * constructor does not.
 */
public ADefaultGraphicsListener(ADefaultDrawList pDrawList) {
    mDrawList = pDrawList;
    mAreaList = new ADefaultAreaList();
    AGraphicsGlobals.setGraphicsListener(this);
}


public ADefaultGraphicsListener(ADefaultDrawList pDrawList, ADefaultAreaList pAreaList) {
    mDrawList = pDrawList;
    mAreaList = pAreaList;
    AGraphicsGlobals.setGraphicsListener(this);
}


// ----------------------------------------------------------------------------
// Implementation interface MouseListener.
// ----------------------------------------------------------------------------
public final void mousePressed(MouseEvent pEvent) {
// Only one branch of the else-if chain below runs per press: anchor the rubberband, update the
// selected element, record the pan start, or search for a new element.
clearMessage();
    mDraggingCounter = 0;
    // A Ctrl+Shift press starts a zoom gesture first, and the priority chain below still runs for
    // the same press.
    if (pEvent.isControlDown() && pEvent.isShiftDown()) {
        actionCtrlShiftBegin(pEvent);
    }
    
    // Ankerung eines aktiven Rubberbands ---------------------------------------
    if ((mRubberband != null) && mRubberband.isActive()) {
        mRubberband.anchor(pEvent.getPoint(), ARubberband.MOUSE_PRESSED, mDrawList);
    } else

    // Ein Element ist bereits selektiert. --------------------------------------
    if (mSelectedElement != null) {
        writeMessage(mSelectedElement.toString());
        // A rotating element is picked only when the press hits its rotatable part. For any action
        // other than rotate or move, a press outside the element drops the action to ACTION_NONE,
        // but the element stays selected until the release re-selects.
        if (mSelectedElement.getAction() == I_GraphicElement.ACTION_ROTATE) {
            if (mSelectedElement.isRotatable(pEvent)) {
                mSelectedElement.pick(pEvent.getX(), pEvent.getY(), mDrawList.getScale(), mComponent);
            }
        } else
        if ((mSelectedElement.getAction() != I_GraphicElement.ACTION_MOVE)
            && !mSelectedElement.containsMousePointer(pEvent)) {
            mSelectedElement.setAction(I_GraphicElement.ACTION_NONE);
        }
    } else
        
    // Kein Element selektiert, jedoch Mouse Dragging Mode ist gesetzt -----------
    if (mIsDraggedModeOn) {
        mDraggedStartPointX = pEvent.getX();
        mDraggedStartPointY = pEvent.getY();
    } else 
        
        
    // Suche ein Element in der Zeichnung, das selektiert werden kann
    // Dessen Action wird gesetzt, so dass in mouseDragged das Element
    // sofort reagiert
    if (mDrawList != null) {
        // A hit is put into ACTION_SELECT by actionSelectElement, so the first mouseDragged can
        // turn it into a drag straight away.
        mSelectedElement = mDrawList.selectElement(false, mComponent, pEvent);
        if (mSelectedElement != null) {
            actionSelectElement(pEvent);
        }
    }

    // Repaints after every press, whichever branch ran.
    mComponent.repaint();
}


public final void mouseReleased(MouseEvent pEvent) {
    // actionCtrlShiftEnd returns false only while a valid selection rubberband exists, so that
    // release falls through and completes the rubberband below. Without Ctrl+Shift, any release
    // other than the left button opens the context menu and stops here.
    if (pEvent.isControlDown() && pEvent.isShiftDown()) {
        if (actionCtrlShiftEnd(pEvent)) {
            return;
        }
    }
    else {
        if (checkContextMenu(pEvent)) {
            return;
        }
    }
clearMessage();

    // Ein Rubberband ist aktiv --------------------------------------------------
    if ((mRubberband != null) && mRubberband.isActive()) {
        // A polygon finishes on a double-click. A single release adds a vertex through next once
        // stretched, and a true result from next also finishes it. Default rubberbands never reach
        // stretchEnded.
        if (mRubberband instanceof ARubberbandPolygon) {
            if (pEvent.getClickCount() > 1) {
                mRubberband.end(pEvent.getPoint(), mDrawList, pEvent.isShiftDown());
                if (!mRubberband.isDefaultElement()) {
                    stretchEnded(mRubberband);
                }
                resetCurrentAction();
            } else
            if (mRubberband.checkStretched()) {
                if (mRubberband.next(pEvent.getPoint(), mDrawList, pEvent.isShiftDown())) {
                    if (!mRubberband.isDefaultElement()) {
                        stretchEnded(mRubberband);
                    }
                    resetCurrentAction();
                }
            }
        } else if (mRubberband.checkStretched()) {
            // A non-polygon rubberband that has not yet been stretched stays active, so a later
            // click or release can still complete it.
            mRubberband.end(pEvent.getPoint(), mDrawList, pEvent.isShiftDown());
            if (!mRubberband.isDefaultElement()) {
                System.out.println("stretchEnded");
                stretchEnded(mRubberband);
            }
            resetCurrentAction();
        }
    } else

    if (mSelectedElement != null) {
        // The action that just finished is reported to the subclass callback and then to draw-list
        // listeners under the name "rotate", "drag" or "move".
        writeMessage(mSelectedElement.toString());
        if (mSelectedElement.getAction() == I_GraphicElement.ACTION_ROTATE) {
            rotateEnded(pEvent, mSelectedElement);
            mDrawList.firePropertiesChanged("rotate", null, mSelectedElement);
        } else
        if (mSelectedElement.getAction() == I_GraphicElement.ACTION_DRAG) {
            // The element is dropped at the release point before dragEnded receives the same
            // point.
            mSelectedElement.drop(pEvent.getPoint());
            dragEnded(pEvent.getPoint(), mSelectedElement);
            mDrawList.firePropertiesChanged("drag", null, mSelectedElement);
        }else
        // Hier wird evtl. das Objekt im Area plaziert.
        if (mSelectedElement.getAction() == I_GraphicElement.ACTION_MOVE) {
            // The move goes through defaultMoveEnded, which places text shapes itself and passes
            // every other element to moveEnded.
            defaultMoveEnded(pEvent.getPoint(), mSelectedElement);
            mDrawList.firePropertiesChanged("move", null, mSelectedElement);
        }
        
        // Checked again because the overridable callbacks above can clear the selection through
        // setSelectedElement.
        if (mSelectedElement != null) {
            mSelectedElement.setAction(I_GraphicElement.ACTION_NONE);
        }
        clearMessage();
        // Das Element ist jetzt eventuell nicht mehr selektiert
        mSelectedElement = mDrawList.selectElement(true, mComponent, pEvent);
        if (mSelectedElement != null) {
            actionSelectElement(pEvent);
        }
        mComponent.repaint();
    } else
    if (mIsDraggedModeOn) {
    }
}


protected void checkStretch(MouseEvent pMouseEvent, ARubberband pStretchObject) {
}


/**
 * Called with each pointer event before a moving, rotating or dragged element is updated, so a
 * subclass sees the element still at its previous position.
 */
protected void checkAreas(MouseEvent pMouseEvent, I_GraphicElement pElement) {
}


public final void mouseExited(MouseEvent pEvent) {
    if (SwingUtilities.isLeftMouseButton(pEvent)) {
        if (pEvent.getPoint().x < 0) {
            mDraggingLocation = DRAG_OUTSIDE_WEST;
        } else
        if (pEvent.getPoint().y < 0) {
            mDraggingLocation = DRAG_OUTSIDE_NORTH;
        } else
        if (pEvent.getPoint().x >= mComponent.getWidth()) {
            mDraggingLocation = DRAG_OUTSIDE_EAST;
        } else
        if (pEvent.getPoint().y >= mComponent.getHeight()) {
            mDraggingLocation = DRAG_OUTSIDE_SOUTH;
        } else {
            mDraggingLocation = DRAG_INSIDE;
        }
    }
}


/**
 * On re-entry, an arc rubberband and any rubberband that follows the pointer without a button are
 * anchored at the entry point, and the cursor switches to a crosshair.
 */
public final void mouseEntered(MouseEvent pEvent) {
    // Ankerung eines aktiven Rubberbands ---------------------------------------
    if (mRubberband != null && mRubberband.isActive()) {
        mComponent.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        if (mRubberband == mRubberbandArc || mRubberband.getMouseMotionAction() == ARubberband.MOUSE_MOVING) {
            mRubberband.anchor(pEvent.getPoint(), ARubberband.MOUSE_ENTERED, mDrawList);
        }
    }
    mMouseEntryPoint = pEvent.getPoint();
    mDraggingLocation = DRAG_INSIDE;
}


public final void mouseClicked(MouseEvent pEvent) {
    // A hit on the drawing panel's resize button consumes the click before any rubberband or
    // element handling.
    if (mDrawList != null && mDrawList.selectDrawingPanelResizeButton(pEvent)) {
        return;
    }
    mDraggingCounter = 0;
    // Ankerung eines aktiven Rubberbands ---------------------------------------
    if ((mRubberband != null) && mRubberband.isActive()) {
        // A pointer-following rubberband anchors its next point on each click; any other
        // rubberband ends here only if stretched and not already finished on release.
        if (mRubberband.getMouseMotionAction() == ARubberband.MOUSE_MOVING) {
            mRubberband.anchor(pEvent.getPoint(), ARubberband.MOUSE_CLICKED, mDrawList);
        } else
        if (mRubberband.checkStretched()) {
            mRubberband.end(pEvent.getPoint(), mDrawList, pEvent.isShiftDown());
            if (!mRubberband.isDefaultElement()) {
                stretchEnded(mRubberband);
            }
            resetCurrentAction();
        }
    } else
    // Ein Element ist bereits selektiert. --------------------------------------
    if (pEvent.getClickCount() > 1 && mSelectedElement != null) {
        // A double-click opens the element's property dialog owned by mFrame. The change hook is
        // told only if the element reports changes, and the selection is cleared afterwards in
        // either case.
        mSelectedElement.showProperties(mFrame);
        if (mSelectedElement != null && mSelectedElement.isChanged()) {
            actionElementPropertyChanged(mSelectedElement);
        }
        setSelectedElement(null);
        mComponent.repaint();
    }
}


// ----------------------------------------------------------------------------
// Implementation interface MouseMotionListener.
// ---------------------------------------------------------------------------
public final void mouseMoved(MouseEvent pEvent) {
    // Without a button pressed, the rubberband either stretches using the stored shift flag or
    // moves as a whole.
    if ((mRubberband != null) && mRubberband.isActive()) {
        if (mRubberband.isStretchingWhileMoving()) {
            mRubberband.stretch(pEvent.getPoint(), mIsShiftKeyDown);
        } else {
            mRubberband.move(pEvent.getPoint());
        }
    } else

    // Das Objekt befindet sich im MOVE.
    if ((mSelectedElement != null) && (mSelectedElement.getAction() == I_GraphicElement.ACTION_MOVE)) {
        // An element in ACTION_MOVE follows the pointer with no button held and is placed on
        // release by defaultMoveEnded.
        checkAreas(pEvent, mSelectedElement);
        mSelectedElement.move(pEvent.getX(), pEvent.getY());
    }

    mEditor.writeCoordinates(pEvent, mComponent);
}


public final void mouseDragged(MouseEvent pEvent) {
    // Counts every drag event, including drags that feed a rubberband or rotate an element.
    mDraggingCounter++;
    if ((mRubberband != null) && mRubberband.isActive()) {
        mRubberband.stretch(pEvent.getPoint(), pEvent.isShiftDown());
    } else 
    if (mSelectedElement != null) {
        if (mSelectedElement.getAction() == I_GraphicElement.ACTION_ROTATE) {
            // isRotatable wurde in mousePressed() bereits abgefragt.
            checkAreas(pEvent, mSelectedElement);
            mSelectedElement.rotate(pEvent.getX(), pEvent.getY());
        } else
        if (mSelectedElement.getAction() == I_GraphicElement.ACTION_DRAG) {
            checkAreas(pEvent, mSelectedElement);
            mSelectedElement.drag(pEvent.getX(), pEvent.getY());
            if (mDraggingLocation != ADefaultGraphicsListener.DRAG_INSIDE) {
            }
        } else
        // Ein frisch selektiertes Element wird beim ersten Dragging aufgenommen.
        if (mSelectedElement.getAction() == I_GraphicElement.ACTION_SELECT) {
            // The first drag of a freshly selected element switches it to ACTION_DRAG and picks it
            // again at the current pointer before the first drag step.
            mSelectedElement.setAction(I_GraphicElement.ACTION_DRAG);
            mSelectedElement.pick(pEvent.getX(), pEvent.getY(), mDrawList.getScale(), mComponent);
            mSelectedElement.drag(pEvent.getX(), pEvent.getY());
        }
    } else if (mIsDraggedModeOn) {
        // Scrolls by the total offset from the press point, not from the previous event: pressing
        // at (100,50) and dragging to (130,40) calls scrollVisibleRect(30,-10).
        mEditor.scrollVisibleRect(pEvent.getX() - mDraggedStartPointX, pEvent.getY() - mDraggedStartPointY);
    }

    mEditor.writeCoordinates(pEvent, mComponent);
    }


public void mouseWheelMoved(MouseWheelEvent pEvent) {
    // A negative rotation runs zoom-minus once, and zero or a positive rotation runs zoom-plus
    // once, however many notches the event carries.
    int notches = pEvent.getWheelRotation();
    if (notches < 0) {
        AToolBarCommandZoomMinus.getInstance().doIt();
    } else {
        AToolBarCommandZoomPlus.getInstance().doIt();
    }
}


private void actionCtrlShiftBegin(MouseEvent pEvent) {
    // The gesture, not the tool button pressed last, starts this action, so resetCurrentAction
    // must not release that button (e.g. the 3d or grid toggle) when the gesture ends.
    mCurrentButton = null;
    // Only the left and right buttons start a gesture; any other button with Ctrl+Shift does
    // nothing here.
    if (pEvent.getButton() == MouseEvent.BUTTON1) {
        AToolBarCommandZoomRegion.getInstance().doIt(this);
        mComponent.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
    } else if (pEvent.getButton() == MouseEvent.BUTTON3) {
        AToolBarCommandZoomMove.getInstance().setActionMoveOnOff(true);
    }
}


private boolean actionCtrlShiftEnd(MouseEvent pEvent) {
    if (pEvent.getButton() == MouseEvent.BUTTON1) {
        // A valid selection rubberband is left to the normal release handling and returns false;
        // in every other case the gesture is consumed and the method returns true.
        if (mRubberband != null && mRubberband instanceof ARubberbandSelection) {
            ARubberbandSelection selection = (ARubberbandSelection) mRubberband;
            if (selection.isSelectionValid()) {
                return false;
            }
        }
        mEditor.zoomPlus(pEvent);
    } else if (pEvent.getButton() == MouseEvent.BUTTON3) {
        // A right-button gesture with more than 5 drag events while panning ends the pan; a
        // shorter one zooms out at the pointer.
        if (isDraggingValid() && isDraggedModeOn()) {
            AToolBarCommandZoomMove.getInstance().setActionMoveOnOff(false);
        } else {
            mEditor.zoomMinus(pEvent);
        }
    }
    // Because mCurrentButton was cleared when the gesture began, a rubberband present here makes
    // resetCurrentAction deselect the tools command rather than a toolbar button.
    resetCurrentAction();
    return true;
}


// ----------------------------------------------------------------------------
// Implementation interface ActionListener.
// ----------------------------------------------------------------------------
public final void actionPerformed(ActionEvent pEvent) {
    // preAction and postAction wrap every action, including the built-in commands listed below.
    preAction(pEvent, mSelectedElement);
    Component component = null;
    String theCommand = pEvent.getActionCommand();
    // JMenuItem sources are stored here as well, so resetCurrentAction can later reach the button
    // that opened their popup.
    mCurrentButton = pEvent.getSource();

    if (mCurrentButton instanceof AToolBarToggleButton) {
        component = (AToolBarToggleButton)mCurrentButton;
    } else
    if (mCurrentButton instanceof AButton) {
        component = (AButton)mCurrentButton;
    }

    // Only a selected toggle or AButton source registers its component name with the editor.
    if (component != null && ((AbstractButton)component).isSelected()) {
        mEditor.registerSelectedButton(((AbstractButton)component).getName());
    }

    // For the commands listed here the extended hooks are skipped. Any other command reaches both
    // overloads, the event version first and then the string version.
    if (	!theCommand.equals("ge.plan") 	&&
        !theCommand.equals("ge.tools") 	&&
        !theCommand.equals("ge.tools.line") 	&&
        !theCommand.equals("ge.tools.ellipse") &&
        !theCommand.equals("ge.tools.rectangle") &&
        !theCommand.equals("ge.measure") 	&&
        !theCommand.equals("ge.text") 	&&
              !theCommand.equals("ge.grid") 	&&
        !theCommand.equals("ge.glue") 	&&
        !theCommand.equals("ge.zoom.minus") &&
        !theCommand.equals("ge.zoom.plus") 	&&
        !theCommand.equals("ge.zoom.default") 	&&
        !theCommand.equals("ge.move") 	&&
        !theCommand.equals("ge.delete") 	&&
        !theCommand.equals("ge.rotate") 	&&
        !theCommand.equals("ge.properties") &&
        !theCommand.equals("ge.config")) {
        extendedActionPerformed(pEvent);
        extendedActionPerformed(theCommand);
    }
    postAction(pEvent, mSelectedElement);
}


protected void extendedActionPerformed(ActionEvent pEvent) {
}


protected void extendedActionPerformed(String pCommand) {
}


protected void preAction(ActionEvent pEvent, I_GraphicElement pSelectedElement) {
}


protected void postAction(ActionEvent pEvent, I_GraphicElement pSelectedElement) {
}


// ----------------------------------------------------------------------------
// Implementation of interface PopupMenuListener.
// ----------------------------------------------------------------------------
public void popupMenuWillBecomeVisible(PopupMenuEvent pEvent) {
}


public void popupMenuWillBecomeInvisible(PopupMenuEvent pEvent) {
}


public void popupMenuCanceled(PopupMenuEvent pEvent) {
    // Deselects the button that opened the menu; the casts expect a JPopupMenu source invoked by
    // an AbstractButton.
    JPopupMenu popupMenu = (JPopupMenu)pEvent.getSource();
    AbstractButton button = (AbstractButton)popupMenu.getInvoker();
    button.setSelected(false);
}


// ----------------------------------------------------------------------------
// Element actions.
// ----------------------------------------------------------------------------
private void actionSelectElement(MouseEvent pEvent) {
    // Das Element aufnehmen und die Editor-Aktionen passend freigeben.
    mSelectedElement.setAction(I_GraphicElement.ACTION_SELECT);
    // Picks the element at the press point and enables the editor's rotate and delete actions
    // according to what the element allows.
    mSelectedElement.pick(pEvent.getX(), pEvent.getY(), mDrawList.getScale(), mComponent);
    writeMessage(mSelectedElement.toString());
    mEditor.setActionRotateEnabled(mSelectedElement.isRotatable());
    mEditor.setActionDeleteEnabled(mSelectedElement.isErasable());
}


public void actionDeleteElement(I_GraphicElement pElement) {
}


public void actionElementPropertyChanged(I_GraphicElement pElement) {
}


// ----------------------------------------------------------------------------
// Setter of instance variables.
// ----------------------------------------------------------------------------
public void setEditor(AEditor pEditor) {
    mEditor = pEditor;
}


public void setDrawingPanel(Component pDrawingPanel) {
    mComponent = pDrawingPanel;
}


public void setDrawList(ADefaultDrawList pDrawList) {
    mDrawList = pDrawList;
    // Clearing the selection here also unselects the elements of the newly set list.
    setSelectedElement(null);
}


public ADefaultDrawList getDrawList() {
    return mDrawList;
}


public ADefaultAreaList getAreaList() {
    return mAreaList;
}


public ARubberband getRubberband() {
    return mRubberband;
}


// ----------------------------------------------------------------------------
// Class specific abstract methods (callbacks).
// ----------------------------------------------------------------------------
protected abstract void stretchEnded(ARubberband pRubberband);


/**
 * Text shapes are dropped and added to the draw list directly, and moveEnded is not called for
 * them.
 */
private void defaultMoveEnded(Point pMousePoint, I_GraphicElement pElement) {
    // Ein AShapeText wird direkt abgelegt und in die Zeichnung aufgenommen.
    if (pElement instanceof AShapeText) {
        pElement.drop(pMousePoint);
        mDrawList.addElement(pElement);
    } else {
        moveEnded(pMousePoint, pElement);
    }
}


protected abstract void moveEnded(Point pMousePoint, I_GraphicElement pElement);


protected abstract void dragEnded(Point pMousePoint, I_GraphicElement pElement);


protected abstract void rotateEnded(MouseEvent pEvent, I_GraphicElement pElement);


// ----------------------------------------------------------------------------
// Setting the selected element.
// ----------------------------------------------------------------------------
public final boolean setRubberband(ARubberband pRubberband) {
// Returns true whenever a previous rubberband was set, even an inactive one, and deactivates it.
// The new rubberband is bound to the current mComponent, so setDrawingPanel must come first, and
// it is marked non-default so that completing it reaches stretchEnded.
boolean rubberbandWasActive = false;

   if (mRubberband != null) {
       mRubberband.setActive(false);
    rubberbandWasActive = true;
   }
   mRubberband = pRubberband;
   if (mRubberband != null) {
       mRubberband.setActive(true);
       mRubberband.setComponent(mComponent);
       mRubberband.setDefaultElement(false);
   }
   return rubberbandWasActive;
}


/**
 * Works like setRubberband but marks the rubberband as default, so completing it skips
 * stretchEnded, and it reports nothing about the previous rubberband.
 */
public void setDefaultRubberband(ARubberband pRubberband) {
    if (mRubberband != null) {
        mRubberband.setActive(false);
    }
    mRubberband = pRubberband;
    if (mRubberband != null) {
        mRubberband.setActive(true);
        mRubberband.setComponent(mComponent);
        mRubberband.setDefaultElement(true);
    }
}

// ----------------------------------------------------------------------------
// Action handling.
// ----------------------------------------------------------------------------
public void resetCurrentAction() {
    // Es wurde ein RUbberband verwendet, dessen Kommando zurückgesetzt werden muss.
    if (setRubberband(null)) {
        // Finds the control to release: a toggle button directly, or for a popup menu item the
        // button that invoked the popup. For any other source, including null, the tools command
        // is deselected; a menu item outside a popup releases nothing.
        AbstractButton theButton = null;
        if (mCurrentButton instanceof AToolBarToggleButton) {
            theButton = (AToolBarToggleButton)mCurrentButton;
        } else
        if (mCurrentButton instanceof JMenuItem) {
            JMenuItem item = (JMenuItem)mCurrentButton;
            if (item.getParent() instanceof JPopupMenu) {
                JPopupMenu popupMenu = (JPopupMenu)item.getParent();
                theButton = (AbstractButton)popupMenu.getInvoker();
            }
        } else {
            AToolBarCommandTools commandTools = AToolBarCommandTools.getInstance();
            commandTools.setSelected(false);
        }
        if (theButton != null && theButton.isSelected()) {
            theButton.setSelected(false);
        }
    }
    // Zoom-move is switched off on every reset, even when no rubberband was set.
    AToolBarCommandZoomMove.getInstance().setActionMoveOnOff(false);
}


private boolean checkContextMenu(MouseEvent pMouseEvent) {
    // Bei jeder anderen als der linken Maustaste wird das Context Menu gezeigt.
    if (pMouseEvent.getButton() != pMouseEvent.BUTTON1) {
        // Every release other than the left button lands here, including releases that report no
        // button, so the subclass hook can adjust the menu before it is shown.
        prepareContextMenu();
        mEditor.showPanelContextMenu(pMouseEvent);
        return true;
    }
    return false;
}


protected void prepareContextMenu() {
}


// ----------------------------------------------------------------------------
// Other methods.
// ----------------------------------------------------------------------------
public final Point getMouseEntryPoint() {
    return mMouseEntryPoint;
}


protected final JPopupMenu getPopupMenu() {
    return mEditor.getPanelContextMenu();
}


protected final int getPopupLocationX() {
    return mEditor.getPanelContextLocationX();
}


protected final int getPopupLocationY() {
    return mEditor.getPanelContextLocationY();
}


// ----------------------------------------------------------------------------
// Zugriff auf Instanzvariablen und Utilities.
// ----------------------------------------------------------------------------
protected final double getScreenCenterX() {
    // The halving is integer division before widening, so a width of 101 gives 50.0.
    return mComponent.getWidth() / 2;
}

protected final double getScreenCenterY() {
    return mComponent.getHeight() / 2;
}

public I_GraphicElement getSelectedElement() {
    return mSelectedElement;
}


public void setSelectedElement(I_GraphicElement pElement) {
        // Only a null argument unselects the elements in the draw list; a non-null element is
        // stored without any change to the list.
        mSelectedElement = pElement;
        if (pElement == null && mDrawList != null) {
            mDrawList.unselectElements();
        }
}


public boolean isDraggedModeOn() {
    return mIsDraggedModeOn;
}


public void setDraggedMode(boolean pIsDraggedModeOn) {
    mIsDraggedModeOn = pIsDraggedModeOn;
}


public boolean isDraggingValid() {
    // Only meaningful after drag events have been counted since the last press or click.
    return mDraggingCounter > 5;
}


public boolean isShiftKeyDown() {
    return mIsShiftKeyDown;
}


public void setShiftKeyDown(boolean pIsShiftKeyDown) {
    mIsShiftKeyDown = pIsShiftKeyDown;
}


public void clearSelection() {
    // Unlike setSelectedElement, this requires a non-null draw list.
    mDrawList.unselectElements();
    mSelectedElement = null;
clearMessage();
}


// ----------------------------------------------------------------------------
// Zugriff auf Instanzvariablen und Utilities.
// ----------------------------------------------------------------------------
public void setGUI(Frame pFrame) {
    mFrame = pFrame;
}


public Frame getGUI() {
    return mFrame;
}


public void writeMessage(String pMessage) {
    // writeMessage and clearMessage need an editor, while writeStatus and clearStatus skip the
    // call when none is set.
    mEditor.writeMessage(pMessage);
}


public void clearMessage() {
    mEditor.clearMessage();
}

protected void writeStatus(String pStatus) {
    if (mEditor != null) {
        mEditor.writeStatus(pStatus);
    }
}


public void clearStatus() {
    if (mEditor != null) {
        mEditor.clearStatus();
    }
}

@Override
public Object clone() throws CloneNotSupportedException {
    // Object.clone makes a shallow copy, so the clone shares the lists, editor, component,
    // rubberbands and selected element, and is not registered with AGraphicsGlobals.
    return super.clone();
}

}
