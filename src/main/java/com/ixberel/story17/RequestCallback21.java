package com.ixberel.story17;

import java.io.IOException;

/**
 * Reports each request exactly once through mainHandler, always with an empty message.
 */
final class RequestCallback21 implements com.squareup.okhttp.Callback {
    final OutcomeCallback listener;

    RequestCallback21(OutcomeCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        response.body().close();
        // Any outcome where response.isSuccessful() is false reports false, the same as a network error.
        if (response.isSuccessful()) {
            LiveApi.mainHandler.post(new SuccessPost21(this));
        } else {
            LiveApi.mainHandler.post(new FailurePost21(this));
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
        LiveApi.mainHandler.post(new NetworkErrorPost21(this));
    }
}
