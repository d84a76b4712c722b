package com.ixberel.story17;

import java.io.IOException;

/**
 * Success comes purely from d(). The body is never read or decrypted, and the message is always
 * empty.
 */
final class ActionResultCallback implements com.e.a.i {
    final LikeResultListener listener;

    ActionResultCallback(LikeResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(com.e.a.ai response) throws IOException {
        response.g().close();
        if (response.d()) {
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
    public void a(com.e.a.af call, IOException e) {
        // A network failure reports the same false result as a response where d() is false.
        LiveApi.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(false, "");
            }
        });
    }
}
