/*
 * Search bar with an icon, a text field supplied by the caller and a toolbar button bound to a
 * search command, laid out in one 18-pixel row and aligned right. Releasing Enter in the field
 * runs the same command as the button. The pane registers as an observer of ATextResource, so each
 * notification reruns textInit to refresh the button texts and the field tooltip.
 */
package ch.velrerex.jALib.gui;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.commands.ACommand;
import ch.velrerex.jALib.swing.AToolBarButton;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AFastSearchPane
extends JPanel
implements KeyListener, Observer
{
	// Constants
	private static final String SEARCH_FIELD_TOOLTIP_KEY = "TOOLTIP_FAST_SEARCH_FIELD";

	// Members
	private JTextField	mSearchField	= null;
	private ACommand	mSearchCommand	= null;
	private AToolBarButton mButtonSearch= null;

	public AFastSearchPane(JTextField pSearchField, ACommand pSearchCommand)
	{
		mSearchField	= pSearchField;
		mSearchCommand	= pSearchCommand;

		// buildSearchPanel creates mButtonSearch, which textInit uses, so it has to run first.
		this.buildSearchPanel();
		this.textInit();

		ATextResource.addObserver(this);
	}

	private void buildSearchPanel()
	{
		Class resourceClass = ATextResource.class;
		ImageIcon imageSearch = new ImageIcon(resourceClass.getResource("icons/search.gif"));
		JLabel iconLabel = new JLabel();
		iconLabel.setIcon(imageSearch);

		mSearchField.setBorder(BorderFactory.createEmptyBorder());
		mSearchField.addKeyListener(this);

		mButtonSearch = new AToolBarButton(mSearchCommand);
		mButtonSearch.setMargin(new Insets(0, 0, 0, 0));
		mButtonSearch.setBorderPainted(false);
		mButtonSearch.setFocusTraversable(false);

		// Three columns, an 18px icon cell, a 130dlu field and an 18px button cell, in a single
		// 18px row.
		FormLayout	layout	= new FormLayout("18px 130dlu 18px", "18px");
		PanelBuilder builder		= new PanelBuilder(layout);
		CellConstraints cc	= new CellConstraints();
		builder.add(iconLabel, cc.xy(1, 1));
		builder.add(mSearchField, cc.xy(2, 1));
		builder.add(mButtonSearch, cc.xy(3, 1));

		JPanel searchPanel = builder.getPanel();
		searchPanel.setBackground(Color.white);
		searchPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray));

		setBackground(AConstants.COLOR_TITLE_BAR_BACKGROUND);
		setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		add(searchPanel);
	}

	public Dimension getPreferredSize()
	{
		// The 18-pixel height matches the single form row built in buildSearchPanel.
		return(new Dimension(-1, 18));
	}

	public JTextField getSearchField()
	{
		return(mSearchField);
	}




	// KeyListener methods
	public void keyPressed(KeyEvent pEvent)
	{
	}

	public void keyReleased(KeyEvent pEvent)
	{
		char key = pEvent.getKeyChar();

		// Enter produces the key char '\n'; because this is keyReleased, the search runs once per
		// release of the key.
		if( key == '\n' )
		{
			mSearchCommand.doIt();
		}
	}

	public void keyTyped(KeyEvent pEvent)
	{
	}

	private void textInit()
	{
		mButtonSearch.refreshTextStrings();
		mSearchField.setToolTipText(ATextResource.getText(SEARCH_FIELD_TOOLTIP_KEY));
	}

	/**
	 * Called when ATextResource notifies its observers; it reloads the texts in the current
	 * language.
	 */
	public void update(Observable pObservable, Object pArg)
	{
		textInit();
	}
}
