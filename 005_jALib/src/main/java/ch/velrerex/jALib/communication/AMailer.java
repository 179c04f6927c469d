package ch.velrerex.jALib.communication;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends e-mails through an SMTP server with JavaMail, as plain text or with
 * files attached. Several receivers may be given separated by commas.
 */
public final class AMailer {

	/* Connect and read timeout of the SMTP connection in milliseconds */
	private static final String SMTP_TIMEOUT = "30000";

	/**
	 * No instances
	 */
	private AMailer() {
	}

	/**
	 * Sends a plain text mail.
	 * @param pSMTPServer The SMTP server
	 * @param pFrom The sender's address
	 * @param pTo The receiver's address(es), separated by commas
	 * @param pSubject The subject
	 * @param pText The text
	 * @throws MessagingException if the mail cannot be built or sent
	 */
	public static void sendMail(String pSMTPServer, String pFrom, String pTo,
			String pSubject, String pText) throws MessagingException {
		MimeMessage message = createMessage(pSMTPServer, pFrom, pTo, pSubject);
		message.setText(pText, "UTF-8");
		Transport.send(message);
	}

	/**
	 * Sends a mail with the text and the given files attached.
	 * @param pSMTPServer The SMTP server
	 * @param pFrom The sender's address
	 * @param pTo The receiver's address(es), separated by commas
	 * @param pSubject The subject
	 * @param pText The text
	 * @param pAttachments The files to attach
	 * @throws MessagingException if the mail cannot be built or sent
	 * @throws IOException if a file cannot be read
	 */
	public static void sendWithAttachments(String pSMTPServer, String pFrom,
			String pTo, String pSubject, String pText, Vector<File> pAttachments)
			throws MessagingException, IOException {
		MimeMessage message = createMessage(pSMTPServer, pFrom, pTo, pSubject);
		Multipart multipart = new MimeMultipart();

		MimeBodyPart textPart = new MimeBodyPart();
		textPart.setText(pText, "UTF-8");
		multipart.addBodyPart(textPart);

		if(pAttachments != null) {
			for(File file : pAttachments) {
				MimeBodyPart filePart = new MimeBodyPart();
				filePart.attachFile(file);
				multipart.addBodyPart(filePart);
			}
		}

		message.setContent(multipart);
		Transport.send(message);
	}

	/**
	 * Creates the message with server, addresses, subject and date.
	 */
	private static MimeMessage createMessage(String pSMTPServer, String pFrom,
			String pTo, String pSubject) throws MessagingException {
		if((pSMTPServer == null) || (pSMTPServer.trim().length() == 0)) {
			throw new MessagingException("No SMTP server");
		}
		Properties properties = new Properties();
		properties.put("mail.smtp.host", pSMTPServer.trim());
		properties.put("mail.smtp.connectiontimeout", SMTP_TIMEOUT);
		properties.put("mail.smtp.timeout", SMTP_TIMEOUT);
		Session session = Session.getInstance(properties);

		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(pFrom));
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(pTo));
		message.setSubject(pSubject, "UTF-8");
		message.setSentDate(new Date());
		return message;
	}
}
