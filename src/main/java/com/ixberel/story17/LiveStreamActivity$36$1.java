package com.ixberel.story17;

class LiveStreamActivity$36$1 implements Runnable {
    final LiveStreamActivity$36 parent;

    LiveStreamActivity$36$1(LiveStreamActivity$36 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (this.parent.activity.receiveThread != null) {
            this.parent.activity.receiveThread.getLooper().quit();
        }
    }
}
