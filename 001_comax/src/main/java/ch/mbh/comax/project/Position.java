/*
 * Holds one project position: its count, FE number, end date, drawing and the Comax input data,
 * plus a selection flag used when printing. The copy constructor accepts either another Position
 * or properties that supply a default Comax. The locked state of the source decides whether the
 * drawing, name and Comax data are carried over or started fresh. clone follows the same lock
 * rule, and both always return an unlocked, unchanged node.
 */
package ch.mbh.comax.project;

import ch.velrerex.jALib.ATrace;
import ch.velrerex.jALib.project.dao.ADefaultProjectNode;
import ch.mbh.comax.dao.I_ComaxDAO;
import ch.mbh.comax.dao.I_ComaxTypeDAO;
import ch.mbh.comax.dao.I_PositionDAO;
import ch.mbh.comax.graphics.ComaxDrawList;
import ch.mbh.comax.properties.dao.ComaxProperties;

import java.io.Serializable;

/**
 * Jede Position (Applikation) besteht aus einer Positionsbeschreibung, Anz.
 * Positionen, FE-Nummer, Enddatum, Zeichnung, Input Daten
 * 
 * @see ch.velrerex.jALib.project.dao.ADefaultProjectNode
 */
public class Position extends ADefaultProjectNode implements I_PositionDAO, Serializable, Cloneable {

	static final long serialVersionUID = 8255152352414493086L;

	private int mNumberOfPositions;

	private String mFeNumber;

	private String mEndDate;

	private ComaxDrawList mDrawList;

	private I_ComaxDAO mComax;

	/**
	 * Transient, so the selection is not serialized and reads back as false after deserialization.
	 */
	private transient boolean mSelected;

	/**
	 * Starts with an empty drawing and a count of 1.
	 */
	public Position()
	{
		mDrawList = new ComaxDrawList();
		mNumberOfPositions = 1;
		setLocked(false);
		setChanged(false);
	}

	public Position(I_PositionDAO pPositionDAO) {
		copy(pPositionDAO);
		setLocked(false);
		setChanged(false);
		// From an existing position the Comax data is cloned; the drawing and name are kept only
		// when the source is locked.
		if (pPositionDAO instanceof Position) {
			Position position = (Position) pPositionDAO;
			setTerminology(position.getTerminology());
			setProgramVersion(position.getProgramVersion());
			mComax = position.getComax().clone();
			if (position.isLocked()) {
				// a locked position keeps a copy of its drawing
				mDrawList = new ComaxDrawList();
				mDrawList.copy(position.getDrawList());
				setPositionName(position.getPositionName());
				setNewPositionName(position.getPositionName());
				return;
			}
		} else {
			// Any other source is cast to ComaxProperties. The Comax for its current type key is
			// cloned, and its sheet length is set from the properties for that type.
			ComaxProperties properties = (ComaxProperties) pPositionDAO;
			I_ComaxTypeDAO comaxType = properties.getComaxType();
			String comaxTypeKey = comaxType.getKey();
			mComax = properties.getComax(comaxTypeKey).clone();
			mComax.setSheetLength(properties.getSheetLength(comaxTypeKey));
			setProgramVersion(properties.getProgramVersion());
		}
		mDrawList = new ComaxDrawList();
	}

	public void copy(I_PositionDAO pPosition) {
		setPositionName("DEFAULT_PROJECT_NODE_NAME");
		setNewPositionName("");
		mFeNumber = pPosition.getFeNumber();
		mEndDate = pPosition.getEndDate();
		mNumberOfPositions = pPosition.getNumberOfPositions();
		// Counts below one are raised to 1, so 0 or -3 both become 1.
		if (mNumberOfPositions < 1)
			mNumberOfPositions = 1;
	}

	@Override
	public Object clone() {
		try {
			// Shallow copy; the draw list is replaced below in both branches so the clone never
			// shares its drawing.
			Position position = (Position) super.clone();
			// Tests the lock flag taken over from the original by super.clone.
			if (position.isLocked()) {
				position.mDrawList = new ComaxDrawList(position);
				position.mDrawList.copy(getDrawList());
				position.mComax = getComax().clone();
				position.setPositionName(getPositionName());
				position.setNewPositionName(getPositionName());
			} else
				position.mDrawList = new ComaxDrawList(position);

			position.setLocked(false);
			position.setChanged(false);
			return position;
		} catch (CloneNotSupportedException ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		} catch (Exception ex) {
			ex.printStackTrace();
			ATrace.showErrorLog();
		}
		// Reached only after an exception, which is printed and shown in the error log.
		return null;
	}

	@Override
	public void setNumberOfPositions(int pNumberOfPositions) {
		mNumberOfPositions = pNumberOfPositions;
	}

	@Override
	public int getNumberOfPositions() {
		return mNumberOfPositions;
	}

	@Override
	public void setFeNumber(String pFeNumber) {
		mFeNumber = pFeNumber;
	}

	@Override
	public String getFeNumber() {
		return mFeNumber;
	}

	@Override
	public void setEndDate(String pEndDate) {
		mEndDate = pEndDate;
	}

	@Override
	public String getEndDate() {
		return mEndDate;
	}

	@Override
	public void setDrawList(ComaxDrawList pDrawList) {
		mDrawList = pDrawList;
	}

	@Override
	public ComaxDrawList getDrawList() {
		return mDrawList;
	}

	@Override
	public void setComax(I_ComaxDAO pComax) {
		mComax = pComax;
	}

	@Override
	public I_ComaxDAO getComax() {
		return mComax;
	}

	/**
	 * Liefert <code>true</code> falls sich diese Position in der Liste der
	 * ausgewählten Positionen befindet.
	 * 
	 * @return <code>boolean</code>
	 */
	public boolean isSelected() {
		return mSelected;
	}

	/**
	 * Bestimmt, ob diese Position in der Liste der auszuwählenden Positionen gedruckt werden soll oder nicht.
	 * 
	 * @param pSelected
	 */
	public void setSelected(boolean pSelected) {
		mSelected = pSelected;
	}
}
