package com.dradaren.ancoGraphics.commands;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

/**
 * Rotates the selected graphic element: the element is put into the rotate action, so the next
 * drag on its rotation sensor turns it. Not to be mixed up with AToolBarCommandRotations, which
 * rotates the view.
 */
public class AToolBarCommandRotate extends AToolBarCommand {

	private static AToolBarCommandRotate mInstance = null;

	/**
	 * Get the singleton-instance of the toolbar command. The element selection enables and
	 * disables it.
	 * @return the singleton-instance of AToolBarCommandRotate
	 */
	public static AToolBarCommandRotate getInstance() {
		if (mInstance == null) {
			mInstance = new AToolBarCommandRotate();
		}
		return mInstance;
	}

	/**
	 * The toolbar command, with button and descriptions.
	 */
	private AToolBarCommandRotate() {
		this(false);
		setShortDescription("TOOLTIP_BUTTON_ROTATE");
		setLongDescription("DESCRIPTION_BUTTON_ROTATE");
		setToolBarID("0");
		createButton();
	}

	/**
	 * This constructor sets no descriptions or toolbar ID and builds no button; it serves menus,
	 * like the editor's context menu.
	 * @param pHasSelectedIcon true, if an icon for the selected state is loaded
	 */
	public AToolBarCommandRotate(boolean pHasSelectedIcon) {
		super(AGraphicsConstants.ACTION_CONTEXT_ROTATE, pHasSelectedIcon);
	}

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
		// Elements that refuse rotating stay as they are.
		if (lElement != null && lElement.isRotatable()) {
			lElement.setAction(I_GraphicElement.ACTION_ROTATE);
			lEd.writeMessage(lElement.toString());
			lEd.getDrawingPanel().repaint();
		}
	}

	public void undoIt() {
	}
}
