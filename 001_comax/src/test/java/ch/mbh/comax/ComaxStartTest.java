package ch.mbh.comax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ch.mbh.comax.gui.MainFrame;
import ch.mbh.comax.gui.ParameterPanel;
import ch.mbh.comax.project.Position;
import ch.velrerex.jALib.ALibGlobals;

import java.io.File;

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

		assertFalse(ComaxFixture.getOutput(), ComaxFixture.getOutput().contains("There were errors"));
		assertTrue(new File(ComaxFixture.getHome(), "data/ComaxDB.cmx").exists());
		assertTrue(frame.isShowing());
		assertTrue(frame.getProjectTreePanel().isShowing());
		assertTrue(frame.getPositionPanel().getExpandedPanel().isShowing());

		ParameterPanel panel = frame.getParameterPanel();
		assertEquals("QP", panel.getComaxType().getKey());
		assertEquals("H", panel.getConstruction().getKey());
		assertEquals(150, panel.getSheetWidth());
		assertEquals(10, panel.getSteelDiameter());

		Position position = (Position) ALibGlobals.getProjectNode();
		assertTrue(position.getDrawList().size() > 0);
	}
}
