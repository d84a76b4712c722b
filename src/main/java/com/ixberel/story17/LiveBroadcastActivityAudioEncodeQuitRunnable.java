/*
 * Quits the looper of the activity's audio encode thread, reaching the activity through the
 * posting runnable. If the thread field is null, nothing happens.
 */
package com.ixberel.story17;

class LiveBroadcastActivityAudioEncodeQuitRunnable implements Runnable {
    final LiveBroadcastActivityAudioEncodePostQuitRunnable parent;

    LiveBroadcastActivityAudioEncodeQuitRunnable(LiveBroadcastActivityAudioEncodePostQuitRunnable anonymousClass22) {
        this.parent = anonymousClass22;
    }

    @Override
    public void run() {
        if (this.parent.liveActivity.audioEncodeThread != null) {
            this.parent.liveActivity.audioEncodeThread.getLooper().quit();
        }
    }
}
