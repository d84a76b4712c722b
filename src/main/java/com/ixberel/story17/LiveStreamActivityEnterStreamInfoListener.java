/*
 * Handles the stream lookup made while entering; when the stream is usable it posts a runnable
 * that opens the UDP socket onto sendHandler's thread.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.LiveStreamModel;

/**
 * A failed lookup closes the activity. With no sendHandler, success does nothing.
 */
class LiveStreamActivityEnterStreamInfoListener implements LiveStreamListener {
	final LiveStreamActivityEnterCallback parent;

	LiveStreamActivityEnterStreamInfoListener(LiveStreamActivityEnterCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(boolean isGetStreamSuccess,
			LiveStreamModel liveStream) {
		// A success with a null model is treated as a failure.
		if (isGetStreamSuccess && liveStream != null) {
			if (parent.activity.sendHandler != null)
				parent.activity.sendHandler
						.post(new LiveStreamActivityUdpSocketOpenRunnable(this));
		} else {
			parent.activity.finish();
		}
	}
}
