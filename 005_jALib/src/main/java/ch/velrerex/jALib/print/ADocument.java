/*
 * Base for printable documents that work in two modes, chosen by the print mode field. In analyse
 * mode, each print call lets the subclass's createDocument draw, stores the page count it returns
 * and answers NO_SUCH_PAGE, so a printer job ends after that one call. In print mode, the job's
 * page index minus a correction offset selects the page the subclass draws, so several documents
 * can share one Book. Indexes outside the stored count are refused. Before either mode runs, the
 * page is filled white, framed in black and the origin is moved to the imageable area.
 */
package ch.velrerex.jALib.print;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

/**
 * ADocument implements Printable
 */
public abstract class ADocument implements Printable {

    private PageFormat mPageFormat = null;
    private int mNumberOfPages = 0;
    private boolean mAnalyseIt = false;
    private int mPageIndexCorrection = 0;
    private int mPrintMode = 0;

    @Override
    public int print(final Graphics pGraphics, final PageFormat pPageFormat, final int pPageIndex) throws PrinterException {
        final Graphics2D g2 = (Graphics2D) pGraphics;
        g2.setStroke(new BasicStroke(1));

        // set background
        final Rectangle2D page = new Rectangle2D.Double(0, 0, pPageFormat.getWidth(), pPageFormat.getHeight());
        g2.setColor(Color.white);
        g2.fill(page);
        g2.setColor(Color.black);
        g2.draw(page);

        // correction for the margins
        g2.translate(pPageFormat.getImageableX(), pPageFormat.getImageableY());
        // The drawing helpers are set up with the imageable size before the subclass draws, in
        // both modes.
        APrint.initDocument(pGraphics, pPageFormat.getImageableWidth(), pPageFormat.getImageableHeight());

        if (mPrintMode == APrint.ANALYSE_DOCUMENT) {
            // analyse mode: only count the pages, nothing is printed
            mNumberOfPages = createDocument(pPageIndex);
            pGraphics.dispose();
            return NO_SUCH_PAGE;
        } else {
            // The correction is the number of pages that come before this document in a shared
            // book. For example, with correction 3 and 4 pages, job index 5 draws page 2, while
            // job index 2 gives -1 and is refused.
            int pageNumber = pPageIndex - mPageIndexCorrection;
            if (0 <= pageNumber && pageNumber < mNumberOfPages) {
                createDocument(pageNumber);
                pGraphics.dispose();
                return PAGE_EXISTS;
            }
            // This is also reached once the job asks past the last page, which ends the job.
            return NO_SUCH_PAGE;
        }
    }

    /**
     * Draws the given page of the document.
     *
     * @param pPageIndex
     * @return the number of pages of the document
     */
    public abstract int createDocument(final int pPageIndex);

    public void setPageFormat(final PageFormat pPageFormat) {
        mPageFormat = pPageFormat;
    }

    public PageFormat getPageFormat() {
        return mPageFormat;
    }

    public void setNumberOfPages(final int pNumberOfPages) {
        mNumberOfPages = pNumberOfPages;
    }

    public int getNumberOfPages() {
        return mNumberOfPages;
    }

    public void setAnalyseIt(final boolean pAnalyseIt) {
        mAnalyseIt = pAnalyseIt;
    }

    public boolean analyseIt() {
        return mAnalyseIt;
    }

    public void setPrintMode(final int pPrintMode) {
        mPrintMode = pPrintMode;
    }

    public int getPrintMode() {
        return mPrintMode;
    }

    public void setPageIndexCorrection(final int pPageIndexCorrection) {
        mPageIndexCorrection = pPageIndexCorrection;
    }
}
