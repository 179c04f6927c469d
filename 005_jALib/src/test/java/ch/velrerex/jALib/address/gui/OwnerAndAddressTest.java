/*
 * Drives the owner dialog and the address manager through their real Swing windows. A class-wide
 * setup writes the vendor's settings (an address file whose vendor record carries the host and
 * port of a local registration server, init.cfg, and a CH postcode directory) and starts that
 * server as a Python process. Each test opens a window from the event thread, fills fields by
 * simulated focus changes, presses buttons found by their resource texts, and answers the option
 * panes that appear. The helpers poll for windows and conditions for up to 20 seconds. Results are
 * checked through what AOwner and AAddressDB read back from the folder and through the server's
 * request log.
 */
package ch.velrerex.jALib.address.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.AOwner;
import ch.velrerex.jALib.AOwnerDialog;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.address.AAddress;
import ch.velrerex.jALib.address.AAddressDB;
import ch.velrerex.jALib.address.commands.CommandDeleteAddress;
import ch.velrerex.jALib.address.commands.CommandDeleteExpert;
import ch.velrerex.jALib.address.commands.CommandNewAddress;
import ch.velrerex.jALib.address.commands.CommandSaveAddress;
import ch.velrerex.jALib.address.dao.PLZVerzeichnis;
import ch.velrerex.jALib.address.dao.Sachbearbeiter;
import ch.velrerex.jALib.commands.ACommandUserDatas;
import ch.velrerex.jALib.config.AInitialDB;
import ch.velrerex.jALib.gui.AFastSearchPane;
import ch.velrerex.jALib.properties.dao.ALibProperties;
import ch.velrerex.jALib.swing.AToolBarButton;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * User data (owner dialog with online registration) and the address manager, joined as the
 * program joins them: File - User data runs ACommandUserDatas, the address manager is the
 * AAddressDialog a project address opens. The vendor address comes from the vendor's settings
 * (vendor address file and init.cfg); its internet address points at the registration stand-in
 * stubs/registration.py, which refuses every registration.
 */
public class OwnerAndAddressTest {

	/**
	 * A class rule is created once before the setup and deleted after the last test, so every test
	 * works on the same home directory and address files.
	 */
	@ClassRule
	public static TemporaryFolder sFolder = new TemporaryFolder();

	/**
	 * Home directory given to the properties; AOwner.loadOwner reads the owner saved by the dialog
	 * from here.
	 */
	private static File sHome;
	private static String sAddressPath;
	/**
	 * Kept so that the online test can check that the program's registration flag stayed false.
	 */
	private static ALibProperties sProperties;
	/**
	 * The server process, its address as host:port, and its standard output: the first line gives
	 * the port, and each later line logs one request that a test reads.
	 */
	private static Process sStandIn;
	private static String sStandInAddress;
	private static BufferedReader sStandInOutput;

