/*
 * Quits the looper of the activity's network send thread on the main thread, once
 * LiveBroadcastActivityNetworkSendPostQuitRunnable has posted it there.
 */
package com.ixberel.story17;

class LiveBroadcastActivityNetworkSendQuitRunnable implements Runnable {
    final LiveBroadcastActivityNetworkSendPostQuitRunnable parent;

    LiveBroadcastActivityNetworkSendQuitRunnable(LiveBroadcastActivityNetworkSendPostQuitRunnable anonymousClass19) {
        this.parent = anonymousClass19;
    }

    @Override
    public void run() {
        // The null check covers a send thread that was never created; Looper.quit discards any
        // packets still queued on it.
        if (this.parent.liveActivity.networkSendThread != null) {
            this.parent.liveActivity.networkSendThread.getLooper().quit();
        }
    }
}
