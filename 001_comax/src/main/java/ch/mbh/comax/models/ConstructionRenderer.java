/*
 * Paints each entry of a JList with one reused opaque label, in selection or list colours.
 * Construction entries show the ATextResource text under their type text key, other values the
 * text under their toString, and null shows as empty.
 */
package ch.mbh.comax.models;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.ATextResource;
import ch.mbh.comax.dao.I_ConstructionDAO;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renders I_ConstructionDAO list entries with the localized construction type, like the label of
 * a ConstructionButton.
 */
public class ConstructionRenderer extends
    JLabel
    implements
      ListCellRenderer
{

  public ConstructionRenderer()
  {
    // Without opacity the background colours set per cell would not be painted.
    setOpaque(true);
  }

  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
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
    if(value instanceof I_ConstructionDAO)
    {
      setText(ATextResource.getText(((I_ConstructionDAO)value).getTypeTextKey()));
    }
    else
    {
      setText(value == null ? "" : ATextResource.getText(value.toString()));
    }
    // One shared label serves every cell, so every call resets its colours and text.
    return this;
  }
}
