package ch.mbh.comax.project;

import static ch.mbh.comax.ComaxFixture.enter;
import static ch.mbh.comax.ComaxFixture.find;
import static ch.mbh.comax.ComaxFixture.findAll;
import static ch.mbh.comax.ComaxFixture.focus;
import static ch.mbh.comax.ComaxFixture.isCommandButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ch.mbh.comax.ComaxFixture;
import ch.mbh.comax.dao.I_ComaxDAO;
import ch.mbh.comax.gui.MainFrame;
import ch.mbh.comax.gui.ParameterPanel;
import ch.mbh.comax.properties.dao.ComaxProperties;
import ch.mbh.comax.util.ComaxGlobals;
import ch.velrerex.jALib.AInputField;
import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.address.dao.Land;
import ch.velrerex.jALib.address.dao.PLZVerzeichnis;
import ch.velrerex.jALib.commands.ACommandDatas;
import ch.velrerex.jALib.commands.ACommandDeleteProjectNode;
import ch.velrerex.jALib.commands.ACommandExit;
import ch.velrerex.jALib.commands.ACommandNewProjectNode;
import ch.velrerex.jALib.commands.ACommandOpen;
import ch.velrerex.jALib.commands.ACommandOpenCountryList;
import ch.velrerex.jALib.commands.ACommandSave;
import ch.velrerex.jALib.gui.ACountryListDialog;
import ch.velrerex.jALib.project.dao.ADefaultProject;
import ch.velrerex.jALib.project.dao.AProjectDatabase;
import ch.velrerex.jALib.project.gui.ADefaultProjectDialog;
import ch.velrerex.jALib.project.gui.AProjectAndPositionPanel;
import ch.velrerex.jALib.project.gui.AProjectDataPanel;
import ch.velrerex.jALib.project.gui.AProjectTreePanel;
import ch.velrerex.jALib.project.gui.ANodeSaveASDialog;
import ch.velrerex.jALib.swing.AComboBox;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Projects and positions as the user handles them in the main window: positions saved with the
 * position panel (button or F2), deleted, saved in a project file, opened again, the project data
 * dialog, the lock file of an open project and the save prompt on exit. The modal dialogs are
 * answered from another thread.
 */
public class ProjectTest
{
	private static MainFrame mFrame;
	private static File mDir;

	@BeforeClass
	public static void startComax() throws Exception
	{
		mFrame = ComaxFixture.start();
		mDir = Files.createTempDirectory("projects").toFile();
	}

	/**
	 * Leaves a new project with the default position, as after the start.
	 */
	@AfterClass
	public static void leaveNewProject() throws Exception
	{
		ComaxFixture.newProject();
	}

