package com.ixberel.story17;

class LiveStreamActivity$24$1 implements Runnable {
    final LiveStreamActivity$24 parent;

    LiveStreamActivity$24$1(LiveStreamActivity$24 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (this.parent.activity.mediaSource != null && this.parent.activity.isActive) {
            this.parent.activity.mediaSource.start();
        }
    }
}
