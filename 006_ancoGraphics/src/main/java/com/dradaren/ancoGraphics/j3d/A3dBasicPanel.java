/*
 * Shows up to four drawing views (XY, XZ, YZ and 3d), each in its own scroll pane, in a two-by-two
 * grid, and forwards most drawing-panel calls to whichever views the display mode created. The
 * constructor only creates the views. The grid is built on paint: when the panel size differs from
 * the stored one, paint queues organizePanels, which computes each pane's preferred size from the
 * split relations and the compress and maximize flags and then rebuilds the grid. compress, expand
 * and maximize change those flags and zero the stored size so that the next paint lays the views
 * out again. Several forwarded calls skip the 3d view.
 */
package com.dradaren.ancoGraphics.j3d;

import ch.velrerex.jALib.ATrace;

import com.dradaren.ancoGraphics.ADefaultAreaList;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.ancoGraphics.commands.ACommandCompressDrawingPanel;
import com.dradaren.ancoGraphics.gui.ADrawingPanel;
import com.dradaren.ancoGraphics.gui.AEditor;
import com.dradaren.ancoGraphics.gui.A_DrawingPanel;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;

public class A3dBasicPanel extends A_DrawingPanel implements AGraphicsConstants {

	/**
	 * Pixel gaps written into the FormLayout column and row specs and subtracted from the size in
	 * organizePanels; at zero the views touch and the gap column and row stay empty.
	 */
	private static final int HORIZONTAL_GAP = 0;
	private static final int VERTICAL_GAP = 0;

	/**
	 * Each view stays null unless initComponents creates it for the display mode, so the
	 * forwarding methods test for null before each call.
	 */
	private A_DrawingPanel mDrawingPanelXY = null;
	private A_DrawingPanel mDrawingPanelXZ = null;
	private A_DrawingPanel mDrawingPanelYZ = null;
	private A_DrawingPanel mDrawingPanel3d = null;

	/**
	 * Scroll panes wrapping the views, null under the same rule; organizePanels sets their
	 * preferred sizes, which the pref columns and rows built in buildPanel read.
	 */
	private A2dScrollPane mScrollPaneXY = null;
	private A2dScrollPane mScrollPaneXZ = null;
	private A2dScrollPane mScrollPaneYZ = null;
	private A2dScrollPane mScrollPane3d = null;

	private AEditor mEditor = null;

	/**
	 * Size seen at the last layout; paint compares the current size against it, and compress,
	 * expand and maximize set both to 0 so the next paint with a non-zero size lays out again.
	 */
	private int mEditorWidth = 0;
	private int mEditorHeight = 0;

	/**
	 * Cached and mutated in place by getRoomDimension, so a caller that keeps the returned object
	 * sees later values.
	 */
	private A3dDimension mRoomDimension = null;

	/**
	 * Share of the width for the XY column and of the height for the XY row; the YZ column and the
	 * XZ row get the rest. For example, width 800 at 0.75 gives YZ (int)(800*0.25) = 200 and XY
	 * 600.
	 */
	private double mHorizontalPanelRelation = 0.5;
	private double mVerticalPanelRelation = 0.5;

	// A new panel, e.g. after the 3d button, scales the draw list for its views at its first paint.
	private boolean mNeedsScaleRefresh = true;
	/**
	 * Set by setResizable, which also creates the compress and maximize buttons when it is true.
	 */
	private boolean mIsResizable = false;

	/**
	 * A compressed view keeps an 18-pixel column (YZ) or row (XZ) instead of its relation share.
	 */
	private boolean mIsCompressedYZ = false;
	private boolean mIsCompressedXZ = false;

	/**
	 * maximize clears all three before setting at most one of them.
	 */
	private boolean mIsMaximizedXY = false;
	private boolean mIsMaximizedXZ = false;
	private boolean mIsMaximizedYZ = false;

