package ch.mbh.comax.print;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.AOwner;
import ch.velrerex.jALib.address.AAddress;
import ch.velrerex.jALib.address.AAddressDB;
import ch.velrerex.jALib.print.APrint;
import ch.velrerex.jALib.print.APrintImagePool;
import ch.velrerex.jALib.print.APrintSpooler;
import ch.velrerex.jALib.project.gui.AProjectTreePanel;
import ch.mbh.comax.database.Database;
import ch.mbh.comax.project.Position;
import ch.mbh.comax.project.Project;
import ch.mbh.comax.properties.dao.ComaxProperties;
import ch.mbh.comax.util.ComaxConstants;
import ch.mbh.comax.util.ComaxGlobals;

import java.awt.Color;
import java.awt.print.PageFormat;
import java.util.Date;

/**
 * In dieser Hilfsklasse werden die Druckdokumente mit Kopf- und Fusszeilen
 * aufgebaut.
 * 
 * @see PrintStueckliste
 * @see APrint
 */

public class PrintDocument extends APrint
{

    private static final String PRINT_PROGRAMM_VERSION_KEY = "comax.print.header.version";

    private static final String PRINT_DATUM_KEY = "PRINT_DATUM";

    /** Zeiger auf die Programmeigenschaften */
    protected static ComaxProperties mProperties;

    /** Zeiger auf das Projekt */
    protected static Project mProject;

    /** Eigentuemerobjekt */
    protected static AOwner mOwner = null;

    /** Zeiger auf das Projektbaumobjekt */
    protected static AProjectTreePanel mProjectTreePanel;

    /** Allgemeiner Ausdruckmodus */
    protected static int mPrintMode;

    /** Aktuelles Seitenformat */
    private static PageFormat mPageFormat = null;

    // Für Kopfzeilen
    /** Unternehmeradresse */
    private static AAddress mContractorAddress = null;

    /** Lieferadresse */
    protected static AAddress mDeliveryAddress = null;

    /** Erste Herstelleradresse */
    private static AAddress mDradarenAddress1 = null;

    /** Zweite Herstelleradresse */
    private static AAddress mDradarenAddress2 = null;

    /**
     * Setzt den Standard Druckoptionen für die Druckdokumente
     */
    public static void init()
    {
        // Allgemeine Druckobjekte setzen
        mProperties = (ComaxProperties) ALibGlobals.getProperties();
        // These casts need ALibGlobals to hold the COMAX panel and project. init must run before
        // create or any header method, since those read these static fields.
        mProjectTreePanel = (AProjectTreePanel) ALibGlobals.getProjectTreePanel();
        mProject = (Project) ALibGlobals.getProject();

        // Owner bestimmen
        try
        {
            // If the owner cannot be loaded, the exception is dropped and mOwner keeps its
            // previous value, which is null on the first call.
            mOwner = AOwner.loadOwner(mProperties.getHomeDir());
        }
        catch (Exception e)
        {
        }

        // Default setup holen
        mPageFormat = mProperties.getPageFormat();

        // Adressdatenbank initialisieren
        AAddressDB.init("default", mProperties.getAddressPath());
        // Adressobjekte setzen
        mContractorAddress = mProjectTreePanel.getContractorAddress();
        // Contractor and delivery addresses are copied from the project tree here. Later changes
        // in the tree are not seen until init runs again.
        mDeliveryAddress = mProjectTreePanel.getDeliveryAddress();

        // Vendor aus COMAX holen
        mProperties.setAddressOwner("betomax");
        // Read after the address owner is set on the line above. Either result may be null, and
        // the footer handles each vendor column on its own.
        mDradarenAddress1 = mProperties.getFirstVendorAddress();
        mDradarenAddress2 = mProperties.getSecondVendorAddress();

        // Images beim APrint setzen (Einmaliger Aufruf genuegt !)
        if (mImagePool == null)
        {
            // The pool is built only once per run. Later init calls keep the first images, even if
            // the customer logo in the properties has changed.
            mImagePool = new APrintImagePool(ALibGlobals.getFrame());
            Class theClass = ComaxConstants.MAIN_CLASS;
            // Index 0 is the vendor logo drawn in the footer. Index 1 is the customer logo drawn
            // in the customer header.
            mImagePool.addImage(theClass.getResource("icons/BETOMAX.jpg"), ComaxConstants.IMAGE_BETOMAX);
            mImagePool.addImage(mProperties.getCustomerLogo(), ComaxConstants.IMAGE_CUSTOMER);
            mImagePool.loadImages();
        }
    }

