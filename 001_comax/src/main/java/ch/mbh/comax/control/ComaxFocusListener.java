package ch.mbh.comax.control;

import ch.velrerex.jALib.AInputField;
import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.project.control.ALibFocusListener;
import ch.mbh.comax.gui.MainFrame;
import ch.mbh.comax.project.Position;
import ch.mbh.comax.properties.dao.ComaxProperties;
import ch.mbh.comax.util.ComaxConstants;

import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

/**
 * Handles all focus changes on AInputField objects in the application.
 */
public class ComaxFocusListener extends ALibFocusListener
        implements ComaxConstants
{
    private static final int INITIAL_CAPACITY = 30;
    private Position mPosition;
    private ComaxProperties mProperties;
    private MainFrame mGUI;
    private ArrayList mFieldList;
    private boolean mIsErrorMessage;

    /**
     * Constructor for the ComaxFocusListener object.
     */
    public ComaxFocusListener(MainFrame pGUI,
                              ComaxProperties pProperties)
    {
        mPosition = null;
        mProperties = null;
        mGUI = null;
        mFieldList = new ArrayList(INITIAL_CAPACITY);

        //initialize local fields
        mGUI = pGUI;
        mProperties = pProperties;
        // Registers this instance as the focus listener held by ALibGlobals.
        ALibGlobals.setFocusListener(this);
        mIsErrorMessage = false;
    }

    public void setGUI(MainFrame pGUI)
    {
        mGUI = pGUI;
    }

    /**
     * Handles DEL key on AInputfield
     */
    protected boolean actionDelete()
    {
        return (true);
    }

    /**
     * ESC pressed in AInputField.
     */
    protected boolean actionEscape()
    {
        return(true);
    }

    /**
     * Called each time a field has lost the focus.
     */
    protected void evaluateField(AInputField pField)
    {
        boolean changedProductSelection = false;
        boolean changedPositionName = false;

        try
        {
            String positionName;
            // IDs: 0 position name, 1 number of positions, 2 FeNumber, 3 end date. Any other ID
            // only passes on the changed flag.
            int theFieldID = pField.getFieldID();

            switch (theFieldID)
            {
            case FOCUS_POSITION_NAME:
                positionName = pField.getStringValueWhenFocusLost();
                // Needs setPosition called first. Otherwise this throws, and the catch below
                // prints and shows the error log.
                mPosition.setNewPositionName(positionName);
                mGUI.getPositionPanel().setFields();
                // the position name does not update the changed flag
                return;

            case FOCUS_POSITION_NUMBER:
                int numberOfPositions = pField.getIntegerValueWhenFocusLost();
                // Counts below 1, including 0 and negatives, are stored as 1. Example: entering -3
                // stores 1.
                if (numberOfPositions < 1)
                {
                    numberOfPositions = 1;
                    mPosition.setNumberOfPositions(numberOfPositions);
                    // the field shows the count stored, as the panel's getFields reads it from there
                    pField.setText(String.valueOf(numberOfPositions));
                }
                else
                {
                    mPosition.setNumberOfPositions(numberOfPositions);
                }
                break;

            case FOCUS_POSITION_FE_NUMBER:
                mPosition.setFeNumber(pField.getStringValueWhenFocusLost());
                break;

            case FOCUS_POSITION_FE_ENDDATE:
                mPosition.setEndDate(pField.getStringValueWhenFocusLost());
                break;

            }

            // Reached for IDs 1 to 3 and for unknown IDs. ID 0 returns earlier, so a rename never
            // sets the changed flag.
            setChanged(pField.getChangedFlag());

        }
        catch (Exception ex)
        {
            // Every failure ends here. It is printed and the error log shown, and nothing is
            // rethrown to the focus handling.
            ex.printStackTrace();
            ATrace.showErrorLog();
        }

    }

    @Override
    public void focusGained(FocusEvent event)
    {
        super.focusGained(event);
        mCurrentFocus.getFieldID();
    }

    /**
     * This method must be called before each operation.
     */
    public void setPosition(Position pPosition)
    {
        mPosition = pPosition;
    }

    /**
     * Passes results of key pressing to controller.
     */
    @Override
    public void keyPressed(KeyEvent pKeyEvent)
    {
        super.keyPressed(pKeyEvent);

        //handle specials
        switch (pKeyEvent.getKeyCode())
        {
        default:
            // Function keys and keys without a character are not processed further.
            if (isFunctionKeyPressed() || pKeyEvent.getKeyChar() == KeyEvent.CHAR_UNDEFINED)
            {
                return;
            }

            AInputField lInputField;

            if (pKeyEvent.getSource() instanceof AInputField)
            {
                lInputField = (AInputField) pKeyEvent.getSource();
                lInputField.getFieldID();
            }
            break;
        }
    }

    /**
     * Limits the position name to six characters, beeping when exceeded.
     *
     * @param pKeyEvent KeyEvent
     */
    @Override
    public void keyReleased(KeyEvent pKeyEvent)
    {
        super.keyReleased(pKeyEvent);

        if (pKeyEvent.getSource() instanceof AInputField)
        {
            AInputField inputField = (AInputField) pKeyEvent.getSource();

            int theFieldID = inputField.getFieldID();

            switch (theFieldID)
            {
            case FOCUS_POSITION_NAME:
                // Only field 0, the position name, is limited here. Other field IDs are left as
                // typed.
                String posName = inputField.getText();
                // Each release cuts the name back to its first six characters. Example: a seventh letter
                // typed after six beeps and is cut back to six.
                if (posName.length() > DEFAULT_POSITIONNAME_LENGTH)
                {
                    Toolkit.getDefaultToolkit().beep();
                    inputField.setText(posName.substring(0, DEFAULT_POSITIONNAME_LENGTH));
                }
                break;
            }
        }
    }
}
