package ch.mbh.comax.dao;

import ch.velrerex.jALib.ATrace;
import ch.mbh.comax.graphics.A_BaseComaxType;
import ch.mbh.comax.graphics.A_BaseContruction;
import ch.mbh.comax.graphics.ComaxDrawList;
import ch.mbh.comax.graphics.PlanTitleShape;
import ch.mbh.comax.rules.I_Rule;
import ch.mbh.comax.util.ComaxGlobals;

import com.dradaren.ancoGraphics.AGraphicsGlobals;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.j3d.Point3d;

import java.io.Serializable;
import java.util.Objects;

/**
 * Data access object for a Comax.
 */
public class ComaxDAO implements I_ComaxDAO, Cloneable, Serializable {
	/**
	 * Serializable UID
	 */
	static final long serialVersionUID = 7954785694281013362L;

	/**
	 * The language dependent descriptions
	 */
	private static final String DESCRIPTION_PLAN_XY = "comax.editor.descriptionPlanXY";
	private static final String DESCRIPTION_PLAN_YZ = "comax.editor.descriptionPlanYZ";
	private static final String DESCRIPTION_PLAN_XZ = "comax.editor.descriptionPlanXZ";

	/**
	 * The key for this Comax
	 */
	private String mKey;

	/**
	 * The rule which defines, if a comax is valid.
	 */
	private I_Rule mRule = null;

	/**
	 * The ComaxType reference
	 */
	private String mComaxTypeKey;
	private I_ComaxTypeDAO mComaxType = null;

	/**
	 * The Construction reference
	 */
	private String mConstructionKey;
	private I_ConstructionDAO mConstruction = null;

	/**
	 * The attributes for a comax
	 */
	private int mSheetWidth;
	private int mSheetLength;
	private int mPerforation;
	private int mSteelDiameter;
	private int mStirrupWidth;
	private int mStirrupHeight;
	private int mStirrupSpacing;
	private int mAnchorLength;
	private int mStirrupWidth1;
	private int mStirrupHeight1;
	private int mAnchorLength1;
	private int mPacking;
	private double mWeight;

	/**
	 * The graphics anchor point of the comax
	 */
	private transient Point3d mAnchorPoint = null;

	/**
	 * The plan title
	 */
	private transient PlanTitleShape mTextPlanXY = null;
	private transient PlanTitleShape mTextPlanYZ = null;
	private transient PlanTitleShape mTextPlanXZ = null;

	/**
	 * Set the key for this comax 
	 */
	public void setKey(String pKey) {
		mKey = pKey;
	}
	
	/**
	 * Get the key for this comax 
	 */
	public String getKey() {
		return mKey;
	}
	
	/**
	 * Return the comax type key
	 */
	public String getComaxTypeKey() {
		return mComaxTypeKey;
	}

	/**
	 * Return the construction key 
	 */
	public String getConstructionKey() {
		return mConstructionKey;
	}
	
	/**
	 * Update the graphics 
	 */
	public void updateGraphics(ComaxDrawList pComaxDrawList) {
		// Clearing first keeps repeated calls from adding the same shapes to the list again.
		pComaxDrawList.clear();
		// Both fields are read directly, not through the lazy getters, so the type and
		// construction must already be set before this is called. The objects must also extend
		// these graphics base classes, or the cast fails.
		pComaxDrawList.addElement((A_BaseComaxType) mComaxType);
		pComaxDrawList.addElement((A_BaseContruction) mConstruction);
		mComaxType.createMeasureLines(pComaxDrawList);
		mConstruction.createMeasureLines(pComaxDrawList);
		drawPlanText(pComaxDrawList);
		// Centering runs after every element, measure line and title is in the list, so the frame
		// takes all of them into account.
		pComaxDrawList.centerFrame();
		
		// reset the editor screen
		AEditor editor = AGraphicsGlobals.getEditor();
		editor.resetScreen();
	}

