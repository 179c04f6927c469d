/*
 * Shared save command: running it tells the address dialog set through setAAddressDialog to save
 * its address.
 */
package ch.velrerex.jALib.address.commands;

import ch.velrerex.jALib.address.gui.AAddressDialog;
import ch.velrerex.jALib.commands.ACommand;

public class CommandSaveAddress
    extends ACommand {

  //
  // KONSTANTEN
  //
  private static final String TOOLTIP_KEY =
      "TOOLTIP_SAVE_ADDRESS_COMMAND";

  //
  // ATTRIBUTE
  //
  private AAddressDialog mAddressDialog = null;

  private static CommandSaveAddress mInstance = null;

  //
  // KONSTRUKTOREN
  //

  public CommandSaveAddress() {
    super("save");
    setShortDescription(TOOLTIP_KEY);
  }

  public static CommandSaveAddress getInstance() {
    if (null == mInstance) {
      mInstance = new CommandSaveAddress();
    }
    return mInstance;
  }

  //
  // METHODEN
  //

  public void setAAddressDialog(AAddressDialog pAddressDialog) {
    // A later call replaces the dialog for every holder of the singleton.
    mAddressDialog = pAddressDialog;
  }

  public void doIt() {
    // Throws a NullPointerException if no dialog has been registered yet.
    mAddressDialog.saveAddress();
  }

  public void undoIt() {
  }

}
