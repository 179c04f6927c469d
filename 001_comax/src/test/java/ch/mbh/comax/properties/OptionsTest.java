/*
 * Drives the running program from the test thread the way a user would: it opens the default
 * values frame, picks cards, radio buttons and combo boxes, clicks save or cancel, switches
 * language from the menu and opens the about box. Every Swing access is handed to the event thread
 * through onEdt or invokeLater, while waitForWindow and the answering helpers poll from the
 * calling thread for frames and dialogs. Tests that change saved settings, files or the locale put
 * them back in a finally block, because later tests start from the same properties and home
 * folder.
 */
package ch.mbh.comax.properties;

import static ch.mbh.comax.ComaxFixture.answerOptionPane;
import static ch.mbh.comax.ComaxFixture.answerWhile;
import static ch.mbh.comax.ComaxFixture.find;
import static ch.mbh.comax.ComaxFixture.findAll;
import static ch.mbh.comax.ComaxFixture.newProject;
import static ch.mbh.comax.ComaxFixture.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ch.mbh.comax.ComaxFixture;
import ch.mbh.comax.dao.I_ComaxDAO;
import ch.mbh.comax.dao.I_ComaxTypeDAO;
import ch.mbh.comax.gui.MainFrame;
import ch.mbh.comax.gui.ParameterPanel;
import ch.mbh.comax.project.Position;
import ch.mbh.comax.properties.dao.ComaxProperties;
import ch.mbh.comax.properties.gui.PropertiesUserPanel;
import ch.mbh.comax.properties.model.PropertiesModel;
import ch.mbh.comax.util.ComaxGlobals;
import ch.velrerex.jALib.AInputField;
import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.commands.ACommandAbout;
import ch.velrerex.jALib.commands.ACommandLanguage;
import ch.velrerex.jALib.commands.ACommandOpenDefaultvalues;
import ch.velrerex.jALib.config.AInitialDB;
import ch.velrerex.jALib.gui.ALibAboutBox;
import ch.velrerex.jALib.gui.ALibAboutDetailsDialog;
import ch.velrerex.jALib.gui.APasswordDialog;
import ch.velrerex.jALib.properties.control.ALibPropertiesActionListener;
import ch.velrerex.jALib.properties.control.ALibPropertiesFocusListener;
import ch.velrerex.jALib.properties.gui.ALibPropertiesFrame;
import ch.velrerex.jALib.properties.model.ALibPropertiesModel;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Options, language and about, as the user reaches them from the menus of the running program:
 * the Comax card of the properties frame, the language menu and the about box.
 */
public class OptionsTest
{
	/**
	 * Text resource keys, not display text: the helpers compare them through
	 * ATextResource.getText, so the lookups hold in any language.
	 */
	private static final String COMAX_TITLE = "comax.gui.PropertiesUserPanel.title";
	private static final String MM = "comax.gui.PropertiesUserPanel.measuringMM";
	private static final String CM = "comax.gui.PropertiesUserPanel.measuringCM";

	@Test
	public void unitSavedInComaxPanelReachesParameterPanelAfterRestartAndCancelKeepsIt() throws Exception
	{
		ComaxFixture.start();
		ComaxProperties properties = (ComaxProperties) ALibGlobals.getProperties();
		// The starting unit decides whether the first save counts as a change and so shows the
		// restart message.
		boolean wasMM = properties.isMeasuringMM();

		// If mm was already set, saving mm changes nothing and no message comes, so the expected
		// value is null; otherwise the restart message is expected.
		String message = saveUnit(MM);
		assertEquals(wasMM ? null : ATextResource.getText("comax.gui.PropertiesUserPanel.messageRestart"), message);
		assertFalse(labelsAfterRestart().contains("cm"));

		// After mm, saving cm is always a change, so the restart message must come.
		assertEquals(ATextResource.getText("comax.gui.PropertiesUserPanel.messageRestart"), saveUnit(CM));
		assertFalse(properties.isMeasuringMM());
		assertTrue(labelsAfterRestart().contains("cm"));

		// mm chosen, then cancelled: cm stays, also when the frame is saved later from another card
		ALibPropertiesFrame frame = openOptions(COMAX_TITLE);
		// The radio click alone must not change the properties; only save writes them.
		onEdt(() -> radio(frame, MM).doClick());
		onEdt(() -> button(frame, ALibPropertiesFrame.ACTION_BUTTON_CANCEL).doClick());
		assertFalse(properties.isMeasuringMM());
		ALibPropertiesFrame again = openOptions(ALibPropertiesFrame.SYSTEM_TITLE_KEY);
		// Saving from the system card must not write the mm chosen earlier on the cancelled card,
		// so no restart message comes and cm remains.
		assertNull(clickAndAnswerMessage(button(again, ALibPropertiesFrame.ACTION_BUTTON_SAVE)));
		assertFalse(properties.isMeasuringMM());
		assertTrue(labelsAfterRestart().contains("cm"));
	}

