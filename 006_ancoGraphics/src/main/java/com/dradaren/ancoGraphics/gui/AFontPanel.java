package com.dradaren.ancoGraphics.gui;

import ch.velrerex.jALib.ATextResource;

import com.jgoodies.forms.builder.DefaultFormBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

/**
 * Property panel of a text element: font (name, bold, italic, size), the text lines, underline,
 * scaling, bounding box, text and background colour and the rotation angle in degrees.<br>
 * It is shown with APropertyDialog.showDialog(Component, APropertyPanel); the caller fills it
 * before and reads it after the dialog.
 *
 * @see com.dradaren.ancoGraphics.AShapeText#showProperties(Frame)
 */
public class AFontPanel extends APropertyPanel implements ActionListener, Observer {

	/** Font used when none is given. */
	private static final String DEFAULT_FONT_NAME = "Dialog";
	private static final int DEFAULT_FONT_SIZE = 12;
	private static final int MAX_FONT_SIZE = 999;

	// Locale ID constants
	private static final String FONT_KEY = "LABEL_ELEMENT_PROPERTIES_FONT";
	private static final String FONT_STYLE_KEY = "LABEL_ELEMENT_PROPERTIES_FONT_STYLE";
	private static final String BOLD_KEY = "LABEL_ELEMENT_PROPERTIES_BOLD";
	private static final String ITALIC_KEY = "LABEL_ELEMENT_PROPERTIES_ITALIC";
	private static final String FONT_SIZE_KEY = "LABEL_ELEMENT_PROPERTIES_FONT_SIZE";
	private static final String TEXT_KEY = "LABEL_ELEMENT_PROPERTIES_TEXT";
	private static final String UNDERLINED_KEY = "LABEL_ELEMENT_PROPERTIES_UNDERLINED";
	private static final String SCALABLE_KEY = "LABEL_ELEMENT_PROPERTIES_SCALABLE";
	private static final String BOUNDING_BOX_KEY = "LABEL_ELEMENT_PROPERTIES_BOUNDING_BOX";
	private static final String FOREGROUND_COLOR_KEY = "LABEL_ELEMENT_PROPERTIES_FOREGROUND_COLOR";
	private static final String BACKGROUND_COLOR_KEY = "LABEL_ELEMENT_PROPERTIES_BACKGROUND_COLOR";
	private static final String ANGLE_KEY = "LABEL_ELEMENT_PROPERTIES_ANGLE";

	// Labels
	private JLabel mLabelFont = new JLabel();
	private JLabel mLabelFontStyle = new JLabel();
	private JLabel mLabelFontSize = new JLabel();
	private JLabel mLabelText = new JLabel();
	private JLabel mLabelForegroundColor = new JLabel();
	private JLabel mLabelAngle = new JLabel();

	// GUI components
	private DefaultComboBoxModel<String> mFontNameModel = null;
	private JComboBox<String> mComboBoxFontName = null;
	private JCheckBox mCheckBoxBold = new JCheckBox();
	private JCheckBox mCheckBoxItalic = new JCheckBox();
	private SpinnerNumberModel mSpinnerModelFontSize = null;
	private JTextArea mTextArea = new JTextArea(5, 25);
	private JCheckBox mCheckBoxUnderlined = new JCheckBox();
	private JCheckBox mCheckBoxScalable = new JCheckBox();
	private JCheckBox mCheckBoxBoundingBox = new JCheckBox();
	private JButton mButtonForegroundColor = new JButton();
	/** Selected: the text box is filled with the background colour; otherwise it has none. */
	private JCheckBox mCheckBoxBackgroundColor = new JCheckBox();
	private JButton mButtonBackgroundColor = new JButton();
	private SpinnerNumberModel mSpinnerModelAngle = null;

	// Member fields
	private Frame mFrame = null;
	private boolean mShowText;
	private Color mForegroundColor = Color.black;
	private Color mBackgroundColor = Color.white;

