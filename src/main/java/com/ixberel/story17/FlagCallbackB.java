package com.ixberel.story17;

import java.io.IOException;

/**
 * Ignores the body. A failed request and a false response.d() both report false, so the listener
 * cannot tell them apart.
 */
final class FlagCallbackB implements com.e.a.i {
    final FlagResultListener listener;

    FlagCallbackB(FlagResultListener listener) {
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
