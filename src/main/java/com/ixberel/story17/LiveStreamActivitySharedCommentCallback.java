/*
 * Callback passed to commentLiveStream for the fixed shared comment posted after a successful
 * restream; it only stores its parent.
 */
package com.ixberel.story17;

/**
 * The comment result is ignored.
 */
class LiveStreamActivitySharedCommentCallback implements RequestCallback {
	final LiveStreamActivityRestreamResultListener parent;

	LiveStreamActivitySharedCommentCallback(LiveStreamActivityRestreamResultListener parent){
		this.parent = parent;
	}

	@Override
	public void onResult(boolean isSuccess, String errorMsg) {
	}
}
