/*
 * Receives the result of a like sent from a video tap; onResult ignores both success and the error
 * text.
 */
package com.ixberel.story17;

class VideoLikeResultCallback implements SimpleResultListener {
    final VideoLikeTouchListener touchListener;

    VideoLikeResultCallback(VideoLikeTouchListener touchListener) {
        super();
        this.touchListener = touchListener;
    }

    @Override
    public void onResult(boolean success, String error) {
    }
}
