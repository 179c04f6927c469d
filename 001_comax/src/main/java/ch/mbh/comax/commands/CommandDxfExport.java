/*
 * Command that asks the application model to export the current graphic. doIt fetches the model
 * registered in ALibGlobals, casts it to Model and calls actionGraphicExportCurrent; undoIt does
 * nothing, so an export is not reverted through this command. getInstance hands out one shared,
 * lazily created object.
 */
package ch.mbh.comax.commands;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.commands.ACommand;
import ch.mbh.comax.models.Model;
import ch.mbh.comax.util.ComaxConstants;

/**
 * CommandDxfExport
 */
public class CommandDxfExport extends ACommand {
    private static final String TEXT_KEY =
            "comax.gui.MainFrame.buttonDxfExport";
    private static final String TOOLTIP_KEY =
            "comax.gui.MainFrame.tooltipDxfExport";
    private static CommandDxfExport mInstance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CommandDxfExport getInstance() {
        if (mInstance == null) {
            mInstance = new CommandDxfExport();
        }
        return mInstance;
    }

    /**
     * CommandDxfExport
     */
    public CommandDxfExport() {
        super(ATextResource.getText(TEXT_KEY), "dxfExport",
              ComaxConstants.MAIN_CLASS.getName());
        setShortDescription(TOOLTIP_KEY);
    }

    /**
     * doIt
     */
    public void doIt() {
        // The cast needs the globally registered model to be a Model; any other type throws
        // ClassCastException here.
        Model m = (Model) ALibGlobals.getModel();
        m.actionGraphicExportCurrent();
    }

    /**
     * undoIt
     */
    public void undoIt() {
    }
}
