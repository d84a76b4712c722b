package com.ixberel.story17;

class LiveStreamActivity$24$3$1 implements Runnable {
    final LiveStreamActivity$24$3 parent;
    final VideoBuffers frame;

    LiveStreamActivity$24$3$1(LiveStreamActivity$24$3 parent, VideoBuffers frame) {
        this.parent = parent;
        this.frame = frame;
    }

    @Override
    public void run() {
        if (this.parent.parent.activity.isActive) {
            this.parent.parent.activity.cachedChunks.add(this.frame);
        }
    }
}
