package ch.velrerex.jALib.commands;

import ch.velrerex.jALib.ALibGlobals;
import ch.velrerex.jALib.AOwner;
import ch.velrerex.jALib.ATextResource;
import ch.velrerex.jALib.address.AAddress;
import ch.velrerex.jALib.gui.AMailDialog;
import ch.velrerex.jALib.project.dao.ADefaultProject;
import ch.velrerex.jALib.properties.dao.ALibProperties;

import java.io.File;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Dieses Command sendet die Datei des JaLibrary Projekts an den Verkäufer
 */
public class ACommandSend extends ACommand {

	// Singleton
	private static ACommandSend mInstance = null;

// ----- Konstruktoren --------------------------------------------

	/**
	 * Konstruktor für das Command ACommandSend
	 */
	public ACommandSend() {
		super(ATextResource.getText("COMMAND_SEND"),"send");
		setNameKey("COMMAND_SEND");
	}

	/**
	 * Implementierung des Singleton-Pattern
	 */
	public static ACommandSend getInstance() {
		if ( mInstance == null ) {
			mInstance = new ACommandSend();
		}
		return mInstance;
	}

// ----- A_Command-Methoden ---------------------------------------

	/**
	 * Führt die Anweisungen dieses Commandos aus
	 */
	@Override
	public void doIt() {
		// Empty defaults let the mail dialog open without a vendor address or owner data; the
		// recipient is always passed empty.
		String smtpServer = "";
		String from = "";
		String to = "";

		// Projekt aus dem Model auslesen
		ADefaultProject project = (ADefaultProject)ALibGlobals.getProject();
		ALibProperties properties = (ALibProperties) ALibGlobals.getProperties();
		// The project path is set before getEffectiveFile is called.
		project.setProjectPath(properties.getProjectPath());

		File projectFile = project.getEffectiveFile();
		// Without a project file there is nothing to attach, so the command stops before any mail
		// dialog opens.
		if (projectFile == null) {
			JOptionPane.showMessageDialog(ALibGlobals.getFrame(), "no project file defined", "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Only the project file is attached.
		Vector<File> attach = new Vector<File>(2);
		attach.add(projectFile);

		// Only the first vendor address supplies the SMTP server.
		AAddress firstVendorAddress = properties.getFirstVendorAddress();
		if (firstVendorAddress != null) {
			smtpServer = firstVendorAddress.getSMTPServer();
		}

		// Owner data is reloaded from the home directory on every send; if it is null, the sender
		// stays empty.
		AOwner owner = AOwner.loadOwner(properties.getHomeDir());
		if (owner != null) {
			from = owner.getEmail();
		}

		// E-Mail öffnen
		AMailDialog.openMailDialog(ALibGlobals.getFrame(), smtpServer,
			to, from, ATextResource.getText("MESSAGE_SEND_SUBJECT"), "",
			ATextResource.getText("MESSAGE_SEND_REMARK"), attach );
	}

	/**
	 * Macht die Aktionen von doIt rückgängig, falls möglich
	 */
	@Override
	public void undoIt() {
		// NOP
	}

}
