package ch.velrerex.jALib.address.commands;

import ch.velrerex.jALib.address.gui.AAddressDialog;
import ch.velrerex.jALib.commands.ACommand;

/**
 * Shared command that asks the address dialog to delete its current address.
 */
public class CommandDeleteAddress
    extends ACommand {

  //
  // KONSTANTEN
  //
  private static final String TOOLTIP_KEY =
      "TOOLTIP_DELETE_ADDRESS_COMMAND";

  //
  // ATTRIBUTE
  //
  private AAddressDialog mAddressDialog = null;

  /**
   * Built lazily by getInstance(). The public constructor still allows more instances.
   */
  private static CommandDeleteAddress mInstance = null;

  //
  // KONSTRUKTOREN
  //

  public CommandDeleteAddress() {
    super("delete");
    setShortDescription(TOOLTIP_KEY);
  }

  public static CommandDeleteAddress getInstance() {
    if (null == mInstance) {
      mInstance = new CommandDeleteAddress();
    }
    return mInstance;
  }

  //
  // METHODEN
  //

  public void setAAddressDialog(AAddressDialog pAddressDialog) {
    mAddressDialog = pAddressDialog;
  }

  /**
   * Also enables the tool bar button, which is not bound to this action (a row chosen in the
   * address table enables the command).
   */
  public void setEnabled(boolean pEnabled) {
    super.setEnabled(pEnabled);
    if (getComponent() != null) {
      getComponent().setEnabled(pEnabled);
    }
  }

  /**
   * Requires a prior setAAddressDialog() call, otherwise mAddressDialog is null.
   */
  public void doIt() {
    mAddressDialog.deleteAddress();
  }

  public void undoIt() {
  }

}
