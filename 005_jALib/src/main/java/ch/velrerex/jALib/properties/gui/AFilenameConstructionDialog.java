/*
 * Lets the user pick and order the parts of the project filename in a modal dialog. showDialog
 * builds one shared instance on first use and calls open, which loads the part list from the
 * properties object, fills both list models and blocks until a button closes the dialog. The ">"
 * and "<" buttons move the selected entry between the source list (parts of
 * PROJECTFILE_CONSTRUCTION_SOURCE not yet chosen) and the destination list. OK clears and refills
 * the list obtained from getProjectFilenameConstruction in the destination order and returns true;
 * Cancel leaves that list untouched and returns false. All visible texts are set again whenever
 * ATextResource notifies its observers.
 */
package ch.velrerex.jALib.properties.gui;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.project.util.ALibProjectKeys;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

/**
* Dialog für den Aufbau des Projektdateinamens aus den verfügbaren Namensbestandteilen [ALibProjectKeys.PROJECTFILE_CONSTRUCTION_SOURCE]. <br>
* Die Bestandteile werden mit den Buttons ">" und "<" zwischen der Quell- und der Zielliste verschoben; die Zielliste bestimmt den Aufbau des Namens.
*/
@SuppressWarnings("unchecked")
public class AFilenameConstructionDialog extends JDialog implements ActionListener, ALibProjectKeys, Observer {
	/**
	 * Action commands der Buttons.
	 */
	private static final String ACTION_OK = "OK";
	/**
	 * The OK and CANCEL strings also serve as ActionMap keys for the Enter and Escape bindings,
	 * and actionPerformed dispatches by comparing a button's command with these values.
	 */
	private static final String ACTION_CANCEL = "CANCEL";
	private static final String ACTION_INSERT = "INSERT";
	private static final String ACTION_DELETE = "DELETE";
	
	/**
	 * Buttons whose events will initiate the action defined in the ActionListener.
	 */
	private JButton mButtonOK = new JButton();
	private JButton mButtonCancel = new JButton();
	private JButton mButtonDelete = new JButton();
	private JButton mButtonInsert = new JButton();
	
	/**
	 * Textfields for dialog display.
	 */
	private JTextArea mTextAreaComment = new JTextArea();
	private JLabel mLabelSource = new JLabel();
	private JLabel mLabelDestination = new JLabel();

	/**
	 * Die Listen für die verfügbaren und die gewählten Namensbestandteile.
	 */
	private DefaultListModel mSourceListModel = new DefaultListModel(); 
	private DefaultListModel mDestinationListModel = new DefaultListModel();
	private JList mListSource = new JList(mSourceListModel);
	private JList mListDestination = new JList(mDestinationListModel);

	/**
	 * Die ArrayList mit der Regel für den Aufbau des Projektdateinamens.
	 */
	private ArrayList<String> mPartList = null; 
	
	/**
	 * Das aufrufende Framefenster. 
	 */
	private Frame mFrame = null;
    
	/** 
	 * Die Singleton-Instanz des Dialogs. 
	 */
	private static AFilenameConstructionDialog mInstance = null;

	/**
	 * Returns true when this dialog has been positively confirmed by the user.
	 */
	private boolean mReturnFlag = false;

