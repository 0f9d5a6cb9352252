#!/usr/bin/env python3
"""Stand-in for the portal's server and the ad platform's feedback address, for trying the app here.

The app reaches it as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so each
request names the whole address. It serves the portal's files from stubs/portal by path, prints
each visit report (getinfo.php) it gets, and answers the ad platform's ActivityFeedback.php with the
reward for the installed app from stubs/portal/offers.txt (lines "app_id amount currency").
Usage: python3 stubs/server.py [PORT]   (default 8080)
"""
import itertools, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit
from xml.sax.saxutils import escape

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "portal")
orders = itertools.count(1)
total = 0.0


def offers():
    with open(os.path.join(ROOT, "offers.txt"), encoding="utf-8") as f:
        return {p[0]: (float(p[1]), p[2]) for p in (line.split() for line in f) if len(p) == 3}


def feedback(query):
    global total
    app_id = query.get("app_id", [""])[0]
    offer = offers().get(app_id)
    if offer is None:
        return "<Response><Success>false</Success><Message>no such offer</Message></Response>"
    amount, currency = offer
    total += amount
    fields = [("Success", "true"), ("AppID", app_id), ("CurrencyName", currency),
              ("ReceiveAmount", amount), ("TotalAmount", total), ("ServerOrderID", "SO%06d" % next(orders))]
    return "<Response>" + "".join("<%s>%s</%s>" % (k, escape(str(v)), k) for k, v in fields) + "</Response>"


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        query = parse_qs(url.query)
        if url.path.endswith("/getinfo.php"):
            print("report:", {k: v[0] for k, v in query.items()}, flush=True)
            return self.answer(200, "ok")
        if url.path.endswith("/ActivityFeedback.php"):
            return self.answer(200, feedback(query), "text/xml")
        path = os.path.normpath(os.path.join(ROOT, url.path.lstrip("/")))
        if not path.startswith(ROOT + os.sep) or not os.path.isfile(path):
            return self.answer(404, "not found")
        with open(path, encoding="utf-8") as f:
            self.answer(200, f.read(), "text/html" if path.endswith(".jsp") else "text/plain")

    def answer(self, status, body, kind="text/plain"):
        data = body.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", kind + "; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print("stub server on 127.0.0.1:%d" % port, flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
