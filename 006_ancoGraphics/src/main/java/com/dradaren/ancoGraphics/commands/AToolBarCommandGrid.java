/*
 * Sets the grid size on the ACommandGridPopup singleton: the size from the draw list's viewable
 * properties when on, GRID_0 when off. The user drives it through the toggle button (doIt); code
 * drives it through switchOn and switchOff, which a mode flag limits so that switchOff undoes only
 * an automatic switchOn. Deselecting clears the editor's status, and a canceled popup menu
 * unselects the button.
 */
package com.dradaren.ancoGraphics.commands;

import ch.velrerex.jALib.swing.AToolBarToggleButton;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.properties.AGraphicProperties;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Switches the grid on and off.
 */
public class AToolBarCommandGrid extends AToolBarCommand implements PopupMenuListener{

    private static final int SWITCHED_OFF = 0;
    private static final int SWITCHED_ON_AUTOMATIC = 1;
    private static final int SWITCHED_ON_MANUAL = 2;

    /**
     * OFF at start, AUTOMATIC after a switchOn, MANUAL after the user selects the button; both
     * switchOn variants act only from OFF.
     */
    private int switchedOnMode = SWITCHED_OFF;

    private static AToolBarCommandGrid mInstance = null;

    public static AToolBarCommandGrid getInstance() {
        if (mInstance == null) {
            mInstance = new AToolBarCommandGrid();
        }
        return mInstance;
    }

    public AToolBarCommandGrid() {
        super("ge.grid", true);

        setShortDescription("TOOLTIP_BUTTON_GRID");
        setLongDescription("DESCRIPTION_BUTTON_GRID");
        setToolBarID("0");
        setDefaultVisibility(false);
        createToggleButton();
    }

    public void switchOn() {
        // Mode and button change before the listener check, so with no graphics listener the
        // button stays selected while the grid size is left as it was.
        if (switchedOnMode == SWITCHED_OFF) {
            switchedOnMode = SWITCHED_ON_AUTOMATIC;
            setSelected(true);

            ADefaultGraphicsListener lDgl = AGraphicsGlobals.getGraphicsListener();
            if (lDgl == null) {
                return;
            }
            AGraphicProperties lProps = lDgl.getDrawList().getViewableGraphicProperties();
            ACommandGridPopup lCommandGridPopup = ACommandGridPopup.getInstance();
            lCommandGridPopup.setGridSize(lProps.getGridSize());
        }
    }

    /**
     * Same as switchOn() but takes the size from the caller instead of the draw list's properties.
     */
    public void switchOn(int pGridSize) {
        if (switchedOnMode == SWITCHED_OFF) {
            switchedOnMode = SWITCHED_ON_AUTOMATIC;
            setSelected(true);

            ACommandGridPopup lCommandGridPopup = ACommandGridPopup.getInstance();
            lCommandGridPopup.setGridSize(pGridSize);
        }
    }

    public void switchOff() {
        // Only an automatic switchOn is reversed; after a user click (MANUAL) the grid size stays.
        if (switchedOnMode == SWITCHED_ON_AUTOMATIC) {
            switchedOnMode = SWITCHED_OFF;
            setSelected(false);

            ACommandGridPopup lCommandGridPopup = ACommandGridPopup.getInstance();
            lCommandGridPopup.setGridSize(AGraphicsConstants.GRID_0);
        }
    }

    public void setSelected(boolean pIsSelected) {
        AToolBarToggleButton lButton = (AToolBarToggleButton)getComponent();
        lButton.setSelected(pIsSelected);

        // Only deselection clears the editor status, and only when an editor exists.
        if (!pIsSelected) {
            AEditor lEd = AGraphicsGlobals.getEditor();
            if (lEd == null) {
                return;
            }
            lEd.clearStatus();
        }
    }

    public boolean isSelected() {
        AToolBarToggleButton lButton = (AToolBarToggleButton)getComponent();
        return lButton.isSelected();
    }

    public void doIt() {
        ACommandGridPopup lCommandGridPopup = ACommandGridPopup.getInstance();
        AToolBarToggleButton lButton = (AToolBarToggleButton)getComponent();

        // With no graphics listener neither the grid size nor the mode changes, though the button
        // remains selected.
        if (lButton.isSelected()) {
            ADefaultGraphicsListener lDgl = AGraphicsGlobals.getGraphicsListener();
            if (lDgl == null) {
                return;
            }
            AGraphicProperties lProps = lDgl.getDrawList().getViewableGraphicProperties();
            lCommandGridPopup.setGridSize(lProps.getGridSize());
            switchedOnMode = SWITCHED_ON_MANUAL;
        }
        else {
            lCommandGridPopup.setGridSize(AGraphicsConstants.GRID_0);
            switchedOnMode = SWITCHED_OFF;
        }
    }

    public void undoIt() {
    }

    /**
     * Unselects the button directly rather than through setSelected, so the status is not cleared
     * and the mode and grid size stay unchanged.
     */
    public void popupMenuCanceled(PopupMenuEvent e) {
        AToolBarToggleButton lButton = (AToolBarToggleButton)getComponent();
        lButton.setSelected(false);
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }
}