	/**
	 * Constructs the filename construction dialog.
	 * 
	 * @param pFrame
	 *            The owner frame.
	 */
	private AFilenameConstructionDialog(final Frame pFrame) {
		// Modal, so setVisible(true) in open blocks until a handler hides the dialog; the empty
		// title is replaced by textInit.
		super(pFrame, "", true);
		mFrame = pFrame;
		try {
			ATextResource.addObserver(this);
			initComponents();
		} catch (Exception exception) {
			// A failure while building is only printed and shown in the error log; the constructor
			// still completes and the instance is kept.
			exception.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	public static boolean showDialog(final Component pOwner, final ALibPropertiesDAO pProperties) {
		if (mInstance == null) {
			// When pOwner is neither a Frame nor inside one, the owner becomes null. Only the
			// first call decides the owner; later calls reuse the instance and ignore pOwner.
			final Frame frame = (pOwner instanceof Frame) ? (Frame) pOwner : (Frame) SwingUtilities.getAncestorOfClass(Frame.class, pOwner);
			mInstance = new AFilenameConstructionDialog(frame);
		}
		// Each call reloads both lists from pProperties, so the reused instance keeps no state
		// from the previous opening.
		return mInstance.open(pProperties);
	}
	
	/**
	 * Initializes the individual dialog components.
	 */
	protected void initComponents() throws Exception {

		/**
		 * OK-Button.
		 */
		mButtonOK.setPreferredSize(new Dimension(100, 27));
		mButtonOK.setActionCommand(ACTION_OK);
		mButtonOK.addActionListener(this);
		// WHEN_IN_FOCUSED_WINDOW makes Enter confirm from any focused component in the dialog, not
		// only when the OK button has focus.
		mButtonOK.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_OK);
		mButtonOK.getActionMap().put(ACTION_OK, new AbstractAction(ACTION_OK) {
			@Override
			public void actionPerformed(final ActionEvent pEvent) {
				jButtonOK_actionPerformed(pEvent);
			}
		});
		

		/**
		 * Cancel-Button.
		 */
		mButtonCancel.setPreferredSize(new Dimension(100, 27));
		mButtonCancel.setActionCommand(ACTION_CANCEL);
		mButtonCancel.addActionListener(this);
		// Escape is bound the same way and cancels from anywhere in the dialog.
		mButtonCancel.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);
		mButtonCancel.getActionMap().put(ACTION_CANCEL, new AbstractAction(ACTION_CANCEL) {
			@Override
			public void actionPerformed(final ActionEvent pEvent) {
				jButtonCancel_actionPerformed(pEvent);
			}
		});

		// The move buttons have no key bindings; they act only through actionPerformed when
		// clicked.
		mButtonDelete.setActionCommand(ACTION_DELETE);
		mButtonInsert.setActionCommand(ACTION_INSERT);
		mButtonDelete.addActionListener(this);
		mButtonInsert.addActionListener(this);
		
		/**
		 * Comment.
		 */
		mTextAreaComment.setEditable(false);
		// The read-only text area takes the control background so the comment looks like a label.
		mTextAreaComment.setBackground(SystemColor.control);
		final JPanel panelComment = new JPanel();
		final Border borderComment = BorderFactory.createEmptyBorder(10, 0, 10, 0);
		panelComment.setBorder(borderComment);
		panelComment.add(mTextAreaComment);
		
		/** list renderer */
		final PartCellRenderer partCellRenderer = new PartCellRenderer();
		mListSource.setCellRenderer(partCellRenderer);
		mListDestination.setCellRenderer(partCellRenderer);
		
		/**
		 * Source Panel.
		 */
		final JPanel panelSource = new JPanel();
		final BorderLayout layoutSource = new BorderLayout(0, 2);
		panelSource.setLayout(layoutSource);

		final JScrollPane scrollPaneSource = new JScrollPane(mListSource);
		scrollPaneSource.setPreferredSize(new Dimension(200, 200));

		panelSource.add(mLabelSource, BorderLayout.NORTH);
		// The label sits above the list, and the layout's vertical gap of 2 separates them.
		panelSource.add(scrollPaneSource, BorderLayout.SOUTH);

		/**
		 * Buttons for moving parts between the lists.
		 */
		final JPanel panel = new JPanel();
		final JToolBar toolBar = new JToolBar();
		toolBar.setOrientation(JToolBar.VERTICAL);
		toolBar.setFloatable(false);
		toolBar.setBorderPainted(false);
		// The struts place the ">" button about 100 pixels down and the "<" button 20 pixels below
		// it.
		toolBar.add(Box.createVerticalStrut(100));
		toolBar.add(mButtonInsert);
		toolBar.add(Box.createVerticalStrut(20));
		toolBar.add(mButtonDelete);
		panel.add(toolBar);

		/**
		 * Target Panel.
		 */
		final JPanel panelTarget = new JPanel();
		final BorderLayout layoutTarget = new BorderLayout(0, 2);
		panelTarget.setLayout(layoutTarget);

		final JScrollPane scrollPaneTarget = new JScrollPane(mListDestination);
		scrollPaneTarget.setPreferredSize(new Dimension(200, 200));

		panelTarget.add(mLabelDestination, BorderLayout.NORTH);
		panelTarget.add(scrollPaneTarget, BorderLayout.SOUTH);

		/**
		 * OK/Cancel Panel.
		 */
		final JPanel panelOKCancel = new JPanel();
		final Border borderOKCancel = BorderFactory.createEmptyBorder(20, 0, 20, 0);
		panelOKCancel.setBorder(borderOKCancel);
		panelOKCancel.add(mButtonOK);
		panelOKCancel.add(mButtonCancel);

		/**
		 * Main Panel.
		 */
		final JPanel panelMain = new JPanel();
		panelMain.setLayout(new BorderLayout(10, 5));
		panelMain.setBorder(new EmptyBorder(10, 20, 10, 20)); // top, left, bottom, right
		panelMain.add(panelComment, BorderLayout.NORTH);
		panelMain.add(panelSource, BorderLayout.WEST);
		panelMain.add(panel, BorderLayout.CENTER);
		panelMain.add(panelTarget, BorderLayout.EAST);
		panelMain.add(panelOKCancel, BorderLayout.SOUTH);

		final Container contentPane = getContentPane();
		contentPane.add(panelMain);
	}

