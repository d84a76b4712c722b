// Gson JsonArray under the name the app uses (size, get).
package com.google.a;

import com.google.gson.JsonArray;

public class h extends j {
    final JsonArray array;

    h(JsonArray array) {
        super(array);
        this.array = array;
    }

    public int a() {
        return array.size();
    }

    public j a(int index) {
        return of(array.get(index));
    }
}
