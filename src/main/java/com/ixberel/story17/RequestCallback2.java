/*
 * Relays an OkHttp call's outcome to a StatusCallback: each callback posts one Runnable through
 * LiveApi.mainHandler, which reads this object's listener and reports success or failure.
 */
package com.ixberel.story17;

import java.io.IOException;

final class RequestCallback2 implements com.squareup.okhttp.Callback {
    final StatusCallback listener;

    RequestCallback2(StatusCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        // Closed first because only the status is read, never the body content.
        response.body().close();
        // Any outcome where response.isSuccessful() is false reports false, the same as a network error.
        if (response.isSuccessful()) {
            LiveApi.mainHandler.post(new SuccessPost2(this));
        } else {
            LiveApi.mainHandler.post(new FailurePost2(this));
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
        LiveApi.mainHandler.post(new NetworkErrorPost2(this));
    }
}