	@Test
	public void defaultTypeArticleAndLengthChosenInComaxPanelStartANewPosition() throws Exception
	{
		MainFrame mainFrame = ComaxFixture.start();
		ComaxProperties properties = (ComaxProperties) ALibGlobals.getProperties();
		I_ComaxTypeDAO oldType = properties.getComaxType();
		I_ComaxTypeDAO type = null;
		// Takes the last type in sorted order whose key differs from the current default, so that
		// saving it is a real change.
		for (I_ComaxTypeDAO candidate : ComaxGlobals.getDatabase().getSortedComaxTypeList())
		{
			if (!candidate.getKey().equals(oldType.getKey()))
			{
				type = candidate;
			}
		}
		// Article and length for that type are read before the change so the finally block can
		// restore them.
		I_ComaxDAO oldArticle = properties.getComax(type.getKey());
		int oldLength = properties.getSheetLength(type.getKey());
		try
		{
			ALibPropertiesFrame frame = openOptions(COMAX_TITLE);
			// The code takes the type box as index 0, the article box as index 1 and the length
			// box as index 2, in component order.
			List<JComboBox> boxes = findAll(find(frame, PropertiesUserPanel.class), JComboBox.class);
			// One-element arrays let the lambda on the event thread hand its choices back to the
			// test thread.
			I_ComaxDAO[] article = new I_ComaxDAO[1];
			int[] length = new int[1];
			String typeKey = type.getKey();
			onEdt(() -> {
				choose(boxes.get(0), item -> ((I_ComaxTypeDAO) item).getKey().equals(typeKey));
				// Picks the first item that is not the current selection (compared by identity),
				// so the saved article and length differ from what was set before.
				article[0] = (I_ComaxDAO) choose(boxes.get(1), item -> item != boxes.get(1).getSelectedItem());
				length[0] = (Integer) choose(boxes.get(2), item -> item != boxes.get(2).getSelectedItem());
			});
			assertNull(clickAndAnswerMessage(button(frame, ALibPropertiesFrame.ACTION_BUTTON_SAVE)));

			// The new project must start its position with the saved type, article and sheet
			// length, and the parameter panel must show the same type.
			newProject();
			Position position = (Position) ALibGlobals.getProjectNode();
			assertEquals(typeKey, position.getComax().getComaxType().getKey());
			assertEquals(article[0].getKey(), position.getComax().getKey());
			assertEquals(length[0], position.getComax().getSheetLength());
			assertEquals(typeKey, mainFrame.getParameterPanel().getComaxType().getKey());
		}
		finally
		{
			// Restores type, article and length, saves them and starts a new project so later
			// tests see the old defaults.
			properties.setComaxType(oldType);
			properties.setComax(type.getKey(), oldArticle);
			properties.setSheetLength(type.getKey(), oldLength);
			properties.saveProperties();
			newProject();
		}
	}

