package ch.mbh.comax.models;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.gui.ALibAboutBox;
import ch.velrerex.jALib.print.APrintPreviewDialog;
import ch.velrerex.jALib.project.dao.AddressNode;
import ch.velrerex.jALib.project.gui.AProjectTreePanel;
import ch.velrerex.jALib.project.gui.I_ProjectTreePanel;
import ch.velrerex.jALib.project.model.ALibModel;
import ch.mbh.comax.dao.ComaxDAO;
import ch.mbh.comax.dao.I_ConstructionDAO;
import ch.mbh.comax.gui.MainFrame;
import ch.mbh.comax.print.ComaxPrintable;
import ch.mbh.comax.print.PrintDocument;
import ch.mbh.comax.project.Position;
import ch.mbh.comax.project.Project;
import ch.mbh.comax.properties.dao.ComaxProperties;
import ch.mbh.comax.properties.model.PropertiesModel;
import ch.mbh.comax.util.ComaxConstants;
import ch.mbh.comax.util.ComaxGlobals;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AGraphicExport.AGraphicExport;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Creates menu actions etc.
 */
public class Model extends ALibModel implements ComaxConstants {

    private static final String PRINT_EXPORT_PROJECT_KEY       = "comax.print.export.project";
    private static final String PRINT_EXPORT_BUILDING_PART_KEY = "comax.print.export.buildingPart";
    private static final String PRINT_EXPORT_POSITION_KEY      = "comax.print.export.position";
    private static final String PRINT_EXPORT_COMAX_TYPE_KEY    = "comax.print.export.comax";

    private static final String ERROR_TITLE_KEY         = "ERROR_TITLE";
    private static final String ERROR_NO_POSITIONS_KEY  = "comax.error.noPositions";

    private MainFrame        mMainFrame;
    private ComaxProperties     mProperties;

    private String              mPreviewDialogTitle;

    public Model(MainFrame pMainFrame, ComaxProperties pProperties) {

        this.mMainFrame = pMainFrame;
        this.mProperties = pProperties;
        // Properties are kept here for direct use and also handed to the base class.
        super.setProperties(pProperties);

    }

    /**
     * 
     * Defines the titles displayed in the export dialog for schematic exports
     * 
     */
    private void createGraphicExportTitles(Project pProject, Position pPosition) {

        // Five info lines: four labels that get values appended, plus a blank-indented fifth line
        // that only receives text for a free comax type.
        String title[] = new String[] {
                ATextResource.getText(PRINT_EXPORT_PROJECT_KEY),
                ATextResource.getText(PRINT_EXPORT_BUILDING_PART_KEY),
                ATextResource.getText(PRINT_EXPORT_POSITION_KEY),
                ATextResource.getText(PRINT_EXPORT_COMAX_TYPE_KEY), "     " };

        // *************************************************************
        // Skip empty values so that no "null" is appended

        if (pProject.getProjectName() != null
                && pProject.getProjectName().length() > 0)
            title[0] += pProject.getProjectName();

        if (pProject.getBuildingPart() != null
                && pProject.getBuildingPart().length() > 0)
            title[1] += pProject.getBuildingPart();

        // *************************************************************

        title[2] += pPosition.getPositionName();

        ComaxDAO comax = (ComaxDAO) pPosition.getComax();
        String comaxType1 = comax.toString();
        String comaxType2 = "";

        // A null, empty or "NOT_DEFINED" type name is replaced by a free description built from
        // raw dimensions. Division binds tighter than concatenation, so each length is scaled
        // before the unit is appended. For example, a length of 2500 with factor 10 and unit "cm"
        // reads "L=250cm" when the values are integers. A factor of zero would break every
        // division here.
        if (comaxType1 == null || comaxType1.length() == 0
                || comaxType1.equals("NOT_DEFINED")) {
            // if comax type has not been defined
            // allow generation of "free" comax-type
            int mf = mProperties.getMeasuringFactor();
            String mu = mProperties.getMeasuringUnit();

            comaxType1 = "Typ=" + comax.getComaxTypeKey();
            comaxType1 += " / " + comax.getConstructionKey();
            comaxType1 += ", L=" + comax.getSheetLength() / mf + mu;
            comaxType1 += ", B=" + comax.getSheetWidth() / mf + mu;
            comaxType1 += ", BSt=" + comax.getSteelDiameter() + "mm";

            comaxType2 = "b=" + comax.getStirrupWidth() / mf + mu;
            comaxType2 += ", h=" + comax.getStirrupHeight() / mf + mu;
            comaxType2 += ", l=" + comax.getAnchorLength() / mf + mu;

            // Optional dimensions are added only when the construction marks them visible, always
            // in the order l1, h1, b1.
            I_ConstructionDAO construction = comax.getConstruction();
            if (construction.isVisibleL1())
                comaxType2 += ", l1=" + comax.getAnchorLength1() / mf + mu;
            if (construction.isVisibleH1())
                comaxType2 += ", h1=" + comax.getStirrupHeight1() / mf + mu;
            if (construction.isVisibleB1())
                comaxType2 += ", b1=" + comax.getStirrupWidth1() / mf + mu;
        }

        // For a defined type, line four carries its name and line five stays blank.
        title[3] += comaxType1;
        title[4] += comaxType2;

        ADefaultDrawList drawList = pPosition.getDrawList();
        drawList.setInfo(title);

    }

