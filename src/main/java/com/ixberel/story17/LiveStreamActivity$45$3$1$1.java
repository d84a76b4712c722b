package com.ixberel.story17;

/**
 * Runs on mainHandler once the UDP socket setup has finished.
 */
class LiveStreamActivity$45$3$1$1 implements Runnable {
	final LiveStreamActivity$45$3$1 parent;

	LiveStreamActivity$45$3$1$1(LiveStreamActivity$45$3$1 parent){
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.parent.activity.startConnection();
		parent.parent.parent.activity.sendHeartbeat();
	}
}
