package com.ixberel.story17;

class LiveStreamActivity$37$1 implements Runnable {
    final LiveStreamActivity$37 parent;

    LiveStreamActivity$37$1(LiveStreamActivity$37 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (this.parent.activity.videoDecodeThread != null) {
            this.parent.activity.videoDecodeThread.getLooper().quit();
        }
    }
}
