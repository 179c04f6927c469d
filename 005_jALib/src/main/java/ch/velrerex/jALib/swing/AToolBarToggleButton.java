package ch.velrerex.jALib.swing;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.commands.ACommand;

import java.awt.Color;
import java.awt.SystemColor;

import javax.swing.JToggleButton;

/**
 * Button used for toolbars. It is a modified JToggleButton that is set to non focus traversible.
 */
public class AToolBarToggleButton extends JToggleButton
{
  /**
   * Light grey shown behind a selected button; deselected buttons go back to SystemColor.control.
   */
  private static final Color SELECTED_BACKGROUND_COLOR = new Color( 230, 230, 230 );
  
  /**
   * As in the plain toolbar button, isFocusable returns this flag, so the button takes no focus
   * unless setFocusTraversable(true) is called.
   */
  private boolean mFocusTraversable = false;
  
  private String  mTextKey;
  private String  mToolTipTextKey;
  private String  mDescriptionKey;
  
  private boolean mIsButtonGroupMember;
  private ACommand  mCommand = null;
  
  /**
   * Create an AToolBarToggleButton
   */
  public AToolBarToggleButton()
  {
  }
  
  /**
   * Create an AToolBarToggleButton
   * @param pCommand Command for this button
   */
  public AToolBarToggleButton( ACommand pCommand )
  {
    // The command must not be null. Its icon is shown, and the tooltip appears only once
    // refreshTextStrings resolves the key.
    super( pCommand.getSmallIcon() );
    
    setToolTipTextKey( pCommand.getShortDescription() );
    addActionListener( pCommand );
    pCommand.setComponent( this );
    
    // Kept for getCommand; stays null when the no-argument constructor is used.
    mCommand = pCommand;
  }
  
  /**
   * Set whether the button is focus traversible.
   * @param pFocusTraversable Flag indicating whether the button is focus traversible
   */
  public void setFocusTraversable( boolean pFocusTraversable )
  {
    this.mFocusTraversable = pFocusTraversable;
  }
  
  /**
   * Return whether the button is focusable (in code not "traversible"!)
   * @return True if the button can get focus
   */
  @Override
  public boolean isFocusable()
  {
    return mFocusTraversable;
  }
  
  /**
   * Set select flag (region is painted, when button is selected)
   * @param pSelected True if button is selected
   */
  @Override
  public void setSelected( boolean pSelected )
  {
    // Border and background always switch together with the selection state.
    super.setSelected( pSelected );
    
    if ( pSelected )
    {
      setBorderPainted( true );
      setBackground( SELECTED_BACKGROUND_COLOR );
    }
    else
    {
      setBorderPainted( false );
      setBackground( SystemColor.control );
    }
  }
  
  /**
   * Return the selected flag (region is painted, when button is selected)
   * @return True if button is selected
   */
  @Override
  public boolean isSelected()
  {
    // Border and background are reapplied on every read. The look then follows the model even when
    // the selection changed without this class's setSelected, for example by a click or a button
    // group, once isSelected is next called.
    boolean isSelected = super.isSelected();
    
    if ( isSelected )
    {
      setBorderPainted( true );
      setBackground( SELECTED_BACKGROUND_COLOR );
    }
    else
    {
      setBorderPainted( false );
      setBackground( SystemColor.control );
    }
    
    return isSelected;
  }
  
  /**
   * Returns the command that belongs to this button
   * @return Command for button
   */
  public ACommand getCommand()
  {
    return mCommand;
  }
  
  /**
   * Set the tool tip text key
   * @param pToolTipTextKey Key for text
   */
  public void setToolTipTextKey( String pToolTipTextKey )
  {
    this.mToolTipTextKey = pToolTipTextKey;
  }
  
  /**
   * Set the text key
   * @param pTextKey Key for text
   */
  public void setTextKey( String pTextKey )
  {
    this.mTextKey = pTextKey;
  }
  
  /**
   * Set the content area description key
   * @param pDescriptionKey Key for description
   */
  public void setDescriptionKey( String pDescriptionKey )
  {
    this.mDescriptionKey = pDescriptionKey;
  }
  
  /**
   * Return the content area description
   * @return Content area description
   */
  public String getDescription()
  {
    return ATextResource.getText( mDescriptionKey );
  }
  
  /**
   * Tell the button that it is a member of a button group
   * @param pIsButtonGroupMember Flag indicating whether button is a member of button group
   */
  public void setButtonGroupMember( boolean pIsButtonGroupMember )
  {
    this.mIsButtonGroupMember = pIsButtonGroupMember;
  }
  
  /**
   * Return whether the button is a member of a button group
   * @return True if button is a member of a button group
   */
  public boolean isButtonGroupMember()
  {
    return mIsButtonGroupMember;
  }
  
  /**
   * Update method
   */
  public void refreshTextStrings()
  {
    if ( mToolTipTextKey != null )
    {
      setToolTipText( ATextResource.getText( mToolTipTextKey ) );
    }
    
    if ( mTextKey != null )
    {
      setText( ATextResource.getText( mTextKey ) );
    }
  }
}
