package ch.velrerex.jALib;

import ch.velrerex.jALib.commands.ACommandHelpLink;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;
import ch.velrerex.jALib.swing.AHelpButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.ComboBoxEditor;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A Input field for Integer, Double or String values:<br/>
 * &nbsp;&nbsp;- Changes the background color when the entry field has focus.<br/>
 * &nbsp;&nbsp;- Repositions the cursor over the field contents when it gets focus.<br/>
 * &nbsp;&nbsp;- Provides method to format the displayed value.<br/>
 * &nbsp;&nbsp;- Provides method <code>getIntegerValueWhenFocusLost()</code>, <code>getDoubleValueWhenFocusLost()</code>,
 * <code>getStringValueWhenFocusLost()</code> to read the field contents when the field loses focus (must be overriden).
 * <code>getIntegerValueWhenFocusLost()</code>, <code>getDoubleValueWhenFocusLost()</code> returns the
 * currently selected value. If an illegal value is entered into the field, <code>0</code> is returned.<br/>
 * <em>Note:</em> The <code>setValue(String)</code> method should be used when handling string data fields.<br/>
 * Optionally provides a help button.
 */
public class AInputField extends JTextField implements MouseListener, MouseMotionListener, ComboBoxEditor
{
    /**
     * These are the help button styles. INSIDE draws an icon in the field's left margin; OUTSIDE
     * uses a separate AHelpButton.
     */
    public static final int NO_HELP_BUTTON       = 0;
    public static final int INSIDE_HELP_BUTTON   = 1;
    public static final int OUTSIDE_HELP_BUTTON  = 2;

    /**
     * The last setValue overload called sets mDataType, which decides the conversion getItem uses.
     */
    private static final int TYPE_INTEGER        = 0;
    private static final int TYPE_DOUBLE         = 1;
    private static final int TYPE_STRING         = 2;

    /** Toolkit, set for every field, whatever its type. */
    private Toolkit toolkit = Toolkit.getDefaultToolkit();

    /** The format used to format integer values. */
    private NumberFormat integerFormatter = null;

    /** The format used to format double values. */
    private DecimalFormat decimalFormatter = null;

    /** The saved value. */
    private String mSave;

    /** Boolean: Field contents have been changed. */
    private boolean mChanged = false;

    /** String formatting pattern for a numeric value:<br/> MinIntDigits.MinFracDigits */
    private String mFormatPattern = "#0.00";

    /** The user defined field identifier. */
    private int mFieldID;

    /** Flag stating if this input field is mandatory or not. */
    private boolean mIsMandatory = false;

    /**
     * The background color displayed when the field has focus.
     * It is assumed that the white is used as background color when the field has not focus.
     **/
    private Color mFocusedBackground = null;

    /** The data type of this field. */
    private int mDataType;

    /** The help button displayed next to the text field if required. */
    private AHelpButton mOutsideHelpButton = null;

    /** The command to display the link to the help document. */
    private ACommandHelpLink mCommandHelpLink;

    /** The help button icon. */
    private Icon mHelpIcon = null;

    /** The zone of the help button. */
    private Rectangle mHelpButtonArea = null;

    /** The cursor corresponding to the help button. */
    private Cursor mHelpCursor = null;

    /** The default cursor. */
    private Cursor mDefaultCursor = null;

    /** The type of help button to display. */
    private int mHelpButtonType = NO_HELP_BUTTON;

    /**
     * Default constructor.
     **/
    public AInputField()
    {
        // No formatter, filtering document or data type is set here. mDataType stays at its
        // default of 0, TYPE_INTEGER, until a setValue call.
        toolkit = Toolkit.getDefaultToolkit();
    }

    /**
     * Constructor taking the desired field length as argument.
     * @param pValue the initial value.
     * @param pColumns the field length.
     **/
    public AInputField(int pValue, int pColumns)
    {
        super(pColumns);
        // The format must be set up before setValue, because setDocument replaces the document and
        // would discard text set earlier.
        initIntegerFormat();
        setValue(pValue);
    }

