/*
 * Replaces the follow list with a fetched user list, hiding the progress bar whatever the outcome.
 * A successful non-empty list refills users and gets a new FollowListAdapter. A failure, a null
 * list or an empty list shows the empty view.
 */
package com.ixberel.story17;

import android.view.View;
import com.ixberel.story17.model.UserModel;

import java.util.ArrayList;

class ProfileFollowActivityFollowersCallback implements UserListWithMessageCallback {
	final ProfileFollowActivity activity;

	ProfileFollowActivityFollowersCallback(ProfileFollowActivity paramProfileFollowActivity) {
		activity = paramProfileFollowActivity;
	}

	public void onResult(boolean paramBoolean, String paramString,
			ArrayList<UserModel> paramArrayList) {
		activity.progressBar.setVisibility(View.GONE);
		if ((paramBoolean) && (paramArrayList != null)) {
			if (paramArrayList.size() != 0) {
				activity.emptyView.setVisibility(View.GONE);
				activity.users.clear();
				activity.users.addAll(paramArrayList);
				activity.adapter = new FollowListAdapter(activity);
				activity.listView.setAdapter(activity.adapter);
				// Fewer than 30 users sets noMoreData: 29 users sets it, while exactly 30 leaves
				// it unchanged.
				if (activity.users.size() < 30)
					activity.noMoreData = true;
			} else {
				activity.emptyView.setVisibility(View.VISIBLE);
			}
		} else
			activity.emptyView.setVisibility(View.VISIBLE);
	}
}
