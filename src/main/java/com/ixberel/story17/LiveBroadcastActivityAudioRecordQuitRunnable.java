/*
 * Quits the looper of the activity's audioRecodeThread, reached through the posting runnable's
 * liveActivity; it runs on mainHandler's thread and does nothing when audioRecodeThread is null.
 */
package com.ixberel.story17;

class LiveBroadcastActivityAudioRecordQuitRunnable implements Runnable {
    final LiveBroadcastActivityAudioRecordPostQuitRunnable parent;

    LiveBroadcastActivityAudioRecordQuitRunnable(LiveBroadcastActivityAudioRecordPostQuitRunnable anonymousClass24) {
        this.parent = anonymousClass24;
    }

    @Override
    public void run() {
        if (this.parent.liveActivity.audioRecodeThread != null) {
            this.parent.liveActivity.audioRecodeThread.getLooper().quit();
        }
    }
}
