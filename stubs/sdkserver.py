#!/usr/bin/env python3
# Stand-in for the SDK server, which can't be had here: python3 stubs/sdkserver.py PORT FOLDER, on 127.0.0.1 only.
# GET serves the files below FOLDER; POST answers service update.increment.check from FOLDER/<upResource>/<version>/<file>.
import functools, json, os, sys
from http.server import SimpleHTTPRequestHandler, ThreadingHTTPServer


def version(text):
    return [int(part) for part in text.split('.')]


def check(root, data, host):
    name = data['upResource']
    if name not in os.listdir(root):
        return {'code': 4, 'msg': 'unknown resource: ' + name}
    newer = [v for v in os.listdir(os.path.join(root, name)) if version(v) > version(data['currResourceVer'])]
    if not newer:
        return {'code': 1, 'msg': 'no newer version', 'data': {}}
    best = max(newer, key=version)
    file = sorted(os.listdir(os.path.join(root, name, best)))[0]
    url = 'http://%s/%s/%s/%s' % (host, name, best, file)
    return {'code': 1, 'msg': 'ok', 'data': {'resourceType': 1, 'resourceUrl': url, 'resourceVer': best}}


class Handler(SimpleHTTPRequestHandler):
    def do_POST(self):
        body = json.loads(self.rfile.read(int(self.headers['Content-Length'])))
        if body['service'] == 'update.increment.check':
            answer = check(self.directory, body['data'], self.headers['Host'])
        else:
            answer = {'code': 3, 'msg': 'unknown service: ' + body['service']}
        text = json.dumps(answer).encode()
        self.send_response(200)
        self.send_header('Content-Length', str(len(text)))
        self.end_headers()
        self.wfile.write(text)


handler = functools.partial(Handler, directory=sys.argv[2])
ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1])), handler).serve_forever()
