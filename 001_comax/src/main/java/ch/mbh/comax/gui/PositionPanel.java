/*
 * Edits one Position through two alternative Swing views: an expanded form with labels, name,
 * number, delete and new buttons, and a compressed strip with only a name field and a new button.
 * Each view is built on its first request, and each has its own name field, whose text is copied
 * across when the view switches. Label texts come from ATextResource and are reread whenever it
 * notifies this observer. A focus policy must be passed to addFocusableComponents before either
 * view is requested, and the expanded view must exist before addAccessKeyDependingComponents adds
 * its extra rows.
 */
package ch.mbh.comax.gui;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.AInputField;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.commands.ACommandChooseDate;
import ch.velrerex.jALib.commands.ACommandDeleteProjectNode;
import ch.velrerex.jALib.commands.ACommandNewProjectNode;
import ch.velrerex.jALib.project.gui.I_PositionPanel;
import ch.velrerex.jALib.swing.AFocusTraversal;
import ch.velrerex.jALib.swing.AToolBarButton;
import ch.mbh.comax.control.ComaxFocusListener;
import ch.mbh.comax.project.Position;
import ch.mbh.comax.util.ComaxConstants;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class PositionPanel extends
    JPanel
    implements
      I_PositionPanel,
      Observer
{

  private static final String LABEL_POSITION_NAME_KEY = "comax.gui.PositionPanel.positionName";
  private static final String LABEL_POSITION_NUMBER_KEY = "comax.gui.PositionPanel.positionNumber";
  private static final String LABEL_POSITION_FE_NUMBER_KEY = "comax.gui.PositionPanel.positionFeNumber";
  private static final String LABEL_POSITION_FE_ENDDATE_KEY = "comax.gui.PositionPanel.positionFeEnddate";
  /**
   * Position shown by the panel; textInit and setFields read from it, and setPosition replaces it.
   */
  private Position mPosition = null;
  private JLabel jLabelPositionName = new JLabel();
  private JLabel jLabelPositionNumber = new JLabel();
  private JLabel jLabelFeNumber = new JLabel();
  private JLabel jLabelEndDate = new JLabel();
  /**
   * There are two name fields, one per view, because a Swing component can sit in only one
   * container at a time.
   */
  private AInputField expandedInputFieldPositionName = null;
  private AInputField inputFieldPositionNumber = null;
  private AInputField inputFieldFeNumber = null;
  private AInputField inputFieldEndDate = null;
  private JPanel mExpandetPanel = null;
  private JButton mExpandedButtonDelete = null;
  private JButton mExpandedButtonSaveNew = null;
  private JPanel mCompressedPanel = null;
  private JButton mCompressedButtonSaveNew = null;
  private AInputField compressedInputFieldPositionName = null;
  private AFocusTraversal mPolicy = null;
  /**
   * Kept after buildExpandedPanel so addAccessKeyDependingComponents can later add rows to the
   * same expanded panel; null until then.
   */
  private PanelBuilder mPanelBuilder = null;
  /**
   * True while the compressed view was the last one requested; getFields uses it to choose which
   * name field to read.
   */
  private boolean mIsCompressed = false;

  public PositionPanel(Position pPosition)
  {
    try
    {
      mPosition = pPosition;
      // The fields must exist before textInit writes into them.
      initComponents();
      textInit();
      // Registering makes update, and so textInit, run whenever the text resources change.
      ATextResource.addObserver(this);
    }
    catch(Exception ex)
    {
      // Any failure, such as a null Position reaching initComponents, is logged rather than
      // thrown, which leaves the panel partly built.
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
  }

  private void initComponents() throws Exception
  {
    final BorderLayout borderLayout = new BorderLayout();
    this.setLayout(borderLayout);
    // Name fields start empty; textInit fills them from the position name.
    this.expandedInputFieldPositionName = new AInputField("", 6);
    this.compressedInputFieldPositionName = new AInputField("", 2);
    this.inputFieldPositionNumber = new AInputField(mPosition.getNumberOfPositions(), 6);
    this.inputFieldFeNumber = new AInputField(mPosition.getFeNumber(), 6);
    this.inputFieldEndDate = new AInputField(mPosition.getEndDate(), 6);
    this.jLabelPositionName.setFont(AConstants.FONT_DIALOG_BOLD_11);
    this.expandedInputFieldPositionName.setFont(AConstants.FONT_DIALOG_BOLD_11);
    // Both name fields share one field ID, because they show the same value in different views.
    this.expandedInputFieldPositionName.setFieldID(ComaxConstants.FOCUS_POSITION_NAME);
    this.compressedInputFieldPositionName.setFieldID(ComaxConstants.FOCUS_POSITION_NAME);
    this.inputFieldPositionNumber.setFieldID(ComaxConstants.FOCUS_POSITION_NUMBER);
    this.inputFieldFeNumber.setFieldID(ComaxConstants.FOCUS_POSITION_FE_NUMBER);
    this.inputFieldEndDate.setFieldID(ComaxConstants.FOCUS_POSITION_FE_ENDDATE);
    // Created here, but placed only in the expanded panel, by buildExpandedPanel.
    mExpandedButtonDelete = new JButton(new ACommandDeleteProjectNode(true));
  }

  private JPanel buildExpandedPanel()
  {
    mExpandedButtonSaveNew = new JButton(new ACommandNewProjectNode(true));
    // The button spans columns 2 to 5, so its width comes from those columns; only the 42px height
    // is fixed here.
    mExpandedButtonSaveNew.setPreferredSize(new Dimension(-1, 42));
    // Labels go in column 2 and inputs span columns 4 and 5. Rows 2, 4, 6, 8, 10 and 12 hold
    // content, and the 2px rows between them act as spacing.
    FormLayout layout = new FormLayout("2dlu max(pref;50dlu) 5dlu 10px 30dlu", "2px pref 2px pref 2px pref 2px pref 2px pref 2px pref 2px");
    mPanelBuilder = new PanelBuilder(layout);
    CellConstraints cc = new CellConstraints();
    mPanelBuilder.add(this.jLabelPositionName, cc.xy(2, 2));
    mPanelBuilder.add(this.jLabelPositionNumber, cc.xy(2, 4));
    mPanelBuilder.add(this.expandedInputFieldPositionName, cc.xywh(4, 2, 2, 1));
    mPanelBuilder.add(this.inputFieldPositionNumber, cc.xywh(4, 4, 2, 1));
    // Rows 6 and 8 stay empty here; addAccessKeyDependingComponents may fill them with FE number
    // and end date.
    mPanelBuilder.add(mExpandedButtonDelete, cc.xywh(2, 10, 4, 1));
    mPanelBuilder.add(mExpandedButtonSaveNew, cc.xywh(2, 12, 4, 1));
    return mPanelBuilder.getPanel();
  }

  private JPanel buildCompressedPanel()
  {
    // The name field and the new button share this 24px width, so the narrow strip lines up.
    final int width = 24;
    compressedInputFieldPositionName.setHorizontalAlignment(SwingConstants.RIGHT);
    compressedInputFieldPositionName.setPreferredSize(new Dimension(width, 20));
    mCompressedButtonSaveNew = new JButton(new ACommandNewProjectNode(true));
    mCompressedButtonSaveNew.setBorderPainted(false);
    mCompressedButtonSaveNew.setMargin(new Insets(0, 12, 0, 0));
    mCompressedButtonSaveNew.setPreferredSize(new Dimension(width, 32));
    // A single content column, with rows 2 and 4 for the name field and the button; the 0dlu row
    // and column add no space.
    FormLayout layout = new FormLayout("0dlu pref", "0dlu pref 2dlu pref 2dlu");
    PanelBuilder builder = new PanelBuilder(layout);
    CellConstraints cc = new CellConstraints();
    builder.add(compressedInputFieldPositionName, cc.xy(2, 2));
    builder.add(mCompressedButtonSaveNew, cc.xy(2, 4));
    return builder.getPanel();
  }

  /**
   * Stores the policy for the view getters, which set its default and initial component, so this
   * must run before either getter is called. The FE number and end date fields are not registered
   * here.
   */
  public void addFocusableComponents(AFocusTraversal pPolicy)
  {
    mPolicy = pPolicy;
    pPolicy.addComponent(expandedInputFieldPositionName);
    pPolicy.addComponent(compressedInputFieldPositionName);
    pPolicy.addComponent(inputFieldPositionNumber);
  }

  public void addAccessKeyDependingComponents(long pAccessKey)
  {
    // FE number and end date fields are only shown when this access bit is set
    if((pAccessKey & 0x10000L) != 0)
    {
      // The date chooser writes the chosen date into the end date field.
      ACommandChooseDate commandChooseDate = new ACommandChooseDate();
      commandChooseDate.setDateInputField(inputFieldEndDate);
      AToolBarButton buttonChooseDate = new AToolBarButton(commandChooseDate);
      buttonChooseDate.setPreferredSize(new Dimension(20, 20));
      CellConstraints cc = new CellConstraints();
      // Requires the expanded panel to be built first, because mPanelBuilder is set only in
      // buildExpandedPanel.
      mPanelBuilder.add(jLabelFeNumber, cc.xy(2, 6));
      mPanelBuilder.add(jLabelEndDate, cc.xy(2, 8));
      mPanelBuilder.add(inputFieldFeNumber, cc.xywh(4, 6, 2, 1));
      // Row 8 is split: the 20px chooser button takes column 4 and the end date field takes column
      // 5, while the other fields span both columns.
      mPanelBuilder.add(buttonChooseDate, cc.xy(4, 8));
      mPanelBuilder.add(inputFieldEndDate, cc.xy(5, 8));
    }
  }

  /**
   * Besides the labels, the stored position name is itself looked up as a text key, and the result
   * is written into both name fields.
   */
  public void textInit()
  {
    jLabelPositionName.setText(ATextResource.getText(LABEL_POSITION_NAME_KEY));
    jLabelPositionNumber.setText(ATextResource.getText(LABEL_POSITION_NUMBER_KEY));
    jLabelFeNumber.setText(ATextResource.getText(LABEL_POSITION_FE_NUMBER_KEY));
    jLabelEndDate.setText(ATextResource.getText(LABEL_POSITION_FE_ENDDATE_KEY));
    expandedInputFieldPositionName.setText(ATextResource.getText(mPosition.getPositionName()));
    compressedInputFieldPositionName.setText(ATextResource.getText(mPosition.getPositionName()));
  }

  /**
   * The observable and the argument are ignored; every text is reread.
   */
  public void update(Observable o, Object arg)
  {
    textInit();
  }

  /**
   * Unlike addFocusableComponents, this registers all five input fields, including FE number and
   * end date.
   */
  public void addFocusListener(ComaxFocusListener pFocusListener)
  {
    try
    {
      pFocusListener.addComponent(expandedInputFieldPositionName);
      pFocusListener.addComponent(compressedInputFieldPositionName);
      pFocusListener.addComponent(inputFieldPositionNumber);
      pFocusListener.addComponent(inputFieldFeNumber);
      pFocusListener.addComponent(inputFieldEndDate);
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      ATrace.showErrorLog();
    }
  }

  /**
   * With no position this does nothing. The name comes from getNewPositionName here, whereas
   * textInit uses getPositionName.
   */
  public void setFields()
  {
    if(mPosition != null)
    {
      expandedInputFieldPositionName.setValue(ATextResource.getText(mPosition.getNewPositionName()));
      compressedInputFieldPositionName.setValue(ATextResource.getText(mPosition.getNewPositionName()));
      inputFieldPositionNumber.setValue(mPosition.getNumberOfPositions());
      inputFieldFeNumber.setValue(mPosition.getFeNumber());
      inputFieldEndDate.setValue(mPosition.getEndDate());
    }
  }

  /**
   * The name is read from the field of the current view. Number of positions is read as an integer, and
   * FE number and end date as raw text.
   */
  public void getFields(Position position)
  {
    position.setNewPositionName(mIsCompressed ? compressedInputFieldPositionName.getText() : expandedInputFieldPositionName.getText());
    position.setNumberOfPositions(inputFieldPositionNumber.getIntegerValue());
    position.setFeNumber(inputFieldFeNumber.getText());
    position.setEndDate(inputFieldEndDate.getText());
  }

  /**
   * Only the field values are rewritten; the labels stay as they are.
   */
  public void setPosition(Position pPosition)
  {
    mPosition = pPosition;
    setFields();
  }

  public JPanel getExpandedPanel()
  {
    // Set first, so getFields reads the expanded name field from now on.
    mIsCompressed = false;
    if(mExpandetPanel == null)
    {
      mExpandetPanel = buildExpandedPanel();
      // On the first build this resets both name fields to the stored position name before the
      // copy below.
      textInit();
    }
    // Carries over the name typed in the compressed view, so an edit survives the switch.
    expandedInputFieldPositionName.setText(compressedInputFieldPositionName.getText());
    expandedInputFieldPositionName.setVisible(true);
    compressedInputFieldPositionName.setVisible(false);
    inputFieldPositionNumber.setVisible(true);
    // mPolicy must already be set through addFocusableComponents; focus starts on the visible name
    // field.
    mPolicy.setDefaultComponent(expandedInputFieldPositionName);
    mPolicy.setInitialComponent(expandedInputFieldPositionName);
    return mExpandetPanel;
  }

  public JPanel getCompressedPanel()
  {
    mIsCompressed = true;
    if(mCompressedPanel == null)
    {
      // Unlike the expanded view, no textInit runs on the first build; the name comes from the
      // copy below.
      mCompressedPanel = buildCompressedPanel();
    }
    compressedInputFieldPositionName.setText(expandedInputFieldPositionName.getText());
    compressedInputFieldPositionName.setVisible(true);
    expandedInputFieldPositionName.setVisible(false);
    inputFieldPositionNumber.setVisible(false);
    mPolicy.setDefaultComponent(compressedInputFieldPositionName);
    mPolicy.setInitialComponent(compressedInputFieldPositionName);
    return mCompressedPanel;
  }

}
