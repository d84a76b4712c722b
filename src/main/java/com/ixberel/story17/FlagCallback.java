package com.ixberel.story17;

import java.io.IOException;

/**
 * The body is never read: the listener gets true only when response.d() is true, and false
 * otherwise, including when the request itself fails.
 */
final class FlagCallback implements com.e.a.i {
    final FlagResultListener listener;

    FlagCallback(FlagResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void a(com.e.a.af request, IOException e) {
        LiveApi.mainHandler.post(new Runnable() {
            public void run() {
                listener.onResult(false);
            }
        });
    }

    @Override
    public void a(com.e.a.ai response) throws IOException {
        response.g().close();
        if (response.d()) {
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
