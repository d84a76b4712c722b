package com.ixberel.story17;

import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;

class ProfileFollowActivityMoreFollowingCallback implements UserListWithMessageCallback {
	final ProfileFollowActivity activity;

	ProfileFollowActivityMoreFollowingCallback(ProfileFollowActivity paramProfileFollowActivity) {
		activity = paramProfileFollowActivity;
	}

	public void onResult(boolean paramBoolean, String paramString,
			ArrayList<UserModel> paramArrayList) {
		// Cleared before the result is checked, so a failed page still lets the next
		// loadMore run.
		activity.loadingMore = false;
		if ((paramBoolean) && (paramArrayList != null)
				&& (paramArrayList.size() != 0)) {
			// Appends after the existing users. The adapter is only notified if the first page
			// created it.
			activity.users.addAll(paramArrayList);
			if (paramArrayList.size() < 30)
				activity.noMoreData = true;
			if (activity.adapter != null)
				activity.adapter.notifyDataSetChanged();
		} else if ((paramBoolean) && (paramArrayList != null)) {
			// An empty page is a short page too.
			activity.noMoreData = true;
		}
	}
}
