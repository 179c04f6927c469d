package ch.mbh.comax.print;

import static ch.mbh.comax.ComaxFixture.answerWhile;
import static ch.mbh.comax.ComaxFixture.find;
import static ch.mbh.comax.ComaxFixture.isCommandButton;
import static ch.mbh.comax.ComaxFixture.newProject;
import static ch.mbh.comax.ComaxFixture.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ch.mbh.comax.ComaxFixture;
import ch.mbh.comax.commands.CommandDxfExport;
import ch.mbh.comax.dao.I_ComaxDAO;
import ch.mbh.comax.gui.MainFrame;
import ch.mbh.comax.project.Position;
import ch.mbh.comax.properties.dao.ComaxProperties;
import ch.mbh.comax.util.ComaxGlobals;
import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.commands.ACommandNewProjectNode;
import ch.velrerex.jALib.commands.ACommandPreview;
import ch.velrerex.jALib.commands.ACommandPrint;
import ch.velrerex.jALib.print.APrint;
import ch.velrerex.jALib.print.APrintPreviewCanvas;
import ch.velrerex.jALib.print.APrintPreviewDialog;

import com.dradaren.ancoGraphics.AGraphicExport.AGraphicExportDialog;
import com.dradaren.dxf.DXFGraphics2D;
import com.dradaren.dxf.DXFGraphics2DIOException;
import com.dradaren.dxf.DXFWriter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The stock list of a project previewed from the main toolbar, the error for a project without
 * positions, and the DXF export of the current position. The modal dialogs are answered from the
 * test thread. Printed pages are taken down on a DXFGraphics2D, which keeps every string with its
 * position, so the rows can be read back.
 */
public class PrintAndExportTest
{
	private static MainFrame mFrame;

	@BeforeClass
	public static void startComax() throws Exception
	{
		mFrame = ComaxFixture.start();
	}

	/** Closes the dialogs a failed test leaves open */
	@After
	public void closeDialogs() throws Exception
	{
		for (Window window : Window.getWindows())
		{
			if (window instanceof Dialog && window.isShowing())
			{
				EventQueue.invokeLater(window::dispose);
			}
		}
		EventQueue.invokeAndWait(() -> { });
	}

	@Test
	public void thePreviewShowsOneStockListRowPerPositionInCm() throws Exception
	{
		newProject();
		addPosition("QP-H-150-10-150", 1250, 2);
		addPosition("QP-BAD-250-12-200", 2500, 5);

		EventQueue.invokeLater(() -> toolBarButton(ACommandPreview.class).doClick());
		APrintPreviewDialog preview = (APrintPreviewDialog) waitForWindow(w -> w instanceof APrintPreviewDialog, 20000);
		assertNotNull("no preview", preview);
		try
		{
			APrintPreviewCanvas canvas = find(preview, APrintPreviewCanvas.class);
			long end = System.currentTimeMillis() + 20000;
			while (canvas.getBook() == null && System.currentTimeMillis() < end)
			{
				Thread.sleep(50);
			}
			AtomicReference<Integer> inked = new AtomicReference<>();
			AtomicReference<Book> book = new AtomicReference<>();
			EventQueue.invokeAndWait(() -> {
				book.set(canvas.getBook());
				inked.set(inked(canvas));
			});
			assertEquals(1, book.get().getNumberOfPages());
			File page = Files.createTempFile("page", ".dxf").toFile();
			page.deleteOnExit();
			EventQueue.invokeAndWait(() -> draw(book.get(), 0, page));
			List<List<String>> rows = rows(page);
			assertTrue(inked.get() > 1000);

			// name, count, type, sheet B (mm) and L (cm), construction, diameter (mm), spacing, b, h,
			// l, l1, h1, b1 (cm); l1, h1 and b1 only where the construction has them
			String type = ATextResource.getText("comax.print.type.QP");
			assertTrue(rows.toString(), rows.contains(Arrays.asList(
					"1", "2", type, "150", "125", "H", "10", "15", "12", "20", "30")));
			assertTrue(rows.toString(), rows.contains(Arrays.asList(
					"2", "5", type, "250", "250", "BAD", "12", "20", "22", "30", "40", "40",
					APrint.FORMAT_0.format(15.0), APrint.FORMAT_0.format(3.6))));
			assertEquals(2, rows.stream().filter(r -> r.contains(type)).count());
		}
		finally
		{
			EventQueue.invokeAndWait(() -> preview.setVisible(false));
		}
	}

