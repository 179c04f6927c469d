/*
 * Shows a modal-style table of the title, vendor and version of every jar that the library's class
 * loader can see, read from each jar's META-INF/MANIFEST.MF. The static openDialog keeps one
 * shared instance whose components are built once in the constructor. Each open call rebuilds the
 * table through loadDetailTable, which turns every manifest URL into a jar path, reads its
 * manifest and takes one row from the main attributes or else from a per-entry section. The OK
 * button and the Enter key both close the dialog.
 */
package ch.velrerex.jALib.gui;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;
import ch.velrerex.jALib.swing.ADialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.NoSuchFileException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipException;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

/**
 * <br>Modul: <B>ALibAboutDetailsDialog</B>  </br>
 * <br>Beschreibung:</br>
 *  <ul>
 * </br>
 * <br>&nbsp;</br>
 * Diese Klasse bietet die Möglichkeit, die Jar-Files abzurufen
 * </ul>
 */

public class ALibAboutDetailsDialog extends ADialog implements ActionListener
{

  private static final String DIALOG_TITLE_KEY = "DIALOG_TITLE_ABOUT_DETAILS";
  private static final String BUTTON_OK_KEY  = "BUTTON_OK";
  /**
   * Used both as the resource name to look up and, by its length, to cut the manifest path off
   * each URL in getManifest.
   */
  private static final String MANIFEST       = "META-INF/MANIFEST.MF";

  private static final String ACTION_OK                 = "OK";

  private JButton mButtonOK = new JButton( );

  private JTable mTableBeton = null;
  private DefaultTableModel mTableModel = null;
  private Vector<String>    mTableHeader = null;

  /**
   * Created on the first openDialog call and reused afterwards, so the owner frame is fixed by the
   * first caller.
   */
  private static ALibAboutDetailsDialog mInstance = null;

  private ALibAboutDetailsDialog(Frame pFrame)
  {
    // The cast runs outside the try, so a properties object that is not an ALibPropertiesDAO fails
    // construction with a ClassCastException.
    super( pFrame, DIALOG_TITLE_KEY, ((ALibPropertiesDAO)ALibGlobals.getProperties()).getApplicationIcon() );

    try
    {
      initComponents( );
      textInit();
    }
    catch (Exception e)
    {
      e.printStackTrace( );
    }
  }

  /**
   * Dialog anzeigen
   *
   *@param pParent   Referenz auf die beauftragende Basisklasse
   */
  public static void openDialog(Component pParent)
  {
    if (mInstance == null)
    {
      // The frame may be null when pParent is neither a Frame nor inside one.
      Frame frame = (Frame) ((pParent instanceof Frame) ? pParent : SwingUtilities.
                            getAncestorOfClass(Frame.class, pParent));
      mInstance = new ALibAboutDetailsDialog(frame);
    }
    mInstance.open( );
  }

  private void open( )
  {
    try
    {
      // A failure here is printed and the error log shown, but the dialog still opens with
      // whatever rows the model already holds.
      loadDetailTable( );
    }
    catch (Exception ex)
    {
      ex.printStackTrace( );
      ATrace.showErrorLog();
    }

    pack( );
    setResizable(false);
    setLocationRelativeTo(getParent( ));
    setVisible(true);
  }

