/*
 * Checks a sheet length against an inclusive range parsed from a "min,max" parameter. An
 * out-of-range length opens a modal error dialog showing the length in the current unit, and
 * getLimitedValue clamps the length into the range.
 */
package ch.mbh.comax.rules;

import ch.velrerex.jALib.ATextResource;

import java.io.Serializable;
import java.util.StringTokenizer;

public class RuleMinMaxLength extends Rule implements Serializable {
    static final long serialVersionUID = 7760210358257596508L;
    
    public static final String RULE_NAME = "MinMaxLength";
 
    private static final String ERROR_MESSAGE = "comax.error.invalidSheetLength";
   
    private int mMinLength;
   
    private int mMaxLength;

    public void setParameter(String pParameterString) {
        StringTokenizer tokenizer = new StringTokenizer(pParameterString, ",");
        if (tokenizer.hasMoreTokens()) {
            this.mMinLength = Integer.parseInt(tokenizer.nextToken());
            // A single token makes this second nextToken throw NoSuchElementException.
            this.mMaxLength = Integer.parseInt(tokenizer.nextToken());
        }
    }

    @Override
    public boolean isValid(Object... pObject) {
        int length = (Integer)pObject[0];
        if((length < this.mMinLength) ||
           (length > this.mMaxLength)) {
            // getMeasureUnit also loads mMeasuringFactor, which the division below needs; it stays
            // 0 until then.
            String unit = getMeasureUnit();
            String message = String.format(ATextResource.getText(ERROR_MESSAGE),
                                           length/this.mMeasuringFactor, 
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
        int length = (Integer)pObject[0];
        // With range 500,6000, length 400 gives 500, 7000 gives 6000 and 1234 is returned
        // unchanged.
        if(length < this.mMinLength) {
            return this.mMinLength;
        }
        else if(length > this.mMaxLength) {
            return this.mMaxLength;
        }
        return length;
    }
}
