/*
 * Provides one shared command that opens the tool bar selection dialog for the current editor.
 * When the user confirms, it rebuilds the editor's tool bars and saves the application properties.
 */
package com.dradaren.ancoGraphics.commands;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.commands.ACommand;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;

import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.gui.AToolSelectionDialog;

/**
 * Command to bring up tool bar configuration dialog.
 * <br>
 * Displays {@link com.dradaren.ancoGraphics.gui.AToolSelectionDialog}.
 *
 * @see com.dradaren.ancoGraphics.gui.AEditor#refreshToolBars()
 *
 */
public class ACommandConfigToolBars extends ACommand {

	private static ACommandConfigToolBars mInstance = null;
	
	
	/**
	 * Created on the first call and reused on every later call.
	 */
	public static ACommandConfigToolBars getInstance() {
		if (mInstance == null) {
			mInstance = new ACommandConfigToolBars();
		}
		
		return mInstance;
	}
	

	private ACommandConfigToolBars() {
		super("ge.config", false);
		setShortDescription("TOOLTIP_BUTTON_CONFIG_TOOLBAR");
	}

	
	public void textInit() {
		
	}
	

	@Override
	public void doIt() {
		AEditor ed = AGraphicsGlobals.getEditor();
		// Without an editor the command does nothing.
		if (ed == null) { return; }
		
		boolean isOK = AToolSelectionDialog.showDialog(ed.getDrawingPanel(), ed.getToolBarList());
		// Only a confirmed dialog refreshes the tool bars and saves; the cast requires ALibGlobals
		// to hold an ALibPropertiesDAO, and otherwise it throws ClassCastException.
		if (isOK) {
			ed.refreshToolBars();
			ALibPropertiesDAO properties = (ALibPropertiesDAO) ALibGlobals.getProperties();
			properties.saveProperties();
		}
	}


	public void undoIt() {

	}

}