    /**
     * Constructor taking the desired field length as argument.
     * @param pValue the initial value.
     * @param pColumns the field length.
     * @param pHelpDocument the document (HTM file) to show.
     * @param pHelpLink the help id to go to.
     **/
    public AInputField(int pValue, int pColumns, String pHelpDocument, String pHelpLink)
    {
        super(pColumns);
        initIntegerFormat();
        setValue(pValue);
        initHelpButton(OUTSIDE_HELP_BUTTON, pHelpDocument, pHelpLink);
    }

    /**
     * Constructor taking the desired field length as argument.
     * @param pValue the initial value.
     * @param pColumns the field length.
     **/
    public AInputField(double pValue, int pColumns, String pFormat)
    {
        super(pColumns);
        // The pattern must be stored before initDoubleFormat, which applies mFormatPattern. For
        // example, "#0.00" shows 3.14159 as "3.14", using the locale's decimal separator.
        mFormatPattern = pFormat;
        initDoubleFormat();
        setValue(pValue);
    }

    /**
     * Constructor taking the desired field length as argument.
     * @param pValue the initial value.
     * @param pColumns the field length.
     * @param pHelpDocument the document (HTM file) to show.
     * @param pHelpLink the help id to go to.
     **/
    public AInputField(double pValue, int pColumns, String pFormat, String pHelpDocument, String pHelpLink)
    {
        super(pColumns);
        mFormatPattern = pFormat;
        initDoubleFormat();
        setValue(pValue);
        initHelpButton(OUTSIDE_HELP_BUTTON, pHelpDocument, pHelpLink);
    }

    /**
     * Constructor taking the desired field length as argument.
     * @param pValue the initial value.
     * @param pColumns the field length.
     **/
    public AInputField(String pValue, int pColumns)
    {
        super(pColumns);
        // String fields get no formatter and no filtering document. A later setValue(int) or
        // setValue(double) creates the formatter lazily.
        setValue(pValue);
    }

    /**
     * Constructor taking the desired field length as argument.
     * @param pValue the initial value.
     * @param pColumns the field length.
     * @param pHelpDocument the document (HTM file) to show.
     * @param pHelpLink the help id to go to.
     **/
    public AInputField(String pValue, int pColumns, String pHelpDocument, String pHelpLink)
    {
        super(pColumns);
        setValue(pValue);
        initHelpButton(OUTSIDE_HELP_BUTTON, pHelpDocument, pHelpLink);
    }

    /**
     * Initialize the format.
     **/
    private void initIntegerFormat()
    {
        toolkit = Toolkit.getDefaultToolkit();
        // This document drops letters only, so digits, signs, separators and spaces still reach
        // the field.
        setDocument(new WholeNumberDocument());
        integerFormatter = NumberFormat.getNumberInstance(ATextResource.getLocale());
        // With the locale's decimal separator, "12.7" parses as 12.
        integerFormatter.setParseIntegerOnly(true);
        setHorizontalAlignment(JTextField.RIGHT);
    }

    /**
     * Initialize the format.
     **/
    private void initDoubleFormat()
    {
        toolkit = Toolkit.getDefaultToolkit();
        setDocument(new WholeNumberDocument());
        // The cast relies on the locale's number instance being a DecimalFormat. applyPattern
        // keeps the locale's symbols and replaces the digit rules.
        decimalFormatter = (DecimalFormat)(NumberFormat.getNumberInstance(ATextResource.getLocale()));
        decimalFormatter.applyPattern(mFormatPattern);
        setHorizontalAlignment(JTextField.RIGHT);
    }

