package ch.mbh.comax;

import ch.velrerex.jALib.ALibGlobals;
import ch.mbh.comax.gui.MainFrame;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * Starts Comax once per test run, as a user does at the first start: Comax.main on a new home
 * folder, the import file chooser answered with the shipped sheet.
 */
public final class ComaxFixture
{
	/** The shipped import sheet */
	public static final File IMPORT_FILE = new File("data/ComaxImport.xls").getAbsoluteFile();

	private static File mHome = null;
	private static String mOutput = null;

	private ComaxFixture()
	{
	}

	/**
	 * Starts the program if it is not running yet.
	 * 
	 * @return the main frame
	 */
	public static synchronized MainFrame start() throws Exception
	{
		if (mHome == null)
		{
			File root = Files.createTempDirectory("comax").toFile();
			mHome = new File(root, "comax");
			new File(mHome, "data").mkdirs();
			new File(root, "system/log").mkdirs();
			new File(root, "system/config").mkdirs();

			Thread answer = new Thread(() -> answerFileChooser(IMPORT_FILE));
			answer.setDaemon(true);
			answer.start();

			PrintStream out = System.out;
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			System.setOut(new PrintStream(buffer, true));
			try
			{
				Comax.main(new String[] { "-hd", mHome.getPath() });
			}
			finally
			{
				System.setOut(out);
			}
			mOutput = buffer.toString();
			SwingUtilities.invokeAndWait(() -> { });
		}
		return (MainFrame) ALibGlobals.getFrame();
	}

	/**
	 * @return the home folder the program runs on
	 */
	public static File getHome()
	{
		return mHome;
	}

	/**
	 * @return what the start printed on standard output
	 */
	public static String getOutput()
	{
		return mOutput;
	}

	/**
	 * Waits for the open dialog of a file chooser and selects the given file in it.
	 */
	public static void answerFileChooser(File pFile)
	{
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end)
		{
			for (Window window : Window.getWindows())
			{
				if (window instanceof JDialog && window.isShowing())
				{
					JFileChooser chooser = find(((JDialog) window).getContentPane());
					if (chooser != null)
					{
						SwingUtilities.invokeLater(() -> {
							chooser.setSelectedFile(pFile);
							chooser.approveSelection();
						});
						return;
					}
				}
			}
			try
			{
				Thread.sleep(100);
			}
			catch (InterruptedException ex)
			{
				return;
			}
		}
	}

	private static JFileChooser find(java.awt.Container pContainer)
	{
		for (java.awt.Component component : pContainer.getComponents())
		{
			if (component instanceof JFileChooser)
			{
				return (JFileChooser) component;
			}
			if (component instanceof java.awt.Container)
			{
				JFileChooser chooser = find((java.awt.Container) component);
				if (chooser != null)
				{
					return chooser;
				}
			}
		}
		return null;
	}
}
