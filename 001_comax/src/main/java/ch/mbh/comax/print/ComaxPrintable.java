package ch.mbh.comax.print;

import ch.velrerex.jALib.print.ADocument;
import ch.mbh.comax.project.Position;
import ch.mbh.comax.util.ComaxConstants;

import java.awt.print.PageFormat;

/**
 * In dieser Klasse wird ein Druckdokument für die COMAX-Anwendung
 * implementiert.
 * 
 * @see PrintDocument
 */
public class ComaxPrintable extends ADocument
{

    private int mPrintOption;

    /**
     * Stays null unless the fourth constructor sets it; PrintDocument.create then falls back to
     * the global project node.
     */
    private Position mPosition = null;

    /**
     * Klassenkonstruktor
     */
    public ComaxPrintable()
    {
        // 50 is not a routine of its own: PrintDocument.create replaces it with the print option
        // stored in the program properties on every call.
        mPrintOption = ComaxConstants.ACTION_PRINT_CURRENT_DOCUMENT;
    }

    /**
     * Klassenkonstruktor
     * 
     * @param pPrintOption
     *            Art der Druckroutine (positiver Integerwert)
     */
    public ComaxPrintable(final int pPrintOption)
    {
        mPrintOption = pPrintOption;
    }

    /**
     * Klassenkonstruktor
     * 
     * @param pPrintOption
     *            Art der Druckroutine (positiver Integerwert)
     * @param pPageFormat
     *            PageFormat-Objekt
     * @param pAnalyseIt
     *            Seiten gleich beim Druckobjekterzeugen vorzaehlen ?
     */
    public ComaxPrintable(final int pPrintOption, final PageFormat pPageFormat,
            final boolean pAnalyseIt)
    {
        mPrintOption = pPrintOption;
        setPageFormat(pPageFormat);
        setAnalyseIt(pAnalyseIt);
    }

    /**
     * Klassenkonstruktor
     * 
     * @param pPosition
     *            Zeiger auf einen Positionsknoten
     * @param pPrintOption
     *            Art der Druckroutine (positiver Integerwert)
     * @param pPageFormat
     *            PageFormat-Objekt
     * @param pAnalyseIt
     *            Seiten gleich beim Druckobjekterzeugen vorzaehlen ?
     */
    public ComaxPrintable(final Position pPosition, final int pPrintOption,
            final PageFormat pPageFormat, final boolean pAnalyseIt)
    {
        mPosition = pPosition;
        mPrintOption = pPrintOption;
        setPageFormat(pPageFormat);
        setAnalyseIt(pAnalyseIt);
    }

    /**
     * Erzeugt das Dokument fuer den angegebenen Seitenindex.
     * 
     * @param pPageIndex
     *            Seitenindex
     * @return Anzahl der Seiten im Dokument
     */
    public int createDocument(final int pPageIndex)
    {
        // Returns the page count of the chosen routine; options 52 and 53, and any unknown option,
        // give 0 pages.
        return PrintDocument.create(mPosition, mPrintOption, getPrintMode(), pPageIndex);
    }

}
