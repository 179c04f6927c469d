/*
 * Rules take a parameter string first, then check values and return clamped limits.
 */
package ch.mbh.comax.rules;

public interface I_Rule {
    public void setParameter(String pParameterString) throws Exception;

    public boolean isValid(Object ... pObject);
    public int getLimitedValue(Object ... pObject);
}
