package ch.mbh.comax.control;

import ch.velrerex.jALib.project.control.ALibActionListener;
import ch.mbh.comax.util.ComaxConstants;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;

/**
 * Fallback hooks for events the base listener does not handle. Every hook here declines, so such
 * events stay unhandled.
 */
public class ComaxActionListener extends ALibActionListener implements ComaxConstants
{

    /**
     * Gets called when no action found in <code>actionPerformed</code>
     *
     * @param pEvent The current event object
     * @return           true when event handled by extended class, else false
     */
    protected boolean extendedActionPerformed(ActionEvent pEvent)
    {
        // Returning false reports the action as not handled.
        return false;
    }

    /**
     * Gets called when no action found in <code>propertyChange</code>
     *
     * @param pEvent  property change event
     */
    protected void extendedPropertyChange(PropertyChangeEvent pEvent)
    { }

    /**
     * Gets called when no action found in <code>itemStateChanged</code>
     *
     * @param pEvent  item event
     * @return          true when event handled by extended class, else false
     */
    protected boolean extendedItemStateChanged(ItemEvent pEvent)
    {
        // False reports the item change as not handled.
        return false;
    }
}