	/**
	 * Constructor.
	 *
	 * @param pFrame Main frame, owner of the colour choosers while the panel is not shown
	 * @param pFontName Font name to select
	 * @param pFontStyle Font style to select (Font.PLAIN, BOLD, ITALIC)
	 * @param pFontSize Font size to select
	 * @param pShowText True to show the text lines for editing; false gives a font chooser only
	 */
	public AFontPanel(final Frame pFrame, final String pFontName, final int pFontStyle, final int pFontSize, final boolean pShowText) {
		super();
		mFrame = pFrame;
		mShowText = pShowText;

		// Any failure while building is only printed, as in the other property panels.
		try {
			ATextResource.addObserver(this);
			initComponents();
			buildPanel();
			textInit();
			selectFont(pFontName, pFontStyle, pFontSize);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Initializes the user interface components.
	 */
	private void initComponents() {
		String[] fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		mFontNameModel = new DefaultComboBoxModel<String>(fontNames);
		mComboBoxFontName = new JComboBox<String>(mFontNameModel);

		mSpinnerModelFontSize = new SpinnerNumberModel(DEFAULT_FONT_SIZE, 1, MAX_FONT_SIZE, 1);
		mSpinnerModelAngle = new SpinnerNumberModel(0, -359, 359, 1);

		mTextArea.setLineWrap(false);

		mButtonForegroundColor.setIcon(new ColorIcon(true));
		mButtonBackgroundColor.setIcon(new ColorIcon(false));
		mButtonForegroundColor.addActionListener(this);
		mButtonBackgroundColor.addActionListener(this);
		mCheckBoxBackgroundColor.addActionListener(this);
	}

	/**
	 * Builds the panel with a form layout; it replaces the rows of APropertyPanel.
	 */
	private void buildPanel() {
		FormLayout layout = new FormLayout("right:pref, 4dlu, pref, 4dlu, pref:grow",
				"pref, 3dlu, pref, 3dlu, pref, 3dlu, fill:pref, 3dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu, pref, 3dlu, pref");
		DefaultFormBuilder builder = new DefaultFormBuilder(layout);
		builder.setBorder(new EmptyBorder(5, 5, 5, 5));
		CellConstraints cc = new CellConstraints();

		builder.add(mLabelFont, cc.xy(1, 1));
		builder.add(mComboBoxFontName, cc.xyw(3, 1, 3));
		builder.add(mLabelFontStyle, cc.xy(1, 3));
		builder.add(mCheckBoxBold, cc.xy(3, 3));
		builder.add(mCheckBoxItalic, cc.xy(5, 3));
		builder.add(mLabelFontSize, cc.xy(1, 5));
		builder.add(new JSpinner(mSpinnerModelFontSize), cc.xy(3, 5));
		if (mShowText) {
			builder.add(mLabelText, cc.xy(1, 7, "right, top"));
			builder.add(new JScrollPane(mTextArea), cc.xyw(3, 7, 3));
		}
		builder.add(mCheckBoxUnderlined, cc.xy(3, 9));
		builder.add(mCheckBoxScalable, cc.xy(5, 9));
		builder.add(mCheckBoxBoundingBox, cc.xy(3, 11));
		builder.add(mLabelForegroundColor, cc.xy(1, 13));
		builder.add(mButtonForegroundColor, cc.xy(3, 13, "left, center"));
		builder.add(mCheckBoxBackgroundColor, cc.xy(1, 15));
		builder.add(mButtonBackgroundColor, cc.xy(3, 15, "left, center"));
		builder.add(mLabelAngle, cc.xy(1, 17));
		builder.add(new JSpinner(mSpinnerModelAngle), cc.xy(3, 17));

		// The scroll pane of the row layout is replaced by the form.
		removeAll();
		setLayout(new BorderLayout());
		add(builder.getPanel(), BorderLayout.CENTER);
	}

	/**
	 * Sets the texts of this panel.
	 */
	public void textInit() {
		mLabelFont.setText(ATextResource.getText(FONT_KEY));
		mLabelFontStyle.setText(ATextResource.getText(FONT_STYLE_KEY));
		mCheckBoxBold.setText(ATextResource.getText(BOLD_KEY));
		mCheckBoxItalic.setText(ATextResource.getText(ITALIC_KEY));
		mLabelFontSize.setText(ATextResource.getText(FONT_SIZE_KEY));
		mLabelText.setText(ATextResource.getText(TEXT_KEY));
		mCheckBoxUnderlined.setText(ATextResource.getText(UNDERLINED_KEY));
		mCheckBoxScalable.setText(ATextResource.getText(SCALABLE_KEY));
		mCheckBoxBoundingBox.setText(ATextResource.getText(BOUNDING_BOX_KEY));
		mLabelForegroundColor.setText(ATextResource.getText(FOREGROUND_COLOR_KEY));
		mCheckBoxBackgroundColor.setText(ATextResource.getText(BACKGROUND_COLOR_KEY));
		mLabelAngle.setText(ATextResource.getText(ANGLE_KEY));
	}

	/**
	 * Update the texts if the user has changed the language.
	 */
	public void update(final Observable pObservable, final Object pValue) {
		textInit();
	}

	/**
	 * Selects a font. A name that is not installed is added to the list, so it is kept; a missing
	 * name gives "Dialog" and a size below 1 gives 12.
	 *
	 * @param pFontName Font name
	 * @param pFontStyle Font style (Font.PLAIN, BOLD, ITALIC or BOLD|ITALIC)
	 * @param pFontSize Font size
	 */
	public void selectFont(final String pFontName, final int pFontStyle, final int pFontSize) {
		String fontName = (pFontName == null || pFontName.length() == 0) ? DEFAULT_FONT_NAME : pFontName;
		if (mFontNameModel.getIndexOf(fontName) < 0) {
			mFontNameModel.addElement(fontName);
		}
		mComboBoxFontName.setSelectedItem(fontName);

		mCheckBoxBold.setSelected((pFontStyle & Font.BOLD) != 0);
		mCheckBoxItalic.setSelected((pFontStyle & Font.ITALIC) != 0);

		int fontSize = (pFontSize < 1) ? DEFAULT_FONT_SIZE : Math.min(pFontSize, MAX_FONT_SIZE);
		mSpinnerModelFontSize.setValue(Integer.valueOf(fontSize));
	}

	/**
	 * Returns the selected font.
	 *
	 * @return Font with the selected name, style and size
	 */
	public Font getSelectedFont() {
		int style = Font.PLAIN;
		if (mCheckBoxBold.isSelected()) {
			style |= Font.BOLD;
		}
		if (mCheckBoxItalic.isSelected()) {
			style |= Font.ITALIC;
		}
		return new Font((String) mComboBoxFontName.getSelectedItem(), style, mSpinnerModelFontSize.getNumber().intValue());
	}

	/**
	 * Shows the text lines, one line each.
	 *
	 * @param pTextLines Text lines to show; null shows no text
	 */
	public void setTextLines(final Vector<String> pTextLines) {
		StringBuilder text = new StringBuilder();
		if (pTextLines != null) {
			for (String line : pTextLines) {
				if (text.length() > 0) {
					text.append('\n');
				}
				text.append(line);
			}
		}
		mTextArea.setText(text.toString());
		mTextArea.setCaretPosition(0);
	}

	/**
	 * Replaces the content of the given vector with the edited text lines. Without a text field
	 * (constructed with pShowText false) the vector is left unchanged.
	 *
	 * @param pTextLines Vector receiving the text lines
	 */
	public void updateTextLines(final Vector<String> pTextLines) {
		if (!mShowText) {
			return;
		}
		pTextLines.clear();
		// -1 keeps trailing empty lines
		for (String line : mTextArea.getText().split("\n", -1)) {
			pTextLines.add(line);
		}
	}

	/**
	 * Shows the text attributes.
	 *
	 * @param pIsUnderlined True if the text is underlined
	 * @param pIsScalable True if the text scales with the drawing
	 * @param pHasBoundingBox True if a frame is drawn around the text
	 * @param pForegroundColor Text colour; null gives black
	 * @param pBackgroundColor Background colour; null means no background
	 * @param pRotationAngle Rotation angle in degrees
	 */
	public void setAttributes(final boolean pIsUnderlined, final boolean pIsScalable, final boolean pHasBoundingBox,
							  final Color pForegroundColor, final Color pBackgroundColor, final int pRotationAngle) {
		mCheckBoxUnderlined.setSelected(pIsUnderlined);
		mCheckBoxScalable.setSelected(pIsScalable);
		mCheckBoxBoundingBox.setSelected(pHasBoundingBox);

		mForegroundColor = (pForegroundColor != null) ? pForegroundColor : Color.black;
		mCheckBoxBackgroundColor.setSelected(pBackgroundColor != null);
		if (pBackgroundColor != null) {
			mBackgroundColor = pBackgroundColor;
		}
		mButtonBackgroundColor.setEnabled(pBackgroundColor != null);

		// Whole turns are dropped, e.g. 370 degrees shows 10.
		mSpinnerModelAngle.setValue(Integer.valueOf(pRotationAngle % 360));
		repaint();
	}

	public boolean isUnderlined() {
		return mCheckBoxUnderlined.isSelected();
	}

	public boolean isScalable() {
		return mCheckBoxScalable.isSelected();
	}

	public boolean hasBoundingBox() {
		return mCheckBoxBoundingBox.isSelected();
	}

	public Color getForegroundColor() {
		return mForegroundColor;
	}

	/**
	 * @return The background colour, or null if the text has no background
	 */
	public Color getBackgroundColor() {
		return mCheckBoxBackgroundColor.isSelected() ? mBackgroundColor : null;
	}

	/**
	 * @return The rotation angle in degrees
	 */
	public int getRotationAngle() {
		return mSpinnerModelAngle.getNumber().intValue();
	}

	/**
	 * The colour buttons open a colour chooser; the background check box enables its button.
	 */
	public void actionPerformed(final ActionEvent pEvent) {
		Object source = pEvent.getSource();
		if (source == mCheckBoxBackgroundColor) {
			mButtonBackgroundColor.setEnabled(mCheckBoxBackgroundColor.isSelected());
		}
		else if (source == mButtonForegroundColor) {
			Color color = chooseColor(FOREGROUND_COLOR_KEY, mForegroundColor);
			if (color != null) {
				mForegroundColor = color;
				mButtonForegroundColor.repaint();
			}
		}
		else if (source == mButtonBackgroundColor) {
			Color color = chooseColor(BACKGROUND_COLOR_KEY, mBackgroundColor);
			if (color != null) {
				mBackgroundColor = color;
				mButtonBackgroundColor.repaint();
			}
		}
	}

	/**
	 * Shows a colour chooser over the dialog of this panel.
	 *
	 * @return The chosen colour, or null on cancel
	 */
	private Color chooseColor(final String pTitleKey, final Color pColor) {
		Component parent = isShowing() ? this : mFrame;
		return JColorChooser.showDialog(parent, ATextResource.getText(pTitleKey), pColor);
	}

	/**
	 * Swatch of the text or background colour, shown on the colour buttons.
	 */
	private class ColorIcon implements Icon {

		private final boolean mIsForeground;

		ColorIcon(final boolean pIsForeground) {
			mIsForeground = pIsForeground;
		}

		public void paintIcon(final Component pComponent, final Graphics pG, final int pX, final int pY) {
			pG.setColor(mIsForeground ? mForegroundColor : mBackgroundColor);
			pG.fillRect(pX, pY, getIconWidth(), getIconHeight());
			pG.setColor(Color.gray);
			pG.drawRect(pX, pY, getIconWidth() - 1, getIconHeight() - 1);
		}

		public int getIconWidth() {
			return 32;
		}

		public int getIconHeight() {
			return 12;
		}
	}
}
