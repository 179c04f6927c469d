/*
 * Writes password, salt and iteration count to a parameter file, then checks that a manager built
 * on that file encrypts text into something different, decrypts it back with its own or explicitly
 * passed parameters, and refuses a shortened ciphertext.
 */
package ch.mbh.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Test;

/**
 * Encrypts and decrypts with the parameters of a saved CryptoParameter file.
 */
public class CryptoManagerTest
{
	@Test
	public void encryptedTextDecryptsAndTamperedTextFails() throws Exception
	{
		File file = File.createTempFile("crypto", ".pbep");
		file.delete();
		CryptoParameter cp = CryptoParameter.load(file.getPath());
		cp.setPassword("domain-secret".toCharArray());
		cp.setSalt("12345678".getBytes("UTF-8"));
		cp.setIterations(20);
		cp.save();
		// The parameters are saved before the manager is built, so it must read them from the
		// file.
		cp.clearInstance();

		CryptoManager cm = new CryptoManager(file.getPath());
		String text = "https://appcenter.localhost/applicationCenter " + "x".repeat(80);
		String encrypted = cm.encrypt(text);
		assertNotEquals(text, encrypted);
		assertEquals(text, cm.decrypt(encrypted));

		CryptoParameter loaded = CryptoParameter.load(file.getPath());
		// Decrypting with the parameters of a fresh load gives the same text, so the saved file
		// holds exactly what the manager uses.
		assertEquals(text, cm.decrypt(encrypted, loaded.getPassword(), loaded.getSalt(), loaded.getIterations()));

		try
		{
			// Cutting the last four characters must raise a SecurityException rather than return
			// garbled text.
			cm.decrypt(encrypted.substring(0, encrypted.length() - 4));
			fail("a truncated text was decrypted");
		}
		catch (SecurityException expected)
		{
		}
	}
}
