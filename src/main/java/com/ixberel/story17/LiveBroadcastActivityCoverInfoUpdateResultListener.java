/*
 * Receives the updateLiveStreamInfo callback for an uploaded cover snapshot; handler links back to
 * the upload listener that made it.
 */
package com.ixberel.story17;

/**
 * Result of the stream-image update; it is ignored.
 */
class LiveBroadcastActivityCoverInfoUpdateResultListener implements MuteResultListener {
	
	LiveBroadcastActivityCoverInfoUpdateResultListener(LiveBroadcastActivityCoverUploadListener handler) {
		this.handler = handler;
	}

	@Override
	public void onResult(boolean result, String reason) {
	}

	final LiveBroadcastActivityCoverUploadListener handler;
}
