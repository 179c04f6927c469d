#!/usr/bin/env python3
"""Stand-in for the vendor's registration server that the owner dialog (jALib AOwnerDialog) posts to.

The "Online" button of File -> User data sends the owner's address as a form body
(firma=...&plz=...&ort=...&application=...) with an HTTP POST to
"http://<internet field of the vendor address>/registration/register.php" (AHttpPost). The
program counts any 2xx answer as a registration; this stand-in refuses every registration with
"403 Forbidden", so the copy stays unregistered and the program shows its error message.

Each POST it receives is printed as one line: the path, a blank and the body (line breaks shown
as "|"), so a test can see what arrived.

Usage: python3 registration.py PORT   (0 = any free port; the port is printed as the first line)
"""
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

PATH = "/registration/register.php"


class Registration(BaseHTTPRequestHandler):
	def do_POST(self):
		length = int(self.headers.get("Content-Length") or 0)
		body = self.rfile.read(length).decode("utf-8", "replace")
		print(self.path, body.replace("\r\n", "|").replace("\n", "|"), flush=True)
		if self.path != PATH:
			self.send_error(404)
			return
		reply = b"error=registration refused\n"
		self.send_response(403, "Registration refused")
		self.send_header("Content-Type", "text/plain")
		self.send_header("Content-Length", str(len(reply)))
		self.end_headers()
		self.wfile.write(reply)

	def log_message(self, pFormat, *pArgs):
		# No request log on stderr; the bodies printed above are the record.
		pass


if __name__ == "__main__":
	server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Registration)
	print(server.server_address[1], flush=True)
	server.serve_forever()
