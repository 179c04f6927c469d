package com.dradaren.ancoGraphics.commands;

import ch.velrerex.jALib.commands.ACommand;
import ch.velrerex.jALib.swing.AButton;
import ch.velrerex.jALib.swing.AToolBarToggleButton;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.Icon;

/**
 * Base class of all toolbar commands.
 */
public class AToolBarCommand extends ACommand {

    /**
     * Stored in the command's own value map through putValue, not in a field, so it travels with
     * the other action values.
     */
    public static final String TOOL_BAR_ID = "ToolBarID";

    private static final int DEFAULT_HEIGHT = 24;
    private static final int DEFAULT_WIDTH = 24;

    private boolean mIsVisible = true;
    private boolean mAddToButtonGroup = false;
    private boolean mIsSelectedAtStartup = false;
    private Component mComponent = null;
    private String mKey = null;

    /**
     * Created on first use. getPreferredSize hands out this same object every time, and
     * setPreferredSize changes it in place once it exists.
     */
    private Dimension mDimension = null;

    /**
     * @param pName    Key of the toolbar command. Both, the Short and Long Description for
     *                 this button will be read from the the ResourceBundle
     */
    public AToolBarCommand(String pName) {
        super(pName, false);
        // The key is the command name unless setKey is called later.
        setKey(pName);
    }

    /**
     * Default Resource Class is AGraphicsGlobals
     * @param pName                     Key of the toolbar command. Both, the Short and Long Description for
     *                                  this button will be read from the the ResourceBundle
     * @param pHasSelectedIcon          If true a default icon for the selected button is used,
     *                                  otherwise no "selected icon" will be generated.
     */
    public AToolBarCommand(String pName, boolean pHasSelectedIcon) {
        super(pName, "com.dradaren.ancoGraphics.AGraphicsGlobals", pHasSelectedIcon);
        setKey(pName);
    }

    /**
     * @param pName             Key of the toolbar command. Both, the Short and Long Description for
     *                          this button will be read from the the ResourceBundle
     * @param pResourceClassName    Complete Name of the Resource Class (with package)
     * @param pHasSelectedIcon          If true a default icon for the selected button is used,
     *                                  otherwise no "selected icon" will be generated.
     */
    public AToolBarCommand(String pName, String pResourceClassName, boolean pHasSelectedIcon) {
        super(pName, pResourceClassName, pHasSelectedIcon);
        setKey(pName);
    }

    /**
     * @param pName             Key of the toolbar command. Both, the Short and Long Description for
     *                              this button will be read from the the ResourceBundle
     * @param pIconName             Name of the button icon
     * @param pResourceClassName    Complete Name of the Resource Class (with package)
     */
    public AToolBarCommand(String pName, String pIconName, String pResourceClassName) {
        super(pName, pIconName, pResourceClassName);
        setKey(pName);
    }

    /**
     * Only records the flag for isVisible; nothing in this class shows or hides a component.
     */
    public void setDefaultVisibility(boolean pIsVisible) {
        mIsVisible = pIsVisible;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public void setAddToButtonGroup(boolean pAddToButtonGroup) {
        mAddToButtonGroup = pAddToButtonGroup;
    }

    public boolean addToButtonGroup() {
        return mAddToButtonGroup;
    }

    public void setSelectedAtStartup(boolean pIsSelectedAtStartup) {
        mIsSelectedAtStartup = pIsSelectedAtStartup;
    }

    public boolean isSelectedAtStartup() {
        return mIsSelectedAtStartup;
    }

    public void setComponent(Component pComponent) {
        mComponent = pComponent;
    }

    public Component getComponent() {
        return mComponent;
    }

    public void setToolBarID(String pToolBarID) {
        putValue(TOOL_BAR_ID, pToolBarID);
    }

    public String getToolBarID() {
        return (String)getValue(TOOL_BAR_ID);
    }

    public void setKey(String pKey) {
        mKey = pKey;
    }

    public String getKey() {
        return mKey;
    }

    public Dimension getPreferredSize() {
        if (mDimension == null) {
            mDimension = new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        }
        return mDimension;
    }

    /**
     * Before any getPreferredSize call this creates the size. After that it overwrites width and
     * height of the existing object, so a caller still holding the earlier result sees the new
     * numbers, e.g. 24x24 becomes 32x32.
     */
    public void setPreferredSize(int pWidth, int pHeight) {
        if (mDimension == null) {
            mDimension = new Dimension(pWidth, pHeight);
        }
        else {
            mDimension.width = pWidth;
            mDimension.height = pHeight;
        }
    }

    /**
     * Creates the toggle button for this command.
     */
    public AToolBarToggleButton createToggleButton() {
        Icon lIcon;
        AToolBarToggleButton lToggleButton = new AToolBarToggleButton();

        // Icons are set only when present, so a missing icon leaves the button's default
        // untouched.
        lIcon = getSmallIcon();
        if (lIcon != null) {
            lToggleButton.setIcon(lIcon);
        }

        lIcon = getSmallSelectedIcon();
        if (lIcon != null) {
            lToggleButton.setSelectedIcon(lIcon);
        }

        lToggleButton.setName(getName());
        lToggleButton.setMargin(new Insets(1, 1, 1, 1));
        lToggleButton.setBorderPainted(false);
        // The short and long descriptions are passed on as resource keys, not as display text.
        lToggleButton.setToolTipTextKey(getShortDescription());
        lToggleButton.setDescriptionKey(getLongDescription());
        lToggleButton.setButtonGroupMember(mAddToButtonGroup);
        lToggleButton.setSelected(mIsSelectedAtStartup);
        lToggleButton.addActionListener(this);

        lToggleButton.setPreferredSize(getPreferredSize());

        // Each create call replaces the stored component, so getComponent returns whichever button
        // was built last. Subclasses cast it to AToolBarToggleButton, so for them the last call
        // must be createToggleButton.
        setComponent(lToggleButton);
        return lToggleButton;
    }

    /**
     * Creates the button for this command.
     */
    public AButton createButton() {
        Icon lIcon;
        AButton lButton = new AButton();

        lIcon = getSmallIcon();
        if (lIcon != null) {
            lButton.setIcon(lIcon);
        }

        lIcon = getSmallSelectedIcon();
        if (lIcon != null) {
            lButton.setSelectedIcon(lIcon);
        }

        lButton.setName(getName());
        lButton.setMargin(new Insets(1, 1, 1, 1));
        lButton.setBorderPainted(false);
        lButton.setToolTipTextKey(getShortDescription());
        lButton.setDescriptionKey(getLongDescription());
        lButton.setButtonGroupMember(mAddToButtonGroup);
        lButton.addActionListener(this);

        lButton.setPreferredSize(getPreferredSize());

        setComponent(lButton);
        return lButton;
    }

    /**
     * Empty defaults; subclasses put their action in doIt.
     */
    public void undoIt() {}
    public void doIt() {}
}
