// Gson under the name the app uses (fromJson); hands on to com.google.gson.Gson.
package com.google.a;

import com.google.gson.Gson;

public class e {
    final Gson gson = new Gson();

    public <T> T a(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public <T> T a(j json, Class<T> type) {
        return gson.fromJson(json.element, type);
    }
}