    /**
     * Entsprechend den Druckoptionen und des Druckmodes wird die Druckausgabe
     * erzeugt.
     * 
     * @param pPosition
     *            Zeiger auf einen Positionsknoten (Die Projektdaten werden
     *            aber aus dem Projektobjekt geholt !)
     * @param pPrintOption
     *            Art der Druckroutine (positiver Integerwert)
     * @param pPrintMode
     *            Modus der Druckroutine
     * @param pPageIndex
     *            Seitenindex
     * @return Anzahl der Seiten im vorliegenden Dokument
     */
    public static int create(Position pPosition, int pPrintOption, int pPrintMode, int pPageIndex)
    {
        int theNumberOfPages = 0;

        // Sicherstellen, dass das Positionsobjekt nicht null ist
        if (pPosition == null)
        {
            // Only the header routines read the position, and only for options other than 54.
            pPosition = (Position) ALibGlobals.getProjectNode();
        }

        // Druckoption setzen
        if (pPrintOption == ComaxConstants.ACTION_PRINT_CURRENT_DOCUMENT)
        {
            // 50 means "use the stored setting". If the properties hold 50 themselves, the switch
            // lands in the default branch.
            pPrintOption = mProperties.getPrintOption();
        }
        // Setzen des Ausdruckmodus
        mPrintMode = pPrintMode;

        // Dokument erzeugen
        switch (pPrintOption)
        {

            case ComaxConstants.ACTION_PRINT_TOTAL:
                // Returns at once with 0 pages. 53 also yields 0, but through the common return at
                // the end.
                return 0;

            case 53:
                break;

            case ComaxConstants.ACTION_PRINT_STUECKLISTE:
            {
                theNumberOfPages = PrintStueckliste.create(pPageIndex);
                break;
            }

            default:
            {
                // Any other option, including 51 queued by printOut, is only logged and counts as
                // 0 pages.
                System.err.println("PrintDocument.create(): Print option " + pPrintOption
                        + "not found");
                break;
            }
        }
        return theNumberOfPages;
    }

