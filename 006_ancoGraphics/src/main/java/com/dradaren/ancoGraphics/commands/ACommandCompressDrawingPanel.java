package com.dradaren.ancoGraphics.commands;

import ch.velrerex.jALib.commands.ACommand;

import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.j3d.A3dBasicPanel;

import javax.swing.JButton;

/**
 * 
 * This class compresses or expands the given panel, depending on the
 * selection state of the button.
 * <br>
 * 
 * @see A3dBasicPanel
 *
 */
public class ACommandCompressDrawingPanel extends ACommand {

	private A3dBasicPanel m3dDrawingPanel = null;
	
	private String  		   mAction = null;


	public ACommandCompressDrawingPanel(String pName, A3dBasicPanel pDrawingPanel) {
		super(pName, AGraphicsConstants.BASIC_CLASS.getName(), true);

		// The command name is also the action passed to compress and expand.
		mAction = pName;
		m3dDrawingPanel = pDrawingPanel;
	}


	@Override
	public void doIt() {
		// The command must be attached to a JButton, or the cast throws. Selected compresses,
		// unselected expands.
		JButton button = (JButton) getComponent();
		if (button.isSelected()) {
			m3dDrawingPanel.compress(mAction);
		}
		else {
			m3dDrawingPanel.expand(mAction);
		}

	}


	public void undoIt() {

	}

}
