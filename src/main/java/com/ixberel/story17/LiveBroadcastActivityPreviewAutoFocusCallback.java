/*
 * Auto-focus callback for the preview tap listener; it ignores the success flag and sets
 * firstFrame back to true, so another tap can focus again.
 */
package com.ixberel.story17;

import android.hardware.Camera;

class LiveBroadcastActivityPreviewAutoFocusCallback implements Camera.AutoFocusCallback {
	LiveBroadcastActivityPreviewAutoFocusCallback(final LiveBroadcastActivityPreviewFocusClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onAutoFocus(final boolean success, final Camera camera) {
		outer.activity.firstFrame = true;
	}

	final LiveBroadcastActivityPreviewFocusClickListener outer;
}
