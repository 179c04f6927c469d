package ch.velrerex.jALib.project.dao;

/**
 * All possible ProjectNode classes, such as a node containing a sheet pile or a node containing the plan must have the same port
 * variables to access the most importatnt values. This interface tells, which methods may be used without type cast. A casting is
 * done, if one or more specific attributes are necessary.
 */
public interface I_DefaultProjectNode {
    /**
     * Stores the name of the project position.
     *
     * @param pPositionName the name of this node.
     */
    public void setPositionName(final String pPositionName);

    /**
     * Reads the name of the project position.
     *
     * @return The name of the node.
     */
    public String getPositionName();

    /**
     * Stores the new name as it is delivered from PM.
     *
     * @param pNewPositionName the new name from PM.
     */
    public void setNewPositionName(final String pNewPositionName);

    /**
     * Gets the new name delivered from PM.
     *
     * @return the new name from PM.
     */
    public String getNewPositionName();

    /**
     * Sets the version of the program.
     *
     * @param pProgramVersion The version of the program created the project.
     */
    public void setProgramVersion(final String pProgramVersion);

    /**
     * Gets the version of the program which created the project.
     *
     * @return The version of the program created the project.
     */
    public String getProgramVersion();

    /**
     * Sets the terminology used.
     *
     * @param pTerminology The terminology used.
     */
    public void setTerminology(final String pTerminology);

    /**
     * Gets the terminology used.
     *
     * @return The terminology used.
     */
    public String getTerminology();

    /**
     * Sets the lock state of the position.
     * 
     * @param pLocked The states of the lock.
     */
    public void setLocked(final boolean pLocked);

    /**
     * Is the node lock or not? Must be overrided by subclasses which support locking.
     *
     * @return The lock state of the node.
     */
    public boolean isLocked();

    /**
     * Marks the node as changed.
     * 
     * @param pChanged the changed new state of the node.
     */
    public void setChanged(final boolean pChanged);

    /**
     * Is the node changed?
     *
     * @return pChanged - Returns true, if the dialog was changed.
     */
    public boolean isChanged();

    /**
     * Sets the state of the node. It is set to true, if all necessary values were checked and calculated.
     * 
     * @param pCalculated Marks the calculation as done/deleted.
     */
    public void setCalculated(final boolean pCalculated);

    /**
     * Returns the state of the calculation. It is true, if all necessary values were checked and calculated.
     *
     * @return The state of the calculation.
     */
    public boolean isCalculationOK();
    
    /**
     * Sets the default DrawList.
     *
     * @param defaultDrawList The new default DrawList to set.
     */
    public void setDefaultDrawList(final Object defaultDrawList);

    /**
     * Returns the default DrawList.
     *
     * @return The default DrawList or null if no DrawList is available.
     */
    public Object getDefaultDrawList();
}
