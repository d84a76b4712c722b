/*
 * Handles the reply to joining a live stream. On success it stores the start time and colour, and
 * derives the heart image index and three colour components from that colour. It then fires the
 * stream info and viewer requests, starts audio and video, and schedules a heartbeat every second.
 * On failure it stops the comment timer and shows a non-cancelable end dialog titled by the error
 * code.
 */
package com.ixberel.story17;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.Timer;

class LiveStreamActivityEnterCallback implements DetailedResultCallback {
	final LiveStreamActivity activity;

	LiveStreamActivityEnterCallback(LiveStreamActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResult(final boolean isSuccess, String errorCode, int asTimestamp, String asMsgColor, int extraHeader, String viewerHost) {
		if (isSuccess) {
			// The keep-view listener later uses this to compute how many seconds the viewer
			// watched.
			activity.startTimestamp = asTimestamp;
			activity.lastMessage = asMsgColor;
			if (viewerHost != null && viewerHost.length() != 0)
				activity.serverHost = viewerHost;
			if (activity.lastMessage.length() == 0)
				activity.lastMessage = "#FFFFFF";
			try {
				// Parses the hex digits after '#' and keeps the remainder by 28; for "#FFFFFF"
				// that is 16777215 % 28 = 7. A non-hex or empty remainder falls back to a random
				// index.
				activity.heartIndex = Integer.valueOf(activity.lastMessage.substring(1, activity.lastMessage.length()), 16).intValue() % 28;
			} catch (Exception ex) {
				activity.heartIndex = (int)(Math.random() * activity.heartImageIds.length);
			}
			
			try {
				// Each pair of hex digits becomes one component, so "#FF8000" gives 255, 128 and
				// 0. These three values are what LiveStreamActivityLoveClickListener puts in its
				// like packets. A string shorter than seven characters throws here and takes the
				// fallback.
				activity.errorCount = Integer.valueOf(activity.lastMessage.substring(1, 3), 16);
				activity.retryCount = Integer.valueOf(activity.lastMessage.substring(3, 5), 16);
				activity.droppedCount = Integer.valueOf(activity.lastMessage.substring(5, 7), 16);
			} catch (Exception ex) {
				// A malformed colour falls back to the white default, 255, 255, 255.
				activity.errorCount = 255;
				activity.retryCount = 255;
				activity.droppedCount = 255;
			}
			
			
			// The three requests run independently. Their listeners update, in order, the viewer
			// count and comment timer, the viewer gallery, and the stream info.
			LiveApi.getLiveStreamInfoByUser(activity.self, activity.userId, activity.liveStreamID, new LiveStreamActivityEnterViewerCountListener(this));
			LiveApi.getLiveStreamViewers(activity.self, activity.userId, activity.liveStreamID, 0, 100, new LiveStreamActivityEnterViewersListener(this));
			LiveApi.getLiveStreamInfo(activity.self, activity.liveStreamID, new LiveStreamActivityEnterStreamInfoListener(this));
			
			activity.switchButton.setVisibility(View.GONE);
			activity.audioPlayerHandler.post(new LiveStreamActivityAudioPlayerCreateRunnable(this));
			activity.videoOutputView.onResume();
			activity.heartbeatTimer = new Timer();
			// Fires at once and then every 1000 ms on the timer's thread.
			activity.heartbeatTimer.schedule(new LiveStreamActivityHeartbeatTask(this), 0, 1000);
		} else {
			activity.isActive = false;
			// Cancelling and purging stops the comment task, and nulling the field lets later code
			// see that no timer is running.
			if (activity.commentTimer != null) {
				activity.commentTimer.cancel();
				activity.commentTimer.purge();
				activity.commentTimer = null;
			}
			
			try {
				if (activity.self != null) {
					activity.mainHandler.post(new LiveStreamActivityEnterFailLoadingHideRunnable(this));
					// An existing dialog is shown again as it was built, without being retitled.
					if (activity.endDialog == null) {
						activity.endDialog = new Dialog(activity.self, R.style.LivePlayerDialog);
						activity.endDialog.setContentView(R.layout.live_end_dailog);
						Window window = activity.endDialog.getWindow();
						window.setGravity(Gravity.BOTTOM);
						window.setLayout(-1, -2);
						activity.endDialog.setCancelable(false);
						TextView titleView = (TextView)activity.endDialog.findViewById(R.id.title);
						// "blocked" and "ended" get their own titles; every other code gets the
						// generic broadcast error title.
						if (errorCode.compareTo("blocked") == 0)
							titleView.setText(activity.getString(R.string.live_stream_blocked));
						else if (errorCode.compareTo("ended") == 0)
							titleView.setText(activity.getString(R.string.liveend));
						else
							titleView.setText(activity.getString(R.string.live_broadcast_error));
												
						Button endButton = (Button)activity.endDialog.findViewById(R.id.end);
						endButton.setOnClickListener(new LiveStreamActivityEnterFailExitClickListener(this));
						activity.endDialog.show();
					} else {
						activity.endDialog.show();
					}
				
				}
			} catch (Exception ex) {
				
			}
			
		}
	}
}
