package ch.velrerex.jALib.project.gui;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.AInputField;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.address.dao.Land;
import ch.velrerex.jALib.address.dao.PLZVerzeichnis;
import ch.velrerex.jALib.commands.ACommand;
import ch.velrerex.jALib.commands.ACommandChooseDate;
import ch.velrerex.jALib.commands.ACommandOpenCountryList;
import ch.velrerex.jALib.project.dao.ADefaultProject;
import ch.velrerex.jALib.project.dao.ASimpleProject;
import ch.velrerex.jALib.project.util.ALibProjectKeys;
import ch.velrerex.jALib.swing.AButton;
import ch.velrerex.jALib.swing.AComboBoxTextTranslater;
import ch.velrerex.jALib.swing.ATitleBar;
import ch.velrerex.jALib.swing.AToolBarButton;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Das Paneel wird fuer diverse Projektdaten benoetigt.
 * Folgende Daten werden erfasst:
 * <p/>
 * <b>Projektdaten (umpfangreich)</b>
 * <ul>
 * <li>Projektname
 * <li>Projektnummer / Kundennummer
 * <li>Adresse (Land, PLZ, Ort)
 * <li>Projekttyp
 * <li>Projektart
 * <li>Projektstatus
 * <li>Erstelldatum
 * <li>Aenderungsdatum
 * <li>Projektpersonal extern
 * </ul>
 * <b>Auftragsdaten</b>
 * <ul>
 * <li>Gebaeudeteil
 * <li>Plannummer
 * <li>Journalnummer
 * <li>Anzahl Journale
 * <li>Fachleute
 * <li>Datum Auftrag
 * <li>Datum Erstellung
 * </ul>
 * 
 */

public class AProjectDataPanel extends JPanel implements FocusListener, KeyListener, Observer {

   /**
    * To set up the panel, construct it, call the add methods in display order (each appends one
    * row to its column), and then call finalInitialization once. setFields and getFields move the
    * data in and out.
    */
   private static final String TITLE_KEY = "LABEL_PROJECT_DATA_TITLE";
   private static final String PROJECT_NAME_KEY = "LABEL_PROJECT_NAME";
   private static final String PROJECT_NUMBER_KEY = "LABEL_PROJECT_NUMBER";
   private static final String PROJECT_CUSTOMER_NUMBER_KEY = "LABEL_PROJECT_CUSTOMER_NUMBER";
   private static final String PROJECT_ADDRESS_KEY = "LABEL_PROJECT_ADDRESS";
   private static final String PROJECT_TYPE_KEY = "LABEL_PROJECT_TYPE";
   private static final String PROJECT_ART_KEY = "LABEL_PROJECT_ART";
   private static final String PROJECT_STATUS_KEY = "LABEL_PROJECT_STATUS";
   private static final String PROJECT_CREATION_DATE_KEY = "LABEL_PROJECT_CREATION_DATE";
   private static final String PROJECT_CHANGED_DATE_KEY = "LABEL_PROJECT_CHANGED_DATE";
   private static final String PROJECT_PERSONAL_EXTERN_KEY = "LABEL_PROJECT_PERSONAL_EXTERN";

   private static final String ORDER_BUILDING_PART_KEY = "LABEL_ORDER_BUILDING_PART";
   private static final String ORDER_PLAN_NUMBER_KEY = "LABEL_ORDER_PLAN_NUMBER";
   private static final String ORDER_LIST_NUMBER_KEY = "LABEL_ORDER_LIST_NUMBER";
   private static final String ORDER_NUMBER_OF_LISTS_KEY = "LABEL_ORDER_NUMBER_OF_LISTS";
   private static final String ORDER_EXPERT_KEY = "LABEL_ORDER_EXPERT";
   private static final String ORDER_DELIVERY_DATE_KEY = "LABEL_ORDER_DELIVERY_DATE";
   private static final String ORDER_CREATION_DATE_KEY = "LABEL_ORDER_CREATION_DATE";

   private static final String MANDATORY_LEGEND_KEY = "LABEL_MANDATORY_FIELDS";
   
   // Columns to be used in methode "addField"
   public static final int COLUMN_LEFT = 1;
   public static final int COLUMN_RIGHT = 2;
   /**
    * COLUMN_BOTH and COLUMN_FILL share the value 3. addField sends every value other than
    * COLUMN_LEFT to the right column, so 3 goes there too. addTable tests COLUMN_FILL first, so 3
    * always spans to column 8.
    */
   public static final int COLUMN_BOTH = 3;
   
   // Columns to be used in methode "addTable"
   public static final int COLUMN_FILL = 3;

   private static final int FIELD_HEIGTH = 21;
   private static final int FIELD_WIDTH = 120;
   
   // Modi der Eingabefelder
   public static final int DATA_MODE_VIEW = 1;
   public static final int DATA_MODE_NEW = 2;
   public static final int DATA_MODE_UPDATE = 3;
   
   private JLabel mLabelProjectName = new JLabel();
   private JLabel mLabelProjectNumber = new JLabel();
   private JLabel mLabelProjectAddress = new JLabel();
   private JLabel mLabelProjectType = new JLabel();
   private JLabel mLabelProjectArt = new JLabel();
   private JLabel mLabelProjectStatus = new JLabel();
   private JLabel mLabelProjectCreationDate = new JLabel();
   private JLabel mLabelProjectChangedDate = new JLabel();
   private JLabel mLabelProjectPersonalExtern = new JLabel();
   
   private JLabel mLabelOrderBuildingPart = new JLabel();
   private JLabel mLabelOrderPlanNumber = new JLabel();
   private JLabel mLabelOrderListNumber = new JLabel();
   private JLabel mLabelOrderNumberOfLists = new JLabel();
   private JLabel mLabelOrderExpert = new JLabel();
   private JLabel mLabelOrderDeliveryDate = new JLabel();
   private JLabel mLabelOrderCreationDate = new JLabel();
   
   private JLabel mMandatoryLegend = new JLabel();
   
   private AInputField mInputFieldProjectName = null;
   private AInputField mInputFieldProjectNumber = null;
   private AInputField mInputFieldProjectAddressCountry = null;
   private ACommandOpenCountryList mCommandOpenCountryList = new ACommandOpenCountryList();
   private AInputField mInputFieldProjectAddressZIP = null;
   private AInputField mInputFieldProjectAddressLocation = null;
   private AInputField mInputFieldProjectCreationDate = null;
   private AInputField mInputFieldProjectChangedDate = null;
   
   private JComboBox mComboBoxProjectType = null;
   private JComboBox mComboBoxProjectArt = null;
   private JComboBox mComboBoxProjectStatus = null;
   
   private AInputField mInputFieldOrderBuildingPart = null;
   private AInputField mInputFieldOrderPlanNumber = null;
   private AInputField mInputFieldOrderListNumber = null;
   private AInputField mInputFieldOrderNumberOfLists = null;
   private AInputField mInputFieldOrderExpert = null;
   private AInputField mInputFieldOrderDeliveryDate = null;
   private AInputField mInputFieldOrderCreationDate = null;
   
   private PanelBuilder    mPanelBuilder = null;
   private CellConstraints mCellConstraints = null;
   
   private JPanel mLabelPanelLeft = null;
   private JPanel mFieldPanelLeft = null;
   private JPanel mLabelPanelRight = null;
   private JPanel mFieldPanelRight = null;
   private GridLayout mLayoutLeft = null;
   private GridLayout mLayoutRight = null;
   
   private ATitleBar mAddressTableTitle = null;
   private boolean mIsProjectManagerActive = false;
   
   // Aktuelle Modi der beiden Datenpanels
   private int mProjectDataMode;
   /**
    * Both modes start at 0, which matches no DATA_MODE constant until a setter runs.
    */
   private int mOrderDataMode;
   
