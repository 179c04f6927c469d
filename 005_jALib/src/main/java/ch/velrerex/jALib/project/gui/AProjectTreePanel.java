package ch.velrerex.jALib.project.gui;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.address.AAddress;
import ch.velrerex.jALib.address.AAddressDB;
import ch.velrerex.jALib.project.dao.ADefaultProject;
import ch.velrerex.jALib.project.dao.ADefaultProjectChild;
import ch.velrerex.jALib.project.dao.ADefaultProjectNode;
import ch.velrerex.jALib.project.dao.AProjectDatabase;
import ch.velrerex.jALib.project.dao.AddressNode;
import ch.velrerex.jALib.project.util.ALibProjectActionKeys;
import ch.velrerex.jALib.project.util.ALibProjectKeys;
import ch.velrerex.jALib.project.util.ALibProjectmanagerUtils;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;
import ch.velrerex.jALib.swing.tree.NodeMoveTransferHandler;
import ch.velrerex.jALib.swing.tree.TreeDropTarget;

import java.awt.BorderLayout;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.NoSuchElementException;
import java.util.Observable;
import java.util.Observer;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * A panel with a tree for the project navigation
 */
public class AProjectTreePanel extends JPanel
	implements I_ProjectTreePanel,MouseListener,ActionListener,ALibProjectActionKeys,Observer {

	private static final DecimalFormat FORMAT_000 = new DecimalFormat("#0.000"); //$NON-NLS-1$
	
	public static final int SAVED = 1;
	public static final int ERROR = 2;
	public static final int CANCELED = 3;
	
	private static final String ACTION_UP = "UP"; //$NON-NLS-1$
	
	private static final String ACTION_POPUP_DELETE = "DELETE"; //$NON-NLS-1$
	private static final String ACTION_POPUP_RENAME = "RENAME"; //$NON-NLS-1$
	private static final String ACTION_POPUP_COPY = "COPY"; //$NON-NLS-1$
	private static final String ACTION_POPUP_MOVE_UP = "MOVE_UP"; //$NON-NLS-1$
	private static final String ACTION_POPUP_MOVE_DOWN = "MOVE_DOWN"; //$NON-NLS-1$
	
	/**
	 * The code relies on this tree layout: the root holds the ADefaultProject, then come
	 * AddressNode children, and the last root child is the "Position" folder whose children hold
	 * ADefaultProjectNode objects. Every lookup that takes getLastChild() of the root depends on
	 * that folder staying last.
	 */
	private DefaultTreeModel mProjectTree = null ;
	
	private TreePath mSelectedPath = null;
	private DefaultMutableTreeNode mPositionNode = null;
	
	// Variable declarations
    private TreeSelectionListener mTreeSelectionListener = null; 

    private ADefaultProjectDialog mProjectDialog = null;
    
    private AProjectTree jTree = null;

    // Variable declarations of project data
	private File mProjectLockFile = null;
	
    private JFrame mFrame = null;
                
    private ADefaultProjectNode mDefaultPosition = null;
    
    /**
     * Events fired to listeners: newNode, selNode, delNode, renNode, cpNode, selProject,
     * selAddress and unselNode.
     */
    private PropertyChangeSupport mChangeSupport = new PropertyChangeSupport(this);

    // Variable declarations of GUI items
    private BorderLayout borderLayout = new BorderLayout();
    private JScrollPane jScrollPane = new JScrollPane();

    private JPopupMenu mPopupMenu = null;
    private JMenuItem mPopupMenuItemDelete = null;
    private JMenuItem mPopupMenuItemRename = null;
    private JMenuItem mPopupMenuItemCopy = null;
    private JMenuItem mPopupMenuItemMoveUp = null;
    private JMenuItem mPopupMenuItemMoveDown = null;

    /**
     * Set only by the first constructor; the frame constructor leaves it false.
     */
    private boolean mIsProjectManagerActive = false;
    
	// ------------------ Constructor ------------------------------
	/**
	 * The constructor initialize this panel with an empty project tree.
	 * 
	 * @param pDefaultProject The project template with the properties.
	 */
    public AProjectTreePanel(ADefaultProject pDefaultProject,
    												boolean pUseDeliveryAddress,boolean pUseBuildingContractor) {

    	// mFrame must be set before the text bundle reads its locale.
    	mFrame = ALibGlobals.getFrame(); // The parent frame
    	mIsProjectManagerActive = ALibProjectmanagerUtils.isProjectmanagerActive(); // Only for extended project manager
   
    	ATextResource.setTextbundle("resources.ALibResource",mFrame.getLocale()); //$NON-NLS-1$
    	
        initPanel();
    	
    	initDefaultTree(pDefaultProject,pUseDeliveryAddress,pUseBuildingContractor);
    	
 	    // Register this project tree as global vaiable
   	    ALibGlobals.setProjectTreePanel(this);
   	    
   	    // Keeps the popup labels in step with a change of text bundle.
   	    ATextResource.addObserver(this); // Used for localisation of popup menu items
   }

    /**
     * The constructor initialize this panel with a project tree.
     * 
     * @param pDefaultProject The project template with the properties.
     */
    public AProjectTreePanel(ADefaultProject pDefaultProject) {
    	this(pDefaultProject,true,true);
    }
    
    /**
     * Constructor with the parameter pFrame for the exception handling.
     * pFrame The frame for the exception handling
     * pDefaultProject The project template with the properties
     */
    public AProjectTreePanel(JFrame pFrame,ADefaultProject pDefaultProject) {
       	// This constructor takes the frame from its argument and does not read the project manager
       	// flag.
       	mFrame = pFrame;
       	
       	ATextResource.setTextbundle("resources.ALibResource",pFrame.getLocale()); //$NON-NLS-1$
       	
        initPanel();
       	initDefaultTree(pDefaultProject,true,true);
       	
       	// Register this project tree as global vaiable
   	    ALibGlobals.setProjectTreePanel(this);
   	    
       	ATextResource.addObserver(this); // Used for localisation of popup menu items
    }
 
    private void initPanel() {
        // Initialize Components

        this.setLayout(borderLayout);
        
        // Created once; initDefaultTree adds it to each newly built tree view.
        mTreeSelectionListener = new TreeSelectionListener() {
        	public void valueChanged(TreeSelectionEvent e) {
        		jTree_valueChanged(e);
        	}
        };
        
        this.add(jScrollPane, BorderLayout.CENTER);
    }
    
    /**
     * Resets the popup menu so it is built again on next use
     */
    public void textInit() {
    	mPopupMenu = null;
    }
   
    /**
     * Build a new project with default project tree
     * pDefaultProject The project template with the properties
     */
    public void buildNewProjectTree(ADefaultProject pDefaultProject) {
    	buildNewProjectTree(pDefaultProject,true,true);
    }
    
    /**
     * Build a new project with default project tree
     * pDefaultProject The project template with the properties
     * pUseDeliveryAddress Include a delivery address in the project tree
     * pUseBuildingContractor Include a contractor address in the project tree
     */
    public void buildNewProjectTree(ADefaultProject pDefaultProject,boolean pUseDeliveryAddress,boolean pUseBuildingContractor) {
    	// The lock of the previous project is released before the tree is rebuilt.
    	AProjectDatabase.deleteProjectLocking(mProjectLockFile); // Unlock the old project
    	mProjectLockFile = null;
    	
    	initDefaultTree(pDefaultProject,pUseDeliveryAddress,pUseBuildingContractor);
    	// When mDefaultPosition is null, this fires an empty newNode event.
    	makeNewProjectNode(mDefaultPosition);
    }

    public void buildNewProjectTree() {    	
    }
    
    private void initDefaultTree(ADefaultProject pDefaultProject,boolean pUseDeliveryAddress,boolean pUseBuildingContractor) {
    	pDefaultProject.setFrame(mFrame);
    	pDefaultProject.setProjectManagerActive(mIsProjectManagerActive);
    	
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(pDefaultProject);
        mProjectTree = new DefaultTreeModel(root);
      
      // These inserts need the model from the line above and run before the tree view exists. The
      // IDs are the keys that getDeliveryAddress and getContractorAddress look up.
      if (pUseDeliveryAddress) this.addAddressNode("DEFAULT_LIEFERADRESSE"); //$NON-NLS-1$
      if (pUseBuildingContractor) this.addAddressNode("DEFAULT_BAUUNTERNEHMER");   //$NON-NLS-1$
      
        jTree = new AProjectTree(mProjectTree);

        TreeSelectionModel tsm = new DefaultTreeSelectionModel();
        // Only one node can be selected, so the lead selection used by the move, delete and popup
        // code is the selected node.
        tsm.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        jTree.setSelectionModel(tsm);
        
        jTree.setRootVisible(true);

        jTree.setDragEnabled(true);
        
        // The label matches the folder name that insertNode creates.
        NodeMoveTransferHandler th = new NodeMoveTransferHandler("Position"); //$NON-NLS-1$
        jTree.setTransferHandler(th);
        jTree.setDropTarget(new TreeDropTarget(th));

        AProjectTreeCellRenderer cellRenderer = new AProjectTreeCellRenderer(mIsProjectManagerActive);
        jTree.setCellRenderer(cellRenderer);

        if (root.getChildCount() > 0) {
        	DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getLastChild();
        	TreeNode [] path = mProjectTree.getPathToRoot(node);
            jTree.expandPath(new TreePath(path));
        }
        
        // Each call builds a new tree view and places it in the scroll pane. The selection and
        // mouse listeners are attached to this new view.
        jScrollPane.getViewport().add(jTree, null);
        
        jTree.addTreeSelectionListener(mTreeSelectionListener);
        jTree.addMouseListener(this);
    }

    public void addAddressNode(String pAddressID) {
    	DefaultMutableTreeNode root = (DefaultMutableTreeNode)mProjectTree.getRoot();
    	
        AddressNode address = new AddressNode();
        address.setAddressID(pAddressID);
        
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(address);

        // Address nodes are appended at the end of the root, so this must run before a position
        // folder exists. Otherwise an address becomes the last child and is taken for the folder.
        mProjectTree.insertNodeInto(node, root, root.getChildCount());    	
    }

    /**
     * Returns the parent, not the new child. A null parent adds nothing and returns null.
     */
    public DefaultMutableTreeNode addNode(DefaultMutableTreeNode pParentNode,Object pNode) {
    	if (pParentNode == null) return null;
    	
    	DefaultMutableTreeNode child = new DefaultMutableTreeNode(pNode);

    	mProjectTree.insertNodeInto(child, pParentNode, pParentNode.getChildCount());
        
        TreePath childPath = new TreePath(mProjectTree.getPathToRoot(pParentNode));
        jTree.expandPath(childPath);
        
        return pParentNode;
    }
    
    // --------------- Project handling ------------------------------------------

    /*
     * Load an existing project
     */
    public boolean loadProject(String pProgramName,ALibPropertiesDAO pProperties,String pFileExtension) {
        File path = new File(pProperties.getProjectPath());
        
 		FileDialog fd = new FileDialog(mFrame,ATextResource.getText("DIALOG_TITLE_OPEN_PROJECT"),FileDialog.LOAD); //$NON-NLS-1$
 		fd.setFile("*" + pFileExtension); //$NON-NLS-1$
		fd.setDirectory(path.getPath());
		fd.setVisible(true);
		// FileDialog returns a null file when the user cancels.
		if (fd.getFile() == null) return false;

		File projectFile = new File(fd.getDirectory(),fd.getFile());
        
        return loadProject(projectFile,pProgramName,pProperties,pFileExtension);
    }
    
    public boolean loadProject(File pProjectFile,String pProgramName,ALibPropertiesDAO pProperties,String pFileExtension) {      
        try {
        	DefaultTreeModel projectTree = AProjectDatabase.getProjectTreeModel(pProjectFile);
 
            // The lock is taken before the model is replaced. When it fails, the current tree and
            // lock file stay as they were and false is returned.
            File lockFile = AProjectDatabase.createProjectLocking(mProjectLockFile,pProjectFile.toString(),true);
            if (lockFile == null) return false;
            
            mProjectLockFile = lockFile; // Save a copy of the lock file for later lock deletion
            mProjectTree = projectTree;
        } catch (ClassNotFoundException ex) {
            // Only logged; no dialog is shown for this case.
            System.err.println("ClassNotFoundEx: "+ex.toString()); //$NON-NLS-1$
            return false;
        } catch (IOException ex) {
            showMessageNotLoaded(ex);
            return false;
        }
        
        // Set the lost settings in the project node
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)mProjectTree.getRoot();
        Object rootObject = root.getUserObject();
        // The loaded root becomes the global project, which getProject and saveProjectAs read.
        ALibGlobals.setProject(rootObject);
        
        ADefaultProject project = (ADefaultProject)rootObject;
        // The current properties and program settings replace those saved with the project. The
        // effective file points at the loaded file, so a plain save writes back there.
        project.setProperties(pProperties); // Set the default project properties over the saved project
        project.setProgramName(pProgramName);
        project.setFileExtension(pFileExtension);
        project.setEffectiveFile(pProjectFile);
	    
	    jTree.setModel(mProjectTree);
	    jTree.expandRow(3);
	    
	    // With no position in the tree, an empty newNode event is fired.
	    if (!this.selectionHome()) makeNewProjectNode(null); // Ther is no positon in the tree. Tell the programm
        
        return true;
    }
                
    private void showMessageNotLoaded(IOException ex) {
    	JOptionPane.showMessageDialog(this, ATextResource.getText("ERROR_LOAD_PROJECT"), //$NON-NLS-1$
   				  ATextResource.getText("ERROR_TITLE"),   //$NON-NLS-1$
   				  JOptionPane.ERROR_MESSAGE);
    	System.err.println("IOException: "+ex.toString()); //$NON-NLS-1$
	}

	public void deleteProjectLocking() {
		AProjectDatabase.deleteProjectLocking(mProjectLockFile);
		mProjectLockFile = null; // The released lock may belong to another instance later
	}
	
    public boolean saveProject() throws IOException {
    	return saveProjectAs(null);
    }
    
    public boolean saveProjectAs(File pSelectedFile) throws IOException {
  	ADefaultProject theProject = (ADefaultProject)ALibGlobals.getProject();
   	
    	// Repeats until the save succeeds or the save dialog is cancelled; the dialog decides the
    	// target file.
    	while (theProject.openProjectSaveDialog(pSelectedFile)) {
    		File projectFile = theProject.getEffectiveFile(); // Get the effectiv project file name from the properties dialog
    		
    		try {
				AProjectDatabase.saveProjectTreeModel(mProjectTree, projectFile, mProjectLockFile);
				mProjectLockFile = AProjectDatabase.getLockFile(projectFile.toString()); // The saved project is locked now
				return true;
    		} catch (Exception nfex) {
    			nfex.printStackTrace();
    			
				Object[] options = {ATextResource.getText("OPTION_OK"),ATextResource.getText("OPTION_CANCEL")}; //$NON-NLS-1$ //$NON-NLS-2$
				int option = JOptionPane.showOptionDialog(mFrame,nfex.getMessage(),
													  ATextResource.getText("ERROR_TITLE"),  //$NON-NLS-1$
													  JOptionPane.OK_OPTION,
													  JOptionPane.ERROR_MESSAGE,
													  null,
													  options,
													  options[0]);
				// The dialog returns the index of the chosen option, so "OK" at index 0 equals
				// OK_OPTION. Cancel, or closing the dialog, returns false.
				if (option == JOptionPane.OK_OPTION) {
					theProject.setEffectiveFile(null); // Set to null. This prompts for a new save location in the save dialog
				} else return false; // Abort dialog
    		}
    	}
    	
    	return false;
    }
    
    /**
     * Insert current posisiton into the project
     * and select a new position
     * @param pProjectNode The current position
     * @return True if the insert was sucesfull
     */
    public boolean insertAndNewPosition(ADefaultProjectNode pProjectNode) {
    	// Unchanged nodes skip the save. A failed save of a changed node stops before a new
    	// position is made.
    	if (pProjectNode.isChanged() && !this.saveNode(pProjectNode,false)) return false; // Only insert changed nodes
    	
    	makeNewProjectNode(pProjectNode); // Let the programm make a new node
    	
    	jTree.setSelectionPath(null);
    	return true;
    }
    
    public boolean saveNode(ADefaultProjectNode pProjectNode) {
    	return saveNode(pProjectNode,true);
    }
    
    public boolean saveNode(ADefaultProjectNode pProjectNode,boolean pAskForInserting) {    	    	
    	// True means a generated name was fixed, and the node is inserted without the overwrite
    	// dialog.
    	if (this.createDefaultProjectNodeName(pProjectNode)) { // The node insert with <nodeName>
    		if (!insertNode(pProjectNode,pAskForInserting)) return false;
    	} else {
    		String newPositionName = pProjectNode.getNewPositionName();	
	    	// Reached when no generated name was fixed. An existing name needs the overwrite
	    	// choice, and a free one is inserted as a new position. An unchanged node with an
	    	// existing name needs no action and returns true.
	    	if (positionNameExists(newPositionName)) { // Only unexisting nodes are allowed
	    		if (pProjectNode.isChanged()) { // The node must be saved (as is was changed)
	    			if (pProjectNode.isCalculationOK()) { // The node is cosistent
		    			Object [] options = {ATextResource.getText("OPTION_UPDATE"),ATextResource.getText("OPTION_SAVE_AS"),ATextResource.getText("OPTION_CANCEL")}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						int option = JOptionPane.showOptionDialog(mFrame,
																  ATextResource.getText("QUESTION_POSITION_OVERWRITE"), //$NON-NLS-1$
																  "Pos.: " + newPositionName, //$NON-NLS-1$
																  JOptionPane.YES_NO_CANCEL_OPTION,
																  JOptionPane.QUESTION_MESSAGE,
																  null,
																  options,
																  options[0]);
						// The returned option index maps onto the standard constants: Update at 0
						// is YES_OPTION and Save As at 1 is NO_OPTION. Cancel, or closing the
						// dialog, only marks the node unchanged, and the method returns true.
						if (option == JOptionPane.YES_OPTION) { // Update the existing node
							replaceNode(pProjectNode);
						} else if (option == JOptionPane.NO_OPTION) { // Save as: ask for a new node name
							String newNodeName;
							while (true) {
								newNodeName = ANodeSaveASDialog.saveAs(mFrame);
								// An empty or cancelled entry ends the whole save with false. A
								// name that is already taken shows an error and asks again.
								if (newNodeName == null || newNodeName.length()<=0) return false; // break index loop
								if (!positionNameExists(newNodeName)) break; // Name does not exists
								JOptionPane.showMessageDialog(mFrame,ATextResource.getText("ERROR_POSITION_NAME_EXISTS"),ATextResource.getText("ERROR_TITLE"), //$NON-NLS-1$ //$NON-NLS-2$
															  JOptionPane.ERROR_MESSAGE);
							}
							
							pProjectNode.setNewPositionName(newNodeName); // Insert node with user defined position number
							insertNode(pProjectNode,false); // Dont ask or change to new position
						} else pProjectNode.setChanged(false);
	    			}
					else {	// The node is not consistent. Tell the user, but only unlock the node when user says yes
						Object [] options = {ATextResource.getText("OPTION_YES"),ATextResource.getText("OPTION_NO")}; //$NON-NLS-1$ //$NON-NLS-2$
						int option = JOptionPane.showOptionDialog(mFrame,
																  ATextResource.getText("ERROR_POSITION_NOT_CALCULATED"), //$NON-NLS-1$
																  "Dialog", //$NON-NLS-1$
																  JOptionPane.YES_NO_OPTION,
																  JOptionPane.ERROR_MESSAGE,
																  null,
																  options,
																  options[0]);
						// Yes clears the selection and returns false. No returns true and leaves
						// the node as it is.
						if (option==JOptionPane.YES_OPTION) {
							jTree.setSelectionPath(null);
							return false;
						}
						else return true;
					}
	    		} // The node is not changed -> save position
    		} else { // Insert the node as a new position
    			if (!insertNode(pProjectNode,pAskForInserting)) return false;
    			JOptionPane.showMessageDialog(mFrame,ATextResource.getText("MESSAGE_NODE_INSERTED"),"Information", //$NON-NLS-1$ //$NON-NLS-2$
											  JOptionPane.INFORMATION_MESSAGE);
    		}
   	}
    	
    	return true;
    }

    public void registerNewProjectNode(ADefaultProjectNode pNewNode) { // A position node was created (no fireing of "newNode" -> prevent multiple note creation
    	// The name is settled before the event, so listeners see the final name.
    	createDefaultProjectNodeName(pNewNode);
    	
    	pNewNode.setOldPosition(false);
    	pNewNode.setChanged(false);
    	
    	mChangeSupport.firePropertyChange("newNode",null,pNewNode); //$NON-NLS-1$
    }
    
    /**
     * Make a now node. If the give parent node is not null the the positon is lock and the
     * programm opens a new position derived from the first position
     * @param pProjectNode
     */
    private void makeNewProjectNode(ADefaultProjectNode pProjectNode) {
    	// PropertyChangeSupport only suppresses events whose old and new values are equal and
    	// non-null, so this event with two nulls is still delivered.
    	if (pProjectNode == null) { // this is an empty default position
    		mChangeSupport.firePropertyChange("newNode",null,null); //$NON-NLS-1$
    		return;
    	}
    	
    	try {
    		// The source node is unlocked before it is cloned.
    		pProjectNode.setLocked(false);
        	Object newNode = pProjectNode.clone();
        	ADefaultProjectNode newProjectNode = (ADefaultProjectNode)newNode;
        	
        	// The clone gets the next free name and is marked new and unchanged before listeners
        	// receive it.
        	createDefaultProjectNodeName(newProjectNode); // Create the default position nuber from the last node
        	
        	newProjectNode.setOldPosition(false);
        	newProjectNode.setChanged(false);
        	
        	mChangeSupport.firePropertyChange("newNode",null,newNode); //$NON-NLS-1$
    	} catch (CloneNotSupportedException cloneEx) {
    		// A failed clone fires no event; the error log is shown instead.
    		cloneEx.printStackTrace();
    		ATrace.showErrorLog();
    	}
	}
    
    public void selectProjectNode(ADefaultProjectNode pProjectNode) {
    	DefaultMutableTreeNode project = (DefaultMutableTreeNode)mProjectTree.getRoot();
    	if (project.getChildCount() == 0) return;
    	DefaultMutableTreeNode positionFolder = (DefaultMutableTreeNode)project.getLastChild();
    	
    	int childCount = positionFolder.getChildCount();
    	
   		// Matching is by identity, not by name. Setting the selection also runs the selection
   		// listener, which fires its own selNode when the selection changes.
   		for (int ii=0;ii<childCount;ii++) {
    		DefaultMutableTreeNode leaf = (DefaultMutableTreeNode)positionFolder.getChildAt(ii);
    		if (leaf.getUserObject() instanceof ADefaultProjectNode) {
    			ADefaultProjectNode thePosition = (ADefaultProjectNode)leaf.getUserObject();
    			if (thePosition == pProjectNode) { 
    				TreeNode [] path = leaf.getPath();
    				jTree.setSelectionPath(new TreePath(path));
    				mChangeSupport.firePropertyChange("selNode",null,thePosition); //$NON-NLS-1$
					return;
    			}
    		}
    	}
    }
    
    // Node renaming
    public boolean createDefaultProjectNodeName() {
    	return createDefaultProjectNodeName((ADefaultProjectNode)ALibGlobals.getProjectNode());
    }
    
    /**
     * Settles the name a position is stored under. It returns true when a generated or bracketed
     * name was fixed, which saveNode treats as "insert as new position". It returns false when the
     * requested new name already exists or when the node keeps or takes an ordinary name. The new
     * name must not be null, as it is trimmed first.
     */
    public boolean createDefaultProjectNodeName(ADefaultProjectNode pProjectNode) {
		String positionName;
    	
    	String newPositionName = pProjectNode.getNewPositionName().trim();
    	// An existing name stops here with false, which sends saveNode into its overwrite branch.
    	if (this.positionNameExists(newPositionName)) return false; 
    	
    	if (newPositionName != null && newPositionName.length() != 0) positionName = newPositionName;
		else positionName = pProjectNode.getPositionName();
		// An empty name or the marker "DEFAULT_PROJECT_NODE_NAME" gets the next free generated
		// name, still in brackets. The position name and the new name end up equal.
		if (positionName == null || positionName.length() == 0 || positionName.equals("DEFAULT_PROJECT_NODE_NAME")) { // The new position is refered this way. //$NON-NLS-1$
			pProjectNode.setPositionName(generateNewNodeName());
			pProjectNode.setNewPositionName(pProjectNode.getPositionName());
			return true; // Positin insert with fix positon number
		} else if (positionName.startsWith("<") && positionName.endsWith(">")) { // Node Edit has generated an empty position number //$NON-NLS-1$ //$NON-NLS-2$
			pProjectNode.setPositionName(positionName.substring(1,positionName.length()-1)); // Cut the brackets with in <99> for a normal project node
			pProjectNode.setNewPositionName(pProjectNode.getPositionName());
			return true; // Position insert with fix
		} else {
			// A non-empty new name replaces the stored name. False leaves the choice between
			// update and insert to the caller.
			if (newPositionName != null && newPositionName.length() != 0) { // a new node name needs an update
				pProjectNode.setPositionName(pProjectNode.getNewPositionName());
				return false; // Position change to new positon 
			} else {// the old name is used as ne name for node
				pProjectNode.setNewPositionName(positionName);
				return false;
			}
		}
    }
    
    /**
     * Applies the same naming rules as createDefaultProjectNodeName to the global project child.
     * Names are checked only against the children of the global project node.
     */
    public boolean createDefaultProjectChildName() {
    	ADefaultProjectChild projectChild = (ADefaultProjectChild)ALibGlobals.getProjectChild();
		String childName;
		String newChildName = null;
    	
		// A null new name stays null, and childNameExists treats null as not present.
		if (projectChild.getNewChildName() != null) newChildName = projectChild.getNewChildName().trim();
		
    	if (this.childNameExists(newChildName)) return false; 
    	
    	if (newChildName != null && newChildName.length() != 0) childName = newChildName;
		else childName = projectChild.getChildName();
		
		if (childName == null || childName.length() == 0) { // The new child is refered this way.
			projectChild.setChildName(generateNewChildName());
			projectChild.setNewChildName(projectChild.getChildName());
			return true; // Child insert with generated name
		} else if (childName.startsWith("<") && childName.endsWith(">")) { // Node Edit has generated an empty child name //$NON-NLS-1$ //$NON-NLS-2$
			projectChild.setChildName(childName.substring(1,childName.length()-1)); // Cut the brackets
			projectChild.setNewChildName(projectChild.getChildName());
			return true; // Child insert with fix
		} else {
			if (newChildName != null && newChildName.length() != 0) { // a new node name needs an update
				projectChild.setChildName(projectChild.getNewChildName());
				return false; // Child change to new name 
			} else {// the old name is used as ne name for node
				projectChild.setNewChildName(childName);
				return false;
			}
		}
    }

    private String generateNewNodeName() {
		int ii = 1;
    	while (true) {
    		String generatedName = String.valueOf(ii);
    		// Returns the smallest free number in angle brackets. The brackets mark the name as
    		// generated, and createDefaultProjectNodeName strips them. Example: with positions "1"
    		// and "2" the result is "<3>".
    		if (!positionNameExists(generatedName)) return "<" + generatedName + ">"; //$NON-NLS-1$ //$NON-NLS-2$ // Return position name in brackets (to ident it as generated name)
    		ii++;
    	}
    }
    
    private String generateNewChildName() {
		int ii = 1;
    	while (true) {
    		String generatedName = String.valueOf(ii);
    		if (!childNameExists(generatedName)) return "<" + generatedName + ">"; //$NON-NLS-1$ //$NON-NLS-2$ // Return child name in brackets (to ident it as generated name)
    		ii++;
    	}
    }
    
    private String generateCopyNodeName(String pNodeName) {
		int ii = 1;
    	while (true) {
    		String postfix = "(" + String.valueOf(ii) + ")"; //$NON-NLS-1$ //$NON-NLS-2$

    		// Copy names are cut so that name plus suffix fit six characters. Example: "1234"
    		// gives "123(1)", then "123(2)". At ii 10 the suffix "(10)" leaves two characters,
    		// giving "12(10)". A name of three characters or fewer is kept whole, so "12" gives
    		// "12(1)". From ii 1000 the suffix alone is six characters or more, and the full name
    		// is kept.
    		int maxOldNodenameLength = ALibProjectKeys.PROJECT_NODENAME_LENGTH - postfix.length(); // The position number is max. 6 characters long
    		String generatedName;
    		if (maxOldNodenameLength > 0 && pNodeName.length() > maxOldNodenameLength) {
    			generatedName = pNodeName.substring(0,maxOldNodenameLength) + postfix;
    		} else generatedName = pNodeName + postfix;
    		
       		if (!positionNameExists(generatedName)) return generatedName;
       		ii++;
    	}
    }

    /**
     * Delete the currently selected node. Delete it only after asking the user.
     * return True if node was deleted
     */
    public boolean deleteProjectNode() {
    	ADefaultProjectNode projectNode = (ADefaultProjectNode)ALibGlobals.getProjectNode();
    	return deleteProjectNode(projectNode);
    }
    
    public boolean deleteProjectNode(ADefaultProjectNode pProjectNode) {
      	// The node removed is the lead selection, not the argument; the argument is only carried
      	// in the delNode event. Nodes that hold no position are never deleted.
      	TreePath tp = jTree.getLeadSelectionPath(); 
        if (tp != null) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)tp.getLastPathComponent();
            if (node.getUserObject() instanceof ADefaultProjectNode) { // Only position nodes can be deleted (not addresses)
				Object [] options = {ATextResource.getText("OPTION_YES"),ATextResource.getText("OPTION_NO")}; //$NON-NLS-1$ //$NON-NLS-2$
				int option = JOptionPane.showOptionDialog(mFrame,
														  ATextResource.getText("QUESTION_DELETE_POSITION"), //$NON-NLS-1$
														  "Dialog", //$NON-NLS-1$
														  JOptionPane.YES_NO_OPTION,
														  JOptionPane.QUESTION_MESSAGE,
														  null,
														  options,
														  options[0]);
				if (option == JOptionPane.YES_OPTION) {
	                mProjectTree.removeNodeFromParent(node);
	                
	                DefaultMutableTreeNode root = (DefaultMutableTreeNode)this.mProjectTree.getRoot();
	                // Once the last position is gone, the empty folder becomes the root's last
	                // leaf and holds a String, so it is removed too.
	                node = root.getLastLeaf();
	                if (node.getUserObject() instanceof java.lang.String) {
	                	mProjectTree.removeNodeFromParent(node); // Delete the empty position folder
	                }
	                
	        		ADefaultProject project = getProject();
	                project.setProjectChanged(true); // Savety setting
	                
	                mChangeSupport.firePropertyChange("delNode",pProjectNode,null); //$NON-NLS-1$
	                return true;
				}
 			}
        }
        return false;
    }
    
    // Replace the name of a node           
    private boolean renameProjectNode(ADefaultProjectNode pProjectNode) {
    	// The current name is offered as the default. Cancel or an empty entry returns false.
    	String newNodeName = ANodeSaveASDialog.saveAs(mFrame,pProjectNode.getPositionName());
		if (newNodeName == null || newNodeName.length() <=0) return false;
		
		if (this.positionNameExists(newNodeName)) { // Test for exsisting records
			JOptionPane.showMessageDialog(mFrame, 
										  ATextResource.getText("ERROR_POSITION_NAME_EXISTS"), //$NON-NLS-1$
										  ATextResource.getText("ERROR_TITLE"), //$NON-NLS-1$
										  JOptionPane.ERROR_MESSAGE);
			return false;
		}
		
		// Both names are set so the node is stored under the new name. The caller repaints the
		// row.
		pProjectNode.setNewPositionName(newNodeName);
		pProjectNode.setPositionName(newNodeName);
	
		ADefaultProject project = getProject();
		project.setProjectChanged(true); // Mark the project as changed, it is not saved here
		
		mChangeSupport.firePropertyChange("renNode",pProjectNode,null); //$NON-NLS-1$
		return true;
    }

    /**
     * Make a copy of the currently selected node und make this the current selected
     * @param pProjectNode The current node to make the copy from
     * @return true if the copy was made otherwise false
     */
    public boolean insertCopy(ADefaultProjectNode pProjectNode) {
    	String nodeName = pProjectNode.getPositionName();
    	String copyNodeName = this.generateCopyNodeName(nodeName);
    	
    	pProjectNode.setNewPositionName(copyNodeName);
    	// The passed object itself is inserted under the copy name. insertNode still rejects it
    	// when its calculation is not OK.
    	pProjectNode.setOldPosition(false); // The node is new (unsaved). So eenable calculation field
    	pProjectNode.setCalculated(true);
    	
    	return insertNode(pProjectNode,false);
    }
   	// Clear the current selection of the jTree and notify the listeners
    public void clearSelection() {
    	// The user object is read before clearing, so the unselNode event carries the previous
    	// value. The selection listener run by clearSelection finds no selection and returns
    	// early.
    	DefaultMutableTreeNode node = (DefaultMutableTreeNode)jTree.getLastSelectedPathComponent();
    	Object nodeInfo = null;
    	if (node != null) nodeInfo = node.getUserObject();
    	jTree.clearSelection();
    	mChangeSupport.firePropertyChange("unselNode",nodeInfo,null); //$NON-NLS-1$
    }
        
    //-------------------- Accessor Methods ----------------------------------
    public DefaultTreeModel getProjectTree() { 
        return mProjectTree;
    }

    public ADefaultProject getProject() {
        return (ADefaultProject)ALibGlobals.getProject();
    }
    
    public AAddress getContractorAddress() {
    	return getAddress("DEFAULT_BAUUNTERNEHMER"); //$NON-NLS-1$
    }

    public AAddress getDeliveryAddress() {
    	return getAddress("DEFAULT_LIEFERADRESSE"); //$NON-NLS-1$
    }

    public AAddress getAddress(String pAddressKey) {
    	DefaultMutableTreeNode project = (DefaultMutableTreeNode)mProjectTree.getRoot();
    	AddressNode adr = null;
    	
    	int childCount = project.getChildCount();
    	
   		for (int ii=0;ii<childCount;ii++) {
    		DefaultMutableTreeNode leaf = (DefaultMutableTreeNode)project.getChildAt(ii);
    		if (leaf.getUserObject() instanceof AddressNode) {
    			adr = (AddressNode)leaf.getUserObject();
    			// A missing key returns null. A match is looked up in the address store by its
    			// record number.
    			if (adr.getAddressID().equals(pAddressKey)) {
    				return AAddressDB.search(adr.getRecordNumber());
    			}
    		}
    	}
   		return null;
    }
    
    public int getPositionCount() {
    	DefaultMutableTreeNode project = (DefaultMutableTreeNode)mProjectTree.getRoot();
    	// The last root child is taken as the position folder. With only address nodes the count
    	// is 0.
    	if (project.getChildCount() == 0) return 0;
    	DefaultMutableTreeNode positionFolder = (DefaultMutableTreeNode)project.getLastChild();
    	
    	return positionFolder.getChildCount();    	
    }

    private boolean positionNameExists(String pPositionName) {
    	DefaultMutableTreeNode project = (DefaultMutableTreeNode)mProjectTree.getRoot();
    	// The last root child is taken as the position folder. With only address nodes that child
    	// has no children and the answer is false. An empty root answers false at once.
    	if (project.getChildCount() > 0) {
	    	DefaultMutableTreeNode positionFolder = (DefaultMutableTreeNode)project.getLastChild();
	    	
	    	int childCount = positionFolder.getChildCount();
	    	
	   		for (int ii=0;ii<childCount;ii++) {
	    		DefaultMutableTreeNode leaf = (DefaultMutableTreeNode)positionFolder.getChildAt(ii);
	    		if (leaf.getUserObject() instanceof ADefaultProjectNode) {
	    			ADefaultProjectNode thePosition = (ADefaultProjectNode)leaf.getUserObject();
	    			
	    			// A null name asks whether any position still carries the marker name
	    			// "DEFAULT_PROJECT_NODE_NAME". Other names are compared against each
	    			// position's toString.
	    			if (pPositionName == null && thePosition.getPositionName().equals("DEFAULT_PROJECT_NODE_NAME")) return true; //$NON-NLS-1$
	    			if (pPositionName != null &&  thePosition.toString().equals(pPositionName)) return true;
	    		}
	    	}
    	}
   		return false;
    }

    // Returns if an child name exists for the current node
    private boolean childNameExists(String pChildName) {
    	if (pChildName == null) return false;
    	Object projectNode = ALibGlobals.getProjectNode();
    	DefaultMutableTreeNode project = (DefaultMutableTreeNode)mProjectTree.getRoot();
    	
    	int nodeCount = project.getChildCount();
   		for (int ii=0;ii<nodeCount;ii++) {
   			DefaultMutableTreeNode node = (DefaultMutableTreeNode)project.getChildAt(ii);
    		// The owning tree node is found by identity with the global project node. Only direct
    		// children of the root are searched.
    		if (node.getUserObject() == projectNode) {
    			int childCount = node.getChildCount();
    			for (int jj=0;jj<childCount;jj++) {
    				DefaultMutableTreeNode leaf = (DefaultMutableTreeNode)node.getChildAt(jj);
    				// Every child of that node is expected to hold an ADefaultProjectChild. The
    				// search ends after the first owner found.
    				ADefaultProjectChild projectChild = (ADefaultProjectChild)leaf.getUserObject();
    				if (pChildName != null &&  projectChild.toString().equals(pChildName)) return true;
    			}
    			break;		
    		}
    	}
    	return false;
    }
    
    //---------------- Node handling ---------------------------------------------------
    private boolean insertNode(ADefaultProjectNode pProjectNode,boolean pAskForInserting) {
    	String newNodeName = pProjectNode.getNewPositionName();
    	
	    	// Nodes whose calculation is not OK are never inserted.
	    	if (!pProjectNode.isCalculationOK()) {
	    		return false;
	    	}
    	
    	if (pAskForInserting) {
    		int option = JOptionPane.showConfirmDialog(mFrame,
   											  	   ATextResource.getText("QUESTION_POSITION_CHANGED"), //$NON-NLS-1$
   											  	   "Pos.: " + newNodeName, //$NON-NLS-1$
   											  	   JOptionPane.YES_NO_OPTION,
   											  	   JOptionPane.QUESTION_MESSAGE);
    		// Only an explicit No cancels; closing the dialog goes on with the insert.
    		if (option == JOptionPane.NO_OPTION) return false;
    	}
    	
       	// The new name becomes the stored name, and the node is inserted unlocked and unchanged.
       	pProjectNode.setPositionName(newNodeName);
       	pProjectNode.setLocked(false);
       	pProjectNode.setChanged(false);
       	
		DefaultMutableTreeNode positionNode;
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)mProjectTree.getRoot();
        if (root.getChildCount() > 0) {
        	positionNode = (DefaultMutableTreeNode)root.getLastChild();
        	// A last child holding an AddressNode means no position folder exists yet, so one is
        	// appended after the addresses.
        	if (positionNode.getUserObject() instanceof AddressNode) { // There is no position folder yet
           		positionNode = new DefaultMutableTreeNode("Position"); //$NON-NLS-1$
           		
           		mProjectTree.insertNodeInto(positionNode, root, root.getChildCount());        		
        	}
        } else { // This is an empty position Node
       		positionNode = new DefaultMutableTreeNode("Position"); //$NON-NLS-1$
       		
       		mProjectTree.insertNodeInto(positionNode, root, root.getChildCount());
        }
        
        DefaultMutableTreeNode position = new DefaultMutableTreeNode(pProjectNode);
        
        // New positions go to the end of the folder, and the folder is expanded to show them.
        mProjectTree.insertNodeInto(position, positionNode, positionNode.getChildCount());
        
        TreePath childPath = new TreePath(mProjectTree.getPathToRoot(positionNode));
        jTree.expandPath(childPath);
        
		ADefaultProject project = getProject();
        project.setProjectChanged(true); // Mark the project as changed, it is not saved here
        
        return true;
    }
    
    private void replaceNode(ADefaultProjectNode pNode) {
       	DefaultMutableTreeNode project = (DefaultMutableTreeNode)mProjectTree.getRoot();
    	DefaultMutableTreeNode positionFolder = (DefaultMutableTreeNode)project.getLastChild();
    	
    	int childCount = positionFolder.getChildCount();
    	
   		for (int ii=0;ii<childCount;ii++) {
    		DefaultMutableTreeNode leaf = (DefaultMutableTreeNode)positionFolder.getChildAt(ii);
    		if (leaf.getUserObject() instanceof ADefaultProjectNode) {
    			ADefaultProjectNode thePosition = (ADefaultProjectNode)leaf.getUserObject();
    			// An existing leaf is matched by its stored name against the node's new name. Its
    			// user object is swapped in place, so the row keeps its place in the folder. When
    			// nothing matches, the tree stays unchanged.
    			if (thePosition.getPositionName().equals(pNode.getNewPositionName())) { // Does the node exists
    				pNode.setPositionName(pNode.getNewPositionName());
    				pNode.setLocked(false);
    				pNode.setChanged(false);
    				leaf.setUserObject(pNode);
    		        mProjectTree.nodeChanged(leaf);
    		        
    		        ADefaultProject project2 = getProject();
    		        project2.setProjectChanged(true);// Not safe as project save as we only replace existing position 
    		        return;
    			}
    		}
    	}
   	}

    public void changeProject(ADefaultProject pProject) {
        DefaultMutableTreeNode projectNode = (DefaultMutableTreeNode)mProjectTree.getRoot();
        projectNode.setUserObject(pProject);
        mProjectTree.nodeChanged(projectNode);
        
        ADefaultProject project = getProject();
        project.setProjectChanged(true); // Not safe as project save as we only change the project        
    }
    
    // --------------- Listener Metods ----------------------------------
    void jTree_valueChanged(TreeSelectionEvent pEvent) {
    	ADefaultProject theProject = null;

        DefaultMutableTreeNode node = (DefaultMutableTreeNode)jTree.getLastSelectedPathComponent();

        if (node == null) return;

        Object nodeInfo = node.getUserObject();
       // Selecting the root fires selProject and then clears the selection, so a later click on
       // the root fires again.
       if (node.isRoot()) {
        	jTree.setEditable(false);
            theProject = (ADefaultProject)nodeInfo;
            
            theProject.setFrame(mFrame);
           	 
        	mChangeSupport.firePropertyChange("selProject",null,nodeInfo); //$NON-NLS-1$
        	 
        	jTree.clearSelection();
        } else if (node.isLeaf()) {
              mSelectedPath = pEvent.getNewLeadSelectionPath();

              if (nodeInfo instanceof ADefaultProjectNode) { // A new position is selected
            	  ADefaultProjectNode selPos = (ADefaultProjectNode)nodeInfo;
                  selPos.setNewPositionName(selPos.getPositionName());
                  // A selected position is locked and flagged as old, and its new name starts
                  // equal to its stored name.
                  selPos.setLocked(true);
                  selPos.setChanged(false);
                  selPos.setOldPosition(true); // If the selecte position is modified. Reset the position calculation field.
                  
                  mChangeSupport.firePropertyChange("selNode",null,nodeInfo); //$NON-NLS-1$
              }else if (nodeInfo instanceof AddressNode) {
            	  AddressNode addressNode = (AddressNode)nodeInfo;
            	  addressNode.setFrame(mFrame);
            	  
            	  mChangeSupport.firePropertyChange("selAddress",null,addressNode); //$NON-NLS-1$
            	  // Address selections are also cleared after their event. Folders and other
            	  // leaves are simply unselected.
            	  jTree.setSelectionPath(null);
              } else {
            	  jTree.setSelectionPath(null);
              }
        } else jTree.setSelectionPath(null); // The selected Node is a Folder. Reselect.
	}                                                        

    public File getLockfile() {
    	return mProjectLockFile;
    }
    
    @Override
    public void addPropertyChangeListener(PropertyChangeListener pListener) {
    	mChangeSupport.addPropertyChangeListener(pListener);
    }
	
	@Override
	public void removePropertyChangeListener(PropertyChangeListener pListener) {
		mChangeSupport.removePropertyChangeListener(pListener);
	}
	
    private JPopupMenu buildPopupMenu() {
    	// Built lazily. textInit clears it, so the next popup is built again.
    	if (mPopupMenu == null) {
        	Class<?> theClass = ATextResource.class;
        	// Icons are loaded relative to the package of ATextResource.
        	ImageIcon deleteIcon = new ImageIcon(theClass.getResource("icons/delete.gif")); //$NON-NLS-1$
        	ImageIcon copyIcon = new ImageIcon(theClass.getResource("icons/copy.gif")); //$NON-NLS-1$
        	ImageIcon upIcon = new ImageIcon(theClass.getResource("icons/moveUp.gif")); //$NON-NLS-1$
        	ImageIcon downIcon = new ImageIcon(theClass.getResource("icons/moveDown.gif")); //$NON-NLS-1$

        	mPopupMenu = new JPopupMenu();

        	mPopupMenuItemDelete = new JMenuItem();
        	mPopupMenuItemDelete.setActionCommand(ACTION_POPUP_DELETE);
        	mPopupMenuItemDelete.addActionListener(this);
        	mPopupMenuItemDelete.setIcon(deleteIcon);
	        
        	mPopupMenuItemRename = new JMenuItem();
        	mPopupMenuItemRename.setActionCommand(ACTION_POPUP_RENAME);
        	mPopupMenuItemRename.addActionListener(this);
	        
        	mPopupMenuItemCopy = new JMenuItem();
        	mPopupMenuItemCopy.setActionCommand(ACTION_POPUP_COPY);
        	mPopupMenuItemCopy.addActionListener(this);
        	mPopupMenuItemCopy.setIcon(copyIcon);

        	mPopupMenuItemMoveUp = new JMenuItem();
        	mPopupMenuItemMoveUp.setActionCommand(ACTION_POPUP_MOVE_UP);
        	mPopupMenuItemMoveUp.addActionListener(this);
        	mPopupMenuItemMoveUp.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_MASK));
        	mPopupMenuItemMoveUp.setIcon(upIcon);

        	mPopupMenuItemMoveDown = new JMenuItem();
        	mPopupMenuItemMoveDown.setActionCommand(ACTION_POPUP_MOVE_DOWN);
        	mPopupMenuItemMoveDown.addActionListener(this);
        	mPopupMenuItemMoveDown.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_MASK));
        	mPopupMenuItemMoveDown.setIcon(downIcon);

        	mPopupMenu.add(mPopupMenuItemDelete);
        	mPopupMenu.add(mPopupMenuItemRename);
        	mPopupMenu.add(mPopupMenuItemCopy);
        	mPopupMenu.add(mPopupMenuItemMoveUp);
        	mPopupMenu.add(mPopupMenuItemMoveDown);
        	
       		// Sets the item texts now that the items exist; update does nothing while no menu has
       		// been built.
       		update(null,null);
    	}
    	return mPopupMenu;
    }

    public boolean selectionHome() {
    	DefaultMutableTreeNode project = (DefaultMutableTreeNode)mProjectTree.getRoot();
    	
    	try {
    		DefaultMutableTreeNode positionFolder = (DefaultMutableTreeNode)project.getLastChild();
    		// A folder with no children is its own first leaf and holds a String, so the result is
    		// false. The same happens when the last root child is an address node.
    		DefaultMutableTreeNode firstLeaf = positionFolder.getFirstLeaf();
    		if (!(firstLeaf.getUserObject() instanceof ADefaultProjectNode)) return false;
    		TreeNode [] path = firstLeaf.getPath();
    		jTree.setSelectionPath(new TreePath(path));
    		return true;
    	} catch (NoSuchElementException nsex) {
    	}
   		return false;
    }
    
    public boolean selectionEnd() {
    	DefaultMutableTreeNode project = (DefaultMutableTreeNode)mProjectTree.getRoot();
    	
    	try {
    		DefaultMutableTreeNode positionFolder = (DefaultMutableTreeNode)project.getLastChild();
    		DefaultMutableTreeNode lastLeaf = positionFolder.getLastLeaf();
    		if (!(lastLeaf.getUserObject() instanceof ADefaultProjectNode)) return false;
    		TreeNode [] path = lastLeaf.getPath();
    		jTree.setSelectionPath(new TreePath(path));
    		return true;
    	} catch (NoSuchElementException nsex) {
    	}
   		return false;
    }
 
    /**
     * Select the previous leaf. If the selection is on the first leaf no change.
     */
    public void selectionUp() {
    	TreePath tp = jTree.getLeadSelectionPath();
    	if (tp != null) {
    		DefaultMutableTreeNode selectedLeaf = (DefaultMutableTreeNode)tp.getLastPathComponent(); 
    		// The previous leaf may lie in another folder. The type check keeps the selection from
    		// moving onto address nodes.
    		DefaultMutableTreeNode previousLeaf = selectedLeaf.getPreviousLeaf();
    		if (previousLeaf != null && previousLeaf.getUserObject() instanceof ADefaultProjectNode) {
        		TreeNode [] path = previousLeaf.getPath(); 
        		jTree.setSelectionPath(new TreePath(path));    			
    		}
    	}
    }
    
    /**
     * Select the next leaf. If the selection is on the last leaf no change.
     */
    public void selectionDown() {
    	TreePath tp = jTree.getLeadSelectionPath();
    	if (tp != null) {
    		DefaultMutableTreeNode selectedLeaf = (DefaultMutableTreeNode)tp.getLastPathComponent(); 
    		DefaultMutableTreeNode nextLeaf = selectedLeaf.getNextLeaf();
    		if (nextLeaf != null && nextLeaf.getUserObject() instanceof ADefaultProjectNode) {
        		TreeNode [] path = nextLeaf.getPath(); 
        		jTree.setSelectionPath(new TreePath(path));
        	}
    	}
    }

    public void moveUp() {
    	TreePath tp = jTree.getLeadSelectionPath();
    	if (tp != null) {
    		DefaultMutableTreeNode selectedLeaf = (DefaultMutableTreeNode)tp.getLastPathComponent();
    		if (selectedLeaf != null && selectedLeaf.getUserObject() instanceof ADefaultProjectNode) {
	    		moveUp(selectedLeaf);
	    	}
    	}
    }
    
    private void moveUp(DefaultMutableTreeNode pSelectedLeaf) {
		DefaultMutableTreeNode previousLeaf = pSelectedLeaf.getPreviousLeaf();
		// The move is refused at the first position, where the previous leaf is an address node or
		// there is none.
		if (previousLeaf != null && previousLeaf.getUserObject() instanceof ADefaultProjectNode) {
			// Removal comes before the index lookup, so the index is read from the shortened child
			// list, and inserting at it puts the node just before its neighbour. Example:
			// positions A, B, C with C selected; removing C leaves A, B, B is at index 1, and
			// inserting C at 1 gives A, C, B.
			mProjectTree.removeNodeFromParent(pSelectedLeaf);
			mProjectTree.nodeChanged(pSelectedLeaf);
			
			int index = mProjectTree.getIndexOfChild((DefaultMutableTreeNode)previousLeaf.getParent(),previousLeaf);
			mProjectTree.insertNodeInto(pSelectedLeaf, (DefaultMutableTreeNode)previousLeaf.getParent(), index);
			mProjectTree.nodeChanged(pSelectedLeaf);
			
			TreePath path = new TreePath(pSelectedLeaf.getPath());
			jTree.setSelectionPath(path);
	        jTree.scrollPathToVisible(path);
			
	        ADefaultProject project = getProject();
	        project.setProjectChanged(true);
		}
    }

    public void moveDown() {
    	TreePath tp = jTree.getLeadSelectionPath();
    	if (tp != null) {
    		DefaultMutableTreeNode selectedLeaf = (DefaultMutableTreeNode)tp.getLastPathComponent();
    		if (selectedLeaf != null && selectedLeaf.getUserObject() instanceof ADefaultProjectNode) {
	    		moveDown(selectedLeaf);
	    	}
    	}
    }
    
    public void moveDown(DefaultMutableTreeNode pSelectedLeaf) {
		DefaultMutableTreeNode nextLeaf = pSelectedLeaf.getNextLeaf();
		if (nextLeaf != null && nextLeaf.getUserObject() instanceof ADefaultProjectNode) {
			mProjectTree.removeNodeFromParent(pSelectedLeaf);
			mProjectTree.nodeChanged(pSelectedLeaf);
			
			int index = mProjectTree.getIndexOfChild((DefaultMutableTreeNode)nextLeaf.getParent(),nextLeaf);
			// As in moveUp, the index is read after removal, so index+1 lands just after the
			// neighbour. Example: A, B, C with A selected; removing A leaves B, C, B is at index
			// 0, and inserting A at 1 gives B, A, C.
			mProjectTree.insertNodeInto(pSelectedLeaf, (DefaultMutableTreeNode)nextLeaf.getParent(), index+1);
			mProjectTree.nodeChanged(pSelectedLeaf);
			
			TreePath path = new TreePath(pSelectedLeaf.getPath());
			jTree.setSelectionPath(path);
	        jTree.scrollPathToVisible(path);
			
	        ADefaultProject project = getProject();
	        project.setProjectChanged(true);
		}
    }
    
    // MouseListener Methods
    public void mouseClicked(MouseEvent pEvent) {
    	// Any button but the first opens the menu, and only when the current selection is a
    	// position.
    	if (pEvent.getButton() != MouseEvent.BUTTON1) {
	    	TreePath tp = jTree.getLeadSelectionPath();
	    	if (tp != null) {
	    		DefaultMutableTreeNode selectedLeaf = (DefaultMutableTreeNode)tp.getLastPathComponent();
	    		if (selectedLeaf != null && selectedLeaf.getUserObject() instanceof ADefaultProjectNode) {
	   	       		buildPopupMenu().show(jTree, pEvent.getX(), pEvent.getY());
	    		}
	    	}
		}
    }

    public void mouseEntered(MouseEvent e) { }
 
	public void mouseExited(MouseEvent e) { }

	public void mousePressed(MouseEvent e) { }

	public void mouseReleased(MouseEvent e) { }

	/**
	 * Handle the popup menu
	 */
	public void actionPerformed(ActionEvent pEvent) {
		// Commands act on the current lead selection, not on the node under the mouse.
		TreePath tp = jTree.getLeadSelectionPath();
    	if (tp != null) {
    		DefaultMutableTreeNode selectedLeaf = (DefaultMutableTreeNode)tp.getLastPathComponent();
    		if (selectedLeaf != null && selectedLeaf.getUserObject() instanceof ADefaultProjectNode) {

       			ADefaultProjectNode projectNode = (ADefaultProjectNode)selectedLeaf.getUserObject();
    			
	    		String actionCommand = pEvent.getActionCommand();
	    		if (actionCommand.equals(ACTION_POPUP_DELETE)) { // Delete the node
	    			deleteProjectNode(projectNode);
	    		} else if (actionCommand.equals(ACTION_POPUP_RENAME)) { // Node is renamed
	    			if (renameProjectNode(projectNode)) mProjectTree.nodeChanged(selectedLeaf);
	    		} else if (actionCommand.equals(ACTION_POPUP_COPY)) {
	    			// Copy only announces the node; listeners make the copy.
	    			mChangeSupport.firePropertyChange("cpNode",projectNode,null); //$NON-NLS-1$
	    		} else if (actionCommand.equals(ACTION_POPUP_MOVE_UP)) {
	    			moveUp(selectedLeaf);
	    		} else if (actionCommand.equals(ACTION_POPUP_MOVE_DOWN)) {
	    			moveDown(selectedLeaf);
	    		}
	    	}
	    }
	}

	/**
	 * Set the localised texts of the popup menu items
	 */
	public void update(Observable o, Object arg) {
		// Runs on a change of text bundle and once after the menu is built; before that there are
		// no items to label.
		if (mPopupMenu != null) {
			mPopupMenuItemDelete.setText(ATextResource.getText("LABEL_PROJECT_POPUP_DELETE")); //$NON-NLS-1$
			mPopupMenuItemRename.setText(ATextResource.getText("LABEL_PROJECT_POPUP_RENAME")); //$NON-NLS-1$
			mPopupMenuItemCopy.setText(ATextResource.getText("LABEL_PROJECT_POPUP_COPY")); //$NON-NLS-1$
			mPopupMenuItemMoveUp.setText(ATextResource.getText("LABEL_PROJECT_POPUP_MOVE_UP")); //$NON-NLS-1$
			mPopupMenuItemMoveDown.setText(ATextResource.getText("LABEL_PROJECT_POPUP_MOVE_DOWN")); //$NON-NLS-1$
		}
	}
}
