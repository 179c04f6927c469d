package ch.mbh.comax.commands;

import ch.velrerex.jALib.swing.AToolBarToggleButton;
import ch.mbh.comax.properties.dao.ComaxToolBarList;
import ch.mbh.comax.util.ComaxConstants;

import com.dradaren.ancoGraphics.commands.AToolBarCommand;

/**
 * Command class for the stirrupS1 position ToolBar button.
 */
public class ToolBarCommandStirrupS1 extends AToolBarCommand
{
    private static final String TOOLTIP_KEY = "comax.gui.Command.tooltipStirrupS1";
    private static final String DESCRIPTION_KEY = "comax.gui.Command.descriptionStirrupS1";
    private static ToolBarCommandStirrupS1 mInstance = null;

    /**
     * Used to initialize the command so only one instance of the command exists in the VM.
     *
     */
    public static ToolBarCommandStirrupS1 getInstance()
    {
        // The instance is made on the first call and returned unchanged by every later call.
        if (mInstance == null)
        {
            mInstance = new ToolBarCommandStirrupS1();
        }
        return mInstance;
    }

    /**
     *  Constructor for the ToolBarCommandStirrupS1 object
     *
     */
    public ToolBarCommandStirrupS1()
    {
        // The name "stirrupS1" is paired with the main class name. createToggleButton runs after
        // the keys and toolbar ID are in place.
        super("stirrupS1", ComaxConstants.MAIN_CLASS.getName(), false);

        setShortDescription(TOOLTIP_KEY);
        setLongDescription(DESCRIPTION_KEY);
        // Toolbar "2" is shared with the H, HH and WH stirrup commands.
        setToolBarID(ComaxToolBarList.TOOL_BAR_STIRRUP_STANDARD);
        createToggleButton();
    }

    /**
     * Sets the stirrupS1 button selected property
     *
     * @param pIsSelected  The new selected value
     */
    public void setSelected(boolean pIsSelected)
    {
        // Selection is ignored while getComponent returns null.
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

        // No button yet, so the base command records the enabled state.
        if (lButton == null)
        {
            super.setEnabled(pIsEnabled);
        }
        else
        {
            // Only the button is updated. The base command's own flag is not touched in this
            // branch.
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
