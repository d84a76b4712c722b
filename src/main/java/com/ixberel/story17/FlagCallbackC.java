/*
 * Turns an asynchronous OkHttp call into a boolean for FlagResultListener, posting every outcome
 * to LiveApi.mainHandler so the listener never runs on OkHttp's callback thread; each of the two
 * methods posts once.
 */
package com.ixberel.story17;

import java.io.IOException;

/**
 * Only response.isSuccessful() decides the result; the body stays unread, and a request failure reports the
 * same false as a false response.isSuccessful().
 */
final class FlagCallbackC implements com.squareup.okhttp.Callback {
    final FlagResultListener listener;

    FlagCallbackC(FlagResultListener listener) {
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
        // The body is closed before branching, so the unread response is released whichever flag
        // is sent.
        response.body().close();
        // isSuccessful covers status codes 200 to 299, so a 404 or a 500 takes the else branch.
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
