package ch.mbh.comax;

import static ch.mbh.comax.ComaxFixture.findAll;
import static ch.mbh.comax.ComaxFixture.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ch.mbh.comax.gui.MainFrame;
import ch.mbh.crypto.CryptoParameter;
import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.AOwner;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.address.AAddress;
import ch.velrerex.jALib.config.AInitialDB;
import ch.velrerex.jALib.gui.APasswordDialog;
import ch.velrerex.jALib.properties.dao.ALibPropertiesDAO;
import ch.velrerex.jALib.versionControl.ALibAccessManager;
import ch.velrerex.jALib.versionControl.ALibSecurity;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.YearMonth;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The licence check at start, behind the point where Comax has handed its basis key "40970" to
 * the access manager: the licence strings ALibSecurity accepts, the fallback to the basis key,
 * and the background check, which asks the application centre set in the installation's
 * init.props (here the stand-in stubs/application_center.py) or goes offline, counting an
 * offline start; either way MainFrame is woken.
 */
public class LicenceTest
{
	/** The basis key Comax.main hands to ADefaultApplication.initialize */
	private static final String BASIS_KEY = "40970";

	/** What the stand-in prints for a request of an access key */
	private static final String GET_ACCESS_KEY = "/applicationCenter/accessManager/client/getAccessKey.php ";

	/** The development password entered at the first use of the initial properties */
	private static final String DEVELOPMENT_PASSWORD = "comax-dvlp";

	private MainFrame mFrame = null;
	private ALibPropertiesDAO mProperties = null;
	/** Files the tests change, with their content before (null: not there) */
	private Map<File, byte[]> mFiles = new LinkedHashMap<File, byte[]>();
	private int mOfflineStarts = 0;
	private int mOfflineTime = 0;
	private String mOfflineLicense = null;
	private boolean mOnline = false;

	@Before
	public void keepState() throws Exception
	{
		mFrame = ComaxFixture.start();
		mProperties = (ALibPropertiesDAO) ALibGlobals.getProperties();
		for (File file : new File[] { ownerFile(), configFile("init.cfg"), configFile("init.props") })
		{
			mFiles.put(file, file.exists() ? Files.readAllBytes(file.toPath()) : null);
		}
		mOfflineStarts = mProperties.getOfflineStarts();
		mOfflineTime = mProperties.getOfflineTime();
		mOfflineLicense = mProperties.getOfflineLicenseString();
		mOnline = mProperties.isOnline();
	}

	@After
	public void restoreState() throws Exception
	{
		for (Map.Entry<File, byte[]> entry : mFiles.entrySet())
		{
			if (entry.getValue() != null)
			{
				Files.write(entry.getKey().toPath(), entry.getValue());
			}
			else
			{
				entry.getKey().delete();
			}
		}
		AInitialDB.load(mProperties.getConfigDir());
		mProperties.setOfflineStarts(mOfflineStarts);
		mProperties.setOfflineTime(mOfflineTime);
		mProperties.setOfflineLicenseString(mOfflineLicense);
		mProperties.setOnline(mOnline);
		mProperties.saveProperties();
	}

	@Test
	public void onlyTheBasisKeyWithAFutureDatePassesAndAnyOtherKeyFallsBackToIt() throws Exception
	{
		String future = ALibSecurity.encryptExpiryDate(mmyy(YearMonth.now().plusYears(1)));
		String past = ALibSecurity.encryptExpiryDate(mmyy(YearMonth.now().minusMonths(1)));

		// the start has left the basis licence in force
		assertEquals(Long.parseLong(BASIS_KEY), mProperties.getAccessKey());
		assertEquals(Long.parseLong(BASIS_KEY), ALibSecurity.testKey(mProperties.getLicenseString()));
		assertFalse(ALibSecurity.isLicenceExpired(mProperties));

		assertEquals(Long.parseLong(BASIS_KEY), ALibSecurity.testKey(BASIS_KEY + future));
		assertEquals(0, ALibSecurity.testKey("40971" + future));
		assertEquals(0, ALibSecurity.testKey(BASIS_KEY));
		assertNull(ALibSecurity.encryptExpiryDate(1399));

		String started = mProperties.getLicenseString();
		try
		{
			mProperties.setLicenseString(BASIS_KEY + past);
			assertTrue(ALibSecurity.isLicenceExpired(mProperties));
			mProperties.setLicenseString(BASIS_KEY + future);
			assertFalse(ALibSecurity.isLicenceExpired(mProperties));
		}
		finally
		{
			mProperties.setLicenseString(started);
		}

		// a start with "-k 65535": the key is refused and the basis key used instead
		ownerFile().delete();
		startCheck("65535");
		assertEquals(Long.parseLong(BASIS_KEY), mProperties.getAccessKey());
		assertTrue(mProperties.getLicenseString().startsWith(BASIS_KEY));
	}

	@Test
	public void withoutOwnerEMailTheStartIsOfflineAndCountsOneOfflineStart() throws Exception
	{
		grantOfflineStarts(3);
		ownerFile().delete();

		startCheck(null);

		assertEquals(2, mProperties.getOfflineStarts());
		assertFalse(mProperties.isOnline());
		assertEquals(Long.parseLong(BASIS_KEY), mProperties.getAccessKey());
	}

