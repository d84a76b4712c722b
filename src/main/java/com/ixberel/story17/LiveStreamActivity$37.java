package com.ixberel.story17;

class LiveStreamActivity$37 implements Runnable {
    final LiveStreamActivity activity;

    LiveStreamActivity$37(LiveStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mainHandler.post(new LiveStreamActivity$37$1(this));
    }
}
