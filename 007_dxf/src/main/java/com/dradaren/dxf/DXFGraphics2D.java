package com.dradaren.dxf;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.io.FileNotFoundException;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 * A Graphics2D that writes everything drawn on it into a dxf file through {@link DXFWriter}.<br>
 * Shapes are flattened and written as LINE entities, strings as TEXT entities. The graphics keeps
 * its own transform (DXFWriter's offsets are never used) and flips y, because dxf counts y
 * upwards. Colours, strokes and the clip are kept for the callers but do not change the output;
 * images cannot be written and are recorded as an error that {@link #close()} throws.
 */
public class DXFGraphics2D extends Graphics2D {

	/** Maximum distance of the written lines from a curve, in dxf units. */
	private static final double FLATNESS = 0.1;

	/** Scratch image that lends font metrics and a device configuration. */
	private static final BufferedImage SCRATCH_IMAGE = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);

	/** Identity context: text is measured unscaled, like the shapes. */
	private static final FontRenderContext FONT_RENDER_CONTEXT = new FontRenderContext(null, true, true);

	private AffineTransform mTransform = new AffineTransform();
	private Font mFont = new Font("Dialog", Font.PLAIN, 12);
	private Color mColor = Color.black;
	private Paint mPaint = Color.black;
	private Color mBackground = Color.white;
	private Stroke mStroke = new BasicStroke();
	private Composite mComposite = AlphaComposite.SrcOver;
	private RenderingHints mHints = new RenderingHints(null);
	/** Clip in device space, null for none. */
	private Shape mClip = null;

	/**
	 * Opens the dxf file and starts its entities section.
	 * @param pFileName name of the dxf file
	 * @throws FileNotFoundException if the file cannot be opened for writing
	 */
	public DXFGraphics2D(String pFileName) throws FileNotFoundException {
		DXFWriter.init(pFileName);
	}

	/**
	 * Copy for {@link #create()}; it writes into the same file.
	 */
	private DXFGraphics2D(DXFGraphics2D pSource) {
		mTransform = new AffineTransform(pSource.mTransform);
		mFont = pSource.mFont;
		mColor = pSource.mColor;
		mPaint = pSource.mPaint;
		mBackground = pSource.mBackground;
		mStroke = pSource.mStroke;
		mComposite = pSource.mComposite;
		mHints = (RenderingHints) pSource.mHints.clone();
		mClip = pSource.mClip;
	}

	/**
	 * Resets the transform to identity, so the next drawing starts at the origin again.
	 */
	public void clearTransform() {
		mTransform.setToIdentity();
	}

	/**
	 * Ends the entities section and closes the file.
	 * @throws DXFGraphics2DIOException with the last error recorded while writing
	 */
	public void close() throws DXFGraphics2DIOException {
		DXFWriter.close();
	}

	/* ******************** output *** */

	/**
	 * Writes the outline of the shape as LINE entities.
	 */
	@Override
	public void draw(Shape pShape) {
		PathIterator it = pShape.getPathIterator(mTransform, FLATNESS);
		double[] coords = new double[6];
		double startX = 0, startY = 0, lastX = 0, lastY = 0;
		while (!it.isDone()) {
			switch (it.currentSegment(coords)) {
				case PathIterator.SEG_MOVETO:
					startX = lastX = coords[0];
					startY = lastY = coords[1];
					break;
				case PathIterator.SEG_LINETO:
					writeLine(lastX, lastY, coords[0], coords[1]);
					lastX = coords[0];
					lastY = coords[1];
					break;
				case PathIterator.SEG_CLOSE:
					if (lastX != startX || lastY != startY) {
						writeLine(lastX, lastY, startX, startY);
					}
					lastX = startX;
					lastY = startY;
					break;
				default:
					break;
			}
			it.next();
		}
	}

	/**
	 * dxf lines cannot be filled, so the outline is written. Fills in white (the paper colour) are
	 * left out, because they only cover the background.
	 */
	@Override
	public void fill(Shape pShape) {
		if (!Color.white.equals(mPaint)) {
			draw(pShape);
		}
	}

	/**
	 * Writes the string as a TEXT entity at the transformed position. The height is the font size
	 * times the scale of the transform, the angle that of the transform.
	 */
	@Override
	public void drawString(String pText, float pX, float pY) {
		if (pText == null || pText.length() == 0) {
			return;
		}
		Point2D position = mTransform.transform(new Point2D.Double(pX, pY), null);
		double scale = Math.sqrt(Math.abs(mTransform.getDeterminant()));
		// Clockwise on screen, where y points down. DXFWriter negates it for dxf's upward y.
		double angle = Math.toDegrees(Math.atan2(mTransform.getShearY(), mTransform.getScaleX()));
		DXFWriter.writeString(pText, (float) position.getX(), (float) -position.getY(),
				(float) (mFont.getSize2D() * scale), angle);
	}

	@Override
	public void drawString(String pText, int pX, int pY) {
		drawString(pText, (float) pX, (float) pY);
	}

	@Override
	public void drawString(AttributedCharacterIterator pIterator, float pX, float pY) {
		StringBuilder text = new StringBuilder();
		for (char c = pIterator.first(); c != AttributedCharacterIterator.DONE; c = pIterator.next()) {
			text.append(c);
		}
		drawString(text.toString(), pX, pY);
	}

	@Override
	public void drawString(AttributedCharacterIterator pIterator, int pX, int pY) {
		drawString(pIterator, (float) pX, (float) pY);
	}

	/**
	 * Glyphs carry no text, so their outlines are written.
	 */
	@Override
	public void drawGlyphVector(GlyphVector pGlyphs, float pX, float pY) {
		fill(pGlyphs.getOutline(pX, pY));
	}

	private static void writeLine(double pX0, double pY0, double pX1, double pY1) {
		DXFWriter.writeLine2D(pX0, -pY0, pX1, -pY1);
	}

	/* ******************** Graphics primitives, as shapes *** */

	@Override
	public void drawLine(int pX1, int pY1, int pX2, int pY2) {
		draw(new Line2D.Double(pX1, pY1, pX2, pY2));
	}

	/**
	 * The exact rectangle; Graphics would draw it pixel-wise, one unit short on each side.
	 */
	@Override
	public void drawRect(int pX, int pY, int pWidth, int pHeight) {
		draw(new Rectangle(pX, pY, pWidth, pHeight));
	}

	@Override
	public void fillRect(int pX, int pY, int pWidth, int pHeight) {
		fill(new Rectangle(pX, pY, pWidth, pHeight));
	}

	@Override
	public void drawRoundRect(int pX, int pY, int pWidth, int pHeight, int pArcWidth, int pArcHeight) {
		draw(new RoundRectangle2D.Double(pX, pY, pWidth, pHeight, pArcWidth, pArcHeight));
	}

	@Override
	public void fillRoundRect(int pX, int pY, int pWidth, int pHeight, int pArcWidth, int pArcHeight) {
		fill(new RoundRectangle2D.Double(pX, pY, pWidth, pHeight, pArcWidth, pArcHeight));
	}

	@Override
	public void drawOval(int pX, int pY, int pWidth, int pHeight) {
		draw(new Ellipse2D.Double(pX, pY, pWidth, pHeight));
	}

	@Override
	public void fillOval(int pX, int pY, int pWidth, int pHeight) {
		fill(new Ellipse2D.Double(pX, pY, pWidth, pHeight));
	}

	@Override
	public void drawArc(int pX, int pY, int pWidth, int pHeight, int pStartAngle, int pArcAngle) {
		draw(new Arc2D.Double(pX, pY, pWidth, pHeight, pStartAngle, pArcAngle, Arc2D.OPEN));
	}

	@Override
	public void fillArc(int pX, int pY, int pWidth, int pHeight, int pStartAngle, int pArcAngle) {
		fill(new Arc2D.Double(pX, pY, pWidth, pHeight, pStartAngle, pArcAngle, Arc2D.PIE));
	}

	@Override
	public void drawPolyline(int[] pXPoints, int[] pYPoints, int pCount) {
		if (pCount < 2) {
			return;
		}
		Path2D.Double path = new Path2D.Double();
		path.moveTo(pXPoints[0], pYPoints[0]);
		for (int ii = 1; ii < pCount; ii++) {
			path.lineTo(pXPoints[ii], pYPoints[ii]);
		}
		draw(path);
	}

	@Override
	public void drawPolygon(int[] pXPoints, int[] pYPoints, int pCount) {
		draw(new Polygon(pXPoints, pYPoints, pCount));
	}

	@Override
	public void fillPolygon(int[] pXPoints, int[] pYPoints, int pCount) {
		fill(new Polygon(pXPoints, pYPoints, pCount));
	}

	/** dxf has no background to clear. */
	@Override
	public void clearRect(int pX, int pY, int pWidth, int pHeight) {
	}

	/** There is nothing drawn to copy. */
	@Override
	public void copyArea(int pX, int pY, int pWidth, int pHeight, int pDx, int pDy) {
	}

	/* ******************** images: not supported by dxf *** */

	private static boolean imageNotWritten() {
		DXFWriter.setErrorMessage("not implemented: drawImage");
		return true;
	}

	@Override
	public boolean drawImage(Image pImage, int pX, int pY, ImageObserver pObserver) {
		return imageNotWritten();
	}

	@Override
	public boolean drawImage(Image pImage, int pX, int pY, int pWidth, int pHeight, ImageObserver pObserver) {
		return imageNotWritten();
	}

	@Override
	public boolean drawImage(Image pImage, int pX, int pY, Color pBackground, ImageObserver pObserver) {
		return imageNotWritten();
	}

	@Override
	public boolean drawImage(Image pImage, int pX, int pY, int pWidth, int pHeight, Color pBackground,
			ImageObserver pObserver) {
		return imageNotWritten();
	}

	@Override
	public boolean drawImage(Image pImage, int pDx1, int pDy1, int pDx2, int pDy2, int pSx1, int pSy1,
			int pSx2, int pSy2, ImageObserver pObserver) {
		return imageNotWritten();
	}

	@Override
	public boolean drawImage(Image pImage, int pDx1, int pDy1, int pDx2, int pDy2, int pSx1, int pSy1,
			int pSx2, int pSy2, Color pBackground, ImageObserver pObserver) {
		return imageNotWritten();
	}

	@Override
	public boolean drawImage(Image pImage, AffineTransform pTransform, ImageObserver pObserver) {
		return imageNotWritten();
	}

	@Override
	public void drawImage(BufferedImage pImage, BufferedImageOp pOperation, int pX, int pY) {
		imageNotWritten();
	}

	@Override
	public void drawRenderedImage(RenderedImage pImage, AffineTransform pTransform) {
		imageNotWritten();
	}

	@Override
	public void drawRenderableImage(RenderableImage pImage, AffineTransform pTransform) {
		imageNotWritten();
	}

	/* ******************** transform *** */

	@Override
	public void translate(int pX, int pY) {
		mTransform.translate(pX, pY);
	}

	@Override
	public void translate(double pX, double pY) {
		mTransform.translate(pX, pY);
	}

	@Override
	public void rotate(double pTheta) {
		mTransform.rotate(pTheta);
	}

	@Override
	public void rotate(double pTheta, double pX, double pY) {
		mTransform.rotate(pTheta, pX, pY);
	}

	@Override
	public void scale(double pSx, double pSy) {
		mTransform.scale(pSx, pSy);
	}

	@Override
	public void shear(double pShx, double pShy) {
		mTransform.shear(pShx, pShy);
	}

	@Override
	public void transform(AffineTransform pTransform) {
		mTransform.concatenate(pTransform);
	}

	@Override
	public void setTransform(AffineTransform pTransform) {
		mTransform = new AffineTransform(pTransform);
	}

	@Override
	public AffineTransform getTransform() {
		return new AffineTransform(mTransform);
	}

	/* ******************** state *** */

	/**
	 * A copy that writes into the same file; its transform and attributes are independent.
	 */
	@Override
	public Graphics create() {
		return new DXFGraphics2D(this);
	}

	/** The file stays open; {@link #close()} ends it. */
	@Override
	public void dispose() {
	}

	@Override
	public Color getColor() {
		return mColor;
	}

	@Override
	public void setColor(Color pColor) {
		if (pColor != null) {
			mColor = pColor;
			mPaint = pColor;
		}
	}

	@Override
	public Paint getPaint() {
		return mPaint;
	}

	@Override
	public void setPaint(Paint pPaint) {
		if (pPaint instanceof Color) {
			setColor((Color) pPaint);
		}
		else if (pPaint != null) {
			mPaint = pPaint;
		}
	}

	@Override
	public Color getBackground() {
		return mBackground;
	}

	@Override
	public void setBackground(Color pColor) {
		mBackground = pColor;
	}

	@Override
	public void setPaintMode() {
	}

	@Override
	public void setXORMode(Color pColor) {
	}

	@Override
	public Font getFont() {
		return mFont;
	}

	@Override
	public void setFont(Font pFont) {
		if (pFont != null) {
			mFont = pFont;
		}
	}

	@Override
	public FontMetrics getFontMetrics(Font pFont) {
		Graphics2D g = SCRATCH_IMAGE.createGraphics();
		try {
			return g.getFontMetrics(pFont);
		}
		finally {
			g.dispose();
		}
	}

	@Override
	public FontRenderContext getFontRenderContext() {
		return FONT_RENDER_CONTEXT;
	}

	@Override
	public GraphicsConfiguration getDeviceConfiguration() {
		Graphics2D g = SCRATCH_IMAGE.createGraphics();
		try {
			return g.getDeviceConfiguration();
		}
		finally {
			g.dispose();
		}
	}

	@Override
	public Stroke getStroke() {
		return mStroke;
	}

	@Override
	public void setStroke(Stroke pStroke) {
		mStroke = pStroke;
	}

	@Override
	public Composite getComposite() {
		return mComposite;
	}

	@Override
	public void setComposite(Composite pComposite) {
		mComposite = pComposite;
	}

	@Override
	public void setRenderingHint(RenderingHints.Key pKey, Object pValue) {
		mHints.put(pKey, pValue);
	}

	@Override
	public Object getRenderingHint(RenderingHints.Key pKey) {
		return mHints.get(pKey);
	}

	@Override
	public void setRenderingHints(Map<?, ?> pHints) {
		mHints.clear();
		mHints.putAll(pHints);
	}

	@Override
	public void addRenderingHints(Map<?, ?> pHints) {
		mHints.putAll(pHints);
	}

	@Override
	public RenderingHints getRenderingHints() {
		return (RenderingHints) mHints.clone();
	}

	@Override
	public boolean hit(Rectangle pRect, Shape pShape, boolean pOnStroke) {
		Shape shape = pOnStroke ? mStroke.createStrokedShape(pShape) : pShape;
		return mTransform.createTransformedShape(shape).intersects(pRect);
	}

	/* ******************** clip (kept, the output is not clipped) *** */

	@Override
	public Shape getClip() {
		if (mClip == null) {
			return null;
		}
		try {
			return mTransform.createInverse().createTransformedShape(mClip);
		}
		catch (NoninvertibleTransformException ex) {
			return null;
		}
	}

	@Override
	public Rectangle getClipBounds() {
		Shape clip = getClip();
		return (clip == null) ? null : clip.getBounds();
	}

	@Override
	public void setClip(Shape pClip) {
		mClip = (pClip == null) ? null : mTransform.createTransformedShape(pClip);
	}

	@Override
	public void setClip(int pX, int pY, int pWidth, int pHeight) {
		setClip(new Rectangle(pX, pY, pWidth, pHeight));
	}

	@Override
	public void clip(Shape pShape) {
		if (pShape == null) {
			mClip = null;
			return;
		}
		Shape clip = mTransform.createTransformedShape(pShape);
		if (mClip != null) {
			Area area = new Area(mClip);
			area.intersect(new Area(clip));
			clip = area;
		}
		mClip = clip;
	}

	@Override
	public void clipRect(int pX, int pY, int pWidth, int pHeight) {
		clip(new Rectangle(pX, pY, pWidth, pHeight));
	}
}
