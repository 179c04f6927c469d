package com.dradaren.ancoGraphics;

import com.dradaren.ancoGraphics.gui.A_DrawingPanel;
import com.dradaren.ancoGraphics.j3d.A3dDimension;
import com.dradaren.ancoGraphics.properties.AGraphicProperties;
import com.dradaren.ancoGraphics.properties.APrintableGraphicProperties;
import com.dradaren.ancoGraphics.properties.AViewableGraphicProperties;
import com.dradaren.ancoGraphics.utils.ATools;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;
import com.dradaren.dxf.DXFGraphics2D;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

/**
 * This is a collection class of graphic elements. They may be drawn
 * in 3 planes (like an engineer draws), or on the screen.
 */
public class ADefaultDrawList extends Vector<I_GraphicElement> {

    /*
     * Constants:
     */
    final static long serialVersionUID = - 4112352898383826367L;

    /**
     * The Vector grows by a fixed 10 slots, not by doubling.
     */
    private final static int INITIAL_CAPACITY = 50;
    private final static int CAPACITY_INCREMENT = 10;
    /**
     * The drawing fills 90% of the limiting dimension, leaving a margin.
     */
    private final static double FILL_FACTOR = 0.9;

    public final static String ADD_ELEMENT = "add";
    public final static String DELETE_ELEMENT = "delete";
    public final static String UPDATE_ELEMENT = "update";
    public final static String SELECT_ELEMENT = "select";
    public final static String DESELECT_ELEMENT = "deselect";
    public final static String MOVE_ELEMENT = "move";
    public final static String ROTATE_ELEMENT = "rotate";
    public final static String DRAG_ELEMENT = "drag";
    public final static String PROPERTIES_CHANGED = "properties";
    public final static String BEFORE_ACTION = "beforeAction";
    public final static String AFTER_ACTION = "afterAction";

    /** Default drawing plan; elements with this plan get the current plan when added. */
    private final static int PLAN_DEFAULT = 0x0;
    /** Plan of elements shown in every plan that is not a combined plan. */
    public final static int PLAN_ALL = -1;
    /** Constant for plan A. */
    public final static int PLAN_A = 0x1;
    /** Constant for plan B. */
    public final static int PLAN_B = 0x2;
    /** Constant for plan C. */
    public final static int PLAN_C = 0x3;
    /** Constant for plan D. */
    public final static int PLAN_D = 0x4;
    /** Constant for plan E. */
    public final static int PLAN_E = 0x5;
    /** Constant for plan F. */
    public final static int PLAN_F = 0x6;
    /** Constant for plan G. */
    public final static int PLAN_G = 0x7;
    /** Constant for plan H. */
    public final static int PLAN_H = 0x8;

    /**
     * Mask of all combined-plan bits. Each PLAN_COMB_* is one bit and can be OR'ed with others.
     */
    public final static int PLAN_COMB = 0xFF00;
    public final static int PLAN_COMB_A = 0x0100;
    public final static int PLAN_COMB_B = 0x0200;
    public final static int PLAN_COMB_C = 0x0400;
    public final static int PLAN_COMB_D = 0x0800;
    public final static int PLAN_COMB_E = 0x1000;
    public final static int PLAN_COMB_F = 0x2000;
    public final static int PLAN_COMB_G = 0x4000;
    public final static int PLAN_COMB_H = 0x8000;

    /*
     * Member:
     */
    private int mOffsetX = 0, mOffsetY = 0, mOffsetZ = 0;
    private double mScreenRotationAngle = 0d;
    private int mScreenRotationPlan = PLAN_A;
    private transient double mScale = 1.0d;
    private transient double mX0, mY0;
    private transient int mMinX = 0, mMaxX = 0, mMinY = 0, mMaxY = 0, mMinZ = 0, mMaxZ = 0;
    private transient boolean mChanged = false;
    private transient boolean mCreated = false;
    private transient boolean mCenterFrame = false;
    private transient int mCurrentPlan = PLAN_A;
    private transient AShapeGrid mShapeGrid = null;
    private transient AGraphicProperties mViewableGraphicProperties = null;
    private transient AGraphicProperties mPrintableGraphicProperties = null;
    private transient int mEffWidth = 0, mEffHeight = 0;
    private transient A_DrawingPanel mDrawingPanel = null;
    private transient String[] mInfo;
    private transient Vector<I_GraphicElement> mNaturalElementList = null;

    protected transient PropertyChangeSupport mChangeSupport;

    private transient ADefaultAreaList<ADefaultArea> mAreaList = null;

    /**
     * Constructor for drawing list.
     */
    public ADefaultDrawList() {
        super(INITIAL_CAPACITY, CAPACITY_INCREMENT);
        initTransientState();
    }

    /**
     * Deletes all the objects from the list.
     */
    public final void clearList() {
        // Resets only the extents and elements. Scale, offsets and rotation are kept.
        mMinX = 0;
        mMaxX = 0;
        mMinY = 0;
        mMaxY = 0;
        mMinZ = 0;
        mMaxZ = 0;
        clear();
        if (mNaturalElementList != null)
            mNaturalElementList.clear();
    }

    /**
     * Recalculates the 2D scale and sorts the elements.
     */
    private final void updateList2d(int pWidth, int pHeight) {
        updateList2d(pWidth, pHeight, FILL_FACTOR);
    }

    /**
     * Recalculates the 2D scale and sorts the elements.
     */
    private final void updateList2d(int pWidth, int pHeight, double pFillFactor) {
        optimizeScale2d(pWidth, pHeight, pFillFactor, mViewableGraphicProperties);
        try {
            // Sorting follows the scale update. An exception from sorting is ignored and does not
            // undo the new scale.
            Collections.sort(this);
        }
        catch (Exception ex) {
        }
    }

    /**
     * Recalculates the 3D scale and sorts the elements.
     */
    private final void updateList3d(int pWidth, int pHeight, int pDepth) {
        calculateScale3d(pWidth, pHeight, pDepth);
        try {
            Collections.sort(this);
        }
        catch (Exception ex) {
        }
    }

    /**
     * This method optimizes a scale of the elements in one vector.
     *
     * @param pWidth This value is the width of the optimum.
     * @param pHeight This value is the height of the optimum.
     */
    private final void optimizeScale2d(int pWidth, int pHeight, double pFillFactor, AGraphicProperties pGraphicProperties) {
        mMinX = 0;
        mMaxX = 0;
        mMinY = 0;
        mMaxY = 0;
        for (I_GraphicElement ge : this) {
            ge.setGraphicProperties(pGraphicProperties);
            if (comparePlans(ge.getPlan(), mCurrentPlan)) {
                ge.resetExtremeValues();
                ge.calculateExtremeValues(mScale);
                mMinX = Math.min(mMinX, ge.getMinX());
                mMaxX = Math.max(mMaxX, ge.getMaxX());
                mMinY = Math.min(mMinY, ge.getMinY());
                mMaxY = Math.max(mMaxY, ge.getMaxY());
            }
        }
        calculateScale2d(pWidth, pHeight, pFillFactor);
    }

