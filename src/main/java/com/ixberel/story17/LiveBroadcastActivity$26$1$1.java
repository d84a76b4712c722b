package com.ixberel.story17;

import java.util.TimerTask;

class LiveBroadcastActivity$26$1$1 extends TimerTask {
    final LiveBroadcastActivity$26$1 parent;

    LiveBroadcastActivity$26$1$1(LiveBroadcastActivity$26$1 listener) {
        this.parent = listener;
    }

    @Override
    public void run() {
        // Runs on the Timer's own thread, not the UI thread.
        this.parent.parent.activity.maybeShowTip();
    }
}
