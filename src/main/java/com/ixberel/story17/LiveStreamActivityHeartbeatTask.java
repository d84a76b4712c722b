/*
 * Heartbeat timer task that calls sendHeartbeat on every tick, once per second as scheduled by the
 * join callback.
 */
package com.ixberel.story17;

import java.util.TimerTask;

class LiveStreamActivityHeartbeatTask extends TimerTask {
	final LiveStreamActivityEnterCallback parent;

	LiveStreamActivityHeartbeatTask(LiveStreamActivityEnterCallback parent){
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.sendHeartbeat();
	}
}
