package ch.velrerex.jALib.project.dao;

import ch.velrerex.jALib.commands.ACommandOpen;
import ch.velrerex.jALib.project.util.ALibProjectActionKeys;
import ch.velrerex.jALib.utils.AUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * This class manages the history of the last projects used.
 */
public class AProjectHistory extends ArrayList<String> implements Serializable, ALibProjectActionKeys, ActionListener {

    static final long serialVersionUID = -5282150028664170848L;
    private static final int HISTORY_SIZE   = 10;

    private transient JMenu             mMenu           = null;
    private transient ActionListener    mActionListener = null;
    private transient int               mFirstEntry     = 0;
    
    /**
     * Creates a new instance.
     */
    public AProjectHistory() {
        super(HISTORY_SIZE);
    }
    
    /**
     * Load the history as a submenu of an other menu.
     * @param pMenu the menu the history will be added to.
     */
    public void loadMenu(final JMenu pMenu) {
        mMenu = pMenu;
        // Add separator before first history entry.
        mMenu.addSeparator();
        mFirstEntry = pMenu.getMenuComponentCount();
        
        String      fileName    = null;
        
        for(int ii = 0; ii < size(); ii++) {
            fileName    = get(ii);
            addMenuItem(fileName);
        }
    }
    
    /**
     * Adds this project to the history.
     * @param pProject to be added.
     */
    public void addProject(final ADefaultProject pProject) {
        addProjectFile(pProject.getEffectiveFile());
    }
    
    /**
     * Adds this file to the history.
     * @param pFile - the file to be added.
     */
    public void addProjectFile(final File pFile) {
        String  fileName    = pFile.getPath();
        addProjectFilename(fileName);
    }
    
    /**
     * Adds this file to the history.
     * @param pFileName to be added.
     */
    public void addProjectFilename(final String pFileName) {
        int         size        = size();
        String      fileName    = null;
        for(int ii = 0; ii < size; ii++) {
            fileName    = get(ii);
            if(fileName.equals(pFileName))
                 return;
        }
        
        if(size >= HISTORY_SIZE) {
            removeOldestProject();
        }
        
        add(0, pFileName);
        addMenuItem(mFirstEntry, pFileName);
    }

    private void removeOldestProject() {
        remove(HISTORY_SIZE - 1);
        
        if(mMenu == null) return;
        int lastEntry = mMenu.getMenuComponentCount() - 1;
        mMenu.remove(lastEntry);
    }
    
    private void addMenuItem(final String pFileName) {
        addMenuItem(-1, pFileName);
    }
    
    private void addMenuItem(final int pIndex, final String pFileName) {
        if(mMenu == null) return;
        
        int beginIndex  = pFileName.lastIndexOf(File.separator) + 1;
        int endIndex    = pFileName.lastIndexOf('.');
        if(beginIndex < 0) beginIndex = 0;
        if(endIndex < beginIndex) endIndex = pFileName.length();
        
        String      projectName = pFileName.substring(beginIndex, endIndex);
        JMenuItem   menuItem    = new JMenuItem(projectName);
        menuItem.setName(pFileName);
        menuItem.setIcon(AUtil.getProjectIcon());
        
        menuItem.setActionCommand(String.valueOf(ACTION_OPEN_PROJECT_FROM_HISTORY));
        if(mActionListener == null)
            menuItem.addActionListener(this);
        else
            menuItem.addActionListener(mActionListener);

        if (pIndex >= 0 && pIndex < mMenu.getMenuComponentCount())
            mMenu.add(menuItem, pIndex);
        else
            mMenu.add(menuItem);
    }
    
    /**
     * Add an action listener when the menu item is choosen.
     * @param pActionListener The actionListener to me added.
     */
    public void addActionListener(final ActionListener pActionListener) {
        mActionListener = pActionListener;
    }

    /**
     * Is perfomed when an item is choosen.
     * @param pEvent the event. The source (the menu item must be a <tt>JMenuItem</tt>.
     */
    public void actionPerformed(final ActionEvent pEvent) {
        Object  source  = pEvent.getSource();
        if(source instanceof JMenuItem) {
            JMenuItem   menuItem    = (JMenuItem) source;
            ACommandOpen    commandOpen = ACommandOpen.getInstance();
            commandOpen.openProject(menuItem.getName());
        }
    }
}