    /**
     * 
     * Calls the graphic export dialog
     * 
     */
    private void callGraphicExport(AGraphicExport pGraphicExport) {
        // The exporter scales dimensions by the same measuring factor used for the titles.
        int massFactor = mProperties.getMeasuringFactor();

        pGraphicExport.setDimensions(massFactor);
        pGraphicExport.setExportPath(mProperties.getExportPath());
        pGraphicExport.setLayerName("COMAX");
        // Define Layers

        pGraphicExport.setDrawFrontPlan(true);
        // Print border, etc.

        pGraphicExport.showDialog(mMainFrame);
    }

    /**
     * 
     * Opens current graphic for export from project tree
     * 
     */
    public void actionGraphicExportCurrent() {
        // Both casts assume the selected node is a Position and the open project is a Project; any
        // other type throws ClassCastException.
        Position position = (Position) ALibGlobals.getProjectNode();
        Project project = (Project) ALibGlobals.getProject();

        AGraphicExport graphicExport = new AGraphicExport(position
                .getDrawList());

        // The name of the schematic contains either '<' or '>', which are not
        // allowed
        String positionName = position.getPositionName();
        // Strip at most one leading '<' and one trailing '>', so "<P1>" becomes "P1" and the file
        // name becomes the project name, "_" and "P1". One character cannot be both '<' and '>',
        // so start never passes end and substring cannot fail; "<>" gives an empty name.
        int start = 0;
        if (positionName.startsWith("<"))
            start++;

        int end = positionName.length();
        if (positionName.endsWith(">"))
            end--;

        graphicExport.setExportFileName(project.toString()
                + "_"
                + positionName.substring(start, end));

        // Writes the info into the same draw list the exporter was built with above.
        createGraphicExportTitles(project, position);

        callGraphicExport(graphicExport);
    }

    /**
     * 
     * Opens all graphics for export from project tree
     * 
     */
    public void actionGraphicExportAll() {
        // Keys are the cleaned file names. Two positions that clean to the same name keep only the
        // later draw list. HashMap iteration order is not tree order.
        Map<String, ADefaultDrawList> drawLists = new HashMap<String, ADefaultDrawList>();

        Project project = (Project) ALibGlobals.getProject();
        AProjectTreePanel projectTreePanel = (AProjectTreePanel) ALibGlobals
                .getProjectTreePanel();

        DefaultMutableTreeNode projectNode = (DefaultMutableTreeNode) projectTreePanel
                .getProjectTree().getRoot();

        // Positions are taken from the last child of the root. getLastChild throws if the root has
        // no children. Children whose user object is not a Position are skipped.
        DefaultMutableTreeNode positionFolder = (DefaultMutableTreeNode) projectNode
                .getLastChild();
        int childCount = positionFolder.getChildCount();

        for (int ii = 0; ii < childCount; ii++) {

            DefaultMutableTreeNode leaf;
            leaf = (DefaultMutableTreeNode) positionFolder.getChildAt(ii);

            if (leaf.getUserObject() instanceof Position) {
                Position position = (Position) leaf.getUserObject();

                // Titles are written into the position's own draw list, which is the object put
                // into the map below.
                createGraphicExportTitles(project, position);

                // The name of the schematic contains either '<' or '>', which
                // are not allowed
                String positionName = position.getPositionName();
                int start = 0;
                if (positionName.startsWith("<"))
                    start++;

                int end = positionName.length();
                if (positionName.endsWith(">"))
                    end--;

                String posName = project.toString()
                        + "_"
                        + positionName.substring(start, end);

                drawLists.put(posName, position.getDrawList());
            }
        }

        AGraphicExport graphicExport = new AGraphicExport(drawLists);
        // One export covers all positions, named after the project with a "_*.dxf" pattern.
        graphicExport.setExportFileName(project.toString() + "_*" + ".dxf");

        callGraphicExport(graphicExport);

    }

