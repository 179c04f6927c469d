/*
 * Maximizes or restores one plan view of a 3D drawing panel, following the selection state of the
 * button the command is attached to.
 */
package com.dradaren.ancoGraphics.commands;

import ch.velrerex.jALib.commands.ACommand;

import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.gui.A_DrawingPanel;
import com.dradaren.ancoGraphics.j3d.A3dBasicPanel;

import javax.swing.JButton;

/**
 * 
 * This class maximize or normalize the given DrawingPanel.
 * <br>
 * 
 * @see A3dBasicPanel
 * @see A_DrawingPanel
 *
 */
public class ACommandMaximizeDrawingPanel extends ACommand {

	private A3dBasicPanel m3dDrawingPanel = null;
	private int 				mPlan;
	

	public ACommandMaximizeDrawingPanel(String pName, A_DrawingPanel pDrawingPanel, 
						int pPlan) {
		super(pName, AGraphicsConstants.BASIC_CLASS.getName(), true);

		// The panel must be an A3dBasicPanel; any other A_DrawingPanel throws ClassCastException
		// here, at construction.
		m3dDrawingPanel = (A3dBasicPanel) pDrawingPanel;
		mPlan = pPlan;
	}


	@Override
	public void doIt() {
		// The attached component must be a JButton; its selection state chooses between maximizing
		// and restoring.
		JButton button = (JButton) getComponent();
		m3dDrawingPanel.maximize(button.isSelected(), mPlan);
	}


	public void undoIt() {

	}

}
