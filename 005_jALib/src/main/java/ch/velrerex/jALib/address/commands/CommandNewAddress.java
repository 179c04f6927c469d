/*
 * Shared command that asks the address dialog registered through setAAddressDialog to start a new
 * address.
 */
package ch.velrerex.jALib.address.commands;

import ch.velrerex.jALib.address.gui.AAddressDialog;
import ch.velrerex.jALib.commands.ACommand;

public class CommandNewAddress
    extends ACommand {

  //
  // KONSTANTEN
  //
  private static final String TOOLTIP_KEY =
      "TOOLTIP_NEW_ADDRESS_COMMAND";

  //
  // ATTRIBUTE
  //
  private AAddressDialog mAddressDialog = null;

  /**
   * getInstance builds this on first use and keeps it, so every caller shares one dialog binding.
   */
  private static CommandNewAddress mInstance = null;

  //
  // KONSTRUKTOREN
  //

  public CommandNewAddress() {
    super("new");
    setShortDescription(TOOLTIP_KEY);
  }

  public static CommandNewAddress getInstance() {
    if (null == mInstance) {
      mInstance = new CommandNewAddress();
    }
    return mInstance;
  }

  //
  // METHODEN
  //

  public void setAAddressDialog(AAddressDialog pAddressDialog) {
    mAddressDialog = pAddressDialog;
  }

  public void doIt() {
    // Needs setAAddressDialog to have run first, because mAddressDialog is null until then.
    mAddressDialog.newAddress();
  }

  public void undoIt() {
  }

}
