/*
 * Checks UpdateManager.updateZIP on a temporary install folder. The first archive in its updates
 * folder must overwrite lib/app.txt, add doc/readme.txt, leave no app.txt.save and be replaced by
 * update1.upd. A second archive with an entry that cannot be written must make updateZIP return
 * false and leave app.txt, the missing backup and the archive unchanged.
 */
package ch.mbh.update.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/**
 * Applies an update archive from the updates folder of an install folder.
 */
public class UpdateManagerTest
{
	@Test
	public void updateZipReplacesInstalledFilesAndMarksTheArchive() throws Exception
	{
		File install = Files.createTempDirectory("install").toFile();
		File lib = new File(install, "lib");
		lib.mkdirs();
		Files.write(new File(lib, "app.txt").toPath(), "old".getBytes(StandardCharsets.UTF_8));
		File updates = new File(install, "updates");
		updates.mkdirs();
		File zip = new File(updates, "update1.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)))
		{
			out.putNextEntry(new ZipEntry("lib/app.txt"));
			out.write("new".getBytes(StandardCharsets.UTF_8));
			out.putNextEntry(new ZipEntry("doc/readme.txt"));
			out.write("added".getBytes(StandardCharsets.UTF_8));
		}

		// The manager gets only the install path; the test expects it to find update1.zip in
		// install/updates by itself.
		UpdateManager manager = UpdateManager.getInstance(install.getPath());
		assertTrue(manager.updateZIP());

		assertEquals("new", new String(Files.readAllBytes(new File(lib, "app.txt").toPath()), StandardCharsets.UTF_8));
		assertTrue(new File(install, "doc/readme.txt").exists());
		assertFalse(new File(lib, "app.txt.save").exists());
		assertFalse(zip.exists());
		assertTrue(new File(updates, "update1.upd").exists());

		// lib/x is a file, so lib/x/y.txt cannot be moved in: the archive is not applied and
		// app.txt is the one before it
		Files.write(new File(lib, "x").toPath(), "file".getBytes(StandardCharsets.UTF_8));
		File zip2 = new File(updates, "update2.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip2)))
		{
			out.putNextEntry(new ZipEntry("lib/app.txt"));
			out.write("newer".getBytes(StandardCharsets.UTF_8));
			out.putNextEntry(new ZipEntry("lib/x/y.txt"));
			out.write("added".getBytes(StandardCharsets.UTF_8));
		}
		// Unlike the first archive, update2.zip is registered on the same manager's update
		// parameters before the second call.
		manager.getUpdateParameter().addDestinationFileName(zip2.getPath());

		assertFalse(manager.updateZIP());

		// The value is "new", not "newer": lib/app.txt comes before the failing entry in the
		// archive, yet it must not stay applied.
		assertEquals("new", new String(Files.readAllBytes(new File(lib, "app.txt").toPath()), StandardCharsets.UTF_8));
		assertFalse(new File(lib, "app.txt.save").exists());
		assertTrue(zip2.exists());
	}
}
