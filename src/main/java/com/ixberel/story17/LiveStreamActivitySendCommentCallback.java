/*
 * Receives the result of a typed comment post and ignores it, so a failed send is never reported
 * to the user.
 */
package com.ixberel.story17;

class LiveStreamActivitySendCommentCallback implements RequestCallback {
    final LiveStreamActivitySendCommentClickListener parent;

    LiveStreamActivitySendCommentCallback(LiveStreamActivitySendCommentClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean isSuccess, String errorMsg) {
    }
}
