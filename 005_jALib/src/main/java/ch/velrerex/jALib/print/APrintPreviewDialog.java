/*
 * Preview dialog that shows an APrintPreviewCanvas in a scroll pane above a row of controls:
 * previous and next page buttons, a zoom choice, a language choice, Print and Cancel. Every
 * control sends both its actions and its key presses to this dialog, and doAction dispatches on
 * the source component, so Enter on a focused control acts like using it and Escape closes the
 * dialog. The language in force at construction is remembered. Closing restores it, and printing
 * hands it to an APrintSpooler thread, which restores it after printing if it changed. A document
 * must be set before the dialog is shown.
 */
package ch.velrerex.jALib.print;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.properties.util.ALibPropertiesKeys;
import ch.velrerex.jALib.swing.ADialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.Book;
import java.awt.print.PageFormat;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

/**
 * APrintPreviewDialog is a print preview dialog
 */
public class APrintPreviewDialog extends ADialog implements ActionListener, KeyListener {
    //Icon
    private final static Icon PREVIEW_ICON = new ImageIcon(AConstants.RESOURCE_CLASS
            .getResource("icons/preview.gif"));

    // private attributes
    private APrintPreviewCanvas mCanvas = new APrintPreviewCanvas();
    /**
     * Current zoom as a fraction, for example 1 for 100%.
     */
    private float mZoomFactor = 1;
    private JScrollPane mScrollPane = null;
    private JButton mNextButton = null, mPreviousButton = null, closeBut = null, printBut = null;
    private JComboBox mZoomComboBox = null;
    private JComboBox mLanguageComboBox = null;
    private Book mBook = null;
    /**
     * Language code read at construction and restored when the dialog closes.
     */
    private String mOriginalLanguage = null;

    // private constants
    private final String[] ZOOM_FACTORS = {
        "25%",
        "50%",
        "100%",
        "150%",
        "200%",
        "300%",
        "400%"
    };