	@Test
	public void aProjectWithoutPositionsIsNeitherPreviewedNorPrinted() throws Exception
	{
		newProject();
		String expected = ATextResource.getText("comax.error.noPositions");

		assertEquals(expected, answerMessage(() -> toolBarButton(ACommandPreview.class).doClick()));
		assertEquals(expected, answerMessage(() -> toolBarButton(ACommandPrint.class).doClick()));
		for (Window window : Window.getWindows())
		{
			assertFalse(window instanceof APrintPreviewDialog && window.isShowing());
		}
	}

	@Test
	public void theDxfExportWritesTheThreeViewsOfThePosition() throws Exception
	{
		newProject();
		Position position = setPosition("QP-H-150-10-150", 1250, 1);
		File directory = new File(ComaxFixture.getHome(), "export");
		directory.mkdirs();
		for (File file : directory.listFiles())
		{
			file.delete();
		}

		EventQueue.invokeLater(() -> toolBarButton(CommandDxfExport.class).doClick());
		Window dialog = waitForWindow(w -> w instanceof AGraphicExportDialog, 20000);
		assertNotNull("no export dialog", dialog);
		assertNull(answerMessage(() -> find(dialog, AbstractButton.class, b -> "ok".equals(b.getActionCommand())).doClick()));
		assertFalse(dialog.isShowing());

		String name = position.getPositionName().replace("<", "").replace(">", "");
		File file = new File(directory, ALibGlobals.getProject() + "_" + name + ".dxf");
		List<Map<String, String>> entities = entities(file);

		// the plan view lies at the draw list's offset: the sheet's long edge runs over the
		// sheet length, centred; the front view below shows the sheet, as wide as the sheet width
		double left = position.getDrawList().getOffsetX() - 625;
		List<Double> edges = new ArrayList<>();
		for (Map<String, String> line : of(entities, "LINE"))
		{
			double x1 = Double.parseDouble(line.get("10"));
			double x2 = Double.parseDouble(line.get("11"));
			if (Math.abs(Math.min(x1, x2) - left) < 0.01 && Math.abs(Math.max(x1, x2) - left - 1250) < 0.01
					&& line.get("20").equals(line.get("21")))
			{
				edges.add(Double.parseDouble(line.get("20")));
			}
		}
		assertFalse("no sheet edge", edges.isEmpty());
		double plan = Collections.max(edges);
		assertTrue(edges.toString(), edges.stream().anyMatch(y -> y < plan && edges.contains(y - 150)));

		// the dimension of the sheet length, over the sheet, in the measuring unit
		double factor = ((ComaxProperties) ALibGlobals.getProperties()).getMeasuringFactor();
		Map<String, String> length = text(entities, t -> t.matches("[0-9.]+") && Double.parseDouble(t) == 1250 / factor);
		double x = Double.parseDouble(length.get("10"));
		assertTrue(x > left && x < left + 1250);

		// the titles one under the other, right of the front view and below the side view
		Map<String, String> title = text(entities, t -> t.equals(ATextResource.getText("comax.print.export.position") + position.getPositionName()));
		Map<String, String> article = text(entities, t -> t.equals(ATextResource.getText("comax.print.export.comax") + "QP-H-150-10-150"));
		assertEquals(title.get("10"), article.get("10"));
		assertEquals(Double.parseDouble(title.get("20")) - 60, Double.parseDouble(article.get("20")), 0.01);
		assertTrue(Double.parseDouble(title.get("10")) > left + 1250);
		for (Map<String, String> line : of(entities, "LINE"))
		{
			double right = Math.max(Double.parseDouble(line.get("10")), Double.parseDouble(line.get("11")));
			double low = Math.min(Double.parseDouble(line.get("20")), Double.parseDouble(line.get("21")));
			assertTrue(right < Double.parseDouble(title.get("10")) || low > Double.parseDouble(title.get("20")));
		}
		for (Map<String, String> entity : entities.subList(1, entities.size() - 2))
		{
			assertEquals("COMAX", entity.get("8"));
		}

		// exporting again asks before the file is overwritten; closing the question with the
		// window's close button keeps the file and the export dialog
		Files.write(file.toPath(), "kept".getBytes());
		EventQueue.invokeLater(() -> toolBarButton(CommandDxfExport.class).doClick());
		Window again = waitForWindow(w -> w instanceof AGraphicExportDialog, 20000);
		assertNotNull("no export dialog", again);
		EventQueue.invokeLater(() -> find(again, AbstractButton.class, b -> "ok".equals(b.getActionCommand())).doClick());
		Window question = waitForWindow(w -> w instanceof Dialog && find(w, JOptionPane.class) != null, 20000);
		assertNotNull("no question", question);
		EventQueue.invokeLater(() -> question.dispatchEvent(new WindowEvent(question, WindowEvent.WINDOW_CLOSING)));
		long closed = System.currentTimeMillis() + 20000;
		while (question.isShowing() && System.currentTimeMillis() < closed)
		{
			Thread.sleep(50);
		}
		assertFalse(question.isShowing());
		EventQueue.invokeAndWait(() -> { });
		assertTrue(again.isShowing());
		assertEquals("kept", new String(Files.readAllBytes(file.toPath())));
		EventQueue.invokeAndWait(again::dispose);
	}