    private final void calculateScale2d(int pWidth, int pHeight, double pFillFactor) {

        if (mCenterFrame) {
            // Moves the box centre to the origin using integer division. Example: min -100 and max
            // 300 give offset -100. The flag is one-shot and is cleared here.
            setOffset(- (mMaxX + mMinX) / 2, - (mMaxY + mMinY) / 2);
            mCenterFrame = false;
        }

        // The extremes start at 0, so min <= 0 <= max and the box always contains the origin. For
        // example, min -100 and max 300 give dimX = 400.
        int dimX = Math.abs(mMinX) + Math.abs(mMaxX);
        int dimY = Math.abs(mMinY) + Math.abs(mMaxY);

        // Calculates now the scale-factor:
        double scale = 1.0;
        if (dimX > 0
                && pWidth > 0) {
            scale = pFillFactor * pWidth / (double) dimX;
        }
        if (dimY > 0
                && pHeight > 0) {
            scale = Math.min(scale, pFillFactor * pHeight / (double) dimY);
        }
        setScale(scale);
        // Gets now the effectiv width and the effectiv height:
        mEffWidth = (int) (scale * (double) dimX / pFillFactor) + 1;
        mEffHeight = (int) (scale * (double) dimY / pFillFactor + 1);
    }

    private final void calculateScale3d(int pWidth, int pHeight, int pDepth) {

        mMinX = 0;
        mMaxX = 0;
        mMinY = 0;
        mMaxY = 0;
        mMinZ = 0;
        mMaxZ = 0;
        for (I_GraphicElement ge : this) {
            ge.setGraphicProperties(mViewableGraphicProperties);
            ge.resetExtremeValues();
            ge.calculateExtremeValues(mScale);
            // For plain elements, the plan decides which axes are drawn. Plan B's horizontal axis
            // is Z and plan C's vertical axis is Z. Any other plan value, including PLAN_ALL and
            // combined plans, adds nothing. Other element types add all three axes. Unlike the 2D
            // case, no current-plan filter is applied.
            if (ge instanceof ADefaultGraphicElement)
                switch (ge.getPlan()) {
                    case PLAN_A: {
                        mMinX = Math.min(mMinX, ge.getMinX());
                        mMaxX = Math.max(mMaxX, ge.getMaxX());
                        mMinY = Math.min(mMinY, ge.getMinY());
                        mMaxY = Math.max(mMaxY, ge.getMaxY());
                        break;
                    }
                    case PLAN_B: {
                        mMinZ = Math.min(mMinZ, ge.getMinX());
                        mMaxZ = Math.max(mMaxZ, ge.getMaxX());
                        mMinY = Math.min(mMinY, ge.getMinY());
                        mMaxY = Math.max(mMaxY, ge.getMaxY());
                        break;
                    }
                    case PLAN_C: {
                        mMinX = Math.min(mMinX, ge.getMinX());
                        mMaxX = Math.max(mMaxX, ge.getMaxX());
                        mMinZ = Math.min(mMinZ, ge.getMinY());
                        mMaxZ = Math.max(mMaxZ, ge.getMaxY());
                        break;
                    }
                }
            else {
                mMinX = Math.min(mMinX, ge.getMinX());
                mMaxX = Math.max(mMaxX, ge.getMaxX());
                mMinY = Math.min(mMinY, ge.getMinY());
                mMaxY = Math.max(mMaxY, ge.getMaxY());
                mMinZ = Math.min(mMinZ, ge.getMinZ());
                mMaxZ = Math.max(mMaxZ, ge.getMaxZ());
            }
        }

        if (mCenterFrame) {
            setOffset(- (mMaxX + mMinX) / 2, - (mMaxY + mMinY) / 2, - (mMaxZ + mMinZ) / 2);
            mCenterFrame = false;
        }

        int dimX = Math.abs(mMinX) + Math.abs(mMaxX);
        int dimY = Math.abs(mMinY) + Math.abs(mMaxY);
        int dimZ = Math.abs(mMinZ) + Math.abs(mMaxZ);

        // Calculates now the scale-factor:
        double scale = 1.0;
        if (dimX > 0
                && pWidth > 0) {
            scale = FILL_FACTOR * pWidth / (double) dimX;
        }
        if (dimY > 0
                && pHeight > 0) {
            scale = Math.min(scale, FILL_FACTOR * pHeight / (double) dimY);
        }
        if (dimZ > 0
                && pDepth > 0) {
            scale = Math.min(scale, FILL_FACTOR * pDepth / (double) dimZ);
        }
        setScale(scale);

    } // function

    /**
     * Adds an specific element in the vector of the drawing list.
     *
     * @param pElement The new graphic element.
     */
    @Override
    public final synchronized void addElement(I_GraphicElement pElement) {
        // pElement must not be null. A plan of 0 is replaced by the current plan.
        if (pElement.getPlan() == PLAN_DEFAULT) {
            // Elements without a plan get the current plan
            pElement.setPlan(mCurrentPlan);
        }
        pElement.rotateScreen(mScreenRotationAngle);
        pElement.setGraphicProperties(mViewableGraphicProperties);
        pElement.createShape();
        // The event fires before the element is stored, so listeners do not yet find it in the
        // list. Elements are rotated to the current absolute angle, so they match elements added
        // earlier.
        mChangeSupport.firePropertyChange(ADD_ELEMENT, null, pElement);
        super.addElement(pElement);
        mChanged = true;
    }

    /**
     * Adds an specific element for natural painting in the drawing list.
     * Natural elements are drawn before the other elements, without the
     * scaling and translation of the drawing.
     *
     * @param pElement The new graphic element.
     */
    public final synchronized void addNaturalElement(I_GraphicElement pElement) {
        // Natural elements are kept apart from the main list. They are not rotated or sorted, and
        // they do not set mChanged. clearList empties them as well.
        if (pElement.getPlan() == PLAN_DEFAULT) {
            // Elements without a plan get the current plan
            pElement.setPlan(mCurrentPlan);
        }
        pElement.setGraphicProperties(mViewableGraphicProperties);
        pElement.createShape();
        mChangeSupport.firePropertyChange(ADD_ELEMENT, null, pElement);
        if (mNaturalElementList == null) {
            mNaturalElementList = new Vector<I_GraphicElement>();
        }
        mNaturalElementList.addElement(pElement);
    }

