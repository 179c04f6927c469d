/*
 * Holds application-wide state in static fields, each with a plain setter and getter: the current
 * project, node, child, properties, tree panel, model, listeners, frame, file extension and the
 * visible help popup. Most values are stored as untyped Objects, so callers cast them; for
 * example, AInputField.focusGained casts the properties to ALibPropertiesDAO, and ABrowserControl
 * reads the frame through getFrame. Nothing is synchronized, and every field starts as null, so
 * each getter returns null until its setter has run.
 */
package ch.velrerex.jALib;

import ch.velrerex.jALib.project.control.ALibActionListener;
import ch.velrerex.jALib.project.control.ALibFocusListener;
import ch.velrerex.jALib.project.model.ALibModel;

import javax.swing.JFrame;
import javax.swing.Popup;

/**
 * ALib globals.
 */
public class ALibGlobals
{
    /** The current project. */
    private static Object mProject = null;

    /** The current project node. */
    private static Object mProjectNode = null;

    /** The current project child. */
    private static Object mProjectChild = null;

    /** The current properties. */
    private static Object mProperties = null;

    /** The current project tree panel. */
    private static Object mProjectTreePanel = null;

    /** The current project model. */
    private static ALibModel mModel = null;

    private static ALibFocusListener mFocusListener = null;
    private static ALibActionListener mActionListener = null;

    /** The visible frame. */
    private static Object mFrame = null;

    /** The saved file extension. */
    private static String mFileExtension = null;
    
    /**
     * Tracks the single help popup currently shown. AInputField.focusGained calls
     * hideVisibleHelpButton to close it before showing its own help button.
     */
    private static Popup mVisibleHelpButton = null;

    public static void setProject(Object pProject)
    {
        mProject = pProject;
    }

    public static Object getProject()
    {
        return mProject;
    }

    public static void setProjectNode(Object pProjectNode)
    {
        mProjectNode = pProjectNode;
    }

    public static Object getProjectNode()
    {
        return mProjectNode;
    }

    public static void setProjectChild(Object pProjectChild)
    {
        mProjectChild = pProjectChild;
    }

    public static Object getProjectChild()
    {
        return mProjectChild;
    }

    public static void setProperties(Object pProperties)
    {
        mProperties = pProperties;
    }

    public static Object getProperties()
    {
        return mProperties;
    }

    public static void setProjectTreePanel(Object pProjectTreePanel)
    {
        mProjectTreePanel = pProjectTreePanel;
    }

    public static Object getProjectTreePanel()
    {
        return mProjectTreePanel;
    }

    public static void setModel(ALibModel pModel)
    {
        mModel = pModel;
    }

    public static ALibModel getModel()
    {
        return mModel;
    }

    public static void setFocusListener(ALibFocusListener pFocusListener)
    {
        mFocusListener = pFocusListener;
    }

    public static ALibFocusListener getFocusListener()
    {
        return mFocusListener;
    }

    public static void setActionListener(ALibActionListener pActionListener)
    {
        mActionListener = pActionListener;
    }

    public static ALibActionListener getActionListener()
    {
        return mActionListener;
    }

    public static void setFrame(Object pFrame)
    {
        mFrame = pFrame;
    }

    public static Object getFrameObject()
    {
        return mFrame;
    }

    /**
     * Casts the stored frame, so a frame set as any non-JFrame object makes this throw
     * ClassCastException, while getFrameObject returns it uncast. Null passes the cast and is
     * returned as null, which ABrowserControl checks before changing the cursor.
     */
    public static JFrame getFrame()
    {
        return (JFrame)mFrame;
    }

    public static void setFileExtension(String pFileExtension)
    {
        mFileExtension = pFileExtension;
    }

    public static String getFileExtension()
    {
        return mFileExtension;
    }

	public static Popup getVisibleHelpButton() 
	{
		return mVisibleHelpButton;
	}

	public static void setVisibleHelpButton(Popup visibleHelpButton) 
	{
		mVisibleHelpButton = visibleHelpButton;
	}
	
	/**
	 * Hides the popup and then clears the reference, so a second call finds null and does nothing
	 * instead of hiding the same Popup again.
	 */
	public static void hideVisibleHelpButton()
	{
		if(mVisibleHelpButton != null)
		{
			mVisibleHelpButton.hide();
			mVisibleHelpButton = null;
		}
	}
}
