package com.ixberel.story17;

class LiveStreamActivity$29$6 implements Runnable {
    final LiveStreamActivity$29 parent;

    LiveStreamActivity$29$6(LiveStreamActivity$29 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.callback.onFrame(false, null);
    }
}
