/*
 * Paints each entry of a JList with one reused opaque label. The label takes the selection colours
 * or the list's own, then looks up its text through ATextResource. Comax type entries look up the
 * prefixed key, other values their toString, and null shows as empty.
 */
package ch.mbh.comax.models;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.ATextResource;
import ch.mbh.comax.dao.I_ComaxTypeDAO;
import ch.mbh.comax.util.ComaxConstants;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renders I_ComaxTypeDAO list entries with the localized name of the Comax type
 * ("comax.gui.type." followed by the type key).
 */
public class ComaxTypeRenderer extends
    JLabel
    implements
      ListCellRenderer
{

  public ComaxTypeRenderer()
  {
    // A JLabel is not opaque by default, so without this the selection background set below would
    // never be painted.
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
    if(value instanceof I_ComaxTypeDAO)
    {
      setText(ATextResource.getText(ComaxConstants.GUI_TYPE_PREFIX_KEY + ((I_ComaxTypeDAO)value).getKey()));
    }
    else
    {
      setText(value == null ? "" : ATextResource.getText(value.toString()));
    }
    // The same label serves every cell, so each call must set both colours and the text again.
    return this;
  }
}
