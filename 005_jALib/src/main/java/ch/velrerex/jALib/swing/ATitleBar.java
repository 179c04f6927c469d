package ch.velrerex.jALib.swing;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.commands.ACommand;
import ch.velrerex.jALib.project.commands.ACommandCompressProjectPanel;
import ch.velrerex.jALib.project.commands.ACommandExpandProjectPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Toolbar used as title bar and with additional commands
 */
public class ATitleBar extends JToolBar implements MouseListener, Observer
{
  public final static int TEXT_DIRECTION_HORIZONTAL = 0;
  public final static int TEXT_DIRECTION_VERTICAL   = 1;
  
  private final static Font FONT_TITLE      = new Font( "Dialog", Font.BOLD,  11 );
  private final static Font FONT_OPTION     = new Font( "Dialog", Font.PLAIN, 11 );
  
  /**
   * Fixed height for both orientations; getPreferredSize only computes the width.
   */
  private final static int  HEIGHT = 20;   // Total height of this title bar
  
  private JLabel      mTitleLabel   = new JLabel();    // Title text
  private JLabel      mOptionLabel  = new JLabel();    // Optional text
  
  private String              mTitleKey     = null;     // Key in Text-Archiv
  private String              mTitleString  = null;
  private ArrayList<Object>   mCommandList  = null;
  
  private int  mTextDirection;
  /**
   * Preferred width is built up as items are added: 20 per command, and for a horizontal bar with
   * a key, the title label width once the deferred text set has run. Nothing ever subtracts from
   * it.
   */
  private int  mWidth;
  
  /**
   * Constructor
   */
  public ATitleBar()
  {
    // Failures are printed and the error log is shown, not rethrown, so a half-initialized bar can
    // still be returned.
    try
    {
      initComponents( TEXT_DIRECTION_HORIZONTAL );
      ATextResource.addObserver( this );
    }
    catch ( Exception except )
    {
      except.printStackTrace();
      ATrace.showErrorLog();
    }
  }
  
  /**
   * Constructor
   * @param pTitleKey Key für Text aus Textarchiv
   */
  public ATitleBar( String pTitleKey )
  {
    // Must be set before initComponents, which reads it to schedule the deferred title.
    mTitleKey = pTitleKey;
    
    try
    {
      initComponents( TEXT_DIRECTION_HORIZONTAL );
      // Runs after initComponents because it branches on the text direction set there.
      textInit();
      ATextResource.addObserver( this );
    }
    catch ( Exception except )
    {
      except.printStackTrace();
      ATrace.showErrorLog();
    }
  }
  
  /**
   * Constructor
   * @param pTitleKey Key für Text aus Textarchiv
   * @param pLabelDirection Text direction (horizontal/vertical)
   */
  public ATitleBar( String pTitleKey, int pLabelDirection )
  {
    mTitleKey = pTitleKey;
    
    try
    {
      initComponents( pLabelDirection );
      textInit();
      ATextResource.addObserver( this );
    }
    catch ( Exception except )
    {
      except.printStackTrace();
      ATrace.showErrorLog();
    }
  }
  
  /**
   * Initializes the title bar
   * @param pLabelDirection Text direction (horizontal/vertical)
   * @throws Exception Exception in this method
   */
  private void initComponents( int pLabelDirection ) throws Exception
  {
    //
    // Set label direction
    //   0 = horizontal
    //   1 = vertikal
    //
    mTextDirection =  pLabelDirection;
    
    if ( mTextDirection == TEXT_DIRECTION_HORIZONTAL )
    {
      // With a key, textInit sets the text directly. This deferred pass sets it again and adds the
      // label width to mWidth, so that width is missing until the event queue has run it. Later
      // key changes do not update mWidth.
      if ( mTitleKey != null )
      {
        //
        // Set the title text later on the event dispatch thread
        //
        SwingUtilities.invokeLater( new Runnable()
        {
          public void run()
          {
            // The leading space separates the title from the label icon.
            mTitleLabel.setText( " " + ATextResource.getText( mTitleKey ) );
            mTitleLabel.updateUI();
            
            //
            // Add calculated width (should be "space" + "icon" + "title")
            //
            mWidth += mTitleLabel.getPreferredSize().width;
          }
        });
      }
      
      this.setOrientation( JToolBar.HORIZONTAL );
    }
    else
    {
      //
      // Fixed label size, the title text is painted in "paintComponent"
      //
      mTitleLabel.setPreferredSize( new Dimension( 30, 32 ) );
      // The label only holds the icon; the title comes from mTitleString, drawn rotated in
      // paintComponent.
      mTitleLabel.setText( " " );
      mTitleLabel.setIconTextGap( 2 );
      mTitleLabel.setHorizontalTextPosition( SwingConstants.LEFT );
      
      this.setOrientation( JToolBar.VERTICAL );
      // The glue comes before both labels and pushes them to the end of the vertical bar; commands
      // appended later go in front of it.
      this.add( Box.createGlue() );
    }
    
    //
    // Add items to JPanel
    //
    this.addMouseListener( this );
    this.setOpaque( true );
    this.setFloatable( false );
    this.setBackground( AConstants.COLOR_TITLE_BAR_BACKGROUND );
    
    //
    // Set label font
    //
    mTitleLabel.setFont( FONT_TITLE );
    mOptionLabel.setFont( FONT_OPTION );
    
    // This order fixes what addCommand's index means: a horizontal bar holds title, option, then
    // glue and commands; a vertical bar holds glue, title, option.
    this.add( mTitleLabel );
    this.add( mOptionLabel );
  }
  
