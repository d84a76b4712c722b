// OkHttp 2.7.5 Request.Builder under the name the app uses (url, post, build).
package com.e.a;

import com.squareup.okhttp.Request;

public class ag {
    final Request.Builder builder = new Request.Builder();

    public ag a(String url) {
        builder.url(url);
        return this;
    }

    public ag a(ah body) {
        builder.post(body.body);
        return this;
    }

    public af a() {
        return new af(builder.build());
    }
}
