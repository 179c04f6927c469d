package ch.mbh.comax.commands;

import ch.velrerex.jALib.swing.AToolBarToggleButton;
import ch.mbh.comax.properties.dao.ComaxToolBarList;
import ch.mbh.comax.util.ComaxConstants;

import com.dradaren.ancoGraphics.commands.AToolBarCommand;

/**
 * Command class for the stirrupWH position ToolBar button.
 */
public class ToolBarCommandStirrupWH extends AToolBarCommand
{
    private static final String TOOLTIP_KEY = "comax.gui.Command.tooltipStirrupWH";
    private static final String DESCRIPTION_KEY = "comax.gui.Command.descriptionStirrupWH";
    private static ToolBarCommandStirrupWH mInstance = null;

    /**
     * Used to initialize the command so only one instance of the command exists in the VM.
     *
     */
    public static ToolBarCommandStirrupWH getInstance()
    {
        // Lazily created once and then reused, so every caller shares the same command and button.
        if (mInstance == null)
        {
            mInstance = new ToolBarCommandStirrupWH();
        }
        return mInstance;
    }

    /**
     *  Constructor for the ToolBarCommandStirrupWH object
     *
     */
    public ToolBarCommandStirrupWH()
    {
        // The name "stirrupWH" is paired with the main class name. The button is built only after
        // the description keys and toolbar ID are set.
        super("stirrupWH", ComaxConstants.MAIN_CLASS.getName(), false);

        setShortDescription(TOOLTIP_KEY);
        setLongDescription(DESCRIPTION_KEY);
        // Sits on toolbar "2" together with the H, HH and S1 stirrup commands.
        setToolBarID(ComaxToolBarList.TOOL_BAR_STIRRUP_STANDARD);
        createToggleButton();
    }

    /**
     * Sets the stirrupWH button selected property
     *
     * @param pIsSelected  The new selected value
     */
    public void setSelected(boolean pIsSelected)
    {
        // If no button exists yet, the selected state is not stored anywhere.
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

        // The enabled state falls back to the base command when there is no button.
        if (lButton == null)
        {
            super.setEnabled(pIsEnabled);
        }
        else
        {
            // Only the button changes. super.setEnabled is not called here.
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
