package com.ixberel.story17;

import java.util.TimerTask;

/**
 * Runs on the Timer's own thread, not the main thread.
 */
class LiveBroadcastActivity$35$1$2 extends TimerTask {
	LiveBroadcastActivity$35$1$2(LiveBroadcastActivity$35$1 outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		outer.outer.activity.sendHeartbeat();
	}

	final LiveBroadcastActivity$35$1 outer;
}
