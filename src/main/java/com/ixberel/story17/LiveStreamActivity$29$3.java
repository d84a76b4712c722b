package com.ixberel.story17;

class LiveStreamActivity$29$3 implements Runnable {
    final LiveStreamActivity$29 parent;
    final byte[] fileBytes;

    LiveStreamActivity$29$3(LiveStreamActivity$29 parent, byte[] fileBytes) {
        this.parent = parent;
        this.fileBytes = fileBytes;
    }

    @Override
    public void run() {
        this.parent.callback.onFrame(true, this.fileBytes);
    }
}
