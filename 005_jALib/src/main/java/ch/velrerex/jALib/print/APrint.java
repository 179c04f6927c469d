package ch.velrerex.jALib.print;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.address.AAddress;
import ch.velrerex.jALib.swing.ATextArea;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Static print helper that draws text, tables, boxes and images onto one shared Graphics2D with a
 * text cursor. All state is static, so only one document can be laid out at a time. initDocument()
 * must run first, because every drawing method dereferences mG2 and mContext.
 */
public class APrint {

    protected static Graphics2D mG2; // Das Graphics2D Object
    protected static double mPageWidth, mPageHeight;
    protected static APrintImagePool mImagePool = null;
    private static Map<String, Integer> mTabs = new HashMap<>();
    /**
     * mYPos is the text baseline of the current line. mFooterStartPos is the Y limit used by
     * getRestSize() and getRestLines().
     */
    private static int mYPos, mXPos, mFooterStartPos;
    private static double mLinePitch; // Abstand zwischen den Zeilen
    private static int mPageCount, mTableXPos, mTableYPos, mTabSize, mSaveYPos;
    private static FontRenderContext mContext;
    private static TextLayout mLayout = null;
    private static int mColumns;
    private static double mColumnWidth;
    private static int mRows;
    private static double mRowHeight;
    private static int mCharPerLine;
    private static boolean mIsPrinted;
    private static Shape mOldPrintRegion;

    public static final int ANALYSE_DOCUMENT = -1;
    public static final int PRINT_DOCUMENT = -2;
    public static final int MULTI_PAGE_DOCUMENT = -3;
    public static final int ONE_PAGE_DOCUMENT = -4;

    public static final double MST_FACTOR = 2.839;

    // --- diverse Tabulatoren ---
    public static final String TAB_10 = "10";
    public static final String TAB_25 = "25";
    public static final String TAB_40 = "40";
    public static final String TAB_50 = "50";
    public static final String TAB_60 = "60";
    public static final String TAB_70 = "70";
    public static final String TAB_75 = "75";
    public static final String TAB_80 = "80";
    public static final String TAB_100 = "100";

    // Textausrichtung
    public static final byte ORIENTATION_LEFT = 1;
    public static final byte ORIENTATION_CENTER = 2;
    public static final byte ORIENTATION_RIGHT = 3;

    // ------------------- diverse Fonts -----------------------------
    public static final Font FONT_DIALOG_PLAIN_6 = new Font("Dialog", Font.PLAIN, 6);
    
    public static final Font FONT_DIALOG_PLAIN_8 = new Font("Dialog", Font.PLAIN, 8);
    public static final Font FONT_DIALOG_BOLD_8 = new Font("Dialog", Font.BOLD, 8);
    public static final Font FONT_DIALOG_ITALIC_8 = new Font("Dialog", Font.ITALIC, 8);
    public static final Font FONT_DIALOG_PLAIN_9 = new Font("Dialog", Font.PLAIN, 9);
    public static final Font FONT_DIALOG_BOLD_9 = new Font("Dialog", Font.BOLD, 9);
    public static final Font FONT_DIALOG_PLAIN_10 = new Font("Dialog", Font.PLAIN, 10);
    public static final Font FONT_DIALOG_BOLD_10 = new Font("Dialog", Font.BOLD, 10);
    public static final Font FONT_DIALOG_PLAIN_12 = new Font("Dialog", Font.PLAIN, 12);
    public static final Font FONT_DIALOG_BOLD_12 = new Font("Dialog", Font.BOLD, 12);
    public static final Font FONT_DIALOG_BOLD_14 = new Font("Dialog", Font.BOLD, 14);
    public static final Font FONT_DIALOG_BOLD_16 = new Font("Dialog", Font.BOLD, 16);
    public static final Font FONT_DIALOG_BOLD_24 = new Font("Dialog", Font.BOLD, 24);
    public static final Font FONT_DIALOG_BOLD_30 = new Font("Dialog", Font.BOLD, 30);
    public static final Font FONT_DIALOG_BOLD_40 = new Font("Dialog", Font.BOLD, 40);
    public static final Font FONT_DIALOG_BOLD_50 = new Font("Dialog", Font.BOLD, 50);
    public static final Font FONT_DIALOG_BOLD_60 = new Font("Dialog", Font.BOLD, 60);

    public static final Font FONT_ARIAL_PLAIN_8 = new Font("Arial", Font.PLAIN, 8);
    public static final Font FONT_ARIAL_BOLD_8 = new Font("Dialog", Font.BOLD, 8);
    public static final Font FONT_ARIAL_PLAIN_9 = new Font("Arial", Font.PLAIN, 9);
    public static final Font FONT_ARIAL_BOLD_9 = new Font("Dialog", Font.BOLD, 9);
    public static final Font FONT_ARIAL_PLAIN_10 = new Font("Arial", Font.PLAIN, 10);
    public static final Font FONT_ARIAL_BOLD_10 = new Font("Dialog", Font.BOLD, 10);

    public static final Font FONT_MONOSPACED_PLAIN_10 = new Font("Monospaced", Font.PLAIN, 10);

    public static final Font FONT_SANSSERIF_BOLD_28 = new Font("SansSerif", Font.BOLD, 28);

    // --- Zahlenformate ---
    public static final DecimalFormat FORMAT0000 = new DecimalFormat("###0");
    public static final DecimalFormat FORMAT00 = new DecimalFormat("#,##0");
    public static final DecimalFormat FORMAT_0 = new DecimalFormat("#,##0.0");
    public static final DecimalFormat FORMAT_00 = new DecimalFormat("#,##0.00");
    public static final DecimalFormat FORMAT_000 = new DecimalFormat("#,##0.000");

    public static final BasicStroke LINE_05 = new BasicStroke(0.5f);
    public static final int LINE_STYLE_PLAIN = 1;
    public static final BasicStroke LINE_BOLD = new BasicStroke(2.0f);
    public static final int LINE_STYLE_BOLD = 2;