    /**
     * Create the help button and adjust the look-and-feel.
     * @param pHelpDocument the document (HTM file) to show.
     * @param pHelpLink the help id to go to.
     **/
    private void initHelpButton(int pHelpButtonType, String pHelpDocument, String pHelpLink)
    {
        mHelpButtonType = pHelpButtonType;
        switch (pHelpButtonType)
        {
            case INSIDE_HELP_BUTTON:
                mCommandHelpLink = new ACommandHelpLink(pHelpDocument, pHelpLink);
                buildInsideHelpButton();
                break;
            case OUTSIDE_HELP_BUTTON:
                mOutsideHelpButton = new AHelpButton(this, pHelpDocument, pHelpLink);
                break;
            default:
                break;
        }
    }

    /**
     * Create the help button and adjust the look-and-feel.
     **/
    private void buildInsideHelpButton()
    {
        // The 16 px left margin keeps text clear of the 16x16 icon area. The same rectangle is
        // used for click and hover hit-testing, and paint draws the icon at (0,2).
        setMargin(new Insets(0, 16, 0, 0));
        mHelpButtonArea = new Rectangle(1, 2, 16, 16);
        mHelpIcon = new ImageIcon(AConstants.RESOURCE_CLASS.getResource(AConstants.FILE_ICONS + "helpLink.gif"));
        addMouseListener(this);
        addMouseMotionListener(this);
        ImageIcon imageIcon = new ImageIcon(AConstants.RESOURCE_CLASS.getResource(AConstants.FILE_ICONS + "helpCursor.gif"));
        Image image = imageIcon.getImage();
        Toolkit tk = toolkit;
        // Falls back to the default toolkit, which the field already holds from its initializer.
        if (tk == null)
        {
            tk = Toolkit.getDefaultToolkit();
        }
        // The cursor's hotspot is placed at pixel (10,10) of the cursor image.
        mHelpCursor = tk.createCustomCursor(image, new Point(10, 10), "help");
    }

    /**
     * Display outside help button.
     **/
    private void showOutsideHelpButton()
    {
        // The outside button is not shown while the field is off screen.
        if(isShowing())
        {
            mOutsideHelpButton.showButton();
        }
    }

    /**
     * Hide outside help button.
     **/
    private void hideOutsideHelpButton()
    {
        mOutsideHelpButton.hideButton();
    }

    /**
     * Change the locale.
     **/
    public void resetLocale()
    {
        // Both formatters are rebuilt for the current ATextResource locale. The text already
        // displayed is not reformatted until the next get or set.
        integerFormatter = NumberFormat.getNumberInstance(ATextResource.getLocale());
        integerFormatter.setParseIntegerOnly(true);
        decimalFormatter = (DecimalFormat)(NumberFormat.getNumberInstance(ATextResource.getLocale()));
        decimalFormatter.applyPattern(mFormatPattern);
    }

    /**
     * Change the locale.
     * @param pFormat the number format passed to the number formater.
     **/
    public void resetLocale(String pFormat)
    {
        mFormatPattern = pFormat;
        integerFormatter = NumberFormat.getNumberInstance(ATextResource.getLocale());
        integerFormatter.setParseIntegerOnly(true);
        decimalFormatter = (DecimalFormat)(NumberFormat.getNumberInstance(ATextResource.getLocale()));
        decimalFormatter.applyPattern(mFormatPattern);
    }

    /**
     * Return integer value displayed in field.
     * Reformats value using default format.
     * @return integer in the field.
     **/
    public int getIntegerValue()
    {
        Number retVal;
        NumberFormat formatter = integerFormatter;
        if (formatter == null)
        {
            formatter = NumberFormat.getNumberInstance(ATextResource.getLocale());
            formatter.setParseIntegerOnly(true);
        }

        try
        {
            // Parsing stops at the first character it cannot use, and the text is rewritten from
            // the parsed number. For example, "12-3" becomes "12". On failure, including empty
            // text, the text is left as is and 0 is returned.
            retVal = formatter.parse(getText().trim() );
        }
        catch (ParseException e)
        {
            toolkit.beep();
            return 0;
        }
        if (retVal.longValue() > Integer.MAX_VALUE || retVal.longValue() < Integer.MIN_VALUE)
        {
            toolkit.beep();
            return 0;
        }
        // This getter changes the field's text, so the displayed value is normalised, for example
        // to the locale's grouping.
        setText(formatter.format(retVal));
        return retVal.intValue();
    }

