package com.dradaren.ancoGraphics.commands;

import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;

/**
 * Zooms in, centred on the visible part of the drawing. The mouse wheel uses it too.
 */
public class AToolBarCommandZoomPlus extends AToolBarCommand {

	/** singleton-instance of the AToolBarCommandZoomPlus command */
	private static AToolBarCommandZoomPlus mInstance = null;

	/**
	 * Get the singleton-instance of the AToolBarCommandZoomPlus
	 * @return the singleton-instance of AToolBarCommandZoomPlus
	 */
	public static AToolBarCommandZoomPlus getInstance(){
		if (mInstance == null){
			mInstance = new AToolBarCommandZoomPlus();
		}
		return mInstance;
	}

	/**
	 * Constructor for this class
	 */
	private AToolBarCommandZoomPlus(){
		super(AGraphicsConstants.ACTION_TOOL_ZOOM_PLUS, false);
		this.setShortDescription("TOOLTIP_BUTTON_ZOOM_PLUS");
		this.setLongDescription("DESCRIPTION_BUTTON_ZOOM_PLUS");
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
		ed.zoomPlus(null);
	}

	@Override
	public void undoIt(){
	}
}
