/*
 * Builds a scrollable, single-selection tree of directories and reports the chosen directory to
 * listeners. createDirectoryTreePane must run first: it builds the tree from either the children
 * of a given directory or the file system roots, attaches the renderer and listeners, and creates
 * the PropertyChangeSupport that addPropertyChangeListener and updateSelection depend on.
 * Expanding a node asks its ADirectoryTreeNode to load children while a wait cursor shows on the
 * window. Selecting a node stores its directory, which chooseDirectory returns, and fires
 * SELECT_DIRECTORY. Display names and icons come from the platform FileSystemView.
 */
package ch.velrerex.jALib.gui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;

public class ADirectoryTreePane
{
    // Constants
    public static final String SELECT_DIRECTORY = "selDir";

    // Members
    private FileSystemView fileSystemView = null;
    private JTree directoryTree = null;
    /**
     * Directory of the last selected node; it stays null until the first selection.
     */
    private File mSelection = null;
    private Window mWindow = null;
    /**
     * Created in createDirectoryTreePane with the scroll pane as event source, so it is null
     * before that call.
     */
    private PropertyChangeSupport mChangeSupport = null;

    public ADirectoryTreePane()
    {
        fileSystemView = FileSystemView.getFileSystemView();
    }

    /**
     * Shorthand that shows the file system roots, with the directories-only flag false.
     */
    public JComponent createDirectoryTreePane(Window pWindow)
    {
        return createDirectoryTreePane(pWindow, null, false);
    }

    public JComponent createDirectoryTreePane(Window pWindow, File pDirectory, boolean pDirectoriesOnly)
    {
        mWindow = pWindow;

        TreeNode root = null;
        if (pDirectory != null)
        {
            // The hidden root's children are the entries of pDirectory; FileSystemView.getFiles
            // with true leaves out hidden files.
            root = new ADirectoryTreeNode("Roots", getChildren(pDirectory), fileSystemView, pDirectoriesOnly);
        }
        else
        {
            root = new ADirectoryTreeNode("Roots", getRoots(), fileSystemView, pDirectoriesOnly);
        }

        directoryTree = new JTree(root);
        // The "Roots" node itself is not shown, so its children appear as top-level rows with
        // their own expand handles.
        directoryTree.setRootVisible(false);
        directoryTree.setShowsRootHandles(true);
        directoryTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

        // With a single top-level entry, row 0 is that entry, and expanding it spares the user a
        // click.
        if (root.getChildCount() == 1)
            directoryTree.expandRow(0);

        directoryTree.setCellRenderer(createDirectoryTreeRenderer());

        directoryTree.addTreeSelectionListener(new TreeSelectionListener()
        {
            public void valueChanged(TreeSelectionEvent e)
            {
                updateSelection((ADirectoryTreeNode)e.getPath().getLastPathComponent());
            }
        });

        directoryTree.addTreeWillExpandListener(new TreeWillExpandListener()
        {
            public void treeWillExpand(TreeExpansionEvent e)
            {
                ADirectoryTreeNode node = (ADirectoryTreeNode)e.getPath().getLastPathComponent();
                try
                {
                    // Loading children can touch the disk, so a wait cursor shows meanwhile; the
                    // finally block restores the default cursor even if loading throws.
                    mWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    node.ensureChildrenAreLoaded();
                }
                finally
                {
                    mWindow.setCursor(Cursor.getDefaultCursor());
                }
            }

            public void treeWillCollapse(TreeExpansionEvent e)
            {
            }
        });

        JScrollPane treeScrollPane = new JScrollPane(directoryTree);
        mChangeSupport = new PropertyChangeSupport(treeScrollPane);
        return treeScrollPane;
    }

    private TreeCellRenderer createDirectoryTreeRenderer()
    {
        return new DefaultTreeCellRenderer()
        {
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus)
            {
                // leaf is passed as false, so every node gets the non-leaf look; the File branch
                // below then replaces the text and icon with the system name and icon.
                super.getTreeCellRendererComponent(tree, value, isSelected, expanded, false, row, hasFocus);
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
                Object userObject = node.getUserObject();

                if (null != userObject && userObject instanceof File)
                {
                    File directory = (File)userObject;
                    setText(getSystemDisplayName(directory));
                    setIcon(getSystemIcon(directory, isSelected));
                }

                return this;
            }
        };
    }

    private File[] getRoots()
    {
        return(fileSystemView.getRoots());
    }

    private File[] getChildren(File pDirectory)
    {
        return(fileSystemView.getFiles(pDirectory, true));
    }

    private String getSystemDisplayName(File directory)
    {
        return(fileSystemView.getSystemDisplayName(directory));
    }

    private Icon getSystemIcon(File pFile, boolean isSelected)
    {
        return(fileSystemView.getSystemIcon(pFile));
    }

    private void updateSelection(ADirectoryTreeNode pSelectedNode)
    {
        mSelection = pSelectedNode.getDirectory();
        // The old value is always null, so PropertyChangeSupport fires on every selection, even
        // when the same directory is picked again.
        mChangeSupport.firePropertyChange(SELECT_DIRECTORY, null, mSelection);
    }

    /**
     * Returns the last selected directory, or null if nothing has been selected yet.
     */
    public File chooseDirectory()
    {
        return mSelection;
    }

    public void addPropertyChangeListener(PropertyChangeListener pListener)
    {
        // Only valid after createDirectoryTreePane, because the change support is created there.
        mChangeSupport.addPropertyChangeListener(pListener);
    }
}
