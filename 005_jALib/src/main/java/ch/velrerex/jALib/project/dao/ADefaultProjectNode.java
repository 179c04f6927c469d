package ch.velrerex.jALib.project.dao;

import ch.velrerex.jALib.ALibGlobals;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The data which belongs to a project position. Up to now, a project position contain only a name and flags these values must be
 * overridden by classes which extends this class.
 */
public class ADefaultProjectNode implements I_DefaultProjectNode, Serializable, Cloneable {
    static final long serialVersionUID = 2999641578463922455L;
    /** The formatter used to create the objectID */
    protected static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("HHmmssSSS");
    /** String for filling new position name. */
    public static final String DEFAULT_PROJECT_NODE_NAME                = "DEFAULT_PROJECT_NODE_NAME";
    /** Start marker of a default node name. */
    public static final String DEFAULT_PROJECT_NODE_NAME_START          = "<";
    /** End marker of a default node name. */
    public static final String DEFAULT_PROJECT_NODE_NAME_END  = ">";

//  ----------------------------------------------------- class members ------------------------------------------------------------

    /** The objectID of this instance. */
    private String  mObjectID = new String(DATE_FORMATTER.format(new Date()));
    /** The name of the project position. */
    private String  mPositionName;
    /**
     * The new name of the ProjectNode delivered from PM. This value is only set, if a new name must be synchronised.
     */
    private transient String  mNewPositionName;
    /** The version of the project from the program. */
    private String  mProgramVersion;
    /** The terminology used. */
    private String  mTerminology;
    /** The default DrawList attached to this node. */
    private Object  mDefaultDrawList;
    /** Flag to know if the project is changeable. */
    private transient boolean mLocked;
    /** Is set to true, if the project has to be saved. */
    private transient boolean mChanged;
    /** Is set to true, if a new all values are calculated and checked. */
    private transient boolean mCalculated;
    /** Is true, if the node instance was deserialized from disk. */
    private transient boolean mOldPosition;

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//  ------------------------------------------------------- methods ----------------------------------------------------------------

    /** Creates a new instance. */
    public ADefaultProjectNode() {
        // Store the current instance in ALibGlobals
        ALibGlobals.setProjectNode(this);
    }

    /**
     * Creates a new instance using a existing instance.
     *
     * @param pPosition The existing instance; its values are not copied here.
     */
    public ADefaultProjectNode(final ADefaultProjectNode pPosition) {
        // Store the current instance in ALibGlobals
        ALibGlobals.setProjectNode(this);
    }

    /**
     * Gets the object id of this instance.
     *
     * @return The object id for this instance.
     */
    public String getObjectID() {
        return mObjectID;
    }

    /**
     * Stores the name of the project position.
     *
     * @param pPositionName the name of this node.
     */
    public void setPositionName(final String pPositionName) {
        mPositionName = pPositionName;
    }

    /**
     * Reads the name of the project position.
     *
     * @return The name of the node.
     */
    public String getPositionName() {
        return mPositionName;
    }

    /**
     * Stores the new name as it is delivered from PM.
     *
     * @param pNewPositionName the new name from PM.
     */
    public void setNewPositionName(final String pNewPositionName) {
        mNewPositionName = pNewPositionName;
    }

    /**
     * Gets the new name delivered from PM.
     *
     * @return the new name from PM.
     */
    public String getNewPositionName() {
        return mNewPositionName;
    }

    /**
     * Sets the version of the program.
     *
     * @param pProgramVersion The version of the program created the project.
     */
    public void setProgramVersion(final String pProgramVersion) {
        mProgramVersion = pProgramVersion;
    }

    /**
     * Gets the version of the program which created the project.
     *
     * @return The version of the program created the project.
     */
    public String getProgramVersion() {
        return mProgramVersion;
    }

    /**
     * Sets the terminology used. 
     *
     * @param pTerminology The terminology used.
     */
    public void setTerminology(final String pTerminology) {
        mTerminology = pTerminology;
    }

    /**
     * Gets the terminology used.
     *
     * @return The terminology used.
     */
    public String getTerminology() {
        return mTerminology;
    }

    /**
     * Sets the lock state of the position.
     * 
     * @param pLocked The states of the lock.
     */
    public void setLocked(final boolean pLocked) {
        mLocked = pLocked;
    }

    /**
     * Is the node lock or not? Must be overrided by subclasses which support locking.
     *
     * @return The lock state of the node.
     */
    public boolean isLocked() {
        return mLocked;
    }

    /**
     * Marks the node as changed.
     * 
     * @param pChanged the changed new state of the node.
     */
    public void setChanged(final boolean pChanged) {
        mChanged = pChanged;
    }

    /**
     * Is the node changed?
     *
     * @return pChanged - Returns true, if the dialog was changed.
     */
    public boolean isChanged() {
        return mChanged;
    }

    /**
     * Sets the state of the node. It is set to true, if all necessary values were checked and calculated.
     * 
     * @param pCalculated Marks the calculation as done/deleted.
     */
    public void setCalculated(final boolean pCalculated) {
        mCalculated = pCalculated;
    }

    /**
     * Returns the state of the calculation. It is true, if all necessary values were checked and calculated.
     *
     * @return The state of the calculation.
     */
    public boolean isCalculationOK() {
        return mCalculated;
    }

    /**
     * Sets the flag which is true, if the node was deserialized from disk.
     * @param pOldPosition - true, if the object was deserialized from disk.
     */
    public void setOldPosition(final boolean pOldPosition) {
        mOldPosition = pOldPosition;
    }

    /**
     * Is true, if the node estance was deserialized from disk.
     * @return - true, if the object was deserialized from disk.
     */
    public boolean isOldPosition() {
        return mOldPosition;
    }
    
    /**
     * Returns the default DrawList.
     *
     * @return The default DrawList or null if no DrawList is available.
     */
    public Object getDefaultDrawList() {
        return mDefaultDrawList;
    }

    /**
     * Sets the default DrawList.
     *
     * @param defaultDrawList The new default DrawList to set.
     */
    public void setDefaultDrawList(final Object defaultDrawList) {
        mDefaultDrawList = defaultDrawList;
    }
    
    /**
     * The name of the position must be used as description in the jTree.
     *
     * @return The name of the position.
     */
    @Override
    public String toString() {
        return mPositionName;
    }

    /**
     * Creates a duplicate of this object.
     *
     * @return The duplicate object.
     * @throws CloneNotSupportedException Exception which must never be thrown.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            throw ex;
        }
    }

    /**
     * Creates a clone of this object to be kept as backup for undoing.
     *
     * @return The object clone.
     * @throws CloneNotSupportedException Exception which must never be thrown.
     */
    public Object createBackupForUndoing() throws CloneNotSupportedException {
        try {
            return super.clone();
        } catch (CloneNotSupportedException ex) {
            throw ex;
        }
    }

}