    public static final Color COLOR_PRINT_TABLE_HEADER = new Color(240, 240, 240);


    /** 
     * Setzt notwendige Daten politisch korrekt innerhalb dieser
     * Klasse und berechnet ein paarwerte um das Drucken zu vereinfachen.
     * Diese Methode ist zu verwenden wenn man kein Java 2d Graphics Object hat
     * 
     * @param pGraphics
     * @param pPageWidth
     * @param pPageHeight
     */
    public static void initDocument(Graphics pGraphics, double pPageWidth, double pPageHeight) {
        // The cast throws ClassCastException if pGraphics is not a Graphics2D. Tabs, mLayout,
        // mCharPerLine and the table fields are not reset here, so they carry over from any
        // earlier document.
        mG2 = (Graphics2D) pGraphics;
        mPageWidth = pPageWidth;
        mPageHeight = pPageHeight;
        mPageCount = 0;
        mXPos = 0;
        mYPos = 0;
        // The line pitch stays 0 until setFont() runs, so newLine() does not move the cursor
        // before that.
        mLinePitch = 0;
        mTabSize = 50; // Tabstopp alle 50 Einheiten ab 0

        mContext = mG2.getFontRenderContext();

        // Without beginFooter() the whole page height counts as usable space.
        mFooterStartPos = (int) mPageHeight;
    }


    /**
     * Setzt notwendige Daten politisch korrekt innerhalb dieser
     * Klasse und berechnet ein paarwerte um das Drucken zu vereinfachen.
     *
     * Graphics2D Version der initDocument-Methode.
     *
     * @param pGraphics2D
     * @param pPageWidth
     * @param pPageHeight
     */
    public static void initDocument(Graphics2D pGraphics2D, double pPageWidth, double pPageHeight) {
        mG2 = pGraphics2D;
        mPageWidth = pPageWidth;
        mPageHeight = pPageHeight;
        mPageCount = 0;
        mXPos = 0;
        mYPos = 0;
        mLinePitch = 0;
        mTabSize = 50; // Tabstopp alle 50 Einheiten ab 0

        mContext = mG2.getFontRenderContext();

        mFooterStartPos = (int) mPageHeight;
    }


    /**
     * Gibt eine neue Tabulatorposition an.
     * Ist <code>pPosition > mPageWidth</code>, wird die neue Position mit "0" definiert.
     * 
     * @param pKey
     * @param pPosition
     */
    public static void createTab(String pKey, int pPosition) {
        // A position beyond the page width collapses to 0. getTab() then treats the stored 0 like
        // any other value.
        if (pPosition > mPageWidth)
            pPosition = 0;
        mTabs.put(pKey, new Integer(pPosition));
    }


    /**
     * Gibt eine neue Tabulatorposition an.
     * Die Position wird durch pKey zwischen 0 und 100% bestimmt.
     * 
     * @param pKey
     */
    public static void createTab(String pKey) {
        // pKey must parse as an int, otherwise NumberFormatException propagates. Example: page
        // width 600 and key "75" give a tab at 450.
        int pos = (int) (mPageWidth * Integer.parseInt(pKey) / 100.0);
        createTab(pKey, pos);
    }


    /**
     * Gibt die Position in Inch oder Pixel von pKey zurueck.
     * Ist es ein Integerwert, so wird er als Prozent der Seitenbreite verwendet,
     * sonst wird der mit createTab() definierte Tabulator gesucht.
     * 
     * @param pKey
     * @return Tabulator Position
     */
    public static int getTab(String pKey) {
        int pos = 0;

        try {
            // A numeric key is read as a percentage of the page width, e.g. width 500 and "25"
            // give 125. Non-numeric keys fall to 0 here and are then looked up in mTabs.
            pos = (int) (mPageWidth * Integer.parseInt(pKey) / 100.0);
        } catch (NumberFormatException nfe) {
            pos = 0;
        }

        // The map is consulted only when the percentage gives 0. A numeric key stored with
        // createTab(String, int) is therefore ignored unless its percentage rounds down to 0.
        if ((pos == 0)
            && mTabs.containsKey(pKey))
            pos = mTabs.get(pKey).intValue();

        return pos;
    }


    /**
     * Gibt die Position in Inch oder Pixel von pTabeValue zurueck.
     * 
     * @param pTabeValue
     * @return Tabulator Position
     */
    public static int getTab(int pTabeValue) {
        return (int) (mPageWidth * pTabeValue / 100.0);
    }


    /**
     * Setzt die Groesse der Tabulatoren. Der Standard betraegt 50.
     * 
     * @param pTabSize
     */
    public static void setTabSize(int pTabSize) {
        mTabSize = pTabSize;
    }


    /**
     * Fuehrt einen TAB-Sprung von aenlich dem im Texteditor durch.
     * 
     * @return Neue Position.
     */
    public static int tab() {
        // Jumps to the next multiple of mTabSize strictly to the right. With mTabSize 50, X 0 goes
        // to 50, 73 to 100 and 100 to 150. A tab size of 0 throws ArithmeticException.
        mXPos = mTabSize * (mXPos / mTabSize + 1);
        return mXPos;
    }


    /**
     * Findet die Tabulator Position von pTab und setzt den Cursor dorthin.
     * 
     * @param pTab Der Tabulator Schlüssel
     * @return Tabulator Position
     */
    public static int tab(String pTab) {
        mXPos = getTab(pTab);
        return mXPos;
    }


    /**
     * Setzt den Cursor auf Position pTab und liefert diese auch zurueck.
     * 
     * @param pTab
     * @return Tabulator Position
     */
    public static int tab(int pTab) {
        mXPos = getTab(pTab);
        return mXPos;
    }


