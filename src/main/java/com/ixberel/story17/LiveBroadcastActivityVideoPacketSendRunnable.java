/*
 * Writes one finished video packet to the TCP socket on the network send thread; if streaming has
 * stopped, it drops the packet and calls connectIfNeeded instead.
 */
package com.ixberel.story17;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

class LiveBroadcastActivityVideoPacketSendRunnable implements Runnable {
	
	LiveBroadcastActivityVideoPacketSendRunnable(final LiveBroadcastActivityVideoEncodeRunnable outer, final ByteBuffer buffer) {
		this.outer = outer;
		this.buffer = buffer;
	}

	@Override
	public void run() {
		// A write failure is ignored, and that packet is lost.
		try {
			OutputStream outStream = null;

			// SEND VIDEO PACKET
			if (outer.activity.isStreaming()) {
				outStream = outer.activity.tcpSocket.getOutputStream();
				// Writes the whole backing array, which the encode runnable sized to exactly
				// header plus frame, whatever the buffer position.
				outStream.write(buffer.array(), 0, buffer.array().length);
				outStream.flush();
			} else {
				outer.activity.connectIfNeeded();
			}
		} catch (IOException e) {
		}
	}

	final LiveBroadcastActivityVideoEncodeRunnable outer;
	
	final ByteBuffer buffer;
}
