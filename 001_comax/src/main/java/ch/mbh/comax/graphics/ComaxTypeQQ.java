/*
 * Solid rectangular sheet built the same way as the QL type: a closed 4-point section of sheet
 * height by width, extruded along the sheet length and placed once or twice by setProfiles.
 */
package ch.mbh.comax.graphics;

import java.io.Serializable;

/**
 * Comax sheet type QQ with a rectangular cross section.
 */
public class ComaxTypeQQ
    extends A_BaseComaxType
    implements Serializable
{
    static final long serialVersionUID = 5156605795951657362L;

    public ComaxTypeQQ() {
        super();
    }

    public void createShape() {
        super.createShape();
        
        // The first coordinate goes downward by the sheet height and the second across the width.
        // Only the first point is added with false.
        CrossSection crossSection = createCrossSection(4);
        crossSection.addPoint(0.0, 0.0, false);
        crossSection.addPoint(-mSheetHeight, 0.0, true);
        crossSection.addPoint(-mSheetHeight, mSheetWidth, true);
        crossSection.addPoint(0.0, mSheetWidth, true);
        addCrossSection(mSheetLength);
        setProfiles();
    }
}
