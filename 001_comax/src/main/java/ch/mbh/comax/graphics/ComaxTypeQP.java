/*
 * Sheet with folded top edges, built after the base createShape from a 12-point section extruded
 * along the sheet length. The first eight points trace the outer outline: a thin top strip, a fold
 * of width FALZ at each side, and the full-height body. The last four points, added with false,
 * trace the inner outline offset by the sheet thickness. setProfiles then places one or two
 * copies.
 */
package ch.mbh.comax.graphics;

import java.io.Serializable;

public class ComaxTypeQP
    extends A_BaseComaxType
    implements Serializable
{
    static final long serialVersionUID = -4193385572560949573L;
    /**
     * Width of the edge fold, in the same units as the sheet dimensions.
     */
    private static final int FALZ = 5;
    private static final float SHEET_THICKNESS = 0.8F;

    public ComaxTypeQP() {
        super();
    }

    public void createShape() {
        super.createShape();
        
        // The 12 matches the number of addPoint calls below. Coordinates are down by height first
        // and across by width second.
        CrossSection crossSection = createCrossSection(12);
        crossSection.addPoint(0.0, 0.0, false);
        crossSection.addPoint(-SHEET_THICKNESS, 0.0, true);
        crossSection.addPoint(-SHEET_THICKNESS, FALZ, true);
        crossSection.addPoint(-mSheetHeight, FALZ, true);
        crossSection.addPoint(-mSheetHeight, mSheetWidth - FALZ, true);
        crossSection.addPoint(-SHEET_THICKNESS, mSheetWidth - FALZ, true);
        crossSection.addPoint(-SHEET_THICKNESS, mSheetWidth, true);
        crossSection.addPoint(0.0, mSheetWidth, true);
        // The inner outline lies inside by FALZ plus the thickness. For example, width 100 gives
        // inner z values from 5.8 to 94.2, and its bottom sits 0.8 above minus the sheet height.
        crossSection.addPoint(0.0, mSheetWidth - FALZ - SHEET_THICKNESS, false);
        crossSection.addPoint(-mSheetHeight + SHEET_THICKNESS,
            mSheetWidth - FALZ - SHEET_THICKNESS, false);
        crossSection.addPoint(-mSheetHeight + SHEET_THICKNESS,
            FALZ + SHEET_THICKNESS, false);
        crossSection.addPoint(0.0, FALZ + SHEET_THICKNESS, false);

        addCrossSection(mSheetLength);
        setProfiles();
    }
}
