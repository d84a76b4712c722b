/*
 * Tap-to-focus on the live layout, with the same scheme as the preview listener: firstFrame is
 * cleared before autoFocus so taps during a focus pass are ignored, and the callback or the catch
 * block sets it back.
 */
package com.ixberel.story17;

import android.view.View;

class LiveBroadcastActivityShowLayoutFocusClickListener implements View.OnClickListener
{
    final LiveBroadcastActivity activity;

    LiveBroadcastActivityShowLayoutFocusClickListener(final LiveBroadcastActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View v) {
        try {
            if (this.activity.camera != null && this.activity.firstFrame) {
                this.activity.firstFrame = false;
                this.activity.camera.autoFocus(new LiveBroadcastActivityShowLayoutAutoFocusCallback(this));
            }
        }
        catch (Exception ex) {
            // autoFocus failed, so no callback will arrive to reopen the gate.
            this.activity.firstFrame = true;
        }
    }
}