    /**
     * 
     * Checks if position is locked, saves changes and unlocks position
     * 
     */
    public void checkPosition(Position pPosition) {

        // Only locked positions are handled. The save uses the current global project node, not
        // pPosition, and runs only when that node has changes. It is marked calculated before
        // saving, and the model's own flag is cleared afterwards.
        if (pPosition.isLocked()) {

            Position position = (Position) ALibGlobals.getProjectNode();

            // save changes
            // only if node has changed
            if (position.isChanged()) {

                position.setCalculated(true);

                AProjectTreePanel projectTreePanel = (AProjectTreePanel) ALibGlobals
                        .getProjectTreePanel();
                projectTreePanel.saveNode(position, true);

                setChanged(false);
            }

            // get position again (unlock)
            // this is a clone of the saved object
            Position newPosition = (Position) pPosition.clone();
            // The clone starts unchanged and replaces the global node and the frame selection, so
            // later edits apply to it.
            newPosition.setChanged(false);

            ALibGlobals.setProjectNode(newPosition);

            mMainFrame.setSelectedPosition(newPosition);

        }

    }

    /**
     * Sets field changed dependend on current position
     */
    public void validateChanges() {

        // Pushes the model's change flag to the project and the current position, then resets it
        // so each change is propagated once.
        if (isChanged()) {

            Project projectNode = (Project) ALibGlobals.getProject();
            // a position has changed
            // tell project about this
            projectNode.setProjectChanged(true);

            Position position = (Position) ALibGlobals.getProjectNode();

            // tell position about this
            position.setChanged(true);

            // mark this
            setChanged(false);

        }

    }

    // ************************************************************************
    // Fileactions

    public void actionDeleteProjectNode(ActionEvent pEvent) {
        // overwrite abstract method
    }

    /**
     * 
     * Saves the selected position node and registers a new one
     * 
     */
    public void actionNewProjectNode(ActionEvent pEvent) {
        Position position = (Position) ALibGlobals.getProjectNode();
        position.setCalculated(true);
        // GUI field values are copied into the position before it is saved.
        mMainFrame.getFields(position);

        AProjectTreePanel projectTree = (AProjectTreePanel) ALibGlobals
                .getProjectTreePanel();
        // A new node is registered only if the save succeeded. The selection is cleared either
        // way.
        if (projectTree.saveNode(position, false)) {
            projectTree.registerNewProjectNode(new Position(position));
        }

        projectTree.clearSelection();

    }

    /**
     * 
     * Creates and loads a new project tree
     * 
     */
    public void actionNewProject(ActionEvent pEvent) {
        boolean result;

        // A new project is built only when closing the current one returns true. Locking is
        // removed before the new tree is built.
        result = actionCloseProject(null);

        if (result) {
            I_ProjectTreePanel treePanel = (I_ProjectTreePanel) ALibGlobals
                    .getProjectTreePanel();
            treePanel.deleteProjectLocking();
            Project project = new Project(mProperties);
            project.setFileExtension(".cmx");
            project.setProgramName(mProperties.getProgramName());
            treePanel.buildNewProjectTree(project, false, false);

            setProject(project);
            String title = mProperties.getApplication();
            mMainFrame.setTitle(title);
        }

    }

    public void actionOpenProject(ActionEvent pEvent) {
        // overwrite abstract method
    }

    public void actionSaveProjectAs(ActionEvent pEvent) {
        // overwrite abstract method
    }

    public void actionUpdateProjectDatas(ActionEvent pEvent) {
        // overwrite abstract method
    }

    /**
     * 
     * Prints the print preview table
     * 
     */
    public void actionPrint(ActionEvent pEvent) {
        // Only print option 54 prints; any other value does nothing. actionComboPrintOption sets
        // 54 for the stock list.
        switch (mProperties.getPrintOption()) {
        case ACTION_PRINT_STUECKLISTE:
            if (!testPositionCount())
                return;

            PrintDocument.init();
            PrintDocument.printOut();

            break;
        }

    }

