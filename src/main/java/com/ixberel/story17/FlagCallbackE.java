package com.ixberel.story17;

import java.io.IOException;

/**
 * No body parsing happens here; true is reported only for a true response.isSuccessful(), and false covers
 * both that failing and the request failing.
 */
final class FlagCallbackE implements com.squareup.okhttp.Callback {
    final FlagResultListener listener;

    FlagCallbackE(FlagResultListener listener) {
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
