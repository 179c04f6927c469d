/*
 * Provides a Swing panel for entering one address and, in most display modes, the list of experts
 * (Sachbearbeiter) attached to it. The constructors pick one of four form layouts from the display
 * mode, register this panel as focus, mouse, key and text-resource listener, and load the
 * postal-code directory. setFields copies an AAddress into the text fields and rebuilds its expert
 * list; getFields and fillAddress copy the fields back. Leaving a field normalises its text,
 * cross-fills ZIP and location from the postal directory and updates the change flag.
 * setValueChanged broadcasts that flag as an ADDRESS_CHANGED property event, while the expert
 * buttons are built from command objects that receive this panel.
 */
package ch.velrerex.jALib.address.gui;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.AInputField;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.address.AAddress;
import ch.velrerex.jALib.address.AAddressDB;
import ch.velrerex.jALib.address.commands.CommandDeleteExpert;
import ch.velrerex.jALib.address.commands.CommandNewExpert;
import ch.velrerex.jALib.address.commands.CommandSaveExpert;
import ch.velrerex.jALib.address.dao.Anrede;
import ch.velrerex.jALib.address.dao.Land;
import ch.velrerex.jALib.address.dao.PLZVerzeichnis;
import ch.velrerex.jALib.address.dao.Sachbearbeiter;
import ch.velrerex.jALib.commands.ACommandOpenCountryList;
import ch.velrerex.jALib.gui.ACountryListDialog;
import ch.velrerex.jALib.swing.AButton;
import ch.velrerex.jALib.swing.ATitleBar;
import ch.velrerex.jALib.utils.AUtil;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collection;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

/**
 * Dieses Panel dient der Eingabe der Adressdaten.
 */
