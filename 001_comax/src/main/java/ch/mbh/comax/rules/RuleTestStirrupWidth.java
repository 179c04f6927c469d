/*
 * Checks that a stirrup fits on the sheet with the fixed minimum distance to spare, showing an
 * error dialog otherwise; it takes no parameters and getLimitedValue returns 0.
 */
package ch.mbh.comax.rules;

import ch.velrerex.jALib.ATextResource;
import ch.mbh.comax.util.ComaxConstants;

import java.io.Serializable;

public class RuleTestStirrupWidth extends Rule implements Serializable {
    static final long serialVersionUID = 7760210358257596508L;
    
    public static final String RULE_NAME = "TestStirrupWidth";
    
    private static final String ERROR_MESSAGE = "comax.error.invalidStirrupWidth";
   
    public void setParameter(String pParameterString) throws Exception {
    }
    
    @Override
    public boolean isValid(Object... pObject) {
        int stirrupWidth = (Integer)pObject[0];
        int sheetWidth = (Integer)pObject[1];
        // With MIN_SHEET_DISTANCE 20 and sheet width 500, width 480 passes and 481 fails.
        if ((stirrupWidth + ComaxConstants.MIN_SHEET_DISTANCE) > sheetWidth) {
            String unit = getMeasureUnit();
            // The format gets both widths, each divided by the factor getMeasureUnit just loaded
            // and followed by the unit.
            String message = String.format(ATextResource.getText(ERROR_MESSAGE),
                                           stirrupWidth/this.mMeasuringFactor, unit,
                                           sheetWidth/this.mMeasuringFactor, unit);
            showErrorMessage(message);
            return false;
        }
        else {
            return true;
        }
    }
    
    @Override
    public int getLimitedValue(Object... pObject) {
        return 0;
     }
}
