package com.ixberel.story17;

import java.io.IOException;

/**
 * No body parsing happens here; true is reported only for a true response.d(), and false covers
 * both that failing and the request failing.
 */
final class FlagCallbackE implements com.e.a.i {
    final FlagResultListener listener;

    FlagCallbackE(FlagResultListener listener) {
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
