package com.ixberel.story17;

import java.io.IOException;

/**
 * The listener sees one flag: true when response.d() is true, false for every other outcome,
 * including a failed request. The body is never read.
 */
final class FlagCallbackD implements com.e.a.i {
    final FlagResultListener listener;

    FlagCallbackD(FlagResultListener listener) {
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
