package com.dradaren.ancoGraphics.AGraphicExport;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.ATextResource;

import com.dradaren.ancoGraphics.ADefaultDrawList;
import com.dradaren.ancoGraphics.AGraphicsConstants;
import com.dradaren.dxf.DXFGraphics2D;
import com.dradaren.dxf.DXFGraphics2DIOException;
import com.dradaren.dxf.DXFWriter;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * Export graphics as DXF file.
 * Optionally, the top view (ground plan), the side view and the front view
 * is exported onto the same plot sheet.
 * 
 */
public class AGraphicExport implements ActionListener {

    // Constants for the internalization of the text resources
    private static final String LABEL_EXPORT_TITLE_KEY = "LABEL_EXPORT_TITLE";

    private static final String ERROR_TITLE_KEY = "ERROR_TITLE";

    private static final String ERROR_EXPORTFILE_WRITE_KEY = "ERROR_EXPORTFILE_WRITE";

    private static final String WARNING_TITLE_KEY = "WARNING_TITLE";

    private static final String WARNING_EXPORTFILE_EXIST_KEY = "WARNING_EXPORTFILE_EXIST";

    private AGraphicExportDialog mExportDialog = null;

    private ADefaultDrawList mDrawList = null;

    private Map<String, ADefaultDrawList> mDrawLists = null;

    private Frame mFrame = null;

   /**
    * Kept ending with a separator by the setters, so it can be used directly as a prefix.
    */
   private String mExportPath = "";

    private String mExportFile = null;

    private String mLayerName = "";
    
    private int mExportCount = 0;

    private int mDimension = MILLIMETER;

    private boolean mDimensionsEnabled = true;
    
    private boolean mMeasuringEnabled = true;

    private boolean mGroundPlan = true;

    private boolean mSidePlan = true;

    private boolean mFrontPlan = false;

    /**
     * Predefined dimensions for mDimension.
     */
    public static final int MILLIMETER = 1;

    public static final int CENTIMETER = 10;

    public static final int METER = 100;

    /**
     * Commands.
     */
    protected static final String ACTION_FILER = "filer";

    protected static final String ACTION_GROUND_PLAN = "ground";

    protected static final String ACTION_SIDE_PLAN = "side";

    protected static final String ACTION_FRONT_PLAN = "front";

    protected static final String ACTION_MEASURING = "measuring";

    protected static final String ACTION_DIM_MM = "mm";

    protected static final String ACTION_DIM_CM = "cm";

    protected static final String ACTION_DIM_M = "m";

    protected static final String ACTION_OK = "ok";

    protected static final String ACTION_CANCEL = "cancel";

    public static final String FILE_EXTENSION = ".dxf";

    private static final String DEFAUL_FILENAME = "export" + FILE_EXTENSION;

    /**
     * Constructor for exporting a single file.
     *
     * @param pDrawList
     *            Drawlist containing the graphic elements.
     */
    public AGraphicExport(ADefaultDrawList pDrawList) {
        mDrawList = pDrawList;
    }

    /**
     * Constructor for exporting several files.
     *
     * @param pDrawLists
     *            All drawlists to be exported.
     */
    public AGraphicExport(Map<String, ADefaultDrawList> pDrawLists) {
        mDrawLists = pDrawLists;
    }

    /**
     * Show export dialog.
     * @param pFrame   Application's main frame.
     */
    public void showDialog(Frame pFrame) {
        mFrame = pFrame;
        if (mExportDialog == null) {
            // The dialog is created once; each call refreshes its fields from the current
            // settings.
            mExportDialog = new AGraphicExportDialog(pFrame, this);
        }
        if (mExportFile == null) {
            mExportFile = DEFAUL_FILENAME;
        }
        if (mDrawList != null) {
            // The name is editable only for a single list; with several lists the names come from
            // the map keys.
            mExportDialog.setExportFileNameEditable(true);
        }
        else {
            mExportDialog.setExportFileNameEditable(false);
        }
        mExportDialog.setExportFileName(mExportFile);
        mExportDialog.setExportPath(mExportPath);
        mExportDialog.setLayerName(mLayerName);
        mExportDialog.setDimension(mDimension);
        mExportDialog.setDimensionsEnabled(mDimensionsEnabled);
        mExportDialog.setMeasuring(mMeasuringEnabled);
        mExportDialog.setGroundPlan(mGroundPlan);
        mExportDialog.setSidePlan(mSidePlan);
        mExportDialog.setFrontPlan(mFrontPlan);
        mExportDialog.setVisible(true);
    }

    /**
     * Write a single DXF file
     *
     * @param pExportFile
     *            Complete path and name of the file to be written.
     * @return true, if the export file was written ok, false otherwise.
     */
    public boolean writeDXFFile(String pExportFile) {
        return writeDXFFile(pExportFile, true);
    }

