package ch.velrerex.jALib.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;

/**
 * Focus order taken from an explicit list. It wraps at both ends and skips entries that are
 * disabled or invisible.
 */
public class AFocusTraversal extends FocusTraversalPolicy
{
   /** A Focus Traverse list contains the objects they are placed onto the top-level container in the correct order. **/
   List<JComponent> mList = null;

   /** Number of entries in the focus traverse list. **/
   private int mSize = 0;

   private Component mDefaultComponent = null;

   private Component mInitialComponent = null;

   /**
    * The class constructor.<br>
    * This method creates new {@link AFocusTraversal} object and prepare for all default values.<br>
    */
   public AFocusTraversal()
   {
      super();
      mList = new ArrayList<>();
   }

   /**
    * The class constructor.<br>
    * This method creates new {@link AFocusTraversal} object.
    * 
    * @param order a simple array which contains all focus traverse entries.
    */
   public AFocusTraversal(JComponent[] order)
   {
      // The array is copied, so later changes to it do not alter the order.
      mList = new ArrayList<>(Arrays.asList(order));
      mSize = mList.size();
   }

   /**
    * This method adds the next component to stay in the focus traverse list.
    * 
    * @param pComponent the next component in the correct order.
    * 
    */
   public void addComponent(JComponent pComponent)
   {
      mList.add(pComponent);
      mSize = mList.size();
   }

   /**
    * This method insert the new component to stay in the focus traverse list at the defined index position.
    * 
    * @param pIndex the position to insert the new component.
    * @param pComponent the next component in the correct order.
    */
   public void addComponent(int pIndex, JComponent pComponent)
   {
      mList.add(pIndex, pComponent);
      mSize = mList.size();
   }

   /**
    * This method return the first item in the list.<br>
    * (see {@link FocusTraversalPolicy#getFirstComponent(Container)}}
    * 
    * @param focusCycleRoot The focus cycle root, whose first component you want returned.
    * @return the first focusable component in the focus traversal order.
    */
   @Override
   public Component getFirstComponent(Container focusCycleRoot)
   {
      // An empty list throws IndexOutOfBoundsException here, and likewise in the last, default and
      // initial lookups.
      return mList.get(0);
   }

   /**
    * This method return the last item in the list.<br>
    * (see {@link FocusTraversalPolicy#getLastComponent(Container)}}
    * 
    * @param focusCycleRoot The focus cycle root, whose last component you want returned.
    * @return the last focusable component in the focus traversal order.
    */
   @Override
   public Component getLastComponent(Container focusCycleRoot)
   {
      return mList.get(mSize - 1);
   }

   /**
    * This method return the next item in the list.<br>
    * (see {@link FocusTraversalPolicy#getComponentAfter(Container, Component)}}
    * 
    * @param focusCycleRoot The focus cycle root.
    * @return the next component to traverse behind the defined entry.
    */
   @Override
   public Component getComponentAfter(Container focusCycleRoot, Component aComponent)
   {
      int index = 0;
      int x = -1;
      index = mList.indexOf(aComponent);
      index++;
      // The next index wraps by modulo; with 4 entries, index 3 is followed by 0.
      if (!(mList.get(index % mSize)).isEnabled() || !(mList.get(index % mSize)).isVisible())
      {
         // Searches forward to the end of the list first, then again from the start up to and
         // including the current component.
         for (x = index, index = -1; x != mSize; x++)
         {
            if ((mList.get(x)).isEnabled() && (mList.get(x)).isVisible())
            {
               index = x;
               break;
            }
         }
         if (index == -1)
         {
            x = mList.indexOf(aComponent);
            {
               for (int y = 0; y <= x; y++)
               {
                  if ((mList.get(y)).isEnabled() && (mList.get(y)).isVisible())
                  {
                     index = y;
                     break;
                  }
               }
            }
         }
      }
      return (index == -1) ? null : mList.get(index % mSize);
   }

   /**
    * This method return the previous item in the list.<br>
    * (see {@link FocusTraversalPolicy#getComponentBefore(Container, Component)}}
    * 
    * @param focusCycleRoot The focus cycle root.
    * @return the previous component to traverse in front of the defined entry.
    */
   @Override
   public Component getComponentBefore(Container focusCycleRoot, Component aComponent)
   {
      int x = -1;
      int index = mList.indexOf(aComponent);
      index--;
      // Adding mSize before the modulo keeps the index non-negative; from index 0 with 4 entries,
      // (-1 + 4) % 4 = 3.
      if (!(mList.get((index + mSize) % mSize)).isEnabled() || !(mList.get((index + mSize) % mSize)).isVisible())
      {
         // Searches backward to the start first, then again from the end down to and including the
         // current component.
         for (x = index, index = -1; x >= 0; x--)
         {
            if ((mList.get(x)).isEnabled() && (mList.get(x)).isVisible())
            {
               index = x;
               break;
            }
         }
         if (index == -1)
         {
            x = mList.indexOf(aComponent);
            {
               for (int y = mSize - 1; y >= Math.max(x, 0); y--)
               {
                  if ((mList.get(y)).isEnabled() && (mList.get(y)).isVisible())
                  {
                     index = y;
                     break;
                  }
               }
            }
            if (index == -1)
            {
               return null;
            }
         }
      }
      return mList.get((index + mSize) % mSize);
   }

   /**
    * This method return the default item in the list.<br>
    * (see {@link FocusTraversalPolicy#getDefaultComponent(Container)}}
    * 
    * @param focusCycleRoot The focus cycle root, whose default component you want returned.
    * @return the default component to response at start up.
    */
   @Override
   public Component getDefaultComponent(Container focusCycleRoot)
   {
      // An explicit default wins; otherwise the first entry is used, whether or not it is enabled
      // or visible.
      if (mDefaultComponent != null)
      {
         return mDefaultComponent;
      }
      else
      {
         return mList.get(0);
      }
   }

   /**
    * This method set the default item in the list.
    * 
    * @param aComponent the new default component.
    */
   public void setDefaultComponent(Component aComponent)
   {
      mDefaultComponent = aComponent;
   }

   /**
    * This method return the inital item in the list.<br>
    * (see {@link FocusTraversalPolicy#getInitialComponent(Window)}}
    * 
    * @param window The window, whose initial component you want returned.
    * @return the initial component to response after the window is opened.
    */
   @Override
   public Component getInitialComponent(Window window)
   {
      // An explicit initial component wins; otherwise the first entry is used, whether or not it
      // is enabled or visible.
      if (mInitialComponent != null)
      {
         return mInitialComponent;
      }
      else
      {
         return mList.get(0);
      }
   }

   /**
    * This method set the initial item in the list.
    * 
    * @param aComponent the new initial component.
    */
   public void setInitialComponent(Component aComponent)
   {
      mInitialComponent = aComponent;
   }
}
