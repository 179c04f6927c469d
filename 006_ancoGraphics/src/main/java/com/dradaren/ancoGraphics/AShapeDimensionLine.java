package com.dradaren.ancoGraphics;

import ch.velrerex.jALib.ATextResource;

import com.dradaren.ancoGraphics.gui.APropertyDialog;
import com.dradaren.ancoGraphics.properties.AGraphicProperties;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.IllegalPathStateException;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

/**
 * AShapeDimensionLine erzeugt eine Masslinie in Bildkoordinaten.
 *
 * Je nach Anforderung kann die Masslinie innerhalb oder ausserhalb der Strecke
 * angeordnet sein.
 */
public class AShapeDimensionLine extends ADefaultGraphicElement {

  private static final BasicStroke DRAG_LINE = new BasicStroke(2.0f);

  private transient GeneralPath mDimensionLine = null;
  private transient Ellipse2D.Double mCircleHead = null;
  private transient GeneralPath mArrowHead = null;

  private transient double mEffLineDistanceX = 0;
  private transient double mEffLineDistanceY = 0;
  private transient float mLineOffset = 0;
  private transient float mMassNumberOffsetX = 0;
  private transient float mMassNumberOffsetY = 0;
  private transient float mMassNumberMargin = 0;
  private transient String mMassNumber;
  private transient int mHeadSize;
  private transient double mHeadDiameter;

  private transient Shape mSelectionLine = null;
  private transient BasicStroke mLineStile = null;
  private transient Font mFont = null;
  private transient double mNewLength;

  private transient Color mSaveColor = null;
  private transient boolean mIsMarked = false;

  private transient float mAdvance;

  private transient boolean mDrawMeasureTextOnly = false;
  private transient int mMassNumberOffsetSign = 1;
  private transient int mLineOffsetSign = 1;

  private transient double mMassAngleCorrection;

  //
  // Drag/Drop Design
  //
  private transient Line2D.Double mBasisLine     = null;
  private transient Line2D.Double mDragLine      = null;
  /**
   * These hold two points as x,y pairs, which are transformed together.
   */
  private transient double[]      mDragSrcCoords = new double[4];
  private transient double[]      mDragDstCoords = new double[4];

  /** X-Koordinate des zweiten Fixpunktes. */
  private double  mX2 = 0;

  /** Y-Koordinate des zweiten Fixpunktes. */
  private double  mY2 = 0;

  /** Die Länge in Bildkoordinaten. */
  private double  mLength = 0;

  /** Der Winkel in Bezug auf die x-Achse. */
  private double  mAngle = 0;

  /** 1: Pfeil, 2: Kreis. */
  private int     mHeadType = AShapeDimensionLine.CIRCLE;

  /** TOP, DOWN */
  private int     mLineLocation = AShapeDimensionLine.TOP;

  /** LEFT, CENTER, RIGHT */
  private int     mNumberLocation = AShapeDimensionLine.CENTER;

  private double  mLineDistanceX = 0;
  private double  mLineDistanceY = 0;

  /** Flag used to keep up compatibility with old versions.<br>
    * 0: default, the distance of dimension lines will be calculated<br>
    * 1: will be drawn with fixed distance.<br>
    */
  private int     mLines = 0;

  /**
   * mMassFactor holds the factor mm/cm. If it is greater than one the mass
   * text will be "cm", otherwise "mm".
   */
  private double  mMassFactor = 1.0;
  private String  mMassText = null;

  private boolean mIsAdditionalMeasuring = false;

  static final long serialVersionUID = 8718600884627973789L;

  public static final int TOP   = 1;
  public static final int DOWN  = 2;

  public static final int LEFT    = 1;
  public static final int CENTER  = 2;
  public static final int RIGHT   = 3;

  public static final int ARROW   = 1;
  public static final int CIRCLE  = 2;

  /**
   * This is in picture units at scale 1 and is divided by the scale to keep a constant size on
   * screen.
   */
  private static final int MARGIN = 3;
  private static final double CIRCLE_DIAMETER = 3.0;

  private static final int ARROW_LENGTH = 50;
  private static final double ARROW_ANGLE = Math.toRadians(18.0);

  private static final double LINE_SIZE_FACTOR = 1.5;

  public AShapeDimensionLine() {
    setKey("__DIM__");
  }

  public AShapeDimensionLine(String pKey) {
    setKey(pKey);
  }

  public AShapeDimensionLine(String pKey, int pHeadType) {
    mHeadType=pHeadType;
    setKey(pKey);
  }

  public AShapeDimensionLine(int pPlan, int pLines) {
    setKey("__DIM__");
    setPlan(pPlan);
    mLines = pLines;
  }

  /**
   * Constructor for ASCII import.
   */
  public AShapeDimensionLine(String pKey, double pX1, double pY1, double pX2, double pY2, int pLength, int pLines) {
    setKey(pKey);
    setValues(pX1, pY1, pX2, pY2, pLength);
    mLines = pLines;
  }