	@Test
	public void twoPositionsSavedAndOpenedAgainKeepTheirValues() throws Exception
	{
		ComaxFixture.newProject();
		File file = new File(mDir, "two.cmx");

		// first position: the default cross-section, saved with the button
		type(nameField(), "A1", true);
		type(countField(), "2", true);
		run(() -> button(ACommandNewProjectNode.class).doClick(), ok());

		// second position: another comax type, construction and stirrup height, saved with F2
		selectOther(1);
		run(() -> find(mFrame.getParameterPanel(), AComboBox.class, c -> c.getActionCommandId() == 2)
				.setSelectedItem(ComaxGlobals.getDatabase().getConstruction("KH")));
		selectOther(8);
		type(nameField(), "B2", false);
		run(() -> pressF2(nameField()), ok());

		List<String> saved = describe(positions());
		assertEquals(2, saved.size());
		assertEquals("NOT_DEFINED", saved.get(1).split(" ", 4)[2]);

		run(() -> ACommandSave.getInstance().doIt(), saveAs(file));
		assertTrue(file.exists());
		assertTrue(AProjectDatabase.getLockFile(file.getPath()).exists());

		// closed by a new project, which releases the lock, and opened again
		ComaxFixture.newProject();
		assertTrue(positions().isEmpty());
		assertFalse(AProjectDatabase.getLockFile(file.getPath()).exists());
		run(() -> ACommandOpen.getInstance().openProject(file.getPath()));

		assertEquals(saved, describe(positions()));
		assertTrue(mFrame.getTitle().endsWith(file.getName()));

		// each position selected in the tree shows its values in the parameter panel
		for (Position position : positions())
		{
			run(() -> mFrame.getProjectTreePanel().selectProjectNode(position));
			ParameterPanel panel = mFrame.getParameterPanel();
			I_ComaxDAO comax = position.getComax();
			assertEquals(comax.getComaxType().getKey(), panel.getComaxType().getKey());
			assertEquals(comax.getSheetWidth(), panel.getSheetWidth());
			assertEquals(comax.getSteelDiameter(), panel.getSteelDiameter());
			assertEquals(comax.getStirrupHeight(), panel.getStirrupHeight());
			// the special field its construction shows is enabled and holds its value, else not and 0
			AInputField height1 = find(panel, AInputField.class, f -> f.getFieldID() == 2 && !(f.getParent() instanceof AComboBox));
			assertEquals(comax.getConstruction().isVisibleH1(), height1.isEnabled());
			double factor = ((ComaxProperties) ALibGlobals.getProperties()).getMeasuringFactor();
			assertEquals(height1.isEnabled() ? comax.getStirrupHeight1() / factor : 0, height1.getDoubleValue(), 0.01);
			// a position that matches no article shows none, not the list's first article
			assertEquals(comax.getKey().equals("NOT_DEFINED") ? null : comax,
					find(panel, AComboBox.class, c -> c.getActionCommandId() == 3).getSelectedItem());
			assertEquals(position.getPositionName(), nameField().getText());
			assertEquals(String.valueOf(position.getNumberOfPositions()), countField().getText());
			assertTrue(((Position) ALibGlobals.getProjectNode()).getDrawList().size() > 0);
		}
	}

	@Test
	public void positionSavedWithF2AppearsAndDeletedPositionIsGone() throws Exception
	{
		ComaxFixture.newProject();

		type(nameField(), "F2POS", false);
		run(() -> pressF2(nameField()), ok());
		assertEquals(Arrays.asList("F2POS"), names());
		assertTrue(project().isProjectChanged());

		// the saved position selected in the tree and deleted with the panel's button
		run(() -> mFrame.getProjectTreePanel().selectionHome());
		assertEquals("F2POS", nameField().getText());
		run(() -> button(ACommandDeleteProjectNode.class).doClick(), option("OPTION_YES"));
		assertTrue(names().isEmpty());

		// the panel goes on with a fresh position
		Position current = (Position) ALibGlobals.getProjectNode();
		assertNotEquals("F2POS", current.getPositionName());
	}

	@Test
	public void positionCopiedRenamedAndMovedInTheTree() throws Exception
	{
		ComaxFixture.newProject();
		AProjectTreePanel tree = mFrame.getProjectTreePanel();
		type(nameField(), "P1", false);
		run(() -> pressF2(nameField()), ok());

		Position original = positions().get(0);
		run(() -> tree.selectProjectNode(original));
		run(() -> popup(tree, "COPY"));
		assertEquals(Arrays.asList("P1", "P1(1)"), names());
		List<String> values = describe(positions());
		assertEquals(values.get(0).split(" ", 2)[1], values.get(1).split(" ", 2)[1]);

		// the renamed position is shown and saved under its new name
		Position copy = positions().get(1);
		run(() -> tree.selectProjectNode(copy));
		run(() -> popup(tree, "RENAME"), rename("R1"));
		assertEquals(Arrays.asList("P1", "R1"), names());
		assertEquals("R1", nameField().getText());
		run(() -> button(ACommandNewProjectNode.class).doClick());
		assertEquals(Arrays.asList("P1", "R1"), names());

		run(() -> tree.selectProjectNode(positions().get(1)));
		run(() -> popup(tree, "MOVE_UP"));
		assertEquals(Arrays.asList("R1", "P1"), names());
		assertTrue(project().isProjectChanged());
	}

