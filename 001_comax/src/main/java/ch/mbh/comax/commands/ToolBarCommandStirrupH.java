package ch.mbh.comax.commands;

import ch.velrerex.jALib.swing.AToolBarToggleButton;
import ch.mbh.comax.properties.dao.ComaxToolBarList;
import ch.mbh.comax.util.ComaxConstants;

import com.dradaren.ancoGraphics.commands.AToolBarCommand;

/**
 * Command class for the stirrupH position ToolBar button.
 */
public class ToolBarCommandStirrupH extends AToolBarCommand
{
    private static final String TOOLTIP_KEY = "comax.gui.Command.tooltipStirrupH";
    private static final String DESCRIPTION_KEY = "comax.gui.Command.descriptionStirrupH";
    private static ToolBarCommandStirrupH mInstance = null;

    /**
     * Used to initialize the command so only one instance of the command exists in the VM.
     *
     */
    public static ToolBarCommandStirrupH getInstance()
    {
        // The first call creates the command and every later call returns that same instance.
        if (mInstance == null)
        {
            mInstance = new ToolBarCommandStirrupH();
        }
        return mInstance;
    }

    /**
     *  Constructor for the ToolBarCommandStirrupH object
     *
     */
    public ToolBarCommandStirrupH()
    {
        // The name "stirrupH" is paired with the main class name. The button is created last,
        // after the keys and toolbar ID are set.
        super("stirrupH", ComaxConstants.MAIN_CLASS.getName(), false);

        setShortDescription(TOOLTIP_KEY);
        setLongDescription(DESCRIPTION_KEY);
        // Shares toolbar "2" with the HH, S1 and WH stirrup commands.
        setToolBarID(ComaxToolBarList.TOOL_BAR_STIRRUP_STANDARD);
        createToggleButton();
    }

    /**
     * Sets the stirrupH button selected property
     *
     * @param pIsSelected  The new selected value
     */
    public void setSelected(boolean pIsSelected)
    {
        // A null component means no button exists yet, so the call is ignored.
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

        // Without a button, the flag is stored on the base command instead.
        if (lButton == null)
        {
            super.setEnabled(pIsEnabled);
        }
        else
        {
            // Only the button is updated here. super.setEnabled is not called in this branch.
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
