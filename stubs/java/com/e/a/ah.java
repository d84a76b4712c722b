// OkHttp 2.7.5 RequestBody under the name the app uses; holds the real com.squareup.okhttp.RequestBody.
package com.e.a;

import com.squareup.okhttp.RequestBody;

public class ah {
    final RequestBody body;

    ah(RequestBody body) {
        this.body = body;
    }
}
