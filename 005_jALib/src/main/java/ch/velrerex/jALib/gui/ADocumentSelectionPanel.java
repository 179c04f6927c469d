/*
 * Two-pane document browser: an ADirectoryTreePane on the left, limited to the canonical root
 * path, and a list of file names on the right, narrowed by an ADocumentFileFilter chosen in a
 * combo box. Selecting a directory in the tree fires a property change that stores mDocumentPath
 * and reloads the list, and changing the filter reloads it with the new filter. Picking a file
 * name opens it through ABrowserControl and disposes the hosting window. Construction errors are
 * printed and shown through ATrace rather than thrown.
 */
package ch.velrerex.jALib.gui;

import ch.velrerex.jALib.ABrowserControl;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ADocumentSelectionPanel
extends JPanel
implements ActionListener, ListSelectionListener, PropertyChangeListener
{
	// Constants
	private static final String ACTION_DOCUMENT_FILTER	= "FILTER";

    // Members
	private JList mDocuList							= null;
	private DefaultListModel mDocuListModel			= new DefaultListModel();
	private JLabel mLabelDocumentFilter				= new JLabel();
	private JComboBox mComboBoxDocumentFilter		= null;
	/**
	 * Filter used by loadDocumentList; it starts as the accept-all filter, which is also index 0
	 * of the combo box.
	 */
	private ADocumentFileFilter mCurrentDocumentFilter	= null;
	private File mDocumentRootPath					= null;
	/**
	 * Directory whose files are listed; null until the tree reports a selection.
	 */
	private File mDocumentPath						= null;
	private Window mWindow							= null;
	private boolean mDirectoriesOnly				= false;




	// Constructor definitions
	public ADocumentSelectionPanel(Window pWindow, String pPath, boolean pDirectoriesOnly)
	{
		mWindow		= pWindow;

		try
		{
		    File rootPath = new File(pPath);

		    // getCanonicalFile resolves relative parts such as ".."; if it throws, initComponents
		    // is skipped and the panel stays empty.
		    mDocumentRootPath	= rootPath.getCanonicalFile();
		    mDirectoriesOnly	= pDirectoriesOnly;

			initComponents();
			textInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ATrace.showErrorLog();
		}
	}




	private void initComponents()
	throws Exception
	{
		Vector<ADocumentFileFilter> filterList = new Vector<ADocumentFileFilter>();

		// A null extension makes the accept-all entry; like the others, its label comes from
		// ADocumentFileFilter.toString.
		filterList.add(new ADocumentFileFilter(null));
		filterList.add(new ADocumentFileFilter(ADocumentFileFilter.DOCUMENT_EXTENSION_PDF));
		filterList.add(new ADocumentFileFilter(ADocumentFileFilter.DOCUMENT_EXTENSION_XLS));
		filterList.add(new ADocumentFileFilter(ADocumentFileFilter.DOCUMENT_EXTENSION_DWG, ADocumentFileFilter.DOCUMENT_EXTENSION_DXF));

		mCurrentDocumentFilter = filterList.firstElement();

		mComboBoxDocumentFilter = new JComboBox(filterList);
		mComboBoxDocumentFilter.setSelectedIndex(0);
		mComboBoxDocumentFilter.setActionCommand(ACTION_DOCUMENT_FILTER);
		mComboBoxDocumentFilter.addActionListener(this);

        JPanel directoryTreePanel = new JPanel(new BorderLayout());

        ADirectoryTreePane directoryTreePane = new ADirectoryTreePane();
        JComponent directoryScrollPane = directoryTreePane.createDirectoryTreePane(mWindow, mDocumentRootPath, mDirectoriesOnly);
        // Registering works only after createDirectoryTreePane, which creates the tree pane's
        // change support.
        directoryTreePane.addPropertyChangeListener(this);

        directoryScrollPane.setPreferredSize(new Dimension(250, 300));
		directoryTreePanel.add(directoryScrollPane, BorderLayout.CENTER);

		directoryTreePanel.add(Box.createVerticalStrut(50), BorderLayout.SOUTH);

		mDocuList = new JList(mDocuListModel);
		mDocuList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mDocuList.addListSelectionListener(this);

		JScrollPane documentListScrollPane = new JScrollPane(mDocuList);
		documentListScrollPane.setPreferredSize(new Dimension(350, 300));

		JPanel filterPanel = new JPanel();
		Border filterBorder = BorderFactory.createEmptyBorder(10, 0, 10, 0);
		filterPanel.setBorder(filterBorder);
		filterPanel.add(mLabelDocumentFilter);
		filterPanel.add(mComboBoxDocumentFilter);

		JPanel documentListPanel = new JPanel(new BorderLayout());
		documentListPanel.add(documentListScrollPane, BorderLayout.CENTER);
		documentListPanel.add(filterPanel, BorderLayout.SOUTH);

		setLayout(new BorderLayout());
		add(directoryTreePanel, BorderLayout.WEST);
		add(documentListPanel, BorderLayout.EAST);
	}


	/**
	 *	Reads the texts in the actual language from the resource strings
	 */
	public void textInit()
	{
		mLabelDocumentFilter.setText(ATextResource.getText("LABEL_LISTINGS_FILTER"));
	}




	// Get the files
	private void loadDocumentList(ADocumentFileFilter pFileFilter)
	{
		// Before the tree reports a directory there is nothing to list, and the filter argument is
		// not stored either.
		if( mDocumentPath == null )
		{
			return;
		}

		// A null argument, as sent by propertyChange, keeps the current filter.
		if( pFileFilter != null )
		{
			mCurrentDocumentFilter = pFileFilter;
		}

		String[] docuList = mDocumentPath.list(mCurrentDocumentFilter);	// Get all filenames accepted by the current filter
		// The model is cleared before the null check, so a directory that cannot be read shows an
		// empty list instead of the previous one.
		mDocuListModel.clear();
		if( docuList == null )
		{
			// Directory could not be read
			return;
		}
		for( int ii = 0; ii < docuList.length; ii++ )
		{
			mDocuListModel.addElement(docuList[ii]);
		}
	}




	public void valueChanged(ListSelectionEvent pEvent)
	{
		// Only events reported while the selection is still adjusting open a document; events with
		// the adjusting flag false are ignored.
		if( pEvent.getValueIsAdjusting() == true )
		{
			String docName = (String)mDocuList.getSelectedValue();

			if( docName != null )
			{
				File document = new File(mDocumentPath, docName);

				if( document.exists() )
				{
					try
					{
						ABrowserControl.openApplication(document.toString());
						// The selection is cleared before the window is disposed, so the list does
						// not keep the opened name selected.
						mDocuList.clearSelection();
						mWindow.dispose();
					}
					catch( Exception ex )
					{
						ex.printStackTrace();
						ATrace.showErrorLog();
					}
				}
			}
		}
	}

	/**
	 *	@param	pEvent	The ActionEvent that started this call.
	 */
	public void actionPerformed(ActionEvent pEvent)
	{
		Object source = pEvent.getSource();

		if( source instanceof JComboBox )
		{
			JComboBox filterComboBox = (JComboBox) source;

			// The combo box holds only ADocumentFileFilter objects, so the selected item can be
			// cast directly.
			this.loadDocumentList((ADocumentFileFilter) filterComboBox.getSelectedItem());
		}
	}

    public void propertyChange(PropertyChangeEvent pEvent)
    {
        if( pEvent.getPropertyName().equals(ADirectoryTreePane.SELECT_DIRECTORY) )
        {
            mDocumentPath = (File)pEvent.getNewValue();
            this.loadDocumentList(null);
        }
    }
}
