package com.ixberel.story17;

import java.io.IOException;

/**
 * Success comes purely from isSuccessful(). The body is never read or decrypted, and the message is always
 * empty.
 */
final class ActionResultCallback implements com.squareup.okhttp.Callback {
    final LikeResultListener listener;

    ActionResultCallback(LikeResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        response.body().close();
        if (response.isSuccessful()) {
            LiveApi.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(true, "");
                }
            });
        } else {
            LiveApi.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(false, "");
                }
            });
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request call, IOException e) {
        // A network failure reports the same false result as a response where isSuccessful() is false.
        LiveApi.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(false, "");
            }
        });
    }
}
