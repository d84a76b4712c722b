package com.ixberel.story17;

import java.util.TimerTask;

/**
 * Timer task, fired immediately and then every 1000 ms.
 */
class LiveStreamActivity$45$5 extends TimerTask {
	final LiveStreamActivity$45 parent;

	LiveStreamActivity$45$5(LiveStreamActivity$45 parent){
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.sendHeartbeat();
	}
}
