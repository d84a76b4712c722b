/*
 * Runs on the audio record handler thread, posted by the publish result listener, and creates and
 * starts a new PcmRecorder there.
 */
package com.ixberel.story17;

import com.ixberel.media.PcmRecorder;

class LiveBroadcastActivityRecorderStartRunnable implements Runnable {
	LiveBroadcastActivityRecorderStartRunnable(LiveBroadcastActivityPublishResultListener outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		this.outer.outer.activity.packetSender = new PcmRecorder();
		// The listener is set before start() so it is in place once recording begins.
		this.outer.outer.activity.packetSender.listener = this.outer.outer.activity.activity;
		this.outer.outer.activity.packetSender.start();
	}

	final LiveBroadcastActivityPublishResultListener outer;
}
