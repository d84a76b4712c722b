/*
 * Dispatches the activity's repeated UI work by message code. Code 1 starts a heart animation with
 * heartDrawables[heartIndex] and counts it in bubbleCount. Code 2 refreshes the stream info and,
 * when heartbeatCount has changed, the viewer list. Code 4 fetches the next page of comments.
 * Codes 1 and 2 do nothing while isLocked is set; code 4 waits on isPaused, which the comment
 * listener clears.
 */
package com.ixberel.story17;

import android.os.Handler;
import android.os.Message;

class LiveBroadcastActivityMessageHandler extends Handler {
	
	LiveBroadcastActivityMessageHandler(LiveBroadcastActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// DISPLAY NEW EMOTE IF NEEDED
			if (!activity.isLocked) {
				if (activity.loveEmitter != null) {
					activity.loveEmitter = null;
				}

				if (activity.loveEmitterConfig != null) {
					activity.loveEmitterConfig = null;
				}

				activity.loveEmitterConfig = new com.plattysoft.leonids.b.c(0.8f + (float)(Math.random() * 0.2), 1.0f + (float)(Math.random() * 0.2), 0L, 1500L);
				activity.loveEmitter = new com.plattysoft.leonids.c(activity.activity, 1, activity.heartDrawables[activity.heartIndex], 3000L);
				activity.loveEmitter.a(-0.02f, 0.02f, -0.2f, -0.1f);
				activity.loveEmitter.a(0.000003f, 90);
				activity.loveEmitter.a(-20, 20);
				activity.loveEmitter.b((int)(Math.random() * 40) - 20);
				activity.loveEmitter.a(2000L);
				activity.loveEmitter.a(activity.loveEmitterConfig);
				activity.loveEmitter.a(activity.showLoveView, 10);

				activity.bubbleCount++;
			}
			break;

		case 2:
			if (!activity.isLocked) {
				LiveApi.getLiveStreamInfoByUser(activity.activity, activity.currentUserId, activity.liveId, new LiveBroadcastActivityStreamInfoResultListener(this));

				// pendingRequests stores the heartbeatCount of the last viewer fetch, so viewers
				// are fetched again at most once per change of heartbeatCount.
				if (activity.pendingRequests != activity.heartbeatCount) {
					activity.pendingRequests = activity.heartbeatCount;

					LiveApi.getLiveStreamViewers(activity.activity, activity.currentUserId, activity.liveId, 0, 100, new LiveBroadcastActivityViewerListListener(this));
				}
			}
			break;

		case 4:
			if (!activity.isPaused) {
				int minIndex = activity.retryCount;

				if (activity.comments.size() != 0) {
					// With comments stored, the fetch starts just below commentIndex; with none,
					// retryCount is the start.
					minIndex = activity.commentIndex - 1;
				}

				activity.isPaused = true;
				LiveApi.getLiveStreamComments(activity.activity, activity.currentUserId, activity.liveId, minIndex, 100, new LiveBroadcastActivityCommentListListener(this));
				break;
			}
			// A fetch is already running, so the return also skips super.handleMessage.
			return;

		default:
			break;
		}

		super.handleMessage(msg);
	}

	final LiveBroadcastActivity activity;
}
