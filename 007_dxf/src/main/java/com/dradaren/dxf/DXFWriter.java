package com.dradaren.dxf;

import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * write data into a sample dxf file.<br>
 * 
 */
public class DXFWriter extends DXFGraphics2DIOException implements DXFConstants {

  /**
   * All state is static, so only one file can be open at a time, and every write goes to the file
   * opened by the most recent init.
   */
  private static String mLayerName;
  /**
   * Holds only the most recent error, because each later failure overwrites it. close() throws it
   * after the file is finished.
   */
  private static String mErrorMessage;
  /**
   * Stays null until init succeeds. Any write before that throws NullPointerException.
   */
  private static BufferedWriter mWriter;
  private static String EOL;

  /**
   * Offsets build up through translate and are reset only by init.
   */
  private static int mOffsetX;
  private static int mOffsetY;

  /**
   * initialize the EOL parameter.
   */
  static {

    // get the line-separator, use default for errors
    String temp;
    try {
        temp = System.getProperty("line.separator", "\n");
    } catch (SecurityException se) {
        temp = "\n";
    }
    EOL = temp;
  }

  /**
   * Opens the dxf file and writes the start of the entities section.
   * @param pFileName  the name of the file to write to
   */
  public static void init(String pFileName) throws FileNotFoundException {

    // The error is cleared here so a message from a previous file is not thrown at the next
    // close().
    mWriter = null;
    mErrorMessage = null;

		FileOutputStream fos = null;
		try
		{
			fos = new FileOutputStream(pFileName);
    }
    catch (FileNotFoundException fex)
    {
      throw fex;
    }

		mWriter = new BufferedWriter(new OutputStreamWriter(fos));

    // Offsets are reset so translations from a previous file do not shift this one.
    mOffsetX = 0;
    mOffsetY = 0;

    // predefined header for dxf file

    writeDXF(START);          // start of a dxf entity
    writeDXF(SECTION);        // SECTION
    writeDXF(TAG);
    writeDXF(ENTITIES);
  }


  /**
   * write a value into the dxf file.
   * @param pDXFAttribute  a String object providing information with respect to the entity write.
   */
	public static void writeDXF(String pDXFAttribute)
	{

    // IOException is not rethrown here. It is recorded and thrown later by close().
    try
    {
  		mWriter.write(pDXFAttribute);
	  	mWriter.newLine();
    }
    catch (IOException ioe)
    {
      mErrorMessage = "Can't write dxf file";
    }
  }

  // shifts the origin of the following entities; the y direction is inverted
  public static void translate(int x, int y) {
    mOffsetX += x;
    // Y is subtracted. For example, translate(10, 5) called twice gives offsets (20, -10).
    mOffsetY -= y;
  }

  /**
   * write a 2D-line into the dxf file.
   * @param pX0  for LINE, LINEAR DIMENSION, TOLERANCE, POINT, ATTDEF, INSERT
   * @param pY0  for LINE, LINEAR DIMENSION, TOLERANCE, POINT, ATTDEF, INSERT (optional for LINE)
   * @param pX1
   * @param pY1
   */
	public static void writeLine2D(double pX0,	double pY0,	double pX1,	double pY1) {
	try
	{
	  // Group code comes before its value. This sequence is entity name, layer, colour, start
	  // point, end point.
	  mWriter.write(START);
    mWriter.newLine();
    mWriter.write(LINE);
    mWriter.newLine();
    mWriter.write(LAYER);
    mWriter.newLine();
    // mLayerName must be set before writing. Writing a null String throws NullPointerException.
    mWriter.write(mLayerName);
    mWriter.newLine();
    mWriter.write(COLOR_FIXED);
    mWriter.newLine();
    mWriter.write(COLOR_BLACK);
    mWriter.newLine();
  	mWriter.write(PRIM_X);
    mWriter.newLine();
    mWriter.write(String.valueOf(pX0 + mOffsetX));
    mWriter.newLine();
    mWriter.write(PRIM_Y);
    mWriter.newLine();
    mWriter.write(String.valueOf(pY0 + mOffsetY));
    mWriter.newLine();

    mWriter.write(SEC_X);
    mWriter.newLine();
    mWriter.write(String.valueOf(pX1 + mOffsetX));
    mWriter.newLine();
    mWriter.write(SEC_Y);
    mWriter.newLine();
    mWriter.write(String.valueOf(pY1 + mOffsetY));
    mWriter.newLine();
  }
  catch (IOException ioe)
  {
    mErrorMessage = "Can't write dxf file";
  }
  }
  
