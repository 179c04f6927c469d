package ch.velrerex.jALib.statusMessage;

import java.awt.BorderLayout;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Static facade over one shared instance. create must run before any add, remove or clear call,
 * because those calls use mInstance directly.
 */
public class AStatusMessageManager
{
   public final static int SCROLLING_MODE_VERTICAL = 1;

   public final static int SCROLLING_MODE_HORIZONTAL = 2;

   private JPanel mApplicationStatusPanel = null;

   private Runnable mMessagePanel = null;

   /**
    * Hashtable iteration follows hash order, not insertion order, so messages are not shown in the
    * order they were added.
    */
   private Map<String, ABaseMessage> mStatusMessageList = new Hashtable<>();

   private Thread mMessageThread = null;

   private int mScrollingMode = 0;

   private static AStatusMessageManager mInstance = null;

   /**
    * The class constructor.<br>
    * This method creates new {@link AStatusMessageManager} object.
    * 
    * @param pStatusPanel the application status or tool bar panel.
    * @param pScrollingMode the scrolling mode - {@value #SCROLLING_MODE_VERTICAL} - {@value #SCROLLING_MODE_HORIZONTAL}.
    */
   private AStatusMessageManager(JPanel pStatusPanel, int pScrollingMode)
   {
      super();
      mApplicationStatusPanel = pStatusPanel;
      // Replaces any layout the status panel had; the scrolling panel goes into its centre.
      mApplicationStatusPanel.setLayout(new BorderLayout());
      mScrollingMode = pScrollingMode;
   }

   /**
    * This method starts the status message scrolling panel.<br>
    * It creates a vertical scrolling panel by default.
    * 
    * @param pStatusPanel the application status or tool bar panel.
    */
   public static void create(JPanel pStatusPanel)
   {
      // Later create calls are ignored, together with their panel and mode.
      if (null == mInstance)
      {
         mInstance = new AStatusMessageManager(pStatusPanel, SCROLLING_MODE_VERTICAL);
      }
   }

   /**
    * This method starts the status message scrolling panel.
    * 
    * @param pStatusPanel the application status or tool bar panel.
    * @param pScrollingMode the scrolling mode - {@value #SCROLLING_MODE_VERTICAL} or {@value #SCROLLING_MODE_HORIZONTAL}.
    */
   public static void create(JPanel pStatusPanel, int pScrollingMode)
   {
      if (null == mInstance)
      {
         mInstance = new AStatusMessageManager(pStatusPanel, pScrollingMode);
      }
   }

   /**
    * This method add a message text.
    * 
    * @param pKey the data access key.
    * @param pMessage the message text.
    */
   public static void addMessage(String pKey, String pMessage)
   {
      // An existing key is replaced, so each key holds at most one message of any kind.
      mInstance.mStatusMessageList.put(pKey, new AInfoMessage(pMessage));
      mInstance.refresh();
   }

   /**
    * This method add a warning text.
    * 
    * @param pKey the data access key.
    * @param pWarning the warning text.
    */
   public static void addWarning(String pKey, String pWarning)
   {
      mInstance.mStatusMessageList.put(pKey, new AWarningMessage(pWarning));
      mInstance.refresh();
   }

   /**
    * ThThis method add an error text.
    * 
    * @param pKey the data access key.
    * @param pError the error text.
    */
   public static void addError(String pKey, String pError)
   {
      mInstance.mStatusMessageList.put(pKey, new AErrorMessage(pError));
      mInstance.refresh();
   }

   /**
    * This method removes a message or warning or error.
    * 
    * @param pKey the data access key.
    */
   public static void removeMessage(String pKey)
   {
      mInstance.mStatusMessageList.remove(pKey);
      mInstance.refresh();
   }

   /**
    * This method removes all messages and warnings and errors.
    */
   public static void clearAllMessages()
   {
      mInstance.mStatusMessageList.clear();
      mInstance.refresh();
   }

   /**
    * This method creates the message panel if it does not exist yet and restarts the scrolling thread with all current pending messages.
    * <p>
    * The scrolling mode is obtained from the scrolling mode parameter in the {@link AStatusMessageManager#AStatusMessageManager(JPanel, int)}.
    */
   private void refresh()
   {
      // Add and start the scrolling panel
      if (null == mMessagePanel)
      {
         // Any mode other than SCROLLING_MODE_VERTICAL, including 0, gives the horizontal panel.
         if (SCROLLING_MODE_VERTICAL == mScrollingMode)
         {
            AVerticalScrollMessagePanel vPanel = new AVerticalScrollMessagePanel(mStatusMessageList);
            // The size is copied only once here; after that, BorderLayout sizes the panel on later
            // layouts.
            vPanel.setSize(mApplicationStatusPanel.getSize());
            mApplicationStatusPanel.add(vPanel, BorderLayout.CENTER);
            mMessagePanel = vPanel;
         }
         else
         {
            AHorizontalScrollMessagePanel hPanel = new AHorizontalScrollMessagePanel(mStatusMessageList);
            hPanel.setSize(mApplicationStatusPanel.getSize());
            mApplicationStatusPanel.add(hPanel, BorderLayout.CENTER);
            mMessagePanel = hPanel;
         }
      }
      // The old thread stops only when it reaches a sleep or an interrupt check, so it can run
      // briefly alongside the new one.
      if (null != mMessageThread)
      {
         mMessageThread.interrupt();
      }
      // A new thread is started for every change, so the display restarts with the current message
      // set.
      mMessageThread = new Thread(mMessagePanel);
      mMessageThread.start();
   }
}
