package com.ixberel.story17;

class LiveStreamActivity$33$1 implements Runnable {
    final LiveStreamActivity$33 parent;

    LiveStreamActivity$33$1(LiveStreamActivity$33 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (this.parent.activity.audioPlayerThread != null) {
            this.parent.activity.audioPlayerThread.getLooper().quit();
        }
    }
}
