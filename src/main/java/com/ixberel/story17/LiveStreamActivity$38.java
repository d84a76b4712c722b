package com.ixberel.story17;

class LiveStreamActivity$38 implements Runnable {
    final LiveStreamActivity activity;

    LiveStreamActivity$38(LiveStreamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mainHandler.post(new LiveStreamActivity$38$1(this));
    }
}