    /**
     * Return double value displayed in field.
     * Reformats value using default format.
     * @return double number in the field.
     **/
    public double getDoubleValue()
    {
        Number retVal;

        try
        {
            // The returned value is the parsed one, not the rounded display. With "#0.00",
            // "3.14159" returns 3.14159 but shows "3.14".
            retVal = decimalFormatter.parse(getText().trim() );
        }
        catch (ParseException e)
        {
            toolkit.beep();
            return 0.0;
        }
        setText(decimalFormatter.format(retVal));
        return retVal.doubleValue();
    }

    /**
     * Inverts the background colors, preselect the entire text and stores the current contents. This method should
     * be called by implementations of {@link java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)}.
     * @param pPreviousChanged the previous value of the changed flag in form of a boolean.
     **/
    public void focusGained(boolean pPreviousChanged)
    {
        // The focus colour is read once and cached. By the first focus gain,
        // ALibGlobals.getProperties() must hold an ALibPropertiesDAO.
        if(mFocusedBackground == null)
        {
            ALibPropertiesDAO props = (ALibPropertiesDAO) ALibGlobals.getProperties();
            mFocusedBackground = props.getFocusedBackground();
        }
        setBackground(mFocusedBackground);
        // This is the baseline the focus-lost methods compare against.
        mSave = getText();
        mChanged = pPreviousChanged;
        // The work is deferred until pending events are processed, so the selection is applied
        // after the focus change completes. Any other field's visible help popup is hidden before
        // this field's is shown.
        SwingUtilities.invokeLater(new Runnable()
        {
           public void run()
           {
                AInputField.this.selectAll();
                ALibGlobals.hideVisibleHelpButton();
                if(mHelpButtonType == OUTSIDE_HELP_BUTTON)
                {
                    showOutsideHelpButton();
                }
           }
        });
    }

    /**
     * Inverts the background colors, stores the current contents. The parse department uses the NumberFormat object
     * to convert the string to a number. This method should be called by implementations of {@link java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)}.
     * @return the integer value stored in the field.
     **/
    public int getIntegerValueWhenFocusLost()
    {
        if(mHelpButtonType == OUTSIDE_HELP_BUTTON)
        {
            hideOutsideHelpButton();
        }
        // White is assumed to be the unfocused background.
        setBackground(Color.white);
        // The comparison uses the raw text before reformatting. Retyping "1,234" as "1234"
        // therefore marks the field changed even though the value is equal. Only setValue clears
        // mChanged.
        if (!getText().equals(mSave))
        {
            mChanged = true;
        }
        return getIntegerValue();
    }

    /**
     * Inverts the background colors, stores the current contents. The parse department uses the NumberFormat object
     * to convert the string to a number. This method should be called by implementations of {@link java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)}.
     * @return the double value stored in the field.
     **/
    public double getDoubleValueWhenFocusLost()
    {
        if(mHelpButtonType == OUTSIDE_HELP_BUTTON)
        {
            hideOutsideHelpButton();
        }
        setBackground(Color.white);
        if (!getText().equals(mSave))
        {
            mChanged = true;
        }
        return getDoubleValue();
    }

    /**
     * Inverts the background colors, stores the current contents. This method should
     * be called by implementations of {@link java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)}.
     * @return the string stored in the field.
     **/
    public String getStringValueWhenFocusLost()
    {
        if(mHelpButtonType == OUTSIDE_HELP_BUTTON)
        {
            hideOutsideHelpButton();
        }
        setBackground(Color.white);
        if (!getText().equals(mSave))
        {
            mChanged = true;
        }
        return getText();
    }

    /**
     * Return the changed flag. Used when the fields loses focus.
     * @return the changed flag.
     **/
    public boolean getChangedFlag()
    {
        return mChanged;
    }

