/*
 * Plan button whose selection sets the draw list's plan to A3dGraphicsElement.PLAN_XZ and whose
 * deselection sets plan 0, through AToolBarCommandPlan.doIt; icons stay unset.
 */
package com.dradaren.ancoGraphics.commands;

import com.dradaren.ancoGraphics.j3d.A3dGraphicsElement;

import javax.swing.Icon;

/**
 * This class creates a "x/z plan" for a graphic editor.
 */
public class AToolBarCommandPlanXZ extends AToolBarCommandPlan {

    private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_PLAN_XZ";
    private static final String DESCRIPTION_KEY = "DESCRIPTION_BUTTON_PLAN_XZ";

    private static AToolBarCommandPlanXZ mInstance = null;

    public static AToolBarCommandPlanXZ getInstance() {
        if (mInstance == null) {
            mInstance = new AToolBarCommandPlanXZ();
        }
        return mInstance;
    }

    /**
     * The one-argument base constructor takes the tooltip and description keys from the getters
     * below and registers the toggle button with AGraphicsGlobals.
     */
    private AToolBarCommandPlanXZ() {
        super("ge.planXZ");
    }

    protected String getToolTip() {
        return TOOLTIP_KEY;
    }

    protected String getDescription() {
        return DESCRIPTION_KEY;
    }

    /**
     * Plan used on deselection; changeCurrentPlan(0) also deselects this button.
     */
    protected int getPlan() {
        return 0;
    }

    protected int getSelectedPlan() {
        return A3dGraphicsElement.PLAN_XZ;
    }

    protected Icon getIcon() {
        return null;
    }

    protected Icon getSelectedIcon() {
        return null;
    }
}
