package com.dradaren.ancoGraphics.commands;

import ch.velrerex.jALib.swing.AToolBarToggleButton;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;

import java.awt.Cursor;

/**
 * Switches the move (panning) mode on and off. While it is on, dragging the mouse scrolls the
 * drawing (the graphics listener's dragged mode). Ctrl+Shift with the right mouse button switches
 * it on for one drag; every reset of the current action switches it off.
 */
public class AToolBarCommandZoomMove extends AToolBarCommand {

	/** singleton-instance of the AToolBarCommandZoomMove command */
	private static AToolBarCommandZoomMove mInstance = null;

	/** true while the move mode is on */
	private boolean mIsMoveOn = false;

	/**
	 * Get the singleton-instance of the AToolBarCommandZoomMove
	 * @return the singleton-instance of AToolBarCommandZoomMove
	 */
	public static AToolBarCommandZoomMove getInstance(){
		if (mInstance == null){
			mInstance = new AToolBarCommandZoomMove();
		}
		return mInstance;
	}

	/**
	 * Constructor for this class
	 */
	private AToolBarCommandZoomMove(){
		super(AGraphicsConstants.ACTION_TOOL_MOVE, false);
		this.setShortDescription("TOOLTIP_BUTTON_MOVE");
		this.setLongDescription("DESCRIPTION_BUTTON_MOVE");
		this.setToolBarID("0");
		this.createToggleButton();
	}

	/**
	 * Switches the move mode on or off: the dragged mode of the graphics listener, the toggle
	 * button and the cursor of the drawing panel. A disabled command cannot be switched on.
	 * @param pIsOn true to switch the move mode on
	 */
	public void setActionMoveOnOff(boolean pIsOn){
		if (pIsOn && !isEnabled()){
			return;
		}
		ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
		if (gl != null){
			gl.setDraggedMode(pIsOn);
		}
		AToolBarToggleButton button = (AToolBarToggleButton)this.getComponent();
		button.setSelected(pIsOn);

		// The cursor changes only on a real switch, so switching off an inactive move mode keeps
		// the cursor of another tool.
		if (pIsOn != mIsMoveOn){
			mIsMoveOn = pIsOn;
			AEditor ed = AGraphicsGlobals.getEditor();
			if (ed != null && ed.getDrawingPanel() != null){
				ed.getDrawingPanel().setCursor(pIsOn ? Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR)
						: Cursor.getDefaultCursor());
			}
		}
	}

	/**
	 * Enables or disables the move command; disabling also switches the move mode off.
	 * @param pIsEnabled true to enable
	 */
	public void setActionMoveEnabled(boolean pIsEnabled){
		setEnabled(pIsEnabled);
		// The button is not built from the action, so it follows by hand.
		this.getComponent().setEnabled(pIsEnabled);
		if (!pIsEnabled){
			setActionMoveOnOff(false);
		}
	}

	@Override
	public void doIt(){
		AToolBarToggleButton button = (AToolBarToggleButton)this.getComponent();
		setActionMoveOnOff(button.isSelected());
	}

	@Override
	public void undoIt(){
	}
}