  /**
   * The title key is to be used for the default
   * @param pTitleKey Key für Text aus Textresources
   */
  public void setTitleKey( String pTitleKey )
  {
    mTitleKey = pTitleKey;
    textInit();
  }
  
  /**
   * Return the preferred size
   * @return Size of this JComponent
   */
  @Override
  public Dimension getPreferredSize()
  {
    return new Dimension( mWidth, HEIGHT );
  }
  
  /**
   * Appends commands
   * @param pCommand Command to add
   */
  public void addCommand( ACommand pCommand )
  {
    addCommand( pCommand, -1 );
  }
  
  /**
   * Appends commands
   * @param pCommand Command to add
   * @param pIndex Appends command at given index
   */
  public void addCommand( ACommand pCommand, int pIndex )
  {
    AToolBarButton  button = new AToolBarButton( pCommand );
    
    button.setBorderPainted( false );
    button.refreshTextStrings();
    button.setPreferredSize( new Dimension( 20, 18 ) );
    // Matches the 20-pixel button width and is counted whatever the direction.
    mWidth += 20;
    
    // A null list marks that nothing has been added yet. The glue that pushes commands to the far
    // end is inserted only for the first one, and only horizontally, because a vertical bar
    // already has its own.
    if ( mCommandList == null )
    {
      if ( mTextDirection == TEXT_DIRECTION_HORIZONTAL )
      {
        this.add( Box.createGlue() );
      }
      
      mCommandList = new ArrayList<>();
    }
    
    // The index counts all toolbar children, labels and glue included, not the position in
    // mCommandList.
    if ( pIndex >= 0 )
    {
      this.add( button, pIndex );
    }
    else if ( mTextDirection == TEXT_DIRECTION_HORIZONTAL )
    {
      this.add( button );
    }
    else
    {
      // Vertical bars insert each new command at the top, so the last one added comes first.
      this.add( button, 0 );
    }
    
    mCommandList.add( pCommand );
    // textInit later casts this component back to AToolBarButton, so it must stay one.
    pCommand.setComponent( button );
  }
  
  /**
   * Add the button to the title bar
   * @param pButton Button to add
   */
  public void addButton( AbstractButton pButton )
  {
    // Buttons added here do not add to mWidth.
    if ( mCommandList == null )
    {
      //
      // Push the title string to the left
      //
      this.add( Box.createGlue() );
      mCommandList = new ArrayList<>();
    }
    
    this.add( pButton );
    mCommandList.add( pButton );
  }
  
  /**
   * Add Panel to the Title bar
   * @param pPanel Panel to add
   */
  public void addPanel( JPanel pPanel )
  {
    if ( mCommandList == null )
    {
      //
      // Push the title string to the left
      //
      this.add( Box.createGlue() );
      mCommandList = new ArrayList<>();
    }
    
    this.add( pPanel );
    mCommandList.add( pPanel );
  }
  
  /**
   * Set optional text
   * @param pOptionText Optional text
   */
  public void setOptionText( String pOptionText )
  {
    // String concatenation turns null into " null".
    mOptionLabel.setText( " " + pOptionText );
  }
  
  /**
   * Delete optional text
   */
  public void clearOptionText( )
  {
    mOptionLabel.setText( "" );
  }
  
  /**
   * Read out texts from resources and assign them to the menu item
   */
  private void textInit()
  {
    // Vertical bars paint mTitleString themselves; horizontal ones show the text in the label.
    if ( mTextDirection == TEXT_DIRECTION_VERTICAL )
    {
      mTitleString =  ATextResource.getText( mTitleKey );
    }
    else
    {
      mTitleLabel.setText( " " + ATextResource.getText( mTitleKey ) );
    }
    
    //
    // Commandos
    //
    if ( mCommandList != null )
    {
      // Only commands need relabelling; buttons and panels added directly keep whatever text they
      // have.
      for ( Object component : mCommandList )
      {
        if ( component instanceof ACommand )
        {
          ACommand  command = (ACommand) component;
          AToolBarButton   button  = (AToolBarButton) command.getComponent();
          button.refreshTextStrings();
        }
        else if ( component instanceof AbstractButton )
        {
          // nix tun!
        }
        else if ( component instanceof JPanel )
        {
          // nix tun!
        }
      }
    }
  }
  
