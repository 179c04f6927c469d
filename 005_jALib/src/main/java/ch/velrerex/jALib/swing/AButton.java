package ch.velrerex.jALib.swing;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.commands.ACommand;

import java.util.Observable;
import java.util.Observer;

/**
 * Toolbar button bound to a command whose name key supplies the text. It reads the text again
 * whenever the text resources notify it of a change.
 */
public class AButton extends AToolBarButton implements Observer
{
   private ACommand mCommand = null;

   /**
    * The class constructor.<br>
    * This method creates new {@link AButton} object.
    */
   public AButton()
   {
      // This form leaves the command null and registers no observer, so getCommand returns null.
      super();
   }

   /**
    * The class constructor.<br>
    * This method creates new {@link AButton} object.
    * 
    * @param pCommand the referenced command holding all relevant data.
    */
   public AButton(ACommand pCommand)
   {
      super(pCommand);
      // store pointer to command
      mCommand = pCommand;
      setTextKey(mCommand.getNameKey());
      ATextResource.addObserver(this);
      refreshTextStrings();
   }

   /**
    * This method returns the current {@link ACommand} reference.
    */
   public ACommand getCommand()
   {
      return mCommand;
   }

   /**
    * Support language change on the fly.<br>
    * {@inheritDoc}
    */
   @Override
   public void update(Observable o, Object arg)
   {
      refreshTextStrings();
   }
}
