package com.ixberel.story17;

/**
 * Runs after the snapshot upload. On success the stream info is updated with the uploaded file
 * name; failures are ignored.
 */
class LiveBroadcastActivityCoverUploadListener implements UploadCompletionListener {
	
	LiveBroadcastActivityCoverUploadListener(LiveBroadcastActivityCoverUploadRunnable handler) {
		this.handler = handler;
	}

	@Override
	public void onAllUploaded() {
		// IMAGE IS UPLOADED, UPDATE LIVE STREAM INFO WITH IT
		LiveApi.updateLiveStreamInfo(handler.handler.activity.activity, handler.handler.activity.currentUserId, handler.handler.activity.liveId, 0, handler.fileName, new LiveBroadcastActivityCoverInfoUpdateResultListener(this));
	}

	@Override
	public void onUploadFailed() {
		// FAIL TO UPLOAD IMAGE
	}

	final LiveBroadcastActivityCoverUploadRunnable handler;
}
