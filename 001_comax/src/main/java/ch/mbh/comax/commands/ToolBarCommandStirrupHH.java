package ch.mbh.comax.commands;

import ch.velrerex.jALib.swing.AToolBarToggleButton;
import ch.mbh.comax.properties.dao.ComaxToolBarList;
import ch.mbh.comax.util.ComaxConstants;

import com.dradaren.ancoGraphics.commands.AToolBarCommand;

/**
 * Command class for the stirrupHH position ToolBar button.
 */
public class ToolBarCommandStirrupHH extends AToolBarCommand
{
    private static final String TOOLTIP_KEY = "comax.gui.Command.tooltipStirrupHH";
    private static final String DESCRIPTION_KEY = "comax.gui.Command.descriptionStirrupHH";
    private static ToolBarCommandStirrupHH mInstance = null;

    /**
     * Used to initialize the command so only one instance of the command exists in the VM.
     *
     */
    public static ToolBarCommandStirrupHH getInstance()
    {
        // Built lazily on the first call and reused afterwards, so all callers see one button
        // state.
        if (mInstance == null)
        {
            mInstance = new ToolBarCommandStirrupHH();
        }
        return mInstance;
    }

    /**
     *  Constructor for the ToolBarCommandStirrupHH object
     *
     */
    public ToolBarCommandStirrupHH()
    {
        // The name "stirrupHH" is paired with the main class name. The toggle button is created
        // only after the keys and toolbar ID are set.
        super("stirrupHH", ComaxConstants.MAIN_CLASS.getName(), false);

        setShortDescription(TOOLTIP_KEY);
        setLongDescription(DESCRIPTION_KEY);
        // Same toolbar "2" as the H, S1 and WH stirrup commands.
        setToolBarID(ComaxToolBarList.TOOL_BAR_STIRRUP_STANDARD);
        createToggleButton();
    }

    /**
     * Sets the stirrupHH button selected property
     *
     * @param pIsSelected  The new selected value
     */
    public void setSelected(boolean pIsSelected)
    {
        // Until a button exists, selection requests are dropped.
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

        // Without a button, the base command keeps the enabled state.
        if (lButton == null)
        {
            super.setEnabled(pIsEnabled);
        }
        else
        {
            // Only the button is changed. The base command's enabled flag stays as it was.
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
