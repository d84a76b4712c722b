package com.ixberel.story17;

class LiveStreamActivity$35 implements Runnable {
    final LiveStreamActivity activity;

    LiveStreamActivity$35(LiveStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mainHandler.post(new LiveStreamActivity$35$1(this));
    }
}
