package com.dradaren.ancoGraphics.commands;

import ch.velrerex.jALib.swing.AToolBarToggleButton;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;

import javax.swing.Icon;

/**
 * This class creates different plans for a graphic editor.
 */
public abstract class AToolBarCommandPlan extends AToolBarCommand {

    /**
     * Uses the one-argument base constructor and, unlike the other constructor, does not register
     * the button with AGraphicsGlobals.
     */
    public AToolBarCommandPlan() {
        super("ge.plan");

        // init calls abstract methods before the subclass constructor has run. Implementations
        // must not rely on subclass instance fields, which are still unset here; constants are
        // fine.
        init();
        createToggleButton();
    }

    public AToolBarCommandPlan(String pName) {
        super(pName, false);

        init();
        // Registers the toggle button with the globals, which the no-argument constructor does not
        // do.
        AGraphicsGlobals.addPlanToggleButton(createToggleButton());
    }

    private void init() {
        String lToolTip;
        String lDescription;
        Icon lIcon;

        // A null tooltip, description or icon leaves whatever value the base command already has.
        setToolBarID("0");

        lToolTip = getToolTip();
        if (lToolTip != null) {
            setShortDescription(lToolTip);
        }

        lDescription = getDescription();
        if (lDescription != null) {
            setLongDescription(lDescription);
        }

        lIcon = getIcon();
        if (lIcon != null) {
            setSmallIcon(lIcon);
        }

        lIcon = getSelectedIcon();
        if (lIcon != null) {
            setSmallSelectedIcon(lIcon);
        }
    }

    /**
     * Getter of ToolTip of the button. Implement this to get the key to read the ToolTip value
     *     from the Resource Bundle.
     * @return Key in the ResourceBundle (or null if this key does not exist)
     *
     */
    protected abstract String getToolTip();

    /**
     * Getter of Description of the button. Implement this to get the key to read the Description
     *     value from the Resource Bundle.
     * @return Key in the ResourceBundle (or null if this key does not exist)
     *
     */
    protected abstract String getDescription();

    protected abstract int getPlan();

    protected abstract int getSelectedPlan();

    protected abstract Icon getIcon();

    protected abstract Icon getSelectedIcon();

    /**
     * Does nothing when no editor exists.
     */
    public void setScreenRotationPlan(int pScreenRotationPlan) {
        AEditor lEd = AGraphicsGlobals.getEditor();
        if (lEd == null) {
            return;
        }
        lEd.setScreenRotationPlan(pScreenRotationPlan);
    }

    public void setSelected(boolean pIsSelected) {
        AToolBarToggleButton lButton = (AToolBarToggleButton)getComponent();
        lButton.setSelected(pIsSelected);
    }

    public boolean isSelected() {
        AToolBarToggleButton lButton = (AToolBarToggleButton)getComponent();
        return lButton.isSelected();
    }

    public void doClick() {
        AToolBarToggleButton lButton = (AToolBarToggleButton)getComponent();
        lButton.doClick();
    }

    /**
     * Sets the plan in any case, but deselects the button only when pPlan equals this command's
     * unselected plan.
     */
    public void changeCurrentPlan(int pPlan) {
        ADefaultGraphicsListener lDgl = AGraphicsGlobals.getGraphicsListener();
        if (lDgl == null) {
            return;
        }
        AToolBarToggleButton lButton = (AToolBarToggleButton)getComponent();
        lDgl.getDrawList().setCurrentPlan(pPlan);
        if (pPlan == getPlan()) {
            lButton.setSelected(false);
        }
    }

    public void doIt() {
        AEditor lEd = AGraphicsGlobals.getEditor();
        if (lEd == null) {
            return;
        }

        ADefaultGraphicsListener lDgl = AGraphicsGlobals.getGraphicsListener();
        if (lDgl == null) {
            return;
        }

        AToolBarToggleButton lButton = (AToolBarToggleButton)getComponent();
        // Selected means the command's own plan, unselected means its default. For PlanXY that is
        // 1 and 0.
        if (lButton.isSelected()) {
            lDgl.getDrawList().setCurrentPlan(getSelectedPlan());
        }
        else {
            lDgl.getDrawList().setCurrentPlan(getPlan());
        }
        // After the plan changes, the screen is reset, the tool button is unselected and the
        // default rubberband is cleared.
        lEd.resetScreen();
        lEd.unselectToolButton();
        lDgl.setDefaultRubberband(null);
    }

    public void undoIt() {
    }
}
