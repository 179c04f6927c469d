/*
 * Forwards row selection changes from a table's selection model to an address table pane once the
 * selection has settled.
 */
package ch.velrerex.jALib.address.control;

import ch.velrerex.jALib.address.gui.AAddressTablePane;

import javax.swing.DefaultListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AAdressTableSelectionListener implements ListSelectionListener {

  AAddressTablePane mAddressTablePane = null;

  public AAdressTableSelectionListener(AAddressTablePane pAddressTablePane) {
    mAddressTablePane = pAddressTablePane;
  }

  public void valueChanged(ListSelectionEvent pSelectionEvent) {

    // The event source must be a DefaultListSelectionModel, or this cast throws
    // ClassCastException.
    DefaultListSelectionModel selectionModel = (DefaultListSelectionModel) pSelectionEvent.
        getSource();
    int selectedRow = selectionModel.getAnchorSelectionIndex();
    // Skips events while the selection is still adjusting and when there is no anchor (-1). For
    // example, a click that ends on row 3 passes 3 to setSelectedAddress.
    if ( (selectedRow >= 0) && (!pSelectionEvent.getValueIsAdjusting()))
      mAddressTablePane.setSelectedAddress(selectedRow);


  }
}