    /**
     * In dieser Methode wird die Projektkopfzeile erzeugt.
     * 
     * @param pPosition
     *            Objekt, das die Position/Regelleistung beinhaltet
     * @param pPrintOption
     *            Option des Druckobjektes
     */
    protected static void createProjectHeader(Position pPosition, int pPrintOption)
    {
        // The owner names are joined without a separator here. A non-empty project expert replaces
        // them.
        String theYourSign = mOwner.getCustomer() + mOwner.getCustomerSurename();
        if (mProject.getExpert() != null && mProject.getExpert().length() > 0)
        {
            theYourSign = mProject.getExpert();
        }

        // Setzen des gewuenschten Fonts
        // X und Y-Angaben basieren auf diese Schriftart
        setFont(APrint.FONT_ARIAL_PLAIN_9);

        // Header ausgeben
        newLine();

        // Projektkopfdaten definieren
        makeTable(5, 20);
        // Basisdaten
        trPrint("PRINT_INGENIEUR_BUERO", 0, 0);
        // Cells are addressed as (row, column) in the 5-row, 20-column table made above.
        print(mOwner.getFirm() + ", " + mOwner.getZIP() + " " + mOwner.getLocation(), 0, 4);
        trPrint("PRINT_SACHBEARBEITER", 1, 0);
        print(theYourSign, 1, 4);
        trPrint("PRINT_PROJEKT", 2, 0);
        print(mProject.getProjectName(), 2, 4);
        trPrint("PRINT_BAUTEIL", 3, 0);
        print(mProject.getBuildingPart(), 3, 4);
        trPrint("PRINT_PLAN_NR", 4, 0);
        print(mProject.getPlanNumber(), 4, 4);

        // Wenn nicht Drucken der Stueckliste
        if (!(pPrintOption == ComaxConstants.ACTION_PRINT_STUECKLISTE))
        {
            // The position block is left out for the bill of materials (54), so pPosition is not
            // read there.
            setFont(APrint.FONT_ARIAL_BOLD_9);
            trPrint("PRINT_POSITION", 0, 14);
            trPrint(pPosition.getPositionName(), 0, 17);
            setFont(APrint.FONT_ARIAL_PLAIN_9);
            trPrint("PRINT_ANZAHL", 1, 14);
            print(String.valueOf(pPosition.getNumberOfPositions()), 1, 17);
        }
        trPrint(PRINT_DATUM_KEY, 0, 13);
        print(ComaxConstants.DATE_FORMATTER.format(new Date()), 0, 16);
        String dbVersion = "";
        Database db = ComaxGlobals.getDatabase();
        if (db != null)
        {
            // Appended only when a database object exists. For example, program version 2.3 and
            // database version 7 give "2.3 / 7DB".
            dbVersion = " / " + db.getDatabaseVersion() + "DB";
        }

        trPrint(PRINT_PROGRAMM_VERSION_KEY, 1, 13);
        print(mProperties.getProgramVersion() + dbVersion, 1, 16);

        // Tabellenlinien
        drawTable(0, 0, 20, 5);
        // After the outer frame come a zero-height rule at row 2 and a zero-width rule at column
        // 13.
        drawTable(2, 0, 20, 0);
        drawTable(0, 13, 0, 5);
    }

    /**
     * In dieser Methode wird die Bauherrkopfzeile erzeugt.
     */
    protected static void createCustomerHeader()
    {
        String theYourSign;
        if (mProject.getExpert() != null && mProject.getExpert().length() > 0)
        {
            theYourSign = mProject.getExpert();
        }
        else
        {
            // Unlike in the project header, the surname comes first, with a space between the two
            // parts.
            theYourSign = mOwner.getCustomerSurename() + " " + mOwner.getCustomer();
        }

        // Angaben
        int POSITION_KOPFDATEN_ANGABEN = 15;
        // Adresse
        int POSITION_KOPFDATEN_ADRESSE = 62;
        // Legende
        int POSITION_KOPFDATEN_LEGENDE = 120;
        // Werte
        int POSITION_KOPFDATEN_WERTE = 142;

        // Setzen des gewuenschten Fonts
        // X und Y-Angaben basieren auf diese Schriftart
        setFont(APrint.FONT_DIALOG_PLAIN_8);

        // Header ausgeben
        newLine();
        // 4 rows over 185 columns; the column constants above must stay within 185.
        makeTable(4, 185);

        // Bild ausgeben
        drawImage(ComaxConstants.IMAGE_CUSTOMER, 0, 0, POSITION_KOPFDATEN_ADRESSE, 4);

        // Wenn Demoversion
        if (!mProperties.isRegistered())
        {
            // Colour and font are reset right after the watermark, so the following text is
            // printed in black and not in the 60-point font.
            setColor(Color.RED);
            setFont(APrint.FONT_DIALOG_BOLD_60);
            trPrint("PRINT_DEMOVERSION", 3, POSITION_KOPFDATEN_ANGABEN);
            setFont(APrint.FONT_DIALOG_PLAIN_8);
            setColor(Color.BLACK);
        }

        // Kastenrahmen
        drawTable(0, 0, 185, 4);

        // Zeilen der Legende
        setFont(APrint.FONT_DIALOG_ITALIC_8);
        trPrint("PRINT_ELIST_EXPERT", 0, POSITION_KOPFDATEN_LEGENDE);
        trPrint("PRINT_ELIST_PHONE", 1, POSITION_KOPFDATEN_LEGENDE);
        trPrint("PRINT_ELIST_FAX", 2, POSITION_KOPFDATEN_LEGENDE);
        trPrint("PRINT_ELIST_EMAIL", 3, POSITION_KOPFDATEN_LEGENDE);

        // Zeilen der Adresse
        setFont(APrint.FONT_DIALOG_PLAIN_10);
        print(mOwner.getFirm(), 0, POSITION_KOPFDATEN_ADRESSE);
        print(mOwner.getFirstFirmExtension(), 1, POSITION_KOPFDATEN_ADRESSE);
        print(mOwner.getAddress(), 2, POSITION_KOPFDATEN_ADRESSE);
        print(mOwner.getZIP() + " " + mOwner.getLocation(), 3, POSITION_KOPFDATEN_ADRESSE);

        // Zeilen der Ingenieure
        print(theYourSign, 0, POSITION_KOPFDATEN_WERTE);
        print(mOwner.getPhone(), 1, POSITION_KOPFDATEN_WERTE);
        print(mOwner.getFax(), 2, POSITION_KOPFDATEN_WERTE);
        print(mOwner.getEmail(), 3, POSITION_KOPFDATEN_WERTE);
    }

