/*
 * Receives the result of a like sent from the heart icon; onResult ignores both success and the
 * error text.
 */
package com.ixberel.story17;

class LikeResultCallback implements SimpleResultListener {
    final LikeTouchListener touchListener;

    LikeResultCallback(LikeTouchListener touchListener) {
        super();
        this.touchListener = touchListener;
    }

    @Override
    public void onResult(boolean success, String error) {
    }
}
