/*
 * Provides the address dialog's OK button as one shared command; running it closes the dialog that
 * was handed in through setAAddressDialog.
 */
package ch.velrerex.jALib.address.commands;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.address.gui.AAddressDialog;
import ch.velrerex.jALib.commands.ACommand;

public class CommandAddressDialogOK extends ACommand {

  //
  // KONSTANTEN
  //

  private static final String COMMAND_TITLE_KEY = "BUTTON_OK";

  //
  // ATTRIBUTE
  //
  private AAddressDialog mAddressDialog = null;

  private static CommandAddressDialogOK mInstance = null;

  //
  // KONSTRUKTOREN
  //

  public CommandAddressDialogOK() {
    // The label is the text looked up for BUTTON_OK, and the same key is kept as the name key.
    super(ATextResource.getText(COMMAND_TITLE_KEY), false);
    setNameKey(COMMAND_TITLE_KEY);
  }

  public static CommandAddressDialogOK getInstance() {
    if (null == mInstance) {
      mInstance = new CommandAddressDialogOK();
    }
    return mInstance;
  }

  //
  // METHODEN
  //

  public void setAAddressDialog(AAddressDialog pAddressDialog) {
    mAddressDialog = pAddressDialog;
  }

  public void setEnabled(boolean pEnabled) {
    super.setEnabled(pEnabled);
  }

  public void doIt() {
    // setAAddressDialog must have run first, because mAddressDialog starts as null.
    mAddressDialog.quitDialog();
  }

  public void undoIt() {
  }

}
