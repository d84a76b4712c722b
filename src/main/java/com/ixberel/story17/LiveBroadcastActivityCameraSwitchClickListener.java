/*
 * Applies the same front/back toggle as the other camera listener, reached from a
 * LiveBroadcastActivityPublishResultListener through outer.outer.activity: each tap inverts
 * useFrontCamera, then resetCamera runs with the new value.
 */
package com.ixberel.story17;

import android.view.View;

class LiveBroadcastActivityCameraSwitchClickListener implements View.OnClickListener {
	
	LiveBroadcastActivityCameraSwitchClickListener(LiveBroadcastActivityPublishResultListener outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		if (!outer.outer.activity.useFrontCamera) {
			outer.outer.activity.useFrontCamera = true;
			outer.outer.activity.resetCamera();
		} else {
			outer.outer.activity.useFrontCamera = false;
			outer.outer.activity.resetCamera();
		}
	}

	final LiveBroadcastActivityPublishResultListener outer;
}