    /**
     * 
     * Displays a preview of the page to be printed
     * 
     */
    public void actionPreview(ActionEvent pEvent) {

        if (!testPositionCount())
            return;

        // The print document is initialised before its page format is read for the preview.
        PrintDocument.init();

        MainFrame gui = (MainFrame) ALibGlobals.getFrameObject();

        APrintPreviewDialog previewDialog = new APrintPreviewDialog(gui,
                gui.getPrintPreviewMenuTitle());

        ComaxPrintable document = new ComaxPrintable();
        document.setPageFormat(PrintDocument.getPageFormat());
        previewDialog.setDocument(document);
        previewDialog.setVisible(true);

        // refresh the draw list of the current position
        Position position = (Position) ALibGlobals.getProjectNode();
        position.getDrawList().updateAllElements();

    }

    /**
     * 
     * Is there data? Shows an error message if the stock list is empty
     * 
     */
    private boolean testPositionCount() {
        // createStockList returns the number of entries; zero means there is nothing to print or
        // preview.
        if (StockList.createStockList() == 0) {

            JOptionPane.showMessageDialog(mMainFrame, ATextResource
                    .getText(ERROR_NO_POSITIONS_KEY), ATextResource
                    .getText(ERROR_TITLE_KEY), JOptionPane.ERROR_MESSAGE);

            return false;
        }

        return true;
    }

    public void actionSendProject(ActionEvent pEvent) {
        // overwrite abstract method
    }

    /**
     * 
     * Sets the current print option
     * 
     */
    public void actionComboPrintOption(String pItem) {

        mPreviewDialogTitle = ATextResource.getText(pItem);

        // The title is stored for every item, but only the stock-list key changes the print
        // option; other items keep the previous one.
        if (pItem.equals("comax.print.stocklist.title")) {
            mProperties
                    .setPrintOption(ACTION_PRINT_STUECKLISTE);
        }

    }

    public void actionOpenProjectFromHistory(String pHistoryItem) {
        // overwrite abstract method
    }

    public void actionExit(ActionEvent pEvent) {
        // overwrite abstract method
    }

    // ************************************************************************
    // Edit actions

    /**
     * 
     * Shows the ALib properties form
     * 
     */
    public void actionProperties(ActionEvent pEvent) {

        PropertiesModel propertyModel = PropertiesModel
                .getInstance(mProperties);
        propertyModel.showPropertyFrame();
    }

    // ************************************************************************
    // Help actions

    public void actionRecommend(ActionEvent pEvent) {
        // overwrite abstract method
    }

    public void actionHints(ActionEvent pEvent) {
        // overwrite abstract method
    }

    public void actionHelp(ActionEvent pEvent) {
        // overwrite abstract method
    }

    public void actionFunctionKeys(ActionEvent pEvent) {
        // overwrite abstract method
    }

    public void actionUpdate(ActionEvent pEvent) {
        // overwrite abstract method
    }

    /**
     * 
     * Displays data regarding the current version number
     * 
     */
    public void actionAbout(ActionEvent pEvent) {

        // A missing icon makes getResource return null, which ImageIO.read rejects. Any failure
        // here ends in the catch block and the box is not opened.
        try {
            BufferedImage productBi = ImageIO.read(MAIN_CLASS
                    .getResource("icons/COMAX.jpg"));

            BufferedImage betomaxBi = ImageIO.read(MAIN_CLASS
                    .getResource("icons/BETOMAX.jpg"));

            ALibAboutBox.openDialog(mMainFrame,
                    productBi,
                    mProperties.getProgramName(),
                    mProperties.getProgramVersion(),
                    ComaxGlobals.getDatabase().getDatabaseVersion() + "DB",
                    null,
                    mProperties.getDeveloperName(),
                    mProperties.getDeveloperHomepage(),
                    betomaxBi);
        } catch (Exception ex) {
            ex.printStackTrace();
            ATrace.showErrorLog();
        }

    }

    // ************************************************************************
    // Options actions

    /**
     * 
     * Sets the screen size dimensions
     * 
     */
    @Override
    public void actionScreenSize(int pScreenSize) {
        // The base class handles the setting first, then the frame adapts its layout.
        super.actionScreenSize(pScreenSize);

        mMainFrame.setScreenSize(pScreenSize);
    }

    /**
     * 
     * Sets the current application language
     * 
     */
    @Override
    public void actionLanguage(String pLanguage) {
        // The base class switches the language first, then the frame updates its texts.
        super.actionLanguage(pLanguage);

        mMainFrame.setLanguage(pLanguage);
    }

    // ************************************************************************
    // Update actions

