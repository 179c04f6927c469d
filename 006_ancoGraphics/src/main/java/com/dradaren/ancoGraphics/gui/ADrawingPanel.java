package com.dradaren.ancoGraphics.gui;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;

import com.dradaren.ancoGraphics.ADefaultAreaList;
import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.ADefaultGraphicsListener;
import com.dradaren.ancoGraphics.AGraphicsConstants;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * A drawing panel with standard drawing commands.
 */
public class ADrawingPanel extends A_DrawingPanel implements Scrollable, ComponentListener
{
	private static double ZOOM_INCREMENT = 1.5;
	/**
	 * Exact inverse, so one zoom in followed by one zoom out returns to the same factor up to
	 * rounding.
	 */
	private static double ZOOM_DECREMENT = 1.0 / ZOOM_INCREMENT;

	/**
	 * Read only by the constructor, so changing it affects only panels created afterwards.
	 */
	public static int SCREEN_SIZE_FACTOR_2D = 3;		//size increase for 2D drawing panels via scrolling

	private ADefaultDrawList mDrawList = null;
	private ADefaultAreaList mAreaList = null;
	private ADefaultGraphicsListener mGraphicsListener = null;

	private JComponent mEditor = null;

	private Dimension mScreenSize = null;
	private double mScale, mZoomFactor = 1;
	private boolean mUpdateScaleFactor = false;
	private int mMaxUnitIncrement = 1;	//step for paging
	private String mToolTipID = null;
	private Rectangle mVisibleRectangle = new Rectangle();		//Viewport
	private int mScreenSizeFactor = 0;
	private double mScreenCorrectionFactor = 0;
	private int mPlan = -1;		//overwrite graphic plan selection if set

	/**
	 * Constructs an <code>ADrawingPanel</code>.
	 * 
	 * @param pEditor the editor
	 */
	public ADrawingPanel(JComponent pEditor)
	{
		mEditor = pEditor;
		mScreenSizeFactor = SCREEN_SIZE_FACTOR_2D;
		mScreenCorrectionFactor = 1.0 / (double) SCREEN_SIZE_FACTOR_2D;	//screen size factor

		setAutoscrolls(true);
		setMaxUnitIncrement(5);
	}

	/**
	 * Constructs an <code>ADrawingPanel</code>.
	 * 
	 * @param pEditor the editor component
	 * @param pPlan the plan to print when paint is called
	 * @param pScreenSizeFactor the screen size factor
	 */
	public ADrawingPanel(JComponent pEditor, int pPlan, int pScreenSizeFactor)
	{
		mEditor = pEditor;
		mPlan = pPlan;
		mScreenSizeFactor = pScreenSizeFactor;
		// A zero factor makes this correction factor infinite.
		mScreenCorrectionFactor = 1.0 / (double) pScreenSizeFactor;

		setAutoscrolls(true);
		setMaxUnitIncrement(5);
	}

	/**
	 * initializes the text representations from resource
	 */
	public void textInit()
	{
		// A null ID removes the tool tip.
		if (mToolTipID == null)
		{
			setToolTipText(null);
		}
		else
		{
			setToolTipText(ATextResource.getText(mToolTipID));
		}
	}

