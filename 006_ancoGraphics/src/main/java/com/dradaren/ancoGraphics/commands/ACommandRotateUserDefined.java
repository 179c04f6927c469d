/*
 * Asks the user for a rotation angle in a property dialog that starts at 0.0. On confirmation it
 * resets the editor's rotation angle and then rotates the parent by the entered value.
 */
package com.dradaren.ancoGraphics.commands;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.commands.ACommand;

import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.gui.APropertyDialog;

/**
 * Command to change the rotation angle of Graphics.
 * <br>
 * Displays {@link com.dradaren.ancoGraphics.gui.APropertyDialog}.
 *
 */
public class ACommandRotateUserDefined extends ACommand {

	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_ROTATE_USER_DEFINED";
	private static final String LABEL_ROTATE_KEY = "LABEL_GRAPHIC_PROPERTIES_ROTATE";
	

	private AToolBarCommandRotations mParent;


	public ACommandRotateUserDefined(AToolBarCommandRotations pParent) {
		super("ge.rotateUserDefined", AGraphicsConstants.BASIC_CLASS.getName(), false);

		setShortDescription(TOOLTIP_KEY);
		mParent = pParent;
	}


	@Override
	public void doIt() {
		boolean changed = APropertyDialog.showDialog(ALibGlobals.getFrame(), LABEL_ROTATE_KEY, 0.0);
		if (changed) {
			AEditor ed = AGraphicsGlobals.getEditor();
			// If there is no editor after confirmation, it returns without rotating and leaves the
			// parent's selection unchanged.
			if (ed == null) { return; }
			
			ed.resetRotationAngle();
			// The int cast truncates toward zero, so 45.7 rotates by 45 and -30.9 by -30.
			mParent.rotate((int)APropertyDialog.getInputOne());
		}
		else {
			// On cancel, the parent rotations command is deselected.
			mParent.setSelected(false);
		}
	}


	public void undoIt() {
	}

}
