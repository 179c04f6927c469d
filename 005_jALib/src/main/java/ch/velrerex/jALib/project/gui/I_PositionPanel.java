package ch.velrerex.jALib.project.gui;

import java.awt.Component;

/**
 * Contract for the panel showing the current position below the project tree. AProjectAndPositionPanel
 * places the expanded form below the tree and the compressed form in the narrow strip when the
 * project management is compressed.
 */
public interface I_PositionPanel {

	/**
	 * Returns the full form of the position panel.
	 *
	 * @return The expanded panel.
	 */
	public Component getExpandedPanel();

	/**
	 * Returns the narrow form of the position panel.
	 *
	 * @return The compressed panel.
	 */
	public Component getCompressedPanel();
}