	/**
	 * This renders the graphics.
	 * This implementation must be overwritten if not an instance of <code>ADefaultDrawList</code>.
	 * 
	 * @param pGraphics the draw context
	 */
	public void paint(Graphics pGraphics)
	{
		Graphics2D g2 = (Graphics2D) pGraphics;
		try
		{
			if (mScreenSize == null)
			{
				setPreferredSize(null);
			}
			if (mDrawList == null)
			{
				int width = getWidth();
				int height = getHeight();
				pGraphics.setColor(AGraphicsConstants.backgroundColor);
				pGraphics.fillRect(0, 0, width, height);
				pGraphics.setColor(Color.darkGray);
				pGraphics.drawRect(0, 0, width, height);
			}
			else
			{
				// -1 leaves the plan chosen by the draw list unchanged.
				if (mPlan != -1)
				{
					mDrawList.setCurrentPlan(mPlan);
				}
				// mUpdateScaleFactor is consumed by a single draw, so the scale is recomputed only
				// after refreshScaling.
				mDrawList.drawAllElements(mScreenCorrectionFactor, this, g2, mUpdateScaleFactor);
				mUpdateScaleFactor = false;
				// The area list must be given the scale from this draw, so this read has to follow
				// drawAllElements.
				mScale = mDrawList.getScale();
				if (mAreaList != null)
				{
					mAreaList.setAreas(this, mScale);
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
	}

	/**
	 * Update from Graphics for double buffering.
	 * We just call paint().
	 * @param pGraphics the draw object
	 */
	public void update(Graphics pGraphics)
	{
		// Calls paint directly instead of clearing the background first. paint fills or draws the
		// whole area itself.
		paint(pGraphics);
	}

	/**
	 * Let the drawing panel refresh its contents from the draw list.
	 */
	public void refresh()
	{
		if (mDrawList != null)
		{
			mDrawList.prepareForRefrashing();
			Graphics graphics = getGraphics();
			try
			{
				paint(graphics);
			}
			finally
			{
				if (graphics != null)
				{
					graphics.dispose();
				}
			}
		}
	}

	/**
	 * Rotates the image if supported by draw list
	 * @param pAngle the direction and angle of rotation
	 */
	public void rotate(int pAngle)
	{
		if (mDrawList != null)
		{
			mDrawList.rotate(pAngle);
		}
	}

	/**
	 * Replays an undo.
	 * @param pAction the action to replay, 1 = rotate, etc.
	 * @see com.dradaren.ancoGraphics.AGraphicsConstants
	 */
	public void beforeAction(int pAction)
	{
		// Requires a draw list. The same holds for the rotation and plan methods below.
		mDrawList.beforeAction(pAction);
	}

	/**
	 * Replays a redo.
	 * @param pAction the action to replay, 1 = rotate, etc.
	 * @see com.dradaren.ancoGraphics.AGraphicsConstants
	 */
	public void afterAction(int pAction)
	{
		mDrawList.afterAction(pAction);
	}

	/**
	 * Gets the current rotation angle.
	 * @return the current rotation angle
	 */
	public int getRotationAngle()
	{
		return mDrawList.getRotationAngle();
	}

	/**
	 * Resets the internal rotation value after saving a rotated image.
	 */
	public void resetRotationAngle()
	{
		mDrawList.resetRotationAngle();
	}

	/**
	 * Defines the screen rotation plan.
	 * If not set the last image or first plan is set by default.
	 * @param pScreenRotationPlan the screen rotation plan
	 */
	public void setScreenRotationPlan(int pScreenRotationPlan)
	{
		mDrawList.setScreenRotationPlan(pScreenRotationPlan);
	}

	/**
	 * Sets a draw list.
	 * @param pDrawList the draw list of objects to render
	 */
	public void setDrawList(ADefaultDrawList pDrawList)
	{
		mDrawList = pDrawList;
		if (mGraphicsListener != null)
		{
			// Keeps the listener working on the same draw list as the panel.
			mGraphicsListener.setDrawList(pDrawList);
		}
	}

	/**
	 * Sets an area list.
	 * @param pAreaList the area list
	 */
	public void setAreaList(ADefaultAreaList<?> pAreaList)
	{
		mAreaList = pAreaList;
	}

	/**
	 * Adds a graphics listener.
	 * @param pGraphicsListener the graphics listener
	 */
	public void addGraphicsListener(ADefaultGraphicsListener pGraphicsListener)
	{
		// Only the most recently added listener is kept for selection calls and setDrawList.
		mGraphicsListener = pGraphicsListener;
		addMouseListener(pGraphicsListener);
		addMouseMotionListener(pGraphicsListener);
		addMouseWheelListener(pGraphicsListener);
		addPropertyChangeListener(pGraphicsListener);
		// The listener is given this panel only after it has been registered for mouse, wheel and
		// property events.
		mGraphicsListener.setDrawingPanel(this);
	}

	/**
	 * Adds property change listener.
	 * @param pListener the property change listener
	 */
	public void addPropertyChangeListener(PropertyChangeListener pListener)
	{
		super.addPropertyChangeListener(pListener);
	}

	/**
	 * Sets the current scale factor
	 * @param pScale the scale to set
	 */
	public void setScale(double pScale)
	{
		mScale = pScale;
	}

	/**
	 * Gets the current scale factor
	 * @return the current scale factor
	 */
	public double getScale()
	{
		return mScale;
	}

	/** 
	 * Set the panel's plan at wich it should paint.
	 * @param pPlan the panel's current plan
	 */
	public void setPlan(int pPlan)
	{
		mPlan = pPlan;
	}

	/** 
	 * Get the panel's current width,
	 * @return the panel's current width
	 */
	public int getWidth()
	{
		// The reported size is the virtual screen size, not the component's bounds. It is created
		// on first use from the editor's visible area.
		if (mScreenSize == null)
		{
			setPreferredSize(null);
		}
		return (int) mScreenSize.getWidth();
	}

	/**
	 * Get the panel's current height.
	 * @return the panel's current height
	 */
	public int getHeight()
	{
		if (mScreenSize == null)
		{
			setPreferredSize(null);
		}
		return (int) mScreenSize.getHeight();
	}

	/**
	 * Implements the zoom action.
	 * @param pZoomMultiplier the factor to multiply with
	 * @param pMouseEvent the mouse event responsible for this
	 */
	private void zoom(double pZoomMultiplier, MouseEvent pMouseEvent)
	{
		// Callers have already multiplied mZoomFactor, so dividing recovers the previous factor,
		// e.g. 1.5 / 1.5 = 1.0.
		double zoomFactorOld = mZoomFactor / pZoomMultiplier;	//restore last zoom factor
		double screenMultiplier = Math.max(mZoomFactor, 1) / Math.max(zoomFactorOld, 1);
		mScreenSize.setSize((int) (mScreenSize.width * screenMultiplier), (int) (mScreenSize.height * screenMultiplier));
		setPreferredSize(mScreenSize);
		revalidate();
		refreshScaling();

		int vmx = 0, vmy = 0;		//focus point 
		Rectangle visibleRect = mEditor.getVisibleRect();		//JComponent
		if (pMouseEvent == null)
		{
			vmx = visibleRect.x + (visibleRect.width / 2);
			vmy = visibleRect.y + (visibleRect.height / 2);
		}
		else
		{
			vmx = pMouseEvent.getX();
			vmy = pMouseEvent.getY();
		}

		double zf = pZoomMultiplier;
		// Below zoom 1 the screen size is not scaled, so the focus point must not be scaled
		// either. When zooming in to a factor still at or below 1, or zooming out from at or below
		// 1, the multiplier becomes 1.
		if (zoomFactorOld < mZoomFactor)
		{
			if (mZoomFactor <= 1)		//zoom factor moved close to 1
			{
				zf = 1;
			}
		}
		else
		{
			if (zoomFactorOld <= 1)		//zoom factor moved away from 1
			{
				zf = 1;
			}
		}

		// Centres the view on the scaled focus point. Zooming 1 to 1.5 with the mouse at x=200 and
		// a 400 wide view scrolls to 300 - 200 = 100.
		int x = (int) ((zf * vmx) - (visibleRect.width / 2));
		int y = (int) ((zf * vmy) - (visibleRect.height / 2));
		mVisibleRectangle.setRect(x, y, visibleRect.width, visibleRect.height);
		scrollRectToVisible(mVisibleRectangle);
		revalidate();
	}

	/**
	 * Zooms in.
	 * @param pMouseEvent the mouse event responsible for this
	 */
	public void zoomPlus(MouseEvent pMouseEvent)
	{
		mZoomFactor *= ZOOM_INCREMENT;
		zoom(ZOOM_INCREMENT, pMouseEvent);
		System.gc();
	}

	/** 
	 * Zooms out.
	 * @param pMouseEvent the mouse event responsible for this
	 */
	public void zoomMinus(MouseEvent pMouseEvent)
	{
		// The check runs before the multiply, so from 1 the factor goes 0.667, 0.444, 0.296,
		// 0.198, 0.132, 0.088 and stops there, one step below 0.1.
		if (mZoomFactor > 0.1)		//limit zoom out
		{
			mZoomFactor *= ZOOM_DECREMENT;
			zoom(ZOOM_DECREMENT, pMouseEvent);
		}
		System.gc();
	}

	/**
	 * Zooms the given area, or displays it.
	 * @param pRegion the zoom window
	 */
	public void zoomRegion(Rectangle2D pRegion)
	{
		Rectangle visibleRect = mEditor.getVisibleRect();		//JComponent

		double fw = visibleRect.width / pRegion.getWidth();
		double fh = visibleRect.height / pRegion.getHeight();
		// The smaller ratio keeps the whole region in view. An 800x600 view and a 200x100 region
		// give min(4, 6) = 4.
		double zoomMultiplier = Math.min(fw, fh);
		double zoomFactorOld = mZoomFactor;
		double centreXOld = mScreenSize.width / 2.0, centreYOld = mScreenSize.height / 2.0;
		mZoomFactor *= zoomMultiplier;

		// Up to zoom 1 the screen keeps its size (see setPreferredSize), so it grows only by the
		// part of the zoom above 1.
		double screenMultiplier = Math.max(mZoomFactor, 1) / Math.max(zoomFactorOld, 1);
		mScreenSize.setSize((int) (mScreenSize.width * screenMultiplier), (int) (mScreenSize.height * screenMultiplier));
		setPreferredSize(mScreenSize);
		revalidate();

		refreshScaling();

		// The drawing is centred on the screen, so the region's centre keeps its distance from
		// the screen centre, zoomed.
		int x = (int) ((mScreenSize.width / 2.0) + (zoomMultiplier * (pRegion.getCenterX() - centreXOld)) - (visibleRect.width / 2.0));
		int y = (int) ((mScreenSize.height / 2.0) + (zoomMultiplier * (pRegion.getCenterY() - centreYOld)) - (visibleRect.height / 2.0));
		mVisibleRectangle.setRect(x, y, visibleRect.width, visibleRect.height);
		scrollRectToVisible(mVisibleRectangle);
		revalidate();
	}

	/**
	 * Resets the screen to current draw list.
	 */
	public void resetScreen()
	{
		Rectangle visibleRect = mEditor.getVisibleRect();		//JComponent
		mZoomFactor = 1;
		setPreferredSize(null);
		revalidate();

		refreshScaling();
		int x = 0, y = 0;
		if (mDrawList != null)
		{
			int dw = mDrawList.getMaxX() - mDrawList.getMinX();		//width of drawing
			int dh = mDrawList.getMaxY() - mDrawList.getMinY();		//height of drawing
			double scale = mDrawList.getScale();
			x = (int) ((mScreenSize.width / 2.0) + scale * (mDrawList.getMinX() + (dw / 2) + mDrawList.getOffsetX()) - (visibleRect.width / 2.0));
			y = (int) ((mScreenSize.height / 2.0) + scale * (mDrawList.getMinY() + (dh / 2) + mDrawList.getOffsetY()) - (visibleRect.height / 2.0));
		}
		else
		{
			x = (int) ((mScreenSize.width / 2.0) - (visibleRect.width / 2.0));
			y = (int) ((mScreenSize.height / 2.0) - (visibleRect.height / 2.0));
		}
		mVisibleRectangle.setRect(x, y, visibleRect.width, visibleRect.height);

		// Deferred to a later event so the scroll is applied after the revalidated preferred size
		// has taken effect.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				scrollRectToVisible(mVisibleRectangle);
				revalidate();
			}
		});
	}

