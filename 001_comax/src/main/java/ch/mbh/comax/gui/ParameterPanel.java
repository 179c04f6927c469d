/*
 * Swing panel where the user picks an article by type, construction and article number, standard
 * dimensions from combo boxes, and special dimensions in three input fields. A
 * ParameterPanelController built with this panel receives the item and focus events, and fills and
 * reads the widgets through the public load, set and get methods. Each setter detaches the
 * controller's item listener while it changes the selection and reattaches it afterwards. Length
 * values are shown divided by the measuring factor from ComaxProperties, and the getters multiply
 * them back. As an Observer of the text resources and the measuring properties, the panel
 * refreshes its labels and the factor.
 */
package ch.mbh.comax.gui;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.AInputField;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.swing.AComboBox;
import ch.velrerex.jALib.swing.AFocusTraversal;
import ch.velrerex.jALib.swing.ATitleBar;
import ch.mbh.comax.commands.CommandStirrupTypes;
import ch.mbh.comax.dao.I_ComaxDAO;
import ch.mbh.comax.dao.I_ComaxTypeDAO;
import ch.mbh.comax.dao.I_ConstructionDAO;
import ch.mbh.comax.database.Database;
import ch.mbh.comax.models.ComaxRenderer;
import ch.mbh.comax.models.ComaxTypeRenderer;
import ch.mbh.comax.models.ConstructionRenderer;
import ch.mbh.comax.models.ParameterPanelController;
import ch.mbh.comax.project.Position;
import ch.mbh.comax.properties.dao.ComaxProperties;
import ch.mbh.comax.util.ComaxConstants;
import ch.mbh.comax.util.ComaxGlobals;
import ch.mbh.comax.util.ConstructionComparator;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * Three column groups laid out with FormLayout: article, common types and special types. The combo
 * boxes keep no item listener until a load or set method has run at least once.
 */
public class ParameterPanel extends JPanel implements ComaxConstants, Observer {

	/**
	 * Text keys: the title keys go to the ATitleBar constructors, the rest to
	 * ATextResource.getText in textInit.
	 */
	private static final String ARTICLE_NUMBER_TITLE_KEY = "comax.gui.ParameterPanel.articleNumberTitle";
	private static final String ALL_TYPES_TITLE_KEY = "comax.gui.ParameterPanel.allTypesTitle";
	private static final String SPECIAL_TYPES_TITLE_KEY = "comax.gui.ParameterPanel.specialTypesTitle";
	private static final String ARTICLE_NUMBER_KEY = "comax.gui.ParameterPanel.articleNumber";
	private static final String COMAX_TYPE_KEY = "comax.gui.ParameterPanel.comaxType";
	private static final String CONSTRUCTION_KEY = "comax.gui.ParameterPanel.construction";
	private static final String SHEET_WIDTH_KEY = "comax.gui.ParameterPanel.sheetWidth";
	private static final String SHEET_LENGTH_KEY = "comax.gui.ParameterPanel.sheetLength";
	private static final String STEEL_DIAMETER_KEY = "comax.gui.ParameterPanel.steelDiameter";
	private static final String STIRRUP_WIDTH_KEY = "comax.gui.ParameterPanel.stirrupWidth";
	private static final String STIRRUP_HEIGHT_KEY = "comax.gui.ParameterPanel.stirrupHeight";
	private static final String STIRRUP_SPACING_KEY = "comax.gui.ParameterPanel.stirrupSpacing";
	private static final String ANCHOR_LENGTH_KEY = "comax.gui.ParameterPanel.anchorLength";
	private static final String STIRRUP_WIDTH1_KEY = "comax.gui.ParameterPanel.stirrupWidth1";
	private static final String STIRRUP_HEIGHT1_KEY = "comax.gui.ParameterPanel.stirrupHeight1";
	private static final String ANCHOR_LENGTH1_KEY = "comax.gui.ParameterPanel.anchorLength1";

	private JLabel mLabelComaxType = new JLabel();
	private JLabel mLabelConstruction = new JLabel();
	private JLabel mLabelArticleNumber = new JLabel();
	private AComboBox mComboBoxComaxType = new AComboBox();
	private AComboBox mComboBoxConstruction = new AComboBox();
	private AComboBox mComboBoxArticleNumber = new AComboBox();

