package com.ixberel.story17;

class LiveStreamActivity$38$1 implements Runnable {
    final LiveStreamActivity$38 parent;

    LiveStreamActivity$38$1(LiveStreamActivity$38 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (this.parent.activity.parseThread != null) {
            this.parent.activity.parseThread.getLooper().quit();
        }
    }
}
