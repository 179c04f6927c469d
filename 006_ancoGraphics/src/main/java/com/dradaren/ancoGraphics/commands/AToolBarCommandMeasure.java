/*
 * Makes a dimension-line rubberband the graphics listener's default rubberband when its toggle
 * button, a button group member, fires. doIt installs it on every action without reading the
 * button's selected state.
 */
package com.dradaren.ancoGraphics.commands;

import ch.velrerex.jALib.swing.AToolBarToggleButton;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.rubberband.ARubberbandDimensionLine;

/**
 * Activates the rubberband for drawing dimension lines.
 */
public class AToolBarCommandMeasure extends AToolBarCommand {

    private static AToolBarCommandMeasure mInstance = null;

    /**
     * Created on the first doIt that finds a listener and reused afterwards.
     */
    private ARubberbandDimensionLine mRubberbandDimensionLine = null;

    public static AToolBarCommandMeasure getInstance() {
        if (mInstance == null) {
            mInstance = new AToolBarCommandMeasure();
        }
        return mInstance;
    }

    public AToolBarCommandMeasure() {
        super("ge.measure", false);

        setShortDescription("TOOLTIP_BUTTON_MEASURELINE");
        setLongDescription("DESCRIPTION_BUTTON_MEASURELINE");
        setToolBarID("0");
        setDefaultVisibility(false);
        setAddToButtonGroup(true);
        createToggleButton();
    }

    public void setSelected(boolean pIsSelected) {
        AToolBarToggleButton lButton = (AToolBarToggleButton)getComponent();
        lButton.setSelected(pIsSelected);
    }

    public void doIt() {
        ADefaultGraphicsListener lDgl = AGraphicsGlobals.getGraphicsListener();
        if (lDgl == null) {
            return;
        }

        // The rubberband is registered only with the listener present at creation; later calls
        // reuse it without adding the current listener.
        if (mRubberbandDimensionLine == null) {
            mRubberbandDimensionLine = new ARubberbandDimensionLine();
            mRubberbandDimensionLine.addGraphicsListener(lDgl);
        }
        lDgl.setDefaultRubberband(mRubberbandDimensionLine);
    }

    public void undoIt() {
    }
}