	private JLabel mLabelSheetWidth = new JLabel();
	private JLabel mLabelSheetLength = new JLabel();
	private JLabel mLabelSteelDiameter = new JLabel();
	private JLabel mLabelStirrupWidth = new JLabel();
	private JLabel mLabelStirrupHeight = new JLabel();
	private JLabel mLabelStirrupSpacing = new JLabel();
	private JLabel mLabelAnchorLength = new JLabel();
	private AComboBox mComboBoxSheetWidth = new AComboBox();
	private AComboBox mComboBoxSheetLength = new AComboBox();
	private AComboBox mComboBoxSteelDiameter = new AComboBox();
	private AComboBox mComboBoxStirrupWidth = new AComboBox();
	private AComboBox mComboBoxStirrupHeight = new AComboBox();
	private AComboBox mComboBoxStirrupSpacing = new AComboBox();
	private AComboBox mComboBoxAnchorLength = new AComboBox();

	/**
	 * Special-dimension fields. They start disabled, and setAdditionalFields enables them and
	 * fills them per construction. The anchor field is built from an int, while the width and
	 * height fields are built from doubles with the "#0.0" pattern so they can show one decimal.
	 */
	private JLabel mLabelAnchorLength1 = new JLabel();
	private JLabel mLabelStirrupHeight1 = new JLabel();
	private JLabel mLabelStirrupWidth1 = new JLabel();
	private AInputField mInputFieldAnchorLength1 = new AInputField(0, 3);
	private AInputField mInputFieldStirrupHeight1 = new AInputField(0.0, 3, "#0.0");
	private AInputField mInputFieldStirrupWidth1 = new AInputField(0.0, 3, "#0.0");
	private ComaxProperties mProperties = null;
	private Database mDatabase = null;
	private ComaxRenderer mComaxRenderer = null;
	private ConstructionRenderer mConstructionRenderer = null;
	private ParameterPanelController mParameterPanelController = null;
	/**
	 * Divisor between stored lengths and displayed values. It is read in initComponents and again
	 * on every observer update.
	 */
	private int mMeasuringFactor;

