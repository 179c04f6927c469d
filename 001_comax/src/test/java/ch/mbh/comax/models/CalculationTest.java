package ch.mbh.comax.models;

import static ch.mbh.comax.ComaxFixture.answerOptionPane;
import static ch.mbh.comax.ComaxFixture.answerWhile;
import static ch.mbh.comax.ComaxFixture.find;
import static ch.mbh.comax.ComaxFixture.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ch.mbh.comax.ComaxFixture;
import ch.mbh.comax.commands.CommandStirrupTypes;
import ch.mbh.comax.dao.I_ComaxDAO;
import ch.mbh.comax.graphics.A_BaseContruction;
import ch.mbh.comax.gui.ConstructionButton;
import ch.mbh.comax.gui.ConstructionDialog;
import ch.mbh.comax.gui.ParameterPanel;
import ch.mbh.comax.project.Position;
import ch.mbh.comax.properties.dao.ComaxProperties;
import ch.velrerex.jALib.AInputField;
import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.swing.AComboBox;

import com.dradaren.ancoGraphics.j3d.A3dGraphicsElement;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The calculation in the parameter panel of the running program: the article search, the rules
 * and the construction dialog, driven through the panel's combos and fields as a user does.
 */
public class CalculationTest
{
	private ParameterPanel mPanel;
	private int mFactor;

	@Before
	public void setUp() throws Exception
	{
		mPanel = ComaxFixture.start().getParameterPanel();
		mFactor = ((ComaxProperties) ALibGlobals.getProperties()).getMeasuringFactor();
		reset();
	}

	@After
	public void tearDown() throws Exception
	{
		reset();
	}

	@Test
	public void theChosenParametersSelectTheirArticleOrTheFreeArticle() throws Exception
	{
		assertEquals("QP-H-150-10-150", comax().getKey());

		// same dimensions, other construction: the article of that construction
		pick(2, "WH");
		assertEquals("QP-WH-150-10-150", comax().getKey());
		assertEquals("QP-WH-150-10-150", String.valueOf(combo(3).getSelectedItem()));
		assertEquals(120, mPanel.getStirrupWidth());
		assertEquals("ConstructionWH", construction().getClass().getSimpleName());

		// other type, then the dimensions of one of its articles; the type brings its sheet length
		assertNull(type(5, 1000 / mFactor));
		assertEquals(1000, comax().getSheetLength());
		pick(1, "QL");
		assertEquals(150, mPanel.getSheetWidth());
		assertEquals(1250, comax().getSheetLength());
		pick(2, "H");
		pick(4, 200 / mFactor);
		assertEquals(120, mPanel.getStirrupWidth());
		pick(6, 12);
		pick(7, 170 / mFactor);
		pick(8, 250 / mFactor);
		pick(9, 150 / mFactor);
		pick(10, 400 / mFactor);
		assertEquals("QL-H-200-12-150", comax().getKey());
		assertEquals(400, comax().getAnchorLength());

		// a diameter without an article gives the free article
		pick(6, 16);
		assertEquals("NOT_DEFINED", comax().getKey());
		assertEquals(16, comax().getSteelDiameter());
		assertNull(combo(3).getSelectedItem());
	}

	@Test
	public void theRulesLimitTheInputs() throws Exception
	{
		// TestStirrupWidth: the stirrup width plus 20 must fit on the sheet width of 150
		assertNotNull(type(7, 140 / mFactor));
		assertEquals(120, comax().getStirrupWidth());
		assertEquals(120, mPanel.getStirrupWidth());
		assertNull(type(7, 130 / mFactor));
		assertEquals(130, comax().getStirrupWidth());

		// MinMaxLength: 500 to 2500; TestStirrupSpacing: 0 < spacing <= sheet length
		assertNotNull(type(5, 2510 / mFactor));
		assertEquals(1250, comax().getSheetLength());
		assertEquals(1250, mPanel.getSheetLength());
		assertNotNull(type(5, 490 / mFactor));
		assertNull(type(5, 500 / mFactor));
		assertEquals(500, comax().getSheetLength());
		assertNotNull(type(9, 0));
		assertNotNull(type(9, 600 / mFactor));
		assertEquals(150, comax().getStirrupSpacing());
		assertEquals(150, mPanel.getStirrupSpacing());
		assertNull(type(9, 500 / mFactor));
		assertEquals(500, comax().getStirrupSpacing());

		// MaxHeight1(50) of KH: the height 1 stays at least 50 below the stirrup height of 200
		pick(2, "KH");
		enter(2, 180 / mFactor);
		assertEquals(150, comax().getStirrupHeight1());
		enter(2, 100 / mFactor);
		assertEquals(100, comax().getStirrupHeight1());

		// MinWidth1(4) of BA: the width 1 is at least 4 * d / 2 + d, 30 for a diameter of 10
		pick(2, "BA");
		enter(1, 20 / mFactor);
		assertEquals(30, comax().getStirrupWidth1());
		enter(1, 50 / mFactor);
		assertEquals(50, comax().getStirrupWidth1());
	}

