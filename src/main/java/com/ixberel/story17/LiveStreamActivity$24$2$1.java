package com.ixberel.story17;

class LiveStreamActivity$24$2$1 implements Runnable {
    final LiveStreamActivity$24$2 parent;
    final AudioFrame frame;

    LiveStreamActivity$24$2$1(LiveStreamActivity$24$2 parent, AudioFrame frame) {
        this.parent = parent;
        this.frame = frame;
    }

    @Override
    public void run() {
        if (this.parent.parent.activity.isActive) {
            if (this.parent.parent.activity.mediaSource != null) {
                this.parent.parent.activity.mediaSource.write(this.frame.decodedBuffer.array(), this.frame.decodedBuffer.arrayOffset(), 3840, this.frame.timestamp);
            }
        }
    }
}
