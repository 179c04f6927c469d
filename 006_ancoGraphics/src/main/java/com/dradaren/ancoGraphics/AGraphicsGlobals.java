package com.dradaren.ancoGraphics;

import com.dradaren.ancoGraphics.gui.AEditor;

import javax.swing.ButtonGroup;
import javax.swing.JToggleButton;

/**
 * Basic object to hold references to important global objects. Access to this 
 * class is always possible.
 */
public class AGraphicsGlobals {
	/** The current editor object. */
	private static AEditor mEditor = null;

	/** The current graphics listener object. */
	private static ADefaultGraphicsListener mGraphicsListener = null;

	/** The button group containing all plans. */
	private static ButtonGroup mButtonGroupPlans = null;

	/**
	 * Method to set the current editor object.
	 * 
	 * @param pEditor  The new editor object.
	 */
	public static void setEditor(AEditor pEditor) {
		// Static, so one editor serves the whole application. getEditor() returns null until this
		// has been called.
		mEditor = pEditor;
	}

	/**
	 * Method to get a reference to the current editor object.
	 * 
	 * @return  The current editor object.
	 */
	public static AEditor getEditor() {
		return mEditor;
	}

	/**
	 * Method to set the current graphics listener object.
	 * 
	 * @param pGraphicsListener  The new graphics listener object.
	 */
	public static void setGraphicsListener(ADefaultGraphicsListener pGraphicsListener) {
		mGraphicsListener = pGraphicsListener;
	}

	/**
	 * Method to get a reference to the current graphics listener object.
	 * 
	 * @return  The current graphics listener object.
	 */
	public static ADefaultGraphicsListener getGraphicsListener() {
		return mGraphicsListener;
	}

	/**
	 * Method to add the plan toggle button to the plans button group.
	 * 
	 * @param pToggleButton  A plan toggle button.
	 */
	public static void addPlanToggleButton(JToggleButton pToggleButton) {
		// The group is created on the first plan button, and every later plan button joins the
		// same group. ButtonGroup then keeps at most one plan selected at a time.
		if (mButtonGroupPlans == null) {
			mButtonGroupPlans = new ButtonGroup();
		}
		mButtonGroupPlans.add(pToggleButton);
	}
}
