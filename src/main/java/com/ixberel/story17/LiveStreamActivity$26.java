package com.ixberel.story17;

class LiveStreamActivity$26 implements Runnable {
    final LiveStreamActivity activity;

    LiveStreamActivity$26(LiveStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.mediaSource != null) {
            this.activity.mediaSource.start();
        }
    }
}
