package ch.velrerex.jALib.statusMessage;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Panel;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.util.Map;

/**
 * AWT panel that moves one message at a time from the right edge to the left; run drives the
 * motion on its own thread and paint only draws the current state.
 */
public class AHorizontalScrollMessagePanel extends Panel implements Runnable
{
   private Map<String, ABaseMessage> mMessageList = null;

   private String mMessage = null;

   private Color mMessageColor = null;

   private Font mMessageFont = null;

   private volatile int mXOffset = 0;

   private volatile int mYOffset = 0;

   /**
    * The class constructor.<br>
    * This method creates new {@link AHorizontalScrollMessagePanel} object.
    * 
    * @param pMessageList a list with all defined messages.
    */
   public AHorizontalScrollMessagePanel(Map<String, ABaseMessage> pMessageList)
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
      // A Y offset of 0 means the layouts are not measured yet; run resets it, so each restart
      // measures the current message set again.
      if (0 == mYOffset)
      {
         analyseTextLayout(g);
      }
      // paing the current message
      synchronized (this)
      {
         if (null != mMessage)
         {
            g.setFont(mMessageFont);
            g.setColor(mMessageColor);
            g.drawString(mMessage, mXOffset, mYOffset);
         }
      }
   }

   /**
    * This method creates the text layout of every message and defines the Y offset in relation with the panel height.
    * 
    * @param g the active graphic reference.
    */
   private void analyseTextLayout(Graphics g)
   {
      try
      {
         Graphics2D g2d = (Graphics2D) g;
         FontRenderContext frc = g2d.getFontRenderContext();
         for (Map.Entry<String, ABaseMessage> entrySet : mMessageList.entrySet())
         {
            ABaseMessage statusMessage = entrySet.getValue();
            TextLayout tl = new TextLayout(statusMessage.getMessageText(), ABaseMessage.MESSAGE_FONT, frc);
            statusMessage.setTextLayout(tl);
            // Baseline that centres the text vertically; height 20, ascent 12 and descent 4 give
            // 14. All messages use the same font, so the last one measured sets the value.
            mYOffset = (int) ((getHeight() + tl.getAscent() - tl.getDescent()) / 2);
         }
      }
      catch (Exception ex)
      {
         // Fallback when measuring fails: height 20 with font size 12 gives 16.
         mYOffset = (int) ((getHeight() + ABaseMessage.MESSAGE_FONT.getSize()) / 2.0);
      }
   }

   /**
    * This method shows all defined messages in a endless loop.
    * 
    * @see java.lang.Runnable#run()
    */
   @Override
   public void run()
   {
      mYOffset = 0;
      repaint();
      // The width is read once per run, so a resize only takes effect after the next refresh.
      int panelWidth = getWidth();
      while (null != mMessageList && !mMessageList.isEmpty())
      {
         for (Map.Entry<String, ABaseMessage> entrySet : mMessageList.entrySet())
         {
            ABaseMessage statusMessage = entrySet.getValue();
            synchronized (this)
            {
               mMessage = statusMessage.getMessageText();
               mMessageColor = statusMessage.getTextColor();
               mMessageFont = statusMessage.getTextFont();
            }
            TextLayout tl = statusMessage.getTextLayout();
            // Messages that paint has not measured yet are skipped in this pass.
            if (null == tl)
            {
               continue;
            }
            // Scrolls until the whole text has left on the left side. At one pixel per 50 ms, a
            // 200 px panel and 100 px of text take about 15 s.
            float leftMargin = -tl.getAdvance();
            int xPos = panelWidth;
            while (xPos >= leftMargin)
            {
               mXOffset = xPos;
               repaint();
               try
               {
                  Thread.sleep(50);
               }
               catch (InterruptedException iex)
               {
                  // An interrupt from refresh ends this thread so that the replacement thread can
                  // take over.
                  return;
               }
               xPos--;
            }
            if (Thread.interrupted())
            {
               return;
            }
         }
      }
   }
}
