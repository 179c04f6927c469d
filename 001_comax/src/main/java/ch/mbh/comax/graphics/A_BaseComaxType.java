/*
 * Builds the 3D outline of a sheet type from the sheet dimensions held by the attached I_ComaxDAO,
 * and also stores per-type catalogue data: standard lengths, rules, default article number,
 * default length and default height. createShape reads length, width, height and sheet count,
 * works out the total width, sets the anchor point and widens the bounding box. Subclasses then
 * add a cross section and call setProfiles, which places one or two GraphicProfile copies that the
 * drawElement methods paint in each view. setComax must be called before createShape, because
 * mComaxDAO is used there without a null check. Ordering, equality and hashing all go through
 * getKey().
 */
package ch.mbh.comax.graphics;

import ch.velrerex.jALib.ALibGlobals;
import ch.mbh.comax.dao.I_ComaxDAO;
import ch.mbh.comax.dao.I_ComaxTypeDAO;
import ch.mbh.comax.properties.dao.ComaxProperties;
import ch.mbh.comax.rules.I_Rule;

import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.ancoGraphics.j3d.Point3d;
import com.dradaren.ancoGraphics.j3d.shapes.A3dGeneralProfile;

import java.awt.Color;
import java.awt.Graphics2D;
import java.io.Serializable;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Base implementation of I_ComaxTypeDAO.
 * This is the superclass for all Comax sheet types.
 */