   // Listener Mechenismus
   private java.beans.PropertyChangeSupport mChangeSupport = new PropertyChangeSupport(this);
   
   // Liste aller Mandatory Components
   private ArrayList<JComponent> mMandatoryFieldList = new ArrayList<JComponent>();

   // Zeigt an, ob das Panel valid (mit Eingabedaten) ist
   private boolean mIsValid = true;
   
   // Indiziert ob sich mindestens ein Value verändert hat
   private boolean mChanged = false;
   
   /**
    * Konstruktor
    * @param pIsProjectManagerActive Flag ob Projektmanager aktiv ist
    */
      
   public AProjectDataPanel(boolean pIsProjectManagerActive) {
      super();
      // This registers the panel for text resource changes. update() then calls textInit, so the
      // labels follow a change of texts.
      ATextResource.addObserver(this);
      // This must be set before textInit, which picks either the customer number label or the
      // project number label from this flag.
      mIsProjectManagerActive = pIsProjectManagerActive;
      buildProjectDataPanel();
      textInit();
   }   

   /**
    * Konfigurieren der Panel
    *
    */
   
   public void buildProjectDataPanel() {
      
      mInputFieldProjectName = new AInputField("", 30);
      mInputFieldProjectNumber = new AInputField("", 30);

      // Key Listener fuer die Projektnummer
      mInputFieldProjectNumber.addKeyListener(new KeyAdapter() {
         public void keyReleased(KeyEvent e) {
             jTextProjectNumber_keyReleased(e);
         }
     });
      
      mInputFieldProjectAddressCountry = new AInputField("", 3);
      mInputFieldProjectAddressZIP = new AInputField("", 6);
      mInputFieldProjectAddressLocation = new AInputField("", 22);
      mInputFieldProjectCreationDate = new AInputField("", 10);
      mInputFieldProjectChangedDate = new AInputField("", 10);

      mInputFieldOrderBuildingPart = new AInputField("", 30);
      mInputFieldOrderPlanNumber = new AInputField("", 30);
      mInputFieldOrderListNumber = new AInputField("", 30);
      mInputFieldOrderNumberOfLists = new AInputField(0, 30);
      mInputFieldOrderExpert = new AInputField("", 30);
      mInputFieldOrderDeliveryDate = new AInputField("", 10);
      mInputFieldOrderCreationDate = new AInputField("", 10);
      mInputFieldOrderCreationDate.setEditable(false);
      
      mComboBoxProjectType = new JComboBox(ALibProjectKeys.PROJECT_TYPES);
      mComboBoxProjectArt = new JComboBox(ALibProjectKeys.PROJECT_ARTS);
      mComboBoxProjectStatus = new JComboBox(ALibProjectKeys.PROJECT_STATUS);
      mComboBoxProjectType.setRenderer(new AComboBoxTextTranslater());
      mComboBoxProjectArt.setRenderer(new AComboBoxTextTranslater());
      mComboBoxProjectStatus.setRenderer(new AComboBoxTextTranslater());
      
      mInputFieldProjectCreationDate.setEditable(false);
      mInputFieldProjectChangedDate.setEditable(false);

      mLabelProjectName.setPreferredSize(new Dimension(-1, 22));
      mInputFieldProjectName.setPreferredSize(new Dimension(-1, FIELD_HEIGTH - 1));
      mLabelProjectType.setPreferredSize(new Dimension(-1, 22));
      mComboBoxProjectType.setPreferredSize(new Dimension(-1, 22));
      
      // Listeners
      setFocusListener(this);
      
      // Panel für Labels und Felder
      mLayoutLeft = new GridLayout(0, 1, 0, 1);
      mLabelPanelLeft = new JPanel();
      mLabelPanelLeft.setLayout(mLayoutLeft);
      mFieldPanelLeft = new JPanel();
      mFieldPanelLeft.setLayout(mLayoutLeft);
      
      mLayoutRight = new GridLayout(0, 1, 0, 1);
      mLabelPanelRight = new JPanel();
      mLabelPanelRight.setLayout(mLayoutRight);
      mFieldPanelRight = new JPanel();
      mFieldPanelRight.setLayout(mLayoutRight);
      
      // Columns 1 and 3 hold the left labels and fields, and columns 5 and 7 hold the right ones.
      // Columns 2, 4 and 6 are gaps, and column 8 takes the spare width. The single pref row holds
      // both grids, and addTable appends rows below it.
      FormLayout layout = 
         new FormLayout(
                     "pref 4dlu pref 10dlu pref 4dlu pref 0:grow",
                     "pref");
      mPanelBuilder = new PanelBuilder(layout);
      CellConstraints cc = new CellConstraints();
      mPanelBuilder.add(mLabelPanelLeft, cc.xy(1, 1));
      mPanelBuilder.add(mFieldPanelLeft, cc.xy(3, 1));
      mPanelBuilder.add(mLabelPanelRight, cc.xy(5, 1));
      mPanelBuilder.add(mFieldPanelRight, cc.xy(7, 1));
      
      JPanel inputPanel = mPanelBuilder.getPanel();
      inputPanel.setBorder(new EmptyBorder(5, 10, 5, 10));
       
      // Anzeigen
      setLayout(new BorderLayout());
      add(inputPanel, BorderLayout.CENTER);
      
      // Laden der PLZ-Regions
      PLZVerzeichnis.load();
   }
   
   /**
    * Setzen der "FocusListener" Methode bei allen Feldern
    * @param pFocusListener Der FocusListender 
    */
   
   private void setFocusListener(FocusListener pFocusListener) {

      // Projektdaten
      mInputFieldProjectName.addFocusListener(pFocusListener);
      mInputFieldProjectNumber.addFocusListener(pFocusListener);
      mInputFieldProjectAddressCountry.addFocusListener(pFocusListener);
      mInputFieldProjectAddressZIP.addFocusListener(pFocusListener);
      mInputFieldProjectAddressLocation.addFocusListener(pFocusListener);
      
      // Auftragsdaten
      mInputFieldOrderBuildingPart.addFocusListener(pFocusListener);
      mInputFieldOrderPlanNumber.addFocusListener(pFocusListener);
      mInputFieldOrderListNumber.addFocusListener(pFocusListener);
      mInputFieldOrderNumberOfLists.addFocusListener(pFocusListener);
      mInputFieldOrderExpert.addFocusListener(pFocusListener);
      mInputFieldOrderDeliveryDate.addFocusListener(pFocusListener);
   }   
 
   /**
    * Finales Init des Panels
    * Gleicht die Zeilenzahl beider Spalten an und fuegt bei
    * vorhandenen Pflichtfeldern die Legende hinzu.
    *
    */
   
   public void finalInitialization() {
      
      // This equalizes the two grids so both columns split into the same number of rows and their
      // lines stay level. For example, 6 left rows and 3 right rows set the right grid to 6, and
      // its last 3 slots stay empty. Call it once, after all add methods: rows added later are not
      // equalized, and the legend appears only if a mandatory field was registered before this
      // call.
      int rowsLeft = mLayoutLeft.getRows();
      int rowsRight = mLayoutRight.getRows();
      
      if (rowsLeft > rowsRight) {
         mLayoutRight.setRows(rowsLeft);
      }
      else if (rowsLeft < rowsRight) {
         mLayoutLeft.setRows(rowsRight);
      }
      
      // BorderLayout.SOUTH holds one component, so a repeated call replaces the legend panel
      // instead of adding a second one.
      if (mMandatoryFieldList.size() > 0) {
         JPanel legendPanel = new JPanel();
         legendPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
         legendPanel.setBorder(new EmptyBorder(10, 10, 0, 0));
         legendPanel.add(mMandatoryLegend);
         add(legendPanel, BorderLayout.SOUTH);
      }
   }      