    /**
     * In dieser Methode wird die Adresskopfzeile erzeugt.
     */
    protected static void createAddressHeader()
    {
        // Adresse
        int POSITION_KOPFDATEN_ADRESSE = 62;
        // Legende
        int POSITION_KOPFDATEN_LEGENDE = 120;
        // Werte
        int POSITION_KOPFDATEN_WERTE = 142;

        // Setzen des gewuenschten Fonts
        // X und Y-Angaben basieren auf diese Schriftart
        setFont(APrint.FONT_DIALOG_PLAIN_8);

        // Header ausgeben
        newLine();
        makeTable(5, 185);

        // Kastenrahmen
        drawTable(0, 0, 185, 5);
        drawTable(0, POSITION_KOPFDATEN_ADRESSE, 0, 5);
        drawTable(0, POSITION_KOPFDATEN_LEGENDE, 0, 5);

        // Zeilen der Legende
        setFont(APrint.FONT_DIALOG_ITALIC_8);
        trPrint("PRINT_ELIST_CONTRACTOR_ADDRESS", 0, 0);
        trPrint("PRINT_ELIST_DELIVERY_ADDRESS", 0, POSITION_KOPFDATEN_ADRESSE);
        trPrint("PRINT_ELIST_CREATION_DATE", 0, POSITION_KOPFDATEN_LEGENDE);
        trPrint("PRINT_ELIST_VERSION", 1, POSITION_KOPFDATEN_LEGENDE);
        trPrint("PRINT_PRINT_DATE", 4, POSITION_KOPFDATEN_LEGENDE);

        // Zeilen der Adresse
        setFont(APrint.FONT_DIALOG_PLAIN_10);
        // A missing address leaves its block empty, while the frame and legend are still drawn.
        if (mContractorAddress != null)
        {
            // The print region keeps the contractor lines inside columns 0 to 62.
            setPrintRegion(1, 0, POSITION_KOPFDATEN_ADRESSE, 4);
            print(mContractorAddress.getFirm(), 1, 0);
            print(mContractorAddress.getFirstFirmExtension(), 2, 0);
            print(mContractorAddress.getAddress(), 3, 0);
            print(mContractorAddress.getZIP() + " " + mContractorAddress.getLocation(), 4, 0);
            resetPrintRegion();
        }
        if (mDeliveryAddress != null)
        {
            // The width is the gap between the two column constants: 120 - 62 = 58.
            setPrintRegion(1, POSITION_KOPFDATEN_ADRESSE,
                    POSITION_KOPFDATEN_LEGENDE - POSITION_KOPFDATEN_ADRESSE, 4);
            print(mDeliveryAddress.getFirm(), 1, POSITION_KOPFDATEN_ADRESSE);
            print(mDeliveryAddress.getFirstFirmExtension(), 2, POSITION_KOPFDATEN_ADRESSE);
            print(mDeliveryAddress.getAddress(), 3, POSITION_KOPFDATEN_ADRESSE);
            print(mDeliveryAddress.getZIP() + " " + mDeliveryAddress.getLocation(), 4,
                    POSITION_KOPFDATEN_ADRESSE);
            resetPrintRegion();
        }

        // Zeilen der Werte
        print(mProject.getDate(), 0, POSITION_KOPFDATEN_WERTE);
        print(mProperties.getProgramVersion() + " / " + "????", 1, POSITION_KOPFDATEN_WERTE);
        print(ComaxConstants.DATE_AND_TIME_FORMATTER.format(new Date()), 4, POSITION_KOPFDATEN_WERTE);
    }