	// *****************************************************************************************
	// The project as the user builds it
	// *****************************************************************************************

	/** Shows the article with the sheet length and count in the current position. */
	private static Position setPosition(String pArticle, int pSheetLength, int pCount) throws Exception
	{
		Position position = (Position) ALibGlobals.getProjectNode();
		I_ComaxDAO comax = ComaxGlobals.getDatabase().getComaxTable().get(pArticle).clone();
		comax.setSheetLength(pSheetLength);
		EventQueue.invokeAndWait(() -> {
			position.setComax(comax);
			position.setNumberOfPositions(pCount);
			mFrame.setSelectedPosition(position);
		});
		return position;
	}

	/** Saves the current position, shown with the article, as a new position. */
	private static void addPosition(String pArticle, int pSheetLength, int pCount) throws Exception
	{
		setPosition(pArticle, pSheetLength, pCount);
		answerMessage(() -> find(mFrame, AbstractButton.class,
				b -> b.isShowing() && b.getAction() instanceof ACommandNewProjectNode).doClick());
	}

	private static AbstractButton toolBarButton(Class<?> pCommandClass)
	{
		return find(mFrame, AbstractButton.class, b -> b.isShowing() && isCommandButton(b, pCommandClass));
	}

	// *****************************************************************************************
	// Printed pages and DXF files read back
	// *****************************************************************************************

	/**
	 * Draws the page of the book on a DXFGraphics2D into the file (on the event thread, where the
	 * preview draws as well).
	 */
	private static void draw(Book pBook, int pPage, File pFile)
	{
		try
		{
			DXFGraphics2D g = new DXFGraphics2D(pFile.getPath());
			DXFWriter.setLayerName("PAGE");
			pBook.getPrintable(pPage).print(g, pBook.getPageFormat(pPage), pPage);
			g.close();
		}
		catch (DXFGraphics2DIOException ex)
		{
			// the logo image of the footer cannot be written
		}
		catch (Exception ex)
		{
			throw new AssertionError(ex);
		}
	}

