/*
 * Checks a download web page for update packages and release notes, and downloads new ones on a
 * background thread. run reads the page and collects file names, then pairs the sorted update and
 * notes lists by index. Each update whose server date is newer than the last recorded date, and
 * whose destination files do not yet exist, is streamed to the destination file, followed by its
 * paired notes. The shared UpdateParameter carries the error code, the current file names and
 * dates between the methods, and evaluateDownload reads the final code to pick one message dialog.
 */
package ch.mbh.update.download;

import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.gui.AWaitDialog;
import ch.mbh.update.core.util.UpdateParameter;
import ch.mbh.update.gui.AskForDownloadDialog;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Handling the download of the update package
 */
public class DownloadManager extends Thread
{
  /**
   * Resource keys for titles and messages; the RETURN_* keys double as error codes stored in
   * mParams and later resolved to text by evaluateDownload.
   */
  private static final String TITLE_KEY = "update.download.title";
  private static final String CONNECT_KEY = "update.download.connect";
  private static final String TRANSFER_KEY = "update.download.transfer";
  private static final String ERROR_MESSAGE_KEY = "update.download.errorMessage";
  private static final String ERROR_TITLE_KEY = "update.download.errorTitle";
  private static final String INFORMATION_TITLE_KEY =
      "update.download.informationTitle";
  private static final String NO_RELEASENOTES_KEY =
      "update.download.noReleasenotes";
  private static final String RETURN_NO_UPDATE_KEY =
      "update.download.returnCode.noUpdate";
  private static final String RETURN_NO_NEW_UPDATE_KEY =
      "update.download.returnCode.noNewUpdate";
  private static final String RETURN_TRANSFER_CANCELED_KEY =
      "update.download.returnCode.transferCanceled";
  private static final String RETURN_TRANSFER_ABORTED_KEY =
      "update.download.returnCode.transferAborted";
  private static final String RETURN_IO_ERROR_KEY =
      "update.download.returnCode.ioError";
  private static final String RETURN_TRANSFER_ERROR_KEY =
      "update.download.returnCode.transferError";
  /**
   * Release-notes section markers, recognised case-insensitively at the start of a line by
   * validateReleaseNoteLine.
   */
  private static final String RELEASENOTES_BEGIN = ".BEGIN";
  private static final String RELEASENOTES_END = ".END";
  /**
   * Returned by downloadFromWeb in place of a byte count when the transfer failed or was
   * cancelled.
   */
  private static final int ERROR_OCCURED = -1;

  /**
   * Holds settings and the running state: error code, current source and destination names, and
   * creation dates.
   */
  private UpdateParameter mParams = null;
  private Frame mFrame;
  private static DownloadManager mInstance = null;

  /**
   * Sorted release-notes names from the page, filled by run and read by getReleaseNotes starting
   * at mCurrentReleasenoteListIndex.
   */
  private List<String> mReleasenoteList = null;
  private int mCurrentReleasenoteListIndex = 0;

  public DownloadManager(String pInstallDirectory)
  {
    // Parameters come from the install directory, and the update text bundle is selected for the
    // current locale so the resource keys above resolve.
    mParams = UpdateParameter.createFromLastUpdate(pInstallDirectory);
    ATextResource.setTextbundle("resources.UpdateManagerResource",
        ATextResource.getLocale());
  }

  public static DownloadManager getInstance(String pInstallDirectory)
  {
    // Created lazily on the first call; later calls ignore pInstallDirectory and return the first
    // instance.
    if (mInstance == null)
      mInstance = new DownloadManager(pInstallDirectory);
    return mInstance;
  }

  public UpdateParameter getUpdateParameter()
  {
    return mParams;
  }

  /**
   * Returns true at once, before any transfer happens; a Thread can be started only once, so a
   * second call on the same instance throws IllegalThreadStateException.
   */
  public boolean download()
  {
    mFrame = mParams.getFrame();
    // Without a frame in the parameters, an empty JFrame serves as owner for every dialog.
    if (mFrame == null)
      mFrame = new JFrame();

    start();
    return true;
  }

