/*
 * A settings page where the user picks mm or cm and, for each type, a default article and a sheet
 * length. select copies the stored values into working fields, then fills the combo boxes in
 * order: type, article, then length. Item events record the user's choices in working maps keyed
 * by the currently selected type. save writes those maps back into ComaxProperties and persists
 * them. Each combo box reload detaches this listener while its items change, so filling the box
 * does not overwrite a choice.
 */
package ch.mbh.comax.properties.gui;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.properties.control.ALibPropertiesActionListener;
import ch.velrerex.jALib.properties.control.ALibPropertiesFocusListener;
import ch.velrerex.jALib.properties.gui.ALibPropertiesPanel;
import ch.mbh.comax.dao.I_ComaxDAO;
import ch.mbh.comax.dao.I_ComaxTypeDAO;
import ch.mbh.comax.dao.I_ConstructionDAO;
import ch.mbh.comax.models.ComaxTypeRenderer;
import ch.mbh.comax.models.ConstructionRenderer;
import ch.mbh.comax.properties.dao.ComaxProperties;
import ch.mbh.comax.util.ComaxGlobals;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

public class PropertiesUserPanel extends JPanel implements ALibPropertiesPanel,
    ItemListener {
    /**
     * The title key
     */
    public static final String TITLE_KEY = "comax.gui.PropertiesUserPanel.title";

    private static final String LABEL_MEASURING_KEY = "comax.gui.PropertiesUserPanel.measuring";
    private static final String LABEL_MEASURING_MM_KEY = "comax.gui.PropertiesUserPanel.measuringMM";
    private static final String LABEL_MEASURING_CM_KEY = "comax.gui.PropertiesUserPanel.measuringCM";

    private static final String LABEL_COMAX_DEFAULT_VALUES_KEY = "comax.gui.PropertiesUserPanel.comaxDefaultValues";
    private static final String LABEL_COMAX_TYPE_KEY = "comax.gui.PropertiesUserPanel.comaxType";
    private static final String LABEL_CONSTRUCTION_KEY = "comax.gui.PropertiesUserPanel.construction";
    private static final String LABEL_ARTICLE_NUMBER_KEY = "comax.gui.PropertiesUserPanel.articleNumber";
    private static final String LABEL_SHEET_LENGTH_KEY = "comax.gui.PropertiesUserPanel.sheetLength";

    private static final String INFORMATION_TITLE_KEY = "MESSAGE_TITLE";
    private static final String INFORMATION_MESSAGE_RESTART_KEY = "comax.gui.PropertiesUserPanel.messageRestart";

    private JLabel mLabelMeasuring = new JLabel();
    private JLabel mLabelComaxDefaultValues = new JLabel();
    private JLabel mLabelComaxType = new JLabel();
    private JLabel mLabelArticleNumber = new JLabel();
    private JLabel mLabelSheetLength = new JLabel();
    private JRadioButton mRadioButtonMM = new JRadioButton();
    private JRadioButton mRadioButtonCM = new JRadioButton();
    private JComboBox mComboBoxComaxType = new JComboBox();
    private JComboBox mComboBoxArticleNumber = new JComboBox();
    private JComboBox mComboBoxSheetLength = new JComboBox();

    private ComaxProperties mProperties = null;

    /**
     * The type shown in the type box. It is written to the properties object only by getFields.
     */
    private I_ComaxTypeDAO mComaxType = null;
    /**
     * The working copies of the per-type default article and sheet length. setFields fills them,
     * itemStateChanged edits them and getFields writes them back, so edits stay off the properties
     * object until save.
     */
    private Map<String, I_ComaxDAO> mComaxList = new HashMap<String, I_ComaxDAO>();
    private Map<String, Integer> mLengthList = new HashMap<String, Integer>();

    /**
     * Constructor
     */
    public PropertiesUserPanel(ComaxProperties pProperties) {
        super();
        // Any exception while building is printed and the error log is shown. If initComponent
        // fails, textInit never runs and the panel stays partly built.
        try {
            mProperties = pProperties;
            initComponent();
            textInit();
        } catch (Exception ex) {
            ex.printStackTrace();
            ATrace.showErrorLog();
        }
    }

    /**
     * Initialize all components, layout and buttons.
     * @throws Exception Exception thrown
     */
    private void initComponent() throws Exception {

        ComaxTypeRenderer comaxTypeRenderer = new ComaxTypeRenderer();
        mComboBoxComaxType.setRenderer(comaxTypeRenderer);

        ConstructionRenderer constructionRenderer = new ConstructionRenderer();

        // Create a radio button group to handle one set of radio buttons.
        ButtonGroup group = new ButtonGroup();
        group.add(mRadioButtonMM);
        group.add(mRadioButtonCM);

        // Column 1 is a 10dlu indent, column 2 holds the labels and buttons, column 3 is a 4dlu
        // gap and column 4 holds the combo boxes. Even rows hold components and odd rows are
        // spacing, with the 10dlu row 7 separating the two sections.
        FormLayout layout = new FormLayout(
            "10dlu pref 4dlu pref",
            "0dlu pref 2dlu pref 2dlu pref "
                + "10dlu pref 2dlu pref 2dlu pref 2dlu pref"
        );

        PanelBuilder  builder = new PanelBuilder(layout);
        CellConstraints cc = new CellConstraints();

        // The section headings span all four columns and start at the indent. Everything placed in
        // column 2 therefore appears indented beneath them.
        builder.add(mLabelMeasuring,        cc.xywh(1, 2, 4, 1));
        builder.add(mRadioButtonMM,         cc.xy  (2, 4));
        builder.add(mRadioButtonCM,         cc.xy  (2, 6));

        builder.add(mLabelComaxDefaultValues, cc.xywh(1, 8, 4, 1));
        
        builder.add(mLabelComaxType,        cc.xy  (2, 10));
        builder.add(mLabelArticleNumber,    cc.xy  (2, 12));
        builder.add(mLabelSheetLength,      cc.xy  (2, 14));

        builder.add(mComboBoxComaxType,     cc.xy  (4, 10));
        builder.add(mComboBoxArticleNumber, cc.xy  (4, 12));
        builder.add(mComboBoxSheetLength,   cc.xy  (4, 14));

        setLayout(new BorderLayout());
        setBorder(new EmptyBorder(10, 10, 0, 0));        
        // Placing the form at WEST keeps it at its preferred width instead of stretching it across
        // the panel.
        add(builder.getPanel(), BorderLayout.WEST);
    }

    /**
     * setFields
     */
    public void setFields() {
        mRadioButtonMM.setSelected(mProperties.isMeasuringMM());
        mRadioButtonCM.setSelected(!mProperties.isMeasuringMM());
        // On first use, these property reads may pick the default type and build and save the
        // property maps.
        mComaxType = mProperties.getComaxType();
        // Walks the same sorted type list the properties object uses, so the working maps get one
        // entry per listed type.
        for (I_ComaxTypeDAO comax : ComaxGlobals.getDatabase().getSortedComaxTypeList()) {
            mComaxList.put(comax.getKey(), mProperties.getComax(comax.getKey()));
            mLengthList.put(comax.getKey(), mProperties.getSheetLength(comax.getKey()));
        }
    }

    /**
     * getFields
     */
    public void getFields() {
        boolean isMeasuringMM = mProperties.isMeasuringMM();
        // The unit is written, and the restart notice shown, only when the radio choice differs
        // from the stored value.
        if (isMeasuringMM != mRadioButtonMM.isSelected()) {
            mProperties.setMeasuringMM(mRadioButtonMM.isSelected());
            JOptionPane.showMessageDialog(
                this, 
                ATextResource.getText(INFORMATION_MESSAGE_RESTART_KEY),
                ATextResource.getText(INFORMATION_TITLE_KEY), 
                JOptionPane.INFORMATION_MESSAGE);
        }
        // setComax and setSheetLength expect the property maps to exist already. setFields builds
        // them, so select must have run before save.
        mProperties.setComaxType(mComaxType);
        for (Map.Entry<String, I_ComaxDAO> entrySet : mComaxList.entrySet()) {
            mProperties.setComax(entrySet.getKey(), entrySet.getValue());
        }
        for (Map.Entry<String, Integer> entrySet : mLengthList.entrySet()) {
            mProperties.setSheetLength(entrySet.getKey(), entrySet.getValue().intValue());
        }
    }

    private void loadComboBoxComaxType() {
        // load comax-type
        mComboBoxComaxType.removeItemListener(this);
        mComboBoxComaxType.removeAllItems();
        for (I_ComaxTypeDAO comax : ComaxGlobals.getDatabase().getSortedComaxTypeList()) {
            mComboBoxComaxType.addItem(comax);
        }
        mComboBoxComaxType.setSelectedItem(mComaxType);
        mComboBoxComaxType.addItemListener(this);
    }

    private void loadComboBoxArticleNumber() {
        // load article-numbers
        mComboBoxArticleNumber.removeItemListener(this);
        mComboBoxArticleNumber.removeAllItems();
        // The current type's stored article supplies the construction. Only articles for which
        // isValid holds for this type and construction are offered.
        I_ComaxDAO selComax = mComaxList.get(mComaxType.getKey());
        I_ConstructionDAO construction = selComax.getConstruction();
        // select comax articles valid for the type and construction
        for (I_ComaxDAO comax : ComaxGlobals.getDatabase().getSortedComaxList()) {
            if (comax.isValid(mComaxType, construction)) {
                mComboBoxArticleNumber.addItem(comax);
            }
        }
        mComboBoxArticleNumber.setSelectedItem(selComax);
        mComboBoxArticleNumber.addItemListener(this);
    }

    private void loadComboBoxSheetLength() {
        // load sheet lengths
        mComboBoxSheetLength.removeItemListener(this);
        mComboBoxSheetLength.removeAllItems();
        // Each standard length is added as an Integer, so the selection below matches items by
        // equality.
        for (int sheetLength : mComaxType.getStandardLengthList()) {
            mComboBoxSheetLength.addItem(sheetLength);
        }
        // The stored length for the current type is unboxed and then boxed again for the
        // selection. For example, a stored 3000 selects the item 3000 only if 3000 is among the
        // type's standard lengths.
        int selLenght = mLengthList.get(mComaxType.getKey());
        mComboBoxSheetLength.setSelectedItem(selLenght);
        mComboBoxSheetLength.addItemListener(this);
    }

    /**
     * textInit
     */
    public void textInit() {
        mLabelMeasuring.setText(ATextResource.getText(LABEL_MEASURING_KEY));
        mLabelComaxDefaultValues.setText(ATextResource.getText(LABEL_COMAX_DEFAULT_VALUES_KEY));
        mLabelComaxType.setText(ATextResource.getText(LABEL_COMAX_TYPE_KEY));
        mLabelArticleNumber.setText(ATextResource.getText(LABEL_ARTICLE_NUMBER_KEY));
        mLabelSheetLength.setText(ATextResource.getText(LABEL_SHEET_LENGTH_KEY));
        mRadioButtonMM.setText(ATextResource.getText(LABEL_MEASURING_MM_KEY));
        mRadioButtonCM.setText(ATextResource.getText(LABEL_MEASURING_CM_KEY));
    }

    /**
     * addActionListener
     * @param pActionListener The ALibPropertiesActionListener to add.
     */
    public void addActionListener(ALibPropertiesActionListener
        pActionListener) {
        // do nothing
    }

    /**
     * addFocusListener
     * @param pFocusListener the ALibPropertiesFocusListener to add.
     */
    public void addFocusListener(ALibPropertiesFocusListener pFocusListener) {
        // do nothing
    }

    // ----- Implement ItemListener -----

    @Override
    public void itemStateChanged(ItemEvent pEvent) {
        // check state-change
        if (pEvent.getStateChange() == ItemEvent.SELECTED) {
            // get source combo box
            Object source = pEvent.getSource();
            // Only SELECTED events reach here, so the matching DESELECTED event for the previous
            // item is ignored. Only the three combo boxes register this listener, so the source is
            // always one of them.
            JComboBox comboBox = (JComboBox) source;
            if (comboBox == mComboBoxComaxType) {
                // A new type reloads the article and length boxes from that type's entries in the
                // working maps.
                mComaxType = (I_ComaxTypeDAO) pEvent.getItem();
                loadComboBoxArticleNumber();
                loadComboBoxSheetLength();
            }
            else if (comboBox == mComboBoxArticleNumber) {
                I_ComaxDAO defaultComax = (I_ComaxDAO) pEvent.getItem();
                // Stored under the current type, so each type keeps its own choice until save.
                mComaxList.put(mComaxType.getKey(), defaultComax);
            }
            else if (comboBox == mComboBoxSheetLength) {
                // Length items were added as Integer, so the cast unboxes them directly.
                int defaultLenght = (Integer) pEvent.getItem();
                mLengthList.put(mComaxType.getKey(), defaultLenght);
            }
        }
    }

    // ----- Implement ALibPropertiesPanel -----

    /**
     * @see ALibPropertiesPanel#select is called, when the selection of the
     * properties-card-frame changes to this panel.<br>
     * Here you have to load the permanently stored input data into the form.
     */
    public void select() {
        // setFields must run first, because the load methods read mComaxType and the working maps.
        // The type box must be loaded before the article and length boxes, which depend on the
        // current type.
        setFields();
        loadComboBoxComaxType();
        loadComboBoxArticleNumber();
        loadComboBoxSheetLength();
    }

    /**
     * Call back method, called when this class has to save its date.
     * @return Return false if saving is not possible.
     */
    public boolean save() {
        // Copies the form into the properties object, persists it, and always reports success.
        getFields();
        mProperties.saveProperties();
        return true;
    }

}
