/*
 * Forwards the audio-encode shutdown to the activity's main handler, where
 * LiveBroadcastActivityAudioEncodeQuitRunnable quits the encode thread's looper; the thread
 * running this only posts.
 */
package com.ixberel.story17;

class LiveBroadcastActivityAudioEncodePostQuitRunnable implements Runnable {
    final LiveBroadcastActivity liveActivity;

    LiveBroadcastActivityAudioEncodePostQuitRunnable(LiveBroadcastActivity liveBroadcastActivity) {
        this.liveActivity = liveBroadcastActivity;
    }

    @Override
    public void run() {
        this.liveActivity.mainHandler.post(new LiveBroadcastActivityAudioEncodeQuitRunnable(this));
    }
}