  @SuppressWarnings("null")
public void run()
  {
    try
    {
      boolean debug = mParams.isDebug();

      // Default result: if no update is fetched or skipped, this code remains and evaluateDownload
      // shows the no-new-update information.
      mParams.setErrorCode(RETURN_NO_NEW_UPDATE_KEY);
      AWaitDialog waitDialog = null;
      // The progress dialog appears up front only when connection messages are wanted; otherwise
      // it is created just before the first real transfer, so a check that finds nothing stays
      // silent.
      if (mParams.showConnectionMessage())
      {
        waitDialog =
            AWaitDialog.showProgressDialog(mFrame, TITLE_KEY, CONNECT_KEY);
        waitDialog.setThread(this);
      }

      URL wwwDownloadPage = new URL(mParams.getDownloadPage());
      if (debug)
        System.err.println("Start download from: " + wwwDownloadPage.toString());

      mReleasenoteList = new ArrayList<String>();
      List<String> updateList = new ArrayList<String>();
      int maxDownloadSize =
          createSourceFileList(wwwDownloadPage, mReleasenoteList, updateList);
      // Sorting pairs the i-th update with the i-th notes file in name order; if the page lists
      // fewer notes than updates, the later updates get no notes.
      Collections.sort(mReleasenoteList);
      Collections.sort(updateList);

      @SuppressWarnings("unchecked")
      ArrayList<String> destFiles =
          (ArrayList<String>) mParams.getDestinationFileList();

      int currentDownloadSize = 0;

      int updateCount = updateList.size();
      int releasenotesCount = mReleasenoteList.size();
      for (int ii = 0; ii < updateCount; ii++)
      {
        // Open URL Connection
        String updateFileName = updateList.get(ii);
        // Names are resolved relative to the page URL, so a bare file name points into the page's
        // directory.
        URL updateUrl = new URL(wwwDownloadPage, updateFileName);
        URLConnection con = updateUrl.openConnection();
        mParams.setSourceFileName(updateFileName);
        // getContentLength gives -1 when the server sends no length; a length of 0 is treated as
        // nothing to fetch and clears the error code.
        int sourceFileSize = con.getContentLength();

        if (debug)
          System.err.println("update file:" + updateUrl.toString());

        if (sourceFileSize == 0)
          mParams.setErrorCode(null);
        else
        {
          // try to load releasenotes
          URL releasenotesUrl = null;
          if (ii < releasenotesCount)
          {
            String notesFileName = mReleasenoteList.get(ii);
            releasenotesUrl =
                new URL(wwwDownloadPage, notesFileName);
            mParams.setSourceNotesFileName(notesFileName);
          }

          long sourceDate = con.getLastModified();
          mParams.setCurrentCreationDate(sourceDate);
          File destinationFile = mParams.getDestinationFile();
          // A known server date plus an existing destination file or updated file means this
          // package is already present, so it counts as success and its size leaves the progress
          // maximum.
          if (sourceDate > 0
              && (mParams.getDestinationUpdatedFile().exists() || destinationFile
                  .exists()))
          {
            if (debug)
              System.err.println("update exists! do nothing");
            mParams.setErrorCode(null);
            maxDownloadSize -= sourceFileSize;
          }
          else
          {
            long lastCreationDate = mParams.getLastCreationDate();
            // Only a strictly newer server date leads to a download; an unknown date of 0 is never
            // newer than a non-negative last date.
            if (lastCreationDate >= sourceDate)
            {
              if (debug)
                System.err.println("update exists! do nothing");
              mParams.setErrorCode(null);
              maxDownloadSize -= sourceFileSize;
            }
            else
            {
              // new update!
              if (mParams.askForDownload())
              {
                // The user is asked once: the index tells getReleaseNotes where to start,
                // declining clears the code and stops the loop, and accepting stops further
                // questions.
                mCurrentReleasenoteListIndex = ii;
                AskForDownloadDialog askDialog =
                    new AskForDownloadDialog(mFrame);
                if (!askDialog.showDialog(this))
                {
                  mParams.setErrorCode(null);
                  break;
                }
                else
                  mParams.setAskForDownload(false);

              }

              if (waitDialog == null)
              {
                waitDialog =
                    AWaitDialog.showProgressDialog(mFrame, TITLE_KEY,
                        CONNECT_KEY);
                waitDialog.setThread(this);
              }

              // Reset before each transfer because maxDownloadSize shrinks as earlier updates are
              // skipped.
              waitDialog.setMaxProgressLevel(maxDownloadSize);

              int fileSize =
                  downloadFromWeb(con, releasenotesUrl, waitDialog,
                      sourceFileSize, currentDownloadSize);

              if (debug)
                System.err.println("downloaded " + fileSize + " bytes");

              // The partial file is deleted and the total reset to 0, so evaluateDownload shows no
              // success message; the error code set by downloadFromWeb is kept.
              if (fileSize == ERROR_OCCURED)
              {
                File destFile = mParams.getDestinationFile();
                if (destFile != null)
                  destFile.delete();

                currentDownloadSize = 0;
                break;
              }

              currentDownloadSize += fileSize;
              mParams.setErrorCode(null);
            }
          }
        }
      }
      // Reached after a normal loop end or a break; a caught URL or I/O exception skips it.
      evaluateDownload(currentDownloadSize);
    }
    catch (MalformedURLException e)
    {
      mParams.setErrorCode(RETURN_TRANSFER_ERROR_KEY);
      e.printStackTrace();
    }
    catch (IOException e)
    {
      mParams.setErrorCode(RETURN_IO_ERROR_KEY);
      e.printStackTrace();
    }
    // Runs after both normal completion and the caught exceptions, so the wait dialog does not
    // stay open.
    AWaitDialog.closeDialog();
  }

