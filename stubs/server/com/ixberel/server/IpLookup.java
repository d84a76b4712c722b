// Part of the stand-in server (the app's server replaced, in memory): the IP lookup (the caller's address and country).
package com.ixberel.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/** GET /json (ip-api.com): the caller's address, its country and its network, as plain JSON. */
final class IpLookup implements HttpHandler {
    /** A caller on this machine is in the machine's own country: -Dserver.country, else the JVM's locale. */
    static String countryCode() {
        String code = System.getProperty("server.country", Locale.getDefault().getCountry());
        return code.isEmpty() ? "US" : code;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String ip = ex.getRemoteAddress().getAddress().getHostAddress();
        JsonObject r = new JsonObject();
        r.addProperty("status", "success");
        r.addProperty("countryCode", countryCode());
        r.addProperty("country", new Locale("", countryCode()).getDisplayCountry(Locale.ENGLISH));
        r.addProperty("isp", ex.getRemoteAddress().getAddress().isLoopbackAddress() ? "loopback" : "local network");
        r.addProperty("query", ip);
        byte[] body = r.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
