package ch.velrerex.jALib.statusMessage;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Panel;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.util.Map;

/**
 * Shows one message centred. After each pause it scrolls that message up while the next one comes
 * in from below.
 */
public class AVerticalScrollMessagePanel extends Panel implements Runnable
{
   private Map<String, ABaseMessage> mMessageList = null;

   private String mMessageTextLast = null;

   private String mMessageTextCenter = null;

   private String mMessageTextNext = null;

   private Color mMessageColorLast = null;

   private Color mMessageColorCenter = null;

   private Color mMessageColorNext = null;

   private int mYLast;

   private int mYCenter;

   private int mYNext;

   private int mYOffset = 0;

   /**
    * The class constructor.<br>
    * This method creates new {@link AVerticalScrollMessagePanel} object.
    * 
    * @param pMessageList a list with all message.
    */
   public AVerticalScrollMessagePanel(Map<String, ABaseMessage> pMessageList)
   {
      super();
      mMessageList = pMessageList;
   }

   /**
    * This method paint all messages into active panel.
    * 
    * @param g the active graphic reference.
    */
   @Override
   public void paint(Graphics g)
   {
      // Measured only at the first paint, because run never resets the offset; later height
      // changes do not move the baseline.
      if (0 == mYOffset)
      {
         analyseTextLayout(g);
      }
      mYCenter = mYOffset;
      g.setFont(ABaseMessage.MESSAGE_FONT);
      if (null != mMessageTextLast)
      {
         g.setColor(mMessageColorLast);
         g.drawString(mMessageTextLast, 0, mYLast);
      }
      if (null != mMessageTextCenter)
      {
         g.setColor(mMessageColorCenter);
         g.drawString(mMessageTextCenter, 0, mYCenter);
      }
      if (null != mMessageTextNext)
      {
         g.setColor(mMessageColorNext);
         g.drawString(mMessageTextNext, 0, mYNext);
      }
   }

   /**
    * This method analyse the font height and define the Y offset in relation with the panel height.
    * 
    * @param g the active graphic reference.
    */
   private void analyseTextLayout(Graphics g)
   {
      try
      {
         Graphics2D g2d = (Graphics2D) g;
         FontRenderContext frc = g2d.getFontRenderContext();
         // prepare the correct y offset for the drawing of all messages.
         TextLayout tl = new TextLayout("Gg", ABaseMessage.MESSAGE_FONT, frc);
         // Height 20, ascent 12 and descent 4 give a baseline of 14.
         mYOffset = (int) ((getHeight() + tl.getAscent() - tl.getDescent()) / 2);
      }
      catch (Exception ex)
      {
         mYOffset = (int) ((getHeight() + ABaseMessage.MESSAGE_FONT.getSize()) / 2.0);
      }
   }

   /**
    * This method shows all defined messages in a endless loop.
    * 
    * @see java.lang.Runnable#run()
    */
   @Override
   public synchronized void run()
   {
      repaint();
      int panelHeight = getHeight();
      // repaint is asynchronous, so on the very first run the offset can still be 0 at this point.
      mYCenter = mYOffset;
      // reset message
      mMessageTextLast = null;
      mMessageTextCenter = null;
      mMessageTextNext = null;
      if (null != mMessageList && !mMessageList.isEmpty())
      {
         while (null != mMessageList && !mMessageList.isEmpty())
         {
            for (Map.Entry<String, ABaseMessage> entrySet : mMessageList.entrySet())
            {
               ABaseMessage statusMessage = entrySet.getValue();
               // check if there is no message at all
               if (null == mMessageTextCenter)
               {
                  mMessageTextCenter = statusMessage.getMessageText();
                  mMessageColorCenter = statusMessage.getTextColor();
                  repaint();
                  // check if only one message is defined
                  if (1 == mMessageList.size())
                  {
                     return;
                  }
               }
               else
               {
                  mMessageTextLast = mMessageTextCenter;
                  mMessageColorLast = mMessageColorCenter;
                  mMessageTextCenter = null;
                  mMessageTextNext = statusMessage.getMessageText();
                  mMessageColorNext = statusMessage.getTextColor();
                  // loop for scrolling effect
                  int yPos = mYOffset;
                  // The old line rises one panel height from the baseline while the next line
                  // follows one panel height below it. Height 20 gives 21 steps of 50 ms, about 1
                  // s.
                  while (yPos >= mYOffset - panelHeight)
                  {
                     mYLast = yPos;
                     mYNext = yPos + panelHeight;
                     repaint();
                     try
                     {
                        Thread.sleep(50);
                     }
                     catch (InterruptedException iex)
                     {
                        return;
                     }
                     yPos--;
                  }
                  // reset for next message
                  mMessageTextCenter = mMessageTextNext;
                  mMessageColorCenter = mMessageColorNext;
                  mMessageTextLast = null;
                  mMessageTextNext = null;
               }
               // make a small pause before the next loop
               try
               {
                  // Each message stays centred for 3 s before the next scroll.
                  Thread.sleep(3000);
               }
               catch (InterruptedException iex)
               {
                  return;
               }
               // Also ends on an interrupt that arrived outside a sleep; the check clears the
               // flag.
               if (Thread.interrupted())
               {
                  return;
               }
            }
         }
      }
      else
      {
         // With no messages the centre line is blanked and the thread ends.
         mMessageTextCenter = "";
         repaint();
      }
   }
}
