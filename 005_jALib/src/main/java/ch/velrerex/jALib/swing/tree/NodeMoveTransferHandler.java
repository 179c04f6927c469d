package ch.velrerex.jALib.swing.tree;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.project.dao.ADefaultProject;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Moves the nodes of a folder inside a JTree by drag and drop.
 * <p>Only the nodes lying directly in a folder node whose user object equals the folder name given
 * to the constructor (e.g. "Position") can be dragged. They can be dropped on another node of the
 * same folder, whose place they take, or on the folder itself, which puts them at the end. The tree
 * must use a DefaultTreeModel of DefaultMutableTreeNodes; the drop is handled by a TreeDropTarget
 * installed on the same tree.</p>
 * <p>A move marks the current project (ALibGlobals) as changed, like moving a position with the
 * popup menu of the project tree.</p>
 */
@SuppressWarnings("serial")
public class NodeMoveTransferHandler extends TransferHandler {

	/** Flavor of the dragged node: its TreePath, only within this JVM. */
	public static final DataFlavor NODE_FLAVOR = createNodeFlavor();

	/** The user object of the folder whose nodes can be moved. */
	private String mFolder = null;

	/**
	 * Creates the handler for the nodes of the given folder.
	 *
	 * @param pFolder The user object (name) of the folder node, e.g. "Position".
	 */
	public NodeMoveTransferHandler(String pFolder) {
		mFolder = pFolder;
	}

	private static DataFlavor createNodeFlavor() {
		try {
			return new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType + ";class=" + TreePath.class.getName());
		} catch (ClassNotFoundException ex) {
			// TreePath is part of the JDK, so this cannot happen.
			throw new IllegalStateException(ex);
		}
	}

	/**
	 * Nodes can only be moved, not copied.
	 */
	@Override
	public int getSourceActions(JComponent pComponent) {
		return MOVE;
	}

	/**
	 * Packs the selected node of the tree, if it may be moved.
	 *
	 * @return The transferable holding the path of the node, null when nothing may be dragged.
	 */
	@Override
	protected Transferable createTransferable(JComponent pComponent) {
		if (pComponent instanceof JTree) {
			TreePath path = ((JTree) pComponent).getSelectionPath();
			if (path != null && isMovable(path)) {
				return new NodeTransferable(path);
			}
		}
		return null;
	}

	/**
	 * Tests if the dragged node may be dropped at the given location of the tree.
	 *
	 * @param pTree The tree the node is dragged over.
	 * @param pTransferable The transferable of the drag.
	 * @param pLocation The location in the coordinates of the tree.
	 * @return true if a drop at this location moves the node.
	 */
	public boolean canMoveNode(JTree pTree, Transferable pTransferable, Point pLocation) {
		TreePath source = getDraggedPath(pTransferable);
		TreePath target = pTree.getPathForLocation(pLocation.x, pLocation.y);
		return canMove(source, target);
	}

	/**
	 * Moves the dragged node to the given location of the tree, selects it and marks the project
	 * as changed.
	 *
	 * @param pTree The tree the node is dropped on.
	 * @param pTransferable The transferable of the drop.
	 * @param pLocation The location in the coordinates of the tree.
	 * @return true if the node was moved.
	 */
	public boolean moveNode(JTree pTree, Transferable pTransferable, Point pLocation) {
		TreePath sourcePath = getDraggedPath(pTransferable);
		TreePath targetPath = pTree.getPathForLocation(pLocation.x, pLocation.y);
		if (!canMove(sourcePath, targetPath)) return false;

		DefaultTreeModel model = (DefaultTreeModel) pTree.getModel();
		DefaultMutableTreeNode source = (DefaultMutableTreeNode) sourcePath.getLastPathComponent();
		DefaultMutableTreeNode target = (DefaultMutableTreeNode) targetPath.getLastPathComponent();
		DefaultMutableTreeNode folder = (DefaultMutableTreeNode) source.getParent();

		// The index is read before the removal: a node dragged downwards lands after the target,
		// one dragged upwards before it, so it always takes the place of the target. A drop on the
		// folder appends it.
		int index;
		if (target == folder) index = folder.getChildCount() - 1;
		else                  index = folder.getIndex(target);

		model.removeNodeFromParent(source);
		model.insertNodeInto(source, folder, index);

		TreePath path = new TreePath(source.getPath());
		pTree.setSelectionPath(path);
		pTree.scrollPathToVisible(path);

		Object project = ALibGlobals.getProject();
		if (project instanceof ADefaultProject) {
			((ADefaultProject) project).setProjectChanged(true);
		}
		return true;
	}

	/**
	 * A node may be moved when it lies directly in the folder of this handler.
	 */
	private boolean isMovable(TreePath pPath) {
		Object node = pPath.getLastPathComponent();
		if (!(node instanceof DefaultMutableTreeNode)) return false;
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) node).getParent();
		return parent != null && mFolder.equals(parent.getUserObject());
	}

	/**
	 * The target must be the folder of the node or another node of that folder.
	 */
	private boolean canMove(TreePath pSource, TreePath pTarget) {
		if (pSource == null || pTarget == null || !isMovable(pSource)) return false;
		DefaultMutableTreeNode source = (DefaultMutableTreeNode) pSource.getLastPathComponent();
		Object target = pTarget.getLastPathComponent();
		if (target == source || !(target instanceof DefaultMutableTreeNode)) return false;
		return target == source.getParent() || ((DefaultMutableTreeNode) target).getParent() == source.getParent();
	}

	/**
	 * Returns the path of the dragged node, null if the transfer holds no node of this handler.
	 */
	private TreePath getDraggedPath(Transferable pTransferable) {
		if (pTransferable == null || !pTransferable.isDataFlavorSupported(NODE_FLAVOR)) return null;
		try {
			return (TreePath) pTransferable.getTransferData(NODE_FLAVOR);
		} catch (UnsupportedFlavorException ex) {
			return null;
		} catch (java.io.IOException ex) {
			return null;
		}
	}

	/**
	 * Transferable with the path of the dragged node.
	 */
	private static class NodeTransferable implements Transferable {
		private TreePath mPath;

		NodeTransferable(TreePath pPath) {
			mPath = pPath;
		}

		public DataFlavor[] getTransferDataFlavors() {
			return new DataFlavor[] { NODE_FLAVOR };
		}

		public boolean isDataFlavorSupported(DataFlavor pFlavor) {
			return NODE_FLAVOR.equals(pFlavor);
		}

		public Object getTransferData(DataFlavor pFlavor) throws UnsupportedFlavorException {
			if (!isDataFlavorSupported(pFlavor)) throw new UnsupportedFlavorException(pFlavor);
			return mPath;
		}
	}
}
