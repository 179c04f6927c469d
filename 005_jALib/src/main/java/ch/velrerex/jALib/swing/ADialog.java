package ch.velrerex.jALib.swing;

import ch.velrerex.jALib.AConstants;
import ch.velrerex.jALib.commands.ACommandCloseWindow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * Undecorated dialog with its own draggable title bar. Callers add their components to
 * getMainPanel.
 */
@SuppressWarnings("serial")
public class ADialog extends JDialog
{
   private JPanel mMainPanel = new JPanel();

   private ATitleBar mTitleBar = null;

   /**
    * The class constructor.<br>
    * 
    */
   protected ADialog()
   {
      // Builds the title bar without a title key or icon; setTitleKey can set the title later.
      super();
      initComponents(null, null, true);
   }

   /**
    * The class constructor.<br>
    * 
    * @param pFrame Frame from which the dialog is displayed.
    * @param pDialogIcon Dialog icon.
    */
   protected ADialog(Frame pFrame, Icon pDialogIcon)
   {
      // Every constructor is modal except the one that takes pModal.
      super(pFrame, true);
      initComponents(null, pDialogIcon, true);
   }

   /**
    * The class constructor.<br>
    * 
    * @param pFrame Frame from which the dialog is displayed.
    * @param pTitleKey Identifier to describe a string in regard of the used language.
    * @param pDialogIcon Dialog icon.
    */
   protected ADialog(Frame pFrame, String pTitleKey, Icon pDialogIcon)
   {
      super(pFrame, true);
      initComponents(pTitleKey, pDialogIcon, true);
   }

   /**
    * The class constructor.<br>
    * 
    * @param pFrame Frame from which the dialog is displayed.
    * @param pTitleKey Identifier to describe a string in regard of the used language.
    * @param pDialogIcon Dialog icon.
    * @param pHasCloseBox boolean indicate if title bar has a close box.
    */
   protected ADialog(Frame pFrame, String pTitleKey, Icon pDialogIcon, boolean pHasCloseBox)
   {
      super(pFrame, true);
      initComponents(pTitleKey, pDialogIcon, pHasCloseBox);
   }

   /**
    * The class constructor.<br>
    * 
    * @param pFrame Frame from which the dialog is displayed.
    * @param pTitleKey Identifier to describe a string in regard of the used language.
    * @param pDialogIcon Dialog icon.
    * @param pHasCloseBox boolean indicate if title bar has a close box.
    * @param pModal specifies whether dialog blocks user input to other top-level windows when shown.
    */
   protected ADialog(Frame pFrame, String pTitleKey, Icon pDialogIcon, boolean pHasCloseBox, boolean pModal)
   {
      super(pFrame, pModal);
      initComponents(pTitleKey, pDialogIcon, pHasCloseBox);
   }

   /**
    * The class constructor.<br>
    * 
    * @param pFrame Dialog from which the dialog is displayed.
    * @param pTitleKey Identifier to describe a string in regard of the used language.
    * @param pDialogIcon Dialog icon.
    */
   protected ADialog(Dialog pFrame, String pTitleKey, Icon pDialogIcon)
   {
      super(pFrame, true);
      initComponents(pTitleKey, pDialogIcon, true);
   }

   /**
    * The class constructor.<br>
    * 
    * @param pFrame Dialog from which the dialog is displayed.
    * @param pDialogIcon Dialog icon.
    */
   protected ADialog(Dialog pFrame, Icon pDialogIcon)
   {
      super(pFrame, true);
      initComponents(null, pDialogIcon, true);
   }

   /**
    * Initialize all components on the dialog.
    * 
    * @param pTitleKey Identifier to describe a string in regard of the used language.
    * @param pDialogIcon Dialog icon.
    * @param pHasCloseBox boolean indicate if title bar has a close box.
    */
   private void initComponents(String pTitleKey, Icon pDialogIcon, boolean pHasCloseBox)
   {
      // Must happen before the dialog becomes displayable, which is why it is done from the
      // constructors.
      setUndecorated(true); // do not use the native title bar
      // create customized title bar
      if (null != pTitleKey)
      {
         mTitleBar = new ATitleBar(pTitleKey);
      }
      else
      {
         mTitleBar = new ATitleBar();
      }
      if (pHasCloseBox)
      {
         // The close box is a command bound to this dialog.
         mTitleBar.addCommand(new ACommandCloseWindow(this));
      }
      mTitleBar.setBackground(AConstants.COLOR_TITLE_FRAME_BACKGROUND);
      mTitleBar.paintTitleInverse(true);
      mTitleBar.setIcon(pDialogIcon);
      mTitleBar.setOpaque(false);
      // One adapter is registered for both press and motion events; the title bar is the only
      // handle for moving the dialog.
      AMouseDragAdapter mouseDragAdapter = new AMouseDragAdapter(this);
      mTitleBar.addMouseListener(mouseDragAdapter);
      mTitleBar.addMouseMotionListener(mouseDragAdapter);
      // create main panel
      JPanel dialogPanel = new JPanel();
      dialogPanel.setLayout(new BorderLayout());
      dialogPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.lightGray, Color.darkGray));
      dialogPanel.add(mTitleBar, BorderLayout.NORTH);
      // mMainPanel exists from field initialisation onward, but it is placed in the window only
      // here.
      dialogPanel.add(mMainPanel, BorderLayout.CENTER);
      Container contentPane = getContentPane();
      contentPane.add(dialogPanel);
   }

   /**
    * This method returns the main panel to add all available components to the dialog panel.
    * 
    * @return a panel, where all components has to be added by the developers.
    */
   public JPanel getMainPanel()
   {
      return mMainPanel;
   }

   /**
    * This method set the dialog title.
    * 
    * @param pTitleKey Identifier to describe a string in regard of the used language.
    */
   public void setTitleKey(String pTitleKey)
   {
      mTitleBar.setTitleKey(pTitleKey);
   }

   /**
    * This method shows or hides the dialog.
    * 
    * @param pIsVisible true if the component is visible, false otherwise.
    */
   @Override
   public void setVisible(boolean pIsVisible)
   {
      super.setVisible(pIsVisible);
   }
}
