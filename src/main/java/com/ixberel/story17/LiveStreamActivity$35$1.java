package com.ixberel.story17;

class LiveStreamActivity$35$1 implements Runnable {
    final LiveStreamActivity$35 parent;

    LiveStreamActivity$35$1(LiveStreamActivity$35 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (this.parent.activity.sendThread != null) {
            this.parent.activity.sendThread.getLooper().quit();
        }
    }
}
