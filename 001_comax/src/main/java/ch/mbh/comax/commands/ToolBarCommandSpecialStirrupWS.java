package ch.mbh.comax.commands;

import ch.velrerex.jALib.swing.AToolBarToggleButton;
import ch.mbh.comax.properties.dao.ComaxToolBarList;
import ch.mbh.comax.util.ComaxConstants;

import com.dradaren.ancoGraphics.commands.AToolBarCommand;

/**
 * Command class for the specialStirrupWS position ToolBar button.
 */
public class ToolBarCommandSpecialStirrupWS extends AToolBarCommand
{
    private static final String TOOLTIP_KEY = "comax.gui.Command.tooltipSpecialStirrupWS";
    private static final String DESCRIPTION_KEY = "comax.gui.Command.descriptionSpecialStirrupWS";
    private static ToolBarCommandSpecialStirrupWS mInstance = null;

    /**
     * Used to initialize the command so only one instance of the command exists in the VM.
     *
     */
    public static ToolBarCommandSpecialStirrupWS getInstance()
    {
        // Created on the first call and returned on every later call, so callers share one command
        // and its button.
        if (mInstance == null)
        {
            mInstance = new ToolBarCommandSpecialStirrupWS();
        }
        return mInstance;
    }

    /**
     *  Constructor for the ToolBarCommandSpecialStirrupWS object
     *
     */
    public ToolBarCommandSpecialStirrupWS()
    {
        // The command name "stirrupWS" is paired with the main class name. The button is created
        // last, after the description keys and toolbar ID are set.
        super("stirrupWS", ComaxConstants.MAIN_CLASS.getName(), false);

        setShortDescription(TOOLTIP_KEY);
        setLongDescription(DESCRIPTION_KEY);
        // This command sits on the special stirrups' toolbar, as the other special stirrup commands do.
        setToolBarID(ComaxToolBarList.TOOL_BAR_STIRRUP_SPECIAL);
        createToggleButton();
    }

    /**
     * Sets the specialStirrupWS button selected property
     *
     * @param pIsSelected  The new selected value
     */
    public void setSelected(boolean pIsSelected)
    {
        // With no component yet, nothing happens and the selection is lost.
        AToolBarToggleButton lButton = (AToolBarToggleButton) getComponent();

        if (lButton != null)
        {
            lButton.setSelected(pIsSelected);
        }
    }

    /**
     * Sets the button enabled property
     *
     * @param pIsEnabled  The new buttons enabled property
     */
    @Override
    public void setEnabled(boolean pIsEnabled)
    {
        AToolBarToggleButton lButton = (AToolBarToggleButton) getComponent();

        // With no button, the enabled state goes to the base command instead.
        if (lButton == null)
        {
            super.setEnabled(pIsEnabled);
        }
        else
        {
            // With a button, only the button changes. The base command's own enabled flag is left
            // as it was.
            lButton.setEnabled(pIsEnabled);
        }
    }

    /**
     * Placeholder for doIt method for interface.
     *
     */
    public void doIt()
    { }

    /**
     * Placeholder for the undoIt method for the interface.
     *
     */
    public void undoIt()
    { }

}
