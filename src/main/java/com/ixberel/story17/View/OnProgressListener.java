package com.ixberel.story17.View;

/**
 * Receives the new value while the user drags a FilterControlSeekBar.
 */
public interface OnProgressListener {
    void onProgress(float value);
}
