/*
 * Maps an OkHttp call's outcome to true or false for FlagResultListener; onFailure and onResponse
 * each post one Runnable to LiveApi.mainHandler, so the listener is called once per call on that
 * handler's thread.
 */
package com.ixberel.story17;

import java.io.IOException;

/**
 * One flag reaches the listener: true only when response.isSuccessful() is true. Failed requests and a false
 * response.isSuccessful() both report false.
 */
final class FlagCallbackG implements com.squareup.okhttp.Callback {
    final FlagResultListener listener;

    FlagCallbackG(FlagResultListener listener) {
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
        // The response is closed before its status is checked, releasing it on both the true and
        // the false paths.
        response.body().close();
        // Status 200 through 299 passes, while a 400 fails.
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