  /**
   * Copies the update body in 1 KB chunks to the destination file, reporting progress as bytes
   * from earlier files plus this one. It then copies the paired notes line by line. It returns the
   * bytes read, or ERROR_OCCURED after setting an error code: socket errors map to transfer
   * aborted, other exceptions to transfer error.
   */
  private int downloadFromWeb(URLConnection pUpdateUrlConnection,
      URL pReleasenotesUrl, AWaitDialog pWaitDialog, int pSourceFileSize,
      int pCurrentDownloadSize) throws IOException
  {
    InputStream is = null;
    FileOutputStream os = null;
    BufferedReader brNotes = null;
    BufferedWriter bwNotes = null;
    try
    {
      is = pUpdateUrlConnection.getInputStream();
      File destinationFile = mParams.getDestinationFile();
      os = new FileOutputStream(destinationFile);

      String transferMessage =
          mParams.getSourceFileName() + " (" + (pSourceFileSize / 1000) + " KB)";
      byte[] buffer = new byte[1024];
      int totalRead = 0;
      int bytesRead;

      boolean isLineOK;

      while ((bytesRead = is.read(buffer)) > 0)
      {
        // An interrupt of this thread, checked after each read, cancels the transfer; the finally
        // block closes the streams and run deletes the partial file.
        if (isInterrupted())
        {
          mParams.setErrorCode(RETURN_TRANSFER_CANCELED_KEY);
          return ERROR_OCCURED;
        }

        os.write(buffer, 0, bytesRead);
        totalRead += bytesRead;

        pWaitDialog.showProgressLevel(pCurrentDownloadSize + totalRead,
            transferMessage);
      }

      os.flush();

      // A server that sends no length reports -1, so only a known length is compared.
      if (pSourceFileSize >= 0 && pSourceFileSize != totalRead)
      {
        // A short read, e.g. 4,096 of 10,000 announced bytes, counts as a failed transfer.
        mParams.setErrorCode(RETURN_TRANSFER_ERROR_KEY);
        return ERROR_OCCURED;
      }
      else if (pReleasenotesUrl != null)
      {
        // The notes are decoded and written with the platform default charset.
        brNotes =
            new BufferedReader(new InputStreamReader(
                pReleasenotesUrl.openStream()));
        // close the update file before reusing the stream for the notes
        os.close();
        os =
            new FileOutputStream(
                mParams.getDestinationNotesFileName());
        bwNotes = new BufferedWriter(new OutputStreamWriter(os));
        isLineOK = true;

        String line;
        while ((line = brNotes.readLine()) != null)
        {
          bwNotes.write(line);
          bwNotes.newLine();
        }
        bwNotes.flush();
      }
      return totalRead;
    }
    catch (SocketException e)
    {
      mParams.setErrorCode(RETURN_TRANSFER_ABORTED_KEY);
      e.printStackTrace();
    }
    catch (Exception e)
    {
      mParams.setErrorCode(RETURN_TRANSFER_ERROR_KEY);
      e.printStackTrace();
    }
    finally
    {
      // close all streams
      try
      {
        // Close errors are ignored so they cannot replace the value already returned or the error
        // code set.
        if (is != null)
          is.close();
        if (os != null)
          os.close();
        if (brNotes != null)
          brNotes.close();
        if (bwNotes != null)
          bwNotes.close();
      }
      catch (IOException e)
      {
      }
    }

    // Only reached through one of the catch blocks.
    return ERROR_OCCURED;
  }

