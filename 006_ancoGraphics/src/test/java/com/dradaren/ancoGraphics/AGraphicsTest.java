package com.dradaren.ancoGraphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ch.velrerex.jALib.ATextResource;

import com.dradaren.ancoGraphics.AGraphicExport.AGraphicExport;
import com.dradaren.ancoGraphics.commands.AToolBarCommand3d;
import com.dradaren.ancoGraphics.commands.AToolBarCommandMeasure;
import com.dradaren.ancoGraphics.gui.ADrawingPanel;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.gui.APropertyDialog;
import com.dradaren.ancoGraphics.rubberband.ARubberband;
import com.dradaren.ancoGraphics.rubberband.ARubberbandSelection;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Draw list, DXF export, zoom and grid, joined the way Comax joins them.
 */
public class AGraphicsTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	private static final int CTRL_SHIFT = InputEvent.CTRL_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK | InputEvent.BUTTON1_DOWN_MASK;

	private JFrame mFrame = null;

	@After
	public void tearDown() throws Exception {
		if (mFrame != null) {
			SwingUtilities.invokeAndWait(() -> mFrame.dispose());
		}
	}

	/**
	 * A line and dimension lines exported as ground plan give LINE and TEXT entities at the drawn
	 * coordinates (y upwards), inside a closed ENTITIES section.
	 */
	@Test
	public void exportWritesLinesAndTextsIntoTheEntitiesSection() throws Exception {
		ADefaultDrawList drawList = new ADefaultDrawList();
		drawList.addElement(new AShapeLine(0, 0, 200, 0));
		drawList.addElement(new AShapeDimensionLine(0.0, 100.0, 200.0, 100.0));
		drawList.addElement(new AShapeDimensionLine(0.0, -100.0, 60.0, -20.0));
		drawList.setInfo(new String[] {"Position 1"});
		File file = mTemp.newFile("position.dxf");

		AGraphicExport export = new AGraphicExport(drawList);
		export.setLayerName("COMAX");
		export.setDrawSidePlan(false);
		assertTrue(export.writeDXFFile(file.getPath(), false));

		List<String[]> pairs = readPairs(file);
		assertEquals("SECTION", pairs.get(0)[1]);
		assertEquals("ENTITIES", pairs.get(1)[1]);
		assertEquals("ENDSEC", pairs.get(pairs.size() - 2)[1]);
		assertEquals("EOF", pairs.get(pairs.size() - 1)[1]);

		List<Map<String, String>> lines = entities(pairs, "LINE");
		List<Map<String, String>> texts = entities(pairs, "TEXT");

		// The plain line, unchanged.
		boolean lineFound = false;
		// The dimension line itself, at y 100 on the screen, reaches past both ends.
		boolean dimensionLineFound = false;
		boolean diagonalFound = false;
		for (Map<String, String> line : lines) {
			assertEquals("COMAX", line.get("8"));
			double x0 = value(line, "10"), y0 = value(line, "20"), x1 = value(line, "11"), y1 = value(line, "21");
			lineFound |= near(x0, 0) && near(y0, 0) && near(x1, 200) && near(y1, 0);
			dimensionLineFound |= near(y0, -100) && near(y1, -100) && Math.abs(x1 - x0) > 200;
			// The one from (0,-100) to (60,-20) runs parallel to it: 80 down (y upwards) per 60 across.
			diagonalFound |= Math.abs(x1 - x0) > 60 && near((y1 - y0) / (x1 - x0), -4.0 / 3);
		}
		assertTrue("line (0,0)-(200,0)", lineFound);
		assertTrue("dimension line at y -100", dimensionLineFound);
		assertTrue("diagonal dimension line", diagonalFound);

		boolean measureFound = false;
		boolean titleFound = false;
		for (Map<String, String> text : texts) {
			double x = value(text, "10"), y = value(text, "20");
			assertTrue(value(text, "40") > 0);
			// The measure is centred on the line and written above it, i.e. above -100.
			measureFound |= "200".equals(text.get("1")) && x > 0 && x < 200 && y > -100 && y < 0;
			// The title starts at the ground plan's width, twice the line's reach of 200.
			titleFound |= "Position 1".equals(text.get("1")) && near(x, 400);
		}
		assertTrue("measure text 200", measureFound);
		assertTrue("title text at x 400", titleFound);
	}

	/**
	 * Zooming in and out again gives the editor its former scale back; a zoom to a region of half
	 * the view doubles the scale, also when zoomed out.
	 */
	@Test(timeout = 60000)
	public void zoomPlusThenZoomMinusRestoresTheScale() throws Exception {
		final ADefaultDrawList drawList = new ADefaultDrawList();
		drawList.addElement(new AShapeLine(-100, -50, 100, 50));
		final AEditor[] editor = new AEditor[1];
		SwingUtilities.invokeAndWait(() -> {
			editor[0] = new AEditor(drawList);
			editor[0].setDrawList(drawList);
			mFrame = new JFrame();
			mFrame.getContentPane().add(editor[0]);
			mFrame.setSize(600, 500);
			mFrame.setVisible(true);
		});
		// Lets the layout settle, so the viewport keeps its size during the zooms.
		SwingUtilities.invokeAndWait(() -> editor[0].resetScreen());
		SwingUtilities.invokeAndWait(() -> { });

		final double[] scales = new double[5];
		SwingUtilities.invokeAndWait(() -> {
			editor[0].resetScreen();
			scales[0] = editor[0].getScale();
			editor[0].zoomPlus(null);
			scales[1] = editor[0].getScale();
			editor[0].zoomMinus(null);
			scales[2] = editor[0].getScale();
			assertEquals(1.0, editor[0].getZoomFactor(), 1e-9);
			editor[0].zoomMinus(null);
			scales[3] = editor[0].getScale();
			Rectangle view = editor[0].getVisibleRect();
			editor[0].zoomRegion(new Rectangle2D.Double(view.x, view.y, view.width / 2.0, view.height / 2.0));
			scales[4] = editor[0].getScale();
		});

		assertTrue(scales[0] > 0);
		assertTrue("zoomed in", scales[1] > scales[0] * 1.2);
		assertEquals(scales[0], scales[2], scales[0] * 1e-9);
		assertEquals(2 * scales[3], scales[4], scales[3] * 0.02);
	}

	/**
	 * A Ctrl+Shift drag in the front view spans its rubberband there, and afterwards no view, the
	 * plan view included, holds an armed rubberband or shows its crosshair.
	 */
	@Test(timeout = 60000)
	public void zoomRegionBelongsToTheViewOfTheGesture() throws Exception {
		final ADefaultDrawList drawList = new ADefaultDrawList();
		final ADefaultGraphicsListener plan = new Listener(drawList);
		SwingUtilities.invokeAndWait(() -> {
			AEditor editor = new AEditor(drawList, null, null, AEditor.DISPLAY_MODE_XYZ, true);
			editor.addGraphicsListener(plan);
			show(editor);
		});
		final List<ADefaultGraphicsListener> views = views(3);
		final ADefaultGraphicsListener front = views.get(views.get(0) == plan ? 1 : 0);
		final Component panel = front.mComponent;
		SwingUtilities.invokeAndWait(() -> {
			panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, CTRL_SHIFT, 10, 10, 1, false, MouseEvent.BUTTON1));
			panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 0, CTRL_SHIFT, 60, 50, 0, false, 0));
			assertTrue(front.getRubberband() instanceof ARubberbandSelection);
			panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_RELEASED, 0, CTRL_SHIFT, 60, 50, 1, false, MouseEvent.BUTTON1));
		});
		assertEquals(Cursor.getDefaultCursor(), plan.mComponent.getCursor());
		for (ADefaultGraphicsListener view : views) {
			assertNull(view.getRubberband());
		}
	}

	/**
	 * The editor with its default tool bar hands the graphics listener on to the tool buttons, and
	 * the views the 3d button builds take the listener, the draw list and a scale of their own. A
	 * Ctrl+Shift zoom then leaves the 3d button pressed; turned off, the 2d view draws the plan view
	 * shown before.
	 */
	@Test(timeout = 60000)
	public void editorHandsTheListenerOnToToolsAnd3dViews() throws Exception {
		final ADefaultDrawList drawList = new ADefaultDrawList();
		drawList.addElement(new AShapeLine(-100, -50, 100, 50));
		final ADefaultGraphicsListener listener = new Listener(drawList);
		final AEditor[] editor = new AEditor[1];
		final double[] scale2d = new double[1];
		final AbstractButton threeD = (AbstractButton) AToolBarCommand3d.getInstance().getComponent();
		SwingUtilities.invokeAndWait(() -> {
			editor[0] = new AEditor(drawList);
			editor[0].addGraphicsListener(listener);
			show(editor[0]);
		});
		SwingUtilities.invokeAndWait(() -> {
			AbstractButton measure = (AbstractButton) AToolBarCommandMeasure.getInstance().getComponent();
			assertTrue(Arrays.asList(measure.getActionListeners()).contains(listener));
			editor[0].resetScreen();
			scale2d[0] = drawList.getScale();
			threeD.doClick();
			mFrame.validate();
		});
		assertTrue(views(3).contains(listener));
		final Component plan = listener.mComponent;
		SwingUtilities.invokeAndWait(() -> {
			plan.dispatchEvent(new MouseEvent(plan, MouseEvent.MOUSE_PRESSED, 0, CTRL_SHIFT, 10, 10, 1, false, MouseEvent.BUTTON1));
			plan.dispatchEvent(new MouseEvent(plan, MouseEvent.MOUSE_DRAGGED, 0, CTRL_SHIFT, 60, 50, 0, false, 0));
			plan.dispatchEvent(new MouseEvent(plan, MouseEvent.MOUSE_RELEASED, 0, CTRL_SHIFT, 60, 50, 1, false, MouseEvent.BUTTON1));
		});
		assertTrue(threeD.isSelected());
		drawList.get(0).setSelected(true);
		SwingUtilities.invokeAndWait(() -> editor[0].repaint());
		assertTrue(drawList.getScale() < scale2d[0]);
		// The draw list knows it draws three views, so their plans keep the selection.
		assertTrue(drawList.get(0).isSelected());
		SwingUtilities.invokeAndWait(threeD::doClick);
		assertEquals(ADefaultDrawList.PLAN_A, drawList.getCurrentPlan());
	}

	/** Shows the editor in a frame. */
	private void show(AEditor pEditor) {
		mFrame = new JFrame();
		mFrame.getContentPane().add(pEditor);
		mFrame.setSize(600, 500);
		mFrame.setVisible(true);
	}

	/** The graphics listeners of the frame's drawing panels, once there are as many as asked for. */
	private List<ADefaultGraphicsListener> views(int pCount) throws Exception {
		final List<ADefaultGraphicsListener> views = new ArrayList<ADefaultGraphicsListener>();
		// The views are laid out once the editor has its size.
		while (views.size() < pCount) {
			views.clear();
			SwingUtilities.invokeAndWait(() -> addViews(mFrame.getContentPane(), views));
		}
		return views;
	}

	private static void addViews(Container pContainer, List<ADefaultGraphicsListener> pViews) {
		for (Component child : pContainer.getComponents()) {
			for (MouseListener listener : child instanceof ADrawingPanel ? child.getMouseListeners() : new MouseListener[0]) {
				if (listener instanceof ADefaultGraphicsListener) {
					pViews.add((ADefaultGraphicsListener) listener);
				}
			}
			if (child instanceof Container) {
				addViews((Container) child, pViews);
			}
		}
	}

	/** A graphics listener with empty hooks, like an application's. */
	private static class Listener extends ADefaultGraphicsListener {
		Listener(ADefaultDrawList pDrawList) {
			super(pDrawList);
		}
		protected void stretchEnded(ARubberband pRubberband) { }
		protected void moveEnded(Point pMousePoint, I_GraphicElement pElement) { }
		protected void dragEnded(Point pMousePoint, I_GraphicElement pElement) { }
		protected void rotateEnded(MouseEvent pEvent, I_GraphicElement pElement) { }
		public void propertyChange(PropertyChangeEvent pEvent) { }
	}

	/**
	 * A fixed dimension line only shows its measure and a text's properties come in a panel; the
	 * length of a line asked for afterwards can still be cancelled.
	 */
	@Test(timeout = 60000)
	public void lineLengthAfterAMeasureAndATextCanBeCancelled() throws Exception {
		I_GraphicElement[] elements = {new AShapeDimensionLine(0.0, 0.0, 100.0, 0.0), new AShapeText(), new AShapeLine(0, 0, 100, 0)};
		ADefaultDrawList drawList = new ADefaultDrawList();
		for (I_GraphicElement element : elements) {
			drawList.addElement(element);
		}
		JPanel panel = new JPanel();
		panel.setSize(200, 200);
		drawList.drawAllElements(1.0, panel, new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB).createGraphics(), true);
		SwingUtilities.invokeAndWait(() -> mFrame = new JFrame());
		answer(elements[0], "BUTTON_OK");
		answer(elements[1], "BUTTON_OK");
		answer(elements[2], "BUTTON_CANCEL");
		assertFalse(elements[2].isChanged());
	}

	/** Shows the element's properties, as the properties tool does, and presses the button of the key. */
	private void answer(I_GraphicElement pElement, String pButtonKey) throws Exception {
		Thread shown = new Thread(() -> pElement.showProperties(mFrame));
		shown.start();
		AbstractButton[] button = new AbstractButton[1];
		boolean[] open = new boolean[1];
		while (!open[0]) {
			Thread.sleep(50);
			SwingUtilities.invokeAndWait(() -> {
				for (Window window : Window.getWindows()) {
					if (window instanceof APropertyDialog && window.isShowing()) {
						open[0] = true;
						button[0] = button(window, ATextResource.getText(pButtonKey));
					}
				}
			});
		}
		assertNotNull(pButtonKey, button[0]);
		SwingUtilities.invokeAndWait(button[0]::doClick);
		shown.join();
	}

	/** The showing button with the text. */
	private static AbstractButton button(Container pContainer, String pText) {
		for (Component child : pContainer.getComponents()) {
			if (child instanceof AbstractButton && child.isShowing() && pText.equals(((AbstractButton) child).getText())) {
				return (AbstractButton) child;
			}
			AbstractButton found = child instanceof Container ? button((Container) child, pText) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Rotating the view by 90 degrees turns the plan view: a horizontal line stands upright.
	 */
	@Test
	public void rotateTurnsThePlanView() {
		ADefaultDrawList drawList = new ADefaultDrawList();
		drawList.addElement(new AShapeLine(-100, 0, 100, 0));
		drawList.rotate(90);
		JPanel panel = new JPanel();
		panel.setSize(200, 200);
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = image.createGraphics();
		drawList.drawAllElements(1.0, panel, g2, true);
		g2.dispose();

		int white = Color.white.getRGB();
		assertTrue(image.getRGB(100, 60) != white || image.getRGB(99, 60) != white);
		assertEquals(white, image.getRGB(60, 100));
	}

	/**
	 * Grid size 0 switches the grid off: nothing but the background is painted.
	 */
	@Test
	public void gridSizeZeroPaintsNoGrid() {
		ADefaultDrawList drawList = new ADefaultDrawList();
		JPanel panel = new JPanel();
		panel.setSize(200, 150);

		assertTrue("grid of 10 mm", countPaintedPixels(drawList, panel, 10) > 0);
		assertEquals(0, countPaintedPixels(drawList, panel, 0));
	}

	/** Paints the list and counts the pixels inside the border that are not background. */
	private static int countPaintedPixels(ADefaultDrawList pDrawList, JPanel pPanel, int pGridSize) {
		pDrawList.changeGridSize(pGridSize);
		BufferedImage image = new BufferedImage(pPanel.getWidth(), pPanel.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = image.createGraphics();
		pDrawList.drawAllElements(1.0, pPanel, g2, true);
		g2.dispose();

		int count = 0;
		for (int x = 2; x < image.getWidth() - 2; x++) {
			for (int y = 2; y < image.getHeight() - 2; y++) {
				if (image.getRGB(x, y) != Color.white.getRGB()) {
					count++;
				}
			}
		}
		return count;
	}

	/** The group code / value pairs of the file. */
	private static List<String[]> readPairs(File pFile) throws Exception {
		List<String> lines = Files.readAllLines(pFile.toPath());
		List<String[]> pairs = new ArrayList<String[]>();
		for (int ii = 0; ii + 1 < lines.size(); ii += 2) {
			pairs.add(new String[] {lines.get(ii).trim(), lines.get(ii + 1)});
		}
		return pairs;
	}

	/** The entities of one type, each as group code to value. */
	private static List<Map<String, String>> entities(List<String[]> pPairs, String pType) {
		List<Map<String, String>> entities = new ArrayList<Map<String, String>>();
		Map<String, String> entity = null;
		for (String[] pair : pPairs) {
			if ("0".equals(pair[0])) {
				entity = pType.equals(pair[1]) ? new HashMap<String, String>() : null;
				if (entity != null) {
					entities.add(entity);
				}
			}
			else if (entity != null) {
				entity.put(pair[0], pair[1]);
			}
		}
		return entities;
	}

	private static double value(Map<String, String> pEntity, String pCode) {
		return Double.parseDouble(pEntity.get(pCode));
	}

	private static boolean near(double pValue, double pExpected) {
		return Math.abs(pValue - pExpected) < 1e-6;
	}
}