	/**
	 * Create the plan text elements
	 */
	private void drawPlanText(ComaxDrawList pComaxDrawList) {
		// The three titles are always created together, so checking XY alone is enough. They are
		// transient, so after deserialization they are built again here.
		if (mTextPlanXY == null) {
			mTextPlanXY = new PlanTitleShape(DESCRIPTION_PLAN_XY, 1);
			mTextPlanYZ = new PlanTitleShape(DESCRIPTION_PLAN_YZ, 2);
			mTextPlanXZ = new PlanTitleShape(DESCRIPTION_PLAN_XZ, 3);
		}
		pComaxDrawList.addNaturalElement(mTextPlanXY);
		pComaxDrawList.addNaturalElement(mTextPlanYZ);
		pComaxDrawList.addNaturalElement(mTextPlanXZ);
	}
	
	/**
	 * Set the rule
	 */
	public void setRule(I_Rule pRule) {
		mRule = pRule;
	}
	
	/**
	 * Return <code>true</code> (valid), if the comax is valid
	 */
	public boolean isValid() {
		// Without a rule, a comax counts as valid.
		if (mRule != null) {
			return mRule.isValid();
		}
		return true;
	}
	
	/**
	 * Return <code>true</code> (valid), if the passed combination
	 * of ComaxType and Construction is equal with the parameters
	 * of the actual comax
	 */
	public boolean isValid(I_ComaxTypeDAO pComaxType, I_ConstructionDAO pConstruction) {
		// A comax whose keys are not set never matches any combination.
		if (mComaxTypeKey == null || mConstructionKey == null) {
			return false;
		}
		
		if (mComaxTypeKey.equals(pComaxType.getKey()) && mConstructionKey.equals(pConstruction.getKey())) {
			return true;
		}
		return false;
	}
	
	/**
	 * Return <code>true</code> (valid), if the passed combination
	 * of ComaxType, Construction and Order Sequence is equal with the parameters
	 * of the actual comax
	 */
	public boolean test(I_ComaxTypeDAO pComaxType, I_ConstructionDAO pConstruction, 
						int pSheetWidth, int pSteelDiameter,
						int pStirrupWidth, int pStirrupHeight, int pStirrupSpacing,
						int pAnchorLength) {
		// Only these fields are compared. Length, perforation, packing, weight and the "1" values
		// do not take part.
		if (!isValid(pComaxType, pConstruction)) {
			return false;
		}

		if (mSheetWidth == pSheetWidth && mSteelDiameter == pSteelDiameter 
				&& mStirrupWidth == pStirrupWidth && mStirrupHeight == pStirrupHeight
				&& mStirrupSpacing == pStirrupSpacing && mAnchorLength == pAnchorLength) {
			return true;
		}
		return false;
	}

	/**
	 * Set the ComaxType by a key only (transient reference!)
	 */
	public void setComaxTypeKey(String pComaxTypeKey) {
		mComaxTypeKey = pComaxTypeKey;
	}
	
	/**
	 * Set the ComaxType  
	 */
	public void setComaxType(I_ComaxTypeDAO pComaxType) {
		// The key is taken from the object so that the key and the reference cannot drift apart.
		// The back-link to this comax is set as well.
		mComaxTypeKey = pComaxType.getKey();
		mComaxType = pComaxType;
		mComaxType.setComax(this);
	}
	
	/**
	 * Return the ComaxType  
	 */
	public I_ComaxTypeDAO getComaxType() {
		// The lazy load stores a clone of the database entry, not the entry itself, and unlike
		// setComaxType it sets no back-link.
		if (mComaxType == null) {
			// helper mechanism to get the ComaxType by a key
		    mComaxType = (I_ComaxTypeDAO) ComaxGlobals.getDatabase().getComaxType(mComaxTypeKey).clone();
		}
		return mComaxType;
	}

	/**
	 * Set the Construction by a key only (transient reference!)
	 */
	public void setConstructionKey(String pConstructionKey) {
		mConstructionKey = pConstructionKey;
	}
	
