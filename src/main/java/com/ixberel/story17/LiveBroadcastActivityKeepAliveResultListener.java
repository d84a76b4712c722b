/*
 * Counts consecutive failed results in popupCount: each failure adds one and any success resets
 * it. For example, fail, fail, success gives 1, 2, 0.
 */
package com.ixberel.story17;

class LiveBroadcastActivityKeepAliveResultListener implements ActionResultListener {
	LiveBroadcastActivityKeepAliveResultListener(LiveBroadcastActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(boolean result, String reason) {
		if (result) {
			activity.popupCount = 0;
		} else {
			++activity.popupCount;
		}
	}

	final LiveBroadcastActivity activity;
}
