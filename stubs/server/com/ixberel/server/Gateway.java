// Part of the stand-in server (the app's server replaced, in memory): the apiGateWay endpoint that runs the actions.
package com.ixberel.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** POST /apiGateWay: form fields data/key, decrypted; runs the named action; HTTP 200 or the action's status, {data, key}. */
final class Gateway implements HttpHandler {
    private final Store store;
    private final Map<String, Call.Action> actions = new HashMap<>();

    Gateway(Store store) {
        this.store = store;
        Accounts.register(actions);
        People.register(actions);
        Posts.register(actions);
        Notifications.register(actions);
        Leaderboard.register(actions);
        Revenue.register(actions);
        Review.register(actions);
        Lives.register(actions);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        JsonElement reply;
        int status = 200;
        try {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            JsonObject p = JsonParser.parseString(Crypto.decrypt(form.get("data"), form.get("key"))).getAsJsonObject();
            String name = p.has("action") ? p.get("action").getAsString() : "";
            Call.Action action = actions.get(name);
            if (action == null) {
                reply = Call.fail("unknown action " + name);
            } else {
                synchronized (store) {
                    Call c = new Call(p, store, ex.getRemoteAddress().getAddress().getHostAddress());
                    if (c.me != null && !c.str("ipCountry").isEmpty()) {
                        c.me.ipCountry = c.str("ipCountry");
                    }
                    reply = action.run(c);
                    status = c.status;
                }
            }
        } catch (Exception e) {
            reply = Call.fail("bad request: " + e);
        }
        try {
            String[] sealed = Crypto.encrypt(reply.toString());
            JsonObject body = new JsonObject();
            body.addProperty("data", sealed[0]);
            body.addProperty("key", sealed[1]);
            Files.send(ex, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
