/*
 * Starts the cover upload. The single file name becomes a one-item list for BatchUploader, and
 * LiveBroadcastActivityCoverUploadListener passes the same name to LiveApi.updateLiveStreamInfo
 * once the upload completes.
 */
package com.ixberel.story17;

import java.util.ArrayList;

class LiveBroadcastActivityCoverUploadRunnable implements Runnable {
	
	LiveBroadcastActivityCoverUploadRunnable(final LiveBroadcastActivityCoverSaveRunnable handler, final String fileName) {
		this.handler = handler;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		// UPLOAD IMAGE TO SERVER
		ArrayList<String> pathList = new ArrayList<String>();
		pathList.add(fileName);

		BatchUploader uploader = new BatchUploader(pathList);
		uploader.uploadFiles(handler.activity.activity, new LiveBroadcastActivityCoverUploadListener(this));
	}

	final LiveBroadcastActivityCoverSaveRunnable handler;
	
	final String fileName;
}