	@Test
	public void longNameIsCutAndCountBelowOneBecomesOne() throws Exception
	{
		ComaxFixture.newProject();

		// a pasted name is cut on the one key release of the paste
		run(() -> {
			nameField().setText("GHIJKLMNO");
			nameField().dispatchEvent(new KeyEvent(nameField(), KeyEvent.KEY_RELEASED, System.currentTimeMillis(),
					KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_V, 'v'));
		});
		assertEquals("GHIJKL", nameField().getText());
		type(nameField(), "ABCDEFGHI", true);
		assertEquals("ABCDEF", nameField().getText());
		type(countField(), "0", true);
		run(() -> button(ACommandNewProjectNode.class).doClick(), ok());

		List<Position> positions = positions();
		assertEquals(1, positions.size());
		assertEquals("ABCDEF", positions.get(0).getPositionName());
		assertEquals(1, positions.get(0).getNumberOfPositions());
	}

	@Test
	public void projectDataFromTheDialogAreKeptInTheSavedFile() throws Exception
	{
		ComaxFixture.newProject();
		File zipList = new File(mDir, "zip.txt");
		Files.write(zipList.toPath(), "9490\tVaduz\n9495\tTriesen\n".getBytes(StandardCharsets.UTF_8));
		PLZVerzeichnis.create("FL", zipList);

		run(() -> ACommandDatas.getInstance().doIt(), fillProjectData(), chooseCountry("FL"),
				enterZipAndConfirm("9495"));

		ADefaultProject project = project();
		assertEquals("Schulhaus", project.getProjectName());
		assertEquals("Triesen", project.getAddressLocation());
		AInputField zip = new AInputField("", 5);
		PLZVerzeichnis.load("FL").searchZIP("FL", new AInputField("vaduz", 20), zip);
		assertEquals("9490", zip.getText());
		assertTrue(project.isProjectChanged());
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) mFrame.getProjectTreePanel()
				.getProjectTree().getRoot();
		assertEquals("Schulhaus_Decke", root.toString());

		File file = new File(mDir, "data.cmx");
		run(() -> ACommandSave.getInstance().doIt(), saveAs(file));
		assertFalse(project.isProjectChanged());

