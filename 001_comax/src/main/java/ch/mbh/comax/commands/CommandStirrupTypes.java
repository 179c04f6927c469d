/*
 * Command that lets the user choose a construction in a dialog and passes the choice into a
 * ParameterPanel. The panel is given once to the constructor and kept for every later doIt. doIt
 * opens the dialog and hands a non-null result first to the panel and then to the panel's
 * controller. undoIt does nothing.
 */
package ch.mbh.comax.commands;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.commands.ACommand;
import ch.mbh.comax.dao.I_ConstructionDAO;
import ch.mbh.comax.gui.ConstructionDialog;
import ch.mbh.comax.gui.ParameterPanel;
import ch.mbh.comax.util.ComaxConstants;

/**
 * CommandStirrupTypes
 */
public class CommandStirrupTypes extends ACommand {
    private static final String TEXT_KEY =
            "comax.gui.ParameterPanel.buttonStirrupTypes";
    private static final String TOOLTIP_KEY =
            "comax.gui.ParameterPanel.tooltipStirrupTypes";
    /**
     * Assigned only by the constructor; doIt uses it as the dialog's owner and as the receiver of
     * the chosen construction.
     */
    private ParameterPanel mParameterPanel = null;

    /**
     * CommandStirrupTypes
     * @param pParameterPanel ParameterPanel
     */
    public CommandStirrupTypes(ParameterPanel pParameterPanel) {
        super(ATextResource.getText(TEXT_KEY), "table",
              ComaxConstants.MAIN_CLASS.getName());
        setShortDescription(TOOLTIP_KEY);
        mParameterPanel = pParameterPanel;
    }

    /**
     * doIt
     */
    public void doIt() {
        // The panel's frame owns the dialog. A null result leaves the panel unchanged.
        I_ConstructionDAO constr = ConstructionDialog.openDialog(mParameterPanel);
        if (constr != null) {
            mParameterPanel.setConstruction(constr);
            // The controller gets the same object right after the panel, so both end up holding
            // one construction.
            mParameterPanel.getPanelController().setConstruction(constr);
        }
    }

    /**
     * undoIt
     */
    public void undoIt() {
    }
}