	@Test
	public void languageMenuSetsTheLocaleAndRetextsTheOpenWindows() throws Exception
	{
		MainFrame mainFrame = ComaxFixture.start();
		Locale old = ATextResource.getLocale();
		// Switches to French, or to English when French is already active, so the menu click
		// always changes the locale.
		String language = "fr".equals(old.getLanguage()) ? "en" : "fr";
		ALibPropertiesFrame options = openOptions(null);
		try
		{
			// Blanking the menu text and the frame title means the assertions below only pass if
			// the language change wrote fresh text into the open windows.
			onEdt(() -> {
				mainFrame.getJMenuBar().getMenu(0).setText("");
				options.setTitle("");
			});
			onEdt(() -> languageItem(mainFrame, language).doClick());

			// Only the language changes; country and variant are kept from the old locale.
			assertEquals(new Locale(language, old.getCountry(), old.getVariant()), ATextResource.getLocale());
			assertEquals(ATextResource.getLocale(), ((ComaxProperties) ALibGlobals.getProperties()).getLocale());
			assertTrue(languageItem(mainFrame, language).isSelected());
			assertEquals(ATextResource.getText("MENU_FILE"), mainFrame.getJMenuBar().getMenu(0).getText());
			assertEquals(ATextResource.getText(ALibPropertiesFrame.TITLE_KEY), options.getTitle());
			AtomicReference<String> number = new AtomicReference<String>();
			// A field with pattern "#0.0" formats 2.5 with the decimal separator of the new
			// locale: "2,5" in French, "2.5" in English.
			onEdt(() -> number.set(new AInputField(2.5, 4, "#0.0").getText()));
			assertEquals("fr".equals(language) ? "2,5" : "2.5", number.get());
		}
		finally
		{
			// Clicks the old language back and closes the frame with cancel so nothing from this
			// test is saved.
			onEdt(() -> {
				languageItem(mainFrame, old.getLanguage()).doClick();
				button(options, ALibPropertiesFrame.ACTION_BUTTON_CANCEL).doClick();
			});
		}
	}

	@Test
	public void vendorPanelStaysClosedForAWrongDevelopmentPassword() throws Exception
	{
		ComaxFixture.start();
		ComaxProperties properties = (ComaxProperties) ALibGlobals.getProperties();
		// Comax itself grants no access to the vendor panel
		onEdt(() -> PropertiesModel.getInstance(properties));
		assertNull(ALibPropertiesFrame.getInstance(properties).getVendorProperyPanel());

		// a program that grants it gets the panel behind the development password; an initial
		// properties file is there, so the password entered is checked and not taken as a new one
		File initProps = new File(AInitialDB.getConfigDir(), "init.props");
		// With an initial properties file present, the password dialog checks the entry instead of
		// taking it as a new password.
		Files.write(initProps.toPath(), "# initial properties\n".getBytes());
		// Drops the cached frame so the next getInstance call builds one from VendorAccessModel.
		ALibPropertiesFrame.forceNewPropertiesFrame();
		AtomicReference<ALibPropertiesFrame> frame = new AtomicReference<ALibPropertiesFrame>();
		try
		{
			onEdt(() -> {
				new VendorAccessModel(properties).showPropertyFrame();
				frame.set(ALibPropertiesFrame.getInstance(properties));
			});
			AtomicReference<String> message = new AtomicReference<String>();
			// The answering thread waits for the password dialog, types a wrong password, presses
			// OK, then reads and closes the error message that follows.
			Thread answer = new Thread(() -> {
				Window dialog = waitForWindow(window -> window instanceof APasswordDialog, 30000);
				SwingUtilities.invokeLater(() -> {
					find(dialog, JPasswordField.class).setText("wrong");
					button(dialog, ATextResource.getText("BUTTON_OK")).doClick();
				});
				message.set(answerMessage());
			});
			answer.start();
			// invokeLater, not invokeAndWait: selecting the vendor node opens the modal password
			// dialog, which would block this thread until it is answered.
			SwingUtilities.invokeLater(() -> selectNode(frame.get(), "LABEL_PROPERTIES_VENDOR_TITLE"));
			// Waits at most 60 seconds for the answering thread; the empty onEdt then lets every
			// queued event finish before the checks.
			answer.join(60000);
			onEdt(() -> { });

			assertEquals(ATextResource.getText("ERROR_INVALID_PASSWORD"), message.get());
			assertFalse(frame.get().getVendorProperyPanel().isShowing());
			// The tree selection must have moved away from the vendor card after the refused
			// password.
			assertNotEquals(ATextResource.getText("LABEL_PROPERTIES_VENDOR_TITLE"),
					String.valueOf(find(frame.get(), JTree.class).getLastSelectedPathComponent()));
		}
		finally
		{
			// Disposes the vendor frame, clears the cache, deletes the initial file and reloads
			// the initial configuration so later tests see the old state.
			onEdt(() -> frame.get().dispose());
			ALibPropertiesFrame.forceNewPropertiesFrame();
			initProps.delete();
			AInitialDB.load(AInitialDB.getConfigDir());
		}
	}