	@Test
	public void withOwnerEMailTheApplicationCenterRefusesOrIsDownAndTheBasisKeyStays() throws Exception
	{
		grantOfflineStarts(3);
		saveOwner("owner@example.org");

		Process center = new ProcessBuilder("python3", "../stubs/application_center.py", "0").start();
		try
		{
			BufferedReader out = new BufferedReader(new InputStreamReader(center.getInputStream(), StandardCharsets.UTF_8));
			String host = "http://localhost:" + out.readLine();
			setApplicationCenter(host);

			// the centre answers "unknownUser": online, no offline start counted, the basis key
			startCheck(null);

			assertTrue(mProperties.isOnline());
			assertTrue("no request at the stand-in", out.ready());
			String request = out.readLine();
			assertTrue(request, request.startsWith(GET_ACCESS_KEY + "email=owner@example.org&"));
			assertEquals(3, mProperties.getOfflineStarts());
			assertEquals(Long.parseLong(BASIS_KEY), mProperties.getAccessKey());
			assertTrue(mProperties.getLicenseString().startsWith(BASIS_KEY));

			// the centre is down: offline, one offline start counted
			center.destroy();
			center.waitFor();
			startCheck(null);

			assertFalse(mProperties.isOnline());
			assertEquals(2, mProperties.getOfflineStarts());
			assertEquals(Long.parseLong(BASIS_KEY), mProperties.getAccessKey());
		}
		finally
		{
			center.destroy();
		}
	}

	/**
	 * The access check of a start, as ADefaultApplication.initialize runs it and MainFrame waits
	 * for it; returns when MainFrame has been notified.
	 */
	private void startCheck(String pKey) throws Exception
	{
		mFrame.setNotified(false);
		ALibAccessManager.getInstance().setAccessKey(mProperties, pKey, BASIS_KEY, BASIS_KEY);
		ALibAccessManager.addComponent(mFrame);
		long end = System.currentTimeMillis() + 30000;
		while (!mFrame.isNotified())
		{
			assertTrue("MainFrame not notified", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}

	/**
	 * Points the installation at an application centre, as at its first use: a fresh install has
	 * no PBE parameters, so they are made here; the first access asks for a new development
	 * password, answered in its dialog; the host is then saved encrypted in init.props.
	 */
	private void setApplicationCenter(String pHost) throws Exception
	{
		CryptoParameter parameters = CryptoParameter.load(configFile(".pbep").getPath());
		if (parameters.getPassword() == null)
		{
			parameters.setPassword(randomText(16).toCharArray());
			parameters.setSalt(randomText(8).getBytes(StandardCharsets.US_ASCII));
			parameters.setIterations(20);
			parameters.save();
		}
		AInitialDB initialDB = AInitialDB.load(mProperties.getConfigDir());
		if (!configFile("init.props").exists())
		{
			Thread answer = new Thread(LicenceTest::answerNewPassword);
			answer.setDaemon(true);
			answer.start();
			boolean[] permitted = new boolean[1];
			SwingUtilities.invokeAndWait(() -> permitted[0] = initialDB.isAccessPermitted());
			assertTrue("no access to the initial properties", permitted[0]);
		}
		initialDB.setApplicationCenterProd(pHost);
		initialDB.save();
	}

	/**
	 * Types the development password twice into the "new password" dialog and presses OK.
	 */
	private static void answerNewPassword()
	{
		Window window = waitForWindow(w -> w instanceof APasswordDialog, 30000);
		if (window != null)
		{
			SwingUtilities.invokeLater(() -> {
				for (JPasswordField field : findAll(window, JPasswordField.class))
				{
					field.setText(DEVELOPMENT_PASSWORD);
				}
				for (JButton button : findAll(window, JButton.class))
				{
					if (button.getText().equals(ATextResource.getText("BUTTON_OK")))
					{
						button.doClick();
					}
				}
			});
		}
	}

	/**
	 * The offline allowance an earlier answer of the application centre leaves: starts, 30 days
	 * from now, the basis licence as offline licence.
	 */
	private void grantOfflineStarts(int pStarts)
	{
		mProperties.setOfflineStarts(pStarts);
		mProperties.setOfflineTime(30);
		mProperties.setOfflineStartDate();
		mProperties.setOfflineLicenseString(BASIS_KEY + ALibSecurity.encryptExpiryDate(1299));
	}

	private void saveOwner(String pEMail) throws Exception
	{
		AAddress address = new AAddress();
		address.setFirstMail(pEMail);
		AOwner owner = new AOwner();
		owner.setAddressObject(address);
		ownerFile().getParentFile().mkdirs();
		owner.saveOwner(mProperties.getHomeDir());
	}

	private File ownerFile()
	{
		return new File(mProperties.getHomeDir() + AOwner.OWNER_FILENAME);
	}

	private File configFile(String pName)
	{
		return new File(mProperties.getConfigDir(), pName);
	}

	private static String randomText(int pLength)
	{
		String letters = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";
		SecureRandom random = new SecureRandom();
		StringBuilder text = new StringBuilder();
		while (text.length() < pLength)
		{
			text.append(letters.charAt(random.nextInt(letters.length())));
		}
		return text.toString();
	}

	private static int mmyy(YearMonth pMonth)
	{
		return pMonth.getMonthValue() * 100 + pMonth.getYear() % 100;
	}
}
