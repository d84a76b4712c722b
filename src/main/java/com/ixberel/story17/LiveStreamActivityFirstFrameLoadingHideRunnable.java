/*
 * Reaches the activity through a LiveStreamActivityVideoRenderRunnable to stop any loading
 * animation and hide the loading view.
 */
package com.ixberel.story17;

import android.view.View;

class LiveStreamActivityFirstFrameLoadingHideRunnable implements Runnable {
    final LiveStreamActivityVideoRenderRunnable parent;

    LiveStreamActivityFirstFrameLoadingHideRunnable(LiveStreamActivityVideoRenderRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // loadingAnimation stays null until an animation has been loaded.
        if (this.parent.activity.loadingAnimation != null) {
            this.parent.activity.loadingAnimation.stop();
            this.parent.activity.loadingView.clearAnimation();
        }
        this.parent.activity.loadingView.setVisibility(View.GONE);
    }
}
