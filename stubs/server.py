#!/usr/bin/env python3
"""Stands in for the score service that utils/Connect addresses (not reachable here).

Usage: python3 stubs/server.py PORT DATADIR
The app's networking replacement sends https://HOST/PATH?QUERY to <score.server>/PATH?QUERY, so
only the path and query arrive here. Answers come from JSON documents in DATADIR (one per match,
series, player, story or list); player search, paging, team filters and the current-matches
check are done here, as the service would. Unknown ids answer 404. Standard library only.
"""
import json
import os
import re
import sys
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

DATA = "."
PAGE_SIZE = 3


class NotFound(Exception):
    pass


class Refused(Exception):
    pass


def load(*parts):
    path = os.path.join(DATA, *parts)
    if not os.path.isfile(path):
        raise NotFound(path)
    with open(path, encoding="utf-8") as f:
        return json.load(f)


def current_matches(req):
    # The app sends the time in millis with its last 4 digits cut off; allow about a minute.
    auth = req.headers.get("Authentication", "")
    if not auth.isdigit() or abs(int(auth) * 10000 - time.time() * 1000) > 70000:
        raise Refused()
    return load("currentmatches.json")


def stories(test=lambda s: True):
    news = os.path.join(DATA, "news")
    found = [load("news", n) for n in os.listdir(news) if n.endswith(".json")]
    found = [s for s in found if test(s)]
    found.sort(key=lambda s: int(s["header"]["date"]), reverse=True)
    return {"stories": [{k: v for k, v in s.items() if k not in ("content", "series", "teams")}
                        for s in found]}


def series_news(req, sid):
    load("series", sid, "teams.json")
    return stories(lambda s: s.get("series") == sid)


def team_news(req, tid):
    if not any(tid in [t["id"] for t in load("series", sid, "teams.json")["teams"]]
               for sid in os.listdir(os.path.join(DATA, "series"))):
        raise NotFound(tid)
    return stories(lambda s: tid in s.get("teams", []))


def news_detail(req, nid):
    s = load("news", nid + ".json")
    return {"id": s["id"], "hline": s["hline"], "intro": s["intro"], "header": s["header"],
            "content": s["content"]}


def series_matches(req, sid):
    matches = load("series", sid, "matches.json")["matches"]
    try:
        page = max(int(req.query.get("page", ["0"])[0]), 0)
    except ValueError:
        page = 0
    return {"matches": matches[page * PAGE_SIZE:(page + 1) * PAGE_SIZE]}


def team_matches(req, sid, tid):
    series_squad(req, sid, tid)  # 404 for a team outside the series
    return {"matches": [m for m in load("series", sid, "matches.json")["matches"]
                        if tid in (m["team1"]["id"], m["team2"]["id"])]}


def series_squad(req, sid, tid):
    load("series", sid, "teams.json")
    return load("series", sid, "squads", tid + ".json")


def stats_by_type(req, stype, sid):
    load("series", sid, "teams.json")
    return {"series-stats": load("series", sid, "stats", stype + ".json")}


def search(req):
    text = req.query.get("ipstrng", [""])[0].strip().lower()
    found = [p for p in load("players.json")["players"] if text and text in p["fullName"].lower()]
    return {"status": bool(found),
            "responseMsg": "%d players found" % len(found) if found else "No players found",
            "responseResults": found}


def profile(req, pid):
    try:
        return load("players", pid + ".json")
    except NotFound:
        # A listed player without a full profile gets the basic information only.
        for p in load("players.json")["players"]:
            if p["id"] == pid:
                return {"info": {"id": pid, "name": p["fullName"], "nationality": p["teamName"],
                                 "role": p.get("role", ""), "teams": [p["teamName"]]}}
        raise


def doc(*parts):
    return lambda req, *ids: load(*[part.format(*ids) for part in parts])


PREFIX = r"/[\w.-]+"  # a path piece of the app's own (sub-folder, API version)
ROUTES = [
    (PREFIX + r"/2\.0/currentmatches\.json", current_matches),
    (PREFIX + r"/3\.0/match/(\w+)/(commentary|scorecard)\.json", doc("matches", "{0}", "{1}.json")),
    (PREFIX + r"/news/index/?", lambda req: stories()),
    (PREFIX + r"/news/index/series/(\w+)", series_news),
    (PREFIX + r"/news/index/team/(\w+)", team_news),
    (PREFIX + r"/news/details-html/(\w+)", news_detail),
    (r"/statistics/(player|team)/ranks/current/json/?", doc("ranking", "{0}.json")),
    (PREFIX + r"/series/matches/(\w+)", series_matches),
    (PREFIX + r"/series/(\w+)/teams", doc("series", "{0}", "teams.json")),
    (PREFIX + r"/series/(\w+)/teams/(\w+)/matches", team_matches),
    (PREFIX + r"/series/(\w+)/teams/(\w+)/squads", series_squad),
    (PREFIX + r"/series-stats", doc("series-stats.json")),
    (PREFIX + r"/statistics/(\w+)/(\w+)", stats_by_type),
    (PREFIX + r"/pointstable/series/(\w+)", doc("series", "{0}", "pointstable.json")),
    (PREFIX + r"/profiles/popular/json", doc("popular.json")),
    (PREFIX + r"/profiles/search", search),
    (PREFIX + r"/stats/player/(\w+)", profile),
]


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        # Not urlsplit: a path starting "//" (getRanking) would be read as a host.
        path, _, query = self.path.partition("?")
        path, self.query = re.sub("/+", "/", path), parse_qs(query)
        status, body = 404, {"error": "no such address"}
        for pattern, handler in ROUTES:
            m = re.fullmatch(pattern, path)
            if m:
                try:
                    status, body = 200, handler(self, *m.groups())
                except NotFound:
                    status, body = 404, {"error": "not found"}
                except Refused:
                    status, body = 401, {"error": "unauthorized"}
                break
        data = json.dumps(body, separators=(",", ":")).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    if len(sys.argv) != 3:
        sys.exit("usage: server.py PORT DATADIR")
    DATA = sys.argv[2]
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