    /**
     * Schreibt pText auf das Graphics Object an der Stelle (mXPos, mYPos).
     * mYPos ist fixiert, gedruckt wird in einer Zeile.
     * Bei der Methode print() mit String-Parameter wird kein Zeilenvorschub durchgefuehrt
     * 
     * @param pText
     * @return Anzahl gedruckter Zeilen (kein NL)
     */
    public static int print(String pText) {
        int lines = 0;

        if (pText != null) {
            // Wrapping happens only for fixed-width fonts; setFont() leaves mCharPerLine at 0 for
            // proportional fonts. Each wrapped piece holds mCharPerLine - 1 characters. Example:
            // with mCharPerLine 10, a 25-character text gives pieces of 9, 9 and 7 and returns 3.
            while ((pText.length() > mCharPerLine)
                   && (mCharPerLine > 0)) {
                // Zeilenumbruch
                mG2.drawString(pText.substring(0, mCharPerLine - 1), mXPos, mYPos);
                // newLine() resets X to 0, so continuation lines start at the left edge, not at
                // the original tab.
                newLine();
                pText = pText.substring(mCharPerLine - 1);
                lines++;
            }
            // The last piece is drawn without a line feed, and mXPos is not advanced past the
            // text.
            mG2.drawString(pText, mXPos, mYPos);
            lines++;
        }

        return lines;
    }


    /**
     * Aehnlich wie die Methode print(String pText), nur mit den
     * Konstanten <code>ORIENTATION_LEFT, ORIENTATION_CENTER, ORIENTATION_RIGHT</code>
     * der aktuelle Font wird in Betracht gezogen.
     * 
     * @param pText String der gedruckt werden soll.
     * @param pOrientation Einstellung nach welcher Seite die Zentrierung geht.
     */
    public static void print(String pText, byte pOrientation) {
        if (pText != null
            && pText.length() > 0) {
            // Uses the current font of mG2, so setFont() must come before this call for the width
            // to match what is drawn.
            TextLayout layout = new TextLayout(pText, mG2.getFont(), mContext);

            // The compound assignment narrows the float result back into the int cursor. The
            // cursor stays at the shifted start afterwards.
            if (pOrientation == ORIENTATION_CENTER)
                mXPos -= layout.getAdvance() / (float) 2;
            else if (pOrientation == ORIENTATION_RIGHT)
                mXPos -= layout.getAdvance();
            print(pText);
        }
    }


    /**
     * Setzt den Cursor auf pPosition und druckt pText.
     * 
     * @param pText
     * @param pPosition
     * @return Anzahl gedruckter Zeilen (kein NL)
     */
    public static int print(String pText, int pPosition) {
        mXPos = pPosition;
        return print(pText);
    }


    /**
     * Druckt einen formatierten String in der APrintTable Tabelle
     * 
     * @param pStringValue Ein Stringwert
     * @param pFormat Das Formatieren String
     * @param pRow Die Zeilennummer
     * @param pCol Die Spaltennummer
     */
    public static void print(String pStringValue, String pFormat, int pRow, int pCol) {
        print(String.format(pFormat, pStringValue), pRow, pCol, ORIENTATION_LEFT);
    }


    /**
     * Druckt einen formatierten Integer in der APrintTable Tabelle
     * 
     * @param pIntergerValue Ein Integerwert
     * @param pFormat Das Formatieren String
     * @param pRow Die Zeilennummer
     * @param pCol Die Spaltennummer
     */
    public static void print(int pIntergerValue, String pFormat, int pRow, int pCol) {
        print(String.format(pFormat, pIntergerValue), pRow, pCol, ORIENTATION_LEFT);
    }


    /**
     * Druckt einen formatierten Double in der APrintTable Tabelle
     * 
     * @param pDoubleValue Ein Doublewert
     * @param pFormat Das Formatieren String
     * @param pRow Die Zeilennummer
     * @param pCol Die Spaltennummer
     */
    public static void print(double pDoubleValue, String pFormat, int pRow, int pCol) {
        print(String.format(pFormat, pDoubleValue), pRow, pCol, ORIENTATION_LEFT);
    }


    /**
     * Druckt einen Text in der APrintTable Tabelle
     * 
     * @param pText Der Text
     * @param pRow Die Zeilennummer
     * @param pCol Die Spaltennummer
     */
    public static void print(String pText, int pRow, int pCol) {
        print(pText, pRow, pCol, ORIENTATION_LEFT);
    }


    /**
     * Druckt einen ganzen ATextarea Object innerhalb der
     * APrintTable Tabelle
     * 
     * @param pTextArea Das ATextarea Object
     * @param pRow Die Zeilenummer
     * @param pCol Die Spaltennummer
     */
    public static void print(ATextArea pTextArea, int pRow, int pCol) {
        int lines = pTextArea.size();

        for (int ii = 0; ii < lines; ii++) {
            print(pTextArea.getText(ii), pRow, pCol, ORIENTATION_LEFT);
            pRow++;
        }
    }


    /**
     * Genau gleich wie die restlichen print()-Methoden mit APrintTable, nur
     * wichtig ist, dass man das Orientation Pro Spalte oder sogar pro
     * einzelne Zelle anpassen kann.
     * 
     * @param pText
     * @param pRow Die Zeilennummer
     * @param pCol Die Spaltennummer
     * @param pOrientation Die Textausrichtung
     */
    public static void print(String pText, int pRow, int pCol, byte pOrientation) {
        if (pText != null
            && pText.length() > 0) {
            double xOffset = 0;

            // LEFT needs no layout, so the measuring is skipped for it.
            if (pOrientation != ORIENTATION_LEFT) {
                TextLayout layout = new TextLayout(pText, mG2.getFont(), mContext);
                if (pOrientation == ORIENTATION_CENTER)
                    xOffset = layout.getAdvance() / 2.0;
                else if (pOrientation == ORIENTATION_RIGHT)
                    xOffset = layout.getAdvance();
            }

            // Cells have 5 units of left padding, and row pRow has its baseline at mTableYPos +
            // pRow * mRowHeight. For CENTER and RIGHT the anchor is the padded left edge of column
            // pCol, so the text extends to the left of it. Example: table X 0, column width 100
            // and pCol 2 give x = 205 for LEFT.
            mG2.drawString(pText, (int) (mTableXPos + 5 + pCol * mColumnWidth - xOffset), (int) (mTableYPos + pRow * mRowHeight));
        }
    }


