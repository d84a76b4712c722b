package com.ixberel.story17;

import java.io.IOException;

/**
 * The body is never read: the listener gets true only when response.isSuccessful() is true, and false
 * otherwise, including when the request itself fails.
 */
final class FlagCallback implements com.squareup.okhttp.Callback {
    final FlagResultListener listener;

    FlagCallback(FlagResultListener listener) {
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