    /**
     * Creates new APrintPreviewDialog
     *
     * @param pParent the parent frame of the dialog
     * @param pTitre  the title of the dialog
     */
    public APrintPreviewDialog(final Frame pParent, final String pTitre) {
        super(pParent, pTitre, PREVIEW_ICON);

        // Any setup failure is printed to the error stream and the constructor still returns.
        try {
            // This is read before initComponents because the language combo box selects it there.
            mOriginalLanguage = ATextResource.getLocale().getLanguage();
            addKeyListener(this);
            initComponents();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * initComponents
     */
    private void initComponents() throws Exception {
        final Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // The width is fixed at 620 and the height is 100 less than the screen, so a screen 1080
        // high gives 980.
        dim.setSize(620, dim.getHeight() - 100);

        mScrollPane = new JScrollPane();
        mScrollPane.setPreferredSize(dim);
        mScrollPane.setViewportView(mCanvas);
        mScrollPane.addKeyListener(this);

        final JPanel buttonPanel = new JPanel();

        mPreviousButton = new JButton(" < ");
        buttonPanel.add(mPreviousButton);
        mPreviousButton.addActionListener(this);
        mPreviousButton.addKeyListener(this);

        mNextButton = new JButton(" > ");
        buttonPanel.add(mNextButton);
        mNextButton.addActionListener(this);
        mNextButton.addKeyListener(this);

        mZoomComboBox = new JComboBox<>(ZOOM_FACTORS);
        buttonPanel.add(mZoomComboBox);
        mZoomComboBox.addActionListener(this);
        mZoomComboBox.addKeyListener(this);
        // The listener is registered first, so selecting 100% here fires an action event and
        // doAction sets the canvas zoom to 1 straight away.
        mZoomComboBox.setSelectedItem(ZOOM_FACTORS[2]);

        mLanguageComboBox = new JComboBox<>(ALibPropertiesKeys.LANGUAGES);
        buttonPanel.add(mLanguageComboBox);
        mLanguageComboBox.addActionListener(this);
        mLanguageComboBox.addKeyListener(this);
        mLanguageComboBox.setRenderer(new LanguageRenderer());
        // This also fires doAction, which reapplies the original language to the canvas.
        mLanguageComboBox.setSelectedItem(mOriginalLanguage);

        buttonPanel.add(Box.createHorizontalStrut(50));

        printBut = new JButton(ATextResource.getText("BUTTON_PRINT"));
        buttonPanel.add(printBut);
        printBut.addActionListener(this);
        printBut.addKeyListener(this);

        closeBut = new JButton(ATextResource.getText("BUTTON_CANCEL"));
        buttonPanel.add(closeBut);
        closeBut.addActionListener(this);
        closeBut.addKeyListener(this);

        final JPanel mainPanel = getMainPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(mScrollPane, BorderLayout.CENTER);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
    }

    /**
     * setDocument
     */
    public void setDocument(final ADocument pDocument) {
        mCanvas.setDocument(pDocument);
    }

    /**
     * closeDialog. Restores the original language and closes the dialog.
     */
    private void closeDialog() {
        // The language is restored before hiding, so texts shown elsewhere afterwards use it
        // again.
        ATextResource.setTextbundle(mOriginalLanguage, "");
        super.setVisible(false);
        dispose();
    }

    /**
     * setVisible
     *
     * @param pIsVisible boolean
     */
    public void setVisible(final boolean pIsVisible) {
        // Hiding is routed through closeDialog, so setVisible(false) from any caller also restores
        // the language and disposes the dialog.
        if (pIsVisible) {
            super.setVisible(pIsVisible);
        } else {
            closeDialog();
        }
    }

    /**
     * actionPerformed. Overwritten from the interface ActionListener.
     *
     * @param pEvent the action event
     */
    public void actionPerformed(ActionEvent pEvent) {
        doAction(pEvent.getSource());
    }

    /**
     * doAction. This method centralize all the actions performed by the components.
     * It is called by the actionPerformed and the keyPressed methods.
     *
     * @param pSource the component that triggered the action
     */
    public void doAction(final Object pSource) {
        if (pSource == mPreviousButton) {
            mCanvas.flipPage(-1);
        } else if (pSource == mNextButton) {
            mCanvas.flipPage(1);
        } else if (pSource == printBut) {
            APrintSpooler printSpooler = null;
            final PageFormat pageFormat = mCanvas.getPageFormat();

            // For a special page format, the spooler is given the document itself rather than the
            // canvas's book.
            if (pageFormat instanceof ASpecialPageFormat) {
                System.out.println("APrintPreviewDialog():special page format");
                printSpooler = new APrintSpooler(this);
                printSpooler.addFirstDocument(mCanvas.getDocument());
            } else {
                printSpooler = new APrintSpooler(this, mCanvas.getBook());
            }

            printSpooler.setOriginalLanguage(mOriginalLanguage);
            // Printing runs on the spooler's own thread. The dialog is hidden through
            // super.setVisible, which skips closeDialog, so the language is left for the spooler
            // to restore.
            printSpooler.start();
            super.setVisible(false);
            dispose();
        } else if (pSource == closeBut) {
            closeDialog();
        } else if (pSource == mZoomComboBox) {
            JComboBox comboBox = (JComboBox)pSource;
            String item = (String)comboBox.getSelectedItem();
            int index = item.indexOf("%");
            // For example, "150%" has its percent sign at index 3, so "150" is parsed and divided
            // by 100, giving 1.5.
            mZoomFactor = Float.parseFloat(item.substring(0, index)) / 100;
            mCanvas.setZoomFactor(mZoomFactor);
            mScrollPane.revalidate();
        } else if (pSource == mLanguageComboBox) {
            String language = (String)mLanguageComboBox.getSelectedItem();
            mCanvas.setPrintLanguage(language);
            mScrollPane.revalidate();
        }
    }

    /**
     * keyPressed
     *
     * @param pEvent KeyEvent
     */
    public void keyPressed(KeyEvent pEvent) {
        if (pEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
            closeDialog();
        } else if (pEvent.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter acts on the control that has focus; for example, Enter on the next button
            // flips one page forward.
            doAction(pEvent.getSource());
        }
    }

    /**
     * keyReleased
     *
     * @param pEvent KeyEvent
     */
    public void keyReleased(KeyEvent pEvent) {
    }

    /**
     * keyTyped
     *
     * @param pEvent KeyEvent
     */
    public void keyTyped(KeyEvent pEvent) {
    }

    /**
     * Shows each language code as the localized text stored under "LANGUAGE_" plus the code in
     * upper case, with selection colours.
     */
    class LanguageRenderer extends JLabel implements ListCellRenderer {
        public LanguageRenderer() {
            setOpaque(true);
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // A null value empties the reused label.
            if (value != null) {
                final String lang = value.toString().toUpperCase();
                setText(ATextResource.getText("LANGUAGE_" + lang));
            } else {
                setText("");
            }
            try {
                if (isSelected) {
                    setBackground(AConstants.COLOR_SELECTION_BACKGROUND);
                    setForeground(Color.WHITE);
                } else {
                    setBackground(list.getBackground());
                    setForeground(list.getForeground());
                }
            } catch (Exception ex) {
                // A failure while setting colours is ignored, so the label is still returned.
                ;
            }

            return this;
        }
    }
}