  /**
   * Dimension line constructor: The dimension line is drawn from point P1 to
   * point P2.
   * HINT:
   * If pX1 < pX2, the anchor point will be at P1.
   * If pX2 < pX1, the anchor point will be at P2.
   */
  public AShapeDimensionLine(double pX1, double pY1, double pX2, double pY2) {
    // On a vertical line the anchor is the point with the larger y. Each point keeps its own y.
    boolean swap = pX2 < pX1 || (pX2 == pX1 && pY2 > pY1);
    setXCoordinates(swap ? pX2 : pX1, swap ? pX1 : pX2);
    setYCoordinates(swap ? pY2 : pY1, swap ? pY1 : pY2);
    mLength = Point2D.distance(mX, mY, mX2, mY2);
    mAngle = Math.atan2(mY2 - mY, mX2 - mX);
    setKey("__DIM__");
  }
  
  public AShapeDimensionLine(double pX1, double pY1, double pX2, double pY2, boolean pIsSpecialMeasuring) {
      boolean swap = pX2 < pX1 || (pX2 == pX1 && pY2 > pY1);
      setXCoordinates(swap ? pX2 : pX1, swap ? pX1 : pX2);
      setYCoordinates(swap ? pY2 : pY1, swap ? pY1 : pY2);
      mLength = Point2D.distance(mX, mY, mX2, mY2);
      mAngle = Math.atan2(mY2 - mY, mX2 - mX);
      setKey("__DIM__");
      mIsAdditionalMeasuring = pIsSpecialMeasuring;
    }

  /**
   * Dimension line constructor: The dimension line is drawn from point P1 in a
   * direction defined by <code>pAngle</code> with a length of <code>pLength</code>.
   */
  public AShapeDimensionLine(double pX1, double pY1, double pAngle, int pLength) {
    mAngle = Math.toRadians(pAngle);
    mLength = pLength;
    setXCoordinates(pX1, pX1 + mLength * Math.cos(mAngle));
    setYCoordinates(pY1, pY1 + mLength * Math.sin(mAngle));
    setKey("__DIM__");
  }

  ////////////////////////////////////////////////////////////////////////////
  // public methods
  ////////////////////////////////////////////////////////////////////////////

  @Override
  public void drawElement(Graphics2D pG2D) {
    // Zero-length lines draw nothing, and nothing is drawn during image creation. An additional
    // measuring is drawn in both cases.
    if (!mIsAdditionalMeasuring && (mLength == 0 || isCreateImage())) return;

    pG2D.setColor(mLineColor);
    pG2D.setStroke(mLineStile);

    // The whole dimension line is shifted by its effective distance from the measured object, and
    // this is undone at the end.
    pG2D.translate(mEffLineDistanceX, mEffLineDistanceY);
    drawDimensionLine(pG2D);

    if (!mDrawMeasureTextOnly) {

      // Draw the start and the end of the dimension line:
      if(mHeadType == AShapeDimensionLine.ARROW) {
        // Each arrow path spans 2*ARROW_LENGTH along the line. Longer lines get the arrows inside,
        // with the tips on the end points pointing outward. Shorter lines get them turned half a
        // turn, so they sit outside and point inward.
        if (mLength > ARROW_LENGTH*2) {

          // Draw first element of the line:
          pG2D.translate(mX, mY);
          pG2D.rotate(mAngle);

          pG2D.draw(mArrowHead);
          pG2D.fill(mArrowHead);

          pG2D.rotate(-mAngle);
          pG2D.translate(-mX, -mY);

          // Draw last element of the line:
          pG2D.translate(mX2, mY2);
          pG2D.rotate(mAngle+ Math.PI);
          pG2D.draw(mArrowHead);
          pG2D.fill(mArrowHead);

          pG2D.rotate(-(mAngle+Math.PI));
          pG2D.translate(-mX2, -mY2);

        } else {

          pG2D.translate(mX, mY);
          pG2D.rotate(mAngle+Math.PI);

          pG2D.draw(mArrowHead);
          pG2D.fill(mArrowHead);

          pG2D.rotate(-(mAngle+Math.PI));
          pG2D.translate(-mX, -mY);

          pG2D.translate(mX2, mY2);
          pG2D.rotate(mAngle);
          pG2D.draw(mArrowHead);
          pG2D.fill(mArrowHead);

          pG2D.rotate(-mAngle);
          pG2D.translate(-mX2, -mY2);

        }
      } else {
        // The circle frame already carries the line offset in local y, so rotating by the line
        // angle places the circle on the offset dimension line.
        pG2D.translate(mX, mY);
        pG2D.rotate(mAngle);

        pG2D.draw(mCircleHead);

        pG2D.rotate(-mAngle);
        pG2D.translate(-mX, -mY);


        pG2D.translate(mX2, mY2);
        pG2D.rotate(mAngle);

        pG2D.draw(mCircleHead);

        pG2D.rotate(-mAngle);
        pG2D.translate(-mX2, -mY2);
      } // CIRCLE
    }
    pG2D.translate(-mEffLineDistanceX, -mEffLineDistanceY);

  }

