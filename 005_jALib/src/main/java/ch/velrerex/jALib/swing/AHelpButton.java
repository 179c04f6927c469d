package ch.velrerex.jALib.swing;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.commands.ACommandHelpLink;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.Popup;
import javax.swing.PopupFactory;

/**
 * Small button for a help link command, shown in a popup beside its parent component.
 */
@SuppressWarnings("serial")
public class AHelpButton extends AButton
{
   private Component mParent = null;

   private Popup mHelpPopupButton = null;

   /**
    * The class constructor.<br>
    * 
    * @param pParent the parent component it is positioned beside.
    * @param pHelpDocument the help document.
    * @param pHelpLink the help link.
    */
   public AHelpButton(Component pParent, String pHelpDocument, String pHelpLink)
   {
      super(new ACommandHelpLink(pHelpDocument, pHelpLink));
      mParent = pParent;
      refreshTextStrings();
      setPreferredSize(new Dimension(16, 15));
      setBorderPainted(false);
   }

   /**
    * This method shows the button in a popup right beside the parent component.
    */
   public void showButton()
   {
      // The parent must be showing, or getLocationOnScreen throws; AComboBox checks isShowing
      // first.
      Point loc = mParent.getLocationOnScreen();
      PopupFactory factory = PopupFactory.getSharedInstance();
      if (null != mHelpPopupButton)
      {
         // A hidden Popup must not be shown again, so the old one is hidden and a new one is
         // obtained each time.
         mHelpPopupButton.hide();
      }
      // hide currently visible help button popup.
      ALibGlobals.hideVisibleHelpButton();
      // Placed right of the parent, 3 px below its top; a parent at (100, 50) with width 120 gives
      // (220, 53).
      mHelpPopupButton = factory.getPopup(mParent, this, loc.x + mParent.getWidth(), loc.y + 3);
      // Registered globally so that only one help popup is visible at a time across all fields.
      ALibGlobals.setVisibleHelpButton(mHelpPopupButton);
      mHelpPopupButton.show();
   }

   /**
    * This method hides the button popup.
    */
   public void hideButton()
   {
      // Failures while hiding are swallowed, so losing focus never fails here.
      try
      {
         if (null != mHelpPopupButton)
         {
            mHelpPopupButton.hide();
         }
         // hide currently visible help button popup.
         ALibGlobals.hideVisibleHelpButton();
      }
      catch (Exception ex)
      {
         // silently ignored
      }
   }
}
