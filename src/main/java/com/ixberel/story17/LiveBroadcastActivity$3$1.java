package com.ixberel.story17;

/**
 * Starts the stream thread on the main handler once the sockets are ready.
 */
class LiveBroadcastActivity$3$1 implements Runnable {
	
	LiveBroadcastActivity$3$1(LiveBroadcastActivity$3 outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.activity.startStreamThread();
	}

	final LiveBroadcastActivity$3 outer;
}
