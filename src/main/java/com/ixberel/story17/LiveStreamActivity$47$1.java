package com.ixberel.story17;

import java.net.DatagramPacket;
import java.nio.ByteBuffer;

/**
 * Sends a prepared like packet on sendHandler's thread. Send errors are ignored.
 */
class LiveStreamActivity$47$1 implements Runnable {
	final LiveStreamActivity$47 parent;
	final ByteBuffer buffer;
	
	LiveStreamActivity$47$1(LiveStreamActivity$47 parent, ByteBuffer buffer) {
		this.parent = parent;
		this.buffer = buffer;
	}
	
	@Override
	public void run() {
		try {
			// Sends position() bytes of the backing array, which is 17 after the five puts.
			DatagramPacket packet = new DatagramPacket(buffer.array(), buffer.position(), parent.activity.serverAddr);
			parent.activity.udpSocket.send(packet);
		} catch (Exception ex) {
			
		}
	}
}
