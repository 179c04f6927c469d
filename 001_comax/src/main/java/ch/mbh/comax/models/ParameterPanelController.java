package ch.mbh.comax.models;

import ch.velrerex.jALib.AInputField;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.swing.AComboBox;
import ch.mbh.comax.dao.I_ComaxDAO;
import ch.mbh.comax.dao.I_ComaxTypeDAO;
import ch.mbh.comax.dao.I_ConstructionDAO;
import ch.mbh.comax.database.Database;
import ch.mbh.comax.gui.ParameterPanel;
import ch.mbh.comax.project.Position;
import ch.mbh.comax.properties.dao.ComaxProperties;
import ch.mbh.comax.rules.I_Rule;
import ch.mbh.comax.util.ComaxConstants;
import ch.mbh.comax.util.ComaxGlobals;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.TreeSet;

/**
 * This class is the controller part of the mbh.position
 * parameter panel.
 * @see Position
 */
public class ParameterPanelController
    implements
        ItemListener,
        FocusListener,
        ComaxConstants,
        Observer
{
    private ParameterPanel       mParameterPanel         = null;
    private ComaxProperties      mProperties             = null;
    private Position             mPosition               = null;
    private boolean              mChanged                = false;
    private boolean              mIsInitialized          = false;
    private int                  mMeasuringFactor;
    private int                  mPreviousSelectedValue;
    private I_ComaxDAO           mComax                  = null;

/**
 * Standard constructor.
 * As this instance should listen to mbh.properties
 * the global mbh.properties is passed to the constructor.
 * @param        pParameterPanel  the mbh.position parameter panel
 * @param        pProperties      the global mbh.properties
 */
    public ParameterPanelController( ParameterPanel   pParameterPanel,
                                     ComaxProperties pProperties )
    {
        mParameterPanel = pParameterPanel;
        mProperties = pProperties;
        mMeasuringFactor = mProperties.getMeasuringFactor();
        // Registers for measuring-factor changes so that update() can refresh mMeasuringFactor.
        // Without it, combo values would keep being scaled by the factor read here.
        mProperties.addMeasuringObserver( this );
    }


/**
 * Loads the item lists of the parameter combo boxes.
 */
    private void initParameterValues()
    {
        mParameterPanel.loadComboBoxComaxType();
        mParameterPanel.loadComboBoxConstruction();
        mParameterPanel.loadComboBoxSteelDiameter();
        mParameterPanel.loadComboBoxStirrupHeight();
        mParameterPanel.loadComboBoxStirrupSpacing();
        mParameterPanel.loadComboBoxAnchorLength();
    }


/**
 * Copies the mbh.comax.construction.Comax instance given by the
 * controller to this class.
 * @param    pComax   a reference to the actual comax
 */
    private void setComax( I_ComaxDAO pComax )
    {
        mComax = pComax;

        I_ComaxTypeDAO     actualComaxType = mComax.getComaxType();
        I_ConstructionDAO  actualConstruction = mComax.getConstruction();
        mParameterPanel.loadComboBoxArticleNumber( actualComaxType, actualConstruction );
        mParameterPanel.loadComboBoxSheetWidth( 0 );
        mParameterPanel.loadComboBoxSheetLength( actualComaxType );
        mParameterPanel.setComaxType( actualComaxType );
        mParameterPanel.setConstruction( actualConstruction );
        // A position that matches no article shows none, as when it was stored.
        mParameterPanel.setArticleNumber( mComax.getKey().equals( "NOT_DEFINED" ) ? null : mComax );

        // The stirrup widths up to the sheet width less 20, as the sheet-width branch lists them.
        int  maxStirrupWidth = mComax.getSheetWidth();
        if ( actualConstruction.getSheetCount() == 2 ) {
            maxStirrupWidth = ( 2 * maxStirrupWidth ) + 20;
        }
        mParameterPanel.loadComboBoxStirrupWidth( maxStirrupWidth - MIN_DIFF_SHEET_STIRRUP );
        setDimensions();
        mParameterPanel.setAdditionalFields( actualConstruction, mComax );
    }


/**
 * Creates a new reference to the construction given
 * as method parameter and sets this values as substitute
 * to the actual construction object of the mbh.comax instance.
 * @param    pConstruction  the actual reference
 */
    public void setConstruction( I_ConstructionDAO pConstruction )
    {
        // Stores a clone, so later edits to the comax's construction leave the combo item
        // untouched.
        mComax.setConstruction( (I_ConstructionDAO)pConstruction.clone() );
        mParameterPanel.loadComboBoxArticleNumber( mComax.getComaxType(), pConstruction );

        int                minSheetWidth;
        I_ComaxDAO         comax;

        minSheetWidth = mComax.getSheetWidth();
        if ( pConstruction.getSheetCount() == 2 ) {
            // Two sheets and the gap between them set the usable width. For example, a sheet width
            // of 100 gives 2 * 100 + 20 = 220.
            minSheetWidth = ( 2 * minSheetWidth ) + 20;
        }
        mParameterPanel.loadComboBoxStirrupWidth( minSheetWidth - MIN_DIFF_SHEET_STIRRUP );
        mParameterPanel.setStirrupWidth( mComax.getStirrupWidth() );
        // searchComax may replace mComax with a clone of the matching article. From here on,
        // mComax can be a different object than before the call.
        comax = searchComax();

        // This is 0 whenever an article was found, so the sheet width is only raised when no
        // article matches.
        minSheetWidth = getMinSheetWidth( comax );
        mParameterPanel.setArticleNumber( comax );
        mParameterPanel.loadComboBoxSheetWidth( minSheetWidth );
        // The sheet width only grows to the minimum and is never reduced here.
        if ( minSheetWidth > mComax.getSheetWidth() ) {
            mComax.setSheetWidth( minSheetWidth );
        }
        mParameterPanel.setSheetWidth( mComax.getSheetWidth() );

        mParameterPanel.setAdditionalFields( pConstruction, mComax );
        mComax.updateGraphics( mPosition.getDrawList() );
        // Flags the position as modified so that getFields passes the change on.
        mChanged = true;
    }


/**
 * Sets the value of the mbh.comax dimensions to
 * the mbh.position parameter panel.
 */
    private void setDimensions()
    {
        mParameterPanel.setSheetWidth( mComax.getSheetWidth() );
        mParameterPanel.setSheetLength( mComax.getSheetLength() );
        mParameterPanel.setSteelDiameter( mComax.getSteelDiameter() );
        mParameterPanel.setStirrupWidth( mComax.getStirrupWidth() );
        mParameterPanel.setStirrupHeight( mComax.getStirrupHeight() );
        mParameterPanel.setStirrupSpacing( mComax.getStirrupSpacing() );
        mParameterPanel.setAnchorLength( mComax.getAnchorLength() );
    }


/**
 * Searches the database for a mbh.product mbh.comax that accords
 * with the actual parameters.
 * @return    the mbh.comax article
 */
    private I_ComaxDAO searchComax()
    {
        I_ComaxTypeDAO         comaxType = mParameterPanel.getComaxType();
        I_ConstructionDAO      construction = mParameterPanel.getConstruction();
        int               sheetWidth = mParameterPanel.getSheetWidth();
        int               steelDiam = mParameterPanel.getSteelDiameter();
        int               stirrupWidth = mParameterPanel.getStirrupWidth();
        int               stirrupHeight = mParameterPanel.getStirrupHeight();
        int               stirrupSpacing = mParameterPanel.getStirrupSpacing();
        int               anchorLength = mParameterPanel.getAnchorLength();

        I_ComaxDAO    comax;
        Database           database = ComaxGlobals.getDatabase();
        Iterator           i = database.getSortedComaxList().iterator();

        while ( i.hasNext() ) {
            comax = (I_ComaxDAO) i.next();
            if ( comax.test( comaxType, construction, sheetWidth, steelDiam, stirrupWidth, stirrupHeight, stirrupSpacing, anchorLength ) ) {
                mComax = comax.clone();
                // Sheet length is not a search criterion, so the panel's value is carried over to
                // the found article.
                mComax.setSheetLength( mParameterPanel.getSheetLength() );
                return mComax;
            }
        }
        mComax.setKey( "NOT_DEFINED" );
        return null;
    }


/**
 * Checks if the sheet length given by the mbh.position parameter
 * panel is in a valid range.
 * @param    pSheetLength  value to check
 * @return                 false only if the actual length doesn't fit on the sheet length
 */
    private boolean testSheetLength( int pSheetLength )
    {
        I_ComaxTypeDAO  comaxType = mComax.getComaxType();

        if ( !comaxType.isValid( pSheetLength ) ) {
            mParameterPanel.setSheetLength( mComax.getSheetLength() );
            return false;
        }
        mComax.setSheetLength( pSheetLength );

        if ( !comaxType.testStandardLength( pSheetLength ) ) {
            mComax.setKey( "NOT_DEFINED" );
            mParameterPanel.setArticleNumber( null );
        }
        else {
            if ( mComax.getKey().equals( "NOT_DEFINED" ) ) {
                mParameterPanel.setArticleNumber( searchComax() );
            }
            else {
                mParameterPanel.setArticleNumber( mComax );
            }
        }
        return true;
    }


/**
 * Returns the smallest available mbh.comax sheet width.
 * @param  pArticleNumber  article number of the actual comax
 * @return                 the smallest available sheet width
 */
    private int getMinSheetWidth( I_ComaxDAO pArticleNumber )
    {
        // When an article is given, this stays 0, meaning no lower limit.
        int            minSheetWidth = 0;

// If no mbh.comax article number can be found ...
        if ( pArticleNumber == null ) {
// ... get minimum stirrup width
            TreeSet  stirrupWidthList = (TreeSet) ComaxGlobals.getDatabase().getStirrupWidthList();
            // TreeSet.first() is the smallest stirrup width, plus 20. For example, a smallest
            // width of 80 gives 100. An empty set throws NoSuchElementException.
            minSheetWidth = ((Integer)stirrupWidthList.first()).intValue() + MIN_DIFF_SHEET_STIRRUP;
        }
        return minSheetWidth;
    }





/**
 * Sets a new position (mbh.drawing) to this class.
 * @param  pPosition the position to set
 */
    public void setPosition( Position pPosition )
    {
        mPosition = pPosition;
        // Combo item lists are loaded only on the first call. Later positions reuse them.
        if ( !mIsInitialized ) {
            initParameterValues();
            mIsInitialized = true;
        }
        setComax( pPosition.getComax() );
        mComax.updateGraphics( mPosition.getDrawList() );
        // Cleared last, so a freshly loaded position starts as unchanged even after the updates
        // above.
        mChanged = false;
    }


/**
 * Copies the actual value of the mbh.position parameter fields to
 * the mbh.comax given as method parameter.
 * @param  pPosition  the mbh.position object to which the changed
 *                    mbh.parameters should be sent
 */
    public void getFields( Position pPosition )
    {
        // This only ever raises the position's changed flag and never clears it.
        if ( mChanged ) {
            pPosition.setChanged( true );
        }
        pPosition.setComax( mComax );
    }


/**
 * Method inherited form ItemListener. Dispatches the
 * different events, depending of the value of the actual action command.
 * @param  pEvent  a combo-box select event
 */
    public void itemStateChanged( ItemEvent pEvent )
    {
        // A selection change also fires a DESELECTED event for the old item. Ignoring it means
        // each new selection is handled once.
        if ( pEvent.getStateChange() == ItemEvent.DESELECTED )
            return;

        Object            source = pEvent.getSource();
        AComboBox         comboBox = (AComboBox) source;

        switch ( comboBox.getActionCommandId() ) {
            case ACTION_COMBOBOX_COMAX_TYPE:
            {
                I_ComaxTypeDAO     comaxType = (I_ComaxTypeDAO) pEvent.getItem();
                // Stores a clone, so later edits to the comax's type leave the combo item
                // untouched.
                mComax.setComaxType( (I_ComaxTypeDAO)comaxType.clone() );

                // Create a new combobox list depending of the construction and check
                // the selected values
                mParameterPanel.loadComboBoxArticleNumber( comaxType, mComax.getConstruction() );

                // Load new list depending of mbh.comax type and
                // set selected combo item ...
                mParameterPanel.loadComboBoxSheetLength( comaxType );
                // Each comax type has its own sheet length in the properties, looked up by the
                // type key.
                mParameterPanel.setSheetLength( mProperties.getSheetLength( comaxType.getKey() ) );
                mComax.setSheetLength( mParameterPanel.getSheetLength() );

                I_ComaxDAO            comax = searchComax();
                mParameterPanel.setArticleNumber( comax );

                // Create a new combobox list depending of the residual construction ...
                mParameterPanel.loadComboBoxSheetWidth( getMinSheetWidth( comax ) );
                mParameterPanel.setSheetWidth( mComax.getSheetWidth() );
                break;
            }

            case ACTION_COMBOBOX_CONSTRUCTION:
            {
                I_ConstructionDAO    construction = (I_ConstructionDAO) pEvent.getItem();
                setConstruction( construction );
                // Returns instead of breaking, because setConstruction already redraws and sets
                // mChanged.
                return;
            }

            case ACTION_COMBOBOX_ARTICLE_NUMBER:
            {
                I_ComaxDAO        comax = (I_ComaxDAO) pEvent.getItem();
                mComax = comax.clone();
                // Choosing an article resets its sheet length to the type's default before the
                // panel fields are refreshed from it.
                mComax.setSheetLength( mComax.getComaxType().getDefaultLength() );
                setDimensions();
                break;
            }

            case ACTION_COMBOBOX_SHEET_WIDTH:
            {
                // Combo items are scaled by the measuring factor. For example, factor 10 and item
                // 25 give 250.
                int    sheetWidth = mMeasuringFactor * ((Integer) pEvent.getItem()).intValue();

                mComax.setSheetWidth( sheetWidth );
                I_ComaxDAO            comax = searchComax();
                mParameterPanel.setArticleNumber( comax );

                // Create a new combobox list depending of the residual construction ...
                if ( mComax.getConstruction().getSheetCount() == 2 ) {
                    // Same two-sheet rule as in setConstruction. The stirrup must then be 20
                    // narrower, so a width of 100 gives 220 and a maximum stirrup width of 200.
                    sheetWidth = (2 * sheetWidth) +20;
                }
                int    maxStirrupWidth = sheetWidth - MIN_DIFF_SHEET_STIRRUP;

                // ... and correct actual stirrup width, if necessary
                int    minSheetWidth = getMinSheetWidth( comax );
                // Only possible when no article was found, because otherwise minSheetWidth is 0.
                if ( sheetWidth < minSheetWidth ) {
                    maxStirrupWidth = sheetWidth;
                }
                mParameterPanel.loadComboBoxStirrupWidth( maxStirrupWidth );
                // The stirrup width is clipped down to the new maximum, both in the comax and in
                // the panel.
                if ( mComax.getStirrupWidth() > maxStirrupWidth ) {
                    mComax.setStirrupWidth( maxStirrupWidth );
                }
                mParameterPanel.setStirrupWidth( mComax.getStirrupWidth() );
                break;
            }

            case ACTION_COMBOBOX_SHEET_LENGTH:
            {
                int   newSheetLength = mMeasuringFactor * ((Integer) pEvent.getItem()).intValue();
                int   actualSheetLength = mMeasuringFactor * ((Integer) comboBox.getSelectedItem()).intValue();

                // Acts only when the event's item is the combo's current selection. A failed check
                // returns focus to the combo.
                if ( newSheetLength == actualSheetLength ) {
                    if ( !testSheetLength( newSheetLength ) ) {
                        comboBox.requestFocus();
                        break;
                    }
                }
                break;
            }

            case ACTION_COMBOBOX_STEEL_DIAMETER:
            {
                mComax.setSteelDiameter( (Integer) pEvent.getItem() );
                mParameterPanel.setArticleNumber( searchComax() );
                mParameterPanel.setAdditionalFields( mComax.getConstruction(), mComax );
                break;
             }

            case ACTION_COMBOBOX_STIRRUP_WIDTH:
            {
                int  newStirrupWidth = mMeasuringFactor * ((Integer) pEvent.getItem()).intValue();
                int  actualStirrupWidth = mMeasuringFactor * ((Integer) comboBox.getSelectedItem()).intValue();

                // When the event's item differs from the current selection, the current width is
                // remembered so an invalid choice can be undone.
                if ( newStirrupWidth == actualStirrupWidth ) {
                    // Without a "TestStirrupWidth" rule on the construction, every width is
                    // accepted. The rule checks the width against the sheet width.
                    I_Rule  rule = mComax.getConstruction().getRule( "TestStirrupWidth" );
                    if ( ( rule != null ) && !rule.isValid( newStirrupWidth, mComax.getSheetWidth() ) ) {
                        if ( mPreviousSelectedValue != 0 ) {
                            // The stored value is in scaled units, so it is divided back to combo
                            // units. The value 0 means nothing is stored, so the restore happens
                            // at most once.
                            comboBox.setSelectedItem( mPreviousSelectedValue / mMeasuringFactor );
                            mPreviousSelectedValue = 0;
                        }
                        comboBox.requestFocus();
                    }
                    else {
                         mComax.setStirrupWidth( newStirrupWidth );
                         mParameterPanel.setArticleNumber( searchComax() );
                    }
                }
                else {
                    mPreviousSelectedValue = actualStirrupWidth;
                }
                break;
            }

            case ACTION_COMBOBOX_STIRRUP_HEIGHT:
            {
                mComax.setStirrupHeight( mMeasuringFactor * ((Integer) pEvent.getItem()).intValue() );
                mParameterPanel.setArticleNumber( searchComax() );
                break;
            }

            case ACTION_COMBOBOX_STIRRUP_SPACING:
            {
                int  newSpacing = mMeasuringFactor * ((Integer) pEvent.getItem()).intValue();
                int  actualSpacing = mMeasuringFactor * ((Integer) comboBox.getSelectedItem()).intValue();

                if ( newSpacing == actualSpacing ) {
                    // This rule comes from the comax type, not the construction, and checks the
                    // spacing against the sheet length.
                    I_Rule  rule = mComax.getComaxType().getRule( "TestStirrupSpacing" );
                    if ( ( rule != null ) && !rule.isValid( newSpacing, mComax.getSheetLength() ) ) {
                        if ( mPreviousSelectedValue != 0 ) {
                            comboBox.setSelectedItem( mPreviousSelectedValue / mMeasuringFactor );
                            mPreviousSelectedValue = 0;
                        }
                        comboBox.requestFocus();
                    }
                    else {
                         mComax.setStirrupSpacing( newSpacing );
                         mParameterPanel.setArticleNumber( searchComax() );
                    }
                }
                else {
                    mPreviousSelectedValue = actualSpacing;
                }
                break;
            }

            case ACTION_COMBOBOX_ANCHOR_LENGTH:
            {
                mComax.setAnchorLength( mMeasuringFactor * ((Integer) pEvent.getItem()).intValue() );
                mParameterPanel.setArticleNumber( searchComax() );
                break;
            }

            default:
            {
                // Unknown ids are only reported. Execution still reaches the redraw and sets
                // mChanged below.
                Exception    ex = new Exception( "Invalid action command: " + comboBox.getActionCommandId() );
                ex.printStackTrace();
                ATrace.showErrorLog();
                break;
            }
        }

        // Every handled selection except case 2 redraws and marks the position changed.
        mComax.updateGraphics( mPosition.getDrawList() );
        mChanged = true;
    }




/**
 * Method inherited from FocusListener. Passes the actual
 * changed flag to the field that gained the focus.
 * @param  pEvent  the focus gained event
 */
    public void focusGained( FocusEvent pEvent )
    {
        AInputField    field = (AInputField) pEvent.getSource();

        // The field receives the controller's current changed flag so it can carry it through its
        // edit.
        field.focusGained( mChanged );
    }

/**
 * Method inherited from FocusListener. Dispatches the
 * different events, depending of the value of the actual field ID.
 * @param  pEvent  the focus lost event
 */
    public void focusLost( FocusEvent pEvent )
    {
        AInputField    field = (AInputField) pEvent.getSource();

        switch ( field.getFieldID() ) {
            case INPUT_FIELD_STIRRUP_WIDTH1:
            {
                // The cast truncates toward zero. For example, factor 10 and 12.37 give 123.
                mComax.setStirrupWidth1( (int)( mMeasuringFactor * field.getDoubleValueWhenFocusLost() ) );
                break;
            }

            case INPUT_FIELD_STIRRUP_HEIGHT1:
            {
                mComax.setStirrupHeight1( (int)( mMeasuringFactor * field.getDoubleValueWhenFocusLost() ) );
                break;
            }

            case INPUT_FIELD_ANCHOR_LENGTH1:
            {
                mComax.setAnchorLength1( mMeasuringFactor * field.getIntegerValueWhenFocusLost() );
                break;
            }
            default:
            {
                Exception    ex = new Exception( "Invalid field id: " + field.getFieldID() );
                ex.printStackTrace();
                ATrace.showErrorLog();
                break;
            }
        }

        mComax.updateGraphics( mPosition.getDrawList() );
        // Taken from the field, so a focus loss can also clear the changed flag.
        mChanged = field.getChangedFlag();
    }


    /**
     * Any notification re-reads the factor. The arguments are ignored.
     */
    public void update( Observable pObservable, Object pArgs )
    {
        mMeasuringFactor = mProperties.getMeasuringFactor();
    }


}
