/*
 * Orders I_ComaxDAO objects by the natural order of their getKey() values, for use in sorts.
 */
package ch.mbh.comax.util;

import ch.mbh.comax.dao.I_ComaxDAO;

import java.util.Comparator;

public class ComaxComparator<T> implements Comparator<I_ComaxDAO> {
    @Override
    public int compare(I_ComaxDAO arg0, I_ComaxDAO arg1) {
        return arg0.getKey().compareTo(arg1.getKey());
    }
}
