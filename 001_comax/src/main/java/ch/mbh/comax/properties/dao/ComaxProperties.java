/*
 * Holds the user's settings: the chosen default type, a per-type default article and sheet length,
 * the print option, the database version, a toolbar list and the choice between millimetres and
 * centimetres. The two per-type maps are built from the database's sorted type list on their first
 * read and are persisted through saveProperties right away. The setters for those maps expect the
 * matching getter to have built the map first. The position-related interface methods hold no
 * state. A change of measuring unit is passed on to the observers registered with
 * addMeasuringObserver.
 */
package ch.mbh.comax.properties.dao;

import ch.velrerex.jALib.properties.dao.ALibProperties;
import ch.mbh.comax.dao.I_ComaxDAO;
import ch.mbh.comax.dao.I_ComaxTypeDAO;
import ch.mbh.comax.dao.I_ConstructionDAO;
import ch.mbh.comax.dao.I_PositionDAO;
import ch.mbh.comax.database.Database;
import ch.mbh.comax.graphics.ComaxDrawList;
import ch.mbh.comax.util.ComaxGlobals;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class ComaxProperties extends ALibProperties implements I_PositionDAO, Serializable {

    private ComaxToolBarList mToolBarList = null;
    private String mDatabaseVersion;
    private I_ComaxTypeDAO  mComaxType = null;
    /**
     * Keyed by type key. It stays null until getComax first builds it.
     */
    private Map<String, I_ComaxDAO> mComaxList = null;
    /**
     * Keyed by type key. It stays null until getSheetLength first builds it.
     */
    private Map<String, Integer> mLengthList = null;
    private int mPrintOption;

    private boolean mMeasuringMM = false;
    /**
     * Transient, so it is not serialized. It stays null until addMeasuringObserver first runs.
     */
    private transient MeasuringObservable mMeasuringObservable = null;

    /**
     * A fixed value, so stored instances can still be read after class changes that keep the same
     * serial form.
     */
    static final long serialVersionUID = 5312434385151786630L;

    public I_ComaxDAO getComax(String pComaxType) {
        if (mComaxList == null) {
            mComaxList = new HashMap<String, I_ComaxDAO>();
            Database database = ComaxGlobals.getDatabase();
            for (I_ComaxTypeDAO comaxType : database.getSortedComaxTypeList()) {
                // For each type, the article whose number is the type's default article number is
                // looked up. The type is set on that article, and the article is stored under the
                // type key.
                I_ComaxDAO comax = database.getComaxTable().get(comaxType.getDefaultArticleNumber());
                comax.setComaxType(comaxType);
                mComaxList.put(comaxType.getKey(), comax);
            }
            saveProperties();
        }
        return mComaxList.get(pComaxType);
    }
    /**
     * Expects getComax to have built the map already.
     */
    public void setComax(String pComaxType, I_ComaxDAO pComax) {
        mComaxList.put(pComaxType, pComax);
    }
    /**
     * These I_PositionDAO methods keep no state: setters ignore their argument and getters return
     * null or 0.
     */
    @Override
    public void setComax(I_ComaxDAO pComax) {
        // do nothing
    }
    @Override
    public I_ComaxDAO getComax() {
        // do nothing
        return null;
    }
    public I_ComaxTypeDAO getComaxType() {
        if (mComaxType == null) {
            Database database = ComaxGlobals.getDatabase();
            if (database == null) {
                database = Database.loadDatabase();
            }
            // When no type has been chosen, the default is the type-table entry under "QP". The
            // database is loaded directly when none is held globally.
            mComaxType = database.getComaxTypeTable().get("QP");
            saveProperties();
        }
        return mComaxType;
    }
    public void setComaxType(I_ComaxTypeDAO comaxTyp) {
        mComaxType = comaxTyp;
    }
    public I_ConstructionDAO getConstruction() {
        I_ComaxTypeDAO comaxType = getComaxType();
        // Looks up the default article of the current type and returns that article's
        // construction.
        I_ComaxDAO comax = getComax(comaxType.getKey());
        return comax.getConstruction();
    }

    public int getSheetLength(String pComaxType) {
        if (mLengthList == null) {
            mLengthList = new HashMap<String, Integer>();
            Database database = ComaxGlobals.getDatabase();
            for (I_ComaxTypeDAO comaxType : database.getSortedComaxTypeList()) {
                mLengthList.put(comaxType.getKey(), comaxType.getDefaultLength());
            }
            saveProperties();
        }
        // The stored Integer is unboxed, so a key missing from the map throws
        // NullPointerException.
        return mLengthList.get(pComaxType);
    }
    /**
     * Expects getSheetLength to have built the map already.
     */
    public void setSheetLength(String pComaxType, int pSheetLength) {
        mLengthList.put(pComaxType, pSheetLength);
    }

    @Override
    public void setNumberOfPositions(int pNumberOfPositions) {
        // do nothing
    }
    @Override
    public int getNumberOfPositions() {
        // do nothing
        return 0;
    }
    @Override
    public void setFeNumber(String pFeNumber) {
        // do nothing
    }

    @Override
    public String getFeNumber() {
        // do nothing
        return null;
    }
    @Override
    public void setEndDate(String pEndDate) {
        // do nothing
    }
    @Override
    public String getEndDate() {
        // do nothing
        return null;
    }
    @Override

    public void setDrawList(ComaxDrawList pDrawList) {
        // do nothing
    }

    @Override
    public ComaxDrawList getDrawList() {
        // do nothing
        return null;
    }

    public ComaxToolBarList getToolBarList() {
        // A stored list whose version is lower than TOOL_BAR_VERSION is discarded and a fresh list
        // is made. For example, a list at version 0 is replaced while the constant is 1.
        if (mToolBarList != null && mToolBarList.getVersion() < ComaxToolBarList.TOOL_BAR_VERSION) {
            mToolBarList = null;
        }
        if (mToolBarList == null) {
            mToolBarList = new ComaxToolBarList();
            mToolBarList.setVersion(ComaxToolBarList.TOOL_BAR_VERSION);
        }
        // Every call links the returned list back to this object, whether the list was kept or
        // newly made.
        mToolBarList.setProperties(this);
        return mToolBarList;
    }

    public void setPrintOption(int pPrintOption) {
        mPrintOption = pPrintOption;
    }
    public int getPrintOption() {
        return mPrintOption;
    }

    public String getDatabaseVersion() {
        return mDatabaseVersion;
    }
    public void setDatabaseVersion(String databaseVersion) {
        this.mDatabaseVersion = databaseVersion;
    }

    public boolean isMeasuringMM() {
        return mMeasuringMM;
    }
    public void setMeasuringMM(boolean isMeasuringMM) {
        // Observers are told only when the value actually changes. This needs addMeasuringObserver
        // to have run, because the observable is null until then.
        if (mMeasuringMM != isMeasuringMM) {
            mMeasuringMM = isMeasuringMM;
            mMeasuringObservable.measuringChanged();
        }
    }
    /**
     * The number of millimetres per displayed unit: 1 in mm mode and 10 in cm mode.
     */
    public int getMeasuringFactor() {
        return isMeasuringMM() ? 1 : 10;
    }
    public String getMeasuringUnit() {
        return isMeasuringMM() ? "mm" : "cm";
    }

    public void addMeasuringObserver(Observer pObserver) {
        if (mMeasuringObservable == null) {
            mMeasuringObservable = new MeasuringObservable();
        }
        mMeasuringObservable.addObserver(pObserver);
    }

    /**
     * Inner class notified from measuring-properties
     */
    private class MeasuringObservable extends Observable {
        public MeasuringObservable() {
            super();
        }
        /**
         * setChanged must come first, or notifyObservers sends nothing.
         */
        public void measuringChanged() {
            super.setChanged();
            super.notifyObservers();
        }
    }

}
