/*
 * A toolbar list built on ADefaultToolBarList that carries a version number and a link to its
 * properties object. It adds no application toolbar entries of its own.
 */
package ch.mbh.comax.properties.dao;

import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;

import com.dradaren.ancoGraphics.properties.ADefaultToolBarList;

public class ComaxToolBarList extends ADefaultToolBarList {

    /**
     * ComaxProperties replaces any stored list with a lower version, so raising this value forces
     * a fresh list.
     */
    public static final int TOOL_BAR_VERSION = 1;
    public static final String TOOL_BAR_COMAX_TYPES = "3";
    public static final String TOOL_BAR_STIRRUP_STANDARD = "2";
    public static final String TOOL_BAR_STIRRUP_SPECIAL = "1";

    private ALibPropertiesDAO mProperties = null;

    public ComaxToolBarList() {
        super();
    }

    public void setProperties(ALibPropertiesDAO pProperties) {
        mProperties = pProperties;
    }

    protected void initApplicationToolBar() {
        // nothing to do
    }
}
