package ch.velrerex.jALib;

import java.awt.Cursor;
import java.awt.Frame;
import java.io.IOException;
import java.net.URL;

/**
 * Open an Internet-web-page in default browser.
 */
public class ABrowserControl implements AConstants
{
    /**
     * Display a file in the system browser. If you want to display a file, you must include the absolute path name.
     * @param pUrl the file's URL.
     * @return <code>null</code> when ok, an error message otherwise.
     **/
    public static String displayURL(String[] pUrl)
    {
        // An empty array yields the fixed message instead of an exception. Only the first element
        // is opened, and any further elements are ignored.
        if (pUrl.length > 0)
        {
            try
            {
                return displayURL(pUrl[0]);
            }
            catch (Exception ex)
            {
                // Any exception from opening is reported through its message (or its description
                // when it has no message), so callers of this overload never see a throw.
                return ex.getMessage() != null ? ex.getMessage() : ex.toString();
            }
        }
        return "no url defined";
    }

    /**
     * Display a file in the system browser. If you want to display a file, you must include the absolute path name.
     * @param pUrl the file's URL.
     * @return <code>null</code>.
     * @exception Exception something went wrong.
     **/
    public static String displayURL(String pUrl) throws Exception
    {
        // add the protocol (if necessary)
        String url;

        if (!pUrl.startsWith("http://") && !pUrl.startsWith("file://")
            && !pUrl.matches("[a-zA-Z][a-zA-Z0-9+.-]*://.*"))
        {
            url = "http://" + pUrl;
        }
        else
        {
            url = pUrl;
        }
        return openApplication(url);
    }

    /**
     * Display a file in the system browser. If you want to display a file, you must include the absolute path name.
     * @param pUrl the file's URL.
     * @return <code>null</code>.
     * @exception Exception something went wrong.
     **/
    public static String displayURL(URL pUrl) throws Exception
    {
        return openApplication(pUrl.toExternalForm());
    }

    /**
     * Open an application (e.g. the web browser) and pass an argument.
     * Support for the following operating systems has been implemented:<br/><br/>
     *     Windows2k/XP/NT<br/>
     *     Unix/Linux<br/>
     *
     * @param pUrl the argument to be passed to the web browser.
     * @throws IOException Error while executing the command.
     * @throws InterruptedException Waiting for the command to execute failed.
     * @return <code>null</code>; errors are thrown.
     **/
    public static String openApplication(String pUrl) throws Exception
    {
        String platform = getPlatform();
        String cmd = null;
        Frame frame = ALibGlobals.getFrame();

        // The frame may be null. All cursor changes are then skipped.
        if (frame != null)
        {
            // The wait cursor is restored on every exit: each catch restores it before rethrowing,
            // and the normal path restores it at the end.
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        }
        try
        {
            if (platform.equals(WIN_ID))
            {
                // Windows
                cmd = WIN_PATH + " " + WIN_FLAG + " " + pUrl;
                Runtime.getRuntime().exec(cmd);
            }
            else if (
                !platform.equals(MAC_ID))
            {
                // assume UNIX or Linux
                cmd = UNIX_PATH + " " + UNIX_FLAG + "(" + pUrl + ")";
                Process p = Runtime.getRuntime().exec(cmd);
                try
                {
                    // wait for exit code - if it's 0 command works
                    int exitCode = p.waitFor();
                    if (!(exitCode == 0))
                    {
                        // if the exit code was non-zero we try direct invocation
                        cmd = UNIX_PATH + " " + pUrl;
                        p = Runtime.getRuntime().exec(cmd);
                    }
                }
                catch (InterruptedException x)
                {
                    if (frame != null)
                    {
                        frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    }
                    // The cursor is restored here because the outer catch handles only
                    // IOException.
                    throw x;
                }
            }
        }
        catch (IOException x)
        {
            if (frame != null)
            {
                frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
            throw x;
        }
        if (frame != null)
        {
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

        // The return is always null. Failures surface only as exceptions.
        return null;
    }

    public static String getPlatform()
    {
        String os = System.getProperty("os.name");

        // A missing os.name, or any name not starting with "Windows", maps to UNIX_ID.
        if (os != null && os.startsWith(WIN_ID))
        {
            return WIN_ID;
        }
        else
        {
            return UNIX_ID;
        }
    }
}
