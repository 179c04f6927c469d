package ch.mbh.update.core.util;

import ch.mbh.update.core.filters.UpdateFileFilter;
import ch.mbh.update.core.filters.UpdateZipFileFilter;

import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Parameter for update.
 **/
public class UpdateParameter {

  //  default update file name for update
  private final static String DEFAULT_SOURCE_FILE = "update.zip";
  private final static String DEFAULT_RELEASENOTES_FILE = "releasenotes.txt";
  public final static String UPDATE_FILE_PREFIX = "update"; //$NON-NLS-1$
  public final static String RELEASENOTES_FILE_PREFIX = "releasenotes"; //$NON-NLS-1$

  //  folder name with original updatefiles
  private final static String UPDATE_ARCHIVE = "updates";
  public static final String TEXT_RESOURCE = "resources.UpdateManagerResource"; //$NON-NLS-1$
  public final static String UPDATE_FILE_EXTENSION = ".zip";
  public final static String RELEASENOTES_FILE_EXTENSION = ".txt";
  public final static String UPDATED_EXTENSION = ".upd";

  /**
   * Stays 0 when no listed file carried a positive number in its name.
   */
  private long lastCreationDate;
  private long currentCreationDate;
  private String downloadPage;
  private String sourceFileName;
  private String destinationFileName;
  private String destinationDirectory;
  private String baseDirectory;
  private File destinationFile;
  private List<String> destinationFileList;

  private File updateLogFile;

  private String sourceNotesFileName;
  private String destinationNotesFileName;

  private File destinationUpdatedFile;

  private String transferedMessageKey;
  private boolean askForDownload;
  private boolean showConnectionMessage;
  private String application;
  private String errorCode;
  private boolean debug;
  private Frame frame;

  /**
   * Init with base directory for relative destination directory.
   * 
   * @param pBaseDirectory base directory
   **/
  public UpdateParameter(String pBaseDirectory) {
    // Both directories end in a separator, e.g. base "/app" gives "/app/updates/".
    baseDirectory = pBaseDirectory + File.separator;
    destinationDirectory = baseDirectory + UPDATE_ARCHIVE + File.separator;
  }

  /**
   * Create update parameter including destinationfile if found.
   * 
   * @param pBaseDirectory application base directory
   * 
   * @return update parameter, without destination file if no update file found
   **/
  public static UpdateParameter createFromCurrentUpdate(String pBaseDirectory) {
    UpdateParameter param = new UpdateParameter(pBaseDirectory);
    File destDirectory = new File(param.getDestinationDirectory());
    if (!destDirectory.exists()) {
      // mkdir creates only the last level and its result is ignored; if it fails, listFiles
      // returns null below.
      destDirectory.mkdir();
    }
    UpdateZipFileFilter fileFilter = new UpdateZipFileFilter(destDirectory);
    long lastCreationDate = 0;
    File lastUpdateFile = null;
    // An empty array still reaches loadParameter, which then sets no destination file.
    File[] files = destDirectory.listFiles(fileFilter);
    if (files == null) {
      // did not find update file
      return param;
    }
    // Only ".zip" names are considered here, unlike createFromLastUpdate, which also takes ".upd".
    loadParameter(param, files);
    return param;
  }

  /**
   * Create update parameter including destinationfile if found.
   * 
   * @param pBaseDirectory application base directory
   * 
   * @return update parameter, without destination file if no update file found
   **/
  public static UpdateParameter createFromLastUpdate(String pBaseDirectory) {
    UpdateParameter param = new UpdateParameter(pBaseDirectory);
    File destDirectory = new File(param.getDestinationDirectory());
    if (!destDirectory.exists()) {
      destDirectory.mkdir();
    }
    UpdateFileFilter fileFilter = new UpdateFileFilter(destDirectory);
    long lastCreationDate = 0;
    File lastUpdateFile = null;
    File[] files = destDirectory.listFiles(fileFilter);
    if (files == null) {
      // did not find update file
      return param;
    }
    loadParameter(param, files);
    return param;
  }

