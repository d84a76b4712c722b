// OkHttp 2.7.5 Request under the name the app uses; holds the real com.squareup.okhttp.Request.
package com.e.a;

import com.squareup.okhttp.Request;

public class af {
    final Request request;

    af(Request request) {
        this.request = request;
    }
}
