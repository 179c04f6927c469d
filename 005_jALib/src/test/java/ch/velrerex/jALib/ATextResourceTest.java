package ch.velrerex.jALib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ch.velrerex.jALib.commands.ACommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JMenuItem;

import org.junit.Test;

/**
 * Text resources and the commands that take their texts from them.
 */
public class ATextResourceTest
{
	/** A command that counts how often it ran */
	private static class CountingCommand extends ACommand
	{
		int mRuns = 0;

		CountingCommand()
		{
			super(ATextResource.getText("TEST_COMMAND"), "open");
			setNameKey("TEST_COMMAND");
		}

		@Override
		public void doIt()
		{
			mRuns++;
		}

		@Override
		public void undoIt()
		{
		}
	}

	@Test
	public void bundlesAccumulateAndUnknownKeysComeBackUnchanged()
	{
		ATextResource.setTextbundle("resources.TestResource", new Locale("en", "CH"));
		ATextResource.setTextbundle(AConstants.FILE_TEXT_RESOURCE, new Locale("en", "CH"));

		assertEquals("From the first bundle", ATextResource.getText("TEST_ONLY_FIRST"));
		assertEquals("_sep_", ATextResource.getText("_sep_"));
		assertEquals("4711", ATextResource.getText("4711"));
	}

	@Test
	public void languageChangeNotifiesObserversAndRetextsBoundMenuItem()
	{
		ATextResource.setPossibleLocaleValues(new String[] { "CH" }, new String[] { "en", "fr" });
		ATextResource.setTextbundle("resources.TestResource", new Locale("en", "CH"));
		final List<Object> notifications = new ArrayList<Object>();
		ATextResource.addObserver((o, arg) -> notifications.add(arg));

		CountingCommand command = new CountingCommand();
		JMenuItem item = new JMenuItem(command);
		command.setComponent(item);
		assertEquals("Open plan", item.getText());

		item.doClick(0);
		assertEquals(1, command.mRuns);

		ATextResource.setTextbundle("fr", "CH");
		assertEquals("fr", ATextResource.getLocale().getLanguage());
		assertTrue(notifications.contains(AConstants.OBSERVABLE_TEXT_RESOURCE));
		assertEquals("Ouvrir le plan", item.getText());

		ATextResource.setTextbundle("en", "");
		assertEquals(new Locale("en", "CH"), ATextResource.getLocale());
		assertEquals("Open plan", item.getText());
	}
}
