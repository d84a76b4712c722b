package com.ixberel.story17;

import java.io.IOException;

/**
 * Uses the same outcome rules as LikePostCallback, but reports to a MessageResultListener, and the
 * message is always empty.
 */
final class LikeBatchCallback implements com.e.a.i
{
    final MessageResultListener callback;
    
    LikeBatchCallback(final MessageResultListener callback) {
        this.callback = callback;
    }
    
    @Override
    public void a(final com.e.a.ai response) throws IOException {
        response.g().close();
        if (response.d()) {
            LiveApi.mainHandler.post(new LikeBatchCallback$1(this));
        }
        else {
            LiveApi.mainHandler.post(new LikeBatchCallback$2(this));
        }
    }
    
    @Override
    public void a(final com.e.a.af request, final IOException t) {
        LiveApi.mainHandler.post(new LikeBatchCallback$3(this));
    }
}
