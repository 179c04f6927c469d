/*
 * Checks the address and expert pools by saving them with AAddressDB.save and reading them back
 * through a new init and load in a temporary folder. One test shows that a file the loader cannot
 * read is kept as a .save copy when the new pool is written. The other shows that an expert
 * survives the round trip, is matched only under its own address, and cannot be added twice while
 * the first one is not deleted.
 */
package ch.velrerex.jALib.address;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ch.velrerex.jALib.address.dao.Sachbearbeiter;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Address and expert pools (through the save/load path of AAddressDB).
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
	public void unreadableAddressFileIsKeptWhenTheNewPoolIsSaved() throws Exception {
		String path = mFolder.getRoot().getPath();
		byte[] data = "no pool".getBytes(StandardCharsets.US_ASCII);
		Files.write(Paths.get(path, "userAddresses.aca"), data);
		// The file names are given without extension, and the address file is looked for as
		// userAddresses.aca in the folder, which is the file written just above.
		AAddressDB.init("", path, "/userAddresses", "/userExperts");
		AAddressDB.load();
		AAddress address = new AAddress();
		address.setFirm("Muster AG");
		AAddressDB.addAddress(address);
		assertTrue(AAddressDB.save());

		assertArrayEquals(data, Files.readAllBytes(Paths.get(path, "userAddresses.aca.save")));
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

		// A second init and load reads the pools back from disk, so the checks below see the saved
		// state and not the objects still in memory.
		AAddressDB.init("", path, "/userAddresses", "/userExperts");
		AAddressDB.load();
		Sachbearbeiter loaded = AAddressDB.getExpert(expertId);
		assertNotNull(loaded);
		assertEquals("Muster Hans", loaded.toString());
		assertEquals(addressId, loaded.getAdressId());
		// The match ignores case and a leading blank but not the address: the same name under
		// address id plus one is not found.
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
}