public class AAddressPanel 
    extends JPanel 
    implements FocusListener, MouseListener, KeyListener, Observer {
    /**
     * Resource keys resolved through ATextResource for the title and message of the
     * mandatory-field dialog in isAddressValid.
     */
    private static final String ERROR_TITLE_KEY                    = "ERROR_TITLE";
    private static final String ERROR_FILL_MANDATORY_FIELDS_KEY   = "ERROR_FILL_MANDATORY_FIELDS";
    /**
     * Keys handed to ATitleBar for the address and the expert title bars.
     */
    private static final String ADDRESS_TITLE_KEY                  = "LABEL_ADR_INPUT_TITLE";
    private static final String EXPERT_TITLE_KEY                   = "LABEL_ADR_EXPERT_INPUT_TITLE";

    /**
     * Display modes read by initComponents, textInit, setFocusListener, setFields and fillAddress.
     * Any other value selects the full address panel with a titled expert panel; that includes the
     * default 0 left by the constructors without a mode.
     */
    public static final int     MODE_REGISTRATION                  = 1;
    public static final int     MODE_INTERN                        = 2;
    public static final int     USER_DATA                          = 3;

    private static final int    FIELD_HEIGTH                       = 21;
    /**
     * Column count given to every text field.
     */
    private static final int    FIELD_COLUMNS                      = 20;

    /**
     * Property names fired through mChangeSupport: ADDRESS_CHANGED from setValueChanged(true),
     * EXPERT_CHANGED from saveExpert. Both events carry null as old and new value.
     */
    public static final String  ADDRESS_CHANGED                    = "addressChanged";
    public static final String  EXPERT_CHANGED                     = "expertChanged";
    /**
     * Component name given to the seven expert text fields, so that focusLost can tell them apart
     * and keep them out of the address change flag.
     */
    public static final String  FIELD_NAMES_EXPERT                 = "expertField";

    /**
     * The trailing numbers pair each field with its label and with the matching lines in setFields
     * and fillAddress. jTextExpert (08) is not placed in any layout built here. Its text comes
     * from setFields or from focusLost and goes back into the address in fillAddress.
     */
    AInputField                 jTextFirmSalutation                = new AInputField("", FIELD_COLUMNS);    // 01
    AInputField                 jTextFirm                          = new AInputField("", FIELD_COLUMNS);    // 02
    AInputField                 jTextFirstFirmExtension            = new AInputField("", FIELD_COLUMNS);    // 03
    AInputField                 jTextSecondFirmExtension           = new AInputField("", FIELD_COLUMNS);    // 04
    AInputField                 jTextName                          = new AInputField("", FIELD_COLUMNS);    // 05
    AInputField                 jTextSurname                       = new AInputField("", FIELD_COLUMNS);    // 06
    AInputField                 jTextNameExtension                 = new AInputField("", FIELD_COLUMNS);    // 07
    AInputField                 jTextExpert                        = new AInputField("", FIELD_COLUMNS);    // 08
    AInputField                 jTextKZ                            = new AInputField("", FIELD_COLUMNS);    // 09
    AInputField                 jTextAddress                       = new AInputField("", FIELD_COLUMNS);    // 10
    AInputField                 jTextZIP                           = new AInputField("", FIELD_COLUMNS);    // 11
    AInputField                 jTextLocation                      = new AInputField("", FIELD_COLUMNS);    // 12
    AInputField                 jTextCountryString                 = new AInputField("", FIELD_COLUMNS);    // 13
    AInputField                 jTextCountryCode                   = new AInputField("", FIELD_COLUMNS);    // 14
    AInputField                 jTextPhone                         = new AInputField("", FIELD_COLUMNS);    // 15
    AInputField                 jTextHandy                         = new AInputField("", FIELD_COLUMNS);    // 16
    AInputField                 jTextFax                           = new AInputField("", FIELD_COLUMNS);    // 17
    AInputField                 jTextFirstMail                     = new AInputField("", FIELD_COLUMNS);    // 18
    AInputField                 jTextSecondMail                    = new AInputField("", FIELD_COLUMNS);    // 19
    AInputField                 jTextSMTPServer                    = new AInputField("", FIELD_COLUMNS);    // 20
    AInputField                 jTextInternet                      = new AInputField("", FIELD_COLUMNS);    // 21
    AInputField                 jTextInternetLink1                 = new AInputField("", FIELD_COLUMNS);    // 22
    AInputField                 jTextInternetLink2                 = new AInputField("", FIELD_COLUMNS);    // 23

    // Daten für den Sachbearbeiter
    JComboBox                   jComboBoxExpertSalutation          = null;                                  // 24
    /**
     * Expert edit fields, shown only by buildExpertPanel. setExpert turns their contents into a
     * Sachbearbeiter, and getExpert fills them from one.
     */
    AInputField                 jTextExpertName                    = new AInputField("", FIELD_COLUMNS);    // 25
    AInputField                 jTextExpertSurname                 = new AInputField("", FIELD_COLUMNS);    // 26
    AInputField                 jTextExpertPhone                   = new AInputField("", FIELD_COLUMNS);    // 27
    AInputField                 jTextExpertMobile                  = new AInputField("", FIELD_COLUMNS);    // 28
    AInputField                 jTextExpertFax                     = new AInputField("", FIELD_COLUMNS);    // 29
    AInputField                 jTextExpertEMail                   = new AInputField("", FIELD_COLUMNS);    // 30
    AInputField                 jTextExpertComment                 = new AInputField("", FIELD_COLUMNS);    // 31

    /**
     * textInit sets the texts of these labels; each layout places only a subset of them.
     */
    JLabel                      jLabelFirmSalutation               = new JLabel();                          // 01
    JLabel                      jLabelFirm                         = new JLabel();                          // 02
    JLabel                      jLabelFirstFirmExtension           = new JLabel();                          // 03
    JLabel                      jLabelSecondFirmExtension          = new JLabel();                          // 04
    JLabel                      jLabelName                         = new JLabel();                          // 05
    JLabel                      jLabelSurname                      = new JLabel();                          // 06
    JLabel                      jLabelNameExtension                = new JLabel();                          // 07
    JLabel                      jLabelKZ                           = new JLabel();                          // 09
    JLabel                      jLabelAddress                      = new JLabel();                          // 10
    JLabel                      jLabelZIP                          = new JLabel();                          // 11
    JLabel                      jLabelLocation                     = new JLabel();                          // 12
    JLabel                      jLabelCountry                      = new JLabel();                          // 13
    JLabel                      jLabelPhone                        = new JLabel();                          // 15
    JLabel                      jLabelHandy                        = new JLabel();                          // 16
    JLabel                      jLabelFax                          = new JLabel();                          // 17
    JLabel                      jLabelFirstMail                    = new JLabel();                          // 18
    JLabel                      jLabelSecondMail                   = new JLabel();                          // 19
    JLabel                      jLabelSMTPServer                   = new JLabel();                          // 20
    JLabel                      jLabelInternet                     = new JLabel();                          // 21
    JLabel                      jLabelInternetLink1                = new JLabel();                          // 22
    JLabel                      jLabelInternetLink2                = new JLabel();                          // 23
    JLabel                      jLabelLanguage                     = new JLabel();                          // 24

    JLabel                      jLabelExpert                       = new JLabel();                          // 08

    // Daten für den Sachbearbeiter
    JLabel                      jLabelExpertSalutation             = new JLabel();                          // 24
    JLabel                      jLabelExpertName                   = new JLabel();                          // 25
    JLabel                      jLabelExpertSurname                = new JLabel();                          // 26
    JLabel                      jLabelExpertPhone                  = new JLabel();                          // 27
    JLabel                      jLabelExpertMobile                 = new JLabel();                          // 28
    JLabel                      jLabelExpertFax                    = new JLabel();                          // 29
    JLabel                      jLabelExpertEMail                  = new JLabel();                          // 30
    JLabel                      jLabelExpertComment                = new JLabel();                          // 31
    /**
     * Shows the legend for the ¹) marker that textInit appends to the expert name and surname
     * labels.
     */
    JLabel                      jLabelExpertLegend                 = new JLabel();                          // 32

    /**
     * These stay null in the registration and user-data modes, which build no expert panel. The
     * enable helpers further down check for null for that reason.
     */
    private AButton             mButtonDeleteExpert                = null;
    private AButton             mButtonSaveExpert                  = null;

    /**
     * Created only in buildAddressPanel, so the down-arrow shortcut in keyPressed exists only in
     * the default mode.
     */
    private ACommandOpenCountryList
                                mCommandOpenCountryList            = null;

    /**
     * Holds the experts shown for the current address. buildExpertPanel creates it, and it stays
     * null in the registration and user-data modes, which is why setFields and fillAddress check
     * both the mode and null before using it.
     */
    private DefaultListModel<Sachbearbeiter>
                                mExpertListModel                   = null;
    private JList<Sachbearbeiter>
                                mExpertList                        = null;

    /**
     * Source of ADDRESS_CHANGED and EXPERT_CHANGED. Listeners reach it through the overridden
     * addPropertyChangeListener.
     */
    private PropertyChangeSupport
                                mChangeSupport                     = new PropertyChangeSupport(this);
    /**
     * The address last passed to setFields, or the one created lazily by getFields or getAddress.
     * getFields writes the field values back into this same object.
     */
    private AAddress               mAddress                           = null;
    /**
     * The mode constructors set this before initComponents runs; the other constructors leave it
     * at 0.
     */
    private int                 mDisplayMode                       = 0;
    /**
     * True after initComponents and after clearExpert, false once getExpert has loaded a listed
     * expert into the edit fields. Callers read it through isNewExpert.
     */
    private boolean             mIsNewExpert                       = false;
    /**
     * Written only in setFields. While it is true, focusLost leaves jTextExpert unchanged.
     */
    private boolean             mIsExpertValid                     = false;
    /**
     * Address change flag. It is written only through setValueChanged and is handed to each
     * field's focusGained.
     */
    private boolean             mIsValueChanged                    = false;
    private String              mOldValue;
    /**
     * The field whose focus was lost most recently. It is null until the first focusLost, and
     * until then setFocusToLastField and requestNextFocus do nothing.
     */
    private AInputField            mLastFocusedField                  = null;


    /**
     * Registers with ATextResource first, then builds and labels the components. An exception from
     * any step is printed and not rethrown, so the caller still gets a panel, possibly only partly
     * built.
     */
    public AAddressPanel() {
        try {
            ATextResource.addObserver(this);
            initComponents();
            textInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs the same sequence as the no-argument constructor, with the display mode left at 0.
     */
    public AAddressPanel(Locale pLocale) {
        try {
            ATextResource.addObserver(this);
            initComponents();
            textInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The mode must be stored before initComponents, because both the layout choice and
     * setFocusListener read it.
     */
    public AAddressPanel(int pDisplayMode) {
        try {
            ATextResource.addObserver(this);
            mDisplayMode = pDisplayMode;
            initComponents();
            textInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs the same sequence as the mode-only constructor; the mode is again stored before
     * initComponents.
     */
    public AAddressPanel(Locale pLocale, int pDisplayMode) {
        try {
            ATextResource.addObserver(this);
            mDisplayMode = pDisplayMode;
            initComponents();
            textInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the expert sub-panel: a salutation combo box and seven fields for one expert, a save
     * button under them, then the expert list with new and delete buttons beside it, and finally
     * the legend. Labels and fields advance two rows at a time so that the 1px spacer rows lie
     * between them. With the title bar the first label is on row 5, without it on row 3.
     */
    private JPanel buildExpertPanel(
        boolean pWithTitleBar) {
        mExpertListModel = new DefaultListModel<>();
        mExpertList = new JList<>(mExpertListModel);
        // A fixed cell width keeps the list from resizing with the length of expert names.
        mExpertList.setFixedCellWidth(150);
        mExpertList.addMouseListener(this);
        mExpertList.setBackground(getBackground());

        JScrollPane scrollingList = new JScrollPane(mExpertList);
        // The small preferred height keeps the list short; the scroll pane handles longer lists.
        scrollingList.setPreferredSize(new Dimension(-1, 33));

        mButtonDeleteExpert = new AButton(new CommandDeleteExpert(this));
        mButtonDeleteExpert.refreshTextStrings();
        mButtonDeleteExpert.setPreferredSize(new Dimension(20, 20));
        mButtonDeleteExpert.setBorderPainted(false);
        // Delete starts disabled, and mouseClicked enables it once an expert has been picked.
        setDeleteExpertButtonEnabled(false);

        AButton buttonNewExpert = new AButton(new CommandNewExpert(this));
        buttonNewExpert.refreshTextStrings();
        buttonNewExpert.setPreferredSize(new Dimension(20, 20));
        buttonNewExpert.setBorderPainted(false);
        mButtonSaveExpert = new AButton(new CommandSaveExpert(this));
        mButtonSaveExpert.refreshTextStrings();
        mButtonSaveExpert.setPreferredSize(new Dimension(20, 20));
        mButtonSaveExpert.setBorderPainted(false);
        // Save starts disabled. keyReleased enables it once both expert name and surname are
        // non-empty, and mouseClicked enables it for a picked expert.
        setSaveExpertButtonEnabled(false);

        // The shared name marks these fields as expert data. focusLost checks for it and then
        // skips setValueChanged, so typing expert details alone does not mark the address as
        // changed.
        jTextExpertName.setName(FIELD_NAMES_EXPERT);
        jTextExpertSurname.setName(FIELD_NAMES_EXPERT);
        jTextExpertPhone.setName(FIELD_NAMES_EXPERT);
        jTextExpertMobile.setName(FIELD_NAMES_EXPERT);
        jTextExpertFax.setName(FIELD_NAMES_EXPERT);
        jTextExpertEMail.setName(FIELD_NAMES_EXPERT);
        jTextExpertComment.setName(FIELD_NAMES_EXPERT);
        // Only name and surname get this key listener, because keyReleased switches the save
        // button from isExpertValid, which checks just these two fields.
        jTextExpertName.addKeyListener(this);
        jTextExpertSurname.addKeyListener(this);

        // Preselects the default salutation; clearExpert restores the same one.
        jComboBoxExpertSalutation = new JComboBox<>(Anrede.getAnredeList());
        jComboBoxExpertSalutation.setSelectedItem(Anrede.getAnrede(Anrede.DEFAULT_ANREDE_ID));

        // An empty label that reserves a 20-pixel row under the delete button.
        JLabel filler = new JLabel();
        filler.setPreferredSize(new Dimension(-1, 20));

        FormLayout layout = new FormLayout(
            "0dlu pref 4dlu pref pref:grow 1dlu 20px " // horizontal
            , "pref max(1px;pref) pref 1px pref 1px pref 1px pref 1px pref 1px pref 1px pref 1px pref 1px pref 1px pref 1px pref 1px pref 1px pref 1px pref 1px pref"); // vertical
        PanelBuilder builder = new PanelBuilder(layout);
        builder.setBorder(new EmptyBorder(0, 0, 0, 0));
        CellConstraints cc = new CellConstraints();

        int row = 1;
        int col = 1;
        // The title spans all seven columns in row 1, and row 2 holds a blank spacer. Row is then
        // set to 3 so that the label column starts two rows lower.
        if (pWithTitleBar) {
            // Titelbalken
            ATitleBar titleBar = new ATitleBar(EXPERT_TITLE_KEY);
            titleBar.setIcon(AUtil.getExpertIcon());
            builder.add(titleBar, cc.xywh(col, row, 7, 1));
            row++;
            builder.addLabel(" ", cc.xy(col, row));
            row = 3;
        }

        // Spalte mit den Feldbezeichnungen
        col = 2;
        // Each += 2 skips one 1px spacer row. With the title bar the rows are: salutation 5, name
        // 7, surname 9, phone 11, mobile 13, fax 15, e-mail 17, comment 19, blank 21.
        builder.add(jLabelExpertSalutation, cc.xy(col, row += 2));
        builder.add(jLabelExpertName, cc.xy(col, row += 2));
        builder.add(jLabelExpertSurname, cc.xy(col, row += 2));
        builder.add(jLabelExpertPhone, cc.xy(col, row += 2));
        builder.add(jLabelExpertMobile, cc.xy(col, row += 2));
        builder.add(jLabelExpertFax, cc.xy(col, row += 2));
        builder.add(jLabelExpertEMail, cc.xy(col, row += 2));
        builder.add(jLabelExpertComment, cc.xy(col, row += 2));
        builder.addLabel(" ", cc.xy(col, row += 2));

        // Zurück zur ersten Zeile der Eingabefelder
        row -= 18;
        col = 4;

        builder.add(jComboBoxExpertSalutation, cc.xy(col, row += 2));
        builder.add(jTextExpertName, cc.xywh(col, row += 2, 2, 1));
        builder.add(jTextExpertSurname, cc.xywh(col, row += 2, 2, 1));
        builder.add(jTextExpertPhone, cc.xywh(col, row += 2, 2, 1));
        builder.add(jTextExpertMobile, cc.xywh(col, row += 2, 2, 1));
        builder.add(jTextExpertFax, cc.xywh(col, row += 2, 2, 1));
        builder.add(jTextExpertEMail, cc.xywh(col, row += 2, 2, 1));
        builder.add(jTextExpertComment, cc.xywh(col, row += 2, 2, 1));
        // The save button sits below the comment field (row 21 with title bar) and spans both
        // field columns.
        builder.add(mButtonSaveExpert, cc.xywh(col, row += 2, 2, 1));

        col = 2;
        // The expert-list label and the list start two rows lower (row 23 with title bar). The
        // list spans five rows: three content rows and the spacers between them.
        builder.add(jLabelExpert, cc.xy(col, row += 2));
        col += 2;
        builder.add(scrollingList, cc.xywh(col, row, 2, 5));

        col = 7;
        // The new button, the delete button and the filler take the list's first, third and fifth
        // rows in column 7, so the buttons sit beside the list.
        builder.add(buttonNewExpert, cc.xy(col, row));
        builder.add(mButtonDeleteExpert, cc.xy(col, row += 2));
        builder.add(filler, cc.xy(col, row += 2));

        // Legende
        col = 2;
        // The legend goes below the list block and spans columns 2 to 5.
        builder.add(jLabelExpertLegend, cc.xywh(col, row += 2, 4, 1));

        return builder.getPanel();
    }


    /**
     * Builds the default-mode layout: address labels in column 1, fields in columns 3 to 8, and
     * the titled expert panel in column 10 over the full height. This is the only builder that
     * creates the country-list command and its button.
     */
    private JPanel buildAddressPanel() {
        ATitleBar addressPanelTitle = new ATitleBar(ADDRESS_TITLE_KEY);
        addressPanelTitle.setIcon(AUtil.getAddressIcon());

        mCommandOpenCountryList = new ACommandOpenCountryList();
        AButton buttonCountry = new AButton(mCommandOpenCountryList);
        buttonCountry.refreshTextStrings();
        buttonCountry.setPreferredSize(new Dimension(8, 20));
        buttonCountry.setBorderPainted(false);
        // The command receives the country-code field and the button as its component. keyPressed
        // can trigger the same command from the keyboard.
        mCommandOpenCountryList.setCountryInputField(jTextCountryCode);
        mCommandOpenCountryList.setComponent(buttonCountry);

        // Prefills the default country so that PLZVerzeichnis.load(country) in focusLost has a
        // code to work with before the user types one.
        jTextCountryCode.setText(Land.getDefaultCountryCode());
        // With this listener, pressing the down arrow in the country-code field opens the country
        // list through keyPressed.
        jTextCountryCode.addKeyListener(this);
        jTextFirstMail.addKeyListener(this);

        FormLayout layout = new FormLayout(
            "pref 4dlu 20dlu pref pref 35dlu pref pref 15dlu pref" // horizontal
          , "pref pref pref 1px pref 1px pref 1px pref 1px pref 1px pref 1px pref 1px pref 1px pref 1px pref 1px 15dlu 1px 15dlu 1px 15dlu"); // vertical

        PanelBuilder builder = new PanelBuilder(layout);
        builder.setBorder(new EmptyBorder(5, 10, 5, 10));
        CellConstraints cc = new CellConstraints();

        int row = 1;
        int col = 1;
		/*
		 * Titelbalken
		 */
        builder.add(addressPanelTitle, cc.xywh(col, row, 8, 1));

        // A blank label fills row 2 as a spacer below the title.
        builder.addLabel(" ", cc.xy(col, ++row));

        /*
         * Spalte mit den Feldbezeichnungen
         */
        row = 3;
        col = 1;
        // Labels run from row 3 down to row 23 in steps of two. The location label lands on row
        // 13, the row that holds country code, ZIP and location.
        builder.add(jLabelFirmSalutation, cc.xy(col, row));
        builder.add(jLabelFirm, cc.xy(col, row += 2));
        builder.add(jLabelFirstFirmExtension, cc.xy(col, row += 2));
        builder.add(jLabelSecondFirmExtension, cc.xy(col, row += 2));
        builder.add(jLabelAddress, cc.xy(col, row += 2));
        builder.add(jLabelLocation, cc.xy(col, row += 2));
        builder.add(jLabelPhone, cc.xy(col, row += 2));
        builder.add(jLabelHandy, cc.xy(col, row += 2));
        builder.add(jLabelFax, cc.xy(col, row += 2));
        builder.add(jLabelFirstMail, cc.xy(col, row += 2));
        builder.addLabel(" ", cc.xy(col, row += 2));

        /*
         * Die Adressfelder
         */
        row = 3;
        col = 3;
        builder.add(jTextFirmSalutation, cc.xywh(col, row, 6, 1));
        builder.add(jTextFirm, cc.xywh(col, row += 2, 6, 1));
        builder.add(jTextFirstFirmExtension, cc.xywh(col, row += 2, 6, 1));
        builder.add(jTextSecondFirmExtension, cc.xywh(col, row += 2, 6, 1));
        builder.add(jTextAddress, cc.xywh(col, row += 2, 6, 1));

        // One row carries the country code, the country button, "-", ZIP, " / " and location in
        // columns 3 to 8. Together they cover the same six columns as the full-width fields.
        builder.add(jTextCountryCode, cc.xy(col, row += 2));
        builder.add(buttonCountry, cc.xy(col + 1, row));
        builder.addLabel("-", cc.xy(col + 2, row));
        builder.add(jTextZIP, cc.xy(col + 3, row));
        builder.addLabel(" / ", cc.xy(col + 4, row));
        builder.add(jTextLocation, cc.xy(col + 5, row));

        builder.add(jTextPhone, cc.xywh(col, row += 2, 6, 1));
        builder.add(jTextHandy, cc.xywh(col, row += 2, 6, 1));
        builder.add(jTextFax, cc.xywh(col, row += 2, 6, 1));
        builder.add(jTextFirstMail, cc.xywh(col, row += 2, 6, 1));

        row = 1;
        col = 10;
        // The expert panel spans rows 1 to 27 of column 10, beside the whole address form. Column
        // 9 is a 15dlu gap between the two.
        builder.add(buildExpertPanel(true), cc.xywh(col, row, 1, 27));

        return builder.getPanel();
    }

    /**
     * Builds the MODE_INTERN layout: twelve address rows on the left, e-mail and internet fields
     * on the right in columns 9 and 11, and the expert panel without title bar below them. No
     * country button is built, so the country-code row has one column fewer than in the default
     * layout.
     */
    private JPanel buildInternAddressPanel() {
        ATitleBar addressPanelTitle = new ATitleBar(ADDRESS_TITLE_KEY);
        addressPanelTitle.setIcon(AUtil.getAddressIcon());

        jTextCountryCode.setText(Land.getDefaultCountryCode());

        FormLayout layout = new FormLayout(
            "pref 4dlu 18dlu pref 35dlu pref pref 15dlu pref 4dlu pref 1dlu 20px" // horizontal
            , "pref 10px pref 1px pref 1px pref 1px pref 1px pref 1px pref 1px pref 1px pref 1px pref 1px pref 1px pref 1px pref 1px pref 0:grow");      // vertical
        PanelBuilder builder = new PanelBuilder(layout);
        builder.setBorder(new EmptyBorder(5, 10, 5, 10));
        CellConstraints cc = new CellConstraints();

        // Titelbalken
        int row = 1;
        int col = 1;
        builder.add(addressPanelTitle, cc.xywh(col, row, 13, 1));

        // Feldbezeichnungen
        row = 3;
        col = 1;
        builder.add(jLabelFirmSalutation, cc.xy(col, row));
        builder.add(jLabelFirm, cc.xy(col, row += 2));
        builder.add(jLabelFirstFirmExtension, cc.xy(col, row += 2));
        builder.add(jLabelSecondFirmExtension, cc.xy(col, row += 2));
        builder.add(jLabelName, cc.xy(col, row += 2));
        builder.add(jLabelSurname, cc.xy(col, row += 2));
        builder.add(jLabelNameExtension, cc.xy(col, row += 2));
        builder.add(jLabelAddress, cc.xy(col, row += 2));
        builder.add(jLabelLocation, cc.xy(col, row += 2));
        builder.add(jLabelPhone, cc.xy(col, row += 2));
        builder.add(jLabelHandy, cc.xy(col, row += 2));
        builder.add(jLabelFax, cc.xy(col, row += 2));

        // Adressfelder
        row = 3;
        col = 3;
        // Fields span columns 3 to 7 and run from row 3 to row 25, matching the twelve labels. The
        // country/ZIP/location line is on row 19, beside the location label.
        builder.add(jTextFirmSalutation, cc.xywh(col, row, 5, 1));
        builder.add(jTextFirm, cc.xywh(col, row += 2, 5, 1));
        builder.add(jTextFirstFirmExtension, cc.xywh(col, row += 2, 5, 1));
        builder.add(jTextSecondFirmExtension, cc.xywh(col, row += 2, 5, 1));
        builder.add(jTextName, cc.xywh(col, row += 2, 5, 1));
        builder.add(jTextSurname, cc.xywh(col, row += 2, 5, 1));
        builder.add(jTextNameExtension, cc.xywh(col, row += 2, 5, 1));
        builder.add(jTextAddress, cc.xywh(col, row += 2, 5, 1));
        builder.add(jTextCountryCode, cc.xy(col, row += 2));
        builder.addLabel("-", cc.xy(col + 1, row));

        builder.add(jTextZIP, cc.xy(col + 2, row));
        builder.addLabel(" / ", cc.xy(col + 3, row));
        builder.add(jTextLocation, cc.xy(col + 4, row));

        builder.add(jTextPhone, cc.xywh(col, row += 2, 5, 1));
        builder.add(jTextHandy, cc.xywh(col, row += 2, 5, 1));
        builder.add(jTextFax, cc.xywh(col, row += 2, 5, 1));

        // Daten für den Sachbearbeiter / für den E-Mail-Versand
        row = 3;
        col = 9;
        builder.add(jLabelFirstMail, cc.xy(col, row));
        builder.add(jLabelSecondMail, cc.xy(col, row += 2));
        builder.add(jLabelSMTPServer, cc.xy(col, row += 2));
        builder.add(jLabelInternet, cc.xy(col, row += 2));
        builder.add(jLabelInternetLink1, cc.xy(col, row += 2));
        builder.add(jLabelInternetLink2, cc.xy(col, row += 2));

        // The expert panel starts on row 15, right after the last right-hand label on row 13, and
        // spans columns 9 to 13.
        JPanel panel = buildExpertPanel(false);
        builder.add(panel, cc.xywh(col, row += 2, 5, 15));

        row = 3;
        col = 11;
        // The right-hand fields sit in column 11, rows 3 to 13, beside their labels in column 9.
        builder.add(jTextFirstMail, cc.xy(col, row));
        builder.add(jTextSecondMail, cc.xy(col, row += 2));
        builder.add(jTextSMTPServer, cc.xy(col, row += 2));
        builder.add(jTextInternet, cc.xy(col, row += 2));
        builder.add(jTextInternetLink1, cc.xy(col, row += 2));
        builder.add(jTextInternetLink2, cc.xy(col, row += 2));

        return builder.getPanel();
    }

    /**
     * Builds the compact layout used by MODE_REGISTRATION (with title) and USER_DATA (without).
     * Firm, name, e-mail and address data go on the left, phone numbers on the right, and there is
     * no expert panel. The expert list, its model, the combo box and the expert buttons therefore
     * stay null in these modes.
     */
    private JPanel buildRegistrationPanel(
        boolean pWithTitleBar) {
        ATitleBar addressPanelTitle = null;

        if (pWithTitleBar) {
            addressPanelTitle = new ATitleBar(ADDRESS_TITLE_KEY);
            addressPanelTitle.setIcon(AUtil.getAddressIcon());
        }

        jTextCountryCode.setText(Land.getDefaultCountryCode());

        FormLayout layout = new FormLayout(
            "pref 4dlu 18dlu pref 35dlu pref 0:grow 15dlu pref 4dlu min(80dlu;pref)"        // horizontal
            , "pref 10px pref 1px pref 1px pref 1px pref 1px pref 1px pref 1px pref 1px pref");        // vertical

        PanelBuilder builder = new PanelBuilder(layout);
        builder.setBorder(new EmptyBorder(5, 0, 5, 0));
        CellConstraints cc = new CellConstraints();

        // Titelbalken
        int row = 1;
        int col = 1;
        if (pWithTitleBar) {
            builder.add(addressPanelTitle, cc.xywh(col, row, 11, 1));
        }

        // Spalte mit den Feldbezeichnungen
        row = 3;
        col = 1;
        builder.add(jLabelFirm, cc.xy(col, row));
        builder.add(jLabelFirstFirmExtension, cc.xy(col, row += 2));
        builder.add(jLabelName, cc.xy(col, row += 2));
        builder.add(jLabelSurname, cc.xy(col, row += 2));
        builder.add(jLabelFirstMail, cc.xy(col, row += 2));
        builder.add(jLabelAddress, cc.xy(col, row += 2));
        builder.add(jLabelLocation, cc.xy(col, row += 2));
        // The country label is on row 17, beside the country-name field. The location label on row
        // 15 marks the country-code/ZIP/location line.
        builder.add(jLabelCountry, cc.xy(col, row += 2));

        // Adressfelder
        row = 3;
        col = 3;
        builder.add(jTextFirm, cc.xywh(col, row, 5, 1));
        builder.add(jTextFirstFirmExtension, cc.xywh(col, row += 2, 5, 1));
        builder.add(jTextName, cc.xywh(col, row += 2, 5, 1));
        builder.add(jTextSurname, cc.xywh(col, row += 2, 5, 1));
        builder.add(jTextFirstMail, cc.xywh(col, row += 2, 5, 1));
        builder.add(jTextAddress, cc.xywh(col, row += 2, 5, 1));

        builder.add(jTextCountryCode, cc.xy(col, row += 2));
        builder.addLabel("-", cc.xy(col + 1, row));
        builder.add(jTextZIP, cc.xy(col + 2, row));
        builder.addLabel(" / ", cc.xy(col + 3, row));
        builder.add(jTextLocation, cc.xy(col + 4, row));

        // This is the only layout that shows the country-name field.
        builder.add(jTextCountryString, cc.xywh(col, row += 2, 5, 1));

        // Kommunikation
        row = 3;
        col = 9;
        // The communication block has its labels in column 9 and its fields in column 11, on rows
        // 3, 5 and 7.
        builder.add(jLabelPhone, cc.xy(col, row));
        builder.add(jLabelHandy, cc.xy(col, row += 2));
        builder.add(jLabelFax, cc.xy(col, row += 2));

        row = 3;
        col = 11;
        builder.add(jTextPhone, cc.xy(col, row));
        builder.add(jTextHandy, cc.xy(col, row += 2));
        builder.add(jTextFax, cc.xy(col, row += 2));

        return builder.getPanel();
    }

    /**
     * Attaches the focus listener first, then adds exactly one layout, chosen by mDisplayMode, to
     * the centre of a BorderLayout, and finally loads the postal directory. mIsNewExpert ends
     * true, so the empty edit fields count as a new expert.
     */
    private void initComponents() throws Exception {
        // The focus listeners go onto field objects that exist from field initialisation onward,
        // so they can be attached before any layout places those fields.
        setFocusListener(this);

        setLayout(new BorderLayout());
        setBorder(new EmptyBorder(0, 5, 5, 5));

        switch (mDisplayMode) {
            case MODE_REGISTRATION:
                add(buildRegistrationPanel(true), BorderLayout.CENTER);
                break;
            case MODE_INTERN:
                add(buildInternAddressPanel(), BorderLayout.CENTER);
                break;
            case USER_DATA:
                add(buildRegistrationPanel(false), BorderLayout.CENTER);
                break;
            default:
                add(buildAddressPanel(), BorderLayout.CENTER);
                break;
        }

        // Loaded here without a country; focusLost later loads one per country code with
        // PLZVerzeichnis.load(country).
        PLZVerzeichnis.load();
        mIsNewExpert = true;
    }

    /**
     * Sets the label texts from ATextResource for the current mode, and runs again on every
     * text-resource notification through update. Registration and user-data modes set firm,
     * address and location in bold. The other modes set firm salutation, firm and location in bold
     * and also label the expert fields. The labels after the branch are set in every mode,
     * including labels the current layout does not show.
     */
    public void textInit() {

        if (mDisplayMode == MODE_REGISTRATION
            || mDisplayMode == USER_DATA) {
            jLabelFirm.setText(ATextResource.getText("LABEL_ADR_FIRM"));
            jLabelFirm.setFont(AConstants.FONT_DIALOG_BOLD_11);

            jLabelAddress.setText(ATextResource.getText("LABEL_ADR_ADDRESS"));
            jLabelAddress.setFont(AConstants.FONT_DIALOG_BOLD_11);

            jLabelLocation.setText(ATextResource.getText("LABEL_ADR_LOCATION"));
            jLabelLocation.setFont(AConstants.FONT_DIALOG_BOLD_11);
        }
        else {
            jLabelAddress.setText(ATextResource.getText("LABEL_ADR_ADDRESS"));

            // Wichtige Adressfelder in Fett darstellen.
            jLabelFirmSalutation.setText(ATextResource.getText("LABEL_ADR_FIRM_SALUTATION"));
            jLabelFirmSalutation.setFont(AConstants.FONT_DIALOG_BOLD_11);
            jLabelFirm.setText(ATextResource.getText("LABEL_ADR_FIRM"));
            jLabelFirm.setFont(AConstants.FONT_DIALOG_BOLD_11);
            // These modes label the location with the ZIP/location key, while the registration
            // branch uses the plain location key.
            jLabelLocation.setText(ATextResource.getText("LABEL_ADR_ZIP_LOCATION"));
            jLabelLocation.setFont(AConstants.FONT_DIALOG_BOLD_11);

            // Angaben zum Sachbearbeiter
            jLabelExpertSalutation.setText(ATextResource.getText("LABEL_ADR_SALUTATION"));
            jLabelExpert.setText(ATextResource.getText("LABEL_ADR_EXPERT"));
            // The ¹) suffix marks name and surname as the two fields that isExpertValid requires;
            // jLabelExpertLegend carries the explanation.
            jLabelExpertName.setText(ATextResource.getText("LABEL_ADR_NAME") + "¹)");
            jLabelExpertSurname.setText(ATextResource.getText("LABEL_ADR_SURNAME") + "¹)");
            jLabelExpertPhone.setText(ATextResource.getText("LABEL_ADR_PHONE"));
            jLabelExpertMobile.setText(ATextResource.getText("LABEL_ADR_HANDY"));
            jLabelExpertFax.setText(ATextResource.getText("LABEL_ADR_FAX"));
            jLabelExpertEMail.setText(ATextResource.getText("LABEL_ADR_FIRST_EMAIL"));
            jLabelExpertComment.setText(ATextResource.getText("LABEL_ADR_COMMENT"));
            jLabelExpertLegend.setText(ATextResource.getText("LABEL_ADR_EXPERT_LEGEND"));
        }
        jLabelFirstFirmExtension.setText(ATextResource.getText("LABEL_ADR_FIRST_FIRMEXTENSION"));
        jLabelSecondFirmExtension.setText(ATextResource.getText("LABEL_ADR_SECOND_FIRMEXTENSION"));
        jLabelName.setText(ATextResource.getText("LABEL_ADR_NAME"));
        jLabelSurname.setText(ATextResource.getText("LABEL_ADR_SURNAME"));
        jLabelNameExtension.setText(ATextResource.getText("LABEL_ADR_NAMEEXTENSION"));
        jLabelKZ.setText(ATextResource.getText("LABEL_ADR_KZ"));
        jLabelCountry.setText(ATextResource.getText("LABEL_ADR_COUNTRY"));
        jLabelPhone.setText(ATextResource.getText("LABEL_ADR_PHONE"));
        jLabelHandy.setText(ATextResource.getText("LABEL_ADR_HANDY"));
        jLabelFax.setText(ATextResource.getText("LABEL_ADR_FAX"));
        jLabelFirstMail.setText(ATextResource.getText("LABEL_ADR_FIRST_EMAIL"));
        jLabelSecondMail.setText(ATextResource.getText("LABEL_ADR_SECOND_EMAIL"));
        jLabelSMTPServer.setText(ATextResource.getText("LABEL_ADR_SMTPSERVER"));
        jLabelInternet.setText(ATextResource.getText("LABEL_ADR_INTERNET"));
        jLabelInternetLink1.setText(ATextResource.getText("LABEL_ADR_INTERNET_LINK1"));
        jLabelInternetLink2.setText(ATextResource.getText("LABEL_ADR_INTERNET_LINK2"));
        jLabelLanguage.setText(ATextResource.getText("LABEL_ADR_LANGUAGE"));
    }

    // Implementation des Observers, der vom ATextResource benachrichtigt wird,
    // wenn sich die Texte geändert haben
    public void update(
        Observable o,
        Object arg) {
        // The arguments are not read; any notification refreshes every label.
        textInit();
    }

    /**
     * Adds the listener to all address text fields except jTextExpert, which therefore never
     * triggers focusLost. The expert fields get it too whenever the condition holds, which is for
     * every mode other than MODE_REGISTRATION.
     */
    private void setFocusListener(
        FocusListener pFocusListener) {
        jTextFirmSalutation.addFocusListener(pFocusListener); // 01
        jTextFirm.addFocusListener(pFocusListener); // 02
        jTextFirstFirmExtension.addFocusListener(pFocusListener); // 03
        jTextSecondFirmExtension.addFocusListener(pFocusListener); // 04
        jTextName.addFocusListener(pFocusListener); // 05
        jTextSurname.addFocusListener(pFocusListener); // 06
        jTextNameExtension.addFocusListener(pFocusListener); // 07
        jTextAddress.addFocusListener(pFocusListener); // 10
        jTextZIP.addFocusListener(pFocusListener); // 11
        jTextLocation.addFocusListener(pFocusListener); // 12
        jTextCountryString.addFocusListener(pFocusListener); // 13
        jTextCountryCode.addFocusListener(pFocusListener); // 14
        jTextPhone.addFocusListener(pFocusListener); // 15
        jTextHandy.addFocusListener(pFocusListener); // 16
        jTextFax.addFocusListener(pFocusListener); // 17
        jTextFirstMail.addFocusListener(pFocusListener); // 18
        jTextSecondMail.addFocusListener(pFocusListener); // 19
        jTextSMTPServer.addFocusListener(pFocusListener); // 20
        jTextInternet.addFocusListener(pFocusListener); // 21
        jTextInternetLink1.addFocusListener(pFocusListener); // 22
        jTextInternetLink2.addFocusListener(pFocusListener); // 23

        if (mDisplayMode != MODE_REGISTRATION
            || mDisplayMode == USER_DATA) {
            jTextExpertName.addFocusListener(pFocusListener); // 25
            jTextExpertSurname.addFocusListener(pFocusListener); // 26
            jTextExpertPhone.addFocusListener(pFocusListener); // 27
            jTextExpertMobile.addFocusListener(pFocusListener); // 28
            jTextExpertFax.addFocusListener(pFocusListener); // 29
            jTextExpertEMail.addFocusListener(pFocusListener); // 30
            jTextExpertComment.addFocusListener(pFocusListener); // 31
        }
    }

    /**
     * Loads an address into the fields and, outside the registration and user-data modes, rebuilds
     * the expert list for it. A null address changes nothing and keeps the previous mAddress. The
     * object is kept by reference, so getFields later writes into it.
     */
    public void setFields(
        AAddress pAddress) {
        if (pAddress != null) {
            mAddress = pAddress;
            String name = pAddress.getName();
            String surname = pAddress.getSurname();
            String nameExtension = pAddress.getNameExtension();

            jTextFirmSalutation.setText(pAddress.getFirmSalutation()); // 01
            jTextFirm.setText(pAddress.getFirm()); // 02
            jTextFirstFirmExtension.setText(pAddress.getFirstFirmExtension()); // 03
            jTextSecondFirmExtension.setText(pAddress.getSecondFirmExtension()); // 04
            jTextName.setText(name); // 05
            jTextSurname.setText(surname); // 06
            jTextNameExtension.setText(nameExtension); // 07
            jTextExpert.setText(pAddress.getExpert()); // 08
            jTextKZ.setText(pAddress.getKZ()); // 09
            jTextAddress.setText(pAddress.getAddress()); // 10
            jTextZIP.setText(pAddress.getZIP()); // 11
            jTextLocation.setText(pAddress.getLocation()); // 12
            jTextCountryString.setText(pAddress.getCountry()); // 13
            jTextCountryCode.setText(pAddress.getCountryISO()); // 14
            jTextPhone.setText(pAddress.getPhone()); // 15
            jTextHandy.setText(pAddress.getHandy()); // 16
            jTextFax.setText(pAddress.getFax()); // 17
            jTextFirstMail.setText(pAddress.getFirstMail()); // 18
            jTextSecondMail.setText(pAddress.getSecondMail()); // 19
            jTextSMTPServer.setText(pAddress.getSMTPServer()); // 20
            jTextInternet.setText(pAddress.getInternet()); // 21
            jTextInternetLink1.setText(pAddress.getInternetLink1()); // 22
            jTextInternetLink2.setText(pAddress.getInternetLink2()); // 23

            // The flag follows the loaded address. While the loaded address has an expert value,
            // focusLost does not rebuild the expert text from name and surname.
            mIsExpertValid = pAddress.getExpert() != null && pAddress.getExpert().length() > 0; // Sachbearbeiter ist gültig, auch wenn keine Sachbearbeiter-Werte eingegeben wurden.

            /*
             * Die Masken für die Registrierung und die Benutzerdaten haben
             * keine Sachbearbeiterliste.
             */
            if (mDisplayMode != MODE_REGISTRATION
                && mDisplayMode != USER_DATA) {
                // The list is cleared and then filled from AAddressDB with every non-deleted
                // expert whose address id equals this record number. A record number of zero or
                // less loads no experts.
                if (mExpertListModel != null) { // 24 Sachbearbeiterfelder
                    mExpertListModel.clear();

                    long addressId = pAddress.getRecordNumber();
                    if (addressId > 0) {
                        Collection<Sachbearbeiter> expertList = AAddressDB.getExpertListValues();
                        if (expertList != null) {
                            for (Sachbearbeiter expert : expertList)
                                if (addressId == expert
                                    .getAdressId()
                                    && !expert.isDeleted())
                                    mExpertListModel.addElement(expert);
                        }
                        // Der Sachbearbeiter aus der Adresstabelle wird in die Sachbearbeiterdatenbank übernommen und angezeigt.
                        if (mExpertListModel.size() == 0
                            && name != null
                            && name.length() > 0
                            && surname != null
                            && surname.length() > 0) {
                            // When the database lists no expert for this address but the address
                            // has both name and surname, those become a new expert with the
                            // default salutation and the name extension as comment. For example,
                            // name "Meier", surname "Peter" and extension "Einkauf" give an expert
                            // Meier/Peter with comment "Einkauf".
                            Sachbearbeiter expert = new Sachbearbeiter();
                            expert.setAnredeId(Anrede.DEFAULT_ANREDE_ID);
                            expert.setName(name);
                            expert.setVorname(surname);
                            expert.setBemerkung(nameExtension);

                            // The expert is stored only if AAddressDB does not already hold it for
                            // this record. In that case the address's name fields are set to null,
                            // the expert is added and the database is saved at once. The text
                            // fields were filled above from local copies, so this step does not
                            // change what the panel shows.
                            if (!AAddressDB.containsExpert(expert, pAddress
                                .getRecordNumber())) {
                                mExpertListModel.addElement(expert);
                                pAddress.setName(null);
                                pAddress.setSurname(null);
                                pAddress.setNameExtension(null);

                                AAddressDB.addExpert(pAddress, expert);
                                AAddressDB.save();
                            }
                        }
                    }
                }
                // Sachbearbeiterfelder zurücksetzen
                setDeleteExpertButtonEnabled(false);
                clearExpert();
            }
        }
    }

    /**
     * Writes every field into mAddress, creating a new AAddress first if none was loaded, and
     * returns it. Each call writes into the same object and, through fillAddress, hands the listed
     * experts with id 0 to AAddressDB.
     */
    public AAddress getFields() {
        if (mAddress == null)
            mAddress = new AAddress();
        fillAddress(mAddress);
        return mAddress;
    }

    /**
     * Copies all 23 text fields into the given address, including fields the current layout does
     * not show, so empty or untouched fields overwrite whatever the address held. Then, in modes
     * with an expert list, it passes every listed expert whose Sachbearbeiter id is 0 to
     * AAddressDB.addExpert.
     */
    public void fillAddress(
        AAddress pAddress) {
        pAddress.setFirmSalutation(jTextFirmSalutation.getText());
        pAddress.setFirm(jTextFirm.getText());
        pAddress.setFirstFirmExtension(jTextFirstFirmExtension.getText());
        pAddress.setSecondFirmExtension(jTextSecondFirmExtension.getText());
        pAddress.setName(jTextName.getText());
        pAddress.setSurname(jTextSurname.getText());
        pAddress.setNameExtension(jTextNameExtension.getText());
        pAddress.setExpert(jTextExpert.getText());
        pAddress.setKZ(jTextKZ.getText());
        pAddress.setAddress(jTextAddress.getText());
        pAddress.setZIP(jTextZIP.getText());
        pAddress.setLocation(jTextLocation.getText());
        pAddress.setCountry(jTextCountryString.getText());
        pAddress.setCountryISO(jTextCountryCode.getText());
        pAddress.setPhone(jTextPhone.getText());
        pAddress.setHandy(jTextHandy.getText());
        pAddress.setFax(jTextFax.getText());
        pAddress.setFirstMail(jTextFirstMail.getText());
        pAddress.setSecondMail(jTextSecondMail.getText());
        pAddress.setSMTPServer(jTextSMTPServer.getText());
        pAddress.setInternet(jTextInternet.getText());
        pAddress.setInternetLink1(jTextInternetLink1.getText());
        pAddress.setInternetLink2(jTextInternetLink2.getText());

        /*
         * Für die Registrierung und damit auch für das USER_DATA fehlt die Expertliste.
         */
        if (mDisplayMode != MODE_REGISTRATION
            && mDisplayMode != USER_DATA
            && mExpertListModel != null) {
            int size = mExpertListModel.getSize();
            for (int ii = 0; ii < size; ii++) {
                Sachbearbeiter expert = mExpertListModel.getElementAt(ii);
                if (expert.getSachbearbeiterId() == 0)
                    AAddressDB.addExpert(pAddress, expert);
            }
        }
    }

    /**
     * Unlike getFields, returns the stored address without copying any field values into it.
     */
    public AAddress getAddress() {
        if (mAddress == null)
            mAddress = new AAddress();
        return mAddress;
    }

    /**
     * Writes the expert edit fields into the given expert and raises the address change flag; a
     * null expert does nothing. Phone, mobile, fax and e-mail fall back to the address's own
     * values when left empty: with an empty expert phone and address phone "123", the expert gets
     * "123". The salutation is taken from the Anrede selected in the combo box.
     */
    private void setExpert(Sachbearbeiter pExpert) {
        if (pExpert != null) {
            Anrede anrede = (Anrede) jComboBoxExpertSalutation
                .getSelectedItem();
            pExpert.setAnredeId(anrede.getAnredeId());

            pExpert.setName(jTextExpertName.getText());
            pExpert.setVorname(jTextExpertSurname.getText());
            String value = jTextExpertPhone.getText();
            if (value == null || value.length() == 0)
                value = jTextPhone.getText();
            pExpert.setTelefon(value);

            value = jTextExpertMobile.getText();
            if (value == null || value.length() == 0)
                value = jTextHandy.getText();
            pExpert.setHandy(value);

            value = jTextExpertFax.getText();
            if (value == null || value.length() == 0)
                value = jTextFax.getText();
            pExpert.setTelefax(value);

            value = jTextExpertEMail.getText();
            if (value == null || value.length() == 0)
                value = jTextFirstMail.getText();
            pExpert.setEmail(value);

            pExpert.setBemerkung(jTextExpertComment.getText());

            setValueChanged(true);
        }
    }

    /**
     * Fills the edit fields from an expert and marks them as holding an existing one; a null
     * expert leaves everything as it was.
     */
    private void getExpert(Sachbearbeiter pExpert) {
        if (pExpert != null) {
            jComboBoxExpertSalutation.setSelectedItem(Anrede.getAnrede(pExpert
                .getAnredeId()));
            jTextExpertName.setText(pExpert.getName());
            jTextExpertSurname.setText(pExpert.getVorname());
            jTextExpertPhone.setText(pExpert.getTelefon());
            jTextExpertMobile.setText(pExpert.getHandy());
            jTextExpertFax.setText(pExpert.getTelefax());
            jTextExpertEMail.setText(pExpert.getEmail());
            jTextExpertComment.setText(pExpert.getBemerkung());
            mIsNewExpert = false;
        }
    }

    /**
     * Resets the edit fields to an empty expert with the default salutation, drops the list
     * selection and disables save. It needs the expert panel, because the combo box and the list
     * are null in the registration and user-data modes.
     */
    public void clearExpert() {
        jComboBoxExpertSalutation.setSelectedItem(Anrede.getAnrede(Anrede.DEFAULT_ANREDE_ID));
        jTextExpertName.setText("");
        jTextExpertSurname.setText("");
        jTextExpertPhone.setText("");
        jTextExpertMobile.setText("");
        jTextExpertFax.setText("");
        jTextExpertEMail.setText("");
        jTextExpertComment.setText("");
        mIsNewExpert = true;
        mExpertList.clearSelection();
        setSaveExpertButtonEnabled(false);
    }

    public boolean isValueChanged() {
        return mIsValueChanged;
    }

    /**
     * Only true fires ADDRESS_CHANGED; false just clears the flag. Because both old and new value
     * are null, PropertyChangeSupport does not suppress the event as unchanged, so every true call
     * notifies the listeners.
     */
    public void setValueChanged(
        boolean pValueChanged) {
        mIsValueChanged = pValueChanged;
        if (pValueChanged)
            mChangeSupport.firePropertyChange(ADDRESS_CHANGED, null, null);
    }

    /**
     * The null checks cover modes without an expert panel and calls made before buildExpertPanel
     * has created the button.
     */
    private void setDeleteExpertButtonEnabled(
        boolean isEnabled) {
        if (mButtonDeleteExpert != null)
            mButtonDeleteExpert.setEnabled(isEnabled);
    }

    private void setSaveExpertButtonEnabled(
        boolean isEnabled) {
        if (mButtonSaveExpert != null)
            mButtonSaveExpert.setEnabled(isEnabled);
    }

    public AButton getSaveExpertButton() {
        return mButtonSaveExpert;
    }

    /**
     * Selects the expert, scrolls to it and loads it into the edit fields. Unlike mouseClicked, it
     * does not enable the delete and save buttons.
     */
    public void selectedExpert(
        Sachbearbeiter pSachbearbeiter) {
        mExpertList.setSelectedValue(pSachbearbeiter, true);
        getExpert(pSachbearbeiter);
    }

    public Sachbearbeiter getSelectedExpert() {
        return mExpertList.getSelectedValue();
    }

    /**
     * Removes the expert from the list model only; no database call happens here. The edit fields
     * are then cleared and the address is marked as changed.
     */
    public void removeExpert(
        Sachbearbeiter pExpert) {
        mExpertListModel.removeElement(pExpert);
        clearExpert();
        setValueChanged(true);
    }

    /**
     * Fills a new expert from the edit fields through setExpert, appends it to the model and
     * clears the fields. Within this method the model is the only place that holds the new expert.
     */
    public void insertNewExpert() {
        Sachbearbeiter expert = new Sachbearbeiter();
        setExpert(expert);
        mExpertListModel.addElement(expert);
        clearExpert();
        setValueChanged(true);
    }

    /**
     * Writes the edit fields into the selected expert. When nothing is selected, setExpert does
     * nothing, but the fields are still cleared and the change flag is still raised.
     */
    public void modifyExpert() {
        Sachbearbeiter expert = mExpertList.getSelectedValue();
        setExpert(expert);
        clearExpert();
        setValueChanged(true);
    }

    /**
     * Only fires EXPERT_CHANGED; the listeners decide what saving means.
     */
    public void saveExpert() {
        mChangeSupport.firePropertyChange(EXPERT_CHANGED, null, null);
    }

    /**
     * True only when both expert name and surname are non-null and non-empty. keyReleased uses the
     * result to switch the save button.
     */
    private boolean isExpertValid() {
        String name = jTextExpertName.getText();
        String surname = jTextExpertSurname.getText();

        if (name != null && name.length() != 0) {
            if (surname != null && surname.length() != 0)
                return true;
            else
                return false;
        }
        else
            return false;
    }

    /**
     * Checks that firm, ZIP and location are all non-empty. If one is missing, it shows a modal
     * error dialog, moves focus back to the last field left and returns false; on success no
     * dialog appears. For example, with firm and ZIP "8000" filled but location empty, the dialog
     * appears and the result is false.
     */
    public boolean isAddressValid() {
        String firm = jTextFirm.getText();

        if (firm != null && firm.length() > 0) {
            String zip = jTextZIP.getText();

            if (zip != null && zip.length() > 0) {
                String location = jTextLocation.getText();

                if (location != null && location.length() > 0) {
                    return true;
                }
            }
        }
        // Die Pflichtfelder (Firma, PLZ, Ort) müssen gefüllt sein.
        JOptionPane.showMessageDialog(this, ATextResource
            .getText(ERROR_FILL_MANDATORY_FIELDS_KEY), ATextResource
            .getText(ERROR_TITLE_KEY), JOptionPane.ERROR_MESSAGE);
        setFocusToLastField();
        return false;
    }

    public boolean isNewExpert() {
        return mIsNewExpert;
    }

    /**
     * Does nothing until focusLost has recorded a field.
     */
    public void setFocusToLastField() {
        if (mLastFocusedField != null) {
            mLastFocusedField.requestFocus();
        }
    }

    public void setFocusToFirstField() {
        jTextFirmSalutation.requestFocus();
    }

    // FocusListener
    public void focusGained(
        FocusEvent pEvent) {
        // Hands the panel's current change flag to the field as it gains focus. The cast holds
        // because setFocusListener registers this listener only on AInputField instances.
        AInputField field = (AInputField) pEvent.getSource();
        field.focusGained(mIsValueChanged);
    }

    public void focusLost(
        FocusEvent pEvent) {
        // In order: compose the expert text from name and surname unless mIsExpertValid is set,
        // let the field finalise its text, update the change flag for non-expert fields, then
        // either upper-case the country code or cross-fill ZIP and location from the postal
        // directory, and finally record the field.
        AInputField field = (AInputField) pEvent.getSource();

        if (!mIsExpertValid) {
            // Sachbearbeiter aus Name und Vorname zusammensetzen.
            if (field == jTextName || field == jTextSurname) {
                // For example, name "Meier" and surname "Peter" give "Meier Peter". A name alone
                // gives "Meier " with a trailing space. If both are empty, jTextExpert keeps its
                // previous text.
                StringBuffer expert = new StringBuffer();

                if (jTextName.getText() != null
                    && jTextName.getText().length() > 0) {
                    expert.append(jTextName.getText());
                    expert.append(" ");
                }

                if (jTextSurname.getText() != null
                    && jTextSurname.getText().length() > 0) {
                    expert.append(jTextSurname.getText());
                }

                if (expert.length() > 0)
                    jTextExpert.setText(expert.toString());
            }
        }

        // Aufbereiteten String abrufen und gültigen String setzen
        field.getStringValueWhenFocusLost();

        // Änderungsflag nur für Felder ausserhalb der Sachbearbeiterdaten setzen
        String fieldName = field.getName();
        // The flag takes whatever value the field reports, so a field that reports no change sets
        // it to false.
        if (fieldName == null
            || !fieldName.equals(FIELD_NAMES_EXPERT))
            setValueChanged(field.getChangedFlag());

        // The country code selects the postal directory. Leaving the code field only upper-cases
        // it, so "ch" becomes "CH", and no lookup runs.
        String country = jTextCountryCode.getText();

        if (field == jTextCountryCode) {
            jTextCountryCode.setText(country.toUpperCase());
        }
        else {
            // For any other field, the directory for the current code is loaded. A null result
            // means there is no directory, and then no lookup or final normalisation runs here.
            PLZVerzeichnis plzDatabase = PLZVerzeichnis.load(country);
            if (plzDatabase != null) {
                // Leaving ZIP fills location from the directory. The location field goes through
                // the same focusGained / getStringValueWhenFocusLost pair as a user edit, and its
                // changed flag feeds setValueChanged. The ZIP field then gets focusGained again
                // before its final getStringValueWhenFocusLost below.
                if (field == jTextZIP) {
                    jTextLocation.focusGained(mIsValueChanged);
                    plzDatabase
                        .searchLocation(
                            jTextCountryCode.getText(),
                            jTextZIP,
                            jTextLocation);
                    jTextLocation.getStringValueWhenFocusLost();
                    setValueChanged(jTextLocation.getChangedFlag());
                    field.focusGained(mIsValueChanged);
                }
                else
                    if (field == jTextLocation) {
                        // This branch mirrors the ZIP case: leaving location searches the ZIP and
                        // treats the ZIP field the same way.
                        jTextZIP.focusGained(mIsValueChanged);
                        plzDatabase
                            .searchZIP(
                                jTextCountryCode.getText(),
                                jTextLocation,
                                jTextZIP);
                        jTextZIP.getStringValueWhenFocusLost();
                        setValueChanged(jTextZIP.getChangedFlag());
                        field.focusGained(mIsValueChanged);
                    }
                // Runs for every field other than the country code once a directory was found,
                // including fields that started no search.
                field.getStringValueWhenFocusLost();
            }
        }

        // The field is recorded only after all the processing above. Leaving the first e-mail
        // field moves focus straight to the expert name field instead of the next field in focus
        // order.
        mLastFocusedField = field;
        if (mLastFocusedField == jTextFirstMail && jTextExpertName != null)
            jTextExpertName.requestFocus();
    }

    public void requestNextFocus() {
        // Before any field had the focus there is no last field to pass it on from.
        if (mLastFocusedField != null) {
            // transferFocus moves focus to the component after the last field in focus-traversal
            // order.
            mLastFocusedField.transferFocus();
        }
    }

    // MouseListener
    public void mouseClicked(
        MouseEvent pEvent) {

        Sachbearbeiter expert = null;
        // locationToIndex returns the nearest cell and -1 only for an empty list, so a click below
        // the last entry picks the last expert.
        int index = mExpertList.locationToIndex(pEvent.getPoint());
        if (index >= 0)
            expert = mExpertListModel.getElementAt(index);

        // A picked expert is loaded into the edit fields, and both delete and save are enabled.
        if (expert != null) {
            getExpert(expert);
            setDeleteExpertButtonEnabled(true);
            setSaveExpertButtonEnabled(true);
        }
    }
    /**
     * The remaining MouseListener methods are empty; only clicks are handled.
     */
    public void mouseEntered(
        MouseEvent pMouseEvent) {
    }

    public void mouseExited(
        MouseEvent pMouseEvent) {
    }

    public void mousePressed(
        MouseEvent pMouseEvent) {
    }

    public void mouseReleased(
        MouseEvent pMouseEvent) {
    }

    // KeyListener
    public void keyPressed(
        KeyEvent pKeyEvent) {
        // The down arrow in the country-code field opens the country list. This listener is added
        // only in buildAddressPanel, the one layout that creates mCommandOpenCountryList.
        Object source = pKeyEvent.getSource();
        if (source instanceof AInputField) {
            AInputField field = (AInputField) source;
            if (field == jTextCountryCode && pKeyEvent.getKeyCode() == KeyEvent.VK_DOWN)
                mCommandOpenCountryList.doIt();
        }
    }

    public void keyReleased(
        KeyEvent pKeyEvent) {
        Object source = pKeyEvent.getSource();
        if (source instanceof AInputField) {
            AInputField field = (AInputField) source;
            // Only name and surname have this key listener. The save button is on only while both
            // are non-empty.
            if (field == jTextExpertName || field == jTextExpertSurname)
                setSaveExpertButtonEnabled(isExpertValid());
        }
    }

    public void keyTyped(
        KeyEvent pKeyEvent) {
    }

    // PropertyChangeListener
    @Override
    public void addPropertyChangeListener(
        PropertyChangeListener pListener) {
        // Each listener goes to this panel's own support object and to the shared
        // ACountryListDialog instance, so one registration receives both the address and expert
        // events and the dialog's events. The listener is not passed to the JPanel superclass, so
        // it does not receive the component's own bound-property events.
        mChangeSupport.addPropertyChangeListener(pListener);
        ACountryListDialog.getInstance().addPropertyChangeListener(pListener);
    }

    @Override
    public void removePropertyChangeListener(
        PropertyChangeListener pListener) {
        // Removes the listener from both places, mirroring addPropertyChangeListener.
        mChangeSupport.removePropertyChangeListener(pListener);
        ACountryListDialog.getInstance().removePropertyChangeListener(pListener);
    }

}
