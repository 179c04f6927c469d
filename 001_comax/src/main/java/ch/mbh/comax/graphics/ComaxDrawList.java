/*
 * Draw list for the graphics. The no-argument constructor copies viewable and printable graphic
 * properties from the global ALib properties. The Position constructor only stores the position
 * and leaves the graphic properties at the superclass defaults. showList prints each element and
 * its plan to standard output, labelling dimension lines apart from other elements.
 */
package ch.mbh.comax.graphics;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;
import ch.mbh.comax.project.Position;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AShapeDimensionLine;
import com.dradaren.ancoGraphics.properties.AGraphicProperties;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

/**
 * Draw list that takes its graphic properties from the ALib properties.
 */
public class ComaxDrawList
extends ADefaultDrawList {
    static final long serialVersionUID = -6883923790875875133L;
    /**
     * Not serialized, and null unless the Position constructor was used.
     */
    private transient Position mPosition = null;
    /**
     * Creates instances.
     */
    public ComaxDrawList() {
        super();
        // The casts assume the global properties object is an ALibPropertiesDAO holding
        // AGraphicProperties. Any other type throws ClassCastException.
        ALibPropertiesDAO properties = (ALibPropertiesDAO)ALibGlobals.getProperties();
        setViewableGraphicProperties((AGraphicProperties)properties.getViewableGraphicProperties());
        setPrintableGraphicProperties((AGraphicProperties)properties.getPrintableGraphicProperties());
    }
    
    public ComaxDrawList(Position pPosition) {
        super();
        mPosition = pPosition;
    }
    
    public void copy (ComaxDrawList pList) {
        
    }
    
    /**
     * Debug dump that walks the list in order and prints to standard output.
     */
    public void showList () {
        System.out.println("ComaxDrawList.showList() begin");
        for (I_GraphicElement ge : this) {
            if (ge instanceof AShapeDimensionLine) {
                System.out.println("dLine: " + ge + " plan=" + ge.getPlan());
            }
            else {
                System.out.println("other: " + ge + " plan=" + ge.getPlan());
            }
        }
        System.out.println("ComaxDrawList.showList() end");
    }    
}
