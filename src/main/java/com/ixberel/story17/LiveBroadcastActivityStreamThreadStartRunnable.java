/*
 * Runs on the main thread, posted by the socket connect runnable once a UDP socket exists, and
 * starts the activity's stream thread.
 */
package com.ixberel.story17;

class LiveBroadcastActivityStreamThreadStartRunnable implements Runnable {
	
	LiveBroadcastActivityStreamThreadStartRunnable(LiveBroadcastActivitySocketConnectRunnable outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.activity.startStreamThread();
	}

	final LiveBroadcastActivitySocketConnectRunnable outer;
}
