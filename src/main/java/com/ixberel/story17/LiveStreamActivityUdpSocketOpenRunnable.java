/*
 * Sets serverAddr from serverHost and opens the UDP socket the activity sends and receives on. It
 * then posts the connection start runnable to mainHandler, so connecting begins only after this
 * step has run.
 */
package com.ixberel.story17;

import java.net.DatagramSocket;
import java.net.InetSocketAddress;

/**
 * Runs on sendHandler's thread.
 */
class LiveStreamActivityUdpSocketOpenRunnable implements Runnable {
	final LiveStreamActivityEnterStreamInfoListener parent;

	LiveStreamActivityUdpSocketOpenRunnable(LiveStreamActivityEnterStreamInfoListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// Server port is fixed at 10000.
		parent.parent.activity.serverAddr = new InetSocketAddress(
				parent.parent.activity.serverHost, 10000);
		// A creation failure is logged, and the run still goes on to post the connection start.
		try {
			// Port 0 binds any free local port.
			parent.parent.activity.udpSocket = new DatagramSocket(
					0);
		} catch (Exception ex) {
			AppUtils.log("UDP SOCKET ESTABLISH FAILED!");
		}
		AppUtils.log("UDP SOCKET ESTABLISHED!");
		parent.parent.activity.mainHandler.post(new LiveStreamActivityConnectionStartRunnable(this));
	}
	
}
