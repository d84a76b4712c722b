/*
 * Receives the outcome of ImageTouchLikeListener's likePost request and ignores it, because the
 * row was updated before sending.
 */
package com.ixberel.story17;

class ImageLikeResultListener implements SimpleResultListener {
    final ImageTouchLikeListener owner;

    ImageLikeResultListener(ImageTouchLikeListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, String errcode) {
        // Result is ignored
    }
}