	@Test
	public void aboutBoxShowsTheVersionsAndItsDetailsListTheManifests() throws Exception
	{
		ComaxFixture.start();
		ComaxProperties properties = (ComaxProperties) ALibGlobals.getProperties();
		// The about command runs via invokeLater because the box may be modal and would block
		// invokeAndWait.
		SwingUtilities.invokeLater(() -> ACommandAbout.getInstance().doIt());
		Window box = waitForWindow(window -> window instanceof ALibAboutBox, 30000);
		try
		{
			JEditorPane text = find(box, JEditorPane.class);
			// The version line joins the trimmed program version, " / ", the database version and
			// "DB".
			assertTrue(text.getDocument().getText(0, text.getDocument().getLength()).contains("Version: "
					+ properties.getProgramVersion().trim() + " / " + ComaxGlobals.getDatabase().getDatabaseVersion() + "DB"));
			// At least one label carries an icon with a positive height, which means the icon
			// image actually loaded.
			assertTrue(findAll(box, JLabel.class).stream().anyMatch(label -> label.getIcon() != null
					&& label.getIcon().getIconHeight() > 0));

			SwingUtilities.invokeLater(() -> button(box, ATextResource.getText("BUTTON_DETAILS")).doClick());
			Window details = waitForWindow(window -> window instanceof ALibAboutDetailsDialog, 30000);
			// The details dialog lists at least one row.
			assertTrue(find(details, JTable.class).getRowCount() > 0);
			onEdt(() -> details.dispose());
		}
		finally
		{
			onEdt(() -> box.dispose());
		}
	}

	/**
	 * Grants the vendor panel, as a program with vendor access builds its properties frame.
	 */
	private static class VendorAccessModel extends ALibPropertiesModel
	{
		VendorAccessModel(ComaxProperties pProperties)
		{
			super(pProperties);
		}

		/**
		 * Plain library listeners, with no program-specific handling.
		 */
		public ALibPropertiesActionListener createActionListener()
		{
			return new ALibPropertiesActionListener();
		}

		public ALibPropertiesFocusListener createFocusListener()
		{
			return new ALibPropertiesFocusListener();
		}

		/**
		 * Returning true makes the frame add the vendor panel; the other two panels stay out.
		 */
		public boolean hasAccessToVendorPanel()
		{
			return true;
		}

		public boolean hasAccessToPrintSetupPanel()
		{
			return false;
		}

		public boolean hasAccessToApplicationCenterPanel()
		{
			return false;
		}
	}

	/**
	 * Chooses the unit in the Comax card and saves.
	 * 
	 * @return the message shown on saving, null if none
	 */
	private static String saveUnit(String pUnitKey) throws Exception
	{
		// Goes through the same frame and save button a user would, so the restart message is
		// whatever saving produces.
		ALibPropertiesFrame frame = openOptions(COMAX_TITLE);
		onEdt(() -> radio(frame, pUnitKey).doClick());
		return clickAndAnswerMessage(button(frame, ALibPropertiesFrame.ACTION_BUTTON_SAVE));
	}

	/**
	 * The unit labels of the parameter panel on the next start: the saved properties loaded as
	 * ADefaultApplication.initialize loads them, the panel built on them as MainFrame builds it.
	 */
	private static List<String> labelsAfterRestart() throws Exception
	{
		// The running properties object is kept aside and set again in finally, so reading the
		// saved file cannot leave other properties in place for the rest of the test.
		Object running = ALibGlobals.getProperties();
		try
		{
			ComaxProperties saved = (ComaxProperties) ComaxProperties.loadProperties(ComaxFixture.getHome().getPath(),
					"/data/properties.cmx", Boolean.TRUE);
			List<String> texts = new ArrayList<String>();
			// The panel is built on the event thread from the loaded properties only, so its
			// labels show the saved unit, not the running one.
			onEdt(() -> findAll(new ParameterPanel(saved), JLabel.class).forEach(label -> texts.add(label.getText())));
			return texts;
		}
		finally
		{
			ALibGlobals.setProperties(running);
		}
	}

