package ch.velrerex.jALib.splashScreen;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * Undecorated window with the scaled image at the top, the program name in the centre and a trace
 * line at the bottom.
 */
public class ASplashSreen extends JWindow
{
   private JLabel mLabelImage;

   private JLabel mLabelProgram;

   private JLabel mLabelTrace;

   /**
    * The class constructor.<br>
    * This method creates new {@link ASplashSreen} object.
    *
    * @param pImage The used image.
    * @param pProgram the progrsm name.
    * @param pFirm the firm or trace marker.
    */
   public ASplashSreen(BufferedImage pImage, String pProgram, String pFirm)
   {
      super();
      try
      {
         // Width 300 with height -1 keeps the aspect ratio, so a 600x400 image becomes 300x200;
         // 300 also matches the window width set in showIt.
         mLabelImage = new JLabel(pImage == null ? null
               : new ImageIcon(pImage.getScaledInstance(300, -1, Image.SCALE_DEFAULT)),
               SwingConstants.CENTER);
         mLabelProgram = new JLabel(pProgram, SwingConstants.CENTER);
         mLabelTrace = new JLabel(pFirm, SwingConstants.CENTER);
         initComponents();
      }
      catch (Exception e)
      {
         // Any failure here is only printed; a null image just leaves the image label empty. On
         // failure the window keeps its default empty content.
         e.printStackTrace();
      }
   }

   /**
    * This method initialize the window.<br>
    * It creates the layout manager and place all labels on the window.
    * 
    * @throws Exception
    */
   private void initComponents() throws Exception
   {
      // The main panel for this window
      JPanel contentPane = new JPanel();
      contentPane.setLayout(new BorderLayout());
      Border bb = BorderFactory.createBevelBorder(BevelBorder.RAISED);
      Border eb = BorderFactory.createEtchedBorder();
      Border cb = BorderFactory.createCompoundBorder(bb, eb);
      contentPane.setBorder(cb);
      contentPane.add("North", mLabelImage);
      contentPane.add("Center", mLabelProgram);
      contentPane.add("South", mLabelTrace);
      setContentPane(contentPane);
   }

   /**
    * This method update the trace string - status bar.
    * 
    * @param pTraceString the new trace string.
    */
   public void setTraceString(String pTraceString)
   {
      mLabelTrace.setText(pTraceString);
   }

   /**
    * This method shows the splash screen.
    * 
    * @param pSleepTime the time in millisecond the splash screen should be shown.
    */
   public void showIt(int pSleepTime)
   {
      // This component is placed at a third of the screen width and height.
      Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
      // Top-left corner at a third of the screen; a 1920x1080 screen gives (640, 360).
      setLocation(dim.width / 3, dim.height / 3);
      setSize(300, 350);
      // show it
      setVisible(true);
      // The calling thread blocks for the whole display time; an interrupt only ends the wait
      // early, and the window is hidden anyway.
      try
      {
         Thread.sleep(pSleepTime);
      }
      catch (InterruptedException ex)
      {
      }
      setVisible(false);
   }
}
