package ch.velrerex.jALib.communication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sends an HTTP POST with a form-encoded body to a server and returns the
 * name=value pairs of the reply.<br>
 * The reply is read as pairs separated by '&amp;' or line breaks, e.g.
 * <code>accessKey=40970&amp;expiryDate=1299</code>; values are URL-decoded.
 * A server error (HTTP 5xx) is thrown as an IOException whose message starts
 * with "0500", any other HTTP error as an IOException starting with the
 * status code.
 */
public final class AHttpPost {

	/* Timeout in seconds used when 0 is given */
	private static final int DEFAULT_TIMEOUT = 5;

	/**
	 * No instances
	 */
	private AHttpPost() {
	}

	/**
	 * Sends an HTTP POST and returns the name=value pairs of the reply.
	 * @param pHost The host, with or without "http://" (e.g. "www.vendor.example")
	 * @param pPath The path on the host, e.g. "/registration/register.php"
	 * @param pBody The form-encoded body, sent as given
	 * @param pTimeout The connect and read timeout in seconds, 0 for the default
	 * @return The name=value pairs of the reply
	 * @throws IOException on a connection or HTTP error
	 */
	public static Map<String, String> sendHttpPost(String pHost, String pPath,
			String pBody, int pTimeout) throws IOException {
		return post(pHost, pPath, pBody, pTimeout, false);
	}

	/**
	 * Sends an HTTP POST and returns the name=value pairs of the reply; with
	 * debug on, request and reply are written to the error stream.
	 * @param pHost The host, with or without "http://"
	 * @param pPath The path on the host
	 * @param pBody The form-encoded body, sent as given
	 * @param pTimeout The connect and read timeout in seconds, 0 for the default
	 * @param pDebug true to log request and reply
	 * @return The name=value pairs of the reply
	 * @throws IOException on a connection or HTTP error
	 */
	public static Map<String, String> sendHttpPost(String pHost, String pPath,
			String pBody, int pTimeout, boolean pDebug) throws IOException {
		return post(pHost, pPath, pBody, pTimeout, pDebug);
	}

	/**
	 * Does the POST.
	 */
	private static Map<String, String> post(String pHost, String pPath,
			String pBody, int pTimeout, boolean pDebug) throws IOException {
		if((pHost == null) || (pHost.trim().length() == 0)) {
			throw new IOException("No host for " + pPath);
		}

		String host = pHost.trim();
		if(!host.startsWith("http://") && !host.startsWith("https://")) {
			host = "http://" + host;
		}
		if(host.endsWith("/") && (pPath != null) && pPath.startsWith("/")) {
			host = host.substring(0, host.length() - 1);
		}
		URL url = new URL(host + (pPath == null ? "" : pPath));
		byte[] body = (pBody == null ? "" : pBody).getBytes(StandardCharsets.UTF_8);
		int timeout = 1000 * ((pTimeout > 0) ? pTimeout : DEFAULT_TIMEOUT);

		if(pDebug) {
			System.err.println("AHttpPost: POST " + url + "\n" + pBody);
		}

		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			connection.setFixedLengthStreamingMode(body.length);

			OutputStream out = connection.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}

			int status = connection.getResponseCode();
			if(pDebug) {
				System.err.println("AHttpPost: HTTP " + status + " "
						+ connection.getResponseMessage());
			}
			if(status >= 500) {
				throw new IOException("0500 " + status + " "
						+ connection.getResponseMessage() + " (" + url + ")");
			}
			if(status >= 300) {
				throw new IOException(String.format("%04d", status) + " "
						+ connection.getResponseMessage() + " (" + url + ")");
			}

			String reply = read(connection.getInputStream());
			if(pDebug) {
				System.err.println("AHttpPost: reply\n" + reply);
			}
			return parse(reply);
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Reads the whole reply as UTF-8 text.
	 */
	private static String read(InputStream pInput) throws IOException {
		StringBuilder text = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(pInput,
				StandardCharsets.UTF_8));
		try {
			String line;
			while((line = reader.readLine()) != null) {
				text.append(line).append('\n');
			}
		} finally {
			reader.close();
		}
		return text.toString();
	}

	/**
	 * Parses the name=value pairs, separated by '&amp;' or line breaks. Parts
	 * without '=' are ignored; a later pair overwrites an earlier one.
	 */
	private static Map<String, String> parse(String pReply) {
		Map<String, String> pairs = new LinkedHashMap<String, String>();

		for(String part : pReply.split("[&\r\n]+")) {
			int index = part.indexOf('=');
			if(index > 0) {
				String name = part.substring(0, index).trim();
				String value = part.substring(index + 1).trim();
				try {
					value = URLDecoder.decode(value, StandardCharsets.UTF_8);
				} catch(IllegalArgumentException ex) {
					// not URL-encoded: keep the value as it is
				}
				if(name.length() > 0) {
					pairs.put(name, value);
				}
			}
		}
		return pairs;
	}
}
