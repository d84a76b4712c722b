package com.ixberel.story17;

import android.hardware.Camera;

/**
 * Re-enables tap-to-focus when auto focus finishes, whether it succeeded or not.
 */
class LiveBroadcastActivity$34$1 implements Camera.AutoFocusCallback {
	LiveBroadcastActivity$34$1(final LiveBroadcastActivity$34 outer) {
		this.outer = outer;
	}

	@Override
	public void onAutoFocus(final boolean success, final Camera camera) {
		outer.activity.firstFrame = true;
	}

	final LiveBroadcastActivity$34 outer;
}
