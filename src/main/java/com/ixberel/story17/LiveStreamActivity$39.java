package com.ixberel.story17;

class LiveStreamActivity$39 implements Runnable {
    final LiveStreamActivity activity;

    LiveStreamActivity$39(LiveStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mainHandler.post(new LiveStreamActivity$39$1(this));
    }
}