  @Override
  public void createShape() {
    super.createShape();

    mDimensionLine = new GeneralPath();
    mCircleHead = new Ellipse2D.Double();
    mBasisLine = new Line2D.Double();
    mDragLine = new Line2D.Double();

    if(mHeadType == AShapeDimensionLine.ARROW) {
      mArrowHead = new GeneralPath();

      // The arrow path is built only here and only for ARROW, so the head type must be set before
      // createShape. The tip sits at the local origin, the barbs at ARROW_LENGTH and the shaft
      // reaches back to 2*ARROW_LENGTH. With 50 and 18 degrees the barbs lie about 16 units to
      // either side.
      mArrowHead.moveTo(ARROW_LENGTH*2, mOffsetY);
      mArrowHead.lineTo(0, mOffsetY);
      mArrowHead.lineTo(ARROW_LENGTH, (float)(ARROW_LENGTH*Math.tan(ARROW_ANGLE))+mOffsetY);
      mArrowHead.lineTo(ARROW_LENGTH, (float)(-ARROW_LENGTH*Math.tan(ARROW_ANGLE))+mOffsetY);
      mArrowHead.lineTo(0, mOffsetY);
    }

    setMovable(true);
    setLayer(LAYER_VERY_HIGH);

    // This uses the configured font size. paperChanged later recalculates the distance with the
    // measured text ascent.
    calculateEffLineDistance(mFontSize);
    // A new element has no scale yet (0), so the extremes are taken at scale 1 until then.
    calculateExtremeValues(getScale() > 0 ? getScale() : 1.0);
  }

  @Override
  protected void screenChanged(Graphics2D pG2D) {
    paperChanged(pG2D);
  }

  @Override
  protected void paperChanged(Graphics2D pG2D) {
    double scale = getScale();

    // Dividing by the scale keeps stroke and text the same size on screen at every zoom. Example:
    // font size 12 at scale 2 gives 12/2 + 1 = 7, and the added 1 keeps the size above zero after
    // truncation.
    mLineStile = new BasicStroke((float) (mLineWidth / scale));
    int fontSize = (int) (mFontSize / scale) + 1;
    mFont = new Font(mFontName, mFontStyle, fontSize);

      if (mMassFactor > 1.0) {
        // The length is rounded to whole picture units before the factor is applied. Example:
        // 1234.6 with factor 10 shows 123.5.
        mMassNumber = AGraphicsConstants.FORMAT_0.format(Math.round(mLength) / mMassFactor);
      } else {
        mMassNumber = AGraphicsConstants.FORMAT0.format(Math.round(mLength) / mMassFactor);
      }

    mMassNumberMargin = (float)(MARGIN / scale);

    mLineOffset = 0;
    float ascent = 0;

    // Get the line height and the advance:

    try{
      // TextLayout fails on an empty string, and a null pG2D fails here too. The catch then
      // estimates the offsets without text metrics.
      FontRenderContext context = pG2D.getFontRenderContext();
      TextLayout layout = null;

      if (mMassText != null) {
        layout = new TextLayout(mMassText, mFont, context);
      } else {
        layout = new TextLayout(mMassNumber, mFont, context);
      }

      ascent = layout.getAscent();

      // With DOWN, both the line and the text drawn just above it move down by the text ascent.
      if(mLineLocation == AShapeDimensionLine.DOWN) mLineOffset = ascent;

      float advance = layout.getAdvance();
      mAdvance = advance;

      if(mNumberLocation == AShapeDimensionLine.CENTER) {
        // This centers the text on the line. With sign -1 the text is later turned half a turn, so
        // its start moves to the mirrored side. Example: length 200 and advance 40 give 80;
        // flipped they give -120, and after the half turn the text spans from 120 back to 80.
        mMassNumberOffsetX = ((float) mLength * mMassNumberOffsetSign - advance) / 2;
      } else if(mNumberLocation == AShapeDimensionLine.LEFT) {
        mMassNumberOffsetX = -advance - mMassNumberMargin;
      } else if(mNumberLocation == AShapeDimensionLine.RIGHT) {
        mMassNumberOffsetX = (float)mLength + mMassNumberMargin;
      }
    }catch(Exception ex) {
      if(mLineLocation == AShapeDimensionLine.DOWN) mLineOffset = fontSize;

      if(mNumberLocation == AShapeDimensionLine.CENTER) {
        mMassNumberOffsetX = 0;
      } else if(mNumberLocation == AShapeDimensionLine.LEFT) {
        mMassNumberOffsetX = -20 - mMassNumberMargin;
      } else if(mNumberLocation == AShapeDimensionLine.RIGHT) {
        mMassNumberOffsetX = (float)mLength + mMassNumberMargin;
      }
    }

    // A sign of 0, set by rotateScreen when the text is flipped, puts the line back on the local
    // axis.
    mLineOffset = mLineOffset * mLineOffsetSign;

    // Build the dimension line: left/right lines and the dimension line itself.
    // Dimension line itself:
    //
    if(mDimensionLine == null) mDimensionLine = new GeneralPath();
    mDimensionLine.reset();

    try {
      // The main line runs one margin past both ends, and the end ticks reach two margins to
      // either side. At scale 1 the margin is 3, so each tick is 12 units long.
      mDimensionLine.moveTo(-mMassNumberMargin, mLineOffset);
      mDimensionLine.lineTo((float)(mLength + mMassNumberMargin), mLineOffset);

      // Vertical line on the left side:
      mDimensionLine.moveTo(0, -2 * mMassNumberMargin + mLineOffset);
      mDimensionLine.lineTo(0, 2 * mMassNumberMargin + mLineOffset);

      // Vertical line on the right side:
      mDimensionLine.moveTo((float)mLength, -2 * mMassNumberMargin + mLineOffset);
      mDimensionLine.lineTo((float)mLength, 2 * mMassNumberMargin + mLineOffset);
    } catch (IllegalPathStateException ilex) {
      System.err.println("AShapeDimensionLine.paperChanged(): "+ilex.getMessage());
    }

    // circle equivalent Arrow
    if (mCircleHead==null) mCircleHead = new Ellipse2D.Double();
    // Circle heads keep a diameter of 3 screen units at every zoom.
    mHeadDiameter = CIRCLE_DIAMETER/scale;
    mCircleHead.setFrame(-mHeadDiameter/2.0, -mHeadDiameter/2.0+mLineOffset, mHeadDiameter, mHeadDiameter);
    calculateEffLineDistance(ascent);
  }