  /**
   * Set background color
   * @param pBackground Color
   */
  @Override
  public void setBackground( Color pBackground )
  {
    //
    // Ermittle Farbe für den BorderLine
    //
    int red = pBackground.getRed();
    // Border colour: each channel below 255 is halved and a full 255 is kept, e.g. (200, 100, 255)
    // gives (100, 50, 255). A null colour throws here before anything is set.
    if ( red < 255 )
    {
      red /= 2;
    }
    
    int green = pBackground.getGreen();
    if ( green < 255 )
    {
      green /= 2;
    }
    
    int blue = pBackground.getBlue();
    if ( blue < 255 )
    {
      blue /= 2;
    }
    
    this.setBorder( BorderFactory.createLineBorder( new Color( red, green, blue ) ) );
    super.setBackground( pBackground );
  }
  
  /**
   * Update method (ATextResource-method)
   * @param pObservable Observable
   * @param pArg Argument
   */
  @Override
  public void update( Observable pObservable, Object pArg )
  {
    // Called by ATextResource when texts change, so the title and the command tooltips follow the
    // new texts.
    textInit();
  }
  
  /**
   * Set icon
   * @param pIcon Icon
   */
  public void setIcon( Icon pIcon )
  {
    if ( mTitleLabel != null )
    {
      mTitleLabel.setIcon( pIcon );
    }
  }
  
  /**
   * Inversed writting of title
   * @param pIsInverse True is "paint title inverse"
   */
  public void paintTitleInverse( boolean pIsInverse )
  {
    if ( mTitleLabel != null )
    {
      if ( pIsInverse )
      {
        mTitleLabel.setForeground( Color.white );
      }
      else
      {
        mTitleLabel.setForeground( Color.black );
      }
    }
  }
  
  @Override
  public void updateUI()
  {
    super.updateUI();
    
    this.repaint();
  }
  
  @Override
  public void paintComponent( Graphics pGraphics )
  {
    super.paintComponent( pGraphics );
    
    Paint   paint   = null;
    Color   back    = this.getBackground();
    Color   fore    = UIManager.getColor( "control" );
    int     width   = this.getWidth();
    int     height  = this.getHeight();
    
    Graphics2D  g2d  = (Graphics2D) pGraphics;
    
    // A non-opaque bar gets a flat fill and no rotated title.
    if ( !this.isOpaque() )
    {
      g2d.setColor( getBackground() );
      g2d.fillRect( 0, 0, width, height );
      return;
    }
    
    paint = g2d.getPaint();
    
    if ( mTextDirection == TEXT_DIRECTION_VERTICAL )
    {
      // The gradient runs from the background at the bottom to the UI "control" colour at the top;
      // the horizontal one runs left to right instead.
      g2d.setPaint( new GradientPaint(0.0f, height, getBackground(), 0.0f, 0.0f, fore) );
      g2d.fillRect( 0, 0, width, height );
      g2d.setPaint( paint );
      
      g2d.setColor( Color.black );
      g2d.setFont( FONT_TITLE );
      // After turning by -90 degrees, drawing at (x, y) lands at (y, -x) on screen, so the string
      // starts at (width/2 + 3, height/2) and runs upward. For a 30 x 100 bar that is (18, 50).
      // The second rotate restores the transform.
      g2d.rotate( -Math.PI / 2.0, 0.0, 0.0 );
      g2d.drawString( mTitleString, -height / 2, (width / 2) + 3 );
      g2d.rotate( Math.PI / 2.0, 0.0, 0.0 );
    }
    else
    {
      g2d.setPaint( new GradientPaint( 0.0f, 0.0f, back, width, 0.0f, fore ) );
      g2d.fillRect( 0, 0, width, height );
      g2d.setPaint( paint );
    }
  }
  
  /**
   * Mouse click event
   * @param pMouseEvent Event
   */
  @Override
  public void mouseClicked( MouseEvent pMouseEvent )
  {
    // A click anywhere on the bar itself runs the first compress or expand command found in the
    // list, then stops; other entries are ignored.
    if ( mCommandList == null )
    {
      return;
    }
    
    for ( Object component : mCommandList )
    {
      if (component instanceof ACommandCompressProjectPanel )
      {
        ACommandCompressProjectPanel  command = (ACommandCompressProjectPanel) component;
        command.doIt();
        
        break;
      }
      else if ( component instanceof ACommandExpandProjectPanel )
      {
        ACommandExpandProjectPanel  command = (ACommandExpandProjectPanel) component;
        command.doIt();
        
        break;
      }
      else if ( component instanceof AToolBarButton )
      {
      }
    }
    
    return ;
  }
  
  /**
   * Mouse press event
   * @param pMouseEvent Event
   */
  @Override
  public void mousePressed( MouseEvent pMouseEvent )
  {
  }
  
  /**
   * Mouse release event
   * @param pMouseEvent Event
   */
  @Override
  public void mouseReleased( MouseEvent pMouseEvent )
  {
  }
  
  /**
   * Mouse enter event
   * @param pMouseEvent Event
   */
  @Override
  public void mouseEntered( MouseEvent pMouseEvent )
  {
  }
  
  /**
   * Mouse exit event
   * @param pMouseEvent Event
   */
  @Override
  public void mouseExited( MouseEvent pMouseEvent )
  {
  }
}