    /**
     * In dieser Methode wird die interne Kopfzeile erzeugt.
     * 
     * @param pTitleID
     *            Titel des Dokuments
     */
    protected static void createInternHeader(final String pTitleID)
    {
    }

    /**
     * In dieser Methode wird die Fusszeile aufgebaut. Standard-Font ist
     * 'Dialog Plain 8'
     * 
     * @param pWithControl
     *            Anzeige der Kennzahl zur Druckkontrolle
     */
    protected static void createFooter(final boolean pWithControl)
    {
        // Adressangaben
        int POSITION_FUSSDATEN = 120;
        // Tab stops are offsets from 120; for example, "adr1" sits at 300 and "adr2" at 470.
        // Vendor 1 uses the first three stops and vendor 2 the last three.
        createTab("adr1", POSITION_FUSSDATEN + 180);
        createTab("tel1", POSITION_FUSSDATEN + 255);
        createTab("telnr1", POSITION_FUSSDATEN + 275);
        createTab("adr2", POSITION_FUSSDATEN + 350);
        createTab("tel2", POSITION_FUSSDATEN + 425);
        createTab("telnr2", POSITION_FUSSDATEN + 445);

        // Footer gemaess der Druckroutine aufbauen
        setFont(APrint.FONT_DIALOG_BOLD_8);
        // Every path after beginFooter must reach endFooter, including the early return below.
        beginFooter(8);
        // Kennzahl zur Druckkontrolle ?
        if (pWithControl)
        {
            trPrint("PRINT_CONTROL", "50", (byte) 2);
        }
        setFont(APrint.FONT_DIALOG_PLAIN_8);
        newLine();
        // Horizontale Linie
        drawLine();
        // Image ausgeben (Y-Koordinate relativieren !)
        newLine(0.2);
        // The cursor moves down 0.2 line for the logo and back by the same amount, so the text
        // rows start where they would without the image.
        drawImage(ComaxConstants.IMAGE_BETOMAX, 1.0);
        // Inhalt
        newLine(-0.2);

        // Falls keine Vendors gefunden
        if ((mDradarenAddress1 == null && mDradarenAddress2 == null))
        {
            // With no vendor address, the footer ends after the rule and the logo.
            endFooter();
            return;
        }

        // Herstellerdaten
        if (mDradarenAddress1 != null)
        {
            // Each vendor has its own column. One missing address leaves only that column empty,
            // and the rows still advance.
            printUL(mDradarenAddress1.getSecondFirmExtension(), "adr1");
        }
        if (mDradarenAddress2 != null)
        {
            printUL(mDradarenAddress2.getSecondFirmExtension(), "adr2");
        }
        newLine();
        setFont(APrint.FONT_DIALOG_BOLD_8);
        if (mDradarenAddress1 != null)
        {
            print(mDradarenAddress1.getFirm(), "adr1");
        }
        if (mDradarenAddress2 != null)
        {
            print(mDradarenAddress2.getFirm(), "adr2");
        }
        newLine();
        setFont(APrint.FONT_DIALOG_PLAIN_8);
        if (mDradarenAddress1 != null)
        {
            print(mDradarenAddress1.getFirstFirmExtension(), "adr1");
        }
        if (mDradarenAddress2 != null)
        {
            print(mDradarenAddress2.getFirstFirmExtension(), "adr2");
        }
        newLine();
        if (mDradarenAddress1 != null)
        {
            print(mDradarenAddress1.getAddress(), "adr1");
            print("Tel:", "tel1");
            print(mDradarenAddress1.getPhone(), "telnr1");
        }
        if (mDradarenAddress2 != null)
        {
            print(mDradarenAddress2.getAddress(), "adr2");
            print("Tel:", "tel2");
            print(mDradarenAddress2.getPhone(), "telnr2");
        }
        newLine();
        if (mDradarenAddress1 != null)
        {
            print(mDradarenAddress1.getZIP() + " " + mDradarenAddress1.getLocation(), "adr1");
            print("Fax:", "tel1");
            print(mDradarenAddress1.getFax(), "telnr1");
        }
        if (mDradarenAddress2 != null)
        {
            print(mDradarenAddress2.getZIP() + " " + mDradarenAddress2.getLocation(), "adr2");
            print("Fax:", "tel2");
            print(mDradarenAddress2.getFax(), "telnr2");
        }
        newLine();
        endFooter();
    }

