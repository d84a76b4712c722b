/*
 * Receives the outcome of VideoTouchLikeListener's likePost request and ignores it, because the
 * row was updated beforehand.
 */
package com.ixberel.story17;

class VideoLikeResultListener implements SimpleResultListener {
    final VideoTouchLikeListener owner;

    VideoLikeResultListener(VideoTouchLikeListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, String errcode) {
        // Result is ignored
    }
}
