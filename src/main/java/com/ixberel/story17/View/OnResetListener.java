package com.ixberel.story17.View;

/**
 * Called when the user taps LoadMoreView's button.
 */
public interface OnResetListener {
    void onReset();
}
