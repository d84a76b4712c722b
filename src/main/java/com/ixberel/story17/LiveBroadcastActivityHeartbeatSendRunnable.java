/*
 * Sends one datagram over udpSocket to udpHost on port 10000. The length is the buffer's
 * position(), so the buffer must be filled before this runs, and any exception is caught and
 * dropped.
 */
package com.ixberel.story17;

import java.net.DatagramPacket;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;

class LiveBroadcastActivityHeartbeatSendRunnable implements Runnable {
	LiveBroadcastActivityHeartbeatSendRunnable(LiveBroadcastActivity activity, final ByteBuffer buffer) {
		this.activity = activity;
		this.buffer = buffer;
	}

	@Override
	public void run() {
		try {
			final DatagramPacket packet = new DatagramPacket(this.buffer.array(), this.buffer.position(), new InetSocketAddress(activity.udpHost, 10000));
			activity.udpSocket.send(packet);
		} catch (Exception ex1) {
		}
	}

	final LiveBroadcastActivity activity;

	final ByteBuffer buffer;
}
