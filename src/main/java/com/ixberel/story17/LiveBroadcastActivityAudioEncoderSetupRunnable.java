/*
 * Sets up the shared OpusCodec instance that the encode calls use, at the sample rate the activity
 * gets for audioRateIndex.
 */
package com.ixberel.story17;

import com.ixberel.media.OpusCodec;

class LiveBroadcastActivityAudioEncoderSetupRunnable implements Runnable {
	LiveBroadcastActivityAudioEncoderSetupRunnable(LiveBroadcastActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		OpusCodec.getInstance().setup(activity.getAudioSampleRate(activity.audioRateIndex));
	}

	final LiveBroadcastActivity activity;
}