  private void drawDimensionLine(Graphics2D pG2D) {
    pG2D.setFont(mFont);

    pG2D.translate(mX, mY);
    pG2D.rotate(mAngle);

    if (!mDrawMeasureTextOnly) {
      pG2D.draw(mDimensionLine);
    }

    if(mIsAdditionalMeasuring) {
      pG2D.rotate(-Math.PI/2);
      // The text is turned a quarter turn back and ends one margin short of the rotated origin.
      // Its baseline sits mX2 - mX away.
      pG2D.drawString(mMassNumber, -(int)(mMassNumberMargin + mAdvance), (int)(mX2-mX));
      pG2D.rotate(Math.PI/2);
    } else {
        // The correction from rotateScreen turns only the text, not the line.
        pG2D.rotate(-mMassAngleCorrection);

        if( mMassText != null) {
          pG2D.drawString(mMassText, mMassNumberOffsetX, -mMassNumberMargin+mLineOffset);
        } else if (mMassNumber != null){
          pG2D.drawString(mMassNumber, mMassNumberOffsetX, -mMassNumberMargin+mLineOffset);
        }

        pG2D.rotate(mMassAngleCorrection);
    }

    if(isSelected()) {
      drawSelectedElement(mDimensionLine.getBounds(), pG2D);
    }

    pG2D.rotate(-mAngle);
    pG2D.translate(-mX, -mY);
  }



  ////////////////////////////////////////////////////////////////////////////
  // public adaption methods
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Dimension line set-method:
   * The dimension line is drawn from point P1 to point P2. The length will be
   * rounded to a specified grid.
   * HINT:
   * If pX1 < pX2, the anchor point will be at P1.
   * If pX2 < pX1, the anchor point will be at P2.
   */
  public void setLine(double pX1, double pY1, double pX2, double pY2, int pLength) {
    setValues(pX1, pY1, pX2, pY2, pLength);
  }

  /**
   * Dimension line set-method:
   * The dimension line is drawn from point P1 to point P2.
   * HINT:
   * If pX1 < pX2, the anchor point will be at P1.
   * If pX2 < pX1, the anchor point will be at P2.
   */
  public void setLine(double pX1, double pY1, double pX2, double pY2) {
    setValues(pX1, pY1, pX2, pY2, 0);
  }

  /**
   * This methode change the x2 coordinates.<br>
   * The dimension line changed from first ponit X1 to point X2.
   */
  public void setX2(double pX2) {
    setXCoordinates(mX, pX2);
    mLength = Point2D.distance(mX, mY, mX2, mY2);
    mAngle = Math.atan2(mY2 - mY, mX2 - mX);
  }

  /**
   * This methode change the y2 coordinates.<br>
   * The dimension line changed from first ponit Y1 to point Y2.
   */
  public void setY2(double pY2) {
    setYCoordinates(mY, pY2);
    mLength = Point2D.distance(mX, mY, mX2, mY2);
    mAngle = Math.atan2(mY2 - mY, mX2 - mX);
  }

  /**
   * This methode change the length<br>
   * In dependence from actually length and new given length a new second point X2, Y2<br>
   * will be calculated.
   */
  public void setLength(int pLength) {
    mLength = pLength;
    setXCoordinates(mX, mX + mLength * Math.cos(mAngle));
    setYCoordinates(mY, mY + mLength * Math.sin(mAngle));
  }

  /**
   * This methode return the length of dimension line.
   */
  public int getLength() {
    return (int) mLength;
  }

  /**
   * Sets the slope of the line and recalculates the second point.
   */
  public void setAngle(double pAngle) {
    mAngle = pAngle;
    setXCoordinates(mX, mX + mLength * Math.cos(mAngle));
    setYCoordinates(mY, mY + mLength * Math.sin(mAngle));
  }

