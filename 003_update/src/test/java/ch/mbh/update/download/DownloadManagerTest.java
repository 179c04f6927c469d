/*
 * Starts a local Python download site once for the whole class and runs DownloadManager against
 * it, while a separate thread plays the user and answers every AskForDownloadDialog. The tests
 * check which files land in the updates folder, how often the dialog asks, and which release notes
 * it shows. The download helper waits for the download and the user thread to end, and for the
 * progress dialog to close, so each test leaves no window behind for the next one.
 */
package ch.mbh.update.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ch.mbh.update.core.UpdateManager;
import ch.mbh.update.core.util.UpdateParameter;
import ch.mbh.update.gui.AskForDownloadDialog;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.gui.AWaitDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Downloads from the stand-in download site stubs/download_site.py as the launcher does, with a
 * user answering the AskForDownloadDialog.
 */
public class DownloadManagerTest
{
	/**
	 * The site process, started in startSite and destroyed in stopSite.
	 */
	private static Process mSite = null;
	/**
	 * Base URL of the download page, built from the port the site reports.
	 */
	private static String mPage = null;

	@BeforeClass
	public static void startSite() throws Exception
	{
		// Port 0 lets the script take a free port; the first line it prints is that port number.
		mSite = new ProcessBuilder("python3", "../stubs/download_site.py", "0")
				.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		String port = new BufferedReader(new InputStreamReader(mSite.getInputStream())).readLine();
		mPage = "http://127.0.0.1:" + port + "/comax/";
	}

	@AfterClass
	public static void stopSite()
	{
		mSite.destroy();
	}

	@Test(timeout = 60000)
	public void newerUpdateIsDownloadedIntoUpdatesAndNotAgainOnceInstalled() throws Exception
	{
		File install = Files.createTempDirectory("install").toFile();
		File updates = new File(install, "updates");
		updates.mkdirs();
		// an older update, installed before
		new File(updates, "update.1000.upd").createNewFile();
		URL zipUrl = new URL(mPage + "java_" + System.getProperty("java.version") + "/update.zip");
		// The file names carry the Last-Modified time of the zip on the site, so the date is read
		// from the same URL.
		long date = zipUrl.openConnection().getLastModified();

		AtomicInteger asked = new AtomicInteger();
		DownloadManager manager = download(mPage, install, "BUTTON_OK", null, asked);

		assertEquals(1, asked.get());
		assertNull(manager.getUpdateParameter().getErrorCode());
		try (InputStream in = zipUrl.openStream())
		{
			assertArrayEquals(in.readAllBytes(), Files.readAllBytes(new File(updates, "update." + date + ".zip").toPath()));
		}
		assertTrue(new File(updates, "releasenotes." + date + ".txt").exists());

		// the launcher installs it: the zip becomes update.<date>.upd
		assertTrue(UpdateManager.getInstance(install.getPath()).updateZIP());
		asked.set(0);
		manager = download(mPage, install, "BUTTON_CANCEL", null, asked);

		assertEquals(0, asked.get());
		assertNull(manager.getUpdateParameter().getErrorCode());
		assertFalse(new File(updates, "update." + date + ".zip").exists());
	}

	@Test(timeout = 60000)
	public void releaseNotesShowOnlyTheUsersLanguageAndApplication() throws Exception
	{
		Locale locale = ATextResource.getLocale();
		// With a German locale, the notes shown must hold only the German lines for this
		// application.
		ATextResource.setTextbundle(Locale.GERMAN);
		try
		{
			File install = Files.createTempDirectory("install").toFile();
			StringBuilder notes = new StringBuilder();
			AtomicInteger asked = new AtomicInteger();
			download(mPage, install, "BUTTON_CANCEL", notes, asked);

			assertEquals(1, asked.get());
			assertEquals("Comax 1.1\nNeu: Buegelkonstruktion KHS.\n", notes.toString());
			// The user cancels, so no zip may be written.
			assertEquals(0, new File(install, "updates").list((dir, name) -> name.endsWith(".zip")).length);
		}
		finally
		{
			ATextResource.setTextbundle(locale);
		}
	}

