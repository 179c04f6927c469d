/*
 * Scroll pane whose preferred size is whatever setDimension last set; before any such call it
 * reports null.
 */
package com.dradaren.ancoGraphics.j3d;

import java.awt.Dimension;

import javax.swing.JScrollPane;

public class A2dScrollPane extends JScrollPane {

	private Dimension mDimension = null;

	@Override
	public Dimension getPreferredSize() {
		return mDimension;
	}

	public void setDimension(int pWidth, int pHeight) {
		this.mDimension = new Dimension(pWidth, pHeight);

	}

}
