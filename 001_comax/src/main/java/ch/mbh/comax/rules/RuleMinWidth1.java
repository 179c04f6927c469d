/*
 * Enforces a lower bound on stirrup width1 computed from the diameter and a parameter read in
 * setParameter: bendingRole * diameter / 2 + diameter.
 */
package ch.mbh.comax.rules;

import java.io.Serializable;
import java.util.StringTokenizer;

public class RuleMinWidth1 extends Rule implements Serializable {
    static final long serialVersionUID = 7760210358257596508L;
    
    public static final String RULE_NAME = "MinWidth1";
    
    private int mBendingRole;

    public void setParameter(String pParameterString) throws Exception {
        StringTokenizer tokenizer = new StringTokenizer(pParameterString, ",");
        if (tokenizer.hasMoreTokens()) {
            this.mBendingRole = Integer.parseInt(tokenizer.nextToken());
        }
    }
    
    @Override
    public boolean isValid(Object... pObject) {
        int stirrupWidth1 = (Integer)pObject[0];
        int diameter =(Integer)pObject[1];
        // Integer math: role 4 and diameter 10 give 30; role 5 and diameter 9 give 45/2 = 22, plus
        // 9 = 31.
        if (stirrupWidth1 >= this.mBendingRole * diameter / 2 + diameter) {
           return true;
        }
        else {
            return false;
        }
    }
    
    @Override
    public int getLimitedValue(Object... pObject) {
        int stirrupWidth1 = (Integer)pObject[0];
        int diameter =(Integer)pObject[1];
        // Same bound as isValid, so any returned value passes isValid with the same diameter.
        int limitedWidth1 = this.mBendingRole * diameter / 2 + diameter;
        if (stirrupWidth1 >= limitedWidth1) {
            return stirrupWidth1;
        }
        else {
            return limitedWidth1;
        }
     }
    
    public int getBendingRole() {
        return mBendingRole;
    }
}