  /**
   * Get last update file to install.
   * 
   * @param pParam update parameter
   * @param pFiles array of file
   **/
  private static void loadParameter(UpdateParameter pParam, File[] pFiles) {
    long lastCreationDate = 0;
    File lastUpdateFile = null;
    String destinationDirectory = pParam.getDestinationDirectory();
    for (int ii = 0; ii < pFiles.length; ii++) {
      // for all founded files
      String fileName = pFiles[ii].getName();
      // The dot is escaped because split takes a regular expression. "update.zip" yields
      // ["update","zip"], whose second part fails to parse and is skipped.
      String[] parts = fileName.split("\\."); //$NON-NLS-1$
      if (parts.length >= 2) {
        // file name with creation date
        try {
          long creationDate = Long.parseLong(parts[1]);
          if (creationDate > lastCreationDate) {
            // accept newer than
            lastCreationDate = creationDate;
            lastUpdateFile = pFiles[ii];
          }
        } catch (NumberFormatException ex) {
          // mark not found creation date
          // do not use this file
        }
      }
      // Every listed file is recorded, including ones without a usable number.
      pParam.addDestinationFileName(destinationDirectory + fileName);
    }
    // Without a positive number, the last creation date and destination file keep their earlier
    // values.
    if (lastCreationDate > 0) {
      // found last update file
      pParam.setLastCreationDate(lastCreationDate);
      pParam.setDestinationFile(lastUpdateFile);
    }
  }

  public boolean askForDownload() {
    return askForDownload;
  }

  public void setAskForDownload(boolean pAskForDownload) {
    askForDownload = pAskForDownload;
  }

  /**
   * @return true if show connection message
   **/
  public boolean showConnectionMessage() {
    return showConnectionMessage;
  }

  /**
   * Set if show connection message.
   * 
   * @param pShowConnectionMessage true if show connection message
   **/
  public void setShowConnectionMessage(boolean pShowConnectionMessage) {
    showConnectionMessage = pShowConnectionMessage;
  }

  /**
   * Returns application name sending request.
   * 
   * @return application name
   */
  public String getApplication() {
    return application;
  }

  /**
   * Sets application name sending request.
   * 
   * @param application the application name
   **/
  public void setApplication(String application) {
    this.application = application;
  }

  /**
   * Returns current creation date.
   * 
   * @return date
   **/
  public long getCurrentCreationDate() {
    return currentCreationDate;
  }

  /**
   * Set current creation date.
   * Also sets all name to include creation date.
   * 
   * @param pCurrentCreationDate date to add at name
   **/
  public void setCurrentCreationDate(long pCurrentCreationDate) {
    // Source and notes names must contain a dot, otherwise lastIndexOf returns -1 and substring
    // throws. Source "update.zip" with 20 gives "update.20.zip" and "update.20.upd".
    currentCreationDate = pCurrentCreationDate;
    String fileName = getSourceFileName();
    int index = fileName.lastIndexOf('.');
    String extension = fileName.substring(index);
    String body = fileName.substring(0, index) + "." + String.valueOf(currentCreationDate); //$NON-NLS-1$
    setDestinationFileName(body + extension);
    setDestinationUpdatedFile(body + UPDATED_EXTENSION);

    fileName = getSourceNotesFileName();
    index = fileName.lastIndexOf('.');
    extension = fileName.substring(index);
    body = fileName.substring(0, index) + "." + String.valueOf(currentCreationDate); //$NON-NLS-1$
    // Unlike the update file name, this is stored as a full path, e.g. "releasenotes.20.txt" under
    // the destination directory.
    setDestinationNotesFileName(destinationDirectory + File.separator + body + extension);
  }

  /**
   * Folder for original update added files.
   * 
   * @return the destinationDirectory
   */
  public String getDestinationDirectory() {
    return destinationDirectory;
  }

  /**
   * Sets folder for original update files.
   * 
   * @param pDestinationDirectory the destinationDirectory to set
   */
  public void setDestinationDirectory(String pDestinationDirectory) {
    // This rebuilds only destinationFile. The updated-file and notes paths keep the directory they
    // were built with, so set the directory before setCurrentCreationDate.
    destinationDirectory = pDestinationDirectory;
    destinationFile = (destinationFileName == null) ? null
        : new File(destinationDirectory + File.separator + destinationFileName);
  }

  public String getBaseDirectory() {
    return baseDirectory;
  }

  /**
   * The destination directory is not recomputed from the new base.
   */
  public void setBaseDirectory(String baseDirectory) {
    this.baseDirectory = baseDirectory;
  }

  /**
   * @return the destinationFileName
   */
  public String getDestinationFileName() {
    // The source name is copied once; a later setSourceFileName does not change it.
    if (destinationFileName == null) {
      destinationFileName = getSourceFileName();
    }
    return destinationFileName;
  }

  /**
   * @param pDestinationFilename the destinationFileName to set
   */
  public void setDestinationFileName(String pDestinationFilename) {
    destinationFileName = pDestinationFilename;
    destinationFile = new File(destinationDirectory + File.separator + destinationFileName);
  }

  public File getDestinationFile() {
    // This is built once, and later directory or name changes through other setters keep the
    // cached file.
    if (destinationFile == null) {
      destinationFile = new File(destinationDirectory + File.separator + getDestinationFileName());
    }
    return destinationFile;
  }