	/**
	 * Any exception during setup is printed and the error log is shown, so the constructor never
	 * throws but may leave the panel partly built.
	 */
	public ParameterPanel(final ComaxProperties pProperties) {
		super();
		try {
			mProperties = pProperties;
			mDatabase = ComaxGlobals.getDatabase();

			initComponents();
			textInit();
			// Observers are registered only after the labels exist, so an early update call can
			// safely reach textInit.
			ATextResource.addObserver(this);
			mProperties.addMeasuringObserver(this);
		} catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/**
	 * The measuring factor and the controller must exist before the layout is built and the focus
	 * listeners are attached, so these steps keep their order.
	 */
	private void initComponents() throws Exception {

		final BorderLayout borderLayout = new BorderLayout();
		setLayout(borderLayout);

		mMeasuringFactor = mProperties.getMeasuringFactor();

		mParameterPanelController = new ParameterPanelController(this, mProperties);

		// Action command ids and field ids let the shared controller tell which widget raised an
		// event.
		mComboBoxComaxType.setActionCommandId(ACTION_COMBOBOX_COMAX_TYPE);
		mComboBoxConstruction.setActionCommandId(ACTION_COMBOBOX_CONSTRUCTION);
		mComboBoxArticleNumber.setActionCommandId(ACTION_COMBOBOX_ARTICLE_NUMBER);
		mComboBoxSheetWidth.setActionCommandId(ACTION_COMBOBOX_SHEET_WIDTH);
		mComboBoxSheetLength.setActionCommandId(ACTION_COMBOBOX_SHEET_LENGTH);
		mComboBoxSteelDiameter.setActionCommandId(ACTION_COMBOBOX_STEEL_DIAMETER);
		mComboBoxStirrupWidth.setActionCommandId(ACTION_COMBOBOX_STIRRUP_WIDTH);
		mComboBoxStirrupHeight.setActionCommandId(ACTION_COMBOBOX_STIRRUP_HEIGHT);
		mComboBoxStirrupSpacing.setActionCommandId(ACTION_COMBOBOX_STIRRUP_SPACING);
		mComboBoxAnchorLength.setActionCommandId(ACTION_COMBOBOX_ANCHOR_LENGTH);

		mInputFieldAnchorLength1.setFieldID(INPUT_FIELD_ANCHOR_LENGTH1);
		mInputFieldStirrupHeight1.setFieldID(INPUT_FIELD_STIRRUP_HEIGHT1);
		mInputFieldStirrupWidth1.setFieldID(INPUT_FIELD_STIRRUP_WIDTH1);

		mComboBoxComaxType.setFocusTraversable(true);
		mComboBoxConstruction.setFocusTraversable(true);
		mComboBoxArticleNumber.setFocusTraversable(true);
		mComboBoxSheetWidth.setFocusTraversable(true);
		mComboBoxSheetLength.setFocusTraversable(true);
		mComboBoxSteelDiameter.setFocusTraversable(true);
		mComboBoxStirrupWidth.setFocusTraversable(true);
		mComboBoxStirrupHeight.setFocusTraversable(true);
		mComboBoxStirrupSpacing.setFocusTraversable(true);
		mComboBoxAnchorLength.setFocusTraversable(true);

		final ComaxTypeRenderer comaxTypeRenderer = new ComaxTypeRenderer();
		mComboBoxComaxType.setRenderer(comaxTypeRenderer);

		mConstructionRenderer = new ConstructionRenderer();
		mComboBoxConstruction.setRenderer(mConstructionRenderer);

		mComaxRenderer = new ComaxRenderer();
		// Only these five combos accept typed values. Sheet width, steel diameter and the article
		// combos allow only list choices.
		mComboBoxSheetLength.setEditable(true);
		mComboBoxStirrupSpacing.setEditable(true);
		mComboBoxStirrupWidth.setEditable(true);
		mComboBoxStirrupHeight.setEditable(true);
		mComboBoxAnchorLength.setEditable(true);

		// One renderer instance is shared by all seven dimension combos. This works because it
		// resets text and colours on every call.
		final RightRenderer rightRenderer = new RightRenderer();
		mComboBoxSheetWidth.setRenderer(rightRenderer);
		mComboBoxSheetLength.setRenderer(rightRenderer);
		mComboBoxSteelDiameter.setRenderer(rightRenderer);
		mComboBoxStirrupWidth.setRenderer(rightRenderer);
		mComboBoxStirrupHeight.setRenderer(rightRenderer);
		mComboBoxStirrupSpacing.setRenderer(rightRenderer);
		mComboBoxAnchorLength.setRenderer(rightRenderer);

		mInputFieldAnchorLength1.setEnabled(false);
		mInputFieldStirrupHeight1.setEnabled(false);
		mInputFieldStirrupWidth1.setEnabled(false);

		// The controller receives focus events from the special fields, so edits there can be
		// handled when the focus leaves them.
		mInputFieldAnchorLength1.addFocusListener(mParameterPanelController);
		mInputFieldStirrupHeight1.addFocusListener(mParameterPanelController);
		mInputFieldStirrupWidth1.addFocusListener(mParameterPanelController);

		add(buildParameterPanel(), BorderLayout.CENTER);

	}

	/**
	 * Registers the widgets with the focus policy in this order. Editable combos contribute their
	 * editor, which must be an AInputField or the cast throws ClassCastException. Non-editable
	 * combos contribute themselves.
	 */
	public void addFocusableComponents(final AFocusTraversal pPolicy) {

		pPolicy.addComponent(mComboBoxComaxType);
		pPolicy.addComponent(mComboBoxConstruction);
		pPolicy.addComponent(mComboBoxArticleNumber);
		pPolicy.addComponent(mComboBoxSheetWidth);
		pPolicy.addComponent((AInputField) mComboBoxSheetLength.getEditor());
		pPolicy.addComponent(mComboBoxSteelDiameter);

		pPolicy.addComponent((AInputField) mComboBoxStirrupWidth.getEditor());
		pPolicy.addComponent((AInputField) mComboBoxStirrupHeight.getEditor());
		pPolicy.addComponent((AInputField) mComboBoxStirrupSpacing.getEditor());
		pPolicy.addComponent((AInputField) mComboBoxAnchorLength.getEditor());

		pPolicy.addComponent(mInputFieldAnchorLength1);
		pPolicy.addComponent(mInputFieldStirrupHeight1);
		pPolicy.addComponent(mInputFieldStirrupWidth1);

	}

	/**
	 * Rows and columns are 1-based. Even rows hold content and odd rows are gaps, so each group
	 * writes its title at row 2 and its fields at rows 4, 6, 8 and 10 by stepping row by 2.
	 */
	private JPanel buildParameterPanel() {

		final String measuringUnit = mProperties.getMeasuringUnit();

		final ATitleBar articleNumberTitleBar = new ATitleBar(ARTICLE_NUMBER_TITLE_KEY);
		final ATitleBar allTypesTitleBar = new ATitleBar(ALL_TYPES_TITLE_KEY);
		final ATitleBar specialTypesTitleBar = new ATitleBar(SPECIAL_TYPES_TITLE_KEY);

		// The command serves as the button's Action and also receives the button itself before its
		// text is set.
		final CommandStirrupTypes cmdTypes = new CommandStirrupTypes(this);
		final JButton standardTypeTable = new JButton(cmdTypes);
		cmdTypes.setComponent(standardTypeTable);
		cmdTypes.textInit();
		standardTypeTable.setPreferredSize(new Dimension(20, 20));
		standardTypeTable.setBorderPainted(false);

		// Twenty-six columns in all. The article group spans columns 1 to 6, common types 8 to 19,
		// and special types 21 to 26. The 1px columns sit between each input column and its unit
		// label.
		final FormLayout layout = new FormLayout(
		        "3dlu pref 5dlu max(pref;40dlu) 1px pref 5dlu 3dlu pref 5dlu 30dlu 1px pref 5dlu " + "     pref 5dlu 30dlu 1px pref 5dlu 3dlu pref 5dlu max(pref;20dlu) 1px pref",
		        "0px pref 5px pref 2px pref 2px pref 2px pref 2px pref 2px pref 2px pref 2px pref 2px pref 0px");

		final PanelBuilder builder = new PanelBuilder(layout);

		final CellConstraints cc = new CellConstraints();

		int row = 0;
		int col = 2;

		// Artikel
		row += 2;
		// The title spans six columns starting one left of the label column, covering columns 1 to
		// 6.
		builder.add(articleNumberTitleBar, cc.xywh(col - 1, row, 6, 1));
		builder.add(mLabelComaxType, cc.xy(col, row += 2));
		builder.add(mLabelConstruction, cc.xy(col, row += 2));
		builder.add(mLabelArticleNumber, cc.xy(col, row += 2));
		row = 2;
		col = 4;
		builder.add(mComboBoxComaxType, cc.xy(col, row += 2));
		builder.add(mComboBoxConstruction, cc.xy(col, row += 2));
		builder.add(mComboBoxArticleNumber, cc.xy(col, row += 2));
		row = 2;
		col = 6;
		row += 2;
		// row goes from 2 to 4 and then to 6, so the button sits in column 6 beside the
		// construction combo.
		builder.add(standardTypeTable, cc.xy(col, row += 2));

		// Alle gängigen Typen
		row = 0;
		col = 9;
		row += 2;
		builder.add(allTypesTitleBar, cc.xywh(col - 1, row, 12, 1));
		builder.add(mLabelSheetWidth, cc.xy(col, row += 2));
		builder.add(mLabelSheetLength, cc.xy(col, row += 2));
		builder.add(mLabelSteelDiameter, cc.xy(col, row += 2));
		row = 2;
		col = 11;
		builder.add(mComboBoxSheetWidth, cc.xy(col, row += 2));
		builder.add(mComboBoxSheetLength, cc.xy(col, row += 2));
		builder.add(mComboBoxSteelDiameter, cc.xy(col, row += 2));
		row = 2;
		col = 13;

		// The unit strings are read once here and are not refreshed by update.
		builder.addLabel(measuringUnit, cc.xy(col, row += 2));

		builder.addLabel(measuringUnit, cc.xy(col, row += 2));

		// The steel diameter is listed and read without the measuring factor, so its unit label
		// stays a fixed "mm".
		builder.addLabel("mm", cc.xy(col, row += 2));

		row = 2;
		col = 15;
		builder.add(mLabelStirrupWidth, cc.xy(col, row += 2));
		builder.add(mLabelStirrupHeight, cc.xy(col, row += 2));
		builder.add(mLabelStirrupSpacing, cc.xy(col, row += 2));
		builder.add(mLabelAnchorLength, cc.xy(col, row += 2));
		row = 2;
		col = 17;
		builder.add(mComboBoxStirrupWidth, cc.xy(col, row += 2));
		builder.add(mComboBoxStirrupHeight, cc.xy(col, row += 2));
		builder.add(mComboBoxStirrupSpacing, cc.xy(col, row += 2));
		builder.add(mComboBoxAnchorLength, cc.xy(col, row += 2));
		row = 2;
		col = 19;

		builder.addLabel(measuringUnit, cc.xy(col, row += 2));

		builder.addLabel(measuringUnit, cc.xy(col, row += 2));

		builder.addLabel(measuringUnit, cc.xy(col, row += 2));

		builder.addLabel(measuringUnit, cc.xy(col, row += 2));

		// Sonderanfertigungen
		row = 0;
		col = 22;
		row += 2;
		// The title spans columns 21 to 26, starting one left of column 22.
		builder.add(specialTypesTitleBar, cc.xywh(col - 1, row, 6, 1));
		builder.add(mLabelStirrupWidth1, cc.xy(col, row += 2));
		builder.add(mLabelStirrupHeight1, cc.xy(col, row += 2));
		builder.add(mLabelAnchorLength1, cc.xy(col, row += 2));
		row = 2;
		col = 24;
		builder.add(mInputFieldStirrupWidth1, cc.xy(col, row += 2));
		builder.add(mInputFieldStirrupHeight1, cc.xy(col, row += 2));
		builder.add(mInputFieldAnchorLength1, cc.xy(col, row += 2));
		row = 2;
		col = 26;

		builder.addLabel(measuringUnit, cc.xy(col, row += 2));

		builder.addLabel(measuringUnit, cc.xy(col, row += 2));

		builder.addLabel(measuringUnit, cc.xy(col, row += 2));

		return builder.getPanel();
	}

	/**
	 * Refreshes only the JLabel texts. The title bars and the command button get their text
	 * elsewhere.
	 */
	public void textInit() {
		mLabelArticleNumber.setText(ATextResource.getText(ARTICLE_NUMBER_KEY));
		mLabelComaxType.setText(ATextResource.getText(COMAX_TYPE_KEY));
		mLabelConstruction.setText(ATextResource.getText(CONSTRUCTION_KEY));
		mLabelSheetWidth.setText(ATextResource.getText(SHEET_WIDTH_KEY));
		mLabelSheetLength.setText(ATextResource.getText(SHEET_LENGTH_KEY));
		mLabelSteelDiameter.setText(ATextResource.getText(STEEL_DIAMETER_KEY));

		mLabelStirrupWidth.setText(ATextResource.getText(STIRRUP_WIDTH_KEY));
		mLabelStirrupHeight.setText(ATextResource.getText(STIRRUP_HEIGHT_KEY));
		mLabelStirrupSpacing.setText(ATextResource.getText(STIRRUP_SPACING_KEY));
		mLabelAnchorLength.setText(ATextResource.getText(ANCHOR_LENGTH_KEY));

		mLabelAnchorLength1.setText(ATextResource.getText(ANCHOR_LENGTH1_KEY));
		mLabelStirrupHeight1.setText(ATextResource.getText(STIRRUP_HEIGHT1_KEY));
		mLabelStirrupWidth1.setText(ATextResource.getText(STIRRUP_WIDTH1_KEY));
	}

	/**
	 * Shared by both observer sources. It recomputes the factor but does not reload the combo
	 * boxes, which keep the values they were filled with until a load method runs again.
	 */
	@Override
	public void update(final Observable pObservable, final Object pArg) {
		textInit();
		mMeasuringFactor = mProperties.getMeasuringFactor();
	}

	public ParameterPanelController getPanelController() {
		return mParameterPanelController;
	}

	/**
	 * The database already supplies the order, and every entry is added as it comes.
	 */
	public void loadComboBoxComaxType() {
		mComboBoxComaxType.removeAllItems();
		for (final I_ComaxTypeDAO comax : mDatabase.getSortedComaxTypeList()) {
			mComboBoxComaxType.addItem(comax);
		}
	}

	public void loadComboBoxConstruction() {

		mComboBoxConstruction.removeAllItems();
		final ArrayList<I_ConstructionDAO> list = mDatabase.getSortedConstructionList();
		// The database list is sorted again with the combo-box order mode before it is shown. Null
		// entries are skipped below.
		Collections.sort(list, new ConstructionComparator(I_ConstructionDAO.ORDER_MODE_COMBOBOX));
		for (final I_ConstructionDAO comax : list) {
			if (comax != null)
				mComboBoxConstruction.addItem(comax);
		}
	}

	/**
	 * Lists only the articles whose isValid accepts the given type and construction. Clearing and
	 * refilling can change the selection, so the controller is detached for the refill and
	 * reattached at the end.
	 */
	public void loadComboBoxArticleNumber(final I_ComaxTypeDAO pComaxType, final I_ConstructionDAO pConstruction) {
		mComboBoxArticleNumber.removeItemListener(mParameterPanelController);
		mComboBoxArticleNumber.removeAllItems();

		for (final I_ComaxDAO comax : mDatabase.getSortedComaxList()) {
			if (comax.isValid(pComaxType, pConstruction)) {
				mComboBoxArticleNumber.addItem(comax);
			}
		}

		mComboBoxArticleNumber.addItemListener(mParameterPanelController);
	}

	/**
	 * The minimum is compared against raw database values before division. With a minimum of 1000
	 * and a factor of 10, 900 is left out and 1200 is listed as 120.
	 */
	public void loadComboBoxSheetWidth(final int pMinSheetWidth) {
		mComboBoxSheetWidth.removeItemListener(mParameterPanelController);
		mComboBoxSheetWidth.removeAllItems();
		for (final int sheetWidth : mDatabase.getSheetWidthList()) {
			if (sheetWidth >= pMinSheetWidth) {
				mComboBoxSheetWidth.addItem(sheetWidth / mMeasuringFactor);
			}
		}
		mComboBoxSheetWidth.addItemListener(mParameterPanelController);
	}

	public void loadComboBoxSheetLength(final I_ComaxTypeDAO pComaxType) {
		mComboBoxSheetLength.removeItemListener(mParameterPanelController);
		mComboBoxSheetLength.removeAllItems();

		// Lengths come from the chosen type's standard list rather than from the database.
		for (final int sheetLength : pComaxType.getStandardLengthList()) {
			mComboBoxSheetLength.addItem(sheetLength / mMeasuringFactor);
		}
		mComboBoxSheetLength.addItemListener(mParameterPanelController);
	}

	/**
	 * The values are added as stored, with no measuring factor, and the controller's item listener
	 * is not detached during the refill.
	 */
	public void loadComboBoxSteelDiameter() {
		mComboBoxSteelDiameter.removeAllItems();
		for (final int steelDiameter : mDatabase.getSteelDiameterList()) {
			mComboBoxSteelDiameter.addItem(steelDiameter);
		}
	}

	/**
	 * Keeps widths up to and including the raw maximum. For example, a maximum of 300 with a
	 * factor of 10 lists 300 as 30 and drops 310.
	 */
	public void loadComboBoxStirrupWidth(final int pMaxStirrupWidth) {
		mComboBoxStirrupWidth.removeItemListener(mParameterPanelController);
		mComboBoxStirrupWidth.removeAllItems();
		for (final int stirrupWidth : mDatabase.getStirrupWidthList()) {
			if (stirrupWidth <= pMaxStirrupWidth) {
				mComboBoxStirrupWidth.addItem(stirrupWidth / mMeasuringFactor);
			}
		}
		mComboBoxStirrupWidth.addItemListener(mParameterPanelController);
	}

	/**
	 * Heights, spacings and anchor lengths below are all divided by the factor. Like the steel
	 * diameter, these refills leave the item listener attached.
	 */
	public void loadComboBoxStirrupHeight() {
		mComboBoxStirrupHeight.removeAllItems();
		for (final int stirrupHeight : mDatabase.getStirrupHeightList()) {
			mComboBoxStirrupHeight.addItem(stirrupHeight / mMeasuringFactor);
		}
	}

	public void loadComboBoxStirrupSpacing() {
		mComboBoxStirrupSpacing.removeAllItems();
		for (final int stirrupSpacing : mDatabase.getStirrupSpacingList()) {
			mComboBoxStirrupSpacing.addItem(stirrupSpacing / mMeasuringFactor);
		}
	}

	public void loadComboBoxAnchorLength() {
		mComboBoxAnchorLength.removeAllItems();
		for (final int anchorLength : mDatabase.getAnchorLengthList()) {
			mComboBoxAnchorLength.addItem(anchorLength / mMeasuringFactor);
		}
	}

	/**
	 * Returns null when nothing is selected.
	 */
	public I_ComaxTypeDAO getComaxType() {
		return (I_ComaxTypeDAO) mComboBoxComaxType.getSelectedItem();
	}

	/**
	 * The item listener is detached so this change in selection sends no item event to the
	 * controller. It is added back even if it was not registered before.
	 */
	public void setComaxType(final I_ComaxTypeDAO pComaxType) {
		mComboBoxComaxType.removeItemListener(mParameterPanelController);
		mComboBoxComaxType.setSelectedItem(pComaxType);
		mComboBoxComaxType.addItemListener(mParameterPanelController);
	}

	public I_ConstructionDAO getConstruction() {
		return (I_ConstructionDAO) mComboBoxConstruction.getSelectedItem();
	}

	public void setConstruction(final I_ConstructionDAO pConstruction) {
		mComboBoxConstruction.removeItemListener(mParameterPanelController);
		mComboBoxConstruction.setSelectedItem(pConstruction);
		mComboBoxConstruction.addItemListener(mParameterPanelController);
	}

	public void setArticleNumber(final I_ComaxDAO pComax) {
		mComboBoxArticleNumber.removeItemListener(mParameterPanelController);
		mComboBoxArticleNumber.setSelectedItem(pComax);
		mComboBoxArticleNumber.addItemListener(mParameterPanelController);
	}

	/**
	 * Converts the shown value back by multiplying. With a factor of 10, a stored 1255 is listed
	 * as 125 by integer division and returned as 1250. An empty selection makes the unboxing throw
	 * NullPointerException.
	 */
	public int getSheetWidth() {
		return mMeasuringFactor * (Integer) mComboBoxSheetWidth.getSelectedItem();
	}

	/**
	 * The argument is in stored units and is divided like the loaded items, so 1250 selects the
	 * item 125 when the factor is 10.
	 */
	public void setSheetWidth(final int pSheetWidth) {
		mComboBoxSheetWidth.removeItemListener(mParameterPanelController);
		mComboBoxSheetWidth.setSelectedItem(pSheetWidth / mMeasuringFactor);
		mComboBoxSheetWidth.addItemListener(mParameterPanelController);
	}

	public int getSheetLength() {
		return mMeasuringFactor * (Integer) mComboBoxSheetLength.getSelectedItem();
	}

	public void setSheetLength(final int pSheetLength) {
		mComboBoxSheetLength.removeItemListener(mParameterPanelController);
		mComboBoxSheetLength.setSelectedItem(pSheetLength / mMeasuringFactor);
		mComboBoxSheetLength.addItemListener(mParameterPanelController);
	}

	/**
	 * Steel diameter is the one numeric value returned without the measuring factor.
	 */
	public int getSteelDiameter() {
		return (Integer) mComboBoxSteelDiameter.getSelectedItem();
	}

	public void setSteelDiameter(final int pSteelDiameter) {
		mComboBoxSteelDiameter.removeItemListener(mParameterPanelController);
		mComboBoxSteelDiameter.setSelectedItem(pSteelDiameter);
		mComboBoxSteelDiameter.addItemListener(mParameterPanelController);
	}

	public int getStirrupWidth() {
		return mMeasuringFactor * (Integer) mComboBoxStirrupWidth.getSelectedItem();
	}

	public void setStirrupWidth(final int pStirrupWidth) {
		mComboBoxStirrupWidth.removeItemListener(mParameterPanelController);
		mComboBoxStirrupWidth.setSelectedItem(pStirrupWidth / mMeasuringFactor);
		mComboBoxStirrupWidth.addItemListener(mParameterPanelController);
	}

	public int getStirrupHeight() {
		return mMeasuringFactor * (Integer) mComboBoxStirrupHeight.getSelectedItem();
	}

	public void setStirrupHeight(final int pStirrupHeight) {
		mComboBoxStirrupHeight.removeItemListener(mParameterPanelController);
		mComboBoxStirrupHeight.setSelectedItem(pStirrupHeight / mMeasuringFactor);
		mComboBoxStirrupHeight.addItemListener(mParameterPanelController);
	}

	public int getStirrupSpacing() {
		return mMeasuringFactor * (Integer) mComboBoxStirrupSpacing.getSelectedItem();
	}

	public void setStirrupSpacing(final int pStirrupSpacing) {
		mComboBoxStirrupSpacing.removeItemListener(mParameterPanelController);
		mComboBoxStirrupSpacing.setSelectedItem(pStirrupSpacing / mMeasuringFactor);
		mComboBoxStirrupSpacing.addItemListener(mParameterPanelController);
	}

	public int getAnchorLength() {
		return mMeasuringFactor * (Integer) mComboBoxAnchorLength.getSelectedItem();
	}

	public void setAnchorLength(final int pAnchorLength) {
		mComboBoxAnchorLength.removeItemListener(mParameterPanelController);
		mComboBoxAnchorLength.setSelectedItem(pAnchorLength / mMeasuringFactor);
		mComboBoxAnchorLength.addItemListener(mParameterPanelController);
	}

	/**
	 * Both methods hand the Position to the controller, which moves values between it and these
	 * widgets.
	 */
	public void setPosition(final Position pPosition) {
		mParameterPanelController.setPosition(pPosition);
	}

	public void getFields(final Position pPosition) {
		mParameterPanelController.getFields(pPosition);
	}

	/**
	 * The construction's visibility flags decide which fields can be edited. Hidden special fields
	 * are disabled and reset to zero.
	 */
	public void setAdditionalFields(final I_ConstructionDAO pConstruction, final I_ComaxDAO pComax) {
		if (pConstruction.isVisibleB()) {
			mComboBoxStirrupWidth.setEnabled(true);
		} else {
			mComboBoxStirrupWidth.setEnabled(false);
		}

		if (pConstruction.isVisibleB1()) {
			mInputFieldStirrupWidth1.setEnabled(true);
			// The double cast keeps the fraction, so 125 with a factor of 10 shows as 12.5.
			mInputFieldStirrupWidth1.setValue((double) pComax.getStirrupWidth1() / mMeasuringFactor);
		} else {
			mInputFieldStirrupWidth1.setEnabled(false);
			mInputFieldStirrupWidth1.setValue(0.0);
		}

		if (pConstruction.isVisibleH1()) {
			mInputFieldStirrupHeight1.setEnabled(true);
			mInputFieldStirrupHeight1.setValue((double) pComax.getStirrupHeight1() / mMeasuringFactor);
		} else {
			mInputFieldStirrupHeight1.setEnabled(false);
			mInputFieldStirrupHeight1.setValue(0);
		}

		if (pConstruction.isVisibleL1()) {
			mInputFieldAnchorLength1.setEnabled(true);
			// No double cast is used here, so the division follows the type returned by
			// getAnchorLength1.
			mInputFieldAnchorLength1.setValue(pComax.getAnchorLength1() / mMeasuringFactor);
		} else {
			mInputFieldAnchorLength1.setEnabled(false);
			mInputFieldAnchorLength1.setValue(0);
		}
	}

	/**
	 * List cell renderer for the numeric combos. Right-to-left orientation on a JLabel with its
	 * default leading alignment places the number at the right edge.
	 */
	class RightRenderer extends JLabel implements ListCellRenderer {
		public RightRenderer() {
			setOpaque(true);
		}

		@Override
		public Component getListCellRendererComponent(final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {

			// A null value empties the label, which is reused for every row.
			if (value != null) {
				final String text = value.toString();
				// The value's string form is used as a text-resource key, and whatever getText
				// returns is shown.
				setText(ATextResource.getText(text));
				setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
			} else {
				setText("");
			}

			// Selected rows use the library's selection colour with white text, and the others
			// take the list's own colours.
			try {
				if (isSelected) {
					setBackground(AConstants.COLOR_SELECTION_BACKGROUND);
					setForeground(Color.WHITE);
				} else {
					setBackground(list.getBackground());
					setForeground(list.getForeground());
				}
			} catch (final Exception e) {
			}

			// The same label instance is returned for every cell, so its state must be fully set
			// before it is returned.
			return this;
		}
	}
}
