/*
 * Base for construction shapes: a round steel bar profile repeated along the sheet at the stirrup
 * spacing. createShape reads bar diameter, anchor length, stirrup size and spacing, and sheet size
 * from the attached DAO, then sets the bar diameter and the bounds. Subclasses then build the bar
 * path and call one of the setProfiles overloads. Every overload ends in the four-argument form,
 * which computes the stirrup count and the first position. The class also carries catalogue data:
 * sheet count, visibility flags, icon, text keys, order numbers and rules. Equality and hashing
 * use getKey().
 */
package ch.mbh.comax.graphics;

import ch.velrerex.jALib.ALibGlobals;
import ch.mbh.comax.dao.I_ComaxDAO;
import ch.mbh.comax.dao.I_ConstructionDAO;
import ch.mbh.comax.properties.dao.ComaxProperties;
import ch.mbh.comax.rules.I_Rule;

import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.ancoGraphics.j3d.Point3d;
import com.dradaren.ancoGraphics.j3d.shapes.A3dCircleProfile;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.Serializable;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;

import javax.swing.ImageIcon;

public abstract class A_BaseContruction
extends A3dCircleProfile implements I_ConstructionDAO, Serializable {
    static final long serialVersionUID = -7080481867293368838L;
    protected static final int EDGE_DISTANCE = 10;
    protected static final int STIRRUP_DISTANCE = 10;
    /**
     * Passed to setCrossSectionSectors in createShape as the number of sectors for the round bar
     * section.
     */
    protected static final int CROSS_SECTION_SECTORS = 16;
    protected static final float LINE_WIDTH = 1.0F;
    protected Map<String, I_Rule> ruleList = null;
    private int sheetCount;
    private boolean isVisibleH1, isVisibleL1, isVisibleB1, isVisibleB;
    private ImageIcon imageIcon;
    private String descriptionTextKey, typeTextKey;
    private int listOrderNumber, dialogOrderNumber;
    protected I_ComaxDAO mComaxDAO = null;
    private Vector<GraphicProfile> mProfileList = null;
    /**
     * The transient fields are refreshed from the DAO by each createShape and are not serialized.
     */
    protected transient int mDiameter;
    protected transient int mAnchorLength;
    protected transient int mStirrupHeight;
    protected transient int mStirrupWidth;
    protected transient int mSheetLength;
    protected transient int mStirrupSpacing;
    protected transient int mSheetWidth;
    protected transient int mSheetHeight;
    protected transient int mBendingRadius;
    protected transient int mBendingSectors;
    private transient int mProfileCount;
    private transient AShapeDimensionLine mDimensionLineAL = null;
    private transient AShapeDimensionLine mDimensionLineSH = null;
    protected transient AShapeDimensionLine mDimensionLineSW = null;
    /**
     * X position of the first stirrup, written by setProfiles so subclasses can place dimension
     * lines relative to it.
     */
    protected transient double mFirstX;
    
    
    
    public A_BaseContruction() {
        super();
        setPlan(-1);
    }

    public void createShape() {
        super.createShape();
        if (mProfileList == null) {
            mProfileList = new Vector<>();
        }
        else {
            // The list is cleared so that a rebuild does not keep profiles from the previous call.
            mProfileList.clear();
        }
        setAnchorPoint(new Point3d(mComaxDAO.createAnchorPoint()));
        setColor(Color.black);
        setLineWidth(LINE_WIDTH);
        setCrossSectionSectors(CROSS_SECTION_SECTORS);
        
        mDiameter = mComaxDAO.getSteelDiameter();
        mAnchorLength = mComaxDAO.getAnchorLength();
        mStirrupHeight = mComaxDAO.getStirrupHeight();
        mStirrupWidth = mComaxDAO.getStirrupWidth();
        mSheetLength = mComaxDAO.getSheetLength();
        mStirrupSpacing = mComaxDAO.getStirrupSpacing();
        mSheetWidth = mComaxDAO.getSheetWidth();
        mSheetHeight = mComaxDAO.getSheetHeight();
        // The bending radius is taken equal to the steel diameter, and bends use a fixed 3
        // sectors.
        mBendingRadius = mComaxDAO.getSteelDiameter();
        mBendingSectors = 3;
        
        setDiameter(mDiameter);
        // Vertically the shape spans from minus the stirrup height up to the anchor length; in z
        // it spans half the stirrup width on each side.
        mMinY = Math.min(mMinY, -mStirrupHeight);
        mMaxY = Math.max(mMaxY, mAnchorLength);
        mMinZ = Math.min(mMinZ, -mStirrupWidth / 2);
        mMaxZ = Math.max(mMaxZ, mStirrupWidth / 2);
    }
    
    protected void setProfiles() {
        // Centres the stirrup across the sheet width. For example, sheet 300, stirrup 200 and
        // diameter 10 give (300 − 200 + 10) / 2 = 55.
        double z0 = (mSheetWidth - mStirrupWidth + mDiameter) / 2.0;
        setProfiles(false, 0.0, z0);
    }
    
    protected void setProfiles(double pZ) {
        setProfiles(false, 0.0, pZ);
    }
    
    protected void setProfiles(boolean pMirrorZ, double pZ) {
        setProfiles(pMirrorZ, 0.0, pZ);
    }
    
    protected void setProfiles(boolean pMirrorZ, double pRotateY, double pZ) {
        // Profiles are raised by the anchor length unless a caller passes its own y.
        double y0 = mAnchorLength;
        setProfiles(pMirrorZ, pRotateY, y0, pZ);
    }
    
    protected void setProfiles(boolean pMirrorZ, double pRotateY,double pY, double pZ) {
        // Integer division gives the count, and the leftover length is split evenly at both ends.
        // For example, 1000 / 150 gives 6 stirrups and x0 = (1000 − 5·150) / 2 = 125, so positions
        // run from 125 to 875. A length shorter than the spacing gives 0 profiles, and a spacing
        // of 0 throws ArithmeticException.
        mProfileCount =  mSheetLength / mStirrupSpacing;
        double x0 = (mSheetLength - (mProfileCount - 1) * mStirrupSpacing) / 2.0;
        mFirstX = x0;
        // The profile must be created before copies are placed, since each GraphicProfile takes
        // the current m3dShapeList.
        createProfile();
        for (int ii = 0; ii < mProfileCount; ++ii) {
            addProfileAt(pMirrorZ, pRotateY, x0 + ii * mStirrupSpacing, pY, pZ);
        }
    }
    
    private void addProfileAt (boolean pMirrorZ, double pRotateY, double pDeltaX,
        double pDeltaY, double pDeltaZ) {
        GraphicProfile profile = new GraphicProfile(pMirrorZ, pRotateY, pDeltaX, pDeltaY, pDeltaZ, m3dShapeList);
        mProfileList.add(profile);
    }
    
    /**
     * Draws the anchor length upward and the stirrup height downward from the anchor y, both at
     * the negated anchor z. The lines are created once and reused. Subclasses add further lines
     * through the hook called at the end.
     */
    public void createMeasureLines(ComaxDrawList pComaxDrawList) {
        double y1 = mAnchorPoint.y;
        double y2 = y1 + mAnchorLength;
        double y3 = y1 - mStirrupHeight;
        double z1 = -mAnchorPoint.z;
        
        ComaxProperties properties = (ComaxProperties)ALibGlobals.getProperties();
        int measuringFactor = properties.getMeasuringFactor();
        if (mDimensionLineAL == null) {
            mDimensionLineAL = new AShapeDimensionLine(2, 2);
            mDimensionLineAL.setMassFactor(measuringFactor);
        }
        mDimensionLineAL.setLine(z1, y1, z1, y2);
        pComaxDrawList.addElement(mDimensionLineAL);
        
        if (mDimensionLineSH == null) {
            mDimensionLineSH = new AShapeDimensionLine(2, 2);
            mDimensionLineSH.setMassFactor(measuringFactor);
        }
        mDimensionLineSH.setLine(z1, y1, z1, y3);
        pComaxDrawList.addElement(mDimensionLineSH);
        
        createAddinionalMeasureLines(pComaxDrawList, measuringFactor);
    }
    
    /**
     * Empty by default. Subclasses override it to add lines such as mDimensionLineSW, using the
     * same measuring factor.
     */
    protected void createAddinionalMeasureLines(ComaxDrawList pComaxDrawList,
        int pMeasuringFactor) {
    }
    
    protected void drawElementXY(Graphics2D pG2D) {
        for (GraphicProfile profile : mProfileList) {
            profile.drawXY(pG2D);
        }
    }
    
    protected void drawElementYZ(Graphics2D pG2D) {
        for (GraphicProfile profile : mProfileList) {
            profile.drawYZ(pG2D);
        }
    }
    
    protected void drawElementXZ(Graphics2D pG2D) {
        for (GraphicProfile profile : mProfileList) {
            profile.drawXZ(pG2D);
        }
    }
    
    public void setRules (Map<String, I_Rule> pRuleList) {
        ruleList = pRuleList;
    }

    public I_Rule getRule (String pRuleName) {
        if (ruleList != null) {
            return ruleList.get(pRuleName);
        }
        return null;
    }

    /**
     * Reports validity only by whether a rule map has been set. The rules themselves are not
     * evaluated.
     */
    public boolean isValid() {
        if (ruleList != null) {
            return true;
        }
        else {
            return false;
        }
    }
    
    public int getLimitedValue() {
        return 0;
    }

    public void setComaxTypes(String pComaxTypes) {
    }

    public void setSheetCount(int pSheetCount) {
        sheetCount = pSheetCount;
    }

    public int getSheetCount() {
        return sheetCount;
    }

    public void setStirrupWidth(String pStirrupWidth) {
    }

    public void setVisibleH1(boolean isVisible) {
        isVisibleH1 = isVisible;
    }

    public boolean isVisibleH1() {
        return isVisibleH1;
    }

    public void setVisibleL1(boolean isVisible) {
        isVisibleL1 = isVisible;
    }

    public boolean isVisibleL1() {
        return isVisibleL1;
    }

    public void setVisibleB1(boolean isVisible) {
        isVisibleB1 = isVisible;
    }

    public boolean isVisibleB1() {
        return isVisibleB1;
    }

    public void setVisibleB(boolean isVisible) {
        isVisibleB = isVisible;
    }

    public boolean isVisibleB() {
        return isVisibleB;
    }

    public void setImageIcon(ImageIcon pImageIcon) {
        imageIcon = pImageIcon;
    }

    public ImageIcon getImageIcon() {
        return imageIcon;
    }

    public void setDescriptionTextKey(String pDescriptionTextKey) {
        descriptionTextKey = pDescriptionTextKey;
    }

    public String getDescriptionTextKey() {
        return descriptionTextKey;
    }

    public void setTypeTextKey(String pTypeTextKey) {
        typeTextKey = pTypeTextKey;
    }

    public String getTypeTextKey() {
        return typeTextKey;
    }

    public void setListOrderNumber(int pListOrderNumber) {
        listOrderNumber = pListOrderNumber;
    }

    public int getListOrderNumber() {
        return listOrderNumber;
    }

    public void setDialogOrderNumber(int pDialogOrderNumber) {
        dialogOrderNumber = pDialogOrderNumber;
    }

    public int getDialogOrderNumber() {
        return dialogOrderNumber;
    }

    public void setComax(I_ComaxDAO pComaxDAO) {
        mComaxDAO = pComaxDAO;
    }

    public String toString() {
        return getKey();
    }

    public boolean equals(I_ConstructionDAO pConstruction) {
        return getKey().equals(pConstruction.getKey());
    }
    /**
     * Matches any I_ConstructionDAO with an equal key, whatever its class. A null argument fails
     * the instanceof test and returns false.
     */
    @Override
    public boolean equals(Object pObject) {
        if (!(pObject instanceof I_ConstructionDAO)) {
            return false;
        }
        I_ConstructionDAO obj = (I_ConstructionDAO)pObject;
        return getKey().equals(obj.getKey());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getKey());
    }
}
