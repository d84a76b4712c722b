package com.ixberel.story17;

/**
 * popupCount counts consecutive failures; a success resets it to 0.
 */
class LiveBroadcastActivity$31 implements ActionResultListener {
	LiveBroadcastActivity$31(LiveBroadcastActivity activity) {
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
