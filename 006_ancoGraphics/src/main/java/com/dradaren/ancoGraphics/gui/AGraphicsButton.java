package com.dradaren.ancoGraphics.gui;

import ch.velrerex.jALib.commands.ACommand;
import ch.velrerex.jALib.swing.AToolBarButton;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;

/**
 * Small button painted straight onto a drawing panel (maximize, compress). It is never added to a
 * container: the panel places it with setBounds, the draw list paints it with printComponent and
 * the graphics listener hit-tests it with contains(x, y) in panel coordinates.<br>
 * A hit toggles the selection of the button and runs its command, which reads the selection to
 * decide between maximize/normal or compress/expand.
 *
 * @see A_DrawingPanel
 * @see com.dradaren.ancoGraphics.commands.ACommandMaximizeDrawingPanel
 * @see com.dradaren.ancoGraphics.commands.ACommandCompressDrawingPanel
 */
public class AGraphicsButton extends AToolBarButton {

	/**
	 * Creates the button for the command. The command is bound to this button (setComponent), so
	 * it can read the selection state when it runs.
	 *
	 * @param pCommand Command run when the button is hit
	 */
	public AGraphicsButton(ACommand pCommand) {
		super(pCommand);
		if (pCommand.getSmallSelectedIcon() != null) {
			setSelectedIcon(pCommand.getSmallSelectedIcon());
		}
		// A thin border leaves room for the icon on the 18 x 18 pixel button.
		setBorder(BorderFactory.createLineBorder(Color.gray));
		setMargin(new Insets(0, 0, 0, 0));
		setFocusPainted(false);
	}

	/**
	 * Tests a point. Outside a container the point is taken in the coordinates of the panel the
	 * button is painted on, so the bounds position counts; a hit toggles the button and runs its
	 * command. Inside a container it is the plain local test of JButton.
	 *
	 * @param pX x coordinate
	 * @param pY y coordinate
	 * @return True if the point lies on the button
	 */
	@Override
	public boolean contains(int pX, int pY) {
		if (getParent() != null) {
			return super.contains(pX, pY);
		}
		if (!isEnabled() || !getBounds().contains(pX, pY)) {
			return false;
		}
		setSelected(!isSelected());
		fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand()));
		return true;
	}

	/**
	 * Paints the button (background, icon and border). Outside a container it is painted at its
	 * bounds position on the given graphics, which belongs to the panel it lies on.
	 *
	 * @param pG Graphics of the panel or of the button
	 */
	@Override
	public void printComponent(Graphics pG) {
		if (getParent() != null) {
			super.printComponent(pG);
			return;
		}
		Graphics g = pG.create(getX(), getY(), getWidth(), getHeight());
		try {
			super.printComponent(g);
			printBorder(g);
		}
		finally {
			g.dispose();
		}
	}
}
