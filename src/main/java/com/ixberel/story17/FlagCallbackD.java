package com.ixberel.story17;

import java.io.IOException;

/**
 * The listener sees one flag: true when response.isSuccessful() is true, false for every other outcome,
 * including a failed request. The body is never read.
 */
final class FlagCallbackD implements com.squareup.okhttp.Callback {
    final FlagResultListener listener;

    FlagCallbackD(FlagResultListener listener) {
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
