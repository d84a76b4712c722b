package com.ixberel.story17;

class LiveStreamActivity$36 implements Runnable {
    final LiveStreamActivity activity;

    LiveStreamActivity$36(LiveStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mainHandler.post(new LiveStreamActivity$36$1(this));
    }
}
