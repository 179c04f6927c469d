/*
 * Rejects a stirrup type found in a comma-separated list set through setParameter; the type is the
 * first argument to isValid, and getLimitedValue returns 0.
 */
package ch.mbh.comax.rules;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

public class RuleComaxNotValid extends Rule implements Serializable {
    static final long serialVersionUID = -7020237331646632176L;
    
    public static final String RULE_NAME = "ComaxNotValid";

    private Set mNotValidStirrupTypes = null;

    public void setParameter(String pParameterString) throws Exception {
        // The set is created once, so repeated calls add types to it rather than replacing it.
        if (mNotValidStirrupTypes == null) {
            mNotValidStirrupTypes = new HashSet();
        }
        StringTokenizer tokenizer = new StringTokenizer(pParameterString, ",");
        while (tokenizer.hasMoreTokens()) {
            this.mNotValidStirrupTypes.add(tokenizer.nextToken());
        }
    }

    @Override
    public boolean isValid(Object... pObject) {
        // setParameter must run first, or the set is still null here.
        return !(this.mNotValidStirrupTypes.contains(pObject[0]));
    }
    
    @Override
    public int getLimitedValue(Object... pObject) {
        return 0;
    }
}
