package ch.velrerex.jALib.properties.gui;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.config.AInitialDB;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Befehlsbaum des Properties-Fensters: ein Knoten je Properties-Panel, unter dem Titel-Schluessel
 * seines Eltern-Panels oder direkt unter der Wurzel ("root"). Die Auswahl eines Knotens zeigt die
 * Karte des Panels im ALibPropertiesFrame und ruft select() des Panels auf; die Wurzel zeigt den
 * Erklaerungstext des Fensters.<br>
 * Ein Knoten, der ein Passwort braucht, oeffnet sich erst nach AInitialDB.isAccessPermitted(); bei
 * falschem Passwort bleibt die bisherige Auswahl stehen. Wird das Fenster geschlossen, sind diese
 * Knoten wieder gesperrt.
 */
public class APropertiesCommandTreePanel extends JPanel implements TreeSelectionListener, Observer {

	private static final long serialVersionUID = 1L;

	/** Der Eltern-Schluessel fuer Panels auf oberster Ebene. */
	private static final String ROOT_PARENT_KEY = "root";

	/** Das Properties-Fenster, das die Karten zeigt. */
	private ALibPropertiesFrame mFrame = null;

	/** Die Wurzel des Baums, sie steht fuer die Erklaerungskarte des Fensters. */
	private DefaultMutableTreeNode mRootNode = null;

	private DefaultTreeModel mTreeModel = null;
	private JTree mTree = null;

	/** Die Knoten nach dem Titel-Schluessel ihres Panels, fuer die Suche der Eltern. */
	private Map<String, DefaultMutableTreeNode> mNodes = new HashMap<String, DefaultMutableTreeNode>();

	/** Der Pfad der zuletzt gezeigten Karte; dahin geht die Auswahl bei falschem Passwort zurueck. */
	private TreePath mShownPath = null;

	/** true, waehrend die Auswahl vom Programm zurueckgesetzt wird. */
	private boolean mIsResetting = false;

	/**
	 * Ein Eintrag des Baums: Panel, Karte und Passwortschutz.
	 */
	private static class PropertiesNode {
		private String mTitleKey;
		private ALibPropertiesPanel mPanel;
		private String mCardKey;
		private boolean mNeedsPassword;
		private boolean mIsUnlocked = false;

		PropertiesNode(String pTitleKey, ALibPropertiesPanel pPanel, String pCardKey, boolean pNeedsPassword) {
			mTitleKey = pTitleKey;
			mPanel = pPanel;
			mCardKey = pCardKey;
			mNeedsPassword = pNeedsPassword;
		}

		/**
		 * The tree shows the translated title, read again whenever a node is repainted.
		 */
		public String toString() {
			return ATextResource.getText(mTitleKey);
		}
	}

	/**
	 * Erzeugt den Baum mit der Wurzel des Fensters.
	 *
	 * @param pFrame Das Properties-Fenster, in dem die Karten gezeigt werden.
	 */
	public APropertiesCommandTreePanel(ALibPropertiesFrame pFrame) {
		mFrame = pFrame;
		ATextResource.addObserver(this);

		mRootNode = new DefaultMutableTreeNode(new PropertiesNode(ALibPropertiesFrame.TITLE_KEY, null,
				ALibPropertiesFrame.ROOT_PROPERTY_KEY, false));
		mTreeModel = new DefaultTreeModel(mRootNode);
		mTree = new JTree(mTreeModel);
		mTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		mTree.setShowsRootHandles(true);
		mTree.addTreeSelectionListener(this);

		JScrollPane scrollPane = new JScrollPane(mTree);
		scrollPane.setPreferredSize(new Dimension(200, 200));
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(5, 5, 5, 0));
		add(scrollPane, BorderLayout.CENTER);