    /**
     * Return the saved contents. Used when the fields loses focus.<br/>
     * @return the contents of the field when it receives focus.
     **/
    public String getLastValue()
    {
        return mSave;
    }

    /**
     * Set the field content.<br/>
     * @param pValue the string placed in the field.
     * <em>Note:</em> Method has to be used for handling string data fields.
     **/
    public void setValue(String pValue)
    {
        // Setting a value programmatically resets the baseline, so it never counts as a user
        // change.
        setText(pValue);
        mSave = getText();
        mChanged = false;
        mDataType = TYPE_STRING;
    }

    /**
     * Set the field content.<br/>
     * @param pValue the integer placed in the field.
     **/
    public void setValue(int pValue)
    {
        // Lazy initialisation covers fields built as String fields or with the default
        // constructor. It replaces the document before setText, so the new text lands in the new
        // document.
        if(integerFormatter == null) initIntegerFormat();
        setText(integerFormatter.format(pValue));
        mSave = getText();
        mChanged = false;
        mDataType = TYPE_INTEGER;
    }

    /**
     * Set the field content.<br/>
     * @param pValue the double placed in the field.
     **/
    public void setValue(double pValue)
    {
        if(decimalFormatter == null) initDoubleFormat();
        setText(decimalFormatter.format(pValue));
        mSave = getText();
        mChanged = false;
        mDataType = TYPE_DOUBLE;
    }

    /** Returns the user defined field identifier. */
    public int getFieldID()
    {
        return mFieldID;
    }

    /** Set a user defined field identifier. */
    public void setFieldID(int pFieldID)
    {
        mFieldID = pFieldID;
    }

    /**
     * Return the mandatory attribute for this field.
     * @return <code>true</code> if this field is mandatory.
     **/
    public boolean isMandatory()
    {
        return mIsMandatory;
    }

    /**
     * Set the field mandatory.
     * @param isMandatory <code>true</code> if this field is mandatory.
     **/
    public void setMandatory(boolean isMandatory)
    {
        mIsMandatory = isMandatory;
    }

    /**
     * Delegate fireActionPerformed
     **/
    public void fireActionPerformed()
    {
        super.fireActionPerformed();
    }

    /**
     * The icon is painted after the text, into the left margin reserved by buildInsideHelpButton.
     */
    public void paint(Graphics g)
    {
		super.paint( g );
        if(mHelpIcon != null)
        {
            mHelpIcon.paintIcon(this, g, 0, 2);
        }

    }

    /**
     * WholeNumberDocument rejects letters; every other character is accepted.
     **/
    protected class WholeNumberDocument extends PlainDocument
    {
        /**
         * Letters are dropped one by one and the remaining characters keep their order. Pasting
         * "1a2" inserts "12" and beeps once. Character.isLetter also matches non-ASCII letters.
         */
        public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException
        {
            char[] source = str.toCharArray();
            char[] result = new char[source.length];
            int j = 0;

            for (int i = 0; i < result.length; i++)
            {
                if (!Character.isLetter(source[i]))
                {
                    result[j++] = source[i];
                }
                else
                {
                    toolkit.beep();
                    System.err.println("insertNumberString: " + source[i] + " String: " + str);
                }
            }
            super.insertString(offs, new String(result, 0, j), attributes);
        }
    }

    /**
     * WholeDecimalDocument only accepts text that can be parsed as a double.
     **/
    protected class WholeDecimalDocument extends PlainDocument
    {
        public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException
        {
            // The whole resulting text must parse with Double.parseDouble, which ignores the
            // locale and expects '.'. Each intermediate state must parse too, so a lone "-" or "."
            // is refused, while "1e5" is accepted.
            String currentText = getText(0, getLength());
            String beforeOffset = currentText.substring(0, offs);
            String afterOffset = currentText.substring(offs, currentText.length());
            String proposedResult = beforeOffset + str + afterOffset;

            try
            {
                Double.parseDouble(proposedResult);
                super.insertString(offs, str, attributes);
            }
            catch (NumberFormatException e)
            {
                toolkit.beep();
                System.err.println(e + "insertString: could not parse: " + proposedResult);
            }
        }
    }

