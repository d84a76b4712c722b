package com.ixberel.story17;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Log;

/**
 * Opens the selected camera and starts a 1280x720 NV21 preview.
 */
class LiveBroadcastActivityCameraOpenRunnable implements Runnable {
	
	LiveBroadcastActivityCameraOpenRunnable(LiveBroadcastActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// Camera id 1 is used for the front camera and 0 for the back. An open failure is
			// logged, and the setup below runs only if camera is non-null.
			if (activity.useFrontCamera) {
				activity.camera = Camera.open(1);
			} else {
				activity.camera = Camera.open(0);
			}
		} catch (Exception ex) {
			Log.e("LiveBroadcastActivity", "Failed to open camera", ex);
		}

		if (activity.camera != null) {
			Camera.Parameters param = activity.camera.getParameters();

			// SET PREVIEW FORMAT
			param.setPreviewFormat(ImageFormat.NV21);

			// SET VIDEO SIZE
			param.setPreviewSize(1280, 720);

			if (!activity.useFrontCamera) {
				// Auto focus is set only for the back camera.
				param.setFocusMode("auto");
			}

			activity.camera.setDisplayOrientation(90);
			activity.camera.setParameters(param);

			// START VIDEO CAPTURE
			activity.startCameraPreview();
		}
	}

	final LiveBroadcastActivity activity;
}
