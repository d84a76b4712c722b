package com.ixberel.story17;

import java.io.IOException;

/**
 * The result depends on response.d() alone. The body is ignored, and request failures report false
 * just like a false response.d().
 */
final class FlagCallbackF implements com.e.a.i {
    final FlagResultListener listener;

    FlagCallbackF(FlagResultListener listener) {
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