    public void actionVersionUpgrade(ActionEvent pEvent) {
        // overwrite abstract method
    }

    // ************************************************************************
    // Checks Property changes

    /**
     * 
     * This is a new position node
     * 
     */
    public void propertyChangeNewNode(PropertyChangeEvent pEvent) {

        Position position = (Position) pEvent.getNewValue();

        // A null new value means create a fresh Position from the properties. Otherwise the given
        // position becomes the frame's default for a duplicate.
        if (position == null) {
            // We are trying to create a new position
            AProjectTreePanel treePanel = (AProjectTreePanel) ALibGlobals
                    .getProjectTreePanel();

            treePanel.registerNewProjectNode(new Position(mProperties));
        } else {
            // We are trying to duplicate a position
            mMainFrame.setDefaultPosition(position);
        }
    }

    /**
     * 
     * The current position node is selected, maybe check if the pNode contains
     * valid values
     * 
     */
    public void propertyChangeSelectNode(PropertyChangeEvent pEvent) {

        Position position = (Position) pEvent.getNewValue();

        checkPosition(position);
    }

    // ************************************************************************
    /**
     * 
     * The current position node is unselected, maybe check if the pNode
     * contains valid values
     * 
     */
    public void propertyChangeUnselectNode(PropertyChangeEvent pEvent) {
        // overwrite abstract method
    }

    /**
     * 
     * The current position node is to be deleted
     * 
     */
    public void propertyChangeDeleteNode(PropertyChangeEvent pEvent) {

        AProjectTreePanel treePanel = (AProjectTreePanel) ALibGlobals
                .getProjectTreePanel();

        // After a delete, a fresh Position from the properties is registered in the tree.
        treePanel.registerNewProjectNode(new Position(mProperties));
    }

    /**
     * 
     * The current position node is to be updated
     * 
     */
    public void propertyChangeUpdateNode(PropertyChangeEvent pEvent) {
        // overwrite abstract method
    }

    /**
     * 
     * The current position node is to be renamed
     * 
     */
    public void propertyChangeRenameNode(PropertyChangeEvent pEvent) {

        Position renamedPosition = (Position) pEvent.getOldValue();
        Position position = (Position) ALibGlobals.getProjectNode();

        // The position panel edits a clone of the selected position, which
        // takes the new name; otherwise it would be saved under the old one
        if (position.getObjectID().equals(renamedPosition.getObjectID())) {
            position.setPositionName(renamedPosition.getPositionName());
            position.setNewPositionName(renamedPosition.getPositionName());
            mMainFrame.getPositionPanel().setFields();
        }
    }

    /**
     * 
     * The current position node is to be copied
     * 
     */
    public void propertyChangeCopyNode(PropertyChangeEvent pEvent) {

        Position oldPosition = (Position) pEvent.getOldValue();
        // The old value must be a non-null Position; its clone is inserted into the tree.
        Position newPosition = (Position) oldPosition.clone();

        AProjectTreePanel treePanel = (AProjectTreePanel) ALibGlobals
                .getProjectTreePanel();
        treePanel.insertCopy(newPosition);
    }

    /**
     * 
     * An address has been selected
     * 
     */
    public void propertyChangeSelectAddress(PropertyChangeEvent pEvent) {
        AddressNode addressNode = (AddressNode) pEvent.getNewValue();

        // The model is marked changed only when the address dialog returns true.
        if (addressNode
                .openAddressDialog("default", mProperties.getAddressPath())) { //$NON-NLS-1$
            setChanged(true);
        }
    }

    public void propertyChangeProperties(PropertyChangeEvent pEvent) {
        // overwrite abstract method
    }

    public void propertyChangeEMailRegistration(PropertyChangeEvent pEvent) {
        // overwrite abstract method
    }

    public void propertyChangeFaxRegistration(PropertyChangeEvent pEvent) {
        // overwrite abstract method
    }

    public void propertyChangeHttpRegistration(PropertyChangeEvent pEvent) {
        // overwrite abstract method
    }

    // ************************************************************************

    public void keyPressedF2(KeyEvent e) {
        // Passes null because actionNewProjectNode does not read its event.
        actionNewProjectNode(null);
    }

    public void keyPressedF3(KeyEvent event) {
        // overwrite abstract method
    }

    public void keyPressedF4(KeyEvent event) {
        // overwrite abstract method
    }

    public void keyPressedF5(KeyEvent event) {
        // overwrite abstract method
    }

}
