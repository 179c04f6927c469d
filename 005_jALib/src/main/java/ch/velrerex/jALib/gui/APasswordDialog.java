package ch.velrerex.jALib.gui;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.swing.ADialog;
import ch.velrerex.jALib.utils.AUtil;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Modaler Dialog zur Eingabe eines Passworts.<br>
 * Fuer ein neues Passwort wird es zweimal verlangt; OK ist erst moeglich, wenn beide Eingaben
 * uebereinstimmen. {@link #showDialog(JFrame)} liefert das Passwort oder null bei Abbruch.
 */
public class APasswordDialog extends ADialog implements ActionListener, DocumentListener {

	/** Schluessel der Texte */
	private static final String TITLE_KEY = "LABEL_PASSWORD_TITLE";
	private static final String MESSAGE_ENTER_PASSWORD_KEY = "MESSAGE_ENTER_PASSWORD";
	private static final String LABEL_PASSWORD_KEY = "LABEL_PASSWORD";
	private static final String LABEL_PASSWORD_CONFIRM_KEY = "LABEL_PASSWORD_CONFIRM";

	private static final int PASSWORD_COLUMNS = 16;

	private JPasswordField mPasswordField = new JPasswordField(PASSWORD_COLUMNS);
	/** Wiederholung, nur fuer ein neues Passwort */
	private JPasswordField mConfirmField = null;
	private JButton mButtonOK = new JButton();
	private JButton mButtonCancel = new JButton();

	/** Eingegebenes Passwort; bleibt null bei Abbruch oder Schliessen ueber die Titelleiste */
	private String mPassword = null;

	/**
	 * Zeigt den Dialog zur Eingabe des bestehenden Passworts.
	 * 
	 * @param pFrame Frame, ueber dem der Dialog erscheint
	 * @return das eingegebene Passwort oder null bei Abbruch
	 */
	public static String showDialog(JFrame pFrame) {
		return showDialog(pFrame, MESSAGE_ENTER_PASSWORD_KEY, false);
	}

	/**
	 * Zeigt den Dialog zur Eingabe eines Passworts.
	 * 
	 * @param pFrame Frame, ueber dem der Dialog erscheint
	 * @param pMessageKey Schluessel des Hinweistexts ueber dem Eingabefeld
	 * @param pNewPassword true, wenn ein neues Passwort festgelegt wird (Eingabe mit Wiederholung)
	 * @return das eingegebene Passwort oder null bei Abbruch
	 */
	public static String showDialog(JFrame pFrame, String pMessageKey, boolean pNewPassword) {
		APasswordDialog dialog = new APasswordDialog(pFrame, pMessageKey, pNewPassword);
		dialog.setLocationRelativeTo(pFrame);
		// Modal: blocks until OK, Cancel, Escape or the close box hides the dialog.
		dialog.setVisible(true);
		String password = dialog.mPassword;
		dialog.dispose();
		return password;
	}

	/**
	 * Konstruktor
	 * 
	 * @param pFrame Frame, ueber dem der Dialog erscheint
	 * @param pMessageKey Schluessel des Hinweistexts
	 * @param pNewPassword true fuer ein neues Passwort mit Wiederholung
	 */
	private APasswordDialog(JFrame pFrame, String pMessageKey, boolean pNewPassword) {
		super(pFrame, TITLE_KEY, AUtil.getPropertiesIcon());
		if (pNewPassword) {
			mConfirmField = new JPasswordField(PASSWORD_COLUMNS);
		}
		initComponents(pMessageKey);
		pack();
		setResizable(false);
	}

	/**
	 * Baut den Inhalt: Hinweis, Passwortfeld(er) und die Buttons.
	 * 
	 * @param pMessageKey Schluessel des Hinweistexts
	 */
	private void initComponents(String pMessageKey) {
		FormLayout layout = new FormLayout("pref, 3dlu, pref:grow", "pref, 5dlu, pref, 3dlu, pref");
		PanelBuilder builder = new PanelBuilder(layout);
		builder.setBorder(new EmptyBorder(10, 10, 5, 10));
		CellConstraints cc = new CellConstraints();
		builder.add(new JLabel(ATextResource.getText(pMessageKey)), cc.xyw(1, 1, 3));
		builder.add(new JLabel(ATextResource.getText(LABEL_PASSWORD_KEY)), cc.xy(1, 3));
		builder.add(mPasswordField, cc.xy(3, 3));
		if (mConfirmField != null) {
			builder.add(new JLabel(ATextResource.getText(LABEL_PASSWORD_CONFIRM_KEY)), cc.xy(1, 5));
			builder.add(mConfirmField, cc.xy(3, 5));
			mConfirmField.getDocument().addDocumentListener(this);
		}
		mPasswordField.getDocument().addDocumentListener(this);

		mButtonOK.setText(ATextResource.getText("BUTTON_OK"));
		mButtonOK.addActionListener(this);
		mButtonOK.setEnabled(false);
		mButtonCancel.setText(ATextResource.getText("BUTTON_CANCEL"));
		mButtonCancel.addActionListener(this);
		JPanel buttons = new JPanel();
		buttons.add(mButtonOK);
		buttons.add(mButtonCancel);

		// Enter confirms through the default button, Escape cancels.
		getRootPane().setDefaultButton(mButtonOK);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
		getRootPane().getActionMap().put("cancel", new AbstractAction() {
			public void actionPerformed(ActionEvent pEvent) {
				setVisible(false);
			}
		});

		JPanel mainPanel = getMainPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(builder.getPanel(), BorderLayout.CENTER);
		mainPanel.add(buttons, BorderLayout.SOUTH);
	}

	/**
	 * OK uebernimmt das Passwort, Cancel verwirft es; beide schliessen den Dialog.
	 * 
	 * @param pEvent Ereignis eines der Buttons
	 */
	public void actionPerformed(ActionEvent pEvent) {
		if (pEvent.getSource() == mButtonOK) {
			char[] password = mPasswordField.getPassword();
			mPassword = new String(password);
			Arrays.fill(password, '\0');
		}
		setVisible(false);
	}

	/**
	 * Prueft die Eingabe: nicht leer und, fuer ein neues Passwort, mit der Wiederholung gleich.
	 * 
	 * @return true, wenn OK moeglich ist
	 */
	private boolean isInputValid() {
		char[] password = mPasswordField.getPassword();
		boolean valid = password.length > 0;
		if (valid && mConfirmField != null) {
			char[] confirm = mConfirmField.getPassword();
			valid = Arrays.equals(password, confirm);
			Arrays.fill(confirm, '\0');
		}
		Arrays.fill(password, '\0');
		return valid;
	}

	/** Gibt OK je nach Eingabe frei. @param pEvent Ereignis */
	public void insertUpdate(DocumentEvent pEvent) {
		mButtonOK.setEnabled(isInputValid());
	}

	/** Gibt OK je nach Eingabe frei. @param pEvent Ereignis */
	public void removeUpdate(DocumentEvent pEvent) {
		mButtonOK.setEnabled(isInputValid());
	}

	/** Gibt OK je nach Eingabe frei. @param pEvent Ereignis */
	public void changedUpdate(DocumentEvent pEvent) {
		mButtonOK.setEnabled(isInputValid());
	}
}