  /**
   * Scans the page text line by line. A line yields a notes name from "releasenotes" through the
   * next ".txt", or else an update name from "update" through the next ".zip"; matching is
   * case-sensitive. Only update lines add to the size total. For example, a line whose link is
   * update_3.zip and which ends with "1.5M" adds the name update_3.zip and 1,500,000 bytes. If the
   * page cannot be opened, this returns 0 with empty lists, and run keeps the no-new-update code.
   */
  private int createSourceFileList(URL pDownloadPage,
      List<String> pReleasenotes, List<String> pUpdates) throws IOException
  {
    int downloadSize = 0;
    BufferedReader brPage = null;
    try
    {
      brPage =
          new BufferedReader(
              new InputStreamReader(pDownloadPage.openStream()));
    }
    catch (Exception ex)
    {
      System.err.println("Download page not found: "
          + pDownloadPage.toString());
      return 0;
    }
    boolean isLineOK = true;

    String line;
    while ((line = brPage.readLine()) != null)
    {
      int indexBegin = line.indexOf("releasenotes");
      if (indexBegin >= 0)
      {
        int indexEnd = line.indexOf(".txt", indexBegin);
        if (indexEnd >= 0)
        {
          String notes = line.substring(indexBegin, indexEnd + ".txt".length());
          pReleasenotes.add(notes);
          // A line that yields a notes name is not also checked for an update name.
          continue;
        }
      }

      indexBegin = line.indexOf("update");
      if (indexBegin >= 0)
      {
        int indexEnd = line.indexOf(".zip", indexBegin);
        if (indexEnd >= 0)
        {
          String update = line.substring(indexBegin, indexEnd + ".zip".length());
          pUpdates.add(update);
          downloadSize += getFileSize(line);
        }
      }
    }
    return downloadSize;
  }

  /**
   * Reads a size from the last whitespace-separated word of the line. Case is ignored, and K
   * multiplies by 1,000 and M by 1,000,000, so "12k" gives 12,000 and "3.2M" gives 3,200,000. A
   * plain number is taken as bytes, and anything unparsable or an empty line gives 0.
   */
  private int getFileSize(String pLine)
  {
    String token = null;
    StringTokenizer tokenizer = new StringTokenizer(pLine);
    while (tokenizer.hasMoreTokens())
      token = tokenizer.nextToken();

    if (token != null)
    {
      String sizeString = token.toUpperCase().trim();
      try
      {
        if (sizeString.endsWith("K"))
          return (int) (1000d * Double.parseDouble(sizeString.replace("K", "")));
        else if (sizeString.endsWith("M"))
          return (int) (1000000d * Double.parseDouble(sizeString.replace("M", "")));
        else
          return (int) Double.parseDouble(sizeString);
      }
      catch (NumberFormatException e)
      {
        // the last word is markup or text, not a size
      }
    }

    return 0;
  }

