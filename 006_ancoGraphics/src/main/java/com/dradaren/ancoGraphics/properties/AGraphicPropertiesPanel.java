package com.dradaren.ancoGraphics.properties;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.properties.control.ALibPropertiesActionListener;
import ch.velrerex.jALib.properties.control.ALibPropertiesFocusListener;
import ch.velrerex.jALib.properties.dao.ALibPrintableGraphicProperties;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;
import ch.velrerex.jALib.properties.dao.ALibViewableGraphicProperties;
import ch.velrerex.jALib.properties.gui.ALibPropertiesPanel;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

/**
 * This class is the graphic properties configuration panel.
 * 
 */
public class AGraphicPropertiesPanel extends JPanel implements ALibPropertiesPanel, ActionListener, Observer {
    /**
     * Table of selectable dimension line font names.
     */
    private static final String[] DIMENSION_LINE_FONT_NAMES = new String[] {
        // JDK fonts
        "Dialog",

        // Microsoft fonts
        "Arial",
        "Arial Narrow",

        // X fonts
        "Helvetica",
        "Helvetica Narrow"
    };

    // Locale ID constants
    public static final String TITLE_KEY = "LABEL_GRAPHIC_PROPERTIES_TITLE";
    /**
     * Keys for ATextResource lookups. textInit reads them again whenever the text resource
     * notifies this panel.
     */
    private static final String OUTPUT_TYPE_KEY = "LABEL_GRAPHIC_PROPERTIES_OUTPUT_TYPE";
    private static final String OUTPUT_DISPLAY_KEY = "LABEL_GRAPHIC_PROPERTIES_OUTPUT_DISPLAY";
    private static final String OUTPUT_PRINTOUT_KEY = "LABEL_GRAPHIC_PROPERTIES_OUTPUT_PRINTOUT";
    private static final String DIMENSION_LINE_FONT_SIZE_KEY = "LABEL_GRAPHIC_PROPERTIES_DIMENSION_LINE_FONT_SIZE";
    private static final String DIMENSION_LINE_FONT_NAME_KEY = "LABEL_GRAPHIC_PROPERTIES_DIMENSION_LINE_FONT_NAME";
    private static final String DIMENSION_LINE_WIDTH_KEY = "LABEL_GRAPHIC_PROPERTIES_DIMENSION_LINE_WIDTH";
    private static final String ANTIALIASING_SHAPES_KEY = "LABEL_GRAPHIC_PROPERTIES_ANTIALIASING_SHAPES";
    private static final String ANTIALIASING_TEXT_KEY = "LABEL_GRAPHIC_PROPERTIES_ANTIALIASING_TEXT";
    private static final String DEFAULT_VALUES_KEY = "LABEL_GRAPHIC_PROPERTIES_DEFAULT_VALUES";
    private static final String BUTTON_DEFAULT_VALUES_KEY = "BUTTON_GRAPHIC_PROPERTIES_DEFAULT_VALUES";

    // Localized strings
    private JLabel mLabelOutputType = new JLabel();
    private JLabel mLabelOutputDisplay = new JLabel();
    private JLabel mLabelOutputPrintout = new JLabel();
    private JLabel mLabelFontSize = new JLabel();
    private JLabel mLabelFontName = new JLabel();
    private JLabel mLabelLineWidth = new JLabel();
    private JLabel mLabelAntialiasingShapes = new JLabel();
    private JLabel mLabelAntialiasingText = new JLabel();
    private JLabel mLabelDefaultValues = new JLabel();

    // GUI components
    private JComboBox mComboBoxFontNameDisplay = null;
    private JSpinner mSpinnerFontSizeDisplay = null;
    private JSpinner mSpinnerLineWidthDisplay = null;
    private JButton mButtonDefaultValuesDisplay = null;
    private JCheckBox mCheckBoxAntialiasingShapesDisplay = null;
    private JCheckBox mCheckBoxAntialiasingTextDisplay = null;

    /**
     * The printout controls mirror the display controls one for one and are read and written only
     * through the printable properties.
     */
    private JComboBox mComboBoxFontNamePrintout = null;
    private JSpinner mSpinnerFontSizePrintout = null;
    private JSpinner mSpinnerLineWidthPrintout = null;
    private JCheckBox mCheckBoxAntialiasingShapesPrintout = null;
    private JCheckBox mCheckBoxAntialiasingTextPrintout = null;
    private JButton mButtonDefaultValuesPrintout = null;

    private SpinnerNumberModel mSpinnerModelFontSizeDisplay = null;
    private SpinnerNumberModel mSpinnerModelLineWidthDisplay = null;
    private SpinnerNumberModel mSpinnerModelFontSizePrintout = null;
    private SpinnerNumberModel mSpinnerModelLineWidthPrintout = null;

