package ch.velrerex.jALib.address.model;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders a row of the AZipListDialog: a String[] {ZIP, location} is shown as "ZIP location".
 */
public class AZipListRenderer extends DefaultListCellRenderer {
	static final long serialVersionUID = 5924713340016385492L;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Component getListCellRendererComponent(JList<?> pList, Object pValue, int pIndex,
			boolean pIsSelected, boolean pCellHasFocus) {
		Object text = pValue;
		if (pValue instanceof String[]) {
			text = String.join(" ", (String[]) pValue);
		}
		return super.getListCellRendererComponent(pList, text, pIndex, pIsSelected, pCellHasFocus);
	}
}