	/**
	 * Gets the current zoom factor
	 * @return the current zoom factor
	 */
	public double getZoomFactor()
	{
		return mZoomFactor;
	}

	/**
	 * Gets the panel's current dimension
	 * This is required because of overwriting getPreferredScrollableViewportSize()
	 * @return the panel's current dimension
	 */
	public Dimension getPanelSize()
	{
		if (mScreenSize == null)
		{
			setPreferredSize(null);
		}
		mScreenSize.setSize(getWidth(), getHeight());
		// Returns the live size object, so callers that modify it change the panel's virtual size.
		return mScreenSize;
	}

	/**
	 * The viewport is resized so view port size becomes invalid.
	 */
	public void viewPortResized()
	{
		// The next size query rebuilds the size from the editor's current visible area.
		mScreenSize = null;
	}

	/**
	 * Refreshes scaling.
	 */
	private void refreshScaling()
	{
		// Must be set before refresh so that refresh's paint recomputes the scale.
		mUpdateScaleFactor = true;
		refresh();
	}

	/**
	 * Scrolls the visible rectangle.
	 * @param pDeltaX x-direction
	 * @param pDeltaY y-direction
	 */
	public void scrollVisibleRect(int pDeltaX, int pDeltaY)
	{
		Rectangle visibleRect = mEditor.getVisibleRect();		//JComponent
		// Deltas are subtracted, so the view moves opposite to the drag. Only the near edges are
		// clamped at 0, and the far side is left to scrollRectToVisible.
		int x = visibleRect.x - pDeltaX, y = visibleRect.y - pDeltaY;
		if (x < 0)
		{
			x = 0;
		}
		if (y < 0)
		{
			y = 0;
		}
		mVisibleRectangle.setRect(x, y, visibleRect.width, visibleRect.height);
		scrollRectToVisible(mVisibleRectangle);
		repaint();
	}

