package com.ixberel.story17;

import com.ixberel.story17.model.LiveModel;

import java.util.Timer;

class LiveBroadcastActivity$26$1 implements LiveModelResultListener {
    final LiveBroadcastActivity$26 parent;

    LiveBroadcastActivity$26$1(LiveBroadcastActivity$26 parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(boolean is_success, LiveModel liveModel) {
        if (is_success) {
            this.parent.liveActivity.countView.setText(liveModel.getViewerCount() + this.parent.liveActivity.getString(R.string.live_people));
            this.parent.liveActivity.nowView.setText(String.format(this.parent.liveActivity.getString(R.string.live_now), new Object[]{Integer.valueOf(liveModel.getLiveViewerCount())}));
            this.parent.liveActivity.viewers = liveModel.getLiveViewerCount();
            int millis = this.parent.liveActivity.randomDelay(this.parent.liveActivity.viewers);
            // Only one tick timer exists at a time. The old one is cancelled before the new period
            // applies.
            if (this.parent.liveActivity.tickTimer != null) {
                this.parent.liveActivity.tickTimer.cancel();
                this.parent.liveActivity.tickTimer.purge();
                this.parent.liveActivity.tickTimer = null;
            }
            this.parent.liveActivity.tickTimer = new Timer();
            // The first tick fires at once, then every millis. Timer.schedule throws if
            // randomDelay returns 0 or less.
            this.parent.liveActivity.tickTimer.schedule(new LiveBroadcastActivity$26$1$1(this), 0L, millis);
            // lastLikeTime holds the chosen period in milliseconds, not a timestamp.
            this.parent.liveActivity.lastLikeTime = millis;
        }
    }
}
