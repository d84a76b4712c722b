/*
 * Reports a single pass or fail flag for an OkHttp request to FlagResultListener; the work happens
 * on OkHttp's thread and each result is handed to LiveApi.mainHandler, which runs the listener.
 */
package com.ixberel.story17;

import java.io.IOException;

/**
 * The result depends on response.isSuccessful() alone. The body is ignored, and request failures report false
 * just like a false response.isSuccessful().
 */
final class FlagCallbackF implements com.squareup.okhttp.Callback {
    final FlagResultListener listener;

    FlagCallbackF(FlagResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
        LiveApi.mainHandler.post(new Runnable() {
            public void run() {
                listener.onResult(false);
            }
        });
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        // Closing up front frees the response even though neither branch looks at the body.
        response.body().close();
        // A 204 response counts as true, while a 301 that reaches this callback reports false.
        if (response.isSuccessful()) {
            LiveApi.mainHandler.post(new Runnable() {
                public void run() {
                    listener.onResult(true);
                }
            });
        } else {
            LiveApi.mainHandler.post(new Runnable() {
                public void run() {
                    listener.onResult(false);
                }
            });
        }

    }
}
