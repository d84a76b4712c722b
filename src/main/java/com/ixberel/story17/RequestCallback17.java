package com.ixberel.story17;

import java.io.IOException;

/**
 * Reports each request to the listener exactly once, through mainHandler, always with an empty
 * message.
 */
final class RequestCallback17 implements com.e.a.i {
    final ReplyResultListener owner;

    RequestCallback17(ReplyResultListener listener) {
        owner = listener;
    }

    @Override
    public void a(com.e.a.ai response) throws IOException {
        response.g().close();
        // Any outcome where response.d() is false reports false, the same as a network error.
        if (response.d()) {
            LiveApi.mainHandler.post(new SuccessPost17(this));
        } else {
            LiveApi.mainHandler.post(new FailurePost17(this));
        }
    }

    @Override
    public void a(com.e.a.af request, IOException e) {
        LiveApi.mainHandler.post(new NetworkErrorPost17(this));
    }
}
