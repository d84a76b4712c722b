// Gson JsonElement under the name the app uses (getAsJsonObject, getAsJsonArray, getAsString, getAsInt, ...).
package com.google.a;

import com.google.gson.JsonElement;

public class j {
    final JsonElement element;

    j(JsonElement element) {
        this.element = element;
    }

    static j of(JsonElement element) {
        return element == null ? null : new j(element);
    }

    public m m() {
        return new m(element.getAsJsonObject());
    }

    public h n() {
        return new h(element.getAsJsonArray());
    }

    public String c() {
        return element.getAsString();
    }

    public int g() {
        return element.getAsInt();
    }

    public double d() {
        return element.getAsDouble();
    }

    public float e() {
        return element.getAsFloat();
    }

    @Override
    public String toString() {
        return element.toString();
    }
}