		// The root is selected when the window is first shown, because the frame builds its card
		// pane only after this panel. Each opening loads the stored values into the cards, because
		// Save saves every card: one never shown, or one whose changes were cancelled, must save
		// the stored values.
		addHierarchyListener(new HierarchyListener() {
			public void hierarchyChanged(HierarchyEvent pEvent) {
				if ((pEvent.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing()) {
					selectUnprotectedPanels();
					if (mTree.isSelectionEmpty()) {
						mTree.setSelectionRow(0);
					}
				} else if ((pEvent.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0) {
					lockProtectedPanels();
				}
			}
		});
	}

	/**
	 * Fuegt ein Panel in den Baum ein.
	 *
	 * @param pTitleKey Der Schluessel des Titels; unter ihm koennen spaeter Kinder eingefuegt werden.
	 * @param pParentKey Der Titel-Schluessel des Eltern-Panels oder "root". Ein unbekannter
	 *                   Schluessel fuegt das Panel unter der Wurzel ein.
	 * @param pPanel Das Panel.
	 * @param pCardKey Der Schluessel der Karte des Panels im Fenster.
	 * @param pNeedsPassword true, wenn das Panel erst nach Eingabe des Passworts gezeigt wird.
	 */
	public void addPropertiesPanel(String pTitleKey, String pParentKey, ALibPropertiesPanel pPanel,
			String pCardKey, boolean pNeedsPassword) {
		DefaultMutableTreeNode parent = null;
		if (pParentKey != null && !ROOT_PARENT_KEY.equals(pParentKey)) {
			parent = mNodes.get(pParentKey);
		}
		if (parent == null) {
			parent = mRootNode;
		}
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(new PropertiesNode(pTitleKey, pPanel,
				pCardKey, pNeedsPassword));
		mTreeModel.insertNodeInto(node, parent, parent.getChildCount());
		mNodes.put(pTitleKey, node);
		mTree.expandPath(new TreePath(parent.getPath()));
	}

	/**
	 * Zeigt die Karte des ausgewaehlten Knotens, bei geschuetzten Knoten erst nach dem Passwort.
	 */
	public void valueChanged(TreeSelectionEvent pEvent) {
		TreePath path = pEvent.getNewLeadSelectionPath();
		if (mIsResetting || path == null) {
			return;
		}
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
		PropertiesNode entry = (PropertiesNode) node.getUserObject();
		if (entry.mNeedsPassword && !entry.mIsUnlocked) {
			if (isAccessPermitted()) {
				entry.mIsUnlocked = true;
			} else {
				// Wrong password or cancelled: the card shown before stays, and so does its node.
				resetSelection(mShownPath);
				return;
			}
		}
		mShownPath = path;
		mFrame.setPropertiesPanelVisible(entry.mTitleKey, entry.mCardKey);
		if (entry.mPanel != null) {
			entry.mPanel.select();
		}
	}

	/**
	 * Asks for the development password of the initial database.
	 *
	 * @return true if the password was right.
	 */
	private boolean isAccessPermitted() {
		AInitialDB initialDB = AInitialDB.getInstance();
		if (initialDB == null) {
			initialDB = AInitialDB.load(mFrame.getProperties().getConfigDir());
		}
		return initialDB.isAccessPermitted();
	}

	/**
	 * Loads the stored values into every panel that needs no password (see ALibPropertiesPanel.select()).
	 */
	private void selectUnprotectedPanels() {
		Enumeration<?> nodes = mRootNode.breadthFirstEnumeration();
		while (nodes.hasMoreElements()) {
			PropertiesNode entry = (PropertiesNode) ((DefaultMutableTreeNode) nodes.nextElement()).getUserObject();
			if (entry.mPanel != null && !entry.mNeedsPassword) {
				entry.mPanel.select();
			}
		}
	}

	/**
	 * Locks every panel that needs a password; a protected card that is shown is left.
	 */
	private void lockProtectedPanels() {
		Enumeration<?> nodes = mRootNode.breadthFirstEnumeration();
		while (nodes.hasMoreElements()) {
			((PropertiesNode) ((DefaultMutableTreeNode) nodes.nextElement()).getUserObject()).mIsUnlocked = false;
		}
		if (mShownPath != null && ((PropertiesNode) ((DefaultMutableTreeNode) mShownPath
				.getLastPathComponent()).getUserObject()).mNeedsPassword) {
			mShownPath = null;
			resetSelection(null);
		}
	}

	/**
	 * Selects a path without showing its card again.
	 *
	 * @param pPath The path to select; null clears the selection.
	 */
	private void resetSelection(TreePath pPath) {
		mIsResetting = true;
		try {
			if (pPath == null) {
				mTree.clearSelection();
			} else {
				mTree.setSelectionPath(pPath);
			}
		} finally {
			mIsResetting = false;
		}
	}

	/**
	 * Shows the titles in the new language.
	 */
	public void update(Observable pObservable, Object pArg) {
		// nodeChanged lets the tree measure each node again, because the titles change their width.
		Enumeration<?> nodes = mRootNode.breadthFirstEnumeration();
		while (nodes.hasMoreElements()) {
			mTreeModel.nodeChanged((DefaultMutableTreeNode) nodes.nextElement());
		}
	}
}
