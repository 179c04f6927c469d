package ch.mbh.comax.dao;

import ch.mbh.comax.graphics.ComaxDrawList;
import ch.mbh.comax.rules.I_Rule;

import com.dradaren.ancoGraphics.j3d.Point3d;

/**
 * Data access object for a Comax.
 */
public interface I_ComaxDAO {
	/**
	 * Not defined external value
	 */
	public static final String NOT_DEFINED = "NOT_DEFINED";
	
	/**
	 * Set the key for this comax 
	 */
	public void setKey(String pKey);
	
	/**
	 * Return the key for this comax 
	 */
	public String getKey();

	/**
	 * Update the graphics references
	 */
	public void updateGraphics(ComaxDrawList pComaxDrawList);

	/**
	 * Set the rule
	 */
	public void setRule(I_Rule pRule);

	/**
	 * Return <code>true</code> (valid), if the comax is valid
	 */
	public boolean isValid();
	
	/**
	 * Return <code>true</code> (valid), if the passed combination
	 * of ComaxType and Construction is equal with the parameters
	 * of the actual comax
	 */
	public boolean isValid(I_ComaxTypeDAO pComaxType, I_ConstructionDAO pConstruction);
	
	/**
	 * Return <code>true</code> (valid), if the passed combination
	 * of ComaxType, Construction and Order Sequence is equal with the parameters
	 * of the actual comax
	 */
	public boolean test(I_ComaxTypeDAO pComaxType, I_ConstructionDAO pConstruction, 
			int pSheetWidth, int pSteelDiameter,
			int pStirrupWidth, int pStirrupHeight, int pStirrupSpacing,
			int pAnchorLength);


	/**
	 * Set the ComaxType
	 */
	public void setComaxType(I_ComaxTypeDAO pComaxType);

	/**
	 * Return the ComaxType
	 */
	public I_ComaxTypeDAO getComaxType();
	
	/**
	 * Set the Construction by a key only (transient reference!)
	 */
	public void setConstructionKey(String pConstructionKey);

	/**
	 * Return the Construction
	 */
	public I_ConstructionDAO getConstruction();
	
	/**
	 * Set the construction of the comax
	 */
	public void setConstruction(I_ConstructionDAO pConstruction);

	/**
	 * Return the anchor length
	 */
	public int getAnchorLength();

	/**
	 * Set the anchor length
	 */
	public void setAnchorLength(int anchorLength);

	/**
	 * Return the anchor length 1
	 */
	public int getAnchorLength1();

	/**
	 * Set the anchor length 1
	 */
	public void setAnchorLength1(int anchorLength1);

	/**
	 * Return the packing
	 */
	public int getPacking();
	
	/**
	 * Set the packing
	 */
	public void setPacking(int packing);

	/**
	 * Create the anchor point for the comax for a 3D viewer
	 */
	public Point3d createAnchorPoint();
	
	/**
	 * Return the sheet height
	 */
	public int getSheetHeight();

	/**
	 * Return the sheet length
	 */
	public int getSheetLength();
	
	/**
	 * Set the sheet length
	 */
	public void setSheetLength(int sheetLength);
	
	/**
	 * Return the sheet width
	 */
	public int getSheetWidth();
	
	/**
	 * Set the sheet width
	 */
	public void setSheetWidth(int sheetWidth);

	/**
	 * Return the steel diameter
	 */
	public int getSteelDiameter();
	
	/**
	 * Set the steel diameter
	 */
	public void setSteelDiameter(int steelDiameter);

	/**
	 * Return the stirrup height
	 */
	public int getStirrupHeight();
	
	/**
	 * Set the stirrup height
	 */
	public void setStirrupHeight(int stirrupHeight);

	/**
	 * Return the stirrup height 1
	 */
	public int getStirrupHeight1();
	
	/**
	 * Set the stirrup height 1
	 */
	public void setStirrupHeight1(int stirrupHeight1);

	/**
	 * Return the stirrup spacing
	 */
	public int getStirrupSpacing();
	
	/**
	 * Set the stirrup spacing
	 */
	public void setStirrupSpacing(int stirrupSpacing);

	/**
	 * Return the stirrup width
	 */
	public int getStirrupWidth();
	
	/**
	 * Set the stirrup width
	 */
	public void setStirrupWidth(int stirrupWidth);

	/**
	 * Return the stirrup width 1
	 */
	public int getStirrupWidth1();
	
	/**
	 * Set the stirrup width 1
	 */
	public void setStirrupWidth1(int stirrupWidth1);

	/**
	 * Return the weight
	 */
	public double getWeight();
	
	/**
	 * Set the weight
	 */
	public void setWeight(double weight);

	/**
	 * Create a local copy
	 */
	public I_ComaxDAO clone();
}