  /**
   *  Komponenten initialisieren
   */
  private void initComponents( ) throws
      Exception
  {

    mButtonOK.setPreferredSize(new Dimension(100, 27));
    mButtonOK.setActionCommand(ACTION_OK);
    mButtonOK.addActionListener(this);
    mButtonOK.addActionListener(this);
    // WHEN_IN_FOCUSED_WINDOW lets Enter close the dialog even when the button lacks focus.
    mButtonOK.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,
        0), ACTION_OK);
    mButtonOK.getActionMap().put(ACTION_OK, new AbstractAction(ACTION_OK)
      {
        public void actionPerformed(ActionEvent evt)
        {
          buttonOK_actionPerformed(evt);
        }
      }
      );

    JPanel buttonPanel = new JPanel();
    buttonPanel.add(mButtonOK);
    JPanel mainPanel = getMainPanel( );
    mainPanel.setLayout(new BorderLayout( ));

    mainPanel.add(buildDetailsPanel( ),BorderLayout.CENTER);
    mainPanel.add(buttonPanel,BorderLayout.SOUTH);

  }

  private JComponent buildDetailsPanel()
  {
    // TableModel Weg
    mTableHeader = new Vector<String>();
    mTableHeader.add("Title");
    mTableHeader.add("Vendor");
    mTableHeader.add("Version");
    mTableModel = new DefaultTableModel();
    mTableBeton = new JTable(mTableModel);
    // Disabling the table blocks editing and selection of the default model's cells.
    mTableBeton.setEnabled(false);
    JScrollPane scrollPane = new JScrollPane();
    scrollPane.setBorder(null);

    scrollPane.getViewport().add(mTableBeton,null);
    scrollPane.setPreferredSize(new Dimension(600,300));
    return scrollPane;
  }


  private void loadDetailTable() throws Exception
  {
    Vector<Vector<String>> table = new Vector<Vector<String>>();
    // getResources returns one MANIFEST.MF URL for each jar or directory visible to this loader.
    ClassLoader classLoader = AConstants.class.getClassLoader();
    Enumeration<?> e = classLoader.getResources(MANIFEST);

    while (e.hasMoreElements())
    {
      URL url = (URL)e.nextElement();
      Manifest manifest = getManifest(url);
      if(manifest == null)
      {
        // Jars that cannot be opened or found produce no row.
        continue;
      }
      Attributes attributes = manifest.getMainAttributes();
      Vector<String> row = getRow(attributes);
      if(row == null)
      {
        row = getRow(manifest);
      }
      if(row != null)
        table.add(row);
    }

    // Replaces all rows, so reopening the dialog does not add duplicates.
    mTableModel.setDataVector(table, mTableHeader);
  }


  /**
   * Each column falls back from Module-* to Implementation-* to Specification-*; for example
   * Implementation-Title "core" with only Specification-Version "2" gives the row core, "", 2. A
   * missing title in all three makes the whole row null, while vendor and version default to
   * empty.
   */
  private Vector<String> getRow(Attributes pAttributes)
  {
    String title = pAttributes.getValue("Module-Name");
    if(title == null)
      title = pAttributes.getValue("Implementation-Title");
    if(title == null)
      title = pAttributes.getValue("Specification-Title");
    if(title == null)
      return null;

    String vendor = pAttributes.getValue("Module-Vendor");
    if(vendor == null)
      vendor = pAttributes.getValue("Implementation-Vendor");
    if(vendor == null)
      vendor = pAttributes.getValue("Specification-Vendor");
    if(vendor == null)
      vendor = "";

    String version = pAttributes.getValue("Module-Version");
    if(version == null)
      version = pAttributes.getValue("Implementation-Version");
    if(version == null)
      version = pAttributes.getValue("Specification-Version");
    if(version == null)
      version = "";

    Vector<String> row = new Vector<String>();
    row.add(title);
    row.add(vendor);
    row.add(version);

    return row;
  }

  private Vector<String> getRow(Manifest pManifest)
  {
    // Used only when the main attributes carry no title; returns the first entry section, in the
    // map's iteration order, that yields a row.
    Map<String, Attributes> map = pManifest.getEntries();
    Collection<Attributes> manifestValues = map.values();
    for (Iterator<Attributes> iterator = manifestValues.iterator(); iterator.hasNext();)
    {
      Attributes at = iterator.next();
      Vector<String> row = getRow(at);
      if(row != null)
        return row;
    }

    return null;
  }

  private void showAttributes(Manifest pManifest)
  {
    Map<String,Attributes> attr = pManifest.getEntries();
    Collection<Attributes> list = attr.values();
    for (Iterator<Attributes> iterator = list.iterator(); iterator.hasNext();)
    {
      Attributes at = iterator.next();
      Set<Entry<Object,Object>> set = at.entrySet();
      for (Iterator<Entry<Object,Object>> iterator2 = set.iterator(); iterator2.hasNext(); )
      {
        Map.Entry<Object,Object> entry = iterator2.next();
        System.out.println("  Key   = " + entry.getKey());
        System.out.println("  Value = " + entry.getValue());
      }
    }
  }


  private Manifest getManifest(URL pManifestFileName) throws IOException
  {
    // For the URL file part "file:/opt/lib/a.jar!/META-INF/MANIFEST.MF", cutting the manifest name
    // plus the two characters "!/" gives "file:/opt/lib/a.jar", and cutting at the first separator
    // then leaves "/opt/lib/a.jar".
    String urlStrManifest = pManifestFileName.getFile();

    // remove META-INF/MANIFEST.MF from URL
    String urlStrJar = urlStrManifest.substring(0, urlStrManifest.length() - MANIFEST.length() - 2);
    // replace all / with "File.separator"
    String sep = File.separator;
    urlStrJar = urlStrJar.replace("/", sep);
    urlStrJar = urlStrJar.replace("\\", sep);
    int index = urlStrJar.indexOf(sep);
    // remove prefix (e.g. file:) for example urlStrJar = "file:c:\mydir\myJar.jar"
    urlStrJar = urlStrJar.substring(index, urlStrJar.length());
    // decode URL-escaped characters (e.g. %20 to space), keeping literal '+'
    urlStrJar = URLDecoder.decode(urlStrJar.replace("+", "%2B"), "UTF-8");
    JarFile jarFile = null;

    try
    {
      // A ZipException or a missing file makes this method return null, and loadDetailTable then
      // skips that manifest.
      jarFile = new JarFile(urlStrJar);
    }
    catch(ZipException ex)
    {
      System.err.println("ALibAboutDetailsDialog.getManifest()" + ex.getMessage());
      return null;
    }
    catch (FileNotFoundException | NoSuchFileException ex)
    {
      return null;
    }

    try
    {
      return jarFile.getManifest();
    }
    finally
    {
      // Runs after getManifest has read the manifest, closing the jar both on success and when
      // reading throws.
      jarFile.close();
    }
  }

  /**
   *  Texte setzen
   */
  private void textInit( )
  {
    //Komponenten
    mButtonOK.setText(ATextResource.getText(BUTTON_OK_KEY));
  }

  //---------------------------- EVENT-Behandlung -------------------------------------------

  private void buttonOK_actionPerformed(ActionEvent e)
  {
    // Disposing does not clear mInstance; the next openDialog packs and shows the same dialog
    // again.
    dispose();
  }

  /**
   * Reaktion auf Buttons
   */
  public void actionPerformed(ActionEvent pEvent)
  {
    // Only mButtonOK registers this listener, so the cast always sees that button.
    AbstractButton button = (AbstractButton) pEvent.getSource();
    if (button == mButtonOK)
    {
      buttonOK_actionPerformed(pEvent);
      return;
    }
  }
}
