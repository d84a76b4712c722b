package com.ixberel.story17;

import java.io.IOException;

/**
 * One flag reaches the listener: true only when response.d() is true. Failed requests and a false
 * response.d() both report false.
 */
final class FlagCallbackG implements com.e.a.i {
    final FlagResultListener listener;

    FlagCallbackG(FlagResultListener listener) {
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
