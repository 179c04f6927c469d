package ch.mbh.comax.models;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.project.gui.I_ProjectTreePanel;
import ch.mbh.comax.project.Position;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * This class contains a list
 * of all existing positions in the mbh.comax project.
 */
public class StockList
{
   /**
    * Shared by all callers. It stays null until createStockList has run.
    */
   private static ArrayList<Position>          mStockList = null;


/**
 * Collects all positions of the project and marks them as selected.
 * @return   the number of positions in the list
 */
    public static int createStockList()
    {
        // Get a reference to all positions within the mbh.comax project
        I_ProjectTreePanel       projectTreePanel = (I_ProjectTreePanel) ALibGlobals.getProjectTreePanel();
        DefaultTreeModel         projectTree = projectTreePanel.getProjectTree();
        DefaultMutableTreeNode   project = (DefaultMutableTreeNode) projectTree.getRoot();

        DefaultMutableTreeNode   leaf;
        Position                 position;

        mStockList = new ArrayList<Position>();
        // A project without positions has no position folder (Comax builds its tree without
        // address nodes), so the root has no children at all.
        if ( project.getChildCount() == 0 )
            return 0;
        // Positions are expected as direct children of the root's last child.
        DefaultMutableTreeNode   positionFolder = (DefaultMutableTreeNode) project.getLastChild();
        int childCount = positionFolder.getChildCount();

        for ( int ii=0; ii<childCount; ii++ ) {
            leaf = (DefaultMutableTreeNode) positionFolder.getChildAt( ii );
            // Children whose user object is not a Position are skipped and do not count.
            if ( leaf.getUserObject() instanceof Position ) {
                position = (Position) leaf.getUserObject();
                position.setSelected( true );
                mStockList.add( position );
            }
        }

        return mStockList.size();
    }


    /**
     * Returns the shared list itself, or null before the first createStockList call.
     */
    public static ArrayList<Position> getStockList()
    {
        return mStockList;
    }


}
