/*
 * Builds a settings panel with three stacked areas: a read-only wrapped description, a standard
 * page-setup button, and a special area with a document list, insert and delete buttons, and a
 * list of per-document page formats side by side. Both lists start empty and are filled by
 * setDocuments and setFormats. insertFormat and removeFormat change the format list and the DAO
 * together, and callPrintSetup edits the selected format through the platform page dialog. The
 * special buttons only carry action-command codes for a listener registered through
 * addActionListener. All visible texts come from ATextResource and are reloaded whenever it
 * notifies this observer.
 */
package ch.velrerex.jALib.properties.gui;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.commands.ACommandPrintSetup;
import ch.velrerex.jALib.print.ASpecialPageFormat;
import ch.velrerex.jALib.properties.control.ALibPropertiesActionListener;
import ch.velrerex.jALib.properties.control.ALibPropertiesFocusListener;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.util.Observable;
import java.util.Observer;

import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel to define the special page formats of documents.
 */
public class ALibPropertiesPrintSetup extends JPanel implements ALibPropertiesPanel
                                                              , ListSelectionListener, Observer {

    /**
     * Keys looked up through ATextResource.getText in textInit; the standard and the special setup
     * buttons share BUTTON_PRINT_SETUP_KEY, so they always show the same caption.
     */
    private static final String LABEL_DESCRIPTION_KEY       = "LABEL_PROPERTIES_PRINTSETUP_DESCRIPTION";
    private static final String LABEL_STANDARD_TITLE_KEY    = "LABEL_PROPERTIES_PRINTSETUP_STANDARD_TITLE";
    private static final String LABEL_SPECIAL_TITLE_KEY     = "LABEL_PROPERTIES_PRINTSETUP_SPECIAL_TITLE";
    private static final String LABEL_DOCUMENTS_KEY         = "LABEL_PROPERTIES_PRINTSETUP_DOCUMENTS";
    private static final String LABEL_FORMATS_KEY           = "LABEL_PROPERTIES_PRINTSETUP_FORMATS";
    private static final String BUTTON_PRINT_SETUP_KEY      = "BUTTON_PRINT_SETUP";
    private static final String ERROR_MEDIA_TRAY            = "ERROR_PRINT_MEDIA_TRAY";

    /**
     * Source and store of the special page formats; every format method dereferences it, so the
     * panel needs a non-null DAO.
     */
    private ALibPropertiesDAO mProperties                   = null;
    private JTextArea mPropertyDescription                   = new JTextArea();
    /**
     * The titled borders are kept as fields so that textInit can retitle them after a language
     * change; they stay null until the build methods run.
     */
    private TitledBorder mStandardTitledBorder                = null;
    private JButton mButtonStandardPrintSetup                = null;
    private TitledBorder mSpecialTitledBorder                 = null;
    private JLabel mLabelDocuments                            = new JLabel();
    private JLabel mLabelFormats                              = new JLabel();
    /**
     * Raw models: the document model holds Strings and the format model holds ASpecialPageFormat
     * objects, which removeFormat and callPrintSetup cast back.
     */
    private DefaultListModel mDocumentListModel                = new DefaultListModel<>();
    private DefaultListModel mFormatListModel                  = new DefaultListModel<>();
    private JList mListDocuments                              = new JList<>(mDocumentListModel);
    private JList mListFormats                                = new JList<>(mFormatListModel);
    private JButton mButtonSpecialPrintSetup                 = null;
    private JButton mButtonDelete                             = new JButton();
    private JButton mButtonInsert                             = new JButton();
    private JFrame mFrame                                     = null;

    public ALibPropertiesPrintSetup(JFrame pFrame, ALibPropertiesDAO pProperties) {
        // Order matters: textInit writes to the borders and buttons that initComponents creates,
        // so it must run second; any exception is only printed and leaves a partly built panel.
        try {
			ATextResource.addObserver(this);
			mFrame = pFrame;
			mProperties = pProperties;
			initComponents();
			textInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    } // ALibPropertiesPrintSetup constructor

    private void initComponents() throws Exception {
	    mPropertyDescription.setLineWrap(true);
	    mPropertyDescription.setWrapStyleWord(true);
	    mPropertyDescription.setEditable(false);
	    // The control background makes the non-editable text area read like a label rather than an
	    // input field.
	    mPropertyDescription.setBackground(SystemColor.control);

	    setBorder(new EmptyBorder(0, 0, 0, 0));
	    setLayout(new BorderLayout());
	    // The string constraints "North", "Center" and "South" are the BorderLayout position
	    // names.
	    add(mPropertyDescription, "North");
        add(buildStandardPanel(), "Center");
        add(buildSpecialPanel(), "South");
    } //initComponents

	private JPanel buildStandardPanel() {
		// The button takes its behaviour from the shared ACommandPrintSetup action, and textInit
		// later replaces its caption.
		mButtonStandardPrintSetup = new JButton(ACommandPrintSetup.getInstance());
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.setBorder(new EmptyBorder(0, 15, 0, 0));
		buttonPanel.add(mButtonStandardPrintSetup);
		
		JPanel standardPanel = new JPanel();
		// The negative left inset pulls the titled content 5 pixels to the left.
		Border emptyBorder = new EmptyBorder(20, -5, 20, 20);
        mStandardTitledBorder = new TitledBorder(emptyBorder);
		mStandardTitledBorder.setTitleColor(Color.black);
	    standardPanel.setBorder(mStandardTitledBorder);
	    standardPanel.setLayout(new BorderLayout(30, 10));
	    standardPanel.add(buttonPanel, "West");
		return standardPanel;
	}
	
	private JPanel buildSpecialPanel() {
		mButtonSpecialPrintSetup = new JButton();
		// The three special-area buttons are told apart only by these numeric codes, turned into
		// strings with String.valueOf.
		mButtonSpecialPrintSetup.setActionCommand(String.valueOf(ACTION_PRINTSETUP_SPECIALFORMAT));
		mButtonDelete.setActionCommand(String.valueOf(ACTION_PRINTSETUP_DELETE));
		mButtonInsert.setActionCommand(String.valueOf(ACTION_PRINTSETUP_INSERT));
		
		// One renderer instance serves both lists, so documents and formats are drawn the same
		// way.
		PrintFormatCellRenderer cellRenderer = new PrintFormatCellRenderer();
		mListFormats.setCellRenderer(cellRenderer);
		mListDocuments.setCellRenderer(cellRenderer);
		// Only the format list is observed, so only its selection can enable the special setup
		// button through valueChanged.
		mListFormats.addListSelectionListener(this);

		JPanel documentPanel = new JPanel();
		documentPanel.setLayout(new BorderLayout(10, 10));
		documentPanel.setBorder(new EmptyBorder(10, 20, 0, 10));
		JScrollPane documentScrollPane = new JScrollPane(mListDocuments);
		// Both scroll panes get the same 200 by 150 preferred size, keeping the two lists equal.
		documentScrollPane.setPreferredSize(new Dimension(200, 150));
		documentPanel.add(mLabelDocuments, "North");
		documentPanel.add(documentScrollPane, "Center");
		// The 22-pixel strut fills the South slot, which in the format panel holds the setup
		// button.
		documentPanel.add(Box.createVerticalStrut(22), "South");

		JPanel buttonPanel = new JPanel();
		JToolBar buttonBar = new JToolBar();
		buttonBar.setOrientation(SwingConstants.VERTICAL);
		buttonBar.setFloatable(false);
		buttonBar.setBorderPainted(false);
		// The 50-pixel strut pushes the insert button down beside the lists, with 20 pixels
		// between insert and delete.
		buttonBar.add(Box.createVerticalStrut(50));
		buttonBar.add(mButtonInsert);
		buttonBar.add(Box.createVerticalStrut(20));
		buttonBar.add(mButtonDelete);
		buttonPanel.add(buttonBar);
	    
		JPanel formatPanel = new JPanel();
		formatPanel.setLayout(new BorderLayout(10, 10));
		formatPanel.setBorder(new EmptyBorder(10, 20, 0, 10));
		JScrollPane formatScrollPane = new JScrollPane(mListFormats);
		formatScrollPane.setPreferredSize(new Dimension(200, 150));
		formatPanel.add(mLabelFormats, "North");
		formatPanel.add(formatScrollPane, "Center");
		formatPanel.add(mButtonSpecialPrintSetup, "South");
		
		JPanel specialPanel = new JPanel();
		// Top inset 0 and bottom inset 50 leave space below the special area; -5 again pulls the
		// content left.
		Border emptyBorder = new EmptyBorder(0, -5, 50, 20);
        mSpecialTitledBorder = new TitledBorder(emptyBorder);
		mSpecialTitledBorder.setTitleColor(Color.black);
	    specialPanel.setBorder(mSpecialTitledBorder);
	    specialPanel.setLayout(new BorderLayout(30, 10));
	    // Documents go West, the insert and delete buttons Center, and formats East.
	    specialPanel.add(documentPanel, "West");
	    specialPanel.add(buttonPanel, "Center");
	    specialPanel.add(formatPanel, "East");
	    
		return specialPanel;
	}

	/**
	 * Appends without clearing the model, so a second call adds every name again; a null or empty
	 * array leaves the list unchanged.
	 */
	public void setDocuments(String[] pDocumentList) {
		if (pDocumentList != null && pDocumentList.length > 0) {
			for (int ii = 0; ii < pDocumentList.length; ii++) {
				mDocumentListModel.addElement(pDocumentList[ii]);
			}
			mListDocuments.clearSelection();
		}
	}

    /**
     * Appends every format the DAO returns without clearing the model first, so calling it twice
     * lists each format twice.
     */
    public void setFormats() {
		ASpecialPageFormat[] pageFormats = mProperties.getAllSpecialPageFormat();
		if (pageFormats != null && pageFormats.length > 0) {
			for (int ii = 0; ii < pageFormats.length; ii++) {
				mFormatListModel.addElement(pageFormats[ii]);
			}
			mListFormats.clearSelection();
		}
    }

    /**
     * The insert and delete buttons get fixed arrow captions, ">" and "<", rather than resource
     * text.
     */
    public void textInit() {
		mPropertyDescription.setText(ATextResource.getText(LABEL_DESCRIPTION_KEY));
		mStandardTitledBorder.setTitle(ATextResource.getText(LABEL_STANDARD_TITLE_KEY));
		mSpecialTitledBorder.setTitle(ATextResource.getText(LABEL_SPECIAL_TITLE_KEY));
		mLabelDocuments.setText(ATextResource.getText(LABEL_DOCUMENTS_KEY));
		mLabelFormats.setText(ATextResource.getText(LABEL_FORMATS_KEY));
		mButtonStandardPrintSetup.setText(ATextResource.getText(BUTTON_PRINT_SETUP_KEY));
		mButtonSpecialPrintSetup.setText(ATextResource.getText(BUTTON_PRINT_SETUP_KEY));
		mButtonInsert.setText(">");
		mButtonDelete.setText("<");
    } // textInit

	/**
	 * Any notification from ATextResource reloads every text, whatever data it carries.
	 */
	public void update(Observable observable, Object data) {
		textInit();
	}

	/**
	 * The standard setup button is left out because its action already handles the click.
	 */
	public void addActionListener(ALibPropertiesActionListener pActionListener) {
		mButtonSpecialPrintSetup.addActionListener(pActionListener);
		mButtonDelete.addActionListener(pActionListener);
		mButtonInsert.addActionListener(pActionListener);
	}

	/**
	 * No component here reports focus changes, so the listener is ignored.
	 */
	public void addFocusListener(ALibPropertiesFocusListener pFocusListener) {
	}

	/**
	 * Puts the special area back into its unselected state, with the setup button disabled until a
	 * format is picked.
	 */
	public void select() {
		mButtonSpecialPrintSetup.setEnabled(false);
		mListFormats.clearSelection();
	}
	
	/**
	 * Nothing is buffered in this panel: insertions and removals go straight to the DAO, so save
	 * has nothing to write.
	 */
	public boolean save() {
		return true;
	}
	
	public void removeFormat() {
		// Without a selection nothing happens; otherwise the entry leaves the list and the DAO
		// drops it by its document name.
		Object value = mListFormats.getSelectedValue();
		if (value != null) {
			mFormatListModel.removeElement(value);
			ASpecialPageFormat specialPageFormat = (ASpecialPageFormat) value;
			mProperties.removeSpecialPageFormat(specialPageFormat.getDocumentName());
		}
	}
	
	public void insertFormat() {
		// The duplicate check is done against the DAO, not the list model. For example, if the DAO
		// holds a format for document "A", selecting "A" returns at once, while selecting "B" adds
		// a new format.
		String document = (String) mListDocuments.getSelectedValue();
		if (document != null) {
			ASpecialPageFormat[] pageFormats = mProperties.getAllSpecialPageFormat();
			if (pageFormats != null && pageFormats.length > 0) {
				for (int ii = 0; ii < pageFormats.length; ii++) {
					String docWithSpecialFormat = pageFormats[ii].getDocumentName();
					if (docWithSpecialFormat.equals(document)) {
						return;
					}
				}
			}
			// A new special format starts as a copy of the DAO's current standard page format for
			// the selected document.
			ASpecialPageFormat specialPageFormat = new ASpecialPageFormat(document
			                                                              , mProperties.getPageFormat());
			mFormatListModel.addElement(specialPageFormat);
			mProperties.addSpecialPageFormat(specialPageFormat);
		}		
	}

	public void callPrintSetup() {
		// A null selection skips the dialog, but the reset below still runs.
		ASpecialPageFormat specialPageFormat = (ASpecialPageFormat) mListFormats.getSelectedValue();
		if (specialPageFormat != null) {
			PrinterJob printJob = PrinterJob.getPrinterJob();
			PageFormat pageFormat = specialPageFormat.getPageFormat();
			// PrinterJob.pageDialog returns the unaltered page format when the user cancels, so
			// the stored format only changes on OK.
			pageFormat = printJob.pageDialog(pageFormat);
			specialPageFormat.setPageFormat(pageFormat);
		}
		// Disables the button and clears the selection, then refreshes the list so the renderer
		// redraws the edited format.
		mButtonSpecialPrintSetup.setEnabled(false);
		mListFormats.clearSelection();
		mListFormats.updateUI();
		updateUI();
	}

	/**
	 * Called whenever the value of the selection changes.
	 * @param e the event that characterizes the change.
	 */
	public void valueChanged(ListSelectionEvent e) {
        // The setup button is enabled exactly while a format is selected; clearing the selection
        // elsewhere disables it again through this callback.
        mButtonSpecialPrintSetup.setEnabled(!mListFormats.isSelectionEmpty());
    }
	
} // ch.velrerex.jALib.properties.gui.ALibPropertiesPrintSetup
