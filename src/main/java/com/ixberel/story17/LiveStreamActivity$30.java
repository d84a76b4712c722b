package com.ixberel.story17;

class LiveStreamActivity$30 implements Runnable {
    final LiveStreamActivity activity;

    LiveStreamActivity$30(LiveStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.mediaSource != null) {
            this.activity.mediaSource.release();
        }
    }
}
