/*
 * Connects the application to a project chooser dialog that is found and called by reflection, so
 * the dialog class is only needed at run time. Both openOrder and saveOrder first ask the global
 * properties whether the project manager is active, then pass a HashMap to a static dialog method.
 * The dialog reads its inputs from that map and writes projectId and projectPathname back into it.
 * Those results are kept in static fields shared by all callers and read through getProjectId and
 * getOrderFilename.
 */
package ch.velrerex.jALib.project.util;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.project.dao.ADefaultProject;
import ch.velrerex.jALib.project.gui.AProjectDataPanel;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;

public class ALibProjectmanagerUtils {

        private final  static String         PROJECT_CHOOSER_CLASS         = "ch.mbh.project.gui.ProjectChooserDialog";
        private final  static String         PROJECT_CHOOSER_METHOD_OPEN   = "openOrderChooserDialog";
        private final  static String         PROJECT_CHOOSER_METHOD_SAVE   = "openProjectChooserDialog";
        
        /**
         * Static state shared across calls: mProperties is refreshed on each activity check, and
         * the id and file name hold the last values the dialog returned, or the reset values after
         * an unsuccessful open.
         */
        private static ALibPropertiesDAO     mProperties                   = null;
        private static long                  mProjectId                    = 0;
        private static String                mOrderFilename                = null;
        
/**
 * Creates a new instance of ALibProjectmanagerUtils
 */
public ALibProjectmanagerUtils() {
}


/**
 * Checkes, if the project manager is active or not.
 * 
 * @return project manager active or not.
 */
public static boolean isProjectmanagerActive() {
    
    mProperties = (ALibPropertiesDAO)ALibGlobals.getProperties();
    return mProperties.isProjectManagerActive();
}


/**
 * Handles opening an order.
 * 
 * @return user action as return code (open, abort, etc.).
 */
public static int openOrder(String pOrderType) {
    
    int returnCode = AConstants.PROJECT_MANAGER_NOT_ACTIVE;
    if (isProjectmanagerActive() == false) {
        return returnCode;                                // Project manager not active
    }
    try {
        HashMap<String, Object> args = new HashMap<>();
        args.put("applicationName",pOrderType);
        
        // If the class or method is absent, the exception is caught below while returnCode is
        // still PROJECT_MANAGER_NOT_ACTIVE, so callers see the same code as for an inactive
        // manager.
        Class projectChooserClass = Class.forName(PROJECT_CHOOSER_CLASS);  
        Method openDialog = projectChooserClass.getMethod(PROJECT_CHOOSER_METHOD_OPEN, new Class[]{HashMap.class} );  
        // A null receiver works only for a static method; the Integer result is unboxed, and a
        // null result would throw and be caught below.
        returnCode = (Integer)openDialog.invoke( null, new Object [] {args}); 

        if (returnCode == AConstants.PROJECT_OPEN) {                            // Order opened
            mProjectId     = ((Long)args.get("projectId")).longValue();
            mOrderFilename = (String)args.get("projectPathname");
            return returnCode;
        }
    } catch (Exception ex) {
        ex.printStackTrace();
    }
    // Any outcome other than PROJECT_OPEN, including an exception, clears the stored id and file
    // name, so after openOrder the getters return 0 and null unless an order was opened.
    mProjectId     = 0;
    mOrderFilename = null;
    return returnCode;
}

/**
 * Handles saving an order.
 * 
 * @return user action as return code (save, abort, etc.).
 */
public static int saveOrder(String pOrderType, ADefaultProject pProject, AProjectDataPanel pProjectDataPanel) {

    int returnCode = AConstants.PROJECT_MANAGER_NOT_ACTIVE;
    if (isProjectmanagerActive() == false) {
        return returnCode;                                // Project manager not active
    }
    
    // An id above 0 means the project has been saved before, so no dialog is shown and the stored
    // id and file name stay as they were.
    if (pProject.getProjectId() > 0) {                    // Project already saved
        return AConstants.PROJECT_SAVE;
    }
    
    try {
        HashMap<String, Object> args = new HashMap<>();
        args.put("applicationName",pOrderType);
        args.put("fileExtension",pProject.getFileExtension());
        
        Class projectChooserClass = Class.forName(PROJECT_CHOOSER_CLASS);  
        Method saveDialog = projectChooserClass.getMethod(PROJECT_CHOOSER_METHOD_SAVE, new Class[]{HashMap.class, AProjectDataPanel.class} );  
        returnCode = (Integer)saveDialog.invoke( null, new Object [] {args, pProjectDataPanel }); 

        // A cancelled save returns here without clearing the stored id and file name, unlike
        // openOrder.
        if (returnCode != AConstants.PROJECT_SAVE) {                            // Project saving canceled
            return returnCode;
        }
        mProjectId     = ((Long)args.get("projectId")).longValue();
        mOrderFilename = (String)args.get("projectPathname");
        
        // The project takes the new id and file before the panel's getFields is called with it.
        pProject.setProjectId(mProjectId);
        pProject.setEffectiveFile(new File(mOrderFilename));
        pProjectDataPanel.getFields(pProject);

    } catch (Exception ex) {
        ex.printStackTrace();
    }
    return returnCode;
}

    public static long getProjectId() {
        return mProjectId;
    }

    public static String getOrderFilename() {
        return mOrderFilename;
    }

}
