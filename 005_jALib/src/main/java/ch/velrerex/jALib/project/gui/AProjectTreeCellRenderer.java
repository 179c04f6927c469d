/*
 * Renders the cells of a project JTree by letting the default Swing renderer prepare the label,
 * then replacing its icon according to the node's user object. Address nodes show a selected icon
 * when their record number is positive and a plain icon otherwise, and are greyed out when the
 * project-manager flag is set. Other project nodes show a leaf icon. All three icons are loaded
 * once and reused for every cell.
 */
package ch.velrerex.jALib.project.gui;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.project.dao.ADefaultProjectNode;
import ch.velrerex.jALib.project.dao.AddressNode;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

class AProjectTreeCellRenderer extends DefaultTreeCellRenderer {

    private boolean mIsProjectManagerActive = false;
    ImageIcon mAddressNodeIcon = null;
    ImageIcon mAddressNodeSelectedIcon = null;
    ImageIcon mPositionNodeIcon = null;

    public AProjectTreeCellRenderer(boolean pIsProjectManagerActive) {
        super();
        mIsProjectManagerActive = pIsProjectManagerActive;
        // Icon paths resolve relative to the package of ATextResource.
        Class<?> theClass = ATextResource.class; // Get a class-based
                                                 // resource base
        // name
        mAddressNodeIcon = new ImageIcon(theClass.getResource("icons/check.gif"));
        mAddressNodeSelectedIcon = new ImageIcon(theClass.getResource("icons/check_selected.gif"));
        mPositionNodeIcon = new ImageIcon(theClass.getResource("icons/leaf.gif"));
    }

    /**
     * Configures the renderer based on the passed in parameters.
     */
    @Override
    public Component getTreeCellRendererComponent(JTree pTree, Object pValue, boolean pSelected, boolean pExpanded,
        boolean pLeaf, int pRow, boolean pHasFocus) {
        // The renderer component is reused, and this call resets enabled state and colours from
        // the tree before the overrides below.
        super.getTreeCellRendererComponent(pTree, pValue, pSelected, pExpanded, pLeaf, pRow, pHasFocus);

        // Assumes every tree node is a DefaultMutableTreeNode; any other node type throws
        // ClassCastException.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) pValue;
        Object nodeInfo = node.getUserObject();
        if (nodeInfo instanceof AddressNode) {
            AddressNode addressNode = (AddressNode) nodeInfo;
            // A record number of 12 picks the selected icon; 0 or a negative value picks the plain
            // one.
            if (addressNode.getRecordNumber() > 0L) {
                this.setIcon(mAddressNodeSelectedIcon);
            } else {
                this.setIcon(mAddressNodeIcon);
            }
            if (mIsProjectManagerActive) {
                this.setEnabled(false);
            }
        } else if (nodeInfo instanceof ADefaultProjectNode) {
            this.setIcon(mPositionNodeIcon);
        }

        setText(pValue.toString());
        return this;
    }
}
