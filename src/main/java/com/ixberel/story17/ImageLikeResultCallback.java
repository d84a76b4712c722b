/*
 * Receives the result of a like request sent from a photo tap; onResult ignores both success and
 * the error text.
 */
package com.ixberel.story17;

class ImageLikeResultCallback implements SimpleResultListener {
    final ImageLikeTouchListener touchListener;

    ImageLikeResultCallback(ImageLikeTouchListener touchListener) {
        super();
        this.touchListener = touchListener;
    }

    @Override
    public void onResult(boolean success, String error) {
    }
}
