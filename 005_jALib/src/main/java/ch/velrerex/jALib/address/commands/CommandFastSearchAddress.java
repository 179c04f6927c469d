/*
 * Runs a fast address search: each run reads the current text of a search field and has an address
 * table pane refresh itself with that text.
 */
package ch.velrerex.jALib.address.commands;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.address.gui.AAddressTablePane;
import ch.velrerex.jALib.commands.ACommand;

import javax.swing.JTextField;

public class CommandFastSearchAddress
    extends ACommand {

  //
  // KONSTANTEN
  //
  private static final String COMMAND_KEY =
      "COMMAND_SEARCH";

  private static final String TOOLTIP_KEY =
      "TOOLTIP_SEARCH_ADDRESSES_COMMAND";

  //
  // ATTRIBUTE
  //
  private JTextField mSearchField = null;
  private AAddressTablePane mAddressTablePane = null;

  private static CommandFastSearchAddress mInstance = null;

  //
  // KONSTRUKTOREN
  //

  public CommandFastSearchAddress(JTextField pSearchField,
                                  AAddressTablePane pAddressTablePane) {
    // The label is the text for COMMAND_SEARCH, but the tooltip is set from the raw key.
    super(ATextResource.getText(COMMAND_KEY), "enter");
    setShortDescription(TOOLTIP_KEY);
    mAddressTablePane = pAddressTablePane;
    mSearchField = pSearchField;
  }

  /**
   * The field and pane from the first call stay bound to the singleton, and later arguments are
   * ignored.
   */
  public static CommandFastSearchAddress getInstance(JTextField pSearchField,
      AAddressTablePane pAddressTablePane) {
    if (null == mInstance) {
      mInstance = new CommandFastSearchAddress(pSearchField, pAddressTablePane);
    }
    return mInstance;
  }

  //
  // METHODEN
  //


  public void doIt() {
    // The text is read when the command runs, so it picks up whatever was typed last.
    mAddressTablePane.refreshTable(mSearchField.getText());
  }

  public void undoIt() {
  }

}
