package ch.mbh.comax.rules;

import java.io.Serializable;
import java.util.StringTokenizer;

public class RuleMaxHeight1 extends Rule implements Serializable {
    static final long serialVersionUID = 7760210358257596508L;
    
    public static final String RULE_NAME = "MaxHeight1";

    private int mLimitedValue;

    public void setParameter(String pParameterString) throws Exception {
        StringTokenizer tokenizer = new StringTokenizer(pParameterString, ",");
        if (tokenizer.hasMoreTokens()) {
            this.mLimitedValue = Integer.parseInt(tokenizer.nextToken());
        }
    }

    @Override
    public boolean isValid(Object... pObject) {
        int height = (Integer)pObject[0];
        int height1 = (Integer)pObject[1];
        // Valid while height1 stays at least the limit below height, as getLimitedValue keeps it:
        // with limit 50, heights 300 and 250 pass, 300 and 260 do not.
        if ((height - height1) >= this.mLimitedValue) {
            return true;
        }
        return false;
    }
    
    @Override
    public int getLimitedValue(Object... pObject) {
        int height = (Integer)pObject[0];
        int height1 = (Integer)pObject[1];
        
        if ((height - height1) < this.mLimitedValue) {
            return height - this.mLimitedValue;
        }
        // Here the difference has reached the limit; a positive height1 is returned as is.
        if (height1 <= 0) {
            // no second height given -> use main height for limit
            return height - this.mLimitedValue;
        }
        else {
            return height1;
        }
    }
}
