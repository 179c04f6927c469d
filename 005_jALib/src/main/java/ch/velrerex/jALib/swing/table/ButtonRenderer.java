/*
 * Renders a table cell as a zero-margin button in a small header font, labelled with the text that
 * ATextResource returns for the cell value.
 */
package ch.velrerex.jALib.swing.table;

import ch.velrerex.jALib.ATextResource;

import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ButtonRenderer extends JButton implements TableCellRenderer{

    /**
     * The header font is set on this component and on mButton, which the renderer returns.
     */
    private static final Font HEADER_FONT = new Font("Dialog", Font.PLAIN, 10);
    /**
     * One button is shared by all cells. Each call rewrites its text before returning it, so the
     * table paints it cell by cell.
     */
    private JButton mButton =null;

    public ButtonRenderer(){
        this.setMargin(new Insets(0,0,0,0));
        this.setFont(HEADER_FONT);
        mButton = new JButton();
        mButton.setMargin(new Insets(0,0,0,0));
        mButton.setFont(HEADER_FONT);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
                                               boolean isSelected, boolean hasFocus,
                                               int row, int column) {
      // A null value shows an empty label. Otherwise the value's toString() is the key passed to
      // ATextResource.getText.
      mButton.setText((value==null) ? "" : ATextResource.getText(value.toString()));
      return mButton;
    }
}
