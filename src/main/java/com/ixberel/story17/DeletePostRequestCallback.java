/*
 * Reports the outcome of a post deletion request to an OutcomeCallback on LiveApi.mainHandler's
 * thread. The HTTP status alone selects a success or failure runnable, and each passes an empty
 * message. The body is closed without being read, so the server's reply content has no effect.
 */
package com.ixberel.story17;

import java.io.IOException;

final class DeletePostRequestCallback implements com.squareup.okhttp.Callback {
    final OutcomeCallback listener;

    DeletePostRequestCallback(OutcomeCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        // The body is closed first because neither branch needs its content.
        response.body().close();
        // Any outcome where response.isSuccessful() is false reports false, the same as a network error.
        if (response.isSuccessful()) {
            LiveApi.mainHandler.post(new DeletePostRequestSuccessRunnable(this));
        } else {
            LiveApi.mainHandler.post(new DeletePostRequestFailureRunnable(this));
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
        LiveApi.mainHandler.post(new DeletePostRequestNetworkErrorRunnable(this));
    }
}
