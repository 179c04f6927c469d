/*
 * Checks a stirrup spacing against the sheet length and shows an error dialog on failure; it takes
 * no parameters, so setParameter does nothing, and getLimitedValue returns 0.
 */
package ch.mbh.comax.rules;

import ch.velrerex.jALib.ATextResource;

import java.io.Serializable;

public class RuleTestStirrupSpacing extends Rule implements Serializable {
    static final long serialVersionUID = 7760210358257596508L;
    
    public static final String RULE_NAME = "TestStirrupSpacing";
    
    private static final String ERROR_MESSAGE = "comax.error.invalidStirrupSpacing";
   
    public void setParameter(String pParameterString) throws Exception {
    }
    
    @Override
    public boolean isValid(Object... pObject) {
        int stirrupSpacing = (Integer)pObject[0];
        int sheetLength = (Integer)pObject[1];
        // Spacing must lie in 1..sheetLength inclusive: with sheet 2000, spacings 0 and 2001 fail
        // and 2000 passes.
        if ((stirrupSpacing <= 0) || (stirrupSpacing > sheetLength)) {
            // Loads mMeasuringFactor before the division in the message.
            String unit = getMeasureUnit();
            String message = String.format(ATextResource.getText(ERROR_MESSAGE),
                                           stirrupSpacing/this.mMeasuringFactor, 
                                           unit);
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
