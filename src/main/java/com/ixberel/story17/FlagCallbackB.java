/*
 * OkHttp invokes one of the two methods per call, off the main thread, and each of them posts
 * exactly one Runnable to LiveApi.mainHandler, so FlagResultListener.onResult runs on that
 * handler's thread with a single boolean.
 */
package com.ixberel.story17;

import java.io.IOException;

/**
 * Ignores the body. A failed request and a false response.isSuccessful() both report false, so the listener
 * cannot tell them apart.
 */
final class FlagCallbackB implements com.squareup.okhttp.Callback {
    final FlagResultListener listener;

    FlagCallbackB(FlagResultListener listener) {
        this.listener = listener;
    }

    /**
     * A request that fails with an IOException lands here instead of in onResponse.
     */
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
        // Closing first releases the response on both branches, since neither branch reads the
        // body.
        response.body().close();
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
