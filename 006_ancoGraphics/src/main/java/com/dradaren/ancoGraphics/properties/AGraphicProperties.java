package com.dradaren.ancoGraphics.properties;

import java.awt.Color;
import java.awt.RenderingHints;
import java.io.Serializable;

/**
 * Base holder for dimension-line, grid and antialiasing settings. Setters store values as given,
 * with no range checks. The subclasses' setDefaultValues fill every field except the two
 * antialiasing flags, which start false.
 */
public abstract class AGraphicProperties implements Serializable {
    // Identifier for object serialization
    static final long serialVersionUID = 3502327429259705423L;

    // Member fields
    private Color mDimensionLineColor;
    private float mDimensionLineWidth;
    private int mDimensionFontSize;
    private String mDimensionFontName;
    private int mDimensionFontStyle;
    private int mDimensionHeadType;
    private int mDimensionHeadSize;

    /**
     * These flags are the persisted antialiasing state. The hint objects below are derived from
     * them and are not serialized.
     */
    private boolean mIsAntialiasingShapes;
    private boolean mIsAntialiasingText;

    // Cached rendering hint values, rebuilt lazily after deserialization
    private transient Object mAntialiasingShapes;
    private transient Object mAntialiasingText;

    private int mGridSize;

    /**
     * Sets the dimension line color.
     * 
     * @param pDimensionLineColor
     *            the dimension line color to set
     */
    public void setDimensionLineColor(final Color pDimensionLineColor) {
        mDimensionLineColor = pDimensionLineColor;
    }

    /**
     * Returns the dimension line color.
     * 
     * @return the dimension line color
     */
    public Color getDimensionLineColor() {
        return mDimensionLineColor;
    }

    /**
     * Sets the dimension line width.
     * 
     * @param pDimensionLineWidth
     *            the dimension line width to set
     */
    public void setDimensionLineWidth(final float pDimensionLineWidth) {
        mDimensionLineWidth = pDimensionLineWidth;
    }

    /**
     * Returns the dimension line width.
     * 
     * @return the dimension line width
     */
    public float getDimensionLineWidth() {
        return mDimensionLineWidth;
    }

    /**
     * Sets the dimension font size.
     * 
     * @param pDimensionFontSize
     *            the dimension font size to set
     */
    public void setDimensionFontSize(final int pDimensionFontSize) {
        mDimensionFontSize = pDimensionFontSize;
    }

    /**
     * Returns the dimension font size.
     * 
     * @return the dimension font size
     */
    public int getDimensionFontSize() {
        return mDimensionFontSize;
    }

    /**
     * Sets the dimension font name.
     * 
     * @param pDimensionFontName
     *            the dimension font name to set
     */
    public void setDimensionFontName(final String pDimensionFontName) {
        mDimensionFontName = pDimensionFontName;
    }

    /**
     * Returns the dimension font name.
     * 
     * @return the dimension font name
     */
    public String getDimensionFontName() {
        return mDimensionFontName;
    }

    /**
     * Sets the dimension font style.
     * 
     * @param pDimensionFontStyle
     *            the dimension font style to set
     */
    public void setDimensionFontStyle(final int pDimensionFontStyle) {
        mDimensionFontStyle = pDimensionFontStyle;
    }

    /**
     * Returns the dimension font style.
     * 
     * @return the dimension font style
     */
    public int getDimensionFontStyle() {
        return mDimensionFontStyle;
    }

    /**
     * Sets the dimension head type.
     * 
     * @param pDimensionHeadType
     *            the dimension head type to set
     */
    public void setDimensionHeadType(final int pDimensionHeadType) {
        mDimensionHeadType = pDimensionHeadType;
    }

    /**
     * Returns the dimension head type.
     * 
     * @return the dimension head type
     */
    public int getDimensionHeadType() {
        return mDimensionHeadType;
    }

    /**
     * Sets the dimension head size.
     * 
     * @param pDimensionHeadSize
     *            the dimension head size to set
     */
    public void setDimensionHeadSize(final int pDimensionHeadSize) {
        mDimensionHeadSize = pDimensionHeadSize;
    }

    /**
     * Returns the dimension head size.
     * 
     * @return the dimension head size
     */
    public int getDimensionHeadSize() {
        return mDimensionHeadSize;
    }

    /**
     * Sets the grid size.
     * 
     * @param pGridSize
     *            the grid size to set
     */
    public void setGridSize(final int pGridSize) {
        mGridSize = pGridSize;
    }

    /**
     * Returns the grid size.
     * 
     * @return the grid size
     */
    public int getGridSize() {
        return mGridSize;
    }

    /**
     * Returns whether antialiasing for shapes is enabled.
     * 
     * @return true if antialiasing for shapes is enabled
     */
    public boolean isAntialiasingShapes() {
        return mIsAntialiasingShapes;
    }

    /**
     * Sets the antialiasing for shapes.
     * 
     * @param antialiasingShapes
     *            the antialiasing mode to set
     */
    public void setAntialiasingShapes(boolean antialiasingShapes) {
        mIsAntialiasingShapes = antialiasingShapes;
        // Dropping the cached hint forces the next getAntialiasingShapes call to derive it from
        // the new flag. Without this, the getter would keep returning the previous hint.
        mAntialiasingShapes = null;
    }

    /**
     * Gets the antialiasing mode for shapes. The return value is a
     * RenderingHints value.
     * 
     * @return the antialiasing mode for shapes
     */
    public Object getAntialiasingShapes() {
        // Derives the hint once and reuses it until the flag changes.
        if (mAntialiasingShapes == null) {
            if (mIsAntialiasingShapes) {
                // These values belong to RenderingHints.KEY_ANTIALIASING, so callers must pass
                // them with that key.
                mAntialiasingShapes = RenderingHints.VALUE_ANTIALIAS_ON;
            }
            else {
                mAntialiasingShapes = RenderingHints.VALUE_ANTIALIAS_OFF;
            }
        }

        return mAntialiasingShapes;
    }

    /**
     * Returns whether antialiasing for text is enabled.
     * 
     * @return true if antialiasing for text is enabled
     */
    public boolean isAntialiasingText() {
        return mIsAntialiasingText;
    }

    /**
     * Sets the antialiasing mode for text.
     * 
     * @param antialiasingText
     *            the antialiasingText mode to set
     */
    public void setAntialiasingText(boolean antialiasingText) {
        mIsAntialiasingText = antialiasingText;
        // Same cache reset as for shapes, so getAntialiasingText follows the new flag.
        mAntialiasingText = null;
    }

    /**
     * Gets the antialiasing mode for text. The return value is a
     * RenderingHints value.
     * 
     * @return the antialiasing mode for text
     */
    public Object getAntialiasingText() {
        if (mAntialiasingText == null) {
            if (mIsAntialiasingText) {
                // Text values belong to RenderingHints.KEY_TEXT_ANTIALIASING, not to the shape
                // antialiasing key.
                mAntialiasingText = RenderingHints.VALUE_TEXT_ANTIALIAS_ON;
            }
            else {
                mAntialiasingText = RenderingHints.VALUE_TEXT_ANTIALIAS_OFF;
            }
        }

        return mAntialiasingText;
    }
}