    // Member fields
    private ALibPropertiesDAO mProperties = null;

    /**
     * Constructor.
     * 
     * @param pProperties
     *            the properties edited by this panel
     */
    public AGraphicPropertiesPanel(final ALibPropertiesDAO pProperties) {
        super();

        // Any failure while building is only printed. The constructor still returns, possibly with
        // an incomplete panel.
        try {
            // Register this panel as observer of the text resource
            ATextResource.addObserver(this);

            // Must be non-null, since select, save and both default buttons reach the properties
            // through it.
            mProperties = pProperties;

            // Order matters: the components must exist before buildPanel lays them out and before
            // textInit sets the button texts.
            initComponents();
            buildPanel();
            textInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Initializes all user interface components of this class.
     */
    private void initComponents() {
        // Sets the layout manager
        setLayout(new BorderLayout());

        // Arguments are value, minimum, maximum and step. Font size starts at 9 and steps by 1
        // between 4 and 12, which covers both subclass defaults (8 and 9).
        mSpinnerModelFontSizeDisplay = new SpinnerNumberModel(9, 4, 12, 1);
        // Float objects keep the bounds the same type as the float line widths from the
        // properties, so line width starts at 0.3 and steps by 0.1 between 0.0 and 0.6. save reads
        // it back with floatValue, whatever Number type the model holds.
        mSpinnerModelLineWidthDisplay = new SpinnerNumberModel(Float.valueOf(0.3f), Float.valueOf(0.0f),
                Float.valueOf(0.6f), Float.valueOf(0.1f));

        mSpinnerModelFontSizePrintout = new SpinnerNumberModel(9, 4, 12, 1);
        mSpinnerModelLineWidthPrintout = new SpinnerNumberModel(Float.valueOf(0.3f), Float.valueOf(0.0f),
                Float.valueOf(0.6f), Float.valueOf(0.1f));

        // Create the components
        mComboBoxFontNameDisplay = new JComboBox(DIMENSION_LINE_FONT_NAMES);
        mSpinnerFontSizeDisplay = new JSpinner(mSpinnerModelFontSizeDisplay);
        mSpinnerLineWidthDisplay = new JSpinner(mSpinnerModelLineWidthDisplay);

        mComboBoxFontNamePrintout = new JComboBox(DIMENSION_LINE_FONT_NAMES);
        mSpinnerFontSizePrintout = new JSpinner(mSpinnerModelFontSizePrintout);
        mSpinnerLineWidthPrintout = new JSpinner(mSpinnerModelLineWidthPrintout);

        mCheckBoxAntialiasingShapesDisplay = new JCheckBox();
        mCheckBoxAntialiasingTextDisplay = new JCheckBox();

        mCheckBoxAntialiasingShapesPrintout = new JCheckBox();
        mCheckBoxAntialiasingTextPrintout = new JCheckBox();

        mButtonDefaultValuesDisplay = new JButton();
        mButtonDefaultValuesPrintout = new JButton();

        // Add listeners
        mButtonDefaultValuesDisplay.addActionListener(this);
        mButtonDefaultValuesPrintout.addActionListener(this);
    }

    /**
     * Builds this panel.
     */
    private void buildPanel() {
        // Columns 1, 3 and 5 hold labels, display controls and printout controls, each followed by
        // a 40dlu gap. Content sits in the odd rows 1 to 13. The gap rows are 10dlu after the
        // header and before the buttons, and 1dlu elsewhere.
        FormLayout layout = new FormLayout("pref 40dlu pref 40dlu pref 40dlu",
                "pref 10dlu pref 1dlu pref 1dlu pref 1dlu pref 1dlu pref 10dlu pref");
        DefaultFormBuilder builder = new DefaultFormBuilder(layout);

        // Padding of 10 on top and left only.
        builder.setBorder(new EmptyBorder(10, 10, 0, 0));

        CellConstraints cc = new CellConstraints();

        // Add all components
        builder.add(mLabelOutputType, cc.xy(1, 1));
        builder.add(mLabelFontName, cc.xy(1, 3));
        builder.add(mLabelFontSize, cc.xy(1, 5));
        builder.add(mLabelLineWidth, cc.xy(1, 7));
        builder.add(mLabelAntialiasingShapes, cc.xy(1, 9));
        builder.add(mLabelAntialiasingText, cc.xy(1, 11));
        builder.add(mLabelDefaultValues, cc.xy(1, 13));

        // Column headers span their control column and the gap after it.
        builder.add(mLabelOutputDisplay, cc.xywh(3, 1, 2, 1));
        builder.add(mComboBoxFontNameDisplay, cc.xy(3, 3));
        builder.add(mSpinnerFontSizeDisplay, cc.xy(3, 5));
        builder.add(mSpinnerLineWidthDisplay, cc.xy(3, 7));
        builder.add(mCheckBoxAntialiasingShapesDisplay, cc.xy(3, 9));
        builder.add(mCheckBoxAntialiasingTextDisplay, cc.xy(3, 11));
        builder.add(mButtonDefaultValuesDisplay, cc.xy(3, 13));

        builder.add(mLabelOutputPrintout, cc.xywh(5, 1, 2, 1));
        builder.add(mComboBoxFontNamePrintout, cc.xy(5, 3));
        builder.add(mSpinnerFontSizePrintout, cc.xy(5, 5));
        builder.add(mSpinnerLineWidthPrintout, cc.xy(5, 7));
        builder.add(mCheckBoxAntialiasingShapesPrintout, cc.xy(5, 9));
        builder.add(mCheckBoxAntialiasingTextPrintout, cc.xy(5, 11));
        builder.add(mButtonDefaultValuesPrintout, cc.xy(5, 13));

        // Add this components
        add(builder.getPanel(), BorderLayout.WEST);
    }

    /**
     * Sets this panel text.
     */
    public void textInit() {
        mLabelOutputType.setText(ATextResource.getText(OUTPUT_TYPE_KEY));
        mLabelOutputDisplay.setText(ATextResource.getText(OUTPUT_DISPLAY_KEY));
        mLabelOutputPrintout.setText(ATextResource.getText(OUTPUT_PRINTOUT_KEY));

        mLabelFontSize.setText(ATextResource.getText(DIMENSION_LINE_FONT_SIZE_KEY));
        mLabelFontName.setText(ATextResource.getText(DIMENSION_LINE_FONT_NAME_KEY));
        mLabelLineWidth.setText(ATextResource.getText(DIMENSION_LINE_WIDTH_KEY));
        mLabelAntialiasingShapes.setText(ATextResource.getText(ANTIALIASING_SHAPES_KEY));
        mLabelAntialiasingText.setText(ATextResource.getText(ANTIALIASING_TEXT_KEY));
        mLabelDefaultValues.setText(ATextResource.getText(DEFAULT_VALUES_KEY));

        // Both buttons use the same text key.
        mButtonDefaultValuesDisplay.setText(ATextResource.getText(BUTTON_DEFAULT_VALUES_KEY));
        mButtonDefaultValuesPrintout.setText(ATextResource.getText(BUTTON_DEFAULT_VALUES_KEY));
    }

    /**
     * Adds an ActionListener for ALibPropertiesActionEvents. This panel does
     * not notify any listeners.
     * 
     * @param pActionListener
     *            the ALibPropertiesActionListener that is to be notified
     */
    public void addActionListener(final ALibPropertiesActionListener pActionListener) {
    }

    /**
     * Adds an ALibPropertiesFocusListener for ALibPropertiesFocusEvents. This
     * panel does not notify any listeners.
     * 
     * @param pFocusListener
     *            the ALibPropertiesFocusListener that is to be notified
     */
    public void addFocusListener(final ALibPropertiesFocusListener pFocusListener) {
    }

    /**
     * Sets the viewable graphic properties values.
     */
    private void setViewableValues(AGraphicProperties pViewableProperties) {
        // With no stored viewable properties, defaults are created and stored in the DAO, so later
        // reads and save use this same object.
        if (pViewableProperties == null) {
            pViewableProperties = new AViewableGraphicProperties();
            // The cast is needed because the parameter is typed as the base class.
            mProperties.setViewableGraphicProperties((AViewableGraphicProperties) pViewableProperties);
        }

        mComboBoxFontNameDisplay.setSelectedItem(pViewableProperties.getDimensionFontName());
        mSpinnerModelFontSizeDisplay.setValue(pViewableProperties.getDimensionFontSize());
        mSpinnerModelLineWidthDisplay.setValue(pViewableProperties.getDimensionLineWidth());
        mCheckBoxAntialiasingShapesDisplay.setSelected(pViewableProperties.isAntialiasingShapes());
        mCheckBoxAntialiasingTextDisplay.setSelected(pViewableProperties.isAntialiasingText());
    }

    /**
     * Sets the printable graphic properties values.
     */
    private void setPrintableValues(AGraphicProperties pPrintableProperties) {
        // Same fallback as for the viewable properties.
        if (pPrintableProperties == null) {
            pPrintableProperties = new APrintableGraphicProperties();
            mProperties.setPrintableGraphicProperties((APrintableGraphicProperties) pPrintableProperties);
        }

        mComboBoxFontNamePrintout.setSelectedItem(pPrintableProperties.getDimensionFontName());
        mSpinnerModelFontSizePrintout.setValue(pPrintableProperties.getDimensionFontSize());
        mSpinnerModelLineWidthPrintout.setValue(pPrintableProperties.getDimensionLineWidth());
        mCheckBoxAntialiasingShapesPrintout.setSelected(pPrintableProperties.isAntialiasingShapes());
        mCheckBoxAntialiasingTextPrintout.setSelected(pPrintableProperties.isAntialiasingText());
    }

    /**
     * Selects this panel and shows the current values of the properties in this panel.
     */
    public void select() {
        // Shows the values of the viewable graphic settings
        AGraphicProperties viewableProperties = (AGraphicProperties) mProperties.getViewableGraphicProperties();
        // The DAO must hold AGraphicProperties instances for both outputs, or the casts in this
        // method fail with ClassCastException.
        setViewableValues(viewableProperties);

        // Shows the values of the printable graphic settings
        AGraphicProperties printableProperties = (AGraphicProperties) mProperties.getPrintableGraphicProperties();
        setPrintableValues(printableProperties);
    }
    
    /**
     * Saves this panel and sets the properties. If the return value is true, the values could be saved.
     * 
     * @return The boolean value, that describe, if the properties are saved
     */
    public boolean save() {
        // Saves the properties to the viewable graphic properties
        AGraphicProperties viewableProperties = (AGraphicProperties) mProperties.getViewableGraphicProperties();
        // Same null fallback as in select, so save also works if select has not run.
        if (viewableProperties == null) {
            viewableProperties = new AViewableGraphicProperties();
            mProperties.setViewableGraphicProperties((AViewableGraphicProperties) viewableProperties);
        }
        // Only font name, font size, line width and the two antialiasing flags are edited here.
        // Color, style, head type, head size and grid size keep their stored values.
        viewableProperties.setDimensionFontName((String) mComboBoxFontNameDisplay.getSelectedItem());
        viewableProperties.setDimensionFontSize(mSpinnerModelFontSizeDisplay.getNumber().intValue());
        viewableProperties.setDimensionLineWidth(mSpinnerModelLineWidthDisplay.getNumber().floatValue());
        // These setters also clear the cached rendering hints.
        viewableProperties.setAntialiasingShapes(mCheckBoxAntialiasingShapesDisplay.isSelected());
        viewableProperties.setAntialiasingText(mCheckBoxAntialiasingTextDisplay.isSelected());

        // Saves the properties to the printable graphic properties
        AGraphicProperties printableProperties = (AGraphicProperties) mProperties.getPrintableGraphicProperties();
        if (printableProperties == null) {
            printableProperties = new APrintableGraphicProperties();
            mProperties.setPrintableGraphicProperties((APrintableGraphicProperties) printableProperties);
        }
        printableProperties.setDimensionFontName((String) mComboBoxFontNamePrintout.getSelectedItem());
        printableProperties.setDimensionFontSize(mSpinnerModelFontSizePrintout.getNumber().intValue());
        printableProperties.setDimensionLineWidth(mSpinnerModelLineWidthPrintout.getNumber().floatValue());
        printableProperties.setAntialiasingShapes(mCheckBoxAntialiasingShapesPrintout.isSelected());
        printableProperties.setAntialiasingText(mCheckBoxAntialiasingTextPrintout.isSelected());

        // No input is validated, so save always reports success.
        return true;
    }

    /**
     * This method is called whenever the observed object is changed. An
     * application calls an Observable object's notifyObservers method to have
     * all the object's observers notified of the change.
     * 
     * @param pObservable
     *            the observable object.
     * @param pData
     *            an argument passed to the notifyObservers method.
     */
    public void update(final Observable pObservable, final Object pData) {
        // Every notification reapplies all texts; neither the observable nor its argument is
        // inspected.
        textInit();
    }

    /**
     * Invoked when an action occurs.
     * 
     * @param pEvent
     *            action event that occurred
     */
    public void actionPerformed(final ActionEvent pEvent) {
        // Only the two default buttons register this listener, so the source is always one of
        // them.
        JButton button = (JButton) pEvent.getSource();
        if (button == mButtonDefaultValuesDisplay) {
            ALibViewableGraphicProperties viewableProperties = mProperties.getViewableGraphicProperties();
            // Defaults are written into the stored properties at once, not on save, and the
            // column's controls are then reloaded, discarding unsaved edits there.
            // setDefaultValues leaves the antialiasing flags alone, so those check boxes show the
            // stored state.
            viewableProperties.setDefaultValues();
            setViewableValues((AGraphicProperties) viewableProperties);
        }
        else if (button == mButtonDefaultValuesPrintout) {
            ALibPrintableGraphicProperties printableProperties = mProperties.getPrintableGraphicProperties();
            printableProperties.setDefaultValues();
            setPrintableValues((AGraphicProperties) printableProperties);
        }
    }
}