public class A_BaseComaxType
    extends A3dGeneralProfile
    implements I_ComaxTypeDAO, Serializable
{
    static final long serialVersionUID = 1826264571697288050L;
    protected static final float LINE_WIDTH = 1.0F;
    /**
     * Sorted set that stays null until setStandardLengths is first called. Before that call,
     * getStandardLengthList returns null and testStandardLength throws a NullPointerException.
     */
    private TreeSet<Integer> mStandardLengths = null;
    protected Map<String, I_Rule> mRuleList = null;
    private String mDefaultArticleNumber = null;
    private int mDefaultSheetLength;
    private int mDefaultSheetHeight;
    protected I_ComaxDAO mComaxDAO = null;
    private Vector<GraphicProfile> mProfileList = null;
    /**
     * The transient fields are not serialized and are only meaningful after createShape has
     * refreshed them from the DAO.
     */
    protected transient int mSheetLength;
    protected transient int mSheetWidth;
    protected transient int mTotalSheetWidth;
    protected transient int mSheetHeight;
    private transient int mSheetCount;
    private transient AShapeDimensionLine mDimensionLineL = null;
    private transient AShapeDimensionLine mDimensionLineH = null;
    private transient AShapeDimensionLine mDimensionLineW = null;
    
    public A_BaseComaxType () {
        super();
        setPlan(-1);
    }
    
    public void createShape() {
        super.createShape();
        // The list is cleared rather than appended to, so calling createShape again does not stack
        // profiles from an earlier build.
        if (mProfileList == null) {
            mProfileList = new Vector<>();
        }
        else {
            mProfileList.clear();
        }
        mSheetLength = mComaxDAO.getSheetLength();
        mSheetWidth = mComaxDAO.getSheetWidth();
        mSheetHeight = mComaxDAO.getSheetHeight();
        mSheetCount = mComaxDAO.getConstruction().getSheetCount();
        if (mSheetCount == 1) {
            mTotalSheetWidth = mSheetWidth;
        }
        else {
            mTotalSheetWidth = 2 * mSheetWidth + 20;
            int stirrupWidth = mComaxDAO.getStirrupWidth();
            
            if (mTotalSheetWidth < stirrupWidth + 20) {
                mTotalSheetWidth = stirrupWidth + 20;
            }
        }
        setAnchorPoint(new Point3d(mComaxDAO.createAnchorPoint()));
        // The bounds grow symmetrically around the origin by half of each dimension. Integer
        // division truncates, so a length of 1001 gives ±500.
        mMinX = Math.min(mMinX, -mSheetLength / 2);
        mMaxX = Math.max(mMaxX, mSheetLength / 2);
        mMinY = Math.min(mMinY, -mSheetHeight / 2);
        mMaxY = Math.max(mMaxY, mSheetHeight / 2);
        mMinZ = Math.min(mMinZ, -mSheetWidth / 2);
        mMaxZ = Math.max(mMaxZ, mSheetWidth / 2);
        
        setColor(Color.black);
        setLineWidth(LINE_WIDTH);
    }
    
    /**
     * Must run after the subclass has defined the cross section. The second sheet is offset in z
     * by total width minus sheet width, so the default 220 − 100 = 120 leaves a 20 gap between the
     * sheets.
     */
    protected void setProfiles() {
        createProfile();
        if (mSheetCount == 1) {
            addProfileAt(0.0, 0.0, 0.0);
        }
        else {
            addProfileAt(0.0, 0.0, 0.0);
            int z = mTotalSheetWidth - mSheetWidth;
            addProfileAt(0.0, 0.0, z);
        }
    }
    
    public void addProfileAt (double pDeltaX, double pDeltaY, double pDeltaZ) {
        // The profile is placed unmirrored and unrotated, and it shares m3dShapeList with this
        // shape.
        GraphicProfile profile = new GraphicProfile(false, 0.0, pDeltaX, pDeltaY, pDeltaZ, m3dShapeList);
        mProfileList.add(profile);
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
    
    /**
     * The three dimension lines are created once on first use and then reused. setLine refreshes
     * their end points on every call. L runs along x at z1, W runs along z at x2 using the single
     * sheet width, and H runs downward from the anchor by the sheet height.
     */
    public void createMeasureLines(ComaxDrawList pComaxDrawList) {
        double x1 = mAnchorPoint.x;
        double x2 = mAnchorPoint.x + mSheetLength;
        double y1 = mAnchorPoint.y;
        double y2 = mAnchorPoint.y - mSheetHeight;
        double z1 = mAnchorPoint.z;
        double z2 = mAnchorPoint.z + mSheetWidth;
        
        ComaxProperties properties = (ComaxProperties)ALibGlobals.getProperties();
        int measuringFactor = properties.getMeasuringFactor();
        if (mDimensionLineL == null) {
            mDimensionLineL = new AShapeDimensionLine(3, -1);
            mDimensionLineL.setMassFactor(measuringFactor);
            mDimensionLineL.setMovable(false);
        }
        mDimensionLineL.setLine(x1, z1, x2, z1);
        pComaxDrawList.addElement(mDimensionLineL);
        
        if (mDimensionLineW == null) {
            mDimensionLineW = new AShapeDimensionLine(3, 1);
            mDimensionLineW.setMassFactor(measuringFactor);
            mDimensionLineW.setMovable(false);
        }
        mDimensionLineW.setLine(x2, z1, x2, z2);
        pComaxDrawList.addElement(mDimensionLineW);
        
        if (mDimensionLineH == null) {
            mDimensionLineH = new AShapeDimensionLine(1, 1);
            mDimensionLineH.setMassFactor(measuringFactor);
            mDimensionLineH.setNumberLocation(3);
            mDimensionLineH.setMovable(false);
        }
        mDimensionLineH.setLine(x2, y1, x2, y2);
        pComaxDrawList.addElement(mDimensionLineH);
    }
    
    public void setStandardLengths (String pLengthsString) {
        if (mStandardLengths == null) {
            mStandardLengths = new TreeSet<>();
        }
        final String COMMA = ",";
        // StringTokenizer skips empty tokens, so "1000,,2000" yields two lengths. Tokens with
        // spaces, such as " 2000", make parseInt throw NumberFormatException. Repeated calls add
        // to the set, and duplicates collapse.
        StringTokenizer tokenizer = new StringTokenizer(pLengthsString, COMMA);
        while (tokenizer.hasMoreTokens()) {
            mStandardLengths.add(Integer.parseInt(tokenizer.nextToken()));
        }
    }
    
    public Set<Integer> getStandardLengthList() {
        return mStandardLengths;
    }
    
    public boolean testStandardLength (int pLength) {
        return mStandardLengths.contains(pLength);
    }
    
    public void setRules (Map<String, I_Rule> pRuleList) {
        mRuleList = pRuleList;
    }
    
    public I_Rule getRule (String pRuleName) {
        if (mRuleList != null) {
            return mRuleList.get(pRuleName);
        }
        return null;
    }
    
    public void setDefaultArticleNumber(String pDefaultArticleNumber) {
        mDefaultArticleNumber = pDefaultArticleNumber;
    }
    
    public String getDefaultArticleNumber() {
        return mDefaultArticleNumber;
    }
    
    public int getDefaultLength() {
        return mDefaultSheetLength;
    }

    public void setDefaultLength(int pDefaultLength) {
        mDefaultSheetLength = pDefaultLength;
    }

    public int getDefaultHeight() {
        return mDefaultSheetHeight;
    }

    public void setDefaultHeight(int pDefaultHeight) {
        mDefaultSheetHeight = pDefaultHeight;
    }
    
    public void setComax (I_ComaxDAO pComaxDAO) {
        mComaxDAO = pComaxDAO;
    }
    
    /**
     * When no "MinMaxLength" rule is present, any length counts as valid.
     */
    public boolean isValid (int pSheetLength) {
        I_Rule rule = getRule("MinMaxLength");
        if (rule != null) {
            return rule.isValid(pSheetLength);
        }
        else {
            return true;
        }
    }
    
    public String toString () {
        return getKey();
    }
    
    public int compareTo(I_ComaxTypeDAO pOther) {
        String otherKey = pOther.getKey();
        return getKey().compareTo(otherKey);
    }
    
    /**
     * This overload is chosen at compile time when the argument's static type is I_ComaxTypeDAO.
     * Otherwise equals(Object) applies.
     */
    public boolean equals (I_ComaxTypeDAO pComaxType) {
        return getKey().equals(pComaxType.getKey());
    }
    
    /**
     * Accepts any I_ComaxTypeDAO implementation with the same key, regardless of class. It returns
     * false when this key is null.
     */
    public boolean equals(Object pObject) {
        if (!(pObject instanceof I_ComaxTypeDAO)) {
            return false;
        }
        I_ComaxTypeDAO obj = (I_ComaxTypeDAO)pObject;
        String key = this.getKey();
        if (key != null && obj != null) {
            return getKey().equals(obj.getKey());
        }
        else {
            return false;
        }
    }
    
    /**
     * Hashes the key alone, so it agrees with equals.
     */
    public int hashCode() {
        return Objects.hashCode(getKey());
    }
}
