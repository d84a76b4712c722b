/*
 * Reports the outcome of deleting a comment to a ReplyCallback on LiveApi.mainHandler's thread.
 * Only the HTTP status decides: a successful status gives (true, "") and anything else gives
 * (false, ""). The body is closed unread, so no server message ever reaches the listener.
 */
package com.ixberel.story17;

import java.io.IOException;

final class DeleteCommentCallback implements com.squareup.okhttp.Callback {
    final ReplyCallback listener;

    DeleteCommentCallback(ReplyCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(com.squareup.okhttp.Response response) throws IOException {
        // The body is closed before branching because neither path reads it.
        response.body().close();
        // Any outcome where response.isSuccessful() is false reports false, the same as a network error.
        if (response.isSuccessful()) {
            LiveApi.mainHandler.post(new DeleteCommentSuccessRunnable(this));
        } else {
            LiveApi.mainHandler.post(new DeleteCommentFailureRunnable(this));
        }
    }

    @Override
    public void onFailure(com.squareup.okhttp.Request request, IOException e) {
        LiveApi.mainHandler.post(new DeleteCommentNetworkErrorRunnable(this));
    }
}
