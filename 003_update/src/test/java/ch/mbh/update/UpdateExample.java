package ch.mbh.update;

import ch.mbh.update.core.UpdateManager;
import ch.mbh.update.core.util.UpdateParameter;
import ch.mbh.update.download.DownloadManager;
import ch.mbh.update.gui.AskForDownloadDialog;
import ch.velrerex.jALib.ATextResource;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * The launcher's part of an update, as an example: DownloadManager looks for a new update on the
 * download site and fetches it into &lt;install&gt;/updates/, the user's OK is given from another
 * thread, then UpdateManager installs the update into the install folder.
 * <p>
 * Usage: UpdateExample &lt;download page&gt; &lt;install folder&gt;, e.g. with
 * stubs/download_site.py on port 8765: UpdateExample http://127.0.0.1:8765/comax/ comax-install
 */
public class UpdateExample
{
	public static void main(String[] pArgs) throws Exception
	{
		String install = pArgs[1];
		DownloadManager downloadManager = DownloadManager.getInstance(install);
		UpdateParameter params = downloadManager.getUpdateParameter();
		params.setDownloadPage(pArgs[0]);
		params.setApplication("Comax");
		params.setAskForDownload(true);

		answerWithOK();
		downloadManager.download();
		downloadManager.join();
		if (params.getErrorCode() != null)
			System.out.println("download: " + ATextResource.getText(params.getErrorCode()));
		else if (params.getDestinationFile().exists())
			System.out.println("download: " + params.getDestinationFile() + " and " + params.getDestinationNotesFileName());
		else
			System.out.println("download: none, " + params.getDestinationUpdatedFile() + " is installed");

		boolean installed = UpdateManager.getInstance(install).updateZIP();
		System.out.println("install: " + (installed ? "done" : "failed") + ", see " + params.getUpdateLogFile());
		System.exit(installed ? 0 : 1);
	}

	/**
	 * Presses OK in the AskForDownloadDialog once it shows, as the user would.
	 */
	private static void answerWithOK()
	{
		Thread user = new Thread(() -> {
			while (true)
			{
				for (Window window : Window.getWindows())
				{
					AbstractButton ok = window instanceof AskForDownloadDialog && window.isShowing()
							? findButton(window, ATextResource.getText("BUTTON_OK")) : null;
					if (ok != null)
					{
						SwingUtilities.invokeLater(() -> ok.doClick(300));
						return;
					}
				}
				try
				{
					Thread.sleep(500);
				}
				catch (InterruptedException e)
				{
					return;
				}
			}
		});
		user.setDaemon(true);
		user.start();
	}

	private static AbstractButton findButton(Component pComponent, String pText)
	{
		if (pComponent instanceof AbstractButton && pText.equals(((AbstractButton) pComponent).getText()))
			return (AbstractButton) pComponent;
		if (pComponent instanceof Container)
			for (Component child : ((Container) pComponent).getComponents())
			{
				AbstractButton button = findButton(child, pText);
				if (button != null)
					return button;
			}
		return null;
	}
}
