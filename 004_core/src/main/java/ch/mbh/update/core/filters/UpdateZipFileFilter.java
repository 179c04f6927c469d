package ch.mbh.update.core.filters;

import ch.mbh.update.core.util.UpdateParameter;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Same rules as UpdateFileFilter, but only ".zip" is accepted, so ".upd" files are left out of the
 * listing.
 */
public class UpdateZipFileFilter implements FilenameFilter {

  private File directory = null;

  /**
   * Init with directory can find update file(s).
   * 
   * @param pDirectory directory with update file(s)
   **/
  public UpdateZipFileFilter(File pDirectory) {
    directory = pDirectory;
  }

  /**
   * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
   **/
  @Override
  public boolean accept(File dir, String name) {
    // File.equals compares path strings, so the same directory under another spelling yields no
    // matches.
    if (dir.equals(directory)) {
      // calling directory
      if (name.startsWith(UpdateParameter.UPDATE_FILE_PREFIX)) {
        // expected file name
        if (name.endsWith(UpdateParameter.UPDATE_FILE_EXTENSION)) {
          // expected extension
          return true;
        }
      }
    }
    return false;
  }

}