    /**
     * Draws all elements of the vector on the screen.
     *
     * @param pComponent Component for drawing.
     * @param pG2 Graphics2D for drawing.
     */
    public final void drawAllElements(Component pComponent, Graphics2D pG2) {
        // Does not recompute the scale.
        drawAllElements(1.0d, pComponent, pG2, false);
    }

    /**
     * Draws all elements of the vector on the screen.
     *
     * @param pComponent Component for drawing.
     * @param pG2 Graphics2D for drawing.
     * @param pScreenCorrectionFactor This is a correction factor for moving the elements to a specific 2D-Panel.
     */
    public final synchronized void drawAllElements(double pScreenCorrectionFactor, Component pComponent, Graphics2D pG2, boolean pUpdateScaleFactor) {
        if (pG2 == null) {
            return;
        }
        int width = pComponent.getWidth();
        int height = pComponent.getHeight();
        if (!mCreated) {
            mCreated = true;
            mChanged = true;
        }
        if (pUpdateScaleFactor) {
            mChanged = true;
            for (I_GraphicElement ge : this) {
                ge.screenChanged(pComponent, pG2, 1.0d, mOffsetX, mOffsetY);
            }
            int roomDepth = 0;
            if (mDrawingPanel == null
                    || !mDrawingPanel.is3dMode()) {
                int roomWidth = (int) (width * pScreenCorrectionFactor);
                int roomHeight = (int) (height * pScreenCorrectionFactor);
                double oldScale = mScale;
                // calculateExtremeValues takes the current scale, so the extents and therefore the
                // new scale depend on the old scale. The loop repeats until two passes differ by
                // less than 0.01.
                while (true) {
                    updateList2d(roomWidth, roomHeight);
                    if (Math.abs(oldScale - mScale) < 0.01d) {
                        break;
                    }
                    oldScale = mScale;
                }
            } else {
                // 1.0 is the initial scale. It triggers a 3D rescale even without a refresh
                // request.
                if (mDrawingPanel.needsScaleRefresh()
                        || mScale == 1.0d) {
                    // Optimiertes Skalieren.
                    A3dDimension roomDimension = mDrawingPanel.getRoomDimension();
                    int roomWidth = (int) (roomDimension.getWidth() * pScreenCorrectionFactor);
                    int roomHeight = (int) (roomDimension.getHeight() * pScreenCorrectionFactor);
                    roomDepth = (int) (roomDimension.getDepth() * pScreenCorrectionFactor);
                    if (roomWidth == 0
                            || roomHeight == 0
                            || roomDepth == 0) {
                        // A zero room dimension ends the call before the background is cleared.
                        return;
                    }
                    double oldScale = mScale;
                    while (true) {
                        calculateScale3d(roomWidth, roomHeight, roomDepth);
                        if (Math.abs(oldScale - mScale) < 0.01d) {
                            mDrawingPanel.setScale(mScale);
                            mDrawingPanel.setNeedsScaleRefresh(false);
                            break;
                        }
                        oldScale = mScale;
                    }
                }
            }
        }

        pG2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, mViewableGraphicProperties.getAntialiasingShapes());
        pG2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, mViewableGraphicProperties.getAntialiasingText());

        // Clears now the background:
        pG2.setPaint(AGraphicsConstants.backgroundColor);
        pG2.fillRect(0, 0, width, height);
        pG2.setPaint(Color.darkGray);
        pG2.drawRect(0, 0, width, height);

        // Returns after the background is cleared. A zero scale would divide by zero in mX0 and
        // mY0 below.
        if (mScale == 0.0d) {
            return;
        }

        // If there are some elements for natural painting under certain plan,
        // the elements will paint now.
        if (mNaturalElementList != null
                && mNaturalElementList.size() > 0) {
            for (I_GraphicElement ge : mNaturalElementList) {
                if (ge.isVisible()
                        && comparePlans(ge.getPlan(), mCurrentPlan)) {
                    ge.draw(pG2, mCurrentPlan);
                }
            }
        }

        if (mDrawingPanel != null && mDrawingPanel.is3dMode()) {
            switch (mCurrentPlan) {
                case PLAN_A: {
                    if (mDrawingPanel.isResizable()) {
                        System.out.println("maxYZ=" + mDrawingPanel.isMaximizedYZ() + " maxXZ=" + mDrawingPanel.isMaximizedXZ());
                        mDrawingPanel.getButtonMaximizeXY().printComponent(pG2);
                    }
                    // scale() is applied before translate(), so the translation is in drawing
                    // units. The screen centre is width / (2 * scale). Example: width 800, scale 2
                    // and offset 10 give mX0 = 210, so drawing x = -10 lands at pixel 400.
                    mX0 = (double) (width) / (2.0d * mScale) + (double) mOffsetX;
                    mY0 = (double) (height) / (2.0d * mScale) + (double) mOffsetY;
                    break;
                }
                case PLAN_B: {
                    if (mDrawingPanel.isResizable()) {
                        mDrawingPanel.getButtonMaximizeYZ().printComponent(pG2);
                        if (!mDrawingPanel.isMaximizedYZ()) {
                            mDrawingPanel.getButtonCompressYZ().printComponent(pG2);
                            if (mDrawingPanel.isCompressedYZ()) {
                                // A compressed view returns before the grid and the elements are
                                // drawn. mChanged stays true, so the next full draw still calls
                                // screenChanged.
                                return;
                            }
                        }
                    }
                    // Plan B shows Z horizontally, so its offset is mOffsetZ. This matches the
                    // axis mapping in calculateScale3d.
                    mX0 = (double) (width) / (2.0d * mScale) + (double) mOffsetZ;
                    mY0 = (double) (height) / (2.0d * mScale) + (double) mOffsetY;
                    break;
                }
                case PLAN_C: {
                    if (mDrawingPanel.isResizable()) {
                        mDrawingPanel.getButtonMaximizeXZ().printComponent(pG2);
                        if (!mDrawingPanel.isMaximizedXZ()) {
                            mDrawingPanel.getButtonCompressXZ().printComponent(pG2);
                            if (mDrawingPanel.isCompressedXZ()) {
                                return;
                            }
                        }
                    }
                    mX0 = (double) (width) / (2.0d * mScale) + (double) mOffsetX;
                    // Plan C shows Z vertically, so its offset is mOffsetZ.
                    mY0 = (double) (height) / (2.0d * mScale) + (double) mOffsetZ;
                    break;
                }
            }
        } else {
            mX0 = (double) (width) / (2.0d * mScale) + (double) mOffsetX;
            mY0 = (double) (height) / (2.0d * mScale) + (double) mOffsetY;
        }
        pG2.scale(mScale, mScale);
        pG2.translate(mX0, mY0);
        // Unless set, the first plan (PLAN_A) is the one that rotates.
        if (mScreenRotationPlan == mCurrentPlan) {
            pG2.rotate(mScreenRotationAngle);
        }

        // screenChanged must reach the grid and every element before mChanged is cleared at the
        // end of this method. mShapeGrid must not be null here.
        if (mChanged) {
            mShapeGrid.screenChanged(pComponent, pG2, mScale, mOffsetX, mOffsetY);
            ATools.setScreenValues(width / 2, height / 2, mScale);
        }
        if (mShapeGrid.isVisible()) {
            mShapeGrid.drawGrid(pG2);
        }

        for (I_GraphicElement ge : this) {
            if (mChanged) {
                ge.screenChanged(pComponent, pG2, mScale, mOffsetX, mOffsetY);
            }
            if (ge.isVisible()
                    && comparePlans(ge.getPlan(), mCurrentPlan)) {
                ge.draw(pG2, mCurrentPlan);
            }
        }
        mChanged = false;
    }

    // printPlan: Print actual plan
    /**
     * Draws all elements of the vector for the printout.
     *
     * @param pX0 This is the position X of the left top corner.
     * @param pY0 This is the position Y of the left top corner.
     * @param pWidth Print width in pixels.
     * @param pHeight Print height in pixels.
     * @param pG2D Graphics2D for the painting.
     * @param pPlan According to this plan only the objects of this plan will be drawn.
     */
    public final void printElements(int pX0, int pY0, int pWidth, int pHeight, Graphics2D pG2D, int pPlan) {
        printElements(pX0, pY0, pWidth, pHeight, pG2D, pPlan, 1.0d, true);
    }

    /**
     * Draws all elements of the vector for the printout.
     *
     * @param pX0 This is the position X of the left top corner.
     * @param pY0 This is the position Y of the left top corner.
     * @param pWidth This is the desired width for printing.
     * @param pHeight This is the desired height for printing.
     * @param pG2D Graphics2D for the painting.
     * @param pPlan Just the objects of this plan will be drawn.
     * @param pFillFactor Fill factor for the picture drawing.
     */
    public final void printElements(int pX0, int pY0, int pWidth, int pHeight, Graphics2D pG2D, int pPlan, double pFillFactor) {
        printElements(pX0, pY0, pWidth, pHeight, pG2D, pPlan, pFillFactor, true);
    }

    public final synchronized void printElements(int pX0, int pY0, int pWidth, int pHeight, Graphics2D pG2D, int pPlan, double pFillFactor, boolean pClearBackground) {

        if (!mCreated) {
            updateAllElements();
            mCreated = true;
        }

        // Optimizes the scale newly:
        optimizeScale2d(pWidth, pHeight, pFillFactor, mPrintableGraphicProperties);

        // Only one size is replaced, and height is checked first. If both are negative, only the
        // height becomes mEffHeight. A negative size is ignored when the scale is computed, so the
        // other size alone decides it.
        if (pHeight < 0) {
            pHeight = mEffHeight;
        } else if (pWidth < 0) {
            pWidth = mEffWidth;
        }

        // The centre of the target rectangle is (pWidth / 2 + pX0) in device pixels, divided by
        // the scale to get drawing units. pWidth / 2 is integer division.
        mX0 = (double) (pWidth / 2 + pX0) / mScale + (double) mOffsetX;
        mY0 = (double) (pHeight / 2 + pY0) / mScale + (double) mOffsetY;

        // Clears now the background if necessary:
        if (pClearBackground) {
            pG2D.setPaint(AGraphicsConstants.backgroundColor);
            pG2D.fillRect(pX0, pY0, pWidth, pHeight);
        }

        pG2D.scale(mScale, mScale);
        pG2D.translate(mX0, mY0);

        for (I_GraphicElement ge : this) {
            if (mChanged) {
                ge.paperChanged(pG2D, pWidth, pHeight, mScale);
            }
            if (ge.isVisible()
                    && ge.isPrintable()
                    && comparePlans(ge.getPlan(), pPlan)) {
                // Selection is cleared on the elements themselves and is not restored after
                // printing.
                ge.setSelected(false);
                ge.draw(pG2D, pPlan);
            }
        }

        // Undoes translate and then scale in reverse order, so the caller's transform is restored
        // apart from rounding.
        pG2D.translate(- mX0, - mY0);
        pG2D.scale(1.0d / mScale, 1.0d / mScale);
        mChanged = false;

    }

    /**
     * Draws all elements of the vector for creating an image.
     *
     * @param pX0 This is the position X of the left top corner.
     * @param pY0 This is the position Y of the left top corner.
     * @param pWidth This is the desired width for the printout.
     * @param pHeight This is the desired height for the printout.
     * @param pG2D Graphics2D for the painting.
     * @param pFillFactor Fill factor for the picture painting.
     */
    public final void createImage(int pX0, int pY0, int pWidth, int pHeight, Graphics2D pG2D, double pFillFactor) {
        createImage(pX0, pY0, pWidth, pHeight, pG2D, mCurrentPlan, pFillFactor);
    }

    /**
     * Draws all elements of the vector for creating an image.
     * Scale and offsets are restored afterwards.
     *
     * @param pX0 This is the position X of the left top corner.
     * @param pY0 This is the position Y of the left top corner.
     * @param pWidth This is the desired width for the printout.
     * @param pHeight This is the desired height for the printout.
     * @param pG2D Graphics2D for the painting.
     * @param pPlan Just the objects of this plan could be drawn.
     * @param pFillFactor Fill factor for the picture painting.
     */
    public final synchronized void createImage(int pX0, int pY0, int pWidth, int pHeight, Graphics2D pG2D, int pPlan, double pFillFactor) {

        // Only the scale and the X/Y offsets are saved and restored. Extents and effective size
        // keep the values computed for the image.
        double scale = mScale;
        int savedOffsetX = mOffsetX;
        int savedOffsetY = mOffsetY;

        if (!mCreated) {
            updateAllElements();
            mCreated = true;
        }

        // Optimizes newly the scale:
        optimizeScale2d(pWidth, pHeight, pFillFactor, mViewableGraphicProperties);

        if (pHeight < 0) {
            pHeight = mEffHeight;
        } else if (pWidth < 0) {
            pWidth = mEffWidth;
        }

        mX0 = (double) (pWidth / 2 + pX0) / mScale + (double) mOffsetX;
        mY0 = (double) (pHeight / 2 + pY0) / mScale + (double) mOffsetY;

        // Moves the printing-position now to the center of the screen:
        pG2D.scale(mScale, mScale);
        pG2D.translate(mX0, mY0);

        for (I_GraphicElement ge : this) {
            if (mChanged) {
                ge.paperChanged(pG2D, pWidth, pHeight, mScale);
            }
            if (comparePlans(ge.getPlan(), pPlan)) {
                ge.setSelected(false);
                ge.setCreateImage(true);
                ge.draw(pG2D, pPlan);
                ge.setCreateImage(false);
            }
        }

        pG2D.translate(- mX0, - mY0);
        pG2D.scale(1.0d / mScale, 1.0d / mScale);
        mChanged = false;

        mScale = scale;
        mOffsetX = savedOffsetX;
        mOffsetY = savedOffsetY;

    } // function

    /**
     * Determines the elements size of the drawing list for the next printout.
     * At the end of the analysis the scale for the page adjustment is set.
     *
     * @param pWidth This is the desired width of the single printable page.
     * @param pHeight This is the desired height of the single printable page.
     * @param pPlan Just the objects of this plan will be analyzed.
     * @param pFillFactor Fill factor for the picture painting.
     * @see #printAnalysedPrintout
     */
    public final synchronized void analysePrintout(int pWidth, int pHeight, int pPlan, double pFillFactor) {
        // calculateScale2d clears mCenterFrame. The saved value is put back so the second pass
        // centres on the extents of this plan only.
        boolean centerFrame = mCenterFrame;
        if (!mCreated) {
            updateAllElements();
            mCreated = true;
        }
        updateList2d(pWidth, pHeight, pFillFactor);
        mCenterFrame = centerFrame;
        mMinX = 0;
        mMaxX = 0;
        mMinY = 0;
        mMaxY = 0;
        for (I_GraphicElement ge : this) {
            if (comparePlans(ge.getPlan(), pPlan)
                    && ge.isVisible()) {
                ge.setGraphicProperties(mPrintableGraphicProperties);
                // Uses the scale from updateList2d above. Only visible elements of pPlan set the
                // final extents.
                ge.calculateExtremeValues(mScale);
                mMinX = Math.min(mMinX, ge.getMinX());
                mMaxX = Math.max(mMaxX, ge.getMaxX());
                mMinY = Math.min(mMinY, ge.getMinY());
                mMaxY = Math.max(mMaxY, ge.getMaxY());
            }
        }
        calculateScale2d(pWidth, pHeight, pFillFactor);
        // Forces the next print or image call to run updateAllElements again. It also makes the
        // next screen draw set mChanged.
        mCreated = false;
    }

    /*
     * Print of a previously analyzed printout.
     */
    /**
     * Draws all elements of the vector for the printout.
     *
     * @param pX0 This is the position X of the left top corner.
     * @param pY0 This is the position Y of the left top corner.
     * @param pWidth This is the desired width for printing.
     * @param pHeight This is the desired height for printing.
     * @param pG2D Graphics2D for the painting.
     * @param pPlan Just the objects of this plan will be drawn.
     */
    public final synchronized void printAnalysedPrintout(int pX0, int pY0, int pWidth, int pHeight, Graphics2D pG2D, int pPlan, boolean pClearBackground) {

        // Uses the scale and offsets left by analysePrintout, with no rescale. mChanged is not
        // cleared here.
        mX0 = (double) (pWidth / 2 + pX0) / mScale + (double) mOffsetX;
        mY0 = (double) (pHeight / 2 + pY0) / mScale + (double) mOffsetY;

        // Clears now the background if necessary:
        if (pClearBackground) {
            pG2D.setPaint(AGraphicsConstants.backgroundColor);
            pG2D.fillRect(pX0, pY0, pWidth, pHeight);
        }

        pG2D.scale(mScale, mScale);
        pG2D.translate(mX0, mY0);

        for (I_GraphicElement ge : this) {
            if (mChanged) {
                ge.paperChanged(pG2D, pWidth, pHeight, mScale);
            }
            ge.setCurrentPlan(pPlan);
            if (ge.isVisible()
                    && ge.isPrintable()
                    && comparePlans(ge.getPlan(), pPlan)) {
                ge.setSelected(false);
                ge.draw(pG2D, pPlan);
            }
        }

        pG2D.translate(- mX0, - mY0);
        pG2D.scale(1.0d / mScale, 1.0d / mScale);

    }

    /**
     * Exports the elements of the given plan, unscaled, including dimensions.
     *
     * @param pBound Bounds containing X-Y offsets where the export goes. Width and height will be set.
     * @param pG2D Graphics2D for the painting.
     * @see #exportElements(Rectangle, DXFGraphics2D, int, boolean)
     */
    public final synchronized void exportElements(Rectangle pBound, DXFGraphics2D pG2D, int pPlan) {
        exportElements(pBound, pG2D, pPlan, true);
    }

    /**
     * Exports the elements of the given plan, unscaled.
     *
     * @param pBound Bounds containing X-Y offsets where the export goes. Width and height will be set.
     * @param pG2D Graphics2D for the painting.
     * @param pPlan Just the objects of this plan will be drawn.
     * @param pIsMeasuring Whether dimension elements are exported.
     */
    public final synchronized void exportElements(Rectangle pBound, DXFGraphics2D pG2D, int pPlan, boolean pIsMeasuring) {

        // Export is unscaled, with scale 1.
        double scale = 1.0d;

        mMinX = 0;
        mMaxX = 0;
        mMinY = 0;
        mMaxY = 0;
        mMinZ = 0;
        mMaxZ = 0;

        for (I_GraphicElement ge : this) {
            if (comparePlans(ge.getPlan(), pPlan)) {
                ge.resetExtremeValues();
                ge.calculateExtremeValues(scale);
                mMinX = Math.min(mMinX, ge.getMinX());
                mMaxX = Math.max(mMaxX, ge.getMaxX());
                mMinY = Math.min(mMinY, ge.getMinY());
                mMaxY = Math.max(mMaxY, ge.getMaxY());
                mMinZ = Math.min(mMinZ, ge.getMinZ());
                mMaxZ = Math.max(mMaxZ, ge.getMaxZ());
            }
        }

        // Size is symmetric about the shifted origin. Example: min -100, max 300 and offset -100
        // give 2 * max(200, 200) = 400.
        int width = 2 * Math.max(Math.abs(mMinX + mOffsetX), Math.abs(mMaxX + mOffsetX));
        int height = 2 * Math.max(Math.abs(mMinY + mOffsetY), Math.abs(mMaxY + mOffsetY));
        int depth = 2 * Math.max(Math.abs(mMinZ + mOffsetZ), Math.abs(mMaxZ + mOffsetZ));

        switch (pPlan) {
            case PLAN_A: {
                pBound.width = width;
                pBound.height = height;
                break;
            }
            case PLAN_B: {
                // Plan B shows Z across, so depth is used when it is non-zero. Plan C below uses
                // depth for the height.
                if (depth > 0) {
                    pBound.width = depth;
                } else {
                    pBound.width = width;
                }
                pBound.height = height;
                break;
            }
            case PLAN_C: {
                pBound.width = width;
                if (depth > 0) {
                    pBound.height = depth;
                } else {
                    pBound.height = height;
                }
                break;
            }
            default: {
                pBound.width = width;
                pBound.height = height;
                break;
            }
        }

        mX0 = (double) (pBound.x) / scale + (double) mOffsetX;
        mY0 = (double) (pBound.y) / scale + (double) mOffsetY;

        pG2D.scale(scale, scale);
        pG2D.translate(mX0, mY0);

        for (I_GraphicElement ge : this) {
            if (mChanged) {
                // paperChanged receives a fixed factor of 0.2 for export.
                ge.paperChanged(pG2D, pBound.width, pBound.height, 0.2d);
            }
            ge.setCurrentPlan(pPlan);
            if (ge.isVisible()
                    && ge.isGraphicExport()
                    && comparePlans(ge.getPlan(), pPlan)) {
                // Dimension elements are skipped unless measuring is wanted
                if (!pIsMeasuring
                        && ge.getKey().equals("__DIM__")) {
                    continue;
                }
                ge.draw(pG2D, pPlan);
            }
        }

        pG2D.translate(- mX0, - mY0);
        pG2D.scale(1.0d / scale, 1.0d / scale);

    }

    /**
     * Returns the selected one element.
     *
     * @return The selected element.
     */
    public final I_GraphicElement getSelectedElement() {
        // If several elements are selected, the last one in list order is returned.
        I_GraphicElement se = null;
        for (I_GraphicElement ge : this) {
            if (ge.isSelected()) {
                se = ge;
            }
        }
        return se;
    }

    /**
     * Returns the element with the selected key.
     *
     * @param pKey The key in the graphics element.
     * @return The graphics element.
     */
    public final I_GraphicElement getElement(String pKey) {
        for (I_GraphicElement ge : this) {
            if (ge.getKey().equals(pKey)) {
                return ge;
            }
        }
        return null;
    }

    /**
     * Returns all the drawing elements with the corresponding key.
     *
     * @param pKey The key in the graphics element.
     * @return All the corresponding graphic elements.
     */
    public final ArrayList<I_GraphicElement> getElements(String pKey) {
        // Returns null, not an empty list, when no key matches.
        ArrayList<I_GraphicElement> list = null;
        for (I_GraphicElement ge : this) {
            if (ge.getKey().equals(pKey)) {
                if (list == null) {
                    list = new ArrayList<I_GraphicElement>();
                }
                list.add(ge);
            }
        }
        return list;
    }

    /**
     * Returns the number of objects with the corresponding key.
     *
     * @param pKey The key in the graphic element.
     * @return Number of objects with the corresponding key.
     */
    public final int getElementCount(String pKey) {
        int numberOfElements = 0;
        for (I_GraphicElement ge : this) {
            // Counts only visible elements.
            if (ge.isVisible() && ge.getKey().equals(pKey)) {
                numberOfElements++;
            }
        }
        return numberOfElements;
    }

    /**
     * Permits a updating process for each in the vector contained element.
     */
    public final synchronized void updateAllElements() {
        for (I_GraphicElement ge : this) {
            ge.update();
        }
        mChanged = true;
    }

    public final synchronized void updateAllElements(Object pProjectNode) {
        for (I_GraphicElement ge : this) {
            ge.setProjectNode(pProjectNode);
            ge.update();
        }
        mChanged = true;
    }

    /**
     * Permits a updating process for every single element with the corresponding key.
     *
     * @param pKey The key in the graphic element.
     */
    public final void updateElement(String pKey) {
        // Does not set mChanged, unlike updateElement(Object) and updateAllElements.
        for (I_GraphicElement ge : this) {
            if (ge.isVisible()
                    && ge.getKey().equals(pKey)) {
                ge.update();
            }
        }
    }

    /**
     * Permits a updating process for the object with a specific key.
     *
     * @param pKey The key in the graphic element.
     * @param pObject This value gives some specific information for the updateing.
     */
    public final void updateElement(String pKey, Object pObject) {
        for (I_GraphicElement ge : this) {
            if (ge.isVisible()
                    && ge.getKey().equals(pKey)) {
                ge.update(pObject);
            }
        }
    }

    /**
     * Permits a updating process for all objects.
     *
     * @param pObject This value gives some specific information for the updateing.
     */
    public final void updateElement(Object pObject) {
        for (I_GraphicElement ge : this) {
            ge.update(pObject);
        }
        mChanged = true;
    }

    /**
     * Deletes in the vector the objects with the corresponding object key.
     *
     * @param pKey The key in the graphic element.
     * @param pPlan For this plan for deleting the object.
     */
    public final void deleteElement(String pKey, int pPlan) {
        // Walks backwards so removals do not shift the indices still to be visited. The plan must
        // be exactly equal, because comparePlans is not used.
        for (int ii = elementCount - 1; ii >= 0; ii--) {
            I_GraphicElement ge = get(ii);
            if (ge.getKey().equals(pKey)
                    && ge.getPlan() == pPlan) {
                remove(ii);
                ge = null;
            }
        }
        mChanged = true;
    }

    /**
     * Deletes in the vector the objects with the corresponding object key.
     *
     * @param pKey The key in the graphic element.
     */
    public final void deleteElement(String pKey) {
        // Walks backwards so removals do not shift the indices still to be visited.
        for (int ii = elementCount - 1; ii >= 0; ii--) {
            I_GraphicElement ge = get(ii);
            if (ge.getKey().equals(pKey)) {
                remove(ii);
                ge = null;
            }
        }
        mChanged = true;
    }

    /**
     * Deletes in the vector all objects of this planes.
     *
     * @param pPlan For this plane for deleting.
     */
    public final void deleteElement(int pPlan) {
        // Exact plan match only. Deleting PLAN_A does not remove PLAN_ALL elements.
        for (int ii = elementCount - 1; ii >= 0; ii--) {
            I_GraphicElement ge = get(ii);
            if (ge.getPlan() == pPlan) {
                remove(ii);
                ge = null;
            }
        }
        mChanged = true;
    }

    /**
     * Selects the element at the mouse position. If several elements are hit,
     * the one with the highest layer stays selected.
     *
     * @param pComponent The component for drawing.
     * @param pEvent Event with the coordinates of the marking point.
     * @return This returns a marked object.
     */
    public final I_GraphicElement selectElement(boolean pUnselect, Component pComponent, MouseEvent pEvent) {
        I_GraphicElement selectedElement = null;
        // Test, if one of the objects in this vector is marked with the following loop:
        boolean select = false;
        // The click is made relative to the component centre and divided by the scale. Example:
        // (500, 300) on 800x600 at scale 2 gives (50, 0).
        double x = (double) (pEvent.getX() - pComponent.getWidth() / 2) / mScale;
        double y = (double) (pEvent.getY() - pComponent.getHeight() / 2) / mScale;
        for (I_GraphicElement ge : this) {
            select = ge.setSelected(pUnselect, x, y);
            if (select) {
                if (!comparePlans(ge.getPlan(), mCurrentPlan)) {
                    ge.setSelected(false);
                    continue;
                }
                // Once a candidate exists, later hits are compared by layer only. The higher layer
                // wins, and on equal layers the earlier hit stays selected.
                if (selectedElement != null) {
                    if (ge.getLayer() > selectedElement.getLayer()) {
                        selectedElement.setSelected(false);
                        selectedElement = ge;
                    } else {
                        ge.setSelected(false);
                    }
                } else if (comparePlans(ge.getPlan(), mCurrentPlan)) {
                    selectedElement = ge;
                }
            }
        }
        if (selectedElement != null) {
            mChangeSupport.firePropertyChange(SELECT_ELEMENT, null, selectedElement);
        }
        return selectedElement;
    }

    /**
     * Clears the mark from all elements.
     */
    public final void unselectElements() {
        for (I_GraphicElement ge : this) {
            ge.setSelected(false);
        }
    }

    /**
     * Elements are marked, not removed, and stay in the list.
     */
    public void markElementAsDeleted() {
        for (I_GraphicElement ge : this) {
            if (ge.isSelected()) {
                ge.markAsDeleted();
                ge.setSelected(false);
            }
        }
    }

    public boolean selectDrawingPanelResizeButton(MouseEvent pMouseEvent) {
        if (mDrawingPanel != null && mDrawingPanel.isResizable()) {
            switch (mCurrentPlan) {
                case PLAN_A: {
                    return mDrawingPanel.testButtonMaximizeXY(pMouseEvent);
                }
                case PLAN_B: {
                    // The compress button is tested first. If it is hit, the maximize button is
                    // not tested.
                    return (mDrawingPanel.testButtonCompressYZ(pMouseEvent) || mDrawingPanel.testButtonMaximizeYZ(pMouseEvent));
                }
                case PLAN_C: {
                    return (mDrawingPanel.testButtonCompressXZ(pMouseEvent) || mDrawingPanel.testButtonMaximizeXZ(pMouseEvent));
                }
            }
        }
        return false;
    }

    /**
     * Assigns a new resize factor for the 2d-view mode.
     *
     * @param pScale The resize factor of the drawing.
     */
    public void setScale(double pScale) {
        mScale = pScale;
        mChanged = true;
    }

    public void setChanged(boolean pChanged) {
        mChanged = pChanged;
    }

    /**
     * Requests the resize factor for the 2d-view mode.
     *
     * @return The resize factor of the drawing.
     */
    public double getScale() {
        return mScale;
    }

    /**
     * Permits new offset values. Should change with a resizing.
     *
     * @param pOffsetX The new offset value of x.
     * @param pOffsetY The new offset value of y.
     */
    public void setOffset(int pOffsetX, int pOffsetY) {
        mOffsetX = pOffsetX;
        mOffsetY = pOffsetY;
        mChanged = true;
    }

    /**
     * Permits new offset values. Should change with a resizing.
     *
     * @param pOffsetX The new offset value of x.
     * @param pOffsetY The new offset value of y.
     * @param pOffsetZ The new offset value of z.
     */
    public void setOffset(int pOffsetX, int pOffsetY, int pOffsetZ) {
        mOffsetX = pOffsetX;
        mOffsetY = pOffsetY;
        mOffsetZ = pOffsetZ;
        mChanged = true;
    }

    /** Returns the offset X of the view-panel. */
    public int getOffsetX() {
        return mOffsetX;
    }

    /** Returns the offset Y of the view-panel. */
    public int getOffsetY() {
        return mOffsetY;
    }

    private void rotate() {
        for (I_GraphicElement ge : this) {
            // Elements receive the absolute angle, not the step.
            ge.rotateScreen(mScreenRotationAngle);
        }
        if (mAreaList != null)
            mAreaList.rotate(mScreenRotationAngle);
    }

    public void rotate(int pAngle) {

        // The angle is cumulative in radians and wraps once. Example: 350 degrees plus 20 gives
        // 370, stored as 10. One wrap is enough for steps of at most 360 degrees.
        mScreenRotationAngle += Math.toRadians((double) pAngle);
        double pi2 = 2.0d * Math.PI;
        if (mScreenRotationAngle > pi2) {
            mScreenRotationAngle -= pi2;
        } else if (mScreenRotationAngle < -pi2) {
            mScreenRotationAngle += pi2;
        }
        rotate();
    }

    public void beforeAction(int pAction) {
        // The action code is the new value here, while afterAction passes it as the old value. A
        // null on the other side means the event always fires.
        mChangeSupport.firePropertyChange(BEFORE_ACTION, null, pAction);
    }

    public void afterAction(int pAction) {
        mChangeSupport.firePropertyChange(AFTER_ACTION, pAction, null);
    }

    public int getRotationAngle() {
        // Returned in whole degrees, rounded.
        return (int) Math.round(Math.toDegrees(mScreenRotationAngle));
    }

    public void resetRotationAngle() {
        mScreenRotationAngle = 0d;
        rotate();
    }

    public void setScreenRotationPlan(int pScreenRotationPlan) {
        mScreenRotationPlan = pScreenRotationPlan;
    }

    public void centerFrame() {
        mCenterFrame = true;
    }

    public void setGrid(AShapeGrid pShapeGrid) {
        mShapeGrid = pShapeGrid;
    }

    public void changeGridSize(int pGridSize) {
        mShapeGrid.setGridSize(pGridSize);
    }

    public void setAreaList(ADefaultAreaList<ADefaultArea> pAreaList) {
        mAreaList = pAreaList;
    }

    public void prepareForRefrashing() {
        mChanged = true;
    }

    public synchronized void setCurrentPlan(int pCurrentPlan) {
        // In 3D mode the selection is kept. Otherwise every element is deselected when the plan
        // changes.
        if (mDrawingPanel != null && mDrawingPanel.is3dMode()) {
            for (I_GraphicElement ge : this) {
                ge.setCurrentPlan(pCurrentPlan);
            }
        } else {
            for (I_GraphicElement ge : this) {
                ge.setCurrentPlan(pCurrentPlan);
                ge.setSelected(false);
            }
        }
        mCurrentPlan = pCurrentPlan;
    }

    public int getCurrentPlan() {
        return mCurrentPlan;
    }

    public boolean isCreated() {
        return mCreated;
    }

    /**
     * Plan matching rules. PLAN_ALL is -1, so all its bits are set and it would pass every mask
     * test; that is why it is handled before the combined tests. A PLAN_ALL element shows in every
     * view without combined bits (PLAN_A gives 0x1 & 0xFF00 = 0, so it matches), and never in a
     * combined view. Single plans 1 to 8 are ordinals, not bits (PLAN_C = 0x3 = PLAN_A | PLAN_B),
     * so two single plans match only when they are equal. Combined plans match when they share a
     * bit: an element with PLAN_COMB_A | PLAN_COMB_C (0x0500) shows in the PLAN_COMB_C view
     * (0x0400). With the constants above, a single-plan element never shows in a combined view,
     * because 1 to 8 and 0xFF00 share no bits.
     */
    private boolean comparePlans(int pPlanGraphicElement, int pPlan) {
        if (pPlanGraphicElement == PLAN_ALL) {
            return ((pPlan & PLAN_COMB) == 0);
        } else if (pPlan == PLAN_ALL) {
            return ((pPlanGraphicElement & PLAN_COMB) == 0);
        } else if ((pPlanGraphicElement & PLAN_COMB) != 0) {
            return ((pPlanGraphicElement & pPlan) != 0);
        } else if ((pPlan & PLAN_COMB) != 0) {
            return ((pPlanGraphicElement & pPlan) != 0);
        } else if (pPlanGraphicElement == pPlan) {
            return true;
        }
        return false;
    }

    public void setViewableGraphicProperties(AGraphicProperties pGraphicProperties) {
        // null is ignored, so the properties are never null once set.
        if (pGraphicProperties != null) {
            mViewableGraphicProperties = pGraphicProperties;
        }
    }

    public AGraphicProperties getViewableGraphicProperties() {
        return mViewableGraphicProperties;
    }

    public void setPrintableGraphicProperties(AGraphicProperties pGraphicProperties) {
        if (pGraphicProperties != null) {
            mPrintableGraphicProperties = pGraphicProperties;
        }
    }

    public AGraphicProperties getPrintableGraphicProperties() {
        return mPrintableGraphicProperties;
    }

    /**
     * Returns the effectiv width.
     *
     * @return The effectiv width.
     */
    public int getEffWidth() {
        return mEffWidth;
    }

    /**
     * Returns the effectiv height.
     *
     * @return The effectiv height.
     */
    public int getEffHeight() {
        return mEffHeight;
    }

    public int getMinX() {
        return mMinX;
    }

    public int getMaxX() {
        return mMaxX;
    }

    public int getMinY() {
        return mMinY;
    }

    public int getMaxY() {
        return mMaxY;
    }

    public void setDrawingPanel(A_DrawingPanel pDrawingPanel) {
        mDrawingPanel = pDrawingPanel;
    }

    /**
     * PropertyChangeSupport fires nothing when both values are equal and non-null.
     */
    public void firePropertiesChanged(String pPropertyName, Object pOldValue, Object pNewValue) {
        mChangeSupport.firePropertyChange(pPropertyName, pOldValue, pNewValue);
    }

    /**
     * Registers a listener for notifications of changes in the drawing list.
     */
    public void addPropertyChangeListener(PropertyChangeListener pListener) {
        mChangeSupport.addPropertyChangeListener(pListener);
    }

    public void removePropertyChangeListener(PropertyChangeListener pListener) {
        mChangeSupport.removePropertyChangeListener(pListener);
    }

    /**
     * Called from the constructor and after deserialization, so these fields are never null after
     * either.
     */
    private void initTransientState() {
        mChangeSupport = new PropertyChangeSupport(this);
        mShapeGrid = new AShapeGrid();
        mViewableGraphicProperties = new AViewableGraphicProperties();
        mPrintableGraphicProperties = new APrintableGraphicProperties();
        mCreated = false;
        mScale = 1.0d;
        mCurrentPlan = PLAN_A;
    }

    /**
     * Reads the persistent values and initializes all transient
     * variables again after de-serialization.
     */
    private void readObject(ObjectInputStream pInputStream)
            throws IOException, ClassNotFoundException {
        // Field initializers do not run on deserialization. Transient fields not set in
        // initTransientState keep Java defaults. Only the
        // offsets, the rotation angle, the rotation plan and the elements themselves are restored
        // from the stream.
        pInputStream.defaultReadObject();
        initTransientState();
    }

    public void copy(ADefaultDrawList pList) {
        for (I_GraphicElement ge : pList) {
            // add() skips addElement's plan defaulting, rotation, shape creation and event. The
            // source element's cloned flag is reset.
            add((I_GraphicElement) ge.clone());
            ge.setCloned(false);
        }
        // A null property set in the source leaves the current one in place.
        setViewableGraphicProperties(pList.getViewableGraphicProperties());
        setPrintableGraphicProperties(pList.getPrintableGraphicProperties());
    }

    public void copy(ADefaultDrawList pList, boolean pCloned) {
        for (I_GraphicElement ge : pList) {
            if (ge.isCloned() == pCloned) {
                // Clones must be ADefaultGraphicElement, or the cast throws. Only elements whose
                // cloned flag equals pCloned are copied.
                add((ADefaultGraphicElement) ge.clone());
                ge.setCloned(false);
            }
        }
        setViewableGraphicProperties(pList.getViewableGraphicProperties());
        setPrintableGraphicProperties(pList.getPrintableGraphicProperties());
    }

    public String[] getInfo() {
        return mInfo;
    }

    public void setInfo(String[] info) {
        mInfo = info;
    }

    /* (non-Java-doc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return super.toString();
    }
} // class
