package com.ixberel.story17;

class LiveStreamActivity$24$2$1 implements Runnable {
    final LiveStreamActivity$24$2 parent;
    final PcmBuffer frame;

    LiveStreamActivity$24$2$1(LiveStreamActivity$24$2 parent, PcmBuffer frame) {
        this.parent = parent;
        this.frame = frame;
    }

    @Override
    public void run() {
        if (this.parent.parent.activity.isActive) {
            if (this.parent.parent.activity.mediaSource != null) {
                this.parent.parent.activity.mediaSource.writeAudio(this.frame.inputBuffer.array(), this.frame.inputBuffer.arrayOffset(), 3840, this.frame.timestamp);
            }
        }
    }
}