  @Override
  public void rotateScreen(double pAngle) {
    mScreenRotationAngle = pAngle;
    int screenAngle = (int)Math.round(Math.toDegrees(pAngle));
    int massAngle = (int)Math.round(Math.toDegrees(mAngle));

    int totalAngle = screenAngle + massAngle;
    int absAngle = Math.abs(totalAngle);

    // Without screen rotation the text is never flipped.
    if (screenAngle == 0) {
      mMassAngleCorrection = 0.0;
      mMassNumberOffsetSign = 1;
      mLineOffsetSign = 1;
      return;
    }

    // The text is flipped half a turn when the combined screen and line angle, in whole degrees,
    // would show it upside down. Example: screen 180 and line -30 give 150, which flips; screen 90
    // and line -30 give 60, which does not.
    if (absAngle>= 90 && absAngle < 270) {
      mMassAngleCorrection = Math.PI;
      mMassNumberOffsetSign = -1;
      mLineOffsetSign = 0;
    }
    else {
      mMassAngleCorrection = 0.0;
      mMassNumberOffsetSign = 1;
      mLineOffsetSign = 1;
    }
  }

  public void setLineLocation(int pLineLocation) {
    mLineLocation = pLineLocation;
  }

  public void calculateEffLineDistance(double pEffFontSize) {
    // A stored distance is turned into a line count. A multiple of 12 gives that many lines and is
    // copied to the other axis, so 36 gives 3; any other value counts as one line.
    if (mLines==0) {
      if (Math.abs(mLineDistanceX)>0.0) {
        if (Math.IEEEremainder(mLineDistanceX, 12.0)==0.0) {
          mLines = (int)(mLineDistanceX/12.0);
          mLineDistanceY=mLineDistanceX;
        }
        else
          mLines = 1;
      }
      else if (Math.abs(mLineDistanceY)>0.0) {
        if (Math.IEEEremainder(mLineDistanceY, 12.0)==0.0) {
          mLines = (int)(mLineDistanceY/12.0);
          mLineDistanceX=mLineDistanceY;
        }
        else
          mLines=1;
      }


    }
    //
    // Distanz der Masslinie zum Messobjekt als Fixwert wird immer übernommen
    //
    if (mLineDistanceX ==0) {
      // A zero distance falls back to the line count times 1.5 font sizes. Example: 2 lines at
      // size 12 give 36.
      mLineDistanceX = mLines*LINE_SIZE_FACTOR*pEffFontSize;
    }
    else {
      if (mLines!=0 && Math.abs(mLineDistanceX) < Math.abs(mLines*LINE_SIZE_FACTOR*pEffFontSize)) {
      }
    }
    if (mLineDistanceY ==0.0) {
      mLineDistanceY = mLines*LINE_SIZE_FACTOR*pEffFontSize;
    }
    else {
      if (mLines!=0 && Math.abs(mLineDistanceY) < Math.abs(mLines*LINE_SIZE_FACTOR*pEffFontSize)) {
      }
    }

    // Equal distances are applied along the line normal, so at angle 0 a distance of 36 moves the
    // line by +36 in y. Different distances are used as plain x and y offsets.
    if (mLineDistanceX == mLineDistanceY) {
      double dist = mLineDistanceX;
      // For up to two lines the distance is never smaller in magnitude than the computed minimum.
      // Larger counts keep whatever is stored.
      if (Math.abs(mLines)<=2 && Math.abs(dist) < Math.abs(mLines*LINE_SIZE_FACTOR*pEffFontSize))
        dist = mLines*LINE_SIZE_FACTOR*pEffFontSize;

      mEffLineDistanceX = -(dist*Math.sin(mAngle));
      mEffLineDistanceY = (dist*Math.cos(mAngle));
    }
    else {
      mEffLineDistanceX = mLineDistanceX;
      if (Math.abs(mLines)<=2 && Math.abs(mEffLineDistanceX) < Math.abs(mLines*LINE_SIZE_FACTOR*pEffFontSize))
        mEffLineDistanceX = mLines*LINE_SIZE_FACTOR*pEffFontSize;

      mEffLineDistanceY = mLineDistanceY;
      if (Math.abs(mLines)<=2 && Math.abs(mEffLineDistanceY) < Math.abs(mLines*LINE_SIZE_FACTOR*pEffFontSize))
        mEffLineDistanceY = mLines*LINE_SIZE_FACTOR*pEffFontSize;
    }
  }
  @Override
  public void calculateExtremeValues(double pScale) {
    // The corners are the start point moved along the normal by the line offset less 2.25 font
    // sizes and the end point moved by the offset plus 1.5 font sizes. Both are also shifted by
    // the effective distance.
    int x = (int)((mX) -(mLineOffset - 2.25*mFontSize/pScale)*Math.sin(mAngle) + mEffLineDistanceX);
    int y = (int)((mY) +(mLineOffset - 2.25*mFontSize/pScale)*Math.cos(mAngle) + mEffLineDistanceY);
    int x1 = (int)((mX) -(mLineOffset + 1.5*mFontSize/pScale)*Math.sin(mAngle)+ mEffLineDistanceX + mLength*Math.cos(mAngle));
    int y1 = (int)((mY) +(mLineOffset + 1.5*mFontSize/pScale)*Math.cos(mAngle)+ mEffLineDistanceY + mLength*Math.sin(mAngle));
    setMinMaxX(x, x1);
    setMinMaxY(y, y1);
  }

  @Override
  public void resetExtremeValues(){
    setMinX(0);
    setMaxX(0);
    setMinY(0);
    setMaxY(0);
  }


