package com.ixberel.story17;

class LiveStreamActivity$39$1 implements Runnable {
    final LiveStreamActivity$39 parent;

    LiveStreamActivity$39$1(LiveStreamActivity$39 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (this.parent.activity.videoPlayerThread != null) {
            this.parent.activity.videoPlayerThread.getLooper().quit();
        }
    }
}