		DefaultMutableTreeNode saved = (DefaultMutableTreeNode) AProjectDatabase.getProjectTreeModel(file)
				.getRoot();
		ADefaultProject savedProject = (ADefaultProject) saved.getUserObject();
		assertEquals("Schulhaus", savedProject.getProjectName());
		assertEquals("P-4711", savedProject.getProjectNumber());
		assertEquals("Decke", savedProject.getBuildingPart());
		assertEquals("PL-12", savedProject.getPlanNumber());
		assertEquals(Land.getLandId("FL"), savedProject.getAddressCountryId());
		assertEquals("9495", savedProject.getAddressZIP());
		assertEquals("Triesen", savedProject.getAddressLocation());
	}

	@Test
	public void projectLockedByAnotherInstanceIsNotOpened() throws Exception
	{
		ComaxFixture.newProject();
		type(nameField(), "L1", false);
		run(() -> pressF2(nameField()), ok());
		File file = new File(mDir, "locked.cmx");
		run(() -> ACommandSave.getInstance().doIt(), saveAs(file));

		ComaxFixture.newProject();
		ADefaultProject empty = project();
		File lock = AProjectDatabase.getLockFile(file.getPath());
		assertTrue(lock.createNewFile()); // another instance holds the project

		run(() -> ACommandOpen.getInstance().openProject(file.getPath()), option("OPTION_CANCEL"));

		assertTrue(lock.exists());
		assertTrue(positions().isEmpty());
		assertTrue(project() == empty);
		assertFalse(mFrame.getTitle().endsWith(file.getName()));
		lock.delete();
	}

	@Test
	public void exitAsksToSaveTheChangedProjectAndCancelKeepsItOpen() throws Exception
	{
		ComaxFixture.newProject();
		type(nameField(), "X1", false);
		run(() -> pressF2(nameField()), ok());
		ADefaultProject project = project();
		assertTrue(project.isProjectChanged());

		// closing the question with the window's close button keeps the project and its changes
		run(() -> ACommandExit.getInstance().doIt(), closed());
		assertTrue(mFrame.isShowing());
		assertTrue(project.isProjectChanged());

		run(() -> ACommandExit.getInstance().doIt(), option("OPTION_CANCEL"));

		assertTrue(mFrame.isShowing());
		assertTrue(project() == project);
		assertTrue(project.isProjectChanged());
		assertEquals(Arrays.asList("X1"), names());
	}

	// *****************************************************************************************
	// The main window as the user sees it
	// *****************************************************************************************

	private static ADefaultProject project()
	{
		return (ADefaultProject) ALibGlobals.getProject();
	}

	private static List<Position> positions()
	{
		List<Position> positions = new ArrayList<Position>();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) mFrame.getProjectTreePanel().getProjectTree()
				.getRoot();
		if (root.getChildCount() > 0)
		{
			DefaultMutableTreeNode folder = (DefaultMutableTreeNode) root.getLastChild();
			for (int ii = 0; ii < folder.getChildCount(); ii++)
			{
				Object node = ((DefaultMutableTreeNode) folder.getChildAt(ii)).getUserObject();
				if (node instanceof Position)
				{
					positions.add((Position) node);
				}
			}
		}
		return positions;
	}

	private static List<String> names()
	{
		List<String> names = new ArrayList<String>();
		for (Position position : positions())
		{
			names.add(position.getPositionName());
		}
		return names;
	}

	/**
	 * Name, count and the calculated cross-section of each position.
	 */
	private static List<String> describe(List<Position> pPositions)
	{
		List<String> list = new ArrayList<String>();
		for (Position position : pPositions)
		{
			I_ComaxDAO comax = position.getComax();
			list.add(position.getPositionName() + " " + position.getNumberOfPositions() + " " + comax.getKey() + " "
					+ comax.getComaxType().getKey() + " " + comax.getConstruction().getKey() + " "
					+ comax.getSheetWidth() + " " + comax.getSheetLength() + " " + comax.getSteelDiameter() + " "
					+ comax.getStirrupWidth() + " " + comax.getStirrupHeight() + " " + comax.getStirrupSpacing()
					+ " " + comax.getAnchorLength());
		}
		return list;
	}

	private static AInputField nameField()
	{
		return field(positionPanel(), 0);
	}

	private static AInputField countField()
	{
		return field(positionPanel(), 1);
	}

	/**
	 * The project tree with the position panel below it.
	 */
	private static Container positionPanel()
	{
		Container panel = find(mFrame.getContentPane(), AProjectAndPositionPanel.class);
		if (panel == null)
		{
			throw new AssertionError("no project and position panel");
		}
		return panel;
	}

	/**
	 * The showing input field with the given field id.
	 */
	private static AInputField field(Container pContainer, int pFieldID)
	{
		AInputField field = find(pContainer, AInputField.class, f -> f.getFieldID() == pFieldID && f.isShowing());
		if (field == null)
		{
			throw new AssertionError("no field " + pFieldID);
		}
		return field;
	}

	private static AbstractButton button(Class<?> pCommandClass)
	{
		AbstractButton button = find(positionPanel(), AbstractButton.class,
				b -> b.isShowing() && isCommandButton(b, pCommandClass));
		if (button == null)
		{
			throw new AssertionError("no button " + pCommandClass.getSimpleName());
		}
		return button;
	}

	/**
	 * Selects another item in the parameter panel's combo box with the given action id.
	 */
	private static void selectOther(int pActionId) throws Exception
	{
		run(() -> {
			AComboBox combo = find(mFrame.getParameterPanel(), AComboBox.class, c -> c.getActionCommandId() == pActionId);
			if (combo == null)
			{
				fail("no combo box " + pActionId);
			}
			combo.setSelectedIndex(combo.getSelectedIndex() == 0 ? 1 : 0);
		});
	}

	/**
	 * Types the text into the field as the user does: the field gains the focus, its content is
	 * selected and overwritten key by key, and it loses the focus again if asked.
	 */
	private static void type(AInputField pField, String pText, boolean pLeave) throws Exception
	{
		run(() -> {
			focus(pField, FocusEvent.FOCUS_GAINED);
			pField.selectAll();
			for (char c : pText.toCharArray())
			{
				int code = KeyEvent.getExtendedKeyCodeForChar(c);
				long now = System.currentTimeMillis();
				pField.dispatchEvent(new KeyEvent(pField, KeyEvent.KEY_PRESSED, now, 0, code, c));
				pField.dispatchEvent(new KeyEvent(pField, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, c));
				pField.dispatchEvent(new KeyEvent(pField, KeyEvent.KEY_RELEASED, now, 0, code, c));
			}
			if (pLeave)
			{
				focus(pField, FocusEvent.FOCUS_LOST);
			}
		});
	}

	/**
	 * The item of the tree's popup menu with the given action command.
	 */
	private static void popup(AProjectTreePanel pTree, String pActionCommand)
	{
		pTree.actionPerformed(new ActionEvent(pTree, ActionEvent.ACTION_PERFORMED, pActionCommand));
	}

	private static void pressF2(Component pComponent)
	{
		long now = System.currentTimeMillis();
		pComponent.dispatchEvent(new KeyEvent(pComponent, KeyEvent.KEY_PRESSED, now, 0, KeyEvent.VK_F2,
				KeyEvent.CHAR_UNDEFINED));
		pComponent.dispatchEvent(new KeyEvent(pComponent, KeyEvent.KEY_RELEASED, now, 0, KeyEvent.VK_F2,
				KeyEvent.CHAR_UNDEFINED));
	}

	// *****************************************************************************************
	// Running an action on the event thread and answering its dialogs from this one
	// *****************************************************************************************

	/** Answers one dialog; true when the window was the expected one and is answered. */
	private interface Answer extends Predicate<Window>
	{
	}

	/**
	 * Runs the action on the event thread and answers the dialogs it opens, in the given order.
	 * Fails if an expected dialog does not come.
	 */
	private static void run(Runnable pAction, Answer... pAnswers) throws Exception
	{
		Integer answered = ComaxFixture.answerWhile(pAction, () -> {
			int count = 0;
			for (Answer answer : pAnswers)
			{
				Window window = ComaxFixture.waitForWindow(w -> w instanceof Dialog && answer.test(w), 30000);
				if (window == null)
				{
					break;
				}
				count++;
				// wait until the answered dialog is closed or a dialog of its own comes up
				long closed = System.currentTimeMillis() + 2000;
				while (window.isShowing() && System.currentTimeMillis() < closed)
				{
					try
					{
						Thread.sleep(50);
					}
					catch (InterruptedException ex)
					{
						break;
					}
				}
			}
			return count;
		});
		EventQueue.invokeAndWait(() -> { });
		EventQueue.invokeAndWait(() -> { });
		assertEquals("dialogs answered", pAnswers.length, answered == null ? 0 : answered.intValue());
	}

	/**
	 * Clicks the button with the text of the given key, e.g. "OPTION_YES".
	 */
	private static Answer option(String pTextKey)
	{
		return window -> click(window, ATextResource.getText(pTextKey));
	}

	/**
	 * Confirms a message.
	 */
	private static Answer ok()
	{
		return window -> click(window, javax.swing.UIManager.getString("OptionPane.okButtonText"));
	}

	/**
	 * Closes a question with the window's close button.
	 */
	private static Answer closed()
	{
		return window -> {
			if (find(window, JOptionPane.class) == null)
			{
				return false;
			}
			EventQueue.invokeLater(() -> window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)));
			return true;
		};
	}

	private static boolean click(Window pWindow, String pText)
	{
		AbstractButton button = find(pWindow, AbstractButton.class, b -> pText.equals(b.getText()));
		if (button == null)
		{
			return false;
		}
		EventQueue.invokeLater(button::doClick);
		return true;
	}

	/**
	 * Enters the new name in the rename dialog.
	 */
	private static Answer rename(String pName)
	{
		return window -> {
			if (!(window instanceof ANodeSaveASDialog))
			{
				return false;
			}
			EventQueue.invokeLater(() -> {
				for (JTextField field : findAll(window, JTextField.class))
				{
					field.setText(pName);
				}
				click(window, ATextResource.getText("BUTTON_OK"));
			});
			return true;
		};
	}

	/**
	 * Chooses the file in the save dialog.
	 */
	private static Answer saveAs(File pFile)
	{
		return window -> {
			if (!(window instanceof FileDialog) || ((FileDialog) window).getMode() != FileDialog.SAVE)
			{
				return false;
			}
			FileDialog dialog = (FileDialog) window;
			EventQueue.invokeLater(() -> {
				dialog.setDirectory(pFile.getParent());
				dialog.setFile(pFile.getName());
				dialog.setVisible(false);
			});
			return true;
		};
	}

	/**
	 * Fills the project data and opens the country list with its button.
	 */
	private static Answer fillProjectData()
	{
		return window -> {
			if (!(window instanceof ADefaultProjectDialog))
			{
				return false;
			}
			AProjectDataPanel panel = ((ADefaultProjectDialog) window).getProjectDataPanel();
			EventQueue.invokeLater(() -> {
				panel.setProjectName("Schulhaus");
				panel.setProjectNumber("P-4711");
				panel.setOrderBuildingPart("Decke");
				panel.setOrderPlanNumber("PL-12");
				for (AbstractButton button : findAll(panel, AbstractButton.class))
				{
					if (isCommandButton(button, ACommandOpenCountryList.class))
					{
						button.doClick();
					}
				}
			});
			return true;
		};
	}

	/**
	 * Double-clicks the country in the country list.
	 */
	private static Answer chooseCountry(String pCountryCode)
	{
		return window -> {
			if (!(window instanceof ACountryListDialog))
			{
				return false;
			}
			JList<?> list = find(window, JList.class);
			if (list == null)
			{
				return false;
			}
			EventQueue.invokeLater(() -> {
				for (int ii = 0; ii < list.getModel().getSize(); ii++)
				{
					if (pCountryCode.equals(((Land) list.getModel().getElementAt(ii)).getCountryCode()))
					{
						list.setSelectedIndex(ii);
					}
				}
				list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
						0, 5, 5, 2, false, MouseEvent.BUTTON1));
			});
			return true;
		};
	}

	/**
	 * Enters the ZIP code, leaves the field (the location is looked up) and confirms with OK.
	 */
	private static Answer enterZipAndConfirm(String pZIP)
	{
		return window -> {
			if (!(window instanceof ADefaultProjectDialog))
			{
				return false;
			}
			AProjectDataPanel panel = ((ADefaultProjectDialog) window).getProjectDataPanel();
			EventQueue.invokeLater(() -> {
				for (AbstractButton button : findAll(panel, AbstractButton.class))
				{
					if (isCommandButton(button, ACommandOpenCountryList.class))
					{
						// country field, country button, "-", ZIP field, " / ", location field
						enter((AInputField) button.getParent().getComponent(3), pZIP);
					}
				}
				click(window, ATextResource.getText("BUTTON_OK"));
			});
			return true;
		};
	}
}
