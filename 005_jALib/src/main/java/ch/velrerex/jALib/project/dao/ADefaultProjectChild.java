package ch.velrerex.jALib.project.dao;

import ch.velrerex.jALib.ALibGlobals;

import java.io.Serializable;

/**
 * The data of a child (leaf) below a project node. Like a position, a child has a name and a new
 * name which is set while it is edited; AProjectTreePanel.createDefaultProjectChildName settles
 * the name under which it is stored and compares the names by toString.
 */
public class ADefaultProjectChild implements Serializable {
	static final long serialVersionUID = -3190774286508632716L;

	/** The name of the child. */
	private String mChildName;
	/** The new name of the child while it is edited; it is not stored with the project. */
	private transient String mNewChildName;

	/** Creates a new instance and stores it as the current project child in ALibGlobals. */
	public ADefaultProjectChild() {
		ALibGlobals.setProjectChild(this);
	}

	/**
	 * Stores the name of the child.
	 *
	 * @param pChildName the name of this child.
	 */
	public void setChildName(final String pChildName) {
		mChildName = pChildName;
	}

	/**
	 * Reads the name of the child.
	 *
	 * @return The name of the child.
	 */
	public String getChildName() {
		return mChildName;
	}

	/**
	 * Stores the new name of the child.
	 *
	 * @param pNewChildName the new name.
	 */
	public void setNewChildName(final String pNewChildName) {
		mNewChildName = pNewChildName;
	}

	/**
	 * Gets the new name of the child.
	 *
	 * @return the new name, null if none was set.
	 */
	public String getNewChildName() {
		return mNewChildName;
	}

	/**
	 * The child is shown in the tree with its name.
	 *
	 * @return The name of the child.
	 */
	@Override
	public String toString() {
		return mChildName;
	}
}
