package ch.velrerex.jALib;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.Vector;

/**
*  The class <b>ATrace</b> allows to keep traces (logs) of the program and calculations.
*
*
**/
public class ATrace {
	/**
	* The tracelevel for LOW
	**/
	public static final int TRACE_LEVEL_LOW = 1;
	
	/**
	* The tracelevel for MEDIUM
	**/
	public static final int TRACE_LEVEL_MEDIUM = 2;
	
	/**
	* The tracelevel for HIGH
	**/
	public static final int TRACE_LEVEL_HIGH = 3;
	
	/**
	* The tracelevel for DEBUG
	**/
	public static final int TRACE_LEVEL_DEBUG = 4;
	
	/**
	* Font used to print and display a trace document
	**/
	public static final Font TRACE_FONT = new Font("Monospaced", Font.PLAIN, 12);

	/**
	* Actual trace level
	**/
	private static int mTraceLevel;
	
	/**
	* Title of the document
	**/
	private static String mTitle = "";
	
	/**
	* The header of the document
	**/
	private static StringBuffer mHeader = new StringBuffer();
	
	/**
	* Temporary string buffer
	**/
	private static StringBuffer mText = new StringBuffer();
	
	/**
	* The document itself
	**/
	private static Vector<String> mLine = new Vector<String>();
	
	/**
	* Saved trace vector, restored after the trace has been displayed
	**/
	private static Vector<String> mSaveLine = null;
	
	/**
	* Display dialog for the document
	**/
	private static ATraceDialog mTraceDialog = null;
	
	/**
	* Name of the alternative logfile
	**/
	private static String mLogfile = null;
	
	/**
	* Format of the page
	**/
	private static PageFormat mPageFormat = null;
	
	
	/**
	* Initializes the trace
	**/
	public static void init(int pTraceLevel, String pTitle,
	                        String pLogfile, PageFormat pPageFormat) {
		// The title is stored before reset() because reset() builds the header line from it.
		mTraceLevel = pTraceLevel;
		mTitle = pTitle;
		mLogfile = pLogfile;
		mPageFormat = pPageFormat;
		reset();
	}
	
	/**
	* Resets the trace and writes the header
	**/
	public static void reset() {
		// Afterwards the trace always starts with two lines: "title (date)" and a separator.
		mLine.clear();
		mHeader.delete(0, mHeader.length());
		mHeader.append(mTitle); 
		mHeader.append(" (");
		mHeader.append(AConstants.DATE_FORMATTER.format(
		               new Date()));
		mHeader.append(")");
		mLine.addElement(mHeader.toString());
		mLine.addElement("==============================");
	}
	
	/**
	* Sets the trace level
	**/
	public static void setTraceLevel(int pTraceLevel) {
		mTraceLevel = pTraceLevel;
	}
	
	/**
	* Returns the buffer containing the document as a string
	**/
	public static String getTraceLog() {
		// The shared buffer is emptied and refilled on every call. Each line, including the last,
		// ends with "\n".
		mText.delete(0, mText.length());
		for (int ii=0; ii<mLine.size(); ii++) {
			mText.append(mLine.elementAt(ii));
			mText.append("\n");
		}
		return mText.toString();
	}
	
	/**
	* Returns the vector containing the trace
	**/
	public static Vector getTraceVector() {
		// This is the live vector, so anything the caller changes shows up in the trace.
		return mLine;
	}
	
	/**
	* Sets the vector containing the trace
	**/
	public static void setTraceVector(Vector<String> pVector) {
		// The vector in use before the swap is kept, so showTraceLog() can put it back after
		// displaying.
		if (mSaveLine == null || mSaveLine != mLine) {
			mSaveLine = mLine;
		}
		mLine = pVector;
	}
	
	/**
	* Returns the buffer containing the log of an error as a string
	**/
	public static String getErrorLog() {
		BufferedReader br = null;
		// Access the log file			
		try {
			// If the file is missing, "" is returned and the in-memory trace is left untouched.
			FileInputStream fis = new FileInputStream(mLogfile);
			br = new BufferedReader(new InputStreamReader(fis));
		} catch (FileNotFoundException fnf) {
			System.out.println("Testfile not found");
			return "";
		}
		// From here on, the trace is replaced by the contents of the log file.
		mLine.clear();
		mText.delete(0, mText.length());
		try {
			String line;
			while ((line = br.readLine()) != null) {
				mLine.addElement(line);
			}
			br.close();
		} catch (IOException ex) {}
		return getTraceLog();
	}


