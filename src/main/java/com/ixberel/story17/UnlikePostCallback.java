/*
 * An OkHttp callback for an unlike request. It turns each outcome into a runnable posted on
 * LiveApi.mainHandler, which gives the ReplyResultListener true only for a successful response.
 */
package com.ixberel.story17;

import java.io.IOException;

final class UnlikePostCallback implements com.squareup.okhttp.Callback {
    final ReplyResultListener owner;

    UnlikePostCallback(ReplyResultListener listener) {
        owner = listener;
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        // The body is closed at once because only the status is read.
        response.body().close();
        // Any outcome where response.isSuccessful() is false reports false, the same as a network error.
        if (response.isSuccessful()) {
            LiveApi.mainHandler.post(new UnlikePostSuccessRunnable(this));
        } else {
            LiveApi.mainHandler.post(new UnlikePostFailureRunnable(this));
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
        LiveApi.mainHandler.post(new UnlikePostNetworkErrorRunnable(this));
    }
}
