/*
 * Renders address table cells as an opaque label with alternating row backgrounds and the cell
 * value's text, empty for null. Each call returns this same label, so it sets background,
 * foreground and text anew every time to avoid carrying over the previous cell's look.
 */
package ch.velrerex.jALib.address;

import ch.velrerex.jALib.AConstants;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class AAddressTableCellRenderer extends JLabel implements
		TableCellRenderer {
	private final static Color COLOR_ROW_EVEN = new Color(212, 227, 255);
	private final static Color COLOR_ROW_ODD = new Color(242, 242, 242);

	public AAddressTableCellRenderer() {
		setOpaque(true); // MUST do this for background to show up.
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		if (row % 2 == 0) {
			setBackground(COLOR_ROW_EVEN);
		} else {
			setBackground(COLOR_ROW_ODD);
		}
		if (isSelected) {
			setForeground(Color.white);
		} else {
			setForeground(Color.black);
		}
		// Runs after the striping, so selection overrides the even/odd background.
		if (isSelected == true) {
			setBackground(AConstants.COLOR_SELECTION_BACKGROUND);
		}
		if (value != null) {
			setText(value.toString());
		} else {
			setText("");
		}
		return this;
	}
}
