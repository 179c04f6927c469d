/*
 * Draws list entries, which are I_ComaxDAO values, as labels and greys out those whose comax type
 * and construction are not both the selected ones. That selected pair is set from outside through
 * the two setters. The shown text is finally looked up in ATextResource, using the value's string
 * as the key, and a null value gives an empty label.
 */
package ch.mbh.comax.models;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.ATextResource;
import ch.mbh.comax.dao.I_ComaxDAO;
import ch.mbh.comax.dao.I_ComaxTypeDAO;
import ch.mbh.comax.dao.I_ConstructionDAO;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class ComaxRenderer extends
    JLabel
    implements
      ListCellRenderer
{

  private static final String TEXT_NOT_DEFINED_KEY = "comax.gui.ComaxRenderer.notDefined";
  private I_ComaxTypeDAO mSelectedComaxType = null;
  private I_ConstructionDAO mSelectedConstruction = null;

  public ComaxRenderer()
  {
    // Opaque, so the background colour set for each cell is painted.
    setOpaque(true);
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
    // Any exception while reading the list colours is swallowed, and rendering goes on with the
    // text.
    try
    {
      if(isSelected)
      {
        setBackground(AConstants.COLOR_SELECTION_BACKGROUND);
        setForeground(Color.WHITE);
      }
      else
      {
        setBackground(list.getBackground());
        setForeground(list.getForeground());
      }
    }
    catch(Exception e)  {}
    if(value != null)
    {
      String articelNumber = value.toString();
      // A non-null value must be an I_ComaxDAO, or this cast throws ClassCastException.
      I_ComaxDAO comax = (I_ComaxDAO)value;
      // Compared with ==, so only the very same type and construction objects match; two nulls
      // also match.
      if(mSelectedComaxType == comax.getComaxType() &&
       mSelectedConstruction == comax.getConstruction())
      {
        if(isSelected)
        {
          setForeground(Color.WHITE);
        }
        else
        {
          setForeground(list.getForeground());
        }
        setText(articelNumber);
      }
      else
      {
        if(isSelected)
        {
          setForeground(Color.WHITE);
        }
        else
        {
          setForeground(Color.lightGray);
        }
        if(articelNumber.equals("NOT_DEFINED"))
        {
          setText(ATextResource.getText(TEXT_NOT_DEFINED_KEY));
        }
        else
        {
          setText(articelNumber);
        }
      }
      // This replaces any text set above with the resource lookup of the value's string.
      String key = value.toString();
      setText(ATextResource.getText(key));
    }
    else
    {
      setText("");
    }
    return this;
  }

  public void setSelectedComaxType(I_ComaxTypeDAO pComaxType)
  {
    mSelectedComaxType = pComaxType;
  }

  public void setSelectedConstruction(I_ConstructionDAO pConstruction)
  {
    mSelectedConstruction = pConstruction;
  }

}
