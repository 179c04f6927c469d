package com.dradaren.ancoGraphics.commands;

import ch.velrerex.jALib.commands.ACommand;

import com.dradaren.ancoGraphics.AGraphicsConstants;

import java.awt.Component;

import javax.swing.JPopupMenu;

/**
 * Popup menu to choose the grid size: off and the predefined sizes GRID_1 to GRID_8 (mm).
 * Each entry is an {@link ACommandGridItem}.
 *
 * @see AToolBarCommandGrid
 */
public class ACommandGridPopup extends ACommand {

	/** Text key of the entry that switches the grid off. */
	private static final String GRID_OFF_KEY = "CONTEXT_ITEM_GRID_OFF";

	private static final int[] GRID_SIZES = {
		AGraphicsConstants.GRID_0, AGraphicsConstants.GRID_1, AGraphicsConstants.GRID_2,
		AGraphicsConstants.GRID_3, AGraphicsConstants.GRID_4, AGraphicsConstants.GRID_5,
		AGraphicsConstants.GRID_6, AGraphicsConstants.GRID_7, AGraphicsConstants.GRID_8};

	private static ACommandGridPopup mInstance = null;

	private JPopupMenu mPopup = null;

	/** Applies sizes that are set from outside the menu. */
	private ACommandGridItem mSizeCommand = null;

	/**
	 * Creates the single instance on the first call.
	 * @return the singleton-instance of ACommandGridPopup
	 */
	public static ACommandGridPopup getInstance() {
		if (mInstance == null) {
			mInstance = new ACommandGridPopup();
		}
		return mInstance;
	}

	private ACommandGridPopup() {
		super(AGraphicsConstants.ACTION_TOOL_GRID_POPUP, false);

		mSizeCommand = new ACommandGridItem(AGraphicsConstants.ACTION_TOOL_GRID, AGraphicsConstants.GRID_0);
		mPopup = new JPopupMenu();
		for (int size : GRID_SIZES) {
			// The sizes need no translation, e.g. "25 mm".
			String name = (size == AGraphicsConstants.GRID_0) ? GRID_OFF_KEY : size + " mm";
			mPopup.add(new ACommandGridItem(name, size));
		}
	}

	/**
	 * Applies a grid size the way a menu entry does: draw list, glue points, graphic properties
	 * and status field.
	 * @param pGridSize grid size in mm, 0 switches the grid off
	 */
	public void setGridSize(int pGridSize) {
		mSizeCommand.setGridSize(pGridSize);
		mSizeCommand.doIt();
	}

	/**
	 * Shows the menu above the given component (the status field sits at the bottom).
	 * @param pInvoker the component the menu belongs to
	 */
	public void showPopup(Component pInvoker) {
		mPopup.show(pInvoker, 0, -mPopup.getPreferredSize().height);
	}

	/**
	 * Shows the menu at the component the command is bound to, if any.
	 */
	@Override
	public void doIt() {
		if (getComponent() != null) {
			showPopup(getComponent());
		}
	}

	@Override
	public void undoIt() {
	}
}