  public static void writeOval(double x, double y, double width, double height) {
      // Sizes that differ by less than 1 count as a circle. For example, x=10, y=20, w=6, h=6.5
      // gives centre (13, 23.25) and radius 3.
      if (Math.abs(width - height) < 1) {
          // draw a circle
          writeCircle(x + width / 2, y + height / 2, width / 2);
      }
      else {
          // Ellipses write nothing, and the message is thrown at close().
          mErrorMessage = "not implemented: drawOval(ellipse): x= " + x + " y=" 
          + y + " w=" + width + " h=" + height;
      }
  }

	/**
	 * write a circle into the dxf file.
	 */
	public static void writeCircle(double pX0, double pY0, double pRadius) {

		try
		{
			mWriter.write(START);
			mWriter.newLine();
			mWriter.write(CIRCLE);
			mWriter.newLine();
			mWriter.write(LAYER);
			mWriter.newLine();
			mWriter.write(mLayerName);
			mWriter.newLine();
			mWriter.write(PRIM_X);
			mWriter.newLine();
			// Only the centre is offset. The radius is written unchanged, and no colour code is
			// written.
			mWriter.write(String.valueOf(pX0 + mOffsetX));
			mWriter.newLine();
			mWriter.write(PRIM_Y);
			mWriter.newLine();
			mWriter.write(String.valueOf(pY0 + mOffsetY));
			mWriter.newLine();
			mWriter.write(RADIUS);
			mWriter.newLine();
      mWriter.write(String.valueOf(pRadius));
			mWriter.newLine();
		}
		catch (IOException ioe)
		{
			mErrorMessage = "Can't write dxf file";
		}
	}

	/**
	 * write an arc into the dxf file.
	 */
	public static void writeArc(double pX0, double pY0, double pRadius, 
			double pStartAngle, double pEndAngle) 
	{
		try
		{
			mWriter.write(START);
			mWriter.newLine();
			mWriter.write(ARC);
			mWriter.newLine();
			mWriter.write(LAYER);
			mWriter.newLine();
			mWriter.write(mLayerName);
			mWriter.newLine();
			mWriter.write(PRIM_X);
			mWriter.newLine();
			mWriter.write(String.valueOf(pX0 + mOffsetX));
			mWriter.newLine();
			mWriter.write(PRIM_Y);
			mWriter.newLine();
			mWriter.write(String.valueOf(pY0 + mOffsetY));
			mWriter.newLine();
			mWriter.write(RADIUS);
			mWriter.newLine();
      mWriter.write(String.valueOf(pRadius));
			mWriter.newLine();
			mWriter.write(START_ANGLE);
			mWriter.newLine();
      mWriter.write(String.valueOf(pStartAngle));
			mWriter.newLine();
			mWriter.write(END_ANGLE);
			mWriter.newLine();
      mWriter.write(String.valueOf(pEndAngle));
			mWriter.newLine();
		}
		catch (IOException ioe)
		{
			mErrorMessage = "Can't write dxf file";
		}
	}

	  public static void writeRoundRect(double x, double y, double width, double height,
          double arcWidth, double arcHeight) {
      // Exact double equality is required. Any other corner shape writes nothing and only records
      // an error.
      if (arcWidth == arcHeight) {
          // same re-curvature so we can draw lines and arcs connecting them
          // draw two horizontal lines
          writeLine2D(x + arcWidth, y, x + width - arcWidth, y);
          writeLine2D(x + arcWidth, y + height, x + width - arcWidth, y + height);
          // draw two vertical lines
          writeLine2D(x, y + arcHeight, x, y + height - arcHeight);
          writeLine2D(x + width, y + arcHeight, x + width, y + height - arcHeight);
          // draw four arcs
          // arcs go counter-clock-wise
          writeArc(x + arcWidth, y + arcHeight, arcWidth, 180, 270);
          writeArc(x + width - arcWidth, y + arcHeight, arcWidth, 270, 360);
          writeArc(x + width - arcWidth, y + height - arcHeight, arcWidth, 0, 90);
          writeArc(x + arcWidth, y + height - arcHeight, arcWidth, 90, 180);
      } else {
          mErrorMessage = "not implemented: drawRoundRect(int, int, int, int, int, int)";
      }
  }

