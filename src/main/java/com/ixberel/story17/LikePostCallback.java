package com.ixberel.story17;

import java.io.IOException;

/**
 * Only response.d() decides the result; the body is never read and the message is always empty.
 */
final class LikePostCallback implements com.e.a.i
{
    final SimpleResultListener callback;
    
    LikePostCallback(final SimpleResultListener callback) {
        this.callback = callback;
    }
    
    @Override
    public void a(final com.e.a.ai response) throws IOException {
        response.g().close();
        if (response.d()) {
            LiveApi.mainHandler.post(new LikePostCallback$1(this));
        }
        else {
            LiveApi.mainHandler.post(new LikePostCallback$2(this));
        }
    }
    
    @Override
    public void a(final com.e.a.af request, final IOException t) {
        LiveApi.mainHandler.post(new LikePostCallback$3(this));
    }
}