    /**
     * FormattedDocument only accepts text that can be parsed by the specified format.
     **/
    protected class FormattedDocument extends PlainDocument
    {
        private Format format;

        public FormattedDocument(Format pFormat)
        {
            super();
            format = pFormat;
        }

        public Format getFormat()
        {
            return format;
        }

        public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException
        {
            String currentText = getText(0, getLength());
            String beforeOffset = currentText.substring(0, offs);
            String afterOffset = currentText.substring(offs, currentText.length());
            String proposedResult = beforeOffset + str + afterOffset;
            System.out.println("proposedResult=" + proposedResult + " Format=" + format.toString());
            try
            {
                // parseObject(String) fails only when nothing at the start parses, so "12x" is
                // accepted.
                format.parseObject(proposedResult);
                super.insertString(offs, str, attributes);
            }
            catch (ParseException e)
            {
                toolkit.beep();
                System.err.println(e + "insertString: could not parse: " + proposedResult);
            }
        }

        public void remove(int offs, int len) throws BadLocationException
        {
            String currentText = getText(0, getLength());
            String beforeOffset = currentText.substring(0, offs);
            String afterOffset = currentText.substring(len + offs, currentText.length());
            String proposedResult = beforeOffset + afterOffset;
            try
            {
                // An empty result skips parsing, so the field can always be cleared.
                if (proposedResult.length() != 0)
                {
                    format.parseObject(proposedResult);
                }
                super.remove(offs, len);
            }
            catch (ParseException e)
            {
                toolkit.beep();
                System.err.println("remove: could not parse: " + proposedResult);
            }
        }
    }

    public void mouseClicked(MouseEvent pEvent)
    {
        // These listeners are registered only by buildInsideHelpButton, so mHelpButtonArea and
        // mCommandHelpLink are set whenever this runs.
        if(mHelpButtonArea.contains(pEvent.getPoint()))
        {
            mCommandHelpLink.doIt();
        }
    }

    public void mousePressed(MouseEvent pEvent) {}
    public void mouseReleased(MouseEvent pEvent) {}

    public void mouseEntered(MouseEvent pEvent)
    {
        // The first entry records the field's normal cursor, which mouseMoved restores when the
        // pointer leaves the icon area.
        if(mDefaultCursor == null)
        {
            mDefaultCursor = getCursor();
        }
    }

    public void mouseExited(MouseEvent pEvent) {}

    public void mouseDragged(MouseEvent pEvent)
    {
    }

    public void mouseMoved(MouseEvent pEvent)
    {
        if(mHelpButtonArea.contains(pEvent.getPoint()))
        {
            setCursor(mHelpCursor);
        }
        else
        {
            setCursor(mDefaultCursor);
        }
    }

    public Component getEditorComponent()
    {
        return this;
    }

    public void setItem(Object anObject)
    {
        // A null or any other type is ignored, and the text is left unchanged.
        if (anObject != null)
        {
            if (anObject instanceof Integer)
            {
                setValue(((Integer)anObject).intValue());
            }
            else if(anObject instanceof Double)
            {
                setValue(((Double)anObject).doubleValue());
            }
            else if (anObject instanceof String)
            {
                setValue(anObject.toString());
            }
        }
    }

    public Object getItem()
    {
        // Reading the item runs the focus-lost handling. It hides the outside help button, resets
        // the background, may set mChanged, and reformats numeric text. Numbers come back boxed.
        switch(mDataType)
        {
            case TYPE_INTEGER:
                return getIntegerValueWhenFocusLost();
            case TYPE_DOUBLE:
                return getDoubleValueWhenFocusLost();
            case TYPE_STRING:
                return getStringValueWhenFocusLost();
            default: return null;
        }
    }
}
