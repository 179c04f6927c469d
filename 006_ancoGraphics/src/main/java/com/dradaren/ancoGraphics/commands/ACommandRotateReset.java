/*
 * Resets the rotation by delegating entirely to its parent rotations command; apart from its
 * tooltip key, that parent reference is the only state it holds.
 */
package com.dradaren.ancoGraphics.commands;

import ch.velrerex.jALib.commands.ACommand;

import com.dradaren.ancoGraphics.AGraphicsConstants;

/**
 * Command to reset rotation of Graphics.
 * <br>
 *
 */
public class ACommandRotateReset extends ACommand {

	private static final String TOOLTIP_KEY = "TOOLTIP_BUTTON_ROTATE_RESET";
	

	private AToolBarCommandRotations mParent;


	public ACommandRotateReset(AToolBarCommandRotations pParent) {
		super("ge.rotateReset", AGraphicsConstants.BASIC_CLASS.getName(), false);

		setShortDescription(TOOLTIP_KEY);
		mParent = pParent;
	}


	@Override
	public void doIt() {
		mParent.resetRotation();
	}


	public void undoIt() {
	}

}
