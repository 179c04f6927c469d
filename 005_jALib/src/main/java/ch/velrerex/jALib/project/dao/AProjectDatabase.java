package ch.velrerex.jALib.project.dao;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.project.util.ALibProjectmanagerUtils;
import ch.velrerex.jALib.utils.AUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * This class has all functions for using the project database.
 */
public class AProjectDatabase {

//  ----------------------------------------------------- class methods ------------------------------------------------------------

    /**
     * Load the projektmodell from the source into the TreeModel.
     *
     * @param pProjectFile The file containing the data.
     * @return DefaultTreeModel projectTree - The TreeModel where the database file is loaded into.
     * @throws IOException If an IO error occurrs.
     * @throws ClassNotFoundException If a necessary class was not found.
     * @throws InvalidClassException If the data in te filke has a different version than the necessary class.
     */
    public static DefaultTreeModel getProjectTreeModel(final File pProjectFile) 
            throws IOException, ClassNotFoundException, InvalidClassException {
        
        int maxLoops = 10;

        while (true) {
            // read objects from project file
            FileInputStream            fs  = null;
            ObjectInputStream      is      = null;

            try    {
                fs  = new FileInputStream(pProjectFile);
                is  = new ObjectInputStream(fs);

                // now, read first object from tree file
                DefaultTreeModel projectTree = (DefaultTreeModel) is.readObject();
                DefaultMutableTreeNode root = (DefaultMutableTreeNode) projectTree.getRoot();
                ADefaultProject project = (ADefaultProject) root.getUserObject();
                project.setProjectManagerActive(ALibProjectmanagerUtils.isProjectmanagerActive());
                return projectTree;
            } catch (ClassNotFoundException ex) {
                // Class must exist!
                System.err.println("ClassNotFoundEx: " + ex.toString());
                throw ex;
            } catch (InvalidClassException ex) {
                // Test if the found error is recoverable and try to recover from it
                try {
                    is.close();
                    fs.close();
                    long streamClassSerialVersionUID    = 0;
                    long localClassSerialVersionUID     = 0;
                    int positionOfSerialVersionUID      = 0;

                    System.out.println("loadProject() loop=" + maxLoops);

                    // patch the serialVersionUID in the file and read it again
                    if (ex.classname.equals("javax.swing.tree.DefaultTreeModel") && maxLoops > 0) {
                        streamClassSerialVersionUID     = -2621068368932566998l;
                        localClassSerialVersionUID      = -6359486030956599847l;
                        positionOfSerialVersionUID      = 41;

                        if(AUtil.replaceSerialVersionUID(pProjectFile, streamClassSerialVersionUID,
                                                     localClassSerialVersionUID, positionOfSerialVersionUID)) {
                            maxLoops --;
                            continue;
                        }
                    } else if (ex.classname.equals("com.dradaren.ultra10.graphics.ADrawList") && maxLoops > 0) {
                        System.out.println("loadProject() class=" + ex.classname);

                        streamClassSerialVersionUID     = -4066752528766776079l;
                        localClassSerialVersionUID      = 3497621509189689067l;

                        if(AUtil.replaceSerialVersionUID(pProjectFile, streamClassSerialVersionUID,
                                                     localClassSerialVersionUID, ex.classname)) {

                            maxLoops --;
                            continue;
                        }
                    }
                } catch (IOException ioex) {
                }
                throw ex;
            } catch (IOException ex) {
                throw ex;
            } finally {
                try {
                    if (is != null) is.close();
                    else if (fs != null) fs.close();
                } catch (IOException ioex) {
                }
            }
        }
    }

    /**
     * Writes the TreeModel to the file.
     *
     * @param pTreeModel DefaultTreeModel TreeModelcontaining all data to save.
     * @param pProjectFile File File where the database is stored to.
     * @param pOldLockfile The Lockfile related to the Databasefile.
     * @throws IOException If an IO error occurrs.
     */
    public static void saveProjectTreeModel(final DefaultTreeModel pTreeModel, final File pProjectFile, final File pOldLockfile)
        throws IOException {

        File    lockFile    = getLockFile(pProjectFile.toString());
        
        if(!lockFile.equals(pOldLockfile))
            deleteProjectLocking(pOldLockfile);
        if (!lockFile.exists()) {
            lockFile.createNewFile();
            lockFile.deleteOnExit();
        }
        
        FileOutputStream    fs  = new FileOutputStream(pProjectFile);
        try {
            ObjectOutputStream  os  = new ObjectOutputStream(fs);
            os.writeObject(pTreeModel);
            os.close();
        } finally {
            fs.close();
        }
    }
    
    /**
     * Conversion from the database filename to the lock filename.
     *
     * @param pProjectFileName The filename of the database file.
     *
     * @return The filename of the lock file.
     */
    public static File getLockFile(final String pProjectFileName) {
        
        int index = pProjectFileName.lastIndexOf('.');
        if (index <= Math.max(pProjectFileName.lastIndexOf('/'), pProjectFileName.lastIndexOf(File.separatorChar)))
            index = pProjectFileName.length();
        String  lockFileName = pProjectFileName.substring(0,index) + ".lck";
        
        return new File(lockFileName);
    }
    
    /**
     * Create the lockfile and delete it on exit.
     *
     * @param pOldLockfile - the Lockfile relatet to the old file.
     * @param pFileName - The name of the filg to be locked.
     * @param pTestIt - Test if locking is still existing and ask the user what to do.
     * @return - the lockfile name.
     *
     * @exception IOException - if the file can't be created.
     */
    public static File createProjectLocking(final File pOldLockfile, final String pFileName, final boolean pTestIt) throws IOException {
        
        File    lockFile    = getLockFile(pFileName);
        
        if(lockFile.equals(pOldLockfile)) 
            return lockFile;        
                
        try {
            if(!lockFile.createNewFile() && pTestIt) {
                Object[] options = {ATextResource.getText("OPTION_CANCEL"), ATextResource.getText("OPTION_UNLOCK")};
                int option  =
                    JOptionPane.showOptionDialog(null, ATextResource.getText("ERROR_PROJECT_LOCKED"), "", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[0]);
                if(option != 1) return null;

                lockFile.delete();
                lockFile.createNewFile();
            }
            deleteProjectLocking(pOldLockfile);
            lockFile.deleteOnExit();
        } catch (IOException ex) {
            throw ex;
        }
        
        return lockFile;
    }
    
    /**
     * Deletes the past lockfile.
     *
     * @param pProjectLockFile - The lockfile to be unlocked.
     */
    public static void deleteProjectLocking(File pProjectLockFile) {

        if(pProjectLockFile != null) {
            pProjectLockFile.delete();
            pProjectLockFile = null;
        }
    }

}
