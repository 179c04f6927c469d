#!/usr/bin/env python3
"""Stand-in for the application centre that the licence check at start asks for an access key.

After ALibAccessManager.setAccessKey has put the basis key in place, its background thread sends
the owner's data (email=...&name=...&surname=...&lang=...&os=...&host=...&hardware=...&application=...)
with an HTTP POST (AHttpPost) to "<host>/applicationCenter/accessManager/client/getAccessKey.php",
the host being the application-centre value of the program's init.props (AInitialDB). The reply is
read as name=value pairs.

This stand-in refuses every request for an access key: it answers "unknownUser=1", so the program
keeps the basis key it started with. The connection test of the application-centre settings
(".../client/testConnection.php") is answered with "testConnection=ok"; any other path gets 404.

Each POST it receives is printed as one line: the path, a blank and the body, so a test can see
what arrived.

Usage: python3 application_center.py PORT   (0 = any free port; the port is printed as the first line)
"""
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

CLIENT = "/applicationCenter/accessManager/client/"
REPLIES = {
	CLIENT + "getAccessKey.php": b"unknownUser=1\n",
	CLIENT + "testConnection.php": b"testConnection=ok\n",
}


class ApplicationCenter(BaseHTTPRequestHandler):
	def do_POST(self):
		length = int(self.headers.get("Content-Length") or 0)
		body = self.rfile.read(length).decode("utf-8", "replace")
		print(self.path, body.replace("\r\n", "|").replace("\n", "|"), flush=True)
		reply = REPLIES.get(self.path)
		if reply is None:
			self.send_error(404)
			return
		self.send_response(200)
		self.send_header("Content-Type", "text/plain")
		self.send_header("Content-Length", str(len(reply)))
		self.end_headers()
		self.wfile.write(reply)

	def log_message(self, pFormat, *pArgs):
		# No request log on stderr; the bodies printed above are the record.
		pass


if __name__ == "__main__":
	server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), ApplicationCenter)
	print(server.server_address[1], flush=True)
	server.serve_forever()