  /**
   * destinationFileName is not updated to match.
   */
  public void setDestinationFile(File pDestinationFile) {
    destinationFile = pDestinationFile;
  }

  public File getDestinationUpdatedFile() {
    return destinationUpdatedFile;
  }

  public void setDestinationUpdatedFile(String pDestinationUpdatedFile) {
    destinationUpdatedFile = new File(destinationDirectory + File.separator + pDestinationUpdatedFile);
  }

  public void addDestinationFileName(String pDestinationFileName) {
    if (destinationFileList == null) {
      destinationFileList = new ArrayList<String>();
    }
    destinationFileList.add(pDestinationFileName);
  }

  /**
   * Returns null when no name was ever added.
   */
  public List<String> getDestinationFileList() {
    return destinationFileList;
  }

  /**
   * Returns update log file name in update manager folder.
   * 
   * @return update log file name
   **/
  public File getUpdateLogFile() {
    if (updateLogFile == null) {
      // The ".log" extension keeps this file out of both update filters.
      updateLogFile = new File(destinationDirectory + File.separator + UPDATE_FILE_PREFIX + ".log"); //$NON-NLS-1$
    }
    return updateLogFile;
  }

  /**
   * Sets update log file name.
   * 
   * @param updateLogFile the updateLogFile to set
   */
  public void setUpdateLogFile(File updateLogFile) {
    this.updateLogFile = updateLogFile;
  }

  /**
   * @return the sourceNotesFileName
   */
  public String getSourceNotesFileName() {
    if (sourceNotesFileName == null) {
      sourceNotesFileName = DEFAULT_RELEASENOTES_FILE;
    }
    return sourceNotesFileName;
  }

  /**
   * @param releaseNotesFileName release notes file name
   */
  public void setSourceNotesFileName(String releaseNotesFileName) {
    sourceNotesFileName = releaseNotesFileName;
  }

  /**
   * Returns update download page.
   * Add java version to page.
   * 
   * @return the updateSite
   */
  public String getDownloadPage() {
    String javaVersion = "java_" + System.getProperty("java.version");
    // The stored page is joined directly, so it must end with a slash to form "<page>java_<runtime
    // version>/".
    String page = downloadPage + javaVersion + "/";
    System.out.println("getDownloadPage() page=" + page);
    return page;
  }

  /**
   * @param downloadPage set update site.
   */
  public void setDownloadPage(String downloadPage) {
    if (!downloadPage.startsWith("http://") && !downloadPage.startsWith("https://")) {
      this.downloadPage = "http://" + downloadPage;
    }
    else {
      this.downloadPage = downloadPage;
    }
  }

  public String getErrorCode() {
    return errorCode;
  }

  /**
   * Sets error code.
   * 
   * @param errorCode error code
   **/
  public void setErrorCode(String errorCode) {
    this.errorCode = errorCode;
  }

  /**
   * Returns creation date from last update files.
   * 
   * @return creation date
   **/
  public long getLastCreationDate() {
    return lastCreationDate;
  }

  public void setLastCreationDate(long lastCreationDate) {
    this.lastCreationDate = lastCreationDate;
  }

  /**
   * @return the sourceFileName
   */
  public String getSourceFileName() {
    // Unlike the notes name, the default is not stored, so the field stays null.
    if (sourceFileName == null) {
      return DEFAULT_SOURCE_FILE;
    }
    return sourceFileName;
  }

  /**
   * @param sourceFileName the sourceFileName to set
   */
  public void setSourceFileName(String sourceFileName) {
    this.sourceFileName = sourceFileName;
  }

  /**
   * @return the destinationNotesFileName
   */
  public String getDestinationNotesFileName() {
    return destinationNotesFileName;
  }

  /**
   * @param destinationNotesFileName the destinationNotesFileName to set
   */
  public void setDestinationNotesFileName(String destinationNotesFileName) {
    this.destinationNotesFileName = destinationNotesFileName;
  }

  /**
   * @return the transferedMessageKey
   */
  public String getTransferedMessageKey() {
    return transferedMessageKey;
  }

  /**
   * @param transferedMessageKey the transferedMessageKey to set
   */
  public void setTransferedMessageKey(String transferedMessageKey) {
    this.transferedMessageKey = transferedMessageKey;
  }

  /**
   * Returns true if in debug mode.
   * 
   * @return true if in debug mode
   **/
  public boolean isDebug() {
    return debug;
  }

  /**
   * Sets debug mode.
   * 
   * @param debug if true in debug mode
   **/
  public void setDebug(boolean debug) {
    this.debug = debug;
  }

  public Frame getFrame() {
    return frame;
  }

  public void setFrame(Frame frame) {
    this.frame = frame;
  }

}
