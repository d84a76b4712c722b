/*
 * Quits the looper of the activity's network receive thread on the main thread, once
 * LiveBroadcastActivityNetworkReceivePostQuitRunnable has posted it there.
 */
package com.ixberel.story17;

class LiveBroadcastActivityNetworkReceiveQuitRunnable implements Runnable {
    final LiveBroadcastActivityNetworkReceivePostQuitRunnable parent;

    LiveBroadcastActivityNetworkReceiveQuitRunnable(LiveBroadcastActivityNetworkReceivePostQuitRunnable anonymousClass20) {
        this.parent = anonymousClass20;
    }

    @Override
    public void run() {
        // The null check covers a receive thread that was never created; Looper.quit discards any
        // posts still queued on it.
        if (this.parent.liveActivity.networkReceiveThread != null) {
            this.parent.liveActivity.networkReceiveThread.getLooper().quit();
        }
    }
}
