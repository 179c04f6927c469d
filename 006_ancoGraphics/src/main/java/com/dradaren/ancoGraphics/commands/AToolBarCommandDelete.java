/*
 * Deletes the selected graphic element when its plain button is pressed, using the graphics
 * listener and editor held by AGraphicsGlobals. Only the private constructor, reached through
 * getInstance, builds the button and sets its descriptions.
 */
package com.dradaren.ancoGraphics.commands;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

/**
 * Deletes the selected graphic element.
 */
public class AToolBarCommandDelete extends AToolBarCommand {

    private static AToolBarCommandDelete mInstance = null;

    public static AToolBarCommandDelete getInstance() {
        if (mInstance == null) {
            mInstance = new AToolBarCommandDelete();
        }
        return mInstance;
    }

    private AToolBarCommandDelete() {
        super("ge.delete", false);

        setShortDescription("TOOLTIP_BUTTON_DELETE");
        setLongDescription("DESCRIPTION_BUTTON_DELETE");
        setToolBarID("0");
        setAddToButtonGroup(true);
        createButton();
    }

    /**
     * Builds no button and sets no descriptions or toolbar ID, so getComponent stays null for an
     * instance made here.
     */
    public AToolBarCommandDelete(boolean pHasSelectedIcon) {
        super("ge.delete", pHasSelectedIcon);
    }

    /**
     * Returns without effect when the listener, the editor or a selection is missing, or when the
     * selected element is not erasable.
     */
    public void doIt() {
        ADefaultGraphicsListener lDgl = AGraphicsGlobals.getGraphicsListener();
        if (lDgl == null) {
            return;
        }

        AEditor lEd = AGraphicsGlobals.getEditor();
        if (lEd == null) {
            return;
        }

        I_GraphicElement lElement = lDgl.getSelectedElement();
        if (lElement != null && lElement.isErasable()) {
            // The element is marked and deleted, removed from the draw list and reported to the
            // listener; then the message and selection are cleared before the panel repaints.
            lElement.markAsDeleted();
            lElement.delete();
            lDgl.getDrawList().remove(lElement);
            lDgl.actionDeleteElement(lElement);
            lEd.clearMessage();
            lDgl.setSelectedElement(null);
            lEd.getDrawingPanel().repaint();
        }
    }

    public void undoIt() {
    }
}
