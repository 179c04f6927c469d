/*
 * Rotates by asking its parent rotations command to turn by +90 degrees, the opposite of the -90
 * used by ACommandRotateLeft.
 */
package com.dradaren.ancoGraphics.commands;

import ch.velrerex.jALib.commands.ACommand;

import com.dradaren.ancoGraphics.AGraphicsConstants;

/**
 * Command to rotate Graphics by 90 degrees to the right.
 * <br>
 *
 */
public class ACommandRotateRight extends ACommand {

	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_ROTATE_RIGHT"; 
	

	private AToolBarCommandRotations mParent;


	public ACommandRotateRight(AToolBarCommandRotations pParent) {
		super("ge.rotateRight", AGraphicsConstants.BASIC_CLASS.getName(), false);

		setShortDescription(TOOLTIP_KEY);
		mParent = pParent;
	}


	@Override
	public void doIt() {
		mParent.rotate(90);
	}


	public void undoIt() {
	}

}
