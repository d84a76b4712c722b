package com.ixberel.story17;

import java.io.IOException;

/**
 * Uses the same outcome rules as LikePostCallback, but reports to a MessageResultListener, and the
 * message is always empty.
 */
final class LikeBatchCallback implements com.squareup.okhttp.Callback
{
    final MessageResultListener callback;
    
    LikeBatchCallback(final MessageResultListener callback) {
        this.callback = callback;
    }
    
    @Override
    public void onResponse(final com.squareup.okhttp.Response response) throws IOException {
        response.body().close();
        if (response.isSuccessful()) {
            LiveApi.mainHandler.post(new LikeBatchSuccessRunnable(this));
        }
        else {
            LiveApi.mainHandler.post(new LikeBatchFailureRunnable(this));
        }
    }
    
    @Override
    public void onFailure(final com.squareup.okhttp.Request request, final IOException t) {
        LiveApi.mainHandler.post(new LikeBatchNetworkErrorRunnable(this));
    }
}