    /**
     * Druckt pText an der Tabulatorposition pTab
     * 
     * @param pText
     * @param pTab
     * @return Anzahl gedruckter Zeilen (kein NL)
     */
    public static int print(String pText, String pTab) {
        mXPos = getTab(pTab);
        return print(pText);
    }


    /**
     * Aehnlich wie die Methode print(String pText, String pTab), nur mit den
     * Konstanten <code>ORIENTATION_LEFT, ORIENTATION_CENTER, ORIENTATION_RIGHT</code>
     * der aktuelle Font wird in Betracht gezogen.
     * 
     * @param pText
     * @param pTab
     * @param pOrientation Einstellung nach welcher Seite die Zentrierung geht.
     */
    public static void print(String pText, String pTab, byte pOrientation) {
        mXPos = getTab(pTab);
        print(pText, pOrientation);
    }


    /**
     * Schreibt pTextKey in einer Zeile (ohne Zeilenvorschub) auf das Graphics Object.
     * 
     * @see print(String)
     * 
     * @param pTextKey Schlüssel in der Textresource.
     */
    public static int trPrint(String pTextKey) {
        return print(ATextResource.getText(pTextKey));
    }


    /**
     * print mit Ressource und Tabulator
     * 
     * @param pTextKey
     * @param pTab
     * @return Anzahl gedruckter Zeilen (kein NL)
     */
    public static int trPrint(String pTextKey, String pTab) {
        return print(ATextResource.getText(pTextKey), pTab);
    }


    /**
     * Druckt den formatierten Text aus der Ressource an der Tabulatorposition pTab
     * 
     * @param pTextKey
     * @param pTab
     * @param pArgs
     * @return Anzahl gedruckter Zeilen (kein NL)
     */
    public static int trPrint(String pTextKey, String pTab, Object... pArgs) {
        return print(String.format(ATextResource.getText(pTextKey), pArgs), pTab);
    }


    /**
     * Druckt einen Text der aus der Ressource entnommen wird
     * mit der APrintTable Tabelle
     * 
     * @param pTextKey Der Schlüssel der Ressource
     * @param pRow Die Zeilennummer
     * @param pCol Die Spaltennummer
     */
    public static void trPrint(String pTextKey, int pRow, int pCol) {
        print(ATextResource.getText(pTextKey), pRow, pCol);
    }


    /**
     * Aehnlich wie die Methode trPrint(String pTextKey, int pRow, int pCol), nur mit den
     * Konstanten <code>ORIENTATION_LEFT, ORIENTATION_CENTER, ORIENTATION_RIGHT</code>
     * der aktuelle Font wird in Betracht gezogen.
     * 
     * @param pTextKey Der Schlüssel der Ressource
     * @param pRow Die Zeilennummer
     * @param pCol Die Spaltennummer
     * @param pOrientation Einstellung nach welcher Seite die Zentrierung geht.
     */
    public static void trPrint(String pTextKey, int pRow, int pCol, byte pOrientation) {
        print(ATextResource.getText(pTextKey), pRow, pCol, pOrientation);
    }


    /**
     * Aehnlich wie die Methode trPrint(String pTextKey, String pTab), nur mit den
     * Konstanten <code>ORIENTATION_LEFT, ORIENTATION_CENTER, ORIENTATION_RIGHT</code>
     * der aktuelle Font wird in Betracht gezogen.
     * 
     * @param pTextKey
     * @param pTab
     * @param pOrientation Einstellung nach welcher Seite die Zentrierung geht.
     */
    public static void trPrint(String pTextKey, String pTab, byte pOrientation) {
        print(ATextResource.getText(pTextKey), pTab, pOrientation);
    }


    /**
     * Ruft printUL(String, String) mit Text aus der Ressource auf
     * 
     * @param pTextKey
     * @param pTab
     */
    public static void trPrintUL(String pTextKey, String pTab) {
        printUL(ATextResource.getText(pTextKey), pTab);
    }


    /**
     * Wie print(String, String), zeichnet zusaetzlich aber noch eine
     * Linie unter der Ausgabe. Die Linie wird durchweg 0.5 Einheiten dick sein.
     * 
     * @param pText
     * @param pTab
     */
    public static void printUL(String pText, String pTab) {
        if (pText != null
            && pText.length() > 0) {
            mXPos = getTab(pTab);
            // This overwrites the shared mLayout. drawImage() and beginFooter() later read their
            // ascent and leading from it.
            mLayout = new TextLayout(pText, mG2.getFont(), mContext);

            // The cursor is not moved past the text. The stroke stays at LINE_05 for whatever is
            // drawn next.
            mG2.drawString(pText, getTab(pTab), mYPos);
            mG2.setStroke(LINE_05);
            // The underline sits one descent below the baseline and spans exactly the advance of
            // the text.
            mG2.drawLine(mXPos, (int) (mYPos + mLayout.getDescent()), (int) (mXPos + mLayout.getAdvance()), (int) (mYPos + mLayout.getDescent()));
        }
    }


    /**
     * Schreibt einen String und und macht anschliessend einen NL.
     * Dann wird ueber newLine() die X/Y Position des Cursors angepasst
     * 
     * @param pText
     */
    public static void println(String pText) {
        print(pText);
        newLine();
    }


    /**
     * Springt zum Tabulator pTab und ruft println(String) auf
     * 
     * @param pText
     * @param pTab
     */
    public static void println(String pText, String pTab) {
        tab(pTab);
        println(pText);
    }


    /**
     * Aehnlich wie die Methode println(String, String) nur mit den
     * Konstanten <code>ORIENTATION_LEFT, ORIENTATION_CENTER, ORIENTATION_RIGHT</code>
     * der aktuelle Font wird in Betracht gezogen.
     * 
     * @param pText
     * @param pTab
     * @param pOrientation Einstellung nach welcher Seite die Zentrierung geht.
     */
    public static void println(String pText, String pTab, byte pOrientation) {
        print(pText, pTab, pOrientation);
        newLine();
    }


