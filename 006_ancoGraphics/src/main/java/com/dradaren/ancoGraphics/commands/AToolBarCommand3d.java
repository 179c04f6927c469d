/*
 * Switches the editor between its 2d components and the XYZ 3d components through a singleton
 * toggle button. doIt follows the button: on selection it saves the current plan and adds the 3d
 * components, on deselection it restores the 2d components and the saved plan, then repaints.
 * switch3d and switch2d move only the button and a mode flag, and switch2d reverses only a
 * switch3d.
 */
package com.dradaren.ancoGraphics.commands;

import ch.velrerex.jALib.swing.AToolBarToggleButton;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.gui.AEditor;

/**
 * Toggles the editor between 2d and 3d view.
 */
public class AToolBarCommand3d extends AToolBarCommand {

    private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_3D";
    private static final String DESCRIPTION_KEY = "DESCRIPTION_BUTTON_3D";

    private static final int SWITCHED_OFF = 0;
    private static final int SWITCHED_ON_AUTOMATIC = 1;
    private static final int SWITCHED_ON_MANUAL = 2;

    /**
     * OFF at start, AUTOMATIC after switch3d, MANUAL after the user selects the button.
     */
    private int switchedOnMode = SWITCHED_OFF;

    // The plan of the 2d view, shown again when the 3d view, whose views each set their own, is
    // turned off.
    private int m2dPlan = ADefaultDrawList.PLAN_A;

    private AEditor mEditor = null;

    private static AToolBarCommand3d mInstance = null;

    public static AToolBarCommand3d getInstance() {
        if (mInstance == null) {
            mInstance = new AToolBarCommand3d();
        }
        return mInstance;
    }

    /**
     * Building the toggle button here lets setSelected and doIt cast getComponent to
     * AToolBarToggleButton.
     */
    private AToolBarCommand3d() {
        super("ge.plan3d", true);

        setShortDescription(TOOLTIP_KEY);
        setLongDescription(DESCRIPTION_KEY);
        setToolBarID("0");
        setDefaultVisibility(false);
        createToggleButton();
    }

    public void setEditor(AEditor pEditor) {
        mEditor = pEditor;
    }

    public void switch3d() {
        // Acts only from OFF, so after a user click (MANUAL) nothing changes. The plan is saved
        // only if an editor with a draw list is set; otherwise the last saved plan is kept.
        if (switchedOnMode == SWITCHED_OFF) {
            switchedOnMode = SWITCHED_ON_AUTOMATIC;
            if (mEditor != null && mEditor.getDrawList() != null) {
                m2dPlan = mEditor.getDrawList().getCurrentPlan();
            }
            // Changes the button state and keeps the current plan; this method does not change the editor.
            setSelected(true);
        }
    }

    public void switch2d() {
        // Example: a user click sets MANUAL, so a later switch2d leaves the button selected.
        if (switchedOnMode == SWITCHED_ON_AUTOMATIC) {
            switchedOnMode = SWITCHED_OFF;
            setSelected(false);
        }
    }

    public void setSelected(boolean pIsSelected) {
        AToolBarToggleButton lButton = (AToolBarToggleButton)getComponent();
        lButton.setSelected(pIsSelected);
    }

    public void doIt() {
        AToolBarToggleButton lButton = (AToolBarToggleButton)getComponent();

        if (lButton.isSelected()) {
            m2dPlan = mEditor.getDrawList().getCurrentPlan();
            mEditor.add3dComponents(AEditor.DISPLAY_MODE_XYZ);
            switchedOnMode = SWITCHED_ON_MANUAL;
        }
        else {
            mEditor.add2dComponents();
            mEditor.getDrawList().setCurrentPlan(m2dPlan);
            switchedOnMode = SWITCHED_OFF;
        }
        mEditor.repaint();
    }
}
