/*
 * Swing panel that shows one page of an ADocument at a zoom factor. If no book was given, the
 * first paint runs the document once in analyse mode to get its page count. It then wraps the
 * document in a new Book with that many pages and switches the document to print mode. Every paint
 * after that draws the current page by calling the document's print method on a scaled copy of the
 * graphics. A document must be set before the first paint unless a book was set.
 */
package ch.velrerex.jALib.print;

import ch.velrerex.jALib.ATextResource;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;

import javax.swing.JPanel;

public class APrintPreviewCanvas extends JPanel {
    private Book mBook = null;
    private int mCurrentPage = 0;
    private float mZoomFactor = 1;
    private PageFormat mPageFormat = null;
    private ADocument mDocument = null;

    public APrintPreviewCanvas() {
    }

    public void paintComponent(final Graphics pG) {
        super.paintComponent(pG);
        final Graphics2D g2 = (Graphics2D) pG.create();

        if (mBook == null) {
            final PageFormat pageFormat = mDocument.getPageFormat();
            mBook = new Book();
            // Make some dummy calls, which will be thrown away during the printing
            APrint.initDocument(pG, pageFormat.getImageableWidth(), pageFormat.getImageableHeight());
            // analyse mode
            mDocument.setPrintMode(APrint.ANALYSE_DOCUMENT);

            final int pages = mDocument.createDocument(0);
            mDocument.setNumberOfPages(pages);

            // With zero pages the book stays empty and mPageFormat stays unset, so the document's
            // own format is used below.
            if (pages > 0) {
                mBook.append(mDocument, pageFormat, pages);
                mPageFormat = mBook.getPageFormat(mCurrentPage);
            }
            // print mode
            mDocument.setPrintMode(APrint.PRINT_DOCUMENT);
        }

        if (mPageFormat == null) {
            mPageFormat = mDocument.getPageFormat();
        }
        // The preferred size follows the zoom. For example, a page 595 points wide at zoom 0.5
        // asks for 297 pixels, because the cast truncates. revalidate lets the enclosing scroll
        // pane take up the new size.
        setPreferredSize(new Dimension((int) (mPageFormat.getWidth() * mZoomFactor), (int) (mPageFormat.getHeight() * mZoomFactor)));
        revalidate();

        g2.scale(mZoomFactor, mZoomFactor);
        try {
            if (mBook != null && mBook.getNumberOfPages() > 0) {
                // The current page is passed as the job's page index, so the document's page-index
                // correction applies here as it does in a real print job.
                final ADocument document = (ADocument) mBook.getPrintable(mCurrentPage);
                document.print(g2, mPageFormat, mCurrentPage);
            } else {
                System.err.println("paintComponent(PREVIEW): Cant't preview, NumberOfPages=" + mBook.getNumberOfPages());
            }
            g2.dispose();
        } catch (PrinterException pex) {
            System.err.println(pex);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void flipPage(final int pStep) {
        int newPage = mCurrentPage + pStep;
		// Steps that would leave the range 0 to pageCount-1 are ignored, so flipping past either
		// end leaves the view unchanged.
		if ((0 <= newPage) && (newPage < mBook.getNumberOfPages())) {
			mCurrentPage = newPage;
			repaint();
		}
    }

    public void setZoomFactor(final float pZoomFactor) {
        mZoomFactor = pZoomFactor;
        repaint();
    }

    public void setPrintLanguage(final String pLanguage) {
        // Switches the shared text bundle, so texts drawn on the next repaint come from the chosen
        // language. The change stays in force beyond this panel until it is set back.
        ATextResource.setTextbundle(pLanguage, "");
        repaint();
    }

    public void setBook(final Book pBook) {
        mBook = pBook;
        mPageFormat = mBook.getPageFormat(mCurrentPage);
    }

    public Book getBook() {
        return mBook;
    }

    public void setDocument(final ADocument pDocument) {
        mDocument = pDocument;
    }

    public ADocument getDocument() {
        return mDocument;
    }

    public PageFormat getPageFormat() {
        return mPageFormat;
    }
}