	/**
	 * Return the Construction  
	 */
	public I_ConstructionDAO getConstruction() {
		if (mConstruction == null) {
			// helper mechanism to get the Construction by a key
	    	mConstruction = (I_ConstructionDAO) ComaxGlobals.getDatabase().getConstruction(mConstructionKey).clone(); 
		}
		return mConstruction;
	}
	
	/**
	 * Set the Construction
	 */
	public void setConstruction(I_ConstructionDAO pConstruction) {
		mConstruction = pConstruction;
		mConstructionKey = pConstruction.getKey();
		mConstruction.setComax(this);
	}
	
	/**
	 * Create the anchor point for the comax for a 3D viewer
	 */
	public Point3d createAnchorPoint() {
		// reuse the stored anchor point instance
		if (mAnchorPoint == null) {
			mAnchorPoint = new Point3d();
		}
		
		// This centers the comax on the origin. For example, a length of 1000 gives x = -500.
		mAnchorPoint.x = -(double) mSheetLength / 2.0;
		// getSheetHeight resolves the type through getComaxType(), so a key alone is enough here.
		mAnchorPoint.y = (double) getSheetHeight() / 2.0;

		if (getConstruction().getSheetCount() == 2) {
			// Two sheets: with a width of 150 and a stirrup width of 400, 320 < 420, so the total
			// width is 420 and z = -210.
			int totalWidth = 2 * mSheetWidth + 20;	// 2 sheets and some space between ...
			if (totalWidth < mStirrupWidth + 20) {	// ... or the stirrup width, if it is greater
				totalWidth = mStirrupWidth + 20;
			}
			mAnchorPoint.z = -(double) totalWidth / 2.0;
		} else {
			mAnchorPoint.z = -(double) mSheetWidth / 2.0;
		}
		return mAnchorPoint;
	}
	
	/**
	 * Return the sheet height
	 */
	public int getSheetHeight() {
		// This uses getComaxType(), so the type is resolved if only the key is set.
		return getComaxType().getDefaultHeight();
	}

	/**
	 * Return the sheet length
	 */
	public int getSheetLength() {
		return mSheetLength;
	}
	
	/**
	 * Set the sheet length
	 */
	public void setSheetLength(int sheetLength) {
		mSheetLength = sheetLength;
	}
	
	/**
	 * Return the sheet width
	 */
	public int getSheetWidth() {
		return mSheetWidth;
	}
	
	/**
	 * Set the sheet width
	 */
	public void setSheetWidth(int sheetWidth) {
		mSheetWidth = sheetWidth;
	}

	/**
	 * Return the perforation
	 */
	public int getPerforation() {
		return mPerforation;
	}
	
	/**
	 * Set the perforation
	 */
	public void setPerforation(int perforation) {
		mPerforation = perforation;
	}

	/**
	 * Return the steel diameter
	 */
	public int getSteelDiameter() {
		return mSteelDiameter;
	}
	
	/**
	 * Set the steel diameter
	 */
	public void setSteelDiameter(int steelDiameter) {
		mSteelDiameter = steelDiameter;
	}

	/**
	 * Return the stirrup height
	 */
	public int getStirrupHeight() {
		return mStirrupHeight;
	}
	
	/**
	 * Set the stirrup height
	 */
	public void setStirrupHeight(int stirrupHeight) {
		mStirrupHeight = stirrupHeight;
	}

	/**
	 * Return the stirrup height 1
	 */
	public int getStirrupHeight1() {
		// This getter writes back. With a rule, the stored value is replaced by the limited value
		// on every call.
		I_Rule rule = getConstruction().getRule("MaxHeight1");
		if (rule != null) {
			// The stirrup height is passed first and the stored height 1 second. MinWidth1 below
			// takes its arguments in a different order.
			mStirrupHeight1 = rule.getLimitedValue(mStirrupHeight, mStirrupHeight1);
		} else if (mStirrupHeight1 <= 0) {
			// no rule set and no value stored -> half value of stirrup height
			mStirrupHeight1 = mStirrupHeight / 2;
		}
		
		return mStirrupHeight1;
	}
	
	/**
	 * Set the stirrup height 1
	 */
	public void setStirrupHeight1(int stirrupHeight1) {
		mStirrupHeight1 = stirrupHeight1;
	}

