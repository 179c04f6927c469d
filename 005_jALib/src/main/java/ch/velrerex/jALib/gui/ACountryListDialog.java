package ch.velrerex.jALib.gui;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.address.dao.Land;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Observable;
import java.util.Observer;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

/**
 * Modale Liste aller Laender ({@link Land}), sortiert nach dem Namen in der aktuellen Sprache.<br>
 * Ein Doppelklick oder Enter waehlt ein Land: der Dialog schliesst sich und meldet den Laendercode
 * (z.B. "CH", "D") den PropertyChangeListenern unter {@link #COUNTRY_CHANGED}. Escape schliesst
 * ohne Wahl. Es gibt eine einzige Instanz ({@link #getInstance()}).
 */
public class ACountryListDialog extends JDialog implements Observer {

	/** Name der Eigenschaft, unter der die Wahl gemeldet wird; neuer Wert ist der Laendercode */
	public static final String COUNTRY_CHANGED = "countryChanged";

	private static final String TITLE_KEY = "LABEL_ADR_COUNTRY";
	private static final String ACTION_SELECT = "select";
	private static final String ACTION_CANCEL = "cancel";

	private static ACountryListDialog mInstance = null;

	private JList<Land> mCountryList = new JList<Land>();

	/**
	 * Eigene Listener-Liste: die Listener erhalten nur die Laenderwahl, nicht die uebrigen
	 * Eigenschaften des Fensters (Titel, Fokus, ...). Wird bei Bedarf erzeugt, weil schon der
	 * Konstruktor von JDialog Listener anmelden koennte (daher ohne Initialisierer).
	 */
	private PropertyChangeSupport mChangeSupport;

	/**
	 * Liefert die einzige Instanz
	 * 
	 * @return der Dialog
	 */
	public static ACountryListDialog getInstance() {
		if (mInstance == null) {
			mInstance = new ACountryListDialog();
		}
		return mInstance;
	}

	/**
	 * Konstruktor
	 */
	private ACountryListDialog() {
		super((java.awt.Frame) null, true);
		initComponents();
		textInit();
		ATextResource.addObserver(this);
	}

	/**
	 * Baut die Liste mit Doppelklick, Enter und Escape.
	 */
	private void initComponents() {
		mCountryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mCountryList.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent pEvent) {
				if (pEvent.getClickCount() == 2) {
					selectCountry();
				}
			}
		});
		mCountryList.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), ACTION_SELECT);
		mCountryList.getActionMap().put(ACTION_SELECT, new AbstractAction() {
			public void actionPerformed(ActionEvent pEvent) {
				selectCountry();
			}
		});
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), ACTION_CANCEL);
		getRootPane().getActionMap().put(ACTION_CANCEL, new AbstractAction() {
			public void actionPerformed(ActionEvent pEvent) {
				setVisible(false);
			}
		});
		JScrollPane scrollPane = new JScrollPane(mCountryList);
		scrollPane.setPreferredSize(new Dimension(220, 300));
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		pack();
		// Centred on the screen unless the opener places it, e.g. beside its country field.
		setLocationRelativeTo(null);
	}

	/**
	 * Setzt Titel und Laenderliste in der aktuellen Sprache; Land sortiert nach dem uebersetzten
	 * Namen.
	 */
	private void textInit() {
		setTitle(ATextResource.getText(TITLE_KEY));
		mCountryList.setListData(Land.getLandList());
	}

	/**
	 * Zeigt oder verbirgt den Dialog. Beim Zeigen ist ein Eintrag gewaehlt, damit Enter sofort
	 * wirkt; die Liste ist die einzige Komponente und erhaelt den Fokus.
	 * 
	 * @param pVisible true zum Zeigen
	 */
	@Override
	public void setVisible(boolean pVisible) {
		if (pVisible && mCountryList.getSelectedIndex() < 0 && mCountryList.getModel().getSize() > 0) {
			mCountryList.setSelectedIndex(0);
		}
		super.setVisible(pVisible);
	}

	/**
	 * Schliesst den Dialog und meldet das gewaehlte Land.
	 */
	private void selectCountry() {
		Land land = mCountryList.getSelectedValue();
		setVisible(false);
		if (land != null) {
			// The old value is null so that choosing the same country again is still reported.
			getChangeSupport().firePropertyChange(COUNTRY_CHANGED, null, land.getCountryCode());
		}
	}

	/**
	 * Meldet einen Listener fuer die Laenderwahl an.
	 * 
	 * @param pListener Listener
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener pListener) {
		getChangeSupport().addPropertyChangeListener(pListener);
	}

	/**
	 * Meldet einen Listener fuer die Laenderwahl ab.
	 * 
	 * @param pListener Listener
	 */
	@Override
	public void removePropertyChangeListener(PropertyChangeListener pListener) {
		getChangeSupport().removePropertyChangeListener(pListener);
	}

	/**
	 * Liefert die Listener-Liste und erzeugt sie beim ersten Aufruf.
	 * 
	 * @return Listener-Liste
	 */
	private PropertyChangeSupport getChangeSupport() {
		if (mChangeSupport == null) {
			mChangeSupport = new PropertyChangeSupport(this);
		}
		return mChangeSupport;
	}

	/**
	 * Sprachwechsel: Titel und Namen neu setzen.
	 * 
	 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
	 */
	public void update(Observable pObservable, Object pArg) {
		textInit();
	}
}
