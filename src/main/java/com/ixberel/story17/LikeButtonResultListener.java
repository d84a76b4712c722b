/*
 * Receives the outcome of LikeButtonTouchListener's likePost request and ignores it, because the
 * row was already updated on screen.
 */
package com.ixberel.story17;

class LikeButtonResultListener implements SimpleResultListener {
    final LikeButtonTouchListener owner;

    LikeButtonResultListener(LikeButtonTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, String errcode) {
        // Result is ignored
    }
}
