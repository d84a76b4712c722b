package com.ixberel.story17;

import java.io.IOException;

/**
 * Reports each request exactly once through mainHandler, always with an empty message.
 */
final class RequestCallback20 implements com.e.a.i {
    final ReplyCallback listener;

    RequestCallback20(ReplyCallback listener) {
        this.listener = listener;
    }

    @Override
    public void a(com.e.a.ai response) throws IOException {
        response.g().close();
        // Any outcome where response.d() is false reports false, the same as a network error.
        if (response.d()) {
            LiveApi.mainHandler.post(new SuccessPost20(this));
        } else {
            LiveApi.mainHandler.post(new FailurePost20(this));
        }
    }

    @Override
    public void a(com.e.a.af request, IOException e) {
        LiveApi.mainHandler.post(new NetworkErrorPost20(this));
    }
}
