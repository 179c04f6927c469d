/*
 * Runs a toolbar toggle button whose popup offers rotate right, rotate left, user-defined and
 * reset, and performs the rotations those entries ask for. Selecting the button in doIt shows the
 * popup to the button's left, and deselecting it clears the rubberband and cursor. rotate splits
 * an angle into steps from createAngles and applies them to the selected element, or to the editor
 * when nothing is selected, redrawing and pausing after each step. rotate, resetRotation and a
 * cancelled popup each unselect the button, so its state follows the popup.
 */
package com.dradaren.ancoGraphics.commands;

import ch.velrerex.jALib.swing.AToolBarToggleButton;

import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.awt.Cursor;
import java.awt.Dimension;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Manage the main button for the rotation selection
 */
public class AToolBarCommandRotations extends AToolBarCommand implements PopupMenuListener {
	/** Tooltip text for the button */
	private static final String TOOLTIP_KEY     = "TOOLTIP_BUTTON_ROTATIONS";
	
	/** Default description for the button */
	private static final String DESCRIPTION_KEY = "DESCRIPTION_BUTTON_ROTATIONS";

	/** Size of the menuitems */
	private static final Dimension MENUITME_SIZE = new Dimension(20,20);
	
	/** the context-menu for this button */
	private JPopupMenu mToolsContext  = null;

	/** singleton-instance of the AToolBarCommandRotations command */
	private static AToolBarCommandRotations mInstance = null;
	
	/**
	 * Get the singleton-instance of the AToolBarCommandRotations
	 * @return the singleton-instance of AToolBarCommandRotations
	 */
	public static AToolBarCommandRotations getInstance(){
		// Created lazily on the first call; later calls return the same instance.
		if (mInstance == null){
			mInstance = new AToolBarCommandRotations();
		}
		return mInstance;
	}
	
	/**
	 * Constructor for this class
	 */
	public AToolBarCommandRotations(){
		super("ge.rotations", false);
		this.setShortDescription(TOOLTIP_KEY);
		this.setLongDescription(DESCRIPTION_KEY);
		this.setToolBarID("0");
		// Creates the toggle button that setSelected, doIt, rotate, resetRotation and
		// popupMenuCanceled cast getComponent() to.
		this.createToggleButton();
		this.initContextMenu();
	}
	
	/**
	 * Initialisation of the popup (context-) menu
	 * 
	 */
	private void initContextMenu(){
		// Each rotation command is given this instance, and setComponent below links each command
		// back to its own menu item.
		ACommandRotateRight       commandRotateRight       = new ACommandRotateRight(this);
		ACommandRotateLeft        commandRotateLeft        = new ACommandRotateLeft(this);
		ACommandRotateUserDefined commandRotateUserDefined = new ACommandRotateUserDefined(this);
		ACommandRotateReset       commandRotateReset       = new ACommandRotateReset(this);
		
		JMenuItem menuItemRotateRight       = new JMenuItem(commandRotateRight);
		menuItemRotateRight.setPreferredSize(MENUITME_SIZE);
		commandRotateRight.setComponent(menuItemRotateRight);
		JMenuItem menuItemRotateLeft        = new JMenuItem(commandRotateLeft);
		menuItemRotateLeft.setPreferredSize(MENUITME_SIZE);
		commandRotateLeft.setComponent(menuItemRotateLeft);
		JMenuItem menuItemRotateUserDefined = new JMenuItem(commandRotateUserDefined);
		menuItemRotateUserDefined.setPreferredSize(MENUITME_SIZE);
		commandRotateUserDefined.setComponent(menuItemRotateUserDefined);
		JMenuItem menuItemRotateReset       = new JMenuItem(commandRotateReset);
		menuItemRotateReset.setPreferredSize(MENUITME_SIZE);
		commandRotateReset.setComponent(menuItemRotateReset);
		
		// The popup reports to this class so that cancelling it unselects the button; items appear
		// in the order right, left, user-defined, reset.
		mToolsContext = new JPopupMenu();
		mToolsContext.addPopupMenuListener(this);
		mToolsContext.setPopupSize(30, 80);
		mToolsContext.add(menuItemRotateRight);
		mToolsContext.add(menuItemRotateLeft);
		mToolsContext.add(menuItemRotateUserDefined);
		mToolsContext.add(menuItemRotateReset);
	}

	/**
	 * Set the button selected
	 */
	public void setSelected(boolean pIsSelected){
		AToolBarToggleButton button = (AToolBarToggleButton)this.getComponent();
		
		button.setSelected(pIsSelected);
	}
	