  ////////////////////////////////////////////////////////////////////////////
  // private adaption methods
  ////////////////////////////////////////////////////////////////////////////
  private void changeLength(double pLength) {
    double dx = mX2 - mX;
    double dy = mY2 - mY;

    // The vector is scaled from the start point, which stays fixed, and mLength must not be zero.
    // Example: start (0,0), end (30,-40), length 50 and new length 100 give the end (60,-80).
    mX2 = mX + (pLength * dx / mLength);
    mY2 = mY + (pLength * dy / mLength);
    mLength = pLength;
  }

  private void setValues(double pX1, double pY1, double pX2, double pY2, int pLength) {

    // The direction is normalized so the stored angle lies from -90 up to, but not including, 90
    // degrees, and the end points are swapped where needed. Example: P1 (10,0) and P2 (0,0) give
    // 180 degrees, which becomes 0 with the points swapped, so mX is 0 and mX2 is 10.
    mAngle = Math.atan2(pY2 - pY1, pX2 - pX1);
    double angle = Math.toDegrees(mAngle);

    if (angle >= 0.0 && angle < 90.0) {
      // Größer als 0 und kleiner als 90 Grad: Erster und zweiter Quadrant, alles ok!
      mX = pX1;
      mY = pY1;
      mX2 = pX2;
      mY2 = pY2;
    } else if (angle >= 90.0 && angle <= 180.0) {
      // Größer/gleich als Halb und kleiner gleich als voller Ciruelkreis:
      // Falschherum, dritter Quadrant:
      mAngle -= Math.PI;
      mX = pX2;
      mY = pY2;
      mX2 = pX1;
      mY2 = pY1;
    } else if (angle > 180.0 || (angle < 0.0 && angle >= -90.0)) {
      // Größer als voller Kreis oder kleiner 0 und größer gleich -90 Grad: Vierter Quadrant, alles ok!
      mX = pX1;
      mY = pY1;
      mX2 = pX2;
      mY2 = pY2;
    } else if (angle < -90.0 && angle >= -180.0) {
      // Kleiner -90 und größer gleich -180 Grad: Zweiter Quadrant, falschherum!

      mAngle += Math.PI;
      mX = pX2;
      mY = pY2;
      mX2 = pX1;
      mY2 = pY1;
    } else {
      mAngle -= Math.PI;
      mX = pX2;
      mY = pY2;
      mX2 = pX1;
      mY2 = pY1;
    }

    // Eine im Dialog eingegebene Länge hat Vorrang vor pLength.
    //
    if (mNewLength > 0) {
      mLength = mNewLength;
      mNewLength = 0;
    } else if(pLength > 0) {
      mLength = pLength;
    } else {
      mLength = Point2D.distance(mX, mY, mX2, mY2);
    }
  }

  private void setXCoordinates(double pX1, double pX2) {
    // The points keep the given order, so each x stays with its y and the second point is the
    // one that setX2, setLength and setAngle move.
    mX = pX1;
    mX2 = pX2;

    setMinX((int)(Math.min(mX,mX2)-MARGIN*2));
    setMaxX((int)(Math.max(mX,mX2)+MARGIN*2));
  }

  private void setYCoordinates(double pY1, double pY2) {
    mY = pY1;
    mY2 = pY2;

    setMinY((int)(Math.min(mY,mY2)-MARGIN*2));
    setMaxY((int)(Math.max(mY,mY2)+MARGIN*2));
  }

