/*
 * Applies staged updates to an installed program in two ways and records each step as
 * tab-separated key and value lines in an update log opened for appending. updateZIP walks the
 * destination file list from the update parameters and handles each archive that exists in four
 * steps: unpack it into a staging directory, rename the installed copies to .save backups, move
 * the unpacked files over them, then delete the backups. The entry names collected in mFileList
 * tie these steps and the rollback together. updateJAR instead works in one library directory: it
 * backs up each .jar or .zip that has a .ja_ or .zi_ replacement, renames the replacements into
 * place, and finally deletes or restores the backups.
 */
package ch.mbh.update.core;

import ch.mbh.update.core.filters.SaveJarFileFilter;
import ch.mbh.update.core.filters.UpdateJarFileFilter;
import ch.mbh.update.core.util.UpdateParameter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UpdateManager {
	
	private final static SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("dd.MM.yyyy-HH:mm:ss");
	
	public final static String SAVE_FILE_EXTENSION     = ".save";
	public final static String JAR_FILE_EXTENSION      = ".jar";
	public final static String UPDATE_JAR_FILE_EXTENSION  = ".ja_";
	public final static String ZIP_FILE_EXTENSION      = ".zip";
	public final static String UPDATE_ZIP_FILE_EXTENSION  = ".zi_";
	/**
	 * Backup suffixes for library files: core.jar becomes core.jar.save and data.zip becomes
	 * data.zip.save. The cleanup in updateJAR strips these suffixes to find the file a backup
	 * belongs to.
	 */
	public final static String JAR_FILE_SAVE_EXTENSION = JAR_FILE_EXTENSION + SAVE_FILE_EXTENSION;
	public final static String ZIP_FILE_SAVE_EXTENSION = ZIP_FILE_EXTENSION + SAVE_FILE_EXTENSION;
	
	/**
	 * Log keys; each log line is one of these keys, a tab, and a value such as a timestamp or a
	 * file path.
	 */
	private final static String UPDATE_ZIP_START      = "update.zip.start";
	private final static String UPDATE_ZIP_END        = "update.zip.end";
	private final static String UPDATE_ZIP_ABORTED    = "update.zip.abort";
	private final static String UPDATE_ZIP_FILE       = "update.zip.file";
	private final static String UPDATE_START_UNZIP    = "unzip.start";
	private final static String UPDATE_UNZIP          = "unzip.file";
	private final static String UPDATE_UNZIP_FINISHED = "unzip.end";
	private final static String UPDATE_UNZIP_ABORTED  = "unzip.abort";
	private final static String UPDATE_SAVE_START     = "save.start";
	private final static String UPDATE_SAVE           = "save.file";
	private final static String UPDATE_SAVE_FINISHED  = "save.end";
	private final static String UPDATE_SAVE_ABORTED   = "save.abort";
	private final static String UPDATE_MOVE_START     = "move.start";
	private final static String UPDATE_MOVE           = "move.file";
	private final static String UPDATE_MOVE_FINISHED  = "move.end";
	private final static String UPDATE_MOVE_ABORTED   = "move.abort";
	private final static String UPDATE_DELETE_START   = "delete.start";
	private final static String UPDATE_DELETE         = "delete.file";
	private final static String UPDATE_DELETE_FINISHED= "delete.end";
	private final static String UPDATE_DELETE_ABORTED = "delete.abort";
	
	private final static String UPDATE_JAR_START   = "update.jar.start";
	private final static String UPDATE_JAR_FILE    = "update.jar.file";
	private final static String UPDATE_JAR_END     = "update.jar.end";
	private final static String UPDATE_JAR_ABORTED = "update.jar.abort";
	
	private UpdateParameter mParams = null;
	/**
	 * Entry names of the archive being processed, relative to both the staging and base
	 * directories. updateZIP recreates it for each archive, unpack fills it, and saveOldFiles,
	 * moveNewFiles, deleteFileSaves and the rollback read it. Being a set, a repeated entry name
	 * counts once and the iteration order is not fixed.
	 */
	private Set<String> mFileList = null;
	
	private static UpdateManager mInstance = null;
	
	private UpdateManager(String pInstallDirectory) {
		
		// May leave mParams null; both update methods check for that and return without touching
		// any file.
		mParams = UpdateParameter.createFromCurrentUpdate(pInstallDirectory);
	}
	
    public static UpdateManager getInstance(String pInstallDirectory) {
        
        // Only the first call creates the instance; later calls return it and ignore their
        // argument, so the install directory is fixed by the first caller.
        if(mInstance == null) {
            mInstance = new UpdateManager(pInstallDirectory);
        }
        return mInstance;
    }
	
	public UpdateParameter getUpdateParameter() { return mParams; };
	
	public boolean updateZIP() {
		
		if(mParams == null) {
			return false;
		}

		FileOutputStream logOut = null;
		BufferedWriter   logBW  = null;

		String logKey = null;
		String logMsg = null;
		
		try {
			List<String> updateList = mParams.getDestinationFileList();
			// No list means nothing to do, which counts as success; the finally block then writes
			// nothing because logBW is still null.
			if(updateList == null) {
				return true;
			}
			// Archives are applied in sorted name order, so a later archive can replace files that
			// an earlier one installed.
			Collections.sort(updateList);
			
			boolean debug = mParams.isDebug();
			
			// open the log file for appending
			logOut = new FileOutputStream(mParams.getUpdateLogFile(), true);
			logBW = new BufferedWriter(new OutputStreamWriter(logOut));

			for(String fileName : updateList) {
				// matches tests the whole string, so only names exactly equal to one of these
				// three words are skipped; a longer path containing them is processed.
				if(fileName.matches("updateCore" ) || 
				   fileName.matches("launcher"   ) || 
				   fileName.matches("looks"      )) {
					continue;
				}
				
				File updateZipFile = new File(fileName);
				// A listed archive that does not exist is skipped without a log line.
				if(updateZipFile != null && updateZipFile.exists()) {
					
					writeLogfile(logBW, UPDATE_ZIP_FILE, fileName);
					
					mFileList = new HashSet<String>();
					
					// The order matters. Unpack to staging first, then rename the originals to
					// .save, then move the new files in, and delete the backups only at the end.
					// Any failure throws before deleteFileSaves runs, and the catch below renames
					// the .save copies back.
					unpack(updateZipFile,logBW,debug);
					
					saveOldFiles(logBW,debug);
					
					moveNewFiles(logBW,debug);
					
					deleteFileSaves(logBW,debug);
					
					// For example patch.zip becomes patch.upd; after the rename the archive no
					// longer exists under its .zip name.
					String updatedFileName = fileName.replaceAll("\\.zip$", ".upd");
					File   updatedFile     = new File(updatedFileName);
					
					if(updatedFile.exists()) {
						
						updatedFile.delete();
					}
					
					if(!updateZipFile.renameTo(updatedFile)) {
						
						logKey = UPDATE_ZIP_ABORTED;
						logMsg = "Can't rename zip file " + fileName;
						
						return false;
					}
					// Only the last archive's outcome is kept here; the finally block logs it once
					// after the loop.
					logKey = UPDATE_ZIP_END;
					logMsg = DATE_FORMATTER.format(new Date());
				}
			}
		} catch(IOException ioex) {
			
			ioex.printStackTrace();
			
			// The originals saved before the failure are put back, as updateJAR does.
			if(mFileList != null) {
				for(String fileName : mFileList) {
					// Paths are built the same way as in saveOldFiles, so each backup maps back to
					// the name it was saved from.
					File saveFile = new File(mParams.getBaseDirectory() + fileName + SAVE_FILE_EXTENSION);
					if(saveFile.exists()) {
						File originalFile = new File(mParams.getBaseDirectory() + fileName);
						// The original is deleted first because it may already hold the new file
						// moved in by moveNewFiles, and File.renameTo may fail when the target
						// exists.
						originalFile.delete();
						saveFile.renameTo(originalFile);
					}
				}
			}
			
			logKey = UPDATE_ZIP_ABORTED;
			logMsg = ioex.getMessage();

			return false;
		} finally {
			try {
				// Runs after success, failure and the early returns alike; with a null writer it
				// writes nothing.
				writeLogfile(logBW, logKey, logMsg);
				
				if(logOut != null) logOut.close();
				if(logBW  != null) logBW.close();
			} catch (IOException ioex) {
			}
		}
		
		return true;
	}
	
	private void unpack(File pUpdateFile, BufferedWriter pLogBW, boolean pDebug) throws IOException {

		ZipInputStream  zipIn  = null;
		FileOutputStream fileOut = null;
		
		// Starts as the abort key so that an exception leaves it in place and the finally block
		// logs the abort; it becomes the finish key only after the last entry.
		String logKey = UPDATE_UNZIP_ABORTED;
		String logMsg = null;
		
		try {
			if(pDebug) {				
				writeLogfile(pLogBW, UPDATE_START_UNZIP,DATE_FORMATTER.format(new Date()));
			}
			
			byte[] buffer = new byte[4096];
			
			zipIn = new ZipInputStream(new FileInputStream(pUpdateFile));
			
			// entries must stay inside the destination directory
			String destinationPath = new File(mParams.getDestinationDirectory() + File.separator).getCanonicalPath() + File.separator;
			
		    ZipEntry entry = null;
		    
		    while((entry = zipIn.getNextEntry()) != null) {
		    	if(!entry.isDirectory()) {
		    		// Entry names are joined to the staging directory, so an entry a/b.txt lands
		    		// at staging/a/b.txt and is later moved to the base directory plus a/b.txt.
		    		File file = new File(mParams.getDestinationDirectory() + File.separator + entry.getName());
		    		
		    		// Canonical paths resolve .. segments, so an entry such as ../x resolves
		    		// outside destinationPath and fails the prefix test. The trailing separator on
		    		// destinationPath keeps a sibling directory like dest2 from passing as dest.
		    		if(!file.getCanonicalPath().startsWith(destinationPath)) {
		    			throw new IOException("Invalid zip entry: " + entry.getName());
		    		}
		    		
			        File path = file.getParentFile();
			        // Parent directories are created on demand because an archive need not contain
			        // directory entries.
			        if(!path.exists()) {			    			
			    		path.mkdirs();
			    	}
			        fileOut = new FileOutputStream(file);
			        
			        int len = 0;
			        // read returns the bytes of the current entry only and stops at its end, so
			        // this loop copies exactly one file.
			        while((len = zipIn.read(buffer)) > 0) {
			        	
			    		fileOut.write(buffer, 0, len);
			        }
			        fileOut.close();
					
			        // Recorded only after the file is fully written and closed, so the later steps
			        // see only complete files.
			        mFileList.add(entry.getName());
			        
			        if(pDebug) {
			        	writeLogfile(pLogBW, UPDATE_UNZIP,entry.getName());
			        }
		    	}
		        zipIn.closeEntry();
		    }
		    
		    logKey = UPDATE_UNZIP_FINISHED;
		    logMsg = DATE_FORMATTER.format(new Date());
			
		} finally {
			try {
				// The message is always replaced with the current time, so both the finish line
				// and the abort line carry a timestamp rather than an error text.
				logMsg = DATE_FORMATTER.format(new Date());
				writeLogfile(pLogBW, logKey, logMsg);
				
				if(zipIn  != null) zipIn.close();
				if(fileOut!= null) fileOut.close();
			} catch(IOException ioex) {}
		}
	}
	
	private void saveOldFiles(BufferedWriter pLogBW, boolean pDebug) throws IOException {

		if(pDebug) {	
			writeLogfile(pLogBW, UPDATE_SAVE_START, DATE_FORMATTER.format(new Date()));
		}
		
		// Files with no installed counterpart are new and need no backup; moveNewFiles still
		// installs them.
		for(String fileName : mFileList) {
			
    		File originalFile = new File(mParams.getBaseDirectory() + fileName);
    		if(originalFile.exists()) {
    			
    			File saveFile = new File(mParams.getBaseDirectory() + fileName + SAVE_FILE_EXTENSION);
    			
    			// A backup left from an earlier run is removed first so the rename has a free
    			// target.
    			saveFile.delete();
    			
    			// A failed backup aborts this archive. Files renamed before it are renamed back by
    			// updateZIP.
    			if(!originalFile.renameTo(saveFile)) {
    				
    				writeLogfile(pLogBW, UPDATE_SAVE_ABORTED, originalFile.toString());    				
    				throw new IOException("Can't save old file: " + saveFile);
    			}
    			if(pDebug) {
    				writeLogfile(pLogBW, UPDATE_SAVE, originalFile.toString());
    			}
    		}
		}
		// Written even without debug, as are the end lines of the move and delete steps.
		writeLogfile(pLogBW, UPDATE_SAVE_FINISHED,DATE_FORMATTER.format(new Date()));
	}
	
	private void moveNewFiles(BufferedWriter pLogBW, boolean pDebug) throws IOException {

		if(pDebug) {
			writeLogfile(pLogBW, UPDATE_MOVE_START,DATE_FORMATTER.format(new Date()));
		}
		
		for(String fileName : mFileList) {

    		File originalFile = new File(mParams.getBaseDirectory() + fileName);
    		
    		// Check if directory exists
    		File path = originalFile.getParentFile();
    		if(!path.exists()) {			    			
	    		path.mkdirs();
	    	}
    		// Each staged file is renamed to the base directory plus its entry name; a failed
    		// rename aborts this archive and updateZIP then restores the backups.
    		File newFile = new File(mParams.getDestinationDirectory() + File.separator + fileName);
    		
    		if(!newFile.renameTo(originalFile)) {
    			
    			writeLogfile(pLogBW, UPDATE_MOVE_ABORTED, originalFile.toString());    				
    			throw new IOException("Can't move new file: " + originalFile.getParent());
    		}
    		if(pDebug) {
    			writeLogfile(pLogBW, UPDATE_MOVE, originalFile.toString());
    		}
		}
		writeLogfile(pLogBW, UPDATE_MOVE_FINISHED,DATE_FORMATTER.format(new Date()));
	}
	
	private void deleteFileSaves(BufferedWriter pLogBW, boolean pDebug) throws IOException {

		if(pDebug) {
			writeLogfile(pLogBW, UPDATE_DELETE_START,DATE_FORMATTER.format(new Date()));
		}
		for(String fileName : mFileList) {

			// Delete results are not checked; only existing backups are logged in debug mode.
			File saveFile = new File(mParams.getBaseDirectory() + fileName + SAVE_FILE_EXTENSION);
			
    		if(saveFile.exists()) {
    			saveFile.delete();
    			
    			if(pDebug) {
    				writeLogfile(pLogBW, UPDATE_DELETE,saveFile.toString());
    			}
    		}
		}
		writeLogfile(pLogBW, UPDATE_DELETE_FINISHED,DATE_FORMATTER.format(new Date()));
    }
	
	public void updateJAR(String pLibraryPath) {
		
		if(mParams == null) {
			System.err.println("UpdateManager.updateJAR() params=null");
			return;
		}

		FileOutputStream logOut = null;
		BufferedWriter   logBW  = null;

		String logKey = null;
		String logMsg = null;
		
		try {
			// listFiles returns null when the path is not a readable directory, which is handled
			// like an empty directory: no log is opened and nothing is written.
			File libraryDirectory = new File(pLibraryPath);
			
			UpdateJarFileFilter updateFilter = new UpdateJarFileFilter();
			
			File[] fileList = libraryDirectory.listFiles(updateFilter);
			
			if(fileList != null && fileList.length > 0) {
				
				boolean debug = mParams.isDebug();
				
				logOut = new FileOutputStream(mParams.getUpdateLogFile(), true);
				logBW = new BufferedWriter(new OutputStreamWriter(logOut));
				
				writeLogfile(logBW, UPDATE_JAR_START, DATE_FORMATTER.format(new Date()));
				
				// Becomes false on the first failure; it then decides whether the cleanup pass at
				// the end deletes or restores the .save files.
				boolean updateIt = true;
				
				for(int i = 0; i < fileList.length; i++) {
					
					File updateFile   = fileList[i];
					String updateFileName = updateFile.toString();
					
					String saveFileName    = null;
					String libraryFileName = null;
					
					if(updateFileName.endsWith(UPDATE_JAR_FILE_EXTENSION)) {
						// For lib/core.ja_ this gives lib/core.jar.save and lib/core.jar;
						// Pattern.quote and the $ anchor make only the final suffix change.
						saveFileName    = updateFileName.replaceFirst(Pattern.quote(UPDATE_JAR_FILE_EXTENSION) + "$", JAR_FILE_SAVE_EXTENSION);
						libraryFileName = updateFileName.replaceFirst(Pattern.quote(UPDATE_JAR_FILE_EXTENSION) + "$", JAR_FILE_EXTENSION);
					} else if(updateFileName.endsWith(UPDATE_ZIP_FILE_EXTENSION)) {
						saveFileName    = updateFileName.replaceFirst(Pattern.quote(UPDATE_ZIP_FILE_EXTENSION) + "$", ZIP_FILE_SAVE_EXTENSION);
						libraryFileName = updateFileName.replaceFirst(Pattern.quote(UPDATE_ZIP_FILE_EXTENSION) + "$", ZIP_FILE_EXTENSION);
					} else {
						writeLogfile(logBW, UPDATE_JAR_ABORTED,"(unknown file type) " + updateFileName);
						updateIt = false;
						break;
					}
					
					File libraryFile = new File(libraryFileName);
					
					// A replacement with no installed file is a new library; it needs no backup
					// and is moved in by the second pass.
					if(!libraryFile.exists()) continue;
					
					File saveFile = new File(saveFileName);
		    		// A backup left from an earlier run is removed so the rename has a free
		    		// target.
		    		saveFile.delete();
		    		
		    		if(!libraryFile.renameTo(saveFile)) {
		    			writeLogfile(logBW, UPDATE_JAR_ABORTED, libraryFileName);
		    			updateIt = false;
		    			break;
		    		}
		    		if(debug) {
		    			writeLogfile(logBW, UPDATE_JAR_FILE, libraryFileName);
		    		}
				}

				if(updateIt) {
					
					// The second pass runs only if every existing library was backed up, so no
					// library is replaced while another still lacks its backup.
					for(int i = 0; i < fileList.length; i++) {
						
						File updateFile   = fileList[i];
						String updateFileName = updateFile.toString();
						
						String libraryFileName = null;

						if(updateFileName.endsWith(UPDATE_JAR_FILE_EXTENSION)) {
							libraryFileName = updateFileName.replaceFirst(Pattern.quote(UPDATE_JAR_FILE_EXTENSION) + "$", JAR_FILE_EXTENSION);
						} else if(updateFileName.endsWith(UPDATE_ZIP_FILE_EXTENSION)) {
							libraryFileName = updateFileName.replaceFirst(Pattern.quote(UPDATE_ZIP_FILE_EXTENSION) + "$", ZIP_FILE_EXTENSION);
						} else {
							writeLogfile(logBW, UPDATE_JAR_ABORTED,"(unknown file type) " + updateFileName);
							updateIt = false;
							break;
						}
						
						File libraryFile = new File(libraryFileName);
						
						// If this rename fails, the files already moved stay in place and the
						// cleanup below restores the backups instead of deleting them.
						if(!updateFile.renameTo(libraryFile)) {
			    			writeLogfile(logBW, UPDATE_JAR_ABORTED, updateFileName);
			    			updateIt = false;
			    			break;
			    		}
			    		if(debug) {
			    			writeLogfile(logBW, UPDATE_JAR_FILE, updateFileName);
			    		}
					}
				}
				
				SaveJarFileFilter saveFilter   = new SaveJarFileFilter();
				// The cleanup works on the backups found on disk rather than on a list kept from
				// the first pass.
				File[]            savedFileList = libraryDirectory.listFiles(saveFilter);				
				
				for(int i = 0; i < savedFileList.length; i++) {
					
					File   savedFile  = savedFileList[i];
					String savedFileName = savedFile.toString();
					
					String libraryFileName = null;
					if(savedFileName.endsWith(JAR_FILE_SAVE_EXTENSION)) {
						libraryFileName = savedFileName.replaceFirst(Pattern.quote(JAR_FILE_SAVE_EXTENSION) + "$", JAR_FILE_EXTENSION);
					} else if(savedFileName.endsWith(ZIP_FILE_SAVE_EXTENSION)) {
						libraryFileName = savedFileName.replaceFirst(Pattern.quote(ZIP_FILE_SAVE_EXTENSION) + "$", ZIP_FILE_EXTENSION);
					} else {
						writeLogfile(logBW, UPDATE_JAR_FILE,"(unknown file type) " + savedFileName);
						continue;				
					}
					File   libraryFile = new File(libraryFileName);

					String logMessage = null;
					
					// On success the backups are no longer needed; on failure each one is renamed
					// back to its library name.
					if(updateIt) {
						if(!savedFile.delete()) {
							logMessage = "Cant't delete jar file: " + libraryFileName;
						} else {
							logMessage = "Delete jar file: " + savedFileName;
						}
					} else {
						if(!savedFile.renameTo(libraryFile)) {
							logMessage = "Cant't restore jar file: " + libraryFileName;
						} else {
							logMessage = "Restore jar file: " + savedFileName + " to: " + libraryFileName;
						}
					}
					// The outcome of each delete or restore is logged only in debug mode.
					if(debug) {
						writeLogfile(logBW, UPDATE_JAR_FILE,logMessage);
					}
				}
				writeLogfile(logBW, UPDATE_JAR_END, DATE_FORMATTER.format(new Date()));
			}
		} catch(IOException ioex) {
			// Set only here, so the finally block writes an extra line only when an IOException
			// escaped.
			logKey = UPDATE_JAR_ABORTED;
			logMsg = ioex.getMessage();
		} finally {
			try {
				if(logKey != null) {
					writeLogfile(logBW,logKey,logMsg);
				}
				if(logOut != null) logOut.close();
				if(logBW  != null) logBW.close();
			} catch(IOException ioex) {
			}
		}
	}
	
	/**
	 * Writes one line made of the key, a tab and the value, for example save.file, a tab, and the
	 * saved path. It flushes at once so the log keeps every step written before a failure; a null
	 * writer makes the call a no-op.
	 */
	private void writeLogfile(BufferedWriter pBW, String pKey, String pValue) throws IOException {
		
		if(pBW != null) {
			pBW.write(pKey + "\t" + pValue);
			pBW.newLine();
			pBW.flush();
		}
	}
}
