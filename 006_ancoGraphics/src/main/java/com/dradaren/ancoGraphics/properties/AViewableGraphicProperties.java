/*
 * Holds the on-screen variant of the dimension and grid settings, sharing its field layout with
 * the printout variant and differing only in the default font size and name that setDefaultValues
 * writes through the inherited setters.
 */
package com.dradaren.ancoGraphics.properties;

import ch.velrerex.jALib.properties.dao.ALibViewableGraphicProperties;

import com.dradaren.ancoGraphics.AGraphicsConstants;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;

/**
 * The Class AViewableGraphicProperties contains the graphic properties for the viewable views.
 */
public class AViewableGraphicProperties extends AGraphicProperties  implements ALibViewableGraphicProperties, AGraphicsConstants, Serializable
{
    // Identifier for object serialization
    static final long serialVersionUID = 3502327429259705423L;

    // Default values for the viewable format
    private static final Color DEFAULT_DIMENSION_LINE_COLOR = Color.blue;
    private static final float DEFAULT_DIMENSION_LINE_WIDTH = LINE_DIMENSIONS;
    /**
     * Nine matches the initial value of the panel's font size spinner, within its 4 to 12 range.
     */
    private static final int DEFAULT_DIMENSION_FONT_SIZE = 9;
    /**
     * Dialog is the first entry of the panel's font name list, so the combo box can show it.
     */
    private static final String DEFAULT_DIMENSION_FONT_NAME = "Dialog";
    private static final int DEFAULT_DIMENSION_FONT_STYLE = Font.PLAIN;
    private static final int DEFAULT_DIMENSION_HEAD_TYPE = DIMENSION_HEAD_TYPE_CIRCLE;
    private static final int DEFAULT_DIMENSION_HEAD_SIZE = DIMENSION_HEAD_SIZE_SMALL;
    private static final int DEFAULT_GRID_SIZE = 50;

    /**
     * Instantiates new properties with the default values.
     */
    public AViewableGraphicProperties()
    {
        // Applying the defaults here means the panel, which creates this object when none is
        // stored, reads filled fields instead of a null font name and zero sizes.
        super();

        // Sets the default values
        setDefaultValues();
    }

    /**
     * Sets the default values.
     */
    public void setDefaultValues()
    {
        // As with the printout variant, the two antialiasing flags are left untouched by this
        // reset.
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
