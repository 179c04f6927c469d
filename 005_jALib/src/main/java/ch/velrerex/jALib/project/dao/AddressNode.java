package ch.velrerex.jALib.project.dao;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.address.gui.AAddressDialog;

import java.io.Serializable;

import javax.swing.JFrame;

/**
 * This file is an example for a class within a project node. It makes no sense for a projectnode to have their data directly. Many
 * other projectnodes could have the same data. In this case it makes sence to have a database and many links to it. The link (this
 * class) is store withing the projectnode. It contains the recordnumber in the specific database.
 */
public class AddressNode implements Serializable {

    static final long serialVersionUID = -2505870111226680290L;

//  ----------------------------------------------------- class members ------------------------------------------------------------

    /** the record number of the data record. */
    private long            mRecordNumber   = 0;
    /**
     * The identifying name of the address, representing their use inside the program. To translate this name to a real displayable
     * name later, the addressID must exist in the text definition file.
     */
    private String          mAddressID      = "";
    /** The name of the firm, which the address represents. */
    private transient String        mFirmName       = null;
    /** holds the reference to the parent frame. */
    private transient JFrame        mFrame          = null;

////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
//  ------------------------------------------------------- methods ----------------------------------------------------------------

    /**
     * This Method shows the address dialog positioned on the stored record number.
     *
     * @param pAddressOwner The name of the project owner  to use in the dialog.
     * @param pAddressPath the path to the address file to open.
     *
     * @return true, if the user stored the data.
     */
    public boolean openAddressDialog(final String pAddressOwner, final String pAddressPath) {

        // open the dialog
        AAddressDialog    addressDialog = new AAddressDialog(mFrame, pAddressOwner, pAddressPath);
        addressDialog.setAddress(getRecordNumber());

        // show the dialog (blocking)
        addressDialog.setVisible(true);

        long    recNr   = 0;

        if ((recNr = addressDialog.getRecordNumber()) > 0) {
            setRecordNumber(recNr);
            return true;
        }
        return false;
    }

    /**
     * Sets the parent frame, which is necessary for creating new dialog classes.
     *
     * @param pFrame JFrame The parent frame.
     */
    public void setFrame(final JFrame pFrame) {
        mFrame  = pFrame;
    }

    /**
     * Stores the record number of the data record.
     * @param pRecordNumber the recordNumber in the address data base.
     */
    public void setRecordNumber(final long pRecordNumber) {
        mRecordNumber  = pRecordNumber;
    }

    /**
     * Reads the record number  of the project node.
     * @return The recordNumber in the address data base.
     */
    public long getRecordNumber() {
        return mRecordNumber;
    }

    /**
     * Stores the addessID, a name for the role of the address. For building of the ID, see the text remarks at the member variable.
     *
     * @param pAddressID the name of the ID.
     */
    public void setAddressID(final String pAddressID) {
        mAddressID  = pAddressID;
    }

    /**
     * Returns the respective address ID.
     *
     * @return the address ID.
     */
    public String getAddressID() {
        return mAddressID;
    }

    /**
     * Used for setting a displayable name for the Firm to be represented in this address.
     * @param pFirmName the name of the Firm which this address describes.
     */
    public void setFirmName(final String pFirmName) {
        mFirmName   = pFirmName;
    }

    /**
     * Returns the name of the firm used in this address. It is transient and therefore null after reloading from disk.
     * @return the name of the firm related to this address.
     */
    public String getFirmName() {
        return mFirmName;
    }

    /**
     * Returns the translated addressID, which is displayed to represent the address.
     *
     * @return the displayed name.
     */
    @Override
    public String toString() {
        return ATextResource.getText(mAddressID);
    }
}
