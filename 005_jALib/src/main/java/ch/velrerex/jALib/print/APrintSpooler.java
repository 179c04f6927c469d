/*
 * Thread that collects ADocuments and prints them through one PrinterJob as a single Book.
 * printOut takes each document that has a normal page format in spool order. A document marked for
 * analysis is first run through the job in analyse mode to learn its page count. Each document is
 * then appended to the book, given a page-index correction equal to the pages appended before it,
 * and switched to print mode. After the user confirms the print dialog the book is printed, and
 * setPrinted wakes any thread blocked in waitUntilPrinted. Property changes reported by the wait
 * dialog cancel the job.
 */
package ch.velrerex.jALib.print;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.gui.AWaitDialog;

import java.awt.Component;
import java.awt.Frame;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * APrintSpooler collects documents and prints them together as one book.
 */
public class APrintSpooler extends Thread implements PropertyChangeListener {
    private Vector<ADocument> mPrintSpool = new Vector<>(50);
    /**
     * Running total of the page counts of documents already handled; each next document takes it
     * as its correction.
     */
    private int mDocumentPageIndexCorrection;
    private boolean mIsPrinted = false;
    /**
     * Kept separate from mIsPrinted so that a waiting thread can tell "finished but not printed"
     * from "not finished yet".
     */
    private boolean mPrintDone = false;
    private Component mParentComponent = null;
    private Book mBook = null;
    private PrinterJob mPrinterJob = null;

    private String mOriginalLanguage = null;

    // constructors
    public APrintSpooler() {
        mParentComponent = ALibGlobals.getFrame();
    }

    public APrintSpooler(final Component pParentComponent) {
        mParentComponent = pParentComponent;
    }

    public APrintSpooler(final Component pParentComponent, final Book pBook) {
        mParentComponent = pParentComponent;
        mBook = pBook;
    }

    /**
     * Empties the spool and resets the running correction, so this call starts a new spool before
     * any addNextDocument calls.
     */
    public void addFirstDocument(final ADocument pDocument) {
        mPrintSpool.clear();
        mDocumentPageIndexCorrection = 0;
        mPrintSpool.add(pDocument);
    }

    public void addNextDocument(final ADocument pDocument) {
        mPrintSpool.add(pDocument);
    }

    public void setOriginalLanguage(final String pLanguage) {
        mOriginalLanguage = pLanguage;
    }

    public void removeAll() {
        mPrintSpool.clear();
    }

    private synchronized void setPrinted(final boolean pIsPrinted) {
        mIsPrinted = pIsPrinted;
        mPrintDone = true;
        // The flags are set under the same lock that waitUntilPrinted waits on, so notify wakes a
        // waiter that sees the final result. The owning frame is then brought to the front.
        notify();

        if (mParentComponent != null) {
            Frame frame = mParentComponent instanceof Frame ? (Frame) mParentComponent : (Frame)SwingUtilities.getAncestorOfClass(Frame.class, mParentComponent);
            if (frame != null) {
                frame.toFront();
            }
        }
    }

    public boolean isPrinted() {
        return mIsPrinted;
    }

    /**
     * Blocks until setPrinted has run, then returns the result. An interrupt ends the wait early
     * and returns the current value of mIsPrinted.
     */
    public synchronized boolean waitUntilPrinted() {
        try {
            while (!mPrintDone) {
                wait();
            }
        } catch (InterruptedException ie) {
        }
        return mIsPrinted;
    }

    public void printOut() {
        try {
            mIsPrinted = false;
            mPrintDone = false;
            boolean docPrinted = false;

            mPrinterJob = PrinterJob.getPrinterJob();
            ADocument document = null;
            PageFormat pageFormat = null;
            int spoolSize = mPrintSpool.size();

            // The wait dialog appears only for more than three documents; for example, four
            // documents show it and three do not.
            if (spoolSize > 3 && mParentComponent != null) {
                final AWaitDialog waitDialog = AWaitDialog.showDialog(mParentComponent, "MESSAGE_WAIT_WHILE_ANALYSING");
                waitDialog.setPropertyChangeListener(this);
            }

            for (int ii = 0; ii < spoolSize; ii++) {
                document = mPrintSpool.get(ii);
                pageFormat = document.getPageFormat();

                if (pageFormat instanceof ASpecialPageFormat) {
                    System.out.println("APrintSpooler():special page format");
                } else {
                    if (mBook == null) {
                        mBook = new Book();
                    }

                    // During this print call the document only stores its page count, which is
                    // then used as the number of pages appended.
                    if (document.analyseIt()) {
                        // Mode, Analyze the whole document
                        document.setPrintMode(APrint.ANALYSE_DOCUMENT);
                        mPrinterJob.setPrintable(document, pageFormat);
                        mPrinterJob.print();
                        mBook.append(document, pageFormat, document.getNumberOfPages());
                    } else {
                        // Mode, Analyze page by page
                        mBook.append(document, pageFormat, 1);
                    }

                    document.setPageIndexCorrection(mDocumentPageIndexCorrection);

                    // Mode, Print the whole document
                    document.setPrintMode(APrint.PRINT_DOCUMENT);
                    // For example, documents with 2 and 3 pages get corrections 0 and 2, and the
                    // total becomes 5.
                    mDocumentPageIndexCorrection += document.getNumberOfPages();
                }
            }

            // A cancel during analysis reports the spool as not printed and returns here.
            if (AWaitDialog.isCanceled()) {
                setPrinted(false);
                return;
            } else {
                AWaitDialog.closeDialog();
            }

            // With an empty book the print dialog is skipped and the spool is reported as not
            // printed.
            if (mBook != null && mBook.getNumberOfPages() > 0) {
                try {
                    mPrinterJob.setPageable(mBook);
                    // If the user dismisses the print dialog, docPrinted stays false.
                    if (mPrinterJob.printDialog()) {
                        if (spoolSize > 3 && mParentComponent != null) {
                            AWaitDialog.showDialog(mParentComponent, "MESSAGE_WAIT_WHILE_PRINTING");
                        }
                        mPrinterJob.print();
                        docPrinted = true;
                    }
                } catch (Exception pex) {
                    AWaitDialog.closeDialog();
                    pex.printStackTrace();
                    setPrinted(false);
                    return;
                }
            }

            setPrinted(docPrinted);
            AWaitDialog.closeDialog();
        } catch (Exception ex) {
            AWaitDialog.closeDialog();
            ex.printStackTrace();
            setPrinted(false);
        }
    }

    public void run() {
        printOut();
        String currentLanguage = ATextResource.getLocale().getLanguage();
        // The language is reset only when printing left a different one in force.
        if (mOriginalLanguage != null && !currentLanguage.equals(mOriginalLanguage)) {
            ATextResource.setTextbundle(mOriginalLanguage, "");
        }
    }

    public void propertyChange(PropertyChangeEvent pEvent) {
        // Any property change from the wait dialog cancels the running printer job.
        mPrinterJob.cancel();
    }
}
