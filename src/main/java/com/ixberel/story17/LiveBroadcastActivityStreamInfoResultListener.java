/*
 * Applies fetched stream info: on success it shows the total and live viewer counts, stores the
 * live count, and restarts tickTimer so LiveBroadcastActivityHeartTimerTask runs at a period from
 * LiveStreamActivity.randomDelay. On failure nothing changes and any running timer keeps going.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.LiveModel;

import java.util.Timer;

class LiveBroadcastActivityStreamInfoResultListener implements LiveModelResultListener {
    final LiveBroadcastActivityMessageHandler parent;

    LiveBroadcastActivityStreamInfoResultListener(LiveBroadcastActivityMessageHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean is_success, LiveModel liveModel) {
        if (is_success) {
            this.parent.activity.countView.setText(liveModel.getViewerCount() + this.parent.activity.getString(R.string.live_people));
            this.parent.activity.nowView.setText(String.format(this.parent.activity.getString(R.string.live_now), new Object[]{Integer.valueOf(liveModel.getLiveViewerCount())}));
            this.parent.activity.viewers = liveModel.getLiveViewerCount();
            int millis = LiveStreamActivity.randomDelay(this.parent.activity.viewers);
            // The old timer is cancelled and purged first, so only one heart timer runs at a time.
            if (this.parent.activity.tickTimer != null) {
                this.parent.activity.tickTimer.cancel();
                this.parent.activity.tickTimer.purge();
                this.parent.activity.tickTimer = null;
            }
            this.parent.activity.tickTimer = new Timer();
            // Timer.schedule rejects a period of zero or less, so randomDelay must return a
            // positive value.
            this.parent.activity.tickTimer.schedule(new LiveBroadcastActivityHeartTimerTask(this), 0L, millis);
            this.parent.activity.lastLikeTime = millis;
        }
    }
}
