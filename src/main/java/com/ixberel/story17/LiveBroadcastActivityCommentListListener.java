/*
 * Merges one fetched page into the activity's comments list, which commentList shows through
 * LiveCommentAdapter. It keeps the first message's timestamp, drops duplicates, appends the rest
 * in reversed order, caps the list at 100 and scrolls to the end. Every path clears isPaused,
 * which LiveBroadcastActivityMessageHandler sets before each fetch, so the next poll can run.
 */
package com.ixberel.story17;

import com.ixberel.story17.model.LiveComment;

import java.util.ArrayList;
import java.util.Collections;

class LiveBroadcastActivityCommentListListener implements LiveCommentListListener {
	
	LiveBroadcastActivityCommentListListener(LiveBroadcastActivityMessageHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onResult(boolean result, String reason, ArrayList<LiveComment> messages) {
		if (result && messages != null) {
			if (messages.size() != 0) {
				// The message handler starts its next fetch at commentIndex - 1.
				handler.activity.commentIndex = messages.get(0).getTimestamp();

				boolean repeat;
				if (handler.activity.comments.size() == 0) {
					Collections.reverse(messages);
					handler.activity.comments.addAll(messages);
				} else {
					// Walks backwards so that remove(i) only shifts items already checked. A
					// message counts as a duplicate when its text, sender openID and chat id all
					// match a stored comment.
					for (int i = messages.size() - 1; i > -1; i--) {
						repeat = false;

						for (int j = 0; j < handler.activity.comments.size(); j++) {
							if (messages.get(i).getMessage().compareTo(handler.activity.comments.get(j).getMessage()) == 0 &&
								messages.get(i).getUserInfo().getOpenID().compareTo(handler.activity.comments.get(j).getUserInfo().getOpenID()) == 0 &&
								messages.get(i).getLiveStreamChatID().compareTo(handler.activity.comments.get(j).getLiveStreamChatID()) == 0) {

								repeat = true;
								break;
							}
						}

						if (repeat) {
							messages.remove(i);
						}
					}

					Collections.reverse(messages);
					handler.activity.comments.addAll(messages);
				}

				// Drops the oldest entries, which sit at the front. With 130 comments, remain is
				// 30, and index 0 is removed 30 times, which leaves 100.
				if (handler.activity.comments.size() > 100) {
					int remain = handler.activity.comments.size() - 100;

					for (int i = 0; i < remain; i++) {
						handler.activity.comments.remove(0);
					}
				}

				if (handler.activity.listTask == null) {
					handler.activity.listTask = new LiveCommentAdapter(handler.activity);
					handler.activity.commentList.setAdapter(handler.activity.listTask);
					handler.activity.listTask.notifyDataSetChanged();
					handler.activity.commentList.smoothScrollToPosition(handler.activity.comments.size());
				} else {
					handler.activity.listTask.notifyDataSetChanged();
					handler.activity.commentList.smoothScrollToPosition(handler.activity.comments.size());
				}

				handler.activity.isPaused = false;
			} else {
				handler.activity.isPaused = false;
			}
		} else {
			handler.activity.isPaused = false;
		}
	}

	final LiveBroadcastActivityMessageHandler handler;
}
