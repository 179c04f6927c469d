package ch.mbh.comax.rules;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.mbh.comax.properties.dao.ComaxProperties;

import javax.swing.JOptionPane;

public abstract class Rule implements I_Rule {
    private static final String ERROR_TITLE         = "ERROR_TITLE";
    
    protected int mMeasuringFactor = 0;
    
    public void showErrorMessage(String pMessage) {
        // Opens a modal dialog that blocks until it is closed. With no owner it uses Swing's
        // shared hidden frame, so no frame is left behind.
        JOptionPane.showMessageDialog(null, pMessage, ATextResource.getText(ERROR_TITLE), JOptionPane.ERROR_MESSAGE);
    }
    
    
    /**
     * Also refreshes mMeasuringFactor from the current properties, so call this before dividing by
     * that factor. Factor 10 gives cm, any other value mm.
     */
    public String getMeasureUnit() {
        // get actual measuring unit
        String unit = null;
        ComaxProperties props = (ComaxProperties)ALibGlobals.getProperties();
        this.mMeasuringFactor = props.getMeasuringFactor();
        if (mMeasuringFactor == 10) {
            // measuring unit = cm
            unit = "cm";
        }
        else {
            // measuring unit = mm
            unit = "mm";
        }
        return unit;
    }
}
