/*
 * A TimerTask whose every run calls the activity's maybeShowTip, reached through the
 * LiveBroadcastActivityStreamInfoResultListener it holds.
 */
package com.ixberel.story17;

import java.util.TimerTask;

class LiveBroadcastActivityHeartTimerTask extends TimerTask {
    final LiveBroadcastActivityStreamInfoResultListener parent;

    LiveBroadcastActivityHeartTimerTask(LiveBroadcastActivityStreamInfoResultListener listener) {
        this.parent = listener;
    }

    @Override
    public void run() {
        this.parent.parent.activity.maybeShowTip();
    }
}
