package ch.mbh.comax.dao;

import ch.mbh.comax.graphics.ComaxDrawList;
import ch.mbh.comax.rules.I_Rule;

import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Data access object for the Construction
 */
public interface I_ConstructionDAO {
	/**
	 * Order modes
	 */
	public static final int ORDER_MODE_COMBOBOX = 0;
	/**
	 * These are compile-time constants, so their values are built into the classes that use them.
	 * Changing a value requires recompiling those callers.
	 */
	public static final int ORDER_MODE_DIALOG = 1;
	
	/**
	 * Set the key
	 */
	public void setKey(String pKey);
	
	/**
	 * Get the key
	 */
	public String getKey();
	
	/**
	 * Set the rules
	 */
	public void setRules(Map<String, I_Rule> pRules);

	/**
	 * Get the rule
	 */
	public I_Rule getRule(String pKey);

	/**
	 * Return <code>true</code> (valid), if the construction form is valid
	 */
	public boolean isValid();
	
	/**
	 * Return the limited value
	 */
	public int getLimitedValue();

	/**
	 * Set the comax types, with that this construction can be combined
	 */
	public void setComaxTypes(String pComaxTypes);

	/**
	 * Set the stirrup width
	 */
	public void setStirrupWidth(String pStirrupWidth);

	/**
	 * Set the amount of comax sheets
	 */
	public void setSheetCount(int pSheetCount);
	
	/**
	 * Get the amount of comax sheets
	 */
	public int getSheetCount();
	
	/**
	 * Set the visibility of the stirrup height 1
	 */
	public void setVisibleH1(boolean pVisibleH1);
	
	/**
	 * Return <code>true</code>, if the stirrup height 1 is visible
	 */
	public boolean isVisibleH1();

	/**
	 * Set the visibility of the anchor length 1
	 */
	public void setVisibleL1(boolean pVisibleL1);
	
	/**
	 * Return <code>true</code>, if the anchor length 1 is visible
	 */
	public boolean isVisibleL1();

	/**
	 * Set the visibility of the stirrup width 1
	 */
	public void setVisibleB1(boolean pVisibleB1);
	
	/**
	 * Return <code>true</code>, if the stirrup width 1 is visible
	 */
	public boolean isVisibleB1();

	/**
	 * Set the visibility of the stirrup width
	 */
	public void setVisibleB(boolean pVisibleB);
	
	/**
	 * Return <code>true</code>, if the stirrup width is visible
	 */
	public boolean isVisibleB();

	/**
	 * Set the image icon reference
	 */
	public void setImageIcon(ImageIcon pImageIcon);
	
	/**
	 * Return the image icon reference
	 */
	public ImageIcon getImageIcon();
	
	/**
	 * Set the description text key
	 */
	public void setDescriptionTextKey(String pDescriptionTextKey);
	
	/**
	 * Return the description text key
	 */
	public String getDescriptionTextKey();
	
	/**
	 * Set the type text key
	 */
	public void setTypeTextKey(String pTypeTextKey);
	
	/**
	 * Return the type text key
	 */
	public String getTypeTextKey();
	
	/**
	 * Set the list order number
	 */
	public void setListOrderNumber(int pListOrderNumber);
	
	/**
	 * Return the list order number
	 */
	public int getListOrderNumber();
	
	/**
	 * Set the dialog order number
	 */
	public void setDialogOrderNumber(int pDialogOrderNumber);
	
	/**
	 * Return the dialog order number
	 */
	public int getDialogOrderNumber();
	
	/**
	 * Set the comax reference
	 */
	public void setComax(I_ComaxDAO pComax);

	/**
	 * Create the measure lines of the comax
	 */
	public void createMeasureLines(ComaxDrawList pComaxDrawList);
	
	/**
	 * Compare with another construction
	 */
	public boolean equals(I_ConstructionDAO pConstructionForm);
	
	/**
	 * Create a local copy
	 */
	public Object clone();
}