    /**
     * Write a single DXF file
     *
     * @param pExportFile
     *            Complete path and name of the file to be written.
     * @param pIsFileExisting
     *            true, if we should request for confirmation in case the file already exists.
     * @return true, if the export file is written ok, false otherwise.
     */
    public boolean writeDXFFile(String pExportFile, boolean pIsFileExisting) {
        File exportFile = new File(pExportFile);
        if (pIsFileExisting) {
            if (exportFile.exists()) {
                int option = JOptionPane.showConfirmDialog(mFrame, ATextResource
                    .getText(WARNING_EXPORTFILE_EXIST_KEY), ATextResource.getText(WARNING_TITLE_KEY),
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.WARNING_MESSAGE);
                // Only an explicit Yes overwrites. No, or closing the confirmation dialog, cancels.
                if (option != JOptionPane.YES_OPTION) {
                    return false;
                }
            }
        }

        DXFGraphics2D dxfG2 = null;
        try {
            // If the file cannot be opened, an error is shown, nothing is drawn and false is
            // returned.
            dxfG2 = new DXFGraphics2D(pExportFile);
        } catch (FileNotFoundException ex) {
            JOptionPane.showMessageDialog(ALibGlobals.getFrame(),
                ATextResource.getText(ERROR_EXPORTFILE_WRITE_KEY),
                ATextResource.getText(ERROR_TITLE_KEY),
                JOptionPane.ERROR_MESSAGE);
            return false;
        }

        int x = 0;
        int y = 0;
        Rectangle bound = new Rectangle(x, y, 0, 0);
        // Draw ground plan
        if (mGroundPlan) {
            // mDrawList must be set whenever a view is enabled. writeTitle reads it too, so it is
            // needed even with all views off.
            mDrawList.exportElements(bound, dxfG2, ADefaultDrawList.PLAN_A, mMeasuringEnabled);
            x = bound.width;
            // The ground view extent is kept in x and y. If that view is off, both stay 0 and the
            // side view starts at x 0.
            y = bound.height;
        }
        // Write the title only once
        dxfG2.clearTransform();
        // The title is placed at bound's width and height, which is 0,0 when the ground plan is
        // off. The transform is cleared before the title and before each view so each starts from
        // the same origin.
        bound.x = bound.width;
        bound.y = bound.height;
        writeTitle(bound, dxfG2);
        // Draw side plan
        if (mSidePlan) {
            bound.x = x;
            bound.y = 0;
            dxfG2.clearTransform();
            mDrawList.exportElements(bound, dxfG2, ADefaultDrawList.PLAN_B, mMeasuringEnabled);
            // The front view starts below the side view, at the width plus height of bound after
            // the side export. For example, 200 by 150 starts it at y 350.
            y = bound.width + bound.height;
        }
        // Draw front plan
        if (mFrontPlan) {
            bound.x = 0;
            bound.y = y;
            dxfG2.clearTransform();
            mDrawList.exportElements(bound, dxfG2, ADefaultDrawList.PLAN_C, mMeasuringEnabled);
        }
        try {
            // Close failures are reported, and the method returns false.
            dxfG2.close();
        }
        catch (DXFGraphics2DIOException ex) {
            System.out.println(ex.getMessage());
            JOptionPane.showMessageDialog(ALibGlobals.getFrame(),
                ATextResource.getText(ERROR_EXPORTFILE_WRITE_KEY),
                ATextResource.getText(ERROR_TITLE_KEY),
                JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Write a single DXF file for each item stored in mDrawLists.
     * @return true, if all export files are written ok, false otherwise.
     */
    public boolean writeDXFFiles() {
        boolean isOK = true;

        // Writes one file per entry, named key + ".dxf" in mExportPath, with no overwrite prompt.
        // A failure does not stop the loop, but any failure makes the result false. mDrawList is
        // left on the last list, and mExportCount counts attempts, failed ones included.
        for (Map.Entry<String, ADefaultDrawList> entry : mDrawLists.entrySet()) {
            String fileName = entry.getKey() + FILE_EXTENSION;
            mDrawList = entry.getValue();
            if (!writeDXFFile(mExportPath + fileName, false)) {
                isOK = false;
            }
            mExportCount++;
        }
        return isOK;
    }

    /**
     * Write a single DXF file using the specified path and file-name.
     *
     * @return true, if the export file was written ok, false otherwise.
     */
    public boolean writeDXFFile() {
        return writeDXFFile(mExportPath + mExportFile);
    }

    /**
     * Write a single DXF file using the specified path and file-name.
     *
     * @param pIsFileExisting
     *            true, if we should request for confirmation in case the file already exists.
     * @return true, if the export file was written ok, false otherwise.
     */
    public boolean writeDXFFile(boolean pIsFileExisting) {
        return writeDXFFile(mExportPath + mExportFile, pIsFileExisting);
    }

    /**
     * Define the path and name of the plot file.
     *
     * @param pExportFileName
     *            Plot file name. If it includes also path, no path has to be defined
     *            separately.
     */
    public void setExportFileName(String pExportFileName) {
        if (pExportFileName != null) {
            // The name is split only when the separator is neither its first nor its last
            // character. With "/" as separator, "/out/plan" gives path "/out/" and file
            // "plan.dxf", while "/plan" becomes the file name and the path is unchanged. Null is
            // ignored.
            int ii = pExportFileName.lastIndexOf(File.separator);
            if (ii > 0 && ii < (pExportFileName.length() - 1)) {
                mExportFile = pExportFileName.substring(ii + 1);
                mExportPath = pExportFileName.substring(0, ii + 1);
            }
            else {
                mExportFile = pExportFileName;
            }
            // The extension check ignores case, so "PLAN.DXF" gets no second extension.
            if (!mExportFile.toLowerCase().endsWith(FILE_EXTENSION)) {
                mExportFile += FILE_EXTENSION;
            }
        }
    }

    /**
     * Set the path for saving the export file.
     *
     * @param pExportPath
     *            Path for saving the file.
     */
    public void setExportPath(String pExportPath) {
        if (pExportPath != null) {
            // The path always ends with a separator so that path + file can be concatenated; an
            // empty string becomes the separator alone.
            if (pExportPath.endsWith(File.separator)) {
                mExportPath = pExportPath;
            }
            else {
                mExportPath = pExportPath + File.separator;
            }
        }
    }

    /**
     * Set a default value for the name of the used plot layer.
     *
     * @param pLayerName
     *            Layer name.
     */
    public void setLayerName(String pLayerName) {
        if (pLayerName != null) {
            mLayerName = pLayerName;
            // The layer name is also set on DXFWriter statically and applies to every later
            // export.
            DXFWriter.setLayerName(mLayerName);
        }
    }

    /**
     * Set the used dimensions (metric) for the export file.
     *
     * @param pDimensionID
     *            ID for the dimension (MILLIMETER, CENTIMETER, METER).
     */
    public void setDimensions(int pDimensionID) {
        switch (pDimensionID) {
        case MILLIMETER:
        case CENTIMETER:
        case METER:
            mDimension = pDimensionID;
            // A valid ID also disables the dimensions option. An unknown ID falls back to
            // MILLIMETER and leaves the option as it was.
            mDimensionsEnabled = false;
            break;
        default:
            mDimension = MILLIMETER;
            break;
        }
    }

    /**
     * Set the draw list to be exported.
     *
     * @param pDrawList
     *            Draw list to be exported.
     */
    public void setDrawList(ADefaultDrawList pDrawList) {
        mDrawList = pDrawList;
    }

    /**
     * Enable/disable the exporting of the side view.
     *
     * @param pDrawSidePlan
     *            If true, the side view will be exported.
     */
    public void setDrawSidePlan(boolean pDrawSidePlan) {
        mSidePlan = pDrawSidePlan;
    }

    /**
     * Enable/disable the exporting of the ground plan view.
     *
     * @param pDrawGroundPlan
     *            If true, the ground plan view will be exported.
     */
    public void setDrawGroundPlan(boolean pDrawGroundPlan) {
        mGroundPlan = pDrawGroundPlan;
    }

    /**
     * Enable/disable the exporting of the front view.
     *
     * @param pDrawFrontPlan
     *            If true, the front view will be exported.
     */
    public void setDrawFrontPlan(boolean pDrawFrontPlan) {
        mFrontPlan = pDrawFrontPlan;
    }

    /**
     * Enable/disable the dimensions option in the export dialog.
     *
     * @param pDimensionsEnabled
     *            If true, the dimensions option in the export dialog will be
     *            enabled.
     */
    public void setDimensionsEnabled(boolean pDimensionsEnabled) {
        mDimensionsEnabled = pDimensionsEnabled;
    }

    /**
     * Enable/disable the measuring option in the export dialog.
     *
     * @param pMeasuringEnabled
     *            If true, the measuring option in the export dialog will be enabled.
     */
    public void setMeasuringEnabled(boolean pMeasuringEnabled) {
        mMeasuringEnabled = pMeasuringEnabled;
    }

    /**
     * Write the project titles included in the drawing.
     * @param pBound    Border rectangle for this drawing.
     * @param pDxfG2    DXF graphics context.
     */
    public void writeTitle(Rectangle pBound, DXFGraphics2D pDxfG2) {

        pDxfG2.setFont(AGraphicsConstants.EXPORT_TITLE_FONT);
        int x = pBound.x;
        int y = pBound.y;
        String[] titles = mDrawList.getInfo();
        for (int ii = 0; ii < titles.length; ii++) {
            // Each info line goes 60 units below the previous one, and the first is already 60
            // below the start.
            y += 60;
            pDxfG2.drawString(titles[ii], x, y);
        }
    }

    /* ******************** Interface ActionListener *** start *** */

    /**
     * Call-back method for the export dialog's buttons.
     *
     * @param pEvent
     *            Event forwarded from export dialog.
     */
    @Override
    public final void actionPerformed(ActionEvent pEvent) {
        String theCommand = pEvent.getActionCommand();

        if (theCommand.equals(ACTION_OK)) {
            mLayerName = mExportDialog.getLayerName();
            DXFWriter.setLayerName(mLayerName);
            // Perform export after validation of the dialog
            mExportCount = 0;
            if (mDrawList != null) {
                setExportFileName(mExportDialog.getExportFileName());
                // The dialog stays open when writing fails or overwriting is declined, so the user
                // can change the settings and retry.
                if (writeDXFFile()) {
                    // Close dialog when plot is done
                    mExportDialog.dispose();
                }
            }
            else if (mDrawLists != null) {
                if (writeDXFFiles()) {
                    mExportDialog.dispose();
                }
            }
        }
        else if (theCommand.equals(ACTION_CANCEL)) {
            // Close dialog now
            mExportDialog.dispose();
        }
        else if (theCommand.equals(ACTION_FILER)) {
            // Call filer
            File outFile;
            if ((outFile = callFileChooser(mExportPath + File.separator + mExportFile)) != null) {
                mExportFile = outFile.getName();
                if (!mExportFile.toLowerCase().endsWith(FILE_EXTENSION)) {
                    mExportFile += FILE_EXTENSION;
                }
                // Normalized to a trailing separator, the same as setExportPath.
                mExportPath = outFile.getParent();
                if (!mExportPath.toLowerCase().endsWith(File.separator)) {
                    mExportPath += File.separator;
                }
                mExportDialog.setExportFileName(mExportFile);
                mExportDialog.setExportPath(mExportPath);
            }
        }
        else if (theCommand.equals(ACTION_DIM_MM)) {
            mDimension = MILLIMETER;
        }
        else if (theCommand.equals(ACTION_DIM_CM)) {
            mDimension = CENTIMETER;
        }
        else if (theCommand.equals(ACTION_DIM_M)) {
            mDimension = METER;
        }
        else if (theCommand.equals(ACTION_GROUND_PLAN)) {
            // These commands must come from a JCheckBox; any other source makes the cast throw
            // ClassCastException.
            JCheckBox checkBox = (JCheckBox) pEvent.getSource();
            mGroundPlan = checkBox.isSelected();
        }
        else if (theCommand.equals(ACTION_SIDE_PLAN)) {
            JCheckBox checkBox = (JCheckBox) pEvent.getSource();
            mSidePlan = checkBox.isSelected();
        }
        else if (theCommand.equals(ACTION_FRONT_PLAN)) {
            JCheckBox checkBox = (JCheckBox) pEvent.getSource();
            mFrontPlan = checkBox.isSelected();
        }
        else if (theCommand.equals(ACTION_MEASURING)) {
            JCheckBox checkBox = (JCheckBox) pEvent.getSource();
            mMeasuringEnabled = checkBox.isSelected();
        }
    }

    /* ******************** Interface ActionListener *** end *** */

    private File callFileChooser(String pCurrentPath) {
        // An empty path becomes null so JFileChooser opens in the user's default directory.
        if ((pCurrentPath != null) && (pCurrentPath.length() == 0)) {
            pCurrentPath = null;
        }
        final JFileChooser fileChooser = new JFileChooser(pCurrentPath);
        fileChooser.setDialogTitle(ATextResource.getText(LABEL_EXPORT_TITLE_KEY));
        fileChooser.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                String fileName = f.getName().toLowerCase();
                // Directories stay visible for navigation; the extension match ignores case.
                return fileName.endsWith(FILE_EXTENSION) || f.isDirectory();
            }

            @Override
            public String getDescription() {
                return "AutoCAD (" + FILE_EXTENSION + ")";
            }
        });
        fileChooser.setMultiSelectionEnabled(false);
        // Only the approve result returns the selection.
        if (fileChooser.showOpenDialog(mFrame)
            == JFileChooser.APPROVE_OPTION) {
            return fileChooser.getSelectedFile();
        } else {
            return null;
        }
    }

}
