package ch.mbh.comax.dao;

import ch.mbh.comax.graphics.ComaxDrawList;

/**
 * Data access object for an order position
 */
public interface I_PositionDAO {
	/**
	 * Set the number of positions
	 */
	public void setNumberOfPositions(int pNumberOfPositions);
	
	/**
	 * Get the number of positions
	 */
	public int getNumberOfPositions();
	
	/**
	 * Set the FE number
	 */
	public void setFeNumber(String pFeNumber);
	
	/**
	 * Get the FE number
	 */
	public String getFeNumber();
	
	/**
	 * Set the end date
	 */
	public void setEndDate(String pEndDate);
	
	/**
	 * Get the end date
	 */
	public String getEndDate();
	
	/**
	 * Set the draw list
	 */
	public void setDrawList(ComaxDrawList pDrawList);
	
	/**
	 * Return the draw list
	 */
	public ComaxDrawList getDrawList();
	
	/**
	 * Set the comax reference of this position
	 */
	public void setComax(I_ComaxDAO pComax);

	/**
	 * Get the comax reference from a position
	 */
	public I_ComaxDAO getComax();
}
