/*
 * Holds the drawing panel's popup menu: delete and rotate items, two separators, and a properties
 * item. Extra entries go in between the two separators through addPanelContextComponent. One
 * instance lives in a static field: getInstance creates it once, while createInstance always
 * replaces it with a fresh menu and drops anything added to the old one. showPanelContextMenu
 * opens the menu on the current editor's drawing panel at the mouse position.
 */
package com.dradaren.ancoGraphics.commands;

import ch.velrerex.jALib.ATextResource;

import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Observable;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;

/**
 * Holds the context menu for the editor (for the Panel).
 *
 * @see com.dradaren.ancoGraphics.gui.A_DrawingPanel
 *
 */
public class ACommandEditorContextMenu extends AToolBarCommand {
	
	private JPopupMenu mEditorContext = null;

	private AToolBarCommandDelete mCommandDelete = null;

	private AToolBarCommandRotate mCommandRotate = null;
	
	private AToolBarCommandProperties mCommandProperties = null;
	
	private static ACommandEditorContextMenu mInstance = null;

	
	public static ACommandEditorContextMenu getInstance() {
		if (mInstance == null) {
			mInstance = new ACommandEditorContextMenu();
		}
		
		return mInstance;
	}
	
	
	public static ACommandEditorContextMenu createInstance() {
		mInstance = new ACommandEditorContextMenu();
		return mInstance;
	}
	
	
	private ACommandEditorContextMenu() {
		super("ge.tools", false);

		// The menu is built in the constructor, so it exists before any addPanelContextComponent
		// call.
		initContextMenu();
	}


	private void initContextMenu() {
		mCommandDelete = new AToolBarCommandDelete(false);
		mCommandRotate = new AToolBarCommandRotate(false);
		mCommandProperties = new AToolBarCommandProperties(false);
		
		mEditorContext = new JPopupMenu();
		mEditorContext.add(mCommandDelete);
		mEditorContext.add(mCommandRotate);
		// The two separators sit next to each other on purpose, because addPanelContextComponent
		// inserts between them.
		mEditorContext.addSeparator();
		
		mEditorContext.addSeparator();
		mEditorContext.add(mCommandProperties);
	}
	

	/**
	 * Item names are set only here or through update; the constructor does not call this method.
	 */
	public void textInit() {
		mCommandDelete.setName(ATextResource.getText("CONTEXT_ITEM_DELETE"));
		mCommandRotate.setName(ATextResource.getText("CONTEXT_ITEM_ROTATE"));
		mCommandProperties.setName(ATextResource.getText("CONTEXT_ITEM_PROPERTIES"));
	}
	

	@Override
	public void doIt() {

	}


	@Override
	public void undoIt() {
		
	}

	
	public JPopupMenu getPanelContextMenu() {
		return mEditorContext;
	}


	// inserts before the last separator and the properties item
	public void addPanelContextComponent(Component pComponent) {
		// Example: the initial menu has 5 components, so the first insert goes to index 3, just
		// after the first separator; the next one sees 6 and goes to index 4, which keeps added
		// items in call order.
		int count = mEditorContext.getComponentCount();
		
		if (count >= 2) {
			mEditorContext.insert(pComponent, count-2);
		} 
		else {
			mEditorContext.add(pComponent);
		}
	}


	/**
	 * Same placement rule as the Component overload; JPopupMenu builds a menu item from the
	 * Action.
	 */
	public void addPanelContextComponent(Action pAction) {
		int count = mEditorContext.getComponentCount();
		
		if (count >= 2) {
			mEditorContext.insert(pAction, count-2);
		}
		else {
			mEditorContext.add(pAction);
		}
	}


	public void showPanelContextMenu(MouseEvent pMouseEvent) {
		AEditor ed = AGraphicsGlobals.getEditor();
		// Without an editor the menu is not shown.
		if (ed == null) { return; }
		
		mEditorContext.show(ed.getDrawingPanel(), pMouseEvent.getX(), pMouseEvent.getY());
	}


	public void update(Observable o, Object arg) {
		textInit();
	}

	
	/**
	 * The popup menu listener callbacks do nothing.
	 */
	public void popupMenuCanceled(PopupMenuEvent e) {}


	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {}


	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}

}
