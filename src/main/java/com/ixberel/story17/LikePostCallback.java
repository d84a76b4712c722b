/*
 * Reports the outcome of an OkHttp call to a SimpleResultListener. It posts one of three runnables
 * to LiveApi.mainHandler, so the listener runs on the main thread and not on OkHttp's callback
 * thread.
 */
package com.ixberel.story17;

import java.io.IOException;

/**
 * Only response.isSuccessful() decides the result; the body is never read and the message is always empty.
 */
final class LikePostCallback implements com.squareup.okhttp.Callback
{
    final SimpleResultListener callback;
    
    LikePostCallback(final SimpleResultListener callback) {
        this.callback = callback;
    }
    
    @Override
    public void onResponse(final com.squareup.okhttp.Response response) throws IOException {
        // Closed before the status check, so the body is released on both the success and the
        // failure path.
        response.body().close();
        if (response.isSuccessful()) {
            LiveApi.mainHandler.post(new LikePostSuccessRunnable(this));
        }
        else {
            LiveApi.mainHandler.post(new LikePostFailureRunnable(this));
        }
    }
    
    @Override
    public void onFailure(final com.squareup.okhttp.Request request, final IOException t) {
        LiveApi.mainHandler.post(new LikePostNetworkErrorRunnable(this));
    }
}
