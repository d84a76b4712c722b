/*
 * Opens the streaming connection when the activity is not already streaming: a fresh TCP socket to
 * the broadcast server and a UDP socket on a system-chosen port, each replacing any previous one.
 * Once a UDP socket exists it sends a heartbeat and asks the main thread to start the stream
 * thread.
 */
package com.ixberel.story17;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;

class LiveBroadcastActivitySocketConnectRunnable implements Runnable {
	
	LiveBroadcastActivitySocketConnectRunnable(LiveBroadcastActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isStreaming()) {
			try {
				if (activity.tcpSocket != null) {
					activity.tcpSocket.close();
				}

				activity.tcpSocket = null;
				activity.tcpSocket = new Socket();
				// connect() without a timeout blocks until it succeeds or fails, so this runs off
				// the main thread; a failure is logged and UDP setup still proceeds.
				activity.tcpSocket.connect(new InetSocketAddress("livebroadcast.example", 20000));
				activity.tcpSocket.setTcpNoDelay(true);
				activity.tcpSocket.setKeepAlive(true);

				AppUtils.log("TCP SOCKET ESTABLISHED!");
			} catch (IOException e) {
				AppUtils.log("OPEN TCP SOCKET ERROR: " + e.toString()); 
			}

			// CREATE UDP SOCKET ON ANY PORT
			try {
				if (activity.udpSocket != null) {
					activity.udpSocket.close();
				}

				activity.udpSocket = null;
				// Port 0 lets the system pick any free local port.
				activity.udpSocket = new DatagramSocket(0);

				AppUtils.log("UDP SOCKET ESTABLISHED!");
			} catch (Exception e) {
				AppUtils.log("UDP SOCKET ESTABLISH FAILED!");
			}

			// START THREAD IF NEEDED
			activity.connecting = false;
			// Only the UDP socket is checked; a failed TCP connect does not stop the heartbeat or
			// the stream thread start.
			if (activity.udpSocket != null) {
				activity.sendHeartbeat();
				activity.mainHandler.post(new LiveBroadcastActivityStreamThreadStartRunnable(this));
			}
		}
	}
	

	final LiveBroadcastActivity activity;
}
