package com.dradaren.ancoGraphics.commands;

import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;

/**
 * Reset the screen to its default view
 */
public class AToolBarCommandZoomDefault extends AToolBarCommand {
	
	/** singleton-instance of the AToolBarCommandZoomDefault command */
	private static AToolBarCommandZoomDefault mInstance = null;
	
	/**
	 * Get the singleton-instance of the AToolBarCommandZoomDefault
	 * @return the singleton-instance of AToolBarCommandZoomDefault
	 */
	public static AToolBarCommandZoomDefault getInstance(){
		if (mInstance == null){
			mInstance = new AToolBarCommandZoomDefault();
		}
		return mInstance;
	}

	/**
	 * Constructor for this class
	 */
	private AToolBarCommandZoomDefault(){
		// Only getInstance can create this command. It uses a plain button, so it has no selected
		// state.
		super("ge.zoom.default", false);
		this.setShortDescription("TOOLTIP_BUTTON_ZOOM_DEFAULT");
		this.setLongDescription("DESCRIPTION_BUTTON_ZOOM_DEFAULT");
		this.setToolBarID("0");
		this.createButton();
	}
	
	@Override
	public void doIt(){
		AEditor ed = AGraphicsGlobals.getEditor();
		if(ed == null){
			return;
		}
		
		// This only redraws the default view, and undoIt is empty, so nothing is reverted.
		ed.resetScreen();
	}

	@Override
	public void undoIt(){
	}
}
