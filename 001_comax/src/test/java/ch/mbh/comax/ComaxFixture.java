package ch.mbh.comax;

import ch.velrerex.jALib.AInputField;
import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.commands.ACommandNew;
import ch.velrerex.jALib.project.dao.ADefaultProject;
import ch.mbh.comax.gui.MainFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts Comax once per test run, as a user does at the first start: Comax.main on a new home
 * folder, the import file chooser answered with the shipped sheet. Also the helpers the tests
 * share to drive the running program: finding components, waiting for windows, answering modal
 * dialogs from another thread, entering values into fields.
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
		Window dialog = waitForWindow(
				w -> w instanceof JDialog && find(((JDialog) w).getContentPane(), JFileChooser.class) != null, 60000);
		if (dialog != null)
		{
			JFileChooser chooser = find(((JDialog) dialog).getContentPane(), JFileChooser.class);
			SwingUtilities.invokeLater(() -> {
				chooser.setSelectedFile(pFile);
				chooser.approveSelection();
			});
		}
	}

	/**
	 * File → New on a project without unsaved changes.
	 */
	public static void newProject() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			((ADefaultProject) ALibGlobals.getProject()).setProjectChanged(false);
			ACommandNew.getInstance().doIt();
		});
	}

	/**
	 * Runs the action on the event thread while another thread answers the dialogs it opens; the
	 * answering thread is interrupted when the action is done.
	 * 
	 * @return what the answering thread returned, null if it was interrupted before
	 */
	public static <T> T answerWhile(Runnable pAction, Supplier<T> pAnswer) throws Exception
	{
		AtomicReference<T> result = new AtomicReference<T>();
		Thread answer = new Thread(() -> result.set(pAnswer.get()));
		answer.start();
		SwingUtilities.invokeAndWait(pAction);
		answer.interrupt();
		answer.join();
		return result.get();
	}

	/**
	 * Waits for a showing dialog with an option pane and answers the pane on the event thread.
	 * 
	 * @param pTimeout how long to wait, in ms
	 * @param pAnswer what is done with the pane (on the event thread)
	 * @return the pane's message, null when interrupted or timed out
	 */
	public static String answerOptionPane(long pTimeout, Consumer<JOptionPane> pAnswer)
	{
		Window dialog = waitForWindow(w -> w instanceof JDialog && find(w, JOptionPane.class) != null, pTimeout);
		if (dialog == null)
		{
			return null;
		}
		JOptionPane pane = find(dialog, JOptionPane.class);
		String message = String.valueOf(pane.getMessage());
		SwingUtilities.invokeLater(() -> pAnswer.accept(pane));
		return message;
	}

	/**
	 * Waits for a showing window that matches.
	 * 
	 * @param pTimeout how long to wait, in ms
	 * @return the first such window, null when interrupted or timed out
	 */
	public static Window waitForWindow(Predicate<Window> pTest, long pTimeout)
	{
		long end = System.currentTimeMillis() + pTimeout;
		while (System.currentTimeMillis() < end)
		{
			for (Window window : Window.getWindows())
			{
				if (window.isShowing() && pTest.test(window))
				{
					return window;
				}
			}
			try
			{
				Thread.sleep(50);
			}
			catch (InterruptedException ex)
			{
				return null;
			}
		}
		return null;
	}

	/**
	 * @return the first component of the class in the container tree (depth first), null if none
	 */
	public static <T extends Component> T find(Container pContainer, Class<T> pClass)
	{
		return find(pContainer, pClass, c -> true);
	}

	/**
	 * @return the first component of the class in the container tree (depth first) that passes
	 *         the test, null if none
	 */
	public static <T extends Component> T find(Container pContainer, Class<T> pClass, Predicate<T> pTest)
	{
		for (Component component : pContainer.getComponents())
		{
			if (pClass.isInstance(component) && pTest.test(pClass.cast(component)))
			{
				return pClass.cast(component);
			}
			if (component instanceof Container)
			{
				T found = find((Container) component, pClass, pTest);
				if (found != null)
				{
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * @return all components of the class in the container tree, depth first
	 */
	public static <T> List<T> findAll(Container pContainer, Class<T> pClass)
	{
		List<T> found = new ArrayList<T>();
		for (Component component : pContainer.getComponents())
		{
			if (pClass.isInstance(component))
			{
				found.add(pClass.cast(component));
			}
			if (component instanceof Container)
			{
				found.addAll(findAll((Container) component, pClass));
			}
		}
		return found;
	}

	/**
	 * @return whether the button is one of the command, as its action or as its action listener
	 *         (AToolBarButton)
	 */
	public static boolean isCommandButton(AbstractButton pButton, Class<?> pCommandClass)
	{
		return pCommandClass.isInstance(pButton.getAction())
				|| Arrays.stream(pButton.getActionListeners()).anyMatch(pCommandClass::isInstance);
	}

	/**
	 * Enters the text into the field and leaves it: its focus listeners are told that it gains the
	 * focus, the text is set, and they are told that it loses the focus. To be called on the event
	 * thread.
	 */
	public static void enter(AInputField pField, String pText)
	{
		focus(pField, FocusEvent.FOCUS_GAINED);
		pField.setText(pText);
		focus(pField, FocusEvent.FOCUS_LOST);
	}

	/**
	 * Tells the component's focus listeners that it gains or loses the focus.
	 * 
	 * @param pId FocusEvent.FOCUS_GAINED or FocusEvent.FOCUS_LOST
	 */
	public static void focus(Component pComponent, int pId)
	{
		FocusEvent event = new FocusEvent(pComponent, pId);
		for (FocusListener listener : pComponent.getFocusListeners())
		{
			try
			{
				if (pId == FocusEvent.FOCUS_GAINED)
				{
					listener.focusGained(event);
				}
				else
				{
					listener.focusLost(event);
				}
			}
			catch (NullPointerException ex)
			{
				// A message shown from a look-and-feel handler re-activates the frame, which renews
				// its look and feel (ADefaultApplicationFrame) and leaves the running handler
				// without its combo box; the event thread only prints that.
				if (!listener.getClass().getName().startsWith("javax.swing.plaf"))
				{
					throw ex;
				}
			}
		}
	}
}