    /**
     * In dieser Methode wird das gesamte Druckdokument direkt auf den
     * Standarddrucker des Systems ausgegeben. Als Voreinstellungen zur
     * Druckseitengrosse werden die Programmeigenschaften verwendet.
     */
    public static void printOut()
    {
        // Initiieren
        printOut(new APrintSpooler());
    }

    /**
     * In dieser Methode wird das gesamte Druckdokument auf den angegebenen
     * Drucker des Systems ausgegeben. Als Voreinstellungen zur Druckseitengrosse
     * werden die Programmeigenschaften verwendet.
     */
    public static void printOut(APrintSpooler pPrintSpooler)
    {
        Position theProjectNode;
        ComaxPrintable theDocument;

        theDocument = null;
        theProjectNode = null;

        // Dokumente gemaess Druckoption einreihen
        switch (mProperties.getPrintOption())
        {

            case ComaxConstants.ACTION_PRINT_STUECKLISTE:
            {
                // true counts the pages as soon as the document is created.
                theDocument = new ComaxPrintable(mProperties.getPrintOption(), mPageFormat, true);
                pPrintSpooler.addFirstDocument(theDocument);
                break;
            }

            case ComaxConstants.ACTION_PRINT_TOTAL:
            {
                // Zuerst ein einseitiges Dokument, danach die Stueckliste
                theDocument = new ComaxPrintable(ComaxConstants.ACTION_PRINT_TITELBLATT, mPageFormat, false);
                // This document is not counted up front, so its page count is fixed to 1 here. The
                // bill of materials follows as a second document.
                theDocument.setNumberOfPages(1);
                pPrintSpooler.addFirstDocument(theDocument);
                theDocument = new ComaxPrintable(ComaxConstants.ACTION_PRINT_STUECKLISTE, mPageFormat, true);
                pPrintSpooler.addNextDocument(theDocument);
                break;
            }

            default:
            {
                // Other options queue nothing, yet the spooler is still started below.
                break;
            }
        }

        // So jetzt kann los gedruckt werden
        pPrintSpooler.start();
    }

    /**
     * Ermittelt das aktuelle Seitenformat
     * 
     * @return Aktuelles Seitenformat
     */
    public static PageFormat getPageFormat()
    {
        // null until init has run.
        return mPageFormat;
    }

    /**
     * Ermittelt welche Druckausgabe erfolgen soll
     * 
     * @return Druckausgabe
     */
    public static int getPrintOption()
    {
        // Read from the properties on every call, so it follows changes made after init.
        return mProperties.getPrintOption();
    }
}
