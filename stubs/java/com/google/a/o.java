// Gson JsonParser under the name the app uses (parse).
package com.google.a;

import com.google.gson.JsonParser;

public class o {
    public j a(String json) {
        return j.of(JsonParser.parseString(json));
    }
}
