/*
 * Draws a translated plan title as plain text and keeps it current by observing ATextResource. The
 * constructor looks up the title by key and registers itself as an observer. Each update call
 * looks the text up again, so drawElement always shows the latest text.
 */
package ch.mbh.comax.graphics;

import ch.velrerex.jALib.ATextResource;

import com.dradaren.ancoGraphics.ADefaultGraphicElement;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.util.Observable;
import java.util.Observer;

public class PlanTitleShape
      extends ADefaultGraphicElement
      implements Observer
{
   private static final Font FONT = new Font("Dialog", Font.PLAIN, 10);
   private static final BasicStroke STROKE = new BasicStroke(1f);

   private transient String mPlanTitleKey;
   private transient String mPlanTitle;

   public PlanTitleShape(String pPlanTitleKey, int pPlan)
   {
      mPlanTitleKey = pPlanTitleKey;
      mPlanTitle = ATextResource.getText(mPlanTitleKey);
      setPlan(pPlan);
      ATextResource.addObserver(this);
   }

   public void drawElement(Graphics2D pG2D)
   {
      String text = mPlanTitle;
      // Null or empty text draws nothing.
      if(text != null && text.length() > 0)
      {
         pG2D.setColor(Color.black);
         pG2D.setStroke(STROKE);
         pG2D.setFont(FONT);
         pG2D.drawString(text, 10, 20);
      }
   }

   public String getPlanTitleKey()
   {
      return mPlanTitleKey;
   }

   public void setPlanTitleKey(String pPlanTitleKey)
   {
      // Only the key changes here; mPlanTitle keeps the old text until the next update call.
      mPlanTitleKey = pPlanTitleKey;
   }

   public void update(Observable o, Object arg)
   {
      mPlanTitle = ATextResource.getText(mPlanTitleKey);
   }

   public String toString()
   {
      // Looks the text up afresh instead of using mPlanTitle.
      return "natural text element:" + ATextResource.getText(mPlanTitleKey);
   }
}
