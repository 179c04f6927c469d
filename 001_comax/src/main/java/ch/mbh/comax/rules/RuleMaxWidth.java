/*
 * Caps a stirrup width at a maximum taken from the first comma-separated parameter token: isValid
 * rejects larger widths and getLimitedValue clamps them down.
 */
package ch.mbh.comax.rules;

import java.io.Serializable;
import java.util.StringTokenizer;

public class RuleMaxWidth extends Rule implements Serializable {
    static final long serialVersionUID = 7760210358257596508L;
    
    public static final String RULE_NAME = "MaxWidth";

    private int mMaxWidth;

    public void setParameter(String pParameterString) {
        System.out.println("RuleMaxWidth.setParameter(): param=" + pParameterString);
        StringTokenizer tokenizer = new StringTokenizer(pParameterString, ",");
        if (tokenizer.hasMoreTokens()) {
            // A non-integer token throws NumberFormatException; an empty string leaves the maximum
            // at 0.
            this.mMaxWidth = Integer.parseInt(tokenizer.nextToken());
        }
    }

    @Override
    public boolean isValid(Object... pObject) {
        int stirrupWidth = (Integer)pObject[0];
        // The maximum itself passes: with 300, width 300 is valid, while 301 fails and is limited
        // to 300.
        if(stirrupWidth > this.mMaxWidth) {
            return false;
        }
        else {
            return true;
        }
    }

    @Override
    public int getLimitedValue(Object... pObject) {
        int stirrupWidth = (Integer)pObject[0];
        if(stirrupWidth > this.mMaxWidth) {
            return this.mMaxWidth;
        }
        else {
            return stirrupWidth;
        }
    }
}
