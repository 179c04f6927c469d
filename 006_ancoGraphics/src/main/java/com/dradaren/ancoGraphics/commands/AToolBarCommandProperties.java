package com.dradaren.ancoGraphics.commands;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.awt.Frame;

/**
 * Shows the properties dialog of the selected graphic element, the same way a double click on
 * the element does (used by the context menu of the editor).
 *
 * @see ACommandEditorContextMenu
 */
public class AToolBarCommandProperties extends AToolBarCommand {

	/**
	 * This constructor sets no descriptions or toolbar ID and builds no button, like the other
	 * context menu commands.
	 *
	 * @param pHasSelectedIcon If true a default icon for the selected state is loaded
	 */
	public AToolBarCommandProperties(boolean pHasSelectedIcon) {
		super(AGraphicsConstants.ACTION_CONTEXT_PROPERTIES, pHasSelectedIcon);
	}

	/**
	 * Shows the properties of the selected element. A change is reported to the graphics listener;
	 * afterwards the selection is cleared and the drawing repainted. Without a listener, an editor
	 * or a selected element nothing happens.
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
		if (lElement == null) {
			return;
		}

		// The frame given to the listener is preferred, as for the double click.
		Frame lFrame = lDgl.getGUI();
		if (lFrame == null) {
			lFrame = lEd.findFrame();
		}
		lElement.showProperties(lFrame);
		if (lElement.isChanged()) {
			lDgl.actionElementPropertyChanged(lElement);
		}
		lDgl.setSelectedElement(null);
		lEd.getDrawingPanel().repaint();
	}

	public void undoIt() {
	}
}
