/*
 * Auto-focus callback for the live-layout tap listener; it resets firstFrame whatever the outcome.
 */
package com.ixberel.story17;

import android.hardware.Camera;

/**
 * Focus callback that re-arms tap-to-focus in LiveBroadcastActivityShowLayoutFocusClickListener.
 */
class LiveBroadcastActivityShowLayoutAutoFocusCallback implements Camera.AutoFocusCallback
{
    /**
     * Kept only to reach the activity whose firstFrame flag is reset.
     */
    final LiveBroadcastActivityShowLayoutFocusClickListener clickListener;

    LiveBroadcastActivityShowLayoutAutoFocusCallback(final LiveBroadcastActivityShowLayoutFocusClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    @Override
    public void onAutoFocus(final boolean success, final Camera camera) {
        // The success flag is ignored: a failed focus reopens the gate just as a successful one
        // does.
        this.clickListener.activity.firstFrame = true;
    }
}
