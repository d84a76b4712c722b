// OkHttp 2.7.5 OkHttpClient under the name the app uses; hands on to com.squareup.okhttp.
package com.e.a;

import com.squareup.okhttp.OkHttpClient;

public class ad {
    final OkHttpClient client = new OkHttpClient();

    public ak a(af request) {
        return new ak(client.newCall(request.request));
    }
}
