package ch.mbh.update.core.filters;

import java.io.File;
import java.io.FileFilter;

/**
 * FileFilter to identify save jar file.
 **/
public class SaveJarFileFilter implements FileFilter {

  /**
   * @see java.io.FileFilter#accept(java.io.File)
   **/
  @Override
  public boolean accept(File pPathname) {
    // Lower-casing first makes the suffix test case-insensitive, so "App.JAR.SAVE" matches too.
    String fileName = pPathname.getName().toLowerCase();
    return fileName.endsWith(".jar.save");
  }

}
