package com.ixberel.story17;

import java.net.DatagramPacket;
import java.nio.ByteBuffer;

class LiveStreamActivity$3$1 implements Runnable {
    final LiveStreamActivity$3 parent;
    final ByteBuffer sourceBuffer;

    LiveStreamActivity$3$1(LiveStreamActivity$3 parent, ByteBuffer sourceBuffer) {
        this.parent = parent;
        this.sourceBuffer = sourceBuffer;
    }

    @Override
    public void run() {
        try {
            this.parent.activity.udpSocket.send(new DatagramPacket(this.sourceBuffer.array(), this.sourceBuffer.position(), this.parent.activity.serverAddr));
        } catch (Exception e) {
        }
    }
}
