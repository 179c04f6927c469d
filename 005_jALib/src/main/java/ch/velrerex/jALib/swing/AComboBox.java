package ch.velrerex.jALib.swing;

import ch.velrerex.jALib.AInputField;

import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

/**
 * Combo box with an optional help popup shown while it has focus. When editable, it uses an
 * AInputField and reports edits as an item change when focus is lost.
 */
@SuppressWarnings("serial")
public class AComboBox extends JComboBox implements FocusListener
{
   /**
    * Defaults to false, so the combo box cannot take focus until setFocusTraversable(true) is
    * called.
    */
   private boolean mFocusTraversable = false;

   /**
    * Only stored and returned here; callers use it to tell combo boxes apart.
    */
   private int mActionCommand = 0;

   private Color mFocusedBackground = null;

   private AHelpButton mHelpButton = null;

   /**
    * The class constructor.<br>
    * This method creates new {@link AComboBox} object and prepare for all default values.<br>
    *
    * @see javax.swing.JComboBox#JComboBox()
    */
   public AComboBox()
   {
      super();
   }

   /**
    * The class constructor.<br>
    * This method creates new {@link AComboBox} object with the given elements and prepare for all default values.<br>
    *
    * @param pItems a vector which contains all combo box elements.
    *
    * @see javax.swing.JComboBox#JComboBox(Vector)
    */
   public AComboBox(Vector<?> pItems)
   {
      super(pItems);
   }

   /**
    * The class constructor.<br>
    * This method creates new {@link AComboBox} object with the given elements and prepare for all default values.<br>
    *
    * @param pItems a vector which contains all combo box elements.
    * @param pHelpDocument the help document.
    * @param pHelpLink the help link.
    *
    * @see javax.swing.JComboBox#JComboBox(Vector)
    * 
    * @see AHelpButton
    */
   public AComboBox(Vector<?> pItems, String pHelpDocument, String pHelpLink)
   {
      super(pItems);
      initHelpButton(pHelpDocument, pHelpLink);
   }

   /**
    * The class constructor.<br>
    * This method creates new {@link AComboBox} object and prepare for all default values.<br>
    *
    * @param pHelpDocument the help document.
    * @param pHelpLink the help link.
    * @see javax.swing.JComboBox#JComboBox()
    * 
    * @see AHelpButton
    */
   public AComboBox(String pHelpDocument, String pHelpLink)
   {
      super();
      initHelpButton(pHelpDocument, pHelpLink);
   }

   /**
    * The class constructor.<br>
    * This method creates new {@link AComboBox} object with the given elements and prepare for all default values.<br>
    *
    * @param pItems an array which contains all combo box elements.
    * @see javax.swing.JComboBox#JComboBox(Object[])
    */
   public AComboBox(Object[] pItems)
   {
      super(pItems);
   }

   /**
    * The class constructor.<br>
    * This method creates new {@link AComboBox} object with the given elements and prepare for all default values.<br>
    *
    * @param pItems an array which contains all combo box elements.
    * @param pHelpDocument the help document.
    * @param pHelpLink the help link.
    *
    * @see javax.swing.JComboBox#JComboBox(Object[])
    * 
    * @see AHelpButton
    */
   public AComboBox(Object[] pItems, String pHelpDocument, String pHelpLink)
   {
      super(pItems);
      initHelpButton(pHelpDocument, pHelpLink);
   }

   /**
    * @param pFocusTraversable <code>true</code> if this comboBox is traversable;<code>false</code> otherwise.
    * 
    * @see JComboBox#setFocusable(boolean)
    * @see JComboBox#isFocusTraversable()
    */
   public void setFocusTraversable(boolean pFocusTraversable)
   {
      mFocusTraversable = pFocusTraversable;
   }

   /**
    * Returns the boolean value that indicates whether the component will be able to gain focus.
    * 
    * @see #setFocusTraversable(boolean)
    */
   @Override
   public boolean isFocusable()
   {
      // Replaces the inherited focusability completely; setFocusable has no effect on this result.
      return mFocusTraversable;
   }

   /**
    * This method initialize the help button.<br>
    * Add the support for focus listener.
    * 
    * @param pHelpDocument the help document.
    * @param pHelpLink the help link.
    */
   private void initHelpButton(String pHelpDocument, String pHelpLink)
   {
      mHelpButton = new AHelpButton(this, pHelpDocument, pHelpLink);
      // This listener is added only when a help button exists; setEditable adds it to the editor
      // separately.
      addFocusListener(this);
   }

   /**
    * Sets the <code>editable</code> property and installs a new {@link AInputField} as editor.
    *
    * @param aFlag <code>true</code> if the text field is editable, <code>false</code> otherwise.
    * @see AInputField
    */
   @Override
   public void setEditable(boolean aFlag)
   {
      super.setEditable(aFlag);
      // Every call, including setEditable(false), installs a fresh AInputField and listens to its
      // focus.
      AInputField editor = new AInputField();
      editor.addFocusListener(this);
      setEditor(editor);
   }

   /**
    * This method make the help button visible, if the combo box is showing.
    */
   private void showHelpButton()
   {
      // getLocationOnScreen throws when the component is not showing, so in that case the popup is
      // skipped.
      if (isShowing())
      {
         mHelpButton.showButton();
      }
   }

   /**
    * This method hide the help button.
    */
   private void hideHelpButton()
   {
      mHelpButton.hideButton();
   }

   /**
    * Shows the help button later and informs the editor about the gained focus.
    */
   @Override
   public void focusGained(FocusEvent e)
   {
      if (null != mHelpButton)
      {
         // Deferred to the event queue; by the time it runs the combo box may be hidden, which
         // showHelpButton checks.
         SwingUtilities.invokeLater(new Runnable()
         {
            @Override
            public void run()
            {
               showHelpButton();
            }
         });
      }
      if (isEditable())
      {
         // The cast requires the editor to still be the AInputField installed by setEditable; an
         // editor of another type throws ClassCastException.
         AInputField editor = (AInputField) getEditor();
         editor.focusGained(false);
      }
   }

   /**
    * Hides the help button and fires an item state change if the edited item has changed.
    */
   @Override
   public void focusLost(FocusEvent e)
   {
      if (null != mHelpButton)
      {
         hideHelpButton();
      }
      if (isEditable())
      {
         AInputField editor = (AInputField) getEditor();
         Object item = editor.getItem();
         // Fires only when the editor reports a change, and always as SELECTED with the edited
         // item.
         if (editor.getChangedFlag())
         {
            fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
         }
      }
   }

   /**
    * This method returns the current action command id. It is possible to connect the combo box with some action listener object using this handle.
    * 
    * @return integer holding the current action command id.
    * 
    * @see ActionListener
    * @see ActionEvent
    * 
    */
   public int getActionCommandId()
   {
      return mActionCommand;
   }

   /**
    * This method set the current action command id. It is possible to connect the combo box with some action listener object using this handle.
    *
    * @param pActionCommand the new action command id.
    * 
    * @see ActionListener
    * @see ActionEvent
    */
   public void setActionCommandId(int pActionCommand)
   {
      mActionCommand = pActionCommand;
   }
}
