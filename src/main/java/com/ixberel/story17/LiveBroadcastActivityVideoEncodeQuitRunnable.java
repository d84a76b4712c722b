/*
 * Quits the looper of the activity's video encode thread on the main thread, once
 * LiveBroadcastActivityVideoEncodePostQuitRunnable has posted it there.
 */
package com.ixberel.story17;

class LiveBroadcastActivityVideoEncodeQuitRunnable implements Runnable {
    final LiveBroadcastActivityVideoEncodePostQuitRunnable parent;

    LiveBroadcastActivityVideoEncodeQuitRunnable(LiveBroadcastActivityVideoEncodePostQuitRunnable anonymousClass21) {
        this.parent = anonymousClass21;
    }

    @Override
    public void run() {
        // The null check covers an encode thread that was never created; Looper.quit discards any
        // frames still queued on it.
        if (this.parent.liveActivity.videoEncodeThread != null) {
            this.parent.liveActivity.videoEncodeThread.getLooper().quit();
        }
    }
}
