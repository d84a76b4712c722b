/*
 * A timer task whose every run calls sendHeartbeat on the activity, reached through the publish
 * result listener it holds.
 */
package com.ixberel.story17;

import java.util.TimerTask;

class LiveBroadcastActivityHeartbeatTimerTask extends TimerTask {
	LiveBroadcastActivityHeartbeatTimerTask(LiveBroadcastActivityPublishResultListener outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.outer.activity.sendHeartbeat();
	}

	final LiveBroadcastActivityPublishResultListener outer;
}
