/*
 * Reached through three parent links, this starts the activity's connection and then sends one
 * heartbeat, in that order.
 */
package com.ixberel.story17;

class LiveStreamActivityConnectionStartRunnable implements Runnable {
	final LiveStreamActivityUdpSocketOpenRunnable parent;

	LiveStreamActivityConnectionStartRunnable(LiveStreamActivityUdpSocketOpenRunnable parent){
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.parent.activity.startConnection();
		parent.parent.parent.activity.sendHeartbeat();
	}
}