	/**
	 * Assigns texts to the individual components.
	 */
	private void textInit() {
		// Every text except the two arrow symbols comes from ATextResource, so a language change
		// updates everything else.
		setTitle(ATextResource.getText("LABEL_PROPERTIES_FILENAME_DIALOG_TITLE"));
		mTextAreaComment.setText(ATextResource.getText("LABEL_PROPERTIES_FILENAME_DIALOG_COMMENT"));
		mLabelSource.setText(ATextResource.getText("LABEL_PROPERTIES_FILENAME_DIALOG_SOURCE"));
		mLabelDestination.setText(ATextResource.getText("LABEL_PROPERTIES_FILENAME_DIALOG_DESTINATION"));
		mButtonOK.setText(ATextResource.getText("BUTTON_OK"));
		mButtonCancel.setText(ATextResource.getText("BUTTON_CANCEL"));
		mButtonDelete.setText("<");
		mButtonInsert.setText(">");
	}
	
	
	/**
	 * Automatic update of text resources.
	 */
	public void update(final Observable o, final Object arg) {
		textInit();
	}

	
	/**
	 * Showing the dialog; returns true when it was confirmed with OK.
	 */
	private boolean open(final ALibPropertiesDAO pProperties) {
		// Reset first so that closing through the window frame, which calls neither handler,
		// returns false.
		mReturnFlag = false;
		// The list reference is kept so that the OK handler writes the result back into the same
		// object.
		mPartList = pProperties.getProjectFilenameConstruction();
		setLists();
		textInit();
		pack();
		setResizable(false);
		// Centers over the owner frame, or on the screen when the owner is null.
		setLocationRelativeTo(getParent());
		setVisible(true);
		return mReturnFlag;
	}
	
	/**
	 * Füllen der beiden Listen mit den verfügbaren und den gewählten Namensbestandteilen. 
	 */
	public void setLists() {
		// Es wird jeweils die Liste gesetzt und von allfälligen Vorbelegungen wieder befreit. 
		mSourceListModel.clear();
		// The source list starts with every available part, in the order of the constant array.
		for (int ii = 0; ii < PROJECTFILE_CONSTRUCTION_SOURCE.length; ii++) {
			mSourceListModel.addElement(PROJECTFILE_CONSTRUCTION_SOURCE[ii]);
		} 
		mDestinationListModel.clear();
		for (int ii = 0; ii < mPartList.size(); ii++) {
			final String filenamePart = mPartList.get(ii);
			mDestinationListModel.addElement(filenamePart);
			// Each chosen part is removed from the source list, so no part is offered twice.
			// Example: sources A, B, C and saved parts [C, A] give destination C, A and source B.
			// A saved part not among the sources is still shown, and nothing is removed.
			mSourceListModel.removeElement(filenamePart);
		} 
		// Clears any selection left from the previous opening.
		mListSource.clearSelection();
		mListDestination.clearSelection();
	}
	
    /**
     * Handling of the button actions.
     */
    public void actionPerformed(final ActionEvent pEvent) {
		final Object source = pEvent.getSource();
    	if (source instanceof JButton) {
    		final JButton button = (JButton) source;
    		final String actionCommand = button.getActionCommand();
 			if (actionCommand.equals(ACTION_OK)) {
   				jButtonOK_actionPerformed(pEvent);
 			} else if (actionCommand.equals(ACTION_CANCEL)) {
 				jButtonCancel_actionPerformed(pEvent);
 			} else if (actionCommand.equals(ACTION_INSERT)) {
 				// getSelectedValue returns null when nothing is selected, so pressing ">" without
 				// a selection only clears the selection.
 				final String sourcePart = (String) mListSource.getSelectedValue(); 
 				if (sourcePart != null) {
 					// New parts are appended, so the order of insertion is the filename order:
 					// inserting A and then C gives [A, C].
 					mDestinationListModel.addElement(sourcePart);
 					mSourceListModel.removeElement(sourcePart);
 				}
 				mListSource.clearSelection();
 			} else if (actionCommand.equals(ACTION_DELETE)) {
 				final String destinationPart = (String) mListDestination.getSelectedValue();
 				if (destinationPart != null) {
 					// A part moved back is appended to the end of the source list, not returned to
 					// its original position.
 					mSourceListModel.addElement(destinationPart);
 					mDestinationListModel.removeElement(destinationPart);
 				}
 				mListDestination.clearSelection();
 			}
    	}
    }
    
    /**
     * Closing the dialog and returning false.
     */
    void jButtonCancel_actionPerformed(final ActionEvent pEvent) {
    	mReturnFlag = false;
        setVisible(false);
        // Calling dispose does not prevent reuse: the next setVisible(true) in open shows the
        // shared instance again.
        dispose();
    }
    
    /**
     * Writing the destination list to the part list, closing the dialog and returning true.
     */
    void jButtonOK_actionPerformed(final ActionEvent pEvent) {
		// The list is changed in place, so every holder of this list object sees the new order.
		mPartList.clear();
       	for (int ii = 0; ii < mDestinationListModel.getSize(); ii++) {
       		mPartList.add((String) mDestinationListModel.get(ii));
       	}
    	// Set before hiding, because hiding lets the blocked setVisible(true) in open return and
    	// read this flag.
    	mReturnFlag = true;
        setVisible(false);
        dispose();
    }
}