	/**
	 * The text bundle is set before anything reads a text, and the frame is set on the event
	 * thread because the dialogs use ALibGlobals.getFrame as their owner.
	 */
	@BeforeClass
	public static void setUpProgramAndVendorSettings() throws Exception {
		File root = sFolder.getRoot();
		sHome = new File(root, "comax");
		sHome.mkdirs();
		new File(root, "addresses").mkdirs();
		File config = new File(root, "system/config");
		config.mkdirs();
		sAddressPath = new File(root, "addresses").getPath() + "/";
		ATextResource.setTextbundle(AConstants.FILE_TEXT_RESOURCE, Locale.ENGLISH);
		onEdt(() -> ALibGlobals.setFrame(new JFrame()));
		sProperties = new ALibProperties();
		sProperties.setHomeDir(sHome.getPath());
		sProperties.setApplication("Comax 1.0");

		// The script path is relative, so the tests must run from the module folder, and the
		// readLine below waits until the server has printed its port.
		sStandIn = new ProcessBuilder("python3", new File("../stubs/registration.py").getPath(), "0").start();
		sStandInOutput = new BufferedReader(new InputStreamReader(sStandIn.getInputStream(), StandardCharsets.UTF_8));
		sStandInAddress = "localhost:" + sStandInOutput.readLine();

		// The vendor's settings: its address file with the registration server as internet address,
		// and init.cfg naming that file and the vendor address of the usage country.
		AAddressDB.init("vendor", sAddressPath, "/vendorAddresses");
		// The vendor record is written under owner "vendor" to its own file, and the record number
		// it gets is what init.cfg refers to below.
		AAddressDB.load();
		AAddress vendor = address("Vendor AG", "Werkstrasse 5", "3000", "Bern");
		vendor.setInternet(sStandInAddress);
		long vendorRecord = AAddressDB.addAddress(vendor);
		AAddressDB.save();
		AInitialDB initialDB = AInitialDB.load(config.getPath());
		initialDB.setVendorAddressFileName("/vendorAddresses");
		initialDB.setVendorAddressOwner("vendor");
		// The usage country's entry carries the vendor record number, which is how the online
		// registration finds the vendor's internet address, as the refused request's URL shows.
		initialDB.put("Schweiz", "CH", new long[] { vendorRecord, 0 }, "ZUL", "CH");
		initialDB.setUsageCountry("Schweiz");
		// written as AInitialDB.save writes it; save also rewrites the encrypted init.props, which
		// only a vendor's installation has
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(config, "init.cfg")))) {
			out.writeObject(initialDB);
		}
		// the postcode directory as the vendor settings build it from a postcode list
		File list = new File(root, "plz.txt");
		Files.write(list.toPath(), "8001\tZürich\n1000\tLausanne\n".getBytes(StandardCharsets.UTF_8));
		// Builds the CH postcode directory from tab-separated postcode and place lines; the
		// address test relies on 1000 giving Lausanne.
		PLZVerzeichnis.create("CH", list);
		// as ADefaultApplication.initialize takes them from init.cfg
		sProperties.setAddressFileName(initialDB.getVendorAddressFileName());
		sProperties.setAddressOwner(initialDB.getVendorAddressOwner());
	}

	@AfterClass
	public static void stopStandIn() {
		// Ends the server process, which would otherwise keep running after the tests.
		if (sStandIn != null) {
			sStandIn.destroy();
		}
	}

	/**
	 * Saves an owner through the dialog, reads it back from the home directory, and checks that
	 * the next dialog shows it again.
	 */
	@Test
	public void ownerAddressIsSavedAndReadAgainWhenTheDialogOpensNextTime() throws Exception {
		AOwnerDialog dialog = openUserData();
		AAddressPanel panel = find(dialog.getContentPane(), AAddressPanel.class);
		// Typing and Save run as a queued event rather than through onEdt, so this thread can go
		// on polling while the dialog handles Save and closes.
		later(() -> {
			typeAddress(panel, "Muster AG", "Seestrasse 3", "8001", "Zürich");
			type(panel.jTextName, "Muster");
			button(dialog, "BUTTON_SAVE").doClick();
		});
		waitUntil(() -> !dialog.isShowing());

		AOwner owner = AOwner.loadOwner(sHome.getPath());
		assertEquals("Muster AG", owner.getFirm());
		assertEquals("Seestrasse 3", owner.getAddress());
		assertEquals("8001 Zürich", owner.getZIP() + " " + owner.getLocation());
		assertEquals("Muster", owner.getCustomer());
		// Save alone stores the owner without registering it.
		assertFalse(owner.isRegistered());

		AOwnerDialog again = openUserData();
		AAddressPanel shown = find(again.getContentPane(), AAddressPanel.class);
		assertEquals("Muster AG", shown.jTextFirm.getText());
		assertEquals("Seestrasse 3", shown.jTextAddress.getText());
		// The dialog is closed so that no later waitForWindow finds this window still showing.
		later(() -> button(again, "BUTTON_CANCEL").doClick());
		waitUntil(() -> !again.isShowing());
	}

	@Test
	public void ownerOrAddressWithAnEmptyMandatoryFieldIsRefused() throws Exception {
		AOwnerDialog dialog = openUserData();
		AAddressPanel panel = find(dialog.getContentPane(), AAddressPanel.class);
		// Queued with later because Save opens an error message that holds the event thread until
		// it is answered; onEdt would give up after 20 s.
		later(() -> {
			typeAddress(panel, "Ohne Strasse AG", "", "8001", "Zürich");
			button(dialog, "BUTTON_SAVE").doClick();
		});
		assertEquals(ATextResource.getText("ERROR_FILL_MANDATORY_FIELDS"), answerWithFirstOption());
		assertTrue(dialog.isShowing());
		// The refused owner was not written: the stored firm is still whatever an earlier save
		// left.
		assertNotEquals("Ohne Strasse AG", AOwner.loadOwner(sHome.getPath()).getFirm());
		later(() -> button(dialog, "BUTTON_CANCEL").doClick());
		waitUntil(() -> !dialog.isShowing());

		AAddressDialog addresses = openAddressManager();
		AAddressPanel addressPanel = find(addresses.getContentPane(), AAddressPanel.class);
		// The pool size before the attempt; an empty place must leave it unchanged.
		int stored = AAddressDB.getAddressPool().size();
		later(() -> {
			CommandNewAddress.getInstance().doIt();
			typeAddress(addressPanel, "Ohne Ort AG", "Weg 1", "8001", "");
			CommandSaveAddress.getInstance().doIt();
		});
		assertEquals(ATextResource.getText("ERROR_FILL_MANDATORY_FIELDS"), answerWithFirstOption());
		assertEquals(stored, AAddressDB.getAddressPool().size());
		closeAddressManager(addresses);
	}

	@Test
	public void onlineRegistrationRefusedByTheServerLeavesTheCopyUnregistered() throws Exception {
		AOwnerDialog dialog = openUserData();
		AAddressPanel panel = find(dialog.getContentPane(), AAddressPanel.class);
		// Online registration first stores the owner, then posts it to the vendor's internet
		// address, and the server refuses it.
		later(() -> {
			typeAddress(panel, "Registrier AG", "Bahnhofstrasse 1", "3000", "Bern");
			button(dialog, "BUTTON_ONLINE").doClick();
		});
		String message = answerWithFirstOption();
		// The message begins with the HTTP POST error text and names the server's answer and the
		// full URL, which is the vendor internet address followed by /registration/register.php.
		assertTrue(message, message.startsWith(ATextResource.getText("ERROR_SEND_HTTP_POST")));
		// refused by the stand-in at the internet address of the vendor
		assertTrue(message, message.contains("0403 ") && message.contains(sStandInAddress + "/registration/register.php"));
		// The server logs the path and the form body; the body starts with the firm and carries
		// the application name set in the setup.
		String request = sStandInOutput.readLine();
		assertTrue(request, request.startsWith("/registration/register.php firma=Registrier AG&"));
		assertTrue(request, request.contains("&application=Comax 1.0&"));

		// The owner was stored before the request was sent, so its firm is saved even though
		// neither the owner nor the properties were marked registered.
		AOwner owner = AOwner.loadOwner(sHome.getPath());
		assertEquals("Registrier AG", owner.getFirm());
		assertFalse(owner.isRegistered());
		assertFalse(sProperties.isRegistered());
	}

	@Test
	public void addressesAndTheirContactPersonsAreKeptSortedAndSearched() throws Exception {
		AAddressDialog dialog = openAddressManager();
		AAddressPanel panel = find(dialog.getContentPane(), AAddressPanel.class);
		JTable table = find(find(dialog.getContentPane(), AAddressTablePane.class), JTable.class);
		// The three saves raise no message, so onEdt can wait for them. The second entry's place
		// is null so that the postcode lookup fills it.
		onEdt(() -> {
			for (String[] entry : new String[][] { { "Muster AG", "Seestrasse 3", "8001", "Zürich" },
					{ "Zeta Holz GmbH", "Rue 1", "1000", null }, { "Alpha Bau AG", "Weg 2", "3000", "Bern" } }) {
				CommandNewAddress.getInstance().doIt();
				typeAddress(panel, entry[0], entry[1], entry[2], entry[3]);
				CommandSaveAddress.getInstance().doIt();
			}
		});
		assertEquals(3, table.getRowCount());

		// sorted by postcode with a click on its column head; a changed address stays selected
		onEdt(() -> {
			JTableHeader header = table.getTableHeader();
			Rectangle head = header.getHeaderRect(AAddressTablePane.COLUMN_NUMBER_ZIP);
			header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0, head.x + 5, head.y + 5, 1, false));
		});
		assertEquals(List.of("Zeta Holz GmbH", "Alpha Bau AG", "Muster AG"), firms(table));
		// the place left empty was filled from the postcode directory when the postcode was left
		assertEquals("Lausanne", table.getValueAt(0, AAddressTablePane.COLUMN_NUMBER_LOCATION));
		// Row 2 is the Muster address after the sort. After its phone is changed and saved, the
		// dialog still shows that same address.
		onEdt(() -> {
			table.setRowSelectionInterval(2, 2);
			type(panel.jTextPhone, "044 111 22 33");
			CommandSaveAddress.getInstance().doIt();
		});
		assertEquals("Muster AG", dialog.getAddress().getFirm());
		assertEquals("Muster AG", panel.jTextFirm.getText());
		// The record number of the Muster address, used later to find its expert and to check the
		// address chosen with Apply.
		long musterRecord = dialog.getRecordNumber();

		// a contact person added and changed with the address shown
		onEdt(() -> {
			type(panel.jTextExpertName, "Meier");
			type(panel.jTextExpertSurname, "Hans");
			panel.getSaveExpertButton().getCommand().doIt();
		});
		// The expert is found by its address id, because its own id is assigned by the pool.
		Sachbearbeiter expert = AAddressDB.getExpertListValues().stream()
				.filter(e -> e.getAdressId() == musterRecord).findFirst().get();
		assertEquals("Meier Hans", expert.toString());
		// Selecting the saved expert and saving again changes that expert instead of adding one;
		// the final check expects Meier Hans-Peter.
		onEdt(() -> {
			panel.selectedExpert(expert);
			type(panel.jTextExpertSurname, "Hans-Peter");
			panel.getSaveExpertButton().getCommand().doIt();
		});

		// the first row, Zeta Holz GmbH, chosen after New (which disables Delete) and deleted with
		// the tool bar button
		onEdt(() -> {
			// Selecting a row after New enables Delete again. The click is queued because Delete
			// asks a question, which is answered with Yes below.
			CommandNewAddress.getInstance().doIt();
			table.setRowSelectionInterval(0, 0);
		});
		later(() -> ((AbstractButton) CommandDeleteAddress.getInstance().getComponent()).doClick());
		assertEquals(ATextResource.getText("QUESTION_DELETE_ADDRESS"), answerWithFirstOption());
		waitUntil(() -> table.getRowCount() == 2);

		// with an address shown, a fast search on a part of a name, then the address found is chosen
		AFastSearchPane search = find(dialog.getContentPane(), AFastSearchPane.class);
		// The search runs with a row selected, and the first tool bar button in the search pane
		// starts it. The text mus matches Muster AG, so only that row stays.
		onEdt(() -> {
			table.setRowSelectionInterval(0, 0);
			type(search.getSearchField(), "mus");
			find(search, AToolBarButton.class).doClick();
		});
		assertEquals(List.of("Muster AG"), firms(table));
		onEdt(() -> table.setRowSelectionInterval(0, 0));
		// Apply closes the dialog, and getRecordNumber then returns the address chosen.
		later(() -> button(dialog, "BUTTON_APPLY").doClick());
		waitUntil(() -> !dialog.isShowing());
		assertEquals(musterRecord, dialog.getRecordNumber());

		// opened again, an address clicked, its contact person deleted before any field had the
		// focus, and kept with Apply
		AAddressDialog again = openAddressManager();
		JTable againTable = find(find(again.getContentPane(), AAddressTablePane.class), JTable.class);
		// Waits until the rows are loaded and the window has a focus owner before anything is
		// selected.
		waitUntil(() -> againTable.getRowCount() == 2 && again.getFocusOwner() != null);
		// The row is looked up by firm, because the new dialog's order need not be the sorted one
		// from before.
		int muster = firms(againTable).indexOf("Muster AG");
		onEdt(() -> {
			AAddressPanel againPanel = find(again.getContentPane(), AAddressPanel.class);
			againTable.setRowSelectionInterval(muster, muster);
			// The expert is fetched again by id from AAddressDB and deleted through a
			// CommandDeleteExpert bound to this panel.
			againPanel.selectedExpert(AAddressDB.getExpert(expert.getSachbearbeiterId()));
			new CommandDeleteExpert(againPanel).doIt();
		});
		later(() -> button(again, "BUTTON_APPLY").doClick());
		// Apply with an unsaved change asks whether to keep it, and Yes stores the deleted expert
		// before the dialog closes.
		assertEquals(ATextResource.getText("QUESTION_ADDRESS_CHANGED"), answerWithFirstOption());
		waitUntil(() -> !again.isShowing());
		assertEquals(musterRecord, again.getRecordNumber());

		// what the next start reads
		AAddressDB.init("default", sAddressPath);
		AAddressDB.load();
		List<String> stored = new ArrayList<String>();
		for (AAddress address : AAddressDB.getAddressList()) {
			stored.add(address.getFirm() + " " + address.getPhone());
		}
		assertEquals(List.of("Alpha Bau AG ", "Muster AG 044 111 22 33"), stored);
		Sachbearbeiter storedExpert = AAddressDB.getExpert(expert.getSachbearbeiterId());
		assertEquals("Meier Hans-Peter", storedExpert.toString());
		assertTrue(storedExpert.isDeleted());
	}

	/**
	 * Builds an address without the dialog; only the vendor record in the setup uses it.
	 */
	private static AAddress address(String pFirm, String pStreet, String pZIP, String pLocation) {
		AAddress address = new AAddress();
		address.setFirm(pFirm);
		address.setAddress(pStreet);
		address.setZIP(pZIP);
		address.setLocation(pLocation);
		return address;
	}

	/**
	 * Fills the form in the order a user does: country code first, then the postcode, whose
	 * leaving fills the place from the CH directory.
	 */
	private static void typeAddress(AAddressPanel pPanel, String pFirm, String pStreet, String pZIP, String pLocation) {
		type(pPanel.jTextFirm, pFirm);
		type(pPanel.jTextAddress, pStreet);
		type(pPanel.jTextCountryCode, "CH");
		type(pPanel.jTextZIP, pZIP);
		// no place: the one the postcode directory put in is kept
		if (pLocation != null) {
			type(pPanel.jTextLocation, pLocation);
		}
	}

	/** Enters a field, sets its text and leaves it, as the user does with the keyboard */
	private static void type(JTextField pField, String pText) {
		pField.dispatchEvent(new FocusEvent(pField, FocusEvent.FOCUS_GAINED));
		pField.setText(pText);
		pField.dispatchEvent(new FocusEvent(pField, FocusEvent.FOCUS_LOST));
	}

	/**
	 * The firm column holds the AAddress object itself, so the firm is read from it, and the rows
	 * are read on the event thread.
	 */
	private static List<String> firms(JTable pTable) throws Exception {
		List<String> firms = new ArrayList<String>();
		onEdt(() -> {
			for (int row = 0; row < pTable.getRowCount(); row++) {
				firms.add(((AAddress) pTable.getValueAt(row, AAddressTablePane.COLUMN_NUMBER_FIRM)).getFirm());
			}
		});
		return firms;
	}

	/** File - User data */
	private static AOwnerDialog openUserData() throws Exception {
		// Queued, because the command opens the dialog and does not return while it is shown; the
		// window is found by polling instead.
		later(() -> new ACommandUserDatas().doIt());
		return waitForWindow(AOwnerDialog.class);
	}

	/** The address manager as a project address opens it (AddressNode.openAddressDialog) */
	private static AAddressDialog openAddressManager() throws Exception {
		AtomicReference<AAddressDialog> dialog = new AtomicReference<AAddressDialog>();
		// The dialog is built on the event thread and shown by a separate queued event, because
		// for a modal dialog setVisible returns only when the dialog closes.
		onEdt(() -> dialog.set(new AAddressDialog(ALibGlobals.getFrame(), "default", sAddressPath)));
		later(() -> dialog.get().setVisible(true));
		return waitForWindow(AAddressDialog.class);
	}

	private static void closeAddressManager(AAddressDialog pDialog) throws Exception {
		later(() -> button(pDialog, "BUTTON_CANCEL").doClick());
		waitUntil(() -> !pDialog.isShowing());
	}

	/** Waits for a message or question and answers it with its first button (OK, Yes) */
	private static String answerWithFirstOption() throws Exception {
		// Looks through every showing JDialog for a JOptionPane; null lets waitFor poll again.
		JOptionPane pane = waitFor(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					JOptionPane found = find(((JDialog) window).getContentPane(), JOptionPane.class);
					if (found != null) {
						return found;
					}
				}
			}
			return null;
		});
		AtomicReference<String> message = new AtomicReference<String>();
		onEdt(() -> {
			// The message is read before the answer, because setting the pane's value closes its
			// dialog. Panes with default buttons have no options, so OK is set instead.
			message.set(String.valueOf(pane.getMessage()));
			Object[] options = pane.getOptions();
			pane.setValue(options != null ? options[0] : Integer.valueOf(JOptionPane.OK_OPTION));
		});
		return message.get();
	}

	private static JButton button(Container pRoot, String pTextKey) {
		String text = ATextResource.getText(pTextKey);
		List<JButton> buttons = new ArrayList<JButton>();
		collect(pRoot, JButton.class, buttons);
		// Throws NoSuchElementException when no button carries that text.
		return buttons.stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}

	private static <T extends Window> T waitForWindow(Class<T> pClass) throws Exception {
		return waitFor(() -> {
			for (Window window : Window.getWindows()) {
				// Returns the first showing window of that class, which is why each test closes
				// the dialogs it opened.
				if (pClass.isInstance(window) && window.isShowing()) {
					return pClass.cast(window);
				}
			}
			return null;
		});
	}

	private static <T extends Component> T find(Container pRoot, Class<T> pClass) {
		List<T> found = new ArrayList<T>();
		collect(pRoot, pClass, found);
		// Depth-first over the component tree; the first match in component order wins, and null
		// means none.
		return found.isEmpty() ? null : found.get(0);
	}

	private static <T extends Component> void collect(Container pRoot, Class<T> pClass, List<T> pFound) {
		for (Component component : pRoot.getComponents()) {
			if (pClass.isInstance(component)) {
				pFound.add(pClass.cast(component));
			}
			if (component instanceof Container) {
				collect((Container) component, pClass, pFound);
			}
		}
	}

	/**
	 * Lets the probing lambdas throw checked exceptions, which Supplier does not allow.
	 */
	private interface Probe<T> {
		T get() throws Exception;
	}

	/**
	 * Runs the probe on the event thread every 100 ms until it returns non-null. With a 20000 ms
	 * deadline that is at most about 200 tries, fewer when a probe is slow.
	 */
	private static <T> T waitFor(Probe<T> pProbe) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			AtomicReference<T> value = new AtomicReference<T>();
			onEdt(() -> value.set(pProbe.get()));
			if (value.get() != null) {
				return value.get();
			}
			Thread.sleep(100);
		}
		throw new AssertionError("nothing appeared within 20 s");
	}

	private static void waitUntil(Probe<Boolean> pCondition) throws Exception {
		// False is turned into null, so waitFor keeps polling until the condition holds.
		waitFor(() -> pCondition.get() ? Boolean.TRUE : null);
	}

	private interface EdtTask {
		void run() throws Exception;
	}

	/** Runs a task on the event thread; fails instead of hanging when a dialog nobody expects blocks it */
	private static void onEdt(EdtTask pTask) throws Exception {
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		CountDownLatch done = new CountDownLatch(1);
		// The task's exception is caught and handed back to the test thread: an Exception is
		// rethrown as it is, and anything else as an Error.
		later(() -> {
			try {
				pTask.run();
			} catch (Throwable ex) {
				failure.set(ex);
			} finally {
				done.countDown();
			}
		});
		if (!done.await(20, TimeUnit.SECONDS)) {
			throw new AssertionError("the event thread is blocked, e.g. by an unexpected dialog");
		}
		if (failure.get() instanceof Exception) {
			throw (Exception) failure.get();
		}
		if (failure.get() != null) {
			throw (Error) failure.get();
		}
	}

	private static void later(Runnable pTask) {
		SwingUtilities.invokeLater(pTask);
	}
}
