package ch.velrerex.jALib.project.gui;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.Autoscroll;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

/**
 * The tree of the project navigation (AProjectTreePanel). While a position is dragged to a new
 * place (TreeDropTarget), the tree scrolls by itself when the mouse comes near the upper or
 * lower edge of the visible part.
 */
@SuppressWarnings("serial")
public class AProjectTree extends JTree implements Autoscroll {

	/** Distance in pixels from the visible edge where the autoscrolling starts. */
	private static final int AUTOSCROLL_MARGIN = 12;

	/**
	 * Creates the tree showing the given model.
	 *
	 * @param pModel The model of the project tree.
	 */
	public AProjectTree(TreeModel pModel) {
		super(pModel);
	}

	/**
	 * Returns the border zone of the visible part in which a drag scrolls the tree.
	 *
	 * @return The insets relative to the bounds of the tree.
	 */
	public Insets getAutoscrollInsets() {
		Rectangle visible = getVisibleRect();
		return new Insets(visible.y + AUTOSCROLL_MARGIN, visible.x + AUTOSCROLL_MARGIN,
						  getHeight() - visible.y - visible.height + AUTOSCROLL_MARGIN,
						  getWidth() - visible.x - visible.width + AUTOSCROLL_MARGIN);
	}

	/**
	 * Scrolls one row up or down, depending on the edge the drag location is near.
	 *
	 * @param pLocation The drag location in the coordinates of the tree.
	 */
	public void autoscroll(Point pLocation) {
		int row = getClosestRowForLocation(pLocation.x, pLocation.y);
		if (row < 0) return;

		Rectangle visible = getVisibleRect();
		// Near the upper edge the row above is scrolled in, otherwise the row below.
		if (pLocation.y < visible.y + AUTOSCROLL_MARGIN) row = Math.max(0, row - 1);
		else row = Math.min(getRowCount() - 1, row + 1);
		scrollRowToVisible(row);
	}
}
