// OkHttp 2.7.5 Response under the name the app uses (isSuccessful, body).
package com.e.a;

import com.squareup.okhttp.Response;

public class ai {
    final Response response;

    ai(Response response) {
        this.response = response;
    }

    public boolean d() {
        return response.isSuccessful();
    }

    public aj g() {
        return new aj(response.body());
    }
}
