/*
 * Flips useFrontCamera on each tap and then calls resetCamera, so resetCamera sees the new choice;
 * LiveBroadcastActivityCameraOpenRunnable reads this flag and opens camera id 1 for true and id 0
 * for false.
 */
package com.ixberel.story17;

import android.view.View;

class LiveBroadcastActivityCameraChangeClickListener implements View.OnClickListener {
    final LiveBroadcastActivity liveActivity;

    LiveBroadcastActivityCameraChangeClickListener(LiveBroadcastActivity liveBroadcastActivity) {
        this.liveActivity = liveBroadcastActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.liveActivity.useFrontCamera) {
            this.liveActivity.useFrontCamera = false;
            this.liveActivity.resetCamera();
            return;
        }
        this.liveActivity.useFrontCamera = true;
        this.liveActivity.resetCamera();
    }
}
