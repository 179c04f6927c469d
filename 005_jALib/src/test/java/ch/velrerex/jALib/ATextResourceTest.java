package ch.velrerex.jALib;

import static org.junit.Assert.assertEquals;

import java.util.Locale;

import org.junit.Test;

/**
 * Text resources: bundles, unknown keys and the locale.
 */
public class ATextResourceTest
{
	@Test
	public void bundlesAccumulateAndUnknownKeysComeBackUnchanged()
	{
		ATextResource.setTextbundle("resources.TestResource", new Locale("en", "CH"));
		ATextResource.setTextbundle(AConstants.FILE_TEXT_RESOURCE, new Locale("en", "CH"));

		assertEquals("From the first bundle", ATextResource.getText("TEST_ONLY_FIRST"));
		assertEquals("_sep_", ATextResource.getText("_sep_"));
		assertEquals("4711", ATextResource.getText("4711"));

		// an empty country keeps the current one (the print preview's language switch)
		ATextResource.setTextbundle("fr", "");
		assertEquals(new Locale("fr", "CH"), ATextResource.getLocale());
	}
}