    /**
     * Springt auf den Anfang der neuen Zeile und setzt somit
     * die X und Y Position neu um eins vor.
     *
     */
    public static void newLine() {
        newLine(1);
    }


    /**
     * Springt um pLineMultiplier Zeilenhoehen vor und setzt X auf den Zeilenanfang
     * 
     * @param pLineMultiplier
     */
    public static void newLine(double pLineMultiplier) {
        mYPos += mLinePitch * pLineMultiplier;
        mXPos = 0;
    }


    /**
     * Wechselt auf eine neue Seite und setzt so alles auf 0.
     * 
     * @return Gibt die eigentlich Seite zurueck
     */
    public static int newPage() {
        mXPos = 0;
        mYPos = 0;
        mPageCount++;
        return mPageCount;
    }


    /**
     * Wesentlich laengerer Befehl als mit g z.B. setzen,
     * aber fehlerunfaelliger und einfacher anzuwenden ist folgende Methode.
     * 
     * @param pColor
     */
    public static void setColor(Color pColor) {
        mG2.setColor(pColor);
    }


    /**
     * Wesentlich laengerer Befehl als mit g z.B. setzen,
     * aber fehlerunfaelliger und einfacher anzuwenden ist folgende Methode.
     * 
     * @param pFont
     */
    public static void setFont(Font pFont) {
        setFont(pFont, -1);
    }


    /**
     * Wesentlich laengerer Befehl als mit g z.B. setzen,
     * aber fehlerunfaelliger und einfacher anzuwenden ist folgende Methode.
     * 
     * @param pFont
     * @param pLinePitch
     */
    public static void setFont(Font pFont, double pLinePitch) {
        mG2.setFont(pFont);

        try {
            String testString = "ABCDEFGHIKLMNOPQRSTUVWXYZ";
            mLayout = new TextLayout(testString, pFont, mContext);
            // -1 is the marker for "derive the pitch from the font". Any other value, including 0,
            // is taken literally.
            if (pLinePitch == -1)
                mLinePitch = mLayout.getAscent() + mLayout.getDescent() + mLayout.getLeading();
            else
                mLinePitch = pLinePitch;

            // Equal advances of a wide-letter sample and a narrow-letter sample signal a
            // fixed-width font. This only holds if both samples have the same number of
            // characters.
            TextLayout tmpLayout = new TextLayout("ilililililililililililili", pFont, mContext);
            if (mLayout.getAdvance() == tmpLayout.getAdvance())
                mCharPerLine = (int) (mPageWidth / (mLayout.getAdvance() / (float) mLayout.getCharacterCount()));
            else
                mCharPerLine = 0;
        } catch (NullPointerException nex) {
            // The exception is only logged. mLinePitch and mCharPerLine then keep their previous
            // values.
            System.err.println("NullPointerException in APrint.setFont()");
        }
    }


    /**
     * Verschiebt die Y-Koordinate
     * 
     * @param pStep Wert, um den die Y-Koordinate des Cursors verschoben wird
     */
    public static void setLineCursor(int pStep) {
        mYPos += pStep;
    }


    /**
     * Liefert die aktuelle Seitenzahl des Dokuments
     * 
     * @return Seitenzahl
     */
    public static int getPageCount() {
        return mPageCount;
    }


    /**
     * Erzeugt eine APrintTable Tabelle mit Rows=0 und Columns=pColumns
     * und die Rows wird dann automatisch berechnet.
     * Der Cursor wird anschliessend rechts-unten des Tabelleblocks platziert.
     * 
     * @param pColumns
     * @return Anzahl Zeilen der Tabelle
     */
    public static int makeTable(int pColumns) {
        return makeTable(0, pColumns);
    }


    /**
     * Erzeugt eine APrintTable Tabelle
     * Der Cursor wird anschliessend rechts-unten des Tabelleblocks platziert.
     * 
     * @param pRows
     * @param pColumns
     * @return Anzahl Zeilen der Tabelle
     */
    public static int makeTable(int pRows, int pColumns) {
        // The table is anchored at the current cursor. Columns divide the whole page width,
        // whatever the starting X.
        mTableXPos = mXPos;
        mTableYPos = mYPos;

        mColumns = pColumns;
        mColumnWidth = mPageWidth / mColumns;

        // A null mLayout means no font has been measured yet. setFont() supplies the line pitch
        // the row height depends on.
        if (mLayout == null || mLinePitch == 0)
            setFont(mG2.getFont());
        // Row height is 1.5 line pitches, truncated. Example: pitch 12 gives 18.
        mRowHeight = (int) (1.5 * mLinePitch);

        // Zero or negative rows mean "fill the remaining space". Example: getRestSize() 300 and
        // row height 18 give 16 rows.
        if (pRows > 0)
            mRows = pRows;
        else
            mRows = (int) (getRestSize() / mRowHeight);

        // The cursor ends at the bottom-right corner of the table block.
        mXPos = mTableXPos + (int) (mColumns * mColumnWidth);
        mYPos = mTableYPos + (int) (mRows * mRowHeight);

        return mRows;
    }


    /**
     * Liefert die Maximale Anzahl Zeilen zurueck die moeglich waeren in einer Tabelle.
     * 
     * @return Anzahl moeglicher Tabellenzeilen;
     */
    public static int getTableSize() {
        if (mLayout == null || mLinePitch == 0)
            setFont(mG2.getFont());

        // Same row height formula as makeTable(), so this count matches what makeTable(pColumns)
        // would produce.
        int rowHeight =  (int) (1.5 * mLinePitch);
        
        return getRestSize() / rowHeight;
    }


