package ch.velrerex.jALib.swing.tree;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.util.TooManyListenersException;

import javax.swing.JTree;

/**
 * Drop target of a JTree whose nodes are moved by a NodeMoveTransferHandler.
 * <p>While dragging, the drop is only accepted over a place the handler allows; the drop lets the
 * handler move the node. If the tree implements java.awt.dnd.Autoscroll, it scrolls near its
 * edges. Install it with <code>tree.setDropTarget(new TreeDropTarget(handler))</code>.</p>
 */
@SuppressWarnings("serial")
public class TreeDropTarget extends DropTarget {

	/** The handler that decides and does the move. */
	private NodeMoveTransferHandler mHandler = null;

	/**
	 * Creates the drop target for the given handler; the tree is set by JTree.setDropTarget.
	 *
	 * @param pHandler The handler installed as transfer handler of the same tree.
	 */
	public TreeDropTarget(NodeMoveTransferHandler pHandler) {
		super();
		mHandler = pHandler;
		setDefaultActions(DnDConstants.ACTION_MOVE);
		try {
			// A DropTarget may not be its own listener, and without a listener it refuses every
			// drag and drop.
			addDropTargetListener(new NodeDropListener());
		} catch (TooManyListenersException ex) {
			// The first listener of a new drop target
			throw new IllegalStateException(ex);
		}
	}

	/**
	 * Accepts the drag over the places the handler allows and lets it move the node on the drop.
	 */
	private class NodeDropListener extends DropTargetAdapter {

		@Override
		public void dragEnter(DropTargetDragEvent pEvent) {
			acceptOrReject(pEvent);
		}

		@Override
		public void dragOver(DropTargetDragEvent pEvent) {
			acceptOrReject(pEvent);
		}

		public void drop(DropTargetDropEvent pEvent) {
			// Drops from outside (files, text ...) are refused at once. The handler checks the
			// place again while moving.
			if (!pEvent.isDataFlavorSupported(NodeMoveTransferHandler.NODE_FLAVOR)) {
				pEvent.rejectDrop();
				return;
			}
			pEvent.acceptDrop(DnDConstants.ACTION_MOVE);
			JTree tree = (JTree) getComponent();
			pEvent.dropComplete(mHandler.moveNode(tree, pEvent.getTransferable(), pEvent.getLocation()));
		}

		private void acceptOrReject(DropTargetDragEvent pEvent) {
			JTree tree = (JTree) getComponent();
			if (mHandler.canMoveNode(tree, pEvent.getTransferable(), pEvent.getLocation())) {
				pEvent.acceptDrag(DnDConstants.ACTION_MOVE);
			} else {
				pEvent.rejectDrag();
			}
		}
	}
}
