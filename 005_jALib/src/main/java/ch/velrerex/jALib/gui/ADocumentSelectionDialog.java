/*
 * Modal dialog that hosts an ADocumentSelectionPanel over a root path, with a Cancel button
 * underneath. The constructor builds the components and then sets the localized texts; any failure
 * is printed and reported through ATrace.showErrorLog instead of being thrown. showDialog sizes,
 * centers and shows the dialog. Cancel, whether clicked or triggered by Escape, hides and disposes
 * it, and the panel receives the dialog as its window so it can dispose it after a document is
 * opened.
 */
package ch.velrerex.jALib.gui;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

public class ADocumentSelectionDialog
extends JDialog
implements ActionListener
{
	// Constants
	private static final String ACTION_CANCEL	= "CANCEL";

	// Members
	private JButton mButtonCancel					= new JButton();
	private JButton mButtonUpdate					= new JButton();
	private String mDocumentRootPath				= null;
	private Frame mFrame								= null;




	// Constructor definitions
	public ADocumentSelectionDialog(Frame pFrame, String pDocumentRootPath)
	{
		// The true flag makes the dialog modal, so setVisible in showDialog blocks the caller
		// until the dialog is hidden.
		super(pFrame, "", true);

		mFrame				= pFrame;
		mDocumentRootPath	= pDocumentRootPath;

		try
		{
			initComponents();
			textInit();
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
		mButtonCancel.setPreferredSize(new Dimension(150, 27));
		mButtonCancel.setActionCommand(ACTION_CANCEL);
		mButtonCancel.addActionListener(this);
		// Escape anywhere in the focused window is mapped to the same close path as a click on
		// Cancel.
		mButtonCancel.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);
		mButtonCancel.getActionMap().put(ACTION_CANCEL, new AbstractAction(ACTION_CANCEL){public void actionPerformed(ActionEvent evt){jButtonCancel_actionPerformed(evt);}});

		JPanel buttonPanel = new JPanel();
		Border buttonBorder = BorderFactory.createEmptyBorder(20, 0, 20, 0);
		buttonPanel.setBorder(buttonBorder);
		buttonPanel.add(mButtonCancel);

		// Passing this as the window lets the panel close the dialog after opening a document; the
		// true flag restricts the tree to directories.
		ADocumentSelectionPanel documentSelectionPanel = new ADocumentSelectionPanel(this, mDocumentRootPath, true);

		Container cp = getContentPane();
		cp.add(documentSelectionPanel, BorderLayout.CENTER);
		cp.add(buttonPanel, BorderLayout.SOUTH);
	}

	private void textInit()
	{
		setTitle				(ATextResource.getText	("LABEL_DOCUMENT_SELECTION_TITLE"));
		mButtonCancel.setText	(ATextResource.getText	("BUTTON_CANCEL"));
	}

	/**
	 *	Shows the dialog
	 */
	public void showDialog()
	{
		// pack runs before setLocationRelativeTo so that centering uses the final size.
		pack();
		setResizable(false);
		setLocationRelativeTo(getParent());
		setVisible(true);
	}

	// Action methods
	void jButtonCancel_actionPerformed(ActionEvent pEvent)
	{
		setVisible(false);
		dispose();
	}

	public void actionPerformed(ActionEvent pEvent)
	{
		Object source = pEvent.getSource();

		if( source instanceof JButton )
		{
			JButton button = (JButton) source;

			if( button == mButtonCancel )
			{
				this.jButtonCancel_actionPerformed(pEvent);
			}
		}
	}
}