	/**
	 * Setzt das Editor-Element.
	 * 
	 * @param pEditor
	 *            Editor-Element.
	 */
	public A3dBasicPanel(AEditor pEditor, int pDisplayMode) {
		// Only creates the views; nothing is added to this panel until the first paint with a
		// non-zero size reaches organizePanels and buildPanel. An exception from initComponents is
		// printed and the error log shown, and any views not yet created stay null.
		super();

		this.mEditor = pEditor;
		try {
			this.initComponents(pDisplayMode);
		} catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	private void initComponents(int pDisplayMode) {

		this.setLayout(new BorderLayout());

		int screenSizeFactor = 1;

		// XY exists only in these three modes; getScale and getRoomDimension read the XY view or
		// pane, so they need one of them.
		if (pDisplayMode == AEditor.DISPLAY_MODE_XYZ || pDisplayMode == AEditor.DISPLAY_MODE_XY_XZ || pDisplayMode == AEditor.DISPLAY_MODE_XY_YZ) {

			this.mScrollPaneXY = new A2dScrollPane();
			// Every view gets its own scroll pane, its plan constant and a screen size factor of
			// 1.
			this.mDrawingPanelXY = new ADrawingPanel(mScrollPaneXY, A3dGraphicsElement.PLAN_XY, screenSizeFactor);
			this.mScrollPaneXY.setBorder(BorderFactory.createEmptyBorder());
			this.mScrollPaneXY.setViewportView(this.mDrawingPanelXY);
			// Registering the view as the pane's component listener lets the view react when the
			// layout resizes the pane.
			this.mScrollPaneXY.addComponentListener(this.mDrawingPanelXY);
			this.mDrawingPanelXY.setBorder(BorderFactory.createLoweredBevelBorder());
		}

		if (pDisplayMode == AEditor.DISPLAY_MODE_XYZ || pDisplayMode == AEditor.DISPLAY_MODE_XY_XZ) {
			this.mScrollPaneXZ = new A2dScrollPane();
			this.mDrawingPanelXZ = new ADrawingPanel(mScrollPaneXZ, A3dGraphicsElement.PLAN_XZ, screenSizeFactor);
			this.mScrollPaneXZ.setBorder(BorderFactory.createEmptyBorder());
			this.mScrollPaneXZ.setViewportView(this.mDrawingPanelXZ);
			this.mScrollPaneXZ.addComponentListener(this.mDrawingPanelXZ);

		}

		if (pDisplayMode == AEditor.DISPLAY_MODE_XYZ || pDisplayMode == AEditor.DISPLAY_MODE_XY_YZ) {
			this.mScrollPaneYZ = new A2dScrollPane();
			this.mDrawingPanelYZ = new ADrawingPanel(mScrollPaneYZ, A3dGraphicsElement.PLAN_YZ, screenSizeFactor);
			this.mScrollPaneYZ.setBorder(BorderFactory.createEmptyBorder());
			this.mScrollPaneYZ.setViewportView(this.mDrawingPanelYZ);
			this.mScrollPaneYZ.addComponentListener(this.mDrawingPanelYZ);

		}

		// The 3d view exists only in XYZ mode, where YZ and XZ exist too, so buildPanel has a
		// third column and a third row for its cell (3, 3).
		if (pDisplayMode == AEditor.DISPLAY_MODE_XYZ) {
			this.mScrollPane3d = new A2dScrollPane();
			this.mDrawingPanel3d = new ADrawingPanel(mScrollPane3d, A3dGraphicsElement.PLAN_3D, screenSizeFactor);
			this.mScrollPane3d.setBorder(BorderFactory.createEmptyBorder());
			this.mDrawingPanel3d.setBorder(BorderFactory.createLoweredBevelBorder());
			this.mScrollPane3d.setViewportView(this.mDrawingPanel3d);
			this.mScrollPane3d.addComponentListener(this.mDrawingPanel3d);
		}

	}

	public void buildPanel() {

		// organizePanels calls this on every size change, and without removeAll each rebuild would
		// add another grid panel.
		removeAll();

		String formatColumn = "pref:grow";
		String formatRow = "pref:grow";

		// In XYZ mode both specs become "pref:grow 0px pref:grow", which gives views in columns
		// and rows 1 and 3 and the gap in 2. In XY_XZ mode there is one column and two rows.
		if (this.mScrollPaneYZ != null) {
			formatColumn += " " + VERTICAL_GAP + "px pref:grow";
		}

		if (this.mScrollPaneXZ != null) {
			formatRow += " " + HORIZONTAL_GAP + "px pref:grow";
		}

		FormLayout layout = null;
		layout = new FormLayout(formatColumn, formatRow);

		PanelBuilder builder = new PanelBuilder(layout);
		CellConstraints cc = new CellConstraints();

		// Each pane starts at the preferred size set by setDimension, and grow shares any leftover
		// space between the columns or rows.
		if (this.mScrollPaneXY != null) {
			builder.add(this.mScrollPaneXY, cc.xy(1, 1));
		}
		if (this.mScrollPaneYZ != null) {
			builder.add(this.mScrollPaneYZ, cc.xy(3, 1));
		}
		if (this.mScrollPaneXZ != null) {
			builder.add(this.mScrollPaneXZ, cc.xy(1, 3));
		}
		if (this.mScrollPane3d != null) {
			builder.add(this.mScrollPane3d, cc.xy(3, 3));
		}

		this.add(builder.getPanel(), BorderLayout.CENTER);

		updateUI();
	}

	/**
	 * Setzt die Zeichnungsliste.
	 * 
	 * @param pDrawList
	 *            Zeichnungsliste.
	 */
	@Override
	public void setDrawList(ADefaultDrawList pDrawList) {
		if (this.mDrawingPanelXY != null) {
			this.mDrawingPanelXY.setDrawList(pDrawList);
		}
		if (this.mDrawingPanelXZ != null) {
			this.mDrawingPanelXZ.setDrawList(pDrawList);
		}
		if (this.mDrawingPanelYZ != null) {
			this.mDrawingPanelYZ.setDrawList(pDrawList);
		}
		if (this.mDrawingPanel3d != null) {
			this.mDrawingPanel3d.setDrawList(pDrawList);
		}
	}

	/**
	 * Setzt die Zeichnungsbereichsliste.
	 * 
	 * @param pAreaList
	 *            Liste.
	 */
	@Override
	public void setAreaList(ADefaultAreaList<?> pAreaList) {
		if (this.mDrawingPanelXY != null) {
			this.mDrawingPanelXY.setAreaList(pAreaList);
		}
		if (this.mDrawingPanelXZ != null) {
			this.mDrawingPanelXZ.setAreaList(pAreaList);
		}
		if (this.mDrawingPanelYZ != null) {
			this.mDrawingPanelYZ.setAreaList(pAreaList);
		}
	}

	/**
	 * Erneuert Zeichenbereich
	 * 
	 * @param pGraphics
	 *            Graphic.
	 */
	@Override
	public void paint(Graphics pGraphics) {

		// Changing the split relations alone does not relayout; only a size change, or a stored
		// size zeroed by compress, expand or maximize, reaches organizePanels.
		int width = getWidth();
		int height = getHeight();

		// Falls sich verändert...
		if (width != this.mEditorWidth || height != this.mEditorHeight) {
			this.mEditorWidth = width;
			this.mEditorHeight = height;

			// organizePanels defers the new sizes with invokeLater, so this paint still draws the
			// old grid and the new one appears after buildPanel runs.
			organizePanels(width, height);
		}

		super.paint(pGraphics);

		// Besides the superclass paint, this panel only schedules repaints of its views.
		if (this.mDrawingPanelXY != null) {
			this.mDrawingPanelXY.repaint();
		}
		if (this.mDrawingPanelXZ != null) {
			this.mDrawingPanelXZ.repaint();
		}
		if (this.mDrawingPanelYZ != null) {
			this.mDrawingPanelYZ.repaint();
		}
		if (this.mDrawingPanel3d != null) {
			this.mDrawingPanel3d.repaint();
		}
	}

	/**
	 * Erneuert Zeichenbereich
	 * 
	 * @param pGraphics
	 *            Graphic.
	 */
	@Override
	public void update(Graphics pGraphics) {

		// Paints every existing view, 3d included, straight into the given Graphics instead of
		// calling paint on this panel.
		if (this.mDrawingPanelXY != null) {
			this.mDrawingPanelXY.paint(pGraphics);
		}
		if (this.mDrawingPanelXZ != null) {
			this.mDrawingPanelXZ.paint(pGraphics);
		}
		if (this.mDrawingPanelYZ != null) {
			this.mDrawingPanelYZ.paint(pGraphics);
		}
		if (this.mDrawingPanel3d != null) {
			this.mDrawingPanel3d.paint(pGraphics);
		}
	}

	/**
	 * Erneuert Zeichenbereich
	 */
	@Override
	public void refresh() {

		if (this.mDrawingPanelXY != null) {
			this.mDrawingPanelXY.refresh();
		}
		if (this.mDrawingPanelXZ != null) {
			this.mDrawingPanelXZ.refresh();
		}
		if (this.mDrawingPanelYZ != null) {
			this.mDrawingPanelYZ.refresh();
		}
		if (this.mDrawingPanel3d != null) {
			this.mDrawingPanel3d.refresh();
		}
	}

	/**
	 * Setzt den Zoomfaktor.
	 * 
	 * @param pScale
	 *            Zoomfaktor.
	 */
	@Override
	public void setScale(double pScale) {

		// Only the 2D views receive the scale; the 3d view is not passed it.
		if (this.mDrawingPanelXY != null) {
			this.mDrawingPanelXY.setScale(pScale);
		}
		if (this.mDrawingPanelXZ != null) {
			this.mDrawingPanelXZ.setScale(pScale);
		}
		if (this.mDrawingPanelYZ != null) {
			this.mDrawingPanelYZ.setScale(pScale);
		}
	}

	/**
	 * Liefert den Zoomfaktor.
	 * 
	 * @return Zoomfaktor.
	 */
	@Override
	public double getScale() {
		// Answers from the XY view only and requires that view to exist.
		return this.mDrawingPanelXY.getScale();
	}

	/**
	 * Liefert die Raum-Dimensions (Breite, Hoehe, Tiefe).
	 * 
	 * @return Dimension.
	 */
	@Override
	public A3dDimension getRoomDimension() {

		// Width and height are the XY pane's current pixels. Depth comes from the YZ pane's width,
		// else the XZ pane's height, else 0; for example, XY_XZ mode with an XZ pane 300 high
		// gives depth 300.
		int width = this.mScrollPaneXY.getWidth();
		int height = this.mScrollPaneXY.getHeight();

		int depth = 0;
		if (this.mScrollPaneYZ != null) {
			depth = this.mScrollPaneYZ.getWidth();
		} else if (this.mScrollPaneXZ != null) {
			depth = this.mScrollPaneXZ.getHeight();
		}

		if (this.mRoomDimension == null) {
			this.mRoomDimension = new A3dDimension(width, height, depth);
		} else {
			this.mRoomDimension.setWidth(width);
			this.mRoomDimension.setHeight(height);
			this.mRoomDimension.setDepth(depth);
		}
		return this.mRoomDimension;
	}

	/**
	 * Liefert, ob der 3D-Modus aktiv ist.
	 * 
	 * @return true.
	 */
	@Override
	public boolean is3dMode() {
		// Always true for this panel, whatever the display mode.
		return true;
	}

	@Override
	public boolean needsScaleRefresh() {
		return this.mNeedsScaleRefresh;
	}

	@Override
	public void setNeedsScaleRefresh(boolean pNeedsScaleRefresh) {
		this.mNeedsScaleRefresh = pNeedsScaleRefresh;
	}

	@Override
	public void resetScreen() {

		setNeedsScaleRefresh(true);

		if (this.mDrawingPanelXY != null) {
			this.mDrawingPanelXY.resetScreen();
		}
		if (this.mDrawingPanelXZ != null) {
			this.mDrawingPanelXZ.resetScreen();
		}
		if (this.mDrawingPanelYZ != null) {
			this.mDrawingPanelYZ.resetScreen();
		}
		if (this.mDrawingPanel3d != null) {
			this.mDrawingPanel3d.resetScreen();
		}
	}

	@Override
	public Dimension getPanelSize() {
		// Returns the editor's preferred size, not this panel's own size.
		return this.mEditor.getPreferredSize();
	}

	/**
	 * Setzt die Maximale Verschiebungsdistanz.
	 * 
	 * @param pPixels
	 *            Anzahl Pixel.
	 */
	@Override
	public void setMaxUnitIncrement(int pPixels) {

	}

	/**
	 * Setzt den Grafikreiter.
	 * 
	 * @param pGraphicsListener
	 *            Grafikreiter.
	 */
	@Override
	public void addGraphicsListener(ADefaultGraphicsListener pGraphicsListener) {

		// The XY view gets the listener itself, XZ and YZ each get the result of its clone(), and
		// the 3d view gets none. Any exception, one from clone included, is printed and the error
		// log shown, and the views after the failing call get no listener.
		try {
			if (this.mDrawingPanelXY != null) {
				this.mDrawingPanelXY.addGraphicsListener(pGraphicsListener);
			}
			if (this.mDrawingPanelXZ != null) {
				this.mDrawingPanelXZ.addGraphicsListener((ADefaultGraphicsListener) pGraphicsListener.clone());
			}
			if (this.mDrawingPanelYZ != null) {
				this.mDrawingPanelYZ.addGraphicsListener((ADefaultGraphicsListener) pGraphicsListener.clone());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/**
	 * Setzt den PropertyChange-Reiter.
	 * 
	 * @param pListener
	 *            PropertyChange-Reiter.
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener pListener) {

		// Registers on the 2D views only; super is not called, so the listener is not attached to
		// this panel itself.
		if (this.mDrawingPanelXY != null) {
			this.mDrawingPanelXY.addPropertyChangeListener(pListener);
		}
		if (this.mDrawingPanelXZ != null) {
			this.mDrawingPanelXZ.addPropertyChangeListener(pListener);
		}
		if (this.mDrawingPanelYZ != null) {
			this.mDrawingPanelYZ.addPropertyChangeListener(pListener);
		}
	}

	/**
	 * Setzt den Mouse-Reiter.
	 * 
	 * @param pListener
	 *            Mouse-Reiter.
	 */
	@Override
	public void addMouseListener(MouseListener pListener) {

		// Mouse input is wired to the 2D views only, not to this panel or the 3d view.
		if (null != this.mDrawingPanelXY) {
			this.mDrawingPanelXY.addMouseListener(pListener);
		}
		if (null != this.mDrawingPanelXZ) {
			this.mDrawingPanelXZ.addMouseListener(pListener);
		}
		if (null != this.mDrawingPanelYZ) {
			this.mDrawingPanelYZ.addMouseListener(pListener);
		}
	}

	/**
	 * Setzt den Mouse-Reiter.
	 * 
	 * @param pListener
	 *            Mouse-Reiter.
	 */
	@Override
	public void addMouseMotionListener(MouseMotionListener pListener) {

		if (null != this.mDrawingPanelXY) {
			this.mDrawingPanelXY.addMouseMotionListener(pListener);
		}
		if (null != this.mDrawingPanelXZ) {
			this.mDrawingPanelXZ.addMouseMotionListener(pListener);
		}
		if (null != this.mDrawingPanelYZ) {
			this.mDrawingPanelYZ.addMouseMotionListener(pListener);
		}
	}

	@Override
	public void addMouseWheelListener(MouseWheelListener pListener) {
		if (this.mDrawingPanelXY != null) {
			this.mDrawingPanelXY.addMouseWheelListener(pListener);
		}
		if (this.mDrawingPanelXZ != null) {
			this.mDrawingPanelXZ.addMouseWheelListener(pListener);
		}
		if (this.mDrawingPanelYZ != null) {
			this.mDrawingPanelYZ.addMouseWheelListener(pListener);
		}
	}

	@Override
	public void scrollVisibleRect(int pDeltaX, int pDeltaY) {

		// The same delta goes to every existing view, 3d included, so the panes scroll together.
		if (this.mDrawingPanelXY != null) {
			this.mDrawingPanelXY.scrollVisibleRect(pDeltaX, pDeltaY);
		}
		if (this.mDrawingPanelXZ != null) {
			this.mDrawingPanelXZ.scrollVisibleRect(pDeltaX, pDeltaY);
		}
		if (this.mDrawingPanelYZ != null) {
			this.mDrawingPanelYZ.scrollVisibleRect(pDeltaX, pDeltaY);
		}

		if (this.mDrawingPanel3d != null) {
			this.mDrawingPanel3d.scrollVisibleRect(pDeltaX, pDeltaY);
		}
	}

	/**
	 * Unselektiert alle Elemente.
	 * 
	 */
	@Override
	public void unselectGraphicElements() {

		// Selection and action state is cleared on the 2D views only, here and in the two methods
		// below.
		if (this.mDrawingPanelXY != null) {
			this.mDrawingPanelXY.unselectGraphicElements();
		}
		if (this.mDrawingPanelXZ != null) {
			this.mDrawingPanelXZ.unselectGraphicElements();
		}
		if (this.mDrawingPanelYZ != null) {
			this.mDrawingPanelYZ.unselectGraphicElements();
		}
	}

	@Override
	public void escapeGraphicAction() {

		if (this.mDrawingPanelXY != null) {
			this.mDrawingPanelXY.escapeGraphicAction();
		}
		if (this.mDrawingPanelXZ != null) {
			this.mDrawingPanelXZ.escapeGraphicAction();
		}
		if (this.mDrawingPanelYZ != null) {
			this.mDrawingPanelYZ.escapeGraphicAction();
		}
	}

	/**
	 * Loescht die Selektion.
	 * 
	 */
	@Override
	public void clearSelection() {

		if (this.mDrawingPanelXY != null) {
			this.mDrawingPanelXY.clearSelection();
		}
		if (this.mDrawingPanelXZ != null) {
			this.mDrawingPanelXZ.clearSelection();
		}
		if (this.mDrawingPanelYZ != null) {
			this.mDrawingPanelYZ.clearSelection();
		}
	}

	/**
	 * Liefert die bevorzugte Scroll-größe.
	 * 
	 * @return Dimension.
	 */
	@Override
	public Dimension getPreferredScrollableViewportSize() {
		return null;
	}

	/**
	 * Liefert die Bloc-Schrittgroesse.
	 * 
	 * @param pVisibleRect
	 *            Sichtbarer Bereich.
	 * @param pOrientation
	 *            Orientierung.
	 * @param pDirection
	 *            Richtung.
	 * @return 0
	 */
	@Override
	public int getScrollableBlockIncrement(Rectangle pVisibleRect, int pOrientation, int pDirection) {
		return 0;
	}

	/**
	 * Liefert die Zeilen-Schrittgroesse.
	 * 
	 * @param pVisibleRect
	 *            Sichtbarer Bereich.
	 * @param pOrientation
	 *            Orientierung.
	 * @param pDirection
	 *            Richtung.
	 * @return 0
	 */
	@Override
	public int getScrollableUnitIncrement(Rectangle pVisibleRect, int pOrientation, int pDirection) {
		return 0;
	}

	/**
	 * Liefert die ScrollableTracksViewportHeight.
	 * 
	 * @return false.
	 */
	@Override
	public boolean getScrollableTracksViewportHeight() {
		// With false here and in the width method below, a viewport holding this panel keeps the
		// panel's own size instead of stretching it to the viewport.
		return false;
	}

	/**
	 * Liefert die ScrollableTracksViewportWidth.
	 * 
	 * @return false.
	 */
	@Override
	public boolean getScrollableTracksViewportWidth() {
		return false;
	}

	/**
	 * Setzt die Relation zwischen den Teilbereichen.
	 * 
	 * @param pWidthXY
	 *            Breite XY.
	 * @param pHeightXY
	 *            Hoehe XY.
	 */
	@Override
	public void setRelations(double pWidthXY, double pHeightXY) {
		// Only stored. The new split shows after the next layout, which paint runs only when the
		// size changes or when compress, expand or maximize zero the stored size.
		this.mHorizontalPanelRelation = pWidthXY;
		this.mVerticalPanelRelation = pHeightXY;
	}

	/**
	 * Setzt die Scrollbalken aktiv oder unaktiv.
	 * 
	 * @param pEnabled
	 *            aktiv/unaktiv.
	 */
	@Override
	public void setScrollBarsEnabled(boolean pEnabled) {

		// The three 2D panes get the same policy, and the 3d pane keeps whatever policy it already
		// has.
		int verticalPolicy = 0;
		int horizontalPolicy = 0;

		if (pEnabled) {
			verticalPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED;
			horizontalPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED;
		} else {
			verticalPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER;
			horizontalPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER;
		}

		if (null != this.mScrollPaneXY) {
			this.mScrollPaneXY.setHorizontalScrollBarPolicy(horizontalPolicy);
			this.mScrollPaneXY.setVerticalScrollBarPolicy(verticalPolicy);
		}

		if (null != this.mScrollPaneYZ) {
			this.mScrollPaneYZ.setHorizontalScrollBarPolicy(horizontalPolicy);
			this.mScrollPaneYZ.setVerticalScrollBarPolicy(verticalPolicy);
		}

		if (null != this.mScrollPaneXZ) {
			this.mScrollPaneXZ.setHorizontalScrollBarPolicy(horizontalPolicy);
			this.mScrollPaneXZ.setVerticalScrollBarPolicy(verticalPolicy);
		}

	}

	@Override
	public void setResizable(boolean isResizable) {
		this.mIsResizable = isResizable;

		// The action keys passed here are the strings that compress and expand test. Calling this
		// with false creates no buttons and removes none.
		if (this.mIsResizable) {
			createButtonCompressXZ(new ACommandCompressDrawingPanel("ge.compressXZ", this));
			createButtonCompressYZ(new ACommandCompressDrawingPanel("ge.compressYZ", this));
			createButtonMaximize();
		}
	}

	@Override
	public boolean isResizable() {
		return this.mIsResizable;
	}

	public void compress(String pAction) {

		// Only "ge.compressXZ" selects XZ. Any other string, not only "ge.compressYZ", compresses
		// YZ, and a null action throws NullPointerException.
		if (pAction.equals("ge.compressXZ")) {
			this.mIsCompressedXZ = true;
		} else {
			this.mIsCompressedYZ = true;
		}

		this.mEditorWidth = 0;
		this.mEditorHeight = 0;

		repaint();
	}

	public void expand(String pAction) {

		// Mirrors compress: only "ge.compressXZ" clears XZ, and anything else clears YZ.
		if (pAction.equals("ge.compressXZ")) {
			this.mIsCompressedXZ = false;
		} else {
			this.mIsCompressedYZ = false;
		}

		this.mEditorWidth = 0;
		this.mEditorHeight = 0;

		repaint();
	}

	public void maximize(boolean isMaximized, int pPlan) {

		// Every call also clears both compress flags, so a compressed view comes back expanded. An
		// unhandled plan such as PLAN_3D, or isMaximized false, leaves all flags false and
		// restores the split layout.
		this.mIsMaximizedXY = false;
		this.mIsMaximizedYZ = false;
		this.mIsMaximizedXZ = false;
		this.mIsCompressedYZ = false;
		this.mIsCompressedXZ = false;

		switch (pPlan) {
		case A3dGraphicsElement.PLAN_XY:
			this.mIsMaximizedXY = isMaximized;
			break;
		case A3dGraphicsElement.PLAN_YZ:
			this.mIsMaximizedYZ = isMaximized;
			break;
		case A3dGraphicsElement.PLAN_XZ:
			this.mIsMaximizedXZ = isMaximized;
			break;
		}

		this.mEditorWidth = 0;
		this.mEditorHeight = 0;
		repaint();
	}

	@Override
	public boolean isCompressedYZ() {
		return this.mIsCompressedYZ;
	}

	@Override
	public boolean isCompressedXZ() {
		return this.mIsCompressedXZ;
	}

	/**
	 * @return the mIsMaximizedXY
	 */
	@Override
	public boolean isMaximizedXY() {
		return mIsMaximizedXY;
	}

	/**
	 * @return the mIsMaximizedYZ
	 */
	@Override
	public boolean isMaximizedYZ() {
		return mIsMaximizedYZ;
	}

	/**
	 * @return the mIsMaximizedXZ
	 */
	@Override
	public boolean isMaximizedXZ() {
		return mIsMaximizedXZ;
	}

	private void organizePanels(final int width, final int height) {
		// Runs later on the event thread with the width and height captured now, but reads the
		// flags and relations as they are when it runs.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {

				int w = width - HORIZONTAL_GAP;
				int h = height - VERTICAL_GAP;
				int wXY = 0;
				int hXY = 0;
				int wYZ = 0;
				int hYZ = 0;
				int wXZ = 0;
				int hXZ = 0;

				// A maximized pane takes the full size without the gaps subtracted. The other
				// panes stay 0 by 0, including the 3d pane, whose size is built from the YZ width
				// and the XZ height.
				if (mIsMaximizedXY) {
					wXY = width;
					hXY = height;
				} else if (mIsMaximizedYZ) {
					wYZ = width;
					hYZ = height;
				} else if (mIsMaximizedXZ) {
					wXZ = width;
					hXZ = height;
				} else {
					if (mIsCompressedYZ) {
						wYZ = 18;
					} else {
						// The cast truncates, so the rounding loss goes to XY: width 801 at 0.5
						// gives YZ (int)400.5 = 400 and XY 401. With YZ compressed, width 800
						// gives 18 and 782.
						wYZ = (int) (w * (1 - mHorizontalPanelRelation));
					}

					wXY = w - wYZ;
					// XY and XZ share a column and so a width; XY and YZ share a row and so a
					// height.
					wXZ = wXY;

					if (mIsCompressedXZ) {
						hXZ = 18;
					} else {
						hXZ = (int) (h * (1 - mVerticalPanelRelation));
					}
					hXY = h - hXZ;
					hYZ = hXY;
				}

				if (mScrollPaneXY != null) {
					mScrollPaneXY.setDimension(wXY, hXY);
				}
				if (mScrollPaneYZ != null) {
					mScrollPaneYZ.setDimension(wYZ, hYZ);
				}
				if (mScrollPaneXZ != null) {
					mScrollPaneXZ.setDimension(wXZ, hXZ);
				}
				if (mScrollPane3d != null) {
					// The 3d cell sits in the YZ column and the XZ row, so it takes their width
					// and height, for example 400 by 300 for 800 by 600 at relations 0.5.
					mScrollPane3d.setDimension(wYZ, hXZ);
				}

				// Rebuilding the grid makes FormLayout read the new preferred sizes.
				buildPanel();
			}
		});
	}

}