   /**
    * Hinzufuegen eines Felds mit Label
    * Mit dieser Methode kann ein beliebiges Ausgabefeld mit Label
    * hinzugefuegt werden.
    * Die verwendete Spalte entspricht der ersten Spalte.
    * 
    * Ein JLabel muss immer vorhanden sein!
    * @param pLabel Label der Komponente
    * @param pComponent Komponente (i.d.R. ein JTextField)
    * @param pIsMandatory Flag, ob dieses Feld ein Pflichtfeld ist
    */
   
   public void addField(JLabel pLabel, JComponent pComponent, boolean pIsMandatory) {
      addField(COLUMN_LEFT, pLabel, pComponent, pIsMandatory);
   }

   /**
    * Hinzufügen eines Eingabefeldes in der ersten Spalte
    * 
    * @param pLabel Label (Beschriftung)
    * @param pTextField Erfassungsfeld
    */
   
   public void addField(JLabel pLabel, AInputField pTextField) {
      // Whether the field is mandatory is taken from the field at this moment.
      addField(COLUMN_LEFT, pLabel, pTextField, pTextField.isMandatory());
   }

   /**
    * Hinzufuegen eines Felds mit Label
    * Mit dieser Methode kann ein beliebiges Ausgabefeld mit Label
    * hinzugefuegt werden.
    * 
    * Ein JLabel muss immer vorhanden sein!
    * @param pColumn Zu verwendene Spalte
    * @param pLabel Label der Komponente
    * @param pComponent Komponente (i.d.R. ein JTextField)
    * @param pIsMandatory Flag, ob dieses Feld ein Pflichtfeld ist
    */

   public void addField(int pColumn, JLabel pLabel, JComponent pComponent, boolean pIsMandatory) {
      JPanel labelPanel = null;
      JPanel fieldPanel = null;

      if (pColumn == COLUMN_LEFT) {
         int rows = mLayoutLeft.getRows();
         // This one setRows covers both left panels because they share the layout. It must run
         // before the two adds below, each of which puts one component into its panel.
         mLayoutLeft.setRows(++rows);
         
         labelPanel = mLabelPanelLeft;
         fieldPanel = mFieldPanelLeft;          
      }
      else {
         int rows = mLayoutRight.getRows();
         // This follows the same rule as the left column. Every column value other than
         // COLUMN_LEFT, COLUMN_BOTH included, lands here.
         mLayoutRight.setRows(++rows);
         
         labelPanel = mLabelPanelRight;
         fieldPanel = mFieldPanelRight;          
      }
      
      // Aufbau des Panels
      if (pIsMandatory) {         
         pLabel.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
         pLabel.setFont(AConstants.FONT_DIALOG_BOLD_12);
         
         JLabel starLabel = new JLabel(" *)");
         JPanel newLabelPanel = new JPanel();
         newLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
         newLabelPanel.add(pLabel);
         newLabelPanel.add(starLabel);
         labelPanel.add(newLabelPanel);
         
         // Only mandatory components get this panel as their KeyListener, so keyReleased
         // validation runs for these alone. keyReleased casts its source to AInputField, so a
         // mandatory component of any other type would throw ClassCastException there.
         pComponent.addKeyListener(this);
         registerMandatoryComponent(pComponent);
         
      }
      else {
         labelPanel.add(pLabel);
      }
      fieldPanel.add(pComponent);
   }

   /**
    * Fügt in der ersten Spalte ein Label und zwei AInputFields ein.
    * 
    * @param pLabel Label
    * @param pTextField1 Erstes Eingabefeld
    * @param pDelimiter Trenner zwischen den Eingabefelder
    * @param pTextField2 Zweites Eingabefeld
    */
   
   public void addField(JLabel pLabel, AInputField pTextField1, String pDelimiter, 
                        AInputField pTextField2) {
      addField(pLabel, pTextField1, pDelimiter, pTextField2, null);
   }
   
   /**
    * Fügt jeweils in der ersten Spalte ein Label und zwei AInputFields
    * ein. Optional kann noch ein Command hinzugefügt werden.
    * 
    * @param pLabel Label
    * @param pTextField1 Erstes Eingabefeld
    * @param pDelimiter Trenner zwischen den Eingabefelder
    * @param pTextField2 Zweites Eingabefeld
    * @param pCommand Evtl hinzuzufügendes Command
    */
   