	/**
	 * Sets the panel's preferred size.
	 * @param pPreferredSize the dimension to set as preferred size
	 */
	public void setPreferredSize(Dimension pPreferredSize)
	{
		mScreenSize = pPreferredSize;
		Rectangle visibleRect = mEditor.getVisibleRect();		//JComponent

		if (mScreenSize == null)
		{
			// With factor 3 and a 400x300 visible area the virtual screen is 1200x900.
			int width = mScreenSizeFactor * visibleRect.width, height = mScreenSizeFactor * visibleRect.height;
			mScreenSize = new Dimension(width, height);
		}

		// Below or at zoom 1 the virtual screen is always reset to the factor times the editor's
		// visible size, whatever size was passed in. Only the correction factor shrinks, e.g.
		// factor 3 and zoom 0.5 give 1/6.
		if (mZoomFactor <= 1)
		{
			mScreenSize.width = mScreenSizeFactor * visibleRect.width;
			mScreenSize.height = mScreenSizeFactor * visibleRect.height;
			mScreenCorrectionFactor = (mZoomFactor / mScreenSizeFactor);	//screen size factor and zoom factor
		}
		else
		{
			mScreenCorrectionFactor = 1.0 / (double) mScreenSizeFactor;		//screen size factor
		}
		super.setPreferredSize(mScreenSize);
	}

