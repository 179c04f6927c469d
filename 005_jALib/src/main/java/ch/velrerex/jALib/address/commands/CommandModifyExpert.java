/*
 * Takes the expert currently selected in an address panel and passes it to modifyExpert, a public
 * method that subclasses can override.
 */
package ch.velrerex.jALib.address.commands;

import ch.velrerex.jALib.address.dao.Sachbearbeiter;
import ch.velrerex.jALib.address.gui.AAddressPanel;
import ch.velrerex.jALib.commands.ACommand;

public class CommandModifyExpert
    extends ACommand {

  //
  // KONSTANTEN
  //
  private static final String TOOLTIP_KEY =
      "TOOLTIP_MODIFY_EXPERT_COMMAND";

  //
  // ATTRIBUTE
  //
  private static CommandModifyExpert mInstance = null;

  private AAddressPanel mAddressPanel = null;

  //
  // KONSTRUKTOREN
  //

  public CommandModifyExpert(AAddressPanel pAddressPanel) {
    super("modify");
    setShortDescription(TOOLTIP_KEY);
    mAddressPanel = pAddressPanel;
  }

  /**
   * Only the first call builds the instance. Later calls return it and ignore their panel
   * argument.
   */
  public static CommandModifyExpert getInstance(AAddressPanel pAddressPanel) {
    if (null == mInstance) {
      mInstance = new CommandModifyExpert(pAddressPanel);
    }
    return mInstance;
  }

  //
  // METHODEN
  //

  public void modifyExpert(Sachbearbeiter pExpert) {
  }

  public void doIt() {
    // The expert is fetched when the command runs, so it follows the panel's current selection.
    modifyExpert(mAddressPanel.getSelectedExpert());
  }

  public void undoIt() {
  }

}
