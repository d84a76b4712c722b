// OkHttp 2.7.5 FormEncodingBuilder under the name the app uses (add, build).
package com.e.a;

import com.squareup.okhttp.FormEncodingBuilder;

public class t {
    final FormEncodingBuilder builder = new FormEncodingBuilder();

    public t a(String name, String value) {
        builder.add(name, value);
        return this;
    }

    public ah a() {
        return new ah(builder.build());
    }
}