	/**
	 * write a 2D-vertex into the dxf file.
	 * @param pX0  for VERTEX
	 * @param pY0  for VERTEX
	 */
	public static void writeVertex(int pX0,	int pY0) {
  }

  /**
   * write a character into the dxf file.
   * @param pText  the string
   * @param pX     location of the first character
   * @param pY     location of the first character
   * @param pTextSize  the size of the text (in dxf units)
   * @param pRotationAngle   the rotation angle of the text (in degree)
   */

	public static void writeString(String pText,	float pX,	float pY,
	                               float pTextSize, double pRotationAngle) {
try
{
  mWriter.write(START);
  mWriter.newLine();
  mWriter.write(TEXT);
  mWriter.newLine();
  mWriter.write(LAYER);
  mWriter.newLine();
  mWriter.write(mLayerName);
  mWriter.newLine();
  mWriter.write(PRIM_X);
  mWriter.newLine();
  mWriter.write(String.valueOf(pX + mOffsetX));
  mWriter.newLine();
  mWriter.write(PRIM_Y);
  mWriter.newLine();
  mWriter.write(String.valueOf(pY + mOffsetY));
  mWriter.newLine();
  mWriter.write(TEXT_SIZE);
  mWriter.newLine();
  mWriter.write(String.valueOf(pTextSize));
  mWriter.newLine();
  mWriter.write(TEXT_VALUE); // the order of defining pText after pTextSize seems important
  mWriter.newLine();
  mWriter.write(pText);
  mWriter.newLine();
  mWriter.write(TEXT_ROTATION_ANGLE);
  mWriter.newLine();
  // the following "-1.0 * " is a trial-and-error result -- seems that it provides
  // expected results.
  mWriter.write(String.valueOf(-1.0 * pRotationAngle));
  mWriter.newLine();
}
catch (IOException ioe)
{
  mErrorMessage = "Can't write dxf file";
}
  }

  /**
   * Starts a polyline sequence
   **/
  public static void writeStartPolyline() {

    try
    {
      mWriter.write(START);
      mWriter.newLine();
      mWriter.write(POLYLINE);
      mWriter.newLine();
  	  // Sets the vertices-follow flag to 1 and writes the flag and default widths as literal
  	  // values.
  	  mWriter.write(VERTICES_FOLLOW_FLAG);
      mWriter.newLine();
  	  mWriter.write("1");
      mWriter.newLine();
  	  mWriter.write(POLYLINE_FLAGS);
      mWriter.newLine();
  	  mWriter.write("2");
      mWriter.newLine();
  	  mWriter.write(DEFAULT_STARTING_WIDTH);
      mWriter.newLine();
  	  mWriter.write("1");
      mWriter.newLine();
  	  mWriter.write(DEFAULT_ENDING_WIDTH);
      mWriter.newLine();
  	  mWriter.write("1");
      mWriter.newLine();
    }
    catch (IOException ioe)
    {
      mErrorMessage = "Can't write dxf file";
    }

  }

  /**
   * Closes the dxf file and performs final cleanup.
   */
  public static void close() throws DXFGraphics2DIOException {
    try
    {
      // ENDSEC and EOF go through writeDXF, so a failure here is recorded in mErrorMessage rather
      // than thrown directly.
      writeDXF(START);          // start of a dxf entity
      writeDXF(SECTION_END);    // SECTION_END
      
      writeDXF(START);          // start of a dxf entity
      writeDXF(EOF);            // End of file

      mWriter.flush();
      mWriter.close();

      // The file is already closed, with its EOF marker written, before a recorded error is
      // thrown. An empty message is ignored.
      if ((mErrorMessage != null) && (mErrorMessage.length() > 0))
      {
        throw new DXFGraphics2DIOException(mErrorMessage);
      }
    }
    catch (IOException ioe)
    {
      throw new DXFGraphics2DIOException(ioe);
    }
  }

  /**
   * Set the layer which objects on this Graphics2D should be drawn to.
   * @param pLayerName The name of the layer to be drawn to.
   */
  public static void setLayerName( String pLayerName ) {
    mLayerName = pLayerName;
  }

  /**
   * Sets an error message which will be thrown at close().
   * @param pErrorMessage A String describing the error which occured.
   */
  public static void setErrorMessage(String pErrorMessage) {
    // Passing null clears any recorded error, so close() will not throw for earlier write
    // failures.
    mErrorMessage = pErrorMessage;
  }

}
