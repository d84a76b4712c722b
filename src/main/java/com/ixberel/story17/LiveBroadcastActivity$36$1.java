package com.ixberel.story17;

import android.hardware.Camera;

/**
 * Focus callback that re-arms tap-to-focus in LiveBroadcastActivity$36.
 */
class LiveBroadcastActivity$36$1 implements Camera.AutoFocusCallback
{
    final LiveBroadcastActivity$36 clickListener;

    LiveBroadcastActivity$36$1(final LiveBroadcastActivity$36 clickListener) {
        this.clickListener = clickListener;
    }
    
    @Override
    public void onAutoFocus(final boolean success, final Camera camera) {
        // Set whether or not focus succeeded, so the next tap can focus again.
        this.clickListener.activity.firstFrame = true;
    }
}
