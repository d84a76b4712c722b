package com.ixberel.story17;

import com.ixberel.media.PcmRecorder;

/**
 * Runs on the record thread, so the recorder is created and started there.
 */
class LiveBroadcastActivity$35$1$3 implements Runnable {
	LiveBroadcastActivity$35$1$3(LiveBroadcastActivity$35$1 outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		this.outer.outer.activity.packetSender = new PcmRecorder();
		this.outer.outer.activity.packetSender.listener = this.outer.outer.activity.activity;
		this.outer.outer.activity.packetSender.start();
	}

	final LiveBroadcastActivity$35$1 outer;
}
