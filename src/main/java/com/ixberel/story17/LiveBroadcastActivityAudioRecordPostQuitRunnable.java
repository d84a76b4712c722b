/*
 * Hands the audio-thread shutdown to the main thread: run posts a
 * LiveBroadcastActivityAudioRecordQuitRunnable to mainHandler, which then quits the looper of
 * audioRecodeThread.
 */
package com.ixberel.story17;

class LiveBroadcastActivityAudioRecordPostQuitRunnable implements Runnable {
    final LiveBroadcastActivity liveActivity;

    LiveBroadcastActivityAudioRecordPostQuitRunnable(LiveBroadcastActivity liveBroadcastActivity) {
        this.liveActivity = liveBroadcastActivity;
    }

    @Override
    public void run() {
        this.liveActivity.mainHandler.post(new LiveBroadcastActivityAudioRecordQuitRunnable(this));
    }
}
