// Part of the stand-in server (the app's server replaced, in memory): one apiGateWay request as the actions see it.
package com.ixberel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntFunction;

/** One decrypted apiGateWay request: its fields, the caller (from accessToken, else userID), its address and the store. */
final class Call {
    /** An apiGateWay action; returns the reply JSON (object or array). */
    interface Action {
        JsonElement run(Call c);
    }

    final JsonObject p;
    final Store s;
    final Store.User me;
    final String ip;
    /** The reply's HTTP status; an action whose app handler reads a failure only from the status sets another. */
    int status = 200;

    Call(JsonObject p, Store s, String ip) {
        this.p = p;
        this.s = s;
        this.ip = ip;
        String id = s.tokens.get(str("accessToken"));
        this.me = s.users.get(id != null ? id : str("userID"));
    }

    String str(String key) {
        return p.has(key) && !p.get(key).isJsonNull() ? p.get(key).getAsString() : "";
    }

    int num(String key) {
        try {
            return (int) Double.parseDouble(str(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A field that holds a JSON array, sent as a string (userTags, hashTags, facebookData, ...) or as an array. */
    JsonArray array(String key) {
        try {
            JsonElement e = p.has(key) && p.get(key).isJsonArray() ? p.get(key) : JsonParser.parseString(str(key));
            return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    Store.User user(String key) {
        return s.users.get(str(key));
    }

    static JsonObject result(String result, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("result", result);
        r.addProperty("message", message);
        return r;
    }

    static JsonObject ok() {
        return result("success", "ok");
    }

    static JsonObject fail(String message) {
        return result("fail", message);
    }

    /** beforeTime paging: items (newest first) with time < beforeTime, at most count. */
    static <T> List<T> before(List<T> newestFirst, ToIntFunction<T> time, int beforeTime, int count) {
        List<T> page = new ArrayList<>();
        for (T t : newestFirst) {
            if (page.size() >= count) {
                break;
            }
            if (time.applyAsInt(t) < beforeTime) {
                page.add(t);
            }
        }
        return page;
    }

    /** offset/count paging. */
    static <T> List<T> slice(List<T> list, int offset, int count) {
        int from = Math.min(Math.max(offset, 0), list.size());
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + Math.max(count, 0))));
    }
}
