/*
 * Builds the graphic export dialog: a top form for layer, file name and a read-only path with a
 * "..." button, two bordered option panels placed by fixed bounds, and an OK/Cancel row. Every
 * checkbox, unit radio button and button sends its action command to the single ActionListener
 * given to the constructor, so that listener alone decides what each command does. Callers preload
 * and read the input values through the setters and getters, which work directly on the Swing
 * components. Label and checkbox texts come from ATextResource and are reloaded each time the
 * resource notifies its observers.
 */
package com.dradaren.ancoGraphics.AGraphicExport;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.swing.ADialog;

import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * User interface for graphic export generation.<br>
 * <br>
 * This class represents a dialog. It has Getter and Setter methods for the
 * input values.<br>
 */
public class AGraphicExportDialog extends ADialog implements Observer {
	/**
	 * Passed as the title argument to the ADialog constructor as a key, not resolved to text here.
	 */
	private static final String DIALOG_TITLE_KEY = "GRAPHIC_EXPORT_DIALOG_TITLE";

	// Key for resources
	private static final String CHECKBOX_GROUND_PLAN_KEY = "GRAPHIC_EXPORT_DIALOG_GROUNDPLAN";

	private static final String CHECKBOX_SIDE_PLAN_KEY = "GRAPHIC_EXPORT_DIALOG_SIDEPLAN";

	private static final String CHECKBOX_FRONT_PLAN_KEY = "GRAPHIC_EXPORT_DIALOG_FRONTPLAN";

	private static final String CHECKBOX_MEASURING_KEY = "GRAPHIC_EXPORT_DIALOG_MEASURING";

	private static final String LABEL_LAYER_KEY = "GRAPHIC_EXPORT_DIALOG_LABEL_LAYER";

	private static final String LABEL_FILENAME_KEY = "GRAPHIC_EXPORT_DIALOG_LABEL_FILENAME";

	private static final String LABEL_PATHNAME_KEY = "GRAPHIC_EXPORT_DIALOG_LABEL_PATHNAME";

	/**
	 * Ground plan, side plan and measuring start checked and front plan starts unchecked; all
	 * captions stay empty until textInit fills them.
	 */
	private JCheckBox mCheckBoxGroundPlan = new JCheckBox("", true);

	private JCheckBox mCheckBoxSidePlan = new JCheckBox("", true);

	private JCheckBox mCheckBoxFrontPlan = new JCheckBox("", false);

	private JCheckBox mCheckBoxMeasuring = new JCheckBox("", true);

	/**
	 * Millimetres start selected; initComponents puts the three buttons in one ButtonGroup so at
	 * most one stays selected.
	 */
	private JRadioButton mRadioButtonM = new JRadioButton("m", false);

	private JRadioButton mRadioButtonCM = new JRadioButton("cm", false);

	private JRadioButton mRadioButtonMM = new JRadioButton("mm", true);

	/**
	 * Label texts are empty until textInit runs.
	 */
	private JLabel mLayerLabel = new JLabel();

	private JLabel mFilenameLabel = new JLabel();

	private JLabel mPathnameLabel = new JLabel();

	private JTextField mTextFieldLayer = new JTextField();

	private JTextField mTextFieldFilename = new JTextField();

	/**
	 * Disabled in buildFilenamePanel, so the user cannot type a path and it changes only through
	 * setExportPath.
	 */
	private JTextField mTextFieldPathname = new JTextField();

	/**
	 * The action commands for these three buttons ("filer", "ok", "cancel") are set in
	 * initComponents.
	 */
	JButton mButtonFiler = new JButton("...");

	/**
	 * OK and Cancel captions are read once here and are not refreshed by textInit.
	 */
	JButton jButtonCancel = new JButton(ATextResource.getText("BUTTON_CANCEL"));

	JButton jButtonOK = new JButton(ATextResource.getText("BUTTON_OK"));

