package ch.velrerex.jALib.gui;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.swing.ADialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * Shared dialog that shows an HTML page in a read-only editor pane. Escape hides it.
 */
public class AHtmlReaderDialog
extends ADialog
implements KeyListener
{
	// Constants
	private static final String TITLE_KEY			= "LABEL_HELP_TITLE";
	private static final int TEXTAREA_WIDTH			= 600;
	private static final int TEXTAREA_HEIGHT		= 300;
	private static final Icon HELP_ICON				= new ImageIcon(AConstants.RESOURCE_CLASS.getResource("icons/help.gif"));
    private static final Color TEXT_BACKGROUND_COLOR = new Color(235, 240 ,255);

	// Members
	private JEditorPane mHelpTextArea				= null;
	private static AHtmlReaderDialog mInstance		= null;




	/**
	 *	Shows the dialog
	 *	@param		pParent				is the parent component of the dialog. The dialog will be displayed in
	 *									the same frame this component belongs to.
	 *	@param		pHtmlDocument		is the URL of the HTML document to display.
	 *	@param		pConnectionMode		is appended to the title resource key.
	 *	@return							true when the document could be loaded and the dialog was shown.
	 */
	public static boolean showDialog(Component pParent, String pHtmlDocument, String pConnectionMode)
	{
		// One instance is created on the first call and reused afterwards. Its owner frame comes
		// from the first caller only; later pParent values are ignored.
		if(mInstance == null)
		{
			// Uses pParent itself if it is a Frame, otherwise its nearest Frame ancestor, which
			// may be null.
			Frame frame = pParent instanceof Frame ? (Frame)pParent : (Frame)SwingUtilities.getAncestorOfClass(Frame.class, pParent);
			mInstance = new AHtmlReaderDialog(frame);
		}
		return mInstance.open(pHtmlDocument, pConnectionMode);
	}




	private AHtmlReaderDialog(Frame pFrame)
	{
		super(pFrame, HELP_ICON);

		try
		{
			initComponents();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ATrace.showErrorLog();
		}
	}




	// Component initialization
	private void initComponents()
	throws Exception
	{
		mHelpTextArea = new JEditorPane();
		mHelpTextArea.setContentType("text/html");
		mHelpTextArea.setEditable(false);
		mHelpTextArea.addKeyListener(this);

        mHelpTextArea.setBackground(TEXT_BACKGROUND_COLOR);

		JPanel textPanel = new JPanel();
		textPanel.setLayout(new BorderLayout());
		textPanel.add(mHelpTextArea, BorderLayout.CENTER);

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setPreferredSize(new Dimension(TEXTAREA_WIDTH, TEXTAREA_HEIGHT));
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setViewportView(textPanel);

		// setViewportView made the panel the viewport's child. SIMPLE_SCROLL_MODE repaints the
		// whole view on each scroll instead of copying areas.
		if(textPanel.getParent() instanceof JViewport)
		{
			JViewport viewport = (JViewport)textPanel.getParent();
			viewport.setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		}

		JPanel mainPanel = getMainPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(scrollPane, BorderLayout.CENTER);
	}




	/**
	 *	Loads the HTML document and shows the dialog to the user.
	 *	@param		pHtmlDocument	is the URL of the HTML document to display.
	 *	@return		true	when the document could be loaded and the dialog was shown.
	 *				false	when the document could not be loaded.
	 */
	private boolean open(String pHtmlDocument, String pConnectionMode)
	{
		try
		{
			// If loading fails, false is returned and the dialog stays hidden with its title
			// unchanged.
			mHelpTextArea.setPage(pHtmlDocument);
		}
		catch(Exception ex)
		{
			return(false);
		}

		// The key is TITLE_KEY followed by the mode: for example, mode "_LAN" gives
		// "LABEL_HELP_TITLE_LAN".
		setTitleKey(TITLE_KEY + pConnectionMode);
		pack();
		setResizable(false);
		setLocationRelativeTo(getParent());
		setVisible(true);

		return(true);
	}




	// KeyListener Methods
	public void keyTyped(KeyEvent pKeyEvent)
	{
	}

	public void keyPressed(KeyEvent pKeyEvent)
	{
		// The listener sits on the editor pane, so Escape works only while the pane has focus. The
		// dialog is hidden, not disposed, so it can be reused.
		if(pKeyEvent.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			this.setVisible(false);
		}
	}

	public void keyReleased(KeyEvent pKeyEvent)
	{
	}
}
