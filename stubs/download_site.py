#!/usr/bin/env python3
"""Stand-in for the update download site that 003_update's DownloadManager reads.

DownloadManager opens "<download page>java_<java.version>/", reads the directory listing line by
line and takes from it each "releasenotes....txt" and "update....zip" name; on an update line the
last word is the size ("812", "1.2K", "3M"). It fetches the update and its release notes and names
the local copy after the update's Last-Modified date: updates/update.<milliseconds>.zip.

This site answers every ".../java_<version>/" folder with the same listing, one file a line with
the size last, as an Apache index does, and serves two files made here, both dated RELEASE:
  releasenotes.txt  notes for all, then blocks ".BEGIN_<LANGUAGE> <application>" ... ".END"
  update.zip        doc/comax-1.1.txt, which UpdateManager moves into the install folder
Under /table/ the listing comes as the table rows of an Apache fancy index, so a line ends in
markup, and the files are sent without a length, as by a server that streams them.

Usage: python3 download_site.py PORT   (0 = any free port; the port is printed as the first line)
"""
import io
import sys
import zipfile
from email.utils import formatdate
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

RELEASE = 1709251200  # 1 March 2024, 00:00 UTC

NOTES = """Comax 1.1
.BEGIN_DE Comax
Neu: Buegelkonstruktion KHS.
.END
.BEGIN_EN Comax
New: stirrup construction KHS.
.END
.BEGIN_DE Planer
Planer 2.0: neue Plaene.
.END
""".encode("ascii")


def make_zip():
	out = io.BytesIO()
	with zipfile.ZipFile(out, "w") as z:
		z.writestr(zipfile.ZipInfo("doc/comax-1.1.txt", (2024, 3, 1, 0, 0, 0)), "Comax 1.1\n")
	return out.getvalue()


FILES = {"releasenotes.txt": NOTES, "update.zip": make_zip()}


def size(n):
	return str(n) if n < 1024 else "%.1fK" % (n / 1024)


class Site(BaseHTTPRequestHandler):
	def do_GET(self):
		folder, _, name = self.path.rpartition("/")
		table = self.path.startswith("/table/")
		if not folder.rpartition("/")[2].startswith("java_"):
			body, kind = None, None
		elif name == "":
			lines = [('<tr><td><a href="%s">%s</a></td><td align="right">%s</td></tr>' % (n, n, size(len(b))) if table
				else '<a href="%s">%s</a>%s01-Mar-2024 00:00  %s' % (n, n, " " * (24 - len(n)), size(len(b))))
				for n, b in sorted(FILES.items())]
			body = ("<html><head><title>Index of %s</title></head><body>\n<pre>\n%s\n</pre></body></html>\n"
				% (self.path, "\n".join(lines))).encode("utf-8")
			kind = "text/html"
		else:
			body, kind = FILES.get(name), "application/octet-stream"
		if body is None:
			self.send_error(404)
			return
		self.send_response(200)
		self.send_header("Content-Type", kind)
		if not table:
			self.send_header("Content-Length", str(len(body)))
		self.send_header("Last-Modified", formatdate(RELEASE, usegmt=True))
		self.end_headers()
		self.wfile.write(body)


if __name__ == "__main__":
	server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Site)
	print(server.server_address[1], flush=True)
	server.serve_forever()
