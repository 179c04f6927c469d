/*
 * Represents a Comax project built from a properties object, with fixed rules for which header
 * fields appear. The list-number and delivery-date fields are hidden on construction. Project
 * number, building part, plan number and number of lists are shown again each time the data dialog
 * opens. The save file name is the project path plus the project's text form plus .cmx.
 */
package ch.mbh.comax.project;

import ch.velrerex.jALib.project.dao.ADefaultProject;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;

import java.io.Serializable;

/**
 * Ein Project besteht aus mehreren Positionen. Eine Position aus
 * Positionsbeschreibung, Anz. Positionen, Zeichnung, Input Daten
 * 
 * @see ch.mbh.comax.project.Position
 */
public class Project extends ADefaultProject implements Serializable {

  static final long serialVersionUID = -773969391811210032L;

  public Project(ALibPropertiesDAO pProperties) {
    super(pProperties);
    setListNumberVisible(false);
    setDeliveryDateVisible(false);
  }

  protected void initProjectDialogComponents() {
  }

  @Override
  public boolean openProjectDataDialog() {
    // These fields are switched on just before the dialog opens, so the inherited dialog shows
    // them.
    setProjectNumberVisible(true);
    setBuildingPartVisible(true);
    setPlanNumberVisible(true);
    setNumberOfListsVisible(true);
    return super.openProjectDataDialog();
  }

  public void setFields() {
  }

  public void getFields() {
  }

  public String getFileName() {
    StringBuilder fileName = new StringBuilder();
    // No separator is inserted, so the path and name are joined directly; e.g. path "p/" and name
    // "A1" give "p/A1.cmx".
    fileName.append(getProjectPath()).append(toString()).append(".cmx");
    return fileName.toString();
  }
}
