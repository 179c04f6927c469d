package ch.velrerex.jALib.project.gui;

import ch.velrerex.jALib.address.AAddress;
import ch.velrerex.jALib.project.dao.ADefaultProject;
import ch.velrerex.jALib.project.dao.ADefaultProjectNode;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;

import javax.swing.tree.DefaultTreeModel;

/**
 * Contract for the panel that holds a project tree. Note the two loadProject overloads: the
 * document root path is the second argument in the File version but the third in the String
 * version. Both are Strings, so a swapped call still compiles. saveProject, saveProjectAs and both
 * loadProject methods report failure by returning false; the save methods may also throw
 * IOException.
 */
public interface I_ProjectTreePanel {

    /**
     * Interface fields are public, static and final anyway. These values are fixed keys, so
     * changing one string changes what every implementer matches against.
     */
    static final String DEFAULT_CONTRACTOR_ADDRESS = "DEFAULT_BAUUNTERNEHMER";
    /**
     * Stored and compared as it stands, like the contractor key above; keep both values distinct.
     */
    static final String DEFAULT_DELIVERY_ADDRESS = "DEFAULT_LIEFERADRESSE";
    /**
     * Name given to position nodes; renaming it changes the label of every node built with it.
     */
    static final String POSITION_NODE_NAME = "Position";

    /**
     * Adds a PropertyChangeListener to the listener list.
     */
    public abstract void addPropertyChangeListener(PropertyChangeListener pPropertyChangeListener);

    /**
     * Removes a PropertyChangeListener from the listener list.
     */
    public abstract void removePropertyChangeListener(PropertyChangeListener pPropertyChangeListener);

    /**
     * Returns the tree model for this project.
     *
     * @return the tree model for project.
     */
    public abstract DefaultTreeModel getProjectTree();

    /**
     * Creates a new ProjectTreePanel.
     */
    public abstract void buildNewProjectTree();

    /**
     * Creates a new ProjectTreePanel.
     */
    public abstract void buildNewProjectTree(ADefaultProject pProject);

    /**
     * Creates a new ProjectTreePanel.
     *
     * @param pProject The AALibProject to assign to this TreePanel.
     * @param pShowDeliveryAddress The flag shows or hides the delivery address in the tree.
     * @param pShowContractorAddress The flag shows or hides the contractor address in the tree.
     */
    public abstract void buildNewProjectTree(ADefaultProject pProject, boolean pShowDeliveryAddress, boolean pShowContractorAddress);

    /**
     * The contractor address of the current project.
     *
     */
    public abstract AAddress getContractorAddress();

    /**
     * The delivery address of the current project.
     *
     */
    public abstract AAddress getDeliveryAddress();

    /**
     * Returns the current ALibProject.
     *
     * @return The current ALibProject.
     */
    public abstract ADefaultProject getProject();

    /**
     * Save the content of the tree if manager is activated and file is additionally open.
     *
     * @return true if everything is done correctly else false.
     */
    public abstract boolean saveProject() throws IOException;

    /**
     * Saves project in the indicated file and set the project name.
     *
     * @param pFile The file to save this application project.
     */
    public abstract boolean saveProjectAs(File pFile) throws IOException;

    /**
     * Recursively deletes all positions and subpositions in the tree.
     *
     * @return true if aktuelle node was deleted else false
     */
    public abstract boolean deleteProjectNode();

    /**
     * Converts the selected element in ALibTreeController.
     *
     * @param pNode ADefaultProjectNode to select
     */
    public abstract void selectProjectNode(ADefaultProjectNode pNode);

    /**
     * Get lockfile for additional information.
     *
     * @return The lockfile for additional information.
     */
    public abstract File getLockfile();

    /**
     * Deletes the cache file for this project.
     */
    public abstract void deleteProjectLocking();

    /**
     * Loads the given project.
     *
     * @param pProjectFile The file name for this project.
     * @param pProgramName The name of the program.
     * @param pProperties The current ALibProperties.
     * @param pFileExtension The file extension of the program's projects.
     * @return true if everything is done correctly else false.
     */
    public abstract boolean loadProject(File pProjectFile, String pProgramName, ALibPropertiesDAO pProperties, String pFileExtension);

    /**
     * Loads the indicated project.
     *
     * @param pProgramName The name of the program.
     * @param pProperties The current ALibProperties.
     * @param pFileExtension The file extension of the program's projects.
     * @return true if everything is done correctly else false.
     */
    public abstract boolean loadProject(String pProgramName, ALibPropertiesDAO pProperties, String pFileExtension);

    /**
     * Key Home
     *
     * @return true if navigation has executed.
     */
    public abstract boolean selectionHome();

    /**
     * Key End
     *
     * @return true if navigation is done.
     */
    public abstract boolean selectionEnd();

    /**
     * Key Up
     */
    public abstract void selectionUp();

    /**
     * Key Down
     */
    public abstract void selectionDown();

    /**
     * Key Up
     */
    public abstract void moveUp();

    /**
     * Key Down
     */
    public abstract void moveDown();
}
