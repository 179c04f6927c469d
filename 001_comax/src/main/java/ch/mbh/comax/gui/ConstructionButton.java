/*
 * Builds a borderless button for one construction, with the construction's icon and, below it, a
 * shared prefix followed by the construction's type text, both looked up through ATextResource.
 * The construction stays attached so a listener can read it back.
 */
package ch.mbh.comax.gui;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.ATextResource;
import ch.mbh.comax.dao.I_ConstructionDAO;

import javax.swing.JButton;
import javax.swing.SwingConstants;

public class ConstructionButton extends JButton
{
    private static final String  LABEL_PREFIX_KEY = "comax.gui.ConstructionDialog.typePrefix";
    
    private I_ConstructionDAO mConstruction;
    
    // *****************************************************************************************

    public ConstructionButton(I_ConstructionDAO pConstruction)
    {
        mConstruction = pConstruction;
        
        setIcon(mConstruction.getImageIcon());
        // Both texts are resolved once, here, so later text resource changes do not reach this
        // label.
        setText(ATextResource.getText(LABEL_PREFIX_KEY) + ATextResource.getText(mConstruction.getTypeTextKey()));
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setHorizontalTextPosition(SwingConstants.CENTER);
        setFont(AConstants.FONT_DIALOG_BOLD_11);
        setBorderPainted(false);
    }
    
// ********************************************************************************************
// Getting
// ********************************************************************************************
    
    public I_ConstructionDAO getConstruction()
    {
        return mConstruction;
    }
    
    public String getDescription()
    {
        // Unlike the label, the description is looked up on every call, so it follows the current
        // text resource.
        return ATextResource.getText(mConstruction.getDescriptionTextKey());
    }

}
