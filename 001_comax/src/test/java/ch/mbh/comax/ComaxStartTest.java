/*
 * Checks the first start of Comax through the shared fixture. One test asserts that the start
 * printed no errors, wrote the database file and showed the main window with the parameter panel's
 * start values. The other test points the properties at an empty temporary folder, reloads the
 * database, cancels the import chooser and checks that no database file appears there. It puts the
 * path, database and version back afterwards, so later tests run on the started state.
 */
package ch.mbh.comax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ch.mbh.comax.database.Database;
import ch.mbh.comax.gui.MainFrame;
import ch.mbh.comax.gui.ParameterPanel;
import ch.mbh.comax.project.Position;
import ch.mbh.comax.properties.dao.ComaxProperties;
import ch.mbh.comax.util.ComaxGlobals;
import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.swing.AComboBox;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The first start: the database is imported from the shipped sheet and the main window opens on it.
 */
public class ComaxStartTest
{
	@Test
	public void firstStartImportsTheSheetAndOpensTheMainWindow() throws Exception
	{
		MainFrame frame = ComaxFixture.start();

		// The captured standard output is the assertion message, so a failure shows what the start
		// printed.
		assertFalse(ComaxFixture.getOutput(), ComaxFixture.getOutput().contains("There were errors"));
		assertFalse(ComaxFixture.getOutput(), ComaxFixture.getOutput().contains("Icon for"));
		assertTrue(new File(ComaxFixture.getHome(), "data/ComaxDB.cmx").exists());
		assertTrue(frame.isShowing());
		assertTrue(frame.getProjectTreePanel().isShowing());
		assertTrue(frame.getPositionPanel().getExpandedPanel().isShowing());

		ParameterPanel panel = frame.getParameterPanel();
		assertEquals("QP", panel.getComaxType().getKey());
		assertEquals("H", panel.getConstruction().getKey());
		assertEquals(150, panel.getSheetWidth());
		assertEquals(10, panel.getSteelDiameter());
		assertEquals(120, panel.getStirrupWidth());
		assertEquals(2, ComaxFixture.find(panel, AComboBox.class, c -> c.getActionCommandId() == 7).getItemCount());

		// The current project node is taken as a Position; a non-empty draw list shows that the
		// start already drew something for it.
		Position position = (Position) ALibGlobals.getProjectNode();
		assertTrue(position.getDrawList().size() > 0);
	}

	@Test
	public void cancelledImportSavesNoDatabase() throws Exception
	{
		ComaxFixture.start();
		ComaxProperties properties = (ComaxProperties) ALibGlobals.getProperties();
		Database database = ComaxGlobals.getDatabase();
		String path = properties.getDatabasePath();
		File data = Files.createTempDirectory("comax-data").toFile();
		properties.setDatabasePath(data.getPath() + File.separator);
		try
		{
			// loadDatabase runs on the event thread while the answering thread finds the file
			// chooser it opens and cancels it, which lets invokeAndWait return.
			ComaxFixture.answerWhile(Database::loadDatabase, () -> {
				Window dialog = ComaxFixture.waitForWindow(w -> w instanceof JDialog
						&& ComaxFixture.find((JDialog) w, JFileChooser.class) != null, 60000);
				SwingUtilities.invokeLater(() -> ComaxFixture.find((JDialog) dialog, JFileChooser.class).cancelSelection());
				return dialog;
			});
		}
		finally
		{
			// This is done in finally, so even a failed load leaves the shared program on its
			// original path, database and version.
			properties.setDatabasePath(path);
			ComaxGlobals.setDatabase(database);
			properties.setDatabaseVersion(database.getDatabaseVersion());
		}
		assertFalse(new File(data, "ComaxDB.cmx").exists());
	}
}
