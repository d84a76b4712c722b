// Gson JsonObject under the name the app uses (get, getAsJsonArray, getAsJsonObject by member name).
package com.google.a;

import com.google.gson.JsonObject;

public class m extends j {
    final JsonObject object;

    m(JsonObject object) {
        super(object);
        this.object = object;
    }

    public j a(String name) {
        return of(object.get(name));
    }

    public h b(String name) {
        return object.get(name) == null ? null : new h(object.getAsJsonArray(name));
    }

    public m c(String name) {
        return object.get(name) == null ? null : new m(object.getAsJsonObject(name));
    }
}