	/** The strings of a drawn page, row by row, each row from left to right */
	private static List<List<String>> rows(File pFile) throws Exception
	{
		Map<Double, Map<Double, String>> rows = new TreeMap<>();
		for (Map<String, String> text : of(entities(pFile), "TEXT"))
		{
			rows.computeIfAbsent(Double.valueOf(text.get("20")), y -> new TreeMap<>())
					.put(Double.valueOf(text.get("10")), text.get("1"));
		}
		List<List<String>> list = new ArrayList<>();
		rows.values().forEach(row -> list.add(new ArrayList<>(row.values())));
		return list;
	}

	/** Number of pixels the preview draws that are not white */
	private static int inked(Component pCanvas)
	{
		BufferedImage image = new BufferedImage(pCanvas.getWidth(), pCanvas.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		pCanvas.paint(g);
		g.dispose();
		int count = 0;
		for (int x = 0; x < image.getWidth(); x++)
		{
			for (int y = 0; y < image.getHeight(); y++)
			{
				if ((image.getRGB(x, y) & 0xffffff) != (Color.WHITE.getRGB() & 0xffffff)
						&& (image.getRGB(x, y) & 0xffffff) != (pCanvas.getBackground().getRGB() & 0xffffff))
				{
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Reads the group codes of a DXF file into one map per entity; checks the frame of the
	 * ENTITIES section and the end of the file.
	 */
	private static List<Map<String, String>> entities(File pFile) throws Exception
	{
		List<String> lines = Files.readAllLines(pFile.toPath());
		List<Map<String, String>> entities = new ArrayList<>();
		for (int ii = 0; ii + 1 < lines.size(); ii += 2)
		{
			String code = lines.get(ii).trim();
			if (code.equals("0"))
			{
				entities.add(new TreeMap<>());
			}
			entities.get(entities.size() - 1).put(code, lines.get(ii + 1).trim());
		}
		assertEquals("SECTION", entities.get(0).get("0"));
		assertEquals("ENTITIES", entities.get(0).get("2"));
		assertEquals("ENDSEC", entities.get(entities.size() - 2).get("0"));
		assertEquals("EOF", entities.get(entities.size() - 1).get("0"));
		return entities;
	}

	private static List<Map<String, String>> of(List<Map<String, String>> pEntities, String pType)
	{
		List<Map<String, String>> list = new ArrayList<>();
		pEntities.stream().filter(e -> pType.equals(e.get("0"))).forEach(list::add);
		return list;
	}

	private static Map<String, String> text(List<Map<String, String>> pEntities, Predicate<String> pText)
	{
		for (Map<String, String> text : of(pEntities, "TEXT"))
		{
			if (pText.test(text.get("1")))
			{
				return text;
			}
		}
		throw new AssertionError("no such text");
	}

	// *****************************************************************************************
	// Dialogs
	// *****************************************************************************************

	/**
	 * Runs the action on the event thread and confirms the message it shows; another dialog it
	 * opens is closed.
	 * 
	 * @return the message, or null if none was shown
	 */
	private static String answerMessage(Runnable pAction) throws Exception
	{
		List<Window> before = Arrays.asList(Window.getWindows());
		return answerWhile(pAction, () -> {
			Window dialog = waitForWindow(w -> w instanceof Dialog && !before.contains(w), 20000);
			if (dialog == null)
			{
				return null;
			}
			JOptionPane pane = find(dialog, JOptionPane.class);
			String message = pane != null ? String.valueOf(pane.getMessage()) : "dialog " + ((Dialog) dialog).getTitle();
			EventQueue.invokeLater(() -> {
				if (pane != null)
				{
					pane.setValue(JOptionPane.OK_OPTION);
				}
				dialog.dispose();
			});
			return message;
		});
	}
}
