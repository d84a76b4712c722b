/*
 * Handles the server's answer to the publish request sent by
 * LiveBroadcastActivityStartClickListener. On success it stores the returned id, retry count,
 * stream URL and optional UDP host in the activity, swaps the start layout for the live layout,
 * connects to the streaming server, starts a one-second heartbeat timer and posts recorder
 * creation to the audio thread. On failure it shows a non-cancelable dialog whose end button is
 * handled by LiveBroadcastActivityPublishErrorEndClickListener.
 */
package com.ixberel.story17;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.Timer;

class LiveBroadcastActivityPublishResultListener implements CountsResultListener {
	LiveBroadcastActivityPublishResultListener(LiveBroadcastActivityStartClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onResult(boolean result, int serial, int code, String url, String host) {
		// The progress indicator is hidden on both outcomes.
		outer.activity.hideProgress();

		// SETUP STREAM INFORMATION
		if (result) {
			outer.activity.isLive = true;
			outer.activity.liveId = serial;

			AppUtils.log("liveStreamID: " + outer.activity.liveId);

			outer.activity.retryCount = code;
			outer.activity.streamUrl = url;

			// A null or empty host keeps whatever udpHost the activity already had.
			if (host != null && host.length() != 0) {
				outer.activity.udpHost = host;
			}

			// INIT BROADCASt LABELS
			outer.activity.countView.setText("0" + outer.activity.getString(R.string.live_people));
			outer.activity.nowView.setText(String.format(outer.activity.getString(R.string.live_now), 0));

			outer.activity.startLayout.setVisibility(View.GONE);
			outer.activity.showLayout.setVisibility(View.VISIBLE);

			// INIT TIMESTAMP FOR VIDEO FRAME
			outer.activity.frameIndex = AppUtils.currentTimeSeconds();

			// CONNECT TO VIDEO STREAMING SERVER
			outer.activity.connectIfNeeded();

			// SETUP CLICK LISTENER FOR SWICTH CAMERA
			outer.activity.switchButton.setOnClickListener(new LiveBroadcastActivityCameraSwitchClickListener(this));

			// SEND HEARTBEAT TO SERVER EVERY SECOND
			outer.activity.heartbeatTimer = new Timer();
			// Delay 0 runs the first heartbeat task at once, then one every 1000 ms on the Timer's
			// own background thread.
			outer.activity.heartbeatTimer.schedule(new LiveBroadcastActivityHeartbeatTimerTask(this), 0, 1000);

			// CREATE AUDIO RECORDER ON RECORD THREAD
			outer.activity.audioRecodeHandler.post(new LiveBroadcastActivityRecorderStartRunnable(this));

		} else {
			// FAIL TO START BROADCAST, DISPLAY ERROR AND END ACTIVITY
			final Dialog mDrDialog = new Dialog(outer.activity.activity, R.style.LivePlayerDialog);
			mDrDialog.setContentView(R.layout.live_end_dailog);

			Window window = mDrDialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the
			// content, pinned to the bottom.
			window.setLayout(-1, -2);

			// Back press cannot dismiss it, so the end button is the only way out.
			mDrDialog.setCancelable(false);

			TextView txt = (TextView)mDrDialog.findViewById(R.id.title);
			txt.setText(outer.activity.getString(R.string.live_broadcast_error));

			Button yes = (Button)mDrDialog.findViewById(R.id.end);
			yes.setOnClickListener(new LiveBroadcastActivityPublishErrorEndClickListener(this));

			mDrDialog.show();
		}
	}

	final LiveBroadcastActivityStartClickListener outer;
}