    /**
     * Zeichnet APrintTable Tabelle (angefaengt vom letzten drawTable
     * mit Strichstaerke pLineStyle
     *
     * Beispiel: drawTable( 0, 0, 1, 1 );
     * 
     * Gibt einen 1x1-Rahmen um die erste Zelle
     * 
     * @param pRow Zeilennummer
     * @param pColumn Spaltennummer
     * @param pWidth Breite
     * @param pHeight Anzahl Zeilen
     * @param pLineStyle Strichstaerke
     */
    public static void drawTable(int pRow, int pColumn, int pWidth, int pHeight, int pLineStyle) {
        // The previous stroke is restored after drawing, so the chosen line style does not leak.
        // Any other style value keeps the current stroke.
        Stroke oldStroke = mG2.getStroke();
        if (pLineStyle == LINE_STYLE_PLAIN)
            mG2.setStroke(LINE_05); // LINEPLAIN
        else if (pLineStyle == LINE_STYLE_BOLD)
            mG2.setStroke(LINE_BOLD); // LINEBOLD
        drawTable(pRow, pColumn, pWidth, pHeight);
        mG2.setStroke(oldStroke);
    }


    /**
     * Zeichnet eine APrintTable Tabelle angefaengt vom letzten drawTable
     *
     * Beispiel: drawTable( 0, 0, 1, 1 );
     * 
     * Gibt einen 1x1-Rahmen um die erste Zelle
     * 
     * @param pRow Zeilennummer
     * @param pColumn Spaltennummer
     * @param pWidth Breite
     * @param pHeight Anzahl Zeilen
     */
    public static void drawTable(int pRow, int pColumn, int pWidth, int pHeight) {
        // A cell frame starts one line pitch above the row baseline used by print(..., pRow,
        // pCol), so the text of row 0 sits inside the first cell.
        mG2.drawRect((int) (mTableXPos + pColumn * mColumnWidth), (int) (mTableYPos - mLinePitch + pRow * mRowHeight),
        (int) (pWidth * mColumnWidth), (int) (pHeight * mRowHeight) );
    }


    /**
     * Zeichnet einen Rahmen um die ganze Tabelle
     */
    public static void drawTable() {
        mG2.drawRect(mTableXPos, (int) (mTableYPos - mLinePitch),
                (int) (mColumns * mColumnWidth), (int) (mRows * mRowHeight) );
    }


    /**
     * Zeichnet ein Rechteck und veraendert dabei die aktuelle XPos
     * 
     * @param pTab Tab wo es anfaengt
     * @param pWidth Die Breite
     * @param pLines Die Hoehe
     * @param pOrientation Die Orientation
     * @param pLineStyle Der Jeweilige Stil
     */
    public static void drawBox(String pTab, int pWidth, int pLines, byte pOrientation, int pLineStyle) {
        mXPos = getTab(pTab);
        if (pOrientation == ORIENTATION_CENTER)
            mXPos -= pWidth / 2.0;
        else if (pOrientation == ORIENTATION_RIGHT)
            mXPos -= pWidth;

        Stroke oldStroke = mG2.getStroke();
        if (pLineStyle == LINE_STYLE_PLAIN)
            mG2.setStroke(LINE_05); // LINEPLAIN
        else if (pLineStyle == LINE_STYLE_BOLD)
            mG2.setStroke(LINE_BOLD); // LINEBOLD

        // The box top lies 0.75 line pitches above the baseline and spans pLines line pitches.
        // Example: pitch 12 and 2 lines give a top at Y - 9 and a height of 24.
        mG2.drawRect(mXPos, (int) (mYPos - 0.75 * mLinePitch), pWidth, (int) (mLinePitch * pLines));
        mG2.setStroke(oldStroke);
    }


    /**
     * Fuellt ein Rechteck aus [Breite] x [Hoehe] Zellen ab der Zelle pRow/pColumn
     * mit pColor und zeichnet einen Rahmen darum.
     * 
     * @param pRow
     * @param pColumn
     * @param pWidth
     * @param pHeight
     * @param pColor
     */
    public static void fillTable(int pRow, int pColumn, int pWidth, int pHeight, Color pColor) {
        int x = (int) (mTableXPos + pColumn * mColumnWidth);
        int y = (int) (mTableYPos - mLinePitch + pRow * mRowHeight);
        int w = (int) (pWidth * mColumnWidth);
        int h = (int) (pHeight * mRowHeight);

        // The fill uses pColor, then the color is restored before the frame. The border is
        // therefore drawn on top in the previous color.
        Color saveColor = mG2.getColor();
        mG2.setColor(pColor);

        mG2.fillRect(x, y, w, h);

        mG2.setColor(saveColor);

        mG2.drawRect(x, y, w, h);
    }


    /**
     * Zeichnet eine horizontale Linie ueber die ganze Seitenbreite
     *
     */
    public static void drawLine() {
        // The line runs half a line pitch above the baseline, between the previous line and the
        // current one.
        mG2.drawLine(0, mYPos - (int) (mLinePitch / 2.0), (int) mPageWidth, mYPos - (int) (mLinePitch / 2.0));
    }


    /**
     * Zeichnet Bild an der Stelle wo mYPos ist.
     * 
     * @param pBufferedImage
     */
    public static void drawImage(BufferedImage pBufferedImage) {
        // mLayout must be set, e.g. by setFont(), or this throws NullPointerException. The image
        // top lies half an ascent above the baseline.
        mG2.drawImage(pBufferedImage, mXPos, (int) (mYPos - mLayout.getAscent() / 2.0f), null);
    }


    /**
     * Laesst ein Bild mit einer Skalierungsfaktor
     * an der Stelle wo mYPos ist erscheinen
     * 
     * @param pBufferedImage
     * @param pScale
     */
    public static void drawImage(BufferedImage pBufferedImage, double pScale) {
        // Coordinates are divided by the scale so the image lands at the unscaled cursor. The
        // inverse scale afterwards restores the transform, up to rounding.
        mG2.scale(pScale, pScale);

        mG2.drawImage(pBufferedImage, (int) (mXPos / pScale), (int) (mYPos / pScale), null);

        mG2.scale(1.0 / pScale, 1.0 / pScale);
    }


