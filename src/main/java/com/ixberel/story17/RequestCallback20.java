package com.ixberel.story17;

import java.io.IOException;

/**
 * Reports each request exactly once through mainHandler, always with an empty message.
 */
final class RequestCallback20 implements com.squareup.okhttp.Callback {
    final ReplyCallback listener;

    RequestCallback20(ReplyCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        response.body().close();
        // Any outcome where response.isSuccessful() is false reports false, the same as a network error.
        if (response.isSuccessful()) {
            LiveApi.mainHandler.post(new SuccessPost20(this));
        } else {
            LiveApi.mainHandler.post(new FailurePost20(this));
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
        LiveApi.mainHandler.post(new NetworkErrorPost20(this));
    }
}
