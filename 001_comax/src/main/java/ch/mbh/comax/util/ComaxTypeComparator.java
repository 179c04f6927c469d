/*
 * Orders I_ComaxTypeDAO objects by the natural order of their getKey() values.
 */
package ch.mbh.comax.util;

import ch.mbh.comax.dao.I_ComaxTypeDAO;

import java.util.Comparator;

public class ComaxTypeComparator<T> implements Comparator<I_ComaxTypeDAO> {
    @Override
    public int compare(I_ComaxTypeDAO arg0, I_ComaxTypeDAO arg1) {
        return arg0.getKey().compareTo(arg1.getKey());
    }
}
