/*
 * Tap-to-focus for the preview, gated by firstFrame so only one autoFocus request runs at a time;
 * the callback or the catch block opens the gate again.
 */
package com.ixberel.story17;

import android.view.View;

class LiveBroadcastActivityPreviewFocusClickListener implements View.OnClickListener {
	
	LiveBroadcastActivityPreviewFocusClickListener(LiveBroadcastActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		try {
			if (activity.camera != null && activity.firstFrame) {
				activity.firstFrame = false;
				activity.camera.autoFocus(new LiveBroadcastActivityPreviewAutoFocusCallback(this));
			}
		} catch (Exception ex) {
			// autoFocus threw, so no callback will come; reopen the gate here or taps would stay
			// ignored.
			activity.firstFrame = true;
		}
	}

	final LiveBroadcastActivity activity;

}