	/**
	 * Creates the dialog.
	 * <br>
	 * @param pParent : Parent frame for dialog
	 * @param pEventHandler : reference to instance which handles the action
	 * events
	 */
	public AGraphicExportDialog(Frame pParent, ActionListener pEventHandler) {
		super(pParent, DIALOG_TITLE_KEY, AGraphicsConstants.DXF_ICON);

		// Any exception while building is printed and the error log is shown; the dialog object
		// still exists but may be half built, and it is not registered as an observer if the
		// failure comes before that call.
		try {
			initComponents(pEventHandler);
			textInit();

			// Registered after the first textInit, so every later resource notification relabels
			// the dialog through update.
			ATextResource.addObserver(this);
		} catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	private void initComponents(ActionListener pEventHandler) throws Exception {
		// The size must be fixed first because the centring at the end of this method computes the
		// location from getWidth and getHeight.
		this.setSize(430, 260);

		JPanel centralPanel = new JPanel();
		// With no layout manager, the two subpanels appear only where their builders' setBounds
		// rectangles put them.
		centralPanel.setLayout(null);

		centralPanel.add(buildPlanPanel(), null);
		centralPanel.add(buildDimensionPanel(), null);

		// button panel
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridLayout(1, 2, 10, 10));
		buttonPanel.add(jButtonOK);
		buttonPanel.add(jButtonCancel);

		JPanel commandPanel = new JPanel();
		commandPanel.setLayout(new BorderLayout());
		// The 100-pixel left and right insets narrow the OK/Cancel grid to about 230 of the
		// dialog's 430 pixels, before the dialog's own insets are subtracted.
		commandPanel.setBorder(new EmptyBorder(10, 100, 10, 100));
		commandPanel.add(buttonPanel, "Center");

		// action commands
		this.mCheckBoxGroundPlan.setActionCommand("ground");
		this.mCheckBoxSidePlan.setActionCommand("side");
		this.mCheckBoxFrontPlan.setActionCommand("front");
		this.mCheckBoxMeasuring.setActionCommand("measuring");
		this.mRadioButtonMM.setActionCommand("mm");
		this.mRadioButtonCM.setActionCommand("cm");
		this.mRadioButtonM.setActionCommand("m");
		ButtonGroup dimensionGroup = new ButtonGroup();
		dimensionGroup.add(this.mRadioButtonMM);
		dimensionGroup.add(this.mRadioButtonCM);
		dimensionGroup.add(this.mRadioButtonM);
		this.jButtonOK.setActionCommand("ok");
		this.jButtonCancel.setActionCommand("cancel");
		this.mButtonFiler.setActionCommand("filer");

		// event handling
		this.mButtonFiler.addActionListener(pEventHandler);
		this.mCheckBoxGroundPlan.addActionListener(pEventHandler);
		this.mCheckBoxSidePlan.addActionListener(pEventHandler);
		this.mCheckBoxFrontPlan.addActionListener(pEventHandler);
		this.mCheckBoxMeasuring.addActionListener(pEventHandler);
		this.mRadioButtonMM.addActionListener(pEventHandler);
		this.mRadioButtonCM.addActionListener(pEventHandler);
		this.mRadioButtonM.addActionListener(pEventHandler);
		this.jButtonOK.addActionListener(pEventHandler);
		this.jButtonCancel.addActionListener(pEventHandler);

		JPanel mainPanel = getMainPanel();
		mainPanel.setLayout(new BorderLayout());

		mainPanel.add(buildFilenamePanel(), "North");
		mainPanel.add(centralPanel, "Center");
		mainPanel.add(commandPanel, "South");

		// center dialog
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Example: on a 1920x1080 screen the dialog goes to x = (1920-430)/2 = 745 and y =
		// (1080-260)/2 = 410.
		this.setLocation((dim.width - this.getWidth()) / 2, (dim.height - this
				.getHeight()) / 2);
	}

	// physical file name input panel
	private JPanel buildFilenamePanel() {
		this.mTextFieldPathname.setEnabled(false);

		this.mButtonFiler.setPreferredSize(new Dimension(20, 20));

		// The 5dlu, 4dlu and 1dlu columns and the 2dlu rows are spacers, so content sits in
		// columns 2, 4 and 6 and rows 2, 4 and 6, matching the cc.xy calls below.
		FormLayout layout = new FormLayout(
						/* columns */
						"5dlu pref 4dlu pref 1dlu pref",
						/* rows */
						"2dlu pref 2dlu pref 2dlu pref");

		PanelBuilder builder = new PanelBuilder(layout);
		CellConstraints cc = new CellConstraints();

		builder.add(this.mLayerLabel, cc.xy(2, 2));
		builder.add(this.mFilenameLabel, cc.xy(2, 4));
		builder.add(this.mPathnameLabel, cc.xy(2, 6));
		builder.add(this.mTextFieldLayer, cc.xy(4, 2));
		builder.add(this.mTextFieldFilename, cc.xy(4, 4));
		builder.add(this.mTextFieldPathname, cc.xy(4, 6));
		builder.add(this.mButtonFiler, cc.xy(6, 6));

		return builder.getPanel();
	}

	// plan selection panel
	private JPanel buildPlanPanel() {
		JPanel exportPanel = new JPanel();
		TitledBorder exportBorder = new TitledBorder(ATextResource
				.getText("GRAPHIC_EXPORT_DIALOG_EXPORT_BORDER"));
		exportBorder.setBorder(null);
		exportBorder.setTitleFont(new Font("Dialog", Font.BOLD, 12));
		exportPanel.setBorder(exportBorder);
		// One grid row for each of the three plan checkboxes.
		exportPanel.setLayout(new GridLayout(3, 1));
		exportPanel.add(this.mCheckBoxGroundPlan);
		exportPanel.add(this.mCheckBoxSidePlan);
		exportPanel.add(this.mCheckBoxFrontPlan);

		// Placed at x 60 to 200; the dimension panel starts at x 220 with the same size, which
		// leaves a 20-pixel gap between the two.
		exportPanel.setBounds(new Rectangle(60, 10, 140, 100));

		return exportPanel;
	}

