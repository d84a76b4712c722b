package com.ixberel.story17;

class LiveBroadcastActivity$24$1 implements Runnable {
    final LiveBroadcastActivity$24 parent;

    LiveBroadcastActivity$24$1(LiveBroadcastActivity$24 anonymousClass24) {
        this.parent = anonymousClass24;
    }

    @Override
    public void run() {
        // The field is read when this task runs, not when it was posted. quit drops messages still
        // queued on that looper.
        if (this.parent.liveActivity.audioRecodeThread != null) {
            this.parent.liveActivity.audioRecodeThread.getLooper().quit();
        }
    }
}