	@Override
	public void doIt(){
		AEditor ed = AGraphicsGlobals.getEditor();
		if(ed == null){
			return;
		}
		ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
		if(gl == null){
			return;
		}
		
		AToolBarToggleButton button = (AToolBarToggleButton)this.getComponent();
		if(button.isSelected()){
			// Before the popup has been shown its width is 0, so the 30 pixel width given to
			// setPopupSize is used instead; the negative x places the popup left of the button.
			int popupOffset = mToolsContext.getWidth();
			if(popupOffset == 0){
				popupOffset = 30;
			}
			mToolsContext.show(button, -popupOffset, 0);
		}
		else{
			gl.setDefaultRubberband(null);
			ed.getDrawingPanel().setCursor(Cursor.getDefaultCursor());
		}
	}

	@Override
	public void undoIt(){
	}

	/**
	 * Rotate the selected element, or the whole drawing if nothing is selected
	 * @param pRotationAngle angle of rotation in degree
	 */
	public void rotate(int pRotationAngle){
		// Java's remainder keeps the sign, so -370 becomes -10 and 720 becomes 0; a zero angle
		// skips rotating but still unselects the button, and it keeps createAngles from dividing
		// by zero.
		pRotationAngle = pRotationAngle % 360;
		if(pRotationAngle != 0){
			ADefaultGraphicsListener gl = AGraphicsGlobals.getGraphicsListener();
			if(gl == null){
				return;
			}
			
			AEditor ed = AGraphicsGlobals.getEditor();
			if(ed == null){
				return;
			}
			
			// Each row holds a step angle and a pause in milliseconds; beforeAction(4) and
			// afterAction(4) bracket all the steps.
			int[][] angleList = this.createAngles(pRotationAngle);
			I_GraphicElement selectedElement = gl.getSelectedElement();
			if(selectedElement != null){
				if(selectedElement.isRotatable()){
					try{
						ed.beforeAction(4);
						for (int[] element : angleList) {
							selectedElement.rotate(element[0]);
							ed.resetScreen();
							Thread.sleep(element[1]);
						}
						ed.afterAction(4);
					}
					catch (InterruptedException ex){
						System.out.println("rotate() Exception:" + ex.getMessage());
					}
				}
			}
			else{
				try{
					ed.beforeAction(4);
					for (int[] element : angleList) {
						ed.rotate(element[0]);
						ed.resetScreen();
						Thread.sleep(element[1]);
					}
					ed.afterAction(4);
				}
				catch (InterruptedException ex){
					System.out.println("rotate() Exception:" + ex.getMessage());
				}
			}
			ed.resetScreen();
		}
		
		AToolBarToggleButton button = (AToolBarToggleButton)this.getComponent();
		button.setSelected(false);
	}

	/**
	 * Create a double dimensional array for the n rotations
	 *  	int[][0] = Angle 
	 * 		int[][1] = sleeptime 
	 * @param pRotationAngle angle to rotate
	 * @return an rotation array 
	 */
	private int[][] createAngles(int pRotationAngle) {
		// Example for 10 degrees: absAngle 10, sign 1, size 3 plus 1 for rest 1, giving rows (3,
		// 87), (3, 93), (3, 98) and then (1, 0), which sum to 10.
		double deltaT = 100.0;
		int  steps = 3;
		int absAngle = Math.abs(pRotationAngle);
		int  sign = pRotationAngle / absAngle;
		int  size = absAngle / steps;
		int  rest = sign * (absAngle % steps);
		if(rest  != 0) size++;
		int[][] angleList = new int[size][2];
		double f = Double.NaN;
		int t = 0;
		int ii = 0;
		for(int angle = steps; angle <= absAngle; angle += steps){
			// f lies between 0 and 2, so each pause is 0 to 200 ms; the last full step's argument
			// is within 2 degrees of 360, giving a pause near 100 ms.
			f = Math.sin(Math.toRadians(angle + (360  -  absAngle))) + 1; 
			t = (int)(f * deltaT);
			angleList[ii][0] = sign * steps;
			angleList[ii][1] = t;
			ii++;
		}
		// The leftover 1 or 2 degrees, carrying the sign, fill the extra last row with no pause.
		if (rest != 0){
			angleList[size-1][0] = rest;
			angleList[size-1][1] = 0;
		}
		return angleList;
	}

	/**
	 * Reset to the original angle ( 0°)
	 */
	public void resetRotation(){
		AEditor ed = AGraphicsGlobals.getEditor();
		if(ed == null){
			return;
		}
		// Resets the editor's rotation angle, not that of a selected element, then redraws.
		ed.resetRotationAngle();
		ed.resetScreen();

		AToolBarToggleButton button = (AToolBarToggleButton)this.getComponent();
		button.setSelected(false);
	}

	public void popupMenuCanceled(PopupMenuEvent e) {
		// Closing the popup without a choice unselects the toggle button so it matches the closed
		// menu.
		AToolBarToggleButton button = (AToolBarToggleButton)this.getComponent();
		button.setSelected(false);
	}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
	}
}