  /**
   * Shows at most one dialog, based on the final error code. With a null code and bytes
   * transferred, it shows the configured success message if a key is set. With a null code and 0
   * bytes, because every update was skipped or the user declined, nothing is shown. Other codes
   * appear as an error, and the no-new-update code as information, in both cases only when
   * connection messages are enabled. Exceptions are printed so run still closes the wait dialog.
   */
  private void evaluateDownload(int pDownloadedSize)
  {
    try
    {
      String errorCode = mParams.getErrorCode();
      if (errorCode == null)
      {
        if (pDownloadedSize > 0)
        {
          String transferedMessageKey = mParams.getTransferedMessageKey();
          if (transferedMessageKey != null)
            JOptionPane.showMessageDialog(mFrame, ATextResource.getText(transferedMessageKey), ATextResource.getText(INFORMATION_TITLE_KEY),
                JOptionPane.INFORMATION_MESSAGE);
        }
      }
      else if (!errorCode.equals(RETURN_NO_NEW_UPDATE_KEY))
      {
        if (mParams.showConnectionMessage())
          JOptionPane.showMessageDialog(mFrame, ATextResource.getText(errorCode), ATextResource.getText(ERROR_TITLE_KEY),
              JOptionPane.ERROR_MESSAGE);
      }
      else if (mParams.showConnectionMessage())
        JOptionPane.showMessageDialog(mFrame, ATextResource.getText(errorCode), ATextResource.getText(INFORMATION_TITLE_KEY),
            JOptionPane.INFORMATION_MESSAGE);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * Joins the notes of the offered update and all later ones, keeping only lines inside sections
   * accepted for the current language and application. Marker lines are never copied, and text
   * before the first marker is kept because isLineOK starts true for each file. If any step fails,
   * the default no-notes text is appended after whatever was already collected.
   */
  public String getReleaseNotes()
  {
    Locale locale = ATextResource.getLocale();
    String language = locale.getLanguage().toUpperCase();

    StringBuffer releaseNotes = new StringBuffer();
    BufferedReader in = null;
    try
    {
      // try to get the releasenotes
      URL wwwDownloadPage = new URL(mParams.getDownloadPage());
      for (int jj = mCurrentReleasenoteListIndex; jj < mReleasenoteList.size(); jj++)
      {
        String fileName = mReleasenoteList.get(jj);
        URL wwwReleasenotesFile = new URL(wwwDownloadPage, fileName);
        in =
            new BufferedReader(
                new InputStreamReader(wwwReleasenotesFile.openStream()));
        boolean isLineOK = true;

        String line;
        while ((line = in.readLine()) != null)
        {
          int testLine = validateReleaseNoteLine(line, language);
          if (testLine < 0)
            isLineOK = false;
          else if (testLine > 0)
            isLineOK = true;
          else if (isLineOK)
          {
            releaseNotes.append(line);
            releaseNotes.append('\n');
          }
        }
      }
    }
    catch (Exception ex)
    {
      // If release notes could not be read, use the default text
      releaseNotes.append(ATextResource.getText(NO_RELEASENOTES_KEY));
    }
    finally
    {
      try
      {
        if (in != null)
          in.close();
      }
      catch (IOException ioex)
      {
      }
    }

    return releaseNotes.toString();
  }

  /**
   * Returns -1 to hide the following lines, 1 to show them, and 0 for ordinary text. The first
   * word of a begin line must equal ".BEGIN" or end with the language code, so with language DE
   * ".BEGIN_FR" hides its section. A last word, if present, must occur within the configured
   * application string when that is non-null. An end line returns 1, so text after a hidden
   * section is shown again.
   */
  private int validateReleaseNoteLine(String pLine, String pLanguage)
  {
    if (pLine.toUpperCase().startsWith(RELEASENOTES_BEGIN))
    {
      String[] parts = pLine.split("\\ ");
      if (parts != null)
      {
        if (!parts[0].equals(RELEASENOTES_BEGIN)
            && !parts[0].endsWith(pLanguage))
          return -1;

        if (parts.length > 1)
        {
          String applications = mParams.getApplication();
          String application = parts[parts.length - 1];
          if (applications != null && applications.indexOf(application) < 0)
            return -1;
          return 1;
        }

        return 1;
      }
    }
    else if (pLine.toUpperCase().startsWith(RELEASENOTES_END))
      return 1;

    return 0;
  }
}
