// Part of the stand-in server (the app's server replaced, in memory): uploads and the CDN that serves them.
package com.ixberel.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Uploads: POST /uploadFile (multipart, field myfile) keeps the file; GET /name on the CDN port serves it. */
final class Files {
    private static final Pattern NAME = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private Files() {
    }

    static final class Upload implements HttpHandler {
        private final Store store;

        Upload(Store store) {
            this.store = store;
        }

        @Override
        public void handle(HttpExchange ex) throws IOException {
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            int at = type.indexOf("boundary=");
            String saved = null;
            if (at >= 0) {
                String boundary = type.substring(at + 9).split(";")[0].replace("\"", "").trim();
                byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
                int pos = indexOf(body, delim, 0);
                while (pos >= 0 && pos + delim.length + 2 <= body.length && body[pos + delim.length] != '-') {
                    int head = pos + delim.length + 2;
                    int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), head);
                    if (headEnd < 0) {
                        break;
                    }
                    int next = indexOf(body, delim, headEnd + 4);
                    if (next < 0) {
                        break;
                    }
                    String headers = new String(body, head, headEnd - head, StandardCharsets.UTF_8);
                    Matcher name = NAME.matcher(headers);
                    Matcher file = FILENAME.matcher(headers);
                    if (name.find() && name.group(1).equals("myfile") && file.find()) {
                        String fileName = file.group(1).replaceAll(".*[/\\\\]", "");
                        store.files.put(fileName, Arrays.copyOfRange(body, headEnd + 4, next - 2));
                        saved = fileName;
                    }
                    pos = next;
                }
            }
            String reply = saved == null ? "{\"result\":\"fail\",\"message\":\"no myfile\"}"
                    : "{\"result\":\"success\",\"fileName\":\"" + saved.replace("\"", "") + "\"}";
            send(ex, saved == null ? 400 : 200, "application/json", reply.getBytes(StandardCharsets.UTF_8));
        }
    }

    static final class Serve implements HttpHandler {
        private final Store store;

        Serve(Store store) {
            this.store = store;
        }

        @Override
        public void handle(HttpExchange ex) throws IOException {
            String name = ex.getRequestURI().getPath().substring(1);
            byte[] data = store.files.get(name);
            if (data == null) {
                send(ex, 404, "text/plain", ("not found: " + name).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String lower = name.toLowerCase();
            String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".mp4") ? "video/mp4"
                    : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
            send(ex, 200, type, data);
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(status, -1);
        } else {
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
        }
        ex.close();
    }

    static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