	/**
	* Displays the total trace
	**/
	public static void showTraceLog() {
		// Built on first use, then reused for every later display.
		if (mTraceDialog == null) {
			mTraceDialog = new ATraceDialog();
		}
		mTraceDialog.showTraceLog
		               (ATextResource.getText("LABEL_TRACE_TITLE"));
		// The dialog is modal, so this runs only after it closes. It brings back the vector saved
		// by setTraceVector().
		if (mSaveLine != null && mSaveLine != mLine) {
			mLine = mSaveLine;
		}
	}
	
	/**
	* Displays the total log in case of an error
	**/
	public static void showErrorLog() {
		if (mTraceDialog == null) {
			mTraceDialog = new ATraceDialog();
		}
		mTraceDialog.showErrorLog
		               (ATextResource.getText("ERROR_TITLE"));
	}
	
	/**
	* Prints the total trace
	**/
	public static void printTraceLog(Graphics pGraphics) {
		pGraphics.setFont(TRACE_FONT);
		for (int ii=0; ii<mLine.size(); ii++) {
			// Every line goes on one page at x=100, 15 points apart. The third line (ii=2) has its
			// baseline at y=130.
			pGraphics.drawString(mLine.elementAt(ii), 100, 100+ii*15);
		}
	}


	/**
	* Writes to memory
	**/
	public static void write(int pTraceLevel, 
	                         String pMessage, String pValue) {
		// A message is kept only if its level is at or below the current level. At MEDIUM (2),
		// HIGH (3) and DEBUG (4) are dropped. Before init() the level is 0, so levels 1 to 4 are
		// all dropped.
		if (pTraceLevel > mTraceLevel) {
			return;
		}
		// The stored line looks like "message: value".
		mLine.addElement(pMessage + ": " + pValue);
	}
	
	/**
	* Write to screen
	**/
	public static void trace(int pTraceLevel, 
	                         String pMessage, String pValue) {
		if (pTraceLevel > mTraceLevel) {
			return;
		}
		// Goes to the console only. Nothing is added to the trace vector.
		System.out.println(pMessage + ": " + pValue);
	}
	
	/**
	* Writes to memory
	**/
	public static void write(int pTraceLevel, String pMessage) {
		if (pTraceLevel > mTraceLevel) {
			return;
		}
		mLine.addElement(pMessage);
	}
	
	/**
	* Write to screen
	**/
	public static void trace(int pTraceLevel, String pMessage) {
		if (pTraceLevel > mTraceLevel) {
			return;
		}
		System.out.println(pMessage);
	}

	/**
	* Writes to memory
	**/
	public static void write(int pTraceLevel, 
	                         String pMessage, int pValue) {
		if (pTraceLevel > mTraceLevel) {
			return;
		}
		mLine.addElement(pMessage + ": " + String.valueOf(pValue));
	}

	/**
	* Write to screen
	**/
	public static void trace(int pTraceLevel, 
	                         String pMessage, int pValue) {
		if (pTraceLevel > mTraceLevel) {
			return;
		}
		System.out.println(pMessage + ": " + String.valueOf(pValue));
	}

	/**
	* Writes to memory
	**/
	public static void write(int pTraceLevel, 
	                         String pMessage, double pValue) {
		if (pTraceLevel > mTraceLevel) {
			return;
		}
		mLine.addElement(pMessage + ": " + 
		                 AConstants.FORMAT_000.format(pValue));
	}

	/**
	* Write to screen
	**/
	public static void trace(int pTraceLevel, 
	                         String pMessage, double pValue) {
		if (pTraceLevel > mTraceLevel) {
			return;
		}
		System.out.println(pMessage + ": " + 
		                   AConstants.FORMAT_000.format(pValue));
	}

	/**
	* Returns the data itself
	**/
	public static Vector getDocumentBuffer() {
		// Returns the same vector as getTraceVector(). Printing reads it through here.
		return mLine;
	}

	/**
	* Sets the page format
	**/
	public static void setPageFormat(PageFormat pPageFormat) {
		mPageFormat = pPageFormat;
	}

	/**
	* Returns the page format
	**/
	public static PageFormat getPageFormat() {
		return mPageFormat;
	}


}
