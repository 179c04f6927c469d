package ch.mbh.comax.dao;

import ch.mbh.comax.graphics.ComaxDrawList;
import ch.mbh.comax.rules.I_Rule;

import java.util.Map;
import java.util.Set;

/**
 * Data access object for the ComaxType
 */
public interface I_ComaxTypeDAO {
	/**
	 * Set the key for this type
	 */
	public void setKey(String pKey);
	
	/**
	 * Get the key for this type
	 */
	public String getKey();
	
	/**
	 * Set the rules
	 */
	public void setRules(Map<String, I_Rule> pRules);
	
	/**
	 * Get the wanted rule
	 */
	public I_Rule getRule(String pKey);
	
	/**
	 * Return <code>true</code>, if the length is valid
	 */
	public boolean isValid(int pLength);

	/**
	 * Set the defined standard lengths
	 */
	public void setStandardLengths(String pStandardLengths);
	
	/**
	 * Get the defined standard lengths
	 */
	public Set<Integer> getStandardLengthList();
	
	/**
	 * Test, if the wanted length is a standard length
	 */
	public boolean testStandardLength(int pWantedLength);
	
	/**
	 * Set the default article number for the type
	 */
	public void setDefaultArticleNumber(String pDefaultArticleNumber);
	
	/**
	 * Return the default length of the comax
	 */
	public int getDefaultLength();

	/**
	 * Set the default length of the comax
	 */
	public void setDefaultLength(int pDefaultLength);

	/**
	 * Return the default height of the comax
	 */
	public int getDefaultHeight();

	/**
	 * Set the default height of the comax
	 */
	public void setDefaultHeight(int pDefaultHeight);

	/**
	 * Return the default article number
	 */
	public String getDefaultArticleNumber();
	
	/**
	 * Set the comax reference
	 */
	public void setComax(I_ComaxDAO pComax);

	/**
	 * Create the measure lines of the comax
	 */
	public void createMeasureLines(ComaxDrawList pComaxDrawList);
	
	/**
	 * Compare with another comax type
	 */
	public boolean equals(I_ComaxTypeDAO pComaxType);
	
	/**
	 * Create a local copy
	 */
	public Object clone();
}
