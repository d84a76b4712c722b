package com.ixberel.story17;

import java.io.IOException;

/**
 * Reports each request exactly once through mainHandler, always with an empty message.
 */
final class RequestCallback21 implements com.e.a.i {
    final OutcomeCallback listener;

    RequestCallback21(OutcomeCallback listener) {
        this.listener = listener;
    }

    @Override
    public void a(com.e.a.ai response) throws IOException {
        response.g().close();
        // Any outcome where response.d() is false reports false, the same as a network error.
        if (response.d()) {
            LiveApi.mainHandler.post(new SuccessPost21(this));
        } else {
            LiveApi.mainHandler.post(new FailurePost21(this));
        }
    }

    @Override
    public void a(com.e.a.af request, IOException e) {
        LiveApi.mainHandler.post(new NetworkErrorPost21(this));
    }
}