	@Test
	public void theConstructionDialogSetsTheConstructionAndItIsDrawn() throws Exception
	{
		AbstractButton table = find(mPanel, AbstractButton.class, b -> b.getAction() instanceof CommandStirrupTypes);
		Thread answer = new Thread(() -> {
			Window dialog = waitForWindow(w -> w instanceof ConstructionDialog, 20000);
			if (dialog != null)
			{
				ConstructionButton button = find(dialog, ConstructionButton.class, b -> b.getConstruction().getKey().equals("WH"));
				SwingUtilities.invokeLater(button != null ? button::doClick : dialog::dispose);
			}
		});
		answer.start();
		SwingUtilities.invokeAndWait(table::doClick);
		answer.join();

		assertEquals("WH", mPanel.getConstruction().getKey());
		assertEquals("WH", comax().getConstruction().getKey());
		assertEquals("QP-WH-150-10-150", comax().getKey());
		int inked = inked(construction());
		assertTrue(inked > 0);

		// a spacing up to the stirrup width tilts the rods, which are drawn as well
		pick(9, 100 / mFactor);
		assertEquals(100, comax().getStirrupSpacing());
		assertTrue(inked(construction()) > inked);
	}

	// ------------------------------------------------------------------------------------------

	/** Back to the start state: type QP, construction H, article QP-H-150-10-150. */
	private void reset() throws Exception
	{
		pick(1, "QP");
		pick(2, "H");
		pick(3, "QP-H-100-8-200");
		pick(3, "QP-H-150-10-150");
	}

	/** The comax the panel passes on to its position (whose changed flag is kept) */
	private I_ComaxDAO comax() throws Exception
	{
		Position position = (Position) ALibGlobals.getProjectNode();
		SwingUtilities.invokeAndWait(() -> {
			boolean changed = position.isChanged();
			mPanel.getFields(position);
			position.setChanged(changed);
		});
		return position.getComax();
	}

	/** The construction in the position's drawing */
	private A_BaseContruction construction()
	{
		for (I_GraphicElement element : ((Position) ALibGlobals.getProjectNode()).getDrawList())
		{
			if (element instanceof A_BaseContruction)
			{
				return (A_BaseContruction) element;
			}
		}
		return null;
	}

	/** Number of pixels the element draws in the plan view */
	private static int inked(A3dGraphicsElement pElement)
	{
		BufferedImage image = new BufferedImage(3000, 3000, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 3000, 3000);
		g.translate(1500, 1500);
		pElement.draw(g, A3dGraphicsElement.PLAN_XY);
		g.dispose();
		int count = 0;
		for (int x = 0; x < 3000; x++)
		{
			for (int y = 0; y < 3000; y++)
			{
				if (image.getRGB(x, y) != Color.WHITE.getRGB())
				{
					count++;
				}
			}
		}
		return count;
	}

	private AComboBox combo(int pId)
	{
		return find(mPanel, AComboBox.class, c -> c.getActionCommandId() == pId);
	}

	/** Chooses an item from the list of a combo, by its text */
	private void pick(int pId, Object pItem) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			AComboBox combo = combo(pId);
			for (int ii = 0; ii < combo.getItemCount(); ii++)
			{
				if (String.valueOf(combo.getItemAt(ii)).equals(String.valueOf(pItem)))
				{
					combo.setSelectedItem(combo.getItemAt(ii));
					return;
				}
			}
			throw new AssertionError("no item " + pItem + " in combo " + pId);
		});
	}

	/**
	 * Types a value into an editable combo and leaves it.
	 * 
	 * @return the error message shown, or null
	 */
	private String type(int pId, int pValue) throws Exception
	{
		return answerMessage(() -> ComaxFixture.enter((AInputField) combo(pId).getEditor(), String.valueOf(pValue)));
	}

	/** Enters a value into the special type field with the given id and leaves it. */
	private void enter(int pFieldId, int pValue) throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {
			AInputField field = find(mPanel, AInputField.class, f -> f.getFieldID() == pFieldId && !(f.getParent() instanceof AComboBox));
			assertTrue(field.isEnabled());
			ComaxFixture.enter(field, String.valueOf(pValue));
		});
	}

	/**
	 * Runs the action on the event thread and closes the error message it opens.
	 * 
	 * @return the message, or null if none was shown
	 */
	private static String answerMessage(Runnable pAction) throws Exception
	{
		return answerWhile(pAction, () -> answerOptionPane(20000, pane -> pane.setValue(JOptionPane.OK_OPTION)));
	}
}