  ////////////////////////////////////////////////////////////////////////////
  // overridden adaption methods
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Set distances beetwen dimension lines and measuring object.
   *
   * @param pX,pY distance of the dimension line to measuring object.
   *              (if pX=0 dimension lines are drawn at the bottom or
   *              left of the current line, depending on rotation of
   *              line.
   */
  public void setLineDistance(int pX, int pY) {
    // pX takes precedence over pY, and if both are 0 the line count is kept. The stored distances
    // are always cleared so they are recomputed from the count.
    if (pX!=0) {
      mLines = pX;
    }
    else if (pY!=0) {
      mLines = pY;
    }
    // Reset current distance values:
    mLineDistanceX = 0;
    mLineDistanceY = 0;
  }

  /**
   * This methode set the line distance value.
   *
   * @param pLines Distance of the dimension line to measuring object.<br>
   *               If pLines = 0 dimension lines are drawn at the bottom or<br>
   *               left of the current line, depending on degree of rotated line.
   */
  public void setLineDistance(int pLines) {
    mLines = pLines;
    // Reset current distance values:
    mLineDistanceX = 0;
    mLineDistanceY = 0;
  }

  /**
   * This methode set effective linedistance.<br>
   * The value of dimensionline is given in user coordinates. <br>
   * The values mLineDistanceX/Y will directly be changed. They will not be recalculated.<br>
   * These set values will be always used preferable calculated distances, depending on<br>
   * font size and embedding of selectionframe.
   * @param pEffLineDistance distance of dimensionlines;
   */
  public void setEffLineDistance(double pEffLineDistance) {
    // Equal values select the along-the-normal branch of calculateEffLineDistance.
    mLineDistanceX = pEffLineDistance;
    mLineDistanceY = pEffLineDistance;
  }

  public double getEffLineDistance() {
    return mLineDistanceX;
  }

  public void setHeadType(int pHeadType) {
    mHeadType = pHeadType;
  }

  public void setNumberLocation(int pNumberLocation) {
    mNumberLocation = pNumberLocation;
  }

  public void setMassText(String pMassText) {
    mMassText = pMassText;
  }
  
  public String getMassText() {
    return mMassText;
  }

  public void setMassFactor(double pMassFactor) {
    mMassFactor = pMassFactor;
  }

  /**
   * This methode set the graphic properties for this element.
   *
   * @param pGraphicProperties The graphic properties.
   *
   * @see com.dradaren.ancoGraphics.properties.AGraphicProperties
   */

  @Override
  public void setGraphicProperties(AGraphicProperties pGraphicProperties) {
    mGraphicProperties = pGraphicProperties;

    // While the line is marked it stays red and the new color is not applied.
    if(!mIsMarked) {
      mLineColor = mGraphicProperties.getDimensionLineColor();
    }

    mFontSize = mGraphicProperties.getDimensionFontSize();
    mFontStyle = mGraphicProperties.getDimensionFontStyle();
    mFontName = mGraphicProperties.getDimensionFontName();
    mLineWidth = mGraphicProperties.getDimensionLineWidth();
    mHeadType = mGraphicProperties.getDimensionHeadType();
    mHeadSize = mGraphicProperties.getDimensionHeadSize();
  }

  ////////////////////////////////////////////////////////////////////////////
  // overridden selection methods
  ////////////////////////////////////////////////////////////////////////////
  @Override
  public boolean contains(double pX, double pY) {
    setSelectionSensor();

    if (mSelectionLine != null ) {
      // Hit points are compared after removing the element offset.
      if ( mSelectionLine.contains(pX-mOffsetX, pY-mOffsetY)) return true;
    }

    return false;
  }

  @Override
  public Object getBoundsObject() {
    return mSelectionLine;
  }

  private void setSelectionSensor() {
    // The transforms apply last to first: line angle, then the shift to the offset start point,
    // then the screen rotation. The selectable area is the rotated bounding box of the dimension
    // line path, ticks included.
    AffineTransform at = AffineTransform.getRotateInstance(mScreenRotationAngle);
    at.translate(mX+mEffLineDistanceX, mY+mEffLineDistanceY);
    at.rotate(mAngle);

    mSelectionLine = at.createTransformedShape(mDimensionLine.getBounds2D());
  }

  ////////////////////////////////////////////////////////////////////////////
  // overridden drag-drop methods
  ////////////////////////////////////////////////////////////////////////////
  private void setDragLine() {
    // Only indices 1 and 3 are written here. Indices 0 and 2 must already hold 0 and mLength from
    // pick, which gives a segment in line-local coordinates shifted sideways by the line offset
    // plus the distance.
    mDragSrcCoords[1] = mLineOffset + mLineDistanceY;
    mDragSrcCoords[3] = mDragSrcCoords[1];

    // This appends to whatever mDragTransform holds, so callers must start it from the plain
    // screen rotation.
    mDragTransform.translate(mX + mOffsetX, mY + mOffsetY);
    mDragTransform.rotate(mAngle);
    mDragTransform.transform(mDragSrcCoords, 0, mDragDstCoords, 0, 2);
    mDragLine.setLine(mDragDstCoords[0], mDragDstCoords[1], mDragDstCoords[2], mDragDstCoords[3]);
  }

  @Override
  public void pick(int pMouseX, int pMouseY, double pScale, Component pComponent) {
    mComponent = pComponent;
    mDragTransform = AffineTransform.getRotateInstance(mScreenRotationAngle);

    mDragSrcCoords[0] = mX + mOffsetX ;
    mDragSrcCoords[1] = mY + mOffsetY ;
    mDragSrcCoords[2] = mX2 + mOffsetX ;
    mDragSrcCoords[3] = mY2 + mOffsetY ;

    mDragTransform.transform(mDragSrcCoords, 0, mDragDstCoords, 0, 2);
    mBasisLine.setLine(mDragDstCoords[0], mDragDstCoords[1], mDragDstCoords[2], mDragDstCoords[3]);

    // From here on the source array is reused for line-local x values, 0 at the start and the line
    // length at the end, instead of absolute points.
    mDragSrcCoords[0] = 0;
    mDragSrcCoords[2] = mLength;

    setDragLine();
  }

  @Override
  public void drag(int pMouseX, int pMouseY) {
    //
    // Direktzeichnen auf graphische Oberfläche nötig!
    //
    // Translate to picture coordinates with zero at the origin
    //
    double mouseX  = (pMouseX-mScreenWidth/2)/mScale;
    double mouseY  = (pMouseY-mScreenHeight/2)/mScale;

    Graphics g = mComponent.getGraphics();
    if (g != null) {
      try {
        Graphics2D g2D = (Graphics2D)g;

        double x0 = mScreenWidth/(2*mScale) + mOffsetX;
        double y0 = mScreenHeight/(2*mScale)+ mOffsetY;

        g2D.scale(mScale, mScale);  // Bildkoordinaten!
        g2D.translate(x0, y0);

        g2D.setStroke(AGraphicsConstants.LINE_SELECT);
        g2D.setColor(AGraphicsConstants.COLOR_SELECT);

        // In XOR mode, drawing the same line twice restores the background. The first draw erases
        // the preview left by the previous call and the second draws the new one, so both draws
        // must use identical coordinates.
        g.setXORMode(mComponent.getBackground());

        g2D.draw(mDragLine);
        // The distance is measured perpendicular to the infinite line through the measured
        // segment, so the mouse may also be beyond either end.
        mLineDistanceX=mBasisLine.ptLineDist(mouseX, mouseY);
        // relativeCCW picks the side. A result of 0 or more makes the distance negative.
        if (mBasisLine.relativeCCW(mouseX, mouseY)>=0) mLineDistanceX *= -1;
        // Equal X and Y distances make calculateEffLineDistance apply the distance along the line
        // normal rather than as separate x and y offsets.
        mLineDistanceY = mLineDistanceX;
        // setDragLine appends a translate and a rotate to mDragTransform, so it has to be reset to
        // the bare screen rotation first. Otherwise every mouse move would stack another shift and
        // the preview would drift away.
        mDragTransform.setToRotation(mScreenRotationAngle);

        setDragLine();

        g2D.draw(mDragLine);
      } finally {
        g.dispose();
      }
    }
  }

  @Override
  public Point2D.Double drop(Point pMousePoint) {
    mOutboundAnchorPt.x = mX;
    mOutboundAnchorPt.y = mY;

    // Enforce the minimum distance, keeping the side of the line
    if (Math.abs(mLineDistanceX) < LINE_SIZE_FACTOR*mFontSize/mScale) {
          // A zero distance counts as positive. Example: font size 12 at scale 2 gives a minimum
          // of 9.
          double sign = mLineDistanceX < 0 ? -1.0 : 1.0;
          mLineDistanceX = sign*LINE_SIZE_FACTOR*mFontSize/mScale;
          mLineDistanceY = mLineDistanceX;
    }

    // The division truncates toward zero, so a distance of -20 at 9 per line stores -2.
    mLines = (int)(mLineDistanceX/(LINE_SIZE_FACTOR*mFontSize/mScale));

    // getGraphics may return null. paperChanged then falls back inside its catch.
    Graphics g = mComponent.getGraphics();
    try {
      paperChanged((Graphics2D)g);
    } finally {
      if (g != null) g.dispose();
    }
    calculateExtremeValues(mScale);

    return mOutboundAnchorPt;
  }

  public void setMarked(boolean pIsMarked) {
   mIsMarked = pIsMarked;
   // Unmarking restores the color saved by the last call with true.
   if (pIsMarked) {
     mSaveColor = mLineColor;
     mLineColor = Color.red;
   }
   else {
     if (mSaveColor!=null)
       mLineColor = mSaveColor;
   }
  }

  public boolean drawMeasureTextOnly() {
    return mDrawMeasureTextOnly;
  }

  public void setDrawMeasureTextOnly(boolean drawMeasureTextOnly) {
    mDrawMeasureTextOnly = drawMeasureTextOnly;
  }

  public void setAdditionalMeasuring(boolean pAdditionalMeasuring) {
    mIsAdditionalMeasuring = pAdditionalMeasuring;
  }
  
  public boolean getAdditionalMeasuring() {
    return mIsAdditionalMeasuring;
  }

  @Override
  public void showProperties(Frame pFrame) {


    // The length is rounded and divided the same way as the displayed mass number.
    double length = Math.round(mLength) / mMassFactor;
    String label;
    // This is cleared first so a cancelled dialog leaves no length for setValues to pick up.
    mNewLength = 0;

    if (mMassFactor > 1.0) {
      label = "LABEL_ELEMENT_PROPERTIES_LENGTH_CM";
    } else {
      label = "LABEL_ELEMENT_PROPERTIES_LENGTH_MM";
    }

    if (isResizeable()) {
      boolean lengthChanged = APropertyDialog.showDialog(pFrame, label, length);

      if (lengthChanged) {
        //
        // Only when a new length was confirmed in the dialog is the line resized.
        //
        mNewLength = APropertyDialog.getInputOne() * mMassFactor;
        setChanged(true);
        // The dialog works in display units, and multiplying by the factor returns picture units.
        // mNewLength keeps the resulting picture length for the next setValues.
        changeLength(mNewLength);
      } else {
        setChanged(false);
      }
    } else if (mMassText != null) {
      APropertyDialog.showMessage(pFrame, label, mMassText);
    } else {
      APropertyDialog.showMessage(pFrame, label, length);
    }
  }
  
  @Override
  public String toString() {
	String string = ATextResource.getText("INFORMATION_LENGTH");
	String unit = " mm";
	
	if (mMassFactor > 1.0) unit = " cm";
	
	if (mMassText != null) {
	  string += mMassText+unit;
	} else if(mMassNumber != null) {
	  string += mMassNumber+unit;
	} else {
	  // Before paperChanged has run there is no formatted number, so the raw length is shown.
	  string += mLength+unit;
	}
		
    return string;
  }  
}
