package com.dradaren.ancoGraphics.commands;

import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;

/**
 * Zooms out, centred on the visible part of the drawing. The mouse wheel uses it too.
 */
public class AToolBarCommandZoomMinus extends AToolBarCommand {

	/** singleton-instance of the AToolBarCommandZoomMinus command */
	private static AToolBarCommandZoomMinus mInstance = null;

	/**
	 * Get the singleton-instance of the AToolBarCommandZoomMinus
	 * @return the singleton-instance of AToolBarCommandZoomMinus
	 */
	public static AToolBarCommandZoomMinus getInstance(){
		if (mInstance == null){
			mInstance = new AToolBarCommandZoomMinus();
		}
		return mInstance;
	}

	/**
	 * Constructor for this class
	 */
	private AToolBarCommandZoomMinus(){
		super(AGraphicsConstants.ACTION_TOOL_ZOOM_MINUS, false);
		this.setShortDescription("TOOLTIP_BUTTON_ZOOM_MINUS");
		this.setLongDescription("DESCRIPTION_BUTTON_ZOOM_MINUS");
		this.setToolBarID("0");
		this.createButton();
	}

	@Override
	public void doIt(){
		AEditor ed = AGraphicsGlobals.getEditor();
		if(ed == null){
			return;
		}
		// Without a mouse event the drawing panel zooms around the centre of the visible part.
		ed.zoomMinus(null);
	}

	@Override
	public void undoIt(){
	}
}