	/**
	 * Return the stirrup spacing
	 */
	public int getStirrupSpacing() {
		return mStirrupSpacing;
	}
	
	/**
	 * Set the stirrup spacing
	 */
	public void setStirrupSpacing(int stirrupSpacing) {
		mStirrupSpacing = stirrupSpacing;
	}

	/**
	 * Return the stirrup width
	 */
	public int getStirrupWidth() {
		return mStirrupWidth;
	}
	
	/**
	 * Set the stirrup width
	 */
	public void setStirrupWidth(int stirrupWidth) {
		mStirrupWidth = stirrupWidth;
	}

	/**
	 * Return the stirrup width 1
	 */
	public int getStirrupWidth1() {
		I_Rule rule = getConstruction().getRule("MinWidth1");
		if (rule != null) {
			// Here the stored width 1 comes first and the steel diameter second.
			mStirrupWidth1 = rule.getLimitedValue(mStirrupWidth1, mSteelDiameter);
		} else if (mStirrupWidth1 <= 0) {
			// no rule set and no value stored -> stirrup width
			mStirrupWidth1 = mStirrupWidth;
		}
		return mStirrupWidth1;
	}
	
	/**
	 * Set the stirrup width 1
	 */
	public void setStirrupWidth1(int stirrupWidth1) {
		mStirrupWidth1 = stirrupWidth1;
	}

	/**
	 * Return the anchor length
	 */
	public int getAnchorLength() {
		return mAnchorLength;
	}
	
	/**
	 * Set the anchor length
	 */
	public void setAnchorLength(int anchorLength) {
		mAnchorLength = anchorLength;
	}

	/**
	 * Return the anchor length 1
	 */
	public int getAnchorLength1() {
		// A value of zero or less means "not set". Once copied here, later changes to the anchor
		// length no longer reach anchor length 1.
		if (mAnchorLength1 <= 0) {
			// if the anchor length 1 isn't set yet it will be filled by
			// the anchor length
			mAnchorLength1 = mAnchorLength;
		}
		return mAnchorLength1;
	}
	
	/**
	 * Set the anchor length 1
	 */
	public void setAnchorLength1(int anchorLength1) {
		mAnchorLength1 = anchorLength1;
	}

	/**
	 * Return the packing
	 */
	public int getPacking() {
		return mPacking;
	}
	
	/**
	 * Set the packing
	 */
	public void setPacking(int packing) {
		mPacking = packing;
	}

	/**
	 * Return the weight
	 */
	public double getWeight() {
		return mWeight;
	}
	
	/**
	 * Set the weight
	 */
	public void setWeight(double weight) {
		mWeight = weight;
	}

	/**
	 * Compare only the key
	 */
	public boolean equals(Object pObj) {
		// Equality depends on the key alone; an argument of another type is not equal.
		if (pObj instanceof I_ComaxDAO) {
			I_ComaxDAO c = (I_ComaxDAO) pObj;
			return getKey().equals(c.getKey());
		}
		return false;
	}
	
	/**
	 * Hash code based on the key only, consistent with equals
	 */
	public int hashCode() {
		return Objects.hashCode(getKey());
	}
	
	/**
	 * Return the key
	 */
	public String toString() {
		return getKey();
	}

	/**
	 * Create a local copy
	 */
	public I_ComaxDAO clone() {
		try {
			// The type is resolved before super.clone(), so the copy does not lazily load it
			// again.
			I_ComaxTypeDAO comaxType = getComaxType();
			I_ComaxDAO comax = (I_ComaxDAO) super.clone();

			// clone and set the data structures
			comax.setComaxType((I_ComaxTypeDAO) comaxType.clone());
			comax.setConstruction((I_ConstructionDAO) getConstruction().clone());

			return comax;
		} catch (CloneNotSupportedException cex) {
			cex.printStackTrace();
			ATrace.showErrorLog();
		}
		// After a failed clone the error is logged and the caller receives null.
		return null;
	}
}
