package ch.mbh.update.core.filters;

import ch.mbh.update.core.util.UpdateParameter;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts only names directly in the given directory that start with "update" and end in ".zip" or
 * ".upd"; the tests are case-sensitive.
 */
public class UpdateFileFilter implements FilenameFilter {

  private File directory = null;

  /**
   * Init with directory can find update file(s).
   * 
   * @param pDirectory directory with update file(s)
   **/
  public UpdateFileFilter(File pDirectory) {
    directory = pDirectory;
  }

  /**
   * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
   **/
  @Override
  public boolean accept(File dir, String name) {
    // File.equals compares path strings, so the same directory written differently is rejected.
    if (dir.equals(directory)) {
      // calling directory
      if (name.startsWith(UpdateParameter.UPDATE_FILE_PREFIX)) {
        // expected file name
        if (name.endsWith(UpdateParameter.UPDATE_FILE_EXTENSION)
            || name.endsWith(UpdateParameter.UPDATED_EXTENSION)) {
          // expected extension
          return true;
        }
      }
    }
    return false;
  }

}
