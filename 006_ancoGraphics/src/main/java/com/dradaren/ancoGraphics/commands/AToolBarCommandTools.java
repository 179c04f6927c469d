/*
 * Runs a toolbar toggle button whose popup lists four drawing commands: line, rectangle, ellipse
 * and polygon. Selecting the button in doIt shows the popup to its left, and deselecting it clears
 * the rubberband and puts the default cursor back on the drawing panel.
 */
package com.dradaren.ancoGraphics.commands;

import ch.velrerex.jALib.swing.AToolBarToggleButton;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;

import java.awt.Cursor;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Manage the main button for the drawing-tool selection
 */
public class AToolBarCommandTools extends AToolBarCommand implements PopupMenuListener {
	/** the context-menu for this button */
	private JPopupMenu mToolsContext  = null;

	/** singleton-instance of the AToolBarCommandTools command */
	private static AToolBarCommandTools mInstance = null;
	
	/**
	 * Get the singleton-instance of the AToolBarCommandTools
	 * @return the singleton-instance of AToolBarCommandTools
	 */
	public static AToolBarCommandTools getInstance(){
		// Created lazily on the first call; later calls return the same instance.
		if (mInstance == null){
			mInstance = new AToolBarCommandTools();
		}
		return mInstance;
	}
	
	/**
	 * Constructor for this class
	 */
	public AToolBarCommandTools(){
		super("ge.tools", false);
		this.setShortDescription("TOOLTIP_BUTTON_TOOLS");
		this.setLongDescription("DESCRIPTION_BUTTON_TOOLS");
		this.setToolBarID("0");
		// The button starts hidden; it is created before the popup, and later methods cast
		// getComponent() to AToolBarToggleButton.
		this.setDefaultVisibility(false);
		this.createToggleButton();
		this.initContextMenu();
	}
	
	/**
	 * Initialisation of the popup (context-) menu
	 * 
	 */
	private void initContextMenu(){
		// These commands go into the popup directly as actions, unlike the rotation popup, which
		// wraps each in a sized menu item.
		ACommandLine commandLine = new ACommandLine();
		ACommandRectangle commandRectangle = new ACommandRectangle();
		ACommandEllipse commandEllipse = new ACommandEllipse();
		ACommandPolygon commandPolygon = new ACommandPolygon();

		mToolsContext = new JPopupMenu();
		mToolsContext.addPopupMenuListener(this);
		mToolsContext.setPopupSize(30, 80);
		mToolsContext.add(commandLine);
		mToolsContext.add(commandRectangle);
		mToolsContext.add(commandEllipse);
		mToolsContext.add(commandPolygon);
	}

	/**
	 * Set the button selected
	 */
	public void setSelected(boolean pIsSelected){
		AToolBarToggleButton button = (AToolBarToggleButton)this.getComponent();
		
		button.setSelected(pIsSelected);
	}
	
	@Override
	public void doIt(){
		AEditor ed = AGraphicsGlobals.getEditor();
		if(ed == null){
			return;
		}
		ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
		if(gl == null){
			return;
		}
		
		AToolBarToggleButton button = (AToolBarToggleButton)this.getComponent();
		if(button.isSelected()){
			// The popup width is 0 until it has been shown, so the 30 pixel width set in
			// initContextMenu is the fallback offset.
			int popupOffset = mToolsContext.getWidth();
			if(popupOffset == 0){
				popupOffset = 30;
			}
			mToolsContext.show(button, -popupOffset, 0);
		}
		else{
			gl.setDefaultRubberband(null);
			ed.getDrawingPanel().setCursor(Cursor.getDefaultCursor());
		}
	}

	@Override
	public void undoIt(){
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
		// Cancelling the popup unselects the button so it does not stay pressed with no menu open.
		AToolBarToggleButton button = (AToolBarToggleButton)this.getComponent();
		button.setSelected(false);
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
	}
}
