/*
 * Sorts construction DAOs in ascending order by one of two order numbers, chosen by the mode fixed
 * in the constructor.
 */
package ch.mbh.comax.util;

import ch.mbh.comax.dao.I_ConstructionDAO;

import java.util.Comparator;

public class ConstructionComparator<T> implements Comparator<I_ConstructionDAO> {
    private int mOrderMode;
    
    public ConstructionComparator(int pOrderMode) {
        this.mOrderMode = pOrderMode;
    }
    
    @Override
    public int compare(I_ConstructionDAO arg0, I_ConstructionDAO arg1) {
        int orderNumber0 = 0;
        int orderNumber1 = 0;
        // order mode 0 sorts by list order, any other by dialog order
        if (this.mOrderMode == I_ConstructionDAO.ORDER_MODE_COMBOBOX) {
            orderNumber0 = arg0.getListOrderNumber();
            orderNumber1 = arg1.getListOrderNumber();
        }
        else {
            orderNumber0 = arg0.getDialogOrderNumber();
            orderNumber1 = arg1.getDialogOrderNumber();
        }
        // Compares instead of subtracting, so large numbers cannot overflow; numbers 3 and 1 give
        // 1, putting 1 first, and equal numbers give 0.
        if (orderNumber0 > orderNumber1) {
            return 1;
        }
        if (orderNumber1 > orderNumber0) {
            return -1;
        }
        return 0;
    }
}
