package ch.mbh.update.core.filters;

import java.io.File;
import java.io.FileFilter;

/**
 * FileFilter to identify saved and updated jar file.
 **/
public class UpdateJarFileFilter implements FileFilter {

  /**
   * @see java.io.FileFilter#accept(java.io.File)
   **/
  @Override
  public boolean accept(File pPathname) {
    String fileName = pPathname.getName().toLowerCase();
    // Lower-casing first makes both suffix tests case-insensitive, e.g. "LIB.JA_" matches.
    return fileName.endsWith(".ja_") || fileName.endsWith(".zi_");
  }

}
