/*
 * Sends a prepared like packet to the stream server on the send handler. A failed send is
 * swallowed, so that like is lost.
 */
package com.ixberel.story17;

import java.net.DatagramPacket;
import java.nio.ByteBuffer;

class LiveStreamActivityLikeSendRunnable implements Runnable {
	final LiveStreamActivityLoveClickListener parent;
	final ByteBuffer buffer;
	
	LiveStreamActivityLikeSendRunnable(LiveStreamActivityLoveClickListener parent, ByteBuffer buffer) {
		this.parent = parent;
		this.buffer = buffer;
	}
	
	@Override
	public void run() {
		try {
			// The length is buffer.position(), which is 17 after the love listener's five puts, so
			// the whole array goes out.
			DatagramPacket packet = new DatagramPacket(buffer.array(), buffer.position(), parent.activity.serverAddr);
			parent.activity.udpSocket.send(packet);
		} catch (Exception ex) {
			
		}
	}
}
