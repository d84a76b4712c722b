package com.ixberel.story17;

class LiveStreamActivity$33 implements Runnable {
    final LiveStreamActivity activity;

    LiveStreamActivity$33(LiveStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mainHandler.post(new LiveStreamActivity$33$1(this));
    }
}
