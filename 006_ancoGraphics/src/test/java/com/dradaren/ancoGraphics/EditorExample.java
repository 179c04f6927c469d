package com.dradaren.ancoGraphics;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.properties.dao.ALibProperties;

import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.rubberband.ARubberband;
import com.dradaren.ancoGraphics.utils.I_GraphicElement;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The caller's part of the drawing editor, as an example: the jALib properties (the tool bar
 * configuration saves them), a draw list with a few shapes, the editor with its tool bar and a
 * graphics listener with empty hooks in a window, then the language, which gives every part of
 * the editor its texts.
 * <p>
 * Usage: EditorExample &lt;home folder&gt;; the jALib properties are kept there.
 */
public class EditorExample {

	public static void main(String[] pArgs) throws Exception {
		try {
			ALibProperties.loadProperties(pArgs[0], "/editor.properties");
		}
		catch (Exception e) {
			new ALibProperties();
		}
		SwingUtilities.invokeAndWait(() -> {
			ADefaultDrawList drawList = new ADefaultDrawList();
			drawList.addElement(new AShapeLine(-150, -100, 150, -100));
			drawList.addElement(new AShapeRectangle(-150, -50, 120, 80));
			drawList.addElement(new AShapeEllipse(30, -50, 120, 80));
			// The side view (plan 2) and the front view (plan 3) have a shape each.
			AShapeRectangle side = new AShapeRectangle(-40, -100, 80, 200);
			side.setPlan(2);
			drawList.addElement(side);
			AShapeEllipse front = new AShapeEllipse(-100, -60, 200, 120);
			front.setPlan(3);
			drawList.addElement(front);

			AEditor editor = new AEditor(drawList);
			editor.addGraphicsListener(new ADefaultGraphicsListener(drawList) {
				protected void stretchEnded(ARubberband pRubberband) { }
				protected void moveEnded(Point pMousePoint, I_GraphicElement pElement) { }
				protected void dragEnded(Point pMousePoint, I_GraphicElement pElement) { }
				protected void rotateEnded(MouseEvent pEvent, I_GraphicElement pElement) { }
				public void propertyChange(PropertyChangeEvent pEvent) { }
			});

			JFrame frame = new JFrame("ancoGraphics editor");
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.getContentPane().add(editor);
			frame.setSize(900, 650);
			frame.setVisible(true);
			ATextResource.setTextbundle("resources.ALibResource", Locale.ENGLISH);
		});
	}
}
