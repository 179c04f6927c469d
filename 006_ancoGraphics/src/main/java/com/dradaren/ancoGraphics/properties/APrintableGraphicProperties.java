/*
 * Holds the printout variant of the dimension and grid settings, filling the inherited fields
 * through the base class setters on construction and again whenever setDefaultValues is called, as
 * the properties panel's default-values button does before redisplaying the values.
 */
package com.dradaren.ancoGraphics.properties;

import ch.velrerex.jALib.properties.dao.ALibPrintableGraphicProperties;

import com.dradaren.ancoGraphics.AGraphicsConstants;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

/**
 * The Class APrintableGraphicProperties contains the graphic properties for the printable views.
 */
public class APrintableGraphicProperties extends AGraphicProperties implements ALibPrintableGraphicProperties, AGraphicsConstants, Serializable
{
    // Identifier for object serialization
    static final long serialVersionUID = 3502327429259705423L;

    // Default values for the printable format
    private static final Color DEFAULT_DIMENSION_LINE_COLOR = Color.blue;
    private static final float DEFAULT_DIMENSION_LINE_WIDTH = LINE_DIMENSIONS;
    /**
     * Eight lies inside the panel's 4 to 12 font size spinner range and is one point below the
     * display default of 9.
     */
    private static final int DEFAULT_DIMENSION_FONT_SIZE = 8;
    /**
     * This name is in the panel's font name list, so the combo box can select it.
     */
    private static final String DEFAULT_DIMENSION_FONT_NAME = "Arial";
    private static final int DEFAULT_DIMENSION_FONT_STYLE = Font.PLAIN;
    private static final int DEFAULT_DIMENSION_HEAD_TYPE = DIMENSION_HEAD_TYPE_CIRCLE;
    private static final int DEFAULT_DIMENSION_HEAD_SIZE = DIMENSION_HEAD_SIZE_SMALL;
    private static final int DEFAULT_GRID_SIZE = 50;

    /**
     * Constructor.
     */
    public APrintableGraphicProperties()
    {
        super();

        // Sets the default values
        setDefaultValues();
    }

    /**
     * Sets the default values.
     */
    public void setDefaultValues()
    {
        // Only these eight fields are reset; both antialiasing flags keep their current values, so
        // a new object starts with both false and a reset leaves the panel's checkboxes as they
        // were.
        setDimensionLineColor(DEFAULT_DIMENSION_LINE_COLOR);
        setDimensionLineWidth(DEFAULT_DIMENSION_LINE_WIDTH);
        setDimensionFontSize(DEFAULT_DIMENSION_FONT_SIZE);
        setDimensionFontName(DEFAULT_DIMENSION_FONT_NAME);
        setDimensionFontStyle(DEFAULT_DIMENSION_FONT_STYLE);
        setDimensionHeadType(DEFAULT_DIMENSION_HEAD_TYPE);
        setDimensionHeadSize(DEFAULT_DIMENSION_HEAD_SIZE);
        setGridSize(DEFAULT_GRID_SIZE);
    }
}