    /**
     * Zeichnet ein Image einer [Breite] x [Hoehe] Anzahl
     * Zellen an dieser Position pRow und Column
     * 
     * @param pImageID
     * @param pRow
     * @param pCol
     * @param pWidth
     * @param pHeight
     */
    public static void drawImage(int pImageID, int pRow, int pCol, int pWidth, int pHeight) {
        BufferedImage bImage = (BufferedImage) mImagePool.getImage(pImageID);
        if (bImage != null) {
            int imageHeight = bImage.getHeight();
            int imageWidth = bImage.getWidth();

            // Fits the image into the block of pWidth x pHeight cells without ever enlarging it.
            // Example: two 100-wide columns and a 400x100 image give scale 0.5.
            double scale = mColumnWidth * pWidth / imageWidth;

            if (scale > 1.0f)
                scale = 1.0f;

            // Then shrinks further to fit the height. Continuing the example with a row height of
            // 18 and 2 rows: 100 * 0.5 = 50 > 36, so the scale becomes 0.36.
            if (scale * imageHeight > mRowHeight * pHeight) {
                scale = mRowHeight * pHeight / imageHeight;
            }

            // Centers the scaled image in the block, using the same top edge as the cell frames.
            // In the example the width is 144, so the offset is (200 - 144) / 2 = 28.
            double xPos = mTableXPos + pCol * mColumnWidth + (mColumnWidth * pWidth - imageWidth * scale) / 2;
            double yPos = mTableYPos - mLinePitch + pRow * mRowHeight + (mRowHeight * pHeight - imageHeight * scale) / 2;

            // Translate first, then scale, so the image is drawn at 0,0 in scaled space. The two
            // steps are undone in reverse order below.
            mG2.translate(xPos, yPos);
            mG2.scale(scale, scale);

            mG2.drawImage(bImage, 0, 0, null);

            mG2.scale(1 / scale, 1 / scale);
            mG2.translate(-xPos, -yPos);
        }
    }


    /**
     * Zeichnet Bild an der Stelle wo mYPos ist
     * 
     * @param pImageID
     */
    public static void drawImage(int pImageID) {
        Image bImage = mImagePool.getImage(pImageID);
        if (bImage != null) {
            mG2.drawImage(bImage, mXPos, (int) (mYPos - mLayout.getAscent() / 2.0f), null);
        }
    }


    /**
     * Laesst einen Bild mit einer Skalierungsfaktor
     * an der Stelle wo mYPos ist erscheinen
     * 
     * @param pImageID
     * @param pScale
     */
    public static void drawImage(int pImageID, double pScale) {
        Image bImage = mImagePool.getImage(pImageID);
        if (bImage != null) {
            mG2.scale(pScale, pScale);

            mG2.drawImage(bImage, (int) (mXPos / pScale), (int) (mYPos / pScale), null);

            mG2.scale(1 / pScale, 1 / pScale);
        }
    }


    /**
     * Zeichnet Bild mit einer Skalierungsfaktor in der Tabellenzelle pRow/pCol
     * 
     * @param pImageID
     * @param pRow
     * @param pCol
     * @param pScale
     */
    public static void drawImage(int pImageID, int pRow, int pCol, double pScale) {
        Image bImage = mImagePool.getImage(pImageID);
        if (bImage != null) {
            mG2.scale(pScale, pScale);

            // The image top lies half a row above the baseline of pRow, i.e. at (pRow - 0.5) *
            // mRowHeight below the table origin. Example: row 1 and row height 18 give 9.
            mG2.drawImage(bImage, (int) ((mTableXPos + 5 + pCol * mColumnWidth) / pScale), (int) ((mTableYPos + (2 * pRow - 1) * mRowHeight / 2.0) / pScale), null);

            mG2.scale(1 / pScale, 1 / pScale);
        }
    }


    /**
     * Setzt [Breite] x [Hoehe] Anzahl Zellen an dieser Position pRow und Column
     * als Zeichenbereich, dabei wird dann der Clip-Bereich verwendet. Dabei muss darauf
     * geachtet werden, dass zum Schluss zum normalen eigentlich Clip Bereich mit der Methode
     * resetPrintRegion() zurueckgeschaltet wird.
     * 
     * @param pRow
     * @param pColumn
     * @param pWidth
     * @param pHeight
     */
    public static void setPrintRegion(int pRow, int pColumn, int pWidth, int pHeight) {
        Rectangle region = new Rectangle((int) (mTableXPos + pColumn * mColumnWidth), (int) (mTableYPos - mLinePitch + pRow * mRowHeight),
        (int) (pWidth * mColumnWidth), (int) (pHeight * mRowHeight) );

        // Only one previous clip is kept. A second call before resetPrintRegion() overwrites it,
        // so nested regions cannot be unwound.
        mOldPrintRegion = mG2.getClip();

        // clip() intersects with the current clip, so the region can only shrink the drawable
        // area.
        mG2.clip(region);
    }


    /**
     * Setzt den Clip-Bereich wieder auf den Stand vor setPrintRegion() zurueck.
     */
    public static void resetPrintRegion() {
        mG2.setClip(mOldPrintRegion);
    }


    /**
     * Setzt den Fusszeilenbereich auf pLines Zeilen am Seitenende.
     * 
     * @param pLines
     */
    public static void beginFooter(int pLines) {
        mSaveYPos = mYPos;
        mXPos = 0;

        if (mLayout == null)
            mLayout = new TextLayout("Lj", mG2.getFont(), mContext);
        // The footer reserves pLines times (ascent + leading) of the current mLayout, without
        // descent. Example: page height 800, ascent 10, leading 2 and 3 lines give 764.
        mFooterStartPos = (int) (mPageHeight - pLines * (mLayout.getAscent() + mLayout.getLeading()));
        // mFooterStartPos stays set after endFooter(), so later space checks keep reserving the
        // footer.
        mYPos = mFooterStartPos;
    }