   public void addField(JLabel pLabel, AInputField pTextField1, String pDelimiter, 
                        AInputField pTextField2, ACommand pCommand) {
      
      // Eingefuegt wird immer in der ersten Reihe
      int rows = mLayoutLeft.getRows();
      // This overload always uses the left column.
      mLayoutLeft.setRows(++rows);
      
      // Aufbau des Labelpanels
      if ((pTextField1 != null && pTextField1.isMandatory()) || 
          (pTextField2 != null && pTextField2.isMandatory())) {
         
         pLabel.setFont(AConstants.FONT_DIALOG_BOLD_12);
         
         JLabel starLabel = new JLabel(" *)");
         JPanel newLabelPanel = new JPanel();
         newLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
         newLabelPanel.add(pLabel);
         newLabelPanel.add(starLabel);
         mLabelPanelLeft.add(newLabelPanel);
      }
      else {
         mLabelPanelLeft.add(pLabel);
      }
      
      // Aufbau des Feldpanels
      JPanel newFieldPanel = new JPanel();
      newFieldPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 1));
      if (pTextField1 != null) {
         newFieldPanel.add(pTextField1);
         mFieldPanelLeft.add(newFieldPanel);
         if (pTextField1.isMandatory()) {
            registerMandatoryComponent(pTextField1);
         }
      }
      
      // Label fuer Trennzeichen
      if (pDelimiter != null) {
         JLabel label = new JLabel(pDelimiter);
         newFieldPanel.add(label);
      }
      
      // ZweitesFeld
      if (pTextField2 != null) {
         newFieldPanel.add(pTextField2);
         if (pTextField2.isMandatory()) {
            registerMandatoryComponent(pTextField2);
         }
      }
      
      // Hinzufügen des Commands
      if (pCommand != null) {
         // The command appears as a 20x20 button after the fields.
         AToolBarButton buttonChooseDate = new AToolBarButton(pCommand);
         buttonChooseDate.setPreferredSize(new Dimension(20, 20));
         newFieldPanel.add(buttonChooseDate);
      }
   }
   
   /**
    * Hinzufuegen eines Feldes mit Label
    * 
    * @param pLabel Label der Komponente
    * @param pArgs Einzelne Komponenten und Beschriftungen
    */
   
   public void addField(JLabel pLabel, Object[] pArgs) {
      
      // Eingefuegt wird immer in der ersten Reihe
      int rows = mLayoutLeft.getRows();
      mLayoutLeft.setRows(++rows);
      
      // Eingabepanel der Reihe
      JPanel newFieldPanel = new JPanel();
      newFieldPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 1));
      // The field panel joins the grid first, and the label is added after the loop. This still
      // puts one component into each panel for the row.
      mFieldPanelLeft.add(newFieldPanel);
      
      // Felder hinzufügen
      boolean isMandatory = false;
      int argSize = pArgs.length;
      for (int ii = 0; ii < argSize; ii++) {
         // Elements other than AInputField, String, ACommand and AButton are skipped without
         // error. The row counts as mandatory if any of its input fields is, and each mandatory
         // field is registered on its own.
         if (pArgs[ii] instanceof AInputField) {
            AInputField inputField = (AInputField) pArgs[ii];
            if (inputField.isMandatory()) {
               isMandatory = true;
               inputField.addKeyListener(this);
               registerMandatoryComponent(inputField);
            }
            newFieldPanel.add(inputField);
         }
         else if (pArgs[ii] instanceof java.lang.String) {
            JLabel label = new JLabel((String) pArgs[ii]);
            newFieldPanel.add(label);
         }
         else if (pArgs[ii] instanceof ACommand) {
            ACommand cmd = (ACommand) pArgs[ii];
            AToolBarButton buttonChooseDate = new AToolBarButton(cmd);
            cmd.setComponent(buttonChooseDate);
            buttonChooseDate.setPreferredSize(new Dimension(20, 20));
            newFieldPanel.add(buttonChooseDate);            
         }
         else if (pArgs[ii] instanceof AButton) {
            newFieldPanel.add((AButton)pArgs[ii]);
         }
      }
      
      // Label erzeugen
      if (isMandatory) {
         
         pLabel.setPreferredSize(new Dimension(FIELD_WIDTH, 22));
         pLabel.setFont(AConstants.FONT_DIALOG_BOLD_12);
         
         JLabel starLabel = new JLabel(" *)");
         JPanel newLabelPanel = new JPanel();
         newLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
         newLabelPanel.add(pLabel);
         newLabelPanel.add(starLabel);
         mLabelPanelLeft.add(newLabelPanel);
      }
      else {
         mLabelPanelLeft.add(pLabel);
      }
   }
   
   /**
    * Hinzufuegen einer Komponente mit Label ueber mehrere Zeilen
    * (z.B. eine Tabelle) am Ende des Panels.
    * @param pColumn Zu verwendene Spalte
    * @param pLabel Label der Komponente
    * @param pComponent Komponente (z.B. eine Tabelle)
    * @param pIsMandatory Flag, ob dieses Feld ein Pflichtfeld ist
    */

   public void addTable(int pColumn, JLabel pLabel, JComponent pComponent, boolean pIsMandatory) {

      // Each table appends four rows: a 5dlu gap, a 3px strip, a pref row for the label and a
      // 0:grow row. After the first call the builder holds 5 rows, so row is 4. A left or
      // full-width component then starts at row 3 and spans rows 3 to 5.
      mPanelBuilder.appendRow("5dlu");
      mPanelBuilder.appendRow("3px");
      mPanelBuilder.appendRow("pref");
      mPanelBuilder.appendRow("0:grow");
      mPanelBuilder.nextLine(2);

      // The 0:grow row is always the last one, so row is always the pref row that was just
      // appended.
      int row = mPanelBuilder.getRowCount() - 1;
      CellConstraints cc = new CellConstraints();
      // A span of 6 from column 3 reaches the grow column 8, and a span of 5 ends at column 7.
      if (pColumn == COLUMN_FILL) {
         mPanelBuilder.add(pLabel, cc.xy(1, row));
         mPanelBuilder.add(pComponent, cc.xywh(3, row - 1, 6, 3));
      }
      else if (pColumn == COLUMN_BOTH) {
         mPanelBuilder.add(pLabel, cc.xy(1, row));
         mPanelBuilder.add(pComponent, cc.xywh(3, row - 1, 5, 3));
      }
      else if (pColumn == COLUMN_LEFT) {
         mPanelBuilder.add(pLabel, cc.xy(1, row));
         mPanelBuilder.add(pComponent, cc.xywh(3, row - 1, 1, 3));
      }
      else {
         // Any other column value puts the label in column 5 and the component in column 7. The
         // component starts on the label row and spans only the pref and grow rows.
         mPanelBuilder.add(pLabel, cc.xy(5, row));
         mPanelBuilder.add(pComponent, cc.xywh(7, row, 1, 2));
      }
   }
   
   /**
    * Erzeugt in der nächsten Linie einen Zwischenraum
    * 
    * @param pColumn Spalte, in der der Zwischenraum erzeugt werden soll
    */
   
   public void addSeparator(int pColumn) {

      JPanel labelPanel = null;
      JPanel fieldPanel = null;

      if (pColumn == COLUMN_LEFT) {
         int rows = mLayoutLeft.getRows();
         mLayoutLeft.setRows(++rows);
         
         labelPanel = mLabelPanelLeft;
         fieldPanel = mFieldPanelLeft;          
      }
      else {
         int rows = mLayoutRight.getRows();
         mLayoutRight.setRows(++rows);
         
         labelPanel = mLabelPanelRight;
         fieldPanel = mFieldPanelRight;          
      }
      
      // The blank labels fill one slot in each panel so that the shared row count stays matched.
      labelPanel.add(new JLabel(" "));
      fieldPanel.add(new JLabel(" "));
   }
   
   /**
    * Erfassen der Komponente in der Liste der Mandatory Components.
    * 
    * @param pComponent Zu überwachende Komponente
    */
   
   private void registerMandatoryComponent(JComponent pComponent) {

      mMandatoryFieldList.add(pComponent);
   }
   
   /**
    * Überprüft ob alle Mandatory-Felder gefüllt wurden
    * Sendet ggf. eine Meldung an die Listener
    * 
    * @return Flag, ob alle Pflichtfelder gefüllt sind
    */
   
   public boolean validateMandatoryComponents() {
      
      boolean isValid = true;
      
      // Only AInputField entries are checked, and any other registered component counts as filled.
      // The loop stops at the first empty field.
      for (JComponent component : mMandatoryFieldList) {
         if (component instanceof AInputField) {
            AInputField field = (AInputField) component;
            if (field.getText().length() == 0) {
               isValid = false;
               break;
            }
         }
      }

      // An event fires only on a change of state, so listeners see one event per transition.
      // mIsValid starts as true, so the first empty mandatory field sends true to false.
      if (isValid != mIsValid) {
         // Fire property change;
         mChangeSupport.firePropertyChange("fieldValidation", mIsValid, isValid);
         mIsValid = isValid;
      }
      
      return isValid;
   }
   
   /**
    * Überprüft die Zulässigkeit des Inputfeldes
    * Im nonvalid-Fall wird ein Property-Change "fieldValidation" ausgelöst 
    * 
    * @param pInputField Zu überprüfendes Feld
    */
   
   private void validateInputField(AInputField pInputField) {
      // Non-mandatory fields never change the panel state. An empty mandatory field switches the
      // panel to invalid at once. A filled one cannot prove the others are filled, so it re-checks
      // the whole list, and only while the panel is currently invalid.
      if (pInputField.isMandatory()) {
         if (pInputField.getText().length() == 0) {
            boolean newValidateValue = false;
            if (newValidateValue != mIsValid) {
               mChangeSupport.firePropertyChange("fieldValidation", mIsValid, newValidateValue);
               mIsValid = newValidateValue;
            }            
         }
         else if (!mIsValid) {
            validateMandatoryComponents();
         }
      }
   }
   
   // ==================================================================================
    
   public void addTitleBar() {
      addTitleBar(TITLE_KEY);
   }

   /**
    * Hinzufuegen der Titelzeile
    * @param pTitleKey Titelschluessel
    */
   
   public void addTitleBar(String pTitleKey) {
      // Only the first call adds a title bar. Later calls are ignored, even with a different key.
      if (mAddressTableTitle == null) {
         mAddressTableTitle = new ATitleBar(pTitleKey);
         add(mAddressTableTitle, BorderLayout.NORTH);
      }
   }

   /**
    * Hinzufuegen des Felds ProjectName
    * @param pIsMandatory Flag, ob ein Pflichtfeld 
    */
   
   public void addProjectName(boolean pIsMandatory) {

      // setMandatory must come before addField. The two-argument addField reads isMandatory()
      // once, at add time, to choose the bold label and the star and to register the field as
      // mandatory. Changing the flag later updates neither the layout nor the mandatory list.
      mInputFieldProjectName.setMandatory(pIsMandatory);
      addField(mLabelProjectName, mInputFieldProjectName);
   }

   /**
    * Hinzufuegen des Felds ProjectNumber
    * @param pIsMandatory Flag, ob ein Pflichtfeld 
    */
   
   public void addProjectNumber(boolean pIsMandatory) {

      mInputFieldProjectNumber.setMandatory(pIsMandatory);
      addField(mLabelProjectNumber, mInputFieldProjectNumber);
   }

   /**
    * Hinzufuegen des Felds ProjectAddress
    * @param pIsMandatory Flag, ob ein Pflichtfeld 
    */
   
   public void addProjectAddress(boolean pIsMandatory) {
      // This replaces the command created with the field, so keyPressed uses the instance bound to
      // this country field and its button.
      mCommandOpenCountryList = new ACommandOpenCountryList();
      
      AButton buttonCountry = new AButton(mCommandOpenCountryList);
      buttonCountry.refreshTextStrings();
      buttonCountry.setPreferredSize(new Dimension(8, 20));
      buttonCountry.setBorderPainted(false);

      mCommandOpenCountryList.setCountryInputField(mInputFieldProjectAddressCountry);
      mCommandOpenCountryList.setComponent(buttonCountry);
      
      // One flag makes country, ZIP and location either all mandatory or all optional.
      mInputFieldProjectAddressCountry.setMandatory(pIsMandatory);
      mInputFieldProjectAddressZIP.setMandatory(pIsMandatory);
      mInputFieldProjectAddressLocation.setMandatory(pIsMandatory);
      
      // A mandatory country field gets this panel as KeyListener in addField, otherwise only the
      // arrow key handling is attached here.
      if (!pIsMandatory) {
         mInputFieldProjectAddressCountry.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
               AProjectDataPanel.this.keyPressed(e);
            }
         });
      }
      
      // Array order is display order: the country field, the country button, "-", the ZIP, " / "
      // and the location. The Strings are shown as labels.
      Object args[] = 
         {mInputFieldProjectAddressCountry, buttonCountry, 
          "-", mInputFieldProjectAddressZIP, 
          " / ", mInputFieldProjectAddressLocation};
      addField(mLabelProjectAddress, args);
   }
   
   /**
    * Hinzufuegen des Felds ProjectCreationDate 
    */
   
   public void addProjectCreationDate() {

      addField(mLabelProjectCreationDate, mInputFieldProjectCreationDate);
   }

   /**
    * Hinzufuegen des Felds ProjectChangedDate 
    */
   
   public void addProjectChangedDate() {

      addField(mLabelProjectChangedDate, mInputFieldProjectChangedDate);
   }
   
   /**
    * Hinzufuegen des Felds ProjectType 
    */
   
   public void addProjectType() {

      addField(COLUMN_RIGHT, mLabelProjectType, mComboBoxProjectType, false);
   }
   
   /**
    * Hinzufuegen des Felds ProjectArt 
    */
   
   public void addProjectArt() {

      addField(COLUMN_RIGHT, mLabelProjectArt, mComboBoxProjectArt, false);
   }
   
   /**
    * Hinzufuegen des Felds ProjectStatus 
    */
   
   public void addProjectStatus() {

      addField(COLUMN_RIGHT, mLabelProjectStatus, mComboBoxProjectStatus, false);
   }
   
   /**
    * Hinzufuegen des Felds ProjectPersonalExtern 
    * Pflichtfeld nicht möglich
    * 
    * @param pComponent Die hinzuzufuegende Komponente
    */
   
   public void addProjectPersonalExtern(JComponent pComponent) {

      addTable(COLUMN_FILL, mLabelProjectPersonalExtern, pComponent, false);
   }
   
   /**
    * Hinzufuegen des Felds OrderBuildingPart 
    * @param pIsMandatory Flag, ob ein Pflichtfeld 
    */
   
   public void addOrderBuildingPart(boolean pIsMandatory) {
      // A blank row is added above the building part, so the order block starts after a gap in the
      // left column.
      addSeparator(COLUMN_LEFT);
      mInputFieldOrderBuildingPart.setMandatory(pIsMandatory);
      addField(mLabelOrderBuildingPart, mInputFieldOrderBuildingPart);
   }
   
   /**
    * Hinzufuegen des Felds OrderListNumber 
    * @param pIsMandatory Flag, ob ein Pflichtfeld 
    */
   
   public void addOrderListNumber(boolean pIsMandatory) {

      mInputFieldOrderListNumber.setMandatory(pIsMandatory);
      addField(mLabelOrderListNumber, mInputFieldOrderListNumber);
   }
   
   /**
    * Hinzufuegen des Felds OrderNumberOfLists 
    * Pflichtfeld nicht sinnvoll
    */
   
   public void addOrderNumberOfLists() {
      
      addField(mLabelOrderNumberOfLists, mInputFieldOrderNumberOfLists);
   }
   
   /**
    * Hinzufuegen des Felds OrderPlanNumber 
    * @param pIsMandatory Flag, ob ein Pflichtfeld 
    */
   
   public void addOrderPlanNumber(boolean pIsMandatory) {

      mInputFieldOrderPlanNumber.setMandatory(pIsMandatory);
      addField(mLabelOrderPlanNumber, mInputFieldOrderPlanNumber);
   }
   
   /**
    * Hinzufuegen des Felds OrderExpert 
    * Pflichtfeld nicht sinnvoll
    */
   
   public void addOrderExpert() {

      addField(mLabelOrderExpert, mInputFieldOrderExpert);
   }
   
   /**
    * Hinzufuegen des Felds OrderDeliveryDate mit Datumsauswahl
    */
   
   public void addOrderDeliveryDate() {

      ACommandChooseDate commandChooseDate = new ACommandChooseDate();
      commandChooseDate.setDateInputField(mInputFieldOrderDeliveryDate);
      addField(mLabelOrderDeliveryDate, mInputFieldOrderDeliveryDate, null, null, 
               commandChooseDate);
   }
   
   /**
    * Hinzufuegen des Felds OrderCreationDate 
    * Pflichtfeld nicht sinnvoll
    */
   
   public void addOrderCreationDate() {

      addField(mLabelOrderCreationDate, mInputFieldOrderCreationDate, null, null);
   }

   /**
    * Setzen der anzuzeigenden Projektdaten
    * @param pProject Projekt
    */
   
   public void setFields(ASimpleProject pProject) {

      setProjectName(pProject.getProjectName());
      setProjectNumber(pProject.getProjectNumber());
      setProjectAddressCountry(pProject.getAddressCountryId());
      setProjectAddressZIP(pProject.getAddressZIP());
      setProjectAddressLocation(pProject.getAddressLocation());
      setProjectCreationDate(pProject.getDate());
      setProjectChangedDate(pProject.getChangedDate());
      setProjectType(pProject.getProjectTypeId());
      setProjectArt(pProject.getProjectArtId());
      setProjectStatus(pProject.getProjectStatusId());

      // Order fields are filled only for an ADefaultProject. For a plain ASimpleProject they keep
      // whatever they showed before.
      if (pProject instanceof ADefaultProject) {
         ADefaultProject defaultProject = (ADefaultProject) pProject;
         
         setOrderBuildingPart(defaultProject.getBuildingPart());
         setOrderPlanNumber(defaultProject.getPlanNumber());
         setOrderListNumber(defaultProject.getListNumber());
         setOrderNumberOfLists(defaultProject.getNumberOfLists());
         setOrderExpert(defaultProject.getExpert());
         setOrderDeliveryDate(defaultProject.getDeliveryDate());
      }
      // The order creation date shows the project date, the same value that the project creation
      // date field shows.
      setOrderCreationDate(pProject.getDate());
      // This reset comes after the setters so that freshly loaded data counts as unchanged. The
      // setters themselves never touch mChanged.
      mChanged = false;
   }
   
   /**
    * Auslesen der Auftragsdaten
    * @param pProject Projekt
    */
   
   public void getFields(ASimpleProject pProject) {
      
      pProject.setProjectName(getProjectName());
      pProject.setProjectNumber(getProjectNumber());
      pProject.setAddressCountryId(getProjectAddressCountryId());
      pProject.setAddressZIP(getProjectAddressZIP());
      pProject.setAddressLocation(getProjectAddressLocation());
      
      pProject.setProjectTypeId(getProjectType());
      pProject.setProjectArtId(getProjectArt());
      pProject.setProjectStatusId(getProjectStatus());
      
      if (pProject instanceof ADefaultProject) {
         ADefaultProject defaultProject = (ADefaultProject) pProject;
         defaultProject.setBuildingPart(getOrderBuildingPart());
         defaultProject.setPlanNumber(getOrderPlanNumber());
         defaultProject.setListNumber(getOrderListNumber());
         defaultProject.setNumberOfLists(getOrderNumberOfLists());
         defaultProject.setExpert(getOrderExpert());
         defaultProject.setDeliveryDate(getOrderDeliveryDate());
      }
      // Only the order creation date is written back as the project date. The project creation and
      // changed date fields are for display and are not read here.
      pProject.setDate(getOrderCreationDate());
   }
   
   /**
    * Anzeigen des Projektnamens
    * Der Wert kann leer sein.
    * 
    * @param pProjectName Anzuzeigender Projektname. 
    */
   
   public void setProjectName(String pProjectName) {

      mInputFieldProjectName.setText(pProjectName);
      validateInputField(mInputFieldProjectName);
   }
   
   /**
    * Auslesen des Projektnamens
    * 
    * @return Der Projektname
    */
   
   public String getProjectName() {
      return mInputFieldProjectName.getText();
   }
   
   /**
    * Anzeigen der Projektnummer
    * Der Wert kann leer sein.
    * 
    * @param pProjectNumber Anzuzeigende Projektnummer. 
    */
   
   public void setProjectNumber(String pProjectNumber) {

      mInputFieldProjectNumber.setText(pProjectNumber);
      validateInputField(mInputFieldProjectNumber);
   }

   /**
    * Auslesen der Projektnummer
    * 
    * @return Die Projektnummer
    */
   
   public String getProjectNumber() {
      return mInputFieldProjectNumber.getText();
   }
   
   /**
    * Anzeigen des Landes. 
    * Angezeigt wird das Land als Landscode.
    * 
    * @param pCountryId ID des Landes;
    */
   
   public void setProjectAddressCountry(int pCountryId) {

      // The id is shown as the country code returned by Land.getCountryCode.
      mInputFieldProjectAddressCountry.setText(Land.getCountryCode(pCountryId));
      validateInputField(mInputFieldProjectAddressCountry);
   }
   
   /**
    * Auslesen des Landes
    * 
    * @return Die ID des Landes
    */
   
   public int getProjectAddressCountryId() {
      // The text is read as typed. focusLost upper-cases it only when the country field itself is
      // left.
      return Land.getLandId(mInputFieldProjectAddressCountry.getText());
   }

   /**
    * Anzeigen der Zip 
    * Der Wert kann leer sein.
    * 
    * @param pZIP Anzuzeigende ZIP des Projekts 
    */
   
   public void setProjectAddressZIP(String pZIP) {

      mInputFieldProjectAddressZIP.setText(pZIP);
      validateInputField(mInputFieldProjectAddressZIP);
   }
   
   /**
    * Auslesen der ZIP des Projekts
    * 
    * @return Die ZIP des Projekts
    */
   
   public String getProjectAddressZIP() {
      return mInputFieldProjectAddressZIP.getText();
   }

   /**
    * Anzeigen der Ortschaft des Projekts
    * Der Wert kann leer sein.
    * 
    * @param pLocation Anzuzeigende Ortschaft des Projekts 
    */
   
   public void setProjectAddressLocation(String pLocation) {

      mInputFieldProjectAddressLocation.setText(pLocation);
      validateInputField(mInputFieldProjectAddressLocation);
   }
   
   /**
    * Auslesen der Ortschaft des Projekts
    * 
    * @return Die Ortschaft des Projekts
    */
   
   public String getProjectAddressLocation() {
      return mInputFieldProjectAddressLocation.getText();
   }
   
   /**
    * Anzeigen des Erstelldatums des Projekts
    * 
    * @param pCreationDate Anzuzeigendes Datum
    */
   
   public void setProjectCreationDate(String pCreationDate) {

      mInputFieldProjectCreationDate.setText(pCreationDate);
      validateInputField(mInputFieldProjectCreationDate);
   }
   
   /**
    * Auslesen des Erstelldatums des Projekts
    * 
    * @return Das Erstelldatums des Projekts
    */
   
   public String getProjectCreationDate() {
      return mInputFieldProjectCreationDate.getText();
   }
   
   /**
    * Anzeigen des Aenderungsdatums des Projekts
    * 
    * @param pChangedDate Anzuzeigendes Datum
    */
   
   public void setProjectChangedDate(String pChangedDate) {

      mInputFieldProjectChangedDate.setText(pChangedDate);
      validateInputField(mInputFieldProjectChangedDate);
   }

   /**
    * Auslesen des Aenderungsdatums des Projekts
    * 
    * @return Das Aenderungsdatum des Projekts
    */
   
   public String getProjectChangedDate() {
      return mInputFieldProjectChangedDate.getText();
   }
   
   /**
    * Setzen des Projekttyps
    * @param pTypeId TypId des Projekts 
    */
   
   public void setProjectType(int pTypeId) {

      // The id is used as an array index, so it must lie within PROJECT_TYPES or this throws
      // ArrayIndexOutOfBoundsException. Ids round-trip through getProjectType only because an id
      // equals its position in the array.
      mComboBoxProjectType.setSelectedItem(ALibProjectKeys.PROJECT_TYPES[pTypeId]);
   }
   
   /**
    * Auslesen des Projekttyps
    * @return TypId des Projekts
    */
   
   public int getProjectType() {
      // JComboBox returns -1 when nothing is selected.
      return mComboBoxProjectType.getSelectedIndex();
   }

   /**
    * Setzen der Projektart
    * @param pArtId ArtId des Projekts 
    */
   
   public void setProjectArt(int pArtId) {

      // The id must lie within PROJECT_ARTS, and it equals the item's position there.
      mComboBoxProjectArt.setSelectedItem(ALibProjectKeys.PROJECT_ARTS[pArtId]);
   }
   
   /**
    * Auslesen der Projektart
    * @return ArtId des Projekts
    */
   
   public int getProjectArt() {
      return mComboBoxProjectArt.getSelectedIndex();
   }

   /**
    * Setzen des Projektstatus
    * @param pStatusId StatusId des Projekts 
    */
   
   public void setProjectStatus(int pStatusId) {

      // The id must lie within PROJECT_STATUS, and it equals the item's position there.
      mComboBoxProjectStatus.setSelectedItem(ALibProjectKeys.PROJECT_STATUS[pStatusId]);
   }
   
   /**
    * Auslesen des Projektstatus
    * @return StatusId des Projekts
    */
   
   public int getProjectStatus() {
      return mComboBoxProjectStatus.getSelectedIndex();
   }
   
   // Felder des Auftrags
   
   /**
    * Setzen des Gebaeudeteils
    * @param pBuildingPart Gebaeudeteils 
    */
   
   public void setOrderBuildingPart(String pBuildingPart) {

      mInputFieldOrderBuildingPart.setText(pBuildingPart);
      validateInputField(mInputFieldOrderBuildingPart);
   }
   
   /**
    * Auslesen des Gebaeudeteils
    * @return Der Gebaeudeteils
    */
   
   public String getOrderBuildingPart() {
      return mInputFieldOrderBuildingPart.getText();
   }

   /**
    * Setzen der Plannummer
    * @param pPlanNumber Die Plannummer
    */
   
   public void setOrderPlanNumber(String pPlanNumber) {

      mInputFieldOrderPlanNumber.setText(pPlanNumber);
      validateInputField(mInputFieldOrderPlanNumber);
   }
   
   /**
    * Auslesen der Plannummer
    * @return Die Plannummer
    */
   
   public String getOrderPlanNumber() {
      return mInputFieldOrderPlanNumber.getText();
   }

   /**
    * Setzen der Journalnummer
    * @param pListNumber Journalnummer 
    */
   
   public void setOrderListNumber(String pListNumber) {

      mInputFieldOrderListNumber.setText(pListNumber);
      validateInputField(mInputFieldOrderListNumber);
   }
   
   /**
    * Auslesen der Journalnummer
    * @return Journalnummer
    */
   
   public String getOrderListNumber() {
      return mInputFieldOrderListNumber.getText();
   }

   /**
    * Setzen der Anzahl Journale
    * @param pNumberOfLists Anzahl Journale
    */
   
   public void setOrderNumberOfLists(int pNumberOfLists) {

      mInputFieldOrderNumberOfLists.setValue(pNumberOfLists);
      validateInputField(mInputFieldOrderNumberOfLists);
   }
   
   /**
    * Auslesen der Anzahl Journale
    * @return Anzahl Journale
    */
   
   public int getOrderNumberOfLists() {
      return mInputFieldOrderNumberOfLists.getIntegerValue();
   }

   /**
    * Setzen eines Auftragsdatum
    * @param pDeliveryDate DeliveryDate 
    */
   
   public void setOrderDeliveryDate(String pDeliveryDate) {

      mInputFieldOrderDeliveryDate.setText(pDeliveryDate);
      validateInputField(mInputFieldOrderDeliveryDate);
   }
   
   /**
    * Auslesen des Auftragsdatums
    * @return DeliveryDate 
    */
   
   public String getOrderDeliveryDate() {
      return mInputFieldOrderDeliveryDate.getText();
   }

   /**
    * Setzen der Fachleute
    * @param pExpert Fachleute 
    */
   
   public void setOrderExpert(String pExpert) {

      mInputFieldOrderExpert.setText(pExpert);
      validateInputField(mInputFieldOrderExpert);
   }
   
   /**
    * Auslesen der Fachleute
    * @return Fachleute
    */
   
   public String getOrderExpert() {
      return mInputFieldOrderExpert.getText();
   }

   /**
    * Setzen des Erstelldatums
    * @param pCreationDate CreationDate 
    */
   
   public void setOrderCreationDate(String pCreationDate) {

      mInputFieldOrderCreationDate.setText(pCreationDate);
      validateInputField(mInputFieldOrderCreationDate);
   }
   
   /**
    * Auslesen des Erstelldatums
    * @return CreationDate 
    */
   
   public String getOrderCreationDate() {
      return mInputFieldOrderCreationDate.getText();
   }
   
   /**
    * Setzen des Modus des ProjectManagers 
    * Modi: Kundennummer oder Projektnummer
    * @param pIsProjectManagerActive True = Projektmanager ist aktiv
    */
   
   public void setProjectManagerActive(boolean pIsProjectManagerActive) {
      // The value is only stored here. The project number label switches on the next textInit,
      // which runs on a text resource update.
      mIsProjectManagerActive = pIsProjectManagerActive;
   }
   
   /**
    * @return Returns the IsProjectManagerActive.
    */
   public boolean isProjectManagerActive() {
      return mIsProjectManagerActive;
   }

   /**
    * @param pProjectDataMode Zu setzender Modus.
    */
   public void setProjectDataMode(int pProjectDataMode) {
      mProjectDataMode = pProjectDataMode;
   }
   
   /**
    * @return Returns the mProjectDataMode.
    */
   public int getProjectDataMode() {
      return mProjectDataMode;
   }

   /**
    * @param pOrderDataMode mode to set.
    */
   public void setOrderDataMode(int pOrderDataMode) {
      mOrderDataMode = pOrderDataMode;
   }
   
   /**
    * @return Returns the OrderDataMode.
    */
   public int getOrderDataMode() {
      return mOrderDataMode;
   }
   
   /**
    * Setzt alle Projektdaten als read only dar.
    */
   public void setProjectDatasViewable() {
      setProjectDatasEditable(false);
      setProjectDataMode(DATA_MODE_VIEW);
   }
   
   /**
    * Setzt alle Projektdaten in einen editierbarer Lage.
    * 
    * @param pProjectDataMode Darzustellender Modus
    */
   public void setProjectDatasEditable(int pProjectDataMode) {
      // DATA_MODE_VIEW locks the fields. Any other value enables them and is stored as the mode.
      if (pProjectDataMode == DATA_MODE_VIEW) {
         setProjectDatasViewable();
      }
      else {
         setProjectDatasEditable(true);
         setProjectDataMode(pProjectDataMode);
      }
   }

   /**
    * Enables / disables all project data gui elements
    * 
    * @param pIsProjectEditable Enable / disable
    */
   
   private void setProjectDatasEditable(boolean pIsProjectEditable) {

      // The creation and changed dates are not toggled here, so they stay read-only as set in
      // buildProjectDataPanel.
      mInputFieldProjectName.setEditable(pIsProjectEditable);
      mInputFieldProjectNumber.setEditable(pIsProjectEditable);
      
      mInputFieldProjectAddressCountry.setEditable(pIsProjectEditable);
      mInputFieldProjectAddressZIP.setEditable(pIsProjectEditable);
      mInputFieldProjectAddressLocation.setEditable(pIsProjectEditable);
      
      mComboBoxProjectType.setEnabled(pIsProjectEditable);
      mComboBoxProjectArt.setEnabled(pIsProjectEditable);
      mComboBoxProjectStatus.setEnabled(pIsProjectEditable);
   }

   /**
    * Setzt alle Auftragsdaten als read only dar.
    */
   
   public void setOrderDatasViewable() {
      setOrderDatasEditable(false);
      setOrderDataMode(DATA_MODE_VIEW);
   }
   
   /**
    * Setzt alle Auftragsdaten in einen editierbarer Lage.
    * 
    * @param pOrderDataMode Darzustellender Modus
    */
   
   public void setOrderDatasEditable(int pOrderDataMode) {
      // This enables the order fields for every value, DATA_MODE_VIEW included. Only
      // setOrderDatasViewable locks them.
      setOrderDatasEditable(true);
      setOrderDataMode(pOrderDataMode);
   }
   
   /**
    * Enables / disables all order data gui elements
    * 
    * @param pIsOrderEditable Enable / disable
    */

   private void setOrderDatasEditable(boolean pIsOrderEditable) {
      // The order creation date is not toggled here and stays read-only.
      mInputFieldOrderBuildingPart.setEditable(pIsOrderEditable);
      mInputFieldOrderPlanNumber.setEditable(pIsOrderEditable);
      mInputFieldOrderListNumber.setEditable(pIsOrderEditable);
      mInputFieldOrderNumberOfLists.setEditable(pIsOrderEditable);
      mInputFieldOrderExpert.setEditable(pIsOrderEditable);
      mInputFieldOrderDeliveryDate.setEditable(pIsOrderEditable);
   }
   
   /**
    * setzt den Fokus auf das erste Feld
    */
   
   public void setFocusToProjectName() {
      mInputFieldProjectName.requestFocus();
   }

   /**
    * setzt den Fokus auf das Gebaeudeteil
    */
   
   public void setFocusToBuildingPart() {
      // As a focus cycle root, the panel keeps Tab traversal cycling among its own components,
      // starting from the building part.
      setFocusCycleRoot(true);
      mInputFieldOrderBuildingPart.requestFocus();
   }
   
   /**
    * Initialisierungsmethode fuer alle Texte
    */
   
   private void textInit() {

      mLabelProjectName.setText(ATextResource.getText(PROJECT_NAME_KEY));
      if (mIsProjectManagerActive) {
         mLabelProjectNumber.setText(ATextResource.getText(PROJECT_CUSTOMER_NUMBER_KEY));
      }
      else {
         mLabelProjectNumber.setText(ATextResource.getText(PROJECT_NUMBER_KEY));
      }
      mLabelProjectAddress.setText(ATextResource.getText(PROJECT_ADDRESS_KEY));
      mLabelProjectType.setText(ATextResource.getText(PROJECT_TYPE_KEY));
      mLabelProjectArt.setText(ATextResource.getText(PROJECT_ART_KEY));
      mLabelProjectStatus.setText(ATextResource.getText(PROJECT_STATUS_KEY));
      mLabelProjectCreationDate.setText(ATextResource.getText(PROJECT_CREATION_DATE_KEY));
      mLabelProjectChangedDate.setText(ATextResource.getText(PROJECT_CHANGED_DATE_KEY));
      mLabelProjectPersonalExtern.setText(ATextResource.getText(PROJECT_PERSONAL_EXTERN_KEY));
      
      mLabelOrderBuildingPart.setText(ATextResource.getText(ORDER_BUILDING_PART_KEY));
      mLabelOrderPlanNumber.setText(ATextResource.getText(ORDER_PLAN_NUMBER_KEY));
      mLabelOrderListNumber.setText(ATextResource.getText(ORDER_LIST_NUMBER_KEY));
      mLabelOrderNumberOfLists.setText(ATextResource.getText(ORDER_NUMBER_OF_LISTS_KEY));
      mLabelOrderDeliveryDate.setText(ATextResource.getText(ORDER_DELIVERY_DATE_KEY));
      mLabelOrderExpert.setText(ATextResource.getText(ORDER_EXPERT_KEY));
      mLabelOrderCreationDate.setText(ATextResource.getText(ORDER_CREATION_DATE_KEY));
      mMandatoryLegend.setText(ATextResource.getText(MANDATORY_LEGEND_KEY));
   }

   /**
    * Hinzufuegen eines Property-Change-Listner.
    * 
    * @param pListener Der zu hinzufuegende Listener.
    */
   
   public void addPropertyChangeListener(
                  final PropertyChangeListener pListener) {
      // This overrides the Component method. Listeners added here receive this panel's own events,
      // such as "fieldValidation", and not the bound-property events that Swing fires through
      // Component.
      mChangeSupport.addPropertyChangeListener(pListener);
   }
   
   /**
    * Entfernen eines Property-Change-Listener.
    * 
    * @param pListener Der zu entfernende Listener.
    */
   
   public void removePropertyChangeListener(
                  final PropertyChangeListener pListener) {
      mChangeSupport.removePropertyChangeListener(pListener);
   }
   
   /**
    * @return Returns the mChanged.
    */
   public boolean isChanged() {
      return mChanged;
   }

   // ===================================================
   // Listeners
   // ===================================================
   
   /**
    * Keylistener fuer das Feld Projektnummer (ohne Funktion).
    */
   
   void jTextProjectNumber_keyReleased(KeyEvent pEvent) {
   }
   
 /**
  * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
  */
   public void keyPressed(KeyEvent pKeyEvent) {
      Object source = pKeyEvent.getSource();
      if (source instanceof AInputField) {
         AInputField field = (AInputField) source;
         // Pfeil nach unten im Landfeld oeffnet die Laenderauswahl
         if (field == mInputFieldProjectAddressCountry && pKeyEvent.getKeyCode() == KeyEvent.VK_DOWN) {
            mCommandOpenCountryList.doIt();
         }
      }
   }
   
 /**
  * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
  */
   
   public void keyReleased(KeyEvent pEvent) {

      // The cast holds for the components this panel registers: the listener is attached only in
      // addField(int, ...), and the panel's own callers pass AInputFields as mandatory components
      // there.
      AInputField field = (AInputField) pEvent.getSource();

      // Pruefen, ob Eingabe gueltig sind
      char key = pEvent.getKeyChar();
      for (int ii = 0; ii < ALibProjectKeys.PROJECTFILE_FORBIDDEN_CHARS.length; ii++) {
         if (key == ALibProjectKeys.PROJECTFILE_FORBIDDEN_CHARS[ii]) {

             // Piepgeräu auslösen
             Toolkit.getDefaultToolkit().beep();

             // Wert korrigieren; eingegebenes Zeichen vor dem Cursor wegnehmen;
             String text = field.getText();
             // The character just before the caret is removed if it is the typed one. The loop
             // stops at the first match, since a key event carries one character.
             int pos = field.getCaretPosition();
             if (pos > 0 && pos <= text.length() && text.charAt(pos - 1) == key) {
                field.setText(text.substring(0, pos - 1) + text.substring(pos));
                field.setCaretPosition(pos - 1);
             }
             break;
         }
      }
      
      // Fuellstatus In Listener mitteilen
      validateInputField(field);
   }   
   
 /**
  * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
  */
   
   public void keyTyped(KeyEvent pKeyEvent) {
   }

 /**
  * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
  */
   
   public void update(Observable pObservable, Object pArg) {

      textInit();
   }
   
 /**
  * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
  */
   
   public void focusGained(FocusEvent pEvent) {
      // Only the AInputFields listed in setFocusListener get this listener, so the cast holds. The
      // field receives the panel's current change state.
      AInputField source = (AInputField) pEvent.getSource();
      source.focusGained(mChanged);
   }

   /**
    * Methode wird aufgerufen, wenn ein Feld die Focus verliert.
    * Behandelt wird die erfasste PLZ-Ortschaft
    */
   
   public void focusLost(FocusEvent pEvent) {

      AInputField field = (AInputField)pEvent.getSource();
      field.getStringValueWhenFocusLost();
      String country = mInputFieldProjectAddressCountry.getText();
      
      // Konvertiert das Land in Großbuchstaben
      if (field == mInputFieldProjectAddressCountry) {
         // The code is upper-cased when the user leaves the country field. For every other field
         // the country text is read unchanged and used for the postal lookup below.
         mInputFieldProjectAddressCountry.setText(country.toUpperCase());
      }
      
      // Behandeln PLZ
      else {
         // A null result means there is no directory for that country, and ZIP and location stay
         // as typed. Leaving the ZIP field fills the location, and leaving the location field
         // fills the ZIP. Leaving any other field runs no search.
         PLZVerzeichnis plzDatabase = PLZVerzeichnis.load(country);
         if (plzDatabase != null) {
            if (field == mInputFieldProjectAddressZIP) {
               plzDatabase.searchLocation(country, mInputFieldProjectAddressZIP,
                                                   mInputFieldProjectAddressLocation);
            }
            else if (field == mInputFieldProjectAddressLocation) {
               plzDatabase.searchZIP(country, mInputFieldProjectAddressLocation,
                                              mInputFieldProjectAddressZIP);
            }
         }
      }
      // mChanged takes the flag reported by the field that has just lost focus.
      mChanged = field.getChangedFlag();
   }
}
