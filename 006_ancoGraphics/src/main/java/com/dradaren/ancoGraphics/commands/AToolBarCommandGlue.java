/*
 * Turns gluing on and off through ATools.setGlueEnabled, driven either by the user clicking the
 * toggle button (doIt) or by code calling switchOn and switchOff. A mode flag records who turned
 * it on, so switchOff undoes only a switchOn and never the user's choice.
 */
package com.dradaren.ancoGraphics.commands;

import ch.velrerex.jALib.swing.AToolBarToggleButton;

import com.dradaren.ancoGraphics.utils.ATools;

/**
 * Switches gluing on and off.
 */
public class AToolBarCommandGlue extends AToolBarCommand {

    private static final int SWITCHED_OFF = 0;
    private static final int SWITCHED_ON_AUTOMATIC = 1;
    private static final int SWITCHED_ON_MANUAL = 2;

    /**
     * OFF at start, AUTOMATIC after switchOn, MANUAL after the user selects the button.
     */
    private int switchedOnMode = SWITCHED_OFF;

    private static AToolBarCommandGlue mInstance = null;

    public static AToolBarCommandGlue getInstance() {
        if (mInstance == null) {
            mInstance = new AToolBarCommandGlue();
        }
        return mInstance;
    }

    public AToolBarCommandGlue() {
        super("ge.glue", false);

        setShortDescription("TOOLTIP_BUTTON_GLUE");
        setLongDescription("DESCRIPTION_BUTTON_GLUE");
        setToolBarID("0");
        setDefaultVisibility(false);
        createToggleButton();
    }

    public void switchOn() {
        if (switchedOnMode == SWITCHED_OFF) {
            switchedOnMode = SWITCHED_ON_AUTOMATIC;
            setSelected(true);
            ATools.setGlueEnabled(true);
        }
    }

    /**
     * Example: the user selects the button, doIt sets MANUAL, and a later switchOff leaves glue
     * enabled and the button selected.
     */
    public void switchOff() {
        if (switchedOnMode == SWITCHED_ON_AUTOMATIC) {
            switchedOnMode = SWITCHED_OFF;
            setSelected(false);
            ATools.setGlueEnabled(false);
        }
    }

    public void setSelected(boolean pIsSelected) {
        AToolBarToggleButton lButton = (AToolBarToggleButton)getComponent();
        lButton.setSelected(pIsSelected);
    }

    /**
     * Follows the button's selected state, so from any mode doIt ends in MANUAL or OFF.
     */
    public void doIt() {
        AToolBarToggleButton lButton = (AToolBarToggleButton)getComponent();

        if (lButton.isSelected()) {
            ATools.setGlueEnabled(true);
            switchedOnMode = SWITCHED_ON_MANUAL;
        }
        else {
            ATools.setGlueEnabled(false);
            switchedOnMode = SWITCHED_OFF;
        }
    }

    public void undoIt() {
    }
}