	// dimension panel
	private JPanel buildDimensionPanel() {
		JPanel dimPanel = new JPanel();

		TitledBorder dimBorder = new TitledBorder(ATextResource
				.getText("GRAPHIC_EXPORT_DIALOG_DIMENSION_BORDER"));
		dimBorder.setBorder(null);
		dimBorder.setTitleFont(new Font("Dialog", Font.BOLD, 12));
		dimPanel.setBorder(dimBorder);
		dimPanel.setLayout(new GridLayout(3, 1));
		dimPanel.add(this.mCheckBoxMeasuring);
		// The two struts fill the remaining grid cells so the measuring checkbox takes only the
		// top third and lines up with the ground plan checkbox.
		dimPanel.add(Box.createVerticalStrut(5));
		dimPanel.add(Box.createVerticalStrut(5));

		dimPanel.setBounds(new Rectangle(220, 10, 140, 100));

		return dimPanel;
	}

	//***** for setter & getter *****
	
	public void setExportPath(String pExportPath) {
		this.mTextFieldPathname.setText(pExportPath);
	}

	public String getExportPath() {
		return this.mTextFieldPathname.getText();
	}

	public void setExportFileName(String pExportFileName) {
		this.mTextFieldFilename.setText(pExportFileName);
	}

	public String getExportFileName() {
		return this.mTextFieldFilename.getText();
	}

	/**
	 * Affects only the file name field; the layer field stays editable.
	 */
	public void setExportFileNameEditable(boolean pEditable) {
		this.mTextFieldFilename.setEditable(pEditable);
	}

	public void setLayerName(String pLayerName) {
		this.mTextFieldLayer.setText(pLayerName);
	}

	public String getLayerName() {
		return this.mTextFieldLayer.getText();
	}

	/**
	 * Maps the AGraphicExport unit constants to their radio buttons; any other value falls back to
	 * millimetres, which is also the initial selection.
	 */
	public void setDimension(int pDimension) {
		switch (pDimension) {
		case AGraphicExport.MILLIMETER:
			this.mRadioButtonMM.setSelected(true);
			break;
		case AGraphicExport.CENTIMETER:
			this.mRadioButtonCM.setSelected(true);
			break;
		case AGraphicExport.METER:
			this.mRadioButtonM.setSelected(true);
			break;
		
        default:
			this.mRadioButtonMM.setSelected(true);
			break;
		}
	}

	/**
	 * Enables or disables all three units together without changing which one is selected.
	 */
	public void setDimensionsEnabled(boolean pIsEnabled) {
		this.mRadioButtonMM.setEnabled(pIsEnabled);
		this.mRadioButtonCM.setEnabled(pIsEnabled);
		this.mRadioButtonM.setEnabled(pIsEnabled);
	}

	public void setGroundPlan(boolean pGroundPlan) {
		this.mCheckBoxGroundPlan.setSelected(pGroundPlan);
	}

	public void setSidePlan(boolean pSidePlan) {
		this.mCheckBoxSidePlan.setSelected(pSidePlan);
	}

	public void setFrontPlan(boolean pFrontPlan) {
		this.mCheckBoxFrontPlan.setSelected(pFrontPlan);
	}

	public void setMeasuring(boolean pSelected) {
		this.mCheckBoxMeasuring.setSelected(pSelected);
	}

	//***************************

	@Override
	protected void processWindowEvent(WindowEvent e) {
		// Closing through the window frame disposes the dialog without any "cancel" action, so the
		// listener gets no event in that case.
		super.processWindowEvent(e);
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			dispose();
		}
	}

	/**
	 * Refreshes only the labels and checkbox captions; the border titles and button texts keep the
	 * text read during construction.
	 */
	private void textInit() {
		this.mLayerLabel.setText(ATextResource.getText(LABEL_LAYER_KEY));
		this.mFilenameLabel
				.setText(ATextResource.getText(LABEL_FILENAME_KEY));
		this.mPathnameLabel
				.setText(ATextResource.getText(LABEL_PATHNAME_KEY));
		this.mCheckBoxGroundPlan.setText(ATextResource
				.getText(CHECKBOX_GROUND_PLAN_KEY));
		this.mCheckBoxSidePlan.setText(ATextResource
				.getText(CHECKBOX_SIDE_PLAN_KEY));
		this.mCheckBoxFrontPlan.setText(ATextResource
				.getText(CHECKBOX_FRONT_PLAN_KEY));
		this.mCheckBoxMeasuring.setText(ATextResource
				.getText(CHECKBOX_MEASURING_KEY));
	}

	/**
	 * Ignores both arguments, so any notification from an observed resource triggers a full
	 * relabel.
	 */
	public void update(Observable o, Object arg) {
		textInit();
	}
}
