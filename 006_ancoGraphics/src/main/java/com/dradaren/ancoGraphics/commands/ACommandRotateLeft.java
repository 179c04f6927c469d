/*
 * Rotates by asking its parent rotations command to turn by -90 degrees; a negative angle means
 * left, and ACommandRotateRight uses +90 for right.
 */
package com.dradaren.ancoGraphics.commands;

import ch.velrerex.jALib.commands.ACommand;

import com.dradaren.ancoGraphics.AGraphicsConstants;

/**
 * Command to rotate Graphics by 90 degrees to the left.
 * <br>
 *
 */
public class ACommandRotateLeft extends ACommand {

	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_ROTATE_LEFT"; 
	

	private AToolBarCommandRotations mParent;


	public ACommandRotateLeft(AToolBarCommandRotations pParent) {
		super("ge.rotateLeft", AGraphicsConstants.BASIC_CLASS.getName(), false);

		setShortDescription(TOOLTIP_KEY);
		mParent = pParent;
	}


	@Override
	public void doIt() {
		mParent.rotate(-90);
	}


	public void undoIt() {
	}
}
