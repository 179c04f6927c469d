package ch.velrerex.jALib.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ch.velrerex.jALib.AInputField;
import ch.velrerex.jALib.address.dao.PLZVerzeichnis;
import ch.velrerex.jALib.address.dao.Sachbearbeiter;
import ch.velrerex.jALib.config.AInitialDB;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Expert pool (through the save/load path of AAddressDB) and postal code lookup.
 */
public class AddressPoolTest {

	@Rule
	public TemporaryFolder mFolder = new TemporaryFolder();

	private static Sachbearbeiter expert(String pName, String pVorname) {
		Sachbearbeiter expert = new Sachbearbeiter();
		expert.setName(pName);
		expert.setVorname(pVorname);
		return expert;
	}

	@Test
	public void expertSurvivesSaveAndLoadAndIsRefusedTwice() throws Exception {
		String path = mFolder.getRoot().getPath();
		AAddressDB.init("", path, "/userAddresses", "/userExperts");
		AAddressDB.load();
		AAddress address = new AAddress();
		address.setFirm("Muster AG");
		long addressId = AAddressDB.addAddress(address);
		long expertId = AAddressDB.addExpert(address, expert("Muster", "Hans"));
		assertTrue(expertId > 0);
		assertTrue(AAddressDB.save());

		AAddressDB.init("", path, "/userAddresses", "/userExperts");
		AAddressDB.load();
		Sachbearbeiter loaded = AAddressDB.getExpert(expertId);
		assertNotNull(loaded);
		assertEquals("Muster Hans", loaded.toString());
		assertEquals(addressId, loaded.getAdressId());
		assertTrue(AAddressDB.containsExpert(expert(" muster", "HANS"), addressId));
		assertFalse(AAddressDB.containsExpert(expert("Muster", "Hans"), addressId + 1));

		ASachbearbeiterPool<Long, Sachbearbeiter> pool = AAddressDB.getExpertPool();
		Sachbearbeiter twin = expert("Muster", "Hans");
		twin.setAdressId(addressId);
		try {
			pool.addExpert(twin);
			fail("the same expert was added twice");
		} catch (AAddressException expected) {
			assertEquals(0, twin.getSachbearbeiterId());
		}
		// once the first one is deleted, the name may be used again
		loaded.setDeleted(true);
		assertTrue(pool.addExpert(twin) > expertId);
	}

	@Test
	public void zipLookupFillsLocationOnOneHitOnly() throws Exception {
		AInitialDB.load(mFolder.getRoot().getPath());
		File list = mFolder.newFile("plz.csv");
		Files.write(list.toPath(), "8001\tZürich\n3000\tBern\n".getBytes(StandardCharsets.UTF_8));
		PLZVerzeichnis.create("CH", list);
		PLZVerzeichnis.load();
		PLZVerzeichnis directory = PLZVerzeichnis.load("ch");
		assertNotNull(directory);

		AInputField zip = new AInputField("8001", 5);
		AInputField location = new AInputField("", 20);
		directory.searchLocation("CH", zip, location);
		assertEquals("Zürich", location.getText());

		zip.setText("9999");
		location.setText("");
		directory.searchLocation("CH", zip, location);
		assertEquals("", location.getText());

		location.setText("bern");
		directory.searchZIP("CH", location, zip);
		assertEquals("3000", zip.getText());
	}
}
