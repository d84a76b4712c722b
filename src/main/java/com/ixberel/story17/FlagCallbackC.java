package com.ixberel.story17;

import java.io.IOException;

/**
 * Only response.d() decides the result; the body stays unread, and a request failure reports the
 * same false as a false response.d().
 */
final class FlagCallbackC implements com.e.a.i {
    final FlagResultListener listener;

    FlagCallbackC(FlagResultListener listener) {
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
