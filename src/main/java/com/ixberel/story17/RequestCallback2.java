package com.ixberel.story17;

import java.io.IOException;

/**
 * Reports each request exactly once through mainHandler; only the success flag varies.
 */
final class RequestCallback2 implements com.e.a.i {
    final StatusCallback listener;

    RequestCallback2(StatusCallback listener) {
        this.listener = listener;
    }

    @Override
    public void a(com.e.a.ai response) throws IOException {
        response.g().close();
        // Any outcome where response.d() is false reports false, the same as a network error.
        if (response.d()) {
            LiveApi.mainHandler.post(new SuccessPost2(this));
        } else {
            LiveApi.mainHandler.post(new FailurePost2(this));
        }
    }

    @Override
    public void a(com.e.a.af request, IOException e) {
        LiveApi.mainHandler.post(new NetworkErrorPost2(this));
    }
}