	@Test(timeout = 60000)
	public void updateListedInTableRowsAndSentWithoutLengthIsKept() throws Exception
	{
		File install = Files.createTempDirectory("install").toFile();
		AtomicInteger asked = new AtomicInteger();
		// The same update offered from a page that lists it in table rows and sends it without a
		// length must still be saved as one zip.
		DownloadManager manager = download(mPage.replace("/comax/", "/table/comax/"), install, "BUTTON_OK", null, asked);

		assertEquals(1, asked.get());
		assertNull(manager.getUpdateParameter().getErrorCode());
		assertEquals(1, new File(install, "updates").list((dir, name) -> name.endsWith(".zip")).length);
	}

	/**
	 * Runs a download for Comax from the page into the install folder. A user answers each
	 * question with the button of the given text key, after reading the release notes into pNotes
	 * if it is given.
	 */
	private DownloadManager download(String pPage, File pInstall, String pButtonKey, StringBuilder pNotes,
			AtomicInteger pAsked) throws Exception
	{
		DownloadManager manager = new DownloadManager(pInstall.getPath());
		UpdateParameter params = manager.getUpdateParameter();
		params.setDownloadPage(pPage);
		params.setApplication("Comax");
		params.setAskForDownload(true);

		// The user thread polls every 50 ms, answers each dialog once and then waits until it
		// hides, so one dialog is never counted twice; interrupt() ends the loop.
		Thread user = new Thread(() -> {
			try
			{
				while (true)
				{
					AskForDownloadDialog dialog = showing(AskForDownloadDialog.class);
					if (dialog != null)
					{
						if (pNotes != null)
							pNotes.append(readNotes(dialog));
						AbstractButton button = find(dialog, AbstractButton.class, ATextResource.getText(pButtonKey));
						pAsked.incrementAndGet();
						SwingUtilities.invokeAndWait(() -> button.doClick());
						while (dialog.isShowing())
							Thread.sleep(50);
					}
					Thread.sleep(50);
				}
			}
			catch (InterruptedException e)
			{
				// the download has ended
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		});
		user.start();
		manager.download();
		manager.join();
		// Interrupted only after the download has ended, so every dialog has already been
		// answered.
		user.interrupt();
		user.join();
		// the progress dialog, shown from a thread of its own, closes with the download
		Thread.sleep(500);
		for (int ii = 0; showing(AWaitDialog.class) != null; ii++)
		{
			assertTrue("progress dialog left open", ii < 100);
			Thread.sleep(50);
		}
		return manager;
	}

	private static <T extends Window> T showing(Class<T> pType)
	{
		// Returns the first showing window of the type, or null when none shows.
		for (Window window : Window.getWindows())
			if (pType.isInstance(window) && window.isShowing())
				return pType.cast(window);
		return null;
	}

	/**
	 * Presses the release notes button and waits for the notes.
	 */
	private String readNotes(AskForDownloadDialog pDialog) throws Exception
	{
		// The release notes button is clicked on the event thread, then the text area is polled
		// there every 50 ms.
		AbstractButton readme = find(pDialog, AbstractButton.class, ATextResource.getText("update.download.gui.buttonReadme"));
		SwingUtilities.invokeAndWait(() -> readme.doClick());
		while (true)
		{
			String[] text = new String[1];
			SwingUtilities.invokeAndWait(() -> {
				JTextArea area = find(pDialog, JTextArea.class, null);
				// The notes count as loaded only once the text area exists and the readme button
				// has been disabled.
				if (area != null && !readme.isEnabled())
					text[0] = area.getText();
			});
			if (text[0] != null)
				return text[0];
			Thread.sleep(50);
		}
	}

	/**
	 * Finds a button with the given text, or (pText null) the text area in a scroll pane.
	 */
	private static <T extends Component> T find(Component pComponent, Class<T> pType, String pText)
	{
		// With a text given, the component is cast to AbstractButton to compare labels; with null,
		// only a component sitting directly in a JViewport matches.
		if (pType.isInstance(pComponent) && (pText == null ? pComponent.getParent() instanceof JViewport
				: pText.equals(((AbstractButton) pComponent).getText())))
			return pType.cast(pComponent);
		if (pComponent instanceof Container)
			for (Component child : ((Container) pComponent).getComponents())
			{
				T found = find(child, pType, pText);
				if (found != null)
					return found;
			}
		return null;
	}
}
