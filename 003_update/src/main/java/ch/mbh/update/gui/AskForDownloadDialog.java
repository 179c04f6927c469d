/*
 * Modal, undecorated dialog that asks whether to download an update and returns the answer from
 * showDialog. showDialog stores the DownloadManager, packs, centres and then blocks in setVisible
 * until OK or Cancel sets downloadIt and disposes the window. Clicks reach the three handlers
 * through actionPerformed, while Enter and Escape reach the OK and Cancel handlers through key
 * bindings. The Readme button enlarges the scroll pane, which starts empty, shows a loading text
 * and then fills it with release notes from the download manager.
 */
package ch.mbh.update.gui;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.commands.ACommandCloseWindow;
import ch.velrerex.jALib.swing.AMouseDragAdapter;
import ch.velrerex.jALib.swing.ATitleBar;
import ch.mbh.update.download.DownloadManager;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

/**
 * Modaler Dialog
 * 
 * 
 */
public class AskForDownloadDialog extends JDialog
	implements ActionListener
{

	private static final String DIALOG_TITLE_KEY = "update.download.gui.askForDownloadTitle";

	private static final String DIALOG_MESSAGE_KEY = "update.download.gui.askForDownloadMessage";

	private static final String BUTTON_OK_KEY = "BUTTON_OK";
	
	private static final String BUTTON_CANCEL_KEY = "BUTTON_CANCEL";
	
	private static final String BUTTON_README_KEY = "update.download.gui.buttonReadme";
	
	private static final String LOAD_RELEASENOTES_KEY = "update.download.gui.loadReleasenotes";
	
	private static final String ACTION_OK = "OK";
	
	private static final String ACTION_CANCEL = "CANCEL";

	private static final String ACTION_README = "README";
	
	// Steuerelemente des Dialog
	private JPanel mMainPanel = new JPanel();

	private JScrollPane mReadmeScrollPane = null;
	
	private JTextArea mMessageArea = new JTextArea();
	
	private JButton mButtonOK = new JButton();
	
	private JButton mButtonCancel = new JButton();
	
	private JButton mButtonReadme = new JButton();
	
	private DownloadManager mDownloadManager = null;
	
	/**
	 * Answer returned by showDialog; only the OK handler sets it true and the Cancel handler sets
	 * it false. It is not reset in showDialog, so it keeps the value from any earlier showing of
	 * the same instance.
	 */
	private boolean downloadIt = false;

	private static AskForDownloadDialog mInstance = null;

	
	/**
	 * Konstruktor
	 * 
	 * @param pFrame zugehoerendes Frame
	 */
	public AskForDownloadDialog(Frame pFrame)
	{
		// The third argument makes the dialog modal, which is what lets showDialog block until the
		// user answers.
		super(pFrame, "", true);
		try {
			// Elemente des Dialog initialisieren
			initComponents();
			// Sprachabhaengigen Text setzen
			textInit();
		}
		catch(Exception e) {
			// A failure during setup is only printed, so the constructor always returns, possibly
			// with a partly built dialog.
			e.printStackTrace();
		}
		
	}
	
	public boolean showDialog(DownloadManager pDownloadManager)
	{
		mDownloadManager = pDownloadManager;
		pack();
		setLocationRelativeTo(getParent());
		// Because the dialog is modal, this call returns only after dispose, so the next line
		// reads the final answer.
		setVisible(true); 
		return downloadIt;
	}
	
	/**
	 * Initialisierung der Steuerelemente
	 * 
	 * @throws java.lang.Exception fehler bei der Initialisierung
	 */
	private void initComponents()
		throws Exception
	{
		// Must happen before the dialog is first shown; the ATitleBar below takes the place of the
		// native frame.
		setUndecorated(true);
				
		// Titelleiste des Dialog einrichten
		ATitleBar titleBar = new ATitleBar(DIALOG_TITLE_KEY);
		titleBar.addCommand(new ACommandCloseWindow(this));
		titleBar.setBackground(AConstants.COLOR_TITLE_FRAME_BACKGROUND);
		titleBar.paintTitleInverse(true);
		titleBar.setOpaque(false);

		// Drag & Drop fuer den Dialog registrieren
		AMouseDragAdapter mouseDragAdapter = new AMouseDragAdapter(this);
	   	// The same adapter is registered for press and motion events so the user can move the
	   	// undecorated dialog by its title bar.
	   	titleBar.addMouseListener(mouseDragAdapter);
    	titleBar.addMouseMotionListener(mouseDragAdapter);
    	
    	// Button OK einrichten
		mButtonOK.setPreferredSize(new Dimension(100, 27));
		mButtonOK.setActionCommand(ACTION_OK);
		mButtonOK.addActionListener(this);

		// Tastatur-Mapping fuer die Enter-Taste einrichten
    	mButtonOK.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
    		KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0),
    		ACTION_OK);
    	// Binds the Enter keystroke name to an action that calls the same handler as a click on
    	// OK.
    	mButtonOK.getActionMap().put(
    		ACTION_OK,
    		new AbstractAction(ACTION_OK)
			{
    			public void actionPerformed(ActionEvent evt)
    				{ buttonOK_actionPerformed(evt); }
    		}
    	);

    	// Button Cancel einrichten
		mButtonCancel.setPreferredSize(new Dimension(100, 27));
    	mButtonCancel.setActionCommand(ACTION_CANCEL);
		mButtonCancel.addActionListener(this);

		// Tastatur-Mapping fuer die Esc-Taste einrichten
    	mButtonCancel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
    		KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),
    		ACTION_CANCEL);
    	// Escape is routed to the Cancel handler the same way Enter is routed to OK.
    	mButtonCancel.getActionMap().put(
       		ACTION_CANCEL,
       		new AbstractAction(ACTION_CANCEL)
		{
			public void actionPerformed(ActionEvent evt)
				{ buttonCancel_actionPerformed(evt); }
       	}
       	);

		mButtonReadme.setPreferredSize(new Dimension(100, 27));
		mButtonReadme.setMargin(new Insets(0,0,0,0));
    	mButtonReadme.setActionCommand(ACTION_README);
		mButtonReadme.addActionListener(this);
    	mButtonReadme.getActionMap().put(
    		ACTION_README,
    		new AbstractAction(ACTION_README)
			{
    			public void actionPerformed(ActionEvent evt)
    				{ buttonReadme_actionPerformed(evt); }
    		}
    	);

    	JPanel buttonPanel = new JPanel();
		buttonPanel.add(mButtonOK);
		buttonPanel.add(mButtonCancel);
		buttonPanel.add(mButtonReadme);
		
		// The preferred height is fixed at 60 pixels whatever the text length, with word wrapping.
		// The background is copied from the button panel so the read-only area looks like a label.
		mMessageArea.setPreferredSize(new Dimension(-1, 60));
		mMessageArea.setLineWrap(true);
		mMessageArea.setWrapStyleWord(true);
		mMessageArea.setBackground(buttonPanel.getBackground());
		mMessageArea.setEditable(false);
		
		// Scroll-Panel (Readme) einrichten
    	mReadmeScrollPane = new JScrollPane();
    	mReadmeScrollPane.setBorder(BorderFactory.createEmptyBorder());

		// Umrandung des Dialogs
		FormLayout layout = new FormLayout(
				"pref",
				"pref 0dlu pref 10dlu pref");
		PanelBuilder builder = new PanelBuilder(layout);
		builder.setBorder(new EmptyBorder(10,10,10,10));

		CellConstraints cc = new CellConstraints();
		builder.add(mMessageArea,cc.xy(1,1));
		builder.add(mReadmeScrollPane,cc.xy(1,3));
		builder.add(buttonPanel,cc.xy(1,5));	
		
		JPanel borderPanel = new JPanel();
		borderPanel.setLayout(new BorderLayout());
		borderPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.lightGray, Color.darkGray));
		borderPanel.add(titleBar, java.awt.BorderLayout.NORTH);
		borderPanel.add(builder.getPanel(), java.awt.BorderLayout.CENTER);
		
		Container contentPane = getContentPane();
		contentPane.add(borderPanel);
	}

	/**
	 * Setzt sprachabhaengigen Text auf die Steuerelemente des Dialog.
	 */
	public void textInit() {
		// Each text is looked up by its resource key; the title bar receives its key directly in
		// initComponents.
		mMessageArea.setText(ATextResource.getText(DIALOG_MESSAGE_KEY));
		mButtonOK.setText(ATextResource.getText(BUTTON_OK_KEY));
		mButtonCancel.setText(ATextResource.getText(BUTTON_CANCEL_KEY));
		mButtonReadme.setText(ATextResource.getText(BUTTON_README_KEY));
	}

	/**
	 * OK pressed
	 * @param e
	 */
	private void buttonOK_actionPerformed(ActionEvent e)
	{
		downloadIt = true;
		// Disposing ends the modal wait in showDialog, which then returns the flag set on the line
		// above.
		dispose(); 
	}

	/**
	 * Cancel pressed
	 * @param e
	 */
	private void buttonCancel_actionPerformed(ActionEvent e)
	{
		downloadIt = false;
		dispose();
	}

	/**
	 * Readme pressed
	 * @param e
	 */
	private void buttonReadme_actionPerformed(ActionEvent e)
	{
		final JTextArea readmeArea = new JTextArea();
		readmeArea.setLineWrap(true);
		readmeArea.setWrapStyleWord(true);
		readmeArea.setEditable(false);

		// Gives the pane a 400 by 250 size and a lowered border. The following pack then grows the
		// dialog to fit, and the dialog is centred again.
		mReadmeScrollPane.setPreferredSize(new Dimension(400, 250));
		mReadmeScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
		mReadmeScrollPane.getViewport().add(readmeArea, null);
		// The placeholder is set now, while the real notes are fetched in a later event-thread
		// task, so the placeholder can be painted first.
		readmeArea.setText(ATextResource.getText(LOAD_RELEASENOTES_KEY));
		pack();
    	setLocationRelativeTo(getParent());

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run() {
		    	// Uses the manager passed to showDialog. The Readme button is disabled afterwards,
		    	// so the notes are loaded only once per dialog.
		    	readmeArea.setText(mDownloadManager.getReleaseNotes());
				mButtonReadme.setEnabled(false);
			}
		}
		);
	}

	public void actionPerformed(ActionEvent pEvent)
	{
		// The cast relies on the three buttons being the only components that register this
		// listener. Keystrokes call the handlers directly through the action maps instead.
		AbstractButton source = (AbstractButton)pEvent.getSource();
	
		if(source == mButtonOK)
			this.buttonOK_actionPerformed(pEvent);			
		else if(source == mButtonCancel)
			this.buttonCancel_actionPerformed(pEvent);
		else if(source == mButtonReadme)
			this.buttonReadme_actionPerformed(pEvent);
	}

}
