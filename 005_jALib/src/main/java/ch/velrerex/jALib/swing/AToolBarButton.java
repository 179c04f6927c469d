package ch.velrerex.jALib.swing;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.commands.ACommand;

import javax.swing.JButton;

/**
 * Button used for toolbars. It is a modified JButton that is set to non focus traversible.
 */
public class AToolBarButton extends JButton
{
  /**
   * Default false. isFocusable returns this flag, so the button never takes focus unless
   * setFocusTraversable(true) is called; setFocusable does not change that result.
   */
  private boolean   mFocusTraversable = false;
  
  private String  mTextKey;
  private String  mToolTipTextKey;
  private String  mDescriptionKey;
  
  private boolean mIsButtonGroupMember;
  
  /**
   * Create an AToolBarButton
   */
  public AToolBarButton()
  {
  }
  
  /**
   * Create an AToolBarButton
   * @param pCommand Command for this button
   */
  public AToolBarButton( ACommand pCommand )
  {
    // The command must not be null. Only the icon is set here; tooltip and text stay empty until
    // refreshTextStrings resolves the keys.
    super( pCommand.getSmallIcon() );
    
    // The command's short description is stored as a resource key, not as display text.
    setToolTipTextKey( pCommand.getShortDescription() );
    addActionListener( pCommand );
    // Registers this button with the command; ATitleBar reads it back and casts it to
    // AToolBarButton.
    pCommand.setComponent( this );
  }
  
  /**
   * Create an AToolBarButton
   * @param pCommand Command for this button
   * @param pShowText Flag indicating whether the text is also shown (with icon)
   */
  public AToolBarButton( ACommand pCommand, boolean pShowText )
  {
    super( pCommand.getSmallIcon() );
    
    setToolTipTextKey( pCommand.getShortDescription() );
    addActionListener( pCommand );
    
    if ( pShowText )
    {
      setTextKey( pCommand.getNameKey() );
    }
    
    pCommand.setComponent( this );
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
   * Return whether the button is focusable (in code FOCUS not TRAVERSIBLE)!
   * @return True if button can get focus
   */
  @Override
  public boolean isFocusable()
  {
    return mFocusTraversable;
  }
  
  /**
   * Set the tool tip text key
   * @param pToolTipTextKey Key for tool tip text
   */
  public void setToolTipTextKey( String pToolTipTextKey )
  {
    this.mToolTipTextKey = pToolTipTextKey;
  }
  
  /**
   * Set the text key (implies the text is shown with icon)
   * @param pTextKey Key for text
   */
  public void setTextKey( String pTextKey )
  {
    this.mTextKey = pTextKey;
  }
  
  /**
   * Return the text key
   * @return Key for text
   */
  public String getTextKey()
  {
    return mTextKey;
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
    // With no description key set, null is passed to getText.
    return ATextResource.getText( mDescriptionKey );
  }
  
  /**
   * Tell the button that it is member of a button group
   * @param pIsButtonGroupMember Flag inidcating whether button is member of button group
   */
  public void setButtonGroupMember( boolean pIsButtonGroupMember )
  {
    this.mIsButtonGroupMember = pIsButtonGroupMember;
  }
  
  /**
   * Return whether button is member of button group
   * @return True if member of button group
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
    // A null key leaves the current text as it is rather than clearing it.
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