	/**
	 * Sets scrolling maximal increment for keyboard scrolling.
	 * @param pPixels pixels to scroll in unit direction
	 */
	public void setMaxUnitIncrement(int pPixels)
	{
		mMaxUnitIncrement = pPixels;
	}

	/**
	 * Called on by undo.
	 */
	public void unselectGraphicElements()
	{
		// Requires addGraphicsListener to have been called first, as do escapeGraphicAction and
		// clearSelection.
		mGraphicsListener.setSelectedElement(null);
	}

	/**
	 * Called by escape action eg. cancel.
	 */
	public void escapeGraphicAction()
	{
		mGraphicsListener.clearSelection();
		mGraphicsListener.resetCurrentAction();
		repaint();
	}

	/**
	 * Clears the selection.
	 */
	public void clearSelection()
	{
		mGraphicsListener.clearSelection();
	}

	/**
	 * Gets preferred viewport size.
	 * @return a preferred viewport size
	 */
	public Dimension getPreferredScrollableViewportSize()
	{
		return getPreferredSize();
	}

	/**
	 * (non-Javadoc)
	 * @see javax.swing.Scrollable#getScrollableBlockIncrement(Rectangle, int, int)
	 */
	public int getScrollableBlockIncrement(final Rectangle pVisibleRect, final int pOrientation, final int pDirection)
	{
		if (pOrientation == SwingConstants.HORIZONTAL)
		{
			// Pages by the visible size minus one unit so a strip stays in view, e.g. 400 - 5 =
			// 395.
			return pVisibleRect.width - mMaxUnitIncrement;
		}
		return pVisibleRect.height - mMaxUnitIncrement;
	}