	/**
	 * Opens Options → default values and shows the card with the given title key.
	 */
	private static ALibPropertiesFrame openOptions(String pTitleKey) throws Exception
	{
		// The command runs on the event thread; the frame is then awaited for up to 30 seconds,
		// and a null key leaves its default card showing.
		onEdt(() -> ACommandOpenDefaultvalues.getInstance().doIt());
		ALibPropertiesFrame frame = (ALibPropertiesFrame) waitForWindow(window -> window instanceof ALibPropertiesFrame, 30000);
		if (pTitleKey != null)
		{
			onEdt(() -> selectNode(frame, pTitleKey));
		}
		return frame;
	}

	private static void selectNode(ALibPropertiesFrame pFrame, String pTitleKey)
	{
		// Matches each visible row's node text against the translated title; collapsed nodes are
		// not rows and cannot be found, and no match raises an AssertionError.
		JTree tree = find(pFrame, JTree.class);
		for (int row = 0; row < tree.getRowCount(); row++)
		{
			if (tree.getPathForRow(row).getLastPathComponent().toString().equals(ATextResource.getText(pTitleKey)))
			{
				tree.setSelectionRow(row);
				return;
			}
		}
		throw new AssertionError("no card " + pTitleKey);
	}

	private static Object choose(JComboBox pBox, Predicate<Object> pItem)
	{
		// Selects the first item the predicate accepts and returns it; an AssertionError is raised
		// when none matches.
		for (int ii = 0; ii < pBox.getItemCount(); ii++)
		{
			if (pItem.test(pBox.getItemAt(ii)))
			{
				pBox.setSelectedIndex(ii);
				return pBox.getItemAt(ii);
			}
		}
		throw new AssertionError("nothing to choose");
	}

	private static JRadioButton radio(Container pContainer, String pTextKey)
	{
		// get() throws NoSuchElementException when no radio button has the translated text.
		return findAll(pContainer, JRadioButton.class).stream()
				.filter(radio -> radio.getText().equals(ATextResource.getText(pTextKey))).findFirst().get();
	}

	private static JRadioButtonMenuItem languageItem(MainFrame pFrame, String pLanguage)
	{
		// The language items are taken from the third menu of the bar, and each one's action is
		// cast to ACommandLanguage to read its language.
		return findAll(pFrame.getJMenuBar().getMenu(2).getPopupMenu(), JRadioButtonMenuItem.class).stream()
				.filter(item -> ((ACommandLanguage) item.getAction()).getLanguage().equals(pLanguage)).findFirst().get();
	}

	private static AbstractButton button(Container pContainer, int pActionCommand)
	{
		// The frame's buttons carry their int action constant as text, so it is compared as a
		// string.
		return findAll(pContainer, JButton.class).stream()
				.filter(button -> String.valueOf(pActionCommand).equals(button.getActionCommand())).findFirst().get();
	}

	private static AbstractButton button(Container pContainer, String pText)
	{
		return findAll(pContainer, JButton.class).stream().filter(button -> pText.equals(button.getText())).findFirst().get();
	}

	/**
	 * Clicks the button and answers the message dialog it may show.
	 * 
	 * @return the message, null if none was shown
	 */
	private static String clickAndAnswerMessage(AbstractButton pButton) throws Exception
	{
		// The click and the answering of its message are combined in the fixture's answerWhile.
		return answerWhile(() -> pButton.doClick(), OptionsTest::answerMessage);
	}

	/**
	 * Waits for a message dialog and presses its button.
	 * 
	 * @return the message, null if no dialog came
	 */
	private static String answerMessage()
	{
		// Presses the first button of the option pane; the wait lasts up to 30 seconds.
		return answerOptionPane(30000, pane -> find(pane, JButton.class).doClick());
	}

	private static void onEdt(Runnable pRun) throws Exception
	{
		// Blocks until the runnable has finished on the event thread; an exception thrown there
		// reaches the caller wrapped in an InvocationTargetException.
		SwingUtilities.invokeAndWait(pRun);
	}
}
