/*
 * Creates and starts the activity's AudioPlayer media source, reaching the activity through the
 * enter callback.
 */
package com.ixberel.story17;

import com.ixberel.media.AudioPlayer;

class LiveStreamActivityAudioPlayerCreateRunnable implements Runnable {
	final LiveStreamActivityEnterCallback parent;

	LiveStreamActivityAudioPlayerCreateRunnable(LiveStreamActivityEnterCallback parent){
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.mediaSource = new AudioPlayer();
		// The listener is assigned before start(), so it is in place once the player runs.
		parent.activity.mediaSource.listener = parent.activity;
		parent.activity.mediaSource.start();
	}
}
