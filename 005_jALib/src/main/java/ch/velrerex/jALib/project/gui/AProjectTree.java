package ch.velrerex.jALib.project.gui;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

/**
 * The tree of the project navigation (AProjectTreePanel).
 */
@SuppressWarnings("serial")
public class AProjectTree extends JTree {

	/**
	 * Creates the tree showing the given model.
	 *
	 * @param pModel The model of the project tree.
	 */
	public AProjectTree(TreeModel pModel) {
		super(pModel);
	}
}
