/*
 * Removes the expert selected in an address panel from that panel. Before removing it, the expert
 * is marked deleted if it already has a positive id.
 */
package ch.velrerex.jALib.address.commands;

import ch.velrerex.jALib.address.dao.Sachbearbeiter;
import ch.velrerex.jALib.address.gui.AAddressPanel;
import ch.velrerex.jALib.commands.ACommand;

public class CommandDeleteExpert
    extends ACommand {

  //
  // KONSTANTEN
  //
  private static final String TOOLTIP_KEY =
      "TOOLTIP_DELETE_EXPERT_COMMAND";

  //
  // ATTRIBUTE
  //

  private static CommandDeleteExpert mInstance = null;
  private AAddressPanel mAddressPanel = null;

  //
  // KONSTRUKTOREN
  //

  public CommandDeleteExpert(AAddressPanel pAddressPanel) {
    super("delete");
    setShortDescription(TOOLTIP_KEY);
    mAddressPanel = pAddressPanel;
  }

  /**
   * Only the first call builds the instance. Later calls return that same instance and ignore the
   * panel they pass.
   */
  public static CommandDeleteExpert getInstance(AAddressPanel pAddressPanel) {
    if (null == mInstance) {
      mInstance = new CommandDeleteExpert(pAddressPanel);
    }
    return mInstance;
  }

  //
  // METHODEN
  //
  public void doIt() {
    Sachbearbeiter expert = mAddressPanel.getSelectedExpert();
    // For example, an expert with id 17 is flagged deleted and then removed, while one with id 0
    // is only removed.
    if (expert.getSachbearbeiterId() > 0) {
      expert.setDeleted(true);
    }
    mAddressPanel.removeExpert(expert);
  }

  public void undoIt() {

  }

}