	/**
	 * (non-Javadoc)
	 * @see javax.swing.Scrollable#getScrollableUnitIncrement(Rectangle, int, int)
	 */
	public int getScrollableUnitIncrement(final Rectangle pVisibleRect, final int pOrientation, final int pDirection)
	{
		int currentPosition = 0;
		if (pOrientation == SwingConstants.HORIZONTAL)
		{
			currentPosition = pVisibleRect.x;
		}
		else
		{
			currentPosition = pVisibleRect.y;
		}
		if (pDirection < 0)
		{
			// Snaps back to the previous multiple of the unit. With unit 5, position 12 moves by
			// 2, and position 10 moves a full 5. The unit must not be zero.
			int newPosition = currentPosition - (currentPosition / mMaxUnitIncrement) * mMaxUnitIncrement;
			return newPosition == 0 ? mMaxUnitIncrement : newPosition;
		}
		// Snaps forward to the next multiple, e.g. position 12 with unit 5 moves by 3.
		return ((currentPosition / mMaxUnitIncrement) + 1) * mMaxUnitIncrement - currentPosition;
	}

	/**
	 * (non-Javadoc)
	 * @see javax.swing.Scrollable#getScrollableTracksViewportHeight()
	 */
	public boolean getScrollableTracksViewportHeight()
	{
		// The panel keeps its own virtual size, so the viewport scrolls instead of stretching it.
		return false;
	}

	/**
	 * (non-Javadoc)
	 * @see javax.swing.Scrollable#getScrollableTracksViewportWidth()
	 */
	public boolean getScrollableTracksViewportWidth()
	{
		return false;
	}

	/**
	 * Assigns the ID of the tool tip text.
	 * @param pToolTipID the tool tip text ID
	 */
	public void setToolTip(String pToolTipID)
	{
		mToolTipID = pToolTipID;
		textInit();
	}

	/**
	 * Sets the cursor to a new <i>pCursor</i> and assigns text if cross-hair
	 * @param pCursor the cursor to set
	 */
	public void setCursor(Cursor pCursor)
	{
		super.setCursor(pCursor);
		// Other cursor types leave the current tool tip unchanged.
		switch (pCursor.getType())
		{
		case Cursor.DEFAULT_CURSOR:
			textInit();
			break;
		case Cursor.CROSSHAIR_CURSOR:
			setToolTipText(ATextResource.getText("TOOLTIP_GRAPHIC_CROSSHAIR_CURSOR"));
			break;
		}
	}

	/**
	 * The component has been resized.
	 * Call resetScreen() if panel is showing.
	 * @param pEvent the event responsible for this
	 */
	public void componentResized(ComponentEvent pEvent)
	{
		// Resets only a visible panel with content, so sizes come from a real visible area.
		if (isShowing() && (mDrawList != null))
		{
			resetScreen();
		}
	}

	/** 
	 * The component has been hidden.
	 * @param pEvent the event responsible for this
	 */
	public void componentHidden(ComponentEvent pEvent)
	{
	}

	/**
	 * The component has been moved.
	 * @param pEvent the event responsible for this
	 */
	public void componentMoved(ComponentEvent pEvent)
	{
	}

	/**
	 * The component has been shown.
	 * @param pEvent the event responsible for this
	 */
	public void componentShown(ComponentEvent pEvent)
	{
	}
}