    /**
     * Beendet den mit beginFooter() begonnenen Fusszeilenbereich und setzt
     * den Cursor auf die vorher gespeicherte Y-Position zurueck.
     *
     */
    public static void endFooter() {
        mYPos = mSaveYPos;
        mXPos = 0;
    }


    /**
     * Liefert den freien Platz (in Pixel) auf dieser Seite
     * 
     * @return Differenz zwischen <var>mFooterStartPos</var> und
     * (<var>mYPos</var> + 2 Zeilenhoehen)
     */
    public static int getRestSize() {
        // Two line pitches are kept free above the footer. Example: footer 764, pitch 12 and Y 500
        // give 240.
        return mFooterStartPos - (int) (2 * mLinePitch) - mYPos;
    }


    /**
     * Liefert die Anzahl freie Zeilen (in normalen Zeilenhoehe) auf dieser Seite
     * 
     * @return Wie viele Zeilen bis zu <var>mFooterStartPos</var> abzueglich
     * 2 Zeilenhoehen noch frei sind
     */
    public static int getRestLines() {
        // Same reserve as getRestSize(), counted in lines. The example above gives 240 / 12 = 20.
        return (int) ((mFooterStartPos - 2 * mLinePitch - mYPos) / mLinePitch);
    }


    /**
     * Liefert die aktuelle X-Koordinate des Cursors
     * 
     * @return X-Koordinate
     */
    public static int getCursorXPos() {
        return mXPos;
    }


    /**
     * Setzt die aktuelle X-Koordinate des Cursors
     * 
     * @param pXPos X-Koordinate
     */
    public static void setCursorXPos(int pXPos) {
        mXPos = pXPos;
    }


    /**
     * Liefert die X-Koordinate des Cursors
     * 
     * @param pColumn
     * @return X-Koordinate
     */
    public static int getCursorXPos(int pColumn) {
        return (int) (mTableXPos + pColumn * mColumnWidth);
    }


    /**
     * Liefert die aktuelle Y-Koordinate des Cursors
     * 
     * @return Y-Koordinate
     */
    public static int getCursorYPos() {
        return mYPos;
    }


    /**
     * Setzt die aktuelle Y-Koordinate des Cursors
     * 
     * @param pYPos Y-Koordinate
     */
    public static void setCursorYPos(int pYPos) {
        mYPos = pYPos;
    }


    /**
     * Liefert die Y-Koordinate des Cursors
     * 
     * @param pRow
     * @return Y-Koordinate
     */
    public static int getCursorYPos(int pRow) {
        // Returns the top edge of row pRow as used by the cell frames, not the text baseline.
        return (int) (mTableYPos - mLinePitch + pRow * mRowHeight);
    }


    public static double getColumnWidth() {
        return mColumnWidth;
    }


    public static double getRowHeight() {
        return mRowHeight;
    }


    /**
     * Only this flag is synchronized; all other state is accessed without locking.
     */
    public static synchronized void setPrinted(boolean pIsPrinted) {
        mIsPrinted = pIsPrinted;
    }


    public static synchronized boolean isPrinted() {
        return mIsPrinted;
    }


    /**
     * Erzeugt einen Fax-Briefkopf der Sender und Empfänger
     * enthaelt und zeigt dazu ein Fax-Symbol an.
     * 
     * @param pAddressFrom
     * @param pAddressTo
     */
    public static void createFaxHeader(AAddress pAddressFrom, AAddress pAddressTo) {
        createFaxHeader(pAddressFrom, pAddressTo, -1);
    }


    public static void createFaxHeader(AAddress pAddressFrom, AAddress pAddressTo, int pImageID) {
        // Fixed positions in page units. Any of them beyond the page width becomes 0 in
        // createTab().
        createTab("col1", 250);
        createTab("col2", 280);
        createTab("col3", 300);

        setFont(FONT_DIALOG_PLAIN_10);

        newLine();

        // A negative id selects the bundled fax icon. If it cannot be read, the IOException is
        // swallowed and the header is printed without an icon.
        if(pImageID >= 0)
            drawImage(pImageID, 0.4);
        else {
            try {
                BufferedImage bi = ImageIO.read(AConstants.class.getResource("icons/fax.gif"));
                drawImage(bi, 0.4);
            }catch(IOException ex) {}
        }

        newLine();

        if (pAddressFrom == null)
            newLine(6);
        else {
            println(pAddressFrom.getFirm(), "col2");
            // The sender's firm extension is printed only when it is non-empty. The recipient's
            // extension below is always printed, even as an empty line.
            if (pAddressFrom.getFirstFirmExtension().length() > 0)
                println(pAddressFrom.getFirstFirmExtension(), "col2");
            println(pAddressFrom.getAddress(), "col2");
            println(pAddressFrom.getZIP() + " " + pAddressFrom.getLocation(), "col2");
            print("Tel:", "col2");
            println(pAddressFrom.getPhone(), "col3");
            print("Fax:", "col2");
            println(pAddressFrom.getFax(), "col3");
        }
        newLine();

        trPrint("PRINT_FAX_VON", "col1");
        if (pAddressFrom != null) {
            // Stays null when both name and surname are empty. println(null) then draws nothing
            // but still advances a line.
            String expert = null;
            if (pAddressFrom.getName().length() > 0)
                expert = pAddressFrom.getName();
            if (pAddressFrom.getSurname().length() > 0)
                expert = (expert == null) ? pAddressFrom.getSurname() : expert + " " + pAddressFrom.getSurname();
            println(expert, "col2");
        }
        newLine(2);

        trPrint("PRINT_FAX_AN", "col1");
        if (pAddressTo == null)
            newLine(6);
        else {
            println(pAddressTo.getFirm(), "col2");
            println(pAddressTo.getFirstFirmExtension(), "col2");
            println(pAddressTo.getAddress(), "col2");
            println(pAddressTo.getZIP() + " " + pAddressTo.getLocation(), "col2");
            print("Tel:", "col2");
            println(pAddressTo.getPhone(), "col3");
            print("Fax:", "col2");
            println(pAddressTo.getFax(), "col3");
        }
    }
}
